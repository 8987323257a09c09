/*
 * Binds an item layout whose root is an ImgConstraintLayout, exposing that root again as
 * contentLayout beside a logo image and a title found by ID. inflate loads the layout unattached,
 * optionally adds it to the parent, then defers to bind, which throws with the resource name of
 * the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemHomeChannelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ImgConstraintLayout rootView;

  @NonNull
  public final ImgConstraintLayout contentLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TVTextView titleView;

  private ItemHomeChannelBinding(@NonNull ImgConstraintLayout rootView,
      @NonNull ImgConstraintLayout contentLayout, @NonNull ImageView logoImage,
      @NonNull TVTextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the root reaches bind the same way in both cases. A true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_home_channel_horizontal6_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as contentLayout and is cast before any lookup. A root of another type
      // fails here with ClassCastException rather than with the missing-view message.
      ImgConstraintLayout contentLayout = (ImgConstraintLayout) rootView;
      ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_logo);
      if (logoImage == null) {
        id = R.id.iv_logo;
        break missingId;
      }
      // Checked after iv_logo, so when both are absent the message names iv_logo.
      TVTextView titleView = (TVTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleView == null) {
        id = R.id.tv_title;
        break missingId;
      }
      return new ItemHomeChannelBinding((ImgConstraintLayout) rootView, contentLayout, logoImage,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
