/*
 * Clips a bitmap image to a rounded rectangle when the round radius is positive. It draws the
 * shape into an offscreen layer, then draws the image over it in SRC_IN mode. initAttributes reads
 * the radii once, creates the focus handler in shapeParams, and registers the view as its own
 * focus listener. onLayout records the laid-out size in viewWidth and viewHeight.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.vellavio.film.tv.R;

import focus.FocusHighlight;

public class CustomRoundAngleImageView extends TVImageView implements View.OnFocusChangeListener {
    public static final int DEFAULT_COLOR = Color.BLACK;
    public static final int DEFAULT_VALUE = 0;
    private int roundRadius;
    private int cornerRadiusTopLeft;
    private int cornerRadiusBottomRight;
    private int cornerRadiusBottomLeft;
    private int cornerRadiusTopRight;

    private float cornerRadius = 0f;
    private boolean cornerEnabled;

    /**
     * Pixel size refreshed after each layout; 0 before the first layout.
     */
    public float viewHeight;
    public float viewWidth;
    /**
     * Reused each frame to hold the bitmap's on-screen bounds instead of allocating per draw.
     */
    private RectF drawRect = new RectF();
    private Paint bitmapPaint;
    private int defaultOffset = DEFAULT_VALUE;

    public FocusHighlight.FocusHandler shapeParams;

    /**
     * SRC_IN keeps source pixels only where the destination already has coverage.
     */
    private PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any exception while drawing is printed and swallowed, so the remaining steps of that
        // frame are skipped rather than crashing.
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                super.onDraw(canvas);
            } else {
                if (drawable instanceof BitmapDrawable) {
                    // Rounding applies only to a BitmapDrawable with a positive radius; other
                    // drawables and radius 0 use the plain superclass draw.
                    if (roundRadius > DEFAULT_VALUE) {
                        drawRect.set(drawable.getBounds());
                        Matrix imageMatrix = getImageMatrix();
                        // Mapped through the image matrix, so the layer and the rounded rect
                        // follow the scaled position of the bitmap.
                        imageMatrix.mapRect(drawRect);
                        // The layer is bounded to the image rect, so the blend below touches only
                        // the image area before restoreToCount composites it back.
                        int saveCount = canvas.saveLayer(drawRect, null, Canvas.ALL_SAVE_FLAG);
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        // This is the drawable's own paint, which draws the bitmap, so the
                        // xfermode set on it below governs how super.onDraw blends the image.
                        bitmapPaint = bitmapDrawable.getPaint();
                        bitmapPaint.setAntiAlias(true);
                        // Opaque black gives the rounded rect full alpha, so SRC_IN keeps image
                        // pixels at full strength inside the corners and drops those outside.
                        bitmapPaint.setColor(DEFAULT_COLOR);
                        Xfermode xfermode = bitmapPaint.getXfermode();
                        canvas.drawARGB(0, 0, 0, 0);
                        // 先画圆角矩形，再以 SRC_IN 模式绘制图片，裁出圆角
                        canvas.drawRoundRect(drawRect, roundRadius, roundRadius, bitmapPaint);
                        bitmapPaint.setXfermode(srcInXfermode);
                        super.onDraw(canvas);
                        // Restores the paint's earlier xfermode because the paint belongs to the
                        // drawable and outlives this draw.
                        bitmapPaint.setXfermode(xfermode);
                        canvas.restoreToCount(saveCount);
                    }else {
                        super.onDraw(canvas);
                    }
                } else {
                    super.onDraw(canvas);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    private void initAttributes(Context context, AttributeSet attrs) {
        // Created before the attribute read, so it exists even if reading attributes throws.
        shapeParams = new FocusHighlight.FocusHandler(2, false);
        setOnFocusChangeListener(this);

        try {
            int androidVer = Build.VERSION.SDK_INT;
            if (androidVer < 18)
                setLayerType(1, null);
            TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
            this.roundRadius = localTypedArray.getDimensionPixelOffset(2, this.defaultOffset);
            this.cornerRadiusTopLeft = localTypedArray.getDimensionPixelOffset(1, this.defaultOffset);
            this.cornerRadiusBottomRight = localTypedArray.getDimensionPixelOffset(4, this.defaultOffset);
            this.cornerRadiusBottomLeft = localTypedArray.getDimensionPixelOffset(3, this.defaultOffset);
            this.cornerRadiusTopRight = localTypedArray.getDimensionPixelOffset(0, this.defaultOffset);
            // Any corner left at 0 takes roundRadius. For example, with roundRadius 12px and no
            // top-left value, cornerRadiusTopLeft becomes 12. An explicit 0 is treated the same as
            // unset.
            if (this.defaultOffset == this.cornerRadiusTopLeft)
                this.cornerRadiusTopLeft = this.roundRadius;
            if (this.defaultOffset == this.cornerRadiusBottomRight)
                this.cornerRadiusBottomRight = this.roundRadius;
            if (this.defaultOffset == this.cornerRadiusBottomLeft)
                this.cornerRadiusBottomLeft = this.roundRadius;
            if (this.defaultOffset == this.cornerRadiusTopRight)
                this.cornerRadiusTopRight = this.roundRadius;
            localTypedArray.recycle();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The size is read after super.onLayout so the fields match the new bounds.
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

}
