/*
 * Binds the item_search_item layout, a LinearLayout root holding a recycler view and two text
 * views. The root is also exposed as container, so getRoot and container return the same object.
 * The inflate overloads create the view and call bind, which finds the three children in order and
 * throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;

public final class ItemSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as the root, taken by casting rather than by a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BaseTVRecyclerView recyclerView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private ItemSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull BaseTVRecyclerView recyclerView,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.root = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and addView attaches the root afterward; that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchItemBinding bind(@NonNull View rootView) {
    // On a failed lookup, id names the missing view.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and can never be reported missing.
      // The cast runs before id is set and throws ClassCastException for a root that is not a
      // LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // From here on, each id is set before its search so a break leaves the failing id behind.
      id = R.id.recyclerView;
      BaseTVRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // This id comes from cn.vellavio.film.tv.R. The lookup fails unless the inflated layout has a
      // child carrying that exact id.
      id = cn.vellavio.film.tv.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Both root and container get the same rootView, once through this cast and once through the
      // earlier one.
      return new ItemSearchItemBinding((LinearLayout) rootView, container, recyclerView, text1,
          text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
