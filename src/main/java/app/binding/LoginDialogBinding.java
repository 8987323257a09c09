/*
 * Binds dialog_login, a LinearLayout root with six required descendants: two ImageViews, a
 * LinearLayout, a ProgressBar, a RelativeLayout and a TVTextView. inflate creates the tree,
 * optionally adds it to a parent, and passes it to bind. bind looks the six views up in a fixed
 * order and returns a binding only when all of them exist. No child field refers to the root, so
 * the root is reachable only through getRoot.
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
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TVTextView tvFailed;

  private LoginDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFailed,
      @NonNull ImageView ivQrcode, @NonNull LinearLayout llTips, @NonNull ProgressBar loading,
      @NonNull RelativeLayout rlContent, @NonNull TVTextView tvFailed) {
    this.rootView = rootView;
    this.ivFailed = ivFailed;
    this.ivQrcode = ivQrcode;
    this.llTips = llTips;
    this.loading = loading;
    this.rlContent = rlContent;
    this.tvFailed = tvFailed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters that match
    // the parent without attaching the view. The explicit addView below attaches it only on
    // request.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first absent ID. If iv_failed and iv_qrcode
    // are found but ll_tips is not, id holds R.id.ll_tips and the remaining three views are never
    // searched.
    missingId: {
      id = R.id.iv_failed;
      ImageView ivFailed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TVTextView tvFailed = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type surfaces as
      // ClassCastException here rather than earlier.
      return new LoginDialogBinding((LinearLayout) rootView, ivFailed, ivQrcode, llTips, loading,
          rlContent, tvFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
