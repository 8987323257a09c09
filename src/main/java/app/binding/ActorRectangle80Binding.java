/*
 * Binds the wider actor-card layout: a LinearLayout root holding an image area with a rounded
 * background and a name label. bind looks up the image layout, the background and the name in that
 * order and reuses the root as contentLayout. The inflate overloads inflate the item layout and
 * hand the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;
import cn.vellavio.film.tv.widget.TVTextView;

public final class ActorRectangle80Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImgConstraintLayout imageLayout;

  @NonNull
  public final CustomRoundAngleImageView backgroundImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TVTextView nameText;

  private ActorRectangle80Binding(@NonNull LinearLayout rootView,
      @NonNull ImgConstraintLayout imageLayout,
      @NonNull CustomRoundAngleImageView backgroundImage, @NonNull LinearLayout contentLayout,
      @NonNull TVTextView nameText) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActorRectangle80Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActorRectangle80Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up layout params from it, which
    // matters when the card is built for a list and added later.
    View root = inflater.inflate(R.layout.item_actor_rectangle80, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorRectangle80Binding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      // If imgcl is present but iv_bg and tv_name are both missing, the block exits at iv_bg, and
      // only iv_bg appears in the message.
      id = R.id.imgcl;
      ImgConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      CustomRoundAngleImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root doubles as contentLayout. This cast runs only after both image lookups succeed,
      // so a root that is not a LinearLayout throws ClassCastException here, before tv_name is
      // checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tv_name;
      TVTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ActorRectangle80Binding((LinearLayout) rootView, imageLayout, backgroundImage,
          contentLayout, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
