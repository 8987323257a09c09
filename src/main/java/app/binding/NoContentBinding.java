/*
 * Binds the no_content layout, a LinearLayout root with one required text view used for its
 * message. The inflate overloads create the view and call bind, which looks up that text view and
 * throws a NullPointerException naming its id when it is absent.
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

public final class NoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TVTextView noContent;

  private NoContentBinding(@NonNull LinearLayout rootView, @NonNull TVTextView noContent) {
    this.root = rootView;
    this.noContent = noContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; when attachToParent is true, addView attaches the root
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoContentBinding bind(@NonNull View rootView) {
    // On a failed lookup, id names the missing view.
    int id;
    missingId: {
      // The single required child; a failed lookup leaves id at R.id.tv_noContent so the thrown
      // message names it.
      id = R.id.tv_noContent;
      TVTextView noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new NoContentBinding((LinearLayout) rootView, noContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
