/*
 * Binds the playback-tips overlay: a RelativeLayout root holding a tips view and a frame that
 * serves as the surface container. The inflate overloads end in bind, which finds the tips view
 * and then the container and wraps both with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.player.tipsview.PlayingTipsView;

public final class PlayingTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayingTipsView playingTipsView;

  @NonNull
  public final FrameLayout surfaceContainer;

  private PlayingTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayingTipsView playingTipsView, @NonNull FrameLayout surfaceContainer) {
    this.rootView = rootView;
    this.playingTipsView = playingTipsView;
    this.surfaceContainer = surfaceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and the manual addView below does the attaching, so bind always
    // receives the overlay root itself.
    View root = inflater.inflate(R.layout.layout_playing_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayingTipsBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      // The tips view is checked first: if both it and surface_container are missing, only
      // playingTipsView is named.
      id = R.id.playingTipsView;
      PlayingTipsView playingTipsView = ViewBindings.findChildViewById(rootView, id);
      if (playingTipsView == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after both children are found.
      return new PlayingTipsBinding((RelativeLayout) rootView, playingTipsView, surfaceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
