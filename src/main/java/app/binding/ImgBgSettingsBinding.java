/*
 * Binds layout_img_bg_settings, whose views are inflated directly into a caller-supplied parent
 * rather than under a root of their own. The resulting root is the parent itself, and bind only
 * requires an iv_bg image view somewhere below it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;

public final class ImgBgSettingsBinding implements ViewBinding {

  @NonNull
  private final View root;

  @NonNull
  public final CustomRoundAngleImageView background;

  private ImgBgSettingsBinding(@NonNull final View root,
      @NonNull final CustomRoundAngleImageView background) {
    this.root = root;
    this.background = background;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ImgBgSettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to the non-null parent. That is why
    // bind is then called on parent instead of on an inflated root.
    inflater.inflate(R.layout.layout_img_bg_settings, parent);
    return bind(parent);
  }

  @NonNull
  public static ImgBgSettingsBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_bg;
      CustomRoundAngleImageView background = (CustomRoundAngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View works as root as long as iv_bg is found
      // below it.
      return new ImgBgSettingsBinding(rootView, background);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
