/*
 * Shows a finished order's fare breakdown and lets the user pay it by WeChat, Alipay, recharge
 * balance or cash-back balance. initView wires the presenter and views, and initData asks the
 * presenter for the order detail. The presenter's callbacks feed fillOrderDetail, which fills the
 * fee rows, stores shouldPayValue, totalAmountValue and cashBackBalance, and picks a default
 * payment checkbox. The four checkbox listeners keep one method selected and switch the totals
 * through updateBalanceView. The pay button then goes to the presenter for WeChat, to an HTTP call
 * plus the Alipay SDK on a worker thread for Alipay, or to a password popup for the two balance
 * methods; event-bus messages and the coupon screen's result reload or close the page.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.callback.RetryCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.PaymentType;
import com.calsabex.client.config.RechargeType;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.ModifyPayPwdActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.wallet.contract.WxPayView;
import com.calsabex.client.ui.activity.wallet.presenter.OrderPresenter;
import com.calsabex.client.util.ChatHelper;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.PayResult;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.CircleImageView;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.PasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the WxPayView for OrderPresenter, so the presenter's order, WeChat, token and
 * payment-status results come back through the overridden on* callbacks below.
 */
public class PaymentActivity extends BaseActivity<OrderPresenter> implements WxPayView, View.OnClickListener {

    /**
     * Set true in onResume and false in onPause; event 110 only finishes the page while this is
     * true.
     */
    private boolean isResumed=false;
    /**
     * Starts as the "order_no" intent extra and is overwritten from every loaded detail; each pay,
     * coupon and reload request sends it.
     */
    private String orderNo="";
    private String imUserName="" ;
    /**
     * Dialled by the phone icon; the IM user name and driver name above and below feed the chat
     * icon.
     */
    private String driverPhone="";
    private RelativeLayout rootLayout;
    /**
     * Stays null until the first onResume builds it, so any code that shows or dismisses it
     * depends on that having run.
     */
    private PopupWindow payPopup;
    /**
     * User-should-pay amount from the latest detail; compared with the recharge balance and shown
     * in the totals whenever a non-cash-back method is selected.
     */
    private double shouldPayValue;
    /**
     * Total amount from the latest detail; compared with the cash-back balance and shown in the
     * totals when cash-back is selected.
     */
    private double totalAmountValue;
    private double cashBackBalance;
    private PasswordView passwordView;
    /**
     * Written as 3 or 8 by verifyAndShowPay just before the popup opens, then read when the
     * password is submitted.
     */
    private int payTypeCode;
    private String driverName;

    private TextView exceedKilometreCostText;
    private RelativeLayout exceedKilometreCostLayout;
    private View exceedKilometreCostLine;
    private TextView parkingFeeText;
    private TextView returnMoneyText;

    private TextView scoreText;
    private TextView serviceCountText;
    private TextView driverLicenseText;
    private TextView vehicleTypeText;
    private TextView couponPriceText;
    private TextView rechargeBalanceText;
    private TextView returnBalanceText;
    private Button rechargeButton;
    /**
     * Made visible when the cash-back balance is below totalAmountValue.
     */
    Button balance_unenough;


    //额外费用
    private TextView extraFeeAmountText;
    private RelativeLayout extraFeeLayout;
    /**
     * Collapsed or expanded each time the extra-fee row is tapped.
     */
    LinearLayout extraFeeList;
    private View extraFeeLine;
    private RelativeLayout loadFeeLayout;
    private RelativeLayout expresswayFeeLayout;
    private RelativeLayout tollChargeLayout;
    private RelativeLayout parkingFeeLayout;
    private RelativeLayout carryFeeLayout;
    private RelativeLayout otherFeeLayout;
    private TextView loadFeeText;
    private TextView expresswayFeeText;
    private TextView tollChargeText;
    private TextView carryFeeText;
    private TextView otherFeeText;
    private View expresswayFeeView;
    private View tollChargeView;
    private View parkingFeeView;
    private View carryFeeView;

    private View otherFeeView;
    private TextView userPriseText;//用户优惠券
    private TextView userPriseMoneyText;//用户优惠券金额
    private RelativeLayout userPriseLayout;
    private View userPriseLine;
    private View couponLine;
    private RelativeLayout couponLayout;

    private TextView extraBackFeeText;
    private TextView extraPoolingCarFeeText;
    private TextView overloadFeeText;

    private TextView nightCostText;
    private View specificationLine;
    private RelativeLayout specificationLayout;
    private TextView specificationText;
    private TextView specificationFeeText;

    private RelativeLayout costByNightLayout;
    private View costByNightLine;
    private RelativeLayout costByExtraBackFeeLayout;
    private View costByExtraBackFeeLine;
    private RelativeLayout extraPoolingCarFeeLayout;
    private View extraPoolingCarFeeLine;

    private RelativeLayout costByOverloadFeeLayout;
    private View costByOverloadFeeLine;

    private RelativeLayout rewardLayout;
    private TextView rewardText;
    private View rewardLine;

    private ImageView returnMoneyIcon;

    private TextView totalAmountText;
    private TextView exceedKilometreText;
    private TextView freeMileageText;
    private TextView flagFallPriceText;
    private TextView mileageText;
    private CircleImageView driverHeaderImage;
    private TextView driverNameText;
    /**
     * Created in registerWxApp during initView; onWxPayResult sends the pay request through it.
     */
    private IWXAPI wxApi;
    private TextView totalMoneyText;

    private ImageView leftImage;
    private TextView titleText;
    private CheckBox wechatCheckBox;
    private CheckBox alipayCheckBox;
    private CheckBox rechargeBalanceCheckBox;
    private CheckBox returnMoneyCheckBox;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Publishes this instance through the static currentInstance field; nothing here clears
        // it.
        currentInstance=this;
        presenter=new OrderPresenter(this);
        // The presenter exists and is attached before any view is looked up, and initViews must
        // run before the title and back arrow are set because those fields are filled there.
        presenter.attachView(this);
        initViews();
        titleText.setText("支付");
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.mipmap.arrow_left);
        registerWxApp();


    }

    @Override
    public void onWxPayResult(AppBean<WXPay> appBean) {
        // On success the server's prepay fields are copied one-to-one into a PayReq and handed to
        // the WeChat app; on failure only the server message is shown.
        if (appBean.isSuccess()){
            PayReq payReq = new PayReq();
            payReq.appId=appBean.getContent().getAppid();
            payReq.nonceStr=appBean.getContent().getNoncestr();
            payReq.packageValue=appBean.getContent().getPackageX();
            payReq.partnerId =appBean.getContent().getPartnerid();
            payReq.prepayId =appBean.getContent().getPrepayid();
            payReq.sign=appBean.getContent().getSign();
            payReq.timeStamp=appBean.getContent().getTimestamp();
            wxApi.sendReq(payReq);
            // Written after sendReq, storing the PAY_ORDER code under the "pay_type" preference
            // key.
            PrefsHelper.putPref(context,"pay_type",PaymentType.PAY_ORDER.getCode());
        }else{
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onOrderDetailLoaded(AppBean<OrderDetail> appBean) {
        // A failed load leaves the page as it was, with no message.
        if (appBean.isSuccess()){
            fillOrderDetail(appBean.getContent());
        }
    }

    @Override
    public void initData() {
        orderNo =getIntent().getStringExtra("order_no");
        // The first load passes -1 as the coupon id; event 1025 reruns this method, so a reload
        // from there also sends -1 rather than selectedCouponId.
        presenter.loadOrderDetail(orderNo, -1);
    }

    @Override
    public void onOrderUpdated(AppBean<OrderDetail> appBean) {
        // Takes the coupon id the server reports as selected; anything other than -1 triggers
        // another detail load with that id through reloadCoupon.
        if (appBean.isSuccess()){
            fillOrderDetail(appBean.getContent());
            selectedCouponId = appBean.getContent().getSelectedCouponId();
            if (selectedCouponId != -1) {
                reloadCoupon();
            }
        }
    }

    /**
     * Kept so updateBalanceView can decide whether the user discount row comes back when leaving
     * cash-back mode.
     */
    private double priseMoney;

    private TextView receiptExplainText;

    private void fillOrderDetail(OrderDetail orderDetail) {
        orderNo =orderDetail.getOrderNo();

        // The header total and the breakdown total both start at the should-pay amount; the
        // default method chosen at the end may switch them to totalAmountValue.
        totalMoneyText.setText("￥" + orderDetail.getUserShouldPay());

        mileageText.setText(orderDetail.getExpectedMileage() + "公里");
        freeMileageText.setText("起步价(" + orderDetail.getFreeMileage() + "公里)");
        flagFallPriceText.setText("￥" + orderDetail.getFlagFallPrice());
        exceedKilometreText.setText("超里程费(超出" + orderDetail.getExceedKilometre() + "公里)");
        // Optional fee rows such as this one are only made visible when their amount is nonzero
        // and are not hidden here, so a row shown by an earlier load stays visible if a later load
        // returns zero.
        if (orderDetail.getExceedKilometreCost() != 0) {
            exceedKilometreCostText.setText("￥" + orderDetail.getExceedKilometreCost());
            exceedKilometreCostLayout.setVisibility(View.VISIBLE);
            exceedKilometreCostLine.setVisibility(View.VISIBLE);
        }
        scoreText.setText(DecimalFormatUtil.formatTwoDecimals(orderDetail.getDriverScore()) + "分");
        // The font tag colours only the service count, which Html.fromHtml turns into a styled
        // span.
        String countText = "服务<font color='#3070E3'>" + orderDetail.getService4UTime() + "</font>次";

        serviceCountText.setText(Html.fromHtml(countText));
        driverLicenseText.setText(orderDetail.getDriverLicense());
        vehicleTypeText.setText(orderDetail.getReceiptOrderVehicleType());
        totalAmountText.setText("￥" + orderDetail.getUserShouldPay());

        // The driver picture path from the order is appended to the OSS host to form the full
        // image URL.
        Glide.with(context).load(UrlConstants.ossHost + orderDetail.getDriverPicUrl())
                .into(driverHeaderImage);
        driverNameText.setText(orderDetail.getDriverChineseName());
        driverPhone=orderDetail.getDriverTel();
        imUserName = orderDetail.getImDriverUserName();
        driverName=orderDetail.getDriverChineseName();
        couponPrice = orderDetail.getCouponPrice();
        // The coupon amount is shown negated by the prefix, so 5.0 displays as "￥-5.0".
        couponPriceText.setText("￥-"+couponPrice);

        if (orderDetail.getRewardFee() != 0) {
            rewardLine.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.VISIBLE);
            rewardText.setText("￥"+orderDetail.getRewardFee());
        }

        if (orderDetail.getCostByNight() != 0) {
            nightCostText.setText("￥" + orderDetail.getCostByNight());
            costByNightLayout.setVisibility(View.VISIBLE);
            costByNightLine.setVisibility(View.VISIBLE);
        }
        if (orderDetail.getSpecificationFee() != 0) {
            specificationText.setText(orderDetail.getSpecification());
            specificationFeeText.setText("￥" + orderDetail.getSpecificationFee());
            specificationLayout.setVisibility(View.VISIBLE);
            specificationLine.setVisibility(View.VISIBLE);
        }
        if (orderDetail.getCostByExtraBack() != 0) {
            extraBackFeeText.setText("￥" + orderDetail.getCostByExtraBack());
            costByExtraBackFeeLayout.setVisibility(View.VISIBLE);
            costByExtraBackFeeLine.setVisibility(View.VISIBLE);
        }
        if (orderDetail.getExtraPoolingCarCost() != 0) {
            extraPoolingCarFeeText.setText("￥" + orderDetail.getExtraPoolingCarCost());
            extraPoolingCarFeeLayout.setVisibility(View.VISIBLE);
            extraPoolingCarFeeLine.setVisibility(View.VISIBLE);
        }
        if (orderDetail.getCostByOverload() != 0) {
            overloadFeeText.setText("￥" + orderDetail.getCostByOverload());
            costByOverloadFeeLayout.setVisibility(View.VISIBLE);
            costByOverloadFeeLine.setVisibility(View.VISIBLE);
        }

        // The other-cost text is set here whenever it is nonzero, and set again below when prePay
        // is 0, where the row's visibility is also decided.
        if (orderDetail.getOtherCost() != 0) {
            extraFeeAmountText.setText("￥" + orderDetail.getOtherCost());
        }

        // Stored before the visibility check so updateBalanceView can use it even when the row
        // starts hidden.
        priseMoney = orderDetail.getUserPriseMoney();
        if (orderDetail.getUserPriseMoney() != 0) {
            userPriseLine.setVisibility(View.VISIBLE);
            userPriseLayout.setVisibility(View.VISIBLE);
            userPriseText.setText(orderDetail.getUserPriseTypeStr());
            userPriseMoneyText.setText("￥-"+orderDetail.getUserPriseMoney());
        }

        // Unlike the rows above, the waiting fee row is hidden again when the amount is zero.
        if (orderDetail.getWaitCost() != 0) {
            loadFeeText.setText("￥" + orderDetail.getWaitCost());
            loadFeeLayout.setVisibility(View.VISIBLE);
        } else {
            loadFeeLayout.setVisibility(View.GONE);
        }
        // A prePay of 0 selects the first set of surcharge getters and any other value the set
        // ending in 2; both branches show or hide the same six rows, hiding each one whose amount
        // is zero.
        if (orderDetail.getPrePay() == 0) {
            if (orderDetail.getOtherCost() != 0) {
                extraFeeAmountText.setText("￥" + orderDetail.getOtherCost());
                extraFeeLayout.setVisibility(View.VISIBLE);
                extraFeeLine.setVisibility(View.VISIBLE);
            } else {
                extraFeeLayout.setVisibility(View.GONE);
                extraFeeLine.setVisibility(View.GONE);
            }
            //高速费
            if (orderDetail.getAddtionHighwayToll() != 0) {
                expresswayFeeText.setText("￥" + orderDetail.getAddtionHighwayToll());
                expresswayFeeLayout.setVisibility(View.VISIBLE);
                expresswayFeeView.setVisibility(View.VISIBLE);
            } else {
                expresswayFeeLayout.setVisibility(View.GONE);
                expresswayFeeView.setVisibility(View.GONE);
            }
            //路桥过路费
            if (orderDetail.getAddtionRoadToll() != 0) {
                tollChargeText.setText("￥" + orderDetail.getAddtionRoadToll());
                tollChargeLayout.setVisibility(View.VISIBLE);
                tollChargeView.setVisibility(View.VISIBLE);
            } else {
                tollChargeLayout.setVisibility(View.GONE);
                tollChargeView.setVisibility(View.GONE);
            }
            //停车费
            if (orderDetail.getAddtionParkingToll() != 0) {
                parkingFeeText.setText("￥" + orderDetail.getAddtionParkingToll());
                parkingFeeLayout.setVisibility(View.VISIBLE);
                parkingFeeView.setVisibility(View.VISIBLE);
            } else {
                parkingFeeLayout.setVisibility(View.GONE);
                parkingFeeView.setVisibility(View.GONE);
            }
            //搬运费
            if (orderDetail.getAddtionCarryToll() != 0) {
                carryFeeText.setText("￥" + orderDetail.getAddtionCarryToll());
                carryFeeLayout.setVisibility(View.VISIBLE);
                carryFeeView.setVisibility(View.VISIBLE);
            } else {
                carryFeeLayout.setVisibility(View.GONE);
                carryFeeView.setVisibility(View.GONE);
            }
            //其他费用
            if (orderDetail.getAddtionOtherToll() == 0) {
                otherFeeLayout.setVisibility(View.GONE);
                otherFeeView.setVisibility(View.GONE);
            } else {
                otherFeeText.setText("￥"+orderDetail.getAddtionOtherToll());
                otherFeeLayout.setVisibility(View.VISIBLE);
                otherFeeView.setVisibility(View.VISIBLE);
            }
        } else {
            //显示新的费用
            if (orderDetail.getOtherCost2() != 0) {
                extraFeeAmountText.setText("￥" + orderDetail.getOtherCost2());
                extraFeeLayout.setVisibility(View.VISIBLE);
                extraFeeLine.setVisibility(View.VISIBLE);
            } else {
                extraFeeLayout.setVisibility(View.GONE);
                extraFeeLine.setVisibility(View.GONE);
            }
            //高速费
            if (orderDetail.getAddtionHighwayToll2() != 0) {
                expresswayFeeText.setText("￥" + orderDetail.getAddtionHighwayToll2());
                expresswayFeeLayout.setVisibility(View.VISIBLE);
                expresswayFeeView.setVisibility(View.VISIBLE);
            } else {
                expresswayFeeLayout.setVisibility(View.GONE);
                expresswayFeeView.setVisibility(View.GONE);
            }
            //路桥过路费
            if (orderDetail.getAddtionRoadToll2() != 0) {
                tollChargeText.setText("￥" + orderDetail.getAddtionRoadToll2());
                tollChargeLayout.setVisibility(View.VISIBLE);
                tollChargeView.setVisibility(View.VISIBLE);
            } else {
                tollChargeLayout.setVisibility(View.GONE);
                tollChargeView.setVisibility(View.GONE);
            }
            //停车费
            if (orderDetail.getAddtionParkingToll2() != 0) {
                parkingFeeText.setText("￥" + orderDetail.getAddtionParkingToll2());
                parkingFeeLayout.setVisibility(View.VISIBLE);
                parkingFeeView.setVisibility(View.VISIBLE);
            } else {
                parkingFeeLayout.setVisibility(View.GONE);
                parkingFeeView.setVisibility(View.GONE);
            }
            //搬运费
            if (orderDetail.getAddtionCarryToll2() != 0) {
                carryFeeText.setText("￥" + orderDetail.getAddtionCarryToll2());
                carryFeeLayout.setVisibility(View.VISIBLE);
                carryFeeView.setVisibility(View.VISIBLE);
            } else {
                carryFeeLayout.setVisibility(View.GONE);
                carryFeeView.setVisibility(View.GONE);
            }
            //其他费用
            if (orderDetail.getAddtionOtherToll2() == 0) {
                otherFeeLayout.setVisibility(View.GONE);
                otherFeeView.setVisibility(View.GONE);
            } else {
                otherFeeText.setText("￥"+orderDetail.getAddtionOtherToll2());
                otherFeeLayout.setVisibility(View.VISIBLE);
                otherFeeView.setVisibility(View.VISIBLE);
            }
        }
        // Set again after the surcharge rows; the default-method selection further down can still
        // replace it with totalAmountValue.
        totalAmountText.setText("￥" + orderDetail.getUserShouldPay());

        totalAmountValue = orderDetail.getTotalAmount();
        shouldPayValue = orderDetail.getUserShouldPay();

        // A recharge balance below the should-pay amount clears that box and shows the recharge
        // button; for example balance 30 against should-pay 50 shows the button.
        if (orderDetail.getUserBalance() < shouldPayValue) {
            rechargeBalanceCheckBox.setChecked(false);
            rechargeButton.setVisibility(View.VISIBLE);
        } else {
            rechargeButton.setVisibility(View.GONE);
        }
        cashBackBalance = orderDetail.getUserCashBackBalance();

        // Cash-back sufficiency is judged against totalAmountValue, which is what choosing
        // cash-back displays. When it falls short, the warning button is shown and the row
        // is greyed out.
        if (cashBackBalance < totalAmountValue) {
            balance_unenough.setVisibility(View.VISIBLE);
            returnMoneyCheckBox.setChecked(false);
            returnMoneyIcon.setImageResource(R.mipmap.fxye_ty_icn);
            returnMoneyText.setTextColor(ContextCompat.getColor(context, R.color.default_watermark));
        } else {
            balance_unenough.setVisibility(View.GONE);
            returnMoneyCheckBox.setEnabled(true);
            returnMoneyIcon.setImageResource(R.mipmap.zf_fxyezf);
            returnMoneyText.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        }

        // Both balances short, for example balance 30 against 50 and cash-back 10 against 60,
        // preselects Alipay; the else branch below reaches the same result.
        if (orderDetail.getUserBalance() < shouldPayValue && cashBackBalance < totalAmountValue) {
            alipayCheckBox.setChecked(true);
        }
        //设置可用充值余额和可用返现余额
        rechargeBalanceText.setText("可用充值余额:" + orderDetail.getUserBalance() + "元");
        returnBalanceText.setText("可用返现余额:" + orderDetail.getUserCashBackBalance() + "元");

        // This picks the default method in a fixed order: recharge balance if it covers
        // shouldPayValue, else cash-back if it covers totalAmountValue, else Alipay. For example,
        // should-pay 50, total 60, balance 30 and cash-back 60 selects cash-back, so the totals
        // then show totalAmountValue.
        // The selection runs through the checkbox listeners only when the box actually changes
        // state.
        if (orderDetail.getUserBalance() >= shouldPayValue) {
            // setChecked only fires the listener when the state actually flips, so
            // updateBalanceView is called directly to refresh the totals even if the box was
            // already checked.
            rechargeBalanceCheckBox.setChecked(true);
            updateBalanceView(true);
        } else if (cashBackBalance >= totalAmountValue) {
            returnMoneyCheckBox.setChecked(true);
            updateBalanceView(false);
        } else
            alipayCheckBox.setChecked(true);

    }

    /**
     * false means cash-back mode: the coupon and user discount rows are hidden and
     * totalAmountValue is shown. true shows the coupon row and shouldPayValue, plus the discount
     * row when priseMoney is nonzero. With total 60 and should-pay 50, the header reads ￥60.0 or
     * ￥50.0 respectively.
     */
    private void updateBalanceView(boolean useToPay) {
        if (!useToPay) {
            userPriseLine.setVisibility(View.GONE);
            userPriseLayout.setVisibility(View.GONE);
            couponLine.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            totalAmountText.setText("￥" + totalAmountValue);
            totalMoneyText.setText("￥" + totalAmountValue);
        } else {
            couponLine.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.VISIBLE);
            totalAmountText.setText("￥" + shouldPayValue);
            totalMoneyText.setText("￥" + shouldPayValue);
            if (priseMoney != 0) {
                userPriseLine.setVisibility(View.VISIBLE);
                userPriseLayout.setVisibility(View.VISIBLE);
            } else {
                userPriseLine.setVisibility(View.GONE);
                userPriseLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.chat_img).setOnClickListener(this);
        findViewById(R.id.extraFeeRl).setOnClickListener(this);
        findViewById(R.id.recharge_btn).setOnClickListener(this);
        findViewById(R.id.phone_img).setOnClickListener(this);
        findViewById(R.id.coupon_rl).setOnClickListener(this);
        rechargeBalanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other boxes fires their listeners with false; only the cash-back
                // listener acts on that, calling updateBalanceView(true), which this branch then
                // repeats. Re-checking this box fires nothing because it is already checked.
                if (isChecked) {
                    alipayCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    returnMoneyCheckBox.setChecked(false);
                    rechargeBalanceCheckBox.setChecked(true);
                    updateBalanceView(true);
                    // The receipt payment note is only shown while cash-back is selected.
                    receiptExplainText.setVisibility(View.GONE);
                }

            }
        });

        returnMoneyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateBalanceView(false) runs last so cash-back mode wins over the true call
                // made by any other listener during the unchecking above.
                if (isChecked) {
                    alipayCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    rechargeBalanceCheckBox.setChecked(false);
                    returnMoneyCheckBox.setChecked(true);
                    receiptExplainText.setVisibility(View.VISIBLE);
                    updateBalanceView(false);
                }else {
                    updateBalanceView(true);
                }
            }
        });

        wechatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same pattern as the other listeners. Tapping an already checked box only
                // unchecks it, which can leave no method selected; the pay button then shows a
                // toast.
                if (isChecked) {
                    alipayCheckBox.setChecked(false);
                    rechargeBalanceCheckBox.setChecked(false);
                    returnMoneyCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(true);
                    updateBalanceView(true);
                    receiptExplainText.setVisibility(View.GONE);
                }

            }
        });
        alipayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rechargeBalanceCheckBox.setChecked(false);
                    returnMoneyCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    alipayCheckBox.setChecked(true);
                    updateBalanceView(true);
                    receiptExplainText.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onPayStatus(AppBean<String> appBeanPayStatus) {
        boolean isSuccess = appBeanPayStatus.isSuccess();
        showToast(appBeanPayStatus.getMessage());
        if (isSuccess) {
            dismissPayPopup();
            finish();
        }
    }



    @Override
    public Object getLayout() {
        return R.layout.activity_payment;
    }

    @Override
    public void onTokenLoaded(AppBean<String> token) {
        if (token.isSuccess()){
            payAliPay(token.getContent());
        }else{
            showToast(token.getMessage());
        }

    }

    /**
     * Coupon id sent with detail reloads: -1 initially, the server's selected id after an update,
     * or -2 when the coupon screen returns no "CouponId" extra.
     */
    private int selectedCouponId = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1013 matches the request code used when opening CouponListActivity from the coupon row.
        if (resultCode == RESULT_OK && requestCode == 1013) {
            selectedCouponId = data.getIntExtra("CouponId", -2);
            reloadCoupon();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_img:
                ChatHelper.openChat(this, imUserName,driverName);
                break;

            case R.id.left_img:
                finish();
                break;

            case R.id.extraFeeRl:
                // The extra-fee header row toggles the detailed list between GONE and VISIBLE.
                extraFeeList.setVisibility(extraFeeList.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.coupon_rl:
                Intent couponIntent = new Intent(this, CouponListActivity.class);
                couponIntent.putExtra("order_no", orderNo);
                startActivityForResult(couponIntent, 1013);
                break;
            // Checks run in the order WeChat, Alipay, recharge balance, cash-back, and the first
            // checked box wins; the listeners normally keep only one checked.
            case R.id.next_btn:
                boolean wxCheckBool = wechatCheckBox.isChecked();
                boolean aliPaycheckBool = alipayCheckBox.isChecked();
                boolean balanceCheckBool = rechargeBalanceCheckBox.isChecked();
                boolean returnCheckBool = returnMoneyCheckBox.isChecked();
                if (wxCheckBool) {
                    requestWxPay();
                    return;
                }
                if (aliPaycheckBool) {
                    requestAliPay();
                    return;
                }
                if (balanceCheckBool) {
                    // Recharge balance is submitted with pay type code 3 and cash-back with 8,
                    // both after password entry.
                    verifyAndShowPay(3);
                    return;
                }
                if (returnCheckBool) {
                    verifyAndShowPay(8);
                    return;
                } else {
                    showToast("请选择支付方式");
                }
                break;
            case R.id.recharge_btn:
                Intent intent = new Intent(context, WalletActivity.class);
                // Opens the wallet with the recharge source code for receipts; nothing here
                // refreshes the page when the wallet closes.
                intent.putExtra("recharge_source", RechargeType.RECHARGE_RECEIPT.getCode());
                startActivity(intent);
                break;
            case R.id.phone_img:
                PhoneUtil.dialPhone(this,driverPhone);
                break;
            default:

                break;
        }

    }

    /**
     * Reads the cached user from preferences; without a pay password it offers to open
     * ModifyPayPwdActivity. Otherwise it stores the pay type and toggles the popup, which needs
     * onResume to have built it.
     */
    private void verifyAndShowPay(int payType) {
        UserBean user = PrefsHelper.getObject(context, "User", UserBean.class);
        String payPwd = user.getPayPwd();

        if (StringUtils.isEmpty(payPwd)) {
            CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
            builder.setTitle("温馨提示");
            builder.setNegativeText("取消");
            builder.setPositiveText("前往设置");
            builder.setMessage("您暂未设置支付密码，是否需要设置？");
            builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick(View dialog) {
                    Intent intent = new Intent(context, ModifyPayPwdActivity.class);
                    startActivity(intent);
                }
            });
            builder.create();
        }else {
            this.payTypeCode = payType;
            if (!payPopup.isShowing()) {
                showPayPopup();
            } else {
                dismissPayPopup();
            }
        }
    }

    private void submitPayPassword(String password) {
        try {
            // The password is encoded before it leaves the device; any exception from encoding or
            // submission is only printed, leaving the popup open with no message.
            presenter.submitRefund(orderNo, PasswordEncoder.encode(password), payTypeCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; the true argument asks
     * the SDK to show its loading UI. The result map is posted to payHandler as what 1001 so the
     * UI work runs on the main thread.
     */
    private void payAliPay(final String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);

                Map<String, String> result = alipay.payV2(info, true);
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
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread, so handleMessage can touch views.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtil.debug("Pay","Pay:"+payResult.getResultText());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("order_no",orderNo);
                        if (OrderDetailActivity.instance!=null){
                            OrderDetailActivity.instance.finish();
                            OrderDetailActivity.instance=null;
                        }
                        startActivity(intent);
                        finish();
                        Toast.makeText(PaymentActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PaymentActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    private void dismissPayPopup() {
        payPopup.dismiss();
    }

    /**
     * The popup is built on the first resume, so payPopup is null until the first onResume. Passing
     * true makes it focusable for the password field, and the background drawable lets a touch
     * outside dismiss it. Dismissal restores full window alpha, undoing the dimming in
     * showPayPopup.
     */
    private void initPayPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_layout, null);
        //创建popWindow
        payPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopup.setContentView(view);
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        passwordView = view.findViewById(R.id.pwd_view);
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowAlpha(1.0f, PaymentActivity.this);
            }
        });
        // Fires once the password view has a full entry; the entered string is submitted with the
        // payTypeCode chosen before the popup was shown.
        passwordView.setOnFinishInput(new RetryCallback() {
            @Override
            public void onRetry() {
                String strPassword = passwordView.getStrPassword();
                submitPayPassword(strPassword);
            }
        });
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭窗口
                dismissPayPopup();
            }
        });
    }
    double couponPrice;
    /**
     * Reloads the order detail with the current coupon id, so the server recomputes the amounts
     * and the page redraws through the presenter callbacks.
     */
    private void reloadCoupon() {
        presenter.loadOrderDetail(orderNo, selectedCouponId);
    }

    /**
     * Only finds views; coupon_rl and extraFeeRl are also click targets bound in bindBackButton.
     */
    private void initViews() {
        LinearLayout linearLayout = findViewById(R.id.mLinearLayout);
        ScrollView scrollView = findViewById(R.id.mScrollView);
        rootLayout = findViewById(R.id.activity_payment);
        titleText = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        alipayCheckBox = findViewById(R.id.cb_alipay);
        wechatCheckBox = findViewById(R.id.cb_wechat);
        rechargeBalanceCheckBox = findViewById(R.id.cb_recharge_balance);
        returnMoneyCheckBox = findViewById(R.id.cb_return_money);

        mileageText = findViewById(R.id.expectedMileage);
        freeMileageText = findViewById(R.id.freeMileage);
        flagFallPriceText = findViewById(R.id.flagFallPrice);
        exceedKilometreText = findViewById(R.id.exceedKilometre);
        exceedKilometreCostText = findViewById(R.id.exceedKilometreCost);
        couponPriceText = findViewById(R.id.couponPrice);
        totalAmountText = findViewById(R.id.totalAmount);
        totalMoneyText = findViewById(R.id.total_money);
        driverHeaderImage = findViewById(R.id.header_img);
        driverNameText = findViewById(R.id.driver_name);
        extraBackFeeText = findViewById(R.id.costByExtraBackFee);
        extraPoolingCarFeeText = findViewById(R.id.extraPoolingCarCostFee);
        overloadFeeText = findViewById(R.id.costByOverloadFee);

        nightCostText = findViewById(R.id.costByNight);

        exceedKilometreCostLayout = findViewById(R.id.exceedKilometreCostRl);
        exceedKilometreCostLine = findViewById(R.id.exceedKilometreCostLine);

        //夜间费
        costByNightLayout = findViewById(R.id.costByNightRl);
        costByNightLine = findViewById(R.id.costByNightLine);

        costByExtraBackFeeLayout = findViewById(R.id.costByExtraBackFeeRl);
        costByExtraBackFeeLine = findViewById(R.id.costByExtraBackFeeLine);

        extraPoolingCarFeeLayout = findViewById(R.id.extraPoolingCarCostFeeRl);
        extraPoolingCarFeeLine = findViewById(R.id.extraPoolingCarCostFeeLine);

        costByOverloadFeeLayout = findViewById(R.id.costByOverloadFeeRl);
        costByOverloadFeeLine = findViewById(R.id.costByOverloadFeeLine);

        rewardLine = findViewById(R.id.rewardLine);
        rewardLayout = findViewById(R.id.rewardRl);
        rewardText = findViewById(R.id.rewardText);

        extraFeeAmountText = findViewById(R.id.extraFeeAmount);
        receiptExplainText = findViewById(R.id.receipt_payment_explain);
        scoreText = findViewById(R.id.score_text);
        serviceCountText = findViewById(R.id.service_count);
        driverLicenseText = findViewById(R.id.driverLicenseText);
        vehicleTypeText = findViewById(R.id.receiptOrderVehicleTypeText);
        returnMoneyText = findViewById(R.id.return_money_text);
        returnMoneyIcon = findViewById(R.id.icon_return_money);
        rechargeButton = findViewById(R.id.recharge_btn);

        loadFeeLayout = findViewById(R.id.loadFeeRl);
        expresswayFeeLayout = findViewById(R.id.expresswayFeeRl);
        tollChargeLayout = findViewById(R.id.tollChargeRl);

        parkingFeeLayout = findViewById(R.id.parkingFeeRl);
        carryFeeLayout = findViewById(R.id.carryFeeRl);
        otherFeeLayout = findViewById(R.id.otherFeeRl2);
        loadFeeText = findViewById(R.id.loadFee);
        expresswayFeeText = findViewById(R.id.expresswayFee);
        tollChargeText = findViewById(R.id.tollCharge);

        parkingFeeText = findViewById(R.id.parkingFee);
        carryFeeText = findViewById(R.id.carryFee);
        otherFeeText = findViewById(R.id.otherFee2);
        expresswayFeeView = findViewById(R.id.expresswayFeeView);
        tollChargeView = findViewById(R.id.tollChargeView);
        parkingFeeView = findViewById(R.id.parkingFeeView);

        carryFeeView = findViewById(R.id.carryFeeView);
        otherFeeView = findViewById(R.id.otherFeeView);
        extraFeeLine = findViewById(R.id.extraFeeLine);
        extraFeeList = findViewById(R.id.extraFeeLL);
        extraFeeLayout = findViewById(R.id.extraFeeRl);
        userPriseLine = findViewById(R.id.userPriseLine);
        userPriseLayout = findViewById(R.id.userPriseRl);
        userPriseText = findViewById(R.id.userPriseText);
        userPriseMoneyText = findViewById(R.id.userPriseMoney);
        rechargeBalanceText = findViewById(R.id.available_recharge_balance);
        returnBalanceText = findViewById(R.id.available_return_balance);
        couponLine = findViewById(R.id.coupon_line);
        couponLayout = findViewById(R.id.coupon_rl);
        specificationLine = findViewById(R.id.specificationFeeLine);
        specificationLayout = findViewById(R.id.specificationFeeRl);
        specificationText = findViewById(R.id.specification);
        specificationFeeText = findViewById(R.id.specificationFee);
    }

    private void registerWxApp() {
        // The API object is created and registered with the same app id, which must happen before
        // sendReq in onWxPayResult.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void requestAliPay() {
        // The order-state query and the Alipay payment request both start here and are not
        // sequenced; the payment request does not wait for the query.
        presenter.queryOrderState(orderNo);

        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("pay/aliAppOrderPay/pay");
        builder.addParam("orderNo",orderNo);
        builder.withLoadingIndicator(this);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean<String> result = JSON.parseObject(data, new TypeReference<AppBean<String>>() {});
                // Only a parsed result whose code equals ImSession.SUCCESS_CODE reaches the SDK; a
                // null parse result is ignored with no message.
                if (result!=null&&result.getCode().equals(ImSession.SUCCESS_CODE)){
                    payAliPay(result.getContent());
                }else if (result != null) {
                    showToast(result.getMessage());
                }
            }
        });

        builder.build().post();
    }

    private void requestWxPay() {
        presenter.requestWxPay(orderNo);
    }

    private void showPayPopup() {
        // Anchored to the bottom of the root layout with the window dimmed to half alpha; the
        // dismiss listener set in initPayPopup restores it.
        payPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        //设置背景颜色变暗
        WindowUtils.setWindowAlpha(0.5f, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from staying attached after the activity is
        // destroyed; the null check covers an activity that never resumed.
        if (payPopup != null) {
            payPopup.dismiss();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        switch (msg.getId()) {
            case 116:
                finish();
                break;
            case 1027:
                //支付成功 关闭了本页面 跳转到订单详情
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order_no",orderNo);
                if (OrderDetailActivity.instance!=null){
                    OrderDetailActivity.instance.finish();
                    OrderDetailActivity.instance=null;
                }
                startActivity(intent);
                finish();
                break;
            case 1025:
                initData();
                break;
            case 110:
                if(isResumed){
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        isResumed=false;
    }

    /**
     * Assigned in initView.
     */
    public static PaymentActivity currentInstance;
    @Override
    protected void onResume() {
        super.onResume();
        isResumed=true;
        if (payPopup == null) {
            initPayPopup();
        }
    }
}
