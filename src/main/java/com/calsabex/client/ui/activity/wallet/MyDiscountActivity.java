/*
 * Shows the user's coupons as three swipeable CouponCommFragment pages in a ViewPager under a row
 * of tab labels, each with an underline. highlightTab colors the label and underline for one
 * position, and showPage also moves the pager. The pager's page-selected callback calls showPage,
 * so swipes and tab taps keep label and page in step. The starting page comes from the
 * order_list_page_tab extra, defaulting to 0.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.activity.my.PhoneChangeActivity;
import com.calsabex.client.ui.fragment.CouponCommFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDiscountActivity extends BaseActivity implements View.OnClickListener {
    //标题
    TextView titleText;

    //列表
    List<Fragment> fragments;
    //右边切换界面文字   右上角
    TextView rightText;
    //标准适配器
    FragmentPagerAdapter pagerAdapter;
    //页面控制
    ViewPager viewPager;

    /**
     * Tab labels and their underlines in pairs: allText with allLine, underwayText with
     * underwayLine, signText with signLine, otherText with otherLine.
     */
    TextView allText, underwayText, signText, otherText;

    View underwayLine, signLine, otherLine, allLine;
    /**
     * Pager position to open on, read from the intent in initView.
     */
    private int initialTab;

    private void selectTab(TextView tab, View indicator) {
        // Every other tab is reset first so only this label and underline carry the highlight
        // color.
        resetTabs();
        tab.setTextColor(ContextCompat.getColor(this, R.color.default_blue));
        indicator.setBackgroundColor(ContextCompat.getColor(this, R.color.default_blue));
    }

    private void showPage(int position) {
        // Moving the pager raises onPageSelected, which calls showPage again with the same
        // position; setting the page it is already on raises no further event, so the chain ends
        // there.
        highlightTab(position);
        viewPager.setCurrentItem(position);
    }

    private void highlightTab(int position) {
        resetTabs();
        TextView textView;
        View view;
        // Positions 0 to 3 map to all, underway, sign and other. Any other value leaves every tab
        // in its reset state.
        switch (position) {
            case 0:
                textView = allText;
                view = allLine;
                selectTab(textView, view);
                break;
            case 1:
                textView = underwayText;
                view = underwayLine;
                selectTab(textView, view);
                break;
            case 2:
                textView = signText;
                view = signLine;
                selectTab(textView, view);
                break;
            case 3:
                textView = otherText;
                view = otherLine;
                selectTab(textView, view);
                break;
        }
    }

    private void resetTabs() {
        //普通样式
        underwayText.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        signText.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        allText.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        //底色框
        underwayLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        signLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        allLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //获取id
        titleText = findViewById(R.id.title_name);
        viewPager = findViewById(R.id.object_select_viewpager);

        allText = findViewById(R.id.allText);
        underwayText = findViewById(R.id.underwayText);
        signText = findViewById(R.id.signText);
        otherText = findViewById(R.id.otherText);

        underwayLine = findViewById(R.id.underwayLine);
        signLine = findViewById(R.id.signLine);
        otherLine = findViewById(R.id.otherLine);
        allLine = findViewById(R.id.allLine);


        rightText = findViewById(R.id.right_text);
        //赋值
        titleText.setText("优惠券");

        rightText.setText("使用说明");
        rightText.setTextColor(getResources().getColor(R.color.default_dark_gray));
        rightText.setVisibility(View.VISIBLE);

        // Position to start on, 0 when the caller sent no value.
        initialTab = getIntent().getIntExtra("order_list_page_tab", 0);

        // The highlight follows initialTab here. The pager is moved to it once its adapter is set.
        highlightTab(initialTab);

        //数组列表
        fragments = new ArrayList<Fragment>();

        // Pager pages 0, 1 and 2, differing only in the second argument passed to newInstance.
        fragments.add(CouponCommFragment.newInstance("param1", "1"));
        fragments.add(CouponCommFragment.newInstance("param1", "2"));
        fragments.add(CouponCommFragment.newInstance("param1", "3"));

        //创建适配器  标准适配器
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
        // ViewPager limits the requested item to the pages that exist.
        viewPager.setCurrentItem(initialTab);

        // Registered after the initial jump, so that jump raises no callback; highlightTab already
        // set the matching highlight above.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int currentItem = viewPager.getCurrentItem();
                showPage(currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.underwayText).setOnClickListener(this);
        findViewById(R.id.signText).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
        findViewById(R.id.allText).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_my_discount;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Tab labels map to pager positions: allText to 0, underwayText to 1, signText to 2.
        switch (v.getId()) {
            case R.id.phone_rl:
                intent = new Intent(MyDiscountActivity.this, PhoneChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.underwayText:
                showPage(1);
                break;
            case R.id.signText:
                showPage(2);
                break;
            case R.id.allText:
                showPage(0);
                break;
            case R.id.right_text:
                // Opens the coupon usage explanation screen on top of this one.
                intent = new Intent(context, CouponExplainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
