/*
 * Binds every view OrderDetailActivity uses by looking each id up in a source view and storing the
 * result in a field on the activity: TextViews, the AMap MapView, three GridViewForScrollView
 * grids, eight Buttons, a CircleImageView, a MapContainer, a ScrollView and a set of layout
 * containers. All lookups happen once, in the constructor, in source order, through ButterKnife's
 * Utils. Every lookup is required, so an id missing from the layout or a view of the wrong class
 * throws IllegalStateException and stops the assignments after it. The activity's fields must be
 * visible from this package, and the inflated layout must contain every id listed here.
 */
package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsabex.client.R;
import com.calsabex.client.widget.CircleImageView;
import com.calsabex.client.widget.GridViewForScrollView;
import com.calsabex.client.widget.MapContainer;

/**
 * Implements ButterKnife's Unbinder so the activity can keep the binder and call unbind later; the
 * class holds no state of its own and only writes into the target.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Must run on the main thread after the layout holding all ids below has been inflated into
     * source; results go straight into target's fields and nothing else is returned.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        // Each lookup searches source for the id and casts to the given class; the quoted string
        // only feeds the exception message, so it should follow the field when the field is
        // renamed.
        target.root_layout = Utils.findRequiredViewAsType(source  , R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
        // Field and id differ here: the map id fills mapView, and the cast requires that layout
        // element to be the AMap MapView class, not a plain View.
        target.mapView = Utils.findRequiredViewAsType(source  , R.id.map, "field 'mapView'", MapView.class);
        target.titleName = Utils.findRequiredViewAsType(source  , R.id.title_name, "field 'titleName'", TextView.class);
        // The id right_text fills mRigthText; the description repeats the field's spelling exactly
        // so an error message names the real field.
        target.mRigthText = Utils.findRequiredViewAsType(source  , R.id.right_text, "field 'mRigthText'", TextView.class);
        target.phoneImg = Utils.findRequiredViewAsType(source  , R.id.phone_img, "field 'phoneImg'", ImageView.class);
        // Id left_img fills backImg, so search by id, not field name, when tracing a layout
        // element back to its field.
        target.backImg = Utils.findRequiredViewAsType(source  , R.id.left_img, "field 'backImg'", ImageView.class);
        target.detailText = Utils.findRequiredViewAsType(source  , R.id.detailText, "field 'detailText'", TextView.class);
        target.followText = Utils.findRequiredViewAsType(source  , R.id.followText, "field 'followText'", TextView.class);
        // findRequiredView returns a plain View with no cast, so left_v and right_v may be any
        // widget class in the layout; the required check still throws if the id is absent.
        target.left_v = Utils.findRequiredView(source  , R.id.left_v, "field 'left_v'");
        target.right_v = Utils.findRequiredView(source  , R.id.right_v, "field 'right_v'");
        // Id and field share the spelling ordern_no, so renaming one without the other breaks
        // compilation of this line.
        target.ordern_no = Utils.findRequiredViewAsType(source  , R.id.ordern_no, "field 'ordern_no'", TextView.class);
        target.startAddrDetail = Utils.findRequiredViewAsType(source  , R.id.startAddrDetail, "field 'startAddrDetail'", TextView.class);
        target.extra_demand = Utils.findRequiredViewAsType(source  , R.id.extra_demand, "field 'extra_demand'", TextView.class);
        target.volume = Utils.findRequiredViewAsType(source  , R.id.volume, "field 'volume'", TextView.class);
        target.weight = Utils.findRequiredViewAsType(source  , R.id.weight, "field 'weight'", TextView.class);
        target.good_count = Utils.findRequiredViewAsType(source  , R.id.good_count, "field 'good_count'", TextView.class);
        target.good_name = Utils.findRequiredViewAsType(source  , R.id.good_name, "field 'good_name'", TextView.class);
        target.car_type = Utils.findRequiredViewAsType(source  , R.id.car_type, "field 'car_type'", TextView.class);
        target.startAddr = Utils.findRequiredViewAsType(source  , R.id.startAddr, "field 'startAddr'", TextView.class);
        target.fromeContacts = Utils.findRequiredViewAsType(source  , R.id.fromeContacts, "field 'fromeContacts'", TextView.class);
        // Id destAddr fills destAddrText, while destAddrDetail further down has its own id, so the
        // two are separate views.
        target.destAddrText = Utils.findRequiredViewAsType(source  , R.id.destAddr, "field 'destAddrText'", TextView.class);
        target.destContact = Utils.findRequiredViewAsType(source  , R.id.destContact, "field 'destContact'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source  , R.id.remark, "field 'remark'", TextView.class);
        target.payType = Utils.findRequiredViewAsType(source  , R.id.payType, "field 'payType'", TextView.class);
        // Id pay_time fills payTime; ids and field names do not follow one naming style across
        // this constructor.
        target.payTime = Utils.findRequiredViewAsType(source  , R.id.pay_time, "field 'payTime'", TextView.class);
        // Id content_parent fills contentParentLL, cast to LinearLayout.
        target.contentParentLL = Utils.findRequiredViewAsType(source  , R.id.content_parent, "field 'contentParentLL'", LinearLayout.class);
        target.destAddrDetail = Utils.findRequiredViewAsType(source  , R.id.destAddrDetail, "field 'destAddrDetail'", TextView.class);
        // The three grids are told apart only by number: mGridView1 fills mReceiptPicGridView,
        // mGridView2 fills mLoadingPicGridView and mGridView3 fills mGoodPicGridView; swapping
        // these ids in the layout swaps which grid each field controls with no error.
        target.mReceiptPicGridView = Utils.findRequiredViewAsType(source  , R.id.mGridView1, "field 'mReceiptPicGridView'", GridViewForScrollView.class);
        target.mLoadingPicGridView = Utils.findRequiredViewAsType(source  , R.id.mGridView2, "field 'mLoadingPicGridView'", GridViewForScrollView.class);
        target.mGoodPicGridView = Utils.findRequiredViewAsType(source  , R.id.mGridView3, "field 'mGoodPicGridView'", GridViewForScrollView.class);
        target.couponPrice = Utils.findRequiredViewAsType(source  , R.id.couponPrice, "field 'couponPrice'", TextView.class);
        target.exceedKilometreCost = Utils.findRequiredViewAsType(source  , R.id.exceedKilometreCost, "field 'exceedKilometreCost'", TextView.class);
        target.exceedKilometre = Utils.findRequiredViewAsType(source  , R.id.exceedKilometre, "field 'exceedKilometre'", TextView.class);
        target.flagFallPrice = Utils.findRequiredViewAsType(source  , R.id.flagFallPrice, "field 'flagFallPrice'", TextView.class);
        target.freeMileage = Utils.findRequiredViewAsType(source  , R.id.freeMileage, "field 'freeMileage'", TextView.class);
        target.expectedMileage = Utils.findRequiredViewAsType(source  , R.id.expectedMileage, "field 'expectedMileage'", TextView.class);
        target.totalAmount = Utils.findRequiredViewAsType(source  , R.id.totalAmount, "field 'totalAmount'", TextView.class);
        target.costByExtraBackFee = Utils.findRequiredViewAsType(source  , R.id.costByExtraBackFee, "field 'costByExtraBackFee'", TextView.class);
        target.extraPoolingCarCostFee = Utils.findRequiredViewAsType(source  , R.id.extraPoolingCarCostFee, "field 'extraPoolingCarCostFee'", TextView.class);
        target.costByOverloadFee = Utils.findRequiredViewAsType(source  , R.id.costByOverloadFee, "field 'costByOverloadFee'", TextView.class);
        // wait_total_time is a TextView, bound apart from the wait_time_ll container further down.
        target.wait_total_time = Utils.findRequiredViewAsType(source  , R.id.wait_total_time, "field 'wait_total_time'", TextView.class);
        target.costByNight = Utils.findRequiredViewAsType(source  , R.id.costByNight, "field 'costByNight'", TextView.class);
        // From here the fields ending in Rl take RelativeLayout containers bound separately from
        // their same-named TextViews, for example exceedKilometreRl and exceedKilometre, so each
        // is its own field on the activity.
        target.exceedKilometreRl = Utils.findRequiredViewAsType(source  , R.id.exceedKilometreRl, "field 'exceedKilometreRl'", RelativeLayout.class);
        target.costByNightRl = Utils.findRequiredViewAsType(source  , R.id.costByNightRl, "field 'costByNightRl'", RelativeLayout.class);
        target.couponPriceRl = Utils.findRequiredViewAsType(source  , R.id.couponPriceRl, "field 'couponPriceRl'", RelativeLayout.class);
        target.costByExtraBackRl = Utils.findRequiredViewAsType(source  , R.id.costByExtraBackRl, "field 'costByExtraBackRl'", RelativeLayout.class);
        target.extraPoolingCarCostRl = Utils.findRequiredViewAsType(source  , R.id.extraPoolingCarCostRl, "field 'extraPoolingCarCostRl'", RelativeLayout.class);
        target.costByOverloadRl = Utils.findRequiredViewAsType(source  , R.id.costByOverloadRl, "field 'costByOverloadRl'", RelativeLayout.class);
        target.order_car_type = Utils.findRequiredViewAsType(source  , R.id.order_car_type, "field 'order_car_type'", TextView.class);
        target.userPriseRl = Utils.findRequiredViewAsType(source  , R.id.userPriseRl, "field 'userPriseRl'", RelativeLayout.class);
        target.userPriseText = Utils.findRequiredViewAsType(source  , R.id.userPriseText, "field 'userPriseText'", TextView.class);
        target.userPriseMoney = Utils.findRequiredViewAsType(source  , R.id.userPriseMoney, "field 'userPriseMoney'", TextView.class);
        target.rewardRl = Utils.findRequiredViewAsType(source  , R.id.rewardRl, "field 'rewardRl'", RelativeLayout.class);
        target.rewardText = Utils.findRequiredViewAsType(source  , R.id.rewardText, "field 'rewardText'", TextView.class);
        target.loadFeeRl = Utils.findRequiredViewAsType(source  , R.id.loadFeeRl, "field 'loadFeeRl'", RelativeLayout.class);
        target.expresswayFeeRl = Utils.findRequiredViewAsType(source  , R.id.expresswayFeeRl, "field 'expresswayFeeRl'", RelativeLayout.class);
        target.tollChargeRl = Utils.findRequiredViewAsType(source  , R.id.tollChargeRl, "field 'tollChargeRl'", RelativeLayout.class);
        target.parkingFeeRl = Utils.findRequiredViewAsType(source  , R.id.parkingFeeRl, "field 'parkingFeeRl'", RelativeLayout.class);
        target.carryFeeRl = Utils.findRequiredViewAsType(source  , R.id.carryFeeRl, "field 'carryFeeRl'", RelativeLayout.class);
        // otherFeeRl2 and otherFee2 keep the 2 suffix in both id and field name.
        target.otherFeeRl2 = Utils.findRequiredViewAsType(source  , R.id.otherFeeRl2, "field 'otherFeeRl2'", RelativeLayout.class);
        target.loadFee = Utils.findRequiredViewAsType(source  , R.id.loadFee, "field 'loadFee'", TextView.class);
        target.expresswayFee = Utils.findRequiredViewAsType(source  , R.id.expresswayFee, "field 'expresswayFee'", TextView.class);
        target.tollCharge = Utils.findRequiredViewAsType(source  , R.id.tollCharge, "field 'tollCharge'", TextView.class);
        target.parkingFee = Utils.findRequiredViewAsType(source  , R.id.parkingFee, "field 'parkingFee'", TextView.class);
        target.carryFee = Utils.findRequiredViewAsType(source  , R.id.carryFee, "field 'carryFee'", TextView.class);
        target.otherFee2 = Utils.findRequiredViewAsType(source  , R.id.otherFee2, "field 'otherFee2'", TextView.class);
        target.fragment_order_detail = Utils.findRequiredViewAsType(source  , R.id.fragment_order_detail, "field 'fragment_order_detail'", LinearLayout.class);
        target.fragment_order_stud = Utils.findRequiredViewAsType(source  , R.id.fragment_order_stud, "field 'fragment_order_stud'", LinearLayout.class);
        target.fragment_order_cost = Utils.findRequiredViewAsType(source  , R.id.fragment_order_cost, "field 'fragment_order_cost'", LinearLayout.class);
        // Unlike the three LinearLayout sections above, fragment_order_follow must be a
        // MapContainer; changing that layout element's class makes this cast throw during binding.
        target.fragment_order_follow = Utils.findRequiredViewAsType(source  , R.id.fragment_order_follow, "field 'fragment_order_follow'", MapContainer.class);
        // Id message_img fills messageImg.
        target.messageImg = Utils.findRequiredViewAsType(source  , R.id.message_img, "field 'messageImg'", ImageView.class);
        target.wait_time_ll = Utils.findRequiredViewAsType(source  , R.id.wait_time_ll, "field 'wait_time_ll'", LinearLayout.class);
        target.driver_message_rl = Utils.findRequiredViewAsType(source  , R.id.driver_message_rl, "field 'driver_message_rl'", RelativeLayout.class);
        // Id header_img fills headImg and must be a CircleImageView, not a plain ImageView.
        target.headImg = Utils.findRequiredViewAsType(source  , R.id.header_img, "field 'headImg'", CircleImageView.class);
        target.service_count = Utils.findRequiredViewAsType(source  , R.id.service_count, "field 'service_count'", TextView.class);
        target.driverName = Utils.findRequiredViewAsType(source  , R.id.driverName, "field 'driverName'", TextView.class);
        target.score_text = Utils.findRequiredViewAsType(source  , R.id.score_text, "field 'score_text'", TextView.class);
        target.driverLicenseText = Utils.findRequiredViewAsType(source  , R.id.driverLicenseText, "field 'driverLicenseText'", TextView.class);
        target.receiptOrderVehicleTypeText = Utils.findRequiredViewAsType(source  , R.id.receiptOrderVehicleTypeText, "field 'receiptOrderVehicleTypeText'", TextView.class);
        // The eight Buttons from apply_refund to order_complaint are all cast to Button; a layout
        // element of an unrelated class, such as a plain TextView, would throw here.
        target.apply_refund = Utils.findRequiredViewAsType(source  , R.id.apply_refund, "field 'apply_refund'", Button.class);
        target.next_order = Utils.findRequiredViewAsType(source  , R.id.next_order, "field 'next_order'", Button.class);
        target.cancel_btn = Utils.findRequiredViewAsType(source  , R.id.cancel_btn, "field 'cancel_btn'", Button.class);
        target.delete_btn = Utils.findRequiredViewAsType(source  , R.id.delete_btn, "field 'delete_btn'", Button.class);
        target.pay_btn = Utils.findRequiredViewAsType(source  , R.id.pay_btn, "field 'pay_btn'", Button.class);
        target.confirm_receipt_btn = Utils.findRequiredViewAsType(source  , R.id.confirm_receipt_btn, "field 'confirm_receipt_btn'", Button.class);
        target.evaluated_btn = Utils.findRequiredViewAsType(source  , R.id.evaluated_btn, "field 'evaluated_btn'", Button.class);
        target.order_complaint = Utils.findRequiredViewAsType(source  , R.id.order_complaint, "field 'order_complaint'", Button.class);
        target.need_car_ll = Utils.findRequiredViewAsType(source  , R.id.need_car_ll, "field 'need_car_ll'", LinearLayout.class);
        target.goodsMsgLL = Utils.findRequiredViewAsType(source  , R.id.goodsMsgLL, "field 'goodsMsgLL'", LinearLayout.class);
        target.extra_demand_ll = Utils.findRequiredViewAsType(source  , R.id.extra_demand_ll, "field 'extra_demand_ll'", LinearLayout.class);
        // Id remark_ll fills remarkLL.
        target.remarkLL = Utils.findRequiredViewAsType(source  , R.id.remark_ll, "field 'remarkLL'", LinearLayout.class);
        // The ScrollView cast requires this element to be a ScrollView or a subclass of it.
        target.mScrollView = Utils.findRequiredViewAsType(source  , R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
        // Ids specificationFeeRl, specification and specificationFee gain an m prefix as fields.
        target.mSpecificationFeeRl = Utils.findRequiredViewAsType(source  , R.id.specificationFeeRl, "field 'mSpecificationFeeRl'", RelativeLayout.class);
        target.mSpecification = Utils.findRequiredViewAsType(source  , R.id.specification, "field 'mSpecification'", TextView.class);
        target.mSpecificationFee = Utils.findRequiredViewAsType(source  , R.id.specificationFee, "field 'mSpecificationFee'", TextView.class);
        target.distance_explain = Utils.findRequiredViewAsType(source  , R.id.distance_explain, "field 'distance_explain'", TextView.class);
        target.logistics_parent_rl = Utils.findRequiredViewAsType(source  , R.id.logistics_parent_rl, "field 'logistics_parent_rl'", RelativeLayout.class);
        target.logistics_time = Utils.findRequiredViewAsType(source  , R.id.logistics_time, "field 'logistics_time'", TextView.class);
        target.logistics_date = Utils.findRequiredViewAsType(source  , R.id.logistics_date, "field 'logistics_date'", TextView.class);
        target.logistics_status_name = Utils.findRequiredViewAsType(source  , R.id.logistics_status_name, "field 'logistics_status_name'", TextView.class);
        target.logistics_arrive_addr = Utils.findRequiredViewAsType(source  , R.id.logistics_arrive_addr, "field 'logistics_arrive_addr'", TextView.class);
        target.look_more = Utils.findRequiredViewAsType(source  , R.id.look_more, "field 'look_more'", TextView.class);
        // Id title_right_area fills a LinearLayout field of the same name.
        target.title_right_area = Utils.findRequiredViewAsType(source  , R.id.title_right_area, "field 'title_right_area'", LinearLayout.class);
        target.holidayCostFeeRl = Utils.findRequiredViewAsType(source  , R.id.holidayCostFeeRl, "field 'holidayCostFeeRl'", RelativeLayout.class);
        target.holidayCostFee = Utils.findRequiredViewAsType(source  , R.id.holidayCostFee, "field 'holidayCostFee'", TextView.class);
        // Both arrow icons are bound as ImageView and, like every lookup here, are required, so a
        // layout without them cannot be used with this binder.
        target.total_fee_arrow = Utils.findRequiredViewAsType(source  , R.id.total_fee_arrow, "field 'total_fee_arrow'", ImageView.class);
        target.stud_photo_arrow = Utils.findRequiredViewAsType(source  , R.id.stud_photo_arrow, "field 'stud_photo_arrow'", ImageView.class);
        target.phone_count_tv = Utils.findRequiredViewAsType(source  , R.id.phone_count_tv, "field 'phone_count_tv'", TextView.class);
        target.cost_des_ly = Utils.findRequiredViewAsType(source  , R.id.cost_des_ly, "field 'cost_des_ly'", LinearLayout.class);
        // Last lookup, again a plain View with no cast; because lookups run in order, mMaskimgView
        // is set only when every id above was found and had the right class.
        target.mMaskimgView = Utils.findRequiredView(source  , R.id.maskimg_view, "field 'mMaskimgView'");
    }

    /**
     * Body is empty: it clears no fields and may be called any number of times, so the target
     * keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
