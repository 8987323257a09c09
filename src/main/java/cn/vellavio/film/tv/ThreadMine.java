package cn.vellavio.film.tv;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import cn.vellavio.film.tv.dialog.threadDialog;

/**
 * EmptyLayout's loading indicator: shows and hides the progress dialog on the main thread,
 * whichever thread asks.
 */
public class ThreadMine extends Thread {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final threadDialog dialog;

    public ThreadMine(Context context) {
        dialog = new threadDialog(context);
    }

    public void showLoading() {
        handler.post(() -> {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        });
    }

    public void hideLoading() {
        handler.post(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    /** Puts the page background behind the indicator. */
    public void applyBackground() {
        handler.post(() -> {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_page);
            }
        });
    }

    /** Lets the page show through around the indicator. */
    public void clearBackground() {
        handler.post(() -> {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        });
    }
}
