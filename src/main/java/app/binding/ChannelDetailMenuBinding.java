/*
 * Binds the channel-detail menu layout, a LinearLayout holding four horizontal TV recycler views
 * and a play-menu text view. inflate creates the view tree without attaching it, adds it to the
 * parent itself when asked, and passes the root to bind. bind resolves the five children in the
 * order rvMenu1 to rvMenu4, then tvPlayMenu. The first lookup that returns null ends binding with
 * a NullPointerException carrying that view's resource name, so a layout missing several IDs
 * reports only the earliest one in that order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChannelDetailMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TVHorizontalRecyclerView rvMenu1;

  @NonNull
  public final TVHorizontalRecyclerView rvMenu2;

  @NonNull
  public final TVHorizontalRecyclerView rvMenu3;

  @NonNull
  public final TVHorizontalRecyclerView rvMenu4;

  @NonNull
  public final TVTextView tvPlayMenu;

  /**
   * Private, so instances come only from bind, which passes views it has already found.
   */
  private ChannelDetailMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TVHorizontalRecyclerView rvMenu1, @NonNull TVHorizontalRecyclerView rvMenu2,
      @NonNull TVHorizontalRecyclerView rvMenu3, @NonNull TVHorizontalRecyclerView rvMenu4,
      @NonNull TVTextView tvPlayMenu) {
    this.rootView = rootView;
    this.rvMenu1 = rvMenu1;
    this.rvMenu2 = rvMenu2;
    this.rvMenu3 = rvMenu3;
    this.rvMenu4 = rvMenu4;
    this.tvPlayMenu = tvPlayMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For a view with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ChannelDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_detail_menu_layout, parent, false);
    // attachToParent true with a null parent makes addView fail, so pass a parent whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelDetailMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor call and jump to the shared
    // error path below; the block cannot end normally because its last statement returns.
    missingId: {
      id = R.id.rv_menu1;
      TVHorizontalRecyclerView rvMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu1 == null) {
        break missingId;
      }

      id = R.id.rv_menu2;
      TVHorizontalRecyclerView rvMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu2 == null) {
        break missingId;
      }

      id = R.id.rv_menu3;
      TVHorizontalRecyclerView rvMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu3 == null) {
        break missingId;
      }

      id = R.id.rv_menu4;
      TVHorizontalRecyclerView rvMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu4 == null) {
        break missingId;
      }

      id = R.id.tv_play_menu;
      TVTextView tvPlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayMenu == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException, even after all five lookups have succeeded.
      return new ChannelDetailMenuBinding((LinearLayout) rootView, rvMenu1, rvMenu2, rvMenu3,
          rvMenu4, tvPlayMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
