/*
 * Binds a login panel under a RelativeLayout: a QR code image with its loading bar, arrow and
 * failure icons, login, tips and error layouts, and title, failure, operation and two viewing
 * texts. Both inflate overloads build the tree from R.layout.login_view and pass its root through
 * bind. bind requires all twelve children and throws a NullPointerException naming the first id it
 * cannot find. The fields are final and assigned once, so the binding keeps pointing at the views
 * it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView failedIcon;

  @NonNull
  public final CustomRoundAngleImageView qrcodeImage;

  @NonNull
  public final TVLinearLayout loginLayout;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final ProgressBar loadingQr;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TVTextView completeSeeText;

  @NonNull
  public final TVTextView failedText;

  @NonNull
  public final TVTextView operationText;

  @NonNull
  public final TVTextView loginTitleText;

  @NonNull
  public final TVTextView trySeeText;

  /**
   * Private, so bind is the only caller, and it has already checked all twelve views for null.
   */
  private LoginViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull ImageView failedIcon, @NonNull CustomRoundAngleImageView qrcodeImage,
      @NonNull TVLinearLayout loginLayout, @NonNull LinearLayout tipsLayout,
      @NonNull ProgressBar loadingQr, @NonNull LinearLayout errorLayout,
      @NonNull TVTextView completeSeeText, @NonNull TVTextView failedText,
      @NonNull TVTextView operationText, @NonNull TVTextView loginTitleText,
      @NonNull TVTextView trySeeText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.failedIcon = failedIcon;
    this.qrcodeImage = qrcodeImage;
    this.loginLayout = loginLayout;
    this.tipsLayout = tipsLayout;
    this.loadingQr = loadingQr;
    this.errorLayout = errorLayout;
    this.completeSeeText = completeSeeText;
    this.failedText = failedText;
    this.operationText = operationText;
    this.loginTitleText = loginTitleText;
    this.trySeeText = trySeeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    // Lookups run in the listed order and the first failure breaks out, so when two views are
    // missing the earlier one is reported. For example, with iv_qrcode and rl_err both absent, the
    // message names iv_qrcode.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_failed;
      ImageView failedIcon = ViewBindings.findChildViewById(rootView, id);
      if (failedIcon == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      CustomRoundAngleImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.ll_login;
      TVLinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.loading_qr;
      ProgressBar loadingQr = ViewBindings.findChildViewById(rootView, id);
      if (loadingQr == null) {
        break missingId;
      }

      id = R.id.rl_err;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.tv_compl_see;
      TVTextView completeSeeText = ViewBindings.findChildViewById(rootView, id);
      if (completeSeeText == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TVTextView failedText = ViewBindings.findChildViewById(rootView, id);
      if (failedText == null) {
        break missingId;
      }

      id = R.id.tv_opration_ctn;
      TVTextView operationText = ViewBindings.findChildViewById(rootView, id);
      if (operationText == null) {
        break missingId;
      }

      id = R.id.tv_title_login;
      TVTextView loginTitleText = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleText == null) {
        break missingId;
      }

      id = R.id.tv_trySee;
      TVTextView trySeeText = ViewBindings.findChildViewById(rootView, id);
      if (trySeeText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, and it runs only after every child was found.
      return new LoginViewBinding((RelativeLayout) rootView, arrowIcon, failedIcon, qrcodeImage,
          loginLayout, tipsLayout, loadingQr, errorLayout, completeSeeText, failedText,
          operationText, loginTitleText, trySeeText);
    }
    // Reached only by a break; id still holds the failing lookup, and its resource name goes into
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
