/*
 * Lists the videos of one collection in a six-column grid and pages through them from the server.
 * onInitData reads the collection id and title from the intent and sets up the grid with a title
 * header as its first item. It then fires two independent requests: one fetches the title and
 * rewrites the header, the other loads a page of videos and appends them. When the grid needs
 * more, the next page is requested; clicking a video opens its detail screen with the collection
 * id.
 */
package cn.vellavio.film.tv.ui.home;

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

import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.ToastUtils;

import app.binding.AlbumBinding;

import common.Navigator;

import app.net.RequestCallback;
import app.net.RetrofitHelper;

public class AlbumActivity extends BaseActivity<AlbumBinding> {
    private int albumId;
    private String albumTitle;
    private VideoItemVerticalWithTitleAdapter videoAdapter;
    /**
     * Holds every video fetched so far. Its size decides the next page number and whether the
     * empty-state handling in the callbacks applies.
     */
    private List<VideoBean> videoBeans = new ArrayList<>();
    /**
     * Backing list of the adapter. Index 0 is the title header and videos follow in load order;
     * entries are only ever appended after it.
     */
    private List<VideoItemEntity> videoItems = new ArrayList<>();

    private void initRecyclerView() {
        binding.content.rvContent.setGridLayoutManager(6);
        videoAdapter = new VideoItemVerticalWithTitleAdapter(this, videoItems);
        // The header goes in before any video so that requestCollectionTitle can update position
        // 0.
        videoItems.add(new VideoItemEntity(true, albumTitle));
        videoAdapter.setHasStableIds(true);
        binding.content.rvContent.setAdapter(videoAdapter);
        binding.content.rvContent.setRefresh(binding.content.refreshLayout);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // When the grid asks for more, another page is requested. When it reports none remain, a
        // toast says everything is loaded.
        binding.content.rvContent.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d(logTag, "onLoadMore: ");
                requestCollections();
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

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItemEntity videoItemEntity = (VideoItemEntity) adapter.getData().get(position);
        Navigator.startVideoDetail(videoItemEntity.getVideoBean().video_id, albumId);
    }

    private void requestCollections() {
        // The page size 24 here must match the limit query parameter and the value given to
        // checkLoadMoreEnd.
        int page = Navigator.nextPage(videoBeans, 24);
        Log.d(logTag, "reqCollections: page " + page);
        RetrofitHelper.getInstance().getSecured("/api/v2/collection/" + albumId + "/videos?limit=24&page=" + page, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                if (videoBeans.size() == 0) {
                    hideStateLayout();
                }

            }

            @Override
            public void onError(Throwable e) {
                if (videoBeans.size() == 0) {
                    setSearchKeyword(getString(R.string.load_err));
                }
            }

            @Override
            public void onSuccess(String jsonData) {
                binding.content.container.showLoaded();
                showPageLoading();
                Log.d(logTag, "onSuccess: jsonData  " + jsonData);
                JSONObject data = (JSONObject) JsonUtils.parseJsonValue(jsonData, "data");
                List<VideoBean> videoBeanList = JsonUtils.parseJsonList(data.optJSONArray("items").toString(), VideoBean.class);
                if (videoBeanList != null && videoBeanList.size() > 0) {
                    videoBeans.addAll(videoBeanList);
                    addVideoItems(videoBeanList);
                    // page is the value captured when the request was sent, so focus moves into
                    // the grid only after the first batch arrives.
                    if (page == 1) {
                        binding.content.rvContent.requestFocusDelayed(1);
                    }
                }
                if (videoBeans.size() == 0) {
                    binding.content.container.showNoContent();
                }
                checkLoadMoreEnd(binding.content.refreshLayout, data.toString(), 24, videoBeanList);
            }
        });
    }

    private void requestCollectionTitle() {
        RetrofitHelper.getInstance().getSecured("/api/v2/collection/show/" + albumId, new RequestCallback() {

            @Override
            public void onSuccess(String jsonData) {
                Log.d(logTag, "onSuccess: jsonData  " + jsonData);
                JSONObject data = (JSONObject) JsonUtils.parseJsonValue(jsonData, "data");
                String title = (String) JsonUtils.parseJsonValue(data.toString(), "title");
                // Relies on the header inserted by initRecyclerView still being at index 0, and
                // redraws only that row.
                videoItems.get(0).setTitle(title);
                videoAdapter.notifyItemChanged(0);
            }

            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Appends after the existing items, then sets the same list on the adapter again and redraws
     * everything, so earlier rows stay in place.
     */
    private void addVideoItems(List<VideoBean> videoBeans) {
        for (VideoBean videoBean : videoBeans) {
            videoItems.add(new VideoItemEntity(videoBean));
        }
        videoAdapter.setNewInstance(videoItems);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        albumTitle = getIntent().getStringExtra("title");
        // Without an id extra, 0 is used in both request paths.
        albumId = getIntent().getIntExtra("id", 0);
        // The grid and header must exist before the requests start, because both callbacks write
        // to videoItems and videoAdapter.
        initRecyclerView();
        showEmptyState();
        requestCollectionTitle();
        requestCollections();
    }

    @Override
    public AlbumBinding createBinding() {
        return AlbumBinding.inflate(getLayoutInflater());
    }
}
