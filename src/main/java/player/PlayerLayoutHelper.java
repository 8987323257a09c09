package player;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.binding.TrailerActivityBinding;

/**
 * Moves the trailer page's player frame between its place on the page and the whole screen.
 */
public final class PlayerLayoutHelper {

    /** The frame's place on the page, kept while it fills the screen. */
    private static RelativeLayout.LayoutParams pageParams;

    private PlayerLayoutHelper() {
    }

    /** Keeps params as the page place and lets the frame fill its parent, which spans the screen. */
    public static void enterFullScreen(Activity activity, RelativeLayout.LayoutParams params, TrailerActivityBinding binding) {
        pageParams = new RelativeLayout.LayoutParams(params);
        RelativeLayout.LayoutParams full = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.rlRoot.setLayoutParams(full);
        binding.rlRoot.bringToFront();
        binding.trailerPlayer.setPlayerFullScreen(true);
    }

    /** Puts the frame back at the place it had before enterFullScreen, else keeps params. */
    public static void exitFullScreen(Activity activity, RelativeLayout.LayoutParams params, TrailerActivityBinding binding) {
        binding.rlRoot.setLayoutParams(pageParams != null ? pageParams : params);
        pageParams = null;
        binding.trailerPlayer.setPlayerFullScreen(false);
    }
}
