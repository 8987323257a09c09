/*
 * Binds the header_home layout, a LinearLayout holding a sub-bar row, a snapping slider list and
 * seven ItemSubView entries. The inflate overloads create the view tree and pass it to bind, which
 * checks all nine children by id in one fixed order. The first absent id ends the search and is
 * reported in a NullPointerException; only when all nine are found is the immutable holder built.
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

import cn.gc.tvlibrary.rv.gravitysnaphelper.GravitySnapRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.ItemSubView;

public final class HeaderHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llSubBar;

  @NonNull
  public final GravitySnapRecyclerView rvSlider;

  @NonNull
  public final ItemSubView subFavorite;

  @NonNull
  public final ItemSubView subHot;

  @NonNull
  public final ItemSubView subOther1;

  @NonNull
  public final ItemSubView subOther2;

  @NonNull
  public final ItemSubView subTrailer;

  @NonNull
  public final ItemSubView subViewed;

  @NonNull
  public final ItemSubView subVip;

  private HeaderHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSubBar,
      @NonNull GravitySnapRecyclerView rvSlider, @NonNull ItemSubView subFavorite,
      @NonNull ItemSubView subHot, @NonNull ItemSubView subOther1, @NonNull ItemSubView subOther2,
      @NonNull ItemSubView subTrailer, @NonNull ItemSubView subViewed,
      @NonNull ItemSubView subVip) {
    this.root = rootView;
    this.llSubBar = llSubBar;
    this.rvSlider = rvSlider;
    this.subFavorite = subFavorite;
    this.subHot = subHot;
    this.subOther1 = subOther1;
    this.subOther2 = subOther2;
    this.subTrailer = subTrailer;
    this.subViewed = subViewed;
    this.subVip = subVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by addView; attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHomeBinding bind(@NonNull View rootView) {
    // On a failed lookup, id names the missing view.
    int id;
    // Lookups run in declaration order and stop at the first failure. If sub_hot is absent,
    // llSubBar, rvSlider and subFavorite are found, then id is left as R.id.sub_hot, the block
    // breaks, and sub_other1 through sub_vip are never searched.
    missingId: {
      // Each id is set before its search, so the value left in id after a break names the view
      // that failed.
      id = R.id.ll_subBar;
      LinearLayout llSubBar = ViewBindings.findChildViewById(rootView, id);
      if (llSubBar == null) {
        break missingId;
      }

      id = R.id.rv_slider;
      GravitySnapRecyclerView rvSlider = ViewBindings.findChildViewById(rootView, id);
      if (rvSlider == null) {
        break missingId;
      }

      id = R.id.sub_favorite;
      ItemSubView subFavorite = ViewBindings.findChildViewById(rootView, id);
      if (subFavorite == null) {
        break missingId;
      }

      id = R.id.sub_hot;
      ItemSubView subHot = ViewBindings.findChildViewById(rootView, id);
      if (subHot == null) {
        break missingId;
      }

      id = R.id.sub_other1;
      ItemSubView subOther1 = ViewBindings.findChildViewById(rootView, id);
      if (subOther1 == null) {
        break missingId;
      }

      id = R.id.sub_other2;
      ItemSubView subOther2 = ViewBindings.findChildViewById(rootView, id);
      if (subOther2 == null) {
        break missingId;
      }

      id = R.id.sub_trailer;
      ItemSubView subTrailer = ViewBindings.findChildViewById(rootView, id);
      if (subTrailer == null) {
        break missingId;
      }

      id = R.id.sub_viewed;
      ItemSubView subViewed = ViewBindings.findChildViewById(rootView, id);
      if (subViewed == null) {
        break missingId;
      }

      id = R.id.sub_vip;
      ItemSubView subVip = ViewBindings.findChildViewById(rootView, id);
      if (subVip == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. A root that is not a LinearLayout
      // fails the cast with ClassCastException.
      return new HeaderHomeBinding((LinearLayout) rootView, llSubBar, rvSlider, subFavorite,
          subHot, subOther1, subOther2, subTrailer, subViewed, subVip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
