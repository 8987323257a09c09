/*
 * Gives PrepareCallback implementers an empty onPrepare, so subclasses override it only when they
 * have setup to do.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.Glide;

public abstract class BasePrepareCallback implements PrepareCallback {

    @Override
    public void onPrepare(
            @NonNull Context context, @NonNull Glide version, @NonNull GlideBuilder glideBuilder) {
        // Do nothing.
    }
}
