/*
 * Wraps the include_rating layout, a TVLinearLayout holding a single rating text view. bind finds
 * tv_rating under the root and keeps it with the root; if it is missing, bind throws a
 * NullPointerException naming that id. The inflate overloads build the layout without attaching,
 * optionally add it to parent, and then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVLinearLayout;

public final class RatingBinding implements ViewBinding {
  @NonNull
  private final TVLinearLayout root;

  @NonNull
  public final TextView tvRating;

  private RatingBinding(@NonNull TVLinearLayout root, @NonNull TextView tvRating) {
    this.root = root;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public TVLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RatingBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    // There is only one lookup, so a break here always means tv_rating was not found.
    missingId: {
      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a TVLinearLayout.
      return new RatingBinding((TVLinearLayout) rootView, tvRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
