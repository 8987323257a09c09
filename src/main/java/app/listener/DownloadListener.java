package app.listener;

/**
 * Progress of an APK download run by ApkDownloader through the system DownloadManager.
 */
public interface DownloadListener {

    /** Percent of the file downloaded so far, 0 to 100. */
    void onProgress(int progress);

    void onFinish();
}
