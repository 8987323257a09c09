/*
 * Wraps a player that is created with the view, passing control calls and listener setters on to
 * it. The render view added by setSurfaceType reports its surface through the callback methods,
 * which attach and detach the player's output. Video size changes reported by the player are
 * handed back to the render view. Until setSurfaceType is called, no surface reaches the player.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.content.Context;
import android.view.Gravity;
import android.view.Surface;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;

import cn.vellavio.film.tv.extentions.DecodeType;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.widget.player.tvplayer.RenderView;
import cn.vellavio.film.tv.widget.player.tvplayer.SurfaceRenderView;
import cn.vellavio.film.tv.widget.player.tvplayer.TextureRenderView;

/**
 * One AliPlayer together with the view it draws into, a SurfaceView or a TextureView chosen by
 * setSurfaceType. The decoder follows the stored decode type.
 */
public class AliyunRenderView extends FrameLayout implements RenderView.RenderCallback {

    public enum SurfaceType {
        TEXTURE_VIEW, SURFACE_VIEW
    }

    private final AliPlayer player;
    private RenderView renderView;

    public AliyunRenderView(Context context) {
        super(context);
        player = AliPlayerFactory.createAliPlayer(context);
        // Hardware decoding is on only when the stored decode type equals the name of deocde_hard;
        // any other value turns it off.
        player.enableHardwareDecoder(DecodeType.deocde_hard.name()
                .equals(SmartPreferences.getInstance(context).getDecodeType()));
        player.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
    }

    private void onVideoSizeChanged(int width, int height) {
        // Size reports that arrive before setSurfaceType has run are dropped.
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
    }

    public void setSurfaceType(SurfaceType surfaceType) {
        // Removes the previous render view, so switching the type leaves only one drawing target.
        removeAllViews();
        if (surfaceType == SurfaceType.TEXTURE_VIEW) {
            renderView = new TextureRenderView(getContext());
        } else {
            renderView = new SurfaceRenderView(getContext());
        }
        renderView.setCallback(this);
        // The render view wraps its content horizontally, fills the height and is centered in this
        // frame.
        addView(renderView.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceDestroyed() {
        // Detaches the player from the surface that is going away; a later onSurfaceAvailable
        // attaches the new one.
        player.setSurface(null);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Asks the player to redraw into the resized surface.
        player.redraw();
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setDataSource(UrlSource urlSource) {
        player.setDataSource(urlSource);
    }

    public void prepare() {
        player.prepare();
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    /**
     * The player field is final, so once it is released this view cannot get a new player.
     */
    public void release() {
        player.release();
    }

    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        player.setOnLoadingStatusListener(listener);
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        player.setOnStateChangedListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        player.setOnRenderingStartListener(listener);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }
}
