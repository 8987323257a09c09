/*
 * Stores cached JSON strings keyed by URL in the SQLite table UrlDate through the shared
 * UrlCacheDbHelper. Each static method opens a writable database, runs one statement and closes
 * it. Insert and update set createTime to the current epoch milliseconds, which deleteExpiredData
 * compares against. getInstance lazily creates one object, but the methods are static and keep no
 * per-instance state.
 */
package app.util;

import android.database.sqlite.SQLiteDatabase;

public class UrlDataStore {

    private static UrlCacheDbHelper databaseHelper = UrlCacheDbHelper.getInstance();
    private static UrlDataStore instance;

    public UrlDataStore() {
    }

    public static UrlDataStore getInstance() {
        if (instance == null) {
            instance = new UrlDataStore();
        }
        return instance;
    }

    public static void insertUrlData(String url, String jsonData) {
        LogUtils.logDebug("数据库----------------->添加数据");
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Adds a row without checking whether the url is already stored; updateUrlData is the path
        // that rewrites an existing entry.
        db.execSQL("insert into UrlDate(url,createTime,jsonData) values(?,?,?)",
                new Object[]{url, System.currentTimeMillis(), jsonData});
        db.close();
    }


    public static void deleteExpiredData(long expTime) {
        LogUtils.logDebug("----------------> 清理数据库");
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // expTime is in milliseconds: with expTime 3,600,000, every row created more than an hour
        // ago is removed.
        db.execSQL("delete from UrlDate where createTime < " + (System.currentTimeMillis() - expTime));
        db.close();
    }

    public static void deleteAllData() {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("delete from UrlDate");
        db.close();
    }

    public static void updateUrlData(String url, String jsonData) {
        LogUtils.logDebug("数据库----------------->更新数据");
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Changes every row with this url and resets its age, so a refreshed entry survives the
        // next deleteExpiredData.
        db.execSQL("update UrlDate set jsonData = ?,createTime = ? where url = ?"
                , new Object[]{jsonData, System.currentTimeMillis(), url});
        db.close();
    }

}
