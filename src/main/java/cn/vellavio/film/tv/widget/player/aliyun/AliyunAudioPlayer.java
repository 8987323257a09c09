/*
 * Plays an audio URL through an AliPlayer built on the application context. setUrl sets the source
 * and prepares, and the prepared callback starts playback at once. State changes are recorded for
 * isPlaying and passed on to one optional listener, and position info events are only logged.
 * destroy and release both drop the player, after which every public method except isPlaying and
 * setStateChangedListener does nothing.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.content.Context;
import android.util.Log;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class AliyunAudioPlayer {
    private static String TAG = "AliyunAudioPlayer";
    public AliPlayer player;
    private IPlayer.OnStateChangedListener stateListener;
    private UrlSource urlSource;
    /**
     * Last state reported by the player's callback; setUrl also forces it back to idle, and it is
     * the only thing isPlaying reads.
     */
    private int playerState = IPlayer.idle;
    public AliyunAudioPlayer(Context context) {
        // The player is built on the application context rather than the given one, so it does not
        // hold on to a shorter-lived caller context.
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
                public void onPrepared() {
                // Playback begins as soon as preparing finishes, so setUrl and restart need no
                // separate start call.
                player.start();
                }
        });
        player.setOnStateChangedListener(state -> dispatchStateChanged(state));
        player.setOnInfoListener(bean -> logInfo(bean));

    }

    /**
     * The outside listener runs before playerState is updated, so a listener that calls isPlaying
     * still sees the previous state.
     */
    private void dispatchStateChanged(int state) {
        if (stateListener != null)
            stateListener.onStateChanged(state);
        playerState = state;
    }

    private static void logInfo(InfoBean bean) {
        if(bean.getCode() == InfoCode.CurrentPosition) Log.d(TAG, "onInfo: infoBean  " + bean.getExtraValue());
        }

    public void destroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return playerState == IPlayer.started;
    }

    /**
     * Stops and prepares again; the prepared listener then starts playback.
     */
    public void restart() {
        if (player == null) return;
        player.stop();
        player.prepare();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setStateChangedListener(IPlayer.OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    /**
     * The URL is logged even when the player is already gone. One UrlSource is reused across
     * calls, and the state is reset to idle so isPlaying stays false until the player reports
     * started.
     */
    public void setUrl(String url) {
        Log.d(TAG, "setUrlSource: url  " + url);
        if (player == null) return;
        if (urlSource == null) {
            urlSource = new UrlSource();
        }
        urlSource.setUri(url);
        player.setDataSource(urlSource);
        playerState = IPlayer.idle;
        player.prepare();
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }
}
