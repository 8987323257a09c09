/*
 * Puts a background image on an `ImageView` when run. If a bitmap was supplied via `setBitmap`, it
 * goes through `ImageLoader.loadBlurBitmap`. Otherwise the current URL goes through
 * `ImageLoader.loadBlurUrl`. A null bitmap or URL falls back to `R.drawable.bg_page`. The
 * `bitmapLoaded` flag, set by `setBitmap` and cleared by `setUrl`, decides the path, so the last
 * of the two setters called wins. Helpers are also present to blur a bitmap with `BitmapBlurUtils`
 * and cross-fade it in through a two-layer `TransitionDrawable`.
 */
package cn.vellavio.film.tv.extentions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import cn.vellavio.film.tv.R;

import com.bumptech.glide.Glide;
import cn.vellavio.film.tv.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

import app.util.BitmapBlurUtils;
import app.util.LogUtils;
import common.AppConfig;
import common.ImageLoader;

@SuppressLint("CheckResult")
public class BlurImageTask implements Runnable {

    /**
     * Blur radius passed to `BitmapBlurUtils`, 15 unless `setRadius` changes it.
     */
    private int radius = 15;
    /**
     * Cross-fade length in milliseconds for `fadeInDrawable`. `setFastBlur` sets it to 0, which
     * makes the swap immediate.
     */
    private int fadeDuration = 50;
    public TransitionDrawable transitionDrawable;
    /**
     * The activity is held weakly so a queued task does not keep a finished activity alive;
     * `get()` returns null once it has been collected.
     */
    private WeakReference<Activity> activityRef;
    private String url;
    private ImageView imageView;
    private boolean fastBlur;
    /**
     * `run` resets this to false, so `setCancelled(true)` only stops fades that are attempted
     * before the next run.
     */
    private boolean cancelled;
    private Bitmap bitmap;
    /**
     * True means `run` applies the stored bitmap; false means it loads `url`.
     */
    public boolean bitmapLoaded;

    public BlurImageTask(Activity activity, ImageView imageView, String url) {
        this.activityRef = new WeakReference<>(activity);
        this.url = url;
        this.imageView = imageView;
    }

    /**
     * 直接加载指定的背景图片
     */
    private void applyBitmap() {
        if (bitmap == null) {
            ImageLoader.loadResourceDrawable(imageView, R.drawable.bg_page);
            return;
        }
        ImageLoader.loadBlurBitmap(imageView, bitmap);
    }

    /**
     * 加载url指向的背景图片
     */
    private void applyUrl(String url) {
        if (url == null) {
            ImageLoader.loadResourceDrawable(imageView, R.drawable.bg_page);
            return;
        }
        ImageLoader.loadBlurUrl(imageView, url);
    }

    /**
     * 模糊处理图片
     */
    private Bitmap blurBitmap(Bitmap originBitmap) throws Exception {
        return BitmapBlurUtils.blurWithRenderScript(BaseActivity.currentActivity, originBitmap, radius);
    }

    private void setBlurredBitmap(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            try {
                fadeInDrawable(new BitmapDrawable(bitmap));
            } catch (Exception e) {
                Log.d(LogUtils.TAG, "blurBitmap: e  " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private static void logLoadError(Throwable throwable) throws Exception {
        Log.d(LogUtils.TAG, "accept: throwable   " + throwable);
    }

    private Bitmap loadBlurredBitmap(String url) throws Exception {
        try {
            // Glide's `submit().get()` blocks until the image is decoded, so this must not run on
            // the main thread. `Integer.MIN_VALUE` is Glide's original-size value, so no
            // downscaling happens before the blur.
            Bitmap originBitmap = Glide.with(activityRef.get())
                    .asBitmap()
                    .load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            // The fast-blur flag picks the algorithm. For example, after `setFastBlur(true)` the
            // `fastBlur` path is used with a 0 ms fade.
            if (fastBlur) {
                return BitmapBlurUtils.fastBlur(BaseActivity.currentActivity, originBitmap, radius);
            } else {
                return BitmapBlurUtils.blurWithRenderScript(BaseActivity.currentActivity, originBitmap, radius);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void applyBlurredBitmap(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            fadeInDrawable(new BitmapDrawable(bitmap));
            // The blurred result is also stored globally in `AppConfig.defaultBitmap`, where other
            // code can reuse it.
            AppConfig.defaultBitmap = bitmap;
        }
    }

    private static void logBlurError(Throwable throwable) throws Exception {
        Log.d(LogUtils.TAG, "accept: throwable   " + throwable);
    }

    /**
     * 更新背景图
     */
    private void fadeInDrawable(Drawable drawable) {
        Log.d(LogUtils.TAG, "updateMainBg: ");
        if (cancelled) {
            return;
        }
        // The view is dimmed to 20% opacity before the null check, so a null drawable still leaves
        // the view dimmed.
        imageView.setAlpha(0.2f);
        if (drawable == null) {
            return;
        }
        // Below API 23, `TransitionDrawable.setDrawable` is not available, so the new image
        // replaces the old one without a fade.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
            return;
        }
        try {
            Drawable termDrawable = imageView.getDrawable();
            // When a transition is already shown, its visible layer 1 moves to layer 0 and the new
            // image becomes layer 1. Each fade therefore starts from the last image rather than
            // the default page.
            if (termDrawable instanceof TransitionDrawable) {
                this.transitionDrawable = (TransitionDrawable) termDrawable;
                Drawable target1 = transitionDrawable.getDrawable(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.transitionDrawable.setDrawable(0, target1);
                    this.transitionDrawable.setDrawable(1, drawable);
                }
            } else {
                Log.d(LogUtils.TAG, "updateMainBg: 第一次设置背景");
                Drawable[] targetDrawables = new Drawable[2];
                // On the first call the default page background is the starting layer, so the view
                // fades from `bg_page` to the new image.
                Drawable target1 = BaseActivity.currentActivity.getResources().getDrawable(R.drawable.bg_page);
                targetDrawables[0] = target1;
                targetDrawables[1] = drawable;
                this.transitionDrawable = new TransitionDrawable(targetDrawables);
                this.transitionDrawable.setCrossFadeEnabled(true);
                imageView.setImageDrawable(this.transitionDrawable);
            }
            if (this.transitionDrawable != null) {
                this.transitionDrawable.startTransition(fadeDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getRadius() {
        return radius;
    }

    public boolean isFastBlur() {
        return fastBlur;
    }

    /**
     * The flag is set even for a null bitmap, so `run` then shows `bg_page` instead of loading the
     * URL.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapLoaded = true;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setUrl(String url) {
        this.url = url;
        bitmapLoaded = false;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setFastBlur(boolean fastBlur) {
        this.fastBlur = fastBlur;
        fadeDuration = 0;
    }

    @Override
    public void run() {
        // Each run clears an earlier cancel before choosing the bitmap or URL path.
        cancelled = false;
        if (bitmapLoaded) {
            try {
                applyBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            applyUrl(url);
        }
    }
}
