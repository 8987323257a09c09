/*
 * Runs a TV video detail page: a six-column grid whose headers hold the detail card and, for
 * multi-episode videos, an episode picker, followed by related videos and an optional actor row as
 * a footer. A player view sits above the list and switches between a card-sized window and the
 * full screen. Loading starts in loadHistory: signed-in users first fetch their saved episode and
 * position, then reqVideoDetail renders the page and selectEpisode asks for the play URL, whose
 * success creates a history record. The fields currentEpisodeId, currentPart, playPosition and
 * historyId carry state between these asynchronous callbacks, so each step relies on the one
 * before having set them. Watched time is measured from lastTickTime and reported when the player
 * state changes, when an episode ends or is switched, and after five minutes of unpaused progress.
 */
package cn.vellavio.film.tv.ui.videodetail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.binding.IncludeHeaderVideoDetailBinding;
import app.binding.RvVerticalBinding;
import app.binding.VideoDetailBinding2;
import common.AppConfig;
import common.ImageLoader;
import common.Navigator;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.util.UrlCache;

import auth.TokenStore;

import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.ActorAdapter;
import cn.vellavio.film.tv.adapter.VideoItemVerticalWithTitleAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.model.VideoItemEntity;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import cn.vellavio.film.tv.widget.VideoDetailEpisodesView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 电影详情页 V2 — 列表 + 详情头部 + 播放器
 * 特点：
 *   - 内联创建头部视图
 *   - 播放器全屏 ↔ 小屏 切换（showPlayerFullScreen / showPlayerSmallScreen）
 *   - 播放时长上报（播放中每隔5分钟上报一次）
 *   - 收藏状态切换
 *   - 多集选择
 */
public class VideoDetailActivityV2 extends BaseActivity<VideoDetailBinding2> {

    // ---- 子视图 ----
    private IncludeHeaderVideoDetailBinding binding2;        // 头部 include 布局
    /**
     * Stays null unless AppConfig enables the actor list; renderActors returns early while it is
     * null.
     */
    private RvVerticalBinding actorBinding;                  // 演员列表 binding
    /**
     * Holds, in order, the detail card header, the episode picker header at index 1, the
     * related-video rows and the actor footer.
     */
    private VideoItemVerticalWithTitleAdapter relatedVideosAdapter;
    private ActorAdapter actorAdapter;
    /**
     * Created on the first detail that has more than one episode and reused for every later video.
     */
    private VideoDetailEpisodesView episodesView = null;
    // ---- 核心数据 ----
    private MovieDetail movieDetail;              // 电影详情
    /**
     * Set to null at the start of each reqVideoUrl and filled on success, so the playing report
     * and the preview-rewind error branch have nothing to use while a URL request is pending.
     */
    private MoviePlay.VideoDTO playVideo;          // 播放信息

    // ---- 播放状态 ----
    private int videoId;
    /**
     * Zero means no collection; reqVideoDetail adds collection_id to the URL only when this is
     * nonzero.
     */
    private int collectionId;
    /**
     * Part number of the episode in the player, taken from getPart_num; onPlaybackCompleted
     * compares it with the last episode's part number to decide whether a next part exists.
     */
    private int currentPart = 1;
    /**
     * Server id of the current history record. It is zero until reqCreateUserHistory succeeds, and
     * reqUpdateHistory sends nothing while it is zero.
     */
    private int historyId;
    /**
     * Zero means no episode is chosen yet, and renderDetail then picks the first episode.
     * loadHistory resets it so the history response can supply it.
     */
    private int currentEpisodeId = 0;
    /**
     * Start position in milliseconds that is handed to the player; history seconds are multiplied
     * by 1000, and switching episodes resets it to 0.
     */
    private long playPosition;
    /**
     * Start of the interval being measured. Each report sends now minus this value and then moves
     * it to now, and onResume resets it so time spent in the background is not counted.
     */
    private long lastTickTime = 0;
    /**
     * True while the player covers the screen. It decides what the focus helpers, the back key and
     * episode completion do.
     */
    private boolean fullScreen;

    // ---- 状态标志 ----
    private boolean favorited;
    /**
     * Records whether episodesView is attached as a header, so renderEpisodes removes it only when
     * it is actually there.
     */
    private boolean episodeHeaderShown;

    /**
     * Closes the page when the close-system-dialogs broadcast arrives. It is registered and
     * unregistered only under the same AppConfig flag, so the flag must not change while the page
     * is alive.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            if(intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")){
                finish();
            }
        }
    };

    // 小屏停留一段时间后自动切回全屏
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Does nothing if the player is already full screen or the player view blocks the
                // automatic switch. Exceptions are printed and swallowed because the task runs
                // later from the view's queue.
                if (!fullScreen && !binding.playerView.isBlockingAutoFullScreen()) {
                    showPlayerFullScreen();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Starts true, so the first onResume runs loadHistory; onInitData itself never loads data.
     * onPause clears it, and events 1091, 1110, 9119 and 10905 set it again so the next resume reloads
     * instead of just resuming playback.
     */
    private boolean needsRefresh = true;
    /**
     * Lets releaseResources run its body once, since finish and onDestroy both call it.
     */
    private boolean destroyed = false;

    // ---- 初始化 ----
    @Override
    public void onInitData(Bundle savedInstanceState) {
        // 注册系统弹窗关闭广播（收到后关闭页面）
        if (AppConfig.isCloseOnHomeEnabled()) {
            registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }

        // Both extras default to 0 when the launching intent leaves them out.
        videoId = getIntent().getIntExtra("id", 0);
        collectionId = getIntent().getIntExtra("collection_id", 0);
        rootBinding.emptyLayout.resetState();

        showEmptyState();
        // Must run before bindClickListeners and showPlayerSmallScreen, because its
        // createHeaderView call creates binding2, which both of them use.
        setupRecyclerView();
        if (AppConfig.isActorListEnabled()) {
            // The returned root is not attached here; renderActors adds it as a footer once a
            // video has actors.
            createActorView();
        }
        bindPlayerListeners();
        bindClickListeners();
        // Also posts the 30-second task that switches back to full screen.
        showPlayerSmallScreen();

        // 加载失败时点击重试
        rootBinding.emptyLayout.setTryAgainInterface(() -> refreshVideoData());

        // The check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refreshVideoData() {
        loadHistory();
    }

    // ---- 创建演员列表底部布局 ----
    private View createActorView() {
        // Inflates against the list's parent only to get matching layout params, without
        // attaching; the root becomes an adapter footer later.
        actorBinding = RvVerticalBinding.inflateWithParent(LayoutInflater.from(this),
                (ViewGroup) binding.videoDetailList.getParent(), false);
        actorBinding.scrollRecycler.setLayoutManager(new TVLinearLayoutManager(actorBinding.scrollRecycler));
        actorAdapter = new ActorAdapter();
        actorBinding.scrollRecycler.setAdapter(actorAdapter);
        actorAdapter.setOnItemClickListener((adapter, view, position) -> {
            onActorClick(adapter, view, position);
        });
        return actorBinding.getRoot();
    }

    // ---- 创建头部视图（inflate include header） ----
    private View createHeaderView() {
        // Uses the same parent for layout params. The card stays hidden until renderDetail fills
        // it and makes it visible.
        binding2 = IncludeHeaderVideoDetailBinding.inflate(LayoutInflater.from(this),
                (ViewGroup) binding.videoDetailList.getParent(), false);
        binding2.getRoot().setVisibility(View.GONE);
        return binding2.getRoot();
    }
    // ---- 将播放器视图从父布局中分离 ----
    private View detachPlayerView() {
        // Takes the player out of its current parent, if it has one, so the same view can be added
        // to another container. Android rejects adding a view that already has a parent.
        if (binding.playerView.getParent() != null
                && binding.playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) binding.playerView.getParent()).removeView(binding.playerView);
        }
        return binding.playerView;
    }


    // ---- RecyclerView 配置 ----
    private void setupRecyclerView() {
        // Six columns per row; rows with related videos share the grid with the header entries.
        binding.videoDetailList.setLayoutManager(new TVGridLayoutManager(binding.videoDetailList, 6));
        relatedVideosAdapter = new VideoItemVerticalWithTitleAdapter(this);
        binding.videoDetailList.setBackToTop(false);
        binding.videoDetailList.setHasFixedSize(true);
        relatedVideosAdapter.setHasStableIds(true);
        // 添加详情卡片 header
        relatedVideosAdapter.addHeaderView(createHeaderView());

        // Turns off child clipping on the header container so header children can draw outside its
        // bounds.
        relatedVideosAdapter.getHeaderLayout().setClipChildren(false);
        relatedVideosAdapter.getHeaderLayout().setClipChildren(false);
        binding.videoDetailList.setAdapter(relatedVideosAdapter);
        relatedVideosAdapter.setOnItemClickListener((adapter, view, position) -> {
            onRelatedItemClick(adapter, view, position);
        });
    }
    // ---- 相关视频点击 ----
    private void onRelatedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Switches the whole page to the clicked related video: it replaces both ids, reloads
        // through loadHistory and shows the player full screen.
        VideoBean bean = ((VideoItemEntity) adapter.getData().get(position)).getVideoBean();
        videoId = bean.id;
        collectionId = bean.collection_id;
        // loadHistory clears currentEpisodeId, so the new video starts from its own saved history
        // or its first episode.
        loadHistory();
        showPlayerFullScreen();
    }

    // ---- 焦点管理（TV 遥控器导航） ----
    private void focusEpisodes() {
        // Moves focus only in small mode, because full screen hides the list that holds the
        // header.
        if (!fullScreen) {
            binding2.tabLayoutSecond.requestFocus();
        }
    }
    private void focusPlayerButton() {
        if (!fullScreen) {
            binding2.roundPoster.requestFocus();
        }
    }
    private void focusRelatedList() {
        // Unlike the two helpers above, this one requests focus in either mode;
        // showPlayerSmallScreen calls it after a 200 ms delay.
        binding2.tabLayoutSecond.requestFocus();
    }
    // ---- 列表 Key 事件（上键返回顶部） ----
    private boolean onRecyclerKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only a key-down D-pad UP at the list's top edge scrolls back to the first position. It
        // returns false so normal focus movement still happens.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    && binding.videoDetailList.isTopEdge2(binding.videoDetailList.getChildAdapterPosition())) {
                binding.videoDetailList.smoothScrollToPosition(0);
            }
        }
        return false;
    }

    // ---- 简介展开 ----
    private void onSummaryClick(View view) {
        // Opens the full summary, passing the video object, a summary flag and the category line
        // shown in the header.
        Intent intent = new Intent(this, VideoSummaryActivity.class);
        intent.putExtra("video", movieDetail.getVideo());
        intent.putExtra("isSummary", true);
        intent.putExtra("category", binding2.titleText.getText());
        startActivity(intent);
    }

    // ---- 播放按钮点击 ----
    private void onPlayButtonClick(View view) {
        // Goes full screen first, then resumes a paused player or reloads a completed one; in any
        // other state playback simply continues.
        showPlayerFullScreen();
        Log.d(logTag, "toAction: -----b.playerView.isPause        " + binding.playerView.isPaused());
        if (binding.playerView.isPaused()) {
            binding.playerView.startPlayback();
            return;
        }
        Log.d(logTag, "toAction: -----b.playerView.isCompleted        " + binding.playerView.isCompleted());
        if (binding.playerView.isCompleted()) {
            binding.playerView.reload();
        }
    }

    // ---- VIP 点击 ----
    private void onVipClick(View view) {
        // Opens the VIP purchase screen for a result with request code 9119.
        startActivityForResult(new Intent(this, PurchaseVipActivity.class), 9119);
    }

    // ---- 收藏点击 ----
    private void onFavoriteClick(View view) {
        // The click does nothing if the login check returns false.
        if (!checkLoginOrRedirect(true)) {
            return;
        }
        // A favorited video is sent through requestFavorite to remove it; otherwise addFavorite
        // adds it.
        if (favorited) {
            requestFavorite();
        } else {
            addFavorite();
        }
    }

    // ---- 播放器状态变化 ----
    private void onPlayerStateChanged(int playerState) {
        Log.d(logTag, "initPlayerView: state         " + playerState);

        // State 3 reports the interval since lastTickTime and starts a new one. For example, state
        // 2 at 0 s followed by state 3 at 90 s reports 90000 ms, which becomes 90 s. State 2 only
        // starts the interval and hides the cover image.
        if (playerState == 3) {
            reqStatisticPlay((int) (System.currentTimeMillis() - lastTickTime));
            lastTickTime = System.currentTimeMillis();
        }

        if (playerState == 2) {
            lastTickTime = System.currentTimeMillis();
            binding2.roundImage.setVisibility(View.GONE);
        }
    }
    private void onPlaybackCompleted() {
        // Reports the last interval, then either ends playback or moves to the next part. Errors
        // such as an empty episode list are logged rather than thrown.
        Log.d(logTag, "initAliyunPlayerView: complete  " + fullScreen);
        long now = System.currentTimeMillis();
        reqStatisticPlay((int) (now - lastTickTime));
        lastTickTime = now;
        try {
            ArrayList<MovieDetail.VideoDTO.PartNumDTO> episodes = movieDetail.getVideo().getEpisodes();
            // Treats the last list entry as the highest part. At or past it, a full-screen player
            // shows its complete view and a small one reloads. Otherwise the loop looks for
            // exactly currentPart + 1, so with parts 1 to 10 and part 3 playing, part 4 starts
            // from position 0.
            if (currentPart >= episodes.get(episodes.size()-1).getPart_num()) {
                if (fullScreen) {
                    binding.playerView.showCompleteView();
                } else {
                    binding.playerView.reload();
                }
                return;
            }
            for (MovieDetail.VideoDTO.PartNumDTO item : movieDetail.getVideo().getEpisodes()) {
                if (currentPart + 1 == item.getPart_num()) {
                    currentEpisodeId = item.getId();
                    Log.d(logTag, "initPlayerView: episode_id   " + currentEpisodeId);
                    playPosition = 0;
                    selectEpisode(currentPart + 1, currentEpisodeId);
                    break;
                }
            }
        } catch (Exception ex) {
            Log.d(logTag, "initAliyunPlayerView: e  " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Reacts to three cases of error code. On 537067524 it steps back 5 seconds but not before the
     * preview start, which is given in seconds. For example, at 70000 ms with a preview start of
     * 60 s, playback resumes at 65000 ms. On 805371910 it pauses and fetches the current episode's
     * URL again. Any other code reloads the detail.
     */
    private void onPlayerError(int errorType) {
        if (errorType != 537067524) {
            if (errorType != 805371910) {
                reqVideoDetail(videoId, collectionId);
            } else {
                binding.playerView.pause();
                reqVideoUrl(currentEpisodeId);
            }
        } else {
            try {
                binding.playerView.pause();
                binding.playerView.position = binding.playerView.position - 5000 > playVideo.getPreview_start_at() * 1000
                        ? binding.playerView.position - 5000
                        : playVideo.getPreview_start_at() * 1000;
                binding.playerView.startPlayback();
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Handles a part chosen in the player's own selector. It restarts the part even if it is the
     * same one, and reports the interval after the URL request has started.
     */
    private void onEpisodeSelected(MovieDetail.VideoDTO.PartNumDTO part) {
        currentEpisodeId = part.getId();
        playPosition = 0;
        selectEpisode(part.getPart_num(), currentEpisodeId);
        long now = System.currentTimeMillis();
        reqStatisticPlay((int) (now - lastTickTime));
        lastTickTime = now;
    }

    private void onLoginSuccess() {
        Log.d(logTag, "initPlayerView: loginSc");
        loadHistory();
    }

    /**
     * Ignores ticks while paused. Once more than 300000 ms have passed, it reports them; 301 s
     * since the last report sends 301000 ms, which becomes 301 s.
     */
    private void onProgressTick(long position) {
        if (binding.playerView.isPaused()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastTickTime > 300000) {
            reqStatisticPlay((int) (now - lastTickTime));
            lastTickTime = now;
        }
    }
    /**
     * Receives the extra result path from UrlCache, with the detail JSON as the first extra. This
     * path renders the page but does not pass the detail to the player or select an episode.
     */
    private void onVideoDetailLoadedFromUrl(Object[] extras) {
        showPageLoading();
        movieDetail = new Gson().fromJson(extras[0].toString(), MovieDetail.class);
        renderDetail(movieDetail);
    }
    // ---- 显示全屏播放器 ----
    private void showPlayerFullScreen() {
        Log.d(logTag, "showPlayerToFullScreen: ");
        // The flag is set before resizing, so the focus helpers already see full screen.
        fullScreen = true;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.playerView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height = ScreenUtils.getScreenHeight();
        binding.playerView.setLayoutParams(params);
        // Clears the margins on the same params object that was handed to the view, then
        // invalidates it.
        params.setMargins(0, 0, 0, 0);
        binding.playerView.invalidate();
        // Hides the list, so its header and rows cannot take focus behind the player.
        binding.videoDetailList.setVisibility(View.GONE);
        binding.playerView.setPlayerFullScreen(fullScreen);
    }

    // ---- 退回小屏模式 ----
    private void showPlayerSmallScreen() {
        Log.d(logTag, "showPlayerToSmallScreen: ");
        fullScreen = false;
        binding.videoDetailList.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.playerView.getLayoutParams();
        // Copies the header card's size so the small player sits over the card, with margins of
        // 40, 24 and 40 dp.
        ViewGroup.LayoutParams cardParams = binding2.cardView.getLayoutParams();
        params.width = cardParams.width;
        params.height = cardParams.height;
        params.setMargins(ScreenUtils.dpToPx(40.0F), ScreenUtils.dpToPx(24.0F), ScreenUtils.dpToPx(40.0F), 0);
        binding.playerView.setLayoutParams(params);
        binding.playerView.setPlayerFullScreen(fullScreen);
        // Focus moves after a 200 ms delay. Removing before posting keeps one pending
        // auto-full-screen task and restarts its 30-second timer each time the player becomes
        // small.
        binding2.tabLayoutSecond.postDelayed(() -> focusRelatedList(), 200);
        binding.playerView.removeCallbacks(hideControlsTask);
        binding.playerView.postDelayed(hideControlsTask, 30000);
    }

    // ---- 选择剧集并加载播放地址 ----
    @SuppressLint("NotifyDataSetChanged")
    private void selectEpisode(int partNum, int episodeId) {
        // Updates the player label, currentPart, the header part text and the picker highlight,
        // then requests the URL. Callers set currentEpisodeId and playPosition first, because the
        // URL and history steps use them.
        binding.playerView.showEpisode(partNum);
        Log.d(logTag, "selectedParts: ");
        currentPart = partNum;
        binding2.ratingText.setText(String.format(getString(R.string.part_), partNum));
        if(episodesView!=null)
            episodesView.refreshSelectedPart(currentPart);
        reqVideoUrl(episodeId);
    }

    // ---- 渲染视频详情到UI ----
    private void renderDetail(MovieDetail detail) {
        // Fills the header card from the video, rebuilds the related, actor and episode sections,
        // and settles currentEpisodeId and currentPart for the selectEpisode call that follows.
        MovieDetail.VideoDTO video = detail.getVideo();
        binding2.getRoot().setVisibility(View.VISIBLE);
        binding2.roundImage.setVisibility(View.VISIBLE);
        ImageLoader.loadSliderUrl(binding2.roundImage, video.getHorizontal_cover());
        binding2.descriptionText.setText(video.getTitle());
        Navigator.bindRating(binding2.includeBinding, video.getRating());
        // The avatar badge shows only when is_free equals 1.
        if (video.getIs_free() == 1) {
            binding2.avatarImage.setVisibility(View.VISIBLE);
        } else {
            binding2.avatarImage.setVisibility(View.GONE);
        }
        // 分类 / 国家 / 集数信息
        String categoryStr = Navigator.joinCategoryNames(video.getCategories(), video.getCountries());
        // Episode counts are appended only for videos with more than one episode. For example, 24
        // total and 12 released give the category names followed by the total-parts text and the
        // new-parts text.
        if (video.getTotal_episode() > 1) {
            if (video.getTotal_episode() != 0) {
                categoryStr += "  |  " + String.format(getString(R.string.allpart_),
                        video.getTotal_episode());
            }
            if (video.getEpisodes_count() != 0) {
                categoryStr += "   " + String.format(getString(R.string.newpart_),
                        video.getEpisodes_count());
            }
        }
        binding2.titleText.setText(categoryStr);
        String summary = video.getSummary();
        // With a limit of 300, a 320-character summary keeps its first 300 characters plus " ..."
        // and shows infoLayout, which opens the full text. Shorter summaries hide it.
        int maxLen = AppConfig.isShortSummary() ? 150 : 300;
        if (summary != null) {
            if (summary.length() > maxLen) {
                summary = summary.substring(0, maxLen) + " ...";
                binding2.infoLayout.setVisibility(View.VISIBLE);
            } else {
                binding2.infoLayout.setVisibility(View.GONE);
            }
            // Puts a U+061C Arabic letter mark on both sides of the summary text.
            binding2.yearText.setText("\u061c" + summary + "\u061c");
        } else {
            binding2.infoLayout.setVisibility(View.GONE);
            binding2.yearText.setText("");
        }
        updateSummaryToggle();
        Log.d(logTag, "setDetailData: getShowAll  " + AppConfig.showAll);
        renderRelatedVideos();
        renderActors(video);
        int defaultIndex = 0;
        // With no episode chosen, it takes the first entry. Otherwise it finds the entry with the
        // saved id and uses its part and list index; if none matches, currentPart stays as it was
        // and index 0 is used.
        if (detail.getVideo().getEpisodes() != null && detail.getVideo().getEpisodes().size() > 0) {
            if (currentEpisodeId == 0) {
                currentEpisodeId = detail.getVideo().getEpisodes().get(0).getId();
                currentPart = detail.getVideo().getEpisodes().get(0).getPart_num();
            } else {
                for (MovieDetail.VideoDTO.PartNumDTO ep : detail.getVideo().getEpisodes()) {
                    if (ep.getId() == currentEpisodeId) {
                        currentPart = ep.getPart_num();
                        defaultIndex = detail.getVideo().getEpisodes().indexOf(ep);
                    }
                }
            }
        }
        Log.d(logTag, "setDetailData: episode_id   " + currentEpisodeId);
        renderEpisodes(detail.getVideo().getEpisodes(), defaultIndex);
    }

    private void updateSummaryToggle() {
        // VIP users get no poster, and focus goes to the play control. Other users see the VIP
        // poster loaded from AppConfig, and focus goes there. Both focus moves are delayed 200 ms
        // and do nothing in full screen.
        if (isVip()) {
            binding2.roundPoster.setVisibility(View.GONE);
            binding2.tabLayoutSecond.postDelayed(() -> focusEpisodes(), 200);
        } else {
            binding2.roundPoster.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlSimple(binding2.roundPoster, AppConfig.getVipPosterUrl());
            binding2.roundPoster.postDelayed(() -> focusPlayerButton(), 200);
        }
    }
    // ---- 多集选择器渲染 ----
    private void renderEpisodes(ArrayList<MovieDetail.VideoDTO.PartNumDTO> episodes, int defaultSelected) {
        // The picker appears only for more than one episode. Otherwise a picker left from a
        // previous video is removed from the headers.
        if (episodes == null || episodes.size() <= 1) {
            if (episodeHeaderShown) {
                relatedVideosAdapter.removeHeaderView(episodesView);
                episodeHeaderShown = false;
            }
            return;
        }
        if (episodesView == null) {
            episodesView = new VideoDetailEpisodesView(this);
            // Every pick goes full screen. Picking the part already playing does not restart it.
            episodesView.setOnSelectedEpisode(new VideoDetailEpisodesView.OnEpisodeSelectedListener() {
                @Override
                public void onSelected(MovieDetail.VideoDTO.PartNumDTO part) {
                    showPlayerFullScreen();
                    if (part.getPart_num() != currentPart) {
                        playPosition = 0;
                        currentEpisodeId = part.getId();
                        selectEpisode(part.getPart_num(), part.getId());
                    }
                }
            });
            episodesView.setNextUpView(new View[]{binding2.tabLayoutSecond, binding2.roundPoster, binding2.tabLayoutFirst});
            episodesView.setNextUpView(binding2.tabLayoutSecond);
        }
        episodeHeaderShown = true;
        // Places the picker at header index 1, just after the detail card that was added first,
        // and then loads its episodes with the current part and the default selection.
        relatedVideosAdapter.setHeaderView(episodesView, 1);
        episodesView.setEpisodes(episodes, currentPart, defaultSelected);
    }

    // ---- 相关视频列表渲染 ----
    private void renderRelatedVideos() {
        // The section title row is added only when there are related videos, and the new list
        // replaces the old one.
        List<VideoItemEntity> items = new ArrayList<>();
        if (movieDetail.getRelated_videos().size() > 0) {
            items.add(new VideoItemEntity(true, getString(R.string.related_movie)));
        }
        for (VideoBean relatedVideo : movieDetail.getRelated_videos()) {
            items.add(new VideoItemEntity(relatedVideo));
        }
        relatedVideosAdapter.setNewInstance(items);
    }

    // ---- 演员列表渲染 ----
    private void renderActors(MovieDetail.VideoDTO video) {
        try {
            if (actorBinding == null) return;
            // Removes the footer first, so a video without actors shows no actor row. The row is
            // added back only when actors exist, and the actor list is replaced.
            relatedVideosAdapter.removeFooterView(actorBinding.getRoot());
            if (video.getActors().size() > 0) {
                if (!actorAdapter.hasFooterLayout()) {
                    relatedVideosAdapter.addFooterView(actorBinding.getRoot());
                }
                actorAdapter.setNewInstance(video.getActors());
                actorAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Log.d(logTag, "setRelatedActors: e  " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    // ========== 播放进度管理 ==========

    /**
     * 加载播放历史（恢复上次播放位置），未登录时直接请求详情
     */
    private void loadHistory() {
        // Clears the episode, scrolls to the top and shows the empty state. Signed-out users go
        // straight to the detail. Signed-in users fetch history, which then loads the detail, and
        // check favorite state at the same time.
        currentEpisodeId = 0;
        binding.videoDetailList.scrollToPosition(0);
        showEmptyState();
        Log.d(logTag, "loadHistory: ");
        if (!checkLoginOrRedirect(false)) {
            reqVideoDetail(videoId,collectionId);
        } else {
            reqHistoryShow();
            checkFavoriteState();
        }
    }

    /**
     * 获取播放历史（剧集与播放位置），完成后请求视频详情
     */
    private void reqHistoryShow() {
        playPosition = 0;
        // Every outcome ends in reqVideoDetail, so the page still loads when history is missing or
        // fails.
        RetrofitHelper.getInstance().getSecured("/api/v4/user/history/show?id=" + videoId, new RequestCallback() {
            @Override
            public void onMessage(String errorMsg) {
                Log.d(logTag, "reqHistoryShow onNotFound: data   " + errorMsg);
                reqVideoDetail(videoId, collectionId);
            }
            @Override
            public void onError(Throwable throwable) {
                Log.d(logTag, "reqHistoryShow onError: data   " + throwable.getMessage());
                reqVideoDetail(videoId, collectionId);
            }
            @Override
            public void onSuccess(String json) {
                Log.d(logTag, "reqHistoryShow onSuccess: json  " + json);
                try {
                    currentEpisodeId = (int) JsonUtils.parseJsonValue(json, "video_episode_id");
                    // Converts seconds to milliseconds, so 125 becomes 125000. A parse failure
                    // leaves whatever was already assigned and still continues to the detail.
                    playPosition = (int) JsonUtils.parseJsonValue(json, "play_position") * 1000;
                    Log.d(logTag, "onSuccess: play_position   " + playPosition);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                reqVideoDetail(videoId, collectionId);
            }
        });
    }

    /**
     * 上报播放时长（同时更新播放历史）
     */
    private void reqStatisticPlay(int duration) {
        // Truncates milliseconds to whole seconds, so 4999 becomes 4, and any interval under one
        // second sends nothing.
        int playTime = duration / 1000;
        Log.d(logTag, "reqStatisticPlay: playTime  " + playTime);
        if (playTime <= 0) {
            return;
        }
        // The history update runs before the login and VIP checks below and makes its own checks.
        reqUpdateHistory(playTime);
        if (!checkLoginOrRedirect(false)) {
            return;
        }
        // The playing report goes out only for signed-in VIP users with a loaded detail, a chosen
        // episode and play info, and not for play type 1.
        if (!isVip() || movieDetail == null || currentEpisodeId == 0 || playVideo == null) {
            // 条件不满足 → 不上报
            return;
        }
        if (playVideo.getType() == 1) {
            // 类型为 1 时不计入统计
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("episode_id", currentEpisodeId);
        params.put("play_time", playTime);
        params.put("is_cast", 0);
        RetrofitHelper.getInstance().postOptional(false, "/api/v4/video/playing", params, new RequestCallback() {
            @Override
            public void onMessage(String errorMsg) {
                Log.d(logTag, "onNotFound: 统计播放量  onNotFound   " + errorMsg);
            }
            @Override
            public void onError(Throwable throwable) {
                Log.d(logTag, "onError: 统计播放量  onError   " + throwable.getMessage());
            }
            @Override
            public void onSuccess(String json) {
                Log.d(logTag, "onSuccess: " + json);
            }
        });
    }

    /**
     * 更新用户播放历史（播放位置与播放时长）
     */
    private void reqUpdateHistory(int playTime) {
        // Sends the player's position in seconds, so 125400 ms becomes 125, together with the
        // watched seconds, to the record made by reqCreateUserHistory.
        Log.d(logTag, "reqUpdateHistory: history_id  " + historyId
                + "  plat_position    " + binding.playerView.position / 1000 + "  play_time  " + playTime);
        if (historyId == 0) {
            return;
        }
        if (!checkLoginOrRedirect(false)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", historyId);
        params.put("play_position", binding.playerView.position / 1000);
        params.put("play_time", playTime);
        RetrofitHelper.getInstance().getWithCache(false, "/api/v4/user/history", params, new RequestCallback() {
            @Override
            public void onMessage(String errorMsg) {
                Log.d(logTag, "reqUpdateHistory  onNotFound: data  " + errorMsg);
            }
            @Override
            public void onError(Throwable throwable) {
                Log.d(logTag, "reqUpdateHistory  onNotFound: e   " + throwable.getMessage());
            }
            @Override
            public void onSuccess(String json) {
                Log.d(logTag, "reqUpdateHistory  onSuccess: jsonData  " + json
                        + "        spisode_id  " + currentEpisodeId);
            }
        });
    }


    /**
     * 切换收藏 — 添加（未收藏状态点击时调用）
     */
    private void addFavorite() {
        // On success, marks the video favorited and posts event 5117. On any failure, resets the
        // icon to not favorited.
        RetrofitHelper.getInstance().postJson("/api/v4/user/favorite/video?video_id=" + videoId,
                new HashMap<>(), new RequestCallback() {
                    @Override
                    public void onMessage(String errorMsg) {
                        showToast(errorMsg);
                        resetFavoriteIcon();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        resetFavoriteIcon();
                        showToast(getString(R.string.operation_err));
                    }
                    @Override
                    public void onSuccess(String json) {
                        markFavorited();
                        EventBus.getDefault().post(new MessageEvent<>(5117));
                    }
                });
    }

    /**
     * 获取收藏状态
     */
    private void checkFavoriteState() {
        // An exist value of 0 shows not favorited; any other value shows favorited.
        RetrofitHelper.getInstance().getSecured("/api/v4/user/favorite/video/state?video_id=" + videoId,
                new RequestCallback() {
                    @Override
                    public void onMessage(String errorMsg) {
                        Log.d(logTag, "onNotFound: data   " + errorMsg);
                        showToast(getString(R.string.network_error));
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        Log.d(logTag, "onError: e  " + throwable.getMessage());
                    }
                    @Override
                    public void onSuccess(String json) {
                        int exists = (int) JsonUtils.parseJsonValue(json, "exist");
                        if (exists == 0) {
                            resetFavoriteIcon();
                        } else {
                            markFavorited();
                        }
                    }
                });
    }

    /**
     * 切换收藏 — 取消（已收藏状态点击时调用）
     */
    private void requestFavorite() {
        // Removes the favorite. Failures put the favorited icon back; success clears it and posts
        // event 5117.
        RetrofitHelper.getInstance().getRaw("/api/v4/user/favorite/video?video_id=" + videoId, new RequestCallback() {
            @Override
            public void onMessage(String errorMsg) {
                showToast(errorMsg);
                markFavorited();
            }

            @Override
            public void onError(Throwable throwable) {
                markFavorited();
                showToast(getString(R.string.operation_err));
            }

            @Override
            public void onSuccess(String json) {
                resetFavoriteIcon();
                EventBus.getDefault().post(new MessageEvent<>(5117));
            }
        });
    }

    /**
     * This method and markFavorited keep the flag and the icon in step; onFavoriteClick reads the
     * flag to choose add or remove.
     */
    private void resetFavoriteIcon() {
        favorited = false;
        binding2.coverImage.setImageResource(R.drawable.ic_unlike_white);
    }

    private void markFavorited() {
        favorited = true;
        binding2.coverImage.setImageResource(R.drawable.ic_liked_tick);
    }

    // ========== 视频URL请求 ==========

    /**
     * 获取视频播放地址
     */
    private void reqVideoUrl(int episodeId) {
        Log.d(logTag, "reqVideoURL: ");
        // Cleared first, so checks that need play info skip while this request is pending or after
        // it fails.
        playVideo = null;
        RetrofitHelper.getInstance().getSecured("/api/v4/video/url?episode_id=" + episodeId, new RequestCallback() {
            @Override
            public void onMessage(String errorMsg) {
                Log.d(logTag, "reqVideoURL  onNotFound: data  " + errorMsg);
                showErrorMessage(errorMsg);
            }
            @Override
            public void onError(Throwable throwable) {
                showErrorMessage(throwable.getMessage());
                Log.d(logTag,
                        "reqVideoURL  onError: e  " + throwable.getMessage());
            }
            @Override
            public void onSuccess(String json) {
                Log.d(logTag, "reqVideoURL  onSuccess: json data  " + json);
                try {
                    // Hands the play info to the player with playPosition as the start, and stores
                    // the VIP value. reqCreateUserHistory runs even when parsing throws.
                    playVideo = new Gson().fromJson(json, MoviePlay.class).getVideo();
                    setPlayerData(playVideo);
                    TokenStore.putStoredValue("vip", "" + playVideo.getUser_vip());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag,
                            "reqVideoURL  onSuccess: ex  " + e.getMessage());
                }
                reqCreateUserHistory();
            }
        });
    }

    private void setPlayerData(MoviePlay.VideoDTO video) {
        Log.d(logTag, "setPlayerData: ");
        binding.playerView.setPlayingData(video, playPosition);
    }

    /**
     * 创建用户播放历史记录（在视频地址请求成功返回后调用）
     */
    private void reqCreateUserHistory() {
        // Reset first, so progress is not written to the previous episode's record before the new
        // id arrives.
        historyId = 0;
        Log.d(logTag, "reqCreateUserHistory: episode_id    " + currentEpisodeId);
        if (!checkLoginOrRedirect(false)) {
            return;
        }
        // No record is created without an episode id.
        if (currentEpisodeId != 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("video_episode_id", currentEpisodeId);
            RetrofitHelper.getInstance().postJson("/api/v4/user/history", params, new RequestCallback() {
                @Override
                public void onMessage(String errorMsg) {
                    Log.d(logTag,
                            "reqUserHistory onNotFound() called with: data = [" + errorMsg + "]");
                }
                @Override
                public void onError(Throwable throwable) {
                    Log.d(logTag,
                            "reqUserHistory onError() returned: " + throwable.getMessage());
                }

                @Override
                public void onSuccess(String json) {
                    try {
                        historyId = (int) JsonUtils.parseJsonValue(json, "id");
                        Log.d(logTag,
                                "reqUserHistory: onSuccess:  history_id " + historyId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    // ========== 状态与数据绑定 ==========

    /**
     * 请求视频详情，成功后渲染详情并选择剧集
     */
    private void reqVideoDetail(int id, int collectionId) {
        // For id 42 and collection 7, the URL ends in video_id=42&collection_id=7. Either failure
        // reports code 805371914 to the player.
        showEmptyState();
        Log.d(logTag, "reqVideoDetail: video_id    " + id);
        String url = "/api/v4/video/detail?video_id=" + id;
        if (collectionId != 0) {
            url += "&collection_id=" + collectionId;
        }
        UrlCache.loadUrlData(url, new RequestCallback() {
            @Override
            public void onMessage(String errorMsg) {
                hideStateLayout();
                binding.playerView.onPlayerError(805371914);
            }
            @Override
            public void onError(Throwable e) {
                binding.playerView.onPlayerError(805371914);
                setSearchKeyword(getString(R.string.load_err));
            }
            @Override
            public void onSuccess(String json) {
                showPageLoading();
                movieDetail = new Gson().fromJson(json, MovieDetail.class);
                renderDetail(movieDetail);
                binding.playerView.setDetailData(movieDetail);
                // Starts the episode that renderDetail settled in currentPart and
                // currentEpisodeId.
                selectEpisode(currentPart, currentEpisodeId);
            }
        }, extras -> {
            onVideoDetailLoadedFromUrl(extras);
        });
    }

    // ---- 关闭页面 / 释放资源 ----
    @Override
    public void finish() {
        // Releases before the base finish, so the player is stopped even if onDestroy comes much
        // later.
        releaseResources();
        super.finish();
        Log.d(logTag, "finish: ");
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy: ");
        super.onDestroy();
        // Does nothing if finish already released the resources.
        releaseResources();
        if(AppConfig.isCloseOnHomeEnabled()){
            // Unregisters under the same flag that guarded registration in onInitData.
            unregisterReceiver(closeDialogReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels the auto-full-screen task and releases the player only once binding2 exists, then
     * posts event 1101 and drops the detail.
     */
    private void releaseResources() {
        if (!destroyed) {
            Log.d(logTag, "destroy: player  ");
            if (binding2 != null) {
                binding.playerView.removeCallbacks(hideControlsTask);
                binding.playerView.release();
            }
            System.currentTimeMillis();
            EventBus.getDefault().post(new MessageEvent<>(1101));
            movieDetail = null;
            destroyed = true;
        }
    }

    // ---- 按键处理（全屏时按 BACK 退出全屏） ----
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(logTag, "onKeyDown: event  " + event);
        // In full screen, back returns to small mode and is consumed; otherwise the default
        // handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && fullScreen) {
            showPlayerSmallScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---- EventBus 事件 ----
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // These codes mark the page for a full reload on the next resume.
        switch (event.getCode()) {
            case 1091:
            case 1110:
            case 9119:
            case 10905:
                needsRefresh = true;
                break;
        }
    }

    // ---- 生命周期 ----
    @Override
    public void onPause() {
        super.onPause();
        Log.d(logTag, "onPause: ");
        needsRefresh = false;
        // Pauses the player unless it is in state 4.
        if (binding.playerView != null && binding.playerView.playerState != 4) {
            binding.playerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume: ");
        // Restarting the interval here keeps time spent away from being reported as watched.
        lastTickTime = System.currentTimeMillis();
        binding.videoDetailList.scrollToPosition(0);
        // Refreshes the VIP poster state on every return, since VIP status may have changed while
        // away.
        updateSummaryToggle();
        if (needsRefresh) {
            loadHistory();
        } else if (binding2 != null) {
            Log.d(logTag, "onResume: b.playerView.state  " + binding.playerView.playerState);
            // A player in state 4 is reloaded; any other state resumes playback.
            if (binding.playerView.playerState==4){
                binding.playerView.reload();

            }else{
                binding.playerView.startPlayback();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(logTag, "onStop: ");
    }

    /**
     * Opens the actor detail screen with the clicked actor's id.
     */
    private static void onActorClick(BaseQuickAdapter adapter, View view, int position) {
        Navigator.openActorDetail(((ActorBean) adapter.getData().get(position)).getId());
    }

    // ---- 点击与按键监听 ----
    private void bindClickListeners() {
        // tabLayoutSecond plays, roundPoster opens the VIP screen, tabLayoutFirst toggles the
        // favorite and infoLayout opens the summary.
        binding.videoDetailList.setOnKeyListener((View view, int keyCode, KeyEvent keyEvent) -> {
            return onRecyclerKey(view, keyCode, keyEvent);
        });
        binding2.infoLayout.setOnClickListener((View view) -> {
            onSummaryClick(view);
        });
        binding2.tabLayoutSecond.setOnClickListener((View view) -> {
            onPlayButtonClick(view);
        });
        binding2.roundPoster.setOnClickListener((View view) -> {
            onVipClick(view);
        });
        binding2.tabLayoutFirst.setOnClickListener((View view) -> {
            onFavoriteClick(view);
        });
    }

    private void bindPlayerListeners() {
        // Routes progress ticks, state changes, completion, errors, episode picks and login
        // success from the player to this page's handlers.
        binding.playerView.setProgressListener(position -> {
            onProgressTick(position);
        });

        binding.playerView.setPlayerStateChangeListener(state -> {
            onPlayerStateChanged(state);
        });
        binding.playerView.setCompleteListener(() -> {
            onPlaybackCompleted();
        });
        binding.playerView.setErrorListener(errorType -> {
            onPlayerError(errorType);
        });
        binding.playerView.setOnChangeSelectionListener(part -> {
            onEpisodeSelected(part);
        });
        binding.playerView.setOnLoginSuccListener(() -> {
            onLoginSuccess();
        });
    }

    @Override
    public VideoDetailBinding2 createBinding() {
        // Inflates the page layout that provides playerView, videoDetailList and the root empty
        // layout.
        return VideoDetailBinding2.inflate(getLayoutInflater());
    }
}
