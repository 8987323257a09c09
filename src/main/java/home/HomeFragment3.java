/*
 * Builds a lazily loaded TV home page as a 12-column grid. The grid starts with a header holding a
 * horizontal slider, then collections from the home endpoint, then free TV, movie and variety
 * sections, then an endlessly paged list of more free films. loadData resets state and calls
 * loadHome, whose success fills the slider and collections and starts loadVideos("tv"); each
 * section's success requests the next, and the load-more listener calls loadVideos("") for later
 * pages. All rows live in items, which the adapter shows after its header, and each row's item
 * type picks its width in spanFor. Scrolling back to the top trims the paged rows, and visibility
 * changes repost the background image over EventBus.
 */
package home;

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
import cn.vellavio.film.tv.bean.HomeBean.DataDTO.CollectionsDTO;
import cn.vellavio.film.tv.bean.HomeSlider;
import cn.vellavio.film.tv.bean.HomeSlider.DataDTO.SlidersDTO;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.HomeItemEntity;
import cn.vellavio.film.tv.model.MessageEvent;

import app.binding.FragmentHomeBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;
import app.util.ToastUtils;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import common.Navigator;

import callback.HomeCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class HomeFragment3 extends LazyLoadFragment<FragmentHomeBinding> {

    /**
     * Rows shown by the adapter, in order; an adapter position equals the index here plus the
     * header count, which is one after setupRecycler. loadData empties it before each reload.
     */
    private List<HomeItemEntity> items = new ArrayList<>();
    private View headerView;
    /**
     * Set when the TV section is added, or when a failure is the first to be counted; the TV
     * success handler reads it so the section is not added twice. movieLoaded and varietyLoaded
     * are read only by onLoadFailed.
     */
    private boolean tvLoaded;
    private boolean movieLoaded;
    private boolean varietyLoaded;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            Log.d(tag, "onScrolled: dy  " + dy + "    getRecycleScrollY()   " + computeScrollY());
            super.onScrolled(recyclerView, dx, dy);
            // computeScrollY gives 0 both at the very top and when the first visible view is not
            // laid out, since both height and top then count as 0.
            if (computeScrollY() <= 0) {
                try {
                    // back at the top: drop the extra pages loaded further down
                    if (activityCallback != null && videos.size() > 0) {
                        // Trimming needs the activity callback and at least one paged video, and
                        // keeps indices 0 through j. With 100 rows and 30 paged videos, j is 80,
                        // so rows 81 to 99 are removed and 81 remain.
                        int j = items.size() - videos.size() + 10;
                        for (int i = items.size() - 1; i > j; i--) {
                            items.remove(i);
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more is enabled again and the paged list is emptied, so the next
                        // Navigator.nextPage call works from an empty list.
                        binding.contentBinding.refreshLayout.setNoMoreData(false);
                        videos.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any scroll that leaves the top asks the activity to hide its title bar.
                HomeCallback callback = activityCallback;
                if (callback != null)
                    callback.onAction("hideTitle", false);
            }
        }
    };
    private HomeAdapter adapter;
    private Handler handler8 = new Handler();

    /**
     * Every video received by the paged load-more requests, including page-one videos that are not
     * shown; Navigator.nextPage and the back-to-top trim both use it.
     */
    private List<VideoBean> videos = new ArrayList<>();
    /**
     * pageSize, page and videoType are reset by every loadVideos call, so their values last only
     * until the next request is built.
     */
    private int pageSize = 15;
    private int page = 1;
    private String videoType = "";
    private MainActivity mainActivity;
    private String pageType;
    private String bgUrl;
    /**
     * The type is stored in the arguments and read back as pageType in initView; with no type,
     * loadData loads nothing.
     */
    public static HomeFragment3 newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        HomeFragment3 fragment = new HomeFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean b) {
        super.setUserVisibleHint(b);
        // Pending handler8 callbacks are dropped on each visibility change. Hiding the page
        // scrolls it to the top, whose scroll events reach the listener above. Showing it reposts
        // the last background URL, but only once initView has set pageType.
        handler8.removeCallbacksAndMessages(null);
        Log.d(tag, "setUserVisibleHint: bgurl  " + bgUrl + "     type  " + pageType);
        if (!b) {
            scrollToTop();
        } else if (pageType != null) {
            publishBackground(bgUrl);
        }
    }

    @Override
    public FragmentHomeBinding createBinding() {
        return FragmentHomeBinding.inflate(getLayoutInflater());
    }

    public void publishBackground(String url) {
        // The URL is kept so that setUserVisibleHint can repost it when the page becomes visible again.
        bgUrl = url;
        // Posts event code 301 with the URL on the default EventBus.
        EventBus.getDefault().post(new MessageEvent<>(301, url));
    }

    @Override
    public void initView() {
        // The host must be a MainActivity or this cast fails. It is assigned before setupRecycler,
        // which uses its content view.
        mainActivity = (MainActivity) getActivity();
        if (getArguments() != null)
            pageType = getArguments().getString("type");
        setupRecycler();
        System.out.println(getClass().getSimpleName() + "   createdTime    " + pageType + "    init---------- " + (createdTime - System.currentTimeMillis()));

    }

    @Override
    public void loadData() {
        // Clearing all three section flags lets the TV section be added again on this load.
        videos.clear();
        items.clear();
        movieLoaded = false;
        tvLoaded = false;
        varietyLoaded = false;
        if (pageType == null)
            return;
        loadHome();
    }

    private void addCollection(CollectionsDTO d) {
        // Each cover_show_type picks the item types, and through spanFor the row widths; unknown
        // types add no rows. For 51 with 20 videos, addMoreCard turns video 8 into a more card and
        // returns 9. That gives 3 wide cards (type 3), then videos 3 to 8 as six small cards (type
        // 6).
        switch (d.getCover_show_type()) {
            case 51:
                addTitle(d.getTitle());
                if (d.getVideos().size() > 3) {
                    int i = addMoreCard(d.getVideos(), 8, "");
                    addVideos(3, d.getVideos().subList(0, 3));
                    addVideos(6, d.getVideos().subList(3, i));
                } else
                    addVideos(3, d.getVideos());
                break;
            case 52:
                addTitle(d.getTitle());
                if (d.getVideos().size() > 4) {
                    int i = addMoreCard(d.getVideos(), 9, "");
                    addVideos(4, d.getVideos().subList(0, 4));
                    addVideos(6, d.getVideos().subList(4, i));
                } else
                    addVideos(4, d.getVideos());
                break;
            case 53:
                addTitle(d.getTitle());
                // The more card sits at index 5 here, so i is always 6 and the second subList is
                // empty: the row is videos 0 to 5, the last being the more card.
                if (d.getVideos().size() > 6) {
                    int i = addMoreCard(d.getVideos(), 5, "");
                    addVideos(6, d.getVideos().subList(0, 6));
                    addVideos(6, d.getVideos().subList(6, i));
                } else
                    addVideos(6, d.getVideos());
                break;
            case 54:
                addTitle(d.getTitle());
                addVideos(2, d.getVideos());
                break;
            case 55:
                // Types 55, 56 and 58 set show_title on the collection before adding it; 54 and 57
                // leave it as received.
                d.setShow_title(true);
                addTitle(d.getTitle());
                addVideos(3, d.getVideos());
                break;
            case 56:
                d.setShow_title(true);
                addTitle(d.getTitle());
                addVideos(4, d.getVideos());
                break;
            case 57:
                addTitle(d.getTitle());
                addVideos(3, d.getVideos());
                break;
            case 58:
                d.setShow_title(true);
                addTitle(d.getTitle());
                // Type 58 becomes one full-width row (type 5) that holds the whole video list.
                items.add(new HomeItemEntity(5, d.getVideos()));
                break;
            default:
                break;
        }
    }

    // turns the item at pos into a "more" card and returns how many items to show
    private int addMoreCard(List<VideoBean> videos, int pos, String type) {
        // A card is made only when there are more than pos + 1 videos; otherwise the full size is
        // returned. It changes the caller's VideoBean objects. With pos 9 and 15 videos it returns
        // 10 and sets images to the covers of videos 9 to 12. With 11 videos it also returns 10
        // but sets no images, since fewer than pos + 4 exist.
        int j = videos.size();
        if (videos.size() - 1 > pos) {
            j = pos + 1;
            videos.get(pos).cover_more = true;
            videos.get(pos).title = getString(R.string.more);
            videos.get(pos).video_type = type;
            // more_type is set only for an empty type, as the collections pass; the free sections
            // pass their video type instead.
            if ("".equals(type))
                videos.get(pos).more_type = "new";
            if (videos.size() >= pos + 4) {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < 4; i++)
                    urls.add(videos.get(pos + i).cover);
                videos.get(pos).images = urls;
            }
        }
        return j;
    }

    private void addItems(int type, List<VideoBean> videos) {
        for (VideoBean video : videos) {
            items.add(new HomeItemEntity(type, video));
        }
        // The range is offset by the header. With 50 rows, adding 10 makes 60, so with one header
        // the range starts at 60 - 10 + 1 = 51.
        adapter.notifyItemRangeInserted(items.size() - videos.size() + adapter.getHeaderLayoutCount(), videos.size());
    }

    private View createHeaderView() {
        // The content root's parent is used only for layout params; the view is not attached here,
        // and its sub bar is hidden.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.header_home, (ViewGroup) binding.contentBinding.getRoot().getParent(), false);
        if (headerView != null)
            headerView.findViewById(R.id.ll_subBar).setVisibility(View.GONE);
        return headerView;
    }

    private int computeScrollY() {
        // Estimates the scroll offset as if every item were as tall as the first visible one. In a
        // grid the position counts items, not rows, so the result is an estimate; the listener
        // only compares it with zero.
        int position = binding.contentBinding.rvContent.getFirstVisiblePosition();
        View firstVisibleView = binding.contentBinding.rvContent.getLayoutManager().findViewByPosition(position);
        int itemHeight = (firstVisibleView != null) ? firstVisibleView.getHeight() : 0;
        int itemTop = (firstVisibleView != null) ? firstVisibleView.getTop() : 0;
        return position * itemHeight - itemTop;
    }

    private void setupRecycler() {
        // With 12 spans per row, the spanFor widths of 6, 4, 3 and 2 give 2, 3, 4 and 6 cards per
        // row.
        TVGridLayoutManager manager = new TVGridLayoutManager(binding.contentBinding.rvContent, 12);
        binding.contentBinding.rvContent.setLayoutManager(manager);
        adapter = new HomeAdapter(getContext());
        adapter.setHasStableIds(true);
        adapter.addHeaderView(createHeaderView());
        binding.contentBinding.rvContent.setAdapter(adapter);
        // The header's container has clipping turned off so its children can draw beyond its
        // bounds, and it cannot take focus itself.
        if (headerView != null && headerView.getParent() != null && headerView.getParent() instanceof LinearLayout) {
            ((ViewGroup) headerView.getParent()).setClipChildren(false);
            ((ViewGroup) headerView.getParent()).setClipToPadding(false);
            ((ViewGroup) headerView.getParent()).setFocusable(false);
            ((ViewGroup) headerView.getParent()).setFocusableInTouchMode(false);
        }
        binding.contentBinding.rvContent.setRefresh(binding.contentBinding.refreshLayout);
        binding.contentBinding.rvContent.setTabView(mainActivity.getContentView());
        binding.contentBinding.rvContent.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request goes through the paged default branch of loadVideos.
                loadVideos("");
            }

            @Override
            public void onScrolledToTop() {
                if (activityCallback != null)
                    activityCallback.onAction("showTitle", false);
            }

            @Override
            public void onNoMoreData() {
                ToastUtils.showLongToastBottom(getString(R.string.loaded_more));
            }
        });

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // position 0 is the header
                if (items != null && items.size() > 0 && position > 0) {
                    // Subtracting one assumes exactly one header. The header, and any position
                    // while items is empty, takes all 12 spans.
                    HomeItemEntity item = items.get(position - 1);
                    return spanFor(item.getItemType());
                }
                return 12;
            }

        });

        binding.contentBinding.rvContent.setOnScrollListener(scrollListener);
    }

    private void scrollToTop() {
        try {
            // binding is null before the view exists, so a page hidden before then does nothing.
            if (binding != null)
                binding.contentBinding.rvContent.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int spanFor(int t) {
        // Title rows (type 1), type 5 rows and any unlisted type fall through to 12, a full row.
        switch (t) {
            case 2:
                return 6;
            case 3:
                return 4;
            case 4:
                return 3;
            case 6:
            case 7:
                return 2;
        }
        return 12;
    }

    private void loadHome() {
        RetrofitHelper.getInstance().getSecured("/api/v4/mobile/free/home", new RequestCallback() {
            @Override
            public void onMessage(String data) {
                showError(data);
            }

            @Override
            public void onError(Throwable e) {
                showLoading();
            }

            @Override
            public void onSuccess(String data) {
                showEmpty();
                try {
                    // Sliders are handled first. Any exception, such as an empty slider list, is
                    // printed and skips the collections too, but the TV request below still runs.
                    JSONArray jsonArray = (JSONArray) JsonUtils.parseJsonValue(data, "sliders");
                    Log.d(tag, "onSuccess: json  " + data);
                    List<SlidersDTO> sliders = JsonUtils.parseJsonList(jsonArray.toString(), SlidersDTO.class);
                    setupSliders(new HomeSlider.DataDTO(sliders));
                    publishBackground(sliders.get(0).getImage());

                    jsonArray = (JSONArray) JsonUtils.parseJsonValue(data, "collections");
                    List<CollectionsDTO> collections = JsonUtils.parseJsonList(jsonArray.toString(), CollectionsDTO.class);
                    addCollections(collections);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showEmpty();
                // Starts the section chain: tv, then movie, then variety, each requested from the
                // previous one's success.
                loadVideos("tv");
            }
        });
    }

    private void addCollections(List<CollectionsDTO> collections) {
        for (CollectionsDTO jsonCollection : collections) {
            // Videos are tagged with their collection's title and id after the collection's rows
            // are built; an exception while tagging is printed and the loop goes on.
            addCollection(jsonCollection);
            try {
                for (VideoBean bean : jsonCollection.getVideos()) {
                    bean.collection_name = jsonCollection.getTitle();
                    bean.collection_id = jsonCollection.getId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The whole list is rebound and redrawn once, after every collection has been added.
        adapter.setNewInstance(items);
        adapter.notifyDataSetChanged();
    }

    private void loadVideos(String type) {
        videoType = "";
        pageSize = 15;
        page = 1;
        String url = "/api/v4/search/filter?free=1";
        switch (type) {
            case "tv":
                videoType = "tv";
                break;
            case "movie":
                videoType = "movie";
                break;
            case "variety":
                videoType = "variety";
                break;
            case "free":
                url += "&sorts=new";
                break;
            default:
                // Any unlisted type, including the empty string from load-more, pages through all
                // free videos 30 at a time, with the page derived from the videos already
                // received.
                pageSize = 30;
                page = Navigator.nextPage(videos, pageSize);
                videoType = "";
        }
        if (!"".equals(videoType))
            url += "&video_type=" + videoType;
        // For tv this builds /api/v4/search/filter?free=1&video_type=tv&limit=15&page=1. For
        // load-more, if Navigator.nextPage gives 2, it builds
        // /api/v4/search/filter?free=1&limit=30&page=2.
        url += "&limit=" + pageSize + "&page=" + page;
        // The page and size are copied because a success handler starts the next loadVideos call,
        // which resets these fields.
        final int requestPage = page;
        final int requestPageSize = pageSize;
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onMessage(String data) {
                Log.d(tag, "onNotFound: data  " + data);
                // On failure the load-more animation stops and the chain ends: the next section is
                // not requested. onLoadFailed marks the first section still pending, which need
                // not be the one that failed.
                binding.contentBinding.refreshLayout.finishLoadMore();
                onLoadFailed();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(tag, "onError: e  " + e.getMessage());
                binding.contentBinding.refreshLayout.finishLoadMore();
                onLoadFailed();
            }

            @Override
            public void onSuccess(String data) {
                JSONArray array = (JSONArray) JsonUtils.parseJsonValue(data, "data");
                Log.d(tag, "onSuccess: jsonData  " + data);
                // This local list shadows the videos field, which is why the field is reached as
                // HomeFragment3.this.videos below.
                List<VideoBean> videos = JsonUtils.parseJsonList(array.toString(), VideoBean.class);
                switch (type) {
                    case "free":
                        addFreeNewest(videos);
                        loadVideos("tv");
                        break;
                    case "tv":
                        // The flag keeps a repeated TV success from adding a second TV section;
                        // movie and variety have no such check.
                        if (!tvLoaded)
                            addVideoSection(getString(R.string.free_tv), videos, videoType);
                        tvLoaded = true;
                        loadVideos("movie");
                        break;
                    case "movie":
                        addVideoSection(getString(R.string.free_movie), videos, videoType);
                        movieLoaded = true;
                        loadVideos("variety");
                        break;
                    case "variety":
                        addVideoSection(getString(R.string.free_variety), videos, videoType);
                        varietyLoaded = true;
                        break;
                    default:

                        // The page was captured when this request was built. The first 12 videos
                        // of page one are not shown, yet all of them go into videos below, which
                        // Navigator.nextPage and the back-to-top trim both read.
                        if (requestPage == 1 && videos.size() > 0) {
                            addTitle(getString(R.string.more_free_film));
                            adapter.notifyItemInserted(items.size() - 1 + adapter.getHeaderLayoutCount());
                            if (videos.size() > 12)
                                addItems(6, videos.subList(12, videos.size()));
                        } else
                            addItems(6, videos);
                        HomeFragment3.this.videos.addAll(videos);
                        // The raw array text, the requested page size and this page's videos are
                        // passed to mainActivity along with the refresh layout.
                        mainActivity.checkLoadMoreEnd(binding.contentBinding.refreshLayout, array.toString(), requestPageSize, videos);
                }
            }
        });
    }

    private void addFreeNewest(List<VideoBean> videos) {
        addTitle(getString(R.string.free_newest));
        if (videos.size() > 11) {
            int i = addMoreCard(videos, 11, "");
            addVideos(6, videos.subList(0, i));
        } else
            addVideos(6, videos);
    }

    private void addTitle(String title) {
        items.add(new HomeItemEntity(1, title));
    }

    /**
     * Adds a title, then four wide cards (type 4) and up to six small ones (type 6). With 15
     * videos, video 9 becomes a more card carrying the type, so the rows are videos 0 to 3 and 4
     * to 9. With 4 or fewer, all are wide.
     */
    private void addVideoSection(String itemType, List<VideoBean> videos, String type) {
        Log.d(tag, "setVideoBean: title  " + itemType + "    type   " + type + "    videos.size   " + videos.size());
        addTitle(itemType);
        if (videos.size() > 4) {
            int j = addMoreCard(videos, 9, type);
            addVideos(4, videos.subList(0, 4));
            addVideos(6, videos.subList(4, j));
        } else
            addVideos(4, videos);
        // Redraws the whole list and stops any load-more animation.
        adapter.notifyDataSetChanged();
        binding.contentBinding.refreshLayout.finishLoadMore();
    }

    private void addVideos(int type, List<VideoBean> videos) {
        // Unlike addItems, this does not notify the adapter; callers notify once for a whole
        // section.
        for (VideoBean video : videos)
            items.add(new HomeItemEntity(type, video));
    }

    // marks the next pending section as done
    private void onLoadFailed() {
        // Flags are marked in the order tv, movie, variety. A failure after all three are set,
        // such as a failed load-more page, changes nothing.
        if (!tvLoaded)
            tvLoaded = true;
        else if (!movieLoaded)
            movieLoaded = true;
        else if (!varietyLoaded)
            varietyLoaded = true;
    }

    private void setupSliders(HomeSlider.DataDTO home) {
        // move the last slider to the front
        home.getSliders().add(0, home.getSliders().get(home.getSliders().size() - 1));
        home.getSliders().remove(home.getSliders().size() - 1);
        // Without a header view, only the reorder happens.
        if (headerView != null) {
            GravitySnapRecyclerView rvSlider = headerView.findViewById(R.id.rv_slider);
            rvSlider.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
            HomeSliderAdapter sliderAdapter = new HomeSliderAdapter(rvSlider, home.getSliders());
            rvSlider.setAdapter(sliderAdapter);

            rvSlider.setOnKeyListener(this::onSliderKey);

            sliderAdapter.setNewInstance(home.getSliders());
            sliderAdapter.notifyDataSetChanged();
        }
    }

    private boolean onSliderKey(View v, int keyCode, KeyEvent event) {
        // Only the press of DPAD_DOWN hides the title, while DPAD_UP shows it on both press and
        // release. Returning false leaves the key to normal focus handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (activityCallback != null)
                activityCallback.onAction("hideTitle", false);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (activityCallback != null)
                activityCallback.onAction("showTitle", false);
        }
        return false;
    }
}
