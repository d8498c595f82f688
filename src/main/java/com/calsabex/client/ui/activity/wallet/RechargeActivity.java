/*
 * Tops up the wallet with a fixed amount taken from the RechargeEntity extra and pays it through
 * WeChat Pay or Alipay. The confirm button sends the stored amount and recharge id to
 * TransferPresenter, which answers through onWxOrderCreated or onRechargeStatus. On the WeChat
 * path a PayReq goes to the WeChat app, and the flow's origin is saved under the pay_type
 * preference. On the Alipay path PayTask runs on a worker thread, and its result comes back to the
 * handler as message 1001. The recharge_source extra decides which events are posted and which
 * pay_type value is stored.
 */
package com.calsabex.client.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.PaymentType;
import com.calsabex.client.config.RechargeType;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.RechargeEntity;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.wallet.contract.RechargeStatusView;
import com.calsabex.client.ui.activity.wallet.presenter.TransferPresenter;
import com.calsabex.client.util.AmountTextWatcher;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.PayResult;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RechargeActivity extends BaseActivity<TransferPresenter> implements RechargeStatusView, View.OnClickListener {
    private TextView titleName;
    private CheckBox cbAlipay;
    private CheckBox cbWechat;
    private EditText inputAmount;
    private TextView explainText;
    private TextView explainBackText;
    private TextView amountText;
    /**
     * amount and rechargeId are set only from the RechargeEntity extra; without it they stay 0.0
     * and 0 and are still sent on confirm.
     */
    private double amount;
    private int rechargeId;
    private TextView rechargeLicense;
    public static RechargeActivity instance;
    private IWXAPI wxApi;
    /**
     * Copied from the recharge_source extra and compared against RechargeType codes in both
     * payment callbacks.
     */
    private int rechargeSource;
    private TextView couponText;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // msg.obj is the raw map returned by PayTask.payV2; PayResult parses it into a
                    // status string.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    // Only status "9000" counts as paid; any other status shows the failure toast
                    // and keeps the activity open.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        inputAmount.setText("");
                        EventBus.getDefault().post(new EventMessage(106, "充值成功"));
                        // For place-order and receipt sources the wallet screen is closed and the
                        // saved order_no is posted with event 1024 or 1025 respectively; other
                        // sources only get the 106 event.
                        if (rechargeSource == RechargeType.RECHARGE_PLACE_ORDER.getCode()) {
                            UserManager.getInstance().finishActivity(WalletActivity.class);
                            String orderNo = (String) PrefsHelper.getPref(AppContext.getAppContext(),"order_no","");
                            EventBus.getDefault().post(new EventMessage(1024,orderNo));
                        }else if(rechargeSource == RechargeType.RECHARGE_RECEIPT.getCode()){
                            UserManager.getInstance().finishActivity(WalletActivity.class);
                            String orderNo = (String) PrefsHelper.getPref(AppContext.getAppContext(),"order_no","");
                            EventBus.getDefault().post(new EventMessage(1025,orderNo));
                        }
                        // RESULT_OK is set before finish so that a caller using
                        // startActivityForResult sees the success.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initWxApi() {
        // The WeChat API object must be created and registered with the app id before
        // onWxOrderCreated calls sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 请求支付宝支付
     */
    private void requestAlipayOrder(String amount) {
        presenter.submitTransfer(ImSession.getUserId(), amount, rechargeId);
    }

    /**
     * 启动支付宝客户端支付
     *
     * @param payInfo
     */
    private void startAlipay(final String payInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result map is sent back as message 1001 for the main-thread handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask task = new PayTask(RechargeActivity.this);
                Map<String, String> result = task.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 请求微信支付
     */
    private void requestWxOrder(String amount) {
        presenter.requestWxPayment(ImSession.getUserId(), amount, rechargeId);
    }


    @Override
    public void onRechargeStatus(AppBean<String> appBean) {
        if (appBean.isSuccess()) {
            // On success the content string is passed unchanged to PayTask as the order info; on
            // failure only the server message is shown.
            startAlipay(appBean.getContent());
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onWxOrderCreated(AppBean<WXPay> appBean) {
        if (appBean.isSuccess()) {
            // Each PayReq field is copied unchanged from the WXPay content that the presenter
            // returned.
            PayReq req = new PayReq();
            req.appId = appBean.getContent().getAppid();
            req.nonceStr = appBean.getContent().getNoncestr();
            req.packageValue = appBean.getContent().getPackageX();
            req.partnerId = appBean.getContent().getPartnerid();
            req.prepayId = appBean.getContent().getPrepayid();
            req.sign = appBean.getContent().getSign();
            req.timeStamp = appBean.getContent().getTimestamp();
            // sendReq only hands the request to the WeChat app; this method gets no payment
            // outcome, so success is not handled here.
            wxApi.sendReq(req);
            inputAmount.setText("");
            // pay_type records which flow started this WeChat payment, for example a receipt
            // source stores PAY_RECHARGE_RECEIPT; an unknown source removes the key so an older
            // value does not remain.
            if (rechargeSource == RechargeType.RECHARGE_PLACE_ORDER.getCode()) {
                PrefsHelper.putPref(context, "pay_type", PaymentType.PAY_RECHARGE_PLACE.getCode());
            } else if (rechargeSource == RechargeType.RECHARGE_RECEIPT.getCode()) {
                PrefsHelper.putPref(context, "pay_type", PaymentType.PAY_RECHARGE_RECEIPT.getCode());
            } else if (rechargeSource == RechargeType.RECHARGE_REWARD.getCode()) {
                PrefsHelper.putPref(context, "pay_type", PaymentType.PAY_RECHARGE_REWARD.getCode());
            } else if (rechargeSource == RechargeType.RECHARGE_FINAL_PAYMENT.getCode()) {
                PrefsHelper.putPref(context, "pay_type", PaymentType.PAY_FINAL_PAYMENT.getCode());
            } else if (rechargeSource == RechargeType.RECHARGE_WALLET.getCode()) {
                PrefsHelper.putPref(context, "pay_type", PaymentType.PAY_WALLET_RECHARGE.getCode());
            } else {
                PrefsHelper.remove(context, "pay_type");
            }
        } else {
            showToast(appBean.getMessage());
        }
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached first, because the requests made from onClick go
        // through it.
        presenter = new TransferPresenter();
        presenter.attachView(this);
        initWxApi();
        // The static instance lets other code reach the live screen; onDestroy clears it only if
        // it still points to this object.
        instance = this;
        titleName = findViewById(R.id.title_name);
        cbAlipay = findViewById(R.id.cb_alipay);
        cbWechat = findViewById(R.id.cb_wechat);
        inputAmount = findViewById(R.id.edittext);
        explainText = findViewById(R.id.explain_text);
        explainBackText = findViewById(R.id.explain_back_text);
        amountText = findViewById(R.id.amountText);
        rechargeLicense = findViewById(R.id.recharge_license);
        couponText = findViewById(R.id.coupon_text);
        titleName.setText("充值");

        instance = this;

        // WeChat is the default method; the two row click handlers keep exactly one box checked.
        cbWechat.setChecked(true);

        // Defaults to 0 when the extra is absent, and then the callbacks match no RechargeType
        // branch unless one of them has code 0.
        rechargeSource = getIntent().getIntExtra("recharge_source", 0);

        String originData=getResources().getString(R.string.recharge_license_text);
        // The agreement text is a string resource with HTML markup, rendered through
        // Html.fromHtml.
        rechargeLicense.setText(Html.fromHtml(originData));

        RechargeEntity rechargeEntity = (RechargeEntity) getIntent().getSerializableExtra("RechargeEntity");
        // Without a RechargeEntity the amount and explanation views keep their layout text.
        if (rechargeEntity != null) {
            amount=Double.valueOf(rechargeEntity.getAmount());
            rechargeId=rechargeEntity.getId();
            amountText.setText("￥"+ DecimalFormatUtil.formatTwoDecimals(Double.valueOf(rechargeEntity.getAmount())));
            // The explanation line is written only for a nonzero amount, as "充值￥" followed by the
            // two-decimal form from DecimalFormatUtil.
            if (Double.valueOf(rechargeEntity.getAmount()) != 0)
                explainText.setText("充值￥" +DecimalFormatUtil.formatTwoDecimals(Double.valueOf(rechargeEntity.getAmount())));
            if (StringUtils.isNotEmpty(rechargeEntity.getCashBackStr()))
                explainBackText.setText(rechargeEntity.getCashBackStr());
            if (StringUtils.isNotEmpty(rechargeEntity.getCashBackDetailStr()))
                couponText.setText(rechargeEntity.getCashBackDetailStr());
        }
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        // The amount watcher is attached to the input field, but confirm reads the amount field
        // rather than this input.
        inputAmount.addTextChangedListener(new AmountTextWatcher(inputAmount));
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.wechat_pay_rl).setOnClickListener(this);
        findViewById(R.id.alipay_rl).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.recharge_license).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.wechat_pay_rl:
                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
                break;
            case R.id.alipay_rl:
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                break;
            case R.id.confirm_btn:
                //开始充值
                String inputAmountValue = String.valueOf(amount);
                if (StringUtils.isEmpty(inputAmountValue)) {
                    showToast("请输入充值金额");
                    return;
                }
                // WeChat takes precedence if both boxes are checked; with neither checked nothing
                // is requested.
                if (cbWechat.isChecked())
                    requestWxOrder(inputAmountValue);
                else if (cbAlipay.isChecked())
                    requestAlipayOrder(inputAmountValue);
                break;
            case R.id.recharge_license://充值协议
                startActivity(new Intent(this,RechargeAgreementActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing only when it still matches keeps a newer instance's reference if an older
        // activity is destroyed later.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
