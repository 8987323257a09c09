/*
 * Types a string into a display-only edit text one character at a time, or runs a short row of
 * dots, by driving a linear ValueAnimator whose integer value is the number of characters shown.
 * The soft keyboard is suppressed and the view is not clickable. The animator field holds one
 * animator; each start strips the previous one's listeners. A TypeViewListener hears start,
 * per-step progress and finish.
 */
package cn.vellavio.film.tv.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import java.lang.reflect.Method;

import common.Navigator;

public class FadeInTextView extends TVEditText {
    private static String TAG = "FadeInTextView";
    private ValueAnimator animator;
    /**
     * Read only by typing updates; the dot animation ignores it. typeText resets it.
     */
    private boolean cancelled;
    private TypeViewListener listener;

    public FadeInTextView(Context context) {
        this(context, null);
    }

    public FadeInTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadeInTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Navigator.getTypeface());
        configureSoftInput();
        setClickable(false);
    }

    /**
     * API 21 added the public setter; older versions try the setShowSoftInputOnFocus and
     * setSoftInputShownOnFocus methods by reflection, and each failure is printed and ignored.
     */
    private void configureSoftInput() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setShowSoftInputOnFocus(false);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each step shows the prefix of the given length and puts the cursor after it: for "hello" at
     * value 3 the view shows "hel" with the selection at 3.
     */
    private void onTypeUpdate(final String text, ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        if (!cancelled) {
            String substring = text.substring(0, animatedValue);
            setText(substring);
            setSelection(animatedValue);
            requestFocus();
            invalidate();
            // Finished is reported once the whole text shows. For a 5-character text, only the
            // update at 5 reports it.
            if (animatedValue >= text.length()) {
                setCursorVisible(false);

                if (listener != null) {
                    listener.onTypeFinished(true);
                }
            } else {
                if (listener != null) {
                    listener.onTypeProgress();
                }
            }
        } else {
            // After cancelTyping, the first update still reports finished as true, then strips the
            // listeners and cancels, so no later update fires.
            setCursorVisible(false);
            if (listener != null) {
                listener.onTypeFinished(true);
            }
            animation.removeAllUpdateListeners();
            animation.cancel();
        }
    }

    /**
     * Value 4 shows "....", and from value 5 the text is cleared, so at most four dots stay
     * visible. The animator does not repeat, so the view ends empty.
     */
    private void onDotsUpdate(final String text, ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        String substring = text.substring(0, animatedValue);
        setText(substring);
        if (animatedValue >= text.length() - 1) {
            setText("");
        }
        invalidate();
    }

    public void typeText(String textString) {
        Log.d(TAG, "start: textString  " + textString);
        cancelled = false;
        clearAnimation();
        if (animator != null) {
            animator.removeAllUpdateListeners();
        }
        // 40 ms per character: a 25-character string takes 1,000 ms.
        animator = ValueAnimator.ofInt(0, textString.length())
                .setDuration(textString.length() * 40);

        animator.addUpdateListener((animation) ->
                onTypeUpdate(textString, animation));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        if (listener != null) {
            listener.onTypeStart();
        }
        requestFocus();
    }

    public void showLoadingDots(String textString) {
        setCursorVisible(false);
        if (listener != null) {
            listener.onTypeStart();
        }
        clearAnimation();
        // Steps 0 to 6 over 36,000 ms, about 6 s per dot. This animator is stored, so a later
        // typeText and detaching detach its listeners.
        if (animator != null) {
            animator.removeAllUpdateListeners();
        }
        ValueAnimator dotsAnimator = ValueAnimator.ofInt(0, 6)
                .setDuration(6 * 6 * 1000);
        dotsAnimator.addUpdateListener(animation ->
                onDotsUpdate("......", animation)
        );
        dotsAnimator.setInterpolator(new LinearInterpolator());
        dotsAnimator.start();
        animator = dotsAnimator;
        requestFocus();
    }

    public void cancelTyping() {
        // clearAnimation does not stop a ValueAnimator, so typing halts only at the next update,
        // which sees the flag.
        cancelled = true;
        clearAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stripping the listeners stops the running animator from touching this view; the animator
        // is not cancelled.
        super.onDetachedFromWindow();

        if (animator != null) {
            animator.removeAllUpdateListeners();
        }
        clearAnimation();
    }

    public void setOnTypeViewListener(TypeViewListener listener) {
        this.listener = listener;
    }

    public interface TypeViewListener {
        void onTypeProgress();

        void onTypeFinished(boolean finished);

        void onTypeStart();
    }
}
