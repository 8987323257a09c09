package server;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import receiver.CastCommandHelper;
import receiver.CastCommandListener;
import state.PlaybackState;

/**
 * The cast renderer behind the local HTTP server: a control message a sender posts is handed to
 * every registered player, and the reply carries the progress and duration the player reports.
 */
public class CastServer {

    private static final CastServer instance = new CastServer();
    private static final List<CastCommandListener> listeners = new CopyOnWriteArrayList<>();

    private volatile long progress;
    private volatile long duration;

    public static CastServer getInstance() {
        return instance;
    }

    public static void addListener(CastCommandListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(CastCommandListener listener) {
        listeners.remove(listener);
    }

    /**
     * @param position playing position in milliseconds
     */
    public void sendProgress(long position) {
        progress = position;
    }

    /**
     * @param duration length of the source in milliseconds
     */
    public void sendDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Hands a control message (the body of a sender's POST) to the players and returns the SOAP
     * reply: the action's response with position, duration and transport state.
     */
    public String handleMessage(String message) {
        for (CastCommandListener listener : listeners) {
            listener.onMessage(message);
        }
        String state = listeners.isEmpty() ? "STOPPED" : PlaybackState.getInstance().isPlaying() ? "PLAYING" : "PAUSED_PLAYBACK";
        String action = CastCommandHelper.getAction(message);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:" + action + "Response xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">"
                + "<RelTime>" + time(progress) + "</RelTime><TrackDuration>" + time(duration) + "</TrackDuration>"
                + "<CurrentTransportState>" + state + "</CurrentTransportState>"
                + "</u:" + action + "Response></s:Body></s:Envelope>";
    }

    private static String time(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
