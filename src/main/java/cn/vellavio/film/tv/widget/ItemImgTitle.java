/*
 * Custom view that paints fixed sample graphics on every draw: a gray fill with a centred caption,
 * then text and a circle with coloured shadow layers. onDraw calls the helpers in that order, so
 * the later samples sit on top of the gray background.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 视频阴影图片文本
 */
public class ItemImgTitle extends View {
    private Paint shadowPaint;
    private int cornerRadius;
    private PorterDuffXfermode xfermode;
    private RectF bounds = new RectF();
    private int textSize = 30;
    private Context context;
    private Paint captionPaint;

    /**
     * Each sample gets its own Paint; setShadowLayer takes blur radius, x and y offsets and shadow
     * colour, so the first text casts a magenta shadow 3 px right and 3 px down with radius 5.
     */
    private void drawShadowSamples(@NonNull Canvas canvas){
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setShadowLayer(5,3,3,Color.MAGENTA);
        canvas.drawText("我很爱你",20,40,paint);
        Paint paint1 = new Paint();
        paint1.setColor(Color.GREEN);
        paint1.setShadowLayer(10,5,2,Color.YELLOW);
        canvas.drawText("你真傻",20,60,paint1);
        Paint paint2 = new Paint();
        paint2.setColor(Color.RED);
        paint2.setShadowLayer(30,5,2,Color.GREEN);
        canvas.drawCircle(50,130,30,paint2);
    }

    private void drawOverlay(@NonNull Canvas canvas) {
    }

    /**
     * drawColor fills the whole canvas, covering everything drawn before it in onDraw. With CENTER
     * alignment, x is the caption's midpoint.
     */
    private void drawCaption(@NonNull Canvas canvas){
        // A new Paint is created on every draw and stored in the field, replacing the previous
        // one.
        captionPaint = new Paint();
        canvas.drawColor(Color.GRAY);
        captionPaint.setColor(Color.WHITE);
        captionPaint.setTextSize(30);
        captionPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is fixed at 270 px from the top whatever the view's height.
        canvas.drawText("سىناق", getWidth() / 2f, 270, captionPaint);
    }

    public ItemImgTitle(Context context) {
        this(context, null);
    }

    public ItemImgTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemImgTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setup();
    }

    private void setup() {
    }

    /**
     * Empty override: this view has no children, so there is nothing to place.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawCaption(canvas);
        drawShadowSamples(canvas);
        drawOverlay(canvas);
        super.onDraw(canvas);
    }

}
