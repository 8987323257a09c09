/*
 * Binds the episode include layout: a LinearLayout root holding a part list and a parts-category
 * list, both horizontal TV recycler views. The root is exposed twice, through getRoot and through
 * the layout field, and both are the same object. inflate creates the tree, attaches it only when
 * asked, and calls bind. bind casts the root, then resolves rv_part before rv_parts_category, and
 * throws a NullPointerException with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IncludeEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TVHorizontalRecyclerView partList;

  @NonNull
  public final TVHorizontalRecyclerView partsCategoryList;

  /**
   * layout receives the same object as rootView, so the root can also be reached through that
   * field.
   */
  private IncludeEpisodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TVHorizontalRecyclerView partList,
      @NonNull TVHorizontalRecyclerView partsCategoryList) {
    this.rootView = rootView;
    this.layout = layout;
    this.partList = partList;
    this.partsCategoryList = partsCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEpisodeBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when both lists are present.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      // The field names differ from the IDs: rv_part fills partList and rv_parts_category fills
      // partsCategoryList.
      id = R.id.rv_part;
      TVHorizontalRecyclerView partList = ViewBindings.findChildViewById(rootView, id);
      if (partList == null) {
        break missingId;
      }

      id = R.id.rv_parts_category;
      TVHorizontalRecyclerView partsCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (partsCategoryList == null) {
        break missingId;
      }

      return new IncludeEpisodeBinding((LinearLayout) rootView, layout, partList,
          partsCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
