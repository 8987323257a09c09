/*
 * Binds activity_main, a TVLinearLayout that holds a horizontal tab list, a top bar and an
 * RtlViewPager. The root also serves as the layout field, and the three children are found by id
 * in the order tab list, top bar, pager. Callers read these fields after inflate or bind instead
 * of searching the tree themselves. Any absent child stops bind with a NullPointerException that
 * names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TopBarLayout;
import cn.vellavio.film.tv.widget.rtlviewpager.RtlViewPager;

public final class MainLayoutBinding implements ViewBinding {
    @NonNull
    private final TVLinearLayout root;

    @NonNull
    public final TVLinearLayout layout;

    @NonNull
    public final TVHorizontalRecyclerView rvTab;

    @NonNull
    public final TopBarLayout topBar;

    @NonNull
    public final RtlViewPager vpContent;

    private MainLayoutBinding(@NonNull TVLinearLayout rootView,
            @NonNull TVLinearLayout layout, @NonNull TVHorizontalRecyclerView rvTab,
            @NonNull TopBarLayout topBar, @NonNull RtlViewPager vpContent) {
        this.root = rootView;
        this.layout = layout;
        this.rvTab = rvTab;
        this.topBar = topBar;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public TVLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching here instead would make the
        // inflater return the parent, which bind would then fail to cast to TVLinearLayout.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // If rv_tab is found but the top bar is not, the break happens with id at R.id.topBar, and
        // the message names topBar.
        missingId: {
            TVLinearLayout layout = (TVLinearLayout) rootView;

            id = R.id.rv_tab;
            TVHorizontalRecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.vp_content;
            RtlViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            // layout and the first constructor argument are the same object, cast twice.
            return new MainLayoutBinding((TVLinearLayout) rootView, layout, rvTab, topBar,
                    vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
