/*
 * Runs a full-screen slideshow of the sliders held in AppConfig, changing slide every ten seconds
 * until a key event arrives. onInitData posts the activity itself as a Runnable on a Handler. Each
 * run moves currentSlider to the next slider, starts a transition and posts itself again. Each
 * transition is a pair of ValueAnimators: an out-phase listener animates the image away and, when
 * the value reaches its end, loads the new picture with Glide and starts the matching in-phase.
 * Every listener and run check the destroyed flag set in onDestroy, so no frame or tick touches
 * the binding after teardown.
 */
package cn.vellavio.film.tv.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.HomeSlider;

import app.binding.ActivityLockScreenBinding;

import common.AppConfig;
import common.Navigator;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bumptech.glide.Glide;

public class LockScreenActivity extends BaseActivity<ActivityLockScreenBinding> implements Runnable{
    /**
     * Needed because running animators and the reposted Runnable are not cancelled when the
     * activity is destroyed; they check this flag and return instead.
     */
    private boolean destroyed = false;
    private List<HomeSlider.DataDTO.SlidersDTO> sliders;
    /**
     * Delay between slide changes in milliseconds, counted from the start of one transition, so it
     * should stay longer than the longest transition (zoom: 2000 ms out plus 1000 ms in).
     */
    private int intervalMillis = 10 * 1000;
    /**
     * Null until the first run, where indexOf then returns -1 and the show starts at slide 0; read
     * by the out-phase listeners when they load the next image and by dispatchKeyEvent.
     */
    private HomeSlider.DataDTO.SlidersDTO currentSlider;
    private Handler handler3;
    /**
     * In-phase for startFadeOut: only alpha changes, rising from 0 to 1 over 300 ms.
     */
    private void onFadeInUpdate(ValueAnimator valueAnimator) {
        if (destroyed) return;
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        binding.image.setAlpha(alphaValue);
    }
    /**
     * loadPicHasStarted is shared by all frames of one out-animation so the image swap and
     * in-phase start happen once; the exact test against 0f works because the animator's last
     * frame carries its end value.
     */
    private void onFadeOutUpdate(AtomicBoolean loadPicHasStarted, ValueAnimator valueAnimator) {
        if (destroyed) return;
        // 获取动画过程中的值
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        // 设置透明度
        binding.image.setAlpha(alphaValue);
        // 换图
        if (alphaValue == 0f && !loadPicHasStarted.get()) {
            loadPicHasStarted.set(true);
            // 加载图片
            Glide.with(this).load(currentSlider.getImage()).into(binding.image);
            // 开始fadeIn
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.f, 1.0f).setDuration(300);
            fadeAnimator.addUpdateListener(this::onFadeInUpdate);
            fadeAnimator.start();
        }
    }
    /**
     * Scale 1.5 - a/2 maps alpha 0 to 1.5 and alpha 1 to 1.0, so the new image shrinks back to
     * normal size while it appears.
     */
    private void onZoomInUpdate(ValueAnimator valueAnimator) {
        if (destroyed) return;
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        binding.image.setAlpha(alphaValue);
        binding.image.setScaleX(1.5f - alphaValue / 2);
        binding.image.setScaleY(1.5f - alphaValue / 2);
    }
    /**
     * Same formula run the other way: as alpha falls from 1 to 0 over 2000 ms the old image grows
     * from 1.0 to 1.5, which is the scale the in-phase starts from.
     */
    private void onZoomOutUpdate(AtomicBoolean loadPicHasStarted, ValueAnimator valueAnimator) {
        if (destroyed) return;
        // 获取动画过程中的值
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        // 设置透明度
        binding.image.setAlpha(alphaValue);
        binding.image.setScaleX(1.5f - alphaValue / 2);
        binding.image.setScaleY(1.5f - alphaValue / 2);
        // 换图
        if (alphaValue == 0f && !loadPicHasStarted.get()) {
            loadPicHasStarted.set(true);
            // 加载图片
            Glide.with(this).load(currentSlider.getImage()).placeholder(binding.image.getDrawable()).into(binding.image);
            // 开始fadeIn
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.f, 1.0f).setDuration(1000);
            fadeAnimator.addUpdateListener(this::onZoomInUpdate);
            fadeAnimator.start();
        }
    }
    /**
     * Alpha and both scales share the animated value, so the new image grows from nothing to full
     * size as it becomes opaque.
     */
    private void onScaleInUpdate(ValueAnimator valueAnimator) {
        if (destroyed) return;
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        binding.image.setAlpha(alphaValue);
        binding.image.setScaleX(alphaValue);
        binding.image.setScaleY(alphaValue);
    }
    /**
     * Shrinks the old image to a point while it fades, ending at scale 0 and alpha 0 before the
     * swap.
     */
    private void onScaleOutUpdate(AtomicBoolean loadPicHasStarted, ValueAnimator valueAnimator) {
        if (destroyed) return;
        // 获取动画过程中的值
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        // 设置透明度
        binding.image.setAlpha(alphaValue);
        binding.image.setScaleX(alphaValue);
        binding.image.setScaleY(alphaValue);
        // 换图
        if (alphaValue == 0f && !loadPicHasStarted.get()) {
            loadPicHasStarted.set(true);
            // 加载图片
            Glide.with(this).load(currentSlider.getImage()).into(binding.image);
            // 开始fadeIn
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.f, 1.0f).setDuration(300);
            fadeAnimator.addUpdateListener(this::onScaleInUpdate);
            fadeAnimator.start();
        }
    }
    private void onRotateInUpdate(ValueAnimator valueAnimator) {
        if (destroyed) return;
        // 获取动画过程中的值
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        // 设置透明度
        binding.image.setAlpha(alphaValue);
        // Rotation 180 + a*180 runs from 180 to 360 degrees, continuing the turn where
        // onRotateOutUpdate stopped.
        binding.image.setRotation(180 + alphaValue * 180);
    }
    private void onRotateOutUpdate(AtomicBoolean loadPicHasStarted, ValueAnimator valueAnimator) {
        if (destroyed) return;
        // 获取动画过程中的值
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        // 设置透明度
        binding.image.setAlpha(alphaValue);
        // As alpha falls from 1 to 0 the rotation goes from 0 to 180 degrees.
        binding.image.setRotation(180 - alphaValue * 180);
        // 换图
        if (alphaValue == 0f && !loadPicHasStarted.get()) {
            loadPicHasStarted.set(true);
            // 加载图片
            Glide.with(this).load(currentSlider.getImage()).into(binding.image);
            // 开始fadeIn
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.f, 1.0f).setDuration(1000);
            fadeAnimator.addUpdateListener(this::onRotateInUpdate);
            fadeAnimator.start();
        }
    }
    private void onAlphaInUpdate(ValueAnimator valueAnimator) {
        if (destroyed) return;
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        binding.image.setAlpha(alphaValue);
    }
    /**
     * This transition only dims to 0.3, so the swap test compares against 0.3f, the animator's end
     * value, instead of 0.
     */
    private void onAlphaOutUpdate(AtomicBoolean loadPicHasStarted, ValueAnimator valueAnimator) {
        if (destroyed) return;
        // 获取动画过程中的值
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        // 设置透明度
        binding.image.setAlpha(alphaValue);
        // 换图
        if (alphaValue == 0.3f && !loadPicHasStarted.get()) {
            loadPicHasStarted.set(true);
            // 加载图片
            Glide.with(this).load(currentSlider.getImage()).into(binding.image);
            // 开始fadeIn
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.3f, 1.0f).setDuration(300);
            fadeAnimator.addUpdateListener(this::onAlphaInUpdate);
            fadeAnimator.start();
        }
    }

    /**
     * axis chooses the extra property turned (0 adds X, 1 adds Y, any other value both) and times
     * scales the angle: times 2 turns from 0 to 180 degrees before the swap.
     */
    private void startRotation(int axis, int times) {
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0f, 90f * times).setDuration(1000);
        AtomicBoolean loadPicHasStarted = new AtomicBoolean(false);
        rotateAnimator.addUpdateListener(animation -> onAxisRotateStepUpdate(axis, times, loadPicHasStarted, animation));
        rotateAnimator.start();
    }
    private void startFadeOut() {
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1000);
        AtomicBoolean loadPicHasStarted = new AtomicBoolean(false);
        fadeAnimator.addUpdateListener(animation -> onFadeOutUpdate(loadPicHasStarted, animation));
        fadeAnimator.start();
    }
    private void startZoomOut() {
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(2000);
        AtomicBoolean loadPicHasStarted = new AtomicBoolean(false);
        fadeAnimator.addUpdateListener(animation -> onZoomOutUpdate(loadPicHasStarted, animation));
        fadeAnimator.start();
    }
    private void startScaleOut() {
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1000);
        AtomicBoolean loadPicHasStarted = new AtomicBoolean(false);
        fadeAnimator.addUpdateListener(animation -> onScaleOutUpdate(loadPicHasStarted, animation));
        fadeAnimator.start();
    }
    private void startRotateOut() {
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1000);
        AtomicBoolean loadPicHasStarted = new AtomicBoolean(false);
        fadeAnimator.addUpdateListener(animation -> onRotateOutUpdate(loadPicHasStarted, animation));
        fadeAnimator.start();
    }
    /**
     * In-phase: the value runs from -90*times to 0, so the new image turns in from the opposite
     * side and ends with every rotation at 0.
     */
    private void onAxisRotateUpdate(int axis, ValueAnimator valueAnimator) {
        if (destroyed) return;
        // 获取动画过程中的值
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        if (axis == 0) {
            binding.image.setRotation(alphaValue);
            binding.image.setRotationX(alphaValue);
        } else if (axis == 1) {
            binding.image.setRotation(alphaValue);
            binding.image.setRotationY(alphaValue);
        } else {
            binding.image.setRotation(alphaValue);
            binding.image.setRotationX(alphaValue);
            binding.image.setRotationY(alphaValue);
        }
    }
    private void onAxisRotateStepUpdate(int axis, int times, AtomicBoolean loadPicHasStarted, ValueAnimator valueAnimator) {
        if (destroyed) return;
        // 获取动画过程中的值
        float alphaValue = (float) valueAnimator.getAnimatedValue();
        if (axis == 0) {
            binding.image.setRotation(alphaValue);
            binding.image.setRotationX(alphaValue);
        } else if (axis == 1) {
            binding.image.setRotation(alphaValue);
            binding.image.setRotationY(alphaValue);
        } else {
            binding.image.setRotation(alphaValue);
            binding.image.setRotationX(alphaValue);
            binding.image.setRotationY(alphaValue);
        }
        // 换图
        if (alphaValue == 90f * times && !loadPicHasStarted.get()) {
            loadPicHasStarted.set(true);
            // 加载图片
            Glide.with(this).load(currentSlider.getImage()).into(binding.image);
            // 开始
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(-90f * times, 0f).setDuration(1000);
            fadeAnimator.addUpdateListener(animator -> onAxisRotateUpdate(axis, animator));
            fadeAnimator.start();
        }
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        showPageLoading();

        // Same list object as in AppConfig, so run sees any change made to it elsewhere.
        sliders = AppConfig.sliders;
        // finish() does not return from this method, so the handler below is still posted; run
        // then hits an exception on a null or empty list and its catch calls finish.
        if (sliders == null || sliders.size() == 0) {
            finish();
        }

        // Handler() binds to the calling thread's Looper, so run and the animators it starts run
        // on this thread.
        handler3 = new Handler();
        // Posting instead of calling run directly shows the first slide after onInitData has
        // returned.
        handler3.post(this);
    }

    @Override
    public void onLoadData() {
        showPageLoading();
    }


    public void startRandomAnimation() {
        Random random = new Random();
        // 生成一个介于 0 到 3（包括 3）之间的随机整数
        random.nextInt(4);
        // Starts the two-phase zoom transition, 3000 ms in total.
        startZoomOut();
    }

    /**
     * Every key event, down or up, ends the screen and is consumed by returning true; a centre key
     * going down first opens the video of the current slide.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if(currentSlider != null) Navigator.openVideo(currentSlider.getVideo_id());
            }
        }
        finish();
        return true;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Advances in a cycle: with three sliders and the current one at index 2, size 3 is not
     * greater than 3, so the next slide is index 0.
     */
    @Override
    public void run() {
        try{
            if(destroyed) return;
            int index = sliders.indexOf(currentSlider);
            if (index != -1 && sliders.size() > index + 1) {
                currentSlider = sliders.get(index + 1);
            } else {
                currentSlider = sliders.get(0);
            }
            startRandomAnimation();

            // Reposting after each transition keeps the ticks going; once destroyed is true the
            // early return skips this line and the chain stops.
            handler3.postDelayed(this, intervalMillis);
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Out-phase that dims the image to 0.3 instead of hiding it, paired with onAlphaInUpdate.
     */
    public void startAlphaOut() {
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1f, 0.3f).setDuration(1000);
        AtomicBoolean loadPicHasStarted = new AtomicBoolean(false);
        fadeAnimator.addUpdateListener(animation -> onAlphaOutUpdate(loadPicHasStarted, animation));
        fadeAnimator.start();
    }

    @Override
    public ActivityLockScreenBinding createBinding() {
        return ActivityLockScreenBinding.inflate(getLayoutInflater());
    }
}
