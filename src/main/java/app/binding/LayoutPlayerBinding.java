/*
 * Exposes a layout made of a single FrameLayout root, which doubles as playerFrame. bind does no
 * child lookups, so it succeeds for any FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutPlayerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout playerFrame;

  private LayoutPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout playerFrame) {
    this.rootView = rootView;
    this.playerFrame = playerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView handles attachment and throws when the flag is true but parent
    // is null.
    View root = inflater.inflate(R.layout.layout_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerBinding bind(@NonNull View rootView) {
    // An explicit null check gives a message naming the argument. A non-null root that is not a
    // FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout playerFrame = (FrameLayout) rootView;

    return new LayoutPlayerBinding((FrameLayout) rootView, playerFrame);
  }
}
