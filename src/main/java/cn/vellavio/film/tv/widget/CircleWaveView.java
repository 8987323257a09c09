/*
 * Draws a white disc at the view's center with rings that spread outward from its edge and fade,
 * redrawing itself every 33 ms. radii and alphas are parallel lists holding one entry per ring.
 * onDraw draws each ring, advances it, starts a new ring once the newest passes maxRadius, and
 * drops the oldest once eight exist.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.vellavio.film.tv.R;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CircleWaveView extends View {
    private Paint centerPaint;
    private Paint wavePaint;
    private float centerX;
    private float centerY;
    /**
     * Radius of the white disc; each ring is drawn at its own radius plus this, so rings start at
     * the disc's edge.
     */
    private int baseRadius = 100;
    private int waveSpeed = 5;
    private int maxRadius = 80;
    private int frameDelay = 33;
    private final List<Integer> radii = new ArrayList<>();
    private final List<Integer> alphas = new ArrayList<>();

    public CircleWaveView(Context context) {
        this(context,null);
    }

    public CircleWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        int waveColor = getResources().getColor(R.color.color_d9);
        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setAntiAlias(true);
        // Seeds the first ring. onDraw reads the last entry of radii, so these lists must never be
        // empty.
        alphas.add(3);
        radii.add(0);
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setAlpha(3);
        wavePaint.setColor(waveColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 每圈波纹向外扩散并逐渐变淡
        for (int i = 0; i < radii.size(); i++) {
            int alpha = alphas.get(i);
            wavePaint.setAlpha(alpha);
            int radius = radii.get(i);
            canvas.drawCircle(centerX, centerY, radius + baseRadius, wavePaint);
            if (alpha > 0 && radius < 300) {
                // Example: a ring born at alpha 255 drops 5 per frame to 5, then floors at 1
                // instead of 0. Its growth stops once its radius reaches 300.
                alphas.set(i, alpha - waveSpeed > 0 ? alpha - waveSpeed : 1);
                radii.set(i, radius + waveSpeed);
            }
        }
        // The newest ring reaches 85, past 80, after 17 frames, so a new ring starts roughly every
        // 17 frames.
        if (radii.get(radii.size() - 1) > maxRadius){
            radii.add(0);
            alphas.add(255);
        }

        if (radii.size() >= 8){
            alphas.remove(0);
            radii.remove(0);
        }
        canvas.drawCircle(centerX, centerY, baseRadius, centerPaint);
        // Schedules the next frame from inside onDraw, so the animation runs as long as the view
        // keeps drawing.
        postInvalidateDelayed(frameDelay);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
    }
}
