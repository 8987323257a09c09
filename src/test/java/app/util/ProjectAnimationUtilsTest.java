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
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ProjectAnimationUtilsTest {

    /** Lets time pass in 100 ms steps: under Robolectric one long idleFor leaves the animators unstarted. */
    private static void play(int millis) {
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void bannersRiseToTheTopThenSlideLeftToTheCenter() {
        // Frames come at their times only, so the endless chain can't run ahead of the clock.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        View a = new View(app);
        View b = new View(app);
        ProjectAnimationUtils.startBannerAnimationA(app, a);
        ProjectAnimationUtils.startBannerAnimationB(app, b);
        int screenHeight = AppUtils2.getScreenHeight(app);

        // Each stage lasts 8 s and starts one frame after the previous one ends.
        play(8200);
        for (View banner : new View[]{a, b}) {
            assertEquals(-screenHeight + 50, banner.getTranslationY(), 5);
        }
        play(8000);
        for (View banner : new View[]{a, b}) {
            assertEquals(-screenHeight / 2, banner.getTranslationY(), 5);
            assertEquals(-ScreenUtils.dpToPx(100), banner.getTranslationX(), 0);
        }
    }
}
