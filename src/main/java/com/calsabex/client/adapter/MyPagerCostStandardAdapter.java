/*
 * Holds the PagerCostStandardFragment pages of a ViewPager and lets them be replaced as a whole,
 * with each page titled by the param1 string in its arguments. The constructor begins the first
 * transaction. clearFragments commits that transaction with every page's removal and then begins
 * the next one, so a transaction is ready for the following clear.
 */
package com.calsabex.client.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.calsabex.client.ui.fragment.PagerCostStandardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 多fragment滑动viewpager_adapter
 */
public class MyPagerCostStandardAdapter extends FragmentPagerAdapter {
    /**
     * Fragment列表
     */
    private List<PagerCostStandardFragment> fragments;
    /**
     * The transaction used by the next clearFragments call. A new one is begun after each commit,
     * since a transaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private final FragmentManager fragmentManager;

    public void clearFragments() {
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // commitNow finishes the removal before returning, so the ViewPager asks getItem for the
        // new pages instead of finding the removed ones again by tag.
        transaction.commitNow();
        transaction = fragmentManager.beginTransaction();
        fragments.clear();
    }

    public void addFragment(PagerCostStandardFragment item) {
        fragments.add(item);
    }

    public MyPagerCostStandardAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        transaction = fm.beginTransaction();
        fragments = new ArrayList<PagerCostStandardFragment>();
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
     * Left empty, so pages that leave the offscreen range stay attached instead of being detached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
