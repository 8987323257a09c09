package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;

import app.binding.RatingBinding;
import app.util.LogUtils;
import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.CategoriesBean;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;
import cn.vellavio.film.tv.ui.settings.SettingsActivity;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;

/**
 * Opens the app's screens from anywhere, and holds the small view helpers the screens share.
 */
public final class Navigator {

    private static final String FONT_ASSET = "font/UKIJTOR.otf";

    private static Typeface typeface;

    private Navigator() {
    }

    /**
     * Starts the intent from the activity in front, or from the application as a new task when
     * no activity is open.
     */
    private static void start(Intent intent) {
        Activity activity = BaseActivity.currentActivity;
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.appContext.startActivity(intent);
    }

    private static Context context() {
        Activity activity = BaseActivity.currentActivity;
        return activity != null ? activity : App.appContext;
    }

    /** Opens the detail and play screen of a video. */
    public static void openVideo(int id) {
        startVideoDetail(id, 0);
    }

    /** Opens a video of a collection; the detail screen loads it with the collection's id. */
    public static void startVideoDetail(int id, int collectionId) {
        Intent intent = new Intent(context(), VideoDetailActivityV2.class);
        intent.putExtra("id", id);
        intent.putExtra("collection_id", collectionId);
        start(intent);
    }

    /**
     * Opens the video an episode belongs to. The detail screen picks the episode itself, from
     * the watch history.
     */
    public static void openEpisode(int videoId, int episodeId) {
        Log.d(LogUtils.TAG, "openEpisode: video " + videoId + " episode " + episodeId);
        openVideo(videoId);
    }

    public static void openActorDetail(int id) {
        Intent intent = new Intent(context(), ActorDetailActivity.class);
        intent.putExtra("id", id);
        start(intent);
    }

    /**
     * Opens the VIP purchase page; with forResult the page reports back to the calling activity
     * under requestCode.
     */
    public static void openVipCenter(Context context, boolean forResult, int requestCode) {
        Intent intent = new Intent(context, PurchaseVipActivity.class);
        if (forResult && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Opens the network settings. byKey tells how the opener was used: true for a click with the
     * remote's keys, false for a mouse press; both open the same screen.
     */
    public static void openSettings(Context context, boolean byKey) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * The page to request next when pages of pageSize items are appended to loaded: 10 items at
     * 24 a page give 1, 24 give 2.
     */
    public static int nextPage(List<?> loaded, int pageSize) {
        return (loaded == null ? 0 : loaded.size()) / pageSize + 1;
    }

    /** The country names, then the category names, joined by " / ". Either list may be null. */
    public static String joinCategoryNames(List<CategoriesBean> categories, List<CategoriesBean> countries) {
        StringBuilder sb = new StringBuilder();
        appendNames(sb, countries);
        appendNames(sb, categories);
        return sb.toString();
    }

    private static void appendNames(StringBuilder sb, List<CategoriesBean> list) {
        if (list == null) {
            return;
        }
        for (CategoriesBean bean : list) {
            if (bean == null || bean.name == null || bean.name.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(bean.name);
        }
    }

    /** Shows a rating with one decimal; a video without a rating hides the rating view. */
    public static void bindRating(RatingBinding binding, float rating) {
        if (binding == null) {
            return;
        }
        binding.tvRating.setText(String.format(Locale.US, "%.1f", rating));
        binding.getRoot().setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
    }

    /** The user line of the account views: "(ID:12) name". */
    public static String formatUserName(String id, String name) {
        return "(ID:" + id + ") " + (name == null ? "" : name);
    }

    /** The app's Uyghur font, loaded once from the assets; the system font when it is missing. */
    public static Typeface getTypeface() {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(App.appContext.getAssets(), FONT_ASSET);
            } catch (Exception e) {
                Log.d(LogUtils.TAG, "getTypeface: " + e.getMessage());
                return Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    /** The icon of a Wi-Fi signal strength given in dBm, from one bar to four. */
    public static int getWifiLevelIcon(int rssi) {
        switch (WifiManager.calculateSignalLevel(rssi, 4)) {
            case 3:
                return R.drawable.ic_wifi_level4;
            case 2:
                return R.drawable.ic_wifi_level3;
            case 1:
                return R.drawable.ic_wifi_level2;
            default:
                return R.drawable.ic_wifi_level1;
        }
    }

    /** The display name of a play definition id ("FD", "LD", "SD", "HD", "OD", "2K", "4K"). */
    public static String getQualityName(Context context, String id) {
        if (id == null) {
            return "";
        }
        switch (id) {
            case "FD":
                return context.getString(R.string.quality_fd);
            case "LD":
                return context.getString(R.string.quality_ld);
            case "SD":
                return context.getString(R.string.quality_sd);
            case "HD":
                return context.getString(R.string.quality_hd);
            case "OD":
                return context.getString(R.string.quality_od);
            default:
                return id;
        }
    }

    /**
     * Moves the focus inside layout in the direction of a DPAD key that no child handled.
     * Returns false when nothing in that direction can take the focus.
     */
    public static boolean handleKeyEvent(KeyEvent event, ViewGroup layout) {
        int direction;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            default:
                return false;
        }
        View focused = layout.findFocus();
        if (focused == null) {
            return false;
        }
        View next = FocusFinder.getInstance().findNextFocus(layout, focused, direction);
        return next != null && next != focused && next.requestFocus(direction);
    }
}
