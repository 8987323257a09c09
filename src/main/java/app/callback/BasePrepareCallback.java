package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;

import module.GlideLoader;

public abstract class BasePrepareCallback implements PrepareCallback {

    @Override
    public void onPrepare(
            @NonNull Context context, @NonNull GlideLoader version, @NonNull c_2 glideBuilder) {
        // Do nothing.
    }
}
