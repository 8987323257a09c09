/*
 * A FrameLayout that hosts a swappable media backend, the render view the backend draws into, and
 * loading, error and completion overlays, and that tracks playback state for listeners.
 * Constructing it inflates the subclass layout, adds the overlays, then builds the backend for the
 * saved player type and attaches a surface render view whose callbacks go to that backend.
 * Playback events arrive through onPlayStart, onBufferingStart/End, onCompletion, onPlayerError
 * and updateProgress. These toggle overlays and move playerState through setPlayerStateChange. The
 * error and completion overlays appear only in full screen.
 */
package cn.vellavio.film.tv.widget.player.tvplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.widget.player.PlayerListeners.CompleteListener;
import cn.vellavio.film.tv.widget.player.PlayerListeners.ErrorListener;
import cn.vellavio.film.tv.widget.player.PlayerListeners.PrepareListener;
import cn.vellavio.film.tv.widget.player.PlayerListeners.ProgressListener;
import cn.vellavio.film.tv.widget.player.PlayerListeners.StateListener;
import cn.vellavio.film.tv.widget.player.tipsview.VideoCompleteView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoLoadingView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoPlayErrorView;

import app.player.PlayerClassResolver;
import app.util.ToastUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Subclasses supply only the layout through getLayoutId. A child with id surface_container
 * receives the render view; if there is none, a bare FrameLayout is added for it.
 */
public abstract class PlayerView extends FrameLayout {
    /**
     * Playback states held in playerState and passed to StateListener.onStateChanged; isPlaying,
     * isPaused, isCompleted and isError compare against them.
     */
    public final static int STATE_IDLE = 0;

    public final static int STATE_BUFFERING = 1;

    public final static int STATE_PLAYING = 2;

    public final static int STATE_PAUSED = 3;

    public final static int STATE_COMPLETED = 4;

    public final static int STATE_ERROR = 5;
    private static final String TAG = "PlayerView";
    /**
     * Changed with listener notification only by setPlayerStateChange; resetParams and
     * setMediaInterface assign STATE_IDLE directly without notifying.
     */
    public int playerState = STATE_IDLE;

    private VideoCompleteView completeView;

    public Context context;

    public ErrorListener errorListener;
    /**
     * Last code given to onPlayerError, read by applyErrorCode and notifyError and zeroed by
     * resetParams.
     */
    public int errorCode;
    public VideoPlayErrorView errorView;
    public CompleteListener completeListener;
    public PrepareListener preparedListener;
    public ProgressListener progressListener;
    public StateListener stateChangeListener;

    public AbstractMediaPlayer mediaPlayer;
    private RenderView renderView;
    private FrameLayout surfaceContainer;

    /**
     * Start offset handed to setDataSource by setPlaySource; resetParams sets it to 0.
     */
    public long position;
    public long duration;

    /**
     * Gates the completion and error overlays; set through setPlayerFullScreen.
     */
    public boolean isFullScreen;

    public String title;
    public boolean isInitialized;
    public boolean isPrepared;
    public String playUrl;
    /**
     * Set by TrailerPlayerView; the backends loop the source while it is true.
     */
    public boolean isMuted;

    public VideoLoadingView loadingView;
    /**
     * Fills in the error view, which showErrorView has already shown. The first pair of codes gets
     * the network_error text with buttons and the page background. The second pair gets the
     * media_player_error text with the retry button and the view's own background. Any other code
     * gets the load_err text followed by a fixed suffix and the number; an exception while filling
     * that text is only printed.
     */
    private void applyErrorCode(int i) {
        switch (i) {
            case 2001:
            case 537067524:
                errorView.setErrMsg(getResString(R.string.network_error));
                errorView.showButtons();
                errorView.setBtnMsg(getResString(R.string.retry));
                errorView.setBackgroundResource(R.drawable.bg_page);
                break;
            case 537133057:
            case 537395205:
                errorView.setButtonHidden(false);
                errorView.setErrMsg(getResString(R.string.media_player_error));
                errorView.setBtnMsg(getResString(R.string.retry));
                errorView.applyBackground();
                break;
            default:
                try {
                    errorView.setErrMsg(getResString(R.string.load_err) + "، خاتالىق نومۇرى: " + i);
                    errorView.setButtonHidden(false);
                    errorView.setBtnMsg(getResString(R.string.retry));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Acts only while the loading view is visible. While it shows the cover, hide() is
     * deferred by 1000 ms through dismissLoading.
     */
    private void hideLoadingView() {
        // While the cover shows, each call posts its own delayed dismiss, because visibility
        // changes only when that dismiss runs.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            if (loadingView.isCoverVisible()) {
                // leave the episode cover up a moment before hiding it
                loadingView.postDelayed(this::dismissLoading, 1000);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs a second later from the view's message queue, so it checks loadingView again; hide()
     * runs before the view is set GONE.
     */
    private void dismissLoading() {
        if (loadingView != null) {
            loadingView.hide();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Retry handler of the completion overlay: hides the overlay and replays from position 0
     * through reload.
     */
    private void retryPlayback() {
        completeView.setVisibility(View.GONE);
        reload();
    }

    /**
     * The error overlay's retry does not restart playback. It hides the overlay and passes the
     * stored errorCode to the ErrorListener, if one is set.
     */
    private void onErrorRetry() {
        hideErrorView();
        notifyError();
    }

    public PlayerView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs during construction, so getLayoutId is called before any subclass constructor
     * or field initializer has run and cannot rely on subclass instance fields. Building the view
     * also creates and starts a backend.
     */
    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public abstract int getLayoutId();



    /**
     * setMediaInterface drops the render view and releases the old backend, so switchRenderView
     * has to follow to create a surface view whose callback is the new backend.
     */
    public void initPlayer() {
        setMediaInterface(PlayerClassResolver.getPlayerClass(SmartPreferences.getInstance(context).getPlayerType()));
        switchRenderView(ViewType.SURFACE_VIEW);
    }





    public void setVideoSize(int videoWidth, int videoHeight) {
        if (renderView != null) {
            renderView.setVideoSize(videoWidth, videoHeight);
        }
    }

    /**
     * Acts only in full screen and only when the overlay is not already visible; it clears the
     * error and loading overlays so the completion overlay stands alone.
     */
    public void showCompleteView() {
        if (isFullScreen && completeView.getVisibility() != View.VISIBLE) {
            completeView.setVisibility(View.VISIBLE);
            hideErrorView();
            hideLoadingView();
        }
    }

    /**
     * loadingView always exists after initView, so it is not null-checked. Outside full screen the
     * error overlay is hidden, not shown, even though onPlayerError has already set STATE_ERROR.
     * show() runs before applyErrorCode fills in the text.
     */
    public void showErrorView() {
        Log.d(TAG, "showErrorView: errorCode  " + errorCode);
        loadingView.setVisibility(View.GONE);
        if (isFullScreen) {
            completeView.setVisibility(GONE);
            errorView.show();
            applyErrorCode(errorCode);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }


    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Log.d(TAG, "showLoading: ");
        }
    }



    /**
     * Reports STATE_PLAYING like onPlayStart but does not fire the prepared listener.
     */
    public void onBufferingEnd() {
        hideLoadingView();
        Log.d(TAG, "updateBufferedView: STATE_PLAYING");
        setPlayerStateChange(STATE_PLAYING);
    }

    public void onBufferingStart() {
        Log.d(TAG, "updateBufferingView: ");
        showLoading();
        setPlayerStateChange(STATE_BUFFERING);
    }

    /**
     * Only records STATE_COMPLETED; the completion overlay appears only when showCompleteView is
     * called.
     */
    public void onCompletion() {
        setPlayerStateChange(STATE_COMPLETED);
    }

    /**
     * errorCode is stored before the special case, so the code 1111 path also leaves it set for a
     * later notifyError. That path swaps in a texture render view bound to the current backend and
     * resumes playback, with no state change and no overlay.
     */
    public void onPlayerError(int errorCode) {
        this.errorCode = errorCode;
        Log.d(TAG, "updateErrorView: errorCode   " + errorCode);
        if (errorCode == 1111) {
            // retry on a texture view instead of reporting the error
            switchRenderView(ViewType.TEXTURE_VIEW);
            mediaPlayer.resume();
            return;
        }
        setPlayerStateChange(STATE_ERROR);
        showErrorView();
    }

    /**
     * The overlay is hidden and STATE_PLAYING is reported before onPrepared, so the listener
     * already sees isPlaying() as true.
     */
    public void onPlayStart() {
        hideLoadingView();
        Log.d(TAG, "updateStartView: STATE_PLAYING");
        setPlayerStateChange(STATE_PLAYING);
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }


    /**
     * Replaces the container's contents with one new render view: a SurfaceRenderView unless
     * TEXTURE_VIEW is requested on SDK 14 or later. Its callback is whatever mediaPlayer holds
     * now, so the backend has to be set first.
     */
    public void switchRenderView(ViewType viewType) {
        if (surfaceContainer.getChildCount() > 0) {
            surfaceContainer.removeAllViews();
        }
        if (Build.VERSION.SDK_INT < 14 || viewType != ViewType.TEXTURE_VIEW) {
            renderView = new SurfaceRenderView(context);
        } else {
            renderView = new TextureRenderView(context);
        }
        Log.d(TAG, "addSurfaceView: renderView   " + renderView);
        renderView.setCallback(mediaPlayer);
        LayoutParams params = new LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        renderView.getView().setLayoutParams(params);
        surfaceContainer.addView(renderView.getView(), 0);

    }





    /**
     * Removes and drops the render view and releases the backend; mediaPlayer still refers to the
     * released instance afterwards.
     */
    public void release() {
        if (surfaceContainer != null && renderView != null) {
            surfaceContainer.removeView(renderView.getView());
            renderView = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * The resource string is a format pattern whose placeholder is filled by tag, e.g. the speed
     * text in setSpeed.
     */
    public String getFormattedString(int s, String tag) {
        return String.format(context.getString(s), tag);
    }

    public String getResString(int s) {
        return context.getResources().getString(s);
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The overlays are added after the inflated layout and any fallback container, so as later
     * FrameLayout children they draw above the video. Each starts GONE. The retry handlers are
     * bound before initPlayer builds the backend.
     */
    public void initView() {
        inflate(context, getLayoutId(), this);
        surfaceContainer = (FrameLayout) findViewById(R.id.surface_container);
        Log.d(TAG, "init: surfaceContainerView   " + surfaceContainer);
        if (surfaceContainer == null) {
            Log.d(TAG, "init: ----------------");
            surfaceContainer = new FrameLayout(context);
            addView(surfaceContainer);
        }
        if (loadingView == null) {
            loadingView = new VideoLoadingView(context);
            loadingView.setVisibility(GONE);
            addView(loadingView);
        }
        if (errorView == null) {
            errorView = new VideoPlayErrorView(context);
            errorView.setVisibility(GONE);
            addView(errorView);
        }
        if (completeView == null) {
            completeView = new VideoCompleteView(context);
            completeView.setVisibility(GONE);
            addView(completeView);
        }
        bindErrorRetry();
        completeView.setOnRetryClickListener(this::retryPlayback);
        initPlayer();
    }

    public void bindErrorRetry() {
        errorView.setOnRetryClickListener(this::onErrorRetry);
    }

    public boolean isCompleted() {
        return playerState == STATE_COMPLETED;
    }

    public boolean isError() {
        return playerState == STATE_ERROR;
    }

    public boolean isPaused() {
        return playerState == STATE_PAUSED;
    }

    public boolean isPlaying() {
        return playerState == STATE_PLAYING;
    }

    /**
     * The state becomes PAUSED and the listener hears it even when no backend exists.
     */
    public void pause() {
        setPlayerStateChange(STATE_PAUSED);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void setCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Reflection needs a public constructor taking a single PlayerView, and the new backend starts
     * at once. Reflection failures are only logged and leave mediaPlayer as it was. A class that
     * is not an AbstractMediaPlayer throws a ClassCastException, which is not caught.
     */
    public void setMediaInterface(Class value) {
        playerState = STATE_IDLE;
        releaseResources();
        try {
            Constructor constructor = value.getConstructor(PlayerView.class);
            mediaPlayer = (AbstractMediaPlayer) constructor.newInstance(this);
            mediaPlayer.start();
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "setMediaInterface: e   " + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.d(TAG, "InvocationTargetException: e   " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.d(TAG, " : e   " + e.getMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            Log.d(TAG, "InstantiationException: e   " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The stored position is the start offset, so it has to be set before this call to start
     * mid-stream; after resetParams it is 0.
     */
    public void setPlaySource(String url) {
        hideErrorView();
        this.playUrl = url;
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(url, position);
        }
    }

    public void setPlayerFullScreen(boolean value) {
        this.isFullScreen = value;
    }

    /**
     * Notifies on every call, even when newState equals the current state.
     */
    public void setPlayerStateChange(int newState) {
        Log.d(TAG, "setPlayerStateChange: newState  " + newState);
        playerState = newState;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(newState);
        }
    }

    public void setPlayerStateChangeListener(StateListener listener) {
        stateChangeListener = listener;
    }

    public void setPreparedListener(PrepareListener listener) {
        this.preparedListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }


    /**
     * The toast shows even without a backend; the float is turned into text by string
     * concatenation, so 1.5 becomes "1.5".
     */
    public void setSpeed(float value) {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(value);
        }
        ToastUtils.showShortToastBottom(getFormattedString(R.string.change_playing_selections, "" + value));
    }


    /**
     * Stores duration; only percent reaches the ProgressListener.
     */
    public void updateProgress(int percent, long duration) {
        this.duration = duration;
        if (progressListener != null) {
            progressListener.onProgress(percent);
        }
    }

    /**
     * Reports STATE_PLAYING right after asking the backend to resume, without waiting for
     * onPlayStart.
     */
    public void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
        Log.d(TAG, "onStart: STATE_PLAYING");
        setPlayerStateChange(STATE_PLAYING);

    }

    /**
     * resetParams zeroes position first, so seekTo always receives 0 here and playback restarts
     * from the beginning.
     */
    public void reload() {
        resetParams();
        Log.d(TAG, "reloadStart: state   " + playerState);
        seekTo(position);
        startPlayback();
    }


    /**
     * Same steps as release; setMediaInterface calls it before building the backend that replaces
     * mediaPlayer.
     */
    public void releaseResources() {
        if (surfaceContainer != null && renderView != null) {
            surfaceContainer.removeView(renderView.getView());
            renderView = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

    }

    public void resetParams() {
        Log.d(TAG, "resetParam: ---   ");
        position = 0;
        errorCode = 0;
        playerState = STATE_IDLE;
    }

    public void notifyError() {
        if (errorListener != null) {
            errorListener.onError(errorCode);
        }
    }

    public void seekTo(long s) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(s);
        }
    }

    /**
     * SURFACE_VIEW is the default from initPlayer; TEXTURE_VIEW is used when onPlayerError
     * receives code 1111.
     */
    public enum ViewType {
        TEXTURE_VIEW, SURFACE_VIEW
    }
}
