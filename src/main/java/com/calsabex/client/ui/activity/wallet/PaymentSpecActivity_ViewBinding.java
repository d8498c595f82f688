/*
 * Binds every view that the payment-spec screen uses to a field on PaymentSpecActivity, in one
 * pass inside the constructor. Each lookup goes through ButterKnife's Utils. The typed lookups
 * check that the found view has the requested class, and the untyped ones accept any View. A
 * missing id or a wrong view type stops binding with an exception. The description string only
 * names the field in that exception. unbind does nothing, so the activity keeps its view
 * references for as long as it lives.
 */
package com.calsabex.client.ui.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

/**
 * Holds no state of its own; all work happens in the constructor, which writes straight into the
 * target's fields, so those fields must be reachable from this package and have the exact types
 * requested here.
 */
public class PaymentSpecActivity_ViewBinding implements Unbinder {

    /**
     * Must run on the UI thread after the activity's layout is in place, since source is searched
     * by id; the first missing or wrongly typed view throws, and every field after it stays unset.
     */
    @UiThread
    public PaymentSpecActivity_ViewBinding(PaymentSpecActivity target, View source) {
        // The quoted string only labels the field in the exception message when
        // R.id.activity_payment cannot be found or is not a RelativeLayout; a successful lookup
        // ignores it.
        target.activity_payment = Utils.findRequiredViewAsType(source, R.id.activity_payment,"field 'activity_payment'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'",TextView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'backImg'",ImageView.class);
        target.cb_alipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cb_alipay'",CheckBox.class);
        target.cb_wechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cb_wechat'",CheckBox.class);
        target.cb_recharge_balance = Utils.findRequiredViewAsType(source, R.id.cb_recharge_balance, "field 'cb_recharge_balance'",CheckBox.class);
        target.cb_return_money = Utils.findRequiredViewAsType(source, R.id.cb_return_money, "field 'cb_return_money'",CheckBox.class);
        target.cb_receipt_payment = Utils.findRequiredViewAsType(source, R.id.cb_receipt_payment, "field 'cb_receipt_payment'",CheckBox.class);
        target.expectedMileage = Utils.findRequiredViewAsType(source, R.id.expectedMileage,"field 'expectedMileage'", TextView.class);
        target.freeMileage = Utils.findRequiredViewAsType(source, R.id.freeMileage,"field 'freeMileage'", TextView.class);
        target.flagFallPrice = Utils.findRequiredViewAsType(source, R.id.flagFallPrice,"field 'flagFallPrice'", TextView.class);
        target.exceedKilometre = Utils.findRequiredViewAsType(source, R.id.exceedKilometre,"field 'exceedKilometre'", TextView.class);
        target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.totalAmount,"field 'totalAmountText'", TextView.class);
        target.costByOverloadFee = Utils.findRequiredViewAsType(source, R.id.costByOverloadFee,"field 'costByOverloadFee'", TextView.class);
        target.costByNight = Utils.findRequiredViewAsType(source, R.id.costByNight,"field 'costByNight'", TextView.class);

        // Each fee row below is bound as a RelativeLayout container plus a divider View, and most
        // rows also have a TextView that holds the value.
        target.exceedKilometreCostRl = Utils.findRequiredViewAsType(source,R.id.exceedKilometreCostRl,"field 'exceedKilometreCostRl'",RelativeLayout.class);
        // Dividers use findRequiredView without a type, so any View subclass in the layout is
        // accepted for them.
        target.exceedKilometreCostLine = Utils.findRequiredView(source,R.id.exceedKilometreCostLine,"field 'exceedKilometreCostLine'");
        target.exceedKilometreCost = Utils.findRequiredViewAsType(source,R.id.exceedKilometreCost,"field 'exceedKilometreCost'",TextView.class);

        target.costByNightRl = Utils.findRequiredViewAsType(source,R.id.costByNightRl,"field 'costByNightRl'",RelativeLayout.class);
        target.costByNightLine = Utils.findRequiredView(source,R.id.costByNightLine,"field 'costByNightLine'");

        target.costByExtraBackFeeRl = Utils.findRequiredViewAsType(source,R.id.costByExtraBackFeeRl,"field 'costByExtraBackFeeRl'",RelativeLayout.class);
        target.costByExtraBackFeeLine = Utils.findRequiredView(source,R.id.costByExtraBackFeeLine,"field 'costByExtraBackFeeLine'");
        target.costByExtraBackFee = Utils.findRequiredViewAsType(source,R.id.costByExtraBackFee,"field 'costByExtraBackFee'",TextView.class);

        target.extraPoolingCarCostFeeRl = Utils.findRequiredViewAsType(source,R.id.extraPoolingCarCostFeeRl,"field 'extraPoolingCarCostFeeRl'",RelativeLayout.class);
        target.extraPoolingCarCostFeeLine = Utils.findRequiredView(source,R.id.extraPoolingCarCostFeeLine,"field 'extraPoolingCarCostFeeLine'");
        target.extraPoolingCarCostFee = Utils.findRequiredViewAsType(source,R.id.extraPoolingCarCostFee,"field 'extraPoolingCarCostFee'",TextView.class);

        target.costByOverloadFeeRl = Utils.findRequiredViewAsType(source,R.id.costByOverloadFeeRl,"field 'costByOverloadFeeRl'",RelativeLayout.class);
        target.costByOverloadFeeLine = Utils.findRequiredView(source,R.id.costByOverloadFeeLine,"field 'costByOverloadFeeLine'");
        // The coupon group binds its divider and container here; its amount text comes from
        // R.id.couponPrice, which is bound just after.
        target.couponLine = Utils.findRequiredView(source,R.id.coupon_line,"field 'couponLine'");
        target.couponRl = Utils.findRequiredViewAsType(source,R.id.coupon_rl,"field 'couponRl'",RelativeLayout.class);
        target.couponPrice = Utils.findRequiredViewAsType(source, R.id.couponPrice,"field 'couponPrice'", TextView.class);
        target.return_money_text = Utils.findRequiredViewAsType(source, R.id.return_money_text,"field 'return_money_text'", TextView.class);
        target.icon_return_money = Utils.findRequiredViewAsType(source, R.id.icon_return_money,"field 'icon_return_money'", ImageView.class);
        target.available_recharge_balance = Utils.findRequiredViewAsType(source, R.id.available_recharge_balance,"field 'available_recharge_balance'", TextView.class);
        target.available_return_balance = Utils.findRequiredViewAsType(source, R.id.available_return_balance,"field 'available_return_balance'", TextView.class);

        // Field names do not always match ids: userPriseMoneyText is read from
        // R.id.userPriseMoney, just as totalAmountText comes from R.id.totalAmount.
        target.userPriseLine = Utils.findRequiredView(source,R.id.userPriseLine,"field 'userPriseLine'");
        target.userPriseRl = Utils.findRequiredViewAsType(source,R.id.userPriseRl,"field 'userPriseRl'",RelativeLayout.class);
        target.userPriseText = Utils.findRequiredViewAsType(source, R.id.userPriseText,"field 'userPriseText'", TextView.class);
        target.userPriseMoneyText = Utils.findRequiredViewAsType(source, R.id.userPriseMoney,"field 'userPriseMoneyText'", TextView.class);
        target.receiptPaymentExplain = Utils.findRequiredViewAsType(source,R.id.receipt_payment_explain,"field 'receiptPaymentExplain'",TextView.class);


        // next_btn and rechargeBtn must both be Button instances in the layout; any other widget
        // type makes the checked cast fail at bind time.
        target.next_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next_btn'",Button.class);
        target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.recharge_btn,"field 'rechargeBtn'", Button.class);
        target.mScrollView = Utils.findRequiredViewAsType(source,R.id.mScrollView,"field 'mScrollView'",ScrollView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source,R.id.mLinearLayout,"field 'mLinearLayout'",LinearLayout.class);
        target.mSpecificationFeeLine = Utils.findRequiredView(source,R.id.specificationFeeLine,"field 'mSpecificationFeeLine'");
        target.mSpecificationFeeRl = Utils.findRequiredViewAsType(source,R.id.specificationFeeRl,"field 'mSpecificationFeeRl'",RelativeLayout.class);
        target.mSpecification = Utils.findRequiredViewAsType(source,R.id.specification,"field 'mSpecification'",TextView.class);
        target.mSpecificationFee = Utils.findRequiredViewAsType(source,R.id.specificationFee,"field 'mSpecificationFee'",TextView.class);


        target.holidayCostFeeLine = Utils.findRequiredView(source,R.id.holidayCostFeeLine,"field 'holidayCostFeeLine'");
        target.holidayCostFeeRl = Utils.findRequiredViewAsType(source,R.id.holidayCostFeeRl,"field 'holidayCostFeeRl'",RelativeLayout.class);
        target.holidayCostFee = Utils.findRequiredViewAsType(source,R.id.holidayCostFee,"field 'holidayCostFee'",TextView.class);


        // balance_unenough is bound as a Button, not a TextView, so the layout entry for this id
        // must be a Button or a subclass of it.
        target.balance_unenough = Utils.findRequiredViewAsType(source, R.id.balance_unenough, "field 'balance_unenough'",Button.class);
        target.down_ly = Utils.findRequiredViewAsType(source, R.id.down_ly, "field 'down_ly'", LinearLayout.class);
        target.receipt_payment_rl = Utils.findRequiredViewAsType(source, R.id.receipt_payment_rl, "field 'receipt_payment_rl'", RelativeLayout.class);
    }

    /**
     * Does nothing, so the target's fields keep their view references after unbinding; nothing
     * here clears them or removes listeners.
     */
    @Override
    public void unbind() {
    }
}
