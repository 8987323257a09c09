/*
 * Shows either the user's watch history or their liked videos in a paged six-column grid, chosen
 * by the "type" intent extra, and falls back to a warning row plus recommendations when the list
 * is empty. Each loaded page is added to historyList, which holds the raw beans, and to items, the
 * list of rows the adapter shows. historyList drives the paging, the load-more and long-press
 * checks, and the choice of id to open. A long press turns on select mode. In that mode a click
 * deletes a history entry or unlikes a favorite on the server, then removes that row locally, and
 * back turns the mode off. History is refetched on every resume and when certain events arrive;
 * favorites are requested from onInitData and from onLoadData.
 */
package cn.vellavio.film.tv.ui.me;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.VideoAdapterWithHeader;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.model.VideoItemEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.ToastUtils;

import app.binding.ActivityViewdBinding;

import auth.TokenStore;

import app.net.RequestCallback;
import app.net.RetrofitHelper;

import common.Navigator;

public class HistoryActivity extends BaseActivity<ActivityViewdBinding> {

    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_FAVORITE = 2;

    /**
     * Holds TYPE_HISTORY or TYPE_FAVORITE; setupList builds an adapter only for these two values.
     */
    private int type = 1;
    private VideoAdapterWithHeader adapter;
    /**
     * Its size is passed to Navigator.nextPage. It also gates load-more and long press, and tells
     * handleItemClick whether the rows are history entries or recommendations.
     */
    private final List<VideoBean> historyList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter. Besides video rows it can hold a
     * VideoItemEntity built from true and a warning string, followed by recommendation rows.
     */
    private List<VideoItemEntity> items = new ArrayList<>();
    /**
     * Cached recommendations, fetched once and reused by later empty states.
     */
    private List<VideoBean> recommendList;
    private VideoBean selectedVideo = new VideoBean();
    /**
     * When true, clicks delete or unlike instead of opening, and back turns the mode off first.
     */
    public boolean selectMode = false;

    @Override
    public ActivityViewdBinding createBinding() {
        return ActivityViewdBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        // With no extra given, the screen shows history.
        type = getIntent().getIntExtra("type", TYPE_HISTORY);
        Log.d(logTag, "init: type   " + type);
        try {
            binding.includeKey.keyIcon.setImageResource(R.drawable.ic_ok);
            // Creates the adapter, which every later step touches, including the favorites request
            // callbacks.
            setupList();
            showEmptyState();
            if (type == TYPE_FAVORITE) {
                this.loadFavorites();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadData() {
        try {
            // Clearing both lists restarts paging from an empty historyList and empties the grid
            // before the reload.
            historyList.clear();
            items.clear();
            adapter.notifyDataSetChanged();
            if (type == TYPE_HISTORY) {
                binding.tvTitle.setText(getString(R.string.viewed));
                // When checkLoginOrRedirect(false) returns false, no history request is made and
                // the error state is shown.
                if (checkLoginOrRedirect(false)) {
                    this.loadHistory();
                } else {
                    showErrorState();
                }
            } else if (type == TYPE_FAVORITE) {
                binding.tvTitle.setText(getString(R.string.favorite));
                this.loadFavorites();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only while select mode is on and something has loaded; returning
            // false keeps the activity open and only restores the normal key hints.
            if (selectMode && historyList.size() != 0) {
                cancelSelectMode();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        Log.d(logTag, "onMessageEvent: event  " + event);
        super.onMessageEvent(event);
        // Reloads only when another activity is current. toggleLike posts 5117, logout in
        // UserAccountActivity posts 10905, and 1091 equals UserAccountActivity.REQUEST_LOGIN.
        if (event.getCode() == 5117 || event.getCode() == 1091 || event.getCode() == 10905) {
            if (!(currentActivity instanceof HistoryActivity)) {
                historyList.clear();
                onLoadData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is refetched from page one on every resume, so entries changed elsewhere show up
        // on return.
        if (this.type == TYPE_HISTORY)
            this.onLoadData();
    }

    // 取消多选模式并恢复界面。
    private void cancelSelectMode() {
        Log.d(logTag, "canselSelect: " + selectMode);
        binding.includeKey.keyName.setText(getString(R.string.long_confirm_key));
        binding.includeKey.keyIcon.setImageResource(R.drawable.ic_ok);
        binding.includeKey.keyEdit.setText(getString(R.string.confirm_edit_key));
        selectMode = false;
        // The flag alone is not enough; the full refresh rebinds every row with it.
        adapter.setSelect(selectMode);
        adapter.notifyDataSetChanged();
    }

    private void removeItem(int position) {
        Log.d(logTag, "deleteFlush: position   " + position);
        // historyList drops the bean of the row at position, and the adapter drops that same
        // row by position.
        historyList.remove(((VideoItemEntity) adapter.getData().get(position)).getVideoBean());
        // The bean is looked up before removeAt, because after removal the same position points at
        // the next row.
        adapter.removeAt(position);
        dismissLoading();
        // 校验删除后Adapter是否仍有数据，无则回退默认模式
        if (adapter.getItemCount() == 0) {
            selectMode = false;
            adapter.setSelect(selectMode);
            showEmptyState2();
        }
    }

    private void setupList() {
        // Six columns per row.
        binding.rvContent.setGridLayoutManager(6);
        // Both constructors receive items itself, so rows that appendItems and showEmptyState2 add
        // go straight into the adapter's list.
        if (type == TYPE_FAVORITE) {
            adapter = new VideoAdapterWithHeader(this, items);
        } else if (type == TYPE_HISTORY) {
            adapter = new VideoAdapterWithHeader(this, items, true);
        }
        adapter.setHasStableIds(true);
        binding.rvContent.setAdapter(adapter);
        binding.rvContent.setRefresh(binding.refresh);
        binding.rvContent.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {

            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onNoMoreData() {
                ToastUtils.showLongToastBottom(getString(R.string.loaded_more));
            }

            @Override
            public void onLoadMore() {
                // Paging continues only after a first page returned beans; an empty first page
                // leaves historyList empty, so later scrolls request nothing.
                if (historyList.size() > 0) {
                    if (type == TYPE_FAVORITE) {
                        loadFavorites();
                    } else
                        loadHistory();
                }
            }
        });
        adapter.setOnItemClickListener((listAdapter, view, position) -> handleItemClick(listAdapter, view, position));
        adapter.setOnItemLongClickListener((listAdapter, view, position) -> handleItemLongClick(listAdapter, view, position));
    }

    private void handleItemClick(BaseQuickAdapter listAdapter, View view, int position) {
        try {
            VideoBean item = ((VideoItemEntity) listAdapter.getData().get(position)).getVideoBean();
            selectedVideo = item;
            if (!selectMode) {
                if (type == TYPE_HISTORY) {
                    // With history loaded, the rows are history entries and open by video_id; with
                    // an empty history only recommendation rows exist, and they open by their own
                    // id.
                    if (historyList.size() > 0)
                        Navigator.openVideo( selectedVideo.video_id);
                    else
                        Navigator.openVideo( selectedVideo.id);
                } else
                    Navigator.openVideo( item.id);
            } else {
                // Both calls carry position so the row can be removed once the server call
                // succeeds.
                if (type == TYPE_FAVORITE) {
                    this.toggleLike(item.id, item.type, position);
                } else
                    this.deleteHistory((long) item.id, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean handleItemLongClick(BaseQuickAdapter listAdapter, View view, int position) {
        // Reports the long press as not consumed when nothing was loaded or when select mode is
        // already on.
        if (historyList.size() <= 0 && historyList.size() <= 0)
            return false;
        if (selectMode)
            return false;
        selectMode = true;
        adapter.setSelect(selectMode);
        binding.includeKey.keyName.setText(getString(R.string.key_open_menu));
        adapter.notifyDataSetChanged();
        binding.includeKey.keyName.setText(getString(R.string.confirm_key));
        return true;
    }

    private void deleteHistory(Long id, int position) {
        // Both failure callbacks only show an error toast and leave the row in place; only
        // onSuccess removes it.
        RetrofitHelper.getInstance().getRaw("/api/v4/user/history?id=" + id, new RequestCallback() {

            @Override
            public void onMessage(String message) {
                dismissLoading();
                showToast(HistoryActivity.this.getString(R.string.operation_err));
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                showToast(HistoryActivity.this.getString(R.string.operation_err));
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                EventBus.getDefault().post(new MessageEvent<>(1101));
                // A message that cannot be parsed is only logged, and the row is still removed.
                try {
                    String messages = (String) JsonUtils.parseJsonValue(data, "message");
                    showToast(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                removeItem(position);
            }
        });
    }

    private void toggleLike(int checkId, String type, int position) {
        // A missing token or missing content type ends the call with a toast and no request.
        if (TokenStore.getUserToken().isEmpty()) {
            dismissLoading();
            showToast(getString(R.string.login_first));
            return;
        }
        if (type == null) {
            dismissLoading();
            showToast(getString(R.string.send_err));
            return;
        }
        String path;
        // Only "movie" maps to the movie path; every other type value goes to the tv path.
        if (type.equals("movie")) {
            path = "user/movie-like/";
        } else {
            path = "user/tv-like/";
        }
        // Posts an empty body to the path plus the id; on success the row is removed and event
        // 5117 is posted.
        RetrofitHelper.getInstance().postJson(path + checkId, new HashMap<>(), new RequestCallback() {

            @Override
            public void onMessage(String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                showToast(HistoryActivity.this.getString(R.string.operation_err));
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                try {
                    String message = (String) JsonUtils.parseJsonValue(data, "message");
                    showToast(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                removeItem(position);
                EventBus.getDefault().post(new MessageEvent<>(5117));
            }
        });
    }

    private void loadFavorites() {
        Log.d(logTag, "reqFavorite: ");
        // The page size 24 must match the limit in the URL and the size given to checkLoadMoreEnd.
        int page = Navigator.nextPage(historyList, 24);

        RetrofitHelper.getInstance().getSecured("/api/v3/user/likes?limit=24&page=" + page, new RequestCallback() {

            @Override
            public void onMessage(String data) {
                Log.d(logTag, "onNotFound: data  " + data);
                showPageLoading();
                // A failed first page hides the state layout; a failed later page leaves the rows
                // already shown.
                if (page == 1) {
                    hideStateLayout();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: e  " + e.getMessage());
                showPageLoading();
                if (page == 1) {
                    hideStateLayout();
                }
            }

            @Override
            public void onSuccess(String data) {
                showPageLoading();
                // Favorites arrive as an array under data.videos, while loadHistory reads data
                // itself as the array.
                JSONObject dat = (JSONObject) JsonUtils.parseJsonValue(data, "data");
                JSONArray nestedArray = dat.optJSONArray("videos");
                List<VideoBean> list = JsonUtils.parseJsonList(nestedArray.toString(), VideoBean.class);
                checkLoadMoreEnd(binding.refresh, data, 24, list);
                Log.d(logTag, "onSuccess: items  " + list);

                if (list.size() > 0) {
                    historyList.addAll(list);
                    appendItems(list);
                    // Only the first page scrolls to the top and shows the key bar; later pages
                    // just append.
                    if (page == 1) {
                        binding.rvContent.scrollToPositionWithFocus(0, true, true);
                        binding.includeKey.getRoot().setVisibility(View.VISIBLE);
                    }

                } else {
                    // An empty first page switches to the empty state; an empty later page changes
                    // nothing here.
                    if (page == 1) {
                        showEmptyState2();
                    }
                }
            }
        });
    }

    /**
     * Replaces the normal list with a warning row followed by recommendations, hides the key bar
     * and marks that there is no more data, so load-more stops. The first call fetches
     * recommendations and caches them in recommendList; later calls append the cache with no
     * request.
     */
    private void showEmptyState2() {
        adapter.setHistory(false);
        binding.refresh.setNoMoreData(true);
        binding.includeKey.getRoot().setVisibility(View.GONE);
        if (type == TYPE_HISTORY) {
            items.add(new VideoItemEntity(true, getString(R.string.warning_no_history)));
        } else
            items.add(new VideoItemEntity(true, getString(R.string.warning_no_liked)));

        if (recommendList != null && recommendList.size() > 0) {
            appendItems(recommendList);
        } else
            RetrofitHelper.getInstance().getSecured("/api/v4/recommend/personalized", new RequestCallback() {
                @Override
                public void onMessage(String data) {
                    Log.d(logTag, "reqRecommond onNotFound: data  " + data);
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(logTag, "reqRecommond    onError: e  " + e.getMessage());
                }

                @Override
                public void onSuccess(String data) {
                    try {
                        Log.d(logTag, "onSuccess: recommendList  " + data);
                        // Recommendations arrive as a bare array under data. A parse failure is
                        // only logged, so only the warning row remains.
                        JSONArray dat = (JSONArray) JsonUtils.parseJsonValue(data, "data");
                        recommendList = JsonUtils.parseJsonList(dat.toString(), VideoBean.class);
                        appendItems(recommendList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

    }

    private void loadHistory() {
        Log.d(logTag, "reqUserHistory: ");
        // The page size 30 must match the URL limit, checkLoadMoreEnd and the short-page check
        // below.
        int page = Navigator.nextPage(historyList, 30);

        RetrofitHelper.getInstance().getSecured("/api/v4/user/history?limit=30&page=" + page, new RequestCallback() {

            @Override
            public void onMessage(String data) {
                Log.d(logTag, "onNotFound: data   " + data);
                if (page == 1)
                    hideStateLayout();
                else
                    showPageLoading();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: ");
                if (page == 1) {
                    // On a network error for page one, the load_err text goes to setSearchKeyword;
                    // later pages only call showPageLoading.
                    setSearchKeyword(getString(R.string.load_err));
                } else
                    showPageLoading();
            }

            @Override
            public void onSuccess(String data) {
                showPageLoading();
                // Puts the adapter in history mode; showEmptyState2 switches it back for
                // recommendation rows.
                adapter.setHistory(true);
                JSONArray dat = (JSONArray) JsonUtils.parseJsonValue(data, "data");
                List<VideoBean> list = JsonUtils.parseJsonList(dat.toString(), VideoBean.class);
                checkLoadMoreEnd(binding.refresh, dat.toString(), 30, list);
                if (list.size() > 0) {
                    historyList.addAll(list);
                    appendItems(list);
                    if (page == 1) {
                        // A first page shorter than 30, for example 12 entries, cannot be followed
                        // by a second page, so load-more closes at once.
                        if (list.size() < 30)
                            binding.refresh.finishLoadMoreWithNoMoreData();
                        binding.rvContent.scrollToPositionWithFocus(0, true, true);
                        binding.includeKey.getRoot().setVisibility(View.VISIBLE);
                    }

                } else if (page == 1) {
                    showEmptyState2();
                }
            }
        });
    }


    /**
     * Wraps each bean as a row and appends it to items. Passing that same list to setNewInstance
     * and calling notifyDataSetChanged redraws the whole grid.
     */
    private void appendItems(List<VideoBean> list) {
        for (VideoBean item : list) {
            items.add(new VideoItemEntity(item));
        }
        adapter.setNewInstance(items);
        adapter.notifyDataSetChanged();
    }

}
