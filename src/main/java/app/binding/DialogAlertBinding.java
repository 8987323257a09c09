/*
 * Binds the alert dialog layout, whose FrameLayout root holds four text views: alert, no, title
 * and yes. inflate builds the tree without letting the inflater attach it, adds it to the parent
 * only when asked, and returns bind on the root. bind looks up the four IDs in that order. It
 * throws a NullPointerException naming the first one it cannot find, so a returned binding always
 * has all four fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TVTextView tvAlert;

  @NonNull
  public final TVTextView tvNo;

  @NonNull
  public final TVTextView tvTitle;

  @NonNull
  public final TVTextView tvYes;

  /**
   * The parameters come in the order alert, no, title, yes, which is the order in which bind
   * resolves them.
   */
  private DialogAlertBinding(@NonNull FrameLayout rootView, @NonNull TVTextView tvAlert,
      @NonNull TVTextView tvNo, @NonNull TVTextView tvTitle, @NonNull TVTextView tvYes) {
    this.rootView = rootView;
    this.tvAlert = tvAlert;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    // The view is attached only after inflation, so it keeps the layout params from parent while
    // bind works on it; parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_alert;
      TVTextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TVTextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TVTextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      return new DialogAlertBinding((FrameLayout) rootView, tvAlert, tvNo, tvTitle, tvYes);
    }
    // Reached only when a lookup broke out; a missing tv_title, for example, leaves id at
    // R.id.tv_title, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
