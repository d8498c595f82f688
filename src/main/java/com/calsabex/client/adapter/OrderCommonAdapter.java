/*
 * Renders one order row: pickup address, formatted schedule time, status name, destination,
 * intermediate stops and a module icon, then wires eight action buttons to click handlers. convert
 * fills the holder from a BizOrder, calls addAddrItem once per stop before the last address, and
 * calls bindOrderState last. Each button gets its own OrderActionListener holding the order number
 * and status read at bind time, and its onClick picks the action from the clicked view's id.
 * Delete and reorder ask for confirmation in a CustomDialog and then post to the server; the other
 * buttons open an activity with the order number in the "order_no" extra.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.entity.BizOrderAddr;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.EvaluateActivity;
import com.calsabex.client.ui.activity.main.ReceiptPhotoActivity;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.activity.order.OrderCancelActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.wallet.CollectExtraActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OrderCommonAdapter extends BaseQuickAdapter<BizOrder, BaseViewHolder> {

    /**
     * Protected, so only subclasses or classes in this package can create it; 0 is handed to
     * BaseQuickAdapter as the item layout id.
     */
    protected OrderCommonAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BizOrder bizOrder) {
        String orderNo = bizOrder.getOrderNo();
        int status = bizOrder.getStatus();
        List<BizOrderAddr> bizOrderAddrs = bizOrder.getBizOrderAddrs();
        baseViewHolder.setText(R.id.fromAddr,bizOrder.getFromAddr());
        baseViewHolder.setText(R.id.order_time, DateUtil.formatTime(bizOrder.getScheduleTime()));
        baseViewHolder.setText(R.id.statusName,bizOrder.getStatusName());
        LinearLayout contentParentLL = baseViewHolder.getView(R.id.contentParentLL);
        // The container is cleared before stops are added because a recycled holder still holds
        // the previous order's stop views; without this they would pile up on each rebind.
        contentParentLL.removeAllViews();
        // The address list must not be null. When it is empty, destAddr is left blank and no stops
        // are added.
        baseViewHolder.setText(R.id.destAddr,"");
        if(!bizOrderAddrs.isEmpty()){
            // The last address is the destination and every earlier one is an intermediate stop.
            // With three addresses, index 2 goes to destAddr and indexes 0 and 1 are added as
            // stops in that order; with one address no stops are added.
            int destIndex = bizOrderAddrs.size()-1;
            BizOrderAddr bizOrderAddr = bizOrderAddrs.get(destIndex);
            baseViewHolder.setText(R.id.destAddr,bizOrderAddr.getAddr());
            int size = bizOrderAddrs.size();
            for(int i=0;i<size-1;i++){
                BizOrderAddr orderAddr = bizOrderAddrs.get(i);
                addAddrItem(orderAddr,baseViewHolder);
            }
        }
        // Listeners are replaced on every bind, so a recycled row acts on the order it now shows;
        // each one captures this order's number and status.
        baseViewHolder.getView(R.id.delete_text).setOnClickListener(new OrderActionListener(orderNo, status));
        baseViewHolder.getView(R.id.next_order).setOnClickListener(new OrderActionListener(orderNo, status));
        baseViewHolder.getView(R.id.comment_btn).setOnClickListener(new OrderActionListener(orderNo, status));
        baseViewHolder.getView(R.id.comfrim_btn).setOnClickListener(new OrderActionListener(orderNo, status));
        baseViewHolder.getView(R.id.payfor_btn).setOnClickListener(new OrderActionListener(orderNo, status));
        baseViewHolder.getView(R.id.pay_second_btn).setOnClickListener(new OrderActionListener(orderNo, status));
        baseViewHolder.getView(R.id.cancel_btn).setOnClickListener(new OrderActionListener(orderNo, status));
        baseViewHolder.getView(R.id.checked_logistics).setOnClickListener(new OrderActionListener(orderNo, status));
        int bizModuleId = bizOrder.getBizModuleId();
        // Module ids 1, 2 and 3 choose the icon. Any other id clears car_type's image.
        switch (bizModuleId){
            case 1:
                baseViewHolder.setImageResource(R.id.car_type,R.mipmap.icon_orders_for_car);
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.car_type,R.mipmap.icon_pinches);
                break;
            case 3:
                baseViewHolder.setImageResource(R.id.car_type,R.mipmap.icon_quickly_send);
                break;
            default:
                baseViewHolder.<ImageView>getView(R.id.car_type).setImageDrawable(null);
                break;
        }

        bindOrderState(bizOrder,baseViewHolder);
    }

    private void bindOrderState(BizOrder bizOrder, BaseViewHolder baseViewHolder) {
        int status = bizOrder.getStatus();
        int orderType = bizOrder.getOrderType();
    }

    /**
     * Inflates one stop row with the application context and no parent, sets its middleAddr text
     * and appends it to contentParentLL, so stops appear in list order. Because no parent is given
     * at inflation, the root's XML layout parameters are not applied and addView gives the row the
     * container's default parameters.
     */
    private void addAddrItem(BizOrderAddr orderAddr, BaseViewHolder baseViewHolder) {
        View middleaddrLayout = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_order_list_layout, null);
        TextView tv_middleAddr = middleaddrLayout.findViewById(R.id.middleAddr);
        tv_middleAddr.setText(orderAddr.getAddr());
        LinearLayout contentParentLL = baseViewHolder.getView(R.id.contentParentLL);
        contentParentLL.addView(middleaddrLayout);
    }

    /**
     * Click handler shared by all eight row buttons; orderNo and status are fixed when the row
     * binds, so a click acts on the order shown at that bind.
     */
    private class OrderActionListener implements View.OnClickListener {
        String orderNo;
        int status;

        public OrderActionListener(String orderNo, int status) {
            this.orderNo = orderNo;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            // Declared once for the cases that open an activity directly; the reorder case builds
            // its own intent inside its network callback.
            Intent intent;
            // The clicked view's context starts most screens; the dialogs and network callbacks
            // use the application context instead.
            Context context = v.getContext();
            switch (v.getId()) {
                case R.id.delete_text:  //删除订单
                    // The dialog is built on the application context; only the positive listener
                    // sends the request, so nothing is posted unless the user confirms.
                    CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(AppContext.getAppContext());
                    builder.setTitle("温馨提示");
                    builder.setNegativeText("取消");
                    builder.setPositiveText("确定");
                    builder.setMessage("是否删除订单?");
                    builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(View v) {
                            HttpRequestBuilder requestBuilder = HttpRequest.builder();
                            requestBuilder.setUrl("user/bizOrder/delOrder");
                            requestBuilder.addParam("orderNo", orderNo);
                            requestBuilder.setResultListener(new SuccessCallback() {
                                @Override
                                public void onSuccess(String result) {

                                    // The reply is parsed as AppBean. On the success code the
                                    // adapter leaves its own data untouched, posts event 1023 and
                                    // shows a toast; on any other code it shows the server's
                                    // message, and a null parse result shows nothing.
                                    AppBean appBean = JSON.parseObject(result, new TypeReference<AppBean>() {
                                    });
                                    if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                                        EventBus.getDefault().post(new EventMessage(1023));
                                        ToastUtil.showLongToast(AppContext.getAppContext(), "删除成功");
                                    } else if (appBean != null) {
                                        ToastUtil.showLongToast(AppContext.getAppContext(), appBean.getMessage());
                                    }
                                }
                            });
                            requestBuilder.build().post();

                        }
                    });
                    builder.create();

                    break;
                case R.id.next_order: //再下一单
                    CustomDialog.CustomDialogBuilder nextOrderDialogBuilder = CustomDialog.builder(AppContext.getAppContext());
                    nextOrderDialogBuilder.setTitle("温馨提示");
                    nextOrderDialogBuilder.setNegativeText("取消");
                    nextOrderDialogBuilder.setPositiveText("确定");
                    nextOrderDialogBuilder.setMessage("是否再下一单?");
                    nextOrderDialogBuilder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(View v) {
                            HttpRequestBuilder requestBuilder = HttpRequest.builder();
                            requestBuilder.setUrl("user/bizOrder/nextOrder");
                            requestBuilder.addParam("orderNo", orderNo);
                            requestBuilder.setResultListener(new SuccessCallback() {
                                @Override
                                public void onSuccess(String result) {

                                    // The content of a successful reply is the new order's number,
                                    // passed to WaitingReceiveOrderActivity as order_no.
                                    // FLAG_ACTIVITY_NEW_TASK is added because the activity is
                                    // started from the application context, and Android requires
                                    // that flag when starting from a non-Activity context. Event
                                    // 1001 is posted after the start; a failure code only shows
                                    // the server's message.
                                    AppBean<String> appBean = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                                    });
                                    if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                                        Intent intent = new Intent(AppContext.getAppContext(), WaitingReceiveOrderActivity.class);
                                        intent.putExtra("order_no", appBean.getContent());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AppContext.getAppContext().startActivity(intent);
                                        EventBus.getDefault().post(new EventMessage(1001, "下单成功"));
                                    } else if (appBean != null) {
                                        ToastUtil.showLongToast(AppContext.getAppContext(), appBean.getMessage());
                                    }
                                }
                            });
                            requestBuilder.build().post();

                        }
                    });
                    nextOrderDialogBuilder.create();
                    break;
                case R.id.comment_btn:
                    //评价
                    intent = new Intent(AppContext.getAppContext(), EvaluateActivity.class);
                    intent.putExtra("order_no", orderNo);
                    // Started from the view's context rather than the application context, so no
                    // new-task flag is set in these direct cases.
                    context.startActivity(intent);
                    break;
                case R.id.comfrim_btn:
                    // 确认
                    intent = new Intent(AppContext.getAppContext(), ReceiptPhotoActivity.class);
                    intent.putExtra("order_no", orderNo);
                    intent.putExtra("comeFromType", 1);// 代表从订单列表上的确认按钮跳转
                    context.startActivity(intent);
                    break;
                case R.id.payfor_btn:
                    //立即付款
                    intent = new Intent(AppContext.getAppContext(), PaymentActivity.class);
                    intent.putExtra("order_no", orderNo);
                    context.startActivity(intent);
                    break;
                case R.id.pay_second_btn:
                    //额外收费支付
                    intent = new Intent(AppContext.getAppContext(), CollectExtraActivity.class);
                    intent.putExtra("order_no", orderNo);
                    context.startActivity(intent);
                    break;
                case R.id.cancel_btn:
                    //取消订单
                    intent = new Intent(AppContext.getAppContext(), OrderCancelActivity.class);
                    intent.putExtra("order_no", orderNo);
                    context.startActivity(intent);
                    break;
                case R.id.checked_logistics: //查看物流
                    // Unlike the other buttons, this one also passes the bound status and a
                    // PageIndex of 3 to OrderDetailActivity, and starts it through the adapter's
                    // mContext field.
                    intent = new Intent(AppContext.getAppContext(), OrderDetailActivity.class);
                    intent.putExtra("order_no", orderNo);
                    intent.putExtra("order_status", status);
                    intent.putExtra("PageIndex", 3);
                    mContext.startActivity(intent);
                    break;
            }
        }

    }
}
