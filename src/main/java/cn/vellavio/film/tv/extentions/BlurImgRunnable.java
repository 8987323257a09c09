/*
 * Loads an image URL with Glide, blurs it, and shows it on one or more target views. `run` blocks
 * while Glide fetches the bitmap, so it is meant for a background thread. It then posts
 * `applyBlur` to the activity's UI thread. There the RenderScript blur is computed, and every
 * non-null target gets the result. An `ImageView` gets it through a one-second cross-fade; a
 * container, `TextView` or `view` gets it as a background. Each constructor fills one target;
 * `setTarget` fills the `ImageView` target for the context-only constructor.
 */
package cn.vellavio.film.tv.extentions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vellavio.film.tv.R;

import com.bumptech.glide.Glide;

import app.util.BitmapBlurUtils;

/**
 * 模糊图片后进行加载显示
 */
public class BlurImgRunnable implements Runnable {

    private Activity activity;
    private Bitmap blurredBitmap;
    private ImageView imageView;
    private ViewGroup container;
    private TextView textView;
    private String url;
    private int radius = 15;
    public TransitionDrawable transitionDrawable;
    private View view;

    public BlurImgRunnable(Context context) {
        // The context is cast to `Activity` because `runOnUiThread` and `getDrawable` need one, so
        // passing any other context throws `ClassCastException`.
        this.activity = (Activity) context;
    }

    public BlurImgRunnable(Context context, RelativeLayout container, String url, int radius) {
        this.activity = (Activity) context;
        this.container = container;
        this.url = url;
        this.radius = radius;
    }

    public BlurImgRunnable(Context context, LinearLayout container, String url, int radius) {
        this.activity = (Activity) context;
        this.container = container;
        this.url = url;
        this.radius = radius;
    }

    public BlurImgRunnable(Context context, ImageView imageView, String url, int radius) {
        this.activity = (Activity) context;
        this.imageView = imageView;
        this.url = url;
        this.radius = radius;
    }

    public BlurImgRunnable(Context context, TextView textView, String url, int radius) {
        this.activity = (Activity) context;
        this.textView = textView;
        this.url = url;
        this.radius = radius;
    }

    private void applyBlur(Bitmap bitmap) {
        // The blur runs inside the posted UI-thread task, and its result is kept in
        // `blurredBitmap` for `getBlurredBitmap`.
        blurredBitmap = BitmapBlurUtils.blurWithRenderScript(activity, bitmap, radius);
        if (imageView != null) {
            crossFade(new BitmapDrawable(blurredBitmap), imageView);
        }
        // Targets are not exclusive: every non-null one receives its own `BitmapDrawable` wrapping
        // the same blurred bitmap.
        if (container != null) {
            container.setBackground(new BitmapDrawable(blurredBitmap));
        }
        if (textView != null) {
            textView.setBackground(new BitmapDrawable(blurredBitmap));
        }
        if (view != null) {
            view.setBackground(new BitmapDrawable(blurredBitmap));
        }
    }

    private void crossFade(Drawable newDrawable, ImageView imageView) {
        if (newDrawable == null) {
            return;
        }
        try {
            Drawable termDrawable = imageView.getDrawable();
            // A view already showing a transition keeps it. Its front layer becomes the back layer
            // and the new image the front, so the fade continues from the previous image. Below
            // API 23 the layers are not swapped and the old transition is just replayed.
            if (termDrawable instanceof TransitionDrawable) {
                this.transitionDrawable = (TransitionDrawable) termDrawable;
                Drawable target1 = transitionDrawable.getDrawable(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.transitionDrawable.setDrawable(0, target1);
                    this.transitionDrawable.setDrawable(1, newDrawable);
                }
            } else {
                // `Activity.getDrawable(int)` needs API 21. Below that, no transition is built on
                // the first call, and the view keeps its current image unless an earlier
                // transition is stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Drawable[] targetDrawables = new Drawable[2];
                    Drawable target1 = activity.getDrawable(R.drawable.bg_page);
                    targetDrawables[0] = target1;
                    targetDrawables[1] = newDrawable;
                    this.transitionDrawable = new TransitionDrawable(targetDrawables);
                    // With cross-fade on, layer 0 fades out while layer 1 fades in, instead of the
                    // new layer being drawn over a fully visible old one.
                    this.transitionDrawable.setCrossFadeEnabled(true);
                    imageView.setImageDrawable(this.transitionDrawable);
                }
            }
            if (this.transitionDrawable != null) {
                // The fade lasts 1000 ms.
                this.transitionDrawable.startTransition(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Bitmap getBlurredBitmap() {
        return blurredBitmap;
    }

    public void setTarget(ImageView imageView, String url, int radius) {
        this.imageView = imageView;
        this.url = url;
        this.radius = radius;
    }

    @Override
    public void run() {
        try {

            Bitmap bitmap = Glide.with(activity)
                    .asBitmap()
                    .load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            // Blurring and view updates are posted to the main thread because Android views may
            // only be changed there.
            activity.runOnUiThread(() -> {
                applyBlur(bitmap);
            });
        } catch (Exception e) {
            System.out.println("exception   " + e.getMessage() + "-----------------------------------" + url);
            e.printStackTrace();
        }
    }
}
