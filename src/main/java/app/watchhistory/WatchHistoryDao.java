/*
 * Stores a watch history in a local SQLite table, with each row scoped to a user id and a
 * language. Each public method works only on the current user and language, apart from
 * getInstance. save is the write path: countByVideoId decides whether an existing row is updated
 * or insert adds a new one, and insert then calls trimOldRecords to cap how many rows that user
 * and language keep. Reads go through readCursor, which turns each result row into a
 * WatchHistoryBean. The user id comes from TokenStore's "id" value, or 0 when that value is null
 * or empty, and the language comes from AppConfig.getLanguage().
 */
package app.watchhistory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import auth.TokenStore;

import cn.vellavio.film.tv.bean.CategoriesBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.bean.WatchHistoryBean;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;
import app.util.LogUtils;

import common.AppConfig;

/**
 * All operations are static, so callers can use the class directly; getInstance only hands out an
 * object with no fields of its own.
 */
public class WatchHistoryDao {

    private static WatchHistoryDao instance;
    /**
     * Built once when the class loads, using whatever App.appContext holds at that moment.
     */
    private static WatchHistoryDatabase dbHelper = WatchHistoryDatabase.getInstance();
    /**
     * trimOldRecords uses this as an offset, so 99 selects the 100th newest row of the current
     * user and language as the cutoff.
     */
    private static int maxRecords = 99;


    /**
     * Moves from the first row to the last and adds one bean per row to resultList in cursor
     * order, so the caller's ORDER BY decides the list order. Each column is looked up by name. An
     * empty cursor leaves the list as it was. An IllegalStateException stops the walk, but rows
     * already added stay in the list.
     */
    private static void readCursor(List<WatchHistoryBean> resultList, WatchHistoryBean bean, Cursor cursor){
        try{
            if (cursor.moveToFirst()) {
                do {
                    long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    int video_id = cursor.getInt(cursor.getColumnIndex("video_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    float rating = cursor.getFloat(cursor.getColumnIndex("rating"));
                    String cover = cursor.getString(cursor.getColumnIndex("cover"));
                    String horizontal_cover = cursor.getString(cursor.getColumnIndex("horizontal_cover"));
                    String categories = cursor.getString(cursor.getColumnIndex("categories"));
                    int total_episode = cursor.getInt(cursor.getColumnIndex("total_episode"));
                    int episodes_count = cursor.getInt(cursor.getColumnIndex("episodes_count"));
                    int part_num = cursor.getInt(cursor.getColumnIndex("part_num"));
                    long video_length = cursor.getLong(cursor.getColumnIndex("video_length"));
                    long watch_length = cursor.getLong(cursor.getColumnIndex("watch_length"));
                    long create_time = cursor.getLong(cursor.getColumnIndex("create_time"));
                    String video_action = cursor.getString(cursor.getColumnIndex("video_action"));
                    String langs = cursor.getString(cursor.getColumnIndex("lang"));
                    // The constructor takes create_time after watch_length, not in the schema's
                    // column order.
                    resultList.add(new WatchHistoryBean(userId,id,video_id,title,rating,cover,horizontal_cover,categories,total_episode,episodes_count,part_num,video_length,watch_length,create_time,video_action,langs));
                } while (cursor.moveToNext());
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Category names are joined with " / ", so names Action and Comedy give "Action / Comedy". An
     * empty list gives an empty string, and a null list throws before anything is written.
     */
    private static void insert(VideoBean videoBean,Integer part_num,long video_length,long watch_length){
        LogUtils.logDebug("数据库----------------->" + videoBean.toString());
        SQLiteDatabase db  = dbHelper.getWritableDatabase();
        List<CategoriesBean> list = videoBean.categories;
        StringBuilder categories_str = new StringBuilder();
        for (int i = 0;i < list.size();i++){
            if (i == 0){
                categories_str.append(list.get(i).name);
            }else {
                categories_str.append(" / ").append(list.get(i).name);
            }
        }
        // A stored id that is not numeric makes Long.parseLong throw, so nothing is inserted.
        // create_time is set to the current time so that the new row sorts first. categories_str
        // is bound by its string form, and the video_action column takes videoBean.type.
        db.execSQL("insert into watchHistory(user_id,video_id,title,rating,cover,horizontal_cover,categories,total_episode,episodes_count,part_num,video_length," +
                        "watch_length,create_time,video_action,lang) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{TokenStore.getStoredValue("id") == null || "".equals(TokenStore.getStoredValue("id")) ? 0 : Long.parseLong(TokenStore.getStoredValue("id")),
                videoBean.id,videoBean.title,videoBean.rating,videoBean.cover,videoBean.horizontal_cover,categories_str,videoBean.total_episode,videoBean.episodes_count,
                part_num,video_length,watch_length,System.currentTimeMillis(),videoBean.type, AppConfig.getLanguage()});
        // Trimming runs only here, because an update in save never adds a row.
        trimOldRecords();
    }


    /**
     * Counts rows across all users and languages. It reads the result by the literal column name
     * "count(*)", which SQLite gives to an expression that has no alias. It returns 0 if no row
     * comes back.
     */
    private static int countAll() {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from watchHistory",null);
        if (cursor.moveToFirst()){
            count = cursor.getInt(cursor.getColumnIndex("count(*)"));
        }
        LogUtils.logDebug(count + "");
        cursor.close();
        db.close();
        return count;
    }

    /**
     * save compares this count against 0 to choose between an update and an insert.
     */
    private static int countByVideoId(int video_id) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from watchHistory where video_id = '" + video_id + "' and user_id='" + (TokenStore.getStoredValue("id") == null || "".equals(TokenStore.getStoredValue("id")) ? 0 : Long.parseLong(TokenStore.getStoredValue("id"))) + "' and lang='" + AppConfig.getLanguage() + "'", null);
        if (cursor.moveToFirst()){
            count = cursor.getInt(cursor.getColumnIndex("count(*)"));
        }
        LogUtils.logDebug(count + "");
        cursor.close();
        db.close();
        return count;
    }

    // Deletes every record older than the newest maxRecords records of the current user and language
    private static void trimOldRecords() {
        LogUtils.logDebug("----------------> 清理数据库");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long userId = TokenStore.getStoredValue("id") == null || "".equals(TokenStore.getStoredValue("id")) ? 0 : Long.parseLong(TokenStore.getStoredValue("id"));
        long deleteFrom = 0;
        // The offset skips the 99 newest rows and reads the 100th row's create_time as the cutoff.
        // With 105 rows, the 100th newest time becomes the cutoff and the 5 older rows are
        // deleted; rows that share the cutoff time are kept. With 100 rows or fewer there is no
        // row at that offset, so deleteFrom stays 0 and the delete removes nothing.
        Cursor cursor = db.rawQuery("select * from watchHistory where lang='" + AppConfig.getLanguage() + "' and user_id = ? order by create_time desc  limit 1 offset " + maxRecords, new String[]{String.valueOf(userId)});
        if (cursor.moveToFirst()){
            deleteFrom = cursor.getLong(cursor.getColumnIndex("create_time"));
        }
        // This delete is limited to the current user and language, like the cutoff query.
        db.execSQL("delete from watchHistory where create_time < " + deleteFrom + " and lang = ? and user_id = ?", new Object[]{AppConfig.getLanguage(), userId});
        cursor.close();
        db.close();
    }

    /**
     * Returns the current user's rows in the current language, newest create_time first, or an
     * empty list when there are none.
     */
    public static List<WatchHistoryBean> queryAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long userId = TokenStore.getStoredValue("id") == null || "".equals(TokenStore.getStoredValue("id")) ? 0 : Long.parseLong(TokenStore.getStoredValue("id"));
        // user_id is compared with a quoted literal, and SQLite converts it to an integer because
        // the column has integer affinity.
        Cursor cursor = db.rawQuery("select * from watchHistory where lang='" + AppConfig.getLanguage() + "' and user_id='" + userId + "'  order by create_time desc" ,null);
        List<WatchHistoryBean> resultList = new ArrayList<>();
        readCursor(resultList,null,cursor);
        for (WatchHistoryBean bean:resultList
        ) {
            LogUtils.logDebug(bean.toString());
        }
        cursor.close();
        db.close();
        return resultList;
    }

    /**
     * save keeps one row per video for a given user and language, so this list normally has zero
     * or one entry.
     */
    public static List<WatchHistoryBean> queryByVideoId(int videoId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long userId = TokenStore.getStoredValue("id") == null || "".equals(TokenStore.getStoredValue("id")) ? 0 : Long.parseLong(TokenStore.getStoredValue("id"));
        System.out.println("userid            " + userId);
        Cursor cursor = db.rawQuery("select * from watchHistory where video_id='" + videoId + "' and user_id='" + userId + "' and lang='" + AppConfig.getLanguage() + "'  order by create_time desc" ,null);
        List<WatchHistoryBean> resultList = new ArrayList<>();
        readCursor(resultList,null,cursor);
        for (WatchHistoryBean bean:resultList
        ) {
            LogUtils.logDebug(bean.toString());
        }
        cursor.close();
        db.close();
        String json = "[{\"categories\":\"\u06be\u06d5\u0631\u0649\u0643\u06d5\u062a\u0644\u0649\u0643\",\"cover\":\"https://img.films.example/tv/202107/29/9b1c900199025dbabc5b839c5bbefe8e.jpg\",\"create_time\":1628252118720,\"episodes_count\":10,\"id\":4,\"lang\":\"ug\",\"part_numd\":4,\"rating\":8.7,\"title\":\"\u0686\u06d5\u0628\u062f\u06d5\u0633 \u0642\u0649\u0632 \u0644\u0649\u06ad\u0644\u0648\u06ad\",\"total_episode\":40,\"video_action\":\"tv\",\"video_id\":184,\"video_length\":2612119,\"watch_length\":53537},{\"categories\":\"\u06be\u06d5\u0631\u0649\u0643\u06d5\u062a\u0644\u0649\u0643 / \u0643\u0648\u0645\u06d0\u062f\u0649\u064a\u06d5\",\"cover\":\"https://img.films.example/movie/202107/30/d951a8ce9c259f5e2d4a7b54f50d1745.jpg\",\"create_time\":1628252054510,\"episodes_count\":0,\"id\":2,\"lang\":\"ug\",\"part_numd\":0,\"rating\":0.0,\"title\":\"\u0642\u0627\u0631\u0627 \u06af\u06c7\u0631\u06c7\u06be\u0646\u0649 \u0628\u0627\u067e\u0644\u0649\u063a\u0627\u0646 \u0628\u0627\u0644\u0627 \u062c\u0627\u0645\u0628\u0627\u0632\u0644\u0627\u0631\",\"total_episode\":0,\"video_action\":\"movie\",\"video_id\":10396,\"video_length\":4524719,\"watch_length\":2338617},{\"categories\":\"\u0643\u0648\u0645\u06d0\u062f\u0649\u064a\u06d5\",\"cover\":\"https://img.films.example/movie/202108/02/a853cffca4dc9d729b8fa8f3d4ade605.jpg\",\"create_time\":1628251952862,\"episodes_count\":0,\"id\":3,\"lang\":\"ug\",\"part_numd\":0,\"rating\":7.7,\"title\":\"\u0686\u0649\u0644\u0628\u06c6\u0631\u06d5 \u0626\u06d5\u0631\u06cb\u0627\u06be\",\"total_episode\":0,\"video_action\":\"movie\",\"video_id\":10397,\"video_length\":5030359,\"watch_length\":18591},{\"categories\":\"\u0645\u06c7\u06be\u06d5\u0628\u0628\u06d5\u062a / \u0643\u0648\u0645\u06d0\u062f\u0649\u064a\u06d5\",\"cover\":\"https://img.films.example/tv/202107/23/009d66029219d3f75f743f12e1f6f9c5.jpg\",\"create_time\":1628171779353,\"episodes_count\":26,\"id\":1,\"lang\":\"ug\",\"part_numd\":27,\"rating\":8.6,\"title\":\"\u0628\u0649\u062a\u06d5\u0644\u06d5\u064a \u062e\u0627\u0646\u0642\u0649\u0632 \u06cb\u06d5 \u0645\u06c7\u0632\u0686\u0649\u0631\u0627\u064a \u064a\u0649\u06af\u0649\u062a\",\"total_episode\":36,\"video_action\":\"tv\",\"video_id\":182,\"video_length\":0,\"watch_length\":0}]";
        List<WatchHistoryBean> tempList = JsonUtils.parseJsonList(json, WatchHistoryBean.class);
        System.out.println("OOOOPPPPP----" + tempList + "   " +  (tempList != null ? tempList.size() + "" : ""));
        return resultList;
    }

    /**
     * An empty list produces "in ()", which SQLite accepts and which matches no row.
     */
    public static void deleteByVideoIds(List<Integer> videoIds) {
        LogUtils.logDebug("----------------> 清理数据库");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        StringBuilder video_id = new StringBuilder();
        // Builds a comma list, so [3,7] gives "3,7". The delete below matches video_id for the
        // current user and language only.
        for (int i = 0 ; i < videoIds.size() ; i++) {
            if (i == 0) {
                video_id.append(videoIds.get(i));
            }else {
                video_id.append(",").append(videoIds.get(i));
            }
        }
        long userId = TokenStore.getStoredValue("id") == null || "".equals(TokenStore.getStoredValue("id")) ? 0 : Long.parseLong(TokenStore.getStoredValue("id"));
        db.execSQL("delete from watchHistory where video_id in (" + video_id + ") and user_id = ? and lang = ?", new Object[]{userId, AppConfig.getLanguage()});
        db.close();
    }


    /**
     * Creates the object on the first call and returns the same one after that.
     */
    public static WatchHistoryDao getInstance(){
        if (instance == null) {
            instance = new WatchHistoryDao();
        }
        return instance;
    }


    public static void save(VideoBean videoBean,Integer part_num,long video_length, long watch_length) {
        // The existence check and the update are both scoped to user and language. Refreshing
        // create_time moves the video to the top of queryAll.
        if (countByVideoId(videoBean.id) > 0) {
            LogUtils.logDebug("数据库----------------->更新数据");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            long userId = TokenStore.getStoredValue("id") == null || "".equals(TokenStore.getStoredValue("id")) ? 0 : Long.parseLong(TokenStore.getStoredValue("id"));
            // Only the progress fields and create_time change; title, cover, rating and categories
            // keep the values from the first insert.
            db.execSQL("update watchHistory set part_num = ?,video_length = ?,watch_length = ?,create_time = ? where video_id = ? and user_id = ? and lang = ?",new Object[]{part_num,video_length,watch_length,System.currentTimeMillis(),videoBean.id,userId,AppConfig.getLanguage()});
        } else {
            insert(videoBean,part_num,video_length,watch_length);
        }
    }


}
