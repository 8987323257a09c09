/*
 * Renders QR codes with ZXing's QRCodeWriter into ARGB bitmaps in three forms: black on white,
 * black on white with a logo drawn over the center, or white modules on a transparent background.
 * Each generator uses UTF-8, the lowest error-correction level and no quiet-zone margin. It fills
 * a row-major pixel array from the bit matrix and copies that array into a new bitmap.
 * mergeBitmapOverlay does the logo compositing.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.Hashtable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeUtils {
    /**
     * Returns null when there is no source, and the source itself when there is no logo. Otherwise
     * it draws both onto a new bitmap of the source's size, so the source bitmap is not written
     * to.
     */
    public static Bitmap mergeBitmapOverlay(Bitmap src, Bitmap logo, float percent) {
        if (null == src) {
            return null;
        }
        if (null == logo) {
            return src;
        }
        // A percent outside 0 to 1 falls back to 0.2, so the logo covers 20% of the source's width
        // and height.
        if (percent < 0.0f||percent>1.0f) {
            percent = 0.2f;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logowidth = logo.getWidth();
        int logoheight = logo.getHeight();

        // These scale factors make the logo, which is drawn at its natural size, end up at percent
        // of the source's width and height. The logo's own aspect ratio is replaced by the
        // source's when their shapes differ.
        float scaleWidth = percent * srcWidth / logowidth;
        float scaleHeight = percent * srcHeight / logoheight;
        Bitmap newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(src, 0, 0, null);
        // Scaling about the source center before drawing the logo centered at its own size shrinks
        // the logo toward the center. Example: a 400 px source, a 100 px logo and percent 0.2 give
        // a scale of 0.8, so the logo spans 160 to 240.
        cv.scale(scaleWidth, scaleHeight, srcWidth / 2, srcHeight / 2);
        System.out.println("srcWidth   "+srcWidth);
        System.out.println("logowidth   "+logowidth);
        System.out.println("scaleWidth   "+scaleWidth);
        System.out.println("left    "+(srcWidth / 2 - logowidth / 2f)+"   top   "+(srcHeight / 2 - logoheight / 2f));
        cv.drawBitmap(logo, srcWidth / 2 - logowidth / 2f,
                srcHeight / 2 - logoheight / 2f, null);

        return newBitmap;
    }

    /**
     * Returns null for empty text or a negative size. Only WriterException is caught; any other exception
     * propagates.
     */
    public static Bitmap createQrCode(String text,int width,int height){
        if(TextUtils.isEmpty(text)){
            return null;
        }

        if(width<0||height<0){
            return null;
        }
        try {
            // UTF-8 lets non-ASCII text be encoded. "L" is the lowest of the four QR
            // error-correction levels. A margin of "0" asks for no quiet zone around the symbol.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            String encoding="UTF-8";
            String error_correction="L";
            String MARGIN="0";
            if(!TextUtils.isEmpty(encoding)){
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            if(!TextUtils.isEmpty(error_correction)){
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if(!TextUtils.isEmpty(MARGIN)){
                hints.put(EncodeHintType.MARGIN, MARGIN);
            }
            BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // The array holds one int per pixel in row-major order, so pixel (x, y) sits at y *
            // width + x; with width 300, pixel (5, 2) is at index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // setPixels with a stride of width copies the whole array into the bitmap in one call.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Generates the code the same way as createQrCode and adds the logo step. percent is passed to
     * mergeBitmapOverlay, which replaces values outside 0 to 1 with 0.2.
     */
    public static Bitmap createQrCodeWithLogo(String content, Bitmap logo, float percent, int width, int height) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if(width<0||height<0){
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            String encoding="UTF-8";
            String error_correction="L";
            String MARGIN="0";
            if(!TextUtils.isEmpty(encoding)){
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            if(!TextUtils.isEmpty(error_correction)){
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if(!TextUtils.isEmpty(MARGIN)){
                hints.put(EncodeHintType.MARGIN, MARGIN);
            }
            BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // A null logo returns the plain code.
            if (logo != null) {
                bitmap = mergeBitmapOverlay(bitmap, logo, percent);
            }

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Inverts the usual colours: set modules become opaque white, and the rest take the parsed
     * color, whose alpha is 0, so only the modules show when the bitmap is drawn.
     */
    public static Bitmap createTransparentQrCode(String text, int width, int height) {
        String color="#00000000";
        // Color.parseColor reads "#00000000" as ARGB with zero alpha.
        int transColor = Color.parseColor(color);
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        if(width<0||height<0){
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            String encoding="UTF-8";
            String error_correction="L";
            String MARGIN="0";
            if(!TextUtils.isEmpty(encoding)){
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            if(!TextUtils.isEmpty(error_correction)){
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if(!TextUtils.isEmpty(MARGIN)){
                hints.put(EncodeHintType.MARGIN, MARGIN);
            }
            BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xffffffff;
                    } else {
                        pixels[y * width + x] = transColor;

                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);


            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

}
