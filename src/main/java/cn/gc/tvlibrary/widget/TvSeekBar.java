/*
 * Seek bar that can draw one or two marker bitmaps over its track, at pixel offsets computed from
 * playback positions. computeMarkPositions must be called with the duration and track width to
 * turn positions into offsets, setMarkVisible turns drawing on, and onDraw paints the markers over
 * the normal seek bar.
 */
package cn.gc.tvlibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.vellavio.film.tv.R;

public class TvSeekBar extends AppCompatSeekBar {

    private static final String logTag = "TVSeekbar";
    public Paint paint;
    private long firstMarkX = 0;
    private long secondMarkX = 0;
    private int markCount;
    private boolean markVisible = false;
    private Bitmap markBitmap;

    public TvSeekBar(Context context) {
        this(context, null, 0);
    }

    public TvSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spot);
    }

    /**
     * This does not invalidate the view; the change appears at the next redraw.
     */
    public void setMarkVisible(boolean visible) {
        markVisible = visible;
    }

    public void computeMarkPositions(int position1, int position2, int duration,
                                     int width) {
        firstMarkX = position1;
        secondMarkX = position2;
        try {
            // Long arithmetic keeps position*width from overflowing int, for example 3,600,000 ×
            // 1920. Position 30000 with duration 120000 and width 800 gives 200. A zero duration
            // throws, the exception is caught, and the raw positions are left as the offsets.
            firstMarkX = firstMarkX * width / duration;
            secondMarkX = secondMarkX * width / duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (markVisible) {
                // An offset of 0 hides the first marker, while the second is drawn whenever marks
                // are visible; each bitmap is centred on its offset plus the left padding and on
                // the view's vertical middle.
                if (firstMarkX != 0) {
                    canvas.drawBitmap(markBitmap, firstMarkX +
                                    getPaddingLeft() - markBitmap.getWidth() / 2,
                            getHeight() / 2 - markBitmap.getHeight() / 2, null);
                }
                canvas.drawBitmap(markBitmap, secondMarkX +
                                getPaddingLeft() - markBitmap.getWidth() / 2,
                        getHeight() / 2 - markBitmap.getHeight() / 2, null);
            }
        } catch (Exception e) {
            Log.d(logTag, "onDraw: e  " + e.getMessage());
            e.printStackTrace();
        }
    }
}
