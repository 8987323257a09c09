/*
 * Drives the idle slideshow from the home screen. Host launches home, and a two-minute pause
 * brings LockScreenActivity to the front. OK must open the detail of the film whose slide is
 * shown, which is matched by colour, and any other key must return to MainActivity. When the
 * sliders are emptied, no slideshow appears. AppConfig.sliders is static and shared across tests,
 * so a test that replaces it keeps the loaded list in loaded, and the @After method puts it back.
 */
package cn.vellavio.film.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.bean.HomeSlider;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import common.AppConfig;
import home.HomeScreen;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LockScreenActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /**
     * Holds the slider list that a test replaced, and stays null when no test touched
     * AppConfig.sliders.
     */
    private List<HomeSlider.DataDTO.SlidersDTO> loaded;

    @After
    public void restoreSliders() {
        // Restores the list only when a test swapped it out, so the other tests leave the static
        // list as it was.
        if (loaded != null) {
            AppConfig.sliders = loaded;
        }
    }

    private Host idleHome() {
        Host host = new Host();
        host.launch();
        // A pause of 120_000 ms is two minutes of idle on the home screen.
        host.pause(120_000);
        return host;
    }

    @Test
    public void afterTwoIdleMinutesTheSlideshowShowsAndOkOpensTheShownFilm() {
        Host host = idleHome();
        assertTrue(host.foreground() instanceof LockScreenActivity);
        // The slide on screen is identified by the centre colour of its drawable. The loop below
        // compares it with HomeScreen.imageColour of the slider whose video_id matches the opened
        // film.
        int shown = HomeScreen.centreColour(((LockScreenActivity) host.foreground()).binding.image.getDrawable());

        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(host.foreground() instanceof VideoDetailActivityV2);
        // If the extra is missing, the id falls back to 0, which matches no slide and ends in
        // fail.
        int id = host.foreground().getIntent().getIntExtra("id", 0);
        for (HomeSlider.DataDTO.SlidersDTO slider : AppConfig.sliders) {
            if (slider.getVideo_id() == id) {
                assertEquals(HomeScreen.imageColour(slider.getImage()), shown);
                return;
            }
        }
        fail("not a slide's film: " + id);
    }

    @Test
    public void anyOtherKeyClosesTheSlideshow() {
        Host host = idleHome();
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(host.foreground() instanceof MainActivity);
    }

    @Test
    public void withoutSlidersNoSlideshowShows() {
        Host host = new Host();
        host.launch();
        // The home shows its cached answer first and asks again half a second later, which sets the sliders anew.
        host.pause(1000);
        // The list is saved only after the one-second pause, because the home's second request
        // half a second in sets the sliders again and would otherwise replace the empty list.
        loaded = AppConfig.sliders;
        AppConfig.sliders = new ArrayList<>();
        host.pause(120_000);
        assertTrue(host.foreground() instanceof MainActivity);
    }
}
