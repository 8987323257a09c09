/*
 * Wraps the fragment_main layout: a LinearLayout root holding one TVTextView under tv_test.
 * inflate creates the tree and passes it to bind, which either returns the binding or throws when
 * tv_test is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TVTextView testText;

  private MainFragmentBinding(@NonNull LinearLayout rootView, @NonNull TVTextView testText) {
    this.rootView = rootView;
    this.testText = testText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A true attachToParent requires a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Only one id is checked, so whenever this exception is thrown it names tv_test.
    missingId: {
      id = R.id.tv_test;
      TVTextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      // The cast runs only after tv_test is found. A root that is not a LinearLayout but does
      // contain tv_test therefore fails with ClassCastException, not the missing-view message.
      return new MainFragmentBinding((LinearLayout) rootView, testText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
