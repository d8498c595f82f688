/*
 * Shows the bitmaps in PhotoSelection.selectedImages as a grid and, on a tap, hands control back
 * to HSGalleryActivity at the tapped image. The grid reads that shared list, so it shows whatever
 * the selection flow put there before this screen opened. A tap starts the gallery and then
 * finishes this screen, so the two do not stack.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.ImageItem;
import com.calsabex.client.util.PhotoSelection;

/**
 * 已选图片：画廊返回到这里。点一张图再进入画廊，从这张开始看；收到的 intent 及其参数原样带回画廊。
 */
public class HSImageFileActivity extends BaseActivity {

    @Override
    public Object getLayout() {
        return R.layout.plugin_camera_image_file;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.title_image_file);
        GridView gridView = findViewById(R.id.fileGridView);
        // The adapter gets the shared selectedImages list, and each cell binds getBitmap() of its
        // entry; a null bitmap leaves the cell empty.
        gridView.setAdapter(new CommonAdapter<ImageItem>(this, PhotoSelection.selectedImages, R.layout.plugin_camera_image_file_item) {
            @Override
            public void bindView(CommonViewHolder holder, ImageItem item) {
                ((ImageView) holder.findView(R.id.file_image)).setImageBitmap(item.getBitmap());
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reusing getIntent() keeps every extra this screen was started with, so the
                // gallery gets the same arguments plus the ones set below; setClass only changes
                // the target.
                Intent intent = getIntent();
                intent.setClass(HSImageFileActivity.this, HSGalleryActivity.class);
                // HSGalleryActivity parses "position" as a number; "ID" is the first page it shows.
                if (intent.getStringExtra("position") == null) {
                    intent.putExtra("position", "0");
                }
                // ID is the grid index of the tapped cell: tapping the third image sends 2.
                intent.putExtra("ID", position);
                startActivity(intent);
                // Finishing here takes this grid off the back stack, so going back from the
                // gallery skips it.
                finish();
            }
        });
    }
}
