/*
 * Shows the detail of a vehicle passed in the "AutoBean" extra as an AutoBeans. The title is its
 * name followed by 详情. The picture is loaded with Glide from ossHost joined to picUrl, and the
 * default car image is shown while it loads or if loading fails. The remark is rendered as HTML.
 * Tapping the back image closes the screen.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AutoBeans;

/**
 * 车型描述
 */
public class VehicleDescription2Activity extends BaseActivity implements View.OnClickListener {
    ImageView leftImage;
    TextView titleView;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ImageView imageView = findViewById(R.id.imageView);
        TextView description = findViewById(R.id.description);
        titleView = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        leftImage.setOnClickListener(this);
        // Callers must put an AutoBeans under this key, since the cast expects that type. When the
        // extra is absent, the views keep whatever the layout gives them.
        AutoBeans intent = (AutoBeans) getIntent().getSerializableExtra("AutoBean");
        if(intent!=null){
            titleView.setText(intent.getName()+"详情");
            Glide.with(this).load(UrlConstants.ossHost + intent.getPicUrl()).error(R.mipmap.icon_default_car).placeholder(R.mipmap.icon_default_car).into(imageView);
            description.setText(Html.fromHtml(intent.getUserCategoryRemark()));
        }

    }



    @Override
    public Object getLayout() {
        return R.layout.activity_vehicle_description;
    }



    @Override
    public void onClick(View v) {
        // Only left_img has this listener, so any click that arrives here closes the screen.
        finish();
    }
}
