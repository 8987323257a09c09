/*
 * Receives a request's outcome: a body on success, a message, or an error.
 */
package app.net;

public interface RequestCallback {

    void onMessage(String msg);

    void onError(Throwable e);

    void onSuccess(String string);
}
