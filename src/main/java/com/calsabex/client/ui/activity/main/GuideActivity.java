/*
 * Shows three full-screen guide images in a ViewPager and opens MainActivity from a start button
 * once the last image is reached. onCreate builds the image views up front and hands them to a
 * PagerAdapter that only adds and removes those same views. onPageScrolled tracks the current page
 * to show or hide the start button.
 */
package com.calsabex.client.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsabex.client.R;
import com.calsabex.client.util.ImageUtils;

import java.util.ArrayList;

/**
 * 功能：欢迎界面（引导界面）
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    ArrayList<ImageView> guidePages;
    ImageButton startButton;

    private int currentPage = 0;// 当前页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and full-screen flags are set before setContentView, because Android requires
        // window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        viewPager = findViewById(R.id.view_pager);
        // Each page is a prebuilt ImageView loaded with its guide image, and the order of the list
        // is the order of the pages.
        ImageView imageView1 = new ImageView(getApplicationContext());
        ImageUtils.loadImage(imageView1, R.mipmap.leading1, getApplicationContext());
        ImageView imageView2 = new ImageView(getApplicationContext());
        ImageUtils.loadImage(imageView2, R.mipmap.leading2, getApplicationContext());
        ImageView imageView3 = new ImageView(getApplicationContext());
        ImageUtils.loadImage(imageView3, R.mipmap.leading3, getApplicationContext());

        guidePages = new ArrayList<>();
        guidePages.add(imageView1);
        guidePages.add(imageView2);
        guidePages.add(imageView3);
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so comparing identity
                // is enough.
                return view == object;
            }

            @Override
            public int getCount() {
                return guidePages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // The views stay in guidePages after removal, so paging back re-adds the same
                // instances.
                container.removeView(guidePages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(guidePages.get(position));
                return guidePages.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        // Page changes are handled in onPageScrolled below; onPageSelected and
        // onPageScrollStateChanged do nothing.
        viewPager.setOnPageChangeListener(this);

        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting MainActivity keeps the guide screen out of the back
                // stack.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                GuideActivity.this.finish();
            }
        });

    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost page on screen. Moving right, it rises only once the next page
        // fully shows. Moving left, it drops as soon as the drag starts. The start button appears
        // on the last page and hides on any backward move.
        if (position > currentPage) {
            Log.e("direction", "right" + position);
            currentPage = position;
            // With three pages the last index is 2: reaching position 2 shows the button, and
            // dragging back to position 1 hides it.
            if (position == guidePages.size() - 1) {
                startButton.setVisibility(View.VISIBLE);
            }
        } else if (position < currentPage) {
            Log.e("direction", "left" + position);
            currentPage = position;
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }
}
