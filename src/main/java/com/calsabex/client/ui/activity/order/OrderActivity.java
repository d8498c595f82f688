/*
 * Shows the user's orders as four swipeable pages (all, tailored, sharing, fast) under a row of
 * tabs, plus a pair of unfinished/finished buttons. initView injects the views and click handlers;
 * initData then resets the tabs, builds one OrderCommFragment per page and wires up the pager. Tab
 * taps and swipes both end in showPage, which keeps the orange tab and the pager's current page on
 * the same index, so tab indices must match the order of the fragment list. The
 * unfinished/finished buttons do not switch pages; they broadcast a FinishTag value and recolour
 * themselves.
 */
package com.calsabex.client.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.ui.activity.other.MyEvaluateActivity;
import com.calsabex.client.ui.fragment.OrderCommFragment;
import com.calsabex.client.widget.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 我的订单 */
@ContentView(R.layout.activity_order)
public class OrderActivity extends BaseActivity {
    @ViewInject(R.id.unfinish_tv) private TextView unfinishTv;
    @ViewInject(R.id.finish_tv) private TextView finishTv;

    /**
     * Category tabs whose selectTab indices (all 0, tailored 1, sharing 2, fast 3) must equal the
     * position of the matching fragment in the pager.
     */
    @ViewInject(R.id.all_tv) private TextView allTv;
    @ViewInject(R.id.tailored_tv) private TextView tailoredTv;
    @ViewInject(R.id.sharing_tv) private TextView sharingTv;
    @ViewInject(R.id.fast_tv) private TextView fastTv;
    @ViewInject(R.id.object_select_viewpager)
    protected NoPreloadViewPager viewPager;
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Passed as the first argument to every page fragment; the constructor fixes it at "0" and
     * nothing in this class changes it.
     */
    private String orderType;

    public OrderActivity() {
        orderType = "0";
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // xUtils fills the @ViewInject fields and binds the @Event click method against the decor
        // view; until this runs, every view field is null.
        x.view().inject(this, getWindow().getDecorView());
    }

    /**
     * Recolours the tabs so only the one at index is orange; an index outside 0 to 3 leaves all
     * four in the default colour.
     */
    private void selectTab(int index) {
        resetTabColors();
        switch (index) {
            case 0:
                highlightTab(allTv);
                break;
            case 1:
                highlightTab(tailoredTv);
                break;
            case 2:
                highlightTab(sharingTv);
                break;
            case 3:
                highlightTab(fastTv);
                break;
        }
    }

    private void highlightTab(TextView textView) {
        resetTabColors();
        textView.setTextColor(ContextCompat.getColor(this, R.color.orange));
    }

    /**
     * The single path for changing category: for example, index 2 greys all tabs, turns sharingTv
     * orange and moves the pager to the fragment built with "2".
     */
    private void showPage(int index) {
        selectTab(index);
        viewPager.setCurrentItem(index);
    }

    @Event(value = {R.id.left_img, R.id.right_text, R.id.unfinish_tv, R.id.finish_tv,
            R.id.all_tv, R.id.tailored_tv, R.id.sharing_tv, R.id.fast_tv})
    private void click(View view) {
        // One Intent serves every branch; only the branches that use it set a target class or an
        // action on it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            //我的评价
            case R.id.right_text:
                intent.setClass(this, MyEvaluateActivity.class);
                startActivity(intent);
                break;
            //未完成
            case R.id.unfinish_tv:
                // Broadcasts FinishTag 0 under the action "com.calsabex.client" to any registered
                // receiver. The unfinished tab is then drawn white on black and the finished tab
                // is reset.
                intent.setAction("com.calsabex.client");
                intent.putExtra("FinishTag", 0);
                sendBroadcast(intent);
                unfinishTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                unfinishTv.setBackgroundColor(getResources().getColor(R.color.black));
                finishTv.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
                finishTv.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            //已完成
            case R.id.finish_tv:
                // Same as the unfinished branch, but it broadcasts FinishTag 6 and gives the
                // finished button the white-on-black look.
                intent.setAction("com.calsabex.client");
                intent.putExtra("FinishTag", 6);
                sendBroadcast(intent);
                finishTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                finishTv.setBackgroundColor(getResources().getColor(R.color.black));
                unfinishTv.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
                unfinishTv.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            //全部
            case R.id.all_tv:
                showPage(0);
                break;
            //定制
            case R.id.tailored_tv:
                showPage(1);
                break;
            //拼座
            case R.id.sharing_tv:
                showPage(2);
                break;
            //快车
            case R.id.fast_tv:
                showPage(3);
                break;
        }
    }

    private void resetTabColors() {
        allTv.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
        tailoredTv.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
        sharingTv.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
        fastTv.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
    }

    @Override
    public void initData() {
        resetTabColors();
        showPage(0);
        // Stores 0 under FinishTag, the same key and value that the unfinished button broadcasts.
        PrefsHelper.putPref(this, "FinishTag", 0);

        // The second argument gives each page its category as a string from "0" to "3"; list order
        // is page order.
        fragments = new ArrayList<>();
        fragments.add(OrderCommFragment.newInstance(orderType, "0"));
        fragments.add(OrderCommFragment.newInstance(orderType, "1"));
        fragments.add(OrderCommFragment.newInstance(orderType, "2"));
        fragments.add(OrderCommFragment.newInstance(orderType, "3"));

        // getItem hands back the prebuilt instances instead of creating new ones, so each page is
        // always the fragment from this list.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        //设置滑动监听事件
        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swipes go through showPage with the pager's current item, so the highlighted tab
            // follows the visible page.
            @Override
            public void onPageSelected(int position) {
                int index = viewPager.getCurrentItem();
                showPage(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
