/*
 * Declares one hook that receives the Android context, the Glide instance passed as version, and a
 * GlideBuilder.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.Glide;

@Deprecated
public interface PrepareCallback {
    void onPrepare(
            @NonNull Context context, @NonNull Glide version, @NonNull GlideBuilder glideBuilder);
}
