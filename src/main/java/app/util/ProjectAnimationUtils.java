/*
 * Drives a looping banner motion on a view with five linear ValueAnimators that are chained
 * through their update listeners. Each Y stage, on reaching its end value, starts the next Y stage
 * together with an X stage, and the end of the last X stage restarts the first Y stage.
 * startBannerAnimationA and startBannerAnimationB build the same chain, each through its own set
 * of helper methods. All the animators write the same view's translation properties, and an attach
 * listener cancels the chain on detach and restarts it on reattach.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ProjectAnimationUtils {
    private static String TAG = "ProjectAnimationUtils";

    /**
     * Applies the first Y stage's current value. When that value equals -screenHeight + split1,
     * which is the stage's end value, it starts the second Y stage and the first X stage together.
     * Example: screenHeight 1920 and split1 50 trigger at -1870.
     */
    private static void translateYUntilEnd(ValueAnimator animator, View targetView,
                                           int screenHeight, int split1,
                                           ValueAnimator valueAnimator, ValueAnimator valueAnimator1,
                                           ValueAnimator animation) {
        int fromY = (Integer) animator.getAnimatedValue();
        targetView.setTranslationY(fromY);
        if (fromY == (-screenHeight + split1)) {
            valueAnimator.start();
            valueAnimator1.start();
        }
    }

    /**
     * Applies the second Y stage. When it reaches -screenHeight / 2 + view1Height / 2, it starts
     * the third Y stage and the second X stage; with a 1920 px screen and a 200 px view that value
     * is -860. The integer division matches the expression used to build the animator, so the
     * check lines up with its end value.
     */
    private static void translateYToCenter(ValueAnimator valueAnimator, View targetView,
                                           int screenHeight, int view1Height,
                                           ValueAnimator valueAnimator1, ValueAnimator valueAnimator2,
                                           ValueAnimator animation) {
        int fromY2 = (Integer) valueAnimator.getAnimatedValue();
        targetView.setTranslationY(fromY2);
        if (fromY2 == -screenHeight / 2 + view1Height / 2) {
            valueAnimator1.start();
            valueAnimator2.start();
        }
    }

    /**
     * Copies the first X stage's value into translationX. This stage runs alongside the second Y
     * stage, which sets translationY.
     */
    private static void setTranslationXFromAnimator(ValueAnimator valueAnimator1, View view1, ValueAnimator animation1) {
        int fromX = (Integer) valueAnimator1.getAnimatedValue();
        view1.setTranslationX(fromX);
    }

    /**
     * Applies the third Y stage, which brings the view back to its starting offset of half its
     * height.
     */
    private static void setTranslationYFromAnimator(ValueAnimator valueAnimator2, View targetView,
                                                    ValueAnimator animation) {
        int fromY2 = (Integer) valueAnimator2.getAnimatedValue();
        targetView.setTranslationY(fromY2);
    }

    /**
     * Applies the second X stage. When it ends, its end listener restarts the chain.
     */
    private static void setTranslationXFromAnimatorB(ValueAnimator valueAnimator4, View view1, ValueAnimator animation1) {
        int fromX1 = (Integer) valueAnimator4.getAnimatedValue();
        view1.setTranslationX(fromX1);
    }

    /**
     * Follows the same trigger rule as translateYUntilEnd. totalDistance receives the top margin,
     * so the next stages start when the value reaches -screenHeight + totalDistance.
     */
    private static void translateYUntilEndB(ValueAnimator animator, View targetView, int screenHeight,
                                            int totalDistance, ValueAnimator valueAnimator,
                                            ValueAnimator valueAnimator1, ValueAnimator animation) {
        int fromY = (Integer) animator.getAnimatedValue();
        targetView.setTranslationY(fromY);
        if (fromY == (-screenHeight + totalDistance)) {
            valueAnimator.start();
            valueAnimator1.start();
        }
    }

    /**
     * Works like translateYToCenter for the B chain: reaching the center offset starts the return
     * Y stage and the second X stage.
     */
    private static void translateYToCenterB(ValueAnimator valueAnimator1, View targetView,
                                            int screenHeight, int view1Height,
                                            ValueAnimator valueAnimator2, ValueAnimator valueAnimator3,
                                            ValueAnimator animation1) {
        int fromY2 = (Integer) valueAnimator1.getAnimatedValue();
        targetView.setTranslationY(fromY2);
        if (fromY2 == -screenHeight / 2 + view1Height / 2) {
            valueAnimator2.start();
            valueAnimator3.start();
        }
    }

    /**
     * Writes the B chain's first X stage into translationX.
     */
    private static void setTranslationXFromAnimatorC(ValueAnimator valueAnimator2, View view1, ValueAnimator animation2) {
        int fromX = (Integer) valueAnimator2.getAnimatedValue();
        view1.setTranslationX(fromX);
    }

    /**
     * Writes the B chain's return Y stage into translationY.
     */
    private static void setTranslationYFromAnimatorB(ValueAnimator valueAnimator3, View targetView,
                                                     ValueAnimator animation) {
        int fromY2 = (Integer) valueAnimator3.getAnimatedValue();
        targetView.setTranslationY(fromY2);
    }

    /**
     * Writes the B chain's second X stage into translationX.
     */
    private static void setTranslationXFromAnimatorD(ValueAnimator valueAnimator5, View view1, ValueAnimator animation4) {
        int fromX1 = (Integer) valueAnimator5.getAnimatedValue();
        view1.setTranslationX(fromX1);
    }

    /**
     * Cancels the banner chain when the view leaves the window and starts it again from stage one
     * when the view comes back, unless a Y stage is still running.
     */
    private static void runWhileAttached(View view, ValueAnimator valueAnimator1,
                                         ValueAnimator valueAnimator, ValueAnimator valueAnimator2,
                                         ValueAnimator animation1, ValueAnimator valueAnimator5) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!valueAnimator1.isStarted() && !valueAnimator.isStarted()
                        && !animation1.isStarted()) {
                    // Only the first Y stage is started here; the rest of the chain follows from
                    // its listeners.
                    valueAnimator1.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // All five animators are cancelled, so no stage keeps changing the translation
                // while the view is off the window.
                valueAnimator1.cancel();
                valueAnimator.cancel();
                valueAnimator2.cancel();
                animation1.cancel();
                valueAnimator5.cancel();
            }
        });
    }

    /**
     * Loops while the view is attached. Y goes from half the view height to -screenHeight + 50,
     * then to the center offset, then back. Alongside, X shifts left by 100 dp and then moves to
     * -100 px. Every stage lasts 8000 ms.
     */
    public static void startBannerAnimationA(Context context, final View view) {
        // view.getHeight() is 0 before layout, in which case every view-height term in the Y
        // stages is 0.
        final int screenHeight = AppUtils2.getScreenHeight(context);
        final int view1Height = view.getHeight();
        int marginTop = 50;
        // Example: a 1920 px screen and a 200 px view give the stages 100 → -1870, -1870 → -860
        // and -860 → 100.
        final int endAnimationPageHeight = -screenHeight + marginTop;
        ValueAnimator valueAnimator1 = ValueAnimator
                .ofInt(view1Height / 2, endAnimationPageHeight)
                .setDuration(8000);
        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(endAnimationPageHeight, -screenHeight / 2 + view1Height / 2)
                .setDuration(8000);
        // The next loop starts X from 0 again, so translationX moves from -100 px back to 0 when
        // the first X stage of the next loop starts.
        ValueAnimator valueAnimator2 = ValueAnimator
                .ofInt(0, -ScreenUtils.dpToPx(100.0F))
                .setDuration(8000);
        ValueAnimator animation1 = ValueAnimator
                .ofInt(-screenHeight / 2 + view1Height / 2, view1Height / 2)
                .setDuration(8000);
        ValueAnimator valueAnimator5 = ValueAnimator
                .ofInt(-ScreenUtils.dpToPx(100.0F), -100)
                .setDuration(8000);
        // The end-value checks work with any interpolator, because a stage that is not cancelled
        // reports its end value on its last frame.
        valueAnimator1.setInterpolator(new LinearInterpolator());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator2.setInterpolator(new LinearInterpolator());
        animation1.setInterpolator(new LinearInterpolator());
        valueAnimator5.setInterpolator(new LinearInterpolator());
        // These listeners fix the stage order: valueAnimator1, then valueAnimator with
        // valueAnimator2, then animation1 with valueAnimator5, then valueAnimator1 again.
        valueAnimator1.addUpdateListener(animation ->
                translateYUntilEnd(valueAnimator1, view,
                        screenHeight, marginTop, valueAnimator, valueAnimator2, animation));
        valueAnimator.addUpdateListener(animation ->
                translateYToCenter(valueAnimator, view,
                        screenHeight, view1Height,
                        animation1, valueAnimator5, animation));
        valueAnimator2.addUpdateListener(animation ->
                setTranslationXFromAnimator(valueAnimator2, view, animation));
        animation1.addUpdateListener(animation ->
                setTranslationYFromAnimator(animation1, view, animation));
        valueAnimator5.addUpdateListener(animation ->
                setTranslationXFromAnimatorB(valueAnimator5, view, animation));
        // The canceled flag tells a natural end from a cancel, because Animator.cancel() also
        // calls onAnimationEnd. The flag is reset on each start, so a cancelled loop can resume
        // later.
        valueAnimator5.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    valueAnimator1.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The attach listener is registered before the first start. Each call adds a new listener,
        // so calling this method twice on one view ties both chains to that view.
        runWhileAttached(view, valueAnimator1, valueAnimator, valueAnimator2, animation1, valueAnimator5);
        valueAnimator1.start();
    }


    /**
     * Builds the same five-stage chain as startBannerAnimationA, with the same values and
     * durations, through the B helper methods.
     */
    public static void startBannerAnimationB(Context context, final View view) {
        final int screenHeight = AppUtils2.getScreenHeight(context);
        final int view1Height = view.getHeight();
        int marginTop = 50;
        final int endAnimationPageHeight = -screenHeight + marginTop;
        ValueAnimator valueAnimator1 = ValueAnimator
                .ofInt(view1Height / 2, endAnimationPageHeight)
                .setDuration(8000);
        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(endAnimationPageHeight, -screenHeight / 2 + view1Height / 2)
                .setDuration(8000);
        ValueAnimator valueAnimator2 = ValueAnimator
                .ofInt(0, -ScreenUtils.dpToPx(100.0F))
                .setDuration(8000);
        ValueAnimator animation1 = ValueAnimator
                .ofInt(-screenHeight / 2 + view1Height / 2, view1Height / 2)
                .setDuration(8000);
        ValueAnimator valueAnimator5 = ValueAnimator
                .ofInt(-ScreenUtils.dpToPx(100.0F), -100)
                .setDuration(8000);
        valueAnimator1.setInterpolator(new LinearInterpolator());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator2.setInterpolator(new LinearInterpolator());
        animation1.setInterpolator(new LinearInterpolator());
        valueAnimator5.setInterpolator(new LinearInterpolator());
        valueAnimator1.addUpdateListener(animation ->
                translateYUntilEndB(valueAnimator1, view,
                        screenHeight, marginTop,
                        valueAnimator, valueAnimator2, animation));
        valueAnimator.addUpdateListener(animation ->
                translateYToCenterB(valueAnimator, view,
                        screenHeight, view1Height,
                        animation1, valueAnimator5, animation));
        valueAnimator2.addUpdateListener(animation ->
                setTranslationXFromAnimatorC(valueAnimator2, view, animation));
        animation1.addUpdateListener(animation ->
                setTranslationYFromAnimatorB(animation1, view, animation));
        valueAnimator5.addUpdateListener(animation ->
                setTranslationXFromAnimatorD(valueAnimator5, view, animation));
        // As in startBannerAnimationA, this flag keeps a cancel from restarting the loop.
        valueAnimator5.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    valueAnimator1.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        runWhileAttached(view, valueAnimator1, valueAnimator, valueAnimator2, animation1, valueAnimator5);
        // Starts the chain at once; later loops are started by valueAnimator5's end callback.
        valueAnimator1.start();
    }

}
