/*
 * Wraps an Aliyun player render view in a layout, loads URLs into it and passes player events on
 * to listeners set from outside or to hook methods that subclasses can override. Setup creates the
 * render view and registers one small adapter per player event. Each adapter holds this view
 * through a WeakReference and calls back into it only while it still exists. openUrl sets the data
 * source and calls prepare. When preparation succeeds, the prepared adapter notifies the outside
 * listener, caches the media info and, if that info is non-null, calls onPrepareComplete and
 * starts playback.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;

import java.lang.ref.WeakReference;

import app.util.LogUtils;

public abstract class PlayerView extends RelativeLayout {

    /**
     * Last state code the player reported through setState; reset puts it back to 0.
     */
    public int state = 0;
    private Context context;
    private AliyunRenderView renderView;
    // 播放地址
    private UrlSource urlSource;
    private boolean prepared = false;
    private boolean started = false;

    /**
     * 是否停止的标志位
     */
    public boolean paused = false;
    /**
     * Starts true, but reset leaves it false, so after any openUrl with isReq set it stays false.
     */
    public boolean autoPlay = true;

    /**
     * 错误信息
     */
    private ErrorInfo errorInfo;

    /**
     * duration and position are both zeroed by reset.
     */
    public long duration;
    public long position;

    // 播放信息
    private MediaInfo mediaInfo;

    /**
     * The outside listeners below are optional: each notify method checks for null, so an unset
     * listener simply drops that event.
     */
    private IPlayer.OnPreparedListener preparedListener = null;
    /* 播放器播放出错监听 */
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnInfoListener infoListener = null;
    private IPlayer.OnStateChangedListener stateChangedListener = null;
    private IPlayer.OnCompletionListener completionListener = null;

    public PlayerView(Context context) {
        super(context);
        init(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void addRenderView(View view) {
        // Makes the render view fill this layout in both directions.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    private void clearUrlSource() {
        urlSource = null;
    }

    private void setupRenderView() {
        renderView = new AliyunRenderView(context);
        addRenderView(renderView);
        // Renders through a TextureView rather than a SurfaceView.
        renderView.setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW);

        // Each adapter gets this view wrapped in a WeakReference, so the player's listener
        // registrations do not keep the view reachable on their own.
        renderView.setOnPreparedListener(new PreparedListener(this));
        /* 播放器播放出错监听 */
        renderView.setOnErrorListener(new ErrorListener(this));
        /**
         * 缓冲监听
         */
        renderView.setOnLoadingStatusListener(new LoadingStatusListener(this));
        renderView.setOnStateChangedListener(new StateChangedListener(this));
        renderView.setOnCompletionListener(new CompletionListener(this));
        renderView.setOnInfoListener(new InfoListener(this));
        renderView.setOnRenderingStartListener(new RenderingStartListener(this));
        renderView.setOnSeekCompleteListener(new SeekCompleteListener(this));
    }

    private void init(Context context) {
        this.context = context;
        // Must run after the context is stored, because setupRenderView builds the render view
        // from that field.
        setupRenderView();
    }

    /**
     * Returns the playback bookkeeping to its starting values before a new request. The prepared
     * flag is cleared, while the render view itself is not touched.
     */
    private void reset() {
        LogUtils.logErrorWithPrefix("reset");
        paused = false;
        prepared = false;
        duration = 0;
        position = 0;
        state = 0;
        autoPlay = false;
    }

    //回调 - 准备
    public void onPrepareComplete() {
    }

    public void onRenderingStart2() {
        Log.d(LogUtils.TAG, "sourceVideoPlayerOnVideoRenderingStart: ");
    }

    public void onSeekComplete3() {
        Log.d(LogUtils.TAG, "sourceVideoPlayerSeekComplete: ");
    }

    /**
     * Stores the code before notifying, so a listener that reads the public state field sees the
     * new value.
     */
    private void setState(int state) {
        this.state = state;
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(state);
        }
    }

    /**
     * Because clearUrlSource runs first, the null check always builds a fresh UrlSource for every
     * call. With isReq false, for example, the state, position and duration from the previous load
     * are kept and only the source changes.
     */
    public void openUrl(String url, boolean isReq) {
        clearUrlSource();

        if (isReq) {
            reset();
        }

        if (urlSource == null) {
            urlSource = new UrlSource();
        }

        urlSource.setUri(url);
        renderView.setDataSource(urlSource);

        // Playback does not begin here; it begins in PreparedListener, which calls start once
        // preparation reports success.
        renderView.prepare();
    }

    //设置视频执行完毕监听
    public void setOutCompletionListener(IPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setPreparedListener(IPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    /**
     * Passes seek completion to the onSeekComplete3 hook, and drops the event once the view has
     * been collected.
     */
    public static class SeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        private WeakReference<PlayerView> viewWeakReference;

        public SeekCompleteListener(PlayerView pv) {
            this.viewWeakReference = new WeakReference(pv);
        }

        @Override
        public void onSeekComplete() {
            PlayerView pv = this.viewWeakReference.get();
            if (pv != null) {
                pv.onSeekComplete3();
            }
        }
    }

    /**
     * Passes the first rendered frame to the onRenderingStart2 hook.
     */
    public static class RenderingStartListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<PlayerView> viewWeakReference;

        public RenderingStartListener(PlayerView pv) {
            this.viewWeakReference = new WeakReference(pv);
        }

        @Override
        public void onRenderingStart() {
            PlayerView pv = this.viewWeakReference.get();
            if (pv != null) {
                pv.onRenderingStart2();
            }
        }
    }

    /**
     * Passes player info events to notifyInfo, which passes them on to the outside info listener
     * if one is set.
     */
    public static class InfoListener implements IPlayer.OnInfoListener {
        private WeakReference<PlayerView> viewWeakReference;

        public InfoListener(PlayerView pv) {
            this.viewWeakReference = new WeakReference(pv);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            PlayerView pv = this.viewWeakReference.get();
            if (pv != null) {
                pv.notifyInfo(infoBean);
            }
        }
    }

    /**
     * Turns the end of playback into notifyCompletion.
     */
    public static class CompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<PlayerView> viewWeakReference;

        public CompletionListener(PlayerView pv) {
            this.viewWeakReference = new WeakReference(pv);
        }

        @Override
        public void onCompletion() {
            PlayerView pv = this.viewWeakReference.get();
            if (pv != null) {
                pv.notifyCompletion();
            }
        }
    }

    /**
     * Routes every player state code through setState, so the state field and the outside state
     * listener stay in step.
     */
    public static class StateChangedListener implements IPlayer.OnStateChangedListener {
        private WeakReference<PlayerView> viewWeakReference;

        public StateChangedListener(PlayerView pv) {
            this.viewWeakReference = new WeakReference(pv);
        }

        @Override
        public void onStateChanged(int i) {
            PlayerView pv = viewWeakReference.get();
            if (pv != null) {
                pv.setState(i);
            }
        }
    }

    /**
     * Unlike the other adapters, this is an inner class. It reads the outer view's fields directly
     * and uses its weak reference only for the onPrepareComplete call.
     */
    public class PreparedListener implements IPlayer.OnPreparedListener {
        private WeakReference<PlayerView> viewWeakReference;

        public PreparedListener(PlayerView pv) {
            this.viewWeakReference = new WeakReference(pv);
        }

        @Override
        public void onPrepared() {
            PlayerView pv = viewWeakReference.get();
            // The outside listener is told first, before the media info is checked, so it hears
            // about preparation even when playback is not started.
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }

            mediaInfo = getRenderView(PlayerView.this).getMediaInfo();

            // With no media info, it returns without calling the hook or start, so playback stays
            // unstarted.
            if (null == mediaInfo) {
                return;
            }

            pv.onPrepareComplete();

            getRenderView(PlayerView.this).start();
        }
    }

    /**
     * Passes buffering begin, progress and end to the matching hooks; only the integer percent
     * reaches onLoadingProgress2, while the float is just logged.
     */
    public static class LoadingStatusListener implements IPlayer.OnLoadingStatusListener {
        private WeakReference<PlayerView> viewWeakReference;

        public LoadingStatusListener(PlayerView pv) {
            this.viewWeakReference = new WeakReference(pv);
        }

        @Override
        public void onLoadingBegin() {
            PlayerView pv = this.viewWeakReference.get();
            if (pv != null) {
                pv.onLoadingBegin2();
            }
        }

        @Override
        public void onLoadingProgress(int i, float v) {
            Log.d(LogUtils.TAG, "onLoadingProgress() called with: percent = [" + i + "], v = [" + v + "]");
            PlayerView pv = this.viewWeakReference.get();
            if (pv != null) {
                pv.onLoadingProgress2(i);
            }
        }

        @Override
        public void onLoadingEnd() {
            Log.d(LogUtils.TAG, "onLoadingEnd() called");
            PlayerView pv = this.viewWeakReference.get();
            if (pv != null) {
                pv.onLoadingEnd2();
            }
        }
    }

    public static class ErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<PlayerView> viewWeakReference;

        public ErrorListener(PlayerView player) {
            this.viewWeakReference = new WeakReference(player);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            PlayerView pv = this.viewWeakReference.get();
            if (pv != null) {
                pv.notifyError(errorInfo);
            }
        }
    }

    /**
     * These notify methods are public, so a caller can also push events to the outside listeners
     * directly.
     */
    public void notifyInfo(InfoBean infoBean) {
        if (infoListener != null) {
            infoListener.onInfo(infoBean);
        }
    }

    public void notifyCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }

    }

    public void notifyError(ErrorInfo errorInfo) {
        if (errorListener != null) {
            errorListener.onError(errorInfo);
        }
    }

    public void onLoadingBegin2() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingBegin");
    }

    public void onLoadingProgress2(int i) {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingProgress   " + i);
    }

    public void onLoadingEnd2() {
        LogUtils.logErrorWithPrefix("sourceVideoPlayerLoadingEnd   ");
    }

    /**
     * The static helpers give code holding an instance access to private fields; setMediaInfo
     * returns the value it has just stored.
     */
    public static MediaInfo setMediaInfo(PlayerView playerView, MediaInfo mediaInfo) {
        playerView.mediaInfo = mediaInfo;
        return playerView.mediaInfo;
    }

    public static IPlayer.OnPreparedListener getPreparedListener(PlayerView playerView) {
        return playerView.preparedListener;
    }

    public static AliyunRenderView getRenderView(PlayerView playerView) {
        return playerView.renderView;
    }

    public static MediaInfo getMediaInfo2(PlayerView playerView) {
        return playerView.mediaInfo;
    }

    /**
     * Goes through setState, so the outside state listener is notified just as for a
     * player-reported change.
     */
    public static void dispatchState(PlayerView playerView, int state) {
        playerView.setState(state);
    }
}
