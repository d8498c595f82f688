/*
 * Shows one vehicle category from a CategoryBean as a pager page, with load, volume and dimension
 * labels plus its picture, which Universal Image Loader loads. newInstance puts the bean in the
 * arguments, onCreate restores it, and initView fills the views. A tap on the picture opens
 * VehicleDescriptionActivity with the bean under the AutoBean key.
 */
package com.calsabex.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.ui.activity.other.VehicleDescriptionActivity;

public class PagerFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ImageView carImage;

    private TextView weightText, volumeText, sizeText;

    private CategoryBean bean;

    public PagerFragment() {
    }

    public static PagerFragment newInstance(String param1, CategoryBean bean) {

        PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, bean);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            bean =(CategoryBean) getArguments().getSerializable(ARG_PARAM2);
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
            // The texts are set before the image request, so a null bean fails here before any
            // loading starts. The catch then prints the trace, and the click listener is already
            // in place.
            weightText.setText("载重：" + bean.getCarryTon() + "吨");
            volumeText.setText("容积：" + bean.getCarryCubicMeter() + "方");
            sizeText.setText("长宽高：" + bean.getLwh() + "米");

            // 加载中、为空和失败时都显示默认车型图
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder() ;
            builder.showImageOnLoading(R.mipmap.icon_default_car) ;
            builder.showImageForEmptyUri(R.mipmap.icon_default_car) ;
            builder.showImageOnFail(R.mipmap.icon_default_car) ;
            // Caching in memory and on disc means swiping back to a page does not fetch the same
            // picture again.
            builder.cacheInMemory();
            builder.cacheOnDisc();
            DisplayImageOptions options = builder.build();//最后构建一下

            // ImageLoader must be initialised with a configuration before this call. The URL joins
            // the OSS host and the bean's relative path, and the default icon shows while loading
            // and if loading fails.
            ImageLoader.getInstance().displayImage(UrlConstants.ossHost + bean.getPicUrl(), carImage, options) ;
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

        Intent intent = new Intent(getActivity(), VehicleDescriptionActivity.class);
        // With no bean the activity opens without the AutoBean extra.
        if (null != bean) {
            intent.putExtra("AutoBean",bean);
        }
        startActivity(intent);


    }
}
