/*
 * A RelativeLayout that stacks one player render surface under overlay views (playback controls,
 * loading, error, completion and a login prompt) and drives the player through them. The render,
 * tips and loading views are built by the constructor, while the error, completion and login views
 * are created only when first needed. Callers pass a video to setPlayingData, which stores it,
 * picks a start position, sets up the login prompt and prepares a URL; once the player is prepared
 * it seeks to that stored position. Player callbacks come in through small handler classes that
 * hold weak references and call the handle methods, which update the shared fields playState,
 * position, isCompleted and hasError. Those fields decide which overlay shows. Position reports
 * also enforce trial limits: once a restricted video passes its preview window, playback pauses
 * and completion logic asks for login or opens the VIP page.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.util.LogUtils;
import app.util.ToastUtils;
import auth.TokenStore;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.extentions.DecodeType;
import cn.vellavio.film.tv.extentions.PlayerType;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.PlayingQuality;
import cn.vellavio.film.tv.widget.player.tipsview.PlayingTipsView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoCompleteView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoDetailLoginView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoLoadingView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoPlayErrorView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import java.lang.ref.WeakReference;

import common.Navigator;
import listener.SeekBarListener;
import listener.TipsViewClickListener;

/**
 * 阿里播放器布局
 */
public class AliyunPlayerViewV2 extends RelativeLayout {
    private static final String TAG = "AliyunPlayerViewV2";

    /**
     * Last state number reported by the player, or 6 written by the completion paths here;
     * isPlaying treats 3 as playing and isPausedOrStopped treats 4 or 5 as paused/stopped. It
     * starts at 0 before any report.
     */
    public int playState = 0;
    private AliyunRenderView renderView;
    private PlayingTipsView tipsView;
    private VideoPlayErrorView errorView;
    private VideoLoadingView loadingView;
    private VideoCompleteView completeView;
    private VideoDetailLoginView loginView;

    private final Context context;

    private UrlSource urlSource;
    /**
     * Playback position in milliseconds, since it is compared with preview seconds times 1000.
     * Position reports, seeks and setPlayingData update it, and it is reused as the resume point
     * after prepare and after the render view is rebuilt.
     */
    public long position;
    /**
     * True while the user drags the seek bar, so that position reports do not move the bar under
     * the user's input.
     */
    private boolean isProgressChanging = false;
    /**
     * Set by handleCompletion and cleared by a new video, restart, or states 1, 3 and 7; start()
     * uses it to choose between resuming and replaying from the beginning.
     */
    public boolean isCompleted = false;
    /**
     * Set by errors and state 7 and cleared by any other state change; the error overlay is shown
     * only while this is true and the view is full screen.
     */
    public boolean hasError = false;
    /**
     * The error and completion overlays are only made visible when this is true; in windowed mode
     * they stay GONE.
     */
    private boolean isFullScreen = false;

    private MovieDetail movieDetail;
    private MoviePlay.VideoDTO videoDto;
    /**
     * Last error, either from the player or built by setErrorInfo; updateErrorMessage and
     * onErrorRetry read it.
     */
    private ErrorInfo errorInfo;

    private IPlayer.OnCompletionListener completionListener = null;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnPreparedListener preparedListener = null;
    private IPlayer.OnInfoListener infoListener = null;
    private IPlayer.OnStateChangedListener stateChangedListener = null;
    private VideoDetailLoginView.LoginListener loginSuccListener;
    private SelectionListener selectionListener;

    public boolean autoPlay;

    public AliyunPlayerViewV2(final Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     */
    public AliyunPlayerViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String getFormattedString(int stringRes, String arg) {
        return String.format(context.getString(stringRes), arg);
    }

    /**
     * Order matters: addView appends children and later children draw on top, so the render
     * surface sits at the bottom, with the controls above it and the loading view above both.
     */
    public AliyunPlayerViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        autoPlay = true;
        this.context = context;

        initRenderView();
        initTipsView();
        initLoadingView();
    }

    private String getStringRes(int resId) {
        return context.getResources().getString(resId);
    }

    private void hideCompleteView() {
        if (completeView != null) {
            completeView.setVisibility(GONE);
        }
    }

    private void hideErrorView() {
        if (errorView != null && errorView.getVisibility() == VISIBLE) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * Acts only while the loading view is visible. If it is showing extra info (cover and title
     * set by switchEpisode), hiding is delayed by one second so the info stays readable; otherwise
     * it hides at once. INVISIBLE keeps the layout space.
     */
    private void dismissLoading() {
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
            loadingView.showStatus(0);
            if (loadingView.isShowingInfo()) {
                loadingView.postDelayed(this::hideLoadingView, 1000L);
            } else {
                loadingView.setVisibility(INVISIBLE);
            }
        }
    }

    private void hideLoginView() {
        if (loginView != null) {
            loginView.setVisibility(GONE);
            loginView.invalidate();
        }
    }

    private void initRenderView() {
        renderView = new AliyunRenderView(context);
        addOverlay(renderView);

        bindRenderListeners();
    }

    /**
     * A new view starts VISIBLE, so dismissLoading does run here and hides it before it is added.
     */
    private void initLoadingView() {
        loadingView = new VideoLoadingView(context);
        dismissLoading();
        addOverlay(loadingView);
    }

    //初始化登录view
    private void initLoginView() {
        // Built only on demand from setLoginView and starts GONE; login success is routed to
        // onLoginSuccess.
        loginView = new VideoDetailLoginView(getContext());
        loginView.setVisibility(GONE);
        addOverlay(loginView);
        Log.d(TAG, "setLoginView: loginView   " + loginView);
        loginView.setLoginListener(this::onLoginSuccess);
    }

    private void initTipsView() {
        tipsView = new PlayingTipsView(context);
        addOverlay(tipsView);
        // Dragging freezes position updates to the bar, and releasing it seeks to the bar's value,
        // which is used directly as milliseconds, matching setSeekPosition in handleInfo.
        tipsView.setSeekBarListener(new SeekBarListener() {
            @Override
            public void onStartDrag(SeekBar seekBar, int progress) {
                Log.d(TAG, "onStartDrag: progress  " + progress);
                isProgressChanging = true;
            }

            @Override
            public void onStopDrag(SeekBar seekBar, int progress, boolean dragging) {
                Log.d(TAG, "onStopDrag: progress  " + progress);
                isProgressChanging = false;
                seekTo(progress);
            }

            @Override
            public void onSeekComplete() {
                // The tips view's seek-complete callback is treated as the end of playback: it
                // stops the player, writes state 6 and runs the completion checks.
                Log.d(TAG, "onSeekComplete: ");
                if (renderView != null) {
                    renderView.stop();
                }
                playState = 6;
                dismissLoading();
                handleCompletion();
            }
        });

        tipsView.setOnTipsViewClickListener(new TipsViewClickListener() {
            @Override
            public void onQualityClick(PlayingQuality quality) {
                // Stores the chosen quality id, shows loading and prepares the new URL; the
                // prepared handler then seeks back to the current position, so playback resumes
                // where it was.
                ToastUtils.showLongToastBottom(String.format(context.getString(R.string.change_playing_selections), quality.getName()));
                SmartPreferences.getInstance(context).setQuality(quality.getId());
                showLoading();
                setPlaySource(quality.getUrl(), false);
            }

            @Override
            public void onPartClick(MovieDetail.VideoDTO.PartNumDTO part) {
                // Part switching is left entirely to the outer listener; nothing changes here if
                // none is set.
                if (selectionListener != null) {
                    selectionListener.onPartSelected(part);
                }
            }

            @Override
            public void onPlayClick() {
                renderView.start();
            }

            @Override
            public void onPauseClick() {
                renderView.pause();
            }

            @Override
            public void onSpeedClick(float item) {
                ToastUtils.showShortToastBottom(getFormattedString(R.string.change_playing_selections, item + ""));
                renderView.setSpeed(item);
            }

            @Override
            public void onReloadClick(boolean selected) {
                // Reload rebuilds the render view from scratch rather than re-preparing the same
                // one.
                recreateRenderView();
            }

            @Override
            public void onPlayerTypeClick(PlayerType type) {
            }
        });
    }

    private void addOverlay(View view) {
        // -1 is MATCH_PARENT in both directions, so every overlay covers the whole player.
        addView(view, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Releases the old player, then inserts the new one at index 0 so it stays under every
     * overlay. It rebinds listeners because a new instance has none, and replays setPlayingData
     * with the stored video and position. videoDto must already be set, because setPlayingData
     * dereferences it.
     */
    private void recreateRenderView() {
        showLoading();

        renderView.release();
        removeView(renderView);
        renderView = new AliyunRenderView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        addView(renderView, 0, layoutParams);

        bindRenderListeners();

        // For a restricted video (canSee 0), setPlayingData replaces this position with the
        // preview start, so a rebuild restarts the preview window.
        setPlayingData(videoDto, position);

        if (selectionListener != null) {
            selectionListener.onSelectionRefresh();
        }

        if (tipsView != null) {
            tipsView.requestFocus();
        }
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The login view is hidden only when an outer listener is registered; without one, only the
     * toast appears.
     */
    private void onLoginSuccess() {
        ToastUtils.showShortToastBottom(getContext().getResources().getString(R.string.login_success));
        if (loginSuccListener != null) {
            loginView.setVisibility(GONE);
            loginSuccListener.onLoginSuccess();
        }
    }

    private void onCompleteRetry() {
        completeView.setVisibility(GONE);
        restart();
    }

    /**
     * A video decode error switches the saved decode type to software and rebuilds the player so
     * the new setting takes effect. Other errors are handed to the outer error listener. errorInfo
     * must be non-null here; handleError and setErrorInfo both set it before the error view can
     * show.
     */
    private void onErrorRetry() {
        hideErrorView();
        showLoading();

        if (errorInfo.getCode() == ErrorCode.ERROR_DECODE_VIDEO) {
            SmartPreferences.getInstance(context).setDecodeType(DecodeType.decode_soft.name());
            recreateRenderView();
            return;
        }

        if (errorListener != null) {
            errorListener.onError(errorInfo);
        }
    }

    private void seekTo(long currentPosition) {
        Log.d(TAG, "seekTo: currentPosition  " + currentPosition);
        // Stored before seeking so that a later prepare or rebuild resumes from the same point.
        position = currentPosition;
        renderView.seekTo(currentPosition, IPlayer.SeekMode.Accurate);
    }

    /**
     * Must run for every new render view. Each handler holds only a weak reference to this view,
     * so the player's listener slots do not keep the layout alive.
     */
    private void bindRenderListeners() {
        renderView.setAutoPlay(true);
        renderView.setOnPreparedListener(new PreparedHandler(this));
        renderView.setOnErrorListener(new ErrorHandler(this));
        renderView.setOnLoadingStatusListener(new LoadingStatusHandler(this));
        renderView.setOnStateChangedListener(new StateChangedHandler(this));
        renderView.setOnCompletionListener(new CompletionHandler(this));
        renderView.setOnInfoListener(new InfoHandler(this));
        renderView.setOnRenderingStartListener(new RenderingStartHandler(this));
        renderView.setOnSeekCompleteListener(new SeekCompleteHandler(this));
    }

    /**
     * Creates the overlay on first use. It is made visible only in full screen with hasError set;
     * the tips view's key events are then turned off so remote input goes to the error view. The
     * retry callback is rebound on every call, which is harmless.
     */
    private void showErrorView() {
        if (errorView == null) {
            errorView = new VideoPlayErrorView(getContext());
            hideErrorView();
            addOverlay(errorView);
        }
        dismissLoading();

        if (isFullScreen && hasError) {
            hideLoginView();
            errorView.show();
            updateErrorMessage();
            if (tipsView != null) {
                tipsView.setKeyEventEnabled(false);
            }
        } else {
            errorView.setVisibility(GONE);
        }

        errorView.setOnRetryClickListener(this::onErrorRetry);
    }

    //更新播放错误时的提示
    private void updateErrorMessage() {
        // Chooses text and buttons by error code. I/O errors hide the buttons but still set retry
        // text and the view's own background; timeout and network errors show the buttons on the
        // page background; any other code shows the button and appends the code's numeric value. A
        // null errorInfo leaves the view unchanged.
        ErrorInfo errorInfo = this.errorInfo;
        if (errorInfo != null) {
            switch (errorInfo.getCode()) {
                case ERROR_GENERAL_EIO:
                    this.errorView.setButtonHidden(true);
                    this.errorView.setErrMsg(getStringRes(R.string.media_player_error));
                    this.errorView.setBtnMsg(getStringRes(R.string.retry));
                    this.errorView.applyBackground();
                    return;
                case ERROR_LOADING_TIMEOUT:
                case DOWNLOAD_ERROR_NET_ERROR:
                    this.errorView.setErrMsg(getStringRes(R.string.network_error));
                    this.errorView.showButtons();
                    this.errorView.setBtnMsg(getStringRes(R.string.retry));
                    this.errorView.setBackgroundResource(R.drawable.bg_page);
                    return;
                default:
                    try {
                        this.errorView.setButtonHidden(false);
                        this.errorView.setBtnMsg(getStringRes(R.string.retry));
                        this.errorView.setErrMsg(getStringRes(R.string.load_err) + "، خاتالىق نومۇرى: " + errorInfo.getCode().getValue());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
            }
        }
    }

    //处理完成事件
    private void handleCompletion() {
        // Checks run in order and stop at the first that applies. A logged-out user on a video
        // with a trial (test_duration > 0) gets the login mask. Otherwise, a non-VIP user on a
        // video whose type is not 1 and that has a trial is rewound to 0 and sent to the VIP page.
        // Only when neither applies is the outer completion listener called. Example: logged out,
        // test_duration 300 → login mask, no outer callback.
        isCompleted = true;
        playState = 6;
        if (videoDto != null) {
            //判断试看权限及提示登录
            if (!SmartPreferences.getInstance(getContext()).hasToken() && videoDto.getTest_duration() > 0) {
                showLoginTips();
                return;
            }
            //判断试看权限及提示VIP
            if (videoDto.getType() != 1 && !"1".equals(TokenStore.getStoredValue("vip")) && videoDto.getTest_duration() > 0) {
                LogUtils.logErrorWithPrefix("试看结束");
                seekTo(0L);
                ToastUtils.showShortToastBottom(context.getResources().getString(R.string.comple_vip_view));
                Navigator.openVip(getContext(), true, 9119);
                return;
            }
        }
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    //处理播放错误事件
    private void handleError(ErrorInfo errInfo) {
        // Records the error before showing the view, because showErrorView checks hasError and
        // updateErrorMessage reads errorInfo.
        LogUtils.logErrorWithPrefix("errInfo   " + errInfo.getExtra() + "   " + errInfo.getMsg() + "   " + errInfo.getCode());
        hasError = true;
        errorInfo = errInfo;
        showErrorView();
    }

    // 处理播放信息变化事件
    private void handleInfo(InfoBean infoBean) {
        // Only CurrentPosition reports are handled here; their extra value is the position in
        // milliseconds. When videoDto is null the method returns before forwarding, so the outer
        // info listener misses those reports; every other report is forwarded.
        LogUtils.logDebug("playing info  " + infoBean.getCode() + "   msg  " + infoBean.getExtraMsg() + "   value  " + infoBean.getExtraValue());
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            position = infoBean.getExtraValue();
            Log.d(TAG, "sourceVideoPlayerInfo: isProgressChange   " + isProgressChanging + "    currenPos  " + position);
            if (!isProgressChanging && tipsView != null) {
                tipsView.setSeekPosition((int) infoBean.getExtraValue());
            }

            MoviePlay.VideoDTO current = videoDto;
            if (current == null) {
                return;
            }

            // Trial cut-off for videos with canSee 0. Example: preview_start_at 60 and
            // test_duration 300 give (300 + 60) * 1000 = 360000 ms, so the first report at or past
            // 6:00 pauses playback and runs the completion checks.
            if (current.getCanSee() == 0 && position >= (videoDto.getTest_duration() + videoDto.getPreview_start_at()) * 1000) {
                if (renderView != null) {
                    renderView.pause();
                }
                playState = 6;
                dismissLoading();
                handleCompletion();
            }
        }

        if (infoListener != null) {
            infoListener.onInfo(infoBean);
        }
    }

    //处理视频加载开始事件
    private void handleLoadingBegin() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingBegin");
        showLoading();
    }

    private void handleLoadingEnd() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingEnd   ");
        dismissLoading();
    }

    /**
     * Every progress tick shows the loading overlay again, so it stays visible until loading ends
     * or the first frame renders.
     */
    private void handleLoadingProgress(int vPercent) {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingProgress   " + vPercent);
        showLoading();
    }

    /**
     * The first rendered frame clears both loading and any error overlay, even if hasError is
     * still set.
     */
    private void handleRenderingStart() {
        dismissLoading();
        hideErrorView();
    }

    /**
     * The outer listener hears the raw state before local handling. hasError is cleared on every
     * change and set again only for state 7, so any later state hides the error condition for the
     * next full-screen switch.
     */
    private void handleStateChanged(int newState) {
        playState = newState;
        hasError = false;
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(newState);
        }
        // State 3 is the one isPlaying reports as playing; here it resets the completion flag,
        // removes the error overlay and refreshes the controls.
        if (newState == 3) {
            isCompleted = false;
            hideErrorView();
            if (tipsView != null) {
                tipsView.startPlayView(isFullScreen, false);
            }
        } else if (newState == 1) {
            isCompleted = false;
        } else if (newState == 7) {
            hasError = true;
            showErrorView();
            isCompleted = false;
        } else if (newState == 5) {
            dismissLoading();
        }
    }

    private void seekToSavedPosition() {
        // Called once the player is prepared, so every new source or rebuilt player starts from
        // the stored position.
        seekTo(position);
    }

    private void handleSeekComplete() {
        Log.d(TAG, "sourceVideoPlayerSeekComplete: ");
    }

    //显示登录提示
    private void showLoginTips() {
        // The login mask appears only if setLoginView has already created the view; key events on
        // the controls are turned off either way.
        if (loginView != null) {
            loginView.setMaskVisible(true);
        }
        if (tipsView != null) {
            tipsView.setKeyEventEnabled(false);
        }
    }

    /**
     * Logged-in VIP users never see the login view. Otherwise the view is created if needed,
     * hidden while an error or completion is active, and given a trial length and a tips mode.
     */
    private void setLoginView(int partDuration) {
        if (SmartPreferences.getInstance(getContext()).hasToken() && "1".equals(TokenStore.getStoredValue("vip"))) {
            hideLoginView();
            return;
        }
        if (loginView == null) {
            initLoginView();
        }
        if (hasError || isCompleted) {
            loginView.setVisibility(GONE);
            return;
        }
        if (loginView != null) {
            // Logged-out users are capped at 300 seconds of trial. Example: partDuration 600 gives
            // 300 when logged out and 600 when logged in; partDuration 120 gives 120 either way.
            int duration = (SmartPreferences.getInstance(context).hasToken() || partDuration <= 300) ? partDuration : 300;
            loginView.setTrialDuration(duration);
        }
        if (!SmartPreferences.getInstance(getContext()).hasToken()) {
            // Mode 1 is used when logged out, mode 0 for type 1 videos or type 2 with VIP, and
            // mode 2 otherwise. The mask follows isCompleted, which is always false by this point.
            loginView.setTips(1);
            loginView.setMaskVisible(isCompleted);
        } else if (videoDto.getType() == 1 || (videoDto.getType() == 2 && "1".equals(TokenStore.getStoredValue("vip")))) {
            loginView.setTips(0);
        } else {
            loginView.setTips(2);
        }
        // Passes the inverted full-screen flag, as setPlayerFullScreen does for the same view.
        loginView.refreshVisibility(!isFullScreen);
    }

    /**
     * Restricted videos (canSee 0) ignore currentPosition and start at the preview start:
     * preview_start_at 90 gives position 90000. The last entry of the play list is played, so an
     * empty list throws IndexOutOfBoundsException. The prepared handler later seeks to the chosen
     * position.
     */
    public void setPlayingData(MoviePlay.VideoDTO videoDto, long currentPosition) {
        Log.d(TAG, "setPlayingData: duration   " + currentPosition);
        isCompleted = false;
        this.videoDto = videoDto;
        if (videoDto.getCanSee() == 0) {
            position = videoDto.getPreview_start_at() * 1000;
        } else {
            position = currentPosition;
        }
        setLoginView(videoDto.getTest_duration());

        if (tipsView != null) {
            tipsView.setDataSource2(videoDto, position);
        }
        setPlaySource(videoDto.getPlayList().get(videoDto.getPlayList().size() - 1).getUrl(), true);
    }

    public boolean isPausedOrStopped() {
        int state = playState;
        return state == 4 || state == 5;
    }

    public boolean isPlaying() {
        return playState == 3;
    }

    public void pause() {
        if (renderView != null) {
            Log.d(TAG, "pause: ");
            renderView.pause();
        }
    }

    /**
     * Drops the player and several overlays. After this, start, showLoading, setPlaySource and
     * setPlayerFullScreen use renderView or loadingView without null checks, so the view is not
     * meant to be reused.
     */
    public void release() {
        if (renderView != null) {
            renderView.release();
            renderView = null;
        }
        loginView = null;
        loadingView = null;
        tipsView = null;
    }

    /**
     * Acts only after completion. It rewinds to 0, or to the preview start for restricted videos,
     * restarts playback and refreshes controls and the login prompt. It needs a stored videoDto,
     * because setLoginView reads it without a null check.
     */
    public void restart() {
        Log.d(TAG, "reloadStart: ");
        if (isCompleted) {
            showLoading();
            isCompleted = false;
            isProgressChanging = false;
            position = 0L;

            if (videoDto != null && videoDto.getCanSee() == 0) {
                position = videoDto.getPreview_start_at() * 1000;
            }
            seekTo(position);
            renderView.start();
            Log.d(TAG, "reloadStart: ispro  " + isProgressChanging);
            if (tipsView != null) {
                if (isFullScreen) {
                    tipsView.requestFocus();
                    tipsView.setKeyEventEnabled(true);
                }
                tipsView.startPlayView(isFullScreen, false);
            }
            setLoginView(videoDto.getTest_duration());
        }
    }

    public void setDetailData(MovieDetail movieDetail) {
        // Stored for switchEpisode, which reads the cover and title from it.
        this.movieDetail = movieDetail;
        if (tipsView != null) {
            tipsView.setPartNums(movieDetail.getVideo());
        }
    }

    /**
     * Builds an error carrying only a code. It is shown now in full screen, or later when
     * setPlayerFullScreen(true) finds hasError set.
     */
    public void setErrorInfo(ErrorCode errorCode) {
        errorInfo = new ErrorInfo();
        errorInfo.setCode(errorCode);
        hasError = true;
        if (isFullScreen) {
            showErrorView();
        }
    }

    public void setOnChangeSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setOnErrorListener(final IPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(final IPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnLoginSuccListener(VideoDetailLoginView.LoginListener listener) {
        loginSuccListener = listener;
    }

    public void setOnStateChangedListener(final IPlayer.OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public void setOutCompletionListener(final IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Propagates the mode to the controls, loading and login views. Entering full screen shows a
     * pending error instead of focusing the controls; leaving it hides the error overlay.
     */
    public void setPlayerFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        if (tipsView != null) {
            tipsView.setKeyEventEnabled(fullScreen);
            tipsView.startPlayView(fullScreen, false);
        }
        loadingView.refreshVisibility(!fullScreen);
        if (loginView != null) {
            loginView.refreshVisibility(!fullScreen);
        }

        if (fullScreen) {
            if (hasError) {
                showErrorView();
                return;
            } else if (tipsView != null) {
                tipsView.requestFocus();
            }
        } else {
            hideErrorView();
        }
    }

    public void setPreparedListener(final IPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Replaces the source and prepares it. Because bindRenderListeners turns auto-play on,
     * playback starts once prepared, after the prepared handler has sought to position.
     */
    public void setPlaySource(String source, boolean initial) {
        Log.d(TAG, "setPlaySource: playSource  " + source);
        if (urlSource != null) {
            urlSource = null;
        }
        UrlSource urlSource2 = new UrlSource();
        this.urlSource = urlSource2;
        urlSource2.setUri(source);
        renderView.setDataSource(urlSource);
        renderView.prepare();
    }

    /**
     * Created on first use and visible only in full screen, where it also takes key input from the
     * controls; its retry calls restart via onCompleteRetry.
     */
    public void showCompleteView() {
        if (completeView == null) {
            completeView = new VideoCompleteView(getContext());
            addOverlay(completeView);
        }
        if (isFullScreen) {
            completeView.setVisibility(VISIBLE);
            if (tipsView != null) {
                tipsView.setKeyEventEnabled(false);
            }
            dismissLoading();
        } else {
            completeView.setVisibility(GONE);
        }
        completeView.setOnRetryClickListener(this::onCompleteRetry);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        loadingView.hide();
    }

    /**
     * After completion, start means replay from the beginning through restart; otherwise it
     * resumes the current player.
     */
    public void start() {
        Log.d(TAG, "start: isCompleted   " + isCompleted);
        if (isCompleted) {
            restart();
            return;
        }
        isCompleted = false;
        hideCompleteView();
        renderView.start();
        if (tipsView != null) {
            tipsView.startPlayView(isFullScreen, false);
        }
    }

    /**
     * Shows the cover and a title carrying the part number on the loading overlay. If
     * setDetailData was never called, the resulting exception is caught and only logged.
     */
    public void switchEpisode(int part) {
        try {
            loadingView.setVisibility(VISIBLE);
            loadingView.showLoading(isFullScreen, movieDetail.getVideo().getCover(), movieDetail.getVideo().getTitle() + "  " + part + " -قىسىم");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "switchEpisode: e  " + e.getMessage());
        }
    }

    private void resetTipsView() {
        if (tipsView != null) {
            tipsView.stopPlaying();
            tipsView.setKeyEventEnabled(false);
        }
    }

    /**
     * Outer callbacks for choices made in the controls and for the moment a rebuilt player has
     * been given its data again.
     */
    public interface SelectionListener {
        void onPartSelected(MovieDetail.VideoDTO.PartNumDTO part);

        void onQualitySelected(PlayingQuality quality);

        void onSelectionRefresh();
    }

    /**
     * Each handler keeps only a weak reference. If the view has been collected, the callback is
     * dropped silently.
     */
    public static class CompletionHandler implements IPlayer.OnCompletionListener {
        private WeakReference<AliyunPlayerViewV2> viewRef;

        public CompletionHandler(AliyunPlayerViewV2 playerView) {
            this.viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onCompletion() {
            AliyunPlayerViewV2 view = viewRef.get();
            if (view != null) {
                view.handleCompletion();
            }
        }
    }

    public static class ErrorHandler implements IPlayer.OnErrorListener {
        private WeakReference<AliyunPlayerViewV2> viewRef;

        public ErrorHandler(AliyunPlayerViewV2 playerView) {
            viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliyunPlayerViewV2 view = viewRef.get();
            if (view != null) {
                view.handleError(errorInfo);
            }
        }
    }

    public static class InfoHandler implements IPlayer.OnInfoListener {
        private WeakReference<AliyunPlayerViewV2> viewRef;

        public InfoHandler(AliyunPlayerViewV2 playerView) {
            this.viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliyunPlayerViewV2 view = this.viewRef.get();
            if (view != null) {
                view.handleInfo(infoBean);
            }
        }
    }

    public static class LoadingStatusHandler implements IPlayer.OnLoadingStatusListener {
        private WeakReference<AliyunPlayerViewV2> viewRef;

        public LoadingStatusHandler(AliyunPlayerViewV2 playerView) {
            this.viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onLoadingBegin() {
            Log.d(TAG, "onLoadingBegin: ");
            AliyunPlayerViewV2 view = this.viewRef.get();
            if (view != null) {
                view.handleLoadingBegin();
            }
        }

        @Override
        public void onLoadingEnd() {
            Log.d(TAG, "onLoadingEnd() called");
            AliyunPlayerViewV2 view = this.viewRef.get();
            if (view != null) {
                view.handleLoadingEnd();
            }
        }

        @Override
        public void onLoadingProgress(int percent, float v) {
            Log.d(TAG, "onLoadingProgress() called with: percent = [" + percent + "], v = [" + v + "]");
            AliyunPlayerViewV2 view = this.viewRef.get();
            if (view != null) {
                view.handleLoadingProgress(percent);
            }
        }
    }

    /**
     * Unlike its siblings, this is an inner class, so it reads the outer view's preparedListener
     * directly as well as through the weak reference.
     */
    public class PreparedHandler implements IPlayer.OnPreparedListener {
        private WeakReference<AliyunPlayerViewV2> viewRef;

        public PreparedHandler(AliyunPlayerViewV2 playerView) {
            this.viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onPrepared() {
            AliyunPlayerViewV2 view = this.viewRef.get();
            LogUtils.logErrorWithPrefix("aliyun 播放器已准备好");
            if (AliyunPlayerViewV2.this.preparedListener != null) {
                AliyunPlayerViewV2.this.preparedListener.onPrepared();
            }
            // Runs after the outer callback, so the seek to the stored position is the last step
            // of preparation.
            view.seekToSavedPosition();
        }
    }

    public static class RenderingStartHandler implements IPlayer.OnRenderingStartListener {
        private WeakReference<AliyunPlayerViewV2> viewRef;

        public RenderingStartHandler(AliyunPlayerViewV2 playerView) {
            this.viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onRenderingStart() {
            AliyunPlayerViewV2 view = viewRef.get();
            if (view != null) {
                view.handleRenderingStart();
            }
        }
    }

    public static class SeekCompleteHandler implements IPlayer.OnSeekCompleteListener {
        private WeakReference<AliyunPlayerViewV2> viewRef;

        public SeekCompleteHandler(AliyunPlayerViewV2 playerView) {
            this.viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onSeekComplete() {
            AliyunPlayerViewV2 view = viewRef.get();
            if (view != null) {
                view.handleSeekComplete();
            }
        }
    }

    public static class StateChangedHandler implements IPlayer.OnStateChangedListener {
        private WeakReference<AliyunPlayerViewV2> viewRef;

        public StateChangedHandler(AliyunPlayerViewV2 playerView) {
            this.viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void onStateChanged(int state) {
            AliyunPlayerViewV2 view = viewRef.get();
            if (view != null) {
                view.handleStateChanged(state);
            }
        }
    }
}
