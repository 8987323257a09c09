/*
 * Reads the version name and code from the PackageManager for App.appContext, falling back to
 * "1.0" and 1 when the lookup yields nothing. It takes the channel name from AppConfig and checks
 * for an active connected network. The speech check is the network check alone.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.vellavio.film.tv.App;
import common.AppConfig;

/**
 * The app's version and channel, network state and screen height.
 */
public final class AppUtils2 {

    private AppUtils2() {
    }

    private static PackageInfo packageInfo() {
        try {
            return App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "1.0" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 1 : info.versionCode;
    }

    public static String getChannelName() {
        return AppConfig.isTvboxChannel() ? "tvbox" : "itv";
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give null, which reports false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Speech needs the network; the recogniser is a cloud service. */
    public static boolean isSpeechAvailable() {
        return isNetworkAvailable();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
