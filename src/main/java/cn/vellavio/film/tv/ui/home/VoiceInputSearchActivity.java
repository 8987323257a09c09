/*
 * Shows voice search results for a keyword as a six-column grid of video cards, headed by a row
 * that highlights the keyword. Results come either preloaded in the launching intent (onInitData,
 * onNewIntent) or from paged requests to the voice search endpoint. Both routes add rows through
 * appendVideos to the shared videoItems list that the adapter renders. Load-more calls
 * searchVideos again with the current keyword field. A first page with no matches adds a no-data
 * row and falls back to personalized recommendations, which are cached for reuse. Clicking a card
 * opens that video through Navigator.
 */
package cn.vellavio.film.tv.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.VideoItemVerticalWithTitleAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.VideoItemEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.util.JsonUtils;
import app.util.ToastUtils;

import app.binding.VoiceInputSearchBinding;

import common.Navigator;

import app.net.RequestCallback;
import app.net.RetrofitHelper;

public class VoiceInputSearchActivity extends BaseActivity<VoiceInputSearchBinding> {
    /**
     * Current search text; the load-more listener reads this field, so startSearch and onNewIntent
     * replace it before any further page is requested.
     */
    private String keyword = "";
    private VideoItemVerticalWithTitleAdapter videoAdapter;
    /**
     * Page of the latest request; the callbacks read this field when they run and compare it with
     * 1 to decide on adding a header or showing an error.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter in setupRecyclerView; it holds header rows, the no-data
     * row and video rows together, so adapter positions index it directly.
     */
    private List<VideoItemEntity> videoItems = new ArrayList<>();
    /**
     * Recommendations from the first successful fetch; loadRecommendations appends this cached
     * list instead of requesting again.
     */
    private List<VideoBean> recommendList;

    @Override
    public VoiceInputSearchBinding createBinding() {
        return VoiceInputSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("keyword");
        // Must run before any rows are appended, because appendVideos calls notifyDataSetChanged
        // on the videoAdapter created here.
        setupRecyclerView();

        // 处理传递过来的数据
        Log.d(logTag, "init: ");
        List<VideoBean> videos=(List<VideoBean>) getIntent().getSerializableExtra("videos");
        Log.d(logTag, "init: videos  "+videos);
        videoItems.clear();
        // Load-more is switched off while the list shows results passed in the intent.
        binding.refreshLayout.setEnableLoadMore(false);
        // Header text is the about_film string with the keyword wrapped in an HTML font tag; every
        // text row in this class is built with the two-argument constructor and true.
        String about_str = String.format(getString(R.string.about_film), "<font color='#FF5D3E'>" + keyword + "</font>");
        videoItems.add(new VideoItemEntity(true, about_str));
        if (videos.size() > 0) {
            appendVideos(videos);
            // Position 1 is the first video, because position 0 is the header row.
            binding.contentRecycler.scrollToPositionWithFocus(1, true, true);
            // With the is_play extra, the first video is opened straight away while the grid stays
            // filled behind it.
            boolean isPlay=getIntent().getBooleanExtra("is_play",false);
            if(isPlay){
                if(videos.size()>0){
                    VideoBean videoBean = videos.get(0);
                    Navigator.openVideo(videoBean.id);
                }
            }
        }
    }

    /** 如果Activity已经存在，复用实例 */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        keyword = getIntent().getStringExtra("keyword");
        List<VideoBean> videos=(List<VideoBean>) getIntent().getSerializableExtra("videos");
        // Same reset as onInitData, but the adapter is notified before appending, so rows from the
        // previous intent disappear even when the new list is empty.
        videoItems.clear();
        binding.refreshLayout.setEnableLoadMore(false);
        String about_str = String.format(getString(R.string.about_film), "<font color='#FF5D3E'>" + keyword + "</font>");
        videoItems.add(new VideoItemEntity(true, about_str));
        videoAdapter.notifyDataSetChanged();
        if (videos.size() > 0) {
            appendVideos(videos);
            binding.contentRecycler.scrollToPositionWithFocus(1, true, true);
        }
    }

    private void setupRecyclerView() {
        // Six columns per row of cards.
        binding.contentRecycler.setGridLayoutManager(6);
        videoAdapter = new VideoItemVerticalWithTitleAdapter(this, videoItems, true);
        videoAdapter.setHasStableIds(true);
        binding.contentRecycler.setAdapter(videoAdapter);
        binding.contentRecycler.setRefresh(binding.refreshLayout);

        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            playVideoItem(adapter, view, position);
        });
        // Each load-more reuses searchVideos with the keyword field, and the page number is then
        // derived from how many items the list already holds.
        binding.contentRecycler.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d(logTag, "onLoadMore: keyword   "+keyword);
                searchVideos(keyword);
            }

            @Override
            public void onNoMoreData() {
                Log.d(logTag, "onNoMoreData: ");
                ToastUtils.showLongToastBottom(getString(R.string.loaded_more));
            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }

    /**
     * Looks the item up in the adapter's own data at the clicked position and opens the video of
     * its bean.
     */
    private static void playVideoItem(BaseQuickAdapter adapter, View view, int position){
        VideoItemEntity item = (VideoItemEntity) adapter.getData().get(position);
        Navigator.openVideo(item.getVideoBean().id);
    }

    private void loadRecommendations() {
        // Cached path: appends the stored recommendations without a network request and re-enables
        // load-more.
        if (recommendList != null&&recommendList.size()>0) {
            appendVideos(recommendList);
            binding.contentRecycler.scrollToPositionWithFocus(1, true, true);
            binding.refreshLayout.setEnableLoadMore(true);
            return;
        }

        // First time only: fetches recommendations, parses the "data" array, caches it, appends it
        // and turns load-more on; failures are only logged.
        RetrofitHelper.getInstance().getSecured("/api/v4/recommend/personalized",new RequestCallback() {
            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "reqRecommond    onError: e  " + e.getMessage());
            }

            @Override
            public void onMessage(String data) {
                Log.d(logTag, "reqRecommond onNotFound: data  "+data);
            }

            @Override
            public void onSuccess(String jsonData) {
                try {
                    Log.d(logTag, "onSuccess: recommendList  "+jsonData);
                    JSONArray videos = (JSONArray) JsonUtils.parseJsonValue(jsonData, "data");
                    recommendList = JsonUtils.parseJsonList(videos.toString(), VideoBean.class);
                    appendVideos(recommendList);
                    binding.refreshLayout.setEnableLoadMore(true);
                    binding.contentRecycler.scrollToPositionWithFocus(1, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the empty state and clears the list without notifying the adapter; the grid is
     * refreshed when the response appends rows.
     */
    public void startSearch(String searchKeyword) {
        showEmptyState();
        this.keyword = searchKeyword;
        videoItems.clear();
        binding.refreshLayout.setEnableLoadMore(false);
        searchVideos(searchKeyword);
    }

    private void searchVideos(String keyword) {
        // Page size 24 here matches the limit=24 sent in the query string.
        page = Navigator.nextPage(videoItems, 24);

        // Uri.encode keeps spaces, ampersands and non-ASCII characters in the keyword from
        // breaking the query string.
        RetrofitHelper.getInstance().getSecured("/api/v4/search/voice?keyword=" + Uri.encode(keyword) + "&page=" + page + "&limit=24",new RequestCallback() {
            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: e  "+e.getMessage());
                // Errors on later pages leave the results already shown untouched; only a failed
                // first page shows the load error text.
                if (page == 1) {
                    setSearchKeyword(getString(R.string.load_err));
                }
            }

            @Override
            public void onMessage(String data) {
                Log.d(logTag, "onNotFound: data   "+data);
                if (page == 1) {
                    setSearchKeyword(data);
                }
            }

            @Override
            public void onSuccess(String jsonData) {
                Log.d(logTag, "onSuccess: jsonData   "+jsonData);
                hideStateLayout();
                try {
                    JSONArray videos = (JSONArray) JsonUtils.parseJsonValue(jsonData, "data");
                    List<VideoBean> videoBeans;
                    if (videos != null) {
                        videoBeans = JsonUtils.parseJsonList(videos.toString(), VideoBean.class);
                    } else {
                        // A missing "data" array is treated as an empty page, so videos.toString()
                        // below still has an array to print.
                        videos = new JSONArray();
                        videoBeans = new ArrayList<>();
                    }
                    Log.d(logTag, "onSuccess: videos  "+videoBeans.size());
                    if (videoBeans.size() > 0) {
                        try {
                            //添加视频搜索结果标题
                            if (page == 1) {
                                String str = VoiceInputSearchActivity.this.keyword;
                                // The header shows at most 100 characters of the keyword; a
                                // 150-character keyword shows its first 100.
                                if (VoiceInputSearchActivity.this.keyword.length() > 100) {
                                    str = str.substring(0, 100);
                                }
                                String title = String.format(getString(R.string.about_film), "<font color='#FF5D3E'>" + str + "</font>");
                                videoItems.add(new VideoItemEntity(true, title));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        appendVideos(videoBeans);
                        //单部视频直接播放
                        if (page == 1 && videoItems.size() == 1) {
                            VideoItemEntity item = videoItems.get(0);
                            Navigator.openVideo(item.getVideoBean().id);
                        }
                    } else {
                        // An empty first page gets a no-data row followed by recommendations, and
                        // returns before checkLoadMoreEnd runs.
                        if (page == 1) {
                            binding.refreshLayout.setEnableLoadMore(true);
                            videoItems.add(new VideoItemEntity(true, getString(R.string.warning_nodata)));
                            loadRecommendations();
                            return;
                        }
                    }
                    // Hands the raw array text, the page size 24 and the parsed list to the
                    // current activity's checkLoadMoreEnd together with the refresh layout.
                    BaseActivity.currentActivity.checkLoadMoreEnd(binding.refreshLayout, videos.toString(), 24, videoBeans);

                } catch (Exception e) {
                    Log.d(logTag, "onSuccess: e  "+e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps each bean in a VideoItemEntity at the end of the list, then refreshes the whole
     * adapter; an empty list only triggers the refresh.
     */
    private void appendVideos(List<VideoBean> videos) {
        for (VideoBean video : videos) {
            videoItems.add(new VideoItemEntity(video));
        }
        videoAdapter.notifyDataSetChanged();
    }
}
