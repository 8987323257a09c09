/*
 * Rescales an activity's display metrics so that its screen width always spans 640
 * density-independent units. It reads the application's metrics and writes a new density, scaled
 * density and densityDpi into the activity's resources.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

public class DensityAdapter {
    private static float originalDensity;
    private static float originalScaledDensity;

    private static final float DESIGN_WIDTH = 640f;

    public static void adaptDensity(Application application, Activity target) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        originalDensity = displayMetrics.density;
        originalScaledDensity = displayMetrics.scaledDensity;

        // Example: a screen 1280 px wide gives density 2.0 and densityDpi 320. The scaled density
        // keeps the user's font-scale ratio, so an original 3.0/3.3 becomes 2.0/2.2.
        float targetDensity = displayMetrics.widthPixels / DESIGN_WIDTH;
        float targetScaledDensity = targetDensity * (originalScaledDensity / originalDensity);
        int targetDensityDpi = (int) (160 * targetDensity);

        DisplayMetrics targetDisplayMetrics = target.getResources().getDisplayMetrics();
        targetDisplayMetrics.density = targetDensity;
        targetDisplayMetrics.scaledDensity = targetScaledDensity;
        targetDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
