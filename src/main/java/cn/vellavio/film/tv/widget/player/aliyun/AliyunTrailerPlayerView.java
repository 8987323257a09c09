/*
 * Shows one trailer URL in an AliyunRenderView, with loading and error overlays created on first
 * use and layered above it. setSource clears per-source state, stops playback and prepares the new
 * URI. Render-view callbacks come back through listener classes holding weak references, then
 * through static dispatch methods, into private handlers. Once preparing finishes, the duration is
 * read from the media info and playback starts. playerState follows the state callbacks and drives
 * startPlayback, pause, isPlaying and isPaused. An error shows the overlay, is forwarded to an
 * outside listener, and an error state triggers up to three back-to-back restart attempts.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.LogUtils;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.extentions.BlurImgRunnable;
import cn.vellavio.film.tv.model.PlayingQuality;
import cn.vellavio.film.tv.utils.NetWatchdog;
import cn.vellavio.film.tv.widget.player.tipsview.NetChangeView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoLoadingView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoPlayErrorView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;

import java.lang.ref.WeakReference;

public class AliyunTrailerPlayerView extends RelativeLayout {
    /**
     * Counts error states reported one after another; onSourceStateChanged retries while it is
     * below 3, and any non-error state sets it back to 0.
     */
    public int errorCount;
    private IPlayer.OnErrorListener errorListener;
    /**
     * Last error passed to handleError; showErrorMessage reads it to choose the message and
     * whether the retry button is shown.
     */
    private ErrorInfo errorInfo;
    private AliyunRenderView renderView;
    /**
     * Holds the URI that retryPlayback replays. It is null before the first setSource, and
     * setSource replaces it with a new instance on each call.
     */
    private UrlSource urlSource;
    private MediaInfo mediaInfo;
    private NetWatchdog netWatchdog;
    private Context context;
    private IPlayer.OnPreparedListener preparedListener;
    private VideoLoadingView loadingView;
    private IPlayer.OnInfoListener infoListener = null;
    private IPlayer.OnCompletionListener completionListener = null;
    private BlurImgRunnable blurRunnable;
    /**
     * Mirrors the render view's state callbacks, but stopPlayback and the no-duration branch of
     * pause set stopped themselves without waiting for a callback.
     */
    private int playerState = IPlayer.idle;
    private IPlayer.OnRenderingStartListener renderingStartListener;

    /**
     * Zero until onSourcePrepared reads the media duration, and set back to 0 by reset;
     * startPlayback and pause treat 0 or less as no known length.
     */
    public long sourceDuration;
    private boolean seeking = false;
    /**
     * 视频是否已准备好
     */
    private boolean sourcePrepared = false;
    /**
     * Title from the last setSource, reused by retryPlayback and handed to BlurImgRunnable.
     */
    private String sourceTitle;

    private boolean watching;

    private VideoPlayErrorView errorView;

    private NetChangeView netChangeView;
    public int selectionIndex = 0;
    public long currentPosition;
    public boolean needResume = false;

    private OnChangeSelectionListener selectionListener;

    public boolean autoPlay = true;

    public AliyunTrailerPlayerView(Context context) {
        this(context, null);
    }

    public AliyunTrailerPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Swaps the overlays and prepares the current source again.
     */
    private void retryPlayback() {
        hideErrorView();
        showLoading();
        // Needs an earlier setSource, because the URI is read back from urlSource; setSource then
        // clears state and prepares again.
        setSource(urlSource.getUri(), sourceTitle);
    }


    /**
     * Runs inside setSource before the new data source is set, so the previous source is stopped
     * and its duration and position are zeroed first.
     */
    private void reset() {
        LogUtils.logErrorWithPrefix("reset");
        sourcePrepared = false;
        seeking = false;
        selectionIndex = 0;
        sourceDuration = 0;
        currentPosition = 0;
        stopPlayback();
    }

    private void showErrorView() {

        if (null == errorView) {
            errorView = new VideoPlayErrorView(getContext());
            // Hiding the new view guarantees it is not VISIBLE, so the check below fills in the
            // message on this first call.
            hideErrorView();
            addOverlay(errorView);
        }
        // The message and loading overlay change only when the view becomes visible; a second
        // error while it is shown keeps the first message.
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
            showErrorMessage();
            hideLoadingView();
        }
        // The retry listener is set again on every call, so retrying always replays the current
        // urlSource.
        errorView.setOnRetryClickListener(AliyunTrailerPlayerView.this::retryPlayback);
    }

    private void showErrorMessage() {
        if (errorInfo != null) {
            // An I/O error hides the retry button and starts a blur of the error view on a new
            // background thread; every other code shows the button with a load-error text.
            if (errorInfo.getCode() == ErrorCode.ERROR_GENERAL_EIO) {
                String msg = getResString(R.string.media_player_error);
                errorView.setButtonHidden(true);
                errorView.setErrMsg(msg);
                blurRunnable = new BlurImgRunnable(getContext(), errorView, sourceTitle, 15);
                new Thread(blurRunnable).start();
            } else {
                String msg = getResString(R.string.load_err);
                errorView.setButtonHidden(false);
                errorView.setErrMsg(msg);
            }
        }

    }

    /**
     * Forwards network events to the view through a weak reference, so registering with the
     * watchdog does not keep the view alive; after the view is collected, events are dropped.
     */
    public static class NetEventForwarder implements NetWatchdog.NetEventCallback {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public NetEventForwarder(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onNetConnected() {
            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchNetConnected(view);
            }
        }

        @Override
        public void onNetLost() {
            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchNetLost(view);
            }
        }

        @Override
        public void onNetSlow() {
            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchNetSlow(view);
            }
        }
    }

    private void showLoading() {

        if (null == loadingView) {
            loadingView = new VideoLoadingView(getContext());
            if (loadingView.getBackground() != null) {
                // This runs only when the new view already has a background. It swaps in a colour
                // and sets alpha 90 of 255, and mutate gives the drawable its own state so the
                // alpha does not spread to other users of the resource.
                loadingView.setBackgroundResource(R.color.black_00);
                loadingView.getBackground().mutate().setAlpha(90);
            }
            addOverlay(loadingView);
        }
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            // Progress is reset to 0 before hiding, so the next showing does not start at the old
            // percentage.
            loadingView.showStatus(0);
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears seeking before the outside completion listener runs.
     */
    private void onPlayCompletion() {
        seeking = false;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    public AliyunTrailerPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // A failure to load the background is only printed, so the render view is still created.
        try {
            setBackground(context.getResources().getDrawable(R.drawable.bg_trailer));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initRenderView();
    }

    /**
     * Every reported error shows the overlay and reaches the outside listener, separately from the
     * state-driven retry in onSourceStateChanged.
     */
    private void handleError(ErrorInfo errorInfo) {
        LogUtils.logErrorWithPrefix("errInfo   " + errorInfo.getExtra() + "   " + errorInfo.getMsg() + "   " + errorInfo.getCode());

            this.errorInfo = errorInfo;
            showErrorView();

        if (null != errorListener) {
            errorListener.onError(errorInfo);
        }
    }

    private void handleInfo(InfoBean infoBean) {
        if (null != infoListener) {
            infoListener.onInfo(infoBean);
        }
    }


    private void onSourceLoadingBegin() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingBegin");

    }

    private void onSourceLoadingEnd() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingEnd   ");
        // The overlay hides when buffering ends, as it also does when rendering starts.
        hideLoadingView();
    }

    private void onSourceLoadingProgress(int percent) {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingProgress   " + percent);

        // showLoading runs first so loadingView exists before showStatus; a callback of 40 shows
        // 40 on the overlay.
        showLoading();
        loadingView.showStatus(percent);

    }

    private void onRenderingStarted() {

        System.out.println("sourceVideoPlayerOnVideoRenderingStart     renderingListener  " + renderingStartListener);
        // Hides loading before telling the outside listener that frames are on screen.
        hideLoadingView();
        if (null != renderingStartListener) {
            renderingStartListener.onRenderingStart();
        }
    }

    /**
     * Each listener class below follows one pattern: it holds the view weakly so the render view's
     * registration does not keep the layout alive, and it ignores events once the view is gone.
     */
    public static class WeakRenderingStartListener implements IPlayer.OnRenderingStartListener {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public WeakRenderingStartListener(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onRenderingStart() {
            System.out.println("VideoPlayerRenderingStartListener.onRenderingStart");


            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchRenderingStart(view);

            }


        }
    }

    public static class WeakInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public WeakInfoListener(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onInfo(InfoBean infoBean) {

            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchInfo(view, infoBean);

            }


        }
    }

    public static class WeakCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public WeakCompletionListener(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onCompletion() {

            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchCompletion(view);

            }


        }
    }

    public static class WeakStateChangedListener implements IPlayer.OnStateChangedListener {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public WeakStateChangedListener(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onStateChanged(int newState) {

            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchStateChanged(view, newState);

            }


        }
    }

    public static class WeakLoadingStatusListener implements IPlayer.OnLoadingStatusListener {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public WeakLoadingStatusListener(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLoadingBegin() {
            System.out.println("onLoadingBegin");
            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchLoadingBegin(view);

            }

        }

        @Override
        public void onLoadingProgress(int percent, float kbps) {
            System.out.println("onLoadingProgress   " + percent);
            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchLoadingProgress(view, percent);

            }

        }

        @Override
        public void onLoadingEnd() {
            System.out.println("onLoadingEnd");
            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchLoadingEnd(view);

            }

        }
    }

    public static class WeakErrorListener implements IPlayer.OnErrorListener {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public WeakErrorListener(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchError(view, errorInfo);
            }
        }
    }

    /**
     * Unlike the others, this class is inner, so it reads the outer instance's preparedListener.
     * Because dispatchPrepared runs first, the outside listener sees sourceDuration already set
     * and start already called whenever media info was available.
     */
    public class WeakPreparedListener implements IPlayer.OnPreparedListener {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public WeakPreparedListener(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onPrepared() {
            AliyunTrailerPlayerView view = viewRef.get();
            LogUtils.logErrorWithPrefix("aliyun 播放器已准备好");

            AliyunTrailerPlayerView.dispatchPrepared(view);
            if (AliyunTrailerPlayerView.getPreparedListener(AliyunTrailerPlayerView.this) != null) {
                AliyunTrailerPlayerView.getPreparedListener(AliyunTrailerPlayerView.this).onPrepared();
            }
        }
    }


    public static class WeakSeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        private WeakReference<AliyunTrailerPlayerView> viewRef;

        public WeakSeekCompleteListener(AliyunTrailerPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSeekComplete() {

            AliyunTrailerPlayerView view = viewRef.get();
            if (view != null) {
                AliyunTrailerPlayerView.dispatchSeekComplete(view);

            }


        }
    }

    /**
     * Ends a seek by clearing the seeking flag.
     */
    private void onSourceSeekComplete() {
        seeking = false;
        LogUtils.logErrorWithPrefix("seek complete    ");
    }

    private void onNetConnected() {
    }

    private void onNetLost() {
    }

    private void onNetSlow() {
    }

    public void setNetConnectedListener(NetWatchdog.NetConnectionListener connectionListener) {
    }

    /**
     * The render view is the first child, so overlays added later are drawn above it. All eight
     * player callbacks go through weak listener wrappers.
     */
    private void initRenderView() {


        renderView = new AliyunRenderView(getContext());
        addOverlay(renderView);

        renderView.setOnPreparedListener(new WeakPreparedListener(this));
        renderView.setOnErrorListener(new WeakErrorListener(this));
        renderView.setOnLoadingStatusListener(new WeakLoadingStatusListener(this));
        renderView.setOnStateChangedListener(new WeakStateChangedListener(this));
        renderView.setOnCompletionListener(new WeakCompletionListener(this));
        renderView.setOnInfoListener(new WeakInfoListener(this));
        renderView.setOnRenderingStartListener(new WeakRenderingStartListener(this));
        renderView.setOnSeekCompleteListener(new WeakSeekCompleteListener(this));
    }

    private void addOverlay(View overlayView) {
        // Every overlay fills the whole layout.
        addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Nulling the source makes setSource build a fresh UrlSource rather than reuse the old one.
     */
    private void clearSource() {
        urlSource = null;

        LogUtils.logErrorWithPrefix("clearSource");
    }

    private String formatString(int id, String var) {
        // The resource string is used as a format pattern with one argument; a pattern of "%s min"
        // with "3" gives "3 min".
        return String.format(getResString(id), var);
    }

    private String getResString(int stringId) {
        return context.getResources().getString(stringId);
    }

    /**
     * Creates the watchdog, routes its events to this view through weak or no-op callbacks, and
     * starts watching straight away.
     */
    private void initNetWatchdog() {
        Context context = getContext();
        netWatchdog = new NetWatchdog(context);
        netWatchdog.setNetEventCallback(new NetEventForwarder(this));
        netWatchdog.setNetConnectionListener(new NoOpNetListener(this));
        startNetWatch();
    }

    public void pause() {


        LogUtils.logErrorWithPrefix("pause    mPlayerState   " + playerState + "  mSourceDuration  " + sourceDuration);
        if (renderView == null) {
            return;
        }
        // Only a started or prepared player is acted on; in other states this call does nothing.
        if (playerState == IPlayer.started || playerState == IPlayer.prepared) {
            // A source with no known duration is stopped and marked stopped instead of paused.
            // startPlayback then sees stopped, not idle, and calls start rather than prepare.
            if (sourceDuration <= 0) {
                playerState = IPlayer.stopped;
                renderView.stop();

            } else {
                renderView.pause();
            }
        }

    }

    public void release() {
        // Playback is stopped before the render view is released and nulled; afterwards setSource,
        // startPlayback, pause and stopPlayback return early.
        stopPlayback();
        if (renderView != null) {
            renderView.release();
            renderView = null;
        }
        loadingView = null;

        if (netWatchdog != null) {
            netWatchdog.stopWatch();
        }
        netWatchdog = null;
        mediaInfo = null;

        stopNetWatch();
    }

    public void releaseRenderer() {
        renderView.release();
    }

    public void setSource(String url, String title) {
        sourceTitle = title;
        // The error overlay is hidden even when renderView is already released and the call
        // returns early.
        hideErrorView();


        if (renderView == null) {
            return;
        }
        // The order matters: the old source is dropped and the player stopped before a new
        // UrlSource is built and handed over.
        clearSource();
        reset();
        if (urlSource == null) {
            urlSource = new UrlSource();
        }
        LogUtils.logErrorWithPrefix("source  " + url);

        urlSource.setUri(url);
        renderView.setDataSource(urlSource);

        LogUtils.logErrorWithPrefix("urlSource   " + urlSource);
        // There is no start here; onSourcePrepared starts playback once preparing finishes.
        renderView.prepare();

    }

    public void startPlayback() {
        if (renderView == null) {
            return;
        }

        LogUtils.logErrorWithPrefix("mSourceDuration  " + sourceDuration);

        LogUtils.logErrorWithPrefix("mPlayerState " + playerState);


        // Trace: before any prepare, the duration is 0 and the state idle, so it prepares; after
        // preparing with a duration of 120000, it starts instead.
        if (sourceDuration <= 0 && playerState == IPlayer.idle) {
            renderView.prepare();
            LogUtils.logErrorWithPrefix("prepare");

        } else {
            renderView.start();
            LogUtils.logErrorWithPrefix("start");
        }

    }

    public void startNetWatch() {

        // Sets the flag and starts the watchdog only if initNetWatchdog has created one.
        watching = true;
        if (netWatchdog != null) {
            netWatchdog.startWatch();
        }

    }

    public void stopPlayback() {
        LogUtils.logErrorWithPrefix("stop");
        if (renderView != null) {
            // The state is set to stopped before any callback, so isPlaying and isPaused return
            // false at once.
            playerState = IPlayer.stopped;
            renderView.stop();
        }
    }

    public void stopNetWatch() {

        if (netWatchdog != null) {
            netWatchdog.stopWatch();
        }

    }

    public void setInDetailViewPlay(boolean inDetailViewPlay) {
        if (renderView != null) {
            // Forwards the flag to the render view's auto-play setting.
            renderView.setAutoPlay(inDetailViewPlay);
        }
    }

    public void setOnChangeSelectionListener(OnChangeSelectionListener listener) {
        selectionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setOutCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setPreparedListenre(IPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }


    public void setRenderingListener(IPlayer.OnRenderingStartListener renderingStartListener) {
        this.renderingStartListener = renderingStartListener;
    }

    public boolean isPaused() {
        // Reads the state from the last callback, so it is true only after the render view reports
        // paused.
        return playerState == IPlayer.paused;
    }

    public class NoOpNetListener implements NetWatchdog.NetConnectionListener {

        public NoOpNetListener(AliyunTrailerPlayerView aliyunTrailerPlayerView) {
        }

        @Override
        public void onConnected(boolean isMobile) {
        }

        @Override
        public void onDisconnected() {

        }
    }

    public boolean isPlaying() {
        return playerState == IPlayer.started;
    }

    /**
     * These static methods let the static listener classes reach the view's private handlers.
     */
    public static void dispatchPrepared(AliyunTrailerPlayerView view) {
        view.onSourcePrepared();
    }

    public static IPlayer.OnPreparedListener getPreparedListener(AliyunTrailerPlayerView view) {

        return view.preparedListener;
    }

    public static void dispatchSeekComplete(AliyunTrailerPlayerView view) {
        view.onSourceSeekComplete();
    }

    public static void dispatchNetConnected(AliyunTrailerPlayerView view) {
        view.onNetConnected();
    }

    public static void dispatchNetLost(AliyunTrailerPlayerView view) {
        view.onNetLost();
    }

    public static void dispatchNetSlow(AliyunTrailerPlayerView view) {
        view.onNetSlow();
    }

    public static void dispatchError(AliyunTrailerPlayerView view, ErrorInfo errorInfo) {
        view.handleError(errorInfo);
    }

    public static void dispatchLoadingBegin(AliyunTrailerPlayerView view) {
        view.onSourceLoadingBegin();
    }

    public static void dispatchLoadingProgress(AliyunTrailerPlayerView view, int percent) {
        view.onSourceLoadingProgress(percent);
    }

    public static void dispatchLoadingEnd(AliyunTrailerPlayerView view) {
        view.onSourceLoadingEnd();
    }

    public static void dispatchStateChanged(AliyunTrailerPlayerView view, int newState) {
        view.onSourceStateChanged(newState);
    }

    public static void dispatchCompletion(AliyunTrailerPlayerView view) {
        view.onPlayCompletion();
    }

    public static void dispatchInfo(AliyunTrailerPlayerView view, InfoBean infoBean) {
        view.handleInfo(infoBean);
    }

    public static void dispatchRenderingStart(AliyunTrailerPlayerView view) {
        view.onRenderingStarted();
    }

    private void onSourcePrepared() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerPrepared");

        // After release, or without media info, it returns without starting and sourceDuration
        // keeps its old value.
        if (renderView == null) {
            return;
        }
        mediaInfo = renderView.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }
        LogUtils.logErrorWithPrefix("mAliyunMediaInfo   " + mediaInfo + "  duration  " + mediaInfo.getDuration());
        sourceDuration = mediaInfo.getDuration();
        System.out.println("inDetailViewPlay   " + autoPlay);

        // A prepared source starts here, whatever autoPlay holds.
        renderView.start();
    }

    /**
     * Trace: the first three error states in a row each call startPlayback, taking the count to 1,
     * 2 and 3. Because the state is error rather than idle, startPlayback calls start. A fourth
     * error finds 3, does not retry, and resets the count to 0.
     */
    private void onSourceStateChanged(int newState) {
        playerState = newState;

        // retry playback up to three times after an error
        if(newState == IPlayer.error && errorCount < 3) {
            startPlayback();
            errorCount++;
        } else {
            errorCount = 0;
        }

        LogUtils.logErrorWithPrefix("sourceVideoPlayerStateChanged   " + newState + "    countErr  " + errorCount);
    }

    /**
     * Callbacks for the choice of a part or a playing quality, held by
     * setOnChangeSelectionListener.
     */
    public interface OnChangeSelectionListener {
        void onPartSelected(MovieDetail.VideoDTO.PartNumDTO partNumDTO);

        void onQualitySelected(PlayingQuality quality);
    }
}
