/*
 * Adapts the Aliyun AliPlayer to the app's AbstractMediaPlayer contract, driven by a PlayerView.
 * start() comes first: it releases any previous instance, builds and configures a fresh AliPlayer
 * and registers this object for its callbacks. setDataSource() then loads a URL, prepares and
 * seeks. Player callbacks flow back to the PlayerView as progress, buffering, start, completion
 * and error events. The playing flag, the last reported position and the surface are cached here
 * and reset by release().
 */
package app.player;

import android.util.Log;
import android.view.Surface;

import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.extentions.DecodeType;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.widget.player.tvplayer.AbstractMediaPlayer;
import cn.vellavio.film.tv.widget.player.tvplayer.PlayerView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.Definition;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSourceBase;
import com.aliyun.player.source.VidSts;

import java.util.ArrayList;
import java.util.List;

public class AliyunPlayer extends AbstractMediaPlayer
        implements IPlayer.OnPreparedListener,
        IPlayer.OnVideoSizeChangedListener,
        IPlayer.OnCompletionListener,
        IPlayer.OnErrorListener,
        IPlayer.OnInfoListener,
        IPlayer.OnSeekCompleteListener,
        IPlayer.OnRenderingStartListener,
        IPlayer.OnLoadingStatusListener,
        IPlayer.OnTrackChangedListener {

    private static final String TAG = "b";

    /**
     * Null until start() creates it and again after release(), so most methods check it before
     * use.
     */
    public AliPlayer player;
    /**
     * Follows resume() and pause() calls rather than querying the native player, and isPlaying()
     * returns it.
     */
    private boolean playing;
    /**
     * Last position delivered by the CurrentPosition info event, and zero after release().
     */
    private long position;
    /**
     * Ensures the first-frame handling below acts only once for this object.
     */
    private boolean firstFrameRendered;

    public AliyunPlayer(PlayerView playerView) {
        super(playerView);
    }

    /**
     * Receives the rendered-frame callback. The first time param1 is 0, it pauses and reports
     * error code 1111 to the view. Later calls do nothing.
     */
    private void onFirstFrameRendered(long timeMs, long param1) {
        if (param1 == 0) {
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                pause();
                playerView.onPlayerError(1111);
            }
        }
    }

    @Override
    public void onRenderingStart() {
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Redraws so the current frame is laid out for the new view size.
        if (player != null) player.redraw();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSurfaceDestroyed() {
        Log.d(TAG, "onSurfaceDestroyed: ");
        // Detaches the native player before the reference is dropped, so it stops drawing into a
        // destroyed surface.
        if (player != null) player.setSurface(null);
        surface = null;
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        // The first surface that arrives while a player exists is cached. Later calls reattach
        // that cached surface and ignore the new argument until onSurfaceDestroyed() or release()
        // clears it.
        if (this.surface == null && player != null) {
            this.surface = surface;
            player.setSurface(surface);
        } else if (player != null) {
            player.setSurface(this.surface);
        }
    }

    @Override
    public long getCurrentPosition2() {
        // Returns the position cached by onInfo() instead of asking the player.
        if (player != null) {
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration2() {
        if (player != null) return player.getDuration();
        return 0;
    }

    @Override
    public void start() {
        // Releasing first means a second start() tears down the earlier native player before
        // creating a new one.
        release();
        player = AliPlayerFactory.createAliPlayer(playerView.getContext());

        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // Hardware decoding is used only when the stored preference equals the deocde_hard name.
        // Any other value selects software decoding.
        if (SmartPreferences.getInstance(App.appContext).getDecodeType().equals(DecodeType.deocde_hard.name())) {
            player.enableHardwareDecoder(true);
        } else {
            player.enableHardwareDecoder(false);
        }

        // With autoplay on, prepare() in setDataSource() starts playback on its own. The playing
        // flag stays false until resume() is called.
        player.setAutoPlay(true);
        player.selectTrack(-1);

        PlayerConfig config = player.getConfig();
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 2;
        config.mMaxBufferDuration = 50000;
        config.mStartBufferDuration = 100000;
        player.setConfig(config);

        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnRenderingStartListener(this);
        player.setOnLoadingStatusListener(this);
        // Routes the per-frame rendered callback to onFirstFrameRendered.
        player.setOnVideoRenderedListener(this::onFirstFrameRendered);

    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        if(player!=null){
            playing = false;
            player.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time, IPlayer.SeekMode.Accurate);
        }
    }

    @Override
    public void setSpeed(float f) {
        if (player != null) {
            player.setSpeed(f);
        }
    }

    @Override
    public void setDataSource(String path, long timeMs) {
        try {
            // Expects start() to have created the player. Otherwise the resulting exception is
            // only logged. Looping is turned on exactly when the view is muted.
            player.setLoop(playerView.isMuted);
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(path);
            player.setDataSource(urlSource);
            player.prepare();
            // Seeks to the requested start offset, for example a resume point, right after
            // preparing.
            player.seekTo(timeMs);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void setVolume(float f, float f1) {
        if (player != null) {
            // AliPlayer takes a single volume, so the louder of the two channel values is used.
            // For example, (0.3, 0.8) gives 0.8.
            player.setVolume(Math.max(f, f1));
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            // The flag is set before start() whether or not playback actually begins.
            playing = true;
            player.start();
        }
    }

    @Override
    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
        Log.d(TAG, "onChangedFail() called with: trackInfo = [" + trackInfo + "], errorInfo = [" + errorInfo + "]");
    }

    @Override
    public void onChangedSuccess(TrackInfo trackInfo) {
        Log.d(TAG, "onChangedSuccess() called with: trackInfo = [" + trackInfo + "]");
    }

    @Override
    public void onCompletion() {
        if(playerView!=null)playerView.onCompletion();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Forwards the numeric value of the SDK error code to the view.
        if(playerView!=null)playerView.onPlayerError(errorInfo.getCode().getValue());
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // Cached for getCurrentPosition2(). The view receives it narrowed to int, while the
            // duration is passed as a long.
            position = infoBean.getExtraValue();
            if (playerView != null && player != null) {
                playerView.updateProgress((int) infoBean.getExtraValue(), player.getDuration());
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
        }
    }

    @Override
    public void onLoadingBegin() {
        Log.d(TAG, "onLoadingBegin() called");
        if(playerView!=null)playerView.onBufferingStart();
    }

    @Override
    public void onLoadingEnd() {
        Log.d(TAG, "onLoadingEnd() called");
        if(playerView!=null)playerView.onBufferingEnd();
    }

    @Override
    public void onLoadingProgress(int i, float v) {
        Log.d(TAG, "onLoadingProgress() called with: i = [" + i + "], v = [" + v + "]");
    }

    @Override
    public void onPrepared() {
        Log.d(TAG, "onPrepared() called");
        // Preparation finishing is reported to the view as the start of playback.
        if (playerView != null) playerView.onPlayStart();
    }

    public void setSubtitle(String url) {

    }

    public void setupVidSource(List<MoviePlay.VideoDTO.PlayListDTO> playList) {

        VidSourceBase sourceBase = new VidAuth();
        List<Definition> definitionList = new ArrayList<>();
        definitionList.add(Definition.DEFINITION_AUTO);
        sourceBase.setDefinition(definitionList);

        VidSts sts = new VidSts();

    }

    @Override
    public void release() {
        Log.d(TAG, "release: ");
        // Cached state is reset only when a player exists, so a later onSurfaceAvailable() caches
        // the next surface it receives.
        if (player != null) {
            surface = null;
            playing = false;
            position = 0;
            // The surface is detached before the native player is released.
            player.setSurface(null);
            player.release();
            player = null;
        }
    }
}
