/*
 * Binds the hot-list fragment, whose LinearLayout root includes a refresh-recycler layout under
 * the id content. bind finds that included view and hands it to RefreshRecyclerViewBinding.bind,
 * so this binding holds a nested binding instead of a single view.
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

public final class HotlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshRecyclerViewBinding content;

  private HotlistBinding(@NonNull LinearLayout rootView,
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
  public static HotlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(cn.vellavio.film.tv.R.layout.fragment_hotlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotlistBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id set.
    int id;
    missingId: {
      id = R.id.content;
      // The included layout is fetched as a plain View, because only its id is checked here and
      // its own children are checked by the nested bind.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws its own exception for a missing inner
      // view, so that error comes from RefreshRecyclerViewBinding, not from the block below.
      RefreshRecyclerViewBinding binding_content = RefreshRecyclerViewBinding.bind(content);

      return new HotlistBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
