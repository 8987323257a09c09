/*
 * Turns a zoom index into a scale factor once, in FocusHandler's constructor. Each focus change
 * then animates the view's scale to that factor or back to 1 and marks the view selected to match
 * its focus. With the dimmer on, it also sets the view's alpha.
 */
package focus;

import android.view.View;

/**
 * Focus zoom of TV items, after leanback's browse item focus highlight: zoom indices 1 small,
 * 2 medium, 3 large, 4 extra small; any other index does not zoom.
 */
public class FocusHighlight {
    public static final int ZOOM_FACTOR_NONE = 0;
    public static final int ZOOM_FACTOR_SMALL = 1;
    public static final int ZOOM_FACTOR_MEDIUM = 2;
    public static final int ZOOM_FACTOR_LARGE = 3;
    public static final int ZOOM_FACTOR_XSMALL = 4;
    private static final int DURATION_MS = 150;

    /**
     * Example: index 2 gives 1.14, so a focused item grows by 14%. ZOOM_FACTOR_NONE and unknown
     * indices give 1, which leaves the size unchanged.
     */
    static float scaleOf(int zoomIndex) {
        switch (zoomIndex) {
            case ZOOM_FACTOR_SMALL:
                return 1.10f;
            case ZOOM_FACTOR_MEDIUM:
                return 1.14f;
            case ZOOM_FACTOR_LARGE:
                return 1.18f;
            case ZOOM_FACTOR_XSMALL:
                return 1.06f;
            default:
                return 1f;
        }
    }

    public static class FocusHandler implements View.OnFocusChangeListener {
        private final float scale;
        private final boolean useDimmer;

        public FocusHandler(int zoomIndex, boolean useDimmer) {
            this.scale = scaleOf(zoomIndex);
            this.useDimmer = useDimmer;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            view.setSelected(hasFocus);
            float target = hasFocus ? scale : 1f;
            // Cancels any running animation first, so a quick focus change starts the new scale
            // from where the view is instead of finishing the old animation.
            view.animate().cancel();
            view.animate().scaleX(target).scaleY(target).setDuration(DURATION_MS).start();
            if (useDimmer) {
                // Unfocused views drop to 80% opacity. The alpha is set at once, not animated.
                view.setAlpha(hasFocus ? 1f : 0.8f);
            }
        }
    }
}
