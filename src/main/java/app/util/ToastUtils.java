/*
 * Every public method ends in the private show, which inflates a fresh toast layout each call,
 * sets the text, duration and gravity, and shows it. The shorthands without a context use
 * App.appContext, so before App.onCreate has set it they show nothing rather than failing. Bottom
 * toasts sit 40 dp above the edge; centred ones get no offset.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import app.binding.ToastBinding;
import cn.vellavio.film.tv.App;

/**
 * Toasts in the app's own toast view (R.layout.toast), at the bottom or the centre of the screen.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToastBottom(String message) {
        show(App.appContext, message, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showLongToastBottom(String message) {
        show(App.appContext, message, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showLongToastCentered(String message) {
        show(App.appContext, message, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * Same as showShortToastBottom.
     */
    public static void show(String message) {
        showShortToastBottom(message);
    }

    /**
     * Same as showLongToastBottom.
     */
    public static void showMessage(String message) {
        showLongToastBottom(message);
    }

    public static void showShortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A null context or message drops the toast silently.
     */
    private static void show(Context context, String message, int duration, int gravity) {
        if (context == null || message == null) {
            return;
        }
        ToastBinding binding = ToastBinding.inflate(LayoutInflater.from(context));
        binding.toastText.setText(message);
        // The layout is inflated from the caller's context, but the toast itself is built on the
        // application context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(binding.getRoot());
        toast.setDuration(duration);
        // Only an exact Gravity.CENTER gets a zero y offset; the bottom variants pass
        // BOTTOM|CENTER_HORIZONTAL and are lifted by dpToPx(40).
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : ScreenUtils.dpToPx(40));
        toast.show();
    }
}
