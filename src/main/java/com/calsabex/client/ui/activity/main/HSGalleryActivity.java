/*
 * Shows each photo in the shared PhotoSelection.selectedImages list as a full-screen page of a
 * swipeable pager and lets the user delete the photo on the current page. initView builds one
 * PhotoImageView per selected bitmap into pageViews, hands that list to GalleryPagerAdapter and
 * opens on the page given by the "ID" extra. The page-change listener keeps currentPosition on the
 * visible page, and the delete listener removes that index from both the shared selection and
 * pageViews, so the two lists must stay in the same order. The send button label shows the
 * selection count against ActivityCollector.maxImageCount.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.ActivityCollector;
import com.calsabex.client.util.PhotoSelection;
import com.calsabex.client.util.ResourceHelper;
import com.calsabex.client.widget.photo.PhotoImageView;
import com.calsabex.client.widget.photo.ViewPagerFixed;

import java.util.ArrayList;

public class HSGalleryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftImage;
    private GalleryPagerAdapter adapter;
    private ViewPagerFixed galleryPager;
    private Button deleteButton;
    private Button sendButton;
    private int currentPosition = 0;
    private ArrayList<View> pageViews = null;
    private TextView backView;
    private Context galleryContext;
    private Intent intent;//意图，（动作调用的对象）

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ActivityCollector.activities.add(this);
        galleryContext = this;
        leftImage = findViewById(R.id.left_img);
        leftImage.setOnClickListener(this);//返回按钮

        backView = findViewById(ResourceHelper.getIdId("gallery_back"));//画廊返回按钮
        sendButton = findViewById(ResourceHelper.getIdId("send_button"));//完成
        deleteButton = findViewById(ResourceHelper.getIdId("gallery_del"));//画廊删除

        backView.setOnClickListener(new BackClickListener());
        sendButton.setOnClickListener(new FinishClickListener());
        deleteButton.setOnClickListener(new DeleteClickListener());

        intent = getIntent();
        String from = intent.getStringExtra("position");
        // Integer.parseInt throws NumberFormatException when the "position" extra is missing or
        // not numeric, so initView fails in that case.
        int positionFrom = Integer.parseInt(from); // 界面传递过来
        // This call only needs sendButton, assigned above, and the shared selection, so it can run
        // before the pager is set up.
        updateSendButton();
        galleryPager = findViewById(ResourceHelper.getIdId("gallery01"));
        galleryPager.setOnPageChangeListener(pageChangeListener);

        // Pages are built in selection order, which is what lets delete use one index for both
        // lists; with an empty selection pageViews stays null and the adapter reports zero pages.
        for (int i = 0; i < PhotoSelection.selectedImages.size(); i++) {
            addPageView(PhotoSelection.selectedImages.get(i).getBitmap());
        }

        adapter = new GalleryPagerAdapter(pageViews);
        galleryPager.setAdapter(adapter);
        galleryPager.setPageMargin(this.getResources().getDimensionPixelOffset(ResourceHelper.getDimenId("dp10")));
        // Falls back to the first page when no "ID" extra is given.
        int id = intent.getIntExtra("ID", 0);
        galleryPager.setCurrentItem(id);
    }

    @Override
    public Object getLayout() {
        return R.layout.plugin_camera_gallery;//画廊
    }

    private void addPageView(Bitmap addBitmap) {
        if (pageViews == null) pageViews = new ArrayList<View>();
        ImageView photoImage = new PhotoImageView(this);
        photoImage.setBackgroundColor(Color.BLACK);
        photoImage.setImageBitmap(addBitmap);
        photoImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageViews.add(photoImage);
    }

    /**
     * Serves the prebuilt views themselves as page objects; pageCount is cached from the list, so
     * setPageViews must be called after the list changes and before notifyDataSetChanged.
     */
    class GalleryPagerAdapter extends PagerAdapter {
        private int pageCount;
        private ArrayList<View> pageViews;

        public GalleryPagerAdapter(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
            this.pageCount = pageViews == null ? 0 : pageViews.size();
        }

        public void setPageViews(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
            this.pageCount = pageViews == null ? 0 : pageViews.size();
        }

        /**
         * Positions are taken modulo pageCount, e.g. position 5 with three views removes view 2.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(pageViews.get(position % pageCount));
        }

        @Override
        public void finishUpdate(View container) { // 当指定的对象停止对数据的修改后调用
        }

        @Override
        public int getCount() { // 返回数据个数
            return this.pageCount;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so a
         * removed photo disappears and later pages shift left.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Adds the view at index 0 of the container and returns that same view as the page key,
         * which isViewFromObject matches by identity; any exception from addView, such as when the
         * view still has a parent, is ignored.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            try {
                ((ViewPagerFixed) container).addView(pageViews.get(position % pageCount), 0);
            } catch (Exception e) {
            }

            return pageViews.get(position % pageCount);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * With two photos selected and a maximum of 9, the label becomes the finish text followed by
     * (2/9); with none, the button is made unclickable and greyed while keeping its previous text.
     */
    public void updateSendButton() {
        if (PhotoSelection.selectedImages.size() > 0) {
            sendButton.setText(ResourceHelper.getString("finish") + "(" + PhotoSelection.selectedImages.size() + "/" + ActivityCollector.maxImageCount + ")");
            sendButton.setPressed(true);
            sendButton.setClickable(true);
            sendButton.setTextColor(Color.WHITE);
        } else {
            sendButton.setPressed(false);
            sendButton.setClickable(false);
            sendButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    /**
     * Sends result code 1001 back with the incoming intent, retargeted at
     * PlaceOrderPoolingActivity, then closes.
     */
    private class FinishClickListener implements View.OnClickListener {// 完成按钮的监听
        public void onClick(View v) {
            intent.setClass(galleryContext, PlaceOrderPoolingActivity.class);
            setResult(1001, intent);
            finish();
        }
    }

    private class DeleteClickListener implements View.OnClickListener {// 删除按钮的监听
        public void onClick(View v) {
            // Deleting the last page, or having no pages, clears the whole selection, sends the
            // "data.broadcast.action" broadcast, returns result 1001 with an empty intent and
            // closes the gallery.
            if (pageViews == null || pageViews.size() == 1) {
                PhotoSelection.selectedImages.clear();
                PhotoSelection.selectedCount = 0;
                // 重新设置按钮文本
                sendButton.setText(ResourceHelper.getString("finish") + "(" + PhotoSelection.selectedImages.size() + "/" + ActivityCollector.maxImageCount + ")");
                Intent intent = new Intent("data.broadcast.action");
                sendBroadcast(intent);// 该函数用于发送广播
                adapter.notifyDataSetChanged();
                Intent it = new Intent();
                setResult(1001, it);
                finish();
            } else {
                // Removes the same index from the shared selection and pageViews, e.g. deleting
                // page 1 of three moves the old page 2 to index 1; removeAllViews detaches every
                // page before the adapter re-creates them.
                PhotoSelection.selectedImages.remove(currentPosition);
                PhotoSelection.selectedCount--;
                galleryPager.removeAllViews();
                pageViews.remove(currentPosition);
                adapter.setPageViews(pageViews);
                // 重新设置按钮文本
                sendButton.setText(ResourceHelper.getString("finish") + "(" + PhotoSelection.selectedImages.size() + "/" + ActivityCollector.maxImageCount + ")");
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts HSImageFileActivity with the incoming intent, extras included, and closes this
     * screen.
     */
    private class BackClickListener implements View.OnClickListener {// 返回按钮的监听
        public void onClick(View v) {
            intent.setClass(HSGalleryActivity.this, HSImageFileActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {// 页面切换时的监听器
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Keeps the visible page index for the delete listener.
        public void onPageSelected(int position) {
            currentPosition = position;
        }
    };

    /**
     * The top-left image closes the screen without setting a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the finish button, closing this way sets no result code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Only the back key is consumed here and closes the screen; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
