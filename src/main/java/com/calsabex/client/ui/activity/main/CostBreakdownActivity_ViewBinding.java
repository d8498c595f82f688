package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.calsabex.client.R;

/**
 * Fills CostBreakdownActivity's view fields from the inflated layout. Each fee shows up as a group
 * of fields sharing a prefix: an Rl container, a Line view and a fee TextView.
 */
public class CostBreakdownActivity_ViewBinding implements Unbinder {
    @UiThread
    public CostBreakdownActivity_ViewBinding(CostBreakdownActivity target, View source) {
        // Field names and view IDs do not always match. backImg reads R.id.left_img, and the
        // mSpecification fields read IDs without the m prefix. Renaming either the field or the ID
        // means editing the matching line here.
        target.titleName = c_2.b(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.backImg = c_2.b(source, R.id.left_img, "field 'backImg'", ImageView.class);
        target.rightText = c_2.b(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.costByExtraBackFee = c_2.b(source, R.id.costByExtraBackFee, "field 'costByExtraBackFee'", TextView.class);
        target.extraPoolingCarCostFee = c_2.b(source, R.id.extraPoolingCarCostFee, "field 'extraPoolingCarCostFee'", TextView.class);
        target.costByOverloadFee = c_2.b(source, R.id.costByOverloadFee, "field 'costByOverloadFee'", TextView.class);
        target.estimating_price = c_2.b(source, R.id.estimating_price, "field 'estimating_price'", TextView.class);
        target.mileage = c_2.b(source, R.id.mileage, "field 'mileage'", TextView.class);
        target.exceedKilometreCost = c_2.b(source, R.id.exceedKilometreCost, "field 'exceedKilometreCost'", TextView.class);
        target.total_money = c_2.b(source, R.id.total_money, "field 'total_money'", TextView.class);
        target.freeMileage = c_2.b(source, R.id.freeMileage, "field 'freeMileage'", TextView.class);
        target.flagFallPrice = c_2.b(source, R.id.flagFallPrice, "field 'flagFallPrice'", TextView.class);
        target.exceedKilometre = c_2.b(source, R.id.exceedKilometre, "field 'exceedKilometre'", TextView.class);
        target.discountCoupon = c_2.b(source, R.id.discountCoupon, "field 'discountCoupon'", TextView.class);
        target.costByNight = c_2.b(source, R.id.costByNight, "field 'costByNight'", TextView.class);
        target.exceedKilometreRl = c_2.b(source, R.id.exceedKilometreRl, "field 'exceedKilometreRl'", RelativeLayout.class);
        target.costByNightRl = c_2.b(source, R.id.costByNightRl, "field 'costByNightRl'", RelativeLayout.class);
        target.costByExtraBackRl = c_2.b(source, R.id.costByExtraBackRl, "field 'costByExtraBackRl'", RelativeLayout.class);
        target.extraPoolingCarCostRl = c_2.b(source, R.id.extraPoolingCarCostRl, "field 'extraPoolingCarCostRl'", RelativeLayout.class);
        target.costByOverloadRl = c_2.b(source, R.id.costByOverloadRl, "field 'costByOverloadRl'", RelativeLayout.class);
        target.discountCouponRl = c_2.b(source, R.id.discountCouponRl, "field 'discountCouponRl'", RelativeLayout.class);
        // The Line views use the a lookup with no class argument, while every typed field above
        // uses b with its class.
        target.exceedKilometreLine = c_2.a(source, R.id.exceedKilometreLine, "field 'exceedKilometreLine'");
        target.costByNightLine = c_2.a(source, R.id.costByNightLine, "field 'costByNightLine'");
        target.costByExtraBackLine = c_2.a(source, R.id.costByExtraBackLine, "field 'costByExtraBackLine'");
        target.extraPoolingCarCostLine = c_2.a(source, R.id.extraPoolingCarCostLine, "field 'extraPoolingCarCostLine'");
        target.costByOverloadLine = c_2.a(source, R.id.costByOverloadLine, "field 'costByOverloadLine'");
        target.discountCouponLine = c_2.a(source, R.id.discountCouponLine, "field 'discountCouponLine'");
        target.car_type = c_2.b(source, R.id.car_type, "field 'car_type'", TextView.class);
        target.userPriseLine = c_2.a(source, R.id.userPriseLine, "field 'userPriseLine'");
        target.userPriseRl = c_2.b(source, R.id.userPriseRl, "field 'userPriseRl'", RelativeLayout.class);
        target.userPriseText = c_2.b(source, R.id.userPriseText, "field 'userPriseText'", TextView.class);
        target.userPriseMoney = c_2.b(source, R.id.userPriseMoney, "field 'userPriseMoney'", TextView.class);
        // Mapping example: field mSpecificationFeeRl is filled from R.id.specificationFeeRl.
        target.mSpecificationFeeLine = c_2.a(source, R.id.specificationFeeLine, "field 'mSpecificationFeeLine'");
        target.mSpecificationFeeRl = c_2.b(source, R.id.specificationFeeRl, "field 'mSpecificationFeeRl'", RelativeLayout.class);
        target.mSpecification = c_2.b(source, R.id.specification, "field 'mSpecification'", TextView.class);
        target.mSpecificationFee = c_2.b(source, R.id.specificationFee, "field 'mSpecificationFee'", TextView.class);
        target.holidayCostFeeRl = c_2.b(source, R.id.holidayCostFeeRl, "field 'holidayCostFeeRl'", RelativeLayout.class);
        target.holidayCostLine = c_2.a(source, R.id.holidayCostLine, "field 'holidayCostLine'");
        target.holidayCostFee = c_2.b(source, R.id.holidayCostFee, "field 'holidayCostFee'", TextView.class);
    }

    /**
     * Empty, so every field assigned above stays set after unbind.
     */
    @Override
    public void unbind() {
    }
}
