/*
 * Collects bank card details, requests an SMS verification code to bind the card, then confirms
 * the binding with that code and opens the transaction screen. initData reads the amount passed in
 * and the session user id, then builds the card-type popup. The popup's items set cardType and
 * show or hide the expiry and CVV rows. The code button calls readyBindCard, whose successful
 * response fills uniqueCode. The save button calls confirmBindCard, which sends that uniqueCode
 * with the typed code, so the two must run in that order. A successful confirm forwards the
 * returned content as bind_id, with the unchanged amount, to the next screen.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.CustomPopupWindow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_baofoo_bind_card)
public class BaofooBindCardActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleView;
    @ViewInject(R.id.card_type)
    private EditText cardTypeEt;
    @ViewInject(R.id.activity_baofoo_bind_card)
    private LinearLayout rootLayout;
    @ViewInject(R.id.acc_no_et)
    private EditText accNoEt;
    @ViewInject(R.id.id_card_et)
    private EditText idCardEt;
    @ViewInject(R.id.card_holder_et)
    private EditText cardHolderEt;
    @ViewInject(R.id.mobile_et)
    private EditText mobileEt;
    @ViewInject(R.id.valid_date_ll)
    private LinearLayout validDateLayout;
    @ViewInject(R.id.cvv_ll)
    private LinearLayout cvvLayout;
    @ViewInject(R.id.valid_date_et)
    private EditText validDateEt;
    @ViewInject(R.id.cvv_et)
    private EditText cvvEt;
    @ViewInject(R.id.code_et)
    private EditText codeEt;

    private CustomPopupWindow cardTypePopup;
    /**
     * Starts at 101, the same value the debit-card item sets, so submitting without ever opening
     * the popup sends the debit value.
     */
    private int cardType = 101;
    private String validDate = "";
    private String cvv = "";
    /**
     * Copied from the starting intent's txn_amtStr extra and only passed on to the next screen;
     * this screen never sends it to the server. getStringExtra leaves it null when the extra is
     * absent.
     */
    private String txnAmt = "";
    private String userId = "";
    /**
     * Filled only by a successful readyBindCard response; confirmBindCard sends it as unique_code,
     * so until then it holds its initial value.
     */
    private String uniqueCode = "";

    @Override
    public Object getLayout() {
        return R.layout.activity_baofoo_bind_card;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds the @ViewInject fields and the @Event handler against the decor view; every view
        // field stays null until this runs.
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleView.setText("绑定银行卡");

        txnAmt = getIntent().getStringExtra("txn_amtStr");
        userId = String.valueOf(ImSession.getUserId());

        // The popup is built once here; the card-type branch of click calls cardTypePopup methods
        // without a null check, so it relies on this having run.
        initPopupWindow();
    }

    @Event({R.id.left_img, R.id.code_text, R.id.card_type, R.id.save_btn })
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.card_type:
                // Tapping the field toggles the popup; showing it dims the window to half alpha,
                // and the dismiss listener restores full alpha whichever way the popup closes.
                if (!cardTypePopup.isShowing()) {
                    cardTypePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                    WindowUtils.setBackgroundAlpha(0.5f, BaofooBindCardActivity.this);
                } else {
                    cardTypePopup.dismiss();
                }
                break;
            case R.id.code_text:
                readyBindCard();
                break;
            case R.id.save_btn:
                confirmBindCard();
                break;
        }
    }

    /**
     *初始化银行卡类型选择弹窗
     */
    private void initPopupWindow() {
        cardTypePopup = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.pop_car_type_layout)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder();

        cardTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(1f, BaofooBindCardActivity.this);
            }
        });

        cardTypePopup.getItemView(R.id.debit_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debit choice hides the expiry and CVV rows, but readyBindCard still reads and
                // sends those fields, so any text typed while credit was selected is still
                // submitted.
                cardType = 101;
                validDateLayout.setVisibility(View.GONE);
                cvvLayout.setVisibility(View.GONE);
                cardTypePopup.dismiss();
                cardTypeEt.setText("借记卡");
            }
        });
        cardTypePopup.getItemView(R.id.credit_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credit choice makes the expiry and CVV rows visible so they can be filled in.
                cardType = 102;
                validDateLayout.setVisibility(View.VISIBLE);
                cvvLayout.setVisibility(View.VISIBLE);
                cardTypePopup.dismiss();
                cardTypeEt.setText("信用卡");
            }
        });

    }

    /**
     * 	提交输入的银行卡信息，获取验证码
     */
    private void readyBindCard() {
        String  acc_no = accNoEt.getText().toString().trim();
        String  id_card = idCardEt.getText().toString().trim();
        String card_holder = cardHolderEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        // validDate and cvv are stored in fields rather than locals, and are read whatever the
        // current card type is.
        validDate = validDateEt.getText().toString().trim();
        cvv = cvvEt.getText().toString().trim();

        HttpRequest
                .builder()
                .setUrl("pay/baofoo/quickPay/readyBindCard")
                .addParam("acc_no", acc_no)
                .addParam("id_card", id_card)
                .addParam("card_holder", card_holder)
                .addParam("mobile", mobile)
                .addParam("card_type", cardType)
                .addParam("user_id", userId)
                .addParam("valid_date", validDate)
                .addParam("cvv", cvv)
                .withLoadingIndicator(this)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.log("Baofoo", result);
                        // The code is compared with ImSession.SUCCESS_CODE; only on a match is the
                        // content cast to String and kept as the unique code. The server message
                        // is shown either way, and a null parse result shows nothing.
                        AppBean appBean = JSONObject.parseObject(result, new TypeReference<AppBean<String>>() {});
                        if (appBean != null) {
                            if (appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                                uniqueCode =  (String) appBean.getContent();
                            }
                            showToast(appBean.getMessage());
                        }
                    }
                }).build().post();
    }

    /**
     * 	提交输入的验证码，确认绑卡
     */
    private void confirmBindCard() {
        // Pairs the uniqueCode from the last successful readyBindCard with the SMS code typed
        // here.
        String sms_code = codeEt.getText().toString().trim();

        HttpRequest
                .builder()
                .setUrl("pay/baofoo/quickPay/confirmBindCard")
                .addParam("user_id", userId)
                .addParam("unique_code", uniqueCode)
                .addParam("sms_code", sms_code)
                .withLoadingIndicator(this)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.log("Baofoo", result);
                        AppBean appBean = JSONObject.parseObject(result, new TypeReference<AppBean<String>>() {});
                        if (appBean != null) {
                            if (appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                                // On success the content, cast to String, becomes bind_id for the
                                // transaction screen, which also receives txnAmt as txn_amtStr;
                                // this activity is not finished, so pressing back returns here.
                                Intent intent = new Intent(BaofooBindCardActivity.this, BaofooTransactionDeetailsActivity.class);
                                intent.putExtra("bind_id", (String) appBean.getContent());
                                intent.putExtra("txn_amtStr", txnAmt);
                                startActivity(intent);
                            }
                            showToast(appBean.getMessage());
                        }
                    }
                }).build().post();
    }
}
