/*
 * Wraps a view inflated from item_home_actor, whose root is itself a TVHorizontalRecyclerView. The
 * binding therefore exposes that one view both as its root and as recyclerView. inflate builds the
 * view and hands it to bind, which checks it and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActorItemBinding implements ViewBinding {
  @NonNull
  private final TVHorizontalRecyclerView rootView;

  /**
   * Same object as rootView, because the layout has no tracked children.
   */
  @NonNull
  public final TVHorizontalRecyclerView recyclerView;

  private ActorItemBinding(@NonNull TVHorizontalRecyclerView rootView,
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
  public static ActorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters, and
    // attachment is left to the addView below. Passing attachToParent true with a null parent
    // therefore throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_home_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TVHorizontalRecyclerView recyclerView = (TVHorizontalRecyclerView) rootView;

    return new ActorItemBinding((TVHorizontalRecyclerView) rootView, recyclerView);
  }
}
