/*
 * Shows a plain dialog with the progress layout as its content. One second after creation it calls
 * decode on the main thread through a Handler, and each time the dialog starts it runs getData on
 * a new background thread; the two calls do not depend on each other.
 */
package cn.vellavio.film.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.vellavio.film.tv.R;

import androidx.annotation.NonNull;

public class threadDialog extends Dialog {

    public threadDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.progress_dialog);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                decode();
            }
        }, 1000);


    }

    private static void decode() {

    }

    @Override
    public void onStart() {
        super.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }).start();

    }

    private static void getData() {

    }

    @Override
    public void show() {
        super.show();
    }
}
