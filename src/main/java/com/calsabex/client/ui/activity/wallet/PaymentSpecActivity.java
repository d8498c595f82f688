/*
 * initView builds the presenter, the WeChat API and the password popup, and initData asks the
 * presenter for the pre-order named in the intent. fillPreOrder turns the loaded fees into visible
 * rows, keeps the due and total amounts in fields and checks a default pay method; the shared
 * exclusive listener then sets the amount shown. The next button hands the checked method to the
 * presenter. Replies come back through the PayStatusView callbacks, Alipay's result through
 * payHandler and WeChat's through an EventBus event. Successful payments end in openPaidOrder,
 * which passes the current orderNo on and finishes this screen.
 */
package com.calsabex.client.ui.activity.wallet;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.callback.RetryCallback;
import com.calsabex.client.config.PaymentType;
import com.calsabex.client.config.RechargeType;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.activity.my.ModifyPayPwdActivity;
import com.calsabex.client.ui.activity.wallet.contract.PayStatusView;
import com.calsabex.client.ui.activity.wallet.presenter.PreOrderPresenter;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.PayResult;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.PasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Payment screen of a special-car pre-order, opened with its "order_no" right after the order is
 * placed and from the home screen's unpaid pre-order prompt. It shows the pre-order's fees and pays
 * them by WeChat, Alipay, recharge balance (trade mode 3) or cash-back balance (trade mode 8), or
 * turns the pre-order into an order paid on receipt. A paid order goes on to the waiting screen.
 * The view fields are filled by PaymentSpecActivity_ViewBinding.
 */
public class PaymentSpecActivity extends BaseActivity<PreOrderPresenter> implements PayStatusView, View.OnClickListener {

    /**
     * These views are read from initView, bindBackButton and fillPreOrder onward, so they must
     * already be bound when those run.
     */
    RelativeLayout activity_payment;
    TextView titleName;
    ImageView backImg;
    CheckBox cb_alipay;
    CheckBox cb_wechat;
    CheckBox cb_recharge_balance;
    CheckBox cb_return_money;
    CheckBox cb_receipt_payment;
    TextView expectedMileage;
    TextView freeMileage;
    TextView flagFallPrice;
    TextView exceedKilometre;
    TextView totalAmountText;
    TextView costByOverloadFee;
    TextView costByNight;
    RelativeLayout exceedKilometreCostRl;
    View exceedKilometreCostLine;
    TextView exceedKilometreCost;
    RelativeLayout costByNightRl;
    View costByNightLine;
    RelativeLayout costByExtraBackFeeRl;
    View costByExtraBackFeeLine;
    TextView costByExtraBackFee;
    RelativeLayout extraPoolingCarCostFeeRl;
    View extraPoolingCarCostFeeLine;
    TextView extraPoolingCarCostFee;
    RelativeLayout costByOverloadFeeRl;
    View costByOverloadFeeLine;
    View couponLine;
    RelativeLayout couponRl;
    TextView couponPrice;
    TextView return_money_text;
    ImageView icon_return_money;
    TextView available_recharge_balance;
    TextView available_return_balance;
    View userPriseLine;
    RelativeLayout userPriseRl;
    TextView userPriseText;
    TextView userPriseMoneyText;
    TextView receiptPaymentExplain;
    Button next_btn;
    Button rechargeBtn;
    ScrollView mScrollView;
    LinearLayout mLinearLayout;
    View mSpecificationFeeLine;
    RelativeLayout mSpecificationFeeRl;
    TextView mSpecification;
    TextView mSpecificationFee;
    View holidayCostFeeLine;
    RelativeLayout holidayCostFeeRl;
    TextView holidayCostFee;
    Button balance_unenough;
    LinearLayout down_ly;
    RelativeLayout receipt_payment_rl;

    /**
     * Starts as "", then holds the intent extra, then the loaded bean's number; every presenter
     * request, the coupon picker and openPaidOrder use its current value.
     */
    private String orderNo = "";
    /**
     * Amount due after coupon and prize, from getUserShouldPay; it is shown for every method but
     * cash-back and is compared with the recharge balance.
     */
    private double shouldPayValue;
    /**
     * Total before discounts; it is shown for cash-back, and the cash-back balance must reach it.
     */
    private double totalAmountValue;
    /**
     * User prize amount; while it is 0 the prize row stays hidden.
     */
    private double priseMoney;
    /**
     * Trade mode of the balance payment waiting for its password: 3 recharge balance, 8 cash-back.
     */
    private int payTypeCode;
    /**
     * One password popup, built once and shared by both balance trade modes.
     */
    private PopupWindow payPopup;
    private PasswordView passwordView;
    private IWXAPI wxApi;
    /**
     * The exclusive listener walks this array to uncheck every box except the one just checked.
     */
    private CheckBox[] payBoxes;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // attachView registers this activity as the view whose PayStatusView callbacks get the
        // presenter's results.
        presenter = new PreOrderPresenter(this);
        presenter.attachView(this);
        titleName.setText("支付");
        backImg.setVisibility(View.VISIBLE);
        // The exclusive checked-change listener iterates this array, so it has to exist before any
        // box is checked.
        payBoxes = new CheckBox[]{cb_wechat, cb_alipay, cb_recharge_balance, cb_return_money, cb_receipt_payment};
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registering the app id lets wxApi.sendReq in onWxPayReady pass a PayReq to WeChat.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The popup is inflated once here, so verifyAndShowPay only shows or dismisses it.
        initPayPopup();
    }

    @Override
    public void initData() {
        // A missing extra gives null, which requestPreOrder then receives; fillPreOrder later
        // overwrites orderNo with the server's number.
        orderNo = getIntent().getStringExtra("order_no");
        presenter.requestPreOrder(orderNo);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_payment_spec;
    }

    @Override
    public void bindBackButton() {
        backImg.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        couponRl.setOnClickListener(this);
        receipt_payment_rl.setOnClickListener(this);
        // The five pay methods exclude each other. Cash-back pays the full amount without coupon.
        CompoundButton.OnCheckedChangeListener exclusive = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The unchecks done by the loop below re-enter this listener with false and return
                // here, so clearing the other boxes goes no deeper.
                if (!isChecked) {
                    return;
                }
                // setChecked(false) on a box that is already unchecked fires no callback, so only
                // the box that was checked before re-enters.
                for (CheckBox box : payBoxes) {
                    if (box != buttonView) {
                        box.setChecked(false);
                    }
                }
                // Example: checking cb_return_money passes false, which shows totalAmountValue and
                // hides the coupon and prize rows; any other box shows shouldPayValue.
                updateBalanceView(buttonView != cb_return_money);
                receiptPaymentExplain.setVisibility(buttonView == cb_return_money ? View.VISIBLE : View.GONE);
            }
        };
        // One listener instance serves all five boxes; checking a box from code, as fillPreOrder
        // does, runs it as well.
        for (CheckBox box : payBoxes) {
            box.setOnCheckedChangeListener(exclusive);
        }
    }

    @Override
    public void onPreOrderLoaded(AppBean<PreOrderBean> result) {
        // A failed load leaves the earlier values and pay method on screen and shows no message.
        if (result.isSuccess()) {
            fillPreOrder(result.getContent());
        }
    }

    private void fillPreOrder(PreOrderBean bean) {
        // The server's order number replaces the one from the intent for all later pay, coupon and
        // recharge calls.
        orderNo = bean.getOrderNo();
        expectedMileage.setText(bean.getExpectedMileage() + "公里");
        // Example: a free mileage of 3 reads 起步价(3公里).
        freeMileage.setText("起步价(" + bean.getFreeMileage() + "公里)");
        flagFallPrice.setText("￥" + bean.getFlagFallPrice());
        exceedKilometre.setText("超里程费(超出" + bean.getExceedKilometre() + "公里)");
        showFee(exceedKilometreCostRl, exceedKilometreCostLine, exceedKilometreCost, bean.getExceedKilometreCost());
        mSpecification.setText(bean.getSpecification());
        showFee(mSpecificationFeeRl, mSpecificationFeeLine, mSpecificationFee, bean.getSpecificationFee());
        showFee(costByNightRl, costByNightLine, costByNight, bean.getCostByNight());
        showFee(holidayCostFeeRl, holidayCostFeeLine, holidayCostFee, bean.getHolidayCost());
        showFee(costByExtraBackFeeRl, costByExtraBackFeeLine, costByExtraBackFee, bean.getCostByExtraBack());
        showFee(extraPoolingCarCostFeeRl, extraPoolingCarCostFeeLine, extraPoolingCarCostFee, bean.getExtraPoolingCarCost());
        showFee(costByOverloadFeeRl, costByOverloadFeeLine, costByOverloadFee, bean.getCostByOverload());
        couponPrice.setText("￥-" + bean.getCouponPrice());
        priseMoney = bean.getUserPriseMoney();
        userPriseText.setText(bean.getUserPriseTypeStr());
        // The prize is shown with a minus sign, so 5.0 reads ￥-5.0.
        userPriseMoneyText.setText("￥-" + priseMoney);
        totalAmountValue = bean.getTotalAmount();
        shouldPayValue = bean.getUserShouldPay();

        available_recharge_balance.setText("可用充值余额:" + bean.getBalance() + "元");
        available_return_balance.setText("可用返现余额:" + bean.getCashBackBalance() + "元");
        // The recharge button shows when the recharge balance does not cover the amount due.
        rechargeBtn.setVisibility(bean.getBalance() < shouldPayValue ? View.VISIBLE : View.GONE);
        // Cash-back is compared with the full total, the amount updateBalanceView shows for it.
        // Example: cash-back 50 against a total of 60 and 45 due disables the box and shows
        // balance_unenough.
        boolean cashBackEnough = bean.getCashBackBalance() >= totalAmountValue;
        balance_unenough.setVisibility(cashBackEnough ? View.GONE : View.VISIBLE);
        // A disabled box can't be tapped, but setChecked from code still works; the default choice
        // below checks it only when cashBackEnough holds.
        cb_return_money.setEnabled(cashBackEnough);
        icon_return_money.setImageResource(cashBackEnough ? R.mipmap.zf_fxyezf : R.mipmap.fxye_ty_icn);
        return_money_text.setTextColor(ContextCompat.getColor(context,
                cashBackEnough ? R.color.default_text_color : R.color.default_watermark));

        // Default method: recharge balance if it covers the amount, else cash-back, else Alipay.
        if (bean.getBalance() >= shouldPayValue) {
            cb_recharge_balance.setChecked(true);
        } else if (cashBackEnough) {
            cb_return_money.setChecked(true);
        } else {
            cb_alipay.setChecked(true);
        }
        // Checking a box already ran updateBalanceView through the listener; this call covers a
        // reload where the chosen box was already checked and so fired nothing. Example: balance
        // 30, 45 due, cash-back 60, total 60 picks cash-back; with cash-back 50 it falls back to
        // Alipay.
        updateBalanceView(!cb_return_money.isChecked());
    }

    private void showFee(View row, View line, TextView text, double fee) {
        // A fee of zero counts as no fee: its row and divider are hidden and the old text stays.
        if (fee != 0) {
            // Doubles print in Java form, so 12.0 shows as ￥12.0 and 12.5 as ￥12.5.
            text.setText("￥" + fee);
        }
        row.setVisibility(fee != 0 ? View.VISIBLE : View.GONE);
        line.setVisibility(fee != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * With false (cash-back) the coupon rows are hidden and the full total is due; otherwise the
     * discounted amount is due.
     */
    private void updateBalanceView(boolean useToPay) {
        totalAmountText.setText("￥" + (useToPay ? shouldPayValue : totalAmountValue));
        couponRl.setVisibility(useToPay ? View.VISIBLE : View.GONE);
        couponLine.setVisibility(useToPay ? View.VISIBLE : View.GONE);
        // The prize row needs both a method other than cash-back and a non-zero priseMoney.
        userPriseRl.setVisibility(useToPay && priseMoney != 0 ? View.VISIBLE : View.GONE);
        userPriseLine.setVisibility(useToPay && priseMoney != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.coupon_rl:
                // The coupon picker applies the coupon to the pre-order itself; the pre-order is
                // reloaded when it returns RESULT_OK.
                Intent couponIntent = new Intent(this, CouponListPreActivity.class);
                couponIntent.putExtra("order_no", orderNo);
                // 1013 is the request code that onActivityResult matches before reloading the
                // pre-order.
                startActivityForResult(couponIntent, 1013);
                break;
            case R.id.recharge_btn:
                // A recharge made from here posts event 1024 with the stored order number.
                PrefsHelper.putPref(context, "order_no", orderNo);
                Intent intent = new Intent(context, WalletActivity.class);
                intent.putExtra("recharge_source", RechargeType.RECHARGE_PLACE_ORDER.getCode());
                startActivity(intent);
                break;
            case R.id.receipt_payment_rl:
                // Tapping the row checks the box, which runs the exclusive listener just like a
                // tap on the box itself.
                cb_receipt_payment.setChecked(true);
                break;
            case R.id.next_btn:
                // The boxes are tested in this order; with none checked, only the toast below
                // appears.
                if (cb_wechat.isChecked()) {
                    presenter.requestWxPayOrder(orderNo);
                } else if (cb_alipay.isChecked()) {
                    // The Alipay SDK is not started here; payAliPay runs once onPayStatusLoaded
                    // gets an order string.
                    presenter.queryPayStatus(orderNo);
                } else if (cb_recharge_balance.isChecked()) {
                    // 3 and 8 are the trade modes stored in payTypeCode and sent with the
                    // password.
                    verifyAndShowPay(3);
                } else if (cb_return_money.isChecked()) {
                    verifyAndShowPay(8);
                } else if (cb_receipt_payment.isChecked()) {
                    presenter.requestPayUrl(orderNo);
                } else {
                    showToast("请选择支付方式");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a coupon picker that returns RESULT_OK triggers a reload; cancelling keeps the
        // amounts shown.
        if (resultCode == RESULT_OK && requestCode == 1013) {
            presenter.requestPreOrder(orderNo);
        }
    }

    /**
     * Without a stored pay password the user is only offered to set one; otherwise the password
     * popup is toggled.
     */
    private void verifyAndShowPay(int payType) {
        // The pay password comes from the User object stored in prefs; a missing user counts the
        // same as an empty password.
        UserBean user = PrefsHelper.getObject(context, "User", UserBean.class);
        String payPwd = user == null ? null : user.getPayPwd();
        if (StringUtils.isEmpty(payPwd)) {
            CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
            builder.setTitle("温馨提示");
            builder.setNegativeText("取消");
            builder.setPositiveText("前往设置");
            builder.setMessage("您暂未设置支付密码，是否需要设置？");
            builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick(View dialog) {
                    startActivity(new Intent(context, ModifyPayPwdActivity.class));
                }
            });
            builder.create();
        } else {
            // payTypeCode is set before the popup opens, so the password callback sends the mode
            // of the button pressed last.
            payTypeCode = payType;
            if (!payPopup.isShowing()) {
                payPopup.showAtLocation(activity_payment, Gravity.BOTTOM, 0, 0);
                // The window dims to half alpha while the popup shows; the dismiss listener brings
                // back 1.0 whichever way the popup closes.
                WindowUtils.setWindowAlpha(0.5f, this);
            } else {
                payPopup.dismiss();
            }
        }
    }

    private void initPayPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_layout, null);
        // The last argument makes the popup focusable, so it takes key input for the password and
        // closes on a touch outside.
        payPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        passwordView = view.findViewById(R.id.pwd_view);
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowAlpha(1.0f, PaymentSpecActivity.this);
            }
        });
        // When the password entry is complete, onRetry encodes the entered password and sends it
        // with orderNo and payTypeCode.
        passwordView.setOnFinishInput(new RetryCallback() {
            @Override
            public void onRetry() {
                try {
                    presenter.submitRecharge(orderNo, PasswordEncoder.encode(passwordView.getStrPassword()), payTypeCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payPopup.dismiss();
            }
        });
    }

    @Override
    public void onWxPayReady(AppBean<WXPay> result) {
        if (result.isSuccess()) {
            // The seven PayReq fields are copied one to one from the server's WXPay content.
            PayReq payReq = new PayReq();
            payReq.appId = result.getContent().getAppid();
            payReq.nonceStr = result.getContent().getNoncestr();
            payReq.packageValue = result.getContent().getPackageX();
            payReq.partnerId = result.getContent().getPartnerid();
            payReq.prepayId = result.getContent().getPrepayid();
            payReq.sign = result.getContent().getSign();
            payReq.timeStamp = result.getContent().getTimestamp();
            wxApi.sendReq(payReq);
            // WXPayEntryActivity answers this pay type with event 1029.
            PrefsHelper.putPref(context, "pay_type", PaymentType.PAY_PLACE.getCode());
        } else {
            showToast(result.getMessage());
        }
    }

    /**
     * The Alipay order string of the pre-order.
     */
    @Override
    public void onPayStatusLoaded(AppBean<String> result) {
        if (result.isSuccess()) {
            payAliPay(result.getContent());
        } else {
            showToast(result.getMessage());
        }
    }

    /**
     * The answer to a balance payment with the pay password.
     */
    @Override
    public void onPayTokenLoaded(AppBean<String> result) {
        // The server message is shown for both outcomes; only success closes the popup and moves
        // on.
        showToast(result.getMessage());
        if (result.isSuccess()) {
            payPopup.dismiss();
            openPaidOrder(orderNo);
        }
    }

    /**
     * The pre-order became an order that is paid on receipt.
     */
    @Override
    public void onPayQueried(AppBean<String> result) {
        if (result.isSuccess()) {
            // Empty content falls back to the current orderNo; otherwise the number the server
            // returned is opened.
            openPaidOrder(StringUtils.isEmpty(result.getContent()) ? orderNo : result.getContent());
        } else {
            showToast(result.getMessage());
        }
    }

    @Override
    public void onPayError(int payType, String error) {
        // An empty error shows nothing.
        if (StringUtils.isNotEmpty(error)) {
            showToast(error);
        }
    }

    @Override
    public void onPayCompleted(AppBean<String> result) {
        showToast(result.getMessage());
        if (result.isSuccess()) {
            // On success this screen only finishes; it does not open the waiting screen.
            finish();
        }
    }

    /**
     * Finishing after the start keeps this paid pre-order screen off the back stack.
     */
    private void openPaidOrder(String no) {
        Intent intent = new Intent(context, WaitingReceiveOrderActivity.class);
        intent.putExtra("order_no", no);
        startActivity(intent);
        finish();
    }

    private void payAliPay(final String info) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands
        // its result to payHandler on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentSpecActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                // 1001 is the only what value that payHandler acts on.
                msg.what = 1001;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so openPaidOrder runs where views may be touched.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 9000 means paid.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    showToast("支付成功");
                    openPaidOrder(orderNo);
                } else {
                    // Any other status, including a cancel, shows the failure toast and keeps this
                    // screen.
                    showToast("支付失败");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initPayPopup ran; a popup still showing is
        // dismissed along with the activity.
        if (payPopup != null) {
            payPopup.dismiss();
        }
    }

    /**
     * 1029: paid by WeChat. 1024: recharged from here, so the balances are loaded again.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        switch (msg.getId()) {
            case 1029:
                openPaidOrder(orderNo);
                break;
            case 1024:
                // Reloading runs fillPreOrder again, so the balances, the recharge button and the
                // default method are worked out anew.
                presenter.requestPreOrder(orderNo);
                break;
        }
    }
}
