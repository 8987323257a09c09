/*
 * Builds and wraps the item_home_channel_horizontal4_layout view tree. bind checks that iv_bg and
 * iv_logo exist beneath the root and stores them, and both inflate overloads end in bind. The same
 * ImgConstraintLayout object is held as the private root returned by getRoot() and as the public
 * container field. The fields never change after construction.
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

public final class HomeChannelHorizontal4Binding implements ViewBinding {
  @NonNull
  private final ImgConstraintLayout root;

  @NonNull
  public final ImgConstraintLayout container;

  @NonNull
  public final CustomRoundAngleImageView ivBg;

  @NonNull
  public final ImageView ivLogo;

  private HomeChannelHorizontal4Binding(@NonNull ImgConstraintLayout root,
      @NonNull ImgConstraintLayout container, @NonNull CustomRoundAngleImageView ivBg,
      @NonNull ImageView ivLogo) {
    this.root = root;
    this.container = container;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeChannelHorizontal4Binding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    // The label lets either failed lookup jump straight to the error code after the block; id is
    // set before each search, so it always names the view that was not found.
    missingId: {
      ImgConstraintLayout container = (ImgConstraintLayout) rootView;
      id = R.id.iv_bg;
      // findChildViewById searches below rootView and never checks rootView itself, so the root's
      // own id cannot satisfy this lookup.
      CustomRoundAngleImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      return new HomeChannelHorizontal4Binding((ImgConstraintLayout) rootView, container, ivBg,
          ivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeChannelHorizontal4Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChannelHorizontal4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.item_home_channel_horizontal4_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
