package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;
import cn.vellavio.film.tv.widget.TVCircleImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;

/**
 * Binds the actor item. The root layout doubles as contentLayout.
 */
public final class ItemActorBinding implements viewbinding.ViewBinding {
  @annotation.NonNull
  private final TVLinearLayout rootView;

  @annotation.NonNull
  public final ImgConstraintLayout imageContainer;

  @annotation.NonNull
  public final TVCircleImageView backgroundImage;

  @annotation.NonNull
  public final TVLinearLayout contentLayout;

  @annotation.NonNull
  public final TVTextView titleView;

  private ItemActorBinding(@annotation.NonNull TVLinearLayout rootView,
      @annotation.NonNull ImgConstraintLayout imageContainer,
      @annotation.NonNull TVCircleImageView backgroundImage, @annotation.NonNull TVLinearLayout contentLayout,
      @annotation.NonNull TVTextView titleView) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
  }

  @Override
  @annotation.NonNull
  public TVLinearLayout getRoot() {
    return rootView;
  }

  @annotation.NonNull
  public static ItemActorBinding inflate(@annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @annotation.NonNull
  public static ItemActorBinding inflate(@annotation.NonNull LayoutInflater inflater,
      @annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @annotation.NonNull
  public static ItemActorBinding bind(@annotation.NonNull View rootView) {
    int id;
    // Lookups run in order. The first view that is missing records its ID and leaves the block, so
    // only one ID is reported even if several are absent.
    missingId: {
      ImgConstraintLayout imageContainer = (ImgConstraintLayout) viewbinding.ViewBindings.findChildViewById(rootView, R.id.imgcl);
      if (imageContainer == null) {
        id = R.id.imgcl;
        break missingId;
      }
      TVCircleImageView backgroundImage = (TVCircleImageView) viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_bg);
      if (backgroundImage == null) {
        id = R.id.iv_bg;
        break missingId;
      }
      // contentLayout is the root cast to TVLinearLayout, so it cannot be missing and needs no
      // check.
      TVLinearLayout contentLayout = (TVLinearLayout) rootView;
      TVTextView titleView = (TVTextView) viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleView == null) {
        id = R.id.tv_title;
        break missingId;
      }
      return new ItemActorBinding((TVLinearLayout) rootView, imageContainer, backgroundImage,
          contentLayout, titleView);
    }
    // Reached only through a break. id then holds the first missing view, and its resource name
    // goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
