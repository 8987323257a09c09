/*
 * Binds item_type_img_horizontal3_layout, whose root is an ImgConstraintLayout containing a
 * CustomRoundAngleImageView (iv_bg) and an ImageView (iv_vip). inflate creates the tree and calls
 * bind. bind casts the root, looks up both children in order, and throws naming the first one that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImgHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final ImgConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ImgConstraintLayout container;

  @NonNull
  public final CustomRoundAngleImageView ivBg;

  @NonNull
  public final ImageView ivVip;

  private ImgHorizontalItemBinding(@NonNull ImgConstraintLayout rootView,
      @NonNull ImgConstraintLayout container, @NonNull CustomRoundAngleImageView ivBg,
      @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.container = container;
    this.ivBg = ivBg;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_type_img_horizontal3_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgHorizontalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast without any lookup, so a root of another type throws ClassCastException
      // here before any child is checked.
      ImgConstraintLayout container = (ImgConstraintLayout) rootView;

      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. When
      // the ID is absent it returns null, which sends control to the throw below with id still
      // set.
      id = R.id.iv_bg;
      CustomRoundAngleImageView ivBg =
          (CustomRoundAngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      return new ImgHorizontalItemBinding((ImgConstraintLayout) rootView, container, ivBg, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
