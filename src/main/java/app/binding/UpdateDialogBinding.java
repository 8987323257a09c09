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
import e.e0_2;
import e.g0_2;

/**
 * Abstract base holding the views of update_dialog_lyt. Instances come from data-binding
 * inflation, which supplies the concrete subclass for that layout.
 */
public abstract class UpdateDialogBinding extends ViewDataBinding {
  @e0_2
  public final LinearLayout buttonLayout;

  @e0_2
  public final ProgressBar downloadProgress;

  @e0_2
  public final FrameLayout downloadingLayout;

  @e0_2
  public final ProgressBar loadingBar;

  @e0_2
  public final TVTextView descriptionText2;

  @e0_2
  public final TVTextView noText;

  @e0_2
  public final TVTextView versionText;

  @e0_2
  public final TVTextView yesText;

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

  @e0_2
  public static UpdateDialogBinding inflate(@e0_2 LayoutInflater inflater) {
    // The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent(), so callers never
    // pass a binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static UpdateDialogBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static UpdateDialogBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    // The cast relies on the binding registered for update_dialog_lyt being an
    // UpdateDialogBinding. attachToRoot goes to the library unchanged.
    return (UpdateDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.update_dialog_lyt, root, attachToRoot, component);
  }

  @Deprecated
  @e0_2
  public static UpdateDialogBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    // With a null parent and attach false, the root is returned unattached.
    return (UpdateDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.update_dialog_lyt, null, false, component);
  }

  public static UpdateDialogBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdateDialogBinding bind(@e0_2 View view, @g0_2 Object component) {
    // The view must be the root of an already inflated update_dialog_lyt.
    return (UpdateDialogBinding)ViewDataBinding.bind(component, view, R.layout.update_dialog_lyt);
  }
}
