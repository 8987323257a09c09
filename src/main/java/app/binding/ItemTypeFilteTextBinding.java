package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vellavio.film.tv.R;

import viewbinding.ViewBinding;

/**
 * The layout is a single TextView, so the root and textView are the same object and no child
 * lookup can fail.
 */
public final class ItemTypeFilteTextBinding implements ViewBinding {
  @annotation.NonNull
  private final TextView rootView;

  @annotation.NonNull
  public final TextView textView;

  private ItemTypeFilteTextBinding(@annotation.NonNull TextView rootView, @annotation.NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @annotation.NonNull
  public TextView getRoot() {
    return rootView;
  }

  @annotation.NonNull
  public static ItemTypeFilteTextBinding inflate(@annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @annotation.NonNull
  public static ItemTypeFilteTextBinding inflate(@annotation.NonNull LayoutInflater inflater,
      @annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_type_filte_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @annotation.NonNull
  public static ItemTypeFilteTextBinding bind(@annotation.NonNull View rootView) {
    // The only failure here is a null argument. A root of another type fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new ItemTypeFilteTextBinding((TextView) rootView, textView);
  }
}
