/*
 * Feeds a ViewPager2 from a caller-supplied list of fragment instances. The page at position n is
 * the list's n-th fragment, and a null list yields zero pages.
 */
package cn.vellavio.film.tv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.annotation.NonNull;

import java.util.List;


public class ComViewPager2StateAdapter extends FragmentStateAdapter {

    /**
     * Public and stored without copying, so edits the caller makes to this list change what
     * createFragment returns.
     */
    public List<Fragment> fragments;

    public ComViewPager2StateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the pager shows nothing rather than failing.
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

}
