/*
 * Screen for entering one item's name and count. It is prefilled from the "GoodName" and
 * "GoodCount" extras and on save returns the trimmed texts under the same keys with result code
 * PlaceOrderActivity.RESULT_GOOD_ADD.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Title: GoodAddActivity
 * Description: 物品添加
 */
@ContentView(R.layout.activity_good_add)
public class GoodAddActivity extends BaseActivity {
    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.good_name)
    private EditText goodNameEdit;                              // 物品名
    @ViewInject(R.id.good_count)
    private EditText goodCountEdit;                             // 物品数量

    /**
     * @Function: click
     * @Description: 点击事件
     * @param view
     */
    @Event(value = { R.id.left_img, R.id.save_btn })
    private void click(View view) {
        switch ( view.getId() ) {

            case R.id.left_img:
                finish();
                break;
            case R.id.save_btn:
                // Both values are returned as raw trimmed text and may be empty. No number parsing
                // happens here.
                String goodName = goodNameEdit.getText().toString().trim();
                String goodCount = goodCountEdit.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("GoodName", goodName);
                intent.putExtra("GoodCount", goodCount);
                // Uses a custom result code rather than RESULT_OK, so the caller must compare
                // against RESULT_GOOD_ADD to pick up these extras.
                setResult(PlaceOrderActivity.RESULT_GOOD_ADD, intent);
                finish();
                break;
        }
    }


    @Override
    public Object getLayout() { return R.layout.activity_good_add; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); initView(); }

    public void initView() {
        titleText.setText("添加物品");

        // When an extra is absent the field keeps the layout's own initial text.
        String goodName = getIntent().getStringExtra("GoodName");
        String goodCount = getIntent().getStringExtra("GoodCount");
        if ( StringUtils.isNotNull(goodName) ) {
            goodNameEdit.setText(goodName);
        }
        if ( StringUtils.isNotNull(goodCount) ) {
            goodCountEdit.setText(goodCount);
        }
    }
}
