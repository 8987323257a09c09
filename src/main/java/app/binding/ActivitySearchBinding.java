/*
 * Builds or binds the activity_search view tree and hands out typed references to its eight
 * required children under a LinearLayout root. Both inflate overloads end in bind, which resolves
 * each child by id in a fixed order and throws naming the first id it cannot find. An instance
 * therefore exists only when every field is non-null.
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

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.rtlviewpager.RtlViewPager;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivitySearchBinding implements ViewBinding {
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
  public final TVHorizontalRecyclerView rvTab;

  @NonNull
  public final TVTextView searchContent;

  @NonNull
  public final RtlViewPager viewPager;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TVTextView clearContent,
      @NonNull TVTextView deleteContent, @NonNull FlexboxLayout flexBoxEn,
      @NonNull FlexboxLayout flexBoxNumber, @NonNull FlexboxLayout flexBoxUy,
      @NonNull TVHorizontalRecyclerView rvTab, @NonNull TVTextView searchContent,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.clearContent = clearContent;
    this.deleteContent = deleteContent;
    this.flexBoxEn = flexBoxEn;
    this.flexBoxNumber = flexBoxNumber;
    this.flexBoxUy = flexBoxUy;
    this.rvTab = rvTab;
    this.searchContent = searchContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the inflater would
    // return parent and bind would then search the wrong root. A non-null parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clear_content;
      // The declared local type is checked when the lookup returns, so a view that has this id but
      // another class fails with ClassCastException rather than with the missing-view error.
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

      // If both delete_content and rvTab were absent, only delete_content would be reported, since
      // the block is left at the first miss.
      id = R.id.rvTab;
      TVHorizontalRecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.search_content;
      TVTextView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass, so a root that is not a LinearLayout
      // surfaces here as ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, clearContent, deleteContent,
          flexBoxEn, flexBoxNumber, flexBoxUy, rvTab, searchContent, viewPager);
    }
    // getResourceName returns the package:type/entry form, so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
