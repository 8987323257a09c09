/*
 * Binds the user account screen: a LinearLayout root with a circular avatar, a VIP icon and five
 * text views for cancel VIP, change account, logout, name and VIP status. bind checks the seven
 * children one by one in that order and builds the binding only when all are present. The inflate
 * overloads only produce the root and hand it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TVTextView cancelVipText;

  @NonNull
  public final TVTextView changeAccountText;

  @NonNull
  public final TVTextView logoutText;

  @NonNull
  public final TVTextView nameText;

  @NonNull
  public final TVTextView vipText;

  private UserAccountBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView userAvatar,
      @NonNull ImageView vipIcon, @NonNull TVTextView cancelVipText,
      @NonNull TVTextView changeAccountText, @NonNull TVTextView logoutText,
      @NonNull TVTextView nameText, @NonNull TVTextView vipText) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.vipIcon = vipIcon;
    this.cancelVipText = cancelVipText;
    this.changeAccountText = changeAccountText;
    this.logoutText = logoutText;
    this.nameText = nameText;
    this.vipText = vipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching happens below only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAccountBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      // If the avatar and tv_logout are both absent, the block exits at iv_user_avatar, and the
      // logout view is never looked up.
      id = R.id.iv_user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      // The lookup asks only for an ImageView, so any ImageView subclass with id iv_vip satisfies
      // it.
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel_vip;
      TVTextView cancelVipText = ViewBindings.findChildViewById(rootView, id);
      if (cancelVipText == null) {
        break missingId;
      }

      id = R.id.tv_change_account;
      TVTextView changeAccountText = ViewBindings.findChildViewById(rootView, id);
      if (changeAccountText == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TVTextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TVTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TVTextView vipText = ViewBindings.findChildViewById(rootView, id);
      if (vipText == null) {
        break missingId;
      }

      // The root cast runs after all seven lookups. A root of another type throws
      // ClassCastException, not the missing-view error.
      return new UserAccountBinding((LinearLayout) rootView, userAvatar, vipIcon, cancelVipText,
          changeAccountText, logoutText, nameText, vipText);
    }
    // The resource name is looked up from the view's own Resources, so the message shows the same
    // id name used in the layout, for example the entry for tv_cancel_vip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
