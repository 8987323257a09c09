/*
 * Measures and clears an Android app's cache storage, and can start shell commands such as pm
 * clear. deleteDir removes a directory tree depth first, and clearAllCache applies it to the
 * external Pictures directory, the internal cache directory and, when external storage is mounted,
 * the external cache directory. getFolderSize sums file lengths recursively. getTotalCacheSize
 * adds the internal cache size and, when external storage is mounted, the external cache size,
 * then formatSize turns the byte count into a string rounded to one decimal with a K, M, G or T
 * suffix.
 */
package cn.vellavio.film.tv.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 描述：获取缓存大小和清缓存
 */
public class CacheUtil {

    /**
     * 清除外部图片目录(/mnt/sdcard/android/data/com.xxx.xxx/files/Pictures)
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
     */
    public static void clearAllCache(Context context) {
        try {
            // External directories are touched only when the storage state is MEDIA_MOUNTED, and
            // the surrounding catch keeps a failure here from stopping the internal cache cleanup
            // below.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                boolean b = deleteDir(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                Log.d("CacheUtil", "clearAllCache: " + b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CacheUtil", "clearAllCache: e   " + e.getMessage());
        }
        // This runs whatever the external storage state is, and its success flag is ignored.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }


    /**
     * Children are deleted first because File.delete removes only empty directories. It returns
     * false at the first child that cannot be deleted, which leaves later siblings and the
     * directory in place. A plain file skips the loop and is deleted directly, and null yields
     * false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    public static Process clearPackageData(String packageName) {
        // pm clear wipes all data of the named package. The Process is returned without waiting
        // for it, so the caller decides whether to wait. The result is null if the command could
        // not be started.
        Process run = execCommand("pm clear " + packageName);
        return run;
    }


    public static Process execCommand(String command) {
        Process proc = null;
        try {
            // When exec throws an IOException, the exception is printed and null is returned, so
            // callers must check for null.
            proc = Runtime.getRuntime().exec(command);      //这句话就是shell与高级语言间的调用
        } catch (IOException e) {
            e.printStackTrace();
        }
        return proc;
    }

    /**
     * 打印应用外部文件目录及其大小
     */
    public static void logAppCacheSize(Context context, String packageName) {
        new StringBuilder().append("/data/data/").append(packageName);
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            System.out.println("getAppCatchSize    " + externalFilesDir.getAbsolutePath());
            // If getExternalFilesDir returns null, the exception from getAbsolutePath above is
            // caught and printed below.
            long folderSize = getFolderSize(externalFilesDir);
            System.out.println("getAppCatchSize  folderSize    " + folderSize);
        } catch (Exception e) {
            System.out.println("getAppCatchSize: e  " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 计算文件夹大小
     */
    public static long getFolderSize(File f) throws Exception {
        // Sizes are byte lengths, and subdirectories add their recursive totals. Any exception,
        // such as listFiles returning null for an unreadable path or a non-directory, is caught
        // here, so the sum gathered so far is returned.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("getFolderSize e  " + e.getMessage());
        }
        return size;
    }

    /**
     * 将大小按照当前单位进行转换
     */
    public static String formatSize(double fileS) {//转换文件大小
        String fileSizeString = "";
        double kb, m, gb, t;
        // Each step divides by 1024. For example, 1536 bytes gives kb = 1.5 and m below 1, so the
        // result is "1.5K". Anything under 1024 bytes returns "0K".
        kb = (double) fileS / 1024;
        if (kb < 1) {
            return "0K";
        }
        m = kb / 1024;
        if (m < 1) {
            // Double.toString hands BigDecimal the short decimal form, so HALF_UP rounding to one
            // place works on the printed value.
            fileSizeString = new BigDecimal(Double.toString(kb)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
            return fileSizeString;
        }
        gb = m / 1024;
        if (gb < 1) {
            fileSizeString = new BigDecimal(Double.toString(m)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
            return fileSizeString;
        }
        t = gb / 1024;
        if (t < 1) {
            fileSizeString = new BigDecimal(Double.toString(gb)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
            return fileSizeString;
        }
        fileSizeString = new BigDecimal(t).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        return fileSizeString;
    }

    /**
     * 获取内部存储器+外部存储器的缓存
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // A null context returns the same string that formatSize gives for sizes under 1 KB.
        if (context == null) {
            return "0K";
        }

        long cacheSize = getFolderSize(context.getCacheDir());

        //外部存储的缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }


    public static void doNothing() {
    }

    public static void doNothingWithText(String text) {
    }

    public static void doNothingWithString(String app) {
    }
}
