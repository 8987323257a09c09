/*
 * Adds an empty onRegister and an always-true isEnabled to the empty prepare hook, so subclasses
 * override only what they need.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

public abstract class BaseRegistrar extends BasePrepareCallback implements RegistrarCallback {

    @Override
    public void onRegister(
            @NonNull Context context, @NonNull Registry registry) {
    }

    /**
     * @return true by default.
     */
    public boolean isEnabled() {
        return true;
    }
}
