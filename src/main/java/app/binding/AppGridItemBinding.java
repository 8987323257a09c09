package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import d2.c_2;
import d2.d_2;
import e.e0_2;
import e.g0_2;

/**
 * Holds the views of item_grid_apps. The root doubles as appContainer.
 */
public final class AppGridItemBinding implements c_2 {
  @e0_2
  private final TVLinearLayout root;

  @e0_2
  public final CustomRoundAngleImageView appLogo;

  @e0_2
  public final TVLinearLayout appContainer;

  @e0_2
  public final TVTextView appNameText;

  @e0_2
  public final TVTextView transText;

  private AppGridItemBinding(@e0_2 TVLinearLayout root, @e0_2 CustomRoundAngleImageView appLogo,
      @e0_2 TVLinearLayout appContainer, @e0_2 TVTextView appNameText,
      @e0_2 TVTextView transText) {
    this.root = root;
    this.appLogo = appLogo;
    this.appContainer = appContainer;
    this.appNameText = appNameText;
    this.transText = transText;
  }

  @Override
  @e0_2
  public TVLinearLayout getRoot() {
    return root;
  }

  @e0_2
  public static AppGridItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static AppGridItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflated layout itself is returned. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_grid_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a TVLinearLayout. The three children are required, and the first missing one
   * is reported.
   */
  @e0_2
  public static AppGridItemBinding bind(@e0_2 View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_app_logo;
      CustomRoundAngleImageView appLogo = (CustomRoundAngleImageView) d_2.a(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // appContainer is the root itself, so it needs no lookup and cannot be the missing view.
      TVLinearLayout appContainer = (TVLinearLayout) rootView;

      id = R.id.tv_app_name;
      TVTextView appNameText = (TVTextView) d_2.a(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.tv_trans;
      TVTextView transText = (TVTextView) d_2.a(rootView, id);
      if (transText == null) {
        break missingId;
      }

      return new AppGridItemBinding((TVLinearLayout) rootView, appLogo, appContainer, appNameText,
          transText);
    }
    // The full resource name identifies the missing child in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
