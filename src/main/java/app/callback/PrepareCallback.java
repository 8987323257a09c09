package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;

import module.GlideLoader;

@Deprecated
public interface PrepareCallback {
    void onPrepare(
            @NonNull Context context, @NonNull GlideLoader version, @NonNull c_2 glideBuilder);
}
