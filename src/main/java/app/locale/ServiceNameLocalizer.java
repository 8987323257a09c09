/*
 * Picks the display name of an MBMS streaming service that best matches the device's configured
 * locales. It returns null on releases older than Android P, when the service lists no
 * named-content locales, or when none of them matches.
 */
package app.locale;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.mbms.ServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Helper class for getting the localized name from a {@link ServiceInfo}.
 */
public final class ServiceNameLocalizer {
    private ServiceNameLocalizer() {}

    @SuppressLint("BanTargetApiAnnotation")
    @TargetApi(Build.VERSION_CODES.P)
    @Nullable
    public static CharSequence getLocalizedName(
            @NonNull Context context, @NonNull ServiceInfo serviceInfo) {
        // The LocaleList and ServiceInfo calls below exist only from P on, so older releases stop
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }

        LocaleList deviceLocales = context.getResources().getConfiguration().getLocales();
        int supportedLocaleCount = serviceInfo.getNamedContentLocales().size();
        if (supportedLocaleCount == 0) {
            return null;
        }
        // Converts the service's locales to BCP 47 tags, in iteration order, for LocaleList
        // matching.
        String[] supportedLocales = new String[supportedLocaleCount];
        int i = 0;
        for (Locale locale : serviceInfo.getNamedContentLocales()) {
            supportedLocales[i++] = locale.toLanguageTag();
        }
        // getFirstMatch walks the device locales in priority order and returns the supported entry
        // that suits them best.
        Locale bestMatch = deviceLocales.getFirstMatch(supportedLocales);
        if (bestMatch != null) {
            return serviceInfo.getNameForLocale(bestMatch);
        }
        return null;
    }
}
