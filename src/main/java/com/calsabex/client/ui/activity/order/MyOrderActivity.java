/*
 * Shows the user's orders as four swipeable pages under a four-tab header. Page and tab index 0 is
 * all, 1 underway, 2 sign and 3 other, and each page is an OrderCommFragment given the matching
 * string "0" to "3". Tab taps and page swipes both go through selectPage, which recolors the
 * header and moves the pager, so the two stay in step. The starting tab comes from intent extras.
 * initView stores "order_list_page_tab" in initialTab, and bindBackButton reads initialTab, so
 * initView must run first or the fallback is 0. The right title text opens the itinerary screen.
 */
package com.calsabex.client.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.activity.my.PhoneChangeActivity;
import com.calsabex.client.ui.fragment.OrderCommFragment;
import com.calsabex.client.widget.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页面（进行中、待签收、其他、全部）
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Defaults to 0, the all tab, when the extra is absent.
     */
    private int initialTab; // initial tab to select passed in
    TextView titleName, rightText;
    ImageView backImg;
    NoPreloadViewPager mViewPager;
    LinearLayout nav_ll;
    List<Fragment> fragments;
    FragmentPagerAdapter pagerAdapter;
    TextView allText, underwayText, signText, otherText;
    View underwayLine, signLine, otherLine, allLine;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleName.setText("我的订单");
        rightText.setText("开行程单");
        rightText.setTextColor(getResources().getColor(R.color.default_dark_gray));
        rightText.setVisibility(View.VISIBLE);

        backImg.setVisibility(View.VISIBLE);
        backImg.setImageResource(R.mipmap.arrow_left);

        // initialize initialTab passed in intent
        initialTab = this.getIntent().getIntExtra("order_list_page_tab", 0);

        // The list order must match the indexes used in updateTabStyle and onClick, because the
        // pager position doubles as the tab index.
        fragments = new ArrayList<>();
        fragments.add(OrderCommFragment.newInstance("param1", "0"));
        fragments.add(OrderCommFragment.newInstance("param1", "1"));
        fragments.add(OrderCommFragment.newInstance("param1", "2"));
        fragments.add(OrderCommFragment.newInstance("param1", "3"));

        // The adapter serves the fragments already created in the list. The fragment manager asks
        // for a position only when it has no fragment for it yet.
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

        mViewPager.setAdapter(pagerAdapter);

        mViewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A swipe goes through selectPage so the tab highlight follows the page the user lands
            // on.
            @Override
            public void onPageSelected(int position) {
                int selectItem = mViewPager.getCurrentItem();
                selectPage(selectItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Clears every tab first, so only the tab passed in stays blue.
     */
    private void highlightTab(TextView tv, View line) {
        resetTabs();
        tv.setTextColor(ContextCompat.getColor(this, R.color.default_blue));
        line.setBackgroundColor(ContextCompat.getColor(this, R.color.default_blue));
    }

    /**
     * Styles the header before moving the pager. For example, selectPage(2) turns signText and
     * signLine blue and then shows the third fragment.
     */
    private void selectPage(int selectItem) {
        updateTabStyle(selectItem);
        mViewPager.setCurrentItem(selectItem);
    }

    /**
     * Maps an index to its text and underline pair. An index outside 0 to 3, such as 5 from an
     * intent extra, leaves every tab reset and none highlighted, while the pager is still asked
     * for that item.
     */
    private void updateTabStyle(int selectItem) {
        resetTabs();
        TextView tv = null;
        View line = null;
        switch (selectItem) {
            case 0:
                tv = allText;
                line = allLine;
                break;
            case 1:
                tv = underwayText;
                line = underwayLine;
                break;
            case 2:
                tv = signText;
                line = signLine;
                break;
            case 3:
                tv = otherText;
                line = otherLine;
                break;
            default:
                break;
        }
        if (tv != null) {
            highlightTab(tv, line);
        }
    }

    private void resetTabs() {
        underwayText.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        signText.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        otherText.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        allText.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));

        // An unselected underline is drawn transparent rather than hidden, so the tab keeps its
        // layout height.
        underwayLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        signLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        otherLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        allLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.underwayText).setOnClickListener(this);
        findViewById(R.id.signText).setOnClickListener(this);
        findViewById(R.id.otherText).setOnClickListener(this);
        findViewById(R.id.allText).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
        // A nonzero "type" extra wins over initialTab. For example, type 2 opens the sign tab. A
        // type of 0, or no type extra, falls back to initialTab, so "type" alone cannot force the
        // all tab over a nonzero initialTab.
        int type = getIntent().getIntExtra("type", 0) != 0 ? getIntent().getIntExtra("type", 0) : initialTab;
        selectPage(type);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets its own index, so the 0 default only matters for the cases that don't
        // select a page.
        int selectItem = 0;
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.underwayText:
                selectItem = 1;
                selectPage(selectItem);
                break;
            case R.id.signText:
                selectItem = 2;
                selectPage(selectItem);
                break;
            case R.id.otherText:
                selectItem = 3;
                selectPage(selectItem);
                break;
            case R.id.allText:
                selectItem = 0;
                selectPage(selectItem);
                break;
            // Opens the itinerary screen through the base activity's helper.
            case R.id.right_text:
                openActivity(ItineraryActivity.class);
                break;
            case R.id.phone_rl:
                startActivity(new Intent(this, PhoneChangeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
