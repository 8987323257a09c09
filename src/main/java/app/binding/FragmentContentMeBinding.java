/*
 * Holds typed references to the views of the fragment_content_me layout for data binding. The
 * static factories either inflate that layout or attach to a view that was already inflated. Each
 * factory without a component argument fetches DataBindingUtil's default component and hands off
 * to a deprecated overload, which calls into ViewDataBinding with the layout id. The constructor
 * stores every view it receives in a public final field, so the set of views is fixed once the
 * binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVNavigateTabLinearLayout;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Declared abstract, so the objects the factories return are instances of a subclass that the data
 * binding library produces for this layout; this class only fixes the field names and types.
 */
public abstract class FragmentContentMeBinding extends ViewDataBinding {
  @NonNull
  public final TVImageView ivCover;

  @NonNull
  public final TVImageView ivBanner;

  @NonNull
  public final TVImageView ivSetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final TVNavigateTabLinearLayout tabHome;

  @NonNull
  public final TVNavigateTabLinearLayout tabMovie;

  @NonNull
  public final TVNavigateTabLinearLayout tabTv;

  @NonNull
  public final TVNavigateTabLinearLayout tabVariety;

  @NonNull
  public final TVNavigateTabLinearLayout tabAnime;

  @NonNull
  public final TVNavigateTabLinearLayout tabSport;

  @NonNull
  public final TVNavigateTabLinearLayout tabMine;

  @NonNull
  public final TVLinearLayout layoutTop;

  @NonNull
  public final TVLinearLayout layoutBottom;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TVRelativeLayout layoutRelative;

  @NonNull
  public final BaseTVRecyclerView rvFirst;

  @NonNull
  public final BaseTVRecyclerView rvSecond;

  @NonNull
  public final BaseTVRecyclerView rvThird;

  @NonNull
  public final TVTextView tvFirst;

  @NonNull
  public final TVTextView tvSecond;

  @NonNull
  public final TVTextView tvThird;

  @NonNull
  public final TVTextView tvFourth;

  @NonNull
  public final TVImageView ivFooter;

  /**
   * The first three arguments go to ViewDataBinding unchanged, and each view argument is copied
   * into the field of the same name. Order matters because several parameters share a type, such
   * as the seven tab layouts or the three recycler views, so swapping two would still compile and
   * silently bind the wrong views.
   */
  public FragmentContentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TVImageView ivCover, TVImageView ivBanner, TVImageView ivSetting, ImageView ivVip,
      ImageView ivLogo, CircleImageView ivAvatar, ImageView ivBadge,
      TVNavigateTabLinearLayout tabHome, TVNavigateTabLinearLayout tabMovie,
      TVNavigateTabLinearLayout tabTv, TVNavigateTabLinearLayout tabVariety,
      TVNavigateTabLinearLayout tabAnime, TVNavigateTabLinearLayout tabSport,
      TVNavigateTabLinearLayout tabMine, TVLinearLayout layoutTop, TVLinearLayout layoutBottom,
      NestedScrollView scrollContent, TVRelativeLayout layoutRelative,
      BaseTVRecyclerView rvFirst, BaseTVRecyclerView rvSecond, BaseTVRecyclerView rvThird,
      TVTextView tvFirst, TVTextView tvSecond, TVTextView tvThird, TVTextView tvFourth,
      TVImageView ivFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivBanner = ivBanner;
    this.ivSetting = ivSetting;
    this.ivVip = ivVip;
    this.ivLogo = ivLogo;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.tabHome = tabHome;
    this.tabMovie = tabMovie;
    this.tabTv = tabTv;
    this.tabVariety = tabVariety;
    this.tabAnime = tabAnime;
    this.tabSport = tabSport;
    this.tabMine = tabMine;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.scrollContent = scrollContent;
    this.layoutRelative = layoutRelative;
    this.rvFirst = rvFirst;
    this.rvSecond = rvSecond;
    this.rvThird = rvThird;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.ivFooter = ivFooter;
  }

  @NonNull
  public static FragmentContentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, through the overload that takes a component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; whether the new view joins root depends on attachToRoot.
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_content_me, using root for layout params and attaching to
    // it only when attachToRoot is true, then returns the binding for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_content_me, root,
        attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new view gets no parent layout params, and the caller must
    // add getRoot() to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_content_me, null, false,
        component);
  }

  public static FragmentContentMeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_content_me, since the lookup is keyed by
    // that layout id.
    return (FragmentContentMeBinding)bind(component, view, R.layout.fragment_content_me);
  }
}
