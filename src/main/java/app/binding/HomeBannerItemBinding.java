/*
 * Binds the home banner item layout, an ImgConstraintLayout root that holds one rounded film
 * image. inflate creates the view detached, attaches it by hand when asked, and passes it to bind.
 * bind looks up iv_film and wraps it together with the root, or throws a NullPointerException
 * naming that ID if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeBannerItemBinding implements ViewBinding {
  @NonNull
  private final ImgConstraintLayout root;

  @NonNull
  public final ImgConstraintLayout bannerContainer;

  @NonNull
  public final CustomRoundAngleImageView filmImage;

  private HomeBannerItemBinding(@NonNull ImgConstraintLayout root,
      @NonNull ImgConstraintLayout bannerContainer, @NonNull CustomRoundAngleImageView filmImage) {
    this.root = root;
    this.bannerContainer = bannerContainer;
    this.filmImage = filmImage;
  }

  @Override
  @NonNull
  public ImgConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the banner view unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_type_home_banner_layout, parent, false);
    // Attaching after inflation means bind gets the layout's own root and not the parent; parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerItemBinding bind(@NonNull View rootView) {
    // bannerContainer is the root itself, cast before any lookup, so a root of another type throws
    // ClassCastException here rather than the missing-view error.
    ImgConstraintLayout bannerContainer = (ImgConstraintLayout) rootView;

    int id;
    // A break leaves id holding the missing view's ID for the message below.
    missingId: {
      id = R.id.iv_film;
      CustomRoundAngleImageView filmImage = (CustomRoundAngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (filmImage == null) {
        break missingId;
      }

      return new HomeBannerItemBinding((ImgConstraintLayout) rootView, bannerContainer, filmImage);
    }
    // For example, if iv_film is missing, the message ends with its resource name, id/iv_film.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
