// Stand-in for the Aliyun player SDK (not served by any registry): the AliPlayer members the app
// calls, played by ExoPlayer 2.19. States and callbacks follow IPlayer: prepared once the source
// is ready, started/paused/stopped/completion/error as playback goes, the position reported
// through OnInfoListener every 500 ms while playing.
package com.aliyun.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The prepared, loading and seeking flags turn ExoPlayer's repeated buffering and ready callbacks
 * into one-time IPlayer events. prepare resets these flags for each new source. After release, the
 * control and setter methods that check the released flag return without effect.
 */
public class AliPlayer implements Player.Listener {
    private static final long INFO_INTERVAL_MS = 500;

    private final Context context;
    private final ExoPlayer exoPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable infoTask = this::reportPosition;

    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private MediaInfo mediaInfo;
    private boolean autoPlay;
    private boolean hardwareDecoder = true;
    private boolean prepared;
    private boolean loading;
    private boolean seeking;
    private boolean released;
    private int state = IPlayer.idle;
    private volatile long firstFrameReleaseUs;

    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnInfoListener infoListener;
    private IPlayer.OnSeekCompleteListener seekCompleteListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;
    private IPlayer.OnLoadingStatusListener loadingStatusListener;
    private IPlayer.OnStateChangedListener stateChangedListener;
    private IPlayer.OnVideoRenderedListener videoRenderedListener;

    AliPlayer(Context context) {
        this.context = context;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context)
                .setMediaCodecSelector(this::getDecoderInfos);
        exoPlayer = new ExoPlayer.Builder(context, renderersFactory).build();
        exoPlayer.addListener(this);
        exoPlayer.setVideoFrameMetadataListener((presentationTimeUs, releaseTimeNs, format, mediaFormat) -> {
            if (firstFrameReleaseUs == 0) {
                firstFrameReleaseUs = releaseTimeNs / 1000;
            }
        });
    }

    /**
     * With the hardware decoder disabled only software codecs are offered to the renderers.
     */
    private List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling)
            throws MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> infos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling);
        if (hardwareDecoder) {
            return infos;
        }
        List<MediaCodecInfo> software = new ArrayList<>();
        for (MediaCodecInfo info : infos) {
            if (info.softwareOnly) {
                software.add(info);
            }
        }
        return software;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        }
    }

    private void reportPosition() {
        handler.removeCallbacks(infoTask);
        if (released || !exoPlayer.isPlaying()) {
            return;
        }
        if (infoListener != null) {
            infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, exoPlayer.getCurrentPosition()));
            infoListener.onInfo(new InfoBean(InfoCode.BufferedPosition, exoPlayer.getBufferedPosition()));
        }
        handler.postDelayed(infoTask, INFO_INTERVAL_MS);
    }

    private static ErrorCode toErrorCode(PlaybackException error) {
        switch (error.errorCode) {
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT:
                return ErrorCode.ERROR_LOADING_TIMEOUT;
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
                return ErrorCode.DOWNLOAD_ERROR_NET_ERROR;
            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
            case PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND:
            case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                return ErrorCode.DOWNLOAD_ERROR_URL_CANNOT_REACH;
            default:
                if (error.errorCode >= PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
                        && error.errorCode < PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED) {
                    return ErrorCode.ERROR_DECODE_VIDEO;
                }
                return ErrorCode.ERROR_GENERAL_EIO;
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            if (!loading) {
                loading = true;
                if (loadingStatusListener != null) loadingStatusListener.onLoadingBegin();
            }
            return;
        }
        if (loading) {
            loading = false;
            if (loadingStatusListener != null) loadingStatusListener.onLoadingEnd();
        }
        if (playbackState == Player.STATE_READY) {
            if (!prepared) {
                prepared = true;
                // The media info is built with no arguments, so nothing from the loaded stream
                // goes into it, unlike the Aliyun player's, which describes the stream's tracks.
                mediaInfo = new MediaInfo();
                setState(IPlayer.prepared);
                if (preparedListener != null) preparedListener.onPrepared();
            }
            if (seeking) {
                seeking = false;
                if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
            }
        } else if (playbackState == Player.STATE_ENDED) {
            setState(IPlayer.completion);
            if (completionListener != null) completionListener.onCompletion();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            setState(IPlayer.started);
            reportPosition();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        handler.removeCallbacks(infoTask);
        loading = false;
        setState(IPlayer.error);
        if (errorListener != null) errorListener.onError(new ErrorInfo(toErrorCode(error)));
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (renderingStartListener != null) renderingStartListener.onRenderingStart();
        if (videoRenderedListener != null) {
            videoRenderedListener.onVideoRendered(System.currentTimeMillis(), firstFrameReleaseUs);
        }
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        // The scale mode argument is ignored and every video is fitted inside the surface, unlike
        // the Aliyun player, which also offers fill and stretch modes.
        exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * -1 returns to automatic track selection.
     */
    public void selectTrack(int index) {
        // Any index of zero or more does nothing in this stub, whereas the Aliyun player switches
        // to the track with that index.
        if (index < 0) {
            exoPlayer.setTrackSelectionParameters(
                    exoPlayer.getTrackSelectionParameters().buildUpon().clearOverrides().build());
        }
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        setState(IPlayer.initalized);
    }

    public void prepare() {
        if (released || source == null || source.getUri() == null) {
            return;
        }
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        if (config.mNetworkTimeout > 0) {
            httpFactory.setConnectTimeoutMs(config.mNetworkTimeout).setReadTimeoutMs(config.mNetworkTimeout);
        }
        DefaultMediaSourceFactory mediaSourceFactory =
                new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory));
        if (config.mNetworkRetryCount > 0) {
            mediaSourceFactory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(config.mNetworkRetryCount));
        }
        prepared = false;
        loading = false;
        seeking = false;
        mediaInfo = null;
        firstFrameReleaseUs = 0;
        exoPlayer.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(source.getUri()))));
        exoPlayer.setPlayWhenReady(autoPlay);
        exoPlayer.prepare();
    }

    /**
     * After a stop or an error the same source is prepared again.
     */
    public void start() {
        if (released) {
            return;
        }
        if (exoPlayer.getPlaybackState() == Player.STATE_IDLE && exoPlayer.getMediaItemCount() > 0) {
            exoPlayer.prepare();
        }
        exoPlayer.play();
    }

    public void pause() {
        if (released) {
            return;
        }
        exoPlayer.pause();
        if (prepared) {
            setState(IPlayer.paused);
        }
    }

    public void stop() {
        if (released) {
            return;
        }
        handler.removeCallbacks(infoTask);
        exoPlayer.stop();
        prepared = false;
        loading = false;
        setState(IPlayer.stopped);
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacks(infoTask);
        exoPlayer.removeListener(this);
        exoPlayer.release();
        state = IPlayer.idle;
    }

    /**
     * ExoPlayer scales the frame to the surface by itself, so there is nothing to draw again.
     */
    public void redraw() {
    }

    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        seeking = true;
        exoPlayer.seekTo(positionMs);
    }

    public void seekTo(long positionMs, IPlayer.SeekMode seekMode) {
        if (released) {
            return;
        }
        // The seek mode is ignored and every seek becomes exact. The setting also stays for later
        // one-argument seekTo calls, whereas the Aliyun player tells accurate and inaccurate seeks
        // apart.
        exoPlayer.setSeekParameters(SeekParameters.EXACT);
        seekTo(positionMs);
    }

    public void setSpeed(float speed) {
        if (!released) exoPlayer.setPlaybackSpeed(speed);
    }

    public void setVolume(float volume) {
        if (!released) exoPlayer.setVolume(volume);
    }

    public void setLoop(boolean loop) {
        if (!released) exoPlayer.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    public long getDuration() {
        long duration = released ? C.TIME_UNSET : exoPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public void setSurface(Surface surface) {
        if (!released) exoPlayer.setVideoSurface(surface);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        this.videoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        this.renderingStartListener = listener;
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        this.loadingStatusListener = listener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    public void setOnVideoRenderedListener(IPlayer.OnVideoRenderedListener listener) {
        this.videoRenderedListener = listener;
    }
}
