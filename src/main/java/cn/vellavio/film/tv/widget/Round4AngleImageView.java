/*
 * An image view that clips its drawing to a rounded rectangle. The four corner radii come from XML
 * attributes, and a shared radius fills any corner left at zero. onLayout caches the size, and
 * onDraw builds the clip path from it before the image is drawn. If the corners do not fit the
 * view, the image is drawn unclipped.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.vellavio.film.tv.R;

public class Round4AngleImageView extends AppCompatImageView {
    private int radius;                     //图片统一弧度

    private int radiusTopLeft;              //图片左上角弧度

    private int radiusTopRight;             //图片右上角弧度

    private int radiusBottomRight;          //图片右下角弧度

    private int radiusBottomLeft;           //图片左下角弧度

    private int defaultDimension = 0;        //弧度默认值为零

    public static final int DEFAULT_RADIUS = 0;        //弧度默认值为零

    private float roundness = 0;

    private RectF rect = new RectF();

    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public static final int BLACK_COLOR = 0xFF000000;

    /**
     * Set from getWidth and getHeight in each onLayout; they stay 0 until the first layout, which
     * keeps onDraw from clipping.
     */
    public float viewWidth;
    public float viewHeight;

    public Round4AngleImageView(Context context) {
        this(context, null);
        // Through the constructor chain, initAttributes runs three times from here and twice from
        // the two-argument constructor; each run reads the same attributes and ends with the same
        // values.
        initAttributes(context, null);
    }

    public Round4AngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public Round4AngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Hardware-accelerated canvases do not support clipPath below API 18, so older devices
        // draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Attributes are read by fixed index into this styleable, so each index must match the
        // generated attribute order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);

        //四个角务必乘以单位，如dp、px
        radius = typedArray.getDimensionPixelOffset(2,
                defaultDimension);

        radiusTopLeft = typedArray.getDimensionPixelOffset(
                1, defaultDimension);
        radiusTopRight = typedArray.getDimensionPixelOffset(
                4, defaultDimension);
        radiusBottomRight = typedArray.getDimensionPixelOffset(
                3, defaultDimension);
        radiusBottomLeft = typedArray.getDimensionPixelOffset(
                0, defaultDimension);

        // A corner equal to 0, whether unset or set to 0, takes the shared radius: radius 8 px
        // with top-right 12 px gives corners of 8, 12, 8 and 8.
        if (defaultDimension == radiusTopLeft) {
            radiusTopLeft = radius;
        }

        if (defaultDimension == radiusTopRight) {
            radiusTopRight = radius;
        }

        if (defaultDimension == radiusBottomRight) {
            radiusBottomRight = radius;
        }

        if (defaultDimension == radiusBottomLeft) {
            radiusBottomLeft = radius;
        }

        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // These are the widest and tallest spans the corners need: with every corner at 20 on
            // a 30x30 view, 40 exceeds 30 and no clip is applied.
            int left = Math.max(radiusTopLeft, radiusBottomLeft)
                    + Math.max(radiusTopRight, radiusBottomRight);
            int top = Math.max(radiusTopLeft, radiusTopRight)
                    + Math.max(radiusBottomLeft, radiusBottomRight);
            if (viewWidth >= left && viewHeight > top) {
                //             添加如下代码以切图
                Path path = new Path();
                // Each corner is a quadratic curve with the view's corner point as its control
                // point, so it is not an exact circular arc.
                path.moveTo(radiusTopLeft, 0);
                path.lineTo(viewWidth - radiusTopRight, 0);
                path.quadTo(viewWidth, 0, viewWidth, radiusTopRight);
                path.lineTo(viewWidth, viewHeight - radiusBottomRight);
                path.quadTo(viewWidth, viewHeight, viewWidth - radiusBottomRight, viewHeight);
                path.lineTo(radiusBottomLeft, viewHeight);
                path.quadTo(0, viewHeight, 0, viewHeight - radiusBottomLeft);
                path.lineTo(0, radiusTopLeft);
                path.quadTo(0, 0, radiusTopLeft, 0);
                canvas.clipPath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The clip is set before super draws, so the drawable is painted only inside the path; an
        // exception while clipping leaves the image unclipped.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
