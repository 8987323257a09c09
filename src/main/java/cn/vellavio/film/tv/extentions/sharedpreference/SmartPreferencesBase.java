/*
 * Wraps the default SharedPreferences with typed getters and put methods, and keeps per-key lists
 * of Runnable callbacks. The constructor binds to the application context and merges the default
 * values from R.xml.smart_preferences. Listeners run only when notifyListeners is called for their
 * key; the put methods do not call it.
 */
package cn.vellavio.film.tv.extentions.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.vellavio.film.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartPreferencesBase {
    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Key to callbacks in registration order. Built at the end of the constructor and held only in
     * memory, so registrations are lost with the instance.
     */
    private Map<String, List<Runnable>> listeners;

    /**
     * Creates the list on first use for a key. The same Runnable added twice is kept twice and
     * runs twice.
     */
    public void addListener(String key, Runnable listener) {
        List<Runnable> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Each put opens its own editor and commits it with apply, so two successive puts are two
     * separate edits.
     */
    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt2(String key, int i) {
        preferences.edit().putInt(key, i).apply();
    }

    public void putLong2(String key, long l) {
        preferences.edit().putLong(key, l).apply();
    }

    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public SmartPreferencesBase(Context context) {
        // Keeps the application context, so a shorter-lived Context passed in is not retained.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // With readAgain set to true, the XML defaults are read on every construction. Keys that
        // already hold a value are left untouched.
        PreferenceManager.setDefaultValues(context, context.getPackageName() + "_preferences", 0, R.xml.smart_preferences, true);
        listeners = new HashMap<>();
    }

    /**
     * Runs every callback for the key synchronously on the caller's thread, in insertion order. A
     * key with no listeners does nothing.
     */
    public void notifyListeners(String key) {
        List<Runnable> list = listeners.get(key);
        if (list != null) {
            for (Runnable listener : list)
                listener.run();
        }
    }
}
