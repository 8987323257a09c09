/*
 * Wraps the home VIP header layout, whose root is exposed as subLayout alongside a recycler and
 * two ItemSubView children. bind checks the three child IDs in order and fails on the first one
 * that is missing. The inflate methods build the view tree and then delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.ItemSubView;
import cn.vellavio.film.tv.widget.TVLinearLayout;

/**
 * A view binding class for the layout {@code layout/header_home_vip.xml}.
 */
public final class HeaderHomeVipBinding implements ViewBinding {

    /**
     * Holds the same object as the root returned by getRoot, because bind casts the one view for
     * both.
     */
    @NonNull
    public final TVLinearLayout subLayout;

    @NonNull
    public final BaseTVRecyclerView subRecycler;

    @NonNull
    public final ItemSubView subVipAfter;

    @NonNull
    public final ItemSubView subVipBefore;

    private HeaderHomeVipBinding(@NonNull TVLinearLayout rootView,
            @NonNull TVLinearLayout subLayout,
            @NonNull BaseTVRecyclerView subRecycler,
            @NonNull ItemSubView subVipAfter,
            @NonNull ItemSubView subVipBefore) {
        this.root = rootView;
        this.subLayout = subLayout;
        this.subRecycler = subRecycler;
        this.subVipAfter = subVipAfter;
        this.subVipBefore = subVipBefore;
    }

    @Override
    @NonNull
    public TVLinearLayout getRoot() {
        return root;
    }

    @NonNull
    private final TVLinearLayout root;

    @NonNull
    public static HeaderHomeVipBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a TVLinearLayout raises
            // ClassCastException before any missing-ID check.
            TVLinearLayout subLayout = (TVLinearLayout) view;

            id = R.id.rv_subbar;
            // Looks up rv_subbar, then sub_vip_after_vip, then sub_vip_before_vip. id keeps the
            // last ID tried, so a failure reports the first ID absent from the descendants.
            BaseTVRecyclerView subRecycler = ViewBindings.findChildViewById(view, id);
            if (subRecycler == null) {
                break missingId;
            }

            id = R.id.sub_vip_after_vip;
            ItemSubView subVipAfter = ViewBindings.findChildViewById(view, id);
            if (subVipAfter == null) {
                break missingId;
            }

            id = R.id.sub_vip_before_vip;
            ItemSubView subVipBefore = ViewBindings.findChildViewById(view, id);
            if (subVipBefore == null) {
                break missingId;
            }

            return new HeaderHomeVipBinding((TVLinearLayout) view, subLayout, subRecycler,
                    subVipAfter, subVipBefore);
        }
        // Reached only through a break, so id always names the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HeaderHomeVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static HeaderHomeVipBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the layout root, not the parent, is returned, then
        // attaches it if asked. A null parent with attachToParent true throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.header_home_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
