/*
 * Installs an update APK from external app storage, or downloads it through the system
 * DownloadManager and reports progress to a static listener. downloadApk runs first and sets the
 * shared static state (downloadManager, apkPath). A background thread then runs installOrDownload,
 * which either installs a local file that passes the checks, follows a download already running,
 * deletes a bad file and retries, or enqueues a new download. Progress is tracked by pollRunnable,
 * which calls queryState every 100 ms on the handler. queryState turns the DownloadManager row
 * into a message whose what is the status, and handleMessage passes it to the listener and stops
 * polling on success or failure.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.vellavio.film.tv.appUpdate.UpdateAppReceiver;

import cn.vellavio.film.tv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Objects;

import app.listener.DownloadListener;
import app.util.LogUtils;

public class ApkDownloader {

  /**
   * Holds the id of the last enqueued download, and -1 until one is enqueued.
   */
  public static long pendingDownloadId = -1;
  private static long downloadId;
  private static DownloadManager downloadManager;
  //用于返回结果的监听
  private static DownloadListener listener;

  //文件命名的为了自动安装时，对比文件
  public static String apkPath;
  /**
   * Appended to the app name in the default file name and in installApk's file name, so both point
   * at the same file, e.g. 0 gives "<app name>0.apk".
   */
  public static int fileSuffix;

  //判断是否是从下载模式中查询，否则通过id查询
  public static boolean queryByStatus;
  //查询任务状态的消息
  @SuppressLint("HandlerLeak")
  private static Handler handler = new Handler() {
    // Runs on the looper of the thread that first loaded this class, because the Handler is built
    // with no looper argument.
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case DownloadManager.STATUS_RUNNING:
          if (getListener() != null) {
            Log.d(LogUtils.TAG, "handleMessage:STATUS_RUNNING " + (int) msg.obj);
            // msg.obj is the boxed percentage from queryState, and the cast unboxes it.
            getListener().onProgress((int) msg.obj);
          }
          break;
        case DownloadManager.STATUS_SUCCESSFUL:
          if (getListener() != null) {
            Log.d(LogUtils.TAG, "handleMessage: STATUS_SUCCESSFUL");
            getListener().onFinish();
          }
          //清理
          ApkDownloader.getHandler().removeCallbacks(ApkDownloader.getPollRunnable());
          return;
        case DownloadManager.STATUS_FAILED:
          // Posted from a poll, so it runs after that poll has posted the next one.
          ApkDownloader.getHandler().removeCallbacks(ApkDownloader.getPollRunnable());
          // This case only stops polling and does not call the listener.
          return;
      }
    }
  };

  public static DownloadListener getListener() {
    return listener;
  }

  public static Runnable getPollRunnable() {
    return pollRunnable;
  }

  public static Handler getHandler() {
    return handler;
  }

  //方便查询对应的文件下载途中的大小
  private static Runnable pollRunnable = new Runnable() {
    @Override
    public void run() {
      poll();
      // Reposts itself after each query, so polling goes on until handleMessage or queryState's
      // default case removes the callback. A finish message sent during poll() is handled after
      // this repost, so the removal still takes effect.
      handler.postDelayed(pollRunnable, 100);
    }
  };

  public static void poll() {
    ApkDownloader.queryState();
  }

  private static boolean deleteFile(String fileName) {
    File file = new File(fileName);
    return file.delete();
  }

  public static void downloadApk(
      Context context,
      String url,
      String fileName,
      String md5
  ) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    if (TextUtils.isEmpty(url)) {
      return;
    }
    try {
      Uri uri = Uri.parse(url);
      downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

      DownloadManager.Request request = new DownloadManager.Request(uri);
      request.setTitle("Android.apk");
      request.setDescription("下载完后请点击打开");
      String state = Environment.getExternalStorageState();
      // Returns without downloading or installing when external storage is not mounted.
      if (!state.equals(Environment.MEDIA_MOUNTED)) {
        return;
      }
      // Throws if the app-specific directory is unavailable, and the catch below then falls back
      // to installApk.
      File file = Objects.requireNonNull(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
      String path = file.getAbsolutePath();

      if (fileName == null) {
        apkPath = path + File.separator + context.getString(R.string.app_name) + fileSuffix + ".apk";
      } else {
        apkPath = path + File.separator + fileName + ".apk";
      }
      Log.d(LogUtils.TAG, "downloadForAutoInstall: downloadUpdateApkFilePath         " + apkPath);

      // Runs off the calling thread because the checks open an HTTP connection and hash the file.
      // Results come back through handler messages.
      new Thread(() -> {
        installOrDownload(fileName, url, md5, context, request);//如果文件存在 安装包
      }).start();


    } catch (Exception e) {
      e.printStackTrace();
      // Any failure while setting up the request falls back to opening the install screen
      // directly.
      installApk(context, url);
    }
  }

  //打开本地安装包进行安装
  public static void installApk(Context context, String url) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // setDataAndType replaces the data taken from url, so the intent opens the local "<app
    // name><fileSuffix>.apk" file, whatever fileName was used for the download.
    intent.setDataAndType(
        Uri.fromFile(new File(context.getExternalFilesDir(
            Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name) + fileSuffix + ".apk")),
        "application/vnd.android.package-archive");
    context.startActivity(intent);
  }

  //得到文件长度
  public static int getContentLength(String downloadUrl) {
    URL url;
    HttpURLConnection conn = null;

    int serverSideFileLength = 0;
    try {
      url = new URL(downloadUrl);
      conn = (HttpURLConnection) url.openConnection();
      // Gives -1 when the server sends no length, and the method returns 0 if the URL is malformed
      // or the connection fails.
      serverSideFileLength = conn.getContentLength();
      conn.disconnect();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return serverSideFileLength;
  }

  public static String computeMd5(File file) {
    if (!file.isFile()) {
      return null;
    }
    MessageDigest digest = null;
    FileInputStream in = null;
    byte[] buffer = new byte[1024];
    int len;

    try {
      digest = MessageDigest.getInstance("MD5");
      in = new FileInputStream(file);
      while ((len = in.read(buffer, 0, 1024)) != -1) {
        digest.update(buffer, 0, len);
      }

      in.close();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    BigInteger bigInt = new BigInteger(1, digest.digest());
    // Signum 1 reads the digest as unsigned, and %032x pads with leading zeros so the hex string
    // is always 32 characters long.
    return String.format("%032x", bigInt);
  }

  // 判断本地安装包是否存在且大小与服务器一致
  public static boolean isApkValid(String url) {
    System.out.println("dil ---- 进入");
    File file = new File(apkPath);
    long apkFileLength = file.length();
    int serverFileLength = getContentLength(url);
    // Server length minus local length. For example, 5,000,000 − 4,999,950 = 50 passes the
    // ±99-byte window, while a missing file (length 0) or an unknown server length (-1) fails it.
    long dif = serverFileLength - apkFileLength;
    System.out.println("dil ---- " + dif + "   " + serverFileLength + "   " + apkFileLength);
    return file.exists() && file.isFile() && dif < 100 && dif > -100;
  }

  //下载安装包 , 如果存在直接安装
  private static void installOrDownload(
      String fileName, String url, String md5, Context context,
      DownloadManager.Request request
  ) {
    if (new File(apkPath).exists()) {
      //输入法
      final boolean isInputMethod = "inputMethod".equals(fileName);
      boolean isApkValid = isApkValid(url);
      boolean isMd5Same = false;
      if (md5 != null) {
        isMd5Same = md5.equalsIgnoreCase(computeMd5(new File(apkPath)));
      }

      //安装流程
      if (md5 != null ? isMd5Same : (!isInputMethod && isApkValid)) {

        //直接安装
        UpdateAppReceiver.installApk(context, apkPath);

        // Reports the install as finished through the listener, the same way a completed download
        // is reported.
        handler.obtainMessage(DownloadManager.STATUS_SUCCESSFUL).sendToTarget();
      } else if (isDownloadRunning()) {
        //文件无效，查询正在进行的下载
        queryByStatus = true;
        handler.post(pollRunnable);
      } else if (deleteFile(apkPath)) {
        //文件无效且没有正在进行的下载：删除后重新下载
        installOrDownload(fileName, url, md5, context, request);
      }
    } else {
      //否则先删除，命名相同的，再开始下载
      deleteFile(apkPath);

      // Saves the download straight to apkPath, so a later call finds it there and checks it
      // before installing.
      request.setDestinationUri(Uri.parse("file://" + apkPath));


      downloadId = downloadManager.enqueue(request);
      pendingDownloadId = downloadId;
      // Polls by the new id, not by whatever download happens to be running.
      queryByStatus = false;


      Log.d(LogUtils.TAG, "downloadForAutoInstall: context = " + context + ", url = " + url +
          ", fileName = " + fileName + ", apk 存在 = " + downloadId);

      if (downloadId != 0) {
        handler.post(pollRunnable);
      }
    }
  }

  private static boolean isDownloadRunning() {
    Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING));
    if (cursor == null) {
      return false;
    }
    boolean running = cursor.moveToFirst();
    cursor.close();
    return running;
  }

  private static void queryState() {

    Cursor cursor;

    if (queryByStatus) {
      cursor = downloadManager.query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING));
    } else {
      cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
    }

    if (cursor == null) {
      // A null cursor is treated as failure, which stops polling.
      handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();
      return;
    }
    // No matching row, e.g. no download is running while queryByStatus is set, also counts as
    // failure and ends polling.
    if (!cursor.moveToFirst()) {
      handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();
      if (!cursor.isClosed()) {
        cursor.close();
      }
      return;
    }
    int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
    Log.d(LogUtils.TAG, "queryState: state   " + state);

    String fileUri =
        cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));

    Log.d(LogUtils.TAG, "queryState: fileUri   " + fileUri);


    switch (state) {
      case DownloadManager.STATUS_SUCCESSFUL:
        handler.obtainMessage(DownloadManager.STATUS_SUCCESSFUL).sendToTarget();
        break;
      case DownloadManager.STATUS_FAILED:
        handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();
        Log.d(LogUtils.TAG, "queryState: 下载失败");
        break;
      case DownloadManager.STATUS_RUNNING:
        int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        int reached = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        // Percentage done, e.g. 2,500,000 of 10,000,000 bytes gives 25. The float division avoids
        // integer truncation to 0.
        int downloaded = (int) ((float) reached / (float) total * 100f);
        handler.obtainMessage(DownloadManager.STATUS_RUNNING, downloaded).sendToTarget();
        Log.d(LogUtils.TAG, "queryState: 下载中");
        break;
      // Any other status, such as pending or paused, stops polling without telling the listener.
      default:
        handler.removeCallbacks(pollRunnable);
        Log.d(LogUtils.TAG, "queryState: defalut");
    }
    if (!cursor.isClosed()) {
      cursor.close();
    }
  }

  //设置返回下载状态的接口回调
  public static void setListener(DownloadListener listener) {
    ApkDownloader.listener = listener;
  }

}
