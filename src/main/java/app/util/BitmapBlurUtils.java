package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

/**
 * Blurs bitmaps for the page backgrounds. Both methods scale the image down to a quarter first,
 * so the result is small and the blur cheap; an ImageView stretches it back.
 */
public final class BitmapBlurUtils {

    private static final float SCALE = 0.25f;

    private BitmapBlurUtils() {
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * SCALE));
        int height = Math.max(1, Math.round(bitmap.getHeight() * SCALE));
        return Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Blurs with RenderScript's intrinsic blur (radius clamped to 1..25), or with fastBlur where
     * RenderScript is not available.
     */
    public static Bitmap blurWithRenderScript(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        RenderScript rs = null;
        try {
            Bitmap output = scaleDown(bitmap);
            rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, output);
            Allocation result = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(Math.max(1, Math.min(25, radius)));
            script.setInput(input);
            script.forEach(result);
            result.copyTo(output);
            return output;
        } catch (Throwable e) {
            Log.d(LogUtils.TAG, "blurWithRenderScript: " + e);
            return fastBlur(context, bitmap, radius);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
    }

    /** Blurs in Java: three box blur passes each way, which come close to a Gaussian blur. */
    public static Bitmap fastBlur(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = scaleDown(bitmap);
        int r = Math.max(1, radius / 3);
        int w = output.getWidth();
        int h = output.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        output.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, r, 1, w);
            boxBlur(temp, pixels, h, w, r, w, 1);
        }
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /**
     * Averages each pixel with r neighbours on both sides along one axis, edges repeated.
     * The axis is given by strides: step between neighbours, lineStep between lines.
     */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + clamp(i, length) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[base + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[base + clamp(i - r, length) * step];
                int in = src[base + clamp(i + r + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
