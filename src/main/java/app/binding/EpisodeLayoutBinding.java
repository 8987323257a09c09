/*
 * Binds vs_layout_episode, a LinearLayout root holding two TVTextView descendants,
 * tv_episode_count and tv_episode_total. inflate creates the view tree and passes it to bind. bind
 * looks both children up by ID. It then either returns a binding that holds them together with the
 * root or throws, naming the first ID it could not find.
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

public final class EpisodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * container is the root LinearLayout itself, exposed publicly under a second name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TVTextView tvEpisodeCount;

  @NonNull
  public final TVTextView tvEpisodeTotal;

  private EpisodeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TVTextView tvEpisodeCount, @NonNull TVTextView tvEpisodeTotal) {
    this.rootView = rootView;
    this.container = container;
    this.tvEpisodeCount = tvEpisodeCount;
    this.tvEpisodeTotal = tvEpisodeTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vs_layout_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being searched for, so breaking out of this block leaves it
    // naming the missing view. For example, if tv_episode_count is found but tv_episode_total is
    // not, the message names tv_episode_total.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_episode_count;
      TVTextView tvEpisodeCount = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeCount == null) {
        break missingId;
      }

      id = R.id.tv_episode_total;
      TVTextView tvEpisodeTotal = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTotal == null) {
        break missingId;
      }

      return new EpisodeLayoutBinding((LinearLayout) rootView, container, tvEpisodeCount, tvEpisodeTotal);
    }
    // Turns the numeric ID into its resource name, so the exception says which view the inflated
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
