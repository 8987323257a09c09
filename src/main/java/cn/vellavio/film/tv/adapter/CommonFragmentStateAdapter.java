/*
 * Serves a classic ViewPager from a caller-supplied fragment list through
 * FragmentStatePagerAdapter. Each position returns the list's fragment at that index, and a null
 * list counts as zero pages. Making a page primary is guarded, so exceptions from the base class
 * are printed instead of reaching the pager.
 */
package cn.vellavio.film.tv.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import androidx.annotation.NonNull;

import java.util.List;


public class CommonFragmentStateAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference from the constructor; a null list gives getCount 0, so getItem is not
     * asked for pages.
     */
    private List<Fragment> fragments;

    public CommonFragmentStateAdapter(@NonNull FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only delegates, so the base class still removes the fragment and saves its state as
        // usual.
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Any exception thrown while the base class marks this page primary is printed and
            // swallowed instead of propagating to the ViewPager.
            super.setPrimaryItem(container, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
