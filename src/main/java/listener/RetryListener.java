package listener;

/**
 * Retry button of the player's error and completion overlays.
 */
public interface RetryListener {
    void onRetry();
}
