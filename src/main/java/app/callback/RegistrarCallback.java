package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import module.ModuleRegistry;

@Deprecated
public interface RegistrarCallback {
    void onRegister(@NonNull Context context, @NonNull ModuleRegistry registry);
}
