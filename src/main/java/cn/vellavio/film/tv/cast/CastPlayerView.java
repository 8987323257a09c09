/*
 * Extends the base player view with a tips overlay that carries a seek bar and play controls.
 * initView finds the overlay and wires its callbacks. Dragging the seek bar sets a flag that stops
 * updateProgress from overwriting the bar, and releasing it seeks to the chosen progress. Play,
 * pause and speed taps call the player methods directly. Natural completion and a finished seek
 * both fire the inherited complete listener.
 */
package cn.vellavio.film.tv.cast;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.extentions.PlayerType;
import cn.vellavio.film.tv.model.PlayingQuality;
import cn.vellavio.film.tv.widget.player.tipsview.PlayingTipsView;
import cn.vellavio.film.tv.widget.player.tvplayer.PlayerView;

import listener.SeekBarListener;
import listener.TipsViewClickListener;

/**
 * Player view used for cast playback
 */
public class CastPlayerView extends PlayerView {

    /**
     * Returned by getLogTag, which every log call in this class uses.
     */
    private static String TAG2 = "CastPlayerView";

    private Context context2;
    private PlayingTipsView tipsView;
    /**
     * True while the seek bar is being dragged. While it is set, updateProgress leaves the bar and
     * seekPosition alone so the drag is not overwritten.
     */
    private boolean dragging;
    /**
     * The last position pushed to the seek bar. It keeps its value during a drag.
     */
    public long seekPosition;

    /**
     * Initiate cast player view
     */
    public CastPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CastPlayerView(Context context){
        super(context);
    }

    /**
     * Get Layout Id
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_playing_tips;
    }

    /**
     * After initialising view
     */
    @Override
    public void initView() {
        super.initView();
        // Set up a reference to a new PlayingTipsView
        tipsView = (PlayingTipsView) findViewById(R.id.playingTipsView);
        // Wires the overlay's seek-bar and click callbacks, so it needs tipsView set by the line
        // above.
        setupTipsView();
    }

    /**
     * Setup the playingtipsview
     * Configure the listeners and click events
     */
    private void setupTipsView() {
        // Turns on key events for the overlay and gives it focus so it receives key input.
        if (tipsView != null) {
            tipsView.setKeyEventEnabled(true);
            tipsView.requestFocus();
        }
        tipsView.setSeekBarListener(new SeekBarListener() {
            @Override
            public void onStartDrag(SeekBar seekBar, int progress) {
                Log.d(CastPlayerView.getLogTag(), "onStartDrag: progress  " + progress);
                // Sets the flag so progress updates stop moving the bar during the drag.
                CastPlayerView.setDragging(CastPlayerView.this, true);
            }

            @Override
            public void onStopDrag(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(CastPlayerView.getLogTag(), "onStopDrag: progress  " + progress);
                CastPlayerView.setDragging(CastPlayerView.this, false);
                // The flag is cleared before seeking, so the next progress update moves the bar
                // again. The seek uses the released progress value.
                seekTo(progress);
            }

            @Override
            public void onSeekComplete() {
                // After a seek finishes, the player is paused and the complete listener fires, the
                // same call that onCompletion makes when playback ends.
                pause();
                CastPlayerView.notifySeekComplete(CastPlayerView.this);
            }
        });

        tipsView.setOnTipsViewClickListener(new TipsViewClickListener() {
            @Override
            public void onChangeSpeed(float multi) {
                Log.d(CastPlayerView.getLogTag(), "onChangeSpeed: " + multi);
                setSpeed(multi);
            }

            @Override
            public void onStartPlay() {
                Log.d(CastPlayerView.getLogTag(), "onStartPlay: ");
                startPlayback();
            }

            @Override
            public void onPausePlay() {
                Log.d(CastPlayerView.getLogTag(), "onPausePlay: ");
                pause();
            }

            @Override
            public void onChangeDecode(PlayerType extraAction) {
            }

            @Override
            public void onSelectPart(MovieDetail.VideoDTO.PartNumDTO partNumDTO) {

            }

            @Override
            public void onChangeQuality(PlayingQuality playingQuality) {

            }

            @Override
            public void onChangeMute(boolean isOn) {

            }
        });
    }

    public static String getLogTag(){
        return TAG2;
    }

    /**
     * Set the dragging status of the given view
     */
    public static boolean setDragging(CastPlayerView playerView,boolean dragging) {
        // Assigns the flag and returns the value just assigned.
        return playerView.dragging = dragging;
    }

    /**
     * If the drag is completed, notify the complete status
     */
    public static void notifySeekComplete(CastPlayerView playerView) {
        playerView.notifyPlayComplete();
    }

    private void notifyPlayComplete() {
        // completeListener is inherited, and nothing happens when none is set.
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        notifyPlayComplete();
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        if (tipsView != null) {
            // Updates the overlay when playback starts; this is skipped if the overlay was not
            // found.
            tipsView.startPlayView(true, false);
        }
    }

    /**
     * Seek to target time position and show the controls
     */
    public void seekAndShowControls(int position) {
        // Seeks first, then shows the controls so the new position is visible.
        seekTo(position);
        if (tipsView != null) {
            tipsView.showControls(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        tipsView.showPauseView();
    }

    @Override
    public void updateProgress(int position, long duration) {
        super.updateProgress(position, duration);
        // Example: during a drag the call reaches only super. After release, a call with position
        // 5000 and duration 60000 sets the bar to 5000, the total time to 60000 and seekPosition
        // to 5000.
        if (!dragging) {
            if (tipsView != null) {
                tipsView.setSeekPosition(position);
                // Show total time in the tips view
                tipsView.setTotalTime((int) duration);
                seekPosition = (long)position;
            }
        }
    }
}
