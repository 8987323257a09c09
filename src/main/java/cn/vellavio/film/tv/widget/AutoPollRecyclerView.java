/*
 * A RecyclerView that scrolls itself by posting a runnable which smooth-scrolls to a steadily
 * increasing adapter position and posts itself again. The runnable continues only while both the
 * polling flag and the auto-scroll flag are set. startPolling and stopPolling switch the loop on
 * and off. Detaching removes the pending runnable but leaves the flags unchanged.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    /**
     * With a delay of zero, each run is posted again for the next pass of the message queue.
     */
    private static final long initialDelay = 0L;
    private boolean isAutoScrolling = true;

    private int scrollPosition;
    public PollRunnable pollRunnable = new PollRunnable(this);
    private int scrollToX = 1000;
    private boolean isPolling;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the view through a weak reference, so a posted runnable does not keep a discarded view
     * alive.
     */
    public static class PollRunnable implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            try {
                AutoPollRecyclerView view = viewRef.get();
                // The chain ends once either flag is cleared or the view has been collected.
                if (view != null && isPolling(view) && isAutoScrolling(view)) {
                    view.smoothScrollToPosition(getScrollPosition(view));
                    incrementScrollPosition(view);
                    view.postDelayed(view.pollRunnable, initialDelay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startPolling() {
        if (isPolling) {
            // Stopping first removes any pending run, so only one posting chain is active.
            stopPolling();
        }
        isAutoScrolling = true;
        isPolling = true;
        postDelayed(pollRunnable, initialDelay);
    }

    public void stopPolling() {
        isPolling = false;
        removeCallbacks(pollRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the posted run is removed; isPolling stays true.
        removeCallbacks(pollRunnable);
    }

    public void setScrollToX(int scrollToX) {
        this.scrollToX = scrollToX;
    }

    public void applyScrollToX() {
        // Scrolls horizontally by scrollToX pixels, 1000 unless it has been changed.
        scrollBy(scrollToX, 0);
    }

    public static boolean isPolling(AutoPollRecyclerView view) {
        return view.isPolling;
    }

    public static boolean isAutoScrolling(AutoPollRecyclerView view) {
        return view.isAutoScrolling;
    }

    public static int getScrollPosition(AutoPollRecyclerView view) {
        return view.scrollPosition;
    }

    /**
     * Returns the position before it is incremented, so a position of 3 returns 3 and leaves 4.
     */
    public static int incrementScrollPosition(AutoPollRecyclerView view) {
        return view.scrollPosition++;
    }
}
