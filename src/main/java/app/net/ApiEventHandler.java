/*
 * Callback interface receiving an event as a variable list of arbitrary arguments.
 */
package app.net;

public interface ApiEventHandler {
    void onEvent(Object... objectArr);
}
