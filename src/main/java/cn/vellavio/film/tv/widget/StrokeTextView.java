/*
 * Draws outlined text by pairing this text view with an inner TextView whose paint uses a 4-pixel
 * black stroke. onDraw paints the inner copy first and the normal fill on top. The inner view is
 * not attached as a child, so this class keeps it in step by hand: onMeasure copies the text and
 * typeface, its measure and layout follow this view's, and layout params are mirrored.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vellavio.film.tv.R;

import common.Navigator;

public class StrokeTextView extends TVTextView {

    /**
     * Built from the same attributes as this view, so it picks up the same XML text settings.
     */
    private TextView strokeView = null;
    private static String TAG4 = "StrokeTextView";

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        setupStrokePaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeView = new TextView(context, attrs, defStyleAttr);
        setupStrokePaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        setupStrokePaint();
    }

    /**
     * Gravity is copied only here, so a gravity set on this view later does not reach the outline.
     */
    public void setupStrokePaint() {
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.black));
        strokeView.setTextColor(getContext().getResources().getColor(R.color.black));
        strokeView.setTypeface(Navigator.getTypeface());
        strokeView.setGravity(getGravity());
    }

    /**
     * Clears both copies at once rather than waiting for onMeasure to copy the empty text.
     */
    public void clearText() {
        strokeView.setText("");
        setText("");
    }

    // The outline view is drawn first, then the normal text on top of it
    @Override
    public void onDraw(Canvas canvas) {
        Log.d(TAG4, "onDraw: " + strokeView.getText());
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt = strokeView.getText();
        Log.d(TAG4, "onMeasure: tt   " + tt);
        Log.d(TAG4, "onMeasure: getText   " + getText());
        // Copies the text only when it differs, then reapplies the typeface to both views and
        // requests a redraw so the outline and the fill match.
        if (tt == null || !tt.equals(getText())) {
            strokeView.setText(getText());
            strokeView.setTypeface(Navigator.getTypeface());
            setTypeface(Navigator.getTypeface());
            postInvalidate();
        }
        // Measured with the same specs so the outline takes the same size as the fill.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    /**
     * Sets both copies directly, so the outline is current even before the next measure.
     */
    public void setTextResult(String result) {
        setText(result);
        strokeView.setText(result);
    }
}
