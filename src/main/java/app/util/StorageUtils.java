package app.util;

import cn.vellavio.film.tv.App;

/**
 * Free space checks for what the app stores on the device.
 */
public final class StorageUtils {

    /** Below this much free space in the app's data folder nothing more is cached. */
    private static final long MIN_FREE_BYTES = 20L * 1024 * 1024;

    private StorageUtils() {
    }

    public static boolean hasEnoughStorage() {
        return App.appContext.getFilesDir().getUsableSpace() >= MIN_FREE_BYTES;
    }
}
