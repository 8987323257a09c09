/*
 * Installs a downloaded update APK once the system DownloadManager reports a finished download.
 * onReceive reads the id and path that ApkDownloader keeps in static fields and looks up the
 * status of that download. A failed download is removed, and a successful file is handed to
 * installApk, which launches the package installer.
 */
package cn.vellavio.film.tv.appUpdate;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.update.ApkDownloader;

public class UpdateAppReceiver extends BroadcastReceiver {
    public static void installApk(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context, "cn.vellavio.film.tv.provider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("UpdateAppReceiver  context  "+context+"   intetn  "+intent);
        Cursor c = null;
        try {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // The stored id, not the id in the broadcast, selects the download. A negative
                // value means no download is pending.
                long downloadApkId = ApkDownloader.pendingDownloadId;
                if (downloadApkId >= 0) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadApkId);
                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    c = dm.query(query);
                    // An empty cursor, or a status that is still pending, running or paused, leads
                    // to no action.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = c.getInt(columnIndex);
                        if (status == DownloadManager.STATUS_FAILED) {
                            dm.remove(downloadApkId);
                        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            String apkPath = ApkDownloader.apkPath;
                            if (apkPath != null) {
                                installApk(context, apkPath);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when the query or the install
            // throws.
            if (c != null) {
                c.close();
            }
        }
    }
}
