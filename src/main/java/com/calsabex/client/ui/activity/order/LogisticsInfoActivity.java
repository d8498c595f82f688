/*
 * Screen for logistics tracking that declares its layout and bound views but sets no content in
 * initView. onCreate calls ButterKnife.bind(this) after super.onCreate, so binding runs once the
 * superclass has finished its own setup.
 */
package com.calsabex.client.ui.activity.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 物流轨迹
 */
public class LogisticsInfoActivity extends BaseActivity {

    TextView mLeftText;
    ImageView mLeftImg;
    TextView mTitleName;
    TextView mRightText;
    ImageView mRightImg;
    LinearLayout mTitleBar;
    ImageView mBlackImage;
    ListView mListView;
    SmartRefreshLayout mRefreshLayout;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_logistics_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
    }
}
