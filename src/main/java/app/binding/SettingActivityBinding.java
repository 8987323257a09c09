/*
 * Binds activity_setting, a TVRelativeLayout screen with a background image and three
 * TVLinearLayout rows for network check, ethernet and wifi. It also has a title, ethernet and wifi
 * state texts, and a plain divider view. Both inflate overloads end in bind, which walks eight ids
 * in a fixed order and fails on the first one that cannot be found below the root. A returned
 * binding therefore holds every field non-null, each typed to the class its cast in bind demands.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;

public final class SettingActivityBinding implements ViewBinding {

  @NonNull
  private final TVRelativeLayout root;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TVLinearLayout checkNetworkLayout;

  @NonNull
  public final TVLinearLayout ethernetLayout;

  @NonNull
  public final TVLinearLayout wifiLayout;

  @NonNull
  public final TVTextView titleText;

  @NonNull
  public final TVTextView ethernetStateText;

  @NonNull
  public final TVTextView wifiStateText;

  /**
   * Looked up by R.id.view and kept as a plain View, so no cast is applied and any view type with
   * that id is accepted.
   */
  @NonNull
  public final View divider;

  private SettingActivityBinding(@NonNull final TVRelativeLayout root,
      @NonNull final ImageView background, @NonNull final TVLinearLayout checkNetworkLayout,
      @NonNull final TVLinearLayout ethernetLayout, @NonNull final TVLinearLayout wifiLayout,
      @NonNull final TVTextView titleText, @NonNull final TVTextView ethernetStateText,
      @NonNull final TVTextView wifiStateText, @NonNull final View divider) {
    this.root = root;
    this.background = background;
    this.checkNetworkLayout = checkNetworkLayout;
    this.ethernetLayout = ethernetLayout;
    this.wifiLayout = wifiLayout;
    this.titleText = titleText;
    this.ethernetStateText = ethernetStateText;
    this.wifiStateText = wifiStateText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public TVRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps bind's argument the
    // inflated root. Passing parent still lets its layout params be used.
    final View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order of checks: iv_bg, ll_check_network, ll_ethernet, ll_wifi, tv_setting_title,
      // tv_state_ethernet, tv_state_wifi, view. For example, if ll_wifi and view are both absent,
      // the block is left at ll_wifi and the later ids are never looked up.
      id = R.id.iv_bg;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ll_check_network;
      TVLinearLayout checkNetworkLayout = (TVLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkNetworkLayout == null) {
        break missingId;
      }

      id = R.id.ll_ethernet;
      TVLinearLayout ethernetLayout = (TVLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ethernetLayout == null) {
        break missingId;
      }

      id = R.id.ll_wifi;
      TVLinearLayout wifiLayout = (TVLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wifiLayout == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TVTextView titleText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_state_ethernet;
      TVTextView ethernetStateText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (ethernetStateText == null) {
        break missingId;
      }

      id = R.id.tv_state_wifi;
      TVTextView wifiStateText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (wifiStateText == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new SettingActivityBinding((TVRelativeLayout) rootView, background, checkNetworkLayout,
          ethernetLayout, wifiLayout, titleText, ethernetStateText, wifiStateText, divider);
    }
    // The message carries the resource name of the first missing id, for example one ending in
    // id/ll_wifi, looked up through the resources of rootView.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
