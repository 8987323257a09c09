/*
 * Draws a marker bitmap over a seek bar at up to two horizontal positions. Callers turn time
 * values into pixel offsets with setSpotPositions and switch drawing on with setShowSpot. On each
 * draw, onDraw paints the markers on top of the normal seek bar.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.vellavio.film.tv.R;

import android.graphics.BitmapFactory;

public class TvSeekBar extends AppCompatSeekBar {
    private static final String TAG = "TVSeekbar";

    /**
     * These are pixel offsets from the left padding edge. They are long so that the multiplication
     * in setSpotPositions runs in 64-bit arithmetic.
     */
    private long thumbX = 0;
    private long spotX = 0;
    private boolean showSpot = false;
    private final Bitmap spotBitmap;

    public void setShowSpot(boolean showSpot) {
        this.showSpot = showSpot;
    }

    public TvSeekBar(Context context) {
        this(context, null);
    }

    public TvSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spot);
    }

    public void setSpotPositions(int position, int spot, int duration, int width) {
        thumbX = position;
        spotX = spot;
        try {
            // Scales time to pixels: position 30000 of duration 60000 on width 800 gives 400. A
            // zero duration throws here, which leaves both fields at the raw, unscaled values.
            thumbX = (thumbX * width) / duration;
            spotX = (spotX * width) / duration;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (showSpot) {
                // A thumb offset of zero skips only the first marker; the spot marker is drawn
                // whenever showSpot is set.
                if (thumbX != 0) {
                    canvas.drawBitmap(spotBitmap, (thumbX) + getPaddingLeft() - spotBitmap.getWidth() / 2, getHeight() / 2 - spotBitmap.getHeight() / 2, null);
                }
                canvas.drawBitmap(spotBitmap, (spotX) + getPaddingLeft() - spotBitmap.getWidth() / 2, getHeight() / 2 - spotBitmap.getHeight() / 2, null);
            }
        } catch (Exception e) {
            Log.d(TAG, "onDraw: e  " + e.getMessage());
            e.printStackTrace();
        }

    }
}
