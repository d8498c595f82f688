/*
 * Backs a ViewPager with a list of PagerFragment pages that can be replaced as a whole.
 * clearFragments removes every current page from the FragmentManager and empties the list, and
 * addFragment then appends new pages. The ViewPager learns of changes only through
 * notifyDataSetChanged. Each page's title is the param1 string in its arguments.
 */
package com.calsabex.client.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.calsabex.client.ui.fragment.PagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 多fragment滑动viewpager_adapter
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragment列表
     */
    private List<PagerFragment> fragments;
    /**
     * Begun afresh by each clearFragments call. A FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction transaction;
    private final FragmentManager fragmentManager;

    public void clearFragments() {
        transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // Removal must finish before new pages are requested. FragmentPagerAdapter calls getItem
        // only when no fragment tagged for that position is in the manager, so a page left there
        // would be reused.
        transaction.commitNow();
        fragments.clear();
    }

    public void addFragment(PagerFragment item) {
        fragments.add(item);
    }

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        transaction = fm.beginTransaction();
        fragments = new ArrayList<PagerFragment>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment needs an arguments Bundle, or this throws.
        return fragments.get(position).getArguments().getString("param1");
    }

    /**
     * Left empty, so pages that scroll out of range stay attached instead of being detached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
