/*
 * Abstract data-binding base for the update dialog layout. It holds eight child views as final
 * fields: the button row, the version and description text, the yes and no text, and the download
 * and loading indicators. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.update_dialog_lyt and
 * casts the result back to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class UpdateDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final FrameLayout downloadingLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TVTextView descriptionText2;

  @NonNull
  public final TVTextView noText;

  @NonNull
  public final TVTextView versionText;

  @NonNull
  public final TVTextView yesText;

  /**
   * Fields are assigned in parameter order, so a subclass must pass its views in exactly this
   * order; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonLayout, ProgressBar downloadProgress, FrameLayout downloadingLayout,
      ProgressBar loadingBar, TVTextView descriptionText2, TVTextView noText,
      TVTextView versionText, TVTextView yesText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.downloadProgress = downloadProgress;
    this.downloadingLayout = downloadingLayout;
    this.loadingBar = loadingBar;
    this.descriptionText2 = descriptionText2;
    this.noText = noText;
    this.versionText = versionText;
    this.yesText = yesText;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so the caller need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding created for update_dialog_lyt is an UpdateDialogBinding.
    return (UpdateDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.update_dialog_lyt, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return (UpdateDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.update_dialog_lyt, null, false, component);
  }

  public static UpdateDialogBinding bind(@NonNull View view) {
    // Binds a view of this layout that has already been inflated, instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdateDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind takes the component first, then the view and the layout ID.
    return (UpdateDialogBinding)ViewDataBinding.bind(component, view, R.layout.update_dialog_lyt);
  }
}
