// Stand-in for the AndroidAutoSize library (me.jessyan:autosize is not served): only the member the app calls.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the density of the given resources so that the design width
 * (960 dp, the width the app's TV layouts are drawn for) spans the whole screen width.
 */
public final class AutoSizeCompat {

    private static final float DESIGN_WIDTH_IN_DP = 960f;

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        float density = screenWidth / DESIGN_WIDTH_IN_DP;
        if (density <= 0 || metrics.density == density) {
            return;
        }
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.densityDpi = (int) (160 * density);
    }
}
