/*
 * Binds the related-film item layout, whose RelativeLayout root holds one BaseTVRecyclerView with
 * ID rv_related_film. inflate inflates without attaching, adds the view to the parent when asked,
 * and passes the root to bind. bind exposes the root through both getRoot and the layout field. It
 * throws a NullPointerException naming rv_related_film when that view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemGptFilmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final BaseTVRecyclerView rvRelatedFilm;

  private ItemGptFilmBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull BaseTVRecyclerView rvRelatedFilm) {
    this.rootView = rootView;
    this.layout = layout;
    this.rvRelatedFilm = rvRelatedFilm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGptFilmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGptFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gpt_film, parent, false);
    // attachToParent true requires a non-null parent, since the view is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGptFilmBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of another type fails with ClassCastException
    // before the missing-ID check.
    RelativeLayout layout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_related_film;
      BaseTVRecyclerView rvRelatedFilm = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedFilm == null) {
        break missingId;
      }

      return new ItemGptFilmBinding((RelativeLayout) rootView, layout, rvRelatedFilm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
