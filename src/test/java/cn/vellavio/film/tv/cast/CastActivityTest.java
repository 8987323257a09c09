/*
 * Checks that a CastActivity started as a DLNA renderer obeys control from two paths: broadcasts
 * with the dmr action, and UPnP AVTransport SOAP requests passed to Router.dispatch. Each test
 * first starts the cast with a media url from the Host's backend. It then sends commands and reads
 * the player's state, its position and the SOAP replies. After each test the cast activity is
 * finished if it is still open.
 */
package cn.vellavio.film.tv.cast;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player.ExoMediaPlayer;
import host.Host;
import router.Router;
import routes.RouteHandler;
import state.PlaybackState;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CastActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    private final Host host = new Host();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by startCast and read by closeCast, so every test must call startCast before it ends.
     */
    private CastActivity cast;

    /** A DLNA sender hands the stream to the box: the system starts CastActivity with its url. */
    private CastPlayerView startCast() throws Exception {
        Intent intent = new Intent().setClassName(app, CastActivity.class.getName())
                .putExtra("url", Host.backend().url() + "/files/media/film.mp4");
        // The intent comes from outside the app, so the manifest must mark the activity exported.
        assertTrue("the renderer is another app", app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        cast = (CastActivity) host.startActivity(intent);
        return cast.binding.castPlayerView;
    }

    @After
    public void closeCast() {
        // The Stop test destroys the cast itself, so finish is called only while the cast is still
        // running.
        if (!cast.isFinishing()) {
            cast.finish();
            host.settle();
        }
    }

    /**
     * Sends the dmr broadcast to this package only and names the command by appending it to the
     * action prefix. The position is used by seek, and settle runs before the caller checks the
     * player.
     */
    private void dmr(String command, int position) {
        app.sendBroadcast(new Intent("com.zxt.droiddlna.action.dmr").setPackage(app.getPackageName())
                .putExtra("helpAction", "com.zxt.droiddlna.action." + command).putExtra("position", position));
        host.settle();
    }

    /** A sender's UPnP AVTransport request as the local web server hands it to its route. */
    private static String control(String action, String arguments) {
        // The envelope wraps the action in the AVTransport service namespace for instance 0, with
        // the given arguments placed after InstanceID.
        String body = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:" + action + " xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID>"
                + arguments + "</u:" + action + "></s:Body></s:Envelope>";
        // dispatch returns a list whose first item is the HTTP status and whose second is the body
        // as bytes, decoded here as UTF-8.
        List<Object> answer = Router.dispatch("/AVTransport/control", body, "POST");
        assertEquals(200, answer.get(0));
        return new String((byte[]) answer.get(1), UTF_8);
    }

    private static long position(CastPlayerView player) {
        return ((ExoMediaPlayer) player.mediaPlayer).getCurrentPosition2();
    }

    @Test
    public void dlnaPauseAndSeekReachThePlayingCast() throws Exception {
        CastPlayerView player = startCast();
        assertTrue(player.isPlaying());

        dmr("pause", 0);
        assertTrue(player.isPaused());
        assertFalse(PlaybackState.getInstance().isPlaying());

        // A seek position of 1500 is taken as milliseconds, as the read-back shows.
        dmr("seek", 1500);
        assertEquals(1500, position(player));
    }

    @Test
    public void senderControlsTheCastOverAvTransportAndHearsItsState() throws Exception {
        CastPlayerView player = startCast();
        // Registers RouteHandler so that /AVTransport/control has a route before control
        // dispatches to it.
        Router.register(Collections.singletonList(RouteHandler.class));

        control("Pause", "");
        host.settle();
        assertTrue(player.isPaused());
        assertTrue(control("GetTransportInfo", "").contains("<CurrentTransportState>PAUSED_PLAYBACK<"));
        // The REL_TIME target 00:00:02 is two seconds, read back as 2000 ms.
        control("Seek", "<Unit>REL_TIME</Unit><Target>00:00:02</Target>");
        host.settle();
        assertEquals(2000, position(player));

        control("Play", "");
        host.settle();
        String reply = control("GetPositionInfo", "");
        // The test film is eight seconds long, and after Play the relative time must have moved
        // off zero.
        assertTrue(reply, reply.contains("<TrackDuration>00:00:08</TrackDuration>"));
        assertFalse(reply, reply.contains("<RelTime>00:00:00</RelTime>"));
        assertTrue(reply, reply.contains("<CurrentTransportState>PLAYING<"));

        // The web server hands requests over on its connection thread.
        Thread connection = new Thread(() -> control("Stop", ""));
        connection.start();
        connection.join();
        host.settle();
        // A Stop handled on another thread must still end the activity, and the transport state
        // then reads STOPPED.
        assertTrue(cast.isDestroyed());
        assertTrue(control("GetTransportInfo", "").contains("<CurrentTransportState>STOPPED<"));
    }

    @Test
    public void dlnaBroadcastWithoutACommandLeavesTheCastPlaying() throws Exception {
        CastPlayerView player = startCast();
        assertTrue(player.isPlaying());

        // A dmr broadcast with no helpAction extra must be ignored: playback goes on and the
        // activity is not finishing.
        app.sendBroadcast(new Intent("com.zxt.droiddlna.action.dmr").setPackage(app.getPackageName()));
        host.settle();
        assertTrue(player.isPlaying());
        assertFalse(cast.isFinishing());
    }
}
