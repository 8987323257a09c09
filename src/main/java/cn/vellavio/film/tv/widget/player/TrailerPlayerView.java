/*
 * Configures the trailer player on the shared player base. initPlayer selects the AliyunPlayer
 * backend with a SurfaceView renderer and starts muted. The class supplies the layout_player
 * layout and exposes the base class's duration value through getSourceDuration.
 */
package cn.vellavio.film.tv.widget.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.player.tvplayer.PlayerView;

import app.player.AliyunPlayer;

public class TrailerPlayerView extends PlayerView {

    public TrailerPlayerView(Context context) {
        super(context);
    }

    @Override
    public void initPlayer() {
        setMediaInterface(AliyunPlayer.class);
        switchRenderView(ViewType.SURFACE_VIEW);
        isMuted = true;
    }

    public long getSourceDuration(){
        return duration;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_player;
    }

    public TrailerPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
