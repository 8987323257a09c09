/*
 * Turns broadcast playback commands into calls on one registered player listener. A player
 * registers itself through the static setter. Each received intent is logged and dropped while no
 * listener is set; otherwise it is dispatched by its helpAction extra to play, seek, stop or
 * pause.
 */
package cn.vellavio.film.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import receiver.CastCommandListener;

/**
 * 电视播放模块接收器
 */
public class DlnaPlayReceiver extends BroadcastReceiver {
    private static String TAG = "DlnaPlayReceiver";
    /**
     * Static, so every receiver instance the system creates for a broadcast shares one listener;
     * registering again replaces the previous one.
     */
    private static CastCommandListener listener;

    /* 通过此方法注册播放器 */
    public static void setListener(CastCommandListener listener) {
        DlnaPlayReceiver.listener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + intent);

        Log.d(TAG, "onReceive:  action " + intent.getAction());
        String helpAction = intent.getStringExtra("helpAction");
        String playURI = intent.getStringExtra("playURI");
        Log.d(TAG, "onReceive: helpAction  " + helpAction);
        Log.d(TAG, "onReceive: playURI  " + playURI);
        Log.d(TAG, "onReceive: " + listener);

        if (listener == null) {
            return;
        }
        // The null check on helpAction matters because a switch on a null String throws
        // NullPointerException.
        if (intent.getAction().equals("com.zxt.droiddlna.action.dmr") && helpAction != null) {
            // A helpAction value not listed below matches no case and is ignored.
            switch (intent.getStringExtra("helpAction")) {
                case "com.zxt.droiddlna.action.play":
                    listener.play();
                    break;
                // 播放跳转
                case "com.zxt.droiddlna.action.seek":
                    // A seek intent without a position extra seeks to 0.
                    int position = intent.getIntExtra("position", 0);
                    listener.onSeekRequested(position);
                    break;
                case "com.zxt.droiddlna.action.stop":
                    listener.stop();
                    break;
                case "com.zxt.droiddlna.action.pause":
                    listener.pause();
                    break;
            }
        }
    }
}
