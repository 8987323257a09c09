/*
 * Checks MailTo.parse on a mailto URI: the address and query fields are split out, and a URI of
 * another scheme is refused with MailToException.
 */
package app.mailto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MailToTest {

    @Test
    public void parsesAddressAndQueryAndRejectsOtherSchemes() {
        // The query key Subject is capitalised and a fragment trails the URI, so the expectations
        // require keys matched regardless of case and the fragment dropped.
        MailTo mail = MailTo.parse("mailto:a@film.example?Subject=Hi&cc=b@film.example&body=Good%20day&to=c@film.example#top");

        // The address before the query and the to parameter are joined with a comma and a space.
        assertEquals("a@film.example, c@film.example", mail.getTo());
        assertEquals("Hi", mail.getSubject());
        assertEquals("b@film.example", mail.getCc());
        assertEquals("Good day", mail.getBody());
        assertThrows(MailToException.class, () -> MailTo.parse("https://film.example"));
    }
}
