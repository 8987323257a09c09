/*
 * Wraps the include_refresh_recyclerview layout, an EmptyLayout root containing a
 * TVSmartRefreshLayout and a TVLoadMoreRV. bind looks up both by id, stores them with the root,
 * and throws a NullPointerException naming the first id not found. inflate builds the layout, adds
 * it to parent when asked, and hands the root to bind. The root is exposed both by getRoot() and
 * as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.EmptyLayout;

public final class RefreshRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final EmptyLayout root;

  @NonNull
  public final EmptyLayout container;

  @NonNull
  public final TVSmartRefreshLayout refreshLayout;

  @NonNull
  public final TVLoadMoreRV rvContent;

  private RefreshRecyclerViewBinding(@NonNull EmptyLayout root, @NonNull EmptyLayout container,
      @NonNull TVSmartRefreshLayout refreshLayout, @NonNull TVLoadMoreRV rvContent) {
    this.root = root;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public EmptyLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      EmptyLayout container = (EmptyLayout) rootView;
      // The view with id refresh is stored in the field refreshLayout; the id and the field name
      // differ, so search the layout for refresh, not refresh_layout.
      id = R.id.refresh;
      TVSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      // findChildViewById looks through all descendants below the root, so rv_content is found
      // even when it sits inside the refresh layout.
      TVLoadMoreRV rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      return new RefreshRecyclerViewBinding((EmptyLayout) rootView, container, refreshLayout,
          rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false; otherwise addView throws.
    View root = inflater.inflate(R.layout.include_refresh_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
