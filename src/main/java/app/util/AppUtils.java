/*
 * Starts activities or apps of other installed packages and reads their package info. Each method
 * first checks or queries the PackageManager, so an unknown package gives false, 0, or no launch
 * instead of an exception.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {
  public static void launchActivity(Context context, String pkgName, String activityPath) {
    if (!AppUtils.isPackageInstalled(context, pkgName)) {
      return;
    }

    Intent intent = new Intent();
    intent.setClassName(pkgName, activityPath);
    // Adds a fixed "flag"="Jump" extra to every launch.
    intent.putExtra("flag", "Jump");

    context.startActivity(intent);

  }

  public static boolean launchApp(Context context, String pkgName) {
    if (!AppUtils.isPackageInstalled(context, pkgName)) {
      return false;
    }

    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
    if (launchIntent != null) {
      // Returns true even when the package has no launch intent and nothing was started.
      context.startActivity(launchIntent);
    }

    return true;
  }

  public static int getVersionCode(Context context, String packageName) {
    int versionCode = 0;
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(packageName, 0);
      // Stays 0 when the lookup fails for any reason.
      versionCode = pi.versionCode;
    } catch (Exception e) {
    }
    return versionCode;
  }

  public static boolean isPackageInstalled(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    try {
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;

    }
  }

}
