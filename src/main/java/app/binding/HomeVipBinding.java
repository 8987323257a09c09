/*
 * Binds the VIP home fragment layout: a LinearLayout root with an empty-state view and a load-more
 * recycler inside it. bind finds the empty layout and then the recycler, and it uses the root
 * itself as the content container. A binding is built only when both lookups succeed.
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

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.EmptyLayout;

public final class HomeVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  /**
   * This is the same view as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TVLoadMoreRV contentRecycler;

  private HomeVipBinding(@NonNull LinearLayout rootView, @NonNull EmptyLayout emptyLayout,
      @NonNull LinearLayout contentContainer, @NonNull TVLoadMoreRV contentRecycler) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.contentContainer = contentContainer;
    this.contentRecycler = contentRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_vip, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVipBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      LinearLayout contentContainer = (LinearLayout) rootView;

      // If the empty layout exists but rv_content does not, the exception names rv_content, and no
      // binding is built.
      id = R.id.rv_content;
      TVLoadMoreRV contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      return new HomeVipBinding((LinearLayout) rootView, emptyLayout, contentContainer,
          contentRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
