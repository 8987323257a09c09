package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.vellavio.film.tv.widget.ImgConstraintLayout;

/**
 * Binds center_include, the large centre tile of the channel page header. The tile itself takes the focus, so focusView is
 * the root.
 */
public final class CenterIncludeBinding implements ViewBinding {
  @NonNull
  private final ImgConstraintLayout rootView;

  @NonNull
  public final ImgConstraintLayout focusView;

  private CenterIncludeBinding(@NonNull ImgConstraintLayout rootView) {
    this.rootView = rootView;
    this.focusView = rootView;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterIncludeBinding bind(@NonNull View rootView) {
    return new CenterIncludeBinding((ImgConstraintLayout) rootView);
  }
}
