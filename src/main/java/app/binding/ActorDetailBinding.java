/*
 * Holds typed references to the views of the actor detail screen, so callers need no id lookups of
 * their own. inflate creates the layout and passes its root to bind; bind can also be called on a
 * root built elsewhere. bind finds each required child in a fixed order and builds the header's
 * nested binding along the way. It returns an instance only once every lookup has succeeded, so
 * every final field points into the one tree returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActorDetailBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout only after all lookups succeed, so a root of another type
   * fails with ClassCastException and not the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view. It is the binding made by passing the view found under headerView to
   * ActorDetailHeaderBinding.bind, before any later id is looked up.
   */
  @NonNull
  public final ActorDetailHeaderBinding header;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final BaseTVRecyclerView relatedActorList;

  @NonNull
  public final BaseTVRecyclerView relatedVideoList;

  @NonNull
  public final TVTextView aboutActorText;

  @NonNull
  public final TVTextView contentText;

  private ActorDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActorDetailHeaderBinding header, @NonNull NestedScrollView nestedScrollView,
      @NonNull BaseTVRecyclerView relatedActorList,
      @NonNull BaseTVRecyclerView relatedVideoList, @NonNull TVTextView aboutActorText,
      @NonNull TVTextView contentText) {
    this.rootView = rootView;
    this.header = header;
    this.nestedScrollView = nestedScrollView;
    this.relatedActorList = relatedActorList;
    this.relatedVideoList = relatedVideoList;
    this.aboutActorText = aboutActorText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type while leaving the view detached. Adding it by hand afterwards means bind
    // always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_actor_detail, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Ids are checked top to bottom, so when several are absent only the first is reported. With
    // both rv_related_actor and tv_content missing, the message names rv_related_actor.
    missingId: {
      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ActorDetailHeaderBinding header = ActorDetailHeaderBinding.bind(headerView);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_related_actor;
      BaseTVRecyclerView relatedActorList = ViewBindings.findChildViewById(rootView, id);
      if (relatedActorList == null) {
        break missingId;
      }

      id = R.id.rv_related_videos;
      BaseTVRecyclerView relatedVideoList = ViewBindings.findChildViewById(rootView, id);
      if (relatedVideoList == null) {
        break missingId;
      }

      id = R.id.tv_about_actor;
      TVTextView aboutActorText = ViewBindings.findChildViewById(rootView, id);
      if (aboutActorText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TVTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new ActorDetailBinding((LinearLayout) rootView, header, nestedScrollView,
          relatedActorList, relatedVideoList, aboutActorText, contentText);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into a package:type/entry name, ending for example in id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
