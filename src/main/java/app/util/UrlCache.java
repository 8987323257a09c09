/*
 * Caches network responses per URL in a SQLite table and hands them to RequestCallback users.
 * fetchUrlWithCache returns a row that is fresh enough, or else makes a network request and saves
 * the response. loadUrlData hands the cached row to an event handler at once and refreshes it in
 * the background. A once-a-day purge, tracked by a timestamp in shared preferences, runs at the
 * start of each fetchUrlWithCache call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.net.ApiEventHandler;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.model.UrlDataBean;

import java.util.ArrayList;
import java.util.List;

public class UrlCache {
    private static final String PREF_NAME = "time_cache";
    /**
     * getValidCachedData returns this sentinel for a row older than the allowed age, kept distinct
     * from null, which means there is no row.
     */
    public static final String OVERDUE = "overdue";

    private static void refreshUrlCacheIfExpired() {
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing timestamp reads as 0, so the first call on a fresh install always purges.
        final long lastRefreshTime = sharedPreferences.getLong("urlTime", 0L);

        // 1000 * 60 * 60 * 24 is one day in ms (86,400,000), which fits in an int. The new
        // timestamp is written first, so a purge that throws still waits another day before it is
        // retried.
        if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 60 * 24) {
            saveLastRefreshTime();
            UrlDataStore.getInstance().deleteExpiredData(1000 * 60 * 60 * 24);
        }
    }

    public static void fetchWithCache(int expiryMinutes, String url, RequestCallback callback) {
        fetchUrlWithCache(expiryMinutes, url, callback, true);
    }

    public static void fetchUrlWithCache(int cacheDurationMinutes, String url,
                                         RequestCallback callback, boolean useCache) {
        refreshUrlCacheIfExpired();

        // Example: an expiry of 10 minutes and a row written 12 minutes ago give OVERDUE, which
        // forces a request.
        String cachedData = getValidCachedData(url, cacheDurationMinutes);
        boolean cacheExpired = OVERDUE.equals(cachedData);

        // An empty cached string also counts as a miss. useCache set to false forces a network
        // request even when the row is fresh.
        if (cachedData != null && !"".equals(cachedData) && !cacheExpired && useCache) {
            callback.onSuccess(cachedData);
            LogUtils.logDebug("----------------> 使用缓存");
        } else {
            LogUtils.logDebug("----------------> 使用请求");
            RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
                @Override
                public void onSuccess(String responseData) {
                    // The caller gets the response before it is stored. Errors and messages are
                    // passed on to the callback.
                    callback.onSuccess(responseData);

                    // Any existing row, including an overdue or empty one, goes through
                    // updateUrlData; insert is used only when no row was found.
                    if (cachedData != null) {
                        UrlDataStore.getInstance().updateUrlData(url, responseData);
                    } else {
                        UrlDataStore.getInstance().insertUrlData(url, responseData);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    callback.onError(throwable);
                }

                @Override
                public void onMessage(String message) {
                    callback.onMessage(message);
                }
            });
        }
    }

    public static void fetchWithDefaultExpiry(String url, RequestCallback callback) {
        fetchWithCache(10, url, callback);
    }

    /**
     * With a cached row, the handler gets the cached JSON at once, and 500 ms later a network
     * refresh updates the row and calls the callback; a failed refresh is silent and the cached
     * data stays. Must run on a thread that has a Looper.
     */
    public static void loadUrlData(String url,
                                   RequestCallback callback, ApiEventHandler eventHandler) {
        // Row age is ignored here: any stored row is served first, however old it is.
        UrlDataBean cachedBean = queryUrlData(url);
        if (cachedBean != null) {
            eventHandler.onEvent(cachedBean.jsonData);
            LogUtils.logDebug("----------------> 使用缓存   ");
            new Handler(Looper.myLooper()).postDelayed(() -> reloadUrl(url, callback, cachedBean), 500L);
        } else {
            requestAndSave(url, callback, cachedBean);
        }
    }

    /**
     * Returns the stored JSON when it is younger than maxAgeMinutes, OVERDUE when it is older, and
     * null when no row exists. The long parameter keeps the minute-to-millisecond product from
     * overflowing an int.
     */
    private static String getValidCachedData(String url, long maxAgeMinutes) {
        UrlDataBean cachedBean = queryUrlData(url);
        if (cachedBean == null) {
            return null;
        }

        long createTime = cachedBean.createTime;
        String jsonData = cachedBean.jsonData;

        if (System.currentTimeMillis() - createTime < maxAgeMinutes * 60 * 1000) {
            return jsonData;
        }
        return OVERDUE;
    }

    private static void reloadUrl(String url, RequestCallback callback, UrlDataBean bean) {
        requestAndSave(url, callback, bean);
    }

    private static void requestAndSave(String url, RequestCallback callback, UrlDataBean bean) {
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onSuccess(String responseData) {
                // The caller always gets the response before it is stored, even when storage is
                // low.
                callback.onSuccess(responseData);

                // When StorageUtils reports too little space the response is not cached, and the
                // old row, if any, stays.
                if (!StorageUtils.hasEnoughStorage()) {
                    return;
                }

                if (bean != null) {
                    UrlDataStore.getInstance().updateUrlData(url, responseData);
                } else {
                    UrlDataStore.getInstance().insertUrlData(url, responseData);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // With a cached row the caller already has data, so errors and messages are
                // dropped. They reach the callback only when nothing was cached.
                if (bean == null) {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onMessage(String message) {
                if (bean == null) {
                    callback.onMessage(message);
                }
            }
        });
    }

    private static void saveLastRefreshTime() {
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("urlTime", System.currentTimeMillis());
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        editor.apply();
    }

    private static UrlDataBean queryUrlData(String url) {
        UrlCacheDbHelper hlper = UrlCacheDbHelper.getInstance();
        SQLiteDatabase db = hlper.getWritableDatabase();
        // The URL is bound as a query argument instead of being spliced into the SQL text.
        Cursor cursor = db.rawQuery("select * from UrlDate where url = ?", new String[]{String.valueOf(url)});
        List<UrlDataBean> urlDataBeans = new ArrayList<>();
        UrlDataBean urlDataBean = null;
        // When several rows share the URL, each iteration overwrites urlDataBean, so the last row
        // the cursor returns wins.
        if (cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String url1 = cursor.getString(cursor.getColumnIndex("url"));
                long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                String jsonData = cursor.getString(cursor.getColumnIndex("jsonData"));
                urlDataBean = new UrlDataBean(id, url1, createTime, jsonData);
                UrlDataBean urlDataBean1 = new UrlDataBean(id, url1, createTime, jsonData);
                urlDataBeans.add(urlDataBean1);
            } while (cursor.moveToNext());
        }
        if (urlDataBean == null) {
            LogUtils.logDebug("数据库查询--------------------->没有数据");
        } else {
            LogUtils.logDebug("数据库查询--------------------->" + urlDataBean.toString());
        }
        // The cursor and the database are both closed before returning; the bean holds values
        // already read from the cursor.
        cursor.close();
        db.close();

        return urlDataBean;
    }
}
