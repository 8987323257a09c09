/*
 * Holds typed references to the views of the fragment_apps layout: an EmptyLayout at the root and
 * a TVLoadMoreRV list inside it. Both inflate overloads end in bind, and bind can also be called
 * on a root inflated elsewhere. bind looks the list up by the rv_apps id and throws if it is
 * absent, so a returned binding always has every field set.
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
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.EmptyLayout;

public final class AppsFragmentBinding implements ViewBinding {

  @NonNull
  private final EmptyLayout root;

  /**
   * Same object as root: the root view is itself the EmptyLayout, so this field and getRoot return
   * one view.
   */
  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final TVLoadMoreRV appsList;

  private AppsFragmentBinding(@NonNull final EmptyLayout root, @NonNull final EmptyLayout emptyLayout,
      @NonNull final TVLoadMoreRV appsList) {
    this.root = root;
    this.emptyLayout = emptyLayout;
    this.appsList = appsList;
  }

  @Override
  @NonNull
  public EmptyLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppsFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // Attaching is done separately, so bind always gets the inflated root rather than the parent.
    final View root = inflater.inflate(R.layout.fragment_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsFragmentBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      final EmptyLayout emptyLayout = (EmptyLayout) rootView;

      id = R.id.rv_apps;
      TVLoadMoreRV appsList = (TVLoadMoreRV) ViewBindings.findChildViewById(rootView, id);
      if (appsList == null) {
        break missingId;
      }

      return new AppsFragmentBinding((EmptyLayout) rootView, emptyLayout, appsList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
