/*
 * Wraps the activity_setting_wifi layout, whose EmptyLayout root holds a background image and a
 * recycler view. bind finds iv_bg and rv_playlist by id beneath the root, stores them with the
 * root, and throws a NullPointerException naming the first id that was not found. inflate builds
 * the layout, optionally attaches it to parent, and calls bind. getRoot() and container return the
 * same object.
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

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.EmptyLayout;

public final class WifiSettingBinding implements ViewBinding {
  @NonNull
  private final EmptyLayout root;

  @NonNull
  public final EmptyLayout container;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final BaseTVRecyclerView rvPlaylist;

  private WifiSettingBinding(@NonNull EmptyLayout root, @NonNull EmptyLayout container,
      @NonNull ImageView ivBg, @NonNull BaseTVRecyclerView rvPlaylist) {
    this.root = root;
    this.container = container;
    this.ivBg = ivBg;
    this.rvPlaylist = rvPlaylist;
  }

  @Override
  @NonNull
  public EmptyLayout getRoot() {
    return root;
  }

  @NonNull
  public static WifiSettingBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    // id is assigned before each search so that the error after the block names the failed lookup;
    // when iv_bg is missing, rv_playlist is never searched.
    missingId: {
      EmptyLayout container = (EmptyLayout) rootView;
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rv_playlist;
      BaseTVRecyclerView rvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylist == null) {
        break missingId;
      }

      // Reached only when both children were found, so every field is non-null.
      return new WifiSettingBinding((EmptyLayout) rootView, container, ivBg, rvPlaylist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
