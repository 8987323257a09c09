/*
 * Binds the part list item, whose root is a TVRelativeLayout, to typed fields for a playing icon,
 * a VIP badge and the part name. inflate builds the layout and delegates to bind. bind checks
 * iv_playing, iv_vip and tv_part_name in that order and throws, naming the first one it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AllPartItemBinding implements ViewBinding {
  @NonNull
  private final TVRelativeLayout rootView;

  @NonNull
  public final ImageView playingIcon;

  @NonNull
  public final ImageFilterView vipIcon;

  /**
   * This is the same object as getRoot(). It is taken by casting rootView, because the child
   * lookup searches only below the root and never matches the root itself.
   */
  @NonNull
  public final TVRelativeLayout container;

  @NonNull
  public final TVTextView partNameText;

  private AllPartItemBinding(@NonNull TVRelativeLayout rootView,
      @NonNull ImageView playingIcon, @NonNull ImageFilterView vipIcon,
      @NonNull TVRelativeLayout container, @NonNull TVTextView partNameText) {
    this.rootView = rootView;
    this.playingIcon = playingIcon;
    this.vipIcon = vipIcon;
    this.container = container;
    this.partNameText = partNameText;
  }

  @Override
  @NonNull
  public TVRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllPartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllPartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching is left to the next step, so bind
    // receives the item root.
    View root = inflater.inflate(R.layout.item_all_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllPartItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_playing;
      ImageView playingIcon = ViewBindings.findChildViewById(rootView, id);
      if (playingIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageFilterView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // The cast sits between id checks but cannot break out of the block. Only the three
      // looked-up ids can end in the missing-view exception; a wrong root type gives
      // ClassCastException here.
      TVRelativeLayout container = (TVRelativeLayout) rootView;

      id = R.id.tv_part_name;
      TVTextView partNameText = ViewBindings.findChildViewById(rootView, id);
      if (partNameText == null) {
        break missingId;
      }

      return new AllPartItemBinding((TVRelativeLayout) rootView, playingIcon, vipIcon, container,
          partNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
