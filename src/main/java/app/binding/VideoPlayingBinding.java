/*
 * Declares the data-binding class for a video playback screen. It holds typed references to the
 * player view, cover image, side and control panels, volume and progress seek bars, four
 * horizontal lists, a clock, several texts, two dividers and a nested IncludeKeyRemarkBinding. The
 * class is abstract and has no lookup code of its own. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_video_playing, and bind goes through
 * ViewDataBinding.bind, so the data-binding library creates the concrete instance. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.TvSeekBar;

/**
 * Unlike the ViewBinding classes beside it, this extends ViewDataBinding, so the root view is kept
 * by the superclass rather than in a field here.
 */
public abstract class VideoPlayingBinding extends ViewDataBinding {
  @NonNull
  public final IncludeKeyRemarkBinding includedLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TVImageView playerView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TVRelativeLayout controlPanel;

  @NonNull
  public final RelativeLayout progressPanel;

  @NonNull
  public final TVHorizontalRecyclerView commentList;

  @NonNull
  public final TVHorizontalRecyclerView recommendList;

  @NonNull
  public final TVHorizontalRecyclerView episodeList;

  @NonNull
  public final TVHorizontalRecyclerView sourceList;

  @NonNull
  public final TvSeekBar volumeSeekBar;

  @NonNull
  public final TvSeekBar progressSeekBar;

  @NonNull
  public final TextClock clock;

  @NonNull
  public final TVTextView titleText;

  @NonNull
  public final TVTextView timeText;

  @NonNull
  public final TVTextView speedText;

  @NonNull
  public final TVTextView resolutionText;

  @NonNull
  public final TVTextView sourceText;

  @NonNull
  public final TVTextView nextText;

  @NonNull
  public final TVTextView lockText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Public so that a subclass can call it; the first three arguments go unchanged to
   * ViewDataBinding, and the rest are stored in the final fields.
   */
  public VideoPlayingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeKeyRemarkBinding includedLayout, ImageView coverImage, TVImageView playerView,
      LinearLayout leftPanel, LinearLayout rightPanel, TVRelativeLayout controlPanel,
      RelativeLayout progressPanel, TVHorizontalRecyclerView commentList,
      TVHorizontalRecyclerView recommendList, TVHorizontalRecyclerView episodeList,
      TVHorizontalRecyclerView sourceList, TvSeekBar volumeSeekBar, TvSeekBar progressSeekBar,
      TextClock clock, TVTextView titleText, TVTextView timeText, TVTextView speedText,
      TVTextView resolutionText, TVTextView sourceText, TVTextView nextText,
      TVTextView lockText, View topDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    // includedLayout is a nested binding, so views of the included layout are reached through it,
    // not through fields of this class.
    this.includedLayout = includedLayout;
    this.coverImage = coverImage;
    this.playerView = playerView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.controlPanel = controlPanel;
    this.progressPanel = progressPanel;
    this.commentList = commentList;
    this.recommendList = recommendList;
    this.episodeList = episodeList;
    this.sourceList = sourceList;
    this.volumeSeekBar = volumeSeekBar;
    this.progressSeekBar = progressSeekBar;
    this.clock = clock;
    this.titleText = titleText;
    this.timeText = timeText;
    this.speedText = speedText;
    this.resolutionText = resolutionText;
    this.sourceText = sourceText;
    this.nextText = nextText;
    this.lockText = lockText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public static VideoPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach, and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding inflateInternal builds, and its generic result is
    // returned as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_playing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VideoPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent and no attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_playing, null, false, component);
  }

  public static VideoPlayingBinding bind(@NonNull View view) {
    // Uses the default component when the caller supplies none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPlayingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding for the layout id; the view must come from
    // activity_video_playing for this cast to hold.
    return (VideoPlayingBinding)ViewDataBinding.bind(component, view, R.layout.activity_video_playing);
  }
}
