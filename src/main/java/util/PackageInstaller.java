package util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs an APK without the system's install screen, through a PackageInstaller session. Only a
 * system app (the tvbox build, holding INSTALL_PACKAGES) may do so; elsewhere the commit fails.
 */
public final class PackageInstaller {

    private static final String TAG = "PackageInstaller";
    private static final String ACTION_INSTALL_STATUS = "cn.vellavio.film.tv.INSTALL_STATUS";

    private PackageInstaller() {
    }

    /**
     * Writes the APK into a new session and commits it. True when the session was committed; the
     * install itself finishes in the background.
     */
    public static boolean install(Context context, String apkPath) {
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            return false;
        }
        android.content.pm.PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        android.content.pm.PackageInstaller.SessionParams params =
                new android.content.pm.PackageInstaller.SessionParams(android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(apk.length());
        try {
            int sessionId = installer.createSession(params);
            try (android.content.pm.PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    byte[] buf = new byte[65536];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    session.fsync(out);
                } catch (IOException e) {
                    session.abandon();
                    throw e;
                }
                PendingIntent status = PendingIntent.getBroadcast(context, sessionId, new Intent(ACTION_INSTALL_STATUS),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                session.commit(status.getIntentSender());
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "install: " + apkPath, e);
            return false;
        }
    }
}
