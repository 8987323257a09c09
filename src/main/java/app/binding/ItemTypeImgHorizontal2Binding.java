/*
 * Wraps the item_type_img_horizontal2_layout card: an ImgConstraintLayout root with a rounded
 * background image and a second image view. bind reuses the root as the layout field and looks up
 * the two images in order. It then either constructs the binding or throws an exception naming the
 * missing id.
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
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;

public final class ItemTypeImgHorizontal2Binding implements ViewBinding {
    @NonNull
    private final ImgConstraintLayout root;

    @NonNull
    public final ImgConstraintLayout layout;

    @NonNull
    public final CustomRoundAngleImageView background;

    @NonNull
    public final ImageView vip;

    private ItemTypeImgHorizontal2Binding(@NonNull ImgConstraintLayout rootView,
            @NonNull ImgConstraintLayout layout, @NonNull CustomRoundAngleImageView background,
            @NonNull ImageView vip) {
        this.root = rootView;
        this.layout = layout;
        this.background = background;
        this.vip = vip;
    }

    @Override
    @NonNull
    public ImgConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTypeImgHorizontal2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTypeImgHorizontal2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout file name ends in a _layout suffix that the class name lacks; inflating
        // without attaching keeps the returned value as the card root.
        View root = inflater.inflate(R.layout.item_type_img_horizontal2_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTypeImgHorizontal2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // Only the two image lookups can fail here. If iv_bg is present and iv_vip is not, the
        // break leaves id at R.id.iv_vip, and the message names it.
        missingId: {
            ImgConstraintLayout layout = (ImgConstraintLayout) rootView;

            id = R.id.iv_bg;
            CustomRoundAngleImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView vip = ViewBindings.findChildViewById(rootView, id);
            if (vip == null) {
                break missingId;
            }

            return new ItemTypeImgHorizontal2Binding((ImgConstraintLayout) rootView, layout,
                    background, vip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
