/*
 * Looks up every view of the cost breakdown screen inside a given root view and stores each one
 * directly into the matching field of a CostBreakdownActivity, in the ButterKnife binding style.
 * All of the work happens in the constructor, so the fields are filled as soon as an instance is
 * created with the activity and its inflated root. Each lookup goes through ButterKnife's Utils
 * helpers, which throw when an id is missing from the layout. A layout that lacks any of these ids
 * therefore fails at construction instead of leaving a null field behind.
 */
package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

/**
 * Implements Unbinder so it can be held like any ButterKnife binding. The fields it sets cannot be
 * private in CostBreakdownActivity, because this class assigns them directly from the same
 * package.
 */
public class CostBreakdownActivity_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread after the layout holding these ids has been inflated into source.
     * The third argument of each lookup is only the text used in the error message that names the
     * field which failed.
     */
    @UiThread
    public CostBreakdownActivity_ViewBinding(CostBreakdownActivity target, View source) {
        // Title bar views: the layout id left_img is stored as backImg, and right_text is stored
        // as rightText.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'backImg'", ImageView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        // Fee value texts. Most of them also get a row container and a divider further down, so a
        // fee line can be shown or hidden as one unit.
        target.costByExtraBackFee = Utils.findRequiredViewAsType(source, R.id.costByExtraBackFee, "field 'costByExtraBackFee'", TextView.class);
        target.extraPoolingCarCostFee = Utils.findRequiredViewAsType(source, R.id.extraPoolingCarCostFee, "field 'extraPoolingCarCostFee'", TextView.class);
        target.costByOverloadFee = Utils.findRequiredViewAsType(source, R.id.costByOverloadFee, "field 'costByOverloadFee'", TextView.class);
        target.estimating_price = Utils.findRequiredViewAsType(source, R.id.estimating_price, "field 'estimating_price'", TextView.class);
        target.mileage = Utils.findRequiredViewAsType(source, R.id.mileage, "field 'mileage'", TextView.class);
        target.exceedKilometreCost = Utils.findRequiredViewAsType(source, R.id.exceedKilometreCost, "field 'exceedKilometreCost'", TextView.class);
        target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
        target.freeMileage = Utils.findRequiredViewAsType(source, R.id.freeMileage, "field 'freeMileage'", TextView.class);
        target.flagFallPrice = Utils.findRequiredViewAsType(source, R.id.flagFallPrice, "field 'flagFallPrice'", TextView.class);
        target.exceedKilometre = Utils.findRequiredViewAsType(source, R.id.exceedKilometre, "field 'exceedKilometre'", TextView.class);
        target.discountCoupon = Utils.findRequiredViewAsType(source, R.id.discountCoupon, "field 'discountCoupon'", TextView.class);
        target.costByNight = Utils.findRequiredViewAsType(source, R.id.costByNight, "field 'costByNight'", TextView.class);
        // Row containers are cast to RelativeLayout. A view with one of these ids but of another
        // type makes findRequiredViewAsType throw instead of returning.
        target.exceedKilometreRl = Utils.findRequiredViewAsType(source, R.id.exceedKilometreRl, "field 'exceedKilometreRl'", RelativeLayout.class);
        target.costByNightRl = Utils.findRequiredViewAsType(source, R.id.costByNightRl, "field 'costByNightRl'", RelativeLayout.class);
        target.costByExtraBackRl = Utils.findRequiredViewAsType(source, R.id.costByExtraBackRl, "field 'costByExtraBackRl'", RelativeLayout.class);
        target.extraPoolingCarCostRl = Utils.findRequiredViewAsType(source, R.id.extraPoolingCarCostRl, "field 'extraPoolingCarCostRl'", RelativeLayout.class);
        target.costByOverloadRl = Utils.findRequiredViewAsType(source, R.id.costByOverloadRl, "field 'costByOverloadRl'", RelativeLayout.class);
        target.discountCouponRl = Utils.findRequiredViewAsType(source, R.id.discountCouponRl, "field 'discountCouponRl'", RelativeLayout.class);
        // Dividers are fetched with findRequiredView, which returns a View without any cast, so
        // these fields are assigned as plain Views.
        target.exceedKilometreLine = Utils.findRequiredView(source, R.id.exceedKilometreLine, "field 'exceedKilometreLine'");
        target.costByNightLine = Utils.findRequiredView(source, R.id.costByNightLine, "field 'costByNightLine'");
        target.costByExtraBackLine = Utils.findRequiredView(source, R.id.costByExtraBackLine, "field 'costByExtraBackLine'");
        target.extraPoolingCarCostLine = Utils.findRequiredView(source, R.id.extraPoolingCarCostLine, "field 'extraPoolingCarCostLine'");
        target.costByOverloadLine = Utils.findRequiredView(source, R.id.costByOverloadLine, "field 'costByOverloadLine'");
        target.discountCouponLine = Utils.findRequiredView(source, R.id.discountCouponLine, "field 'discountCouponLine'");
        target.car_type = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'car_type'", TextView.class);
        // The userPrise, specification and holiday rows below repeat the same divider, row and
        // text pattern.
        target.userPriseLine = Utils.findRequiredView(source, R.id.userPriseLine, "field 'userPriseLine'");
        target.userPriseRl = Utils.findRequiredViewAsType(source, R.id.userPriseRl, "field 'userPriseRl'", RelativeLayout.class);
        target.userPriseText = Utils.findRequiredViewAsType(source, R.id.userPriseText, "field 'userPriseText'", TextView.class);
        target.userPriseMoney = Utils.findRequiredViewAsType(source, R.id.userPriseMoney, "field 'userPriseMoney'", TextView.class);
        // These field names carry an m prefix while the ids do not, so the id and the name in the
        // message differ; for example, R.id.specificationFeeLine fills mSpecificationFeeLine.
        target.mSpecificationFeeLine = Utils.findRequiredView(source, R.id.specificationFeeLine, "field 'mSpecificationFeeLine'");
        target.mSpecificationFeeRl = Utils.findRequiredViewAsType(source, R.id.specificationFeeRl, "field 'mSpecificationFeeRl'", RelativeLayout.class);
        target.mSpecification = Utils.findRequiredViewAsType(source, R.id.specification, "field 'mSpecification'", TextView.class);
        target.mSpecificationFee = Utils.findRequiredViewAsType(source, R.id.specificationFee, "field 'mSpecificationFee'", TextView.class);
        target.holidayCostFeeRl = Utils.findRequiredViewAsType(source, R.id.holidayCostFeeRl, "field 'holidayCostFeeRl'", RelativeLayout.class);
        target.holidayCostLine = Utils.findRequiredView(source, R.id.holidayCostLine, "field 'holidayCostLine'");
        target.holidayCostFee = Utils.findRequiredViewAsType(source, R.id.holidayCostFee, "field 'holidayCostFee'", TextView.class);
    }

    /**
     * Releases nothing, so the activity fields keep the views assigned in the constructor after
     * unbind is called.
     */
    @Override
    public void unbind() {
    }
}
