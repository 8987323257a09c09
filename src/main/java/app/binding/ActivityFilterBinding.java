/*
 * Declares the data-binding holder for the activity_filter layout, exposing its filter bar, option
 * panel, content area, left and right columns and title as fields. The class is abstract, and
 * every static factory hands the layout id to ViewDataBinding, which inflates or binds the view
 * and returns the implementation for that layout. Overloads without a component argument fill in
 * DataBindingUtil's default component, and those that take one are marked deprecated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.FilterOptionsView;
import cn.vellavio.film.tv.widget.TVTextView;

public abstract class ActivityFilterBinding extends ViewDataBinding {
  /**
   * Typed as a nested binding rather than a view, so the children of the included bar are reached
   * through this object.
   */
  @NonNull
  public final RefreshRecyclerViewBinding filterBar;

  @NonNull
  public final FilterOptionsView filterOptions;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TVTextView tvTitle;

  /**
   * The binding component, root and local field count go straight to ViewDataBinding, and the
   * child references are stored as given with no checks here.
   */
  public ActivityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshRecyclerViewBinding filterBar, FilterOptionsView filterOptions,
      RelativeLayout llContent, LinearLayout llLeft, LinearLayout llRight, TVTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterBar = filterBar;
    this.filterOptions = filterOptions;
    this.llContent = llContent;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, this leaves inflation, the null-parent case and attaching
    // to ViewDataBinding.inflateInternal and does not call addView itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_filter, root, attachToRoot,
        component);
  }

  @NonNull
  @Deprecated
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_filter, null, false,
        component);
  }

  public static ActivityFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding for R.layout.activity_filter
    // when given that layout id.
    return (ActivityFilterBinding) ViewDataBinding.bind(component, view, R.layout.activity_filter);
  }
}
