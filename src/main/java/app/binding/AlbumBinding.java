/*
 * Binds an album screen whose LinearLayout root holds one required child, content, which is itself
 * wrapped as a RefreshRecyclerViewBinding. inflate builds the tree from R.layout.activity_album,
 * and bind checks that the child exists before nesting its binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshRecyclerViewBinding content;

  private AlbumBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshRecyclerViewBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView afterwards, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(cn.vellavio.film.tv.R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its id is reported by name.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The found child becomes the root of the nested binding, so its inner views are reached
      // through content rather than through fields of this class.
      RefreshRecyclerViewBinding binding_content = RefreshRecyclerViewBinding.bind(content);

      // The root must be a LinearLayout, or this cast throws.
      return new AlbumBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
