/*
 * Shows one search result tab inside SearchActivity as a 4-column load-more grid. Pages come from
 * a prefix search endpoint, filtered by type, and are added to videos, which the adapter was built
 * with. The adapter is refreshed after each change. The page number comes from how many videos are
 * already loaded. search with refreshing true clears everything and fetches again, while loadMore
 * fetches only until an empty page sets endReached. initView must run first, because the response
 * handler uses activity4, adapter and binding.
 */
package app.search;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.VideoItemVerticalAdapter;
import cn.vellavio.film.tv.base.LazyLoadFragment;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.VideoItemEntity;
import cn.vellavio.film.tv.ui.home.SearchActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.ToastUtils;

import app.binding.SearchResultBinding;

import app.net.RequestCallback;
import app.net.RetrofitHelper;

import common.Navigator;

public class SearchResultFragment extends LazyLoadFragment<SearchResultBinding> {

    private String type = "";
    private String keyword = "";
    /**
     * Set from Navigator.nextPage before each request; the callbacks compare it with 1 to treat
     * the first page specially.
     */
    private int page = 1;
    /**
     * Sent as the request limit and also passed to nextPage and checkLoadMoreEnd.
     */
    private int pageSize = 24;

    public List<VideoBean> videos = new ArrayList<>();

    private VideoItemVerticalAdapter adapter;

    private SearchActivity activity4;

    /**
     * The no-argument constructor leaves type and keyword at "", unless getArguments() supplies them in
     * initView.
     */
    public SearchResultFragment() {
    }

    /**
     * Passes values straight to the constructor fields rather than through an arguments Bundle.
     */
    public static SearchResultFragment newInstance(String type, String searchContent) {
        return new SearchResultFragment(type, searchContent);
    }

    /**
     * An unknown or empty type gives "", so the URL then reads "prefix?&prefix=...". "proram" maps
     * to the variety filter.
     */
    private String buildTypeQuery() {
        switch (type) {
            case "movie":
                return "video_type=movie";
            case "tv":
                return "video_type=tv";
            case "proram":
                return "video_type=variety";
            default:
                return "";
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Reads activity4.binding.rvTab, so activity4 must already be set; initView does this first.
     */
    private void setupRecycler() {
        binding.contentList.setGridLayoutManager(4);

        adapter = new VideoItemVerticalAdapter(activity4, videos);
        binding.contentList.setAdapter(adapter);

        binding.contentList.setRefresh(binding.refreshLayout);
        binding.contentList.setTabView(activity4.binding.rvTab);

        binding.contentList.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d(tag, "onLoadMore: ");
                // Uses the keyword field, not the keyword passed to fetchSearch from initView.
                loadMore(keyword);
            }

            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onNoMoreData() {
                Log.d(tag, "onNoMoreData: ");
                ToastUtils.showLongToastBottom(getString(R.string.loaded_more));
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    /**
     * binding can be null here, for example before initView has run.
     */
    private void resetScroll() {
        if (binding != null) {
            binding.contentList.smoothScrollBy(0, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            resetScroll();
        }
    }

    public SearchResultFragment(String type, String searchContent) {
        this.type = type;
        this.keyword = searchContent;
    }

    @Override
    public void initView() {
        // The hosting activity must be a SearchActivity, or this cast throws.
        activity4 = (SearchActivity) getActivity();

        // When getArguments() is non-null, its values replace the ones passed to the constructor.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            keyword = getArguments().getString("searchContent");
        }

        setupRecycler();
        // Uses the activity's current keyword. The keyword field is not updated here, so later
        // loadMore calls use the constructor or argument value.
        fetchSearch(((SearchActivity) getActivity()).getKeyword());
    }

    @Override
    public SearchResultBinding createBinding() {
        return SearchResultBinding.inflate(getLayoutInflater());
    }

    public void fetchSearch(String keyword) {
        // Must run after any clearing of videos, so that a refresh computes its page from an empty
        // list.
        page = Navigator.nextPage(videos, pageSize);

        // Only the prefix is URL-encoded; the type filter and numbers are appended as they are.
        RetrofitHelper.getInstance().getSecured("/api/v3/search/prefix?" + buildTypeQuery() + "&prefix=" + Uri.encode(keyword) + "&page=" + page + "&limit=" + pageSize, new RequestCallback() {
            @Override
            public void onMessage(String data) {
                Log.d(tag, "onNotFound: data  " + data);

                if (page == 1) {
                    showLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(tag, "onError: e  " + e.getMessage());

                if (page == 1) {
                    showError(getString(R.string.load_err));
                }
            }

            @Override
            public void onSuccess(String data) {
                showEmpty();

                try {
                    // If "data" is not a JSONObject, the cast throws. If it is null, optJSONArray
                    // throws. Both are caught below, and the stack trace is printed.
                    JSONObject pageInfo = (JSONObject) JsonUtils.parseJsonValue(data, "data");
                    JSONArray arr = pageInfo.optJSONArray("data");
                    List<VideoBean> pageVideos = null;
                    if (arr != null) {
                        pageVideos = JsonUtils.parseJsonList(arr.toString(), VideoBean.class);
                    }

                    activity4.checkLoadMoreEnd(binding.refreshLayout, pageInfo.toString(), pageSize, pageVideos);

                    // An empty or missing array marks the end. No-content is shown only on the
                    // first page, so later empty pages keep the items already listed.
                    if (pageVideos != null && pageVideos.size() > 0) {
                        videos.addAll(pageVideos);
                        adapter.notifyDataSetChanged();
                        binding.emptyLayout.showLoaded();
                    } else {
                        if (page == 1) {
                            binding.emptyLayout.showNoContent();
                        }

                        endReached = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any out-of-range position or failed cast is printed and ignored, so a click never throws.
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            Navigator.openVideo(((VideoBean) adapter.getData().get(position)).id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean endReached = false;

    /**
     * Appends the next page only while endReached is false; search() checks this.
     */
    public void loadMore(String keyword) {
        search(keyword, false);
    }

    private boolean isRefreshing = false;

    public void search(String keyword, boolean refreshing) {
        isRefreshing = refreshing;
        this.keyword = keyword;

        // The refresh path resets endReached and the no-more-data flag and empties both lists. It
        // then fetches again and returns, so it ignores endReached.
        if (refreshing) {
            endReached = false;
            isRefreshing = false;
            if (binding != null) {
                binding.refreshLayout.setNoMoreData(false);
            }

            videos.clear();
            items.clear();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            showContent();
            fetchSearch(keyword);

            return;
        }

        if (!endReached) {
            fetchSearch(keyword);
        }
    }

    private List<VideoItemEntity> items = new ArrayList<>();
}
