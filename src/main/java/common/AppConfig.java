package common;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.bean.HomeSlider;

/**
 * App-wide settings and the state the screens share.
 * <p>
 * Two settings come from Java system properties: {@code film.channel} ("itv", the default, or
 * "tvbox") is the build channel, and {@code film.server} (for example "http://127.0.0.1:8080"),
 * when set, is the one server that every backend host of the app is pointed at.
 */
public final class AppConfig {

    private static String language = "ug";

    /** Open activities, oldest first. */
    public static final List<Activity> activityStack = new ArrayList<>();

    /** The best tab's sliders, shown by the idle slideshow. */
    public static List<HomeSlider.DataDTO.SlidersDTO> sliders;

    /** A capture of the last screen, shown while the next one loads. */
    public static Bitmap placeholderBitmap;

    public static Bitmap defaultBitmap;

    /** The URL of the image last blurred into the page background. */
    public static String searchKeyword;

    /** The type of the home tab in front ("best", "tv", "movie", "variety", "vip", "free" ...). */
    public static String sortOrder = "best";

    public static boolean showSplash = true;

    /** Titles of the films on the home screen, offered as voice search hints. */
    public static final List<String> searchHistory = new ArrayList<>();

    /** The last login QR image. */
    public static byte[] imageBytes;

    public static String lastKeyword;

    public static boolean showAll;

    public static String privacyPolicyUrl = server("https://api.example") + "/h5/privacy.html";

    public static String userAgreementUrl = server("https://api.example") + "/h5/agreement.html";

    private AppConfig() {
    }

    /** The URL of a backend host, or the configured server in its place. */
    public static String server(String url) {
        String server = System.getProperty("film.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server + url.replaceFirst("^https?://[^/]+", "");
    }

    public static boolean isTvboxChannel() {
        return "tvbox".equals(System.getProperty("film.channel", "itv"));
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String lang) {
        if (lang != null && !lang.isEmpty()) {
            language = lang;
        }
    }

    /** True when the language is not Uyghur. */
    public static boolean isOtherLanguage() {
        return !"ug".equals(language);
    }

    /** True when the language is not Chinese. */
    public static boolean isNotChinese() {
        return !"zh".equals(language);
    }

    /** True on a TV device (television UI mode). */
    public static boolean isDeviceTv() {
        if (App.appContext == null) {
            return true;
        }
        UiModeManager uiModeManager = (UiModeManager) App.appContext.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The video detail page closes when the HOME key is pressed on the TV-box channel. */
    public static boolean isCloseOnHomeEnabled() {
        return isTvboxChannel();
    }

    public static boolean isActorListEnabled() {
        return true;
    }

    public static boolean isShortSummary() {
        return false;
    }

    public static String getPlayVipImageUrl() {
        return server("https://api.example") + "/files/img/play_vip.png";
    }

    public static String getXetImageUrl() {
        return server("https://api.example") + "/files/img/vip_title.png";
    }

    public static String getVipPosterUrl() {
        return server("https://api.example") + "/files/img/vip_poster.png";
    }
}
