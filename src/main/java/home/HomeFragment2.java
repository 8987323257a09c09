/*
 * Builds a TV-style home page for one content type ("tv", "movie", "variety" or "best") as a
 * 12-column grid with a header of slider and shortcut tiles. loadData fires independent requests:
 * the home JSON goes through setHomeData, which clears and rebuilds itemEntities section by
 * section; sub-bar, history and likes responses only refresh header tiles through updateSubItem.
 * On the "best" tab, recommendations and actors may arrive before or after the home JSON, so they
 * are cached in fields and newestCount tells whether the grid is already laid out. Load-more pages
 * append to both itemEntities and filterVideos, and scrolling back to the top trims them again.
 * After each change to itemEntities, homeAdapter is notified, with adapter positions shifted by
 * one header row.
 */
package home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.gc.tvlibrary.rv.gravitysnaphelper.GravitySnapRecyclerView;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.HomeAdapter;
import cn.vellavio.film.tv.adapter.HomeSliderAdapter;
import cn.vellavio.film.tv.base.LazyLoadFragment;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.Bar;
import cn.vellavio.film.tv.bean.CategoriesBean;
import cn.vellavio.film.tv.bean.HomeBean;
import cn.vellavio.film.tv.bean.HomeSlider;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.bean.WatchHistoryBean;
import cn.vellavio.film.tv.model.HomeItemEntity;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.ui.home.AlbumActivity;
import cn.vellavio.film.tv.ui.me.HistoryActivity;
import cn.vellavio.film.tv.ui.movie.HotListActivity;
import cn.vellavio.film.tv.ui.trailer.TrailerActivity;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import cn.vellavio.film.tv.widget.ItemSubView;

import app.binding.FragmentHomeBinding;

import common.AppConfig;
import common.Navigator;

import app.net.RequestCallback;
import app.net.RetrofitHelper;

import app.util.JsonUtils;
import app.util.ToastUtils;
import app.util.UrlCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * loadData's requests use homeAdapter, headerView and mainActivity, which initView sets up, so
 * initView has to run before loadData.
 */
public class HomeFragment2 extends LazyLoadFragment<FragmentHomeBinding> {

    /**
     * Cast from getActivity() in initView; it is used without null checks in the request
     * callbacks, header inflation and click handlers.
     */
    private MainActivity mainActivity;

    /**
     * Read from the "type" argument; it selects every endpoint. loadData does nothing while it is
     * null, and the endpoint switches return early for any other value.
     */
    private String typeArg;
    /**
     * Grid items below the header, one entity per tile or row, mutated in place. Adapter position
     * = list index + getHeaderLayoutCount(), because the header occupies position 0.
     */
    private List<HomeItemEntity> itemEntities = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private HomeSliderAdapter sliderAdapter;

    /**
     * Inflated once by createHeaderView; holds the slider and the sub tiles. findSubItem returns
     * null while it is unset.
     */
    private View headerView;

    /**
     * Trims the load-more results once the list is back at the top, so paging restarts from the
     * first filter page. Worked example: 31 entities plus a first page of 30 videos (title + 18
     * tiles appended) gives size 50 and filterVideos 30; 50 - 30 + 10 = 30, so indices 49 down to
     * 31 (19 entities) are removed, leaving the original 31.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // computeScrollOffset returns 0 when the first view cannot be found, which is also
                // treated as being at the top.
                if (computeScrollOffset() <= 0 && filterVideos.size() > 0) {
                    // back at the top: drop the items that were appended by load-more
                    int currentFirstPosition = itemEntities.size() - filterVideos.size() + 10;
                    // Iterates from the end so earlier indices stay valid while removing; each
                    // removal is reported at its adapter position, shifted by the header.
                    for (int i = itemEntities.size() - 1; i > currentFirstPosition; i--) {
                        itemEntities.remove(i);
                        homeAdapter.notifyItemRemoved(i + homeAdapter.getHeaderLayoutCount());
                    }
                    // Re-enables load-more on the refresh layout, which may have been marked as
                    // having no more data.
                    binding.contentBinding.refreshLayout.setNoMoreData(false);
                    // Emptying filterVideos ends the trim, so the other callback, which checks the
                    // same condition, does nothing afterwards, and the next load-more page count
                    // starts again from zero.
                    filterVideos.clear();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Same trim as the idle handler but on every scroll step, announced with one full
            // notifyDataSetChanged instead of per-item removals; whichever runs first clears
            // filterVideos.
            if (computeScrollOffset() <= 0 && filterVideos.size() > 0) {
                int currentFirstPosition = itemEntities.size() - filterVideos.size() + 10;
                for (int i = itemEntities.size() - 1; i > currentFirstPosition; i--) {
                    itemEntities.remove(i);
                }
                binding.contentBinding.refreshLayout.setNoMoreData(false);
                filterVideos.clear();
                homeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The type is stored under "type" in the arguments bundle, where initView reads it back.
     */
    public static HomeFragment2 newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The no-argument Handler is bound to the creating thread's looper. It carries the delayed
     * scroll-to-top and slider-focus runnables; removeCallbacksAndMessages(null) cancels all of
     * them.
     */
    private Handler handler7 = new Handler();
    /**
     * Every video received by load-more, including the first 12 of page 1 that are not shown; its
     * size drives the next page number and the trim offset.
     */
    private List<VideoBean> filterVideos = new ArrayList<>();
    /**
     * Number of newest tiles shown on the best tab (at most 12). Zero means setHomeData has not
     * laid out the best grid yet, so late recommendation or actor responses are only cached.
     */
    private int newestCount = 0;
    /**
     * newestCount plus the size of the recommendation block, title included; only logged.
     */
    private int recommendCount;
    /**
     * Cached recommendation and actor results, so setHomeData can lay them out when they arrived
     * before the home JSON.
     */
    private List<VideoBean> recommendList = new ArrayList<>();
    private List<ActorBean> actorList = new ArrayList<>();
    /**
     * Last value posted with event 301. Empty means nothing has been posted yet, so setHomeData
     * posts the first slider image.
     */
    private String pendingSubTabType = "";

    /**
     * Every visibility change cancels pending runnables and schedules a scroll to the top after
     * 200 ms; becoming visible re-posts this tab's last sub-tab value so subscribers switch to it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        handler7.removeCallbacksAndMessages(null);
        scheduleScrollToTop();
        if (isVisibleToUser) {
            Log.d(tag, "setUserVisibleHint: isVisibleToUser    " + isVisibleToUser);
            postSubTabEvent(pendingSubTabType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Remembers the value first so setUserVisibleHint can post it again later, then broadcasts it
     * as MessageEvent code 301 on the default EventBus.
     */
    public void postSubTabEvent(String type) {
        pendingSubTabType = type;
        EventBus.getDefault().post(new MessageEvent<>(301, type));
    }

    /**
     * Balances the registration made in initView; the isRegistered check skips unregistering when
     * it never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Order matters: mainActivity must be set before setupRecyclerView, which dereferences it for
     * the header inflation and setTabView, and typeArg before isBestTab is asked.
     */
    @Override
    public void initView() {
        mainActivity = (MainActivity) getActivity();

        if (getArguments() != null) {
            typeArg = getArguments().getString("type");
        }

        setupRecyclerView();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only on the tvbox channel's best tab does mainActivity call back into onHomeReady.
        if (AppConfig.isTvboxChannel() && mainActivity != null && isBestTab()) {
            mainActivity.setHomeListener(this::onHomeReady);
        }
        System.out.println(getClass().getSimpleName() + "   createdTime    " + typeArg + "    init---------- " + (createdTime - System.currentTimeMillis()));
    }

    /**
     * The requests run independently and may complete in any order; the best-only ones write into
     * recommendList, actorList and header tiles, and setHomeData picks up whatever has already
     * arrived.
     */
    @Override
    public void loadData() {
        // Clears previously loaded pages so load-more paging starts again from the beginning after
        // a reload.
        filterVideos.clear();
        if (typeArg == null){
            return;
        }
        requestHomeData();
        if (isBestTab()) {
            requestRecommendPersonalized();
            requestActors();
            requestLikesCount();
            requestWatchHistory();
        }
        requestSubBars();

        System.out.println("init----createdTime------ loadData end  type   " + typeArg + (createdTime - System.currentTimeMillis()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public FragmentHomeBinding createBinding() {
        return FragmentHomeBinding.inflate(getLayoutInflater());
    }

    /**
     * Delivered on the main thread, so header tiles can be updated directly. Codes 1091, 5117 and
     * 10905 refresh both favorites and history; 1101 refreshes history only; only the best tab
     * reacts, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case 1091:
            case 5117:
            case 10905:
                if (typeArg.equals("best")) {
                    requestLikesCount();
                    requestWatchHistory();
                }
                break;
            case 1101:
                if (typeArg.equals("best")) {
                    requestWatchHistory();
                }
                break;
        }
    }

    // grid span (out of 12) for each home item type
    private int mapSpanByType(int type) {
        // Spans out of 12: type 2 → 6 (two per row), 3 → 4 (three per row), 4 → 3 (four per row),
        // 6 and 7 → 2 (six per row); titles (type 1) and every other type take a full row.
        switch (type) {
            case 2:
                return 6;
            case 3:
                return 4;
            case 4:
                return 3;
            case 6:
            case 7:
                return 2;
            default:
                return 12;
        }
    }

    /**
     * The endpoint is chosen by typeArg; any other type returns without a request. Both the
     * onSuccess callback and the trailing lambda lead to setHomeData.
     */
    private void requestHomeData() {
        String path = "/api/v4/itv/best/home";
        switch (typeArg) {
            case "tv":
                path = "/api/v4/itv/tv/home";
                break;
            case "movie":
                path = "/api/v4/itv/movie/home";
                break;
            case "variety":
                path = "/api/v4/itv/variety/home";
                break;
            case "best":
                path = "/api/v4/itv/best/home";
                break;
            default:
                return;
        }

        UrlCache.loadUrlData(path, new RequestCallback() {
            @Override
            public void onMessage(String s) {
                // Shows the message as an error and clears hasLoadedOnce, which the success paths
                // set.
                binding.contentBinding.container.showError(s);
                hasLoadedOnce = false;
                Log.d(tag, "onNotFound: data  " + s);
            }

            @Override
            public void onError(Throwable throwable) {
                binding.contentBinding.container.showError(getString(R.string.load_err));
                hasLoadedOnce = false;
                Log.d(tag, "onError: e  " + throwable.getMessage());

            }

            @Override
            public void onSuccess(String success) {
                Log.d(tag, "onSuccess: jsondata  " + success);
                // Flags are set and the container switched to its loaded state before setHomeData
                // rebuilds the grid.
                showEmpty();
                hasLoadedOnceAlbum = true;
                hasLoadedOnce = true;

                binding.contentBinding.container.showLoaded();
                setHomeData(success);
            }
        }, callback -> {
            // The lambda receives an Object array whose first element must be the home JSON
            // string; onHomeLoaded casts it.
            onHomeLoaded(callback);
        });

    }

    /**
     * Fills the favorites tile (code 202). Without a login, no request is made and the tile shows
     * the no-login text instead.
     */
    private void requestLikesCount() {
        if (!mainActivity.checkLoginOrRedirect(false)) {
            updateSubItem(mainActivity.getResources().getString(R.string.no_login), "", "", 202);
            // Rebinds adapter position 0, the header row, so the changed tile is redrawn.
            homeAdapter.notifyItemRangeChanged(0, 1);
            return;
        }
        RetrofitHelper.getInstance().getPublic("/api/v3/user/likes/count", new RequestCallback() {
            @Override
            public void onMessage(String s) {

            }

            @Override
            public void onError(Throwable throwable) {
                // The exception message goes through the same parser; if no data object is found
                // the tile shows the no-favorites text, and parse exceptions are caught inside
                // updateFavoriteItem.
                updateFavoriteItem(throwable.getMessage());
            }

            @Override
            public void onSuccess(String success) {
                updateFavoriteItem(success);
                homeAdapter.notifyItemRangeChanged(0, 1);
            }
        });
    }

    /**
     * Expects data.count, data.name and data.cover. A count of 0 gives an empty subtitle,
     * otherwise the count is formatted into movie_tv_cnt; any missing key throws and leaves the
     * tile unchanged.
     */
    private void updateFavoriteItem(String success) {
        try {

            JSONObject subObject = (JSONObject) JsonUtils.parseJsonValue(success, "data");
            if (subObject != null) {
                String subTitle = String.format(getString(R.string.movie_tv_cnt), subObject.getInt("count"));
                if (subObject.getInt("count") == 0) {
                    subTitle = "";
                }
                updateSubItem(subObject.getString("name"), subTitle, subObject.getString("cover"), 202);
            } else {
                updateSubItem(mainActivity.getResources().getString(R.string.no_favorite), "", "", 202);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fetches the next page of 30 filtered videos. The "best" tab has no video_type, so no
     * video_type parameter is added.
     */
    private void requestFilterMore() {
        String videoType = "";
        switch (typeArg) {
            case "tv":
                videoType = "tv";
                break;
            case "movie":
                videoType = "movie";
                break;
            case "variety":
                videoType = "variety";
                break;
        }
        // The page number is derived by Navigator.nextPage from how many videos are already in
        // filterVideos and the page size 30.
        int page = Navigator.nextPage(filterVideos, 30);
        String url = "/api/v4/search/filter?limit=30&page=" + page;
        if (!"".equals(videoType)) {
            url = url + "&video_type=" + videoType;
        }
        String finalUrl = url;
        RetrofitHelper.getInstance().getSecured(finalUrl, new RequestCallback() {
            @Override
            public void onMessage(String s) {
                // Both failure paths only stop the load-more spinner, so the next scroll to the
                // bottom can try again.
                binding.contentBinding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String success) {
                Log.d(tag, "reqMore  onSuccess: jsonData   " + success);
                JSONArray data = (JSONArray) JsonUtils.parseJsonValue(success, "data");
                Log.d(tag, "setFilterData: loadMoreAllLoaded   " + "还有没有获取数据    " + success);

                List<VideoBean> moreHistoryBeans = JsonUtils.parseJsonList(data.toString(), VideoBean.class);
                // On page 1 a "more film" title is inserted and only videos from index 12 on
                // become tiles; e.g. 30 results give 18 tiles. With 12 or fewer results, only the
                // title is added.
                if (page == 1 && moreHistoryBeans.size() > 0) {
                    addTitleItem(getString(R.string.more_film));
                    homeAdapter.notifyItemInserted(itemEntities.size() - 1 + homeAdapter.getHeaderLayoutCount());
                    if (moreHistoryBeans.size() > 12) {
                        addMoreVideoItems(6, moreHistoryBeans.subList(12, moreHistoryBeans.size()));
                    }
                } else {
                    addMoreVideoItems(6, moreHistoryBeans);
                }
                // All received videos are recorded, including the skipped ones, so the page count
                // and the trim offset in scrollListener stay consistent.
                filterVideos.addAll(moreHistoryBeans);
                // Finishing the load-more state, including whether more data exists, is left to
                // mainActivity.checkLoadMoreEnd with the raw array and page size 30.
                mainActivity.checkLoadMoreEnd(binding.contentBinding.refreshLayout, data.toString(), 30, moreHistoryBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                binding.contentBinding.refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Fills the history tile (code 201): without a token it shows the no-login text right away;
     * otherwise the latest entry is fetched.
     */
    private void requestWatchHistory() {
        Log.d(tag, "reqHistory: islogin  " + hasToken());
        if (!hasToken()) {
            updateSubItem(mainActivity.getResources().getString(R.string.no_login), "", "", 201);
            homeAdapter.notifyItemRangeChanged(0, 1);
        } else {
            requestUserHistory();
        }
    }

    /**
     * DPAD_DOWN on key-down hides the title; DPAD_UP shows it on both key-down and key-up.
     * Returning false leaves the key to the slider's normal handling.
     */
    private boolean onSliderKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (activityCallback != null) {
                activityCallback.onAction("hideTitle", false);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (activityCallback != null) {
                activityCallback.onAction("showTitle", false);
            }
        }
        Log.d(tag, "onKey: event  " + keyEvent);
        return false;
    }

    /**
     * Requests only the single most recent history entry (limit=1, page=1).
     */
    private void requestUserHistory() {
        Log.d(tag, "reqUserHistory: ");

        RetrofitHelper.getInstance().getPublic("/api/v4/user/history?limit=1&page=1", new RequestCallback() {
            @Override
            public void onMessage(String s) {
                Log.d(tag, "onNotFound: data  " + s);

            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(tag, "onError: e  " + throwable.getMessage());
                // Any error is shown as the no-login text on the history tile.
                updateSubItem(mainActivity.getResources().getString(R.string.no_login), "", "", 201);
                homeAdapter.notifyItemRangeChanged(0, 1);
            }

            @Override
            public void onSuccess(String success) {
                Log.d(tag, "user/history   onSuccess: jsonData  " + success);
                JSONArray data = (JSONArray) JsonUtils.parseJsonValue(success, "data");
                List<WatchHistoryBean> watchHistoryBean = JsonUtils.parseJsonList(data.toString(), WatchHistoryBean.class);
                Log.d(tag, "user/history onSuccess: " + watchHistoryBean);
                if (watchHistoryBean != null && watchHistoryBean.size() > 0) {
                    WatchHistoryBean watchHistoryBean1 = watchHistoryBean.get(0);
                    // The tile shows the entry's title, its part_num formatted into the part_
                    // string, and its horizontal cover; an empty list blanks the tile.
                    updateSubItem(watchHistoryBean1.title, String.format(getString(R.string.part_), watchHistoryBean1.part_num), watchHistoryBean1.horizontal_cover, 201);
                    Log.d(tag, "onSuccess: watchHistoryBean.title  " + watchHistoryBean1.title);
                } else {
                    updateSubItem("", "", "", 201);
                }
                homeAdapter.notifyItemRangeChanged(0, 1);
            }
        });
    }

    /**
     * Requests up to 12 personalized videos for the best tab. The cache is cleared first so a
     * reload does not accumulate old results.
     */
    private void requestRecommendPersonalized() {
        recommendList.clear();
        RetrofitHelper.getInstance().getSecured("/api/v4/recommend/personalized?limit=12", new RequestCallback() {
            @Override
            public void onMessage(String s) {

            }

            @Override
            public void onSuccess(String success) {
                try {
                    JSONArray data = (JSONArray) JsonUtils.parseJsonValue(success, "data");

                    // This local list shadows the field; the next line writes to the field through
                    // HomeFragment2.this.
                    List<VideoBean> recommendList = JsonUtils.parseJsonList(data.toString(), VideoBean.class);
                    Log.d(tag, "reqRecommendPersonalized onSuccess: newsSize  " + newestCount);
                    HomeFragment2.this.recommendList.addAll(recommendList);
                    // If the grid is already laid out, the block goes right after the newest
                    // tiles: index 0 holds the newest title and 1..newestCount the tiles. E.g.
                    // newestCount 12 puts the title at 13 and the videos at 14..25. Otherwise
                    // setHomeData adds it from the cache.
                    if (newestCount != 0) {
                        // insert the recommendation block right after the newest videos
                        itemEntities.add(newestCount + 1, new HomeItemEntity(1, getString(R.string.recommend_personalized)));
                        for (int i = 0; i < recommendList.size(); i++) {
                            itemEntities.add(newestCount + 2 + i, new HomeItemEntity(6, recommendList.get(i)));
                        }
                        recommendCount += recommendList.size() + 1;

                        homeAdapter.notifyDataSetChanged();
                    }
                    Log.d(tag, "onSuccess: recommendList  " + recommendList);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Requests the 10 hottest actors for the best tab; the result is cached in actorList.
     */
    private void requestActors() {
        Log.d(tag, "reqActors: ");
        actorList.clear();
        RetrofitHelper.getInstance().getSecured("/api/v4/video/actor/filter?limit=10&page=1&sort=hot", new RequestCallback() {
            @Override
            public void onMessage(String s) {

            }

            @Override
            public void onSuccess(String success) {

                JSONArray data = (JSONArray) JsonUtils.parseJsonValue(success, "data");
                List<ActorBean> actorBeans = JsonUtils.parseJsonList(data.toString(), ActorBean.class);
                Log.d(tag, "reqActor  onSuccess: newsSize  " + newestCount + "   actorBean   " + actorBeans.size());
                actorList.addAll(actorBeans);

                // If the grid is already laid out, the actor title and row are appended at the
                // end, after collections and coming soon, rather than after the recommendations as
                // setHomeData places them.
                if (newestCount != 0) {
                    Log.d(tag, "onSuccess: actorBeans    " + actorBeans.size());
                    Log.d(tag, "onSuccess: recommendSize   " + recommendCount + "    itemEntities     " + itemEntities.size());

                    itemEntities.add(new HomeItemEntity(1, getString(R.string.hot_actors)));
                    itemEntities.add(new HomeItemEntity(actorBeans, 10));
                    homeAdapter.setNewInstance(itemEntities);
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }


    /**
     * Chooses the sub-bar endpoint by typeArg; any other type returns without a request.
     */
    private void requestSubBars() {
        String url = "/api/v3/itv/sub-bar/home";
        switch (typeArg) {
            case "tv":
                url = "/api/v3/itv/sub-bar/tv";
                break;
            case "best":
                url = "/api/v3/itv/sub-bar/home";
                break;
            case "movie":
                url = "/api/v3/itv/sub-bar/movie";
                break;
            case "variety":
                url = "/api/v3/itv/sub-bar/variety";
                break;
            default:
                return;
        }
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onMessage(String s) {

            }

            @Override
            public void onSuccess(String success) {
                setSubTabInfo(success);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * data.trailer always fills the trailer tile (203). Other tabs also fill the hot tile (205)
     * from data.monthly_hot and the two extra tiles from data.bars.
     */
    private void setSubTabInfo(String success) {
        Log.d(tag, "setSubTabInfo: jsonData  " + success);
        JSONObject jsonObject = (JSONObject) JsonUtils.parseJsonValue(success, "data");
        try {
            // A missing key throws and is caught below, skipping every later step; e.g. without
            // monthly_hot, neither the trailer tile nor the bars are updated on non-best tabs.
            JSONObject trailerObject = (JSONObject) JsonUtils.parseJsonValue(jsonObject.toString(), "trailer");

            if (typeArg.equals("best")) {

                String categories = Navigator.joinCategoryNames(JsonUtils.parseJsonList(trailerObject.optJSONArray("categories").toString(), CategoriesBean.class), null);
                updateSubItem(trailerObject.getString("title"), categories, trailerObject.getString("cover"), 203);
            } else {
                JSONObject hotObject = (JSONObject) JsonUtils.parseJsonValue(jsonObject.toString(), "monthly_hot");

                String hotCategories = Navigator.joinCategoryNames(JsonUtils.parseJsonList(hotObject.optJSONArray("categories").toString(), CategoriesBean.class), null);
                updateSubItem(hotObject.getString("title"), hotCategories, hotObject.getString("cover"), 205);
                String subcategories = Navigator.joinCategoryNames(JsonUtils.parseJsonList(trailerObject.optJSONArray("categories").toString(), CategoriesBean.class), null);
                updateSubItem(trailerObject.getString("title"), subcategories, trailerObject.getString("cover"), 203);

                JSONArray barobject = jsonObject.optJSONArray("bars");
                setBarItems(JsonUtils.parseJsonList(barobject.toString(), Bar.class));
            }

        } catch (Exception e) {
            Log.d(tag, "onSuccess: e  " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Appends one entity per video with the given item type, then redraws the whole grid; an empty
     * list still triggers the redraw.
     */
    private void addVideoSection(int itemType, List<VideoBean> videos) {
        for (VideoBean videoBean : videos) {
            itemEntities.add(new HomeItemEntity(itemType, videoBean));
        }

        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts are reported as a range. E.g. 31 entities plus 18 new gives 49; the start is 49 - 18
     * + 1 header = 32, so adapter positions 32..49 map to list indices 31..48.
     */
    private void addMoreVideoItems(int itemType, List<VideoBean> videos) {
        for (VideoBean videoBean : videos) {
            itemEntities.add(new HomeItemEntity(itemType, videoBean));
        }
        homeAdapter.notifyItemRangeInserted(itemEntities.size() - videos.size() + homeAdapter.getHeaderLayoutCount(), videos.size());
    }

    /**
     * Titles use type 1, which spans the full row. No notification is sent here; the caller sends
     * it.
     */
    private void addTitleItem(String title) {
        itemEntities.add(new HomeItemEntity(1, title));
    }


    /**
     * Sets up a 12-column grid whose header row is added before the adapter is attached. Each
     * entity's span comes from mapSpanByType.
     */
    private void setupRecyclerView() {
        TVGridLayoutManager gridLayoutManager = new TVGridLayoutManager(binding.contentBinding.rvContent, 12);

        gridLayoutManager.setInitialPrefetchItemCount(12);
        binding.contentBinding.rvContent.setLayoutManager(gridLayoutManager);
        homeAdapter = new HomeAdapter(getContext(), itemEntities);
        homeAdapter.setHasStableIds(true);
        binding.contentBinding.rvContent.setHasFixedSize(true);
        homeAdapter.addHeaderView(createHeaderView());
        binding.contentBinding.rvContent.setAdapter(homeAdapter);

        // When the header already sits inside a LinearLayout container, clipping is turned off so
        // children may draw beyond their bounds, and the container itself is made unfocusable so
        // D-pad focus lands on its tiles.
        if (headerView != null && headerView.getParent() != null && headerView.getParent() instanceof LinearLayout) {
            ((ViewGroup) (headerView.getParent())).setClipChildren(false);
            ((ViewGroup) (headerView.getParent())).setClipToPadding(false);
            ((ViewGroup) (headerView.getParent())).setFocusable(false);
            ((ViewGroup) (headerView.getParent())).setFocusableInTouchMode(false);
        }
        binding.contentBinding.rvContent.setRefresh(binding.contentBinding.refreshLayout);
        binding.contentBinding.rvContent.setTabView(mainActivity.getContentView());
        binding.contentBinding.rvContent.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more runs only once the home grid has content.
                if (itemEntities.size() > 0) {
                    requestFilterMore();
                }
            }

            @Override
            public void onScrolledToTop() {
                Log.d(tag, "onScrollTop: rvcontent");

                if (activityCallback != null) {
                    activityCallback.onAction("showTitle", false);
                }
            }

            @Override
            public void onNoMoreData() {
                Log.d(tag, "onNoMoreData: ");
                ToastUtils.showLongToastBottom(getString(R.string.loaded_more));
            }
        });

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // position 0 is the header view
                if (itemEntities != null && itemEntities.size() > 0 && position > 0) {
                    // Adapter positions are one ahead of list indices because of the header; e.g.
                    // position 1 reads itemEntities[0], the newest title, which gets span 12.
                    int itemType = itemEntities.get(position - 1).getItemType();
                    return mapSpanByType(itemType);
                } else {
                    return 12;
                }
            }
        });

        binding.contentBinding.rvContent.setOnScrollListener(scrollListener);
    }

    /**
     * Estimates the scroll distance as firstVisiblePosition × height of that view minus its top,
     * which assumes equal item heights. E.g. position 0 with top -40 gives 40; position 0 with top
     * 0 gives 0, meaning at the top.
     */
    private int computeScrollOffset() {
        int firstVisiblePosition = binding.contentBinding.rvContent.getFirstVisiblePosition();
        View firstView = binding.contentBinding.rvContent.getLayoutManager().findViewByPosition(firstVisiblePosition);
        return firstView != null ? firstVisiblePosition * firstView.getHeight() - firstView.getTop() : 0;
    }

    /**
     * Inflated against the content root's parent only for layout params, not attached. The best
     * tab shows viewed, favorite, trailer and VIP; other tabs hide those three and show hot,
     * trailer and the two extra tiles.
     */
    private View createHeaderView() {
        headerView = mainActivity.getLayoutInflater().inflate(R.layout.header_home, (ViewGroup) binding.contentBinding.getRoot().getParent(), false);
        if (headerView != null) {
            ItemSubView vipBanner = headerView.findViewById(R.id.sub_vip);
            vipBanner.setBg(AppConfig.getPlayVipImageUrl());
            if (isBestTab()) {
                headerView.findViewById(R.id.sub_viewed).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.sub_favorite).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.sub_trailer).setVisibility(View.VISIBLE);
                vipBanner.setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(R.id.sub_viewed).setVisibility(View.GONE);
                headerView.findViewById(R.id.sub_favorite).setVisibility(View.GONE);
                headerView.findViewById(R.id.sub_vip).setVisibility(View.GONE);

                headerView.findViewById(R.id.sub_hot).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.sub_trailer).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.sub_other1).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.sub_other2).setVisibility(View.VISIBLE);
            }
            // Click listeners are set on all five tiles whatever their visibility; the two extra
            // tiles get theirs in setBarItems.
            headerView.findViewById(R.id.sub_viewed).setOnClickListener(v -> {
                openHistory(v);
            });
            headerView.findViewById(R.id.sub_favorite).setOnClickListener(v -> {
                openFavorites(v);
            });

            headerView.findViewById(R.id.sub_trailer).setOnClickListener(v -> {
                openTrailer(v);
            });
            headerView.findViewById(R.id.sub_hot).setOnClickListener(v -> {
                openHotList(v);
            });
            headerView.findViewById(R.id.sub_vip).setOnClickListener(v -> {
                openVip(v);
            });
        }
        return headerView;
    }


    /**
     * Rotates the list right by one. E.g. [A, B, C] → [C, A, B, C] → [C, A, B]. An empty list
     * throws here, and setHomeData catches it.
     */
    private void setupSliders(HomeSlider.DataDTO data) {
        // move the last slider to the front
        data.getSliders().add(0, data.getSliders().get(data.getSliders().size() - 1));
        data.getSliders().remove(data.getSliders().size() - 1);

        if (headerView != null) {
            GravitySnapRecyclerView recyclerView = headerView.findViewById(R.id.rv_slider);
            recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
            // The adapter is built with the list and then given it again through setNewInstance
            // before the redraw.
            sliderAdapter = new HomeSliderAdapter(recyclerView, data.getSliders());

            recyclerView.setHasFixedSize(true);
            sliderAdapter.setHasStableIds(true);
            recyclerView.setAdapter(sliderAdapter);
            recyclerView.setOnKeyListener(this::onSliderKey);

            sliderAdapter.setNewInstance(data.getSliders());
            sliderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the header is missing; callers rely on their own catch blocks for that
     * case.
     */
    private ItemSubView findSubItem(int id) {
        ItemSubView itemSubView = null;
        if (headerView != null) {
            itemSubView = headerView.findViewById(id);
        }
        return itemSubView;
    }

    /**
     * Codes map to tiles: 201 viewed, 202 favorite, 203 trailer, 205 hot; other codes are ignored.
     * setData takes cover, title, subTitle in that order, and a missing tile's exception is
     * swallowed.
     */
    private void updateSubItem(
            String title, String subTitle, String cover, int subItem) {
        try {
            switch (subItem) {
                case 201:
                    findSubItem(R.id.sub_viewed).setData(cover, title, subTitle);
                    break;
                case 202:
                    findSubItem(R.id.sub_favorite).setData(cover, title, subTitle);
                    break;
                case 203:
                    findSubItem(R.id.sub_trailer).setData(cover, title, subTitle);
                    break;
                case 205:
                    findSubItem(R.id.sub_hot).setData(cover, title, subTitle);
                    break;
                default:
                    return;
            }

        } catch (Exception e) {
        }

    }

    /**
     * A bar whose target_type is "collection" opens AlbumActivity with its target_id; any other
     * target opens the video through Navigator.openVideo.
     */
    private void openFirstBar(List<Bar> bars, View v) {
        if ("collection".equals(bars.get(0).target_type)) {
            Intent intent = new Intent(mainActivity, AlbumActivity.class);
            intent.putExtra("id", bars.get(0).target_id);
            startActivity(intent);
        } else {
            Navigator.openVideo(bars.get(0).target_id);
        }
    }

    private void openSecondBar(List<Bar> bars, View v) {
        if ("collection".equals(bars.get(1).target_type)) {
            Intent intent = new Intent(mainActivity, AlbumActivity.class);
            intent.putExtra("id", bars.get(1).target_id);
            startActivity(intent);
        } else {
            Navigator.openVideo(bars.get(1).target_id);
        }

    }

    /**
     * Needs at least two bars; with one, the first tile is filled and clickable, and the
     * IndexOutOfBoundsException on the second is caught, leaving that tile unchanged.
     */
    private void setBarItems(List<Bar> bars) {
        try {
            findSubItem(R.id.sub_other1).setBg(bars.get(0).cover);
            findSubItem(R.id.sub_other1).setOnClickListener(v -> openFirstBar(bars, v));
            findSubItem(R.id.sub_other2).setBg(bars.get(1).cover);
            findSubItem(R.id.sub_other2).setOnClickListener(v -> openSecondBar(bars, v));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Position 0 is the header, so this scrolls the grid back to the slider.
     */
    private void scrollToTop() {
        try {
            binding.contentBinding.rvContent.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Comparing from the literal side gives false rather than throwing while typeArg is null.
     */
    private boolean isBestTab() {
        return "best".equals(typeArg);
    }

    private void onHomeReady() {
        refreshBestTab();
    }

    /**
     * Same steps as requestHomeData's onSuccess; arr[0] must be the home JSON string.
     */
    private void onHomeLoaded(Object[] arr) {
        showEmpty();
        hasLoadedOnceAlbum = true;
        hasLoadedOnce = true;

        binding.contentBinding.container.showLoaded();
        setHomeData((String) arr[0]);
    }

    /**
     * Only when AppConfig.sortOrder is "best": both a scroll to the top and, after 200 ms, focus
     * on a slider item are queued on handler7.
     */
    private void refreshBestTab() {
        if ("best".equals(AppConfig.sortOrder)) {
            scheduleScrollToTop();
            handler7.postDelayed(HomeFragment2.this::focusSliderChild, 200);
        }
    }

    private void focusSliderChild() {
        try {
            RecyclerView rvSlider = headerView.findViewById(R.id.rv_slider);
            // Focuses the slider's third attached child; if the header or that child is missing,
            // the resulting exception is swallowed.
            rvSlider.getChildAt(2).requestFocus();
        } catch (Exception e) {
        }
    }

    private void scheduleScrollToTop() {
        // Skipped until the binding exists, since scrollToTop reads the recycler view from it.
        if (binding != null) {
            handler7.postDelayed(HomeFragment2.this::scrollToTop, 200);
        }
    }

    /**
     * HistoryActivity opens with type 1 for history; openFavorites uses type 2. Each starts only
     * when checkLoginOrRedirect(true) passes.
     */
    private void openHistory(View view) {
        Intent intent = new Intent(mainActivity, HistoryActivity.class);
        if (mainActivity.checkLoginOrRedirect(true)) {
            intent.putExtra("type", 1);
            mainActivity.startActivity(intent);
        }
    }

    private void openFavorites(View v) {
        Intent intent = new Intent(mainActivity, HistoryActivity.class);
        if (mainActivity.checkLoginOrRedirect(true)) {
            intent.putExtra("type", 2);
            mainActivity.startActivity(intent);
        }
    }

    private void openTrailer(View v) {
        startActivity(new Intent(mainActivity, TrailerActivity.class));
    }

    private void openHotList(View v) {
        Intent intent = new Intent(mainActivity, HotListActivity.class);
        // Passes the global sort order as the hot list's type.
        intent.putExtra("type", AppConfig.sortOrder);
        mainActivity.startActivity(intent);
    }

    private void openVip(View v) {
        startActivity(new Intent(mainActivity, PurchaseVipActivity.class));
    }

    private void setNewestVideos(List<VideoBean> newestVideos) {

        // The global search history is replaced by the titles of the newest videos.
        AppConfig.searchHistory.clear();
        for (VideoBean videoBean : newestVideos) {
            AppConfig.searchHistory.add(videoBean.title);
        }
        // Up to 11 videos are all shown. More on a TV device go through truncateWithMore with
        // limit 11, e.g. 20 → 12 tiles with the 12th a "more" tile; exactly 12 → all 12 without
        // one. Other devices show the first 12.
        if (newestVideos.size() <= 11) {
            addVideoSection(6, newestVideos);
        } else {
            if (AppConfig.isDeviceTv()) {
                int lastIndex = truncateWithMore(newestVideos, 11);
                addVideoSection(6, newestVideos.subList(0, lastIndex));
            } else {
                addVideoSection(6, newestVideos.subList(0, 12));
            }
        }

    }

    // turns the item at defaultLimitIndex into a "more" tile and returns the visible count
    private int truncateWithMore(List<VideoBean> videoBeans, int defaultLimitIndex) {
        // Acts only when size - 1 > limit, i.e. at least limit + 2 videos, and mutates the item at
        // the limit index in place. E.g. limit 8, size 10: returns 9, video 8 becomes "more", and
        // with fewer than 12 videos it gets no preview images.
        int lastIndex = videoBeans.size();
        if (lastIndex - 1 > defaultLimitIndex) {
            lastIndex = defaultLimitIndex + 1;
            videoBeans.get(defaultLimitIndex).cover_more = true;
            videoBeans.get(defaultLimitIndex).title = getString(R.string.more);
            // The "more" tile's preview holds the covers of the 4 videos starting at the limit
            // index, so it needs at least limit + 4 videos.
            if (videoBeans.size() >= 4 + defaultLimitIndex) {
                List<String> images = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    images.add(videoBeans.get(defaultLimitIndex + i).cover);
                }
                videoBeans.get(defaultLimitIndex).images = images;
            }
        }
        return lastIndex;
    }

    /**
     * Lays out one collection by its cover_show_type; unknown types add nothing, not even the
     * title. Type 58 and the single row added for it do not notify the adapter here.
     */
    private void addCollectionSection(HomeBean.DataDTO.CollectionsDTO dto) {
        switch (dto.getCover_show_type()) {
            case 51:
                addTitleItem(dto.getTitle());
                if (dto.getVideos().size() <= 3) {
                    addVideoSection(3, dto.getVideos());
                } else {
                    // Type 51 example with 15 videos: truncateWithMore(…, 8) returns 9, so 3 wide
                    // tiles (type 3) plus videos 3..8 as small tiles, video 8 being the "more"
                    // tile.
                    int lastIndex = truncateWithMore(dto.getVideos(), 8);
                    addVideoSection(3, dto.getVideos().subList(0, 3));
                    addVideoSection(6, dto.getVideos().subList(3, lastIndex));
                }
                break;
            case 52:
                addTitleItem(dto.getTitle());
                if (dto.getVideos().size() <= 4) {
                    addVideoSection(4, dto.getVideos());
                } else {
                    // Type 52 works the same way with 4 tiles of type 4 and limit 9, so at most 10
                    // tiles are shown.
                    int lastIndex = truncateWithMore(dto.getVideos(), 9);
                    addVideoSection(4, dto.getVideos().subList(0, 4));
                    addVideoSection(6, dto.getVideos().subList(4, lastIndex));
                }
                break;
            case 53:
                addTitleItem(dto.getTitle());
                if (dto.getVideos().size() <= 6) {
                    addVideoSection(6, dto.getVideos());
                } else {
                    // With limit 5, more than 6 videos turn video 5 itself into the "more" tile;
                    // lastIndex becomes 6, so the second subList is empty. E.g. 10 videos show 6
                    // tiles, the last previewing covers 5..8.
                    int lastIndex = truncateWithMore(dto.getVideos(), 5);
                    addVideoSection(6, dto.getVideos().subList(0, 6));
                    addVideoSection(6, dto.getVideos().subList(6, lastIndex));
                }
                break;
            case 54:
                addTitleItem(dto.getTitle());
                addVideoSection(2, dto.getVideos());
                break;
            case 55:
                dto.setShow_title(true);
                addTitleItem(dto.getTitle());
                addVideoSection(3, dto.getVideos());
                break;
            case 56:
                dto.setShow_title(true);
                addTitleItem(dto.getTitle());
                addVideoSection(4, dto.getVideos());
                break;
            case 57:
                addTitleItem(dto.getTitle());
                addVideoSection(3, dto.getVideos());
                break;
            case 58:
                dto.setShow_title(true);
                addTitleItem(dto.getTitle());
                // Type 58 puts the whole list into one entity, which spans the full row.
                itemEntities.add(new HomeItemEntity(5, dto.getVideos()));
                break;
            default:
                break;
        }
    }

    /**
     * After each section, its videos are tagged with the collection's title and id. An exception
     * while laying out a section ends the whole loop through the outer catch; one while tagging
     * only skips that collection's tags.
     */
    private void addCollections(List<HomeBean.DataDTO.CollectionsDTO> collectionsBeans) {
        try {
            hasLoadedOnceAlbum = true;
            for (HomeBean.DataDTO.CollectionsDTO collectionsDTO : collectionsBeans) {
                addCollectionSection(collectionsDTO);
                try {
                    for (VideoBean videoBean : collectionsDTO.getVideos()) {
                        videoBean.collection_name = collectionsDTO.getTitle();
                        videoBean.collection_id = collectionsDTO.getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * The last category is turned into an "all" entry with id 0 before the list is added as type-7
     * tiles, six per row.
     */
    private void addCategories(List<CategoriesBean> categories) {

        categories.get(categories.size() - 1).id = 0;
        categories.get(categories.size() - 1).name = getString(R.string.all);
        for (CategoriesBean categoriesBean : categories) {
            itemEntities.add(new HomeItemEntity(7, categoriesBean));
        }
        homeAdapter.setNewInstance(itemEntities);
    }

    /**
     * Rebuilds the grid from scratch: sliders into the header, categories (TV devices, non-best
     * tabs), the newest title and tiles, best-tab cached recommendations and actors, collections,
     * then coming soon. Each section has its own try block, so a missing key skips only that
     * section.
     */
    private void setHomeData(String json) {
        newestCount = 0;
        recommendCount = 0;
        itemEntities.clear();
        try {
            JSONArray sliderObject = (JSONArray) JsonUtils.parseJsonValue(json, "sliders");
            List<HomeSlider.DataDTO.SlidersDTO> sliders = JsonUtils.parseJsonList(sliderObject.toString(), HomeSlider.DataDTO.SlidersDTO.class);
            if (isBestTab()) {
                AppConfig.sliders=sliders;
            }
            setupSliders(new HomeSlider.DataDTO(sliders));
            // Only when no sub-tab value has been posted yet is the first slider's image posted
            // with event 301.
            if ("".equals(pendingSubTabType)) {
                postSubTabEvent(sliders.get(0).getImage());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Categories are added before the newest title, which is why
        // requestRecommendPersonalized's fixed indices are only used on the best tab, where this
        // block never runs.
        if (AppConfig.isDeviceTv() && !isBestTab()) {
            JSONArray cateTarray = (JSONArray) JsonUtils.parseJsonValue(json, "categories");
            if (cateTarray != null) {
                List<CategoriesBean> categories = JsonUtils.parseJsonList(cateTarray.toString(), CategoriesBean.class);
                addCategories(categories);
            }
        }
        try {

            JSONArray newestObject = (JSONArray) JsonUtils.parseJsonValue(json, "newest");
            List<VideoBean> newestVideos = JsonUtils.parseJsonList(newestObject.toString(), VideoBean.class);
            addTitleItem(getString(R.string.newest));
            setNewestVideos(newestVideos);
            if (isBestTab()) {
                // Matches the number of newest tiles setNewestVideos shows: at most 12.
                newestCount = newestVideos.size() > 12 ? 12 : newestVideos.size();

                recommendCount = newestCount;
                Log.d(tag, "setHomeDate: recommendList   " + recommendList.size());

                // Recommendations that arrived before the home JSON are laid out here; e.g. 12
                // newest and 12 recommendations give recommendCount 12 + 12 + 1 = 25.
                if (recommendList.size() > 0) {
                    addTitleItem(getString(R.string.recommend_personalized));
                    addVideoSection(6, recommendList);
                    recommendCount += recommendList.size() + 1;
                }

                Log.d(tag, "setHomeDate: actorList  " + actorList.size());
                if (actorList.size() > 0) {
                    addTitleItem(getString(R.string.hot_actors));
                    itemEntities.add(new HomeItemEntity(actorList, 10));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            JSONArray collectionsObject = (JSONArray) JsonUtils.parseJsonValue(json, "collections");

            List<HomeBean.DataDTO.CollectionsDTO> collectionsDTOList = JsonUtils.parseJsonList(collectionsObject.toString(), HomeBean.DataDTO.CollectionsDTO.class);
            addCollections(collectionsDTOList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Coming-soon videos form one full-width entity after their title; an empty list adds
            // neither.
            JSONArray comingObject = (JSONArray) JsonUtils.parseJsonValue(json, "comingSoon");
            List<VideoBean> comingVideoBeans = JsonUtils.parseJsonList(comingObject.toString(), VideoBean.class);
            if (comingVideoBeans.size() > 0) {
                addTitleItem(getString(R.string.cooming_soon_title));
                itemEntities.add(new HomeItemEntity(5, comingVideoBeans));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
