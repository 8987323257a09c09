/*
 * Checks and requests runtime permissions. checkInternetPermission shows a centered toast when
 * INTERNET is missing, and verifyAudioPermissions asks for microphone and storage access together
 * in a single request with code 1.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.vellavio.film.tv.R;

import app.ui.dialog.ConfirmDialog;

public class PermissionUtils {
    private static final int REQUEST_CODE = 1;
    private static String[] AUDIO_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static ConfirmDialog helper;



    /**
     * 检查是否有网络权限
     */
    public static boolean checkInternetPermission(Context context) {
        if (!checkPermission(context,Manifest.permission.INTERNET)) {
            ToastUtils.showLongToastCentered(context.getResources().getString(R.string.check_net_permissions));
            return false;
        }
        return true;
    }


    public static Boolean checkPermission(Context context, String permission) {
        // The value 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public static void requestPermission(Context context, String permission,int requestCode) {
        // The context must be an Activity, or the cast throws ClassCastException. Both branches
        // make the same one-permission request.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permission)) {
            ActivityCompat.requestPermissions((Activity)context, new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity)context, new String[]{permission}, requestCode);
        }
    }


    public static boolean verifyAudioPermissions(Activity activity) {

        // Check if we have audio and storage permissions
        boolean permission =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        System.out.println("PermissionUtils.verifyPermissionsForAudio   " + (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED));
        if (!permission) {
            // Asks for all three permissions, including ones already granted. The outcome arrives
            // later in the activity's onRequestPermissionsResult with code 1.
            ActivityCompat.requestPermissions(
                    activity,
                    AUDIO_PERMISSIONS,
                    1
            );
        }
    // Returns true whether or not the request was needed, so callers cannot learn the grant result
    // from this value.
    return true;

}
}
