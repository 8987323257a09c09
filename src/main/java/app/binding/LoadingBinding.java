/*
 * Binds the loading layout: a LinearLayout root with a progress bar, a name text view and a speed
 * text view. inflate builds the tree without attaching it, adds it to the parent on request, and
 * passes the root to bind. bind casts the root for the layout field, then looks up loading,
 * tv_name_loading and tv_speed in that order. The first lookup that returns null throws a
 * NullPointerException with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TVTextView tvNameLoading;

  @NonNull
  public final TVTextView tvSpeed;

  private LoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ProgressBar loading, @NonNull TVTextView tvNameLoading,
      @NonNull TVTextView tvSpeed) {
    this.rootView = rootView;
    this.layout = layout;
    this.loading = loading;
    this.tvNameLoading = tvNameLoading;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated resource is activity_loading, so changing that layout file changes what bind
    // must find.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // layout and rootView end up as the same object; the cast runs before any lookup, so a wrong
    // root type fails before any ID is checked.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_name_loading;
      TVTextView tvNameLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLoading == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TVTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      return new LoadingBinding((LinearLayout) rootView, layout, loading, tvNameLoading, tvSpeed);
    }
    // id names the lookup that failed; if only tv_speed is absent, the message ends with the
    // resource name of tv_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
