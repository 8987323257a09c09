/*
 * Binds the item_prompt layout: a LinearLayout root holding a CircleImageView avatar and a
 * TVTextView prompt. inflate builds the tree and hands it to bind, which finds both children by id
 * and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for layout/item_prompt.xml
 */
public final class PromptItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TVTextView promptText;

    /**
     * Private; bind calls it only after both children have been found.
     */
    private PromptItemBinding(@NonNull LinearLayout root, @NonNull CircleImageView avatar,
            @NonNull TVTextView promptText) {
        this.root = root;
        this.avatar = avatar;
        this.promptText = promptText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PromptItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromptItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; a non-null parent is used only for layout
        // params.
        View root = inflater.inflate(R.layout.item_prompt, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromptItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // Breaking out of this block skips construction and reaches the throw, with id set to the
        // failed lookup.
        missingId: {
            id = R.id.iv_avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // This id comes from cn.gc.tvlibrary.R rather than the R imported above, so the prompt
            // text view in the layout must carry the id that class defines for tv_prompt.
            id = cn.gc.tvlibrary.R.id.tv_prompt;
            TVTextView promptText = ViewBindings.findChildViewById(rootView, id);
            if (promptText == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a root of another type throws
            // ClassCastException here.
            return new PromptItemBinding((LinearLayout) rootView, avatar, promptText);
        }
        // Turns the failed id into its resource name for the message, e.g. iv_avatar when the
        // avatar is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
