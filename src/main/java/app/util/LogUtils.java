package app.util;

import android.util.Log;

/**
 * The app's log tag and its two log calls.
 */
public final class LogUtils {

    public static final String TAG = "VellavioTV";

    private LogUtils() {
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logErrorWithPrefix(String message) {
        Log.e(TAG, "error: " + message);
    }
}
