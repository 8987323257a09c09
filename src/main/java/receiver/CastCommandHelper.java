package receiver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a cast control message, a UPnP AVTransport SOAP body such as
 * {@code <u:Seek><Unit>REL_TIME</Unit><Target>00:01:30</Target></u:Seek>}, and calls the matching
 * command. Messages with other actions are ignored.
 */
public class CastCommandHelper {

    private static final Pattern ACTION = Pattern.compile("<(?:\\w+:)?(\\w+)");
    private static final Pattern TARGET = Pattern.compile("<Target>\\s*(\\d+):(\\d+):(\\d+)(?:\\.\\d+)?\\s*</Target>");

    /** The action named by a message, or the message itself when it is not SOAP. */
    public static String getAction(String message) {
        if (message == null) {
            return "";
        }
        int body = message.indexOf("Body>");
        if (body < 0) {
            return message.trim();
        }
        Matcher m = ACTION.matcher(message.substring(body + 5));
        return m.find() ? m.group(1) : "";
    }

    public static void handleMessage(CastCommandListener listener, String message) {
        switch (getAction(message)) {
            case "Play":
                listener.play();
                break;
            case "Pause":
                listener.pause();
                break;
            case "Stop":
                listener.stop();
                break;
            case "Seek":
                Matcher m = TARGET.matcher(message);
                if (m.find()) {
                    int seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3));
                    listener.onSeekRequested(seconds * 1000);
                }
                break;
            default:
                break;
        }
    }
}
