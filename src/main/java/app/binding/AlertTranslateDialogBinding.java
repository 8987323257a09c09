package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;
import d2.c_2;
import e.e0_2;
import e.g0_2;

/**
 * dialog_alert_transtale_func has no views bound by ID, so only the root is kept.
 */
public final class AlertTranslateDialogBinding implements c_2 {
  @e0_2
  private final LinearLayout root;

  private AlertTranslateDialogBinding(@e0_2 LinearLayout root) {
    this.root = root;
  }

  @Override
  @e0_2
  public LinearLayout getRoot() {
    return root;
  }

  @e0_2
  public static AlertTranslateDialogBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static AlertTranslateDialogBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_transtale_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static AlertTranslateDialogBinding bind(@e0_2 View rootView) {
    // With no child lookups, this is the only check made, and it names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new AlertTranslateDialogBinding((LinearLayout) rootView);
  }
}
