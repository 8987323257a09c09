/*
 * Binds the item_apps_layout views: an ImgConstraintLayout root with an app logo, an installing
 * block holding a progress bar and percent text, a title and a background view. inflate builds the
 * tree and hands it to bind, which casts the root, then finds each child by id in a fixed order.
 * The first missing child stops the search and is named in a NullPointerException; otherwise every
 * field is filled and non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for layout/item_apps_layout.xml
 */
public final class AppsItemBinding implements ViewBinding {
    @NonNull
    private final ImgConstraintLayout root;

    /**
     * The same object as the private root; bind passes the root view for both.
     */
    @NonNull
    public final ImgConstraintLayout container;

    @NonNull
    public final CustomRoundAngleImageView appLogo;

    @NonNull
    public final LinearLayout installingLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View background;

    /**
     * Private; only bind calls it, after every lookup has returned a view.
     */
    private AppsItemBinding(@NonNull ImgConstraintLayout root,
            @NonNull ImgConstraintLayout container, @NonNull CustomRoundAngleImageView appLogo,
            @NonNull LinearLayout installingLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView percentText, @NonNull TextView titleText, @NonNull View background) {
        this.root = root;
        this.container = container;
        this.appLogo = appLogo;
        this.installingLayout = installingLayout;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.titleText = titleText;
        this.background = background;
    }

    @Override
    @NonNull
    public ImgConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here; a non-null parent only supplies layout params, and
        // attaching happens below when requested.
        View root = inflater.inflate(R.layout.item_apps_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppsItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw below, with id
        // set to the view that was not found.
        missingId: {
            // This cast runs before any lookup, so a root of the wrong type throws
            // ClassCastException even when child views are also missing.
            ImgConstraintLayout container = (ImgConstraintLayout) rootView;

            // Lookups run in this order and the first null one decides the reported id; a layout
            // lacking both pb_progress and view_bg reports pb_progress.
            id = R.id.iv_app_logo;
            CustomRoundAngleImageView appLogo = ViewBindings.findChildViewById(rootView, id);
            if (appLogo == null) {
                break missingId;
            }

            id = R.id.ll_installing;
            LinearLayout installingLayout = ViewBindings.findChildViewById(rootView, id);
            if (installingLayout == null) {
                break missingId;
            }

            id = R.id.pb_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            // The root goes in twice, once as the private root and once as the public container.
            return new AppsItemBinding((ImgConstraintLayout) rootView, container, appLogo,
                    installingLayout, progressBar, percentText, titleText, background);
        }
        // Converts the numeric id into its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
