package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.ImgConstraintLayout;
import d2.c_2;
import d2.d_2;
import e.e0_2;
import e.g0_2;

/**
 * Binds item_type_home_banner_layout. root and bannerContainer refer to the same
 * ImgConstraintLayout.
 */
public final class HomeBannerItemBinding implements c_2 {
  @e0_2
  private final ImgConstraintLayout root;

  @e0_2
  public final ImgConstraintLayout bannerContainer;

  @e0_2
  public final CustomRoundAngleImageView filmImage;

  private HomeBannerItemBinding(@e0_2 ImgConstraintLayout root,
      @e0_2 ImgConstraintLayout bannerContainer, @e0_2 CustomRoundAngleImageView filmImage) {
    this.root = root;
    this.bannerContainer = bannerContainer;
    this.filmImage = filmImage;
  }

  @Override
  @e0_2
  public ImgConstraintLayout getRoot() {
    return root;
  }

  @e0_2
  public static HomeBannerItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static HomeBannerItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflated layout comes back. A true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_type_home_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static HomeBannerItemBinding bind(@e0_2 View rootView) {
    // This cast runs before any lookup, so a root of another type throws ClassCastException before
    // iv_film is checked.
    ImgConstraintLayout bannerContainer = (ImgConstraintLayout) rootView;

    int id;
    // iv_film is the only required child. If it is absent, its ID names it in the exception.
    missingId: {
      id = R.id.iv_film;
      CustomRoundAngleImageView filmImage = (CustomRoundAngleImageView) d_2.a(rootView, id);
      if (filmImage == null) {
        break missingId;
      }

      return new HomeBannerItemBinding((ImgConstraintLayout) rootView, bannerContainer, filmImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
