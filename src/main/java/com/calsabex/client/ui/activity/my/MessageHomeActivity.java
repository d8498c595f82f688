/*
 * Hosts two pages in a pager, the message list and the private conversation list, and keeps the
 * tab labels and underline views in step with them. Page changes go through selectPage, which
 * restyles the tabs and then moves the pager. It runs from tab taps, from the pager's
 * page-selected callback, and once at start with the "Type" extra. Restyling resets both tabs to
 * white text with a transparent underline, then paints the active tab in the default red.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.im.ConversationListStaticFragment;
import com.calsabex.client.ui.fragment.MessageListFragment;
import com.calsabex.client.widget.NoPreloadViewPager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_message_home)
public class MessageHomeActivity extends BaseActivity implements RongIM.OnReceiveUnreadCountChangedListener {

    @ViewInject(R.id.message)
    private TextView messageTab;

    @ViewInject(R.id.personalLetter)
    private TextView letterTab;

    @ViewInject(R.id.messageLine)
    private View messageLine;

    @ViewInject(R.id.letterLine)
    private View letterLine;

    @ViewInject(R.id.object_select_viewpager)
    protected NoPreloadViewPager viewPager;

    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    public void onMessageIncreased(int i) {

    }

    /**
     * Restyles the tabs before moving the pager. If the pager reports that move back through
     * onPageSelected, this runs again with the same index and leaves the same state.
     */
    private void selectPage(int position) {
        updateTabs(position);
        viewPager.setCurrentItem(position);
    }


    /**
     * Calls resetTabs() itself, so only the tab passed in ends up red, even when this is called on
     * its own.
     */
    private void highlightTab(TextView tv, View line) {
        resetTabs();
        tv.setTextColor(ContextCompat.getColor(this, R.color.default_red));
        line.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
    }


    /**
     * An index other than 0 or 1 leaves both tabs reset, with none highlighted.
     */
    private void updateTabs(int position) {
        resetTabs();
        switch (position) {
            case 0:
                highlightTab(messageTab, messageLine);
                break;
            case 1:
                highlightTab(letterTab, letterLine);
                break;
        }
    }

    @Event(value = {R.id.left_img, R.id.message, R.id.personalLetter})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.message:
                selectPage(0);
                break;
            case R.id.personalLetter:
                selectPage(1);
                break;
        }
    }

    private void resetTabs() {
        messageTab.setTextColor(ContextCompat.getColor(this, R.color.white));
        letterTab.setTextColor(ContextCompat.getColor(this, R.color.white));
        messageLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        letterLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_message_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        // The legacy_tabs view is made visible before initView() selects the first page.
        findViewById(R.id.legacy_tabs).setVisibility(View.VISIBLE);
        initView();
    }

    public void initView() {
        // Registers this activity as RongIM's listener for unread count changes on private
        // conversations.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(this, Conversation.ConversationType.PRIVATE);
        Intent intent = getIntent();
        // Sets the page to open first: 0 for the message list, 1 for conversations, and 0 when the
        // extra is absent.
        int type = intent.getIntExtra("Type", 0);

        // The order must match the tab indices used by click() and updateTabs(): index 0 is the
        // message list and index 1 the conversation list.
        fragments = new ArrayList<>();
        fragments.add(new MessageListFragment());
        fragments.add(new ConversationListStaticFragment());

        // The adapter reads from the fragments list, so its page count is that list's size, two
        // here.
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
        // Runs before the page listener is attached, so the initial selection styles the tabs
        // directly.
        selectPage(type);
        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item instead of the callback's position and syncs the
                // tabs to it, so a swipe restyles the tabs just as a tap does.
                int currentType = viewPager.getCurrentItem();
                selectPage(currentType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
