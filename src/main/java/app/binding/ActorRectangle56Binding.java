/*
 * Wraps the actor-card layout whose root is an ImgConstraintLayout holding one rounded background
 * image. bind casts the root and looks up iv_bg, then builds the binding; the inflate overloads
 * only produce a root and pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;

public final class ActorRectangle56Binding implements ViewBinding {
  @NonNull
  private final ImgConstraintLayout rootView;

  @NonNull
  public final ImgConstraintLayout contentLayout;

  @NonNull
  public final CustomRoundAngleImageView backgroundImage;

  private ActorRectangle56Binding(@NonNull ImgConstraintLayout rootView,
      @NonNull ImgConstraintLayout contentLayout,
      @NonNull CustomRoundAngleImageView backgroundImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.backgroundImage = backgroundImage;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActorRectangle56Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActorRectangle56Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_actor_rectangle56, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorRectangle56Binding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
    // ahead of any missing-view error.
    ImgConstraintLayout contentLayout = (ImgConstraintLayout) rootView;

    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      id = R.id.iv_bg;
      CustomRoundAngleImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      return new ActorRectangle56Binding((ImgConstraintLayout) rootView, contentLayout,
          backgroundImage);
    }
    // Only iv_bg can leave the block, so the message here always names iv_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
