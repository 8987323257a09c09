/*
 * Binds the fragment_search_reasult layout: an EmptyLayout root that holds a TVSmartRefreshLayout
 * and a TVLoadMoreRV list. inflate builds the tree and hands it to bind, which casts the root
 * first and then finds the two children by id in order. The first missing child is named in a
 * NullPointerException; otherwise all fields are set and non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.EmptyLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for layout/fragment_search_reasult.xml
 */
public final class SearchResultBinding implements ViewBinding {
    @NonNull
    private final EmptyLayout root;

    /**
     * The same object as the private root; bind passes the cast root view for both.
     */
    @NonNull
    public final EmptyLayout emptyLayout;

    @NonNull
    public final TVSmartRefreshLayout refreshLayout;

    @NonNull
    public final TVLoadMoreRV contentList;

    /**
     * Private; constructed only by bind after both children are found.
     */
    private SearchResultBinding(@NonNull EmptyLayout root, @NonNull EmptyLayout emptyLayout,
            @NonNull TVSmartRefreshLayout refreshLayout, @NonNull TVLoadMoreRV contentList) {
        this.root = root;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.contentList = contentList;
    }

    @Override
    @NonNull
    public EmptyLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a non-null parent only supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_search_reasult, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not an EmptyLayout throws
            // ClassCastException even if children are also missing.
            EmptyLayout emptyLayout = (EmptyLayout) rootView;

            // refresh is checked before rv_content, so when both are missing the message names
            // refresh.
            id = R.id.refresh;
            TVSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_content;
            TVLoadMoreRV contentList = ViewBindings.findChildViewById(rootView, id);
            if (contentList == null) {
                break missingId;
            }

            // The root is passed twice, as root and as emptyLayout.
            return new SearchResultBinding((EmptyLayout) rootView, emptyLayout, refreshLayout,
                    contentList);
        }
        // Builds the exception message from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
