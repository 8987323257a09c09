/*
 * Binds the login screen layout: a LinearLayout root holding a QR code image, a loading bar, a
 * failure icon and text, scanned, title and user agreement text, and the layouts around them.
 * inflate creates the view detached, attaches it by hand when asked, and passes it to bind. bind
 * resolves nine child IDs in a fixed order. The first missing ID stops the lookups and is reported
 * by resource name in a NullPointerException, so bind never returns a binding with a null field.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView failedIcon;

  @NonNull
  public final CustomRoundAngleImageView qrCodeImage;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TVTextView failedText;

  @NonNull
  public final TVTextView scannedText;

  @NonNull
  public final TVTextView titleText;

  @NonNull
  public final TVTextView userAgreementText;

  private LoginBinding(@NonNull LinearLayout root, @NonNull ImageView failedIcon,
      @NonNull CustomRoundAngleImageView qrCodeImage, @NonNull LinearLayout tipsLayout,
      @NonNull ProgressBar loadingBar, @NonNull RelativeLayout contentLayout,
      @NonNull TVTextView failedText, @NonNull TVTextView scannedText,
      @NonNull TVTextView titleText, @NonNull TVTextView userAgreementText) {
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
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so bind always receives this layout's root rather than the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A null result from any lookup breaks to the throw below, with id still set to that view's
    // ID; only a run in which every lookup succeeds reaches the constructor.
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one listed
      // here is named.
      id = R.id.iv_failed;
      ImageView failedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (failedIcon == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      CustomRoundAngleImageView qrCodeImage = (CustomRoundAngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      // The lookups search below rootView only, so views with the same ID elsewhere in the window
      // play no part.
      LinearLayout tipsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TVTextView failedText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (failedText == null) {
        break missingId;
      }

      id = R.id.tv_scanned;
      TVTextView scannedText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (scannedText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView titleText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_userAgreement;
      TVTextView userAgreementText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all nine lookups succeeded; a different
      // root type throws ClassCastException.
      return new LoginBinding((LinearLayout) rootView, failedIcon, qrCodeImage, tipsLayout,
          loadingBar, contentLayout, failedText, scannedText, titleText, userAgreementText);
    }
    // For example, if only tv_scanned is missing, the message ends with id/tv_scanned, and
    // tv_title and tv_userAgreement are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
