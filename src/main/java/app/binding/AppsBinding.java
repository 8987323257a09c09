/*
 * Binds an apps screen laid out in a LinearLayout with two required children, a BaseTVRecyclerView
 * list and a title text. inflate creates the tree from R.layout.activity_apps and passes the root
 * to bind. bind looks up both ids in order and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTVRecyclerView appsList;

  @NonNull
  public final TVTextView titleText;

  private AppsBinding(@NonNull LinearLayout rootView, @NonNull BaseTVRecyclerView appsList,
      @NonNull TVTextView titleText) {
    this.rootView = rootView;
    this.appsList = appsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent gives layout params only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    // A break leaves id set to the lookup that failed; if hgv_apps is missing, tv_title is never
    // searched and the message names hgv_apps.
    missingId: {
      id = R.id.hgv_apps;
      BaseTVRecyclerView appsList = ViewBindings.findChildViewById(rootView, id);
      if (appsList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new AppsBinding((LinearLayout) rootView, appsList, titleText);
    }
    // Reached only after a break, converting the failing id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
