// The start command's driver (see README): runs the app on the stand-in device and backend, takes remote-control
// steps, and prints the foreground activity, its visible texts and a screenshot after each step.
package host;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Steps (system property host.steps, separated by spaces): a key name of KeyEvent without its
 * KEYCODE_ prefix (DPAD_RIGHT, DPAD_CENTER, BACK, F5 ...) optionally followed by *N to repeat it,
 * "text:WORDS" to type, "wait:MILLIS" to let time pass, "phone:WORDS" for words the phone remote sends,
 * "say:WORDS" for words said into the remote's microphone (heard by the listening voice search, or the next one)
 * (underscores are spaces), "scan" for a phone scanning the QR code on the screen (the login QR signs in the seeded user),
 * "scan:ACCOUNT" for the same by another WeChat account (a new one has no phone), "sms" to type the code the backend
 * texted last, "long:KEY" for a key held down (a long press).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        // The user has allowed the microphone, which voice search needs (Robolectric shows no permission dialog).
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        File dir = new File(System.getProperty("host.out", "target/host"));
        host.launch();
        // Step 0 is the settled home: its first slide takes the focus once the rows have come.
        for (int i = 0; i < 20 && !slideFocused(host.foreground()); i++) {
            host.settle();
        }
        report(host, dir, 0, "start");
        String steps = System.getProperty("host.steps", "").trim();
        int n = 0;
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
            n++;
            if (step.startsWith("text:")) {
                host.type(step.substring(5).replace('_', ' '));
            } else if (step.startsWith("wait:")) {
                host.pause(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("phone:")) {
                phone("/speech/start", "");
                phone("/speech", "text=" + java.net.URLEncoder.encode(step.substring(6).replace('_', ' '), "UTF-8"));
                host.settle();
            } else if (step.startsWith("long:")) {
                host.longPress(KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(5)));
            } else if (step.equals("scan")) {
                host.scan();
            } else if (step.startsWith("scan:")) {
                host.scan(step.substring(5));
            } else if (step.equals("sms")) {
                host.type(Host.backend().lastSmsCode());
            } else if (step.startsWith("say:")) {
                com.iflytek.cloud.SpeechRecognizer.say(step.substring(4).replace('_', ' '));
                host.settle();
            } else {
                String[] parts = step.split("\\*");
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + parts[0]);
                if (code == KeyEvent.KEYCODE_UNKNOWN) {
                    throw new IllegalArgumentException("unknown step: " + step);
                }
                int times = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                for (int i = 0; i < times; i++) {
                    host.key(code);
                }
            }
            report(host, dir, n, step);
        }
    }

    private static boolean slideFocused(Activity home) {
        for (View v = home.getWindow().getDecorView().findFocus(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == cn.vellavio.film.tv.R.id.rv_slider) {
                return true;
            }
        }
        return false;
    }

    /** A POST of the phone remote's page to the TV's local server (app.http.WebServer). */
    private static void phone(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.ServerConfig.PORT + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        System.out.println("phone " + path + ": " + c.getResponseCode());
        c.disconnect();
    }

    private static void report(Host host, File dir, int n, String step) throws Exception {
        Activity activity = host.foreground();
        System.out.println("=== step " + n + " (" + step + "): " + (activity == null ? "no activity" : activity.getClass().getName()));
        if (activity == null) {
            return;
        }
        for (String text : host.texts()) {
            System.out.println("  | " + text);
        }
        File png = host.screenshot(new File(dir, String.format("step-%02d.png", n)));
        System.out.println("  screenshot: " + png.getAbsolutePath());
    }
}
