package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import d2.c_2;
import d2.d_2;
import e.e0_2;
import e.g0_2;

/**
 * Holds the views of item_type_grid_video_layout. Every public field is set only through bind,
 * which throws rather than build an instance with a null view.
 */
public final class VideoGridItemBinding implements c_2 {
  @e0_2
  private final TVLinearLayout root;

  @e0_2
  public final ImgConstraintLayout imgContainer;

  @e0_2
  public final ImageView fourKIcon;

  @e0_2
  public final CustomRoundAngleImageView backgroundImage;

  @e0_2
  public final ImageView vipIcon;

  @e0_2
  public final TVLinearLayout contentLayout;

  @e0_2
  public final TVTextView ratingText;

  @e0_2
  public final TVTextView titleText;

  @e0_2
  public final CustomRoundAngleImageView bottomShadow;

  @e0_2
  public final ViewStub deleteStub;

  @e0_2
  public final ViewStub episodeStub;

  @e0_2
  public final ViewStub progressStub;

  @e0_2
  public final ViewStub publishTimeStub;

  @e0_2
  public final ViewStub viewMoreStub;

  private VideoGridItemBinding(@e0_2 TVLinearLayout root,
      @e0_2 ImgConstraintLayout imgContainer, @e0_2 ImageView fourKIcon,
      @e0_2 CustomRoundAngleImageView backgroundImage, @e0_2 ImageView vipIcon,
      @e0_2 TVLinearLayout contentLayout, @e0_2 TVTextView ratingText,
      @e0_2 TVTextView titleText, @e0_2 CustomRoundAngleImageView bottomShadow,
      @e0_2 ViewStub deleteStub, @e0_2 ViewStub episodeStub, @e0_2 ViewStub progressStub,
      @e0_2 ViewStub publishTimeStub, @e0_2 ViewStub viewMoreStub) {
    this.root = root;
    this.imgContainer = imgContainer;
    this.fourKIcon = fourKIcon;
    this.backgroundImage = backgroundImage;
    this.vipIcon = vipIcon;
    this.contentLayout = contentLayout;
    this.ratingText = ratingText;
    this.titleText = titleText;
    this.bottomShadow = bottomShadow;
    this.deleteStub = deleteStub;
    this.episodeStub = episodeStub;
    this.progressStub = progressStub;
    this.publishTimeStub = publishTimeStub;
    this.viewMoreStub = viewMoreStub;
  }

  @Override
  @e0_2
  public TVLinearLayout getRoot() {
    return root;
  }

  @e0_2
  public static VideoGridItemBinding inflate(@e0_2 LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @e0_2
  public static VideoGridItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the inflated layout itself rather than the
    // parent. The parent is still passed so the root gets its layout params.
    View root = inflater.inflate(R.layout.item_type_grid_video_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a TVLinearLayout: it is returned as the root and also exposed as
   * contentLayout.
   */
  @e0_2
  public static VideoGridItemBinding bind(@e0_2 View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // The first null result leaves the block with its ID still in id. When several views are
    // missing, only the first in this order is named.
    missingId: {
      id = R.id.imgcl;
      ImgConstraintLayout imgContainer = (ImgConstraintLayout) d_2.a(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.iv_4k;
      ImageView fourKIcon = (ImageView) d_2.a(rootView, id);
      if (fourKIcon == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      CustomRoundAngleImageView backgroundImage = (CustomRoundAngleImageView) d_2.a(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vipIcon = (ImageView) d_2.a(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a child, so it needs no lookup and cannot be
      // the missing view.
      TVLinearLayout contentLayout = (TVLinearLayout) rootView;

      id = R.id.tv_rating;
      TVTextView ratingText = (TVTextView) d_2.a(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView titleText = (TVTextView) d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_btm_shadow;
      CustomRoundAngleImageView bottomShadow = (CustomRoundAngleImageView) d_2.a(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.vs_delete;
      ViewStub deleteStub = (ViewStub) d_2.a(rootView, id);
      if (deleteStub == null) {
        break missingId;
      }

      id = R.id.vs_episode;
      ViewStub episodeStub = (ViewStub) d_2.a(rootView, id);
      if (episodeStub == null) {
        break missingId;
      }

      id = R.id.vs_progress;
      ViewStub progressStub = (ViewStub) d_2.a(rootView, id);
      if (progressStub == null) {
        break missingId;
      }

      id = R.id.vs_publish_time;
      ViewStub publishTimeStub = (ViewStub) d_2.a(rootView, id);
      if (publishTimeStub == null) {
        break missingId;
      }

      id = R.id.vs_view_more;
      ViewStub viewMoreStub = (ViewStub) d_2.a(rootView, id);
      if (viewMoreStub == null) {
        break missingId;
      }

      return new VideoGridItemBinding((TVLinearLayout) rootView, imgContainer, fourKIcon,
          backgroundImage, vipIcon, contentLayout, ratingText, titleText, bottomShadow, deleteStub,
          episodeStub, progressStub, publishTimeStub, viewMoreStub);
    }
    // getResourceName gives the full name, for example one ending in id/iv_vip, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
