/*
 * Builds the VIP home page for a TV screen: a 12-column grid whose first row is an inflated header
 * (two VIP purchase tiles and a horizontal sub-bar strip), followed by title and video rows built
 * from a server response. initView must run before loadData, because it stores the activity,
 * registers with EventBus and creates the adapter and header that the two network callbacks later
 * fill. loadSubBars fills the header strip and seeds currentCover; loadHomeData flattens each
 * collection into HomeItemEntity rows, and each row's item type picks its width through
 * spanForType. Focus, scroll-to-top and visibility changes post EventBus messages carrying either
 * the current cover URL (code 3011) or a fixed drawable (code 3012).
 */
package home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.HomeVipBinding;
import app.binding.ItemTypeImgHorizontal4Binding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.HomeAdapter;
import cn.vellavio.film.tv.base.LazyLoadFragment;
import cn.vellavio.film.tv.bean.Bar;
import cn.vellavio.film.tv.bean.HomeBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.HomeItemEntity;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.ui.home.AlbumActivity;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import cn.vellavio.film.tv.widget.ItemSubView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;

public class VipHomeFragment extends LazyLoadFragment<HomeVipBinding> {

    /**
     * Static, so every instance shares the last cover chosen: the first bar's big_cover after
     * loading, then whichever bar gained focus.
     */
    public static String currentCover = "";
    private MainActivity mainActivity;
    /**
     * Set true when a grid item gains focus and false when a header tile or sub-bar item does, or
     * a cover is posted.
     */
    private boolean headerFocused;
    private View headerView;
    private ItemSubView vipAfterView;
    private ItemSubView vipBeforeView;
    /**
     * The span lookup reads this field on each call, so it always sees the list assigned by the
     * latest loadHomeData.
     */
    private List<HomeItemEntity> homeItems = new ArrayList<>();
    private HomeAdapter homeAdapter;

    private void setupRecyclerView() {
        // Twelve spans lets widths 6, 4, 3 and 2 lay out two, three, four and six tiles per row.
        GridLayoutManager gridLayoutManager = new TVGridLayoutManager(binding.contentRecycler, 12);
        binding.contentRecycler.setLayoutManager(gridLayoutManager);
        binding.contentRecycler.setDyOffset(5);
        homeAdapter = new HomeAdapter(getContext(), homeItems);
        homeAdapter.setHasStableIds(true);
        // The header takes adapter position 0, so every data row sits one position after its index
        // in homeItems.
        homeAdapter.addHeaderView(createHeaderView());
        if (headerView != null
                && headerView.getParent() != null) {
            // Turning off clipping on the header's container lets its children draw past their
            // bounds; making the container unfocusable passes D-pad focus to its children.
            if (headerView.getParent() instanceof LinearLayout) {
                ((ViewGroup) headerView.getParent()).setClipChildren(false);
                ((ViewGroup) headerView.getParent()).setClipToPadding(false);
                ((ViewGroup) headerView.getParent()).setFocusable(false);
                ((ViewGroup) headerView.getParent()).setFocusableInTouchMode(false);
            }
        }
        binding.contentRecycler.setAdapter(homeAdapter);
        binding.contentRecycler.setTabView(mainActivity.getContentView());
        // Grid item focus marks headerFocused true; see onItemFocusChange.
        homeAdapter.getItemFocusChangeListener((HomeAdapter.ItemFocusChangeListener<cn.vellavio.film.tv.bean.VideoBean>) this::onItemFocusChange);
        binding.contentRecycler.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onNoMoreData() {

            }

            @Override
            public void onScrolledToTop() {
                // Reaching the top re-posts the stored cover and asks the activity to show the
                // title, matching the state shown while the header is in view.
                postCoverChange(currentCover);
                if (activityCallback != null) {
                    activityCallback.onAction("showTitle", false);
                }
            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: position 3 maps to homeItems.get(2); a title there (type 1) spans all
                // 12 columns, and a type 3 video spans 4.
                if (homeItems == null) {
                    return 12;
                }
                // An empty list means only the header exists, so full width is returned.
                if (homeItems != null && homeItems.size() > 0) {
                    // position 0 is the header view
                    if (position > 0) {
                        final int itemType = homeItems.get(position - 1).getItemType();
                        return spanForType(itemType);
                    } else {
                        return 12;
                    }
                } else {
                    return 12;
                }
            }
        });
    }


    /**
     * Both VIP tiles open the same purchase screen; only their visibility differs.
     */
    private void onVipAfterClick(View view) {
        startActivity(new Intent(mainActivity, PurchaseVipActivity.class));
    }

    private void onVipAfterFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            headerFocused = false;
            // Posts the fixed VIP background drawable, not currentCover, whatever the user's
            // status.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent<>(3012, R.mipmap.vip_bg_home));
        }
    }

    private void onVipBeforeClick(View view) {
        startActivity(new Intent(mainActivity, PurchaseVipActivity.class));
    }

    private void onVipBeforeFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            headerFocused = false;
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent<>(3012, R.mipmap.vip_bg_home));
        }
    }

    /**
     * Up on key release shows the title and down on key press hides it; returning false in every
     * case leaves the key unconsumed, so normal focus movement still runs.
     */
    private boolean onHeaderKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (activityCallback != null) {
                activityCallback.onAction("showTitle", false);
            }
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (activityCallback != null) {
                activityCallback.onAction("hideTitle", false);
            }
        }
        return false;
    }

    private void onItemFocusChange(View view, boolean hasFocus, VideoBean videoBean) {
        if (hasFocus) {
            headerFocused = true;
        }
    }

    public static VipHomeFragment newInstance() {
        // Arguments are an empty bundle; nothing reads them here.
        VipHomeFragment fragment = new VipHomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadHomeData() {
        // A fresh list is assigned before the request, so rows from an earlier load are not
        // appended twice; the adapter keeps showing its old list until setNewInstance runs.
        homeItems = new ArrayList<>();
        RetrofitHelper.getInstance().getSecured("/api/v4/itv/vip/home", new RequestCallback() {
            @Override
            public void onSuccess(String jsonData) {
                Log.d(tag, "album  onSuccess: jsonData  " + jsonData);
                try {
                    // If "collections" is not a JSON array, the cast throws; the outer catch logs
                    // it and showEmpty still runs below.
                    String collections = ((JSONArray) JsonUtils.parseJsonValue(jsonData, "collections")).toString();
                    List<HomeBean.DataDTO.CollectionsDTO> collectionsDTOS = JsonUtils.parseJsonList(collections, HomeBean.DataDTO.CollectionsDTO.class);
                    // Both loaded flags are set once parsing succeeds, before any rows are built.
                    hasLoadedOnceAlbum = true;
                    hasLoadedOnce = true;
                    for (HomeBean.DataDTO.CollectionsDTO collectionsDTO : collectionsDTOS) {
                        addCollectionItems(collectionsDTO);
                        try {
                            // collection_id is stamped after the rows are added, but the rows hold
                            // these same VideoBean objects, so they carry the id too; a null video
                            // list throws and is caught here without stopping the other
                            // collections.
                            for (VideoBean video : collectionsDTO.getVideos()) {
                                video.collection_id = collectionsDTO.getId();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showEmpty();
                    // Hands the rebuilt list to the adapter, then forces a full rebind.
                    homeAdapter.setNewInstance(homeItems);
                    homeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showEmpty();
            }

            @Override
            public void onMessage(String data) {
                showError(data);
                Log.d(tag, "onNotFound: data  " + data);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the loading state rather than an error state.
                showLoading();
                Log.d(tag, "onError: e  " + e.getMessage());
            }
        });
    }

    private void loadSubBars() {
        RetrofitHelper.getInstance().getSecured("/api/v3/itv/sub-bar/vip", new RequestCallback() {
            @Override
            public void onSuccess(String jsonData) {
                // The bars sit under data.bars in the response, unlike the home data's top-level
                // collections lookup.
                String jsonList = ((JSONObject) JsonUtils.parseJsonValue(jsonData, "data")).optJSONArray("bars").toString();
                List<Bar> dataList = JsonUtils.parseJsonList(jsonList, Bar.class);
                Log.d(tag, "onSuccess: bars   " + dataList.size());
                if (dataList.size() > 0) {
                    // The first bar's large cover becomes the default cover, posted now and again
                    // whenever the page becomes visible or scrolls to top.
                    currentCover = dataList.get(0).big_cover;
                    postCoverChange(currentCover);
                }
                // Runs even with an empty list, giving the strip an empty adapter.
                setupSubTab(dataList);
            }

            @Override
            public void onMessage(String data) {
                System.out.println("onNotFound   " + data);
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("jsn onError  " + e);
            }
        });
    }

    private void scrollToTop() {
        if (binding != null) {
            try {
                // Any exception while scrolling is swallowed.
                binding.contentRecycler.smoothScrollToPosition(0);
            } catch (Exception e) {

            }

        }
    }

    // Turns the video at offset into a "more" tile and returns how many videos to show.
    private int limitCollectionVideos(List<VideoBean> videos, int offset) {
        // Example with offset 8: 12 videos gives 11 > 8, so size becomes 9, video 8 becomes the
        // "more" tile and takes the covers of videos 8 to 11 (12 >= 12); with 10 videos it still
        // returns 9 but sets no images; with 9 it returns 9 and marks nothing.
        int size = videos.size();
        if (size - 1 > offset) {
            size = offset + 1;
            // Edits the shared VideoBean in place, so the mark persists in the source list.
            videos.get(offset).cover_more = true;
            videos.get(offset).title = getString(R.string.more);
            if (videos.size() >= offset + 4) {
                List<String> images = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    images.add(videos.get(offset + i).cover);
                }
                videos.get(offset).images = images;
            }
        }
        return size;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupSubTab(List<Bar> subtabData) {
        Log.d(tag, "setSubTab: subtabData   " + subtabData.size());
        // The strip lives inside the header, so nothing is built before createHeaderView has run.
        if (headerView != null) {
            BaseTVRecyclerView subBarRecycler = headerView.findViewById(R.id.rv_subbar);
            subBarRecycler.setLayoutManager(new TVLinearLayoutManager(subBarRecycler));
            TVBaseQuickAdapter subBarAdapter = new TVBaseQuickAdapter<Bar, ItemTypeImgHorizontal4Binding>(subtabData) {
                @Override
                public ItemTypeImgHorizontal4Binding getBindingView(LayoutInflater inflater, ViewGroup parent) {
                    return ItemTypeImgHorizontal4Binding.inflate(inflater, parent, false);
                }

                @Override
                public void bindViewHolder(ItemTypeImgHorizontal4Binding binding, Bar data, int position, VBBaseViewHolder<ItemTypeImgHorizontal4Binding> holder) {
                    ImageLoader.loadUrlSimple(binding.ivBg, data.cover);
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A "collection" target opens the album screen with the id; any other
                            // target type opens a video by id.
                            if ("collection".equals(data.target_type)) {
                                Intent intent = new Intent(mainActivity, AlbumActivity.class);
                                intent.putExtra("id", data.target_id);
                                startActivity(intent);
                            } else {
                                Navigator.openVideo(data.target_id);
                            }
                        }
                    });
                    // Keeps whatever focus listener the adapter already set, so the chained call
                    // below still runs it before this page's own handling.
                    View.OnFocusChangeListener ofc = binding.getRoot().getOnFocusChangeListener();
                    binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> notifyFocusChange(ofc, data, v, hasFocus));
                }

                private void notifyFocusChange(View.OnFocusChangeListener ofc, Bar data, View v, boolean hasFocus) {
                    if (ofc != null) {
                        ofc.onFocusChange(v, hasFocus);
                    }
                    // A focused bar posts its cover with code 3011 directly, without the token and
                    // VIP check that postCoverChange applies.
                    if (hasFocus) {
                        currentCover = data.big_cover;
                        headerFocused = false;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent<>(3011, currentCover));
                    }
                }
            };
            subBarRecycler.setAdapter(subBarAdapter);
            subBarAdapter.setNewInstance(subtabData);
            subBarAdapter.notifyDataSetChanged();
        }
    }

    private void addCollectionItems(HomeBean.DataDTO.CollectionsDTO collection) {
        // cover_show_type picks the row layout; an unmatched type adds nothing for the collection,
        // not even its title.
        switch (collection.getCover_show_type()) {
            case 51: {
                addTitleItem(collection.getTitle());
                if (collection.getVideos().size() <= 3) {
                    // Three or fewer videos fill a single row of type 3 tiles (span 4 each).
                    addVideoItems(3, collection.getVideos());
                } else {
                    // Example: 12 videos give realSize 9, so three type 3 tiles, then six type 6
                    // tiles (span 2) for indices 3 to 8, the last being the "more" tile.
                    int realSize = limitCollectionVideos(collection.getVideos(), 8);
                    addVideoItems(3, collection.getVideos().subList(0, 3));
                    addVideoItems(6, collection.getVideos().subList(3, realSize));
                }
                break;
            }
            case 52: {
                addTitleItem(collection.getTitle());
                if (collection.getVideos().size() <= 4) {
                    addVideoItems(4, collection.getVideos());
                } else {
                    // Example: 15 videos give realSize 10, so four type 4 tiles (span 3), then six
                    // type 6 tiles for indices 4 to 9, index 9 being "more".
                    int realSize = limitCollectionVideos(collection.getVideos(), 9);
                    addVideoItems(4, collection.getVideos().subList(0, 4));
                    addVideoItems(6, collection.getVideos().subList(4, realSize));
                }
                break;
            }
            case 53: {
                addTitleItem(collection.getTitle());
                if (collection.getVideos().size() <= 6) {
                    addVideoItems(6, collection.getVideos());
                } else {
                    int realSize = limitCollectionVideos(collection.getVideos(), 5);
                    addVideoItems(6, collection.getVideos().subList(0, 6));
                    addVideoItems(6, collection.getVideos().subList(6, realSize));
                }
                break;
            }
            case 54: {
                addTitleItem(collection.getTitle());

                // Type 2 spans 6, giving two tiles per row with no limit on count.
                addVideoItems(2, collection.getVideos());
                break;
            }
            case 55:
            case 57: {
                addTitleItem(collection.getTitle());

                addVideoItems(3, collection.getVideos());
                break;
            }
            case 56: {
                addTitleItem(collection.getTitle());

                addVideoItems(4, collection.getVideos());
                break;
            }
            case 58: {
                addTitleItem(collection.getTitle());
                // The whole video list goes into one entity of type 5 (span 2) rather than one
                // entity per video.
                HomeItemEntity homeItemEntity = new HomeItemEntity(5, collection.getVideos());
                homeItems.add(homeItemEntity);
                break;
            }
            case 59: {
                addTitleItem(collection.getTitle());
                addVideoItems(6, collection.getVideos());
                break;
            }
        }
    }

    private void addTitleItem(String s) {
        // Type 1 falls to spanForType's default, so titles always take the full row.
        HomeItemEntity titleItem = new HomeItemEntity(1, s);
        homeItems.add(titleItem);
    }

    private int spanForType(int type) {
        // Each width divides 12 evenly: 6, 4, 3 and 2 give 2, 3, 4 and 6 tiles per row; any other
        // type, titles included, takes all 12.
        int span = 12;
        switch (type) {
            case 2:
                span = 6;
                break;
            case 3:
                span = 4;
                break;
            case 4:
                span = 3;
                break;
            case 5:
            case 6:
            case 7:
                span = 2;
                break;
            default:
                span = 12;
        }
        return span;
    }

    private void addVideoItems(int type, List<VideoBean> videos) {
        // Adds one row per video, in list order, all with the same type and therefore the same
        // width.
        for (VideoBean video : videos) {
            HomeItemEntity homeItemEntity = new HomeItemEntity(type, video);
            homeItems.add(homeItemEntity);
        }
    }

    private View createHeaderView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // adapter attaches the header itself.
        View view = inflater
                .inflate(R.layout.header_home_vip,
                        (ViewGroup) binding.contentRecycler.getParent(),
                        false);
        // Stored before the lookups below, since setupRecyclerView and setupSubTab read headerView
        // later.
        headerView = view;
        if (view != null) {
            vipAfterView = view.findViewById(R.id.sub_vip_after_vip);
            vipBeforeView = view.findViewById(R.id.sub_vip_before_vip);
            vipAfterView.setBg(AppConfig.getPlayVipImageUrl());
            vipBeforeView.setBg(AppConfig.getPlayVipImageUrl());
            // The "after" tile needs both a token and VIP status; otherwise the "before" tile
            // shows.
            showVipLayout(hasToken() && mainActivity.isVip());
            vipBeforeView.setmTabView(mainActivity.getContentView());
            vipAfterView.setmTabView(mainActivity.getContentView());
            vipAfterView.setOnClickListener(this::onVipAfterClick);
            vipAfterView.setOnFocusChangeListener(this::onVipAfterFocus);
            vipBeforeView.setOnClickListener(this::onVipBeforeClick);
            vipBeforeView.setOnFocusChangeListener(this::onVipBeforeFocus);
            // The key listener sits on ll_header_vip, so the title toggling in onHeaderKey fires
            // only while that view holds focus.
            View ll_header_vip = this.headerView.findViewById(R.id.ll_header_vip);
            ll_header_vip.setOnKeyListener(this::onHeaderKey);
        }
        return headerView;
    }

    private void showVipLayout(boolean hasVip) {
        // Skips when the header was never inflated, for example if an event arrives before
        // initView.
        if (vipBeforeView == null || vipAfterView == null) {
            return;
        }
        // Exactly one of the two tiles is visible at a time.
        if (hasVip) {
            vipAfterView.setVisibility(View.VISIBLE);
            vipBeforeView.setVisibility(View.GONE);
        } else {
            vipBeforeView.setVisibility(View.VISIBLE);
            vipAfterView.setVisibility(View.GONE);
        }
    }

    private int getScrollOffset() {
        int position = binding.contentRecycler.getFirstVisiblePosition();
        View itemView = binding.contentRecycler.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            // Example: position 2, item height 300 and top -50 give 2 * 300 + 50 = 650, which
            // assumes every row has the same height.
            return position * itemView.getHeight() - itemView.getTop();
        }
        return 0;
    }

    @Override
    public HomeVipBinding createBinding() {
        return HomeVipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before postCoverChange, which checks this flag.
        VipHomeFragment.this.isVisibleToUser = isVisibleToUser;
        System.out.println("----------------------------------------------setUserVisibleHint    isVisibleToUser   " + isVisibleToUser + "   vip  ");
        // Runs on both show and hide, so the page reopens at the top.
        scrollToTop();
        if (isVisibleToUser) {
            postCoverChange(currentCover);
        }
    }

    public void postCoverChange(String cover) {
        // Does nothing while hidden or before initView has set mainActivity.
        if (isVisibleToUser && mainActivity != null) {
            headerFocused = false;
            // Users who have a token and VIP status get the stored cover URL; everyone else gets
            // the fixed VIP background.
            if (hasToken() && mainActivity.isVip()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent<>(3011, cover));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent<>(3012, R.mipmap.vip_bg_home));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching a destroyed fragment.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView() {
        // Must come before setupRecyclerView, which reads the activity's content view.
        mainActivity = (MainActivity) getActivity();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        setupRecyclerView();
    }

    @Override
    public void loadData() {
        // Both requests start at once, and their callbacks may finish in either order; each one
        // touches separate views.
        loadSubBars();
        loadHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 1110:
                showVipLayout(true);
                break;
            case 1091:
                // Re-reads VIP status alone, without the token check that createHeaderView
                // applies.
                showVipLayout(mainActivity.isVip());
                break;
            case 10905:
                showVipLayout(false);
                break;
        }
    }

}
