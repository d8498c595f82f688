/*
 * Shows the user's evaluations on two swipeable pages, received and sent, with a tab for each.
 * initData builds two EvaluateCommFragment pages, tagged with this class's tag string and with the
 * types "1" and "2", then wires up the pager. Tab taps and swipes both go through showPage, which
 * keeps the orange tab and the pager's page on the same index, so index 0 must stay the received
 * page and index 1 the sent page.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.fragment.EvaluateCommFragment;
import com.calsabex.client.widget.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**我的评价*/
@ContentView(R.layout.activity_my_evaluate)
public class MyEvaluateActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.receive_evaluate)
    private TextView receiveTv;
    @ViewInject(R.id.send_evaluate)
    private TextView sendTv;

    @ViewInject(R.id.object_select_viewpager)
    protected NoPreloadViewPager viewPager;
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Identifies this screen to each page fragment; it is fixed in the constructor and passed as
     * their first argument.
     */
    private String tag;
    public MyEvaluateActivity() {
        tag ="MyEvaluateActivity";
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
    }

    /**
     * Index 0 highlights receiveTv and index 1 highlights sendTv; any other value leaves both tabs
     * in the default colour.
     */
    private void selectTab(int index) {
        resetTabColors();
        switch (index) {
            case 0:
                highlightTab(receiveTv);
                break;
            case 1:
                highlightTab(sendTv);
                break;
        }
    }

    private void highlightTab(TextView textView) {
        resetTabColors();
        textView.setTextColor(ContextCompat.getColor(this, R.color.orange));
    }

    /**
     * For example, index 1 greys both tabs, turns sendTv orange and moves the pager to the
     * fragment created with "2".
     */
    private void showPage(int index) {
        selectTab(index);
        viewPager.setCurrentItem(index);
    }

    @Event(value = {R.id.left_img, R.id.receive_evaluate, R.id.send_evaluate})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.receive_evaluate:
                showPage(0);
                break;
            case R.id.send_evaluate:
                showPage(1);
                break;
            case R.id.left_img:
                finish();
                break;
        }
    }
    private void resetTabColors() {
        receiveTv.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
        sendTv.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));

    }
    @Override
    public void initData() {
        titleText.setText("我的评价");
        resetTabColors();
        showPage(0);
        fragments = new ArrayList<>();
        // Page types run one above the page index, so page 0 gets "1" and page 1 gets "2".
        fragments.add(EvaluateCommFragment.newInstance(tag, "1"));
        fragments.add(EvaluateCommFragment.newInstance(tag, "2"));

        // getItem returns the prebuilt fragments, so page order is list order.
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

            // A swipe re-runs showPage with the pager's current item, so the tab highlight follows
            // the visible page.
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
