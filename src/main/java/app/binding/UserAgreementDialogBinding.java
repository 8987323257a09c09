/*
 * Binds dialog_user_agreement: a RelativeLayout root with a content area (ll_content, tv_content),
 * a title, a user agreement text, and a button row (buttonLyt) holding yes and no texts. The
 * inflate overloads produce the root and pass it to bind, which resolves the seven child ids in
 * order. The binding is built only when all of them are found. Any missing id ends in a
 * NullPointerException naming that resource, so callers receive either a complete binding or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;

public final class UserAgreementDialogBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TVLinearLayout contentLayout;

  @NonNull
  public final TVTextView contentText;

  @NonNull
  public final TVTextView noText;

  @NonNull
  public final TVTextView titleText;

  @NonNull
  public final TVTextView userAgreementText;

  @NonNull
  public final TVTextView yesText;

  private UserAgreementDialogBinding(@NonNull final RelativeLayout root, @NonNull final LinearLayout buttonLayout,
      @NonNull final TVLinearLayout contentLayout, @NonNull final TVTextView contentText,
      @NonNull final TVTextView noText, @NonNull final TVTextView titleText,
      @NonNull final TVTextView userAgreementText, @NonNull final TVTextView yesText) {
    this.root = root;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.noText = noText;
    this.titleText = titleText;
    this.userAgreementText = userAgreementText;
    this.yesText = yesText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserAgreementDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAgreementDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToParent false the view is returned detached even when parent is given. In that
    // case parent only influences how the layout params are generated.
    final View root = inflater.inflate(R.layout.dialog_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAgreementDialogBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is buttonLyt, ll_content, tv_content, tv_no, tv_title, tv_userAgreement,
      // tv_yes. This order, not the field order, decides which id the exception names when several
      // are missing; for example, tv_no is named before tv_yes.
      id = R.id.buttonLyt;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.ll_content;
      TVLinearLayout contentLayout = (TVLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TVTextView contentText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TVTextView noText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (noText == null) {
        break missingId;
      }

      // tv_title is searched only below this root, so views with the same id name in other layouts
      // are not picked up here.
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

      id = R.id.tv_yes;
      TVTextView yesText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (yesText == null) {
        break missingId;
      }

      return new UserAgreementDialogBinding((RelativeLayout) rootView, buttonLayout, contentLayout, contentText,
          noText, titleText, userAgreementText, yesText);
    }
    // getResourceName maps the int id back to its name. This line is reached only when the labeled
    // block is left by a break.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
