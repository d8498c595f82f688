/*
 * Runs the payment step after a card is bound, using the bind_id and amount received in the
 * intent. The code button requests a pre-payment, and the confirm button submits the typed SMS
 * code against the business number that request returned. The two requests share state only
 * through businessNo, which a successful prePay reply fills, so confirmPay must follow a
 * successful prePay. A successful confirmPay closes the screen.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_baofoo_transaction_deetails)
public class BaofooTransactionDeetailsActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleView;
    @ViewInject(R.id.code_et)
    private EditText codeEt;

    private String bindId;
    /**
     * Stays empty until a prePay reply reports success; confirmPay sends whatever it holds at that
     * moment.
     */
    private String businessNo = "";
    private String userId = "";
    private String txnAmt = "";

    @Override
    public Object getLayout() {
        return R.layout.activity_baofoo_transaction_deetails;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleView.setText("交易明细");

        // Both extras are put by the bind-card screen; either one is null if its extra is missing.
        bindId = getIntent().getStringExtra("bind_id");
        txnAmt = getIntent().getStringExtra("txn_amtStr");
        userId = String.valueOf(ImSession.getUserId());
    }

    @Event({R.id.left_img, R.id.code_text, R.id.confirm_btn })
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.code_text:
                HttpRequest
                        .builder()
                        .setUrl("pay/baofoo/quickPay/prePay")
                        .addParam("bind_id", bindId)
                        .addParam("user_id", userId)
                        .addParam("txn_amtStr", txnAmt)
                        .withLoadingIndicator(this)
                        .setResultListener(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // Success is judged by isSuccess here, not by comparing the code
                                // as the bind screen does. The message is shown before the check,
                                // so failures display it too.
                                AppBean appBean = JSONObject.parseObject(result, new TypeReference<AppBean>() {});
                                if (appBean != null) {
                                    showToast(appBean.getMessage());
                                    if (appBean.isSuccess()) {
                                        businessNo = (String) appBean.getContent();
                                    }
                                }
                            }
                        }).build().post();
                break;
            case R.id.confirm_btn:
                String sms_code = codeEt.getText().toString().trim();

                HttpRequest
                        .builder()
                        .setUrl("pay/baofoo/quickPay/confirmPay")
                        .addParam("business_no", businessNo)
                        .addParam("user_id", Integer.valueOf(ImSession.getUserId()))
                        .addParam("sms_code", sms_code)
                        .withLoadingIndicator(this)
                        .setResultListener(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                AppBean appBean = JSONObject.parseObject(result, new TypeReference<AppBean>() {});
                                if (appBean != null) {
                                    showToast(appBean.getMessage());
                                    // Only a confirmed payment closes the screen; on failure the
                                    // user stays here with the message shown.
                                    if (appBean.isSuccess()) {
                                        finish();
                                    }
                                }
                            }
                        }).build().post();
                break;

        }
    }
}
