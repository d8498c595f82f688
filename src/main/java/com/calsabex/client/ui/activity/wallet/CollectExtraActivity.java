/*
 * Lets the user pay an order's extra fees by WeChat, Alipay, recharge balance or cash-back
 * balance. The order number from the intent is sent to PayPresenter, and onOrderLoaded fills the
 * fee rows, shows both balances and preselects a method the balances can cover. The Next button
 * routes by the checked box: WeChat and Alipay ask the presenter for a payment order, answered in
 * onWxResult and onRequestDone, while the two balances open a password popup whose input goes to
 * submitPayment. A successful balance reply, Alipay status 9000 and event 116 each open
 * ReceiptPhotoActivity for the same order and finish this screen.
 */
package com.calsabex.client.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.callback.RetryCallback;
import com.calsabex.client.config.RechargeType;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.main.ReceiptPhotoActivity;
import com.calsabex.client.ui.activity.wallet.contract.OrderDetailView;
import com.calsabex.client.ui.activity.wallet.presenter.PayPresenter;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PayResult;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.PasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class CollectExtraActivity extends BaseActivity<PayPresenter> implements OrderDetailView, View.OnClickListener {
    private TextView titleText;
    private RelativeLayout paymentLayout;
    private CheckBox alipayCheckBox, wechatCheckBox;
    private CheckBox rechargeBalanceCheckBox;
    private CheckBox returnMoneyCheckBox;
    private Button rechargeButton;
    private TextView totalMoneyText;
    private TextView highwayFeeText;
    private RelativeLayout highwayFeeLayout;
    private View highwayFeeLine;
    private TextView chargeTollFeeText;
    private RelativeLayout flagFallPriceLayout;
    private View flagFallPriceLine;
    private TextView parkingFeeText;
    private RelativeLayout exceedKilometreCostLayout;
    private View exceedKilometreCostLine;

    private TextView carryFeeText;
    private RelativeLayout costByNightLayout;
    private View costByNightLine;
    private TextView otherFeeText;
    private RelativeLayout waitCostLayout;
    private View waitCostLine;
    private RelativeLayout waitFeeLayout;
    private TextView waitFeeText;

    private TextView availableRechargeBalanceText;
    private TextView availableReturnBalanceText;
    private TextView returnMoneyText;
    private PopupWindow payPopup;
    private PasswordView passwordView;
    /**
     * Read from the Order extra in initView, then replaced by the order_no extra whenever initData
     * runs; each presenter call and each ReceiptPhotoActivity launch uses the value held at that
     * moment.
     */
    private String orderNo = "";
    /**
     * Balance method code sent with submitPayment: 3 for the recharge balance and 8 for the
     * cash-back balance, set on Next just before the password popup opens.
     */
    private int payType;
    /**
     * Package-visible and not looked up in bindViews; CollectExtraActivity_ViewBinding assigns it
     * from the layout.
     */
    Button balance_unenough;
    private ImageView returnMoneyIcon;
    /**
     * Created and registered in registerWechat; onWxResult sends payment requests through it.
     */
    private IWXAPI wxApi;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new PayPresenter();
        presenter.attachView(this);
        bindViews();
        titleText.setText("支付额外费用");
        orderNo = getIntent().getStringExtra("Order");
        // The recharge-balance box starts checked; showOrderDetail unchecks it when that balance
        // is below the total.
        rechargeBalanceCheckBox.setChecked(true);
        initPayPopup();
        registerWechat();
    }

    private void registerWechat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Several fee texts pair with layouts of other names: the road toll sits in
     * flagFallPriceLayout, parking in exceedKilometreCostLayout, carry in costByNightLayout and
     * other fees in waitCostLayout, and showOrderDetail relies on these pairs.
     */
    private void bindViews() {
        paymentLayout = findViewById(R.id.activity_payment);
        titleText = findViewById(R.id.title_name);
        alipayCheckBox = findViewById(R.id.cb_alipay);
        wechatCheckBox = findViewById(R.id.cb_wechat);
        rechargeBalanceCheckBox = findViewById(R.id.cb_recharge_balance);
        returnMoneyCheckBox = findViewById(R.id.cb_return_money);
        totalMoneyText = findViewById(R.id.total_money);
        highwayFeeText = findViewById(R.id.highway_fee);
        highwayFeeLayout = findViewById(R.id.highwayFeeRl);
        highwayFeeLine = findViewById(R.id.highwayFeeLine);
        chargeTollFeeText = findViewById(R.id.chargetoll_fee);
        flagFallPriceLayout = findViewById(R.id.flagFallPriceRl);
        flagFallPriceLine = findViewById(R.id.flagFallPriceLine);
        parkingFeeText = findViewById(R.id.parking_fee);
        exceedKilometreCostLayout = findViewById(R.id.exceedKilometreCostRl);
        exceedKilometreCostLine = findViewById(R.id.exceedKilometreCostLine);

        carryFeeText = findViewById(R.id.carry_fee);
        costByNightLayout = findViewById(R.id.costByNightRl);
        costByNightLine = findViewById(R.id.costByNightLine);
        otherFeeText = findViewById(R.id.other_fee);
        waitCostLayout = findViewById(R.id.waitCostRl);
        waitCostLine = findViewById(R.id.waitCostLine);
        waitFeeLayout = findViewById(R.id.waitFeeRl);
        waitFeeText = findViewById(R.id.wait_fee);

        availableRechargeBalanceText = findViewById(R.id.available_recharge_balance);
        availableReturnBalanceText = findViewById(R.id.available_return_balance);
        returnMoneyText = findViewById(R.id.return_money_text);
        returnMoneyIcon = findViewById(R.id.icon_return_money);
        rechargeButton = findViewById(R.id.recharge_btn);
    }

    @Override
    public void initData() {
        // Also called from onResume and on events 1 and 1028, so the order detail is fetched again
        // each time and redrawn by showOrderDetail.
        orderNo = getIntent().getStringExtra("order_no");
        presenter.loadOrderDetail(orderNo);
    }

    @Override
    public void bindBackButton() {
        // The four listeners keep at most one method checked: checking a box unchecks the other
        // three, and those unchecks re-enter their listeners with isChecked false, which do
        // nothing. Tapping the checked box clears it and leaves none checked, in which case Next
        // does nothing.
        wechatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alipayCheckBox.setChecked(false);
                    rechargeBalanceCheckBox.setChecked(false);
                    returnMoneyCheckBox.setChecked(false);
                }
            }
        });
        alipayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rechargeBalanceCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    returnMoneyCheckBox.setChecked(false);
                }
            }
        });
        rechargeBalanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alipayCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    returnMoneyCheckBox.setChecked(false);
                }
            }
        });

        returnMoneyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alipayCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    rechargeBalanceCheckBox.setChecked(false);
                }
            }
        });
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.recharge_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_collect_extra;
    }

    @Override
    public void onRequestDone(AppBean<String> appBean) {
        // The content is passed as the order info to Alipay's payV2; a failure shows the response
        // message.
        if (appBean.isSuccess()) {
            startAlipay(appBean.getContent());
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onStringResult(AppBean<String> appBean) {
        // On success the receipt photo screen opens for this order, the popup closes and this
        // screen finishes; on failure only the message is shown and the popup stays open.
        if (appBean.isSuccess()) {
            Intent intent = new Intent(context,
                    ReceiptPhotoActivity.class);
            intent.putExtra("order_no", orderNo);
            startActivity(intent);
            showToast(appBean.getMessage());
            dismissPayPopup();
            finish();
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onWxResult(AppBean<WXPay> appBean) {
        // The seven PayReq fields are copied from the response unchanged; sendReq only hands the
        // request to WeChat, and this method never sees the payment outcome.
        if (appBean.isSuccess()){
            PayReq req = new PayReq();
            req.appId = appBean.getContent().getAppid();
            req.nonceStr = appBean.getContent().getNoncestr();
            req.packageValue = appBean.getContent().getPackageX();
            req.partnerId = appBean.getContent().getPartnerid();
            req.prepayId = appBean.getContent().getPrepayid();
            req.sign = appBean.getContent().getSign();
            req.timeStamp = appBean.getContent().getTimestamp();
            wxApi.sendReq(req);
        }else {
         showToast(appBean.getMessage());
        }
    }

    @Override
    public void onOrderLoaded(AppBean<OrderDetail> appBean) {
        // A failed load shows no message and leaves the screen as it was.
        if (appBean.isSuccess()) {
            showOrderDetail(appBean.getContent());
        }
    }

    /**
     * getOtherCost2 is the total being paid. Each fee row is shown only when its amount is
     * nonzero, and this method never hides a row.
     */
    private void showOrderDetail(OrderDetail entity) {
        totalMoneyText.setText("￥" + entity.getOtherCost2());

        // The wait fee row has no separator line, unlike the other fee rows.
        if (entity.getWaitCost() != 0) {
            waitFeeText.setText("￥" + entity.getWaitCost());
            waitFeeLayout.setVisibility(View.VISIBLE);
        }
        if (entity.getAddtionHighwayToll2() != 0) {
            highwayFeeText.setText("￥" + entity.getAddtionHighwayToll2());
            highwayFeeLayout.setVisibility(View.VISIBLE);
            highwayFeeLine.setVisibility(View.VISIBLE);
        }
        if (entity.getAddtionRoadToll2() != 0) {
            chargeTollFeeText.setText("￥" + entity.getAddtionRoadToll2());
            flagFallPriceLayout.setVisibility(View.VISIBLE);
            flagFallPriceLine.setVisibility(View.VISIBLE);
        }
        if (entity.getAddtionParkingToll2() != 0) {
            parkingFeeText.setText("￥" + entity.getAddtionParkingToll2());
            exceedKilometreCostLayout.setVisibility(View.VISIBLE);
            exceedKilometreCostLine.setVisibility(View.VISIBLE);
        }

        if (entity.getAddtionCarryToll2() != 0) {
            carryFeeText.setText("￥" + entity.getAddtionCarryToll2());
            costByNightLayout.setVisibility(View.VISIBLE);
            costByNightLine.setVisibility(View.VISIBLE);
        }
        if (entity.getAddtionOtherToll2() != 0) {
            otherFeeText.setText("￥" + entity.getAddtionOtherToll2());
            waitCostLayout.setVisibility(View.VISIBLE);
            waitCostLine.setVisibility(View.VISIBLE);
        }

        // Example: balance 50, cash-back 100, total 80. Since 50 < 80, the recharge button shows
        // and the recharge box is unchecked. Since 100 >= 80, the shortfall button hides and the
        // cash-back box is enabled. The final block then checks cash-back. With both below 80,
        // Alipay is chosen.
        if ((entity.getUserBalance()) < entity.getOtherCost2()) {
            rechargeButton.setVisibility(View.VISIBLE);
            rechargeBalanceCheckBox.setChecked(false);
        } else {
            rechargeButton.setVisibility(View.GONE);
        }

        // When cash-back cannot cover the total, its box is disabled and greyed out with the
        // alternate icon and the watermark colour.
        if (entity.getUserCashBackBalance() < entity.getOtherCost2()) {
            balance_unenough.setVisibility(View.VISIBLE);
            returnMoneyCheckBox.setEnabled(false);
            returnMoneyIcon.setImageResource(R.mipmap.fxye_ty_icn);
            returnMoneyText.setTextColor(ContextCompat.getColor(context, R.color.default_watermark));
        } else {
            balance_unenough.setVisibility(View.GONE);
            returnMoneyCheckBox.setEnabled(true);
            returnMoneyIcon.setImageResource(R.mipmap.zf_fxyezf);
            returnMoneyText.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        }


        availableRechargeBalanceText.setText("可用充值余额:" + entity.getUserBalance() + "元");
        availableReturnBalanceText.setText("可用返现余额:" + entity.getUserCashBackBalance() + "元");

        // Default method order is recharge balance, then cash-back, then Alipay; checking one
        // fires its listener, which clears the others.
        if (entity.getUserBalance() >= entity.getOtherCost2()){
            rechargeBalanceCheckBox.setChecked(true);
        }else{
            if (entity.getUserCashBackBalance() >= entity.getOtherCost2()){
                returnMoneyCheckBox.setChecked(true);
            }else{
                alipayCheckBox.setChecked(true);
            }
        }
    }

    private void dismissPayPopup() {
        payPopup.dismiss();
    }

    /**
     * Full-width popup shown at the bottom. Finishing the password in PasswordView submits it at
     * once, and the cancel image closes the popup, whose dismiss listener restores window alpha.
     */
    private void initPayPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay_layout, null);
        payPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopup.setContentView(contentView);
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        passwordView = contentView.findViewById(R.id.pwd_view);
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(1f, CollectExtraActivity.this);
            }
        });
        passwordView.setOnFinishInput(new RetryCallback() {
            @Override
            public void onRetry() {
                String password = passwordView.getStrPassword();
                submitPassword(password);
            }
        });

        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPayPopup();
            }
        });
    }

    /**
     * The password is encoded before sending. Any exception from encoding or submitting is only
     * printed, so the popup stays open and no message is shown.
     */
    private void submitPassword(String password) {
        try {
            presenter.submitPayment(orderNo, 1, PasswordEncoder.encode(password), payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1001 is the what-code startAlipay uses for the SDK result map.
                case 1001:
                    // 获取支付宝服务端返回结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtil.d("Pay", "Pay:" + payResult.getResult());
                    // 判断交易结果
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        finish();
                        Toast.makeText(CollectExtraActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context,
                                ReceiptPhotoActivity.class);
                        intent.putExtra("order_no", orderNo);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CollectExtraActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * payV2 blocks until Alipay returns, so it runs on a new thread. Its result map comes back
     * through payHandler with what 1001.
     */
    private void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CollectExtraActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Both online methods send the order number with the constant 1, the same value submitPassword
     * passes.
     */
    private void requestAlipayOrder() {
        presenter.queryPayResult(orderNo, 1);

    }

    private void requestWechatOrder() {
        presenter.requestWxPay (orderNo, 1);
    }

    private void showPayPopup() {
        // Dims the window first; dismissal restores it through the popup's dismiss listener.
        WindowUtils.setBackgroundAlpha(0.5f, this);
        payPopup.showAtLocation(paymentLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            // Opens the wallet with the final-payment recharge source; on return, onResume reloads
            // the order so the new balance is used.
            case R.id.recharge_btn:
                Intent intent = new Intent(context, WalletActivity.class);
                intent.putExtra("recharge_source", RechargeType.RECHARGE_FINAL_PAYMENT.getCode());
                startActivity(intent);
                break;
            case R.id.next_btn:
                boolean isWechatChecked = wechatCheckBox.isChecked();
                boolean isAlipayChecked = alipayCheckBox.isChecked();
                boolean isRechargeBalanceChecked = rechargeBalanceCheckBox.isChecked();
                boolean isReturnMoneyChecked = returnMoneyCheckBox.isChecked();
                // Boxes are tested in the order WeChat, Alipay, recharge balance, cash-back. The
                // balance branches set payType before opening the popup so submitPassword sends
                // the right code, and pressing Next while the popup shows closes it.
                if (isWechatChecked) {
                    requestWechatOrder();
                } else if (isAlipayChecked) {
                    requestAlipayOrder();
                } else if (isRechargeBalanceChecked) {
                    payType = 3;
                    if (!payPopup.isShowing()) {
                        showPayPopup();
                    } else {
                        dismissPayPopup();
                    }
                } else if (isReturnMoneyChecked) {
                    payType = 8;
                    if (!payPopup.isShowing()) {
                        showPayPopup();
                    } else {
                        dismissPayPopup();
                    }
                }
                break;
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Event 116 does what the success paths do; events 1 and 1028 reload the order.
        if (msg.getId() == 116) {
            Intent intent = new Intent(context, ReceiptPhotoActivity.class);
            intent.putExtra("order_no", orderNo);
            startActivity(intent);
            finish();
        } else if (msg.getId() == 1 || msg.getId() == 1028) {
            initData();
        }
    }

    @Override
    protected void onResume() {
        // Every resume builds a new password popup unless one is still showing, and fetches the
        // order again. The balances and default method then reflect any recharge made meanwhile.
        super.onResume();
        if (payPopup == null || !payPopup.isShowing()) {
            initPayPopup();
        }
        initData();
    }
}
