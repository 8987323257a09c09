/*
 * Adapts ExoPlayer to the AbstractMediaPlayer calls that PlayerView makes and turns ExoPlayer
 * listener events into PlayerView callbacks. Calls go in the order start(), then setDataSource().
 * Every other control method does nothing while player is null. The static surface shared through
 * AbstractMediaPlayer is attached to each new player, so a restart keeps its video output. A
 * main-looper Handler drives the periodic progress report, which onIsPlayingChanged starts and
 * which pause, end of media, errors and release stop.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import cn.vellavio.film.tv.widget.player.tvplayer.AbstractMediaPlayer;
import cn.vellavio.film.tv.widget.player.tvplayer.PlayerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * AbstractMediaPlayer backed by ExoPlayer, the default backend ("MediaExo"). Each start() builds
 * a new ExoPlayer, and the next start() or release() frees it. Errors reach the view with
 * ExoPlayer's own error codes (e.g. 2001 for a failed network connection), and the position is
 * reported every 500 ms while playing.
 */
public class ExoMediaPlayer extends AbstractMediaPlayer implements Player.Listener {
    private static final long PROGRESS_INTERVAL_MS = 500;

    public ExoPlayer player;
    /**
     * Tells the first STATE_READY after setDataSource (playback start) apart from later READY
     * states that follow buffering.
     */
    private boolean prepared;
    /**
     * Bound to the main looper so progress callbacks reach playerView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = this::reportProgress;

    public ExoMediaPlayer(PlayerView playerView) {
        super(playerView);
    }

    private void reportProgress() {
        // Clearing any queued run first keeps a single repeating chain when onIsPlayingChanged
        // calls this while one is already pending.
        handler.removeCallbacks(progressTask);
        // The chain ends itself once playback stops, and onIsPlayingChanged(true) starts it again.
        if (player == null || !player.isPlaying()) {
            return;
        }
        playerView.updateProgress((int) player.getCurrentPosition(), getDuration2());
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    @Override
    public void start() {
        // Frees any previous player and its listener, so at most one ExoPlayer exists per
        // instance.
        release();
        player = new ExoPlayer.Builder(playerView.getContext()).build();
        player.addListener(this);
        // A surface delivered earlier by onSurfaceAvailable is attached to the new player at once.
        if (surface != null) {
            player.setVideoSurface(surface);
        }
    }

    /**
     * Playback starts as soon as the source is ready, at startMs. Looping follows
     * playerView.isMuted, as in AliyunPlayer.
     */
    @Override
    public void setDataSource(String url, long startMs) {
        if (player == null) {
            return;
        }
        // Reset so the coming READY state is reported as onPlayStart rather than onBufferingEnd.
        prepared = false;
        player.setRepeatMode(playerView.isMuted ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        // startMs is the start position in milliseconds inside the new item.
        player.setMediaItem(MediaItem.fromUri(url), startMs);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    /**
     * After an error the source is prepared again from the view's position.
     */
    @Override
    public void resume() {
        if (player == null) {
            return;
        }
        // IDLE with an item still loaded means playback was stopped, for example by an error.
        // play() alone would not restart it, so the player seeks to the view's position and
        // prepares again.
        if (player.getPlaybackState() == Player.STATE_IDLE && player.getMediaItemCount() > 0) {
            player.seekTo(playerView.position);
            player.prepare();
        }
        player.play();
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        // ExoPlayer has a single volume, so the louder channel wins: (0.2, 0.8) becomes 0.8.
        if (player != null) {
            player.setVolume(Math.max(left, right));
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public long getCurrentPosition2() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration2() {
        // ExoPlayer reports TIME_UNSET while the duration is not yet known, and callers get 0
        // instead.
        if (player == null || player.getDuration() == C.TIME_UNSET) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        // Cleared so a later player does not treat its first READY as a buffering end.
        prepared = false;
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        // Stored in the shared static field so that start() can attach it to players created
        // later.
        AbstractMediaPlayer.surface = surface;
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        if (player != null) {
            player.clearVideoSurface();
        }
        surface = null;
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                playerView.onBufferingStart();
                break;
            case Player.STATE_READY:
                if (!prepared) {
                    prepared = true;
                    playerView.onPlayStart();
                } else {
                    playerView.onBufferingEnd();
                }
                break;
            case Player.STATE_ENDED:
                handler.removeCallbacks(progressTask);
                playerView.onCompletion();
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            reportProgress();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Stops progress reports, since an error leaves the player idle. The view receives
        // PlaybackException's integer code.
        handler.removeCallbacks(progressTask);
        playerView.onPlayerError(error.errorCode);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        playerView.setVideoSize(videoSize.width, videoSize.height);
    }
}
