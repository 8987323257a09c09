/*
 * Binds include_me_header, a LinearLayout root with sixteen required descendants. They are three
 * image views, five TVNavigateTabLinearLayouts, two TVLinearLayouts, one TVRelativeLayout and five
 * TVTextViews. inflate builds the tree, optionally adds it to a parent, and passes it to bind.
 * bind searches for each ID in a fixed order and records which one it is on. It then either builds
 * the binding from all sixteen views plus the root, or throws a NullPointerException naming the
 * first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVNavigateTabLinearLayout;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TVImageView ivAvatar;

  /**
   * Typed as CircleImageView from the hdodenhof circleimageview library. The layout element with
   * this ID must be that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ImageView ivVip;

  /**
   * The five TVNavigateTabLinearLayout fields and the two TVLinearLayout fields must match the
   * classes used in the layout. A mismatch throws ClassCastException in bind, not the missing-ID
   * exception.
   */
  @NonNull
  public final TVNavigateTabLinearLayout llAbout;

  @NonNull
  public final TVNavigateTabLinearLayout llApps;

  @NonNull
  public final TVNavigateTabLinearLayout llCatch;

  @NonNull
  public final TVNavigateTabLinearLayout llHelp;

  @NonNull
  public final TVNavigateTabLinearLayout llService;

  @NonNull
  public final TVLinearLayout llSetting;

  @NonNull
  public final TVLinearLayout llUnlogin;

  @NonNull
  public final TVRelativeLayout rlLogined;

  @NonNull
  public final TVTextView tvCatch;

  @NonNull
  public final TVTextView tvLoginMe;

  @NonNull
  public final TVTextView tvManage;

  @NonNull
  public final TVTextView tvName;

  @NonNull
  public final TVTextView updateTag;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MeHeaderBinding(@NonNull LinearLayout rootView, @NonNull TVImageView ivAvatar,
      @NonNull CircleImageView ivUserAvatar, @NonNull ImageView ivVip,
      @NonNull TVNavigateTabLinearLayout llAbout, @NonNull TVNavigateTabLinearLayout llApps,
      @NonNull TVNavigateTabLinearLayout llCatch, @NonNull TVNavigateTabLinearLayout llHelp,
      @NonNull TVNavigateTabLinearLayout llService, @NonNull TVLinearLayout llSetting,
      @NonNull TVLinearLayout llUnlogin, @NonNull TVRelativeLayout rlLogined,
      @NonNull TVTextView tvCatch, @NonNull TVTextView tvLoginMe, @NonNull TVTextView tvManage,
      @NonNull TVTextView tvName, @NonNull TVTextView updateTag) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivUserAvatar = ivUserAvatar;
    this.ivVip = ivVip;
    this.llAbout = llAbout;
    this.llApps = llApps;
    this.llCatch = llCatch;
    this.llHelp = llHelp;
    this.llService = llService;
    this.llSetting = llSetting;
    this.llUnlogin = llUnlogin;
    this.rlLogined = rlLogined;
    this.tvCatch = tvCatch;
    this.tvLoginMe = tvLoginMe;
    this.tvManage = tvManage;
    this.tvName = tvName;
    this.updateTag = updateTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout parameters and is returned
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_me_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that was not
    // found. The label and the later String are both named missingId, which Java allows because
    // labels and variables live in separate namespaces.
    missingId: {
      // findChildViewById looks through the root's children and their subtrees, so it would not
      // match an ID placed on the root LinearLayout itself.
      id = R.id.iv_avatar;
      TVImageView ivAvatar = (TVImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      CircleImageView ivUserAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_about;
      TVNavigateTabLinearLayout llAbout =
          (TVNavigateTabLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_apps;
      TVNavigateTabLinearLayout llApps =
          (TVNavigateTabLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llApps == null) {
        break missingId;
      }

      id = R.id.ll_catch;
      TVNavigateTabLinearLayout llCatch =
          (TVNavigateTabLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCatch == null) {
        break missingId;
      }

      id = R.id.ll_help;
      TVNavigateTabLinearLayout llHelp =
          (TVNavigateTabLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_service;
      TVNavigateTabLinearLayout llService =
          (TVNavigateTabLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      TVLinearLayout llSetting = (TVLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_unlogin;
      TVLinearLayout llUnlogin = (TVLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUnlogin == null) {
        break missingId;
      }

      id = R.id.rl_logined;
      TVRelativeLayout rlLogined = (TVRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLogined == null) {
        break missingId;
      }

      id = R.id.tv_catch;
      TVTextView tvCatch = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCatch == null) {
        break missingId;
      }

      id = R.id.tv_login_me;
      TVTextView tvLoginMe = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginMe == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TVTextView tvManage = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TVTextView tvName = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This is the last lookup, and reaching the return means all sixteen views exist. If only
      // update_tag were absent, the fifteen earlier finds would be discarded and the message would
      // name update_tag.
      id = R.id.update_tag;
      TVTextView updateTag = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (updateTag == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups have succeeded.
      return new MeHeaderBinding((LinearLayout) rootView, ivAvatar, ivUserAvatar, ivVip, llAbout,
          llApps, llCatch, llHelp, llService, llSetting, llUnlogin, rlLogined, tvCatch, tvLoginMe,
          tvManage, tvName, updateTag);
    }
    // getResourceName gives the package-qualified name of the ID, so the message identifies which
    // view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
