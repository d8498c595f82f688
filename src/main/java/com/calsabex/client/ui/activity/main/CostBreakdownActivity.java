/*
 * Shows a fee breakdown from the PriceDetailDto serializable extra. The estimate, mileage,
 * starting price and total are always filled in. Each optional fee row and its divider is shown
 * only when its amount is nonzero, and the deduction rows, coupon and prize, get a minus sign. The
 * right-hand "收费标准" text opens CostStandardActivity with the CityName and BizModuleId extras
 * passed on unchanged.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.ui.activity.wallet.CostStandardActivity;

import butterknife.BindView;

/**
 * 费用明细界面
 */
public class CostBreakdownActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.left_img)
    ImageView backImg;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.estimating_price)
    TextView estimating_price;
    @BindView(R.id.mileage)
    TextView mileage;
    @BindView(R.id.free_mileage)
    TextView freeMileage;
    @BindView(R.id.flag_fall_price)
    TextView flagFallPrice;
    @BindView(R.id.car_type)
    TextView car_type;
    @BindView(R.id.mSpecification)
    TextView mSpecification;
    @BindView(R.id.mSpecificationFee)
    TextView mSpecificationFee;
    @BindView(R.id.exceed_kilometre)
    TextView exceedKilometre;
    @BindView(R.id.exceed_kilometre_cost)
    TextView exceedKilometreCost;
    @BindView(R.id.cost_by_night)
    TextView costByNight;
    @BindView(R.id.discount_coupon)
    TextView discountCoupon;
    @BindView(R.id.cost_by_extraBack_fee)
    TextView costByExtraBackFee;
    @BindView(R.id.extra_pooling_car_cost_fee)
    TextView extraPoolingCarCostFee;
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.holiday_cost_fee)
    TextView holidayCostFee;
    @BindView(R.id.cost_by_overload_fee)
    TextView costByOverloadFee;
    @BindView(R.id.userPriseText)
    TextView userPriseText;
    @BindView(R.id.userPriseMoney)
    TextView userPriseMoney;

    @BindView(R.id.mSpecification_fee_rl)
    RelativeLayout mSpecificationFeeRl;
    @BindView(R.id.hr_mSpecification_fee_line)
    View mSpecificationFeeLine;
    @BindView(R.id.exceed_kilometre_rl)
    RelativeLayout exceedKilometreRl;
    @BindView(R.id.hr_exceed_kilometre_line)
    View exceedKilometreLine;
    @BindView(R.id.cost_by_night_rl)
    RelativeLayout costByNightRl;
    @BindView(R.id.hr_cost_by_night_line)
    View costByNightLine;
    @BindView(R.id.discount_coupon_rl)
    RelativeLayout discountCouponRl;
    @BindView(R.id.hr_discount_coupon_line)
    View discountCouponLine;
    @BindView(R.id.cost_by_extraBack_rl)
    RelativeLayout costByExtraBackRl;
    @BindView(R.id.hr_cost_by_extraBack_line)
    View costByExtraBackLine;
    @BindView(R.id.extra_pooling_car_cost_rl)
    RelativeLayout extraPoolingCarCostRl;
    @BindView(R.id.hr_extra_pooling_car_cost_line)
    View extraPoolingCarCostLine;
    @BindView(R.id.cost_by_overload_rl)
    RelativeLayout costByOverloadRl;
    @BindView(R.id.hr_cost_by_overload_line)
    View costByOverloadLine;
    @BindView(R.id.user_prise_line)
    View userPriseLine;
    @BindView(R.id.user_prise_rl)
    RelativeLayout userPriseRl;
    @BindView(R.id.holiday_cost_fee_rl)
    RelativeLayout holidayCostFeeRl;
    @BindView(R.id.hr_holiday_cost_line)
    View holidayCostLine;

    /**
     * Null when the intent has no "PriceDetailDto" extra; then every row keeps its layout state.
     */
    PriceDetailDto priceDetail;
    /**
     * Only forwarded to CostStandardActivity; it is not displayed here.
     */
    String cityName;
    /**
     * Defaults to 1 when absent. It controls the car-type label and is forwarded to the cost
     * standard screen.
     */
    int bizModuleId;


    @Override
    public Object getLayout() {
        return R.layout.activity_cost_breakdown;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleName.setText("费用明细");
        backImg.setImageResource(R.mipmap.arrow_left);
        backImg.setVisibility(View.VISIBLE);
        rightText.setText("收费标准");
        rightText.setTextColor(ContextCompat.getColor(this, R.color.default_blue));
        rightText.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        cityName = getIntent().getStringExtra("CityName");
        //默认隐藏节假日费
        holidayCostFeeRl.setVisibility(View.GONE);
        holidayCostLine.setVisibility(View.GONE);
        priceDetail = (PriceDetailDto) getIntent().getSerializableExtra("PriceDetailDto");
        bizModuleId = intent.getIntExtra("BizModuleId", 1);
        if (priceDetail != null) {
            estimating_price.setText("￥" + priceDetail.getUserShouldPay());
            mileage.setText(priceDetail.getExpectedMileage() + "公里");
            freeMileage.setText("起步价(" + priceDetail.getFreeMileage() + "公里)");
            flagFallPrice.setText("￥" + priceDetail.getFlagFallPrice());
            // The car-type label appears only when bizModuleId is 1; any other value leaves the
            // text empty.
            car_type.setText(bizModuleId == 1 ? "汽车类型-" + priceDetail.getSpecialCarTypeName() : "");
            // Every optional row uses the same rule: show the row and its divider, then fill the
            // text, only when the amount is nonzero. For example, a specification fee of 0 keeps
            // that row hidden. Amounts are joined to "￥" by string concatenation, so their format
            // follows the getter's type.
            if (priceDetail.getSpecificationFee() != 0) {
                mSpecification.setText(priceDetail.getSpecification());
                mSpecificationFee.setText("￥" + priceDetail.getSpecificationFee());
                mSpecificationFeeRl.setVisibility(View.VISIBLE);
                mSpecificationFeeLine.setVisibility(View.VISIBLE);
            }

            if (priceDetail.getExceedKilometreCost() != 0) {
                exceedKilometreRl.setVisibility(View.VISIBLE);
                exceedKilometreLine.setVisibility(View.VISIBLE);
                // The kilometres over the limit go into the label, and the cost goes into its own
                // view.
                exceedKilometre.setText("超里程费(超出" + priceDetail.getExceedKilometre() + "公里)");
                exceedKilometreCost.setText("￥" + priceDetail.getExceedKilometreCost());
            }
            if (priceDetail.getCostByNight() != 0) {
                costByNightRl.setVisibility(View.VISIBLE);
                costByNightLine.setVisibility(View.VISIBLE);
                costByNight.setText("￥" + priceDetail.getCostByNight());
            }
            if (priceDetail.getCouponPrice() != 0) {
                discountCouponRl.setVisibility(View.VISIBLE);
                discountCouponLine.setVisibility(View.VISIBLE);
                // The coupon is shown as a deduction with "￥-". The prize row below does the same,
                // with a label taken from getUserPriseTypeStr().
                discountCoupon.setText("￥-" + priceDetail.getCouponPrice());
            }
            if (priceDetail.getCostByExtraBack() != 0) {
                costByExtraBackRl.setVisibility(View.VISIBLE);
                costByExtraBackLine.setVisibility(View.VISIBLE);
                costByExtraBackFee.setText("￥" + priceDetail.getCostByExtraBack());
            }
            if (priceDetail.getExtraPoolingCarCost() != 0) {
                extraPoolingCarCostRl.setVisibility(View.VISIBLE);
                extraPoolingCarCostLine.setVisibility(View.VISIBLE);
                extraPoolingCarCostFee.setText("￥" + priceDetail.getExtraPoolingCarCost());
            }
            if (priceDetail.getCostByOverload() != 0) {
                costByOverloadLine.setVisibility(View.VISIBLE);
                costByOverloadRl.setVisibility(View.VISIBLE);
                costByOverloadFee.setText("￥" + priceDetail.getCostByOverload());
            }
            if (priceDetail.getUserPriseMoney() != 0) {
                userPriseLine.setVisibility(View.VISIBLE);
                userPriseRl.setVisibility(View.VISIBLE);
                userPriseText.setText(priceDetail.getUserPriseTypeStr());
                userPriseMoney.setText("￥-" + priceDetail.getUserPriseMoney());
            }
            if (priceDetail.getHolidayCost() != 0) {
                holidayCostFeeRl.setVisibility(View.VISIBLE);
                holidayCostLine.setVisibility(View.VISIBLE);
                holidayCostFee.setText("￥" + priceDetail.getHolidayCost());
            }
            // The total uses the same getUserShouldPay() value as the estimate at the top, so the
            // two always match.
            total_money.setText("￥" + priceDetail.getUserShouldPay());
        }


    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        // Both the back image and the right-hand text are sent to onClick, which tells them apart
        // by id.
        findViewById(R.id.right_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                // CityName and BizModuleId are passed through exactly as this screen received
                // them, including the default of 1.
                Intent intent = new Intent(this, CostStandardActivity.class);
                intent.putExtra("CityName", cityName);
                intent.putExtra("BizModuleId", bizModuleId);
                startActivity(intent);
                break;
            case R.id.left_img:
                finish();
                break;
        }
    }

}
