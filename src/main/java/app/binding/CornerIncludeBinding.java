package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.vellavio.film.tv.widget.ImgConstraintLayout;

/**
 * Binds corner_include, one corner tile of the channel page header. The tile itself takes the focus, so focusView is
 * the root.
 */
public final class CornerIncludeBinding implements ViewBinding {
  @NonNull
  private final ImgConstraintLayout rootView;

  @NonNull
  public final ImgConstraintLayout focusView;

  private CornerIncludeBinding(@NonNull ImgConstraintLayout rootView) {
    this.rootView = rootView;
    this.focusView = rootView;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CornerIncludeBinding bind(@NonNull View rootView) {
    return new CornerIncludeBinding((ImgConstraintLayout) rootView);
  }
}
