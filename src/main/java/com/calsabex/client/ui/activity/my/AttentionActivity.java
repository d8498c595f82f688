/*
 * Presents three pages in a ViewPager backed by a fixed list of three fragments, with a row of
 * three text tabs above it, each tab with its own underline view. Tapping a tab label and swiping
 * the pager both end in the same highlighting code, so the blue text and line follow the page
 * index 0, 1 or 2. The view fields are filled by AttentionActivity_ViewBinding, which also sends
 * clicks to onClick. Leaving through the back image or the system back button reopens
 * WaitingReceiveOrderActivity when an order number arrived in the launch intent, and finishes
 * either way.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.fragment.AttentionFragment;
import com.calsabex.client.ui.fragment.BlacklistFragment;
import com.calsabex.client.ui.fragment.RecommendDriverFragment;
import com.calsabex.client.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class AttentionActivity extends BaseActivity implements View.OnClickListener {

    TextView titleName;
    ImageView backImg;
    TextView rightText;
    ViewPager mViewPager;
    TextView has_attention;
    TextView recommend_tv;
    TextView blacklist;
    View recommend_line;
    View blacklist_line;
    View has_attention_line;

    List<Fragment> fragments;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Holds the "OrderNo" launch extra; it is only used to decide whether leaving this screen
     * should reopen WaitingReceiveOrderActivity with that number.
     */
    private String orderNo = "";//订单编号

    @Override
    public Object getLayout() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        titleName.setText("");
        backImg.setImageResource(R.mipmap.arrow_left);
        backImg.setVisibility(View.VISIBLE);
        rightText.setText("");
        rightText.setVisibility(View.VISIBLE);
        // If the intent has no such extra this becomes null instead of the empty default, so both
        // exit paths test it with StringUtils.isNotEmpty before passing it on.
        orderNo = getIntent().getStringExtra("OrderNo");
        // Runs before the adapter is attached, so the pager has no pages to move to yet; what
        // counts here is painting tab 0 as active, matching the page 0 the pager shows by default
        // once the adapter is set.
        switchTab(0);

        fragments = new ArrayList<>();
        fragments.add(new AttentionFragment());
        fragments.add(new RecommendDriverFragment());
        fragments.add(new BlacklistFragment());
        // Positions 0, 1 and 2 map to the same indices switchTab uses, and the adapter hands out
        // the instances held in the list rather than creating new ones.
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

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * This method will be invoked when the current page is scrolled
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * This method will be invoked when a new page becomes selected.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                // The pager has already settled on this page, so the setCurrentItem inside
                // switchTab asks for the page it is on and only the tab colours change.
                int pos = mViewPager.getCurrentItem();
                switchTab(pos);
            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Receives clicks for the five views the binding registers; the three tab labels jump
        // straight to their page through the same path a swipe takes.
        switch (view.getId()) {
            case R.id.left_img:
                if (StringUtils.isNotEmpty(orderNo)) {
                    Intent intent = new Intent(this, WaitingReceiveOrderActivity.class);
                    intent.putExtra("order_no", orderNo);
                    startActivity(intent);
                }
                // Finishes whether or not the order screen was opened, so this activity does not
                // stay beneath it.
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(context, MyDriverExplainedActivity.class));
                break;
            case R.id.has_attention:
                switchTab(0);
                break;
            case R.id.recommend_tv:
                switchTab(1);
                break;
            case R.id.blacklist:
                switchTab(2);
                break;
        }
    }

    /**
     * Recolours first, then moves the pager; a real page change then fires onPageSelected, which
     * recolours again with the same index.
     */
    private void switchTab(int position) {
        applyTab(position);
        mViewPager.setCurrentItem(position);
    }

    /**
     * Any index other than 0, 1 or 2 leaves every tab in its reset, unhighlighted state.
     */
    private void applyTab(int position) {
        resetTabs();
        TextView textView = null;
        View line = null;
        switch (position) {
            case 0:
                textView = this.has_attention;
                line = has_attention_line;
                break;
            case 1:
                textView = this.recommend_tv;
                line = recommend_line;
                break;
            case 2:
                textView = this.blacklist;
                line = blacklist_line;
                break;
        }
        if (textView != null && line != null) {
            activateTab(textView, line);
        }
    }

    /**
     * Clears every tab again before painting the chosen label text and its underline in
     * default_blue.
     */
    private void activateTab(TextView textView, View line) {
        resetTabs();
        textView.setTextColor(ContextCompat.getColor(this, R.color.default_blue));
        line.setBackgroundColor(ContextCompat.getColor(this, R.color.default_blue));
    }

    /**
     * Puts all three labels back to default_text_color and makes all three underlines transparent,
     * so only the tab painted afterwards stands out.
     */
    private void resetTabs() {
        has_attention.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        recommend_tv.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        blacklist.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        blacklist_line.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        recommend_line.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        has_attention_line.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Follows the same rule as the back image in onClick and finishes without calling the
     * superclass, so the default back handling is replaced rather than added to.
     */
    @Override
    public void onBackPressed() {
        if (StringUtils.isNotEmpty(orderNo)) {
            Intent intent = new Intent(this, WaitingReceiveOrderActivity.class);
            intent.putExtra("order_no", orderNo);
            startActivity(intent);
        }
        finish();
    }
}
