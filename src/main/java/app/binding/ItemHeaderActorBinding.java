/*
 * Binds the item_header_actor layout, whose ImgConstraintLayout root holds a rounded image and two
 * text views. The layout field is the root itself, taken by cast, while the image and the text
 * views are found by id beneath it. Both inflate and bind end either with a fully populated
 * instance or with a NullPointerException naming the first absent child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;
import cn.vellavio.film.tv.widget.TVTextView;

public final class ItemHeaderActorBinding implements ViewBinding {
    @NonNull
    private final ImgConstraintLayout root;

    @NonNull
    public final ImgConstraintLayout layout;

    @NonNull
    public final CustomRoundAngleImageView background;

    @NonNull
    public final TVTextView name;

    @NonNull
    public final TVTextView videoCount;

    private ItemHeaderActorBinding(@NonNull ImgConstraintLayout rootView,
            @NonNull ImgConstraintLayout layout, @NonNull CustomRoundAngleImageView background,
            @NonNull TVTextView name, @NonNull TVTextView videoCount) {
        this.root = rootView;
        this.layout = layout;
        this.background = background;
        this.name = name;
        this.videoCount = videoCount;
    }

    @Override
    @NonNull
    public ImgConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemHeaderActorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderActorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_header_actor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderActorBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        missingId: {
            // The cast runs before any lookup, so a wrong root type fails with ClassCastException
            // even when all the children are present.
            ImgConstraintLayout layout = (ImgConstraintLayout) rootView;

            id = R.id.iv_bg;
            // findChildViewById searches only under this root, so the same iv_bg id can appear in
            // other layouts; here the view must be a CustomRoundAngleImageView, or the assignment
            // throws ClassCastException.
            CustomRoundAngleImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TVTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_video_count;
            TVTextView videoCount = ViewBindings.findChildViewById(rootView, id);
            if (videoCount == null) {
                break missingId;
            }

            return new ItemHeaderActorBinding((ImgConstraintLayout) rootView, layout, background,
                    name, videoCount);
        }
        // id holds whichever lookup returned null, for example R.id.tv_video_count when only the
        // count text is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
