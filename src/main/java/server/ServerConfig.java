package server;

/**
 * The local web server (app.http.WebServer) that phones on the same network reach.
 */
public class ServerConfig {
    public static final int PORT = 8089;
}
