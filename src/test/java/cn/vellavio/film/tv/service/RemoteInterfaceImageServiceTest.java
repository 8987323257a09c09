/*
 * Checks that the image service answers only its request message. The service is built and created
 * with Robolectric, and the binder it returns from onBind is wrapped in a Messenger. The test
 * sends one message of another what code and then an MSG_REQUEST, and both name a client Messenger
 * to reply to. Once the main looper has run the queued messages, exactly one reply must have
 * arrived, and its data Bundle must be empty.
 */
package cn.vellavio.film.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RemoteInterfaceImageServiceTest {

    /** A client app binds the service and sends requests with its own Messenger to answer to. */
    @Test
    public void aRequestIsAnsweredWithAnEmptyBundleAndOtherMessagesAreNot() throws Exception {
        Messenger service = new Messenger(Robolectric.buildService(RemoteInterfaceImageService.class).create().get()
                .onBind(new Intent()));
        List<Message> replies = new ArrayList<>();
        // The reply is copied with Message.obtain because the Looper recycles a message once its
        // handler returns, which would clear the stored fields.
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), reply -> replies.add(Message.obtain(reply))));

        Message other = Message.obtain(null, 2);
        other.replyTo = client;
        service.send(other);
        Message request = Message.obtain(null, RemoteInterfaceImageService.MSG_REQUEST);
        request.replyTo = client;
        service.send(request);
        // Idling the main looper runs the queued messages and their replies before the count is
        // checked; without it the reply list could still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertTrue(replies.get(0).getData().isEmpty());
    }
}
