/*
 * Gives typed access to the five text views of the about-screen layout and to the LinearLayout at
 * its root. Both inflate overloads end in bind, and bind can also be called on a view tree that
 * already exists. bind finds every child by id before it builds the binding, so a finished binding
 * never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TVTextView contentText;

  @NonNull
  public final TVTextView privacyPolicyText;

  @NonNull
  public final TVTextView userAgreementText;

  @NonNull
  public final TVTextView versionText;

  @NonNull
  public final TVTextView updateTagText;

  private AboutBinding(@NonNull LinearLayout rootView, @NonNull TVTextView contentText,
      @NonNull TVTextView privacyPolicyText, @NonNull TVTextView userAgreementText,
      @NonNull TVTextView versionText, @NonNull TVTextView updateTagText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.privacyPolicyText = privacyPolicyText;
    this.userAgreementText = userAgreementText;
    this.versionText = versionText;
    this.updateTagText = updateTagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, and the view is attached by hand below, so the layout
    // root is returned in both cases. A non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      // Checks run in field order and stop at the first gap: if tv_content and tv_version are both
      // absent, only tv_content is reported.
      id = R.id.tv_content;
      TVTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_privatePolicy;
      TVTextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.tv_userAgreement;
      TVTextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TVTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.update_tag;
      TVTextView updateTagText = ViewBindings.findChildViewById(rootView, id);
      if (updateTagText == null) {
        break missingId;
      }

      return new AboutBinding((LinearLayout) rootView, contentText, privacyPolicyText,
          userAgreementText, versionText, updateTagText);
    }
    // getResourceName turns the int id into its full resource name, so the message shows, for
    // example, id/update_tag rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
