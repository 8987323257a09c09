package routes;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.remote.HttpServer;
import router.Route;
import server.CastServer;
import speech.SpeechCallback;

/**
 * The phone remote's requests: its page posts "speech/start" when the user starts to speak, then
 * the form "text=..." to "speech".
 */
public class RouteHandler {

    @Route(path = "/speech/start")
    public static String speechStart(String body) {
        SpeechCallback callback = HttpServer.callback;
        if (callback != null) {
            callback.onSpeechStart();
        }
        return "ok";
    }

    @Route(path = "/speech")
    public static String speech(String body) throws UnsupportedEncodingException {
        String text = "";
        for (String pair : body.split("&")) {
            if (pair.startsWith("text=")) {
                text = URLDecoder.decode(pair.substring(5), "UTF-8").trim();
            }
        }
        SpeechCallback callback = HttpServer.callback;
        if (callback != null) {
            callback.onResult(text);
        }
        return "ok";
    }

    /** A cast sender's AVTransport control message (SOAP); the reply carries position, duration and state. */
    @Route(path = "/AVTransport/control")
    public static String avTransport(String body) {
        return CastServer.getInstance().handleMessage(body);
    }
}
