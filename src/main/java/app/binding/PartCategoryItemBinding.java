/*
 * Binds the part category item, a layout made of a single TVTextView that is its own root. There
 * is no child lookup: bind null-checks and casts the root, and both fields refer to that same
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PartCategoryItemBinding implements ViewBinding {
  @NonNull
  private final TVTextView rootView;

  @NonNull
  public final TVTextView textView;

  private PartCategoryItemBinding(@NonNull TVTextView rootView,
      @NonNull TVTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TVTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_part_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartCategoryItemBinding bind(@NonNull View rootView) {
    // The explicit check turns a null that got past the @NonNull annotation into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view is passed twice, so root and textView are one object. A root of any other type
    // throws ClassCastException.
    return new PartCategoryItemBinding((TVTextView) rootView, (TVTextView) rootView);
  }
}
