/*
 * Binds the page_title layout, whose root is itself a TVTextView with no children to look up. The
 * root and the textView field are the same object, so bind only checks for null and casts, and it
 * never reports a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class PageTitleBinding implements ViewBinding {
  /**
   * Also passed as textView, so both fields refer to the same TVTextView.
   */
  @NonNull
  private final TVTextView rootView;

  @NonNull
  public final TVTextView textView;

  private PageTitleBinding(@NonNull TVTextView rootView, @NonNull TVTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TVTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView attaches the root afterward and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.page_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTitleBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null rootView is the only case reported by name here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TVTextView; the same object is then
    // stored as both root and textView.
    TVTextView textView = (TVTextView) rootView;

    return new PageTitleBinding((TVTextView) rootView, textView);
  }
}
