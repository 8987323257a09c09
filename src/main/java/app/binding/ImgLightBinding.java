/*
 * Wraps the views of layout_img_light, which are inflated straight into a parent the caller
 * supplies, so the binding's root is that parent rather than a new view. inflate attaches the
 * layout and then runs bind on the parent. bind finds bg_selected and light beneath it and throws,
 * naming the missing id, if either is absent.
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

public final class ImgLightBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final CustomRoundAngleImageView bgSelected;

  @NonNull
  public final CustomRoundAngleImageView light;

  private ImgLightBinding(@NonNull View root, @NonNull CustomRoundAngleImageView bgSelected,
      @NonNull CustomRoundAngleImageView light) {
    this.root = root;
    this.bgSelected = bgSelected;
    this.light = light;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ImgLightBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bg_selected;
      CustomRoundAngleImageView bgSelected = ViewBindings.findChildViewById(rootView, id);
      if (bgSelected == null) {
        break missingId;
      }

      id = R.id.light;
      CustomRoundAngleImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      return new ImgLightBinding(rootView, bgSelected, light);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no unattached overload: a parent is required, and the explicit null check enforces
   * this even when callers ignore the annotation.
   */
  @NonNull
  public static ImgLightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null; bind then searches
    // all of parent's children, including any that were there before this inflate.
    inflater.inflate(R.layout.layout_img_light, parent);
    return bind(parent);
  }
}
