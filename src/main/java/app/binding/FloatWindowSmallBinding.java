/*
 * Wraps the float_window_small layout, whose root is a single StrokeTextView with no child views
 * to look up. Both inflate overloads inflate the layout and hand the root to bind, which casts it
 * and stores it twice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.StrokeTextView;

public final class FloatWindowSmallBinding implements ViewBinding {

  @NonNull
  private final StrokeTextView root;

  @NonNull
  public final StrokeTextView text;

  private FloatWindowSmallBinding(@NonNull final StrokeTextView root, @NonNull final StrokeTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public StrokeTextView getRoot() {
    return root;
  }

  @NonNull
  public static FloatWindowSmallBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowSmallBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.float_window_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowSmallBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final StrokeTextView viewId = (StrokeTextView) rootView;
    // root and text refer to the same view, so changes made through either field affect the one
    // StrokeTextView. A root of any other type makes this cast throw ClassCastException.
    return new FloatWindowSmallBinding(viewId, viewId);
  }
}
