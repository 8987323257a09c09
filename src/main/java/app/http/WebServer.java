/*
 * Runs a small blocking HTTP server. start2 starts a thread that stops any running server, then
 * runServer registers the route handler with Router, binds ServerConfig.PORT and gives each
 * accepted socket its own thread. Each connection reads the header byte by byte up to the first
 * blank line, parses the request line and reads a POST body as multipart or by Content-Length. It
 * then passes path, body and method to Router.dispatch and writes the returned status and bytes
 * back as text/xml before closing the socket. The static instance marks the running server; stop
 * clears it and closes its socket, ending the accept loop.
 */
package app.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import server.ServerConfig;
import routes.RouteHandler;
import router.Router;

public class WebServer {
    private ServerSocket serverSocket;
    /**
     * Set by runServer once the port is bound and cleared by stop; start2 and isRunning read it,
     * and stop closes only this server's socket.
     */
    private static WebServer instance;
    /**
     * Set only by stop and never cleared; the accept loop and the header read loop both check it.
     */
    private boolean stopped = false;

    public static synchronized WebServer create() {
        return new WebServer();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String detectContentType(Path path) throws IOException {
        return Files.probeContentType(path);
    }

    private void handleRequest(Socket socket) throws IOException {
        log("连接新请求：  "+ socket.toString());
        InputStream in = socket.getInputStream();
        StringBuilder headerBuilder = new StringBuilder();
        // Header buffer of 4,194,304 chars, filled one byte per read until CRLF CRLF, the end of
        // the stream or a full buffer.
        char[] ct = new char[1024*1024*4];
        int i = 0;
        while (!stopped && i < ct.length) {
            // end of stream reads as -1, which becomes '\uffff' as a char
            char c = (char) in.read();
            if (c >= '\uffff') {
                break;
            }

            ct[i] = c;

            if (i >= 3 && ct[i] == '\n' && ct[i - 1] == '\r' && ct[i - 2] == '\n' && ct[i - 3] == '\r') {
                log("头部结束");
                // The whole buffer becomes a string, and trim removes both the final CRLF CRLF and
                // the zero chars of the unused tail.
                headerBuilder.append(new String(ct).trim());
                break;
            }
            i++;
        }
        // headerBuilder is filled only when the terminator was seen; otherwise the header is
        // empty, and method, path and version all come out empty, yet the request still goes to
        // Router.dispatch.
        String header = headerBuilder.toString();
        log(header);
        String[] lines = header.split("\r\n");
        // A request line "GET /a HTTP/1.1" splits into method GET, path /a and version HTTP/1.1;
        // missing parts become empty strings.
        String[] lineStrs = lines[0].split(" ");
        String method = lineStrs[0];
        String path = lineStrs.length > 1 ? lineStrs[1] : "";
        String version = lineStrs.length > 2 ? lineStrs[2] : "";

        String body = "";
        if ("GET".equals(method)) {
            HttpStreamUtils.printGetRequest();
        } else if ("POST".equals(method)) {
            log("POST 请求");
            String boundary = null;
            int contentLength = 0;

            for (String line : lines) {
                if (stopped) {
                    break;
                }
                if (line.contains("Content-Type") && line.contains("boundary=")) {
                    // Takes the text after "boundary=", e.g. "multipart/form-data; boundary=xyz"
                    // gives "xyz"; if several lines match, the last one wins.
                    boundary = line.split("boundary=")[1];
                    log("boundary：【"+boundary+"】");
                }
                if (line.contains("Content-Length")) {
                    // "Content-Length: 42" splits on the space to give 42; a value that is not a
                    // number throws, and handleConnection catches it and closes the socket.
                    contentLength = Integer.parseInt(line.split(" ")[1]);
                    log("length：【"+contentLength+"】");
                }
            }

            // Multipart is checked first, so a request with both a boundary and a length is only
            // echoed, and the router receives an empty body.
            if(!TextUtils.isEmpty(boundary)){
                HttpStreamUtils.readMultipart(in,boundary);
            }else if(contentLength != 0){
                log("-----打印content-----");
                body = HttpStreamUtils.readBody(in, contentLength);
                log(body);
                log("--------------------");
            }else{
                log("post 没有请求内容");
            }

        }
        log("path: " + path);
        // The result is read as a list whose index 0 is an Integer status and whose index 1 is the
        // response bytes; any other shape throws, and handleConnection catches it.
        List<Object> mapperResult = Router.dispatch(path, body, method);

        String contentType;
        int status = (int) mapperResult.get(0);
        byte[] resp = (byte[]) mapperResult.get(1);
        if (status == 200) {
            // This test ignores case, unlike the exact "POST" match used when reading the body.
            if(method.toLowerCase().equals("post")){
                contentType = "text/xml";
                // Only a 200 reply to POST carries Content-Length; every other reply has none,
                // ends with an extra CRLF CRLF, and the client sees its end when the socket
                // closes.
                writeSizedResponse(socket, "200 OK", contentType,  resp.length, resp);
            }else{
                contentType = "text/xml";
                writeResponse(socket, "200 OK", contentType, resp);
            }
        } else if (status == 404) {
            contentType = "text/xml";
            // Whatever bytes the router returned are replaced by a fixed 404 page.
            resp = "<h1>Fernvale Not found :(</h1>".getBytes();
            writeResponse(socket, "404 Not Found", contentType, resp);
        }else if(status ==500){
            contentType = "text/xml";
            writeResponse(socket,"500 ServerError",contentType,resp);
        } else {
            contentType = "text/xml";
            // Any other code is sent with a status line such as "302 Status" and the router's
            // bytes as the body.
            writeResponse(socket, status + " Status", contentType, resp);
        }
    }

    public static boolean isRunning() {
        return instance != null;
    }


    private void handleConnection(Socket socket) {
        try {
            log("\u2554\u2550\u2550\u2550\u2550 web \u8bf7\u6c42 \u2b07\ufe0f\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            handleRequest(socket);
            log("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        } catch (Exception e) {
            // On failure the socket is closed here; on success the write methods close it.
            try {
                socket.close();
            } catch (IOException ex) {
                e.printStackTrace();
            }
            e.printStackTrace();
            log("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }
    }

    private static void startAsync(WebServer server, Context context) {
        try {
            // Stops the registered server first so its socket releases the port; runServer then
            // blocks this thread until its own socket closes.
            stop();
            server.runServer(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void log(String msg) {
        System.out.println(msg);
    }

    private void writeSizedResponse(Socket socket, String status, String contentType,int contentLength, byte[] contents) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\n").getBytes());
        out.write(("Content-Type: " + contentType + ";charset=UTF-8\r\n").getBytes());
        out.write(("Content-Length: " + contentLength +"\r\n").getBytes());
        out.write("\r\n".getBytes());
        out.write(contents);
        out.flush();
        socket.close();
    }

    private void writeResponse(Socket socket, String status, String contentType, byte[] payload) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\n").getBytes());
        out.write(("Content-Type: " + contentType + ";charset=UTF-8\r\n").getBytes());
        out.write("\r\n".getBytes());
        out.write(payload);
        out.write("\r\n\r\n".getBytes());
        out.flush();
        socket.close();
    }

    private synchronized void runServer( Context context) throws Exception {
        // Controller classes handed to Router.register; RouteHandler is the only one listed.
        List<Class> controllers = new ArrayList<>();
        controllers.add(RouteHandler.class);
        for (Class controller : controllers) {
            Log.d("TAG", "start: " + controller);
        }
        Router.register(controllers);

        try {
            serverSocket = new ServerSocket(ServerConfig.PORT);
            System.out.println( "web 服务已开启");
            while (true) {
                // Assigned only after binding succeeds, so isRunning turns true once the port is
                // open.
                instance = this;
                if (stopped) break;

                System.out.println( "等待: ");
                // Blocks until a client connects; when stop closes the socket, accept throws
                // SocketException and the loop ends.
                Socket socket = serverSocket.accept();
                // Reads on the connection time out after 10 seconds, and handleConnection catches
                // the resulting exception.
                socket.setSoTimeout(10000);

                // A thread per connection, so requests run concurrently and share only the stopped
                // flag and this server.
                new Thread(() -> handleConnection(socket)).start();

            }

        }  catch (SocketException s) {
            s.printStackTrace();
            // A closed-socket message is logged as the normal shutdown; other SocketExceptions
            // just end the method, while other exceptions reach startAsync.
            if (s.getMessage().contains("close")) {
                System.out.println("web 服务已关闭");
            }

        }
    }

    public static synchronized void start2(WebServer server, Context context) {
        // Returns when this server is already the registered one; otherwise it starts a thread and
        // returns before the port is bound.
        if (server == instance) {
            return;
        }
        new Thread(() -> startAsync(server, context)).start();
    }

    public static synchronized void stop()  {
        if (instance != null) {
            // The flag also stops connection threads that are still reading a header.
            instance.stopped = true;
            if (instance.serverSocket != null) {
                try {
                    instance.serverSocket.close();
                } catch (IOException e) {
                   e.printStackTrace();
                }
            }
        }
        // Cleared even when nothing was running, so isRunning reports false as soon as this
        // returns.
        instance = null;
    }
}
