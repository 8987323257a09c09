/*
 * Declares the typed view references for the trailer player screen and the static ways to create
 * them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_trailer. Both bind overloads end in ViewDataBinding.bind with the same layout,
 * using DataBindingUtil's default component when none is given. The class is abstract, so the
 * instances returned are of a concrete subclass that the data binding runtime picks for that
 * layout. The fields are final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.player.TrailerPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TrailerActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  /**
   * Holds the binding object of an included layout rather than a view.
   */
  @NonNull
  public final IncludeKeyRemarkBinding includeLeftInfo;

  @NonNull
  public final IncludeKeyRemarkBinding includeRightInfo;

  @NonNull
  public final RatingBinding includeLeftPanel;

  @NonNull
  public final RatingBinding includeRightPanel;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CustomRoundAngleImageView poster;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TVImageView ivPlay;

  @NonNull
  public final TVImageView ivFullscreen;

  @NonNull
  public final TVImageView ivVolume;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TVLinearLayout llControls;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TrailerPlayerView trailerPlayer;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlPlayer;

  @NonNull
  public final TVRelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TVTextView tvTitle;

  @NonNull
  public final TVTextView tvCurrentTime;

  @NonNull
  public final TVTextView tvTotalTime;

  @NonNull
  public final TVTextView tvSpeed;

  @NonNull
  public final TVTextView tvQuality;

  @NonNull
  public final TVTextView tvNext;

  @NonNull
  public final TVTextView tvPrevious;

  @NonNull
  public final TVTextView tvLive;

  @NonNull
  public final ImageView ivLock;

  /**
   * _localFieldCount tells the superclass how many observable fields to track. Arguments are
   * assigned by position, and many share a type: eight TVTextView, three TVImageView, three
   * ImageView, three LinearLayout and both include pairs. A swapped pair therefore still compiles
   * but binds the wrong view.
   */
  public TrailerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, IncludeKeyRemarkBinding includeLeftInfo,
      IncludeKeyRemarkBinding includeRightInfo, RatingBinding includeLeftPanel,
      RatingBinding includeRightPanel, ImageView ivCover, CustomRoundAngleImageView poster,
      ImageView ivBack, TVImageView ivPlay, TVImageView ivFullscreen, TVImageView ivVolume,
      LinearLayout llTop, LinearLayout llBottom, TVLinearLayout llControls,
      LinearLayout llProgress, ProgressBar progressBar, TrailerPlayerView trailerPlayer,
      RelativeLayout rlLoading, RelativeLayout rlPlayer, TVRelativeLayout rlRoot,
      RecyclerView rvEpisodes, AppCompatSeekBar seekBar, TVTextView tvTitle,
      TVTextView tvCurrentTime, TVTextView tvTotalTime, TVTextView tvSpeed, TVTextView tvQuality,
      TVTextView tvNext, TVTextView tvPrevious, TVTextView tvLive, ImageView ivLock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.includeLeftInfo = includeLeftInfo;
    this.includeRightInfo = includeRightInfo;
    this.includeLeftPanel = includeLeftPanel;
    this.includeRightPanel = includeRightPanel;
    this.ivCover = ivCover;
    this.poster = poster;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.ivFullscreen = ivFullscreen;
    this.ivVolume = ivVolume;
    this.llTop = llTop;
    this.llBottom = llBottom;
    this.llControls = llControls;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.trailerPlayer = trailerPlayer;
    this.rlLoading = rlLoading;
    this.rlPlayer = rlPlayer;
    this.rlRoot = rlRoot;
    this.rvEpisodes = rvEpisodes;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.tvSpeed = tvSpeed;
    this.tvQuality = tvQuality;
    this.tvNext = tvNext;
    this.tvPrevious = tvPrevious;
    this.tvLive = tvLive;
    this.ivLock = ivLock;
  }

  @NonNull
  public static TrailerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component set through DataBindingUtil, which is null unless
    // one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TrailerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the same default component, with an optional parent and attachment as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is typed Object and passed straight through.
   */
  @NonNull
  @Deprecated
  public static TrailerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal's result is generic, so the declared return type fixes the expected binding
    // class; root may be null when attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_trailer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TrailerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the root view gets no layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_trailer, null, false, component);
  }

  public static TrailerActivityBinding bind(@NonNull View view) {
    // For a view already inflated from activity_trailer; the default component is used, as in
    // inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrailerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the runtime which binding class to create for the view, and the cast
    // matches the type this class declares.
    return (TrailerActivityBinding)ViewDataBinding.bind(component, view, R.layout.activity_trailer);
  }
}
