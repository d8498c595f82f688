/*
 * Shows one vehicle type from an AutoBeans as a pager page, with its picture, load, volume and
 * dimensions, and opens VehicleDescription2Activity with that bean when the picture is tapped.
 * newInstance stores the bean in the arguments Bundle, onCreate reads it back, and initView fills
 * the views from it, so the fragment shows data only when built through newInstance.
 */
package com.calsabex.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AutoBeans;
import com.calsabex.client.ui.activity.other.VehicleDescription2Activity;

public class PagerCostStandardFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ImageView carImage;

    private TextView weightText, volumeText, sizeText;

    private AutoBeans bean;

    public PagerCostStandardFragment() {
    }

    public static PagerCostStandardFragment newInstance(String param1, AutoBeans bean) {

        PagerCostStandardFragment fragment = new PagerCostStandardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // The system keeps a fragment's arguments when it recreates the fragment, so the bean
        // survives that as well.
        args.putSerializable(ARG_PARAM2, bean);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            bean =(AutoBeans) getArguments().getSerializable(ARG_PARAM2);
        }
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View root) {
       try {
           carImage = root.findViewById(R.id.mImageView);
           weightText = root.findViewById(R.id.weight_text);
           volumeText = root.findViewById(R.id.volume_text);
           sizeText = root.findViewById(R.id.lwh_text);
           carImage.setOnClickListener(this);
           // The URL is the OSS host plus the bean's relative picture path, and the default car
           // icon covers both loading and errors. A null bean throws here, after the click
           // listener is set, and the catch only prints the trace, so the texts keep their layout
           // values.
           Glide.with(getActivity()).load(UrlConstants.ossHost + bean.getPicUrl())
                   .placeholder(R.mipmap.icon_default_car)
                   .error(R.mipmap.icon_default_car)
                   .diskCacheStrategy(DiskCacheStrategy.ALL)
                   .into(carImage);
           weightText.setText("载重：" + bean.getCarryTon() + "吨");
           volumeText.setText("容积：" + bean.getCarryCubicMeter() + "方");
           sizeText.setText("长宽高：" + bean.getLwh() + "米");


       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_pager;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(getActivity(), VehicleDescription2Activity.class);
        // With no bean the activity still opens, just without the AutoBean extra.
        if (null != bean) {
            intent.putExtra("AutoBean",bean);
        }
        startActivity(intent);


    }
}
