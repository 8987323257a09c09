/*
 * Binds include_options_view, a LinearLayout root that must contain a LinearLayout descendant with
 * ID ll_filter. bind finds that child, exposes the root under two names, and throws if the child
 * is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class OptionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFilter;

  /**
   * Same object as rootView, made public under this name.
   */
  @NonNull
  public final LinearLayout llRoot;

  private OptionsViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.llFilter = llFilter;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so id is assigned just on the failing branch before the break.
      // This still satisfies definite assignment, because the throw can be reached only through
      // that break.
      LinearLayout llFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_filter);
      if (llFilter == null) {
        id = R.id.ll_filter;
        break missingId;
      }
      LinearLayout llRoot = (LinearLayout) rootView;

      return new OptionsViewBinding((LinearLayout) rootView, llFilter, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
