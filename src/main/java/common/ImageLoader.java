package common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.util.BitmapBlurUtils;
import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;

/**
 * Loads images into ImageViews through Glide: URLs, resources, bitmaps and encoded bytes, with
 * placeholders, and the blurred page backgrounds.
 */
public final class ImageLoader {

    /** Shown while a cover loads and when it fails. */
    private static final int PLACEHOLDER_COLOR = 0xFF2B2E3A;

    private static final int BLUR_RADIUS = 15;

    private ImageLoader() {
    }

    /** Glide for the view, or null when the view's activity is already gone. */
    private static RequestManager glide(ImageView view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return null;
        }
        return Glide.with(view);
    }

    /** A URL with no placeholder. */
    public static void loadUrlSimple(ImageView view, String url) {
        RequestManager glide = glide(view);
        if (glide != null) {
            glide.load(url).into(view);
        }
    }

    /** A URL, with a plain placeholder while it loads and when it fails. */
    public static void loadUrlImage(ImageView view, String url) {
        RequestManager glide = glide(view);
        if (glide != null) {
            glide.load(url)
                    .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                    .error(new ColorDrawable(PLACEHOLDER_COLOR))
                    .into(view);
        }
    }

    /** A URL, with the given resource while it loads and when it fails or is empty. */
    public static void loadUrlImageWithPlaceholder(ImageView view, String url, int placeholder) {
        RequestManager glide = glide(view);
        if (glide != null) {
            glide.load(url).placeholder(placeholder).error(placeholder).fallback(placeholder).into(view);
        }
    }

    /** A wide image (slider, horizontal cover), with the wide default image as placeholder. */
    public static void loadSliderUrl(ImageView view, String url) {
        loadUrlImageWithPlaceholder(view, url, R.mipmap.default_bg_horizontal);
    }

    public static void loadResourceDrawable(ImageView view, int resId) {
        RequestManager glide = glide(view);
        if (glide != null) {
            glide.load(resId).into(view);
        }
    }

    public static void loadBitmap(ImageView view, Bitmap bitmap) {
        RequestManager glide = glide(view);
        if (glide != null) {
            glide.load(bitmap).into(view);
        }
    }

    /** An encoded image (PNG, JPEG) held in memory, such as a login QR code. */
    public static void loadBytes(ImageView view, byte[] bytes) {
        RequestManager glide = glide(view);
        if (glide != null) {
            glide.load(bytes).into(view);
        }
    }

    /** The image at url, blurred, faded in over the current one. */
    public static void loadBlurUrl(ImageView view, String url) {
        RequestManager glide = glide(view);
        if (glide != null) {
            glide.load(url)
                    .transform(new BlurTransformation(BLUR_RADIUS))
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(view);
        }
    }

    public static void loadBlurBitmap(ImageView view, Bitmap bitmap) {
        RequestManager glide = glide(view);
        if (glide != null) {
            glide.load(bitmap)
                    .transform(new BlurTransformation(BLUR_RADIUS))
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(view);
        }
    }

    /** Blurs on Glide's worker thread, so the UI thread only shows the result. */
    static final class BlurTransformation extends BitmapTransformation {

        private static final String ID = "common.ImageLoader.BlurTransformation";

        private final int radius;

        BlurTransformation(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return BitmapBlurUtils.blurWithRenderScript(App.appContext, toTransform, radius);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() * 31 + radius;
        }
    }
}
