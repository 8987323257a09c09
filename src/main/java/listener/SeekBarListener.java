package listener;

import android.widget.SeekBar;

/**
 * Seek events of the player's key-driven seek bar; progress is in milliseconds.
 */
public interface SeekBarListener {
    void onStartDrag(SeekBar seekBar, int progress);

    void onStopDrag(SeekBar seekBar, int progress, boolean fromUser);

    /**
     * The seek reached the end of what may be played (the duration or the preview end).
     */
    void onSeekComplete();
}
