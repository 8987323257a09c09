/*
 * Full-screen update prompt that downloads a new APK over a pinned TLS connection, shows progress
 * and hands the file to an installer. onInitData reads the download URL, description, version and
 * "forced" flag from the intent. The confirm button checks the network and storage permission,
 * then startDownload wraps downloadApk in an RxJava Observable: OkHttp streams the body to a file,
 * progress percentages pass through the emitter, and the UI thread updates the progress bar. On
 * success installDownloadedApk picks an installer by channel. Failures either show a dialog
 * pointing to the date settings (request failures) or go through the emitter to an install-error
 * dialog offering help and a QR page. A forced update cannot be dismissed; leaving it ends the
 * process.
 */
package cn.vellavio.film.tv.ui.me.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.appUpdate.UpdateAppReceiver;
import cn.vellavio.film.tv.base.BaseSimpleActivity;
import cn.vellavio.film.tv.service.FloatingWindowService;
import cn.vellavio.film.tv.ui.me.HelpActivity;
import cn.vellavio.film.tv.ui.me.QRActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import app.update.ApkDownloader;

import util.PackageInstaller;
import app.util.AppUtils2;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import app.binding.UpdateDialogBinding;

import app.ui.dialog.ConfirmDialog;

import common.AppConfig;

import app.net.PinnedSocketFactory;
import app.net.RetrofitHelper;

public class AppUpdateDialog extends BaseSimpleActivity<UpdateDialogBinding> {
    /**
     * Time of the last back press that showed the confirm toast; a second press within 2000 ms
     * exits.
     */
    private long lastBackPressTime = 0;
    public static String updateMessage, updateTitle;
    public String downUrl;
    /**
     * False for a forced update: the cancel button is hidden, close and a double back press call
     * System.exit, and installation does not finish the activity.
     */
    public boolean cancelable = true;
    public static int retryCount;
    public static int errorCode;
    private Activity activity;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult matches on it.
     */
    private int permissionRequestCode = 1;
    /**
     * At most one date-settings prompt exists at a time; it is rebuilt only after being dismissed
     * or after the settings screen opens.
     */
    private ConfirmDialog tipsDialog;

    /**
     * Called from onInitData when the "forced" extra is true.
     */
    public void disableCancel() {
        binding.noText.setVisibility(View.GONE);
        this.cancelable = false;
    }

    // 使用系统默认的主机名校验
    private static boolean verifyHostname(String hostname, SSLSession session) {
        // Defers to the platform's default hostname verifier, so the pinned socket factory handles
        // the certificate and this checks that the host name matches.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }


    private void downloadApk(String updateUrl, ObservableEmitter<Integer> emitter) {
        // A new client is built for each download, using the pinned socket factory with the trust
        // manager shared by RetrofitHelper.
        OkHttpClient client = new OkHttpClient().newBuilder().hostnameVerifier((hostname, session) -> verifyHostname(hostname, session))
                .sslSocketFactory(new PinnedSocketFactory(RetrofitHelper.getInstance().trustManager), RetrofitHelper.getInstance().trustManager).build();
        Request request = new Request.Builder().url(updateUrl).build();
        Call call = client.newCall(request);
        // enqueue returns at once and runs the callbacks on OkHttp's own thread, which is why the
        // UI work below goes through runOnUiThread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, @NotNull final IOException e) {
                activity.runOnUiThread(() -> {
                    Log.d(logTag, "onFailure: e  " + e.getMessage());
                    // Creates the dialog only once, so repeated failures reuse the one already
                    // built instead of stacking dialogs.
                    if (tipsDialog == null) {
                        Date curDate = new Date(System.currentTimeMillis());
                        // Formats the device clock, for example "2024-01-31  18:05" with two
                        // spaces between date and time, into the alert text.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                        String systemTime = df.format(curDate);
                        String msg = String.format(activity.getString(R.string.alert_system_time), systemTime);

                        tipsDialog = new ConfirmDialog(activity, activity.getString(R.string.tips), msg, activity.getString(R.string.yes_go_timesettings), () -> {
                            //前往系统时间设置页面
                            try {
                                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                // The reference is cleared only when the settings screen opens; if
                                // starting it throws, a toast is shown and the same dialog can be
                                // shown again.
                                tipsDialog = null;
                            } catch (Exception ex) {
                                Log.d(logTag, "onFailure: e   " + ex.getMessage());
                                ToastUtils.showLongToastCentered(activity.getString(R.string.to_system_setting));
                            }
                        });
                    }
                    // Avoids calling show on a dialog that is already visible when several
                    // failures arrive.
                    if (!tipsDialog.isShowing()) {
                        tipsDialog.show();
                    }
                    // Cancelling dismisses and drops the dialog, so the next failure builds a
                    // fresh one with the current time.
                    tipsDialog.setCancelListener(() -> {
                        tipsDialog.dismiss();
                        tipsDialog = null;
                    });
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(logTag, "onResponse: body  " + response.body());
                // A null body or an error status goes to the subscriber's onError, which shows the
                // install-error dialog.
                if (response.body() == null || !response.isSuccessful()) {
                    Log.d(logTag, "onResponse: 下载失败");
                    emitter.onError(new Throwable("response.body() is null or HTTP " + response.code()));
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                //储存下载文件的目录
                try {

                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // Stays empty if external storage is not mounted, in which case the path
                    // becomes just the separator followed by the file name.
                    String downloadUpdateApkFilePath = "";
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File applicationContext = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        downloadUpdateApkFilePath = applicationContext.getAbsolutePath();
                    }
                    //判断文件是否存在
                    String fileName = activity.getString(R.string.app_name) + ApkDownloader.fileSuffix + ".apk";
                    // The path is stored on ApkDownloader, where both installers read it in
                    // installDownloadedApk.
                    ApkDownloader.apkPath = downloadUpdateApkFilePath + File.separator + fileName;
                    Log.d(logTag, "onResponse: downloadUpdateApkFilePath    " + ApkDownloader.apkPath);
                    File file = null;
                    try {
                        file = new File(ApkDownloader.apkPath);
                    } catch (Exception e) {
                        Log.d(logTag, "onResponse: e  " + e.getMessage());
                        if (e instanceof IOException) {
                            file = new File(downloadUpdateApkFilePath, fileName);
                        }
                    }

                    // If a file already exists and ApkDownloader accepts it for this URL, it is
                    // installed straight away and the body is not read; otherwise it is
                    // overwritten below.
                    if (file.exists()) {
                        boolean judgeSizeCorrect = ApkDownloader.isApkValid(downUrl);
                        Log.d(logTag, "onResponse: judgeSizeCorrect   " + judgeSizeCorrect);
                        if (judgeSizeCorrect) {
                            installDownloadedApk(activity);
                            return;
                        }
                    } else {
                        //文件不存在则新建
                        file.delete();
                        file.createNewFile();
                    }
                    // Opening the stream truncates any existing file, so an invalid earlier
                    // download is replaced rather than appended to.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a whole percentage of the content length. For example,
                        // 2,500,000 of 10,000,000 bytes gives 25; with an unknown length (total -1
                        // or 0) it stays 0.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        //下载中
                        Log.d(logTag, "onResponse: progress   " + progress);
                        emitter.onNext(progress);
                    }
                    fos.flush();
                    // Installation runs on this OkHttp thread; installDownloadedApk switches to
                    // the UI thread only to restore the buttons.
                    installDownloadedApk(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "onResponse: e  " + e.getMessage());
                    emitter.onError(e);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    private void openAppDetailsSettings() {
        // The action set here is replaced by ACTION_VIEW below, and the explicit component points
        // at the system settings' installed-app details screen for this package.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Intent.ACTION_VIEW);
        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
        localIntent.putExtra("com.android.settings.ApplicationPkgName", this.activity.getPackageName());
        try {
            // Request code 11 only shows up in the log of onActivityResult; if the settings screen
            // cannot be started, the exception is printed and nothing else happens.
            activity.startActivityForResult(localIntent, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapts downloadApk to the Observable.create lambda, which is allowed to throw.
     */
    private void runDownload(String downFilePUrl, ObservableEmitter emitter) throws Exception {
        downloadApk(downFilePUrl, emitter);
    }

    /**
     * Restores the yes/no buttons and hides the progress bar, reversing what startDownload did.
     */
    private void hideDownloadProgress() {
        binding.buttonLayout.setVisibility(View.VISIBLE);
        binding.downloadingLayout.setVisibility(View.GONE);
    }

    private void openQRCode() {
        activity.startActivity(new Intent(activity, QRActivity.class));
    }

    private void openPermissionSettings() {
        openAppDetailsSettings();
    }

    private void onCheckUpdateClicked(View view) {
        // Without a network only a toast is shown and no permission request or download begins.
        if (!AppUtils2.isNetworkAvailable()) {
            ToastUtils.showShortToastBottom(activity.getString(R.string.network_error));
            return;
        }
        startDownload(downUrl);
    }

    private void onCloseClicked(View view) {
        // A cancellable dialog just closes; a forced one ends the whole process.
        if (cancelable) {
            finish();
        } else {
            System.exit(0);
        }
    }

    private void showInstallErrorDialog() {
        // Confirming opens the help screen, and the cancel button, relabelled as the service
        // option, opens the QR screen.
        ConfirmDialog installAppErrDialog = new ConfirmDialog(activity, activity.getString(R.string.tips),
                activity.getString(R.string.app_update_err_content), activity.getString(R.string.help), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                activity.startActivity(new Intent(activity, HelpActivity.class));
            }
        });
        installAppErrDialog.showCancelButton(activity.getString(R.string.service));
        installAppErrDialog.setCancelListener(() -> {
            openQRCode();
        });
        installAppErrDialog.show();
    }

    private void showPermissionDeniedDialog() {
        // Confirming opens the app details settings so the storage permission can be granted by
        // hand.
        new ConfirmDialog(this, getString(R.string.tips), getString(R.string.open_setting_permission_content),
                getString(R.string.open_setting), () -> {
            openPermissionSettings();
        }).show();
    }

    private void bindClickListeners() {
        binding.yesText.setOnClickListener(this::onCheckUpdateClicked);
        // Returning false leaves the long press unconsumed, so it adds no behaviour of its own.
        binding.yesText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        binding.noText.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public UpdateDialogBinding createBinding() {
        return UpdateDialogBinding.inflate(getLayoutInflater());
    }

    public void startDownload(String downFilePUrl) {
        // While the permission is missing, the request is made and the download does not start;
        // the user has to press the button again after granting it.
        if (!PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            binding.buttonLayout.setVisibility(View.GONE);
            binding.downloadingLayout.setVisibility(View.VISIBLE);
            // The Observable subscribes on the io scheduler, and observeOn brings onNext and
            // onError back to the main thread to update the views.
            Observable.<Integer>create(emitter -> runDownload(downFilePUrl, emitter)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Integer result) {
                    Log.d(logTag, "onNext: result  " + result);
                    // Takes the 0–100 values emitted while the body is copied.
                    binding.downloadProgress.setProgress(result);
                }

                @Override
                public void onComplete() {
                    ToastUtils.showShortToastBottom(" 服务器异常！请重新下载！");
                }

                @Override
                public void onError(Throwable e) {
                    activity.runOnUiThread(() -> {
                        ToastUtils.showShortToastBottom(e.getMessage());
                        showInstallErrorDialog();
                    });
                    Log.d(logTag, "onError: " + e.getMessage());
                }
            });
        }
    }

    public void installDownloadedApk(Context context) {
        // A null context skips installation, and the buttons are not restored either.
        if (context == null) {
            return;
        }
        // One channel stops the floating window service before using PackageInstaller; every other
        // channel installs through UpdateAppReceiver.
        if (AppConfig.isTvboxChannel()) {
            FloatingWindowService.requestStop(context);
            PackageInstaller.install(context, ApkDownloader.apkPath);
        } else {
            UpdateAppReceiver.installApk(context, ApkDownloader.apkPath);
        }
        // This can be reached from the OkHttp thread, so the view change is posted to the UI
        // thread.
        activity.runOnUiThread(this::hideDownloadProgress);
        if (cancelable) {
            finish();
        }
    }

    public void setVersionName(String versionName) {
        binding.versionText.setText("V" + versionName);
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        // Must be set before any click can lead to download, dialog or install code, all of which
        // use this field.
        activity = this;
        Log.d(logTag, "init: appUpdateactivity");
        Intent intent = getIntent();
        downUrl = intent.getStringExtra("downUrl");
        String description = intent.getStringExtra("description");
        binding.descriptionText2.setText(description);
        String appName = intent.getStringExtra("appName");
        setVersionName(appName);
        // A forced update hides the cancel button and makes leaving the screen exit the process.
        boolean tvmu_ForceUpdate = intent.getBooleanExtra("forced", false);
        if (tvmu_ForceUpdate == true) {
            disableCancel();
        }
        AppConfig.isTvboxChannel();
        bindClickListeners();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "onActivityResult: data  " + data + "  requestCode  " + requestCode + "           " + resultCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only a forced dialog intercepts back; otherwise the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && cancelable == false) {
            long currentTime = System.currentTimeMillis();
            // Two presses are needed within 2000 ms. A press at 0 ms shows the toast, a press at
            // 1500 ms exits, and a press at 2500 ms would show the toast again.
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtils.showShortToastBottom(activity.getResources().getString(R.string.confirm_back));
                lastBackPressTime = currentTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(logTag, "onRequestPermissionsResult: permissions  " + permissions + "   grantResults  " + grantResults);
        if (requestCode == permissionRequestCode && grantResults != null) {
            for (int grantResult : grantResults) {
                Log.d(logTag, "onRequestPermissionsResult: grantResult  " + grantResult);
                // A grant result of -1 is PackageManager.PERMISSION_DENIED; each denied permission
                // shows a settings dialog, so denying both shows two.
                if (grantResult == -1) {
                    showPermissionDeniedDialog();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
