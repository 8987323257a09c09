/*
 * Finds the child views of an item layout by ID and stores them with the root in a binding whose
 * contentLayout is the root TVLinearLayout itself. Both inflate overloads end in bind, which
 * either returns a binding with every view set or throws naming the missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;
import cn.vellavio.film.tv.widget.TVCircleImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemActorBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final TVLinearLayout rootView;

  @NonNull
  public final ImgConstraintLayout imageContainer;

  @NonNull
  public final TVCircleImageView backgroundImage;

  @NonNull
  public final TVLinearLayout contentLayout;

  @NonNull
  public final TVTextView titleView;

  private ItemActorBinding(@NonNull TVLinearLayout rootView,
      @NonNull ImgConstraintLayout imageContainer,
      @NonNull TVCircleImageView backgroundImage, @NonNull TVLinearLayout contentLayout,
      @NonNull TVTextView titleView) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public TVLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does when asked, and it throws if the flag is true but
    // parent is null.
    View root = inflater.inflate(R.layout.item_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID and breaks to the shared throw below. Lookups run in the
    // order imgcl, iv_bg, tv_title, so when both iv_bg and tv_title are absent only iv_bg is
    // reported.
    missingId: {
      ImgConstraintLayout imageContainer = (ImgConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imgcl);
      if (imageContainer == null) {
        id = R.id.imgcl;
        break missingId;
      }
      TVCircleImageView backgroundImage = (TVCircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_bg);
      if (backgroundImage == null) {
        id = R.id.iv_bg;
        break missingId;
      }
      // Not looked up: the root itself serves as contentLayout, so a root of another type throws
      // ClassCastException here.
      TVLinearLayout contentLayout = (TVLinearLayout) rootView;
      TVTextView titleView = (TVTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleView == null) {
        id = R.id.tv_title;
        break missingId;
      }
      return new ItemActorBinding((TVLinearLayout) rootView, imageContainer, backgroundImage,
          contentLayout, titleView);
    }
    // Reached only through a break. getResourceName turns the recorded ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
