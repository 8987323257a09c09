/*
 * Base type for playback backends. Each backend is built around its owning PlayerView and serves
 * as the RenderCallback that render views report surface events to. The static surface is a single
 * field shared by every instance.
 */
package cn.vellavio.film.tv.widget.player.tvplayer;

import android.view.Surface;

public abstract class AbstractMediaPlayer implements RenderView.RenderCallback {
    public final PlayerView playerView;
    public static Surface surface;

    public AbstractMediaPlayer(PlayerView playerView) {
        this.playerView = playerView;
    }

    public abstract long getCurrentPosition2();

    public abstract long getDuration2();

    public abstract void setSpeed(float speed);

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void release();

    public abstract void resume();

    public abstract void seekTo(long position);

    /**
     * position is the start offset; PlayerView passes its stored position field here.
     */
    public abstract void setDataSource(String url, long position);

    public abstract void setVolume(float left, float right);

    public abstract void start();
}
