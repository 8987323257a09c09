/*
 * Wraps the dialog_tips layout, whose root view is itself the TVTextView that shows the tip, so
 * there are no children to look up.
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

public final class DialogTipsBinding implements ViewBinding {
  @NonNull
  private final TVTextView rootView;

  @NonNull
  public final TVTextView tipsText;

  private DialogTipsBinding(@NonNull TVTextView rootView, @NonNull TVTextView tipsText) {
    this.rootView = rootView;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public TVTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the text view itself; attaching is
    // done by addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tipsText and rootView are the same object; a root that is not a TVTextView fails this cast
    // with ClassCastException.
    TVTextView tipsText = (TVTextView) rootView;

    return new DialogTipsBinding((TVTextView) rootView, tipsText);
  }
}
