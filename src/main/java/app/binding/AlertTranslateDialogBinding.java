/*
 * Wraps the root LinearLayout of R.layout.dialog_alert_transtale_func as a ViewBinding that
 * exposes only that root; inflate builds the view and hands it to bind, which checks, casts and
 * wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AlertTranslateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private AlertTranslateDialogBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlertTranslateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertTranslateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because with attachToRoot true inflate would return the parent
    // rather than this layout's root; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_alert_transtale_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertTranslateDialogBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new AlertTranslateDialogBinding((LinearLayout) rootView);
  }
}
