/*
 * Wraps the cast-player layout, whose root view is itself the CastPlayerView, so getRoot and
 * castPlayerView return the same object. inflate builds the layout and hands its root to bind,
 * which checks the root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.cast.CastPlayerView;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class contains references to views with IDs in the
 * layout file "R.layout.layout_lebo_playing".
 */
public final class LeboPlayingBinding implements ViewBinding {
  @NonNull
  private final CastPlayerView rootView;

  @NonNull
  public final CastPlayerView castPlayerView;

  private LeboPlayingBinding(@NonNull CastPlayerView rootView,
      @NonNull CastPlayerView castPlayerView) {
    this.rootView = rootView;
    this.castPlayerView = castPlayerView;
  }

  @Override
  @NonNull
  public CastPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeboPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeboPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while attachment
    // is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_lebo_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeboPlayingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the player view, so a root of any other class fails here with
    // ClassCastException.
    CastPlayerView castPlayerView = (CastPlayerView) rootView;

    return new LeboPlayingBinding((CastPlayerView) rootView, castPlayerView);
  }
}
