/*
 * Runs the phone remote end to end: real HTTP requests to the app's local server go through the
 * router to the speech routes and then to the AI screen's speech callback. The port is chosen
 * before the server's config class loads, each test opens the AI screen as a logged-in user, and
 * the assertions read the screen's views, chat list and toasts.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.GPTQuesAnswerEntity;
import cn.vellavio.film.tv.adapter.GPTQuesAnswerAdapter;
import cn.vellavio.film.tv.ui.vellavioAI.VellavioAIActivity;
import app.binding.ToastBinding;
import auth.TokenStore;
import host.Host;
import server.ServerConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class WebServerTest {

    /**
     * JUnit applies this rule from Host around each test.
     */
    @Rule
    public final Host.Closing closing = new Host.Closing();

    /** A free port for the app's local server, unless an earlier test class already fixed it (8089). */
    @BeforeClass
    public static void port() throws IOException {
        // Port 0 lets the system pick a free port. The socket closes at once so the app's server
        // can bind it. ServerConfig.PORT is a static final read only when that class first loads,
        // so the property has effect only if nothing loaded it earlier.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("film.port", String.valueOf(free.getLocalPort()));
        }
    }

    /** Posts a form to the TV's local server as the phone page does; the server starts with the app, on its own thread. */
    private static int post(String path, String form) throws Exception {
        // Retries up to 100 times, 50 ms apart, while nothing listens yet. Any error other than a
        // refused connection propagates at once.
        for (int tries = 0; ; tries++) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerConfig.PORT + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // getOutputStream opens the connection, so a server that is not yet listening raises
            // ConnectException inside this try. Reading the response code here sends the request.
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
                return c.getResponseCode();
            } catch (ConnectException notYetListening) {
                if (tries == 100) throw notYetListening;
                Thread.sleep(50);
            } finally {
                // Every attempt's connection is released, including failed ones before a retry.
                c.disconnect();
            }
        }
    }

    private static VellavioAIActivity openAiScreen(Host host) {
        // A token from the test backend and a stored phone value let the app start as a logged-in
        // user.
        TokenStore.putStoredValue(TokenStore.userTokenKey, Host.backend().userToken("demo"));
        TokenStore.putStoredValue("phone", "13800000000");
        host.launch();
        // The JVM frees the port of the previous test's server only after its accepting thread wakes, so the app's
        // restart of the server (App.onCreate) may have failed to bind; Android frees it at once.
        if (!WebServer.isRunning()) {
            WebServer.start2(WebServer.create(), RuntimeEnvironment.getApplication());
        }
        return (VellavioAIActivity) host.startActivity(new Intent(RuntimeEnvironment.getApplication(), VellavioAIActivity.class));
    }

    private static List<GPTQuesAnswerEntity> chat(VellavioAIActivity ai) {
        // Reads the adapter's data list directly, so the test sees the rows exactly as the screen
        // added them.
        return ((GPTQuesAnswerAdapter) ai.binding.rvQuesAnswer.getAdapter()).getData();
    }

    @Test
    public void questionPostedFromThePhoneIsAskedAndAnsweredOnTheAiScreen() throws Exception {
        Host host = new Host();
        VellavioAIActivity ai = openAiScreen(host);

        // Before any speech arrives, the QR code panel is showing.
        assertEquals(View.VISIBLE, ai.binding.rlQrCode.getVisibility());
        String question = "تەڭرىتاغ قارىنى كۆرمەكچى";
        // Same order as the phone page: the start event first, then the URL-encoded form with the
        // text.
        assertEquals(200, post("/speech/start", ""));
        assertEquals(200, post("/speech", "text=" + URLEncoder.encode(question, "UTF-8")));
        host.pause(3000);

        assertEquals(View.GONE, ai.binding.rlQrCode.getVisibility());
        List<GPTQuesAnswerEntity> chat = chat(ai);
        // The question becomes the second-to-last chat row, and the answer with films is the last.
        assertEquals(question, chat.get(chat.size() - 2).getGptAnswer().getTitle());
        GPTQuesAnswerEntity answer = chat.get(chat.size() - 1);
        assertEquals(GPTQuesAnswerEntity.FILM, answer.getItemType());
        assertEquals("تەڭرىتاغ قارى", answer.getGptAnswer().getVideoBeans().get(0).title);
    }

    @Test
    public void emptyPhoneTextIsUnclearAndUnknownPathsAreNotFound() throws Exception {
        Host host = new Host();
        VellavioAIActivity ai = openAiScreen(host);
        // No route is registered for this path, so the router answers 404.
        assertEquals(404, post("/remote", "text=x"));

        assertEquals(200, post("/speech/start", ""));
        host.pause(4000);
        // Rows are counted after the start event has had time to run, so only the empty text can
        // change the count.
        int rows = chat(ai).size();
        // An empty text value decodes to "" and still reaches onResult. The screen shows the
        // speech_unclear toast and adds no chat row.
        assertEquals(200, post("/speech", "text="));
        host.settle();

        // The toast uses a custom view, so its text is read through ToastBinding.
        assertEquals(ai.getString(R.string.speech_unclear), ToastBinding.bind(ShadowToast.getLatestToast().getView()).toastText.getText().toString());
        assertEquals(rows, chat(ai).size());
    }

    @Test
    public void phoneGetsExactlyTheAnsweredBodyItsContentLengthDeclares() throws Exception {
        openAiScreen(new Host());
        // post retries until the server listens, while the raw socket below does not. This first
        // request makes sure the server is up.
        assertEquals(200, post("/speech/start", ""));

        try (Socket socket = new Socket("127.0.0.1", ServerConfig.PORT)) {
            socket.setSoTimeout(10000);
            // A raw HTTP/1.1 request with an empty body. readAllBytes returns only when the server
            // closes the connection, and the 10 second timeout stops a read that never ends.
            socket.getOutputStream().write("POST /speech/start HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            socket.getOutputStream().flush();
            String answer = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The body starts just after the blank line that ends the headers.
            int body = answer.indexOf("\r\n\r\n") + 4;
            assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK\r\n"));
            // "ok" is two bytes in UTF-8, so the header must declare 2 and nothing may follow
            // those bytes.
            assertTrue(answer, answer.substring(0, body).contains("Content-Length: 2\r\n"));
            assertEquals("ok", answer.substring(body));
        }
    }
}
