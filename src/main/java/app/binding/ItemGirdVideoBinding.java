/*
 * Wraps the grid video item layout, whose root is exposed as layoutRoot, together with an image, a
 * name text and a selection view. bind looks up the three children by ID and throws on the first
 * one missing. The two inflate methods build the tree and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;

/**
 * A view binding class for the layout {@code layout/item_gird_video.xml}.
 */
public final class ItemGirdVideoBinding implements ViewBinding {

    /**
     * Refers to the same view as root, because bind supplies the cast root for both.
     */
    @NonNull
    public final TVRelativeLayout layoutRoot;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TVTextView nameText;

    @NonNull
    public final View selectedView;

    private ItemGirdVideoBinding(@NonNull TVRelativeLayout rootView,
            @NonNull TVRelativeLayout layoutRoot, @NonNull ImageView image,
            @NonNull TVTextView nameText, @NonNull View selectedView) {
        this.root = rootView;
        this.layoutRoot = layoutRoot;
        this.image = image;
        this.nameText = nameText;
        this.selectedView = selectedView;
    }

    @Override
    @NonNull
    public TVRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    private final TVRelativeLayout root;

    @NonNull
    public static ItemGirdVideoBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Casting first means a root that is not a TVRelativeLayout raises ClassCastException
            // before any lookup runs.
            TVRelativeLayout layoutRoot = (TVRelativeLayout) view;

            id = R.id.iv_vip;
            // The image field is filled from the view with ID iv_vip. The lookups run as iv_vip,
            // tv_name, then view_selected, and id records the current one for the failure message.
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TVTextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.view_selected;
            // Typed as a plain View, so any view class carrying this ID is accepted.
            View selectedView = ViewBindings.findChildViewById(view, id);
            if (selectedView == null) {
                break missingId;
            }

            return new ItemGirdVideoBinding((TVRelativeLayout) view, layoutRoot, image, nameText,
                    selectedView);
        }
        // Reached only through a break, so the message names the first ID that could not be found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemGirdVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemGirdVideoBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the item root is returned, then adds it to the parent
        // on request. A null parent with attachToParent true throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.item_gird_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
