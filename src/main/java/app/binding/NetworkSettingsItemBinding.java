/*
 * Binds one row of the network settings list: a TVLinearLayout root with three icons (direct-left,
 * lock, wifi) and three labels (saved, state, title). bind looks up all six children by id in that
 * fixed order and builds the binding only if each one is found. Because the fields are final and
 * public, callers toggle or fill these views directly, and the row structure cannot change after
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;

public final class NetworkSettingsItemBinding implements ViewBinding {
  @NonNull
  private final TVLinearLayout rootView;

  @NonNull
  public final TVImageView directLeftIcon;

  @NonNull
  public final TVImageView lockIcon;

  @NonNull
  public final TVImageView wifiIcon;

  @NonNull
  public final TVTextView savedText;

  @NonNull
  public final TVTextView stateText;

  @NonNull
  public final TVTextView titleText;

  private NetworkSettingsItemBinding(@NonNull TVLinearLayout rootView,
      @NonNull TVImageView directLeftIcon, @NonNull TVImageView lockIcon,
      @NonNull TVImageView wifiIcon, @NonNull TVTextView savedText, @NonNull TVTextView stateText,
      @NonNull TVTextView titleText) {
    this.rootView = rootView;
    this.directLeftIcon = directLeftIcon;
    this.lockIcon = lockIcon;
    this.wifiIcon = wifiIcon;
    this.savedText = savedText;
    this.stateText = stateText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TVLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent false, parent only supplies layout
    // params, and the caller, such as a list adapter, adds the row itself.
    View root = inflater.inflate(R.layout.item_network_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSettingsItemBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      // Icons are checked before texts, so in a row missing both iv_lock and tv_state, the error
      // names iv_lock.
      id = R.id.iv_direct_left;
      TVImageView directLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (directLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      TVImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      TVImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.tv_saved;
      TVTextView savedText = ViewBindings.findChildViewById(rootView, id);
      if (savedText == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TVTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a TVLinearLayout. The cast runs after all six lookups, so a wrong root
      // type surfaces only when every child is present.
      return new NetworkSettingsItemBinding((TVLinearLayout) rootView, directLeftIcon, lockIcon,
          wifiIcon, savedText, stateText, titleText);
    }
    // For a layout whose only gap is tv_saved, the id left set is R.id.tv_saved, and the message
    // ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
