/*
 * Gathers every view the video detail screen uses into one object of final fields: player, poster,
 * tab rows, horizontal lists and text labels. inflate builds activity_video_detail and hands its
 * root to bind. bind walks thirty ids in a fixed order and builds nested bindings for the rating
 * and loading-progress includes as it reaches them. The first absent id ends the walk and becomes
 * the message of a NullPointerException, so a partly filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVNavigateTabLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.TopBarLayout;
import cn.vellavio.film.tv.widget.player.aliyun.AliyunVodPlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoDetailBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, once for this field and once for container, only after
   * all thirty lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under aliyunRenderView. It is the first id checked, so a layout without it is
   * reported before any other missing view.
   */
  @NonNull
  public final AliyunVodPlayerView playerView;

  /**
   * Not a view. It is the binding returned by RatingBinding.bind for the view under
   * include_rating.
   */
  @NonNull
  public final RatingBinding rating;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView guide;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView partIcon;

  @NonNull
  public final CustomRoundAngleImageView poster;

  @NonNull
  public final TVLinearLayout contentLayout;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final LinearLayout detailTopLayout;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * The three tabs come from ll_like, ll_part and ll_vip. likeIcon and partIcon are separate views
   * under iv_like and iv_part.
   */
  @NonNull
  public final TVNavigateTabLinearLayout likeTab;

  @NonNull
  public final TVNavigateTabLinearLayout partTab;

  @NonNull
  public final LinearLayout partsLayout;

  @NonNull
  public final TVNavigateTabLinearLayout vipTab;

  /**
   * Not a view. It holds the binding IncludeProgressBinding.bind makes from the view under
   * loading_vip.
   */
  @NonNull
  public final IncludeProgressBinding loadingVip;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * This is the same object as getRoot(). It is obtained by casting rootView, because the child
   * lookup never matches the root itself.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TVHorizontalRecyclerView partList;

  @NonNull
  public final TVHorizontalRecyclerView partCategoryList;

  /**
   * The related-videos list is a TVLoadMoreRV, unlike partList, partCategoryList and
   * relatedActorList, which are TVHorizontalRecyclerViews.
   */
  @NonNull
  public final TVLoadMoreRV relatedList;

  /**
   * rv_related_actor, tv_content and nestedScrollView are also looked up by the actor detail
   * binding. Each bind searches only under its own root, so the same id resolves to a different
   * view on each screen.
   */
  @NonNull
  public final TVHorizontalRecyclerView relatedActorList;

  @NonNull
  public final TopBarLayout topBar;

  @NonNull
  public final TVTextView categoryText;

  @NonNull
  public final TVTextView contentText;

  @NonNull
  public final TVTextView favoriteText;

  @NonNull
  public final TVTextView nameText;

  @NonNull
  public final TVTextView partText;

  @NonNull
  public final TVTextView relatedActorText;

  @NonNull
  public final TVTextView relatedFilmText;

  @NonNull
  public final TVTextView vipMoneyText;

  /**
   * Arguments are positional, and many share a type: eight TVTextViews, four ImageViews, four
   * LinearLayouts, three tabs and three horizontal lists. Swapping two of the same type in the
   * call from bind still compiles but wires the wrong views.
   */
  private VideoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AliyunVodPlayerView playerView, @NonNull RatingBinding rating,
      @NonNull ImageView background, @NonNull ImageView guide, @NonNull ImageView likeIcon,
      @NonNull ImageView partIcon, @NonNull CustomRoundAngleImageView poster,
      @NonNull TVLinearLayout contentLayout, @NonNull LinearLayout detailLayout,
      @NonNull LinearLayout detailTopLayout, @NonNull LinearLayout infoLayout,
      @NonNull TVNavigateTabLinearLayout likeTab, @NonNull TVNavigateTabLinearLayout partTab,
      @NonNull LinearLayout partsLayout, @NonNull TVNavigateTabLinearLayout vipTab,
      @NonNull IncludeProgressBinding loadingVip, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout container, @NonNull TVHorizontalRecyclerView partList,
      @NonNull TVHorizontalRecyclerView partCategoryList,
      @NonNull TVLoadMoreRV relatedList,
      @NonNull TVHorizontalRecyclerView relatedActorList, @NonNull TopBarLayout topBar,
      @NonNull TVTextView categoryText, @NonNull TVTextView contentText,
      @NonNull TVTextView favoriteText, @NonNull TVTextView nameText,
      @NonNull TVTextView partText, @NonNull TVTextView relatedActorText,
      @NonNull TVTextView relatedFilmText, @NonNull TVTextView vipMoneyText) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.rating = rating;
    this.background = background;
    this.guide = guide;
    this.likeIcon = likeIcon;
    this.partIcon = partIcon;
    this.poster = poster;
    this.contentLayout = contentLayout;
    this.detailLayout = detailLayout;
    this.detailTopLayout = detailTopLayout;
    this.infoLayout = infoLayout;
    this.likeTab = likeTab;
    this.partTab = partTab;
    this.partsLayout = partsLayout;
    this.vipTab = vipTab;
    this.loadingVip = loadingVip;
    this.nestedScrollView = nestedScrollView;
    this.container = container;
    this.partList = partList;
    this.partCategoryList = partCategoryList;
    this.relatedList = relatedList;
    this.relatedActorList = relatedActorList;
    this.topBar = topBar;
    this.categoryText = categoryText;
    this.contentText = contentText;
    this.favoriteText = favoriteText;
    this.nameText = nameText;
    this.partText = partText;
    this.relatedActorText = relatedActorText;
    this.relatedFilmText = relatedFilmText;
    this.vipMoneyText = vipMoneyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes get no params from a container, so
    // whoever adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the layout root and not the parent, and bind
    // gets the view it expects.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The order of the checks below decides which id is reported. If iv_guide (fourth) and tv_name
    // (twenty-sixth) are both missing, the message names iv_guide.
    missingId: {
      id = R.id.aliyunRenderView;
      AliyunVodPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.include_rating;
      // Typed as a plain View because only RatingBinding.bind uses it. That nested bind runs
      // immediately, before iv_bg is looked up.
      View includeRating = ViewBindings.findChildViewById(rootView, id);
      if (includeRating == null) {
        break missingId;
      }
      RatingBinding rating = RatingBinding.bind(includeRating);

      id = R.id.iv_bg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.iv_part;
      ImageView partIcon = ViewBindings.findChildViewById(rootView, id);
      if (partIcon == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      CustomRoundAngleImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.ll_content;
      TVLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.ll_detail_top;
      LinearLayout detailTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTopLayout == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ll_like;
      TVNavigateTabLinearLayout likeTab = ViewBindings.findChildViewById(rootView, id);
      if (likeTab == null) {
        break missingId;
      }

      id = R.id.ll_part;
      TVNavigateTabLinearLayout partTab = ViewBindings.findChildViewById(rootView, id);
      if (partTab == null) {
        break missingId;
      }

      id = R.id.ll_parts;
      LinearLayout partsLayout = ViewBindings.findChildViewById(rootView, id);
      if (partsLayout == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      TVNavigateTabLinearLayout vipTab = ViewBindings.findChildViewById(rootView, id);
      if (vipTab == null) {
        break missingId;
      }

      id = R.id.loading_vip;
      // The local loadingVip keeps the raw view and loadingVipBinding the wrapper. The wrapper is
      // what goes into the loadingVip field.
      View loadingVip = ViewBindings.findChildViewById(rootView, id);
      if (loadingVip == null) {
        break missingId;
      }
      IncludeProgressBinding loadingVipBinding = IncludeProgressBinding.bind(loadingVip);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException. That happens
      // only after the first sixteen ids were found; a missing id later in the list is never
      // reached.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rv_part;
      TVHorizontalRecyclerView partList = ViewBindings.findChildViewById(rootView, id);
      if (partList == null) {
        break missingId;
      }

      id = R.id.rv_parts_category;
      TVHorizontalRecyclerView partCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (partCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_related;
      // Only this lookup expects TVLoadMoreRV. If the view under rv_related has another type, the
      // assignment fails with ClassCastException instead of a missing-view report.
      TVLoadMoreRV relatedList = ViewBindings.findChildViewById(rootView, id);
      if (relatedList == null) {
        break missingId;
      }

      id = R.id.rv_related_actor;
      TVHorizontalRecyclerView relatedActorList = ViewBindings.findChildViewById(rootView, id);
      if (relatedActorList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TVTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TVTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TVTextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TVTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TVTextView partText = ViewBindings.findChildViewById(rootView, id);
      if (partText == null) {
        break missingId;
      }

      id = R.id.tv_related_actor;
      TVTextView relatedActorText = ViewBindings.findChildViewById(rootView, id);
      if (relatedActorText == null) {
        break missingId;
      }

      id = R.id.tv_related_film;
      TVTextView relatedFilmText = ViewBindings.findChildViewById(rootView, id);
      if (relatedFilmText == null) {
        break missingId;
      }

      id = R.id.tv_vip_money;
      TVTextView vipMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (vipMoneyText == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameters exactly. loadingVipBinding fills
      // the loadingVip field, and rootView and container end up as the same object.
      return new VideoDetailBinding((RelativeLayout) rootView, playerView, rating, background,
          guide, likeIcon, partIcon, poster, contentLayout, detailLayout, detailTopLayout,
          infoLayout, likeTab, partTab, partsLayout, vipTab, loadingVipBinding, nestedScrollView,
          container, partList, partCategoryList, relatedList, relatedActorList, topBar, categoryText,
          contentText, favoriteText, nameText, partText, relatedActorText, relatedFilmText,
          vipMoneyText);
    }
    // Reached only by a break, with id holding the last lookup attempted. getResourceName turns it
    // into a package:type/entry string, for example one ending in id/tv_vip_money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
