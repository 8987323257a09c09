package cn.vellavio.film.tv.cast;

import android.content.Intent;
import android.os.Bundle;

import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.receiver.DlnaPlayReceiver;

import app.binding.LeboPlayingBinding;

import receiver.CastCommandHelper;
import receiver.CastCommandListener;

import server.CastServer;

import state.PlaybackState;

/**
 * The activity of playing video
 */
public class CastActivity extends BaseActivity<LeboPlayingBinding> {

    // Cast listener
    public CastCommandListener castListener;

    /**
     * Inflate the view binding
     */
    @Override
    public LeboPlayingBinding createBinding() {
        return LeboPlayingBinding.inflate(getLayoutInflater());
    }


    /**
     * Start playback and register for cast commands
     */
    @Override
    public void onInitData(Bundle savedInstanceState) {
        showPageLoading();

        Intent intent = getIntent();

        // Without an intent no player listeners are attached and no source is set, but the cast
        // listener below is still created and registered.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // Listeners are attached before setPlaySource so the first prepared and state
            // callbacks of the source are not missed.
            initPlayerListeners();

            ((LeboPlayingBinding) binding).castPlayerView.setPlaySource(url);
        }

        // Listen for cast commands
        castListener = new CastCommandListener() {
            @Override
            public void onSeekRequested(int position) {
                // Cast commands are posted to the UI thread because the player view must be
                // touched there.
                runOnUiThread(() -> seekPlayer(position));
            }

            @Override
            public void pause() {
                runOnUiThread(() -> pausePlayer());
            }

            @Override
            public void play() {
                runOnUiThread(() -> resumePlayer());
            }

            @Override
            public void stop() {
                runOnUiThread(() -> finish());
            }

            @Override
            public void onMessage(String message) {
                // The listener itself is passed here, not the activity.
                CastCommandHelper.handleMessage(this, message);
            }

            private void pausePlayer() {
                ((LeboPlayingBinding) binding).castPlayerView.pause();
            }

            private void resumePlayer() {
                ((LeboPlayingBinding) binding).castPlayerView.startPlayback();
            }

            private void seekPlayer(int position) {
                ((LeboPlayingBinding) binding).castPlayerView.seekAndShowControls(position);
            }
        };

        // Register cast listener
        CastServer.addListener(castListener);
        DlnaPlayReceiver.setListener(castListener);

    }

    /**
     * Initialise player listeners
     */
    private void initPlayerListeners() {
        // Listen to playing progress
        ((LeboPlayingBinding)binding).castPlayerView.setProgressListener(pos -> {
            // Every progress tick is forwarded to the cast server singleton.
            CastActivity.onProgressUpdate(pos);
        });

        // Listen to playing start
        ((LeboPlayingBinding)binding).castPlayerView.setPreparedListener(() -> onPlayerPrepared());

        // Listen to playing complete
        ((LeboPlayingBinding)binding).castPlayerView.setCompleteListener(this::onPlayerComplete);

        // Listen to player state changes
        ((LeboPlayingBinding)binding).castPlayerView.setPlayerStateChangeListener(this::onPlayerStateChanged);
    }


    /**
     * Progress update
     */
    private static void onProgressUpdate(long position) {
        // Report playback progress
        CastServer.getInstance().sendProgress(position);
    }

    /**
     * On Player Prepared
     */
    private void onPlayerPrepared() {
        // Report the duration
        long duration = ((LeboPlayingBinding)binding).castPlayerView.duration;
        // The duration is sent once the source is prepared and again on every switch to playing,
        // so receivers may get it more than once.
        CastServer.getInstance().sendDuration(duration);
    }

    /**
     * On playback complete
     */
    private void onPlayerComplete() {
        ((LeboPlayingBinding)binding).castPlayerView.showCompleteView();
    }

    /**
     * When we know that the player state is change
     */
    private void onPlayerStateChanged(int newState) {
        // Only player states 2 and 3 change PlaybackState; any other state leaves it as it was.
        switch (newState) {
            case 2: // the player is playing
                long duration = ((LeboPlayingBinding)binding).castPlayerView.duration;
                CastServer.getInstance().sendDuration(duration);
                PlaybackState.getInstance().setPlaying(true);
                break;
            case 3: // the player is paused
                PlaybackState.getInstance().setPlaying(false);
                break;
            default:
                // Ignore other states
                break;
        }
    }


    /**
     * Pause the playing video
     */
    @Override
    public void onPause() {
        // Playback is paused whenever the activity leaves the foreground.
        super.onPause();
        ((LeboPlayingBinding)binding).castPlayerView.pause();
    }


    /**
     * When changing the URL, update the video source
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This makes later getIntent() calls return the newest intent instead of the launch one.
        setIntent(intent);
        // If the extra is missing, null is passed straight to setPlaySource.
        String url = intent.getStringExtra("url");
        ((LeboPlayingBinding)binding).castPlayerView.setPlaySource(url);
    }

    /**
     * Finish playing video activity
     */
    @Override
    public void finish() {
        super.finish();
        ((LeboPlayingBinding)binding).castPlayerView.release();
        // The same instance registered in onInitData is removed, so the server stops calling into
        // this finished activity.
        CastServer.removeListener(castListener);
        DlnaPlayReceiver.setListener(null);
    }
}
