/*
 * Loads one ranking list page by page into a grid. initView reads the index and type that
 * newInstance put into the arguments, then wires up the grid, its refresh layout and its load-more
 * listener. loadData appends each fetched page to the videos list that the adapter shows. An empty
 * or failed first page switches the container to its no-content or error view, while later pages
 * only end the loading.
 */
package cn.vellavio.film.tv.ui.movie;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.VideoItemVerticalAdapter;
import cn.vellavio.film.tv.base.LazyLoadFragment;
import cn.vellavio.film.tv.bean.VideoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.binding.HotlistBinding;
import app.net.ApiPaths;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;
import app.util.ToastUtils;

import common.Navigator;

/**
 * One page of the hot lists: the ranking of R.array.hot_list at the page's index (0 weekly,
 * 1 monthly) for one video type, on a 6-column grid loaded in pages of 24.
 */
public class HotListFragment extends LazyLoadFragment<HotlistBinding> {

    /**
     * Serves both as the request limit and as the size checkLoadMoreEnd compares a page against;
     * 24 fills four rows of the six-column grid.
     */
    private static final int PAGE_SIZE = 24;

    private int index;
    private String type;

    /**
     * The adapter shares this list, so items are added here and the adapter is then told to
     * refresh; this code only ever appends to it.
     */
    private final List<VideoBean> videos = new ArrayList<>();

    private VideoItemVerticalAdapter adapter;

    public static HotListFragment newInstance(int index, String type) {
        HotListFragment fragment = new HotListFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HotlistBinding createBinding() {
        return HotlistBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        index = getArguments().getInt("index");
        type = getArguments().getString("type");
        // A missing type becomes empty so the URL built below does not contain "null".
        if (type == null) {
            type = "";
        }

        binding.content.rvContent.setGridLayoutManager(6);
        adapter = new VideoItemVerticalAdapter(getContext(), videos);
        binding.content.rvContent.setAdapter(adapter);
        binding.content.rvContent.setRefresh(binding.content.refreshLayout);
        // D-pad up from the grid leads to a tab row only when the host is HotListActivity.
        if (getActivity() instanceof HotListActivity) {
            binding.content.rvContent.setTabView(((HotListActivity) getActivity()).binding.rvTab);
        }
        binding.content.rvContent.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onNoMoreData() {
                ToastUtils.showShortToastBottom(getString(R.string.loaded_more));
            }
        });
        adapter.setOnItemClickListener(HotListFragment::onItemClick);
    }

    /**
     * Loads the next page; the ranking answers a bare array, so a page shorter than PAGE_SIZE is
     * the last one.
     */
    @Override
    public void loadData() {
        int page = Navigator.nextPage(videos, PAGE_SIZE);
        // Index 0 picks the weekly ranking, and any other index picks the monthly one.
        String path = index == 0 ? ApiPaths.WEEKLY_RANKING : ApiPaths.MONTHLY_RANKING;
        // For page 2 the query part becomes "&limit=24&page=2", written after the path and type.
        String url = path + type + "&limit=" + PAGE_SIZE + "&page=" + page;
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(tag, "onNotFound: " + message);
                // Failures on later pages leave the loaded items on screen; only the first page
                // changes the container.
                if (binding != null && page == 1) {
                    binding.content.container.showNoContent();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(tag, "onError: " + e.getMessage());
                if (binding != null && page == 1) {
                    showError(getString(R.string.load_err));
                }
            }

            @Override
            public void onSuccess(String data) {
                // The view may be gone by the time the answer arrives, and then nothing is
                // touched.
                if (binding == null) {
                    return;
                }
                List<VideoBean> beans = JsonUtils.parseJsonList(data, VideoBean.class);
                if (beans != null && beans.size() > 0) {
                    videos.addAll(beans);
                    adapter.notifyDataSetChanged();
                    binding.content.container.showLoaded();
                } else if (page == 1) {
                    binding.content.container.showNoContent();
                }
                activity.checkLoadMoreEnd(binding.content.refreshLayout, data, PAGE_SIZE, beans);
            }
        });
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Navigator.openVideo(((VideoBean) adapter.getData().get(position)).id);
    }
}
