/*
 * Asks the server for the latest app version and, when it is newer than the installed one, opens
 * `AppUpdateDialog` with its download URL, description, version name and a forced flag. The
 * response is handled in a `RequestCallback`, and the static `checking` flag is set to true once a
 * newer version has been found.
 */
package cn.vellavio.film.tv.extentions;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.vellavio.film.tv.ui.me.dialog.AppUpdateDialog;

import org.json.JSONObject;

import app.update.ApkDownloader;
import app.util.AppUtils2;
import app.util.JsonUtils;

import app.net.ApiPaths;
import app.net.RequestCallback;
import app.net.RetrofitHelper;

public class CheckVersionApps {

	private static String TAG = "CheckVersionApps";

	public static String getTag() {
		return TAG;
	}

	private static boolean checking;

	public static boolean setChecking(boolean checking) {
		CheckVersionApps.checking = checking;
		return checking;
	}

	public static boolean checkForUpdate(Context context) {
		RetrofitHelper.getInstance().request(false, ApiPaths.terminalPath(), new RequestCallback() {
			@Override
			public void onSuccess(String data) {
				// `optInt` gives 0 for a missing `version_code`, so a reply without it never
				// counts as an update.
				JSONObject versionsJson = (JSONObject) JsonUtils.parseJsonValue(data, "data");
				Log.d(getTag(), "onSuccess: data  " + versionsJson);
				if (versionsJson != null) {
					int updateVersion = versionsJson.optInt("version_code");
					String versionName = versionsJson.optString("app_version");
					int must = versionsJson.optInt("min_sup_ver_code");
					// Example: installed 10, server 12, minimum 11 gives an update with `forced`
					// true. With a minimum of 9, `forced` is false and the update is optional.
					if (updateVersion > AppUtils2.getVersionCode()) {
						setChecking(true);
						// The new version code is stored on `ApkDownloader` for the download to
						// use.
						ApkDownloader.fileSuffix = updateVersion;
						Intent intent = new Intent(context, AppUpdateDialog.class);
						intent.putExtra("downUrl", versionsJson.optString("url"));
						intent.putExtra("description", versionsJson.optString("description"));
						intent.putExtra("appName", versionName);
						intent.putExtra("forced", must > AppUtils2.getVersionCode());
						context.startActivity(intent);
					}
				}
			}

			@Override
			public void onMessage(String data) {
				Log.d(getTag(), "onNotFound: data  " + data);
			}


			@Override
			public void onError(Throwable e) {
			}

		}, true);
		// Returns the flag as it is when `request` returns. This method only ever sets it to true,
		// so once set it stays true until `setChecking(false)` is called.
		return checking;
	}
}
