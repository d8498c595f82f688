/*
 * Shows one withdrawal record fetched by its id. initView reads record_id and source from the
 * launching intent's extras and binds the views. initData sends both values as parameters of a GET
 * to the withdrawal info endpoint, and the success callback fills the views from the first item of
 * the response list. The record's status code picks the status colour and which of the
 * arrival-time, refusal-time and serial-number rows stay visible. The back image finishes the
 * activity once bindBackButton has attached the click listener.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.WithdrawRecordVo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.wallet.contract.WithdrawView;
import com.calsabex.client.ui.activity.wallet.presenter.RechargePresenter2;
import com.google.gson.Gson;

/**
 * Implements WithdrawView for the attached presenter and handles its own back-button clicks
 * through onClick.
 */
public class WithdrawalDetailActivity extends BaseActivity<RechargePresenter2> implements WithdrawView, View.OnClickListener {

    TextView titleName;
    ImageView leftImg;
    TextView amountText;
    TextView withdrawAccountText;
    TextView statusNameText;
    TextView withdrawAmountText;
    TextView serviceChargeText;
    TextView withdrawalAccountText;
    TextView applyTimeText;
    TextView predictTimeText;
    TextView serialNumberText;
    TextView refuseTimeText;
    LinearLayout predictTimeLayout;
    LinearLayout refuseTimeLayout;
    LinearLayout serialNumberLayout;
    TextView arriveTimeText;

    TextView withdrawalSourceText;

    /**
     * Both come from the intent extras and are sent unchanged as the recordId and source request
     * parameters, so initView has to have run before initData.
     */
    int recordId;
    int source;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached here, but the detail request below is built
        // directly with HttpRequest rather than through the presenter.
        presenter = new RechargePresenter2(this);
        presenter.attachView(this);//绑定view

        Bundle bundle = getIntent().getExtras();
        // These keys match the ones WithdrawalRecordActivity puts into the bundle when a list item
        // is tapped; getInt yields 0 for a missing key.
        recordId = bundle.getInt("record_id");

        source = bundle.getInt("source");
        titleName = (TextView) findViewById(R.id.title_name);
        leftImg = (ImageView) findViewById(R.id.left_img);
        amountText = (TextView) findViewById(R.id.amount_text);
        withdrawAccountText = (TextView) findViewById(R.id.withdraw_account_text);
        statusNameText = (TextView) findViewById(R.id.status_name_text);
        withdrawAmountText = (TextView) findViewById(R.id.withdraw_amount_text);
        serviceChargeText = (TextView) findViewById(R.id.service_charge_text);
        withdrawalAccountText = (TextView) findViewById(R.id.withdrawal_account_tv);
        applyTimeText = (TextView) findViewById(R.id.apply_time_text);
        predictTimeText = (TextView) findViewById(R.id.predict_time_text);
        serialNumberText = (TextView) findViewById(R.id.serial_number_text);
        predictTimeLayout = (LinearLayout) findViewById(R.id.predict_time_ll);
        refuseTimeLayout = (LinearLayout) findViewById(R.id.refuse_time_ll);
        serialNumberLayout = (LinearLayout) findViewById(R.id.serial_number_ll);
        refuseTimeText = (TextView) findViewById(R.id.refuse_time_text);
        arriveTimeText = (TextView) findViewById(R.id.arrive_time_text);
        withdrawalSourceText = (TextView) findViewById(R.id.withdrawal_source_text);
        titleName.setText("提现详情");
    }

    @Override
    public void initData() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.withdrawInfoUrl);
        builder.addParam("recordId",recordId);
        builder.addParam("source",source);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeReference subclass keeps the full generic type
                // DriversBean<WithdrawRecordVo> so Gson can build the nested record objects; a
                // non-200 status shows the server message as a toast instead.
                DriversBean<WithdrawRecordVo> info = new Gson().fromJson(result,
                        new TypeReference<DriversBean<WithdrawRecordVo>>() {
                        }.getType());
                if (info != null) {
                    if (info.getStatus() == 200) {
                        // The request names a single record by id, and only element 0 of the
                        // returned data list is read.
                        WithdrawRecordVo recordVo = info.getDatum().getData().get(0);
                        if (recordVo != null) {
                            // The amount is turned into text by concatenation before it is
                            // displayed.
                            amountText.setText(recordVo.getAmount() + "");
                            withdrawAccountText.setText("提现到" + recordVo.getAccountNumber());
                            statusNameText.setText(recordVo.getStatusName());
                            // Status 1 or 2 uses the default colour and shows the arrival and
                            // serial-number rows; -1 uses blue and shows only the refusal-time
                            // row; any other code, for example 0, uses orange and hides all three
                            // optional rows.
                            switch (recordVo.getStatus()){
                                case 1:
                                case 2:
                                    statusNameText.setTextColor(ContextCompat.getColor(context,R.color.default_text_color));
                                    refuseTimeLayout.setVisibility(View.GONE);
                                    predictTimeLayout.setVisibility(View.VISIBLE);
                                    serialNumberLayout.setVisibility(View.VISIBLE);
                                    // Account type 1 labels the row 到账时间 and shows getArriveTime;
                                    // any other type, for example 2, labels it 预到账时间 and shows
                                    // getPlanArriveTime instead.
                                    if(recordVo.getAccoutType()==1){
                                        arriveTimeText.setText("到账时间");
                                        predictTimeText.setText(recordVo.getArriveTime());
                                    }
                                    else {
                                        arriveTimeText.setText("预到账时间");
                                        predictTimeText.setText(recordVo.getPlanArriveTime());
                                    }

                                    break;
                                case -1:
                                    statusNameText.setTextColor(ContextCompat.getColor(context,R.color.default_blue));
                                    refuseTimeLayout.setVisibility(View.VISIBLE);
                                    serialNumberLayout.setVisibility(View.GONE);
                                    predictTimeLayout.setVisibility(View.GONE);
                                    break;
                                default:
                                    statusNameText.setTextColor(ContextCompat.getColor(context,R.color.default_orange));
                                    predictTimeLayout.setVisibility(View.GONE);
                                    refuseTimeLayout.setVisibility(View.GONE);
                                    serialNumberLayout.setVisibility(View.GONE);
                                    break;
                            }
                            // These fields are filled for every status; for the refusal time and
                            // trade number, the visibility set in the switch above decides whether
                            // they can be seen.
                            withdrawalSourceText.setText(recordVo.getSourceStr());
                            withdrawAmountText.setText(recordVo.getAmount() + "");
                            serviceChargeText.setText(recordVo.getFee() + "");
                            withdrawalAccountText.setText(recordVo.getAccountNumber());
                            applyTimeText.setText(recordVo.getApplyTime());
                            refuseTimeText.setText(recordVo.getRefuseTime());
                            serialNumberText.setText(recordVo.getTradeNo());
                        }
                    } else {
                        showToast(info.getMessage());
                    }
                }
            }
        });
        // Only onSuccess is overridden, and a null parse result leaves the views unchanged.
        builder.build().get();
    }

    @Override
    public void bindBackButton() {
        // Clicks on the back image reach onClick, which finishes the activity for R.id.left_img
        // and ignores other ids.
        leftImg.setOnClickListener(this);
    }


    @Override
    public Object getLayout() {
        return R.layout.activity_withdrawal_detail;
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
