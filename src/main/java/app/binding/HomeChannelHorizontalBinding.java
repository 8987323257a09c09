/*
 * Binds the item_home_channel_horizontal2_layout layout: an ImgConstraintLayout root holding a
 * background image and a logo image. inflate produces the root and passes it to bind, which
 * resolves iv_bg and then iv_logo below the root. The binding is built only when both are found.
 * content is the root itself under another name.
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

public final class HomeChannelHorizontalBinding implements ViewBinding {

  @NonNull
  private final ImgConstraintLayout root;

  @NonNull
  public final ImgConstraintLayout content;

  @NonNull
  public final CustomRoundAngleImageView background;

  @NonNull
  public final ImageView logo;

  private HomeChannelHorizontalBinding(@NonNull final ImgConstraintLayout root,
      @NonNull final ImgConstraintLayout content, @NonNull final CustomRoundAngleImageView background,
      @NonNull final ImageView logo) {
    this.root = root;
    this.content = content;
    this.background = background;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeChannelHorizontalBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChannelHorizontalBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_home_channel_horizontal2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChannelHorizontalBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      final ImgConstraintLayout content = (ImgConstraintLayout) rootView;

      // Ids are checked in this order. If both iv_bg and iv_logo are absent, the exception names
      // iv_bg. If only iv_logo is absent, id still holds R.id.iv_logo when the block is left.
      id = R.id.iv_bg;
      CustomRoundAngleImageView background = (CustomRoundAngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new HomeChannelHorizontalBinding((ImgConstraintLayout) rootView, content, background, logo);
    }
    // getResourceName turns the int id into its full resource name, ending in id/iv_logo for
    // example, so the message names the missing view rather than giving a number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
