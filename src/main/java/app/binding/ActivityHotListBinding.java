/*
 * Binds the activity_hot_list layout, whose LinearLayout root holds a horizontal tab list and a
 * pager. inflate builds the view tree and hands it to bind. bind checks rv_tab and then
 * vp_content, and throws with the name of the first one missing. Otherwise the four references are
 * fixed for as long as the binding lives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.rtlviewpager.RtlViewPager;

public final class ActivityHotListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind takes it from the root itself instead of looking up a child.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TVHorizontalRecyclerView rvTab;

    @NonNull
    public final RtlViewPager vpContent;

    private ActivityHotListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
                                   @NonNull TVHorizontalRecyclerView rvTab,
                                   @NonNull RtlViewPager vpContent) {
        this.rootView = rootView;
        this.container = container;
        this.rvTab = rvTab;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHotListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The root is reused as container without a lookup, so this step never breaks out. A
            // root that is not a LinearLayout fails here with ClassCastException before any id is
            // checked.
            LinearLayout container = (LinearLayout) rootView;

            // For example, if rv_tab exists but vp_content does not, id is left at R.id.vp_content
            // and the exception message names that resource.
            id = R.id.rv_tab;
            TVHorizontalRecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            id = R.id.vp_content;
            RtlViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; rootView and container are passed as the
            // same view.
            return new ActivityHotListBinding((LinearLayout) rootView, container, rvTab, vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityHotListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHotListBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and is attached only below. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.activity_hot_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
