/*
 * Checks the provider at the sharedinfo authority through ContentResolver.call. The method names a
 * preferences file, the argument names a key, and the returned Bundle holds the value under that
 * key.
 */
package cn.vellavio.film.tv.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import auth.TokenStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SharedInfoProviderTest {

    private static final Uri PROVIDER = Uri.parse("content://cn.vellavio.film.tv.sharedinfo");

    /** Another app reads a value of the film app's preferences, named by file and key. */
    @Test
    public void anotherAppReadsAStoredValueAndEmptyForAMissingKey() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the value synchronously, so the provider can read it on the next call.
        TokenStore.getPrefs(app, "token").edit().putString(TokenStore.userTokenKey, "token-of-the-box").commit();
        ContentResolver resolver = app.getContentResolver();

        assertEquals("token-of-the-box", resolver.call(PROVIDER, "token", TokenStore.userTokenKey, null).getString(TokenStore.userTokenKey));
        // A key with no stored value comes back as an empty string, not null.
        assertEquals("", resolver.call(PROVIDER, "token", "nothing", null).getString("nothing"));
    }
}
