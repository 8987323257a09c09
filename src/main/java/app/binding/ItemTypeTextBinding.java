/*
 * Wraps the item_type_text layout, whose root is the single TVTextView, so bind only null-checks
 * and casts it.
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

public final class ItemTypeTextBinding implements ViewBinding {
  @NonNull
  private final TVTextView rootView;

  @NonNull
  public final TVTextView text;

  private ItemTypeTextBinding(@NonNull TVTextView rootView, @NonNull TVTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TVTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the text view itself; addView throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_type_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeTextBinding bind(@NonNull View rootView) {
    // No child lookup comes before this, so the null check is explicit and reports rootView as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and rootView are one object; a root of another class fails with ClassCastException.
    TVTextView text = (TVTextView) rootView;

    return new ItemTypeTextBinding((TVTextView) rootView, text);
  }
}
