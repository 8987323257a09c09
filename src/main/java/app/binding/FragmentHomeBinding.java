/*
 * Wraps a layout whose root is a LinearLayout holding a child with ID content, which
 * RefreshRecyclerViewBinding binds in turn. inflate always inflates unattached, optionally adds
 * the root, then defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentHomeBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshRecyclerViewBinding contentBinding;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshRecyclerViewBinding contentBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here supplies only layout parameters. addView below does the attaching, and it
    // throws when attachToParent is true but parent is null.
    View root = inflater.inflate(cn.vellavio.film.tv.R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    View content = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.content);
    // A missing content child throws with its resource name. A root that is not a LinearLayout
    // fails with ClassCastException at the cast below.
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content));
    }
    RefreshRecyclerViewBinding contentBinding = RefreshRecyclerViewBinding.bind(content);

    return new FragmentHomeBinding((LinearLayout) rootView, contentBinding);
  }
}
