/*
 * Binds the video grid item layout: a TVLinearLayout root that contains an image container,
 * background and bottom-shadow images, the iv_4k and iv_vip icons, rating and title text, and five
 * ViewStubs for optional parts. inflate creates the view detached, attaches it by hand when asked,
 * and passes it to bind. bind resolves twelve child IDs in a fixed order and reuses the root as
 * contentLayout. The first missing ID ends the lookups and is thrown as a NullPointerException
 * naming that resource, so a returned binding never has a null field.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoGridItemBinding implements ViewBinding {
  @NonNull
  private final TVLinearLayout root;

  @NonNull
  public final ImgConstraintLayout imgContainer;

  @NonNull
  public final ImageView fourKIcon;

  @NonNull
  public final CustomRoundAngleImageView backgroundImage;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TVLinearLayout contentLayout;

  @NonNull
  public final TVTextView ratingText;

  @NonNull
  public final TVTextView titleText;

  @NonNull
  public final CustomRoundAngleImageView bottomShadow;

  /**
   * These fields hold the ViewStub objects themselves. ViewStub.inflate() replaces a stub in the
   * hierarchy and returns the new view, so after inflation the field still points at the removed
   * stub; use the returned view instead.
   */
  @NonNull
  public final ViewStub deleteStub;

  @NonNull
  public final ViewStub episodeStub;

  @NonNull
  public final ViewStub progressStub;

  @NonNull
  public final ViewStub publishTimeStub;

  @NonNull
  public final ViewStub viewMoreStub;

  private VideoGridItemBinding(@NonNull TVLinearLayout root,
      @NonNull ImgConstraintLayout imgContainer, @NonNull ImageView fourKIcon,
      @NonNull CustomRoundAngleImageView backgroundImage, @NonNull ImageView vipIcon,
      @NonNull TVLinearLayout contentLayout, @NonNull TVTextView ratingText,
      @NonNull TVTextView titleText, @NonNull CustomRoundAngleImageView bottomShadow,
      @NonNull ViewStub deleteStub, @NonNull ViewStub episodeStub, @NonNull ViewStub progressStub,
      @NonNull ViewStub publishTimeStub, @NonNull ViewStub viewMoreStub) {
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
  @NonNull
  public TVLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the item view unattached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent, so inflation never attaches and
    // attaching happens below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_type_grid_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout is missing any of the required IDs.
    return bind(root);
  }

  @NonNull
  public static VideoGridItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Any break jumps to the throw below, with id holding the ID of the lookup that failed; only a
    // run in which every lookup succeeds returns a binding.
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one listed is
      // reported.
      id = R.id.imgcl;
      ImgConstraintLayout imgContainer = (ImgConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.iv_4k;
      ImageView fourKIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fourKIcon == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      CustomRoundAngleImageView backgroundImage = (CustomRoundAngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // contentLayout is the root itself, so it and getRoot() are the same view; it is assigned
      // between the lookups without a null check.
      TVLinearLayout contentLayout = (TVLinearLayout) rootView;

      id = R.id.tv_rating;
      TVTextView ratingText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView titleText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_btm_shadow;
      CustomRoundAngleImageView bottomShadow = (CustomRoundAngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      // findChildViewById finds a stub only while it is still in the hierarchy, so bind must run
      // before any of these stubs has been inflated.
      id = R.id.vs_delete;
      ViewStub deleteStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (deleteStub == null) {
        break missingId;
      }

      id = R.id.vs_episode;
      ViewStub episodeStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (episodeStub == null) {
        break missingId;
      }

      id = R.id.vs_progress;
      ViewStub progressStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (progressStub == null) {
        break missingId;
      }

      id = R.id.vs_publish_time;
      ViewStub publishTimeStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (publishTimeStub == null) {
        break missingId;
      }

      id = R.id.vs_view_more;
      ViewStub viewMoreStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewMoreStub == null) {
        break missingId;
      }

      // The root is cast to TVLinearLayout here; a root of another type throws ClassCastException
      // after all twelve lookups have already succeeded.
      return new VideoGridItemBinding((TVLinearLayout) rootView, imgContainer, fourKIcon,
          backgroundImage, vipIcon, contentLayout, ratingText, titleText, bottomShadow, deleteStub,
          episodeStub, progressStub, publishTimeStub, viewMoreStub);
    }
    // For example, if vs_progress is missing, the message ends with id/vs_progress, and
    // vs_publish_time and vs_view_more are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
