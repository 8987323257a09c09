/*
 * Keeps the signed-in user's session in one app-private preferences file: an access token, a
 * second token, and profile and VIP fields copied from a login response. Every static method goes
 * through one lazily opened SharedPreferences built from App.appContext, so that context must be
 * set before first use. Writes use apply(), so they are queued rather than written at once.
 */
package auth;

import android.content.Context;
import android.content.SharedPreferences;

import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;

import org.json.JSONObject;

public class TokenStore {
    /**
     * Opened by the no-argument getPrefs() on first use and reused by every later call.
     */
    private static SharedPreferences prefs;
    private static final String tokenPrefsName = "token";
    public static final String userTokenKey = "usertoken";
    public static final String gptTokenKey = "gpttoken";

    public static void clearUserInfo() {
        System.out.println("clear  user info");
        // clear() removes every key in this file, tokens and profile fields alike, before
        // SmartPreferences is marked logged out.
        getPrefs().edit().clear().apply();
        SmartPreferences.getInstance(App.appContext).setLoggedIn(false);
    }

    public static String getGptToken() {
        return getPrefs().getString(gptTokenKey, "");
    }

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = getPrefs(App.appContext, tokenPrefsName);
        }
        return prefs;
    }

    /**
     * A preferences file of the app by name, as other apps read it through SharedInfoProvider.
     */
    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getUserToken() {
        return getPrefs().getString(userTokenKey, "");
    }

    public static String getStoredValue(String key) {
        try {
            // A missing key yields an empty string, and so does a stored value that is not a
            // String, because getString throws and the catch returns "".
            return getPrefs().getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void putStoredValue(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * All puts share one editor that is applied after the catch. If a field fails midway, keys put
     * before it are still saved: for example, a non-numeric "vip" keeps the token and id but skips
     * name, avatar, phone and the later VIP fields.
     */
    public static void saveLoginInfo(JSONObject object) {
        SharedPreferences.Editor editor = getPrefs().edit();
        try {
            System.out.println("save   accessToken");
            // optString gives an empty string when accessToken is absent, which makes isLoggedIn()
            // false.
            editor.putString(userTokenKey, object.optString("accessToken"));

            if (!object.isNull("user")) {

                JSONObject data = object.getJSONObject("user");
                if (!data.isNull("id")) {
                    // optInt gives 0 for a non-numeric id, so "0" is stored.
                    editor.putString("id", "" + data.optInt("id"));
                }

                if (!data.isNull("vip")) {
                    editor.putString("vip", String.valueOf(data.getInt("vip")));
                }
                if (!data.isNull("nick_name")) {
                    // Stored keys differ from the JSON names: nick_name becomes name, mobile
                    // becomes phone, and vip_day becomes vipDay.
                    editor.putString("name", data.getString("nick_name"));
                }
                if (!data.isNull("avatar")) {
                    editor.putString("avatar", data.getString("avatar"));
                }
                if (!data.isNull("mobile")) {
                    editor.putString("phone", data.getString("mobile"));
                }
                if (!data.isNull("vip_day")) {
                    editor.putString("vipDay", String.valueOf(data.getInt("vip_day")));
                }

                if (!data.isNull("vip_expired_at")) {
                    editor.putString("vip_expired_at", String.valueOf(data.getInt("vip_expired_at")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Updates only the three VIP keys and leaves the tokens and profile untouched. A failure keeps
     * any earlier puts, as in saveLoginInfo.
     */
    public static void saveVipInfo(JSONObject object) {
        SharedPreferences.Editor editor = getPrefs().edit();
        try {
            if (!object.isNull("user")) {

                JSONObject data = object.getJSONObject("user");
                if (!data.isNull("vip")) {
                    editor.putString("vip", String.valueOf(data.getInt("vip")));
                }

                if (!data.isNull("vip_day")) {
                    editor.putString("vipDay", String.valueOf(data.getInt("vip_day")));
                }

                if (!data.isNull("vip_expired_at")) {
                    editor.putString("vip_expired_at", String.valueOf(data.getInt("vip_expired_at")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public boolean isLoggedIn() {
        // True only when a non-empty user token is stored.
        return getUserToken() != null && !"".equals(getUserToken());
    }
}
