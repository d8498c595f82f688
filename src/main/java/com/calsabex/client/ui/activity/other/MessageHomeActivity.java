/*
 * Two-page message hub: page 0 holds AcitivtyCenterFragment under the activity tab and page 1
 * holds MessageListFragment under the notice tab. Tab taps and swipes both end in showPage, which
 * restyles the tabs and moves the pager, so the two stay in step. Leaving by the back key or the
 * back image sets RESULT_OK for the caller.
 */
package com.calsabex.client.ui.activity.other;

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
import com.calsabex.client.ui.fragment.AcitivtyCenterFragment;
import com.calsabex.client.ui.fragment.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息主界面
 */
public class MessageHomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView noticeTab;
    private TextView activityTab;
    private ImageView backImage;

    private ViewPager viewPager;

    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;

    // 更新选项卡样式
    private void selectTab(TextView tab) {
        // 显示蓝色背景同时字体颜色变为白色
        resetTabs();
        // resetTabs has already greyed both tabs, so only the given tab ends up white on blue.
        tab.setTextColor(ContextCompat.getColor(MessageHomeActivity.this, R.color.white));
        tab.setBackgroundResource(R.drawable.message_blue_shape);
    }

    // 显示第几页
    private void showPage(int index) {
        highlightTab(index);
        // 更新ViewPager当前展现在用户面前的页面
        viewPager.setCurrentItem(index);
    }

    // 选项卡高亮
    private void highlightTab(int index) {
        resetTabs();
        // Index 0 maps to the activity tab and 1 to the notice tab, matching the fragment order
        // below; any other index leaves both tabs grey.
        switch (index) {
            case 0:
                selectTab(activityTab);
                break;
            case 1:
                selectTab(noticeTab);
                break;
            default:
                break;
        }
    }

    /**
     * 将两个选项卡恢复为未选中样式
     */
    private void resetTabs() {
        noticeTab.setTextColor(ContextCompat.getColor(this, R.color.default_watermark));
        activityTab.setTextColor(ContextCompat.getColor(this, R.color.default_watermark));
        noticeTab.setBackgroundResource(R.drawable.message_gray_shape);
        activityTab.setBackgroundResource(R.drawable.message_gray_shape);
    }

    private void initViews() {
        noticeTab = findViewById(R.id.messageNotice);
        activityTab = findViewById(R.id.activityCenter);
        backImage = findViewById(R.id.left_img);

        noticeTab.setOnClickListener(this);
        activityTab.setOnClickListener(this);
        backImage.setOnClickListener(this);

        viewPager = findViewById(R.id.mViewPager);

        getIntent().getIntExtra("Type", 0);
        // Highlights the activity tab as the starting selection, matching page 0.
        showPage(0);

        // The order here fixes the page indices that showPage, highlightTab and onClick use, so
        // reordering means updating all three.
        fragments = new ArrayList<>();
        fragments.add(new AcitivtyCenterFragment());
        fragments.add(new MessageListFragment());

        // getItem hands back the pre-built instances by position; FragmentPagerAdapter asks for an
        // item only when that page's fragment is not already held by the fragment manager.
        pagerAdapter =  new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {

                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // 设置ViwPager页面滑动监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Re-syncs the tab styles after a swipe, using the index of the page just
                // selected.
                int selectedPage =  viewPager.getCurrentItem();
                showPage(selectedPage);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_message_home;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity, so the caller receives
        // RESULT_OK.
        this.setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageNotice:
                // For example, tapping the notice tab calls showPage(1), which highlights
                // noticeTab and shows MessageListFragment.
                showPage(1);
                break;
            case R.id.activityCenter:
                showPage(0);
                break;
            case R.id.left_img:
                this.setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
