/*
 * Wraps the vs_layout_publish_time layout, a LinearLayout root exposed both as rootView and as
 * content, with one required TVTextView. bind casts the root first, then looks up tv_time and
 * throws with its full resource name if it is absent.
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

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class VsLayoutPublishTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and as what getRoot returns.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TVTextView tvTime;

  private VsLayoutPublishTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TVTextView tvTime) {
    this.rootView = rootView;
    this.content = content;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsLayoutPublishTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsLayoutPublishTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the LinearLayout, not parent; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.vs_layout_publish_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsLayoutPublishTimeBinding bind(@NonNull View rootView) {
    // Cast before the lookup, so a wrong root type fails with ClassCastException before tv_time is
    // checked.
    LinearLayout content = (LinearLayout) rootView;

    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tv_time;
      TVTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new VsLayoutPublishTimeBinding((LinearLayout) rootView, content, tvTime);
    }
    // Reached only when tv_time is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
