/*
 * Wraps the item_type_img_horizontal4_layout layout, an ImgConstraintLayout root with two required
 * image views. bind casts the root, looks up iv_bg and then iv_vip, and throws naming the first
 * one absent. The root is kept both as the private rootView and as the public field root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;

public final class ItemTypeImgHorizontal4Binding implements ViewBinding {
  @NonNull
  private final ImgConstraintLayout rootView;

  /**
   * Same object as rootView and the one getRoot returns, exposed as a public field.
   */
  @NonNull
  public final ImgConstraintLayout root;

  @NonNull
  public final CustomRoundAngleImageView ivBg;

  @NonNull
  public final ImageView ivVip;

  private ItemTypeImgHorizontal4Binding(@NonNull ImgConstraintLayout rootView,
      @NonNull ImgConstraintLayout root, @NonNull CustomRoundAngleImageView ivBg,
      @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.root = root;
    this.ivBg = ivBg;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeImgHorizontal4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeImgHorizontal4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated view and is unrelated to the field named root until bind
    // stores it; attachToRoot false keeps it the layout root rather than parent.
    View root = inflater.inflate(R.layout.item_type_img_horizontal4_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeImgHorizontal4Binding bind(@NonNull View rootView) {
    // Cast before any lookup, so a wrong root type throws ClassCastException before any missing
    // child is checked.
    ImgConstraintLayout root = (ImgConstraintLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_bg;
      CustomRoundAngleImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Reached only once iv_bg exists; if both views are absent, the exception names iv_bg alone.
      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      return new ItemTypeImgHorizontal4Binding((ImgConstraintLayout) rootView, root, ivBg, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
