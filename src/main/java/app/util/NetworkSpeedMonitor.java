package app.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Locale;

/**
 * Measures this app's download speed once a second from TrafficStats and sends it to the handler
 * as a Message with what == 100 and the speed text (e.g. "320 KB/s") as obj. It runs on the
 * handler, so removing the handler's callbacks stops it.
 */
public class NetworkSpeedMonitor implements Runnable {
    public static final int MSG_SPEED = 100;
    private static final long INTERVAL_MS = 1000;

    private final Handler handler;
    private final int uid;
    private long lastRxBytes;
    private long lastTime;

    public NetworkSpeedMonitor(Context context, Handler handler) {
        this.handler = handler;
        this.uid = context.getApplicationInfo().uid;
    }

    public void start() {
        lastRxBytes = TrafficStats.getUidRxBytes(uid);
        lastTime = System.currentTimeMillis();
        handler.postDelayed(this, INTERVAL_MS);
    }

    @Override
    public void run() {
        long rxBytes = TrafficStats.getUidRxBytes(uid);
        long now = System.currentTimeMillis();
        long elapsed = Math.max(1, now - lastTime);
        long bytesPerSecond = Math.max(0, rxBytes - lastRxBytes) * 1000 / elapsed;
        lastRxBytes = rxBytes;
        lastTime = now;
        Message message = Message.obtain(handler, MSG_SPEED, format(bytesPerSecond));
        handler.sendMessage(message);
        handler.postDelayed(this, INTERVAL_MS);
    }

    static String format(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / (1024f * 1024f));
        }
        return (bytesPerSecond / 1024) + " KB/s";
    }
}
