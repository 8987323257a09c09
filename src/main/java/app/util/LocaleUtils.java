package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import common.AppConfig;

/**
 * Puts contexts into the app's language, AppConfig.getLanguage(): "ug" (the default resources)
 * or "zh".
 */
public class LocaleUtils {

    /**
     * For attachBaseContext: a context whose resources use the app's language.
     */
    public static Context wrapContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(AppConfig.getLanguage()));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Switches the resources of this context and of the application in place, so texts read
     * outside an activity follow a language change at once.
     */
    public static void applyLocale(Context context) {
        updateResources(context.getResources());
        updateResources(context.getApplicationContext().getResources());
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(AppConfig.getLanguage()));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
