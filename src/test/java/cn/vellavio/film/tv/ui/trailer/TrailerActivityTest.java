/*
 * Drives the trailer screen with Robolectric on a TV-sized landscape configuration, pressing
 * remote keys through the shared Host and reading the activity's view binding. Each test enters
 * through openOnMovieTab. That helper sets the global sort order to the movie tab, sets the
 * trailer guide preference, dismisses the guide with the centre key and returns the activity.
 * AppConfig.sortOrder is static shared state, so its value at construction is kept in a field and
 * restored after each test.
 */
package cn.vellavio.film.tv.ui.trailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import cn.vellavio.film.tv.ui.videodetail.VideoSummaryActivity;
import common.AppConfig;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TrailerActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    private final Host host = new Host();
    /**
     * Read when JUnit builds the test instance, which happens afresh for each test method, so
     * restoreTab puts back whatever value was there before this test changed it.
     */
    private final String tab = AppConfig.sortOrder;

    @After
    public void restoreTab() {
        AppConfig.sortOrder = tab;
    }

    /** As the trailer entry of the movie tab opens it, past the first-run guide. */
    private TrailerActivity openOnMovieTab() {
        AppConfig.sortOrder = "movie";
        // The preference is set before launch. The first check then expects the back image to be
        // visible, and the centre key clears the guide flag, which the following assertion reads
        // as false.
        SmartPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstOpenTrailerGuide(true);
        TrailerActivity activity = (TrailerActivity) host.startActivity(new Intent(RuntimeEnvironment.getApplication(), TrailerActivity.class));
        assertEquals(View.VISIBLE, activity.binding.ivBack.getVisibility());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(SmartPreferences.getInstance(activity).isKeyEnabled("first_open_trailer_guide"));
        return activity;
    }

    /**
     * The displayed title is how tests tell which trailer is current.
     */
    private static String title(TrailerActivity activity) {
        return activity.binding.tvTitle.getText().toString();
    }

    @Test
    public void upAndDownSwitchTheTabsTrailersAndOkGoesFullScreenThenPauses() {
        TrailerActivity activity = openOnMovieTab();
        // The movie tab's trailers only: 3 of the 8.
        assertEquals(3, activity.binding.rvEpisodes.getAdapter().getItemCount());
        String first = title(activity);

        // Down moves to the next trailer and up returns. A second up at the first trailer leaves
        // the title unchanged, so the list does not wrap around.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        String second = title(activity);
        assertNotEquals(first, second);
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(first, title(activity));
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(first, title(activity));

        // The first centre press hides the top bar and the second pauses with the controls shown.
        // The first back resumes playback, and the second restores the top bar instead of
        // finishing the activity.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.binding.llTop.getVisibility());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.binding.trailerPlayer.isPaused());
        assertEquals(View.VISIBLE, activity.binding.llControls.getVisibility());
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.binding.trailerPlayer.isPlaying());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, activity.binding.llTop.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buttonsOpenTheFilmsDetailAndItsSummary() {
        TrailerActivity activity = openOnMovieTab();
        String title = title(activity);

        // tvPrevious opens the detail screen with a positive film id. tvTotalTime opens the
        // summary screen flagged isSummary and carrying the current video, whose title must match
        // the one displayed.
        activity.binding.tvPrevious.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("id", 0) > 0);

        activity.binding.tvTotalTime.performClick();
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertTrue(summary.getBooleanExtra("isSummary", false));
        assertEquals(title, ((cn.vellavio.film.tv.bean.MovieDetail.VideoDTO) summary.getSerializableExtra("video")).getTitle());
    }
}
