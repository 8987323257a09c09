/*
 * Lightweight base screen built on the plain Activity class. onCreate makes the window fullscreen
 * and keeps the screen on, logs focus changes, adds the screen to the shared activity stack, then
 * sets the subclass's binding as the content and calls onInitData. Unlike BaseActivity, it has no
 * root layout, idle timer or event handling.
 */
package cn.vellavio.film.tv.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;

import app.util.LocaleUtils;

import common.AppConfig;

public abstract class BaseSimpleActivity<VB extends ViewBinding> extends Activity implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public String logTag = getClass().getSimpleName();
    public VB binding;


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    /**
     * Shows the screenshot that BaseActivity.startActivity last captured in the given view,
     * through Glide.
     */
    public void loadImage(ImageView avatar){
        Glide.with(this)
                .load(AppConfig.placeholderBitmap)
                .into(avatar);
    }

    public void startActivityByClass(Class<?> cla) {
        startActivity(new Intent(this, cla));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnGlobalFocusChangeListener(this);
        AppConfig.activityStack.add(this);
        // createBinding runs before setContentView and onInitData, so the subclass binding must
        // not rely on its own setup.
        binding = createBinding();
        setContentView(binding.getRoot());
        onInitData(savedInstanceState);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        Log.d(logTag, "onGlobalFocusChanged: oldFocus  " + oldFocus + "  newFocus   " + newFocus);
    }

    public abstract void onInitData(Bundle savedInstanceState);

    public abstract VB createBinding();
}
