/*
 * Wraps the caller's adapter in a reversing adapter when the layout is right-to-left, then
 * converts positions wherever they cross the boundary: in setCurrentItem and getCurrentItem, in
 * page change callbacks and in adapter calls. Each conversion goes through mirror, which turns
 * position p into count - 1 - p. getAdapter returns the caller's adapter, while the pager itself
 * only sees the reversed one. The keyScrolling flag marks key handling, where the pager feeds its
 * own positions back into setCurrentItem and they must pass through unchanged.
 */
package cn.vellavio.film.tv.widget.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose pages run from right to left in a right-to-left layout: page 0 is the rightmost.
 * Callers keep using their own positions; they are mirrored on the way in and out.
 */
public class RtlViewPager extends ViewPager {
    /**
     * Maps each caller's listener to the mirroring wrapper registered for it, so
     * removeOnPageChangeListener can find that wrapper.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> listeners = new HashMap<>();
    /**
     * The adapter as passed in, unwrapped. Its count drives mirror, and getAdapter returns it.
     */
    private PagerAdapter userAdapter;
    /**
     * True while key paging runs, so setCurrentItem takes positions as the pager's own and does
     * not mirror them.
     */
    private boolean keyScrolling;

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private int mirror(int position) {
        // With no adapter, or in a left-to-right layout, positions pass through unchanged. Example
        // with 5 pages: 0 maps to 4 and 4 maps to 0, and applying it twice gives back the input.
        // The count is read live from the adapter, so the mapping follows data changes.
        return userAdapter == null || !isRtl() ? position : userAdapter.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        userAdapter = adapter;
        // In a right-to-left layout the pager gets a ReversingAdapter over the caller's adapter.
        // In a left-to-right layout, or for null, the adapter is passed as is.
        super.setAdapter(adapter != null && isRtl() ? new ReversingAdapter(adapter) : adapter);
        if (adapter != null && isRtl()) {
            // Calls super directly because mirror(0) is already a pager position. With 5 pages the
            // pager starts at position 4, which is the caller's page 0.
            super.setCurrentItem(mirror(0), false);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        return userAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Converts the pager's position back to the caller's.
        return mirror(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        // Caller positions are mirrored here. During key paging the item already comes from the
        // pager, so it passes as is.
        super.setCurrentItem(keyScrolling ? item : mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(keyScrolling ? item : mirror(item), smoothScroll);
    }

    /** Key paging moves by the pager's own positions, which must not be mirrored again. */
    @Override
    public boolean executeKeyEvent(@NonNull android.view.KeyEvent event) {
        // The flag is set before the superclass handles the key and cleared in finally, so an
        // exception cannot leave later calls unmirrored.
        keyScrolling = true;
        try {
            return super.executeKeyEvent(event);
        } finally {
            keyScrolling = false;
        }
    }

    @Override
    public boolean arrowScroll(int direction) {
        // Saves the outer flag and restores it rather than clearing it. arrowScroll can run inside
        // executeKeyEvent, whose flag must stay set until that call returns.
        boolean outer = keyScrolling;
        keyScrolling = true;
        try {
            return super.arrowScroll(direction);
        } finally {
            keyScrolling = outer;
        }
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // Wraps the listener so the positions it receives are caller positions. Offsets and pixel
        // offsets pass unchanged.
        OnPageChangeListener mirrored = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(mirror(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(mirror(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        listeners.put(listener, mirrored);
        super.addOnPageChangeListener(mirrored);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        OnPageChangeListener mirrored = listeners.remove(listener);
        // When no wrapper is recorded, the listener itself is removed from the pager.
        super.removeOnPageChangeListener(mirrored != null ? mirrored : listener);
    }

    /** Hands each call to the caller's adapter with the position mirrored. */
    private class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter delegate;

        ReversingAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            // Forwards the caller's notifyDataSetChanged to this wrapper, so the pager, which
            // observes the wrapper, rebuilds its pages.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    ReversingAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Example with 5 pages: the pager's position 0 creates the caller's page 4.
            return delegate.instantiateItem(container, mirror(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.destroyItem(container, mirror(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.setPrimaryItem(container, mirror(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            delegate.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = delegate.getItemPosition(object);
            // Negative results are the special codes POSITION_UNCHANGED (-1) and POSITION_NONE
            // (-2), so they pass through unmirrored. Only real positions are flipped.
            return position < 0 ? position : mirror(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return delegate.getPageTitle(mirror(position));
        }

        @Override
        public float getPageWidth(int position) {
            return delegate.getPageWidth(mirror(position));
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Saved state carries no positions here, so it passes straight through in both
            // directions.
            return delegate.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            delegate.restoreState(state, loader);
        }
    }
}
