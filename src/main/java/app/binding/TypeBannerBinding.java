package app.binding;

import android.widget.LinearLayout;

import cn.gc.tvlibrary.rv.gravitysnaphelper.GravitySnapRecyclerView;
import cn.vellavio.film.tv.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type Type banner binding.
 */
public final class TypeBannerBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The Root.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * The Hg banner.
     */
    @NonNull
    public final GravitySnapRecyclerView hgBanner;

    /**
     * The Root layout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * rootView and rootLayout are always the same LinearLayout. hgBanner is the only child that is
     * looked up.
     */
    private TypeBannerBinding(@NonNull LinearLayout rootView, @NonNull GravitySnapRecyclerView hgBanner, @NonNull LinearLayout rootLayout) {
        this.root = rootView;
        this.hgBanner = hgBanner;
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflate type banner binding.
     *
     * @param inflater the inflater
     * @return the type banner binding
     */
    @NonNull
    public static TypeBannerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate type banner binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the type banner binding
     */
    @NonNull
    public static TypeBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand. A null parent is accepted only when
        // attachToParent is false.
        android.view.View root = inflater.inflate(R.layout.type_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind type banner binding.
     *
     * @param rootView the root view
     * @return the type banner binding
     */
    @NonNull
    public static TypeBannerBinding bind(@NonNull android.view.View rootView) {
        int id;
        // A missing hg_banner breaks out with id set. Otherwise the binding is returned from
        // inside the block.
        missingId:
        {
            GravitySnapRecyclerView hgBanner = ViewBindings.findChildViewById(rootView, R.id.hg_banner);
            if (hgBanner == null) {
                id = R.id.hg_banner;
                break missingId;
            }
            // This is a cast with no lookup, so it throws ClassCastException rather than a
            // missing-id error if the root is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;
            return new TypeBannerBinding((LinearLayout) rootView, hgBanner, rootLayout);
        }
        // Converts the numeric id into its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
