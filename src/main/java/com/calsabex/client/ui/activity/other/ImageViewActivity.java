/*
 * Shows a swipeable full-screen gallery of images whose relative paths arrive in the
 * "receiptPicUrls" extra, opening at the index given by "position". onCreate builds an
 * ImagePagerAdapter, which creates one PhotoView per page and loads ossHost plus that page's path
 * into it. A tap finishes the activity through the static instance field. A long press offers a
 * single save action that hands the shown bitmap to saveBitmap, which writes a JPEG file and asks
 * the media scanner to index it.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.image.loader.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends AppCompatActivity {



    /**
     * Set in onCreate so the static nested adapter, which holds no reference to an enclosing
     * activity, can finish the most recently created viewer when a page is tapped.
     */
    protected static ImageViewActivity instance;

    /**
     * 保存图片
     *
     * @param bitmap 要保存的Bitmap
     * @param context 上下文
     */
    private static void saveBitmap(Bitmap bitmap, Context context) {

        // Creates the folder on first use, then names each file by the current time in
        // milliseconds, so saves made at different milliseconds get distinct names.
        File folder = new File("/sdcard/demoapp");
        if (!folder.exists()){
            folder.mkdir();
        }

        String filePath = "/sdcard/demoapp/" + System.currentTimeMillis() + ".JPEG";
        File file = new File(filePath);
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);

            // Writes straight into the open stream at quality 50 of 100, which gives a smaller
            // file with less detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            // 把文件插入到系统图库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

            ToastUtil.showLongToast(context, "保存成功" + filePath);
        } catch (IOException e) {
            // An IOException from creating, writing or flushing the file ends here with the
            // failure toast, and the finally block still closes the stream if it was opened.
            ToastUtil.showLongToast(context, "保存失败");
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        instance = this;

        ViewPager viewPager = findViewById(R.id.view_pager);
        // The extra is cast unchecked to ArrayList<String>, and getCount reads its size, so the
        // list must be present in the intent.
        @SuppressWarnings("unchecked")
        ArrayList<String> imageUrlList = (ArrayList<String>) this.getIntent().getSerializableExtra("receiptPicUrls");

        // Defaults to the first image when no "position" extra is sent, and setCurrentItem moves
        // there only after the adapter is attached, so the pager has pages to move to.
        int startPosition = getIntent().getIntExtra("position",0);

        viewPager.setAdapter(new ImagePagerAdapter(imageUrlList, 0, this));
        viewPager.setCurrentItem(startPosition);
    }

    /**
     * Keeps no views of its own: the key object for each page is the PhotoView it adds to the
     * container, and destroyItem and isViewFromObject both rely on that.
     */
    static class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls;

        private int startPosition;
        private Context context;


        public ImagePagerAdapter(List<String> imageUrlList, int startPosition, Context context) {
            this.imageUrls = imageUrlList;

            this.startPosition = startPosition;

            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());

            LogUtil.log("BASE_IMAGE", UrlConstants.ossHost+imageUrls.get(position));


            if (startPosition!=0){
                position = startPosition;
                startPosition = 0;
            }

            // DiskCacheStrategy.ALL keeps the downloaded image on disk, so reopening the same
            // picture can skip a second download.
            ImageLoader.with(context).load(UrlConstants.ossHost+imageUrls.get(position)).cacheStrategy(DiskCacheStrategy.ALL).into(photoView);

            photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Finishes through the static field rather than the adapter's context, so it
                    // acts on whichever viewer onCreate registered last.
                    instance.finish();
                }
            });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    String[] items = new String[1];
                    items[0] = "保存图片";

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only a BitmapDrawable exposes a Bitmap that can be saved; any other
                            // drawable in the view leads to the failure toast instead.
                            if (photoView.getDrawable() instanceof BitmapDrawable) {
                                saveBitmap(((BitmapDrawable)photoView.getDrawable()).getBitmap(), context);
                            } else {
                                ToastUtil.showLongToast(context, "保存失败");
                            }

                        }
                    });


                    builder.show();

                    // Returning true consumes the long press, so the tap listener does not also
                    // finish the viewer.
                    return true;
                }
            });

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the very PhotoView it added, so the key and
            // the page view are the same object.
            return view == object;
        }
    }


}
