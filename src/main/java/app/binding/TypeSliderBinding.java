/*
 * Binds the type slider layout, a LinearLayout root holding one RecyclerView with ID rv_slider.
 * inflate creates the tree, attaches it to the parent only on request, and calls bind. bind
 * exposes the root twice, through getRoot and through layout. It fails with a NullPointerException
 * naming rv_slider when that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TypeSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  /**
   * The view at rv_slider must be a RecyclerView or a subclass, or the typed lookup throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rvSlider;

  private TypeSliderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull RecyclerView rvSlider) {
    this.rootView = rootView;
    this.layout = layout;
    this.rvSlider = rvSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.type_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeSliderBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of another type fails before rv_slider is
    // checked.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_slider;
      RecyclerView rvSlider = ViewBindings.findChildViewById(rootView, id);
      if (rvSlider == null) {
        break missingId;
      }

      return new TypeSliderBinding((LinearLayout) rootView, layout, rvSlider);
    }
    // The only break in the block is for rv_slider, so this message always ends with that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
