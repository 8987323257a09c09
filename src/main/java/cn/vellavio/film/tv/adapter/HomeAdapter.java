/*
 * Binds the home page's mixed rows: each HomeItemEntity's view type picks a layout registered in
 * addItemType and a branch in convert, which fills video cards, titles, cover tiles, a nested
 * horizontal video strip, category tiles or a nested two-row actor grid. While the host
 * BaseTVRecyclerView reports scrolling, convert and the nested binders skip image loading and most
 * listener setup; the isScroll field carries that flag into the nested adapters. Focus on a video
 * card stores its horizontal cover in AppConfig.searchKeyword and posts it as MessageEvent 301.
 * Clicks go through toClick, which picks FilterActivity, AlbumActivity or a Navigator call from
 * the VideoBean's ids and flags. Nested adapters are built once per inner list and later only
 * receive new data, and onViewRecycled clears loaded covers.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.ActorItemEntity;
import cn.vellavio.film.tv.model.HomeItemEntity;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.ui.FilterActivity;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;
import cn.vellavio.film.tv.ui.actor.ActorFilterActivity;
import cn.vellavio.film.tv.ui.home.AlbumActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import app.binding.VideoGridItemBinding;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;

import com.bumptech.glide.Glide;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeItemEntity, BaseViewHolder> {
    private String TAG = "HomeAdapter";
    private Context context;
    /**
     * Shared card filler, used both for type 6 rows and for the cells of the nested strip built in
     * setScrollHorizontalData.
     */
    private final VideoItemVerticalData videoItemVerticalData;
    /**
     * Copy of the host list's isScrolling flag, refreshed at the start of every convert call; the
     * nested adapters' bind methods read this field, so they see the value from the latest outer
     * bind, not their own list's state.
     */
    private boolean isScroll;

    /**
     * Receives the item view, its focus state and the bound object; handlerFocus passes the row's
     * VideoBean.
     */
    public interface ItemFocusChangeListener<T> {
        void itemFocusChange(View v, boolean hasFocus, T t);
    }

    /**
     * Stays null until registered, in which case handlerFocus skips the callback.
     */
    private ItemFocusChangeListener itemFocusChangeListener;

    /**
     * Registers the listener that handlerFocus notifies; passing null turns the notifications off.
     */
    public void getItemFocusChangeListener(ItemFocusChangeListener itemFocusChangeListener) {
        this.itemFocusChangeListener = itemFocusChangeListener;
    }

    /**
     * Layouts must be registered before any binding; both constructors also build the shared card
     * helper.
     */
    public HomeAdapter(Context context) {
        super();
        this.context = context;
        addItemType();
        videoItemVerticalData = new VideoItemVerticalData(context);
    }

    public HomeAdapter(Context context, List<HomeItemEntity> data) {
        super(data);
        this.context = context;
        addItemType();
        videoItemVerticalData = new VideoItemVerticalData(context);
    }

    /**
     * The adapter position serves as the item id, so an id follows the slot rather than the
     * content in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps each HomeItemEntity view type number to its row layout; convert switches on the same
     * numbers.
     */
    private void addItemType() {
        addItemType(6, R.layout.item_type_grid_video_layout);
        addItemType(1, R.layout.item_title);
        addItemType(2, R.layout.item_type_img_horizontal2_layout);
        addItemType(3, R.layout.item_type_img_horizontal3_layout);
        addItemType(4, R.layout.item_type_img_horizontal4_layout);
        addItemType(5, R.layout.item_scroll_vertical); // 滚动水平图片
        addItemType(7, R.layout.item_home_category_list); // 标签子标签
        addItemType(8, R.layout.item_subbar_layout);
        addItemType(10, R.layout.item_home_actor);
    }

    /**
     * On focus gain, records the horizontal cover as the search keyword and broadcasts it as event
     * 301 on the default EventBus. On focus loss, hides the rating label, and any exception from
     * looking up tv_rating in layouts that lack it is swallowed.
     */
    private void handlerFocus(boolean hasFocus, BaseViewHolder helper, VideoBean entity) {
        if (itemFocusChangeListener != null) {
            itemFocusChangeListener.itemFocusChange(helper.itemView, hasFocus, entity);
        }
        if (hasFocus) {
            AppConfig.searchKeyword = entity.horizontal_cover;
            EventBus.getDefault().post(new MessageEvent<>(301, entity.horizontal_cover));
        }else{
            try {
                helper.getView(R.id.tv_rating).setVisibility(View.GONE);
            }catch (Exception e){
                e.getMessage();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }


    /**
     * Binds one row by view type, then installs focus and click handlers on the whole item view,
     * unless the list is scrolling and the type does not need them.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, HomeItemEntity item) {
        // Only BaseTVRecyclerView exposes isScrolling; with any other host the previous isScroll
        // value stays.
        if (getRecyclerView() instanceof BaseTVRecyclerView) {
            isScroll = ((BaseTVRecyclerView) getRecyclerView()).isScrolling;
        }
        Log.d(TAG, "convert: isScroll   " + isScroll);
        // Types 6, 2–4 and 7 set this so their handlers are wired even when bound mid-scroll;
        // types 1, 5 and 10 get handlers only when the list is idle.
        boolean showListener = false;
        switch (helper.getItemViewType()) {
            case 6:
                setVideoBeanData(item.getVideoBean(), helper);
                showListener = true;
                break;
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case 2:
            case 3:
            case 4:
                // Cover and VIP badge load only when idle. Example: is_free 0 with cover_more
                // false shows the badge, while a "more" tile (cover_more true) hides it even if
                // not free.
                if (!isScroll) {
                    ImageLoader.loadUrlSimple(helper.getView(R.id.iv_bg), item.getVideoBean().horizontal_cover);
                    if (item.getVideoBean().is_free == 0 && !item.getVideoBean().cover_more) {
                        helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_vip).setVisibility(View.GONE);
                    }
                }
                showListener = true;
                break;
            case 5:
                setScrollHorizontalData(item.getScrollHorizontalVideoBean(), helper);
                break;
            case 7:
                helper.setText(R.id.tv_name, item.getCategory().name);
                showListener = true;
                break;
            case 10:
                setActorsData(item.getActorBeans(), helper);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + helper.getItemViewType());
        }
        // Example: a type 1 title bound while scrolling returns here, while a type 6 card carries
        // on to get its listeners.
        if (isScroll && !showListener) {
            return;
        }
        Log.d(TAG, "convert: click listner");

        // Captures the focus listener already on the imgcl child, if the layout has one, so the
        // item-level listener below can forward to it; layouts without imgcl leave this null.
        View.OnFocusChangeListener onFocusChangeListener = null;
        try {
            onFocusChangeListener = helper.getView(R.id.imgcl).getOnFocusChangeListener();

        } catch (Exception e) {
        }
        View.OnFocusChangeListener nFocusChangeListener = onFocusChangeListener;
        // Replaces the item view's focus listener on every bind. It first forwards to the imgcl
        // behaviour, then runs handlerFocus for every type except 7, which is bound from
        // getCategory instead of a VideoBean.
        helper.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            Log.d(TAG, "convert: hasFocus   " + hasFocus);
            if (nFocusChangeListener != null) {
                nFocusChangeListener.onFocusChange(v, hasFocus);
            }
            try {
                if (helper.getItemViewType() != 7) {
                    handlerFocus(hasFocus, helper, item.getVideoBean());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
           });
        Log.d(TAG, "convert: ------------------------" + helper.itemView);
        // Type 7 opens FilterActivity with the current sort order and the category id; every other
        // type hands its VideoBean to toClick.
        helper.itemView.setOnClickListener(v -> {
            if (helper.getItemViewType() != 7) {
                toClick(item.getVideoBean());
            } else {
                if (item.getCategory() == null) return;
                Intent intent = new Intent(context, FilterActivity.class);
                intent.putExtra("type", AppConfig.sortOrder);
                intent.putExtra("id", item.getCategory().id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Wraps each actor in an ActorItemEntity, marking indexes 0 and 5 as section headers and
     * setting the last actor's id to -1 so it binds and clicks as the "more" tile. Example: 8
     * actors give headers at 0 and 5, normal cells at 1–4 and 6, and the more tile at 7. The -1 is
     * written into the ActorBean itself. An empty list yields an empty grid.
     */
    private void setActorsData(List<ActorBean> actorBeans, BaseViewHolder helper) {
        List<ActorItemEntity> actorItemEntities = new ArrayList<>();
        for (int i = 0; i < actorBeans.size(); i++) {
            boolean isHeader = (i == 0 || i == 5);
            if (i == actorBeans.size() - 1) {
                ActorBean actorBean = actorBeans.get(i);
                actorBean.setId(-1);//最后一项是查看更多
            }
            ActorItemEntity actorItemEntity = new ActorItemEntity(isHeader, actorBeans.get(i));//第0和第5项为头部
            actorItemEntities.add(actorItemEntity);
        }
        BaseTVRecyclerView baseTVRecyclerView = helper.getView(R.id.rv_scroll);
        Log.d(TAG, "setActorsData: baseTVRecyc  adapter   " + baseTVRecyclerView.getAdapter());
        // The first bind of this inner list builds its grid, adapter and click handler; later
        // binds of a reused row only swap the data through setNewInstance.
        if (baseTVRecyclerView.getAdapter() == null || !(baseTVRecyclerView.getAdapter() instanceof BaseSectionQuickAdapter)) {
            Log.d(TAG, "setActorsData: initialize  ");
            // Two rows that scroll horizontally, so headers and cells fill columns of two.
            baseTVRecyclerView.setLayoutManager(new TVGridLayoutManager(baseTVRecyclerView, 2, RecyclerView.HORIZONTAL));
            // Headers use item_header_actor and the other entries item_actor_rectangle56.
            BaseSectionQuickAdapter actorAdapter = new BaseSectionQuickAdapter<ActorItemEntity, BaseViewHolder>(R.layout.item_header_actor, R.layout.item_actor_rectangle56, actorItemEntities) {
                @Override
                public void convertHeader(@NonNull BaseViewHolder helper, @NonNull ActorItemEntity item) {
                    // While the outer list scrolls, the header keeps whatever it showed before.
                    if (isScroll) return;
                    ImageLoader.loadSliderUrl(helper.getView(R.id.iv_bg), item.getActorBean().getAvatar());
                    helper.setText(R.id.tv_name, item.getActorBean().getName());
                    helper.setText(R.id.tv_video_count, "" + item.getActorBean().getVideo_count());
                    // baseFocusListener hands back the imgcl view's first listener, so a rebind
                    // wraps that original and not the wrapper installed on the previous bind.
                    View.OnFocusChangeListener focusChangeListener = baseFocusListener(helper.getView(R.id.imgcl));

                    helper.getView(R.id.imgcl).setOnFocusChangeListener((v, hasFocus) -> {
                        Log.d(TAG, "convertHeader: ");
                        if (focusChangeListener != null) {
                            focusChangeListener.onFocusChange(v, hasFocus);
                        }
                        if (hasFocus) {
                            EventBus.getDefault().post(new MessageEvent<>(301, item.getActorBean().getAvatar()));
                        }
                    });
                }

                @Override
                public void convert(@NonNull BaseViewHolder helper, ActorItemEntity item) {
                    if (isScroll) return;
                    // The -1 id set in setActorsData selects the bundled "more" image instead of
                    // an avatar.
                    if (item.getActorBean().getId() == -1) {
                        ImageLoader.loadResourceDrawable(helper.getView(R.id.iv_bg), R.mipmap.bg_actor_more);
                    } else {
                        ImageLoader.loadUrlImage(helper.getView(R.id.iv_bg), item.getActorBean().getAvatar());
                    }
                    View.OnFocusChangeListener focusChangeListener = baseFocusListener(helper.getView(R.id.imgcl));

                    helper.getView(R.id.imgcl).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (focusChangeListener != null) {
                                focusChangeListener.onFocusChange(v, hasFocus);
                            }
                            if (hasFocus) {
                                EventBus.getDefault().post(new MessageEvent<>(301, item.getActorBean().getAvatar()));
                            }
                        }
                    });
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }
            };
            actorAdapter.setHasStableIds(true);
            baseTVRecyclerView.setAdapter(actorAdapter);
            Log.d(TAG, "setActorsData: baseTVRecyc  adapter -------------  " + baseTVRecyclerView.getAdapter());
            // The more tile opens ActorFilterActivity; any other entry opens ActorDetailActivity
            // with that actor's id.
            actorAdapter.setOnItemClickListener((adapter, view, position) -> {
                ActorBean actorBean = ((ActorItemEntity) adapter.getData().get(position)).getActorBean();
                if (actorBean.getId() == -1) {
                    Intent intent = new Intent(context, ActorFilterActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ActorDetailActivity.class);
                    intent.putExtra("id", actorBean.getId());
                    context.startActivity(intent);
                }
            });
        } else {
            ((BaseSectionQuickAdapter) baseTVRecyclerView.getAdapter()).setNewInstance(actorItemEntities);
        }
    }

    /**
     * On the first call for a view, stores its current focus listener, possibly null, in a
     * one-element array under the imgcl tag key, and returns it; later calls return the stored
     * one. The array lets a null original be told apart from "not cached yet", since an absent tag
     * is also null.
     */
    private View.OnFocusChangeListener baseFocusListener(View view) {
        Object tag = view.getTag(R.id.imgcl);
        if (tag instanceof View.OnFocusChangeListener[]) {
            return ((View.OnFocusChangeListener[]) tag)[0];
        }
        View.OnFocusChangeListener listener = view.getOnFocusChangeListener();
        view.setTag(R.id.imgcl, new View.OnFocusChangeListener[]{listener});
        return listener;
    }

    @Override
    public void onViewRecycled(@NonNull @NotNull BaseViewHolder helper) {
        // Only video card and cover types hold a cover to clear.
        if (helper != null && (helper.getItemViewType() == 6 ||
                helper.getItemViewType() == 2
                || helper.getItemViewType() == 3
                || helper.getItemViewType() == 4)) {
            if (helper.getItemViewType() == 6) {
                try {
                    // Hides the view-more stub so a reused type 6 holder does not keep it shown;
                    // layouts without it only log the exception.
                    helper.getView(R.id.vs_view_more).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Dropping the background and cancelling the Glide request keeps the old cover from
            // showing or finishing its load in a reused holder.
            ImageView imageView = helper.getView(R.id.iv_bg);
            if (imageView != null) {
                imageView.setBackground(null);
                Glide.with(App.appContext).clear(imageView);
            }
        }
        super.onViewRecycled(helper);
    }

    //滚动水平图片资源加载
    private void setScrollHorizontalData(List<VideoBean> videoBean, BaseViewHolder helper) {
        // Same build-once, then setNewInstance pattern as setActorsData, here with a linear
        // horizontal layout and VideoGridItemBinding cells.
        TVHorizontalRecyclerView baseTVRecyclerView = helper.getView(R.id.rv_scroll);

        if (baseTVRecyclerView.getAdapter() == null || !(baseTVRecyclerView.getAdapter() instanceof TVBaseQuickAdapter)) {
            Log.d(TAG, "setScrollHorizontalData: adapter  " + baseTVRecyclerView.getAdapter());
            baseTVRecyclerView.setLayoutManager(new TVLinearLayoutManager(baseTVRecyclerView));
            TVBaseQuickAdapter adapter = new TVBaseQuickAdapter<VideoBean, VideoGridItemBinding>(videoBean) {

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public VideoGridItemBinding getBindingView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                    // Sets the parent's layout width to the full screen width before inflating
                    // each cell.
                    ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    viewGroup.setLayoutParams(layoutParams);
                    return VideoGridItemBinding.inflate(layoutInflater, viewGroup, false);
                }

                @Override
                public void bindViewHolder(VideoGridItemBinding binding, VideoBean video, int position, VBBaseViewHolder<VideoGridItemBinding> viewHolder) {
                    // Reads the outer adapter's isScroll, so cells bound during a home list scroll
                    // are left as they were.
                    if (isScroll) return;

                    // The shared helper fills the card, its publish time and a focus listener
                    // keyed on the vertical cover; a click goes through toClick.
                    videoItemVerticalData.setVideoData(video, viewHolder, true);
                    videoItemVerticalData.setPublishTime(video, viewHolder);
                    videoItemVerticalData.setFocusChangeListener(video.cover, viewHolder);
                    binding.getRoot().setOnClickListener(v -> toClick(video));
                }
            };
            adapter.setHasStableIds(true);
            baseTVRecyclerView.setAdapter(adapter);
        } else {
            ((TVBaseQuickAdapter) baseTVRecyclerView.getAdapter()).setNewInstance(videoBean);
        }
    }

    /**
     * The title is set even while scrolling; the other card details only when idle.
     */
    private void setVideoBeanData(VideoBean videoBean, BaseViewHolder helper) {

        helper.setText(R.id.tv_title, videoBean.title);
        if (isScroll) return;
        videoItemVerticalData.setVideoData(videoBean, helper, true);
        videoItemVerticalData.setPublishTime(videoBean, helper);
    }

    /**
     * Order of checks: a positive publish_time (scheduled item) ignores the click. With no
     * video_id, an id of 0 does nothing, cover_more opens FilterActivity, and otherwise
     * Navigator.openVideo(id) runs. With a video_id, cover_more opens AlbumActivity for the
     * collection, and otherwise Navigator.openEpisode(video_id, id) runs. Example: video_id 12, id
     * 40, cover_more false opens episode 40 of video 12.
     */
    private void toClick(@NonNull VideoBean entity) {

        if (entity.publish_time > 0) return;//在预约时间内跳过
        if (entity.video_id == 0) {//1.有无视频id
            if (entity.id == 0) return;//2.有无加载更多id
            if (entity.cover_more) {//更多
                Intent intent = new Intent(context, FilterActivity.class);
                // In free mode the filter gets free=1, the item's video_type and its more_type as
                // sorts; otherwise it gets only the sort order, passed as type.
                if ("free".equals(AppConfig.sortOrder)) {
                    intent.putExtra("free", 1);
                    intent.putExtra("type", entity.video_type);
                    intent.putExtra("sorts", entity.more_type);
                } else
                    intent.putExtra("type", AppConfig.sortOrder);
                context.startActivity(intent);
            } else {
                Navigator.openVideo(entity.id); //混合
            }
        } else {
            if (entity.video_id == 0) return;
            if (entity.cover_more) {//更多-专辑
                Intent intent = new Intent(context, AlbumActivity.class);
                intent.putExtra("title", entity.collection_name);
                intent.putExtra("id", entity.collection_id);
                context.startActivity(intent);
            } else {
                Navigator.openEpisode(entity.video_id, entity.id); //单剧集
            }
        }
    }
}
