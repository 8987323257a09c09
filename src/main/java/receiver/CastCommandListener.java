package receiver;

/**
 * Playback commands a cast sender gives the player on screen.
 */
public interface CastCommandListener {

    /**
     * @param position target position in milliseconds
     */
    void onSeekRequested(int position);

    void pause();

    void play();

    void stop();

    /**
     * A control message as the sender posted it; CastCommandHelper turns it into the commands
     * above.
     */
    void onMessage(String message);
}
