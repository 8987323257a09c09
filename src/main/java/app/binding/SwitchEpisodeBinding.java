/*
 * Binds the episode switch layout: a LinearLayout root with a cover image, a name text and a speed
 * text. inflate creates the tree and hands it to bind. bind looks up iv_cover, tv_name and
 * tv_speed in that order and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SwitchEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  /**
   * This is the same view as getRoot(). bind takes it by casting rootView, because the child
   * lookup never matches the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TVTextView name;

  @NonNull
  public final TVTextView speed;

  private SwitchEpisodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull LinearLayout container, @NonNull TVTextView name, @NonNull TVTextView speed) {
    this.rootView = rootView;
    this.cover = cover;
    this.container = container;
    this.name = name;
    this.speed = speed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params but returns the
    // layout root, which bind needs.
    View root = inflater.inflate(R.layout.layout_switch_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchEpisodeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The cast runs after iv_cover is found. So a root of the wrong type that lacks iv_cover is
      // reported as missing iv_cover, not as a ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_name;
      TVTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TVTextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      return new SwitchEpisodeBinding((LinearLayout) rootView, cover, container, name, speed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
