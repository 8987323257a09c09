/*
 * Binds include_progress_more, a layout made of one ProgressBar, exposing it only through getRoot.
 * Both inflate overloads end in bind, which does no id lookup and just casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.vellavio.film.tv.R;

public final class MoreProgressBinding implements ViewBinding {

  @NonNull
  private final ProgressBar root;

  private MoreProgressBinding(@NonNull final ProgressBar root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return root;
  }

  @NonNull
  public static MoreProgressBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets it provide layout params while the caller
    // decides whether to add the view. attachToParent true needs a non-null parent.
    final View root = inflater.inflate(R.layout.include_progress_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreProgressBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MoreProgressBinding((ProgressBar) rootView);
  }
}
