/*
 * Wraps the vs_layout_progress layout: a LinearLayout root holding a required ProgressBar and a
 * TVTextView. bind finds history_progress, then tv_history_episode, and only then casts the root,
 * throwing with the resource name of the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class VsLayoutProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar historyProgress;

  @NonNull
  public final TVTextView tvHistoryEpisode;

  private VsLayoutProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar historyProgress, @NonNull TVTextView tvHistoryEpisode) {
    this.rootView = rootView;
    this.historyProgress = historyProgress;
    this.tvHistoryEpisode = tvHistoryEpisode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsLayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsLayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root for bind; addView below attaches
    // it and fails on a null parent.
    View root = inflater.inflate(R.layout.vs_layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsLayoutProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.history_progress;
      ProgressBar historyProgress = ViewBindings.findChildViewById(rootView, id);
      if (historyProgress == null) {
        break missingId;
      }

      // Checked second, so when both children are absent the message names history_progress only.
      id = R.id.tv_history_episode;
      TVTextView tvHistoryEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEpisode == null) {
        break missingId;
      }

      // A root that is not a LinearLayout is caught only here, as ClassCastException, after both
      // children were found.
      return new VsLayoutProgressBinding((LinearLayout) rootView, historyProgress,
          tvHistoryEpisode);
    }
    // getResourceName gives the package:type/entry form, ending in id/tv_history_episode when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
