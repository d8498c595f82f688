/*
 * Shows the user's balance. initView(Bundle) injects the views, sets the title and the "明细"
 * action, then loadData requests the balance for ImSession's user id. The value goes into
 * balanceText only when the response code equals SUCCESS_CODE. The right text opens
 * BillDetailActivity and the confirm button opens RechargeActivity.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.ui.activity.other.RechargeActivity;


import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*我的余额*/
@ContentView(R.layout.activity_balance)
public class BalanceActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.right_text)
    private TextView rightText;

    @ViewInject(R.id.balance)
    private TextView balanceText;

    @Override
    public Object getLayout() {
        return R.layout.activity_balance;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
        loadData();
    }

    public void initView() {
        titleText.setText("我的余额");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("明细");
    }

    public void loadData() {
        // The user id is appended as the last path segment, so the request carries no parameter
        // map.
        String url = "https://api.example/user/balance/banlance/" + ImSession.getUserId();
        HttpClient.getInstance().request(context, url, null, new HttpCallback() {
            @Override
            public void onSuccess(String results) {
                // The anonymous subclass keeps the generic type AppBean<Double> at runtime, so
                // fastjson parses content as a Double.
                TypeReference<AppBean<Double>> typeReference = new TypeReference<AppBean<Double>>() {
                };
                AppBean<Double> appBean = JSONObject.parseObject(results, typeReference);
                // For any other code the balance text stays unchanged and no message is shown.
                if (appBean != null && ImSession.SUCCESS_CODE.equals(appBean.getCode())) {
                    // Concatenating with "" turns the Double into its string form: 12.5 shows as
                    // "12.5", and null content would show as "null".
                    balanceText.setText("" + appBean.getContent());
                }
            }
        });
    }

    @Event({R.id.left_img, R.id.right_text, R.id.confirm_btn})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, BillDetailActivity.class));
                break;
            case R.id.confirm_btn:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
        }
    }
}
