/*
 * Binds activity_purchase_vip, a LinearLayout root with ten required descendants. They include two
 * recycler views from cn.gc.tvlibrary.rv, a TopBarLayout, a ProgressBar, two ImageViews, a
 * LinearLayout and three TVTextViews. inflate creates the tree, optionally attaches it, and passes
 * it to bind. bind resolves each ID in a fixed order and builds the binding only when all ten are
 * present. Callers use the public fields directly and reach the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.TopBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PurchaseVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivVipTitle;

  @NonNull
  public final LinearLayout llScanWechat;

  @NonNull
  public final ProgressBar loading;

  /**
   * rvMembership and rvPlaylist have different declared types, TVHorizontalRecyclerView and
   * BaseTVRecyclerView. Each cast in bind requires the inflated element to be that class or a
   * subclass.
   */
  @NonNull
  public final TVHorizontalRecyclerView rvMembership;

  @NonNull
  public final BaseTVRecyclerView rvPlaylist;

  @NonNull
  public final TopBarLayout topBar;

  @NonNull
  public final TVTextView tvPrice;

  @NonNull
  public final TVTextView tvScanned;

  @NonNull
  public final TVTextView tvUserAgreement;

  private PurchaseVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivVipTitle, @NonNull LinearLayout llScanWechat,
      @NonNull ProgressBar loading, @NonNull TVHorizontalRecyclerView rvMembership,
      @NonNull BaseTVRecyclerView rvPlaylist, @NonNull TopBarLayout topBar,
      @NonNull TVTextView tvPrice, @NonNull TVTextView tvScanned,
      @NonNull TVTextView tvUserAgreement) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.ivVipTitle = ivVipTitle;
    this.llScanWechat = llScanWechat;
    this.loading = loading;
    this.rvMembership = rvMembership;
    this.rvPlaylist = rvPlaylist;
    this.topBar = topBar;
    this.tvPrice = tvPrice;
    this.tvScanned = tvScanned;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout parameters and
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the view is added through
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_purchase_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseVipBinding bind(@NonNull View rootView) {
    int id;
    // On each miss the block is left with id set to that lookup's ID. A layout lacking both
    // tv_price and tv_scanned reports only tv_price, since tv_price is searched first.
    missingId: {
      id = R.id.iv_qrcode;
      ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_vip_title;
      ImageView ivVipTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipTitle == null) {
        break missingId;
      }

      id = R.id.ll_scan_wechat;
      LinearLayout llScanWechat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llScanWechat == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_membership;
      TVHorizontalRecyclerView rvMembership =
          (TVHorizontalRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMembership == null) {
        break missingId;
      }

      id = R.id.rv_playlist;
      BaseTVRecyclerView rvPlaylist = (BaseTVRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylist == null) {
        break missingId;
      }

      // R.id.topBar and R.id.tv_userAgreement use mixed case, matching the IDs as spelled in the
      // layout, and must stay spelled exactly the same there.
      id = R.id.topBar;
      TopBarLayout topBar = (TopBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TVTextView tvPrice = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_scanned;
      TVTextView tvScanned = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScanned == null) {
        break missingId;
      }

      id = R.id.tv_userAgreement;
      TVTextView tvUserAgreement = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      return new PurchaseVipBinding((LinearLayout) rootView, ivQrcode, ivVipTitle, llScanWechat,
          loading, rvMembership, rvPlaylist, topBar, tvPrice, tvScanned, tvUserAgreement);
    }
    // Reached only through a break, so id always holds an ID from one of the lookups, and
    // getResourceName resolves it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
