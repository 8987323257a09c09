/*
 * Wraps the activity_channel_detail layout so callers reach its channel menu and player view
 * through typed fields instead of repeated lookups. Both inflate overloads end in bind, which
 * finds each required child by id, throws a NullPointerException naming the first one absent, and
 * otherwise builds an immutable holder around the FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.ChannelDetailMenuLayout;
import cn.vellavio.film.tv.widget.player.aliyun.ChannelPlayerView;

public final class ActivityChannelDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ChannelDetailMenuLayout channelLayout;

  @NonNull
  public final ChannelPlayerView playerView;

  private ActivityChannelDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ChannelDetailMenuLayout channelLayout, @NonNull ChannelPlayerView playerView) {
    this.root = rootView;
    this.channelLayout = channelLayout;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params that suit it, and the
    // inflater does not attach it; attaching is left to addView below. Passing attachToParent as
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_channel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelDetailBinding bind(@NonNull View rootView) {
    // On a failed lookup, id names the missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that was
    // not found and the code after the block reports exactly that one.
    missingId: {
      id = R.id.channel_layout;
      ChannelDetailMenuLayout channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      ChannelPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a FrameLayout; any other root type fails with
      // ClassCastException instead of the missing-view message.
      return new ActivityChannelDetailBinding((FrameLayout) rootView, channelLayout, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
