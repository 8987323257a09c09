/*
 * Binds the lock-screen layout and keeps its image, time row and clock in final fields next to the
 * root. inflate turns the layout into a view tree and passes the root to bind, and callers may
 * also call bind on a view they inflated themselves. bind looks the views up in a fixed order
 * inside a labeled block. The first view not found stops binding, and its resource name goes into
 * a NullPointerException. A root that is not a RelativeLayout fails with a ClassCastException
 * instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view binding for {@code activity_lock_screen.xml}.
 */
public final class ActivityLockScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextClock tpTime;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is ever
   * null.
   */
  private ActivityLockScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull LinearLayout llTime, @NonNull TextClock tpTime) {
    this.rootView = rootView;
    this.image = image;
    this.llTime = llTime;
    this.tpTime = tpTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code activity_lock_screen.xml} into the specified root View.
   *
   * @param attachToParent If {@code true}, will attach inflated View to the root view.
   *      Otherwise, will not attach inflated view to the root View.
   */
  @NonNull
  public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is taken from cn.vellavio.film.tv.R, not from the imported R.
    View root = inflater.inflate(cn.vellavio.film.tv.R.layout.activity_lock_screen, parent, false);
    // The inflater gets the parent so that its layout params apply, but it never attaches the
    // view; attaching happens here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockScreenBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view; if ll_time is absent, the message ends with the full resource name of ll_time.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = cn.vellavio.film.tv.R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = cn.vellavio.film.tv.R.id.tp_time;
      TextClock tpTime = ViewBindings.findChildViewById(rootView, id);
      if (tpTime == null) {
        break missingId;
      }

      return new ActivityLockScreenBinding((RelativeLayout) rootView, image, llTime, tpTime);
    }
    // Runs only after a break; getResourceName gives the package:type/entry form of the ID that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
