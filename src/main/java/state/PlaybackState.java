package state;

/**
 * Whether the cast player on screen is playing, as the cast server reports it to senders.
 */
public class PlaybackState {

    private static final PlaybackState instance = new PlaybackState();

    private volatile boolean playing;

    public static PlaybackState getInstance() {
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
