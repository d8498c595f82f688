/*
 * Shows a QR image received as a Base64 string in the `QRCODE` extra, decoded to a bitmap in
 * `initView`, with a back arrow that finishes the screen.
 */
package com.calsabex.client.ui.activity.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.Base64BitmapUtil;

/**
 * 我的二维码
 */
public class QRShareActivity extends BaseActivity
         implements View.OnClickListener {

    private TextView titleText;
    private ImageView qrImage;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        titleText = findViewById(R.id.title_name);
        qrImage = findViewById(R.id.imageView);

        titleText.setText("二维码分享");

        // The decode runs on the main thread at startup. What appears for a missing extra depends
        // on `Base64BitmapUtil`.
        Bitmap bitmap = Base64BitmapUtil.base64ToBitmap(
                getIntent().getStringExtra("QRCODE"));
        qrImage.setImageBitmap(bitmap);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_qrshare ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
