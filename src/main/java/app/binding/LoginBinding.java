package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVTextView;
import d2.c_2;
import d2.d_2;
import e.e0_2;
import e.g0_2;

/**
 * Holds the views of activity_login. No field aliases the root; all nine are required children.
 */
public final class LoginBinding implements c_2 {
  @e0_2
  private final LinearLayout root;

  @e0_2
  public final ImageView failedIcon;

  @e0_2
  public final CustomRoundAngleImageView qrCodeImage;

  @e0_2
  public final LinearLayout tipsLayout;

  @e0_2
  public final ProgressBar loadingBar;

  @e0_2
  public final RelativeLayout contentLayout;

  @e0_2
  public final TVTextView failedText;

  @e0_2
  public final TVTextView scannedText;

  @e0_2
  public final TVTextView titleText;

  @e0_2
  public final TVTextView userAgreementText;

  private LoginBinding(@e0_2 LinearLayout root, @e0_2 ImageView failedIcon,
      @e0_2 CustomRoundAngleImageView qrCodeImage, @e0_2 LinearLayout tipsLayout,
      @e0_2 ProgressBar loadingBar, @e0_2 RelativeLayout contentLayout,
      @e0_2 TVTextView failedText, @e0_2 TVTextView scannedText,
      @e0_2 TVTextView titleText, @e0_2 TVTextView userAgreementText) {
    this.root = root;
    this.failedIcon = failedIcon;
    this.qrCodeImage = qrCodeImage;
    this.tipsLayout = tipsLayout;
    this.loadingBar = loadingBar;
    this.contentLayout = contentLayout;
    this.failedText = failedText;
    this.scannedText = scannedText;
    this.titleText = titleText;
    this.userAgreementText = userAgreementText;
  }

  @Override
  @e0_2
  public LinearLayout getRoot() {
    return root;
  }

  @e0_2
  public static LoginBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static LoginBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false, so the inflated layout itself comes back and is attached separately
    // below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. That cast is reached only after every child lookup has
   * succeeded.
   */
  @e0_2
  public static LoginBinding bind(@e0_2 View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // The first null result ends the block with its ID in id. If several views are absent, only
    // the first in this order is reported.
    missingId: {
      id = R.id.iv_failed;
      ImageView failedIcon = (ImageView) d_2.a(rootView, id);
      if (failedIcon == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      CustomRoundAngleImageView qrCodeImage = (CustomRoundAngleImageView) d_2.a(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout tipsLayout = (LinearLayout) d_2.a(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingBar = (ProgressBar) d_2.a(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout contentLayout = (RelativeLayout) d_2.a(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TVTextView failedText = (TVTextView) d_2.a(rootView, id);
      if (failedText == null) {
        break missingId;
      }

      id = R.id.tv_scanned;
      TVTextView scannedText = (TVTextView) d_2.a(rootView, id);
      if (scannedText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView titleText = (TVTextView) d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_userAgreement;
      TVTextView userAgreementText = (TVTextView) d_2.a(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      return new LoginBinding((LinearLayout) rootView, failedIcon, qrCodeImage, tipsLayout,
          loadingBar, contentLayout, failedText, scannedText, titleText, userAgreementText);
    }
    // The full resource name, for example one ending in id/iv_qrcode, makes the missing view
    // identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
