/*
 * Customer service screen with four tabs, each a ServiceCommFragment in a ViewPager, plus an entry
 * to FeedbackActivity. A tab header tap and a swipe both end in switchPage. switchPage recolours
 * the four underline views so only the chosen one is red, then shows that page. Tab numbers 0 to 3
 * map in the same order to the header ids, underline views and fragments. Changing the count on
 * one side means changing all of them.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.fragment.ServiceCommFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_service)
public class ServiceActivity extends BaseActivity{

    @ViewInject(R.id.title_name)
    private TextView titleName;

    @ViewInject(R.id.left_img)
    private ImageView leftImg;

    @ViewInject(R.id.object_select_viewpager)
    protected ViewPager viewPager;

    /**
     * Serves the four prebuilt fragments from the fragments list instead of creating them on
     * demand.
     */
    private FragmentPagerAdapter pagerAdapter;

    private List<Fragment> fragments;

    @ViewInject(R.id.basicLine)
    private View basicLine;
    @ViewInject(R.id.orderLine)
    private View orderLine;
    @ViewInject(R.id.payLine)
    private View payLine;
    @ViewInject(R.id.couponLine)
    private View couponLine;

    /**
     * Selecting the tab first and then moving the pager keeps the underline and the page in step
     * whichever way the change began.
     */
    private void switchPage(int pageNum){
        selectTab(pageNum);
        viewPager.setCurrentItem(pageNum);
    }

    /**
     * Clearing all four underlines first leaves exactly one red one.
     */
    private void highlightTab(View tabView){
        resetTabs();
        tabView.setBackgroundColor(ContextCompat.getColor(ServiceActivity.this, R.color.default_red));
    }

    /**
     * 0 to 3 highlight basic, order, pay and coupon in turn. Any other number only clears all
     * four, so nothing stays highlighted.
     */
    private void selectTab(int num){
        resetTabs();
        switch (num){
            case 0:
                highlightTab(basicLine);
                break;
            case 1:
                highlightTab(orderLine);
                break;
            case 2:
                highlightTab(payLine);
                break;
            case 3:
                highlightTab(couponLine);
                break;
        }
    }

    /**
     * The four tab headers map to pages 0 to 3, and the feedback row opens a separate screen
     * without touching the pager.
     */
    @Event({R.id.left_img,R.id.base_ll,R.id.order_ll,R.id.pay_ll,R.id.coupon_ll
    ,R.id.problem_feedback_ll})
    private void click(View view){
        switch (view.getId()){
            case R.id.left_img:
                finish();
                break;
            case R.id.base_ll:
                switchPage(0);
                break;
            case R.id.order_ll:
                switchPage(1);
                break;
            case R.id.pay_ll:
                switchPage(2);
                break;
            case R.id.coupon_ll:
                switchPage(3);
                break;
            case R.id.problem_feedback_ll:
                startActivity(new Intent(this,FeedbackActivity.class));
                break;
        }
    }

    /**
     * Resets every underline to the transparent colour, the neutral state before one is
     * highlighted.
     */
    private void resetTabs(){
        basicLine.setBackgroundColor(ContextCompat.getColor(ServiceActivity.this, R.color.transparent));
        orderLine.setBackgroundColor(ContextCompat.getColor(ServiceActivity.this, R.color.transparent));
        payLine.setBackgroundColor(ContextCompat.getColor(ServiceActivity.this, R.color.transparent));
        couponLine.setBackgroundColor(ContextCompat.getColor(ServiceActivity.this, R.color.transparent));
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleName.setText("客服中心");
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setImageResource(R.mipmap.arrow_left_white);

        // The first tab is marked before the adapter is set, matching the pager's initial page 0.
        selectTab(0);

        fragments=new ArrayList<>();
        // The second argument "1" to "4" follows tab order, so position 0 gets "1" and position 3
        // gets "4".
        fragments.add(ServiceCommFragment.newInstance("param1", "1"));
        fragments.add(ServiceCommFragment.newInstance("param1", "2"));
        fragments.add(ServiceCommFragment.newInstance("param1", "3"));
        fragments.add(ServiceCommFragment.newInstance("param1", "4"));
        // getItem returns the same stored instance for each position instead of creating a new
        // one.
        pagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // After a swipe, the underline catches up with the new page; for example, swiping to page
        // 2 highlights payLine.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item rather than the callback's position. switchPage
                // then sets that same item again, which only re-asserts the page already shown.
                int item = viewPager.getCurrentItem();

                if (0 == item) {
                    switchPage(0);
                } else if (1 == item) {
                    switchPage(1);
                } else if (2 == item) {
                    switchPage(2);

                } else if (3 == item) {
                    switchPage(3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
