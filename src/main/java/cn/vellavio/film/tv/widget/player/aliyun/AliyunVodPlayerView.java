/*
 * Stacks a player render view under several full-size overlay panels and plays a URL in it through
 * the player SDK's IPlayer interface. The overlays are a tips/controls panel, a loading panel, an
 * error panel, a completion panel and a login/trial panel. Player events reach static
 * weak-reference listener classes, which forward through static dispatch methods into private
 * handle methods. Those handlers update shared fields (playerState, isError, isCompleted,
 * currentPosition, sourceDuration) and show or hide the panels, and most panels become visible
 * only while fullScreen is true. The host calls setDetailData and setPlayingData before
 * setSourceUrl, which prepares the source. handlePrepared then reads the duration and starts
 * playback.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.extentions.DecodeType;
import cn.vellavio.film.tv.extentions.PlayerType;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.PlayingQuality;
import cn.vellavio.film.tv.utils.NetWatchdog;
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
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;

import java.lang.ref.WeakReference;

import androidx.annotation.RequiresApi;
import auth.TokenStore;
import listener.SeekBarListener;
import listener.TipsViewClickListener;
import common.Navigator;
import app.util.LogUtils;
import app.util.ToastUtils;

/**
 * 阿里播放器界面与逻辑封装类
 */
public class AliyunVodPlayerView extends RelativeLayout {
    /**
     * Log tag shared by the instance methods and the static nested listener classes.
     */
    private static String TAG = AliyunVodPlayerView.class.getSimpleName();

    /**
     * Host callback. Part and quality picks made in the tips panel are passed through unchanged.
     * onPlaybackRestart fires after rebuildRenderView has replaced the render view with a new one
     * that has no data source set.
     */
    public interface OnChangeSelectionListener {
        void onPartSelected(MovieDetail.VideoDTO.PartNumDTO partNum);

        void onQualitySelected(PlayingQuality qulity);

        void onPlaybackRestart();
    }

    /**
     * 播放信息提示面板区
     */
    private PlayingTipsView tipsView = null;
    /**
     * Created lazily by updateCompleteView, so it stays null until playback has completed at least
     * once.
     */
    private VideoCompleteView completeView;
    //  视频解码的加载界面
    private VideoLoadingView loadingView;
    /**
     * 阿里云播放器控件
     */
    private AliyunRenderView renderView;
    /**
     * UrlSource类
     */
    private UrlSource urlSource;
    /**
     * 试看/登录 提示界面
     */
    private VideoDetailLoginView loginView;
    /**
     * Optional; every use is null-checked, so selections made before it is set are dropped.
     */
    private OnChangeSelectionListener changeSelectionListener;

    /**
     * 播放器状态
     */
    public int playerState = IPlayer.idle;

    /**
     * Stored in initViews before any other init step because initConnectivityWatchdog and
     * getStringRes read this field rather than getContext().
     */
    private Context context;
    private String pendingUrl;
    /**
     * 网络监听器
     */
    private NetWatchdog reconnectWatchdog;
    /**
     * Receives the same callbacks as reconnectWatchdog, but startNetWatch and stopNetWatch only
     * start and stop reconnectWatchdog.
     */
    private NetWatchdog connectivityWatchdog;

    //    视频播放的错误界面
    private VideoPlayErrorView playErrorView;
    /**
     * Host error listener. It is called only from onErrorRetry after the retry button is pressed,
     * not when the player first reports the error.
     */
    private IPlayer.OnErrorListener errorListener;

    /**
     * Set by handlePlaybackCompleted and cleared by startPlayback, replay and resetPlayback. While
     * it is true, handleStateChanged pins playerState to completion.
     */
    public boolean isCompleted = false;
    /**
     * Set by handleError, setErrorInfo and the error state. Cleared by setPlayingData and the
     * started state. It gates the error, loading and login panels.
     */
    public boolean isError = false;
    /**
     * 不能调用resetPlayback
     */
    private boolean isReseting = false;
    /**
     * True while the user drags the seek bar, so handleInfo stops moving the bar to the playback
     * position and does not fight the drag.
     */
    private boolean isSeeking = false;
    /**
     * Position in milliseconds. It is written by seekTo, by the CurrentPosition info events, and
     * by the trial start computation (seconds × 1000).
     */
    public long currentPosition;
    /**
     * Duration in milliseconds, taken from the media info in handlePrepared. A value of zero or
     * less means "not prepared yet": pause and resume then stop instead of pausing, and
     * startPlayback prepares instead of starting.
     */
    public long sourceDuration;
    private IPlayer.OnCompletionListener completionListener = null;
    private ErrorInfo errorInfo;
    private MediaInfo mediaInfo;
    private IPlayer.OnPreparedListener preparedListener = null;
    private IPlayer.OnInfoListener infoListener = null;
    private IPlayer.OnStateChangedListener stateChangedListener = null;
    /**
     * While true, entering full screen without an error shows the loading panel. Cleared by
     * startPlayback, resetPlayback and setErrorInfo.
     */
    public boolean isFirstPlay = true;
    public boolean autoPlay = true;
    private VideoDetailLoginView.LoginListener loginSuccessListener;
    /**
     * Set through setPlayingData. handlePrepared and handleInfo read it without a null check once
     * playback events arrive, so it is set before setSourceUrl.
     */
    public MoviePlay.VideoDTO videoDto;
    /**
     * Supplies the title for the selectPart loading message and the part list given to the tips
     * panel.
     */
    private MovieDetail movieDetail;
    /**
     * Host listener that receives reconnect events after NetStateListener has refreshed the login
     * panel.
     */
    private NetWatchdog.NetConnectionListener netConnectedListener;


    /**
     * Every constructor ends in initViews, so each instance has a render view, a tips panel and
     * both watchdogs before any public method runs.
     */
    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * 初始化
     */
    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        // The render view is added first so it sits at the bottom of the child order. Every
        // overlay added later draws above it.
        initRenderView();
        initTipsView();
        initConnectivityWatchdog();
        // Only reconnectWatchdog is started here (via startNetWatch). The connectivity watchdog is
        // only configured.
        initReconnectWatchdog();
    }

    /**
     * 初始化RenderView （阿里云）
     */
    private void initRenderView() {
        renderView = new AliyunRenderView(getContext());
        addChildView(renderView);
        // Listeners are attached to one render-view instance, so every newly created render view
        // must be bound again. rebuildRenderView and onErrorRetry do this.
        bindRenderListeners();
    }

    /**
     * 初始化试看界面（阿里云）
     */
    private void createLoginView() {
        // Created only by updateLoginView, once a viewer without a VIP token reaches it. It starts
        // hidden and is appended above the existing children.
        loginView = new VideoDetailLoginView(getContext());
        loginView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(loginView, lp);
        loginView.setLoginListener(AliyunVodPlayerView.this::onLoginSuccess);
    }


    private void initReconnectWatchdog() {

        Context context = getContext();
        reconnectWatchdog = new NetWatchdog(context);
        // The net-event callback holds this view through a WeakReference. The connection listener
        // is an inner class.
        reconnectWatchdog.setNetEventCallback(new AliyunVodPlayerView.WeakNetEventListener(this));
        reconnectWatchdog.setNetConnectionListener(new AliyunVodPlayerView.NetStateListener(this));
        startNetWatch();
    }

    public void initConnectivityWatchdog() {
        connectivityWatchdog = new NetWatchdog(context);
        connectivityWatchdog.setNetEventCallback(new WeakNetEventListener(this));
        connectivityWatchdog.setNetConnectionListener(new NetStateListener(this));
    }


    /**
     * Builds the full-size tips panel and routes its actions. Play and pause come back into this
     * view. Quality and part picks go to changeSelectionListener. Speed goes to the render view,
     * and a decode change rebuilds the render view.
     */
    private void initTipsView() {
        tipsView = new PlayingTipsView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(tipsView, lp);

        tipsView.setOnTipsViewClickListener(new TipsViewClickListener() {
            @Override
            public void onPause() {
                pause();
            }

            @Override
            public void onPlayerTypeSelected(PlayerType type) {

            }

            @Override
            public void onPlay() {
                startPlayback();
            }

            @Override
            public void onQualitySelected(PlayingQuality quality) {
                if (changeSelectionListener != null) {
                    changeSelectionListener.onQualitySelected(quality);
                }
            }

            @Override
            public void onPartNumSelected(MovieDetail.VideoDTO.PartNumDTO partNum) {
                if (changeSelectionListener != null) {
                    changeSelectionListener.onPartSelected(partNum);
                }
            }

            @Override
            public void onSpeedSelected(float speed) {

                // The chosen speed is shown through the same formatted string resource in the
                // loading panel and in a toast.
                loadingView.showMessage(formatStringRes(R.string.change_playing_selections, "" + speed));
                ToastUtils.showLongToastCentered(formatStringRes(R.string.change_playing_selections, "" + speed));
                renderView.setSpeed(speed);
                // startPlayback prepares instead of starting if the source has no duration yet, so
                // a speed change before preparation triggers preparation.
                startPlayback();
            }

            @Override
            public void onDecodeChanged(boolean isHardDecode) {
                // The flag is not read. The render view is rebuilt whole and the host is told
                // through onPlaybackRestart.
                rebuildRenderView();
            }
        });
        tipsView.setSeekBarListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar, int progress) {
                isSeeking = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logErrorWithPrefix("onProgressChanged  seekbar   " + progress);
                // The bar's progress value is used directly as a millisecond position. Releasing
                // the drag clears isSeeking so position updates resume.
                isSeeking = false;
                seekTo(progress);

            }

            @Override
            public void onSeekComplete() {
                Log.d(TAG, "onSeekComplete: \u62d6\u52a8\u5b8c\u6bd5");
                if (renderView != null)
                    renderView.pause();
                playerState = IPlayer.completion;

                hideLoadingView();
                handlePlaybackCompleted();
            }
        });
    }

    /**
     * Releases and removes the current render view, then inserts a fresh one at index 0 so every
     * overlay stays above it. The new view has no source, so the host is notified to start
     * playback again.
     */
    private void rebuildRenderView() {

        renderView.release();
        removeView(renderView);

        renderView = new AliyunRenderView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(renderView, 0, lp);
        bindRenderListeners();
        if (changeSelectionListener != null) {
            changeSelectionListener.onPlaybackRestart();
        }
    }

    /**
     * 重置播放进度
     */
    private void resetPlayback() {
        // The isReseting field guards against re-entry. The method resets counters and flags but
        // does not touch the player.
        if (isReseting)
            return;
        LogUtils.logErrorWithPrefix("reset");
        isCompleted = false;
        isReseting = false;
        currentPosition = 0;
        sourceDuration = 0;
        // When getCanSee() is 0, playback starts at preview_start_at seconds. For example,
        // preview_start_at = 30 gives currentPosition = 30000 ms.
        if (videoDto != null && videoDto.getCanSee() == 0)
            currentPosition = videoDto.getPreview_start_at() * 1000;
        playerState = IPlayer.idle;
        // Cleared so a later setFullScreen(true) does not show the first-play loading panel again.
        isFirstPlay = false;
        // Key handling was turned off by the error, completion and initialized paths. It is
        // re-enabled for the next source.
        if (tipsView != null)
            tipsView.setKeyEventEnabled(true);
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        LogUtils.logErrorWithPrefix("stop");
        if (renderView != null) {
            // playerState is set here rather than waiting for the state callback, so isPauseOrStop
            // and startPlayback see the stopped state at once.
            playerState = IPlayer.stopped;
            renderView.stop();
        }
    }

    /**
     * Used when a viewer without a token finishes a trial. It shows the login mask and stops the
     * tips panel from taking key events.
     */
    private void showLoginAndHideTips() {
        if (loginView != null)
            loginView.setMaskVisible(true);
        if (tipsView != null)
            tipsView.setKeyEventEnabled(false);
    }

    private void hidePlayingTips() {
        if (tipsView != null) {

            tipsView.stopPlaying();
            tipsView.setKeyEventEnabled(false);
        }
    }

    private void hideCompleteView() {

        if (completeView != null)
            completeView.setVisibility(GONE);
    }

    /**
     * Hides the error panel only if it is visible and makes the tips panel visible. It is called
     * when playback recovers and on retry.
     */
    private void showTipsHideError() {
        if (playErrorView != null && playErrorView.getVisibility() == VISIBLE)
            playErrorView.setVisibility(GONE);
        if (tipsView != null)
            tipsView.setVisibility(VISIBLE);
    }

    /**
     * The resource string must contain exactly one format placeholder for the argument.
     */
    private String formatStringRes(int resId, String arg) {
        return String.format(getStringRes(resId), arg);
    }

    private String getStringRes(int resId) {
        return context.getResources().getString(resId);
    }

    public void startNetWatch() {
        if (reconnectWatchdog != null)
            reconnectWatchdog.startWatch();
    }

    public void stopNetWatch() {
        if (reconnectWatchdog != null)
            reconnectWatchdog.stopWatch();
    }

    /**
     * Gates the loading, error, completion and login panels. It changes only through
     * setFullScreen, which reapplies every panel.
     */
    private boolean fullScreen = false;

    /**
     * Marks the tips panel as playing, highlights part i and pauses the current video. If detail
     * data is loaded, it shows the loading panel with the title, the part number and a fixed
     * suffix.
     */
    public void selectPart(int i) {
        setPlayingTips(true);
        if (tipsView != null)
            tipsView.setSelectecPlayingNum(i);
        renderView.pause();
        if (movieDetail != null && movieDetail.getVideo() != null) {
            showLoadingView();
            // showLoadingView on the previous line creates loadingView if needed, so it is
            // non-null here.
            loadingView.showMessage(movieDetail.getVideo().getTitle() + " " + i + " -\u0642\u0649\u0633\u0649\u0645");
        }
    }

    /**
     * Reapplies every overlay for the new mode in a fixed order: error, loading, completion, tips,
     * replay, login. The login panel comes last because the earlier steps can change isCompleted
     * and the error state it depends on.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;

        showErrorView();
        if (fullScreen) {
            if (isFirstPlay && !isError)
                showLoadingView();
        } else {
            hideLoadingView();
        }
        updateCompleteView();
        Log.d(TAG, "isFullScreen: isErr  " + isError + "   isPlaying  " + isPlaying() + "  isPauseorStop  " + isPauseOrStop());
        // The tips panel is refreshed only for a started, paused, stopped or error player with no
        // error flag. Idle, prepared and completed players keep their current tips state.
        if (!isError && (isPlaying() || isPauseOrStop())) {
            updatePlayingTips(fullScreen);
        }

        // replay acts only when playerState is completion. It clears isCompleted and hides the
        // completion panel that updateCompleteView may have just shown.
        if (isCompleted && fullScreen) {
            replay();
        }
        updateLoginView();
    }

    public boolean isPauseOrStop() {
        Log.d(TAG, "isPauseOrStop: mPlayerState   " + playerState + "  isPauseOrStop  " + (playerState == IPlayer.paused || playerState == IPlayer.stopped || playerState == IPlayer.error));

        // The error state counts as paused or stopped here, so tips refreshed after an error show
        // the paused look.
        return playerState == IPlayer.paused || playerState == IPlayer.stopped || playerState == IPlayer.error;
    }

    public boolean isPlaying() {

        return playerState == IPlayer.started;
    }

    /**
     * Runs only after completion. In full screen each call toggles the panel: if it is hidden, it
     * is shown and the tips, login and loading panels are hidden; if it is already visible, it is
     * hidden. Outside full screen it is hidden. The retry handler is reassigned on every call.
     */
    public void updateCompleteView() {
        if (!isCompleted)
            return;

        if (completeView == null) {
            completeView = new VideoCompleteView(getContext());
            completeView.setVisibility(GONE);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(completeView, lp);
        }

        if (fullScreen) {
            if (completeView.getVisibility() != VISIBLE) {
                updateLoginView();
                completeView.setVisibility(VISIBLE);
                if (tipsView != null)
                    tipsView.setVisibility(GONE);
                if (loginView != null)
                    loginView.setVisibility(GONE);
                hideLoadingView();
            } else {
                completeView.setVisibility(GONE);
            }
        } else {
            completeView.setVisibility(GONE);
        }

        completeView.setOnRetryClickListener(this::onCompleteRetry);
    }


    private void setPlayingTips(boolean played) {
        if (tipsView != null)
            tipsView.setPlaying(played);
    }

    /**
     * Despite its name, it never starts playback. A started or prepared player is paused, or
     * stopped if no duration is known yet. Other states are left as they are.
     */
    public void resume() {
        if (renderView == null)
            return;

        if (playerState == IPlayer.started || playerState == IPlayer.prepared) {
            if (sourceDuration <= 0) {
                playerState = IPlayer.stopped;
                renderView.stop();
            } else {
                renderView.pause();
            }
        }
    }

    /**
     * Stops and releases the player and drops the panel references. Afterwards, methods that check
     * renderView for null return early.
     */
    public void release() {
        stopPlayback();
        if (renderView != null) {
            renderView.release();
            renderView = null;
        }
        loginView = null;
        loadingView = null;
        tipsView = null;
        if (reconnectWatchdog != null)
            reconnectWatchdog.stopWatch();
        reconnectWatchdog = null;
        mediaInfo = null;
        stopNetWatch();

    }

    /**
     * Only a started or prepared player is affected. Without a known duration it stops, so the
     * next startPlayback prepares again. Otherwise it pauses, and the pause view appears only in
     * full screen.
     */
    public void pause() {
        LogUtils.logErrorWithPrefix("pause    mPlayerState   " + playerState + "  mSourceDuration  " + sourceDuration + "   isFullScreen   " + fullScreen);
        if (renderView == null) {
            return;
        }

        if (playerState == IPlayer.started || playerState == IPlayer.prepared) {
            if (sourceDuration <= 0) {
                playerState = IPlayer.stopped;
                renderView.stop();
            } else {
                hideLoadingView();
                renderView.pause();
            }
            if (tipsView != null) {
                if (fullScreen) {
                    tipsView.showPauseView();
                }
            }
        }
    }

    /**
     * Replays only from the completion state. It seeks to 0, or to the trial start when
     * getCanSee() is 0 (for example 45 s gives 45000 ms). It then prepares again, and
     * handlePrepared starts playback.
     */
    public void replay() {
        if (playerState == IPlayer.completion) {
            isCompleted = false;
            hideCompleteView();
            seekTo(0);
            if (videoDto != null) {
                if (videoDto.getCanSee() == 0) {
                    currentPosition = videoDto.getPreview_start_at() * 1000;
                    seekTo(currentPosition);
                }
            }
            renderView.prepare();
            updatePlayingTips(fullScreen);
        }
    }


    /**
     * st is in milliseconds and uses accurate seeking. The tips position is cast to int, which
     * holds values up to Integer.MAX_VALUE ms, about 24.8 days.
     */
    public void seekTo(long st) {
        //跳转播放
        if (renderView == null) {
            return;
        }

        currentPosition = st;
        renderView.seekTo(st, IPlayer.SeekMode.Accurate);
        if (tipsView != null)
            tipsView.setSeekPosition((int) st);
    }

    /**
     * If the source is unprepared (duration ≤ 0) and idle or stopped, it only calls prepare and
     * returns, and handlePrepared starts playback later. Otherwise it starts playback.
     * isPauseOrStop then still reflects the state before start(), because playerState changes only
     * when the state callback arrives.
     */
    public void startPlayback() {
        isFirstPlay = false;
        if (renderView == null)
            return;
        hideLoadingView();
        hideCompleteView();
        isCompleted = false;
        if (sourceDuration <= 0) {
            if (playerState == IPlayer.stopped || playerState == IPlayer.idle) {
                renderView.prepare();
                LogUtils.logErrorWithPrefix("prepare");
                return;
            }
        }
        hideLoadingView();
        renderView.start();
        isCompleted = false;
        if (tipsView != null)
            tipsView.startPlayView(fullScreen, isPauseOrStop());
        LogUtils.logErrorWithPrefix("start");
    }

    /**
     * 回调监听
     */
    public static class WeakLoadingStatusListener implements IPlayer.OnLoadingStatusListener {

        /**
         * A weak reference lets the player keep this listener without keeping the view alive.
         * Events arriving after the view is collected are dropped.
         */
        private WeakReference<AliyunVodPlayerView> viewRef;

        public WeakLoadingStatusListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLoadingBegin() {
            Log.d(TAG, "onLoadingBegin: ");
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {
                dispatchLoadingBegin(vodPlayerView);
            }
        }

        @Override
        public void onLoadingEnd() {
            Log.d(TAG, "onLoadingEnd() called");
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {
                dispatchLoadingEnd(vodPlayerView);
            }
        }

        @Override
        public void onLoadingProgress(int percent, float kbps) {
            // Only the percentage is forwarded. The kbps value is logged.
            Log.d(TAG, "onLoadingProgress() called with: percent = [" + percent + "], v = [" + kbps + "]");
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {
                dispatchLoadingProgress(vodPlayerView, percent);
            }
        }
    }

    /**
     * The dispatch methods resolve nothing themselves. They call the matching private handler on
     * the view that the weak listener has already dereferenced.
     */
    public static void dispatchLoadingBegin(AliyunVodPlayerView view) {
        view.handleLoadingBegin();
    }

    public static void dispatchLoadingEnd(AliyunVodPlayerView view) {
        view.handleLoadingEnd();
    }

    public static void dispatchLoadingProgress(AliyunVodPlayerView view, int percent) {
        view.handleLoadingProgress(percent);
    }

    /**
     * An inner class, so its callbacks act on the enclosing view. The constructor argument is not
     * used.
     */
    public class NetStateListener implements NetWatchdog.NetConnectionListener {
        public NetStateListener(AliyunVodPlayerView view) {
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            Log.d(TAG, "onReNetConnected:  " + isReconnect);
            // A reconnect re-evaluates the login panel before the host listener is told.
            updateLoginView();
            if (netConnectedListener != null)
                netConnectedListener.onReNetConnected(isReconnect);
        }

        @Override
        public void onNetUnConnected() {
            // A lost connection only shows a toast. It is not forwarded to netConnectedListener.
            ToastUtils.showShortToastBottom(getStringRes(R.string.network_error));
        }
    }

    public void ensureLogin() {
        if (loginView == null)
            return;
        loginView.ensureLogin();
    }

    public boolean getShowMenu() {
        if (tipsView != null)
            return tipsView.getShowMenu();
        return false;
    }

    /**
     * Decides the login/trial panel. Without video data it does nothing. A token holder whose
     * stored vip value is "1" gets the panel hidden. Otherwise the panel is created if needed and
     * kept hidden outside full screen, on error or after completion. A token holder then gets tips
     * 0 for type 1, otherwise 2. A viewer without a token gets tips 1.
     */
    public void updateLoginView() {
        if (videoDto == null)
            return;
        LogUtils.logErrorWithPrefix("user login :  " + SmartPreferences.getInstance(getContext()).hasToken());
        LogUtils.logErrorWithPrefix("user vip :  " + TokenStore.getStoredValue("vip"));
        if (SmartPreferences.getInstance(getContext()).hasToken() && !"".equals(TokenStore.getStoredValue("vip")) && "1".equals(TokenStore.getStoredValue("vip"))) {
            if (loginView != null)
                loginView.setVisibility(GONE);
            return;
        }

        if (loginView == null) {
            createLoginView();
        }
        LogUtils.logErrorWithPrefix("  isError  " + isError + "  isCompleted  " + isCompleted + "    isFullScreen    " + fullScreen);
        if (!fullScreen || isError || isCompleted) {
            loginView.setVisibility(GONE);
            return;
        }
        Log.d(TAG, "setLoginView:  isVipFilm   " + videoDto.getType());
        Log.d(TAG, "setLoginView:  userIsVip   " + TokenStore.getStoredValue("vip"));
        Log.d(TAG, "setLoginView:   " + (videoDto.getType() == 2 && "1".equals(TokenStore.getStoredValue("vip"))));

        if (SmartPreferences.getInstance(getContext()).hasToken()) {

            // Token holders with vip "1" already returned above, so in practice this branch picks
            // tips 0 for type-1 videos.
            if (videoDto.getType() == 1 || (videoDto.getType() == 2 && "1".equals(TokenStore.getStoredValue("vip")))) {
                loginView.setTips(0);
            } else {
                loginView.setTips(2);
            }
            loginView.setVisibility(VISIBLE);
        } else {
            LogUtils.logErrorWithPrefix("login view     " + isCompleted);
            loginView.setVisibility(VISIBLE);
            loginView.setTips(1);
            // The earlier return ensures isCompleted is false here, so this call turns the mask
            // off.
            loginView.setMaskVisible(isCompleted);
        }
    }

    public void setOutCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }


    /**
     * 设置需要播放的连接
     *
     * @param pasedUrl
     */
    public void setSourceUrl(String pasedUrl, boolean isReseting) {

        // The tips and loading panels are updated before the render-view check, so they change
        // even after release.
        setPlayingTips(true);
        showLoadingView();
        if (this.renderView == null) {
            return;
        }
        // The old source is dropped and a new UrlSource is built on every call, so no URL carries
        // over.
        clearUrlSource();
        // The parameter shadows the isReseting field. When true, resetPlayback clears the
        // position, duration and completion flags before the new source is prepared.
        if (isReseting)
            resetPlayback();
        if (urlSource == null) {
            urlSource = new UrlSource();
        }
        urlSource.setUri(pasedUrl);
        renderView.setDataSource(urlSource);
        // Preparation leads to handlePrepared, which records the duration and starts playback.
        renderView.prepare();
        if (loginView != null)
            loginView.ensureLogin();
    }

    public void setPlayingData(MoviePlay.VideoDTO videoDto, long position) {
        // The error flag is cleared even when videoDto is null and the method returns early.
        isError = false;
        if (videoDto == null)
            return;
        Log.d(TAG, "setPlayingData: quality   " + SmartPreferences.getInstance(context).getQuality() + "        hardDecode   " + renderView.isHardDecode());
        this.videoDto = videoDto;
        // For the trial case (getCanSee() == 0) the caller's position is ignored and the preview
        // start is used, in milliseconds.
        if (videoDto.getCanSee() == 0) {
            currentPosition = videoDto.getPreview_start_at() * 1000;
        } else {
            currentPosition = position;
        }
        seekTo(currentPosition);
        updateLoginView();
        if (loginView != null) {
            int testDuration = videoDto.getTest_duration();
            // 未登录时试看时长最多300秒
            int trialDuration = !SmartPreferences.getInstance(context).hasToken() && testDuration > 300 ? 300 : testDuration;
            loginView.setTrialDuration(trialDuration);
        }
        if (tipsView != null) {
            tipsView.setSeekPosition((int) currentPosition);
            tipsView.setVideoData(videoDto, currentPosition);
        }
        if (renderView != null)
            renderView.setSpeed(1.0F);
    }

    /**
     * Refreshes the tips panel's play/pause look, then either shows it and gives it focus or hides
     * it.
     */
    public void updatePlayingTips(boolean tipsShow) {
        if (tipsView == null)
            return;

        tipsView.startPlayView(tipsShow, isPauseOrStop());
        if (tipsShow) {
            tipsView.setVisibility(VISIBLE);
            tipsView.requestFocus();
        } else {
            tipsView.setVisibility(GONE);
        }

    }


    private void onCompleteRetry() {
        completeView.setVisibility(GONE);
        replay();
    }

    /**
     * Retry from the error panel. A video decode error also switches the stored decode preference
     * to software and replaces the render view. Here, unlike rebuildRenderView, onPlaybackRestart
     * is not called. The host error listener then receives the stored error.
     */
    private void onErrorRetry() {
        showTipsHideError();
        showLoadingView();

        if (errorInfo.getCode() == ErrorCode.ERROR_DECODE_VIDEO) {
            SmartPreferences.getInstance(context).setDecodeType(DecodeType.decode_soft.name());
            renderView.release();
            removeView(renderView);

            renderView = new AliyunRenderView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(renderView, 0, lp);
            bindRenderListeners();
        }


        if (errorListener != null)
            errorListener.onError(errorInfo);
    }


    private void clearUrlSource() {
        urlSource = null;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * 显示视频播放错误界面
     */
    private void showErrorView() {

        // Created lazily on the first call and added above the existing children.
        if (playErrorView == null) {
            playErrorView = new VideoPlayErrorView(getContext());
            showTipsHideError();

            addChildView(playErrorView);
        }
        // Visible only in full screen with the error flag set. When shown, it hides the tips,
        // login and loading panels so the error panel is the only overlay.
        if (!fullScreen || !isError) {
            playErrorView.setVisibility(GONE);
        } else {
            updateLoginView();
            playErrorView.setVisibility(VISIBLE);
            updateErrorView();
            if (tipsView != null)
                tipsView.setVisibility(GONE);
            if (loginView != null)
                loginView.setVisibility(GONE);
            hideLoadingView();
        }

        // The retry handler is reassigned on every call and leads to onErrorRetry.
        playErrorView.setOnRetryClickListener(this::onErrorRetry);
    }


    /**
     * Maps the stored error code to panel text. A general I/O error hides the button and uses a
     * different background. A loading timeout or download network error shows the network message
     * with retry. Any other code shows the load-error text, a fixed suffix and the numeric code
     * value.
     */
    private void updateErrorView() {
        if (errorInfo != null) {
            switch (errorInfo.getCode()) {
                case ERROR_GENERAL_EIO:
                    playErrorView.setButtonHidden(true);
                    playErrorView.setErrMsg(getStringRes(R.string.media_player_error));
                    playErrorView.setBtnMsg(getStringRes(R.string.retry));
                    playErrorView.applyBackground();
                    break;
                case ERROR_LOADING_TIMEOUT:
                case DOWNLOAD_ERROR_NET_ERROR:
                    playErrorView.setErrMsg(getStringRes(R.string.network_error));
                    playErrorView.setButtonHidden(false);
                    playErrorView.setBtnMsg(getStringRes(R.string.retry));
                    playErrorView.setBackgroundResource(R.drawable.bg_page);
                    break;
                default:
                    try {
                        playErrorView.setButtonHidden(false);
                        playErrorView.setBtnMsg(getStringRes(R.string.retry));
                        playErrorView.setErrMsg(getStringRes(R.string.load_err) + "\u060c \u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0646\u0648\u0645\u06c7\u0631\u0649: " + errorInfo.getCode().getValue());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

            }
        }
    }


    /**
     * Forwards lost, weak and recovered events to the view. The handlers these reach have empty
     * bodies.
     */
    public static class WeakNetEventListener implements NetWatchdog.NetEventCallback {

        private WeakReference<AliyunVodPlayerView> viewRef;


        public WeakNetEventListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<AliyunVodPlayerView>(view);

        }

        @Override
        public void onNetLost() {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {

                dispatchNetLost(vodPlayerView);
            }
        }

        @Override
        public void onNetWeak() {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {

                dispatchNetWeak(vodPlayerView);
            }
        }

        @Override
        public void onNetRecovered() {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {

                dispatchNetRecovered(vodPlayerView);
            }
        }
    }


    /**
     * The success toast is always shown. The login panel is hidden, and the host told, only when a
     * login-success listener is registered.
     */
    private void onLoginSuccess() {
        ToastUtils.showShortToastBottom(getContext().getResources().getString(R.string.login_success));
        if (loginSuccessListener != null) {

            loginView.setVisibility(GONE);
            loginSuccessListener.onLoginSuccess();
        }
    }


    /**
     * Builds an ErrorInfo from the code alone, so getMsg and getExtra stay at their defaults.
     * Outside full screen the panel appears on the next setFullScreen(true).
     */
    public void setErrorInfo(ErrorCode code) {

        errorInfo = new ErrorInfo();
        errorInfo.setCode(code);
        isFirstPlay = false;
        isError = true;

        if (fullScreen)
            showErrorView();
    }

    /**
     * The first call creates the panel, hides it and adds it on top. It is shown with an empty
     * message only in full screen.
     */
    public void showLoadingView() {

        if (loadingView == null) {
            loadingView = new VideoLoadingView(getContext());
            hideLoadingView();
            addChildView(loadingView);
        }
        if (fullScreen) {
            loadingView.setVisibility(VISIBLE);
            loadingView.showMessage("");
        }
    }

    /**
     * Resets the progress display to 0 and uses INVISIBLE rather than GONE, so the panel keeps its
     * layout space.
     */
    private void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
            loadingView.showStatus(0);
            loadingView.setVisibility(INVISIBLE);
        }
    }


    /**
     * Appends a view that fills this layout, above everything added before it.
     */
    private void addChildView(View view) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view,lp);
    }



    public void setNetConnectedListener(NetWatchdog.NetConnectionListener netConnectedListener) {
        this.netConnectedListener = netConnectedListener;
    }

    /**
     * movieDetail must be non-null when the tips panel exists, because getVideo() is called on it
     * without a check.
     */
    public void setDetailData(MovieDetail movieDetail) {
        Log.d(TAG, "setDetailData: detailDto  " + movieDetail);
        this.movieDetail = movieDetail;
        if (tipsView != null)
            tipsView.setPartNums(movieDetail.getVideo());
    }

    /**
     * 错误回调监听
     */
    public static class WeakErrorListener implements IPlayer.OnErrorListener {

        /**
         * The weak reference drops errors that arrive after the view has been collected.
         */
        private WeakReference<AliyunVodPlayerView> viewRef;

        public WeakErrorListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliyunVodPlayerView aliyunVodPlayerView = viewRef.get();

            if (aliyunVodPlayerView != null) {

                dispatchError(aliyunVodPlayerView, errorInfo);
            }
        }
    }

    public static void dispatchError(AliyunVodPlayerView view, ErrorInfo errorInfo) {
        view.handleError(errorInfo);
    }

    /**
     * 设置自定义错误监听
     *
     * @param listener
     */
    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnLoginSuccListener(VideoDetailLoginView.LoginListener listener) {
        this.loginSuccessListener = listener;
    }

    /**
     * 准备监听
     */
    public class PreparedListener implements IPlayer.OnPreparedListener {

        /**
         * Unlike the other listeners, this class is inner. It calls the host's prepared listener
         * before the view's own handlePrepared.
         */
        private WeakReference<AliyunVodPlayerView> viewRef;

        public PreparedListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onPrepared() {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            LogUtils.logErrorWithPrefix("aliyun \u64ad\u653e\u5668\u5df2\u51c6\u5907\u597d");
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            dispatchPrepared(vodPlayerView);
        }
    }

    /**
     * 准备监听
     *
     * @param preparedListener
     */
    public void setPreparedListener(IPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * Static accessor for the host's prepared listener on a given view.
     */
    public static IPlayer.OnPreparedListener getPreparedListener(AliyunVodPlayerView view) {
        return view.preparedListener;
    }

    public static void dispatchPrepared(AliyunVodPlayerView vodPlayerView) {
        vodPlayerView.handlePrepared();
    }

    /**
     * 状态改变监听
     *
     * @param listener
     */
    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    public static class WeakStateChangedListener implements IPlayer.OnStateChangedListener {

        /**
         * Forwards each new player state to handleStateChanged, which records it in playerState.
         */
        private WeakReference<AliyunVodPlayerView> viewRef;

        public WeakStateChangedListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onStateChanged(int newState) {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {
                dispatchStateChanged(vodPlayerView, newState);
            }
        }
    }

    public static void dispatchStateChanged(AliyunVodPlayerView view, int newState) {
        view.handleStateChanged(newState);
    }

    /**
     * 错误监听
     *
     * @param errorInfo
     */
    private void handleError(ErrorInfo errorInfo) {

        // Stores the error for updateErrorView and onErrorRetry and turns off tips key handling.
        // The panel becomes visible only in full screen.
        LogUtils.logErrorWithPrefix("errInfo   " + errorInfo.getExtra() + "   " + errorInfo.getMsg() + "   " + errorInfo.getCode());
        isError = true;
        this.errorInfo = errorInfo;
        if (tipsView != null)
            tipsView.setKeyEventEnabled(false);
        showErrorView();
    }


    /**
     * Reads the media info, stores its duration in sourceDuration, sets the tips panel's maximum
     * and starts playback. If the render view or the media info is missing, it returns without
     * starting.
     */
    private void handlePrepared() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerPrepared");
        if (renderView == null)
            return;
        mediaInfo = renderView.getMediaInfo();
        LogUtils.logErrorWithPrefix("mAliyunMediaInfo   " + mediaInfo);
        if (mediaInfo == null)
            return;
        sourceDuration = mediaInfo.getDuration();
        if (tipsView != null) {
            int time = (int) sourceDuration;
            // Without a token, the seek bar is capped. For the trial case, 60 s test plus 30 s
            // start gives 90000 ms; otherwise the cap is 300000 ms (five minutes). With a token,
            // the full duration is used.
            if (!SmartPreferences.getInstance(getContext()).hasToken()) {
                if (videoDto.getCanSee() == 0) {
                    time = videoDto.getTest_duration() * 1000 + videoDto.getPreview_start_at() * 1000;
                } else {
                    time = 300 * 1000;
                }
            }
            Log.d(TAG, "sourceVideoPlayerPrepared: time  " + time + "  cansee   " + videoDto.getCanSee());
            tipsView.playingMax = time;
        }

        // Playback starts on every successful prepare, including the one from replay.
        renderView.start();
    }


    public static void dispatchSeekComplete(AliyunVodPlayerView view) {
        view.handleSeekComplete();
    }

    public static void dispatchNetLost(AliyunVodPlayerView view) {
        view.onNetLost();
    }

    /**
     * Net-lost, net-weak and net-recovered events end in these empty handlers.
     */
    private void onNetLost() {
    }

    public static void dispatchNetWeak(AliyunVodPlayerView view) {
        view.onNetWeak();
    }

    private void onNetWeak() {
    }


    public static void dispatchNetRecovered(AliyunVodPlayerView view) {
        view.onNetRecovered();
    }

    private void onNetRecovered() {
    }

    public void setOnChangeSelectionListener(OnChangeSelectionListener listener) {
        changeSelectionListener = listener;
    }

    /**
     * Passed straight to the render view. The public autoPlay field is not changed.
     */
    public void setAutoPlay(boolean autoPlay) {

        if (renderView != null)
            renderView.setAutoPlay(autoPlay);
    }

    public static class WeakSeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        private WeakReference<AliyunVodPlayerView> viewRef;

        public WeakSeekCompleteListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSeekComplete() {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {
                dispatchSeekComplete(vodPlayerView);
            }
        }
    }

    /**
     * Seek completion only clears isReseting. Position updates come through handleInfo.
     */
    private void handleSeekComplete() {

        isReseting = false;
        Log.d(TAG, "sourceVideoPlayerSeekComplete: ");
    }

    /**
     * Rendering 监听
     */
    public static class WeakRenderingStartListener implements IPlayer.OnRenderingStartListener {

        private WeakReference<AliyunVodPlayerView> viewRef;

        public WeakRenderingStartListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onRenderingStart() {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {
                dispatchRenderingStart(vodPlayerView);
            }
        }
    }

    public static void dispatchRenderingStart(AliyunVodPlayerView view) {
        view.handleRenderingStart();
    }

    /**
     * 信息返回监听
     */
    public static class WeakInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<AliyunVodPlayerView> viewRef;

        public WeakInfoListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {
                dispatchInfo(vodPlayerView, infoBean);
            }
        }
    }

    public static class WeakCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<AliyunVodPlayerView> viewRef;

        public WeakCompletionListener(AliyunVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onCompletion() {
            AliyunVodPlayerView vodPlayerView = viewRef.get();
            if (vodPlayerView != null) {
                dispatchPlaybackCompleted(vodPlayerView);
            }
        }
    }

    public static void dispatchPlaybackCompleted(AliyunVodPlayerView vodPlayerView) {
        vodPlayerView.handlePlaybackCompleted();
    }

    public static void dispatchInfo(AliyunVodPlayerView view, InfoBean infoBean) {
        view.handleInfo(infoBean);
    }

    /**
     * For CurrentPosition events, and only while the tips panel exists, it records the position
     * and moves the bar unless the user is dragging. It also ends trial playback at (test_duration
     * + preview_start_at) × 1000 ms. Every event, whatever its code, is then passed to the host
     * info listener.
     */
    private void handleInfo(InfoBean infoBean) {

        LogUtils.logDebug("playing info  " + infoBean.getCode() + "   msg  " + infoBean.getExtraMsg() + "   value  " + infoBean.getExtraValue());
        if (tipsView != null)
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                currentPosition = infoBean.getExtraValue();
                if (!isSeeking) {
                    tipsView.setSeekPosition((int) infoBean.getExtraValue());
                }
                // 试看到达结束位置时按播放完成处理
                if (videoDto.getCanSee() == 0) {
                    // For example, a 60 s test window starting at 30 s completes once the position
                    // reaches 90000 ms. The player is paused and the state is forced to
                    // completion.
                    if (currentPosition >= (videoDto.getTest_duration() + videoDto.getPreview_start_at()) * 1000) {
                        if (renderView != null)
                            renderView.pause();
                        playerState = IPlayer.completion;
                        hideLoadingView();
                        handlePlaybackCompleted();
                    }
                }

            }

        if (infoListener != null) {
            infoListener.onInfo(infoBean);
        }
        // The switch to the software decoder is only logged here. The host still sees it through
        // infoListener.
        if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
            //切换到软解
            Log.d(TAG, "sourceVideoPlayerInfo: \u5207\u6362\u5230\u8f6f\u89e3   ");
        }
    }

    /**
     * Marks playback completed and hides the tips. A viewer without a token who has a trial gets
     * the login mask instead of the host callback. A token holder without VIP watching a
     * non-type-1 video with a trial is sent back to 0 and taken to sign-in. In all other cases the
     * host completion listener, which must be set, is called.
     */
    private void handlePlaybackCompleted() {
        isReseting = false;
        updatePlayingTips(false);
        isCompleted = true;
        if (videoDto != null) {
            if (!SmartPreferences.getInstance(getContext()).hasToken() && videoDto.getTest_duration() > 0) {
                showLoginAndHideTips();
                return;
            } else {
                if (videoDto.getType() != 1 && !"1".equals(TokenStore.getStoredValue("vip"))) {
                    if (videoDto.getTest_duration() > 0) {

                        LogUtils.logErrorWithPrefix("\u8bd5\u770b\u7ed3\u675f");
                        seekTo(0);
                        ToastUtils.showShortToastBottom(context.getResources().getString(R.string.comple_vip_view));
                        Navigator.navigateToSignIn(getContext(), true, 9119);
                        hidePlayingTips();
                        return;
                    }
                }
            }
        }

        hidePlayingTips();

        completionListener.onCompletion();
    }

    /**
     * On the first rendered frame, hides the loading and error panels. If the stored quality is
     * "4K" and the render view is not hardware decoding, it stores the hardware preference, warns
     * the user, rebuilds the render view and refreshes the line list.
     */
    private void handleRenderingStart() {

        Log.d(TAG, "sourceVideoPlayerOnVideoRenderingStart: ");
        hideLoadingView();
        showTipsHideError();


        if (SmartPreferences.getInstance(context).getQuality().equals("4K") && !renderView.isHardDecode()) {
            SmartPreferences.getInstance(context).setDecodeType(DecodeType.deocde_hard.name());
            ToastUtils.showLongToastBottom(getStringRes(R.string.warning_change_decode));
            rebuildRenderView();
            tipsView.refreshLineAdapter();
        }
    }

    private void handleLoadingBegin() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingBegin");
        showLoadingView();
    }

    private void handleLoadingEnd() {


        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingEnd   ");
        hideLoadingView();
    }

    /**
     * Each progress event shows the loading panel again. The percentage is drawn only in full
     * screen, where the panel is visible.
     */
    private void handleLoadingProgress(int percent) {

        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingProgress   " + percent);

        showLoadingView();
        if (fullScreen) {

            loadingView.showStatus(percent);
        }
    }

    /**
     * Uses a texture-view surface and attaches all eight weak or inner listeners to the current
     * render view. It must run again whenever the render view is replaced.
     */
    private void bindRenderListeners() {
        renderView.setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW);
        renderView.setOnPreparedListener(new AliyunVodPlayerView.PreparedListener(this));
        renderView.setOnErrorListener(new AliyunVodPlayerView.WeakErrorListener(this));
        renderView.setOnLoadingStatusListener(new AliyunVodPlayerView.WeakLoadingStatusListener(this));
        renderView.setOnStateChangedListener(new AliyunVodPlayerView.WeakStateChangedListener(this));
        renderView.setOnCompletionListener(new AliyunVodPlayerView.WeakCompletionListener(this));
        renderView.setOnInfoListener(new AliyunVodPlayerView.WeakInfoListener(this));
        renderView.setOnRenderingStartListener(new AliyunVodPlayerView.WeakRenderingStartListener(this));
        renderView.setOnSeekCompleteListener(new AliyunVodPlayerView.WeakSeekCompleteListener(this));
    }

    /**
     * Records the new state and forwards it to the host before any override. After completion,
     * playerState is forced back to completion and the UI reactions below are skipped.
     */
    private void handleStateChanged(int newState) {

        playerState = newState;
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(newState);
        }

        LogUtils.logErrorWithPrefix("sourceVideoPlayerStateChanged   " + newState);

        if (isCompleted) {
            playerState = IPlayer.completion;
            return;
        }
        switch (newState) {
            // Started clears the error flag, enables key handling, hides the loading and error
            // panels, and shows the tips panel as playing.
            case IPlayer.started:
                showTipsHideError();
                setPlayingTips(true);

                tipsView.setKeyEventEnabled(true);
                isError = false;

                showTipsHideError();
                hideLoadingView();

                tipsView.startPlayView(fullScreen, false);

                break;
            case IPlayer.stopped:
                setPlayingTips(false);
                hideLoadingView();

                break;
            case IPlayer.error:

                setPlayingTips(false);
                isError = true;
                showErrorView();
                break;
            // Initialized shows loading and blocks tips keys, unless an error is already shown.
            case IPlayer.initalized:

                if (!isError) {
                    showLoadingView();
                    tipsView.setKeyEventEnabled(false);
                }

                break;
        }
    }
}
