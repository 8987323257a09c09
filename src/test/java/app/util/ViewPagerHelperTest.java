/*
 * Checks that ViewPagerHelper.setScrollSpeed makes a ViewPager page change last the given number
 * of milliseconds. The test advances the main looper's clock and reads the scroll offset partway
 * through and again after the end.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ViewPagerHelperTest {

    @Test
    public void aPageChangeTakesTheSetDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A three-page adapter of plain views is enough for setCurrentItem(1) to have a page to
        // scroll to. Each page is its own key object, which isViewFromObject matches by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        activity.setContentView(pager);
        // Idling the main looper lets the pending layout run, so the pager has a width before any
        // scroll is measured.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPagerHelper.setScrollSpeed(pager, 2000);

        // With 2000 ms set, at 1000 ms the offset must lie strictly between 0 and one page width.
        // After 2100 ms it must equal one page width, the start of page 1.
        pager.setCurrentItem(1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // computeScroll is called by hand to move the pager to the scroller's position for the
        // current clock before scrollX is read.
        pager.computeScroll();
        assertTrue(pager.getScrollX() > 0 && pager.getScrollX() < pager.getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        pager.computeScroll();
        assertEquals(pager.getWidth(), pager.getScrollX());
    }
}
