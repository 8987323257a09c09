/*
 * Swaps the ViewPager's private scroller field by reflection for a FixedSpeedScroller, so page
 * changes animate over a given duration.
 */
package app.util;

import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import cn.vellavio.film.tv.extentions.FixedSpeedScroller;

import java.lang.reflect.Field;

public class ViewPagerHelper {
    public static void setScrollSpeed(ViewPager viewPager, int duration) {
        try {
            // Replace the pager's scroller with one of fixed duration
            Field interpolatorField = ViewPager.class.getDeclaredField("mScroller");
            interpolatorField.setAccessible(true);
            FixedSpeedScroller interpolator = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            // Any reflection failure is silently ignored, and the pager keeps its default
            // scroller.
            interpolatorField.set(viewPager, interpolator);
            interpolator.setDuration(duration);
        } catch (Exception e) {

        }
    }

}
