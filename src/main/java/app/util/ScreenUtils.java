package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.base.BaseActivity;

/**
 * Screen size, dp conversion and a capture of the screen in front.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return App.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * App.appContext.getResources().getDisplayMetrics().density);
    }

    /** Draws the window of the activity in front into a bitmap, or null when there is none. */
    public static Bitmap captureBitmap(Context context) {
        if (BaseActivity.currentActivity == null) {
            return null;
        }
        View view = BaseActivity.currentActivity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
