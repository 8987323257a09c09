/*
 * Binds the user-agreement screen: a LinearLayout root holding an empty-state view, an error view,
 * two tab-like labels for privacy policy and user agreement, and a WebView for the text. bind
 * finds these by id, reuses the root as contentLayout, and builds the binding only after every
 * lookup succeeds. The inflate overloads inflate the layout and pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.EmptyLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoPlayErrorView;

public final class UserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  /**
   * This is the same object as rootView, filled by a cast in bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final VideoPlayErrorView errorView;

  @NonNull
  public final TVTextView privacyPolicyText;

  @NonNull
  public final TVTextView userAgreementText;

  @NonNull
  public final WebView webView;

  private UserAgreementBinding(@NonNull LinearLayout rootView, @NonNull EmptyLayout emptyLayout,
      @NonNull LinearLayout contentLayout, @NonNull VideoPlayErrorView errorView,
      @NonNull TVTextView privacyPolicyText, @NonNull TVTextView userAgreementText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.errorView = errorView;
    this.privacyPolicyText = privacyPolicyText;
    this.userAgreementText = userAgreementText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params, and addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.activity_usr_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAgreementBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      // The field is called emptyLayout, but the id searched for is emptyLayout_content; a layout
      // that has only an id named emptyLayout fails here.
      id = R.id.emptyLayout_content;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // This cast runs after the first lookup and before rl_err, so a root that is not a
      // LinearLayout throws ClassCastException before the later ids are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rl_err;
      VideoPlayErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.tv_privacyPolicy;
      TVTextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.tv_userAgreement;
      TVTextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.wv_content;
      // The WebView is checked last; if it alone is missing, the error names wv_content after the
      // four earlier views were found.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new UserAgreementBinding((LinearLayout) rootView, emptyLayout, contentLayout,
          errorView, privacyPolicyText, userAgreementText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
