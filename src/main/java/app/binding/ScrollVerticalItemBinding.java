/*
 * Binds an item layout whose root is itself a TVHorizontalRecyclerView, so getRoot and
 * recyclerView return the same object. inflate builds it from R.layout.item_scroll_vertical, and
 * bind wraps the view passed in with no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;

public final class ScrollVerticalItemBinding implements ViewBinding {
  @NonNull
  private final TVHorizontalRecyclerView rootView;

  @NonNull
  public final TVHorizontalRecyclerView recyclerView;

  private ScrollVerticalItemBinding(@NonNull TVHorizontalRecyclerView rootView,
      @NonNull TVHorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public TVHorizontalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.item_scroll_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollVerticalItemBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because no child lookup would catch a null root; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TVHorizontalRecyclerView, or this cast throws ClassCastException.
    TVHorizontalRecyclerView recyclerView = (TVHorizontalRecyclerView) rootView;

    return new ScrollVerticalItemBinding((TVHorizontalRecyclerView) rootView, recyclerView);
  }
}
