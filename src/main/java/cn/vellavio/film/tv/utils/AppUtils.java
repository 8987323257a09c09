/*
 * bindApps stores the list and queues a download for each entry that has a download URL and whose
 * package is not installed. Each download streams to a file named after the package and reports
 * progress, then posts to the main thread to start the installer. onInstalled arrives later from
 * the package-added or package-replaced broadcast, matched by package name against the most
 * recently bound list.
 */
package cn.vellavio.film.tv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.vellavio.film.tv.bean.AppsBean;

import util.PackageInstaller;

/**
 * Gets the apps of the apps page onto the box: an app that is not installed is downloaded from its
 * download_url, one at a time, and handed to the installer. Events name the app's position in the
 * list given to bindApps and reach the listener on the main thread.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so queued downloads run in the order bindApps submitted them and
     * never overlap.
     */
    private static final ExecutorService downloader = Executors.newSingleThreadExecutor();
    private static DownloadListener downloadListener;
    /**
     * Replaced on each bindApps call; the package receiver reads whatever list is current when a
     * broadcast arrives.
     */
    private static List<AppsBean> boundApps = new ArrayList<>();
    /**
     * The context the package receiver was registered on; a new receiver is registered only when
     * bindApps is given a different application context.
     */
    private static Context receiverContext;

    public interface DownloadListener {
        void onProgress(AppsBean app, int position, int progress);

        void onDownloadError(AppsBean app, int position, String msg);

        void onDownloadComplete(AppsBean app, int position);

        void onInstallFailed(AppsBean app, int position);

        void onInstallStart(AppsBean app, int position);

        void onInstalled(AppsBean app, int position);
    }

    public static void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void bindApps(Context context, List<AppsBean> apps) {
        Context appContext = context.getApplicationContext();
        boundApps = apps;
        if (receiverContext != appContext) {
            receiverContext = appContext;
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // The data URI has the form "package:<name>", so its scheme-specific part is
                    // the package name.
                    onPackageAdded(intent.getData() == null ? null : intent.getData().getSchemeSpecificPart());
                }
            }, filter);
        }
        for (int i = 0; i < apps.size(); i++) {
            AppsBean bean = apps.get(i);
            int position = i;
            // Entries without a download URL and apps already installed get no download; each
            // queued task keeps its entry's index in the given list.
            if (!TextUtils.isEmpty(bean.getDownload_url())
                    && !app.util.AppUtils.isPackageInstalled(appContext, bean.getPackage_name())) {
                downloader.execute(() -> downloadAndInstall(appContext, bean, position));
            }
        }
    }

    /**
     * Makes sure an installed app that the page does not show is enabled, so it can run.
     */
    public static void prepareApp(Context context, String packageName) {
        if (app.util.AppUtils.isPackageInstalled(context, packageName)) {
            try {
                context.getPackageManager().setApplicationEnabledSetting(packageName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
            } catch (SecurityException e) {
                Log.d(TAG, "prepareApp: " + e.getMessage());
            }
        }
    }

    /**
     * The same through the shell, which a system build of the box allows.
     */
    public static void preparePackage(String packageName) {
        ShellUtil.shellExec("pm enable " + packageName);
    }

    /**
     * A package listed more than once reports onInstalled for each of its positions, and a package
     * not in the list reports nothing.
     */
    private static void onPackageAdded(String packageName) {
        List<AppsBean> apps = boundApps;
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackage_name().equals(packageName)) {
                int position = i;
                notify(l -> l.onInstalled(apps.get(position), position));
            }
        }
    }

    private static void downloadAndInstall(Context context, AppsBean bean, int position) {
        // Checked again because the task may run long after it was queued, and the app may have
        // been installed by then.
        if (app.util.AppUtils.isPackageInstalled(context, bean.getPackage_name())) {
            return;
        }
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), bean.getPackage_name() + ".apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(bean.getDownload_url()).openConnection();
            // A non-200 answer becomes an IOException such as "HTTP 404", which the catch below
            // reports as a download error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                IOException error = new IOException("HTTP " + connection.getResponseCode());
                connection.disconnect();
                throw error;
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The product is taken as a long so it cannot overflow an int; with 1,000,000
                    // bytes in total and 500,000 done the progress is 50. An unknown length of
                    // zero or below keeps it at 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reporting only changed percentages limits a download to about 101 progress
                    // events instead of one per buffer.
                    if (progress != shown) {
                        shown = progress;
                        notify(l -> l.onProgress(bean, position, progress));
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.d(TAG, "download " + bean.getDownload_url() + ": " + e);
            // A partial file is removed so a later attempt starts from scratch.
            apk.delete();
            notify(l -> l.onDownloadError(bean, position, e.getMessage()));
            return;
        }
        notify(l -> l.onDownloadComplete(bean, position));
        // Installing starts on the main thread after the completion event posted just before it,
        // since both go through the same handler in order.
        mainHandler.post(() -> {
            notifyNow(l -> l.onInstallStart(bean, position));
            if (!PackageInstaller.install(context, apk.getAbsolutePath())) {
                notifyNow(l -> l.onInstallFailed(bean, position));
            }
        });
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private static void notify(Event event) {
        // Posting moves every event to the main thread. The listener is read when the event runs,
        // so a listener set to null in the meantime receives nothing.
        mainHandler.post(() -> notifyNow(event));
    }

    private static void notifyNow(Event event) {
        if (downloadListener != null) {
            event.send(downloadListener);
        }
    }
}
