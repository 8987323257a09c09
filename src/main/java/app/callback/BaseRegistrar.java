package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import module.ModuleRegistry;

public abstract class BaseRegistrar extends BasePrepareCallback implements RegistrarCallback {

    @Override
    public void onRegister(
            @NonNull Context context, @NonNull ModuleRegistry registry) {
    }

    /**
     * @return true by default.
     */
    public boolean isEnabled() {
        return true;
    }
}
