/*
 * Builds the TV "me" page: a login or user header, three six-column video rows (watch history,
 * favorites, weekly recommendations) and a column of menu items that open other screens or clear
 * the cache. initViews sets up the rows only when a user is logged in, and loadData then fills the
 * header and rows from HTTP callbacks that funnel into showViewed, showFavorites and
 * setItemEntities. EventBus messages handled in onEvent redraw the header or reload rows after
 * state changes elsewhere, and registration is guarded so that onStart and initViews can both
 * register without duplicating it. The adapters stay null when the user is logged out, so every
 * path that fills a row first checks for a null adapter.
 */
package cn.vellavio.film.tv.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;

import json.JsonParser;

import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.VideoItemVerticalWithTitleAdapter;
import cn.vellavio.film.tv.base.BaseFragment;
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
import cn.vellavio.film.tv.utils.AppDataUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import databinding.FragmentMeBinding;

import java.util.ArrayList;
import java.util.List;

import helper.UserManager;
import helper.VideoRouter;
import helper.ImageLoader;

import prefs.PrefUtils;

import http.HttpClient;
import http.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import dialog.ClearCacheDialog;

import jsonutil.JsonUtils;

public class MeFragment extends BaseFragment<FragmentMeBinding> {
    /**
     * Reused by the history and favorite click handlers to launch HistoryActivity; it holds only
     * the most recently built intent.
     */
    private Intent intent;
    private VideoItemVerticalWithTitleAdapter favoriteAdapter;
    private MainActivity mainActivity;
    private VideoItemVerticalWithTitleAdapter viewedAdapter;
    private VideoItemVerticalWithTitleAdapter recommendAdapter;
    /**
     * Cover of the first weekly-ranking item, set in loadRecommend only when more than 12 results
     * arrive; onVisible posts it, so it can still be null before that.
     */
    private String coverUrl;

    /**
     * Returns a new instance of this fragment
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }


    @Override
    public FragmentMeBinding createBinding() {
        return FragmentMeBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // initViews registers as well; this guard stops a second registration when both run.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initViews() {

        mainActivity = (MainActivity) getActivity();


        bindLifecycleViews();

        // The rows are built only for a logged-in user, so the adapter fields stay null otherwise.
        // History and favorites start unfocusable and become focusable once showViewed or
        // showFavorites receives non-empty data.
        if (UserManager.isLogin()) {
            initViewedList();
            initFavoriteList();
            initRecommendList();
            binding.favoriteList.setFocusable(false);
            binding.favoriteList.setFocusableInTouchMode(false);

            binding.viewedList.setFocusable(false);
            binding.viewedList.setFocusableInTouchMode(false);
        } else {
            binding.viewedList.setVisibility(View.GONE);
            binding.favoriteList.setVisibility(View.GONE);
            binding.recommendList.setVisibility(View.GONE);
        }


        setClickListeners();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViewedList() {

        // Six columns matches the six tiles each row shows, the sixth being a "more" tile when
        // there are more items.
        binding.viewedList.setLayoutManager(new TVGridLayoutManager(binding.viewedList, 6));
        this.viewedAdapter = new VideoItemVerticalWithTitleAdapter(mainActivity);
        viewedAdapter.setHasStableIds(true);
        binding.viewedList.setAdapter(viewedAdapter);
        viewedAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoBean itemEntity1 = ((VideoItemEntity) adapter.getData().get(position)).getVideoBean();
            // A tile flagged cover_more opens the full history screen with type 1; any other tile
            // opens its video by video_id.
            if (itemEntity1.cover_more) {
                intent = new Intent(mainActivity, HistoryActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                VideoRouter.open(itemEntity1.video_id);
            }

        });
        // Back on the row scrolls the page up and moves focus to the menu bar; returning true
        // consumes the key.
        binding.viewedList.setKeyBackListener(() -> {
            scrollToTop();
            return true;
        });

    }

    private void initFavoriteList() {

        binding.favoriteList.setLayoutManager(new TVGridLayoutManager(binding.favoriteList, 6));
        this.favoriteAdapter = new VideoItemVerticalWithTitleAdapter(mainActivity);
        favoriteAdapter.setHasStableIds(true);
        binding.favoriteList.setAdapter(favoriteAdapter);
        favoriteAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoBean itemEntity = ((VideoItemEntity) adapter.getData().get(position)).getVideoBean();
            // The favorites "more" tile opens HistoryActivity with type 2 and passes the tile's
            // id; other tiles open the video by id.
            if (itemEntity.cover_more) {
                intent = new Intent(mainActivity, HistoryActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", itemEntity.id);
                startActivity(intent);

            } else {
                VideoRouter.open(itemEntity.id);
            }


        });
        binding.favoriteList.setKeyBackListener(() -> {
            scrollToTop();
            return true;
        });
    }


    private void initRecommendList() {

        binding.recommendList.setLayoutManager(new TVGridLayoutManager(binding.recommendList, 6));
        this.recommendAdapter = new VideoItemVerticalWithTitleAdapter(mainActivity);
        recommendAdapter.setHasStableIds(true);
        binding.recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoBean itemEntity = ((VideoItemEntity) adapter.getData().get(position)).getVideoBean();
            VideoRouter.open(itemEntity.id);

        });
        binding.recommendList.setKeyBackListener(() -> {
            scrollToTop();
            return true;
        });
    }


    @SuppressLint("RestrictedApi")
    private void bindLifecycleViews() {
        // Must run before the bindTo calls below, which use titleHelper together with the scroll
        // view.
        prepareBinding();
        binding.loginItem.bindTo(mainActivity.getLifecycleOwner(), titleHelper, binding.scrollView);
        binding.accountItem.bindTo(mainActivity.getLifecycleOwner(), titleHelper, binding.scrollView);
        binding.appsItem.bindTo(mainActivity.getLifecycleOwner(), titleHelper, binding.scrollView);
        binding.helpItem.bindTo(mainActivity.getLifecycleOwner(), titleHelper, binding.scrollView);
        binding.qrItem.bindTo(mainActivity.getLifecycleOwner(), titleHelper, binding.scrollView);
        binding.clearCacheItem.bindTo(mainActivity.getLifecycleOwner(), titleHelper, binding.scrollView);
        binding.aboutItem.bindTo(mainActivity.getLifecycleOwner(), titleHelper, binding.scrollView);
    }


    /**
     * Shows the user header and hides both the login header and the login menu item; showLoggedOut
     * is the exact reverse.
     */
    public void showLoggedIn() {
        binding.userLayout.setVisibility(View.VISIBLE);
        binding.loginLayout.setVisibility(View.GONE);
        binding.loginItem.setVisibility(View.GONE);

    }

    public void showLoggedOut() {
        binding.userLayout.setVisibility(View.GONE);
        binding.loginLayout.setVisibility(View.VISIBLE);
        binding.loginItem.setVisibility(View.VISIBLE);

    }


    private void onLoginClick(View view) {
        Intent launchIntent = new Intent(mainActivity, LoginActivity.class);
        // Starts login for a result under request code 1091; account uses 1330.
        startActivityForResult(launchIntent, 1091);
    }


    private void onAccountClick(View view) {
        Intent launchIntent = new Intent(mainActivity, UserAccountActivity.class);
        startActivityForResult(launchIntent, 1330);


    }

    private void onAppsClick(View view) {
        Intent launchIntent = new Intent(mainActivity, AppsActivity.class);
        startActivity(launchIntent);
    }

    private void onHelpClick(View view) {
        Intent launchIntent = new Intent(mainActivity, HelpActivity.class);
        startActivity(launchIntent);
    }


    private void onQrClick(View view) {
        Intent launchIntent = new Intent(mainActivity, QRActivity.class);
        startActivity(launchIntent);
    }

    private void onClearCacheClick(View view) {
        // The dialog runs clearCache only through its callback.
        ClearCacheDialog dialog = new ClearCacheDialog(mainActivity, () -> clearCache());
        dialog.show();
    }

    private void clearCache() {
        // Resets the label right away with an empty size string, then deletes the cached data.
        binding.cacheSizeText.setText(String.format(getString(R.string.catch_), ""));
        AppDataUtils.clearAllCache(mainActivity);
    }


    private void onAboutClick(View view) {
        Intent launchIntent = new Intent(mainActivity, AboutActivity.class);
        startActivity(launchIntent);
    }


    @Override
    public void loadData() {


        // The user header is requested on every load, whatever the login state; the three rows
        // load only when logged in, and likes load only when shouldLoadLikes allows.
        binding.scrollView.setVisibility(View.VISIBLE);
        loadUserInfo();
        if (UserManager.isLogin()) {
            refreshHistory();
            if (shouldLoadLikes()) {
                loadLikes();
            }
            loadRecommend();
        }
    }

    @Override
    public void onPageReset() {
        super.onPageReset();
        // onPageReset can arrive while no view exists, so the null check prevents scrolling a
        // missing binding.
        if (binding != null) {
            binding.scrollView.scrollTo(0, 0);
        }
    }

    private void refreshHistory() {
        // loadHistory itself has no login check, so callers go through this method to keep the
        // request limited to logged-in users.
        if (!UserManager.isLogin()) return;
        loadHistory();

    }


    @Override
    public void onVisible() {
        super.onVisible();
        Log.d(logTag, "onVisible: ");
        // The version check runs only while the fragment is attached to a context.
        if (getContext() != null) CheckVersionApps.c(mainActivity);
        updateCacheSize();
        // Sends code 301 carrying the recommendation cover URL on every visible event, which may
        // be null before loadRecommend has stored one.
        EventBus.getDefault().post(new MessageEvent<>(301, coverUrl));
    }

    private void updateCacheSize() {
        try {
            String catchSize = AppDataUtils.getTotalCacheSize(mainActivity);
            Log.d(logTag, "setCatchSize: " + catchSize);
            String size;

            // A "0K" total is shown as no size at all; any other value is wrapped in parentheses,
            // for example "12M" becomes "(12M)" before it is formatted into the catch_ string.
            if ("0K".equals(catchSize)) {
                size = "";
            } else {
                size = "(" + catchSize + ")";
            }
            String catchSizeString = String.format(getString(R.string.catch_), size);
            SpannableString spannableString = new SpannableString(catchSizeString);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18);
            // Applies an 18-pixel size from character offset 8 up to, but not including, the last
            // character of the formatted string.
            spannableString.setSpan(sizeSpan, 8, catchSizeString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.cacheSizeText.setText(spannableString);
        } catch (Exception e) {
            // Any failure while measuring or formatting falls back to the label with an empty
            // size.
            binding.cacheSizeText.setText(String.format(getString(R.string.catch_), ""));
            Log.d(logTag, "setCatchSize: e  " + e.getMessage());
            e.printStackTrace();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        Log.d(logTag, "onEvent: " + event.getCode());

        // Code 1091 redraws the header from stored preferences and reloads likes and history,
        // 10905 switches to the logged-out header and clears both rows, 5117 reloads likes only,
        // 1101 reloads history only, and every other code is ignored.
        switch (event.getCode()) {
            case 1091:
                showLoggedIn();
                ImageLoader.load(binding.avatarImage, PrefUtils.get("avatar"));
                binding.userNameText.setText("(ID:" + PrefUtils.get("id") + ") " + PrefUtils.get("name"));
                // The VIP icon shows only when the stored "vip" value is exactly "1".
                if (!PrefUtils.get("vip").equals("1")) {
                    binding.vipIcon.setVisibility(View.GONE);
                } else {
                    binding.vipIcon.setVisibility(View.VISIBLE);
                }
                loadLikes();
                refreshHistory();
                break;
            case 10905:
                showLoggedOut();
                showFavorites(null);
                showViewed(null);
                break;

            case 5117:
                loadLikes();
                break;
            case 1101:
                refreshHistory();
                break;
            default:
                break;
        }
    }

    private void loadLikes() {
        if (!UserManager.isLogin()) return;
        HttpClient.getInstance().request("/api/v3/user/likes", new HttpCallback() {
            @Override
            public void onNotFound(String s) {
                // A not-found or error response clears the favorites row instead of leaving old
                // tiles on screen.
                showFavorites(null);
            }


            @Override
            public void onError(Throwable e) {
                showFavorites(null);
            }

            @Override
            public void onSuccess(String responseText) {
                // The likes response nests its list under data.videos, unlike history, where data
                // is the array itself.
                JSONObject jsonDat = (JSONObject) JsonUtils.getField(responseText, "data");

                List<VideoBean> datas = JsonUtils.parseList(jsonDat.optJSONArray("videos").toString(), VideoBean.class);
                showFavorites(datas);
            }
        });

    }

    private void loadRecommend() {
        if (!UserManager.isLogin()) return;
        // Asks for 12 items from page 1; any extra the server returns are trimmed below.
        HttpClient.getInstance().requestRanking("/api/v4/mobile/ranking-list/weekly?flag=best&limit=12&page=1", new HttpCallback() {
            @Override
            public void onNotFound(String s) {
                Log.d(logTag, "onNotFound: reqMovieRecommonds   onNotFound   " + s);
                // Every outcome ends with hideRefresh so the refresh state never stays on after a
                // failure.
                hideRefresh();
            }

            @Override
            public void onSuccess(String responseText) {
                    List<VideoBean> datas = JsonUtils.parseList(responseText, VideoBean.class);
                    List<VideoBean> newDatas = new ArrayList<>();
                    // For example, with 15 results coverUrl takes the first cover and only the
                    // first 12 are shown; with 12 or fewer, all are kept and coverUrl is left as
                    // it was.
                    if (datas.size() > 12) {
                        coverUrl = datas.get(0).cover;
                        newDatas.addAll(datas.subList(0, 12));
                    } else {
                        newDatas.addAll(datas);
                    }

                    setItemEntities(newDatas, recommendAdapter, getString(R.string.recommond_film));
                    hideRefresh();

            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: reqMovieRecommonds   jsn onError  " + e);
                hideRefresh();
            }
        });
    }


    private void loadHistory() {
        HttpClient.getInstance().request("/api/v4/user/history?limit=15&page=1", new HttpCallback() {
            @Override
            public void onNotFound(String s) {
                showViewed(null);
            }


            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "reqUserHistory   onError: e  " + e.getMessage());
                showViewed(null);
            }

            @Override
            public void onSuccess(String respText) {

                // Here data is the array of history entries; the request asks for up to 15 of
                // them.
                JSONArray jsonDat = (JSONArray) JsonUtils.getField(respText, "data");
                List<VideoBean> datas = JsonUtils.parseList(jsonDat.toString(), VideoBean.class);
                showViewed(datas);

            }
        });
    }

    private void loadUserInfo() {
        HttpClient.getInstance().requestUserInfo(new HttpCallback() {
            @Override
            public void onNotFound(String s) {
                Log.d(logTag, "onNotFound: data  " + s);
                // Not-found only stops the loading indicator, while an error also switches the
                // header to the logged-out layout.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: e  " + e.getMessage());
                hideLoading();
                showLoggedOut();
            }

            @Override
            public void onSuccess(String respText) {
                hideLoading();
                Log.d(logTag, "onSuccess: jsonData  -------------------------" + respText);
                // Parses the whole response into UserInfo and passes only the nested user object
                // on to renderUser.
                UserInfo userInfo = new JsonParser().parse(respText, UserInfo.class);
                UserInfo.DataDTO.UserDTO user = userInfo.getData().getUser();
                renderUser(user);

            }
        });
    }

    private void scrollToTop() {
        Log.d(logTag, "scrollToTop: ");
        // Back can reach here before the view or title helper exists, so it does nothing in that
        // case.
        if (binding == null || titleHelper == null) return;
        binding.scrollView.scrollTo(0, 0);
        // Clears the showTitle flag so the page title state matches a page scrolled to the top.
        titleHelper.setFlag("showTitle", false);
        mainActivity.contentBinding.menuBar.requestFocus();
    }



    @SuppressLint("StringFormatInvalid")
    private void setClickListeners() {
        binding.loginItem.setOnClickListener(this::onLoginClick);
        binding.accountItem.setOnClickListener(this::onAccountClick);
        binding.appsItem.setOnClickListener(this::onAppsClick);
        binding.helpItem.setOnClickListener(this::onHelpClick);
        binding.qrItem.setOnClickListener(this::onQrClick);
        binding.clearCacheItem.setOnClickListener(this::onClearCacheClick);
        binding.aboutItem.setOnClickListener(this::onAboutClick);

    }

    private void setItemEntities(List<VideoBean> videos, BaseSectionQuickAdapter adapter, String title) {
        // Adapters are null when the rows were never built for a logged-in user, so data arriving
        // then is dropped.
        if (adapter == null) return;
        Log.d(logTag, "setItemEntities: title  " + title + "   videos  " + videos.size());
        List<VideoItemEntity> videoEntities = new ArrayList<>();

        // The section adapter receives a leading entity built from true and the row title, ahead
        // of one entity per video, so n videos yield n + 1 entities.
        videoEntities.add(new VideoItemEntity(true, title));

        for (VideoBean video : videos) {
            videoEntities.add(new VideoItemEntity(video));
        }

        adapter.setNewInstance(videoEntities);
        adapter.notifyDataSetChanged();

    }


    private void renderUser(UserInfo.DataDTO.UserDTO user) {
        binding.userLayout.setVisibility(View.VISIBLE);
        binding.loginLayout.setVisibility(View.GONE);
        ImageLoader.loadWithPlaceholder(binding.avatarImage, user.getAvatar(), R.mipmap.login_logo);
        binding.userNameText.setText("(ID:" + user.getId() + ") " + user.getNick_name());
        // A VIP value of 0 hides the icon and any other value shows it, a numeric test unlike the
        // string "1" test in onEvent.
        if (user.getVip() == 0) {
            binding.vipIcon.setVisibility(View.GONE);
        } else {
            binding.vipIcon.setVisibility(View.VISIBLE);
        }

    }


    private void showViewed(List<VideoBean> historys) {

        // An empty or null list clears the adapter when it exists and removes the row from focus,
        // but keeps the row's visibility as it was.
        if (historys == null || historys.size() == 0) {
            if (viewedAdapter != null) {
                viewedAdapter.setNewInstance(null);
                viewedAdapter.notifyDataSetChanged();
            }
            binding.viewedList.setFocusable(false);
            binding.viewedList.setFocusableInTouchMode(false);
        } else {
            binding.viewedList.setVisibility(View.VISIBLE);
            binding.viewedList.setFocusable(true);
            binding.viewedList.setFocusableInTouchMode(true);
            // The sixth item becomes a "more" tile; with enough items it shows the next covers
            if (historys.size() > 6) {
                historys.get(5).cover_more = true;
                historys.get(5).title = getString(R.string.more);
                // With 10 or more items the "more" tile also gets the covers of entries 5 to 8 as
                // its image list; for example, 8 items give a "more" title with no images.
                if (historys.size() > 9) {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        strings.add(historys.get(5 + i).cover);
                    }
                    historys.get(5).images = strings;
                }

            } else {
                // A short list gets an extra entry built with true, the "all" title and "history"
                // added at its end, so 3 entries become 4 tiles.
                historys.add(historys.size(), new VideoBean(true, getString(R.string.all), "history"));
            }
            if (historys.size() > 6) {
                // Only the first six entries are shown, so with 10 items the row holds the title
                // entity plus five videos and the "more" tile.
                setItemEntities(historys.subList(0, 6), viewedAdapter, getString(R.string.viewed));
            } else {
                setItemEntities(historys, viewedAdapter, getString(R.string.viewed));
            }

        }

    }

    private void showFavorites(List<VideoBean> videos) {

        // Unlike the history row, an empty favorites list also hides the row entirely.
        if (videos == null || videos.size() == 0) {
            binding.favoriteList.setVisibility(View.GONE);
            binding.favoriteList.setFocusable(false);
            binding.favoriteList.setFocusableInTouchMode(false);
        } else {
            binding.favoriteList.setVisibility(View.VISIBLE);
            binding.favoriteList.setFocusable(true);
            binding.favoriteList.setFocusableInTouchMode(true);
            // Uses the same six-tile rule as showViewed: entry 5 becomes "more", and with 10 or
            // more items it carries the covers of entries 5 to 8.
            if (videos.size() > 6) {
                videos.get(5).cover_more = true;
                videos.get(5).title = getString(R.string.more);
                if (videos.size() > 9) {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        strings.add(videos.get(5 + i).cover);
                    }
                    videos.get(5).images = strings;
                }

            } else {
                // Fewer than seven favorites get a trailing entry built with true, the "all" title
                // and "favorite".
                videos.add(videos.size(), new VideoBean(true, getString(R.string.all), "favorite"));

            }
            if (videos.size() > 6) {

                setItemEntities(videos.subList(0, 6), favoriteAdapter, getString(R.string.favorite));
            } else {
                setItemEntities(videos, favoriteAdapter, getString(R.string.favorite));
            }
        }
    }


}
