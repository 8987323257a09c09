/*
 * Wraps a single lazily created SQLiteOpenHelper for the watch-history database file. It creates
 * the watchHistory table on first open and rebuilds the table whenever the version passed in
 * getInstance changes.
 */
package app.watchhistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import cn.vellavio.film.tv.App;

public class WatchHistoryDatabase extends SQLiteOpenHelper {

    private static WatchHistoryDatabase instance;
    /**
     * These column names must match the names that WatchHistoryDao reads and writes.
     */
    private String createSql = "create table watchHistory(id integer primary key autoincrement,user_id integer,video_id integer ," +
            "title text,rating real,cover text,horizontal_cover text,categories text,total_episode integer," +
            "episodes_count integer,part_num integer,create_time integer,video_length integer,watch_length integer,video_action text,lang text)";


    public WatchHistoryDatabase(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static WatchHistoryDatabase getInstance() {
        if (instance == null) {
            // Version 3: changing this number runs onUpgrade on the next open.
            instance = new WatchHistoryDatabase(App.appContext,"WatchHistoryDataBase.db",null,3);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade drops the table, so every stored history row is lost.
        db.execSQL("drop table if exists watchHistory");
        onCreate(db);
    }
}
