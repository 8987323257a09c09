package app.binding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type Item trailer binding.
 */
public final class ItemTrailerBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The Root.
     */
    @NonNull
    private final CustomRoundAngleImageView root;

    /**
     * The Root image.
     */
    @NonNull
    public final CustomRoundAngleImageView rootImage;

    /**
     * Both parameters receive the same view; the trailer layout is a single image.
     */
    private ItemTrailerBinding(@NonNull CustomRoundAngleImageView rootView, @NonNull CustomRoundAngleImageView rootImage) {
        this.root = rootView;
        this.rootImage = rootImage;
    }

    @NonNull
    @Override
    public CustomRoundAngleImageView getRoot() {
        return root;
    }

    /**
     * Inflate item trailer binding.
     *
     * @param inflater the inflater
     * @return the item trailer binding
     */
    @NonNull
    public static ItemTrailerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item trailer binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the item trailer binding
     */
    @NonNull
    public static ItemTrailerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand. A null parent is accepted only when
        // attachToParent is false.
        android.view.View root = inflater.inflate(R.layout.item_trailer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item trailer binding.
     *
     * @param rootView the root view
     * @return the item trailer binding
     */
    @NonNull
    public static ItemTrailerBinding bind(@NonNull android.view.View rootView) {
        // Checked explicitly because casting null would pass and store null in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root of R.layout.item_trailer is not a
        // CustomRoundAngleImageView.
        CustomRoundAngleImageView rootImage = (CustomRoundAngleImageView) rootView;
        return new ItemTrailerBinding((CustomRoundAngleImageView) rootView, rootImage);
    }
}
