/*
 * Drives a TV video detail screen: it loads one title's details, picks an episode, fetches that
 * episode's stream URL, plays it in an embedded player and reports watch time back to the server.
 * Startup runs onInitData, then either a first-run guide or hideGuide, then refreshDetail.
 * refreshDetail chains an optional history lookup into loadDetail, applySelection, loadVideoUrl
 * and updatePlayerData. Most fields hold shared playback state that these callbacks and the player
 * listeners read and rewrite: the current episode, the part number, positions in milliseconds and
 * the chosen quality. A weakly held Handler drives two delayed actions, starting playback and
 * collapsing the detail overlay into full-screen playback, and focus changes re-arm the overlay
 * timer.
 */
package cn.vellavio.film.tv.ui.videodetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.ActorAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.extentions.BlurImageTask;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.model.PartsCategoryModel;
import cn.vellavio.film.tv.model.PlayingQuality;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;
import cn.vellavio.film.tv.ui.home.SearchActivity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.me.UserAccountActivity;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.player.aliyun.AliyunVodPlayerView;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import json.GsonHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppUtils2;
import util.DeviceUtil;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.binding.AllPartItemBinding;
import app.binding.PartCategoryItemBinding;
import app.binding.VideoDetailBinding;
import app.binding.VideoGridItemBinding;

import app.net.RequestCallback;
import app.net.RetrofitHelper;

import auth.TokenStore;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;

import image.GlideLoader;

import callback.FocusChangeListener;

/**
 * The detail overlay and the player share the screen. fullScreen is true while the overlay is
 * hidden, and detailShowing decides whether focus changes may arm the auto-hide timer.
 */
public class VideoDetailActivity extends BaseActivity<VideoDetailBinding> {

    /**
     * Request code passed with almost every startActivityForResult call here, so onActivityResult
     * mostly branches on resultCode rather than on this value.
     */
    public static final int REQUEST_OTHER_ACTIVITY = 10902;
    /**
     * Result code whose intent carries part_num and episode_id extras; onActivityResult switches
     * to that episode and goes full screen.
     */
    public static final int RESULT_PART_SELECTED = 238;
    /**
     * When this request code comes back through the default branch, the current part is selected
     * again before playback resumes, which restarts it from position 0.
     */
    public static final int REQUEST_REFRESH_PARTS = 3112;
    /**
     * Used both as a request code and as a result code. As a request code with RESULT_CANCELED it
     * restarts playback from the preview start; as a result code it reloads the detail and reads
     * the isOk extra.
     */
    public static final int REQUEST_RESUME_PLAY = 9119;

    /**
     * Handler message that calls startPlay; it is sent 5 seconds after stream data arrives while
     * playback is not yet running.
     */
    private static final int MSG_START_PLAY = 1;
    /**
     * Handler message that calls hideDetailView; it is sent 10 seconds after the last focus change
     * while the overlay is showing.
     */
    private static final int MSG_HIDE_DETAIL = 2;

    /**
     * Actors of the loaded title. loadDetail clears the list and bindDetail appends to it, so it
     * holds only the latest title's cast.
     */
    private List<ActorBean> actors = new ArrayList<>();
    private int videoId;
    /**
     * Optional collection id, added to the detail request only when non-zero; it is cleared when a
     * related video is opened.
     */
    private int collectionId;
    /**
     * Server id of the history record for the current episode. 0 means none, and reportHistory
     * then sends nothing.
     */
    private int historyId;
    /**
     * Id of the episode to play. 0 means not chosen yet, which makes loadDetail fall back to the
     * first episode in the list.
     */
    private int episodeId = 0;
    /**
     * Part number of the current episode; it is compared with each item's part_num to place the
     * playing icon.
     */
    private int partNum = 1;
    /**
     * Layout position of the last focused episode item in partList.
     */
    private int selectedPartIndex = 0;

    /**
     * Index of the focused episode-range block; left and right keys on the range row use it to
     * work out where the episode list scrolls.
     */
    private int categoryIndex = 0;
    /**
     * Set from episodes_count. onPlayerCompletion advances to the next part only while partNum is
     * below it.
     */
    private int totalParts = 1;
    private boolean liked;
    /**
     * When true, stream data goes straight to the player instead of waiting for the 5-second start
     * timer; some activity results set it.
     */
    private boolean playImmediately = false;
    /**
     * Set by finish so that onDestroy skips repeating the same release work.
     */
    private boolean finished = false;

    /**
     * Wall-clock start, in milliseconds, of the current watch interval. Each report sends now
     * minus this value and then moves it forward.
     */
    private long playStartTime = 0;
    /**
     * Position in milliseconds to seek to when playback starts; it is filled from history or from
     * the preview start.
     */
    private long playPosition = 0;
    /**
     * Preview start in milliseconds for episodes with canSee 0, and 0 otherwise.
     */
    private long previewStartTime = 0;

    private MovieDetail movieDetail;
    private MoviePlay.VideoDTO playData;

    /**
     * Stream URL of the chosen quality. Empty means none was resolved, and startPlay then sets no
     * source.
     */
    private String playUrl = "";
    /**
     * Id of the chosen quality in the play list; it is saved to preferences whenever it is picked
     * or defaulted.
     */
    private String playListId = "";

    /**
     * True while the detail overlay is hidden and the player fills the screen.
     */
    private boolean fullScreen = false;
    /**
     * True once playback has been started; startPlay does nothing while it is set.
     */
    private boolean playing = false;
    /**
     * While this is true and the screen is not full screen, focus changes keep re-arming the
     * auto-hide timer.
     */
    private boolean detailShowing = true;

    private TVBaseQuickAdapter<VideoBean, VideoGridItemBinding> relatedAdapter;
    private TVBaseQuickAdapter<MovieDetail.VideoDTO.PartNumDTO, AllPartItemBinding> partNumAdapter;
    /**
     * Blur task that paints the background from a cover URL. showCover sets its URL and posts it
     * on handler6.
     */
    private BlurImageTask coverRunnable;

    private WeakActivityHandler handler6;

    private ActorAdapter actorAdapter;
    private GsonHelper gson = new GsonHelper();
    /**
     * Range blocks for the category row. initPartsCategory rebuilds this list in place and hands
     * it to the adapter.
     */
    private List<PartsCategoryModel> partsCategories = new ArrayList<>();
    private TVBaseQuickAdapter<PartsCategoryModel, PartCategoryItemBinding> partsCategoryAdapter;


    @Override
    public VideoDetailBinding createBinding() {
        return VideoDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Reads the video and collection ids from the intent, which default to 0 when absent, and
     * wires the lists, player and focus handlers. It then either shows the first-run guide and
     * waits for a click or Enter, or calls hideGuide straight away, which starts loading. The
     * actor and related-video lists are created only on TV devices, and bindDetail fills them
     * under the same check, so the two checks must stay in step.
     */
    @Override
    public void onInitData(Bundle savedInstanceState) {
        showPageLoading();
        videoId    = getIntent().getIntExtra("id", 0);
        collectionId = getIntent().getIntExtra("collection_id", 0);
        handler6 = new WeakActivityHandler(this);
        if (AppConfig.isDeviceTv()) {
            initRelatedListVideos();
            initRelatedList();
        }
        setupPlayerListeners();
        bindClickListeners();
        initFocusListeners();
        coverRunnable = new BlurImageTask(this, binding.background, AppConfig.searchKeyword);
        // The guide flag comes from preferences and hideGuide clears it, so the guide appears only
        // until it is dismissed once.
        if (SmartPreferences.getInstance(this).isFirstOpenVideoGuide()) {
            showPageLoading();
            binding.infoLayout.setVisibility(View.GONE);
            binding.guide.setVisibility(View.VISIBLE);
        } else {
            hideGuide();
        }
        // User info loads alongside the detail; its result changes only the top bar and the VIP
        // price text.
        loadUserInfo();
    }

    /**
     * Switches the toolbar to its logged-out look and records logged-out in preferences. It is
     * called when the user-info request fails or returns a message.
     */
    public void resetUserInfoView() {
        binding.topBar.toolbar.userLayout.setVisibility(View.GONE);
        binding.topBar.toolbar.loginButton.setVisibility(View.VISIBLE);
        SmartPreferences.getInstance(this).setLoggedIn(false);
        binding.playerView.hideLoginView();
    }


    /**
     * Connects the player's callbacks to this activity. Auto-play is switched on before any source
     * is given.
     */
    private void setupPlayerListeners() {
        binding.playerView.setAutoPlay(true);
        binding.playerView.setPreparedListener(this::onPlayerPrepared);
        binding.playerView.setOnStateChangedListener(this::onPlayerStateChanged);
        binding.playerView.setOnInfoListener(this::onPlayerInfo);
        binding.playerView.setOutCompletionListener(this::onPlayerCompletion);
        binding.playerView.setOnErrorListener(this::onPlayerError);
        binding.playerView.setOnChangeSelectionListener(new AliyunVodPlayerView.OnChangeSelectionListener() {
            @Override
            public void onPartSelected(MovieDetail.VideoDTO.PartNumDTO part) {
                // The watch time of the episode being left is reported before the new one is
                // selected. The timer then restarts, so the next report covers only the new
                // episode.
                long currentStartTime = System.currentTimeMillis();
                reportPlayTime((int) (currentStartTime - playStartTime));
                playStartTime = currentStartTime;
                episodeId = part.getId();
                selectPart(part.getPart_num());
            }

            @Override
            public void onQualitySelected(PlayingQuality quality) {
                // Changes only the stream quality: the part stays the same, and
                // changePlayingSelection seeks back to the player's current position.
                playListId = quality.getId();
                changePlayingSelection(quality.getName(), quality.getUrl());
            }

            @Override
            public void onPlaybackRestart() {
                // Replays the current URL and hands the player the stored play data, stamped with
                // the current part number, from playPosition.
                binding.playerView.setSourceUrl(playUrl, true);
                playData.setPart_num(partNum);
                binding.playerView.setPlayingData(playData, playPosition);
            }
        });
        binding.playerView.setOnLoginSuccListener(this::onPlayerLoginSuccess);
    }

    /**
     * Groups the episodes into blocks of ten for the category row.
     */
    private void initPartsCategory(List<MovieDetail.VideoDTO.PartNumDTO> parts) {
        partsCategories.clear();
        // Only full blocks are built here, because the bound is the size rounded down to a
        // multiple of ten. For example, 25 episodes give i = 0 and 10, labelled by the part
        // numbers at indexes i and i + 9. An empty list builds no blocks at all.
        for (int i = 0; i < parts.size() / 10 * 10; i += 10) {
            if ((i + 10) % 10 == 0) {
                partsCategories.add(new PartsCategoryModel(parts.get(i).getPart_num() + "-" + parts.get(i + 9).getPart_num(),
                        parts.subList(i, i + 10)));
            } else {
                partsCategories.add(new PartsCategoryModel(parts.get(i).getPart_num() + "-" + parts.get(i + 10).getPart_num(),
                        parts.subList(i, i + 10)));
            }
        }
        // The leftover block covers the last size % 10 episodes. With 25 episodes it spans indexes
        // 20 to 24 and is labelled from the part number at index 20 to the last one. Labels use
        // part_num values rather than indexes.
        if (parts.size() % 10 != 0) {
            partsCategories.add(new PartsCategoryModel(parts.get(parts.size() / 10 * 10).getPart_num() + "-" + parts.get(parts.size() - 1).getPart_num(),
                    parts.subList(parts.size() / 10 * 10, parts.size() / 10 * 10 + parts.size() % 10)));
        }
        // The episode row is built or refreshed before the category row.
        initPartsAdapter(parts);

        // Once the adapter exists, later calls only swap data. The layout, navigation links and
        // key listener below are set up once.
        if (partsCategoryAdapter != null) {
            partsCategoryAdapter.setNewInstance(partsCategories);
            partsCategoryAdapter.notifyDataSetChanged();
            Log.d(logTag, "initPartsCategory: " + partsCategories.size());
            return;
        }

        // Links vertical D-pad movement between the episode row and the range row.
        binding.partList.setmNextDownView(binding.partCategoryList);
        binding.partCategoryList.setmNextUpView(binding.partList);
        TVLinearLayoutManager layoutManager = new TVLinearLayoutManager(binding.partCategoryList);
        binding.partCategoryList.setLayoutManager(layoutManager);
        binding.partCategoryList.setRemember_focus(true);
        partsCategoryAdapter = new TVBaseQuickAdapter<PartsCategoryModel, PartCategoryItemBinding>() {
            @Override
            public void bindViewHolder(PartCategoryItemBinding itemBinding, PartsCategoryModel item, int position, VBBaseViewHolder<PartCategoryItemBinding> holder) {
                itemBinding.textView.setText(item.getName());
                itemBinding.getRoot().setOnFocusChangeListener(new FocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            scheduleDetailHide();
                            categoryIndex = binding.partList.getChildAdapterPosition(v);
                        }
                    }
                });
            }

            @Override
            public PartCategoryItemBinding getBindingView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                return PartCategoryItemBinding.inflate(layoutInflater, viewGroup, false);
            }
        };

        binding.partCategoryList.setAdapter(partsCategoryAdapter);
        partsCategoryAdapter.setNewInstance(partsCategories);

        Log.d(logTag, "initPartsCategory: partsCategoryModel  " + partsCategories.size());

        // Left and right on the range row scroll the episode row and set its remembered focus
        // view, so moving back up lands in the matching block.
        binding.partCategoryList.setKeyEventListener(new TVHorizontalRecyclerView.KeyEventListener() {
            @Override
            public void onKeyEvent(KeyEvent event) {
                DeviceUtil.onKeyEvent(BaseActivity.currentActivity);
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        binding.partList.getChildAt(selectedPartIndex);
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left targets the first episode of the block before the focused one; for
                        // example, categoryIndex 3 gives position 20.
                        binding.partList.scrollToPosition((categoryIndex - 1) * 10);
                        binding.partList.rememberedFocusView = partNumAdapter.getViewByPosition((categoryIndex - 1) * 10, R.id.rl_part);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        int targetPosition;
                        // Right targets the start of the block two ahead, clamped to the last
                        // episode. With categoryIndex 0 and 45 episodes, 20 < 45 gives position
                        // 20; with categoryIndex 1 and 25 episodes, 30 ≥ 25 gives 24.
                        if (10 * (categoryIndex + 2) >= parts.size()) {
                            targetPosition = parts.size() - 1;
                        } else {
                            targetPosition = (categoryIndex + 2) * 10;
                        }
                        binding.partList.scrollToPosition(targetPosition);
                        binding.partList.rememberedFocusView = partNumAdapter.getViewByPosition(targetPosition, R.id.rl_part);
                        break;
                }
            }
        });
    }

    /**
     * Creates the episode-row adapter once. Later calls replace its data and redraw every item so
     * the playing icon follows partNum.
     */
    private void initPartsAdapter(List<MovieDetail.VideoDTO.PartNumDTO> parts) {
        if (partNumAdapter != null) {
            partNumAdapter.setNewInstance(parts);
            partNumAdapter.notifyDataSetChanged();
            return;
        }
        TVLinearLayoutManager layoutManager = new TVLinearLayoutManager(binding.partList);
        binding.partList.setLayoutManager(layoutManager);
        binding.partList.setLeftRightNoScroll(true);
        partNumAdapter = new TVBaseQuickAdapter<MovieDetail.VideoDTO.PartNumDTO, AllPartItemBinding>() {
            @Override
            public void bindViewHolder(AllPartItemBinding itemBinding, MovieDetail.VideoDTO.PartNumDTO item, int position, VBBaseViewHolder<AllPartItemBinding> holder) {
                itemBinding.partNameText.setText(item.getPart_num() + "");
                // Items whose type is not 1 show the VIP badge. reportPlayTime likewise skips play
                // data whose type is 1.
                if (item.getType() != 1) {
                    itemBinding.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    itemBinding.vipIcon.setVisibility(View.GONE);
                }
                // The playing icon appears on the item whose part number equals partNum, so any
                // change to partNum needs a full redraw to move the icon.
                if (partNum == item.getPart_num()) {
                    itemBinding.playingIcon.setVisibility(View.VISIBLE);
                    GlideLoader.with(BaseActivity.currentActivity).load(R.mipmap.playing_white).into(itemBinding.playingIcon);
                } else {
                    itemBinding.playingIcon.setVisibility(View.GONE);
                }
                itemBinding.getRoot().setOnFocusChangeListener(new FocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Focusing an episode keeps the overlay alive and points the range row at
                        // that episode's block. For example, position 23 gives block 23 / 10 = 2.
                        if (hasFocus) {
                            scheduleDetailHide();
                            GlideLoader.with(BaseActivity.currentActivity).load(R.mipmap.playing_white).into(itemBinding.playingIcon);
                            selectedPartIndex = binding.partList.getChildLayoutPosition(v);
                            binding.partCategoryList.scrollToPosition(position / 10);
                            binding.partCategoryList.rememberedFocusView = partsCategoryAdapter.getViewByPosition(position / 10, R.id.tv_parts_category_name);
                        } else {
                            GlideLoader.with(BaseActivity.currentActivity).load(R.mipmap.playing_white).into(itemBinding.playingIcon);
                        }
                    }
                });
                itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the episode already playing only collapses the overlay. Any
                        // other episode is switched through selectPart, which restarts from
                        // position 0.
                        if (partNum == item.getPart_num()) {
                            hideDetailView();
                            return;
                        }
                        episodeId = item.getId();
                        selectPart(item.getPart_num());
                        hideDetailView();
                        binding.playerView.selectPart(item.getPart_num());
                        // Redraws every item so the playing icon moves to the new part.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public AllPartItemBinding getBindingView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                return AllPartItemBinding.inflate(layoutInflater, viewGroup, false);
            }
        };
        binding.partList.setAdapter(partNumAdapter);
        partNumAdapter.setNewInstance(parts);
    }

    /**
     * Reports the watched time and updates the history entry.
     *
     * @param playTime play time in milliseconds
     */
    private void reportPlayTime(int playTime) {
        // Milliseconds become whole seconds by integer division, so an interval under one second
        // is dropped; for example, 999 ms gives 0.
        playTime = playTime / 1000;
        Log.d(logTag, "reqStatisticPlay: playTime  " + playTime);
        if (playTime <= 0) return;
        Log.d(logTag, "reqStatisticPlay: play_time " + playTime);
        // The history update runs before the login and VIP checks, so it happens for non-VIP users
        // too. reportHistory runs its own historyId and login checks.
        reportHistory(playTime);

        boolean isLoggedIn = checkLoginOrRedirect(false);
        // The playing statistic is sent only for logged-in VIP users who have a loaded detail, a
        // chosen episode and play data whose type is not 1.
        if (!isLoggedIn || !isVip()) return;

        if (movieDetail == null) return;
        if (episodeId == 0) return;
        if (playData == null) return;
        if (playData.getType() == 1) return;

        HashMap<String, Object> data = new HashMap<>();
        data.put("episode_id", episodeId);
        data.put("play_time", playTime);
        data.put("is_cast", 0);
        // Every callback only logs, so a failed report is not retried.
        RetrofitHelper.getInstance().postOptional(false, "/api/v4/video/playing", data,
                new RequestCallback() {
                    @Override
                    public void onMessage(String message) {
                        Log.d(logTag, "onNotFound: 统计播放量  onNotFound   " + message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(logTag, "onError: 统计播放量  onError   " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.d(logTag, "onSuccess: " + response);
                    }
                });
    }

    /**
     * Horizontal actor row; a click opens the actor screen with the clicked actor's id.
     */
    private void initRelatedList() {
        TVLinearLayoutManager layoutManager = new TVLinearLayoutManager(binding.relatedActorList, RecyclerView.HORIZONTAL);
        binding.relatedActorList.setLayoutManager(layoutManager);
        actorAdapter = new ActorAdapter();
        binding.relatedActorList.setAdapter(actorAdapter);
        actorAdapter.setOnItemClickListener(this::onActorClick);
    }

    private void initRelatedListVideos() {
        // Grid of related videos, six per row.
        TVGridLayoutManager layoutManager = new TVGridLayoutManager(binding.relatedList, 6);
        binding.relatedList.setLayoutManager(layoutManager);
        relatedAdapter = new TVBaseQuickAdapter<VideoBean, VideoGridItemBinding>() {
            @Override
            public void bindViewHolder(VideoGridItemBinding itemBinding, VideoBean item, int position, VBBaseViewHolder<VideoGridItemBinding> holder) {
                ImageLoader.loadUrlImage(itemBinding.backgroundImage, item.cover);
                itemBinding.titleText.setText(item.title);
                Log.d(TAG, "bindViewHolder: item.getDefinition  " + item.definition);
                // The 4K badge appears only for the exact string "4K".
                if ("4K".equals(item.definition)) {
                    itemBinding.fourKIcon.setVisibility(View.VISIBLE);
                } else {
                    itemBinding.fourKIcon.setVisibility(View.GONE);
                }
                try {
                    // An is_free value of 0 shows the VIP badge.
                    if (item.is_free == 0) {
                        itemBinding.vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemBinding.vipIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "bindViewHolder: e  " + e.getMessage());
                }
                itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a related title reuses this activity. Playback stops, videoId
                        // switches, per-title state is cleared and the whole load chain runs
                        // again.
                        binding.playerView.stopPlayback();
                        videoId = item.id;
                        resetPlaybackState();
                        showEmptyState();
                        refreshDetail();
                    }
                });
                // The bottomShadow's existing focus listener is read on each bind and chained into
                // the root's listener, so its effect still runs alongside the overlay timer.
                View.OnFocusChangeListener focusChangeListener = itemBinding.bottomShadow.getOnFocusChangeListener();
                itemBinding.getRoot().setOnFocusChangeListener(new FocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (focusChangeListener != null) {
                            focusChangeListener.onFocusChange(v, hasFocus);
                        }
                        if (hasFocus) scheduleDetailHide();
                    }
                });
            }

            @Override
            public VideoGridItemBinding getBindingView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                return VideoGridItemBinding.inflate(layoutInflater, viewGroup, false);
            }
        };
        binding.relatedList.setAdapter(relatedAdapter);
    }

    /**
     * Routes each control to one handler. partTab starts playback and collapses the overlay.
     */
    private void bindClickListeners() {
        binding.guide.setOnClickListener(this::onGuideClick);
        binding.topBar.toolbar.searchButton.setOnClickListener(this::onSearchClick);
        binding.topBar.toolbar.loginButton.setOnClickListener(this::onLoginClick);
        binding.topBar.toolbar.avatar.setOnClickListener(this::onAccountClick);

        binding.contentText.setOnClickListener(this::onSummaryClick);

        binding.partTab.setOnClickListener(this::onPlayClick);
        binding.vipTab.setOnClickListener(this::onVipClick);
        binding.likeTab.setOnClickListener(this::onFavoriteClick);
    }

    /**
     * The summary text gets the same focus effect as the tab layouts: it re-arms the timer and
     * scrolls the detail back to the top.
     */
    private void initFocusListeners() {
        setTextFocusListeners(binding.topBar.toolbar.searchButton, binding.topBar.toolbar.loginButton);
        binding.contentText.setOnFocusChangeListener(this::onPartsFocusChange);
        setLayoutFocusListeners(binding.partTab, binding.vipTab, binding.likeTab);
    }

    private void setTextFocusListeners(TVTextView... views) {
        for (TVTextView view : views) {
            view.setOnFocusChangeListener(this::onTextFocusChange);
        }
    }

    private void setLayoutFocusListeners(TVLinearLayout... views) {
        for (TVLinearLayout view : views) {
            view.setOnFocusChangeListener(this::onLayoutFocusChange);
        }
    }

    /**
     * The adapter's data is cast to ActorBean, so this handler is only valid on the actor adapter.
     */
    private void onActorClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ActorBean item = (ActorBean) adapter.getData().get(position);
        Intent intent = new Intent(this, ActorDetailActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    private void onGuideClick(View view) {
        hideGuide();
    }

    /**
     * Every screen opened for a result first pauses playback and cancels the pending start and
     * hide messages; onActivityResult then decides how to resume.
     */
    private void onSearchClick(View view) {
        stopPlayback();
        startActivityForResult(new Intent(this, SearchActivity.class), REQUEST_OTHER_ACTIVITY);
    }

    private void onLoginClick(View view) {
        stopPlayback();
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_OTHER_ACTIVITY);
    }

    private void onAccountClick(View view) {
        stopPlayback();
        startActivityForResult(new Intent(this, UserAccountActivity.class), REQUEST_OTHER_ACTIVITY);
    }

    /**
     * Passes the full video object and the category text on screen, so movieDetail must already be
     * loaded when this is clicked.
     */
    private void onSummaryClick(View view) {
        Intent intent = new Intent(this, VideoSummaryActivity.class);
        intent.putExtra("video", movieDetail.getVideo());
        intent.putExtra("isSummary", true);
        intent.putExtra("category", binding.categoryText.getText());
        stopPlayback();
        startActivityForResult(intent, REQUEST_OTHER_ACTIVITY);
    }

    private void onPlayClick(View view) {
        startPlay();
        hideDetailView();
    }

    private void onVipClick(View view) {
        Intent intent = new Intent(this, PurchaseVipActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("episode_id", episodeId);
        stopPlayback();
        startActivityForResult(intent, REQUEST_OTHER_ACTIVITY);
    }

    /**
     * Login is required, and checkLoginOrRedirect(true) may leave the screen. Which request runs
     * depends on the current liked flag.
     */
    private void onFavoriteClick(View view) {
        if (!checkLoginOrRedirect(true)) return;
        if (liked) {
            removeFavorite();
        } else {
            addFavorite();
        }
    }

    /**
     * The history record is fetched once the player is prepared, so historyId refers to the
     * episode loaded into the player.
     */
    private void onPlayerPrepared() {
        loadUserHistory();
    }

    /**
     * States 4 and 5 close the current watch interval and report it. State 3 only restarts the
     * interval and removes the cover background.
     */
    private void onPlayerStateChanged(int state) {
        if (state == 4 || state == 5) {
            long currentTime = System.currentTimeMillis();
            reportPlayTime((int) (currentTime - playStartTime));
            playStartTime = System.currentTimeMillis();
        }
        if (state == 3) {
            playStartTime = System.currentTimeMillis();
            binding.background.setVisibility(View.GONE);
        }
    }

    /**
     * While playing, a report is sent once more than 5 minutes (300000 ms) have passed since the
     * last one, so long sessions are recorded in chunks.
     */
    private void onPlayerInfo(InfoBean info) {
        if (binding.playerView.isPlaying()) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - playStartTime > 5 * 60 * 1000 || (binding.playerView.completed && currentTime - playStartTime == 0)) {
                reportPlayTime((int) (currentTime - playStartTime));
                playStartTime = currentTime;
            }
        }
    }

    /**
     * The finished episode's time is reported first. The episode whose part number is one higher
     * is then looked up, and partNum goes up by one even when no episode matches. With partNum 3
     * and totalParts 3, the completion view is shown instead.
     */
    private void onPlayerCompletion() {
        binding.playerView.stopPlayback();
        long currentTime = System.currentTimeMillis();
        reportPlayTime((int) (currentTime - playStartTime));
        playStartTime = currentTime;
        if (partNum < totalParts) {
            for (MovieDetail.VideoDTO.PartNumDTO part : movieDetail.getVideo().getEpisodes()) {
                if (partNum + 1 == part.getPart_num()) {
                    episodeId = part.getId();
                    break;
                }
            }
            selectPart(partNum + 1);
        } else {
            binding.playerView.updateCompleteView();
        }
    }

    /**
     * An unreachable URL triggers a fresh URL fetch for the same episode. A loading timeout
     * restarts playback only if playback had begun, and any other code reloads the whole detail.
     * hasError is set in every case, and showDetailInfo later reads it to redraw the cover.
     */
    private void onPlayerError(ErrorInfo errorInfo) {
        switch (errorInfo.getCode()) {
            case DOWNLOAD_ERROR_URL_CANNOT_REACH:
                binding.playerView.showLoadingView();
                loadVideoUrl(episodeId);
                break;
            case ERROR_LOADING_TIMEOUT:
                if (playing) {
                    binding.playerView.showLoadingView();
                    binding.playerView.pause();
                    binding.playerView.startPlayback();
                }
                break;
            default:
                loadDetail(videoId, collectionId);
        }
        binding.playerView.hasError = true;
    }

    /**
     * After a login from inside the player, the whole load chain runs again so entitlement and
     * history follow the new user.
     */
    private void onPlayerLoginSuccess() {
        refreshDetail();
    }

    /**
     * Text buttons only re-arm the hide timer, whereas layouts also scroll the detail back to the
     * top.
     */
    private void onTextFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            scheduleDetailHide();
        }
    }

    private void onLayoutFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            scheduleDetailHide();
            resetScroll();
        }
    }

    private void onPartsFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            scheduleDetailHide();
            resetScroll();
        }
    }



    /**
     * Both failure callbacks fall back to the logged-out toolbar. On success the toolbar shows
     * "(ID:n) nick" and the avatar, with a placeholder image. The VIP price text is set even when
     * user is null.
     */
    private void loadUserInfo() {
        Log.d(logTag, "reqUserInfo: ");
        RetrofitHelper.getInstance()
                .fetchUserInfo(new RequestCallback() {
                    @Override
                    public void onMessage(String message) {
                        resetUserInfoView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        resetUserInfoView();
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        UserInfo.DataDTO.UserDTO user = gson.fromJson(jsonData, UserInfo.class).getData().getUser();
                        if (user != null) {
                            binding.topBar.toolbar.loginButton.setVisibility(View.GONE);
                            binding.topBar.toolbar.userLayout.setVisibility(View.VISIBLE);
                            binding.topBar.toolbar.userNameText.setText("(ID:" + user.getId() + ") " + user.getNick_name());
                            ImageLoader.loadUrlImageWithPlaceholder(binding.topBar.toolbar.avatar, user.getAvatar(), R.mipmap.login_logo);
                        }
                        binding.vipMoneyText.setText(getString(R.string.vip_fist_month));
                    }
                });
    }

    /**
     * Starts an episode from position 0 by clearing both the local and the player's current
     * position. applySelection then fetches the stream URL for episodeId, so episodeId must be set
     * before this is called.
     */
    private void selectPart(int part) {
        partNum = part;
        playPosition = 0;
        binding.playerView.currentPosition = 0;
        binding.playerView.selectPart(part);
        applySelection(partNum, episodeId);
    }

    /**
     * Hides the nested scroll root and shows the loadingVip view. When not full screen, a non-VIP
     * user sees the VIP tab and it takes focus, while a VIP user gets focus on the play tab. In
     * full screen only the player's playing tips are refreshed.
     */
    private void showControls() {
        binding.nestedScrollView.getRoot().setVisibility(View.GONE);
        binding.loadingVip.setVisibility(View.VISIBLE);
        if (!fullScreen) {
            if (isVip()) {
                binding.vipTab.setVisibility(View.GONE);
                binding.partTab.requestFocus();
            } else {
                binding.vipTab.setVisibility(View.VISIBLE);
                binding.vipTab.requestFocus();
            }
        } else {
            binding.playerView.updatePlayingTips(fullScreen);
        }
    }

    /**
     * Reverses showControls' visibility swap and focuses the scroll root. loadFavoriteState calls
     * it before its request and calls showControls afterwards.
     */
    private void showLoadingPanel() {
        binding.nestedScrollView.getRoot().setVisibility(View.VISIBLE);
        binding.loadingVip.setVisibility(View.GONE);
        binding.nestedScrollView.getRoot().requestFocus();
    }

    /**
     * Fills the overlay from one parsed detail and restarts the watch timer. It runs before
     * loadDetail picks the episode, so the part label uses partNum as reset to 1 until
     * applySelection updates it.
     */
    @SuppressLint("SetTextI18n")
    private void bindDetail(MovieDetail detailDTO) {
        playStartTime = System.currentTimeMillis();
        resetScroll();
        MovieDetail.VideoDTO videoDTO = detailDTO.getVideo();
        actors.addAll(videoDTO.getActors());
        // The blurred cover is shown only when playback is not forced and the overlay is not
        // flagged as showing.
        if (!playImmediately && !detailShowing) {
            showCover(videoDTO.getCover());
        }
        binding.nameText.setText("" + videoDTO.getTitle());
        ImageLoader.loadUrlImage(binding.poster, videoDTO.getCover());
        Navigator.bindRating(binding.rating, videoDTO.getRating());
        String summary = videoDTO.getSummary();
        if (summary != null) {
            // Summaries longer than 230 characters are cut and suffixed; for example, 300
            // characters become the first 230 plus " ...". The text is then wrapped in one marker
            // character on each side.
            int maxLength = 230;
            if (summary.length() > maxLength) {
                summary = summary.substring(0, maxLength) + " ...";
            }
            String summary1 = "\u061c" + summary + '\u061c';
            binding.contentText.setText(summary1);
        } else {
            binding.contentText.setText("");
        }
        String cat = Navigator.joinCategoryNames(videoDTO.getCategories(), videoDTO.getCountries());
        // Episode counts are added to the category text only for titles with more than one
        // episode.
        if (videoDTO.getTotal_episode() > 1) {
            if (videoDTO.getTotal_episode() != 0) {
                cat += "  |  " + String.format(getString(R.string.allpart_), videoDTO.getTotal_episode());
            }
            if (videoDTO.getEpisodes_count() != 0) {
                cat += "   " + String.format(getString(R.string.newpart_), videoDTO.getEpisodes_count());
            }
        }
        binding.categoryText.setText(cat);
        // A title with at most one episode gets a plain play label, no episode rows and no tab
        // link from the related grid. Other titles get the part label, the rows and the range
        // blocks.
        if (videoDTO.getTotal_episode() <= 1) {
            binding.partText.setText(getString(R.string.play));
            binding.relatedList.setTabView(null);
            setPartsVisible(false);
        } else {
            binding.partText.setText(String.format(getString(R.string.part_), partNum));
            setPartsVisible(true);
            binding.relatedList.setTabView(binding.partCategoryList);
            initPartsCategory(detailDTO.getVideo().getEpisodes());
        }
        // The actor and related lists exist only on TV devices, matching the check in onInitData.
        if (AppConfig.isDeviceTv()) {
            if (videoDTO.getActors().size() > 0) {
                binding.relatedActorText.setVisibility(View.VISIBLE);
            } else {
                binding.relatedActorText.setVisibility(View.GONE);
            }
            actorAdapter.setNewInstance(videoDTO.getActors());
            if (detailDTO.getRelated_videos().size() > 0) {
                binding.relatedFilmText.setVisibility(View.VISIBLE);
            } else {
                binding.relatedFilmText.setVisibility(View.GONE);
            }
            relatedAdapter.setNewInstance(detailDTO.getRelated_videos());
        }
    }
    /**
     * Hiding the rows also makes them unfocusable and removes them as D-pad-down targets of the
     * three tabs, so focus cannot move into an invisible row.
     */
    private void setPartsVisible(boolean visible) {
        if (visible) {
            binding.partsLayout.setVisibility(View.VISIBLE);
            binding.partsLayout.setFocusable(true);
            binding.partsLayout.setFocusableInTouchMode(true);
            binding.partList.setFocusable(true);
            binding.partCategoryList.setFocusable(true);
            binding.partTab.setmNextDownView(binding.partList);
            binding.likeTab.setmNextDownView(binding.partList);
            binding.vipTab.setmNextDownView(binding.partList);
        } else {
            binding.partsLayout.setVisibility(View.GONE);
            binding.partsLayout.setFocusable(false);
            binding.partsLayout.setFocusableInTouchMode(false);
            binding.partList.setFocusable(false);
            binding.partCategoryList.setFocusable(false);
            binding.partTab.setmNextDownView(null);
            binding.likeTab.setmNextDownView(null);
            binding.vipTab.setmNextDownView(null);
        }
    }

    /**
     * Resets part, total and detail state before the request, so anything that reads movieDetail
     * before the response sees null. episodeId is kept, which lets a history entry or an activity
     * result choose the part.
     */
    private void loadDetail(int id, int collectionId) {
        partNum = 1;
        totalParts = 0;
        movieDetail = null;
        actors.clear();
        String url = "/api/v4/video/detail?video_id=" + id;
        if (collectionId != 0) {
            url += "&collection_id=" + collectionId;
        }
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(logTag, "reqDetail  onNotFound: data  " + message);
                // No retry happens; the player shows an error state instead.
                hideStateLayout();
                binding.playerView.setErrorInfo(ErrorCode.DOWNLOAD_ERROR_NET_ERROR);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "reqDetail   onError: e  " + e.getMessage());
                binding.playerView.setErrorInfo(ErrorCode.DOWNLOAD_ERROR_AUTH_SOURCE_NULL);
                setSearchKeyword(getString(R.string.load_err));
            }

            @Override
            public void onSuccess(String jsonData) {
                Log.d(logTag, "onSuccess: jsonData   " + jsonData);
                showPageLoading();
                movieDetail = gson.fromJson(jsonData, MovieDetail.class);
                bindDetail(movieDetail);
                // With a null episode list totalParts stays 0, so completion never advances. An
                // empty list still sets totalParts from episodes_count but leaves episodeId as it
                // was.
                if (movieDetail.getVideo().getEpisodes() != null) {
                    if (movieDetail.getVideo().getEpisodes().size() > 0) {
                        // Without a chosen episode, the first listed episode is used. Otherwise
                        // partNum comes from the entry whose id matches, and it stays 1 if none
                        // does.
                        if (episodeId == 0) {
                            episodeId = movieDetail.getVideo().getEpisodes().get(0).getId();
                            partNum   = movieDetail.getVideo().getEpisodes().get(0).getPart_num();
                        } else {
                            for (MovieDetail.VideoDTO.PartNumDTO part : movieDetail.getVideo().getEpisodes()) {
                                if (part.getId() == episodeId) {
                                    partNum = part.getPart_num();
                                }
                            }
                        }
                    }
                    totalParts = movieDetail.getVideo().getEpisodes_count();
                }
                // Runs on every success, even with a null episode list, so the URL is requested
                // for the current episodeId, which may be 0.
                applySelection(partNum, episodeId);
            }
        });
    }

    /**
     * historyId is cleared first, so history updates stop until the new record id arrives.
     * Logged-out users never get one, and a failed parse leaves it at 0.
     */
    private void loadUserHistory() {
        historyId = 0;
        boolean isLoggedIn = checkLoginOrRedirect(false);
        if (!isLoggedIn) return;
        HashMap<String, Object> data = new HashMap<>();
        data.put("video_episode_id", episodeId);
        RetrofitHelper.getInstance().postJson("/api/v4/user/history", data, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(logTag, "reqUserHistory onNotFound() called with: data = [" + message + "]");
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "reqUserHistory onError() returned: " + e.getMessage());
            }

            @Override
            public void onSuccess(String jsonData) {
                try {
                    historyId = (Integer) JsonUtils.parseJsonValue(jsonData, "id");
                    Log.d(logTag, "reqUserHistory: onSuccess:  history_id " + historyId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Play data and preview start are cleared before the request. Until the response arrives,
     * reportPlayTime sends no statistic and startPlay seeks to playPosition.
     */
    private void loadVideoUrl(int id) {
        Log.d(logTag, "reqVideoURL: ");
        playData = null;
        previewStartTime = 0;
        RetrofitHelper.getInstance().getSecured("/api/v4/video/url?episode_id=" + id, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(logTag, "reqVideoURL  onNotFound: data  " + message);
                binding.playerView.setErrorInfo(ErrorCode.DOWNLOAD_ERROR_NET_ERROR);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "reqVideoURL  onError: e  " + e.getMessage());
                binding.playerView.setErrorInfo(ErrorCode.DOWNLOAD_ERROR_NET_ERROR);
            }

            @Override
            public void onSuccess(String jsonData) {
                Log.d(logTag, "reqVideoURL  onSuccess: json data  " + jsonData);
                try {
                    playData = gson.fromJson(jsonData, MoviePlay.class).getVideo();
                    // For preview-only episodes the server's preview start, given in seconds,
                    // becomes milliseconds and the starting position; for example, 30 becomes
                    // 30000.
                    if (playData.getCanSee() == 0) {
                        previewStartTime = playData.getPreview_start_at() * 1000;
                        playPosition = previewStartTime;
                    }
                    updatePlayerData();
                    // The user's VIP value from the play response is stored as a string under
                    // "vip".
                    TokenStore.putStoredValue("vip", "" + playData.getUser_vip());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "reqVideoURL  onSuccess: ex  " + e.getMessage());
                    // Any parse or setup failure is reported as an unreachable URL, and
                    // onPlayerError answers that by fetching the URL again.
                    binding.playerView.setErrorInfo(ErrorCode.DOWNLOAD_ERROR_URL_CANNOT_REACH);
                }
            }
        });
    }

    /**
     * Updates the part label, which is left unchanged for part 1, redraws the episode row and
     * requests the stream URL. Both loadDetail and selectPart end here.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applySelection(int part, int episode) {
        Log.d(logTag, "selectedParts: ");
        partNum = part;
        if (part != 1) {
            binding.partText.setText(String.format(getString(R.string.part_), part));
        }
        TVBaseQuickAdapter<MovieDetail.VideoDTO.PartNumDTO, AllPartItemBinding> adapter = partNumAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadVideoUrl(episode);
    }

    /**
     * Cancels any pending start message and then, only once, hands the player the detail, seeks
     * and sets the source. A preview-only episode always starts at the preview start, ignoring
     * playPosition. playing is set even while movieDetail is null, so a later call then does
     * nothing.
     */
    private void startPlay() {
        binding.background.setVisibility(View.GONE);
        handler6.removeMessages(MSG_START_PLAY);
        Log.d(logTag, "startPlay: isPlayint  " + playing);
        if (!playing) {
            if (movieDetail != null) {
                binding.playerView.setDetailData(movieDetail);
                long targetPosition = playPosition;
                if (playData != null && playData.getCanSee() == 0) {
                    targetPosition = previewStartTime;
                }
                binding.playerView.seekTo(targetPosition);
                if (!"".equals(playUrl)) {
                    binding.playerView.setSourceUrl(playUrl, true);
                }
            }
            playing = true;
        }
    }

    /**
     * Resolves the stream URL for the saved quality id. When no entry matches, it falls back to
     * the last play-list entry and stores that entry's id as the preferred quality. With an empty
     * play list the fallback throws, the exception is caught and playUrl stays empty.
     */
    private void updatePlayerData() {
        playUrl = "";
        for (MoviePlay.VideoDTO.PlayListDTO item : playData.getPlayList()) {
            Log.d(logTag, "setPlayerData: " + item.getId());
            if (playListId.equals(item.getId())) {
                playUrl = item.getUrl();
                break;
            }
        }
        if ("".equals(playUrl)) {
            try {
                playUrl = playData.getPlayList().get(playData.getPlayList().size() - 1).getUrl();
                playListId = playData.getPlayList().get(playData.getPlayList().size() - 1).getId();
                SmartPreferences.getInstance(this).setQuality(playListId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Playback starts now only if it was already running or forced; otherwise a 5-second timer
        // calls startPlay.
        if (playing || playImmediately) {
            binding.playerView.setSourceUrl(playUrl, true);
        } else {
            scheduleGuideHide();
        }
        // The player always receives the play data and playPosition, even when the source is set
        // later.
        playData.setPart_num(partNum);
        binding.playerView.setPlayingData(playData, playPosition);
        scheduleDetailHide();
    }

    /**
     * Switches the stream for the current part, saves the quality and seeks back to the player's
     * current position so watching continues.
     */
    private void changePlayingSelection(String name, String url) {
        ToastUtils.showLongToastCentered(String.format(getString(R.string.change_playing_selections), name));
        SmartPreferences.getInstance(BaseActivity.currentActivity).setQuality(playListId);
        binding.playerView.setSourceUrl(url, false);
        binding.playerView.seekTo(binding.playerView.currentPosition);
    }

    /**
     * The like state changes only after the server answers; a message or an error leaves it
     * unliked. Success posts event 5117 on the default EventBus.
     */
    private void addFavorite() {
        RetrofitHelper.getInstance().postJson("/api/v4/user/favorite/video?video_id=" + videoId, new HashMap<>(), new RequestCallback() {
            @Override
            public void onMessage(String message) {
                showToastText(message);
                setUnliked();
            }

            @Override
            public void onError(Throwable e) {
                setUnliked();
                showToastText(getString(R.string.operation_err));
            }

            @Override
            public void onSuccess(String jsonData) {
                setLiked();
                EventBus.getDefault().post(new MessageEvent<>(5117));
            }
        });
    }

    /**
     * Works like addFavorite in reverse through a GET call: failure keeps the liked look, and
     * success clears it and posts the same event.
     */
    private void removeFavorite() {
        RetrofitHelper.getInstance().getRaw("/api/v4/user/favorite/video?video_id=" + videoId, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                showToastText(message);
                setLiked();
            }

            @Override
            public void onError(Throwable e) {
                setLiked();
                showToastText(getString(R.string.operation_err));
            }

            @Override
            public void onSuccess(String jsonData) {
                setUnliked();
                EventBus.getDefault().post(new MessageEvent<>(5117));
            }
        });
    }

    /**
     * showControls runs even on failure, so the overlay controls always come back. Only an exist
     * value of 0 means not liked.
     */
    private void loadFavoriteState() {
        showLoadingPanel();
        RetrofitHelper.getInstance().getSecured("/api/v4/user/favorite/video/state?video_id=" + videoId, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(logTag, "onNotFound: data   " + message);
                showToastText(getString(R.string.network_error));
                showControls();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: e  " + e.getMessage());
                showControls();
            }

            @Override
            public void onSuccess(String jsonData) {
                if (((Integer) JsonUtils.parseJsonValue(jsonData, "exist")) == 0) {
                    setUnliked();
                } else {
                    setLiked();
                }
                showControls();
            }
        });
    }

    /**
     * Clears per-title state before another title loads. episodeId 0 makes loadDetail pick the
     * first episode, and detailShowing false stops the hide timer from being armed.
     */
    private void resetPlaybackState() {
        episodeId = 0;
        collectionId = 0;
        movieDetail = null;
        playData = null;
        playing = false;
        detailShowing = false;
    }

    /**
     * Restarts the load chain from position 0. A logged-out user gets the detail straight away and
     * an unliked state. For a logged-in user the history lookup runs first and then loads the
     * detail, while the favorite state loads alongside it.
     */
    private void refreshDetail() {
        playPosition = 0;
        boolean isLoggedIn = checkLoginOrRedirect(false);
        if (!isLoggedIn) {
            loadDetail(videoId, collectionId);
            showControls();
            setUnliked();
        } else {
            loadHistoryShow();
            loadFavoriteState();
        }
    }

    /**
     * Sets episodeId to 0 first, so the first episode is used when no history exists. On success
     * the saved episode and position are taken, with the position converted from seconds to
     * milliseconds (95 becomes 95000). Every outcome ends in loadDetail.
     */
    private void loadHistoryShow() {
        episodeId = 0;
        RetrofitHelper.getInstance().getSecured("/api/v4/user/history/show?id=" + videoId, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(logTag, "reqHistoryShow onNotFound: data   " + message);
                loadDetail(videoId, collectionId);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "reqHistoryShow onError: data   " + e.getMessage());
                loadDetail(videoId, collectionId);
            }

            @Override
            public void onSuccess(String jsonData) {
                Log.d(logTag, "reqHistoryShow onSuccess: json  " + jsonData);
                try {
                    episodeId    = (Integer) JsonUtils.parseJsonValue(jsonData, "video_episode_id");
                    playPosition = (Integer) JsonUtils.parseJsonValue(jsonData, "play_position");
                    playPosition *= 1000;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadDetail(videoId, collectionId);
            }

        });
    }

    private void setUnliked() {
        liked = false;
        binding.likeText.setText(getString(R.string.unliked));
        binding.likeIcon.setImageResource(R.drawable.ic_unlike_white);
    }

    private void setLiked() {
        liked = true;
        binding.likeText.setText(getString(R.string.liked));
        binding.likeIcon.setImageResource(R.drawable.ic_liked_white);
    }

    /**
     * Re-arms MSG_START_PLAY for 5000 ms. Each call cancels the previous message, so only the last
     * stream arrival starts playback.
     */
    private void scheduleGuideHide() {
        handler6.removeMessages(MSG_START_PLAY);
        handler6.sendEmptyMessageDelayed(MSG_START_PLAY, 5000);
    }

    /**
     * Re-arms the 10-second overlay hide. The old message is always removed, but a new one is sent
     * only while the overlay is shown and not full screen.
     */
    private void scheduleDetailHide() {
        handler6.removeMessages(MSG_HIDE_DETAIL);
        if (!fullScreen && detailShowing) {
            handler6.sendEmptyMessageDelayed(MSG_HIDE_DETAIL, 10000);
        }
    }

    /**
     * Dismissing the guide clears the first-run flag and shows the dimmed backdrop. With a network
     * available it starts loading; without one it only hides the state layout.
     */
    private void hideGuide() {
        Log.d(logTag, "goneGuide: ------");
        showBackdrop();
        binding.guide.setVisibility(View.GONE);
        SmartPreferences.getInstance(this).setFirstOpenVideoGuide(false);
        if (AppUtils2.isNetworkAvailable()) {
            showCover(AppConfig.searchKeyword);
            showEmptyState();
            refreshDetail();
        } else {
            hideStateLayout();
        }
    }

    /**
     * Acts only while the info layout is gone, that is, in full screen. It leaves full screen,
     * animates the overlay in, restores the controls and timer, and redraws the cover after a
     * player error.
     */
    private void showDetailInfo() {
        Log.d(logTag, "showDetailInfo: ");
        if (null == binding) return;
        if (binding.infoLayout.getVisibility() == View.GONE) {
            fullScreen = false;
            showEnterAnimation();
            binding.playerView.setFullScreen(false);
            showControls();
            resetScroll();
            scheduleDetailHide();
            if (binding.playerView.hasError) {
                if (movieDetail != null && movieDetail.getVideo() != null) {
                    showCover(movieDetail.getVideo().getCover());
                }
            }
        }
    }

    /**
     * Fades the overlay parts out and hides the info layout 300 ms later so the fade can finish;
     * the player goes full screen immediately.
     */
    private void hideDetailView() {
        Log.d(logTag, "hideDetailView: isFullScreen  " + fullScreen);
        handler6.removeMessages(MSG_HIDE_DETAIL);
        detailShowing = false;
        binding.detailTopLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out_top));
        binding.relatedList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out_bottom));
        binding.partsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out_bottom));
        handler6.postDelayed(this::hideBackdrop, 300);
        fullScreen = true;
        binding.playerView.setFullScreen(true);
        resetScroll();
    }

    /**
     * The background drawable is mutated before its alpha (180 of 255) is set, so the change stays
     * on this view's drawable alone.
     */
    private void showBackdrop() {
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.infoLayout.setBackgroundResource(R.color.black_00);
        binding.infoLayout.getBackground().mutate().setAlpha(180);
    }

    private void hideBackdrop() {
        binding.infoLayout.setVisibility(View.GONE);
    }

    /**
     * Any pending blur is cancelled before the new one is posted, so only the latest cover gets
     * painted.
     */
    private void showCover(String coverUrl) {
        binding.background.setVisibility(View.VISIBLE);
        coverRunnable.setUrl(coverUrl);
        handler6.removeCallbacks(coverRunnable);
        handler6.post(coverRunnable);
    }

    private void showEnterAnimation() {
        try {
            binding.detailTopLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_top));
            binding.relatedList.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_bottom));
            binding.partsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_bottom));
            showBackdrop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any nested scroll and then scrolls the detail smoothly back to the top.
     */
    private void resetScroll() {
        binding.detailScroll.stopNestedScroll(0);
        binding.detailScroll.smoothScrollTo(0, 0);
    }

    /**
     * Only pauses the player. Both timers are cancelled so the overlay does not hide and playback
     * does not start while another screen is open.
     */
    private void stopPlayback() {
        handler6.removeMessages(MSG_START_PLAY);
        handler6.removeMessages(MSG_HIDE_DETAIL);
        binding.playerView.pause();
    }

    /**
     * Back in full screen with no player menu open returns to the overlay and consumes the key.
     * Back while the overlay shows finishes the activity. Enter and center dismiss a visible guide
     * and still pass on to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (fullScreen && !binding.playerView.getShowMenu()) {
                    showDetailInfo();
                    return true;
                } else if (!fullScreen) {
                    finish();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (binding != null && binding.guide.getVisibility() == View.VISIBLE) {
                    hideGuide();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watch timer restarts on return, so time spent on other screens is not counted as
        // watched.
        playStartTime = System.currentTimeMillis();
    }

    /**
     * The hide timer is re-armed first. Result 1091 reruns the whole load chain with forced play,
     * and 10905 additionally reloads the user and resets the like. Unknown codes resume whatever
     * is loaded, fetching the detail or the URL if missing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable @nullness.Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "onActivityResult: detail    requestCode  " + requestCode + "   resultCode  "
                + resultCode);
        scheduleDetailHide();
        // A cancelled resume request clears playing and restarts from the preview start, so a
        // later startPlay can run again.
        if (requestCode == REQUEST_RESUME_PLAY && resultCode == RESULT_CANCELED) {
            playing        = false;
            playPosition   = previewStartTime;
            binding.playerView.updatePlayingTips(true);
            binding.playerView.seekTo(previewStartTime);
            binding.playerView.startPlayback();
            return;
        }
        switch (resultCode) {
            case RESULT_PART_SELECTED:
                // When the extras are absent, the part defaults to 1 and the episode id also
                // defaults to 1.
                int part    = data.getIntExtra("part_num", 1);
                episodeId   = data.getIntExtra("episode_id", 1);
                selectPart(part);
                hideDetailView();
                binding.playerView.selectPart(part);
                break;
            case 1091:
                playImmediately = true;
                playing = true;
                binding.playerView.hideLoginView();
                refreshDetail();
                break;
            case 10905:
                playImmediately = true;
                playing = true;
                binding.playerView.hideLoginView();
                loadUserInfo();
                setUnliked();
                loadDetail(videoId, collectionId);
                showDetailInfo();
                break;
            case REQUEST_RESUME_PLAY:
                if (data != null) {
                    // The isOk extra decides whether the reloaded stream starts at once; without
                    // data the previous flag is kept.
                    playImmediately = data.getBooleanExtra("isOk", false);
                }
                Log.d(logTag, "onActivityResult:isVip " + isVip());
                loadDetail(videoId, collectionId);
                showDetailInfo();
                break;
            default:
                playImmediately = false;
                Log.d(logTag, "onActivityResult: 返回  detailDTO  " + movieDetail + "  dataPlay    " + playData);
                if (requestCode == REQUEST_REFRESH_PARTS) {
                    selectPart(partNum);
                }
                if (movieDetail == null) {
                    loadDetail(videoId, collectionId);
                } else if (playData == null) {
                    loadVideoUrl(episodeId);
                } else {
                    // The source is set again only when the player's preview start is 0; otherwise
                    // playback just continues.
                    if (binding.playerView.previewStartTime == 0) {
                        binding.playerView.setSourceUrl(playUrl, true);
                    }
                    binding.playerView.startPlayback();
                    scheduleDetailHide();
                }
                break;
        }
    }

    /**
     * Posts event 1101, releases the player and drops every pending callback and message. It then
     * marks finished so onDestroy does not repeat this work.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new MessageEvent<>(1101));
        binding.playerView.release();
        movieDetail = null;
        handler6.removeCallbacks(coverRunnable);
        handler6.removeCallbacksAndMessages(null);
        Log.d(logTag, "finish: ");
        finished = true;
        super.finish();
    }

    /**
     * Runs the same cleanup as finish when the activity is destroyed without finish having run
     * here.
     */
    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy: ");
        if (!finished) {
            EventBus.getDefault().post(new MessageEvent<>(1101));
            binding.playerView.release();
            movieDetail = null;
            handler6.removeCallbacks(coverRunnable);
            handler6.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Pausing in both onPause and onStop keeps the player halted whenever the activity leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.playerView.pause();
    }

    @Override
    public void onStop() {
        System.out.println("onStop");
        super.onStop();
        binding.playerView.pause();
    }

    /**
     * Sends the player's current position in whole seconds (125400 ms gives 125) together with the
     * interval length. It sends only when a history record exists and the user is logged in, and
     * its callbacks only log.
     */
    private void reportHistory(int playTime) {
        Log.d(logTag, "reqUpdateHistory: history_id  " + historyId + "  plat_position    " + binding.playerView.currentPosition / 1000L + "  play_time  " + playTime);
        if (historyId == 0) return;
        boolean isLoggedIn = checkLoginOrRedirect(false);
        if (!isLoggedIn) return;
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", historyId);
        data.put("play_position", binding.playerView.currentPosition / 1000L);
        data.put("play_time", playTime);
        RetrofitHelper.getInstance().getWithCache(false, "/api/v4/user/history", data,
                new RequestCallback() {
                    @Override
                    public void onMessage(String message) {
                        Log.d(logTag, "reqUpdateHistory  onNotFound: data  " + message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(logTag, "reqUpdateHistory  onNotFound: e   " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.d(logTag, "reqUpdateHistory  onSuccess: jsonData  " + response +
                                "        spisode_id  " + episodeId);
                    }
                });
    }

    /**
     * Holds the activity weakly so that queued delayed messages do not keep it alive; messages
     * that arrive after it has been collected are dropped.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<VideoDetailActivity> activityRef;

        public WeakActivityHandler(VideoDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VideoDetailActivity activity = activityRef.get();
            if (activity != null) {
                // Only the two message codes are handled; any other is ignored.
                switch (msg.what) {
                    case MSG_START_PLAY:
                        activity.startPlay();
                        break;
                    case MSG_HIDE_DETAIL:
                        activity.hideDetailView();
                        break;
                }
            }
        }
    }

}
