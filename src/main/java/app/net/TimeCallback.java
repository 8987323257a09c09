package app.net;

/**
 * Receives the server's time, in epoch milliseconds, or the error that stopped the request.
 */
public interface TimeCallback {

    void onTick(long timeInMillis);

    void onError(Throwable e);
}
