/*
 * Builds or binds the activity_search_new view tree and exposes fifteen required children under a
 * LinearLayout root, including three FlexboxLayouts, two recycler views and a refresh layout.
 * Either inflate overload ends in bind, which looks up each id in a fixed order and throws naming
 * the first one that is absent, so a returned binding never holds a null field. Several ids, such
 * as clear_content and search_content, are the same R.id constants that ActivitySearchBinding
 * looks up.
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

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVTextView;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivitySearchNewBinding implements ViewBinding {
  /**
   * Holds the object passed to bind, already cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TVTextView clearContent;

  @NonNull
  public final TVTextView deleteContent;

  @NonNull
  public final FlexboxLayout flexBoxEn;

  @NonNull
  public final FlexboxLayout flexBoxNumber;

  @NonNull
  public final FlexboxLayout flexBoxUy;

  @NonNull
  public final LinearLayout inputMethod;

  @NonNull
  public final TVImageView ivSpace;

  @NonNull
  public final TVTextView languageChange;

  @NonNull
  public final BaseTVRecyclerView recyclerView1;

  @NonNull
  public final TVLoadMoreRV recyclerView2;

  @NonNull
  public final TVSmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout resultTextLayout;

  @NonNull
  public final LinearLayout resultVideoLayout;

  @NonNull
  public final TVTextView searchContent;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so the only way to get an instance is through bind, which passes in fifteen views it
   * has already checked for null.
   */
  private ActivitySearchNewBinding(@NonNull LinearLayout rootView,
      @NonNull TVTextView clearContent, @NonNull TVTextView deleteContent,
      @NonNull FlexboxLayout flexBoxEn, @NonNull FlexboxLayout flexBoxNumber,
      @NonNull FlexboxLayout flexBoxUy, @NonNull LinearLayout inputMethod,
      @NonNull TVImageView ivSpace, @NonNull TVTextView languageChange,
      @NonNull BaseTVRecyclerView recyclerView1, @NonNull TVLoadMoreRV recyclerView2,
      @NonNull TVSmartRefreshLayout refreshLayout, @NonNull LinearLayout resultTextLayout,
      @NonNull LinearLayout resultVideoLayout, @NonNull TVTextView searchContent,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.clearContent = clearContent;
    this.deleteContent = deleteContent;
    this.flexBoxEn = flexBoxEn;
    this.flexBoxNumber = flexBoxNumber;
    this.flexBoxUy = flexBoxUy;
    this.inputMethod = inputMethod;
    this.ivSpace = ivSpace;
    this.languageChange = languageChange;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.refreshLayout = refreshLayout;
    this.resultTextLayout = resultTextLayout;
    this.resultVideoLayout = resultVideoLayout;
    this.searchContent = searchContent;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with true the inflater would return parent instead of the
    // layout root, and bind would search the wrong tree. When attaching is requested, it happens
    // afterwards by hand.
    View root = inflater.inflate(R.layout.activity_search_new, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clear_content;
      TVTextView clearContent = ViewBindings.findChildViewById(rootView, id);
      if (clearContent == null) {
        break missingId;
      }

      id = R.id.delete_content;
      TVTextView deleteContent = ViewBindings.findChildViewById(rootView, id);
      if (deleteContent == null) {
        break missingId;
      }

      id = R.id.flex_box_en;
      FlexboxLayout flexBoxEn = ViewBindings.findChildViewById(rootView, id);
      if (flexBoxEn == null) {
        break missingId;
      }

      id = R.id.flex_box_number;
      FlexboxLayout flexBoxNumber = ViewBindings.findChildViewById(rootView, id);
      if (flexBoxNumber == null) {
        break missingId;
      }

      id = R.id.flex_box_uy;
      FlexboxLayout flexBoxUy = ViewBindings.findChildViewById(rootView, id);
      if (flexBoxUy == null) {
        break missingId;
      }

      // The id constant is spelled inputmethod in lower case while the field is inputMethod, so a
      // search for one name will not find the other.
      id = R.id.inputmethod;
      LinearLayout inputMethod = ViewBindings.findChildViewById(rootView, id);
      if (inputMethod == null) {
        break missingId;
      }

      id = R.id.iv_space;
      TVImageView ivSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivSpace == null) {
        break missingId;
      }

      id = R.id.language_change;
      TVTextView languageChange = ViewBindings.findChildViewById(rootView, id);
      if (languageChange == null) {
        break missingId;
      }

      id = R.id.recyclerView1;
      BaseTVRecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      // The declared local type is enforced when the lookup returns, so a view with this id that
      // is not a TVLoadMoreRV fails with ClassCastException, not with the missing-view message.
      TVLoadMoreRV recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      TVSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.resultTextLayout;
      LinearLayout resultTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultTextLayout == null) {
        break missingId;
      }

      id = R.id.resultVideoLayout;
      LinearLayout resultVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultVideoLayout == null) {
        break missingId;
      }

      id = R.id.search_content;
      TVTextView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all fifteen views were found. If
      // only topLayout were absent, id would still hold R.id.topLayout and the message would name
      // it.
      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup, so a root that is not a LinearLayout is
      // reported as ClassCastException rather than as a missing id.
      return new ActivitySearchNewBinding((LinearLayout) rootView, clearContent, deleteContent,
          flexBoxEn, flexBoxNumber, flexBoxUy, inputMethod, ivSpace, languageChange, recyclerView1,
          recyclerView2, refreshLayout, resultTextLayout, resultVideoLayout, searchContent,
          topLayout);
    }
    // getResourceName yields the package:type/entry form, which puts the exact missing id in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
