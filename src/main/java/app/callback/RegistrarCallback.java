/*
 * Declares one hook that receives the Android context and Glide's component Registry.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

@Deprecated
public interface RegistrarCallback {
    void onRegister(@NonNull Context context, @NonNull Registry registry);
}
