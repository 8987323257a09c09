package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.R;

/**
 * Binds the player layout. Its root frame is the only view exposed.
 */
public final class LayoutPlayerBinding implements viewbinding.ViewBinding {
  @annotation.NonNull
  private final FrameLayout rootView;

  @annotation.NonNull
  public final FrameLayout playerFrame;

  private LayoutPlayerBinding(@annotation.NonNull FrameLayout rootView,
      @annotation.NonNull FrameLayout playerFrame) {
    this.rootView = rootView;
    this.playerFrame = playerFrame;
  }

  @Override
  @annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @annotation.NonNull
  public static LayoutPlayerBinding inflate(@annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @annotation.NonNull
  public static LayoutPlayerBinding inflate(@annotation.NonNull LayoutInflater inflater,
      @annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @annotation.NonNull
  public static LayoutPlayerBinding bind(@annotation.NonNull View rootView) {
    // An explicit check, because no child lookup here would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // playerFrame and rootView are the same view, so no child lookup is needed.
    FrameLayout playerFrame = (FrameLayout) rootView;

    return new LayoutPlayerBinding((FrameLayout) rootView, playerFrame);
  }
}
