package app.remote;

import speech.SpeechCallback;

/**
 * The phone remote's side of the local web server (app.http.WebServer): speech text that a phone
 * posts goes to the callback of the screen in front.
 */
public class HttpServer {
    public static SpeechCallback callback;
}
