package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import cn.vellavio.film.tv.App;

/**
 * Holds the UrlDate table, where UrlCache keeps the last JSON answer of each URL.
 */
public class UrlCacheDbHelper extends SQLiteOpenHelper {

    private static UrlCacheDbHelper instance;
    private String createSql = "create table UrlDate(id integer primary key autoincrement,url text,createTime integer,jsonData text)";

    public UrlCacheDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized UrlCacheDbHelper getInstance() {
        if (instance == null) {
            instance = new UrlCacheDbHelper(App.appContext, "UrlCache.db", null, 1);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    /**
     * The table is only a cache, so an upgrade starts it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists UrlDate");
        onCreate(db);
    }
}
