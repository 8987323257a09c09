/*
 * Shows the user's account screen: a user header with avatar, ID, name and badge, seven action
 * tiles, and, only when AppConfig.isDeviceTv() is true, three six-column video rows for watch
 * history, favourites and weekly recommendations. initView builds the rows and click handlers.
 * loadData and onResume send network requests whose callbacks fill the adapters through
 * showViewed, showFavorites and fillAdapter. EventBus events handled in onEvent re-run those loads
 * or switch between the logged-in and logged-out layouts. The history and favourites rows are made
 * non-focusable until a non-empty list arrives. The fragment registers with EventBus in initView
 * and onStart and unregisters in onDestroyView.
 */
package home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;

import app.binding.FragmentContentMeBinding;
import app.ui.dialog.ConfirmDialog;
import app.util.JsonUtils;
import app.net.RequestCallback;
import app.net.RetrofitHelper;

import auth.TokenStore;

import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.VideoItemVerticalWithTitleAdapter;
import cn.vellavio.film.tv.base.LazyLoadFragment;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.extentions.CheckVersionApps;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.model.VideoItemEntity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.me.AboutActivity;
import cn.vellavio.film.tv.ui.me.AppsActivity;
import cn.vellavio.film.tv.ui.me.HelpActivity;
import cn.vellavio.film.tv.ui.me.HistoryActivity;
import cn.vellavio.film.tv.ui.me.QRActivity;
import cn.vellavio.film.tv.ui.me.UserAccountActivity;
import cn.vellavio.film.tv.utils.CacheUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.vellavio.film.tv.dialog.WarningConnRemoteContrDialog;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;

public class HomeFragment extends LazyLoadFragment<FragmentContentMeBinding> {

    /**
     * Host activity cast from getActivity() in initView. Every click handler, dialog and adapter
     * uses it as its Context, so initView must run before any of them.
     */
    private MainActivity mainActivity;

    /**
     * Cover of the first recommendation, set only when the server returns more than 12 items. It
     * stays null until then and is posted as-is with event 301 in onShowToUser.
     */
    private String coverUrl;
    private Intent intent;
    /**
     * Time in milliseconds of the last isDoubleClick call. It starts at 0, so the first call
     * always yields a large gap.
     */
    private long lastClickTime;
    /**
     * These adapters are created only on TV devices, so they stay null elsewhere. fillAdapter and
     * onEvent check for null before using them.
     */
    private VideoItemVerticalWithTitleAdapter favoriteAdapter, viewedAdapter, recommendAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mainActivity = (MainActivity) getActivity();
        // Must run after mainActivity is assigned, because initFocusBindings calls
        // mainActivity.getContentView().
        initFocusBindings();
        if (AppConfig.isDeviceTv()) {
            initViewedList();
            initFavoriteList();
            initRecommendList();
            // The history and favourites rows start non-focusable. showViewed and showFavorites
            // make them focusable only once a non-empty list arrives.
            binding.rvThird.setFocusable(false);
            binding.rvThird.setFocusableInTouchMode(false);
            binding.rvFirst.setFocusable(false);
            binding.rvFirst.setFocusableInTouchMode(false);
        } else {
            // On non-TV devices the three rows are hidden and their adapters are never created.
            // The request methods return early on such devices, so the adapters are never used
            // there.
            binding.rvThird.setVisibility(View.GONE);
            binding.rvFirst.setVisibility(View.GONE);
            binding.rvSecond.setVisibility(View.GONE);
        }
        bindClickListeners();
        // EventBus throws when the same subscriber is registered twice. Registration happens here
        // and again in onStart, so both check first. The subscriber is removed in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Keeps the TV-only check here so the onEvent branches can call it without checking first.
     * reqUserHistory has no check of its own.
     */
    private void loadHistory() {
        if (!AppConfig.isDeviceTv()) {
            return;
        }
        reqUserHistory();
    }

    @Override
    public void loadData() {
        // User info is requested on every load. Likes are requested only when hasToken() is true,
        // while history and recommendations are requested without that check.
        binding.scrollContent.setVisibility(View.VISIBLE);
        reqUserInfo();
        if (AppConfig.isDeviceTv()) {
            loadHistory();
            if (hasToken()) {
                reqUserLikes();
            }
            reqRecommends();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is requested again each time the fragment resumes, so the header refreshes
        // after returning from the login or account screens.
        reqUserInfo();
    }

    /**
     * Every outcome calls onFirstVisible. Only onError switches to the logged-out layout;
     * onMessage leaves the current one as it is.
     */
    private void reqUserInfo() {
        RetrofitHelper.getInstance().fetchUserInfo(new RequestCallback() {
            @Override
            public void onMessage(String jsonData) {
                Log.d(tag, "onNotFound: data  " + jsonData);
                onFirstVisible();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(tag, "onError: e  " + e.getMessage());
                onFirstVisible();
                showLoggedOut();
            }

            @Override
            public void onSuccess(String jsonData) {
                // Gson maps the response onto UserInfo, and the nested data.user object fills the
                // header.
                onFirstVisible();
                Log.d(tag, "onSuccess: jsonData  -------------------------" + jsonData);
                UserInfo userInfo = new Gson().fromJson(jsonData, UserInfo.class);
                UserInfo.DataDTO.UserDTO user = userInfo.getData().getUser();
                showUserInfo(user);
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    private void bindClickListeners() {
        // Maps each tile view to its action, in order: login, account, apps, help, QR, clear
        // cache, about. The view names do not match their actions.
        binding.tabAnime.setOnClickListener(this::onLoginClick);
        binding.tabSport.setOnClickListener(this::onAccountClick);
        binding.tabMovie.setOnClickListener(this::onAppsClick);
        binding.tabVariety.setOnClickListener(this::onHelpClick);
        binding.tabMine.setOnClickListener(this::onQrClick);
        binding.tabTv.setOnClickListener(this::onClearCacheClick);
        binding.tabHome.setOnClickListener(this::onAboutClick);
    }

    private void onAboutClick(View view) {
        Intent intent = new Intent(mainActivity, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * A second tap within 3000 ms of the previous tap on this tile shows
     * WarningConnRemoteContrDialog instead of the confirmation. The timestamp is updated on every
     * tap, including the one that shows the warning.
     */
    private void onClearCacheClick(View view) {
        if (isDoubleClick()) {
            new WarningConnRemoteContrDialog(mainActivity).show();
            return;
        }
        // ConfirmDialog receives clearCache as its callback.
        new ConfirmDialog(mainActivity, this::clearCache).show();
    }

    private void onQrClick(View view) {
        Intent intent = new Intent(mainActivity, QRActivity.class);
        startActivity(intent);
    }

    private void onHelpClick(View view) {
        Intent intent = new Intent(mainActivity, HelpActivity.class);
        startActivity(intent);
    }

    @SuppressLint("RestrictedApi")
    private void initFocusBindings() {
        // Each tile is bound to the activity's content view, the shared activityCallback and
        // scrollContent, so the scroll view can follow focus between tiles.
        showContent();
        binding.tabAnime.bindScrollParent(mainActivity.getContentView(), activityCallback, binding.scrollContent);
        binding.tabSport.bindScrollParent(mainActivity.getContentView(), activityCallback, binding.scrollContent);
        binding.tabMovie.bindScrollParent(mainActivity.getContentView(), activityCallback, binding.scrollContent);
        binding.tabVariety.bindScrollParent(mainActivity.getContentView(), activityCallback, binding.scrollContent);
        binding.tabMine.bindScrollParent(mainActivity.getContentView(), activityCallback, binding.scrollContent);
        binding.tabTv.bindScrollParent(mainActivity.getContentView(), activityCallback, binding.scrollContent);
        binding.tabHome.bindScrollParent(mainActivity.getContentView(), activityCallback, binding.scrollContent);
    }

    private void updateCacheSize() {
        try {
            String size = CacheUtil.getTotalCacheSize(mainActivity);
            Log.d(tag, "setCatchSize: " + size);
            // A size of exactly "0K" is shown as nothing. Any other value X is wrapped as "(X)"
            // and substituted into the R.string.catch_ format.
            if ("0K".equals(size)) {
                size = "";
            } else {
                size = "(" + size + ")";
            }
            String languageText = String.format(getString(R.string.catch_), size);
            SpannableString spanText = new SpannableString(languageText);
            // Draws the text from index 8 up to, but not including, the last character at 18 px.
            // For a formatted text of length 14, that covers indexes 8 to 12. Any exception,
            // whether from the size lookup or from the span range, falls to the catch, which shows
            // the label with an empty size.
            spanText.setSpan(new AbsoluteSizeSpan(18), 8, languageText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvFirst.setText(spanText);
        } catch (Exception e) {
            binding.tvFirst.setText(String.format(getString(R.string.catch_), ""));
            Log.d(tag, "setCatchSize: e  " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns true when no more than 3000 ms have passed since the previous call. For example,
     * calls at 10000 and 12500 ms return true for the second, and a third call at 16000 ms returns
     * false, because 3500 ms have passed since 12500.
     */
    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 3000;
    }

    private void clearCache() {
        // Resets the label to show no size before clearing. The label is recomputed on the next
        // onShowToUser.
        binding.tvFirst.setText(String.format(getString(R.string.catch_), ""));
        CacheUtil.clearAllCache(mainActivity);
    }

    private void onLoginClick(View view) {
        // The login and account screens are started with request codes 1091 and 1330. Changes
        // coming back from them reach this fragment through onResume and onEvent.
        startActivityForResult(new Intent(mainActivity, LoginActivity.class), 1091);
    }

    private void onAccountClick(View view) {
        startActivityForResult(new Intent(mainActivity, UserAccountActivity.class), 1330);
    }

    private void onAppsClick(View view) {
        startActivity(new Intent(mainActivity, AppsActivity.class));
    }

    private void reqUserLikes() {

        if (!AppConfig.isDeviceTv()) {
            return;
        }

        RetrofitHelper.getInstance().getPublic("/api/v3/user/likes", new RequestCallback() {
            @Override
            public void onMessage(String jsonData) {
                // Both the message and the error outcome hide the favourites row through
                // showFavorites(null).
                showFavorites(null);
            }

            @Override
            public void onError(Throwable e) {
                showFavorites(null);
            }

            @Override
            public void onSuccess(String jsonData) {
                // Expects data to be a JSON object holding a videos array. Each array element is
                // mapped to a VideoBean.
                JSONObject json = (JSONObject) JsonUtils.parseJsonValue(jsonData, "data");
                JSONArray jsonArray = json.optJSONArray("videos");
                List<VideoBean> videos = JsonUtils.parseJsonList(jsonArray.toString(), VideoBean.class);
                showFavorites(videos);
            }
        });
    }

    private void initRecommendList() {
        // Six-column grid. Stable IDs are turned on before the adapter is attached.
        binding.rvSecond.setLayoutManager(new TVGridLayoutManager(binding.rvSecond, 6));
        recommendAdapter = new VideoItemVerticalWithTitleAdapter(mainActivity);
        recommendAdapter.setHasStableIds(true);
        binding.rvSecond.setAdapter(recommendAdapter);
        // A static reference is used here because this handler reads nothing from the fragment.
        recommendAdapter.setOnItemClickListener(HomeFragment::onRecommendItemClick);
        binding.rvSecond.setKeyBackListener(this::onRecommendBack);
    }

    private void reqRecommends() {

        if (!AppConfig.isDeviceTv()) {
            return;
        }

        // Asks for up to 12 weekly "best" entries from the first page. The same limit of 12 is
        // used below to trim the result.
        String url = "/api/v4/mobile/ranking-list/weekly?flag=best&limit="+ 12 +"&page=1";
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onMessage(String jsonData) {
                Log.d(tag, "onNotFound: reqMovieRecommonds   onNotFound   " + jsonData);
                showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(tag, "onError: reqMovieRecommonds   jsn onError  " + e);
                showEmpty();
            }

            @Override
            public void onSuccess(String jsonData) {

                List<VideoBean> video = JsonUtils.parseJsonList(jsonData, VideoBean.class);
                List<VideoBean> videos = new ArrayList<>();
                // With more than 12 items, the first item's cover becomes coverUrl and only the
                // first 12 are kept. For example, 15 items leave 12 in the row. With 12 or fewer,
                // all are kept and coverUrl is left unchanged.
                if (video.size() > 12) {
                    coverUrl = video.get(0).cover;
                    videos.addAll(video.subList(0, 12));
                } else {
                    videos.addAll(video);
                }
                // The recommendations are put into the adapter before showEmpty() is called, just
                // as in the message and error outcomes.
                fillAdapter(videos, recommendAdapter, getString(R.string.recommond_film));
                showEmpty();
            }
        });
    }

    /**
     * Like the other two back handlers, it returns true once scrollToTop has run.
     */
    private boolean onRecommendBack() {
        scrollToTop();
        return true;
    }

    private static void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the entry at the clicked position from the adapter's data. Its VideoBean id is the
        // video to open.
        VideoItemEntity itemEntity = (VideoItemEntity) adapter.getData().get(position);
        VideoBean videoBean = itemEntity.getVideoBean();
        Navigator.openVideo(videoBean.id);
    }

    private void initFavoriteList() {
        binding.rvFirst.setLayoutManager(new TVGridLayoutManager(binding.rvFirst, 6));
        favoriteAdapter = new VideoItemVerticalWithTitleAdapter(mainActivity);
        favoriteAdapter.setHasStableIds(true);
        binding.rvFirst.setAdapter(favoriteAdapter);
        favoriteAdapter.setOnItemClickListener(this::onFavoriteItemClick);
        binding.rvFirst.setKeyBackListener(this::onFavoriteBack);
    }

    private boolean onFavoriteBack() {
        scrollToTop();
        return true;
    }

    /**
     * Does nothing once the binding or activityCallback is gone. Otherwise it scrolls back to the
     * top, sends "showTitle" with false to the activity and moves focus to the activity's tab row.
     */
    private void scrollToTop() {
        Log.d(tag, "scrollToTop: ");
        if (binding != null && activityCallback != null) {
            binding.scrollContent.scrollTo(0, 0);
            activityCallback.onAction("showTitle", false);
            mainActivity.binding.rvTab.requestFocus();
        }
    }

    private void onFavoriteItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItemEntity itemEntity = (VideoItemEntity) adapter.getData().get(position);
        VideoBean videoBean = itemEntity.getVideoBean();
        // The "more" tile that showFavorites places at index 5 opens HistoryActivity with type 2
        // and that video's id. Any other tile opens the video by id.
        if (videoBean.cover_more) {
            intent = new Intent(mainActivity, HistoryActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("id", videoBean.id);
            startActivity(intent);
        } else {
            Navigator.openVideo(videoBean.id);
        }
    }

    private void initViewedList() {
        binding.rvThird.setLayoutManager(new TVGridLayoutManager(binding.rvThird, 6));
        viewedAdapter = new VideoItemVerticalWithTitleAdapter(mainActivity);
        viewedAdapter.setHasStableIds(true);
        binding.rvThird.setAdapter(viewedAdapter);
        viewedAdapter.setOnItemClickListener(this::onViewedItemClick);
        binding.rvThird.setKeyBackListener(this::onViewedBack);
    }

    private boolean onViewedBack() {
        scrollToTop();
        return true;
    }

    private void onViewedItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItemEntity itemEntity = (VideoItemEntity) adapter.getData().get(position);
        VideoBean videoBean = itemEntity.getVideoBean();
        // The "more" tile here opens HistoryActivity with type 1 and no id. Other tiles open the
        // video by video_id, not by id as the favourites row does.
        if (videoBean.cover_more) {
            intent = new Intent(mainActivity, HistoryActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            Navigator.openVideo(videoBean.video_id);
        }
    }

    private void reqUserHistory() {
        // Requests the first page of history with a limit of 15. That is enough for the six shown
        // entries plus the four covers that showViewed collects from indexes 5 to 8.
        String url = "/api/v4/user/history?limit=" + 15 + "&page=1";
        RetrofitHelper.getInstance().getPublic(url, new RequestCallback() {
            @Override
            public void onMessage(String jsonData) {
                showViewed(null);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(tag, "reqUserHistory   onError: e  " + e.getMessage());
                showViewed(null);
            }

            @Override
            public void onSuccess(String jsonData) {
                // Expects data to be a JSON array of VideoBean objects.
                JSONArray jsonArray = (JSONArray) JsonUtils.parseJsonValue(jsonData, "data");
                List<VideoBean> jsn = JsonUtils.parseJsonList(jsonArray.toString(), VideoBean.class);
                showViewed(jsn);
            }
        });
    }

    @Override
    public FragmentContentMeBinding createBinding() {
        return FragmentContentMeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onHideToUser() {
        // Resets the scroll position whenever the fragment is hidden, so it reappears at the top.
        super.onHideToUser();
        if (binding != null) {
            binding.scrollContent.scrollTo(0, 0);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onShowToUser() {
        super.onShowToUser();
        Log.d(tag, "onVisible: ");
        // The update check runs only while the fragment is attached to a context.
        if (getContext() != null) {
            CheckVersionApps.checkForUpdate(getActivity());
        }
        updateCacheSize();
        // Posts event 301 carrying coverUrl, which may still be null if the recommendations have
        // not been loaded.
        EventBus.getDefault().post(new MessageEvent<>(301, coverUrl));
    }

    private void fillAdapter(List<VideoBean> itemData, BaseSectionQuickAdapter adapter, String title) {
        // Does nothing when the adapter is null. Otherwise it builds a header entity from the
        // title, then adds one entity per video in order, so the adapter holds itemData.size() + 1
        // entries.
        if (adapter != null) {
            Log.d(tag, "setItemEntities: title  " + title + "   videos  " + itemData.size());
            List<VideoItemEntity> itemEntities = new ArrayList<>();
            itemEntities.add(new VideoItemEntity(true, title));
            for (VideoBean data : itemData) {
                VideoItemEntity item = new VideoItemEntity(data);
                itemEntities.add(item);
            }
            adapter.setNewInstance(itemEntities);
            adapter.notifyDataSetChanged();
        }
    }

    private void showUserInfo(UserInfo.DataDTO.UserDTO data) {
        binding.layoutRelative.setVisibility(View.VISIBLE);
        binding.layoutBottom.setVisibility(View.GONE);
        // The avatar falls back to R.mipmap.login_logo. The badge is hidden only when vip is 0,
        // and any other value shows it.
        ImageLoader.loadUrlImageWithPlaceholder(binding.ivAvatar, data.getAvatar(), R.mipmap.login_logo);
        binding.tvThird.setText("(ID:" + data.getId() + ") " + data.getNick_name());
        if (data.getVip() == 0) {
            binding.ivBadge.setVisibility(View.GONE);
        } else {
            binding.ivBadge.setVisibility(View.VISIBLE);
        }
    }

    public void showLoggedIn() {
        binding.layoutRelative.setVisibility(View.VISIBLE);
        binding.layoutBottom.setVisibility(View.GONE);
        // The first tile, which opens login, is hidden while a user is signed in and shown again
        // in showLoggedOut.
        binding.tabAnime.setVisibility(View.GONE);
    }

    public void showLoggedOut() {
        binding.layoutRelative.setVisibility(View.GONE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        binding.tabAnime.setVisibility(View.VISIBLE);
    }

    /**
     * Changes the list it is given in place. On null or empty input it clears the adapter and
     * makes the row non-focusable, but leaves its visibility unchanged.
     */
    private void showViewed(List<VideoBean> jsn) {
        if (jsn == null || jsn.size() == 0) {
            viewedAdapter.setNewInstance(null);
            viewedAdapter.notifyDataSetChanged();
            binding.rvThird.setFocusable(false);
            binding.rvThird.setFocusableInTouchMode(false);
        } else {
            binding.rvThird.setVisibility(View.VISIBLE);
            binding.rvThird.setFocusable(true);
            binding.rvThird.setFocusableInTouchMode(true);
            // With more than six entries, index 5 becomes a "more" tile and only the first six are
            // shown. With more than nine, the covers at indexes 5 to 8 are collected as that
            // tile's images. With six or fewer entries, an "all" tile is appended instead. For
            // example, four entries become five shown tiles.
            if (jsn.size() > 6) {
                //更多
                jsn.get(5).cover_more = true;
                jsn.get(5).title = getString(R.string.more);
                if (jsn.size() > 9) {
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        images.add(jsn.get(5 + i).cover);
                    }
                    jsn.get(5).images = images;
                }
            } else {
                jsn.add(jsn.size(), new VideoBean(true, getString(R.string.all), "history"));
            }
            fillAdapter(jsn.size() > 6 ? jsn.subList(0, 6) : jsn, viewedAdapter, getString(R.string.viewed));
        }
    }

    /**
     * Works like showViewed, except that empty input hides the row and the appended tile is tagged
     * "favorite" rather than "history".
     */
    private void showFavorites(List<VideoBean> videos) {
        if (videos == null || videos.size() == 0) {
            binding.rvFirst.setVisibility(View.GONE);
            binding.rvFirst.setFocusable(false);
            binding.rvFirst.setFocusableInTouchMode(false);
        } else {
            binding.rvFirst.setVisibility(View.VISIBLE);
            binding.rvFirst.setFocusable(true);
            binding.rvFirst.setFocusableInTouchMode(true);
            if (videos.size() > 6) {
                //更多
                videos.get(5).cover_more = true;
                videos.get(5).title = getString(R.string.more);
                if (videos.size() > 9) {
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        images.add(videos.get(5 + i).cover);
                    }
                    videos.get(5).images = images;
                }
            } else {
                videos.add(videos.size(), new VideoBean(true, getString(R.string.all), "favorite"));
            }
            fillAdapter(videos.size() > 6 ? videos.subList(0, 6) : videos, favoriteAdapter, getString(R.string.favorite));
        }
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        Log.d(tag, "onEvent: " + event.getCode());
        switch (event.getCode()) {
            case 1091:
                showLoggedIn();
                // Fills the header from values kept in TokenStore rather than from a network
                // response. The badge is shown only when the stored vip equals "1". Likes and
                // history are then reloaded.
                ImageLoader.loadUrlImage(binding.ivAvatar, TokenStore.getStoredValue("avatar"));
                binding.tvThird.setText("(ID:" + TokenStore.getStoredValue("id") + ") " + TokenStore.getStoredValue("name"));
                if (!TokenStore.getStoredValue("vip").equals("1")) {
                    binding.ivBadge.setVisibility(View.GONE);
                } else {
                    binding.ivBadge.setVisibility(View.VISIBLE);
                }
                reqUserLikes();
                loadHistory();
                break;
            // Event 5117 reloads only favourites and event 1101 only history. Codes without a case
            // are ignored.
            case 5117:
                reqUserLikes();
                break;
            case 1101:
                loadHistory();
                break;

            case 10905:
                showLoggedOut();
                showFavorites(null);
                // viewedAdapter exists only on TV devices, and showViewed(null) uses it directly,
                // so the call is guarded here.
                if (viewedAdapter != null) {
                    showViewed(null);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again after a stop, using the same check as initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
