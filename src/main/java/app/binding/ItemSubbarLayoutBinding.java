/*
 * Binds the item_subbar_layout layout, whose root is an ImgConstraintLayout holding two rounded
 * background images, an icon and four text views. The root also serves as the container field, so
 * the two refer to the same object. Both inflate overloads end in bind, which finds seven children
 * in a fixed order and throws a NullPointerException naming the first id it cannot find.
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
import cn.vellavio.film.tv.widget.TVTextView;

public final class ItemSubbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ImgConstraintLayout root;

  /**
   * Holds the root again rather than a child; bind casts rootView for it and does no lookup.
   */
  @NonNull
  public final ImgConstraintLayout container;

  @NonNull
  public final CustomRoundAngleImageView ivBgSubbar;

  @NonNull
  public final CustomRoundAngleImageView ivBgTrans;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TVTextView tvDesc;

  @NonNull
  public final TVTextView tvName;

  @NonNull
  public final TVTextView tvNameTrans;

  @NonNull
  public final TVTextView tvTitle;

  private ItemSubbarLayoutBinding(@NonNull ImgConstraintLayout rootView,
      @NonNull ImgConstraintLayout container, @NonNull CustomRoundAngleImageView ivBgSubbar,
      @NonNull CustomRoundAngleImageView ivBgTrans, @NonNull ImageView ivIcon,
      @NonNull TVTextView tvDesc, @NonNull TVTextView tvName, @NonNull TVTextView tvNameTrans,
      @NonNull TVTextView tvTitle) {
    this.root = rootView;
    this.container = container;
    this.ivBgSubbar = ivBgSubbar;
    this.ivBgTrans = ivBgTrans;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvNameTrans = tvNameTrans;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSubbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; addView attaches the root when
    // asked, and a null parent fails there.
    View root = inflater.inflate(R.layout.item_subbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubbarLayoutBinding bind(@NonNull View rootView) {
    // On a failed lookup, id names the missing view.
    int id;
    missingId: {
      // Taken by casting, so it is never a missing-view case. The cast runs before id is assigned
      // and throws ClassCastException for any root that is not an ImgConstraintLayout.
      ImgConstraintLayout container = (ImgConstraintLayout) rootView;

      // Lookups go in this order and stop at the first null. If tv_name is absent, the two images,
      // the icon and tvDesc are found, id is left as R.id.tv_name, and tvNameTrans and tvTitle are
      // never searched.
      id = R.id.iv_bg_subbar;
      CustomRoundAngleImageView ivBgSubbar = ViewBindings.findChildViewById(rootView, id);
      if (ivBgSubbar == null) {
        break missingId;
      }

      id = R.id.iv_bg_trans;
      CustomRoundAngleImageView ivBgTrans = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTrans == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TVTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TVTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_trans;
      TVTextView tvNameTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTrans == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is passed twice, once as the root
      // and once as container.
      return new ItemSubbarLayoutBinding((ImgConstraintLayout) rootView, container, ivBgSubbar,
          ivBgTrans, ivIcon, tvDesc, tvName, tvNameTrans, tvTitle);
    }
    // getResourceName expands the failing id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
