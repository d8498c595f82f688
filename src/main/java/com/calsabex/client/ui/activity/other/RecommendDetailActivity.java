/*
 * Shows a recommendation detail screen with three tabs, each backed by a RecommendCommFragment
 * created with "0", "1" or "2" as its second argument and paged through a NoPreloadViewPager. Tab
 * taps and page swipes both go through selectTab, which restyles the tab row through
 * updateTabStyle and then moves the pager, so the highlighted tab and the visible page stay in
 * step. xUtils injects the tab views in initView(Bundle), which has to happen before initView()
 * uses them. Styling resets all three tabs to the default text color with a transparent underline,
 * then paints the chosen pair red.
 */
package com.calsabex.client.ui.activity.other;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.fragment.RecommendCommFragment;
import com.calsabex.client.widget.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_recommend_detail)
public class RecommendDetailActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.left_img)
    private ImageView leftImage;

    @ViewInject(R.id.object_select_viewpager)
    protected NoPreloadViewPager viewPager;

    /**
     * Built once in initView in a fixed order: list index i is both the pager position and the tab
     * index that selectTab takes.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;

    @ViewInject(R.id.underwayText)
    private TextView underwayText;

    @ViewInject(R.id.signText)
    private TextView signText;
    @ViewInject(R.id.otherText)
    private TextView otherText;
    @ViewInject(R.id.underwayLine)
    private View underwayLine;
    @ViewInject(R.id.signLine)
    private View signLine;
    @ViewInject(R.id.otherLine)
    private View otherLine;

    @Override
    public Object getLayout() {
        return R.layout.activity_recommend_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds the @ViewInject fields and @Event handler against the decor view. initView()
        // dereferences these fields, so they would still be null if it ran first.
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleText.setText("推荐详情");
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        // Highlights the first tab before the pager has an adapter, which matches the pager's
        // starting item of 0.
        updateTabStyle(0);

        fragments = new ArrayList<>();
        fragments.add(RecommendCommFragment.newInstance("param1", "0"));
        fragments.add(RecommendCommFragment.newInstance("param1", "1"));
        fragments.add(RecommendCommFragment.newInstance("param1", "2"));
        // The adapter reads straight from fragments, so the count is 3 and getItem hands back the
        // same three instances that were created above.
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
        // 切换滚动以后
        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Uses the pager's own current item instead of position, then restyles the tabs to
                // match it.
                int currentItem = viewPager.getCurrentItem();
                selectTab(currentItem);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * xUtils routes clicks on these four ids here. The tab ids map to indices 0, 1 and 2 in the
     * same order as the fragments list, so signText selects page 1, the fragment created with "1".
     */
    @Event({R.id.left_img, R.id.otherText, R.id.signText, R.id.underwayText})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.underwayText:
                selectTab(0);
                break;
            case R.id.signText:
                selectTab(1);
                break;
            case R.id.otherText:
                selectTab(2);
                break;
        }
    }

    /**
     * This is the shared path for taps and swipes. The index must be 0 to 2, because
     * updateTabStyle leaves every tab unhighlighted for any other value.
     */
    private void selectTab(int index) {
        updateTabStyle(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * Resets first, so at most one tab ends up red. Any index outside 0 to 2 leaves all three tabs
     * in the default color with transparent lines.
     */
    private void updateTabStyle(int selectedIndex) {
        resetTabColors();
        switch (selectedIndex) {
            case 0:
                highlightTab(underwayText, underwayLine);
                break;
            case 1:
                highlightTab(signText, signLine);
                break;
            case 2:
                highlightTab(otherText, otherLine);
                break;
        }
    }

    private void resetTabColors() {
        underwayText.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
        signText.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));
        otherText.setTextColor(ContextCompat.getColor(this, R.color.default_textcolor));

        underwayLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        signLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        otherLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Runs its own reset, so a call on its own still leaves only this text and line pair colored
     * red.
     */
    private void highlightTab(TextView textView, View lineView) {
        resetTabColors();
        textView.setTextColor(ContextCompat.getColor(this, R.color.default_red));
        lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
    }
}
