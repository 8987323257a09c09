package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ProjectAnimationUtilsTest {

    @Test
    public void bannersRiseToTheTopThenSlideLeftToTheCenter() {
        Application app = RuntimeEnvironment.getApplication();
        View a = new View(app);
        View b = new View(app);
        ProjectAnimationUtils.startBannerAnimationA(app, a);
        ProjectAnimationUtils.startBannerAnimationB(app, b);
        int screenHeight = AppUtils2.getScreenHeight(app);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(-screenHeight + 50, a.getTranslationY(), 0);
        assertEquals(-screenHeight + 50, b.getTranslationY(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        for (View banner : new View[]{a, b}) {
            assertEquals(-screenHeight / 2, banner.getTranslationY(), 0);
            assertEquals(-ScreenUtils.dpToPx(100), banner.getTranslationX(), 0);
        }
    }
}
