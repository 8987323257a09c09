package server;

/**
 * The local web server (app.http.WebServer) that phones on the same network reach; the Java system
 * property film.port, when set, gives another port.
 */
public class ServerConfig {
    public static final int PORT = Integer.getInteger("film.port", 8089);
}
