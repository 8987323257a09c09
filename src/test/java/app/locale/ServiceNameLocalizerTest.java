/*
 * Checks that ServiceNameLocalizer picks a streaming service's display name by the device's locale
 * list. Robolectric runs it so that a real Context can be built with a chosen configuration.
 */
package app.locale;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.telephony.mbms.StreamingServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ServiceNameLocalizerTest {

    @Test
    public void picksTheNameOfTheFirstDeviceLocaleTheServiceNames() {
        Map<Locale, String> names = new HashMap<>();
        names.put(Locale.ENGLISH, "News");
        names.put(Locale.CHINESE, "新闻");
        StreamingServiceInfo info = new StreamingServiceInfo(names, "news", Arrays.asList(Locale.ENGLISH, Locale.CHINESE),
                "s1", new Date(0), new Date(1));
        Configuration config = new Configuration();
        // French comes first but the service has no French name, so the expected choice falls to
        // Chinese, the next device locale that has a name. English is listed by the service but is
        // not among the device locales.
        config.setLocales(new LocaleList(Locale.FRENCH, Locale.CHINESE));
        // createConfigurationContext gives a context whose resources report these locales without
        // changing the application's own configuration.
        Context context = RuntimeEnvironment.getApplication().createConfigurationContext(config);

        assertEquals("新闻", ServiceNameLocalizer.getLocalizedName(context, info));
    }
}
