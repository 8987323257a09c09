/*
 * Checks AppUtils.launchActivity and launchApp against Robolectric's package manager. A package
 * that is not installed starts nothing. An activity of the app's own package is started with a
 * flag extra set to Jump.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AppUtilsTest {

    @Test
    public void launchesAnActivityOfAnInstalledPackageOnlyAndMarksTheJump() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Neither call for the missing package may start an activity, and a null
        // getNextStartedActivity proves both.
        AppUtils.launchActivity(activity, "cn.example.missing", "cn.example.missing.Main");
        assertFalse(AppUtils.launchApp(activity, "cn.example.missing"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The app's own launcher activity serves as an activity of an installed package.
        String launcher = activity.getPackageName() + ".ui.LaunchActivity";
        AppUtils.launchActivity(activity, activity.getPackageName(), launcher);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(launcher, started.getComponent().getClassName());
        assertEquals("Jump", started.getStringExtra("flag"));
    }
}
