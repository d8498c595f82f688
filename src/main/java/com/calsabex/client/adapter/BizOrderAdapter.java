/*
 * Binds each business order to a list row and routes taps on the row's buttons to screens or
 * server calls. getItemView reuses or inflates a row and caches its views in an OrderHolder. It
 * then fills the origin, time, status name, destination and any middle stops, sets the module icon
 * and the refund button, and finally calls updateStatusViews so the order's status decides which
 * action buttons are visible. Each button gets its own OrderClickListener carrying the order
 * number and status. The listener picks its action from the tapped view's id: it either opens a
 * screen with the order number or asks for confirmation and posts a request.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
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
import com.calsabex.client.ui.activity.wallet.RefundScheduleActivity;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BizOrderAdapter extends BaseListAdapter<BizOrder> {
    public BizOrderAdapter(List<BizOrder> list, Context context) {
        super(list, context);
    }

    /**
     * 根据订单的状态更新状态相关的view
     */
    private void updateStatusViews(BizOrder order, OrderHolder holder) {
        // Each button is shown or hidden explicitly for every status, because a recycled row keeps
        // whatever visibility the previous order left. Delete appears for status 9, 10 or 11,
        // comment for 8, confirm for 12, pay for 5, second payment for 13, cancel for 0 to 2, and
        // logistics for 3 to 7, 12 and 13. For example, status 5 shows both pay and logistics and
        // hides the rest.
        int oStatus = order.getStatus();
        int moduleId = order.getOrderType();

        if (oStatus == 9 || oStatus == 10 || oStatus == 11) {
            holder.deleteText.setVisibility(View.VISIBLE);
        } else {
            holder.deleteText.setVisibility(View.GONE);
        }
        // The next-order button is hidden whatever the status.
        holder.nextOrderBtn.setVisibility(View.GONE);

        TextView commentBtn = holder.commentBtn;
        if (oStatus == 8) {
            commentBtn.setVisibility(View.VISIBLE);
        } else {
            commentBtn.setVisibility(View.GONE);
        }

        TextView confirmBtn = holder.confirmBtn;
        if (oStatus == 12) {
            confirmBtn.setVisibility(View.VISIBLE);
        } else {
            confirmBtn.setVisibility(View.GONE);
        }

        TextView payForBtn = holder.payForBtn;
        if (oStatus == 5) {
            payForBtn.setVisibility(View.VISIBLE);
        } else {
            payForBtn.setVisibility(View.GONE);
        }

        TextView paySecondBtn = holder.paySecondBtn;
        if (oStatus == 13) {
            paySecondBtn.setVisibility(View.VISIBLE);
        } else {
            paySecondBtn.setVisibility(View.GONE);
        }

        if (oStatus == 0 || oStatus == 1 || oStatus == 2) {
            holder.cancelBtn.setVisibility(View.VISIBLE);
        } else {
            holder.cancelBtn.setVisibility(View.GONE);
        }

        if (oStatus == 3 || oStatus == 4 || oStatus == 5 || oStatus == 6 || oStatus == 7 || oStatus == 12 || oStatus == 13) {
            holder.checkedLogistics.setVisibility(View.VISIBLE);
        } else {
            holder.checkedLogistics.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates one middle-stop row showing the given address and appends it to the holder's
     * content layout. Because no parent is passed to inflate, the root's layout attributes from
     * XML are not applied, and the layout's default parameters are used on addView.
     */
    private void addAddrView(BizOrderAddr orderAddr, OrderHolder holder) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_list_layout, null);
        TextView middleAddr = v.findViewById(R.id.middleAddr);
        middleAddr.setText(orderAddr.getAddr());
        holder.contentLayout.addView(v);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        String fromAddrString, destAddrString, comeinTime;
        List<BizOrderAddr> bizOrderAddrs;
        int subOrderStatus;
        // Any exception thrown while binding is caught and printed, and the view passed in, or the
        // one inflated before the failure, is still returned.
        try {
            // With an empty list nothing is bound and the incoming convertView, which may be null,
            // is returned unchanged.
            if (!list.isEmpty()) {
                BizOrder bizOrder = list.get(position);
                subOrderStatus = bizOrder.getStatus();
                bizOrderAddrs = bizOrder.getBizOrderAddrs();
                OrderHolder holder;
                // A new row is inflated and its holder stored as the tag only when there is no
                // view to recycle; otherwise the holder saved earlier is reused.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_order_layout, parent, false);
                    holder = new OrderHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (OrderHolder) convertView.getTag();
                }

                fromAddrString = bizOrder.getFromAddr();
                holder.fromAddr.setText(fromAddrString);

                comeinTime = DateUtil.formatTime(bizOrder.getCreateTime());
                holder.orderTime.setText(comeinTime);
                holder.statusName.setText(bizOrder.getStatusName());

                // Clearing the middle stops and the destination first keeps a recycled row from
                // showing the previous order's addresses when this order has fewer addresses or
                // none.
                holder.contentLayout.removeAllViews();
                holder.destAddr.setText("");
                // A null address list throws here and is absorbed by the catch below. The origin,
                // time and status name are already set by then, and the address area is already
                // cleared.
                if (!bizOrderAddrs.isEmpty()) {
                    int size = bizOrderAddrs.size();
                    if (size > 0) {
                        int lastIndex = size - 1;

                        // The last address is the destination and every earlier one becomes a
                        // middle row. With three addresses, index 2 fills destAddr and indexes 0
                        // and 1 are added through addAddrView; a single address only fills the
                        // destination.
                        destAddrString = bizOrderAddrs.get(lastIndex).getAddr();
                        holder.destAddr.setText(destAddrString);

                        for (int i = 0; i < lastIndex; i++) {//增加中间订单地址
                            addAddrView(bizOrderAddrs.get(i),holder);
                        }
                    }
                }

                // Listeners are rebuilt on each bind so a recycled row acts on the order it now
                // shows, not the one it showed before; all nine listeners carry the same order
                // number and status.
                holder.deleteText.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));
                holder.nextOrderBtn.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));
                holder.commentBtn.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));
                holder.confirmBtn.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));
                holder.payForBtn.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));
                holder.paySecondBtn.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));
                holder.cancelBtn.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));
                holder.checkedLogistics.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));
                holder.applyRefundBtn.setOnClickListener(new OrderClickListener(bizOrder, subOrderStatus));

                int moduleId = bizOrder.getBizModuleId();
                // Module ids 1, 2 and 3 each get their own icon; any other id clears the image so
                // a recycled row does not keep an old one.
                switch (moduleId) {
                    case 1:
                        holder.carTypeIcon.setImageResource(R.mipmap.icon_orders_for_car);
                        break;
                    case 2:
                        holder.carTypeIcon.setImageResource(R.mipmap.icon_pinches);
                        break;
                    case 3:
                        holder.carTypeIcon.setImageResource(R.mipmap.icon_quickly_send);
                        break;
                    default:
                        holder.carTypeIcon.setImageDrawable(null);
                        break;
                }

                // The refund button appears only when the order carries non-empty refund text, and
                // that text becomes the button's label.
                String processRefundStr = bizOrder.getProcessRefundStr();
                if (StringUtils.isNotEmpty(processRefundStr)) {
                    holder.applyRefundBtn.setText(processRefundStr);
                    holder.applyRefundBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.applyRefundBtn.setVisibility(View.GONE);
                }

                // Visibility is set last, after all text, icons and listeners are in place.
                updateStatusViews(bizOrder, holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private static class OrderHolder {
        @ViewInject(R.id.contentParentLL)
        private LinearLayout contentLayout;
        @ViewInject(R.id.order_time)
        private TextView orderTime;
        @ViewInject(R.id.destAddr)
        private TextView destAddr;
        @ViewInject(R.id.fromAddr)
        private TextView fromAddr;
        @ViewInject(R.id.statusName)
        private TextView statusName;
        @ViewInject(R.id.delete_text)
        private TextView deleteText;
        @ViewInject(R.id.cancel_btn)
        private TextView cancelBtn;
        @ViewInject(R.id.checked_logistics)
        private TextView checkedLogistics;
        @ViewInject(R.id.payfor_btn)
        private TextView payForBtn;
        @ViewInject(R.id.comfrim_btn)
        private TextView confirmBtn;
        @ViewInject(R.id.comment_btn)
        private TextView commentBtn;
        @ViewInject(R.id.car_type)
        private ImageView carTypeIcon;
        @ViewInject(R.id.next_order)
        private TextView nextOrderBtn;
        @ViewInject(R.id.apply_refund)
        private TextView applyRefundBtn;
        @ViewInject(R.id.pay_second_btn)
        private TextView paySecondBtn;

        public OrderHolder(View itemView) {
            x.view().inject(this, itemView);
        }
    }

    /**
     * Handles taps on a row's buttons for one order. The order number and status are copied when
     * the listener is built, so later changes to the BizOrder object are not seen.
     */
    private class OrderClickListener implements View.OnClickListener {
        String orderNo;
        int orderStatus;

        public OrderClickListener(BizOrder bizOrder, int subStatus) {
            this.orderNo = bizOrder.getOrderNo();
            this.orderStatus = subStatus;
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            CustomDialog.CustomDialogBuilder builder;
            // Delete and next order ask for confirmation and return without starting a screen. The
            // other listed buttons build an Intent carrying "order_no" and fall through to the
            // single startActivity call below. An unlisted id returns without doing anything.
            switch (view.getId()) {
                case R.id.delete_text:
                    builder = CustomDialog.builder(context);
                    builder.setTitle("温馨提示");
                    builder.setNegativeText("取消");
                    builder.setPositiveText("确定");
                    builder.setMessage("是否删除订单?");
                    // The delete request is posted only when the dialog's positive button is
                    // pressed. If the reply's code equals ImSession.SUCCESS_CODE, an EventMessage
                    // with code 1023 is posted on the default EventBus and a toast confirms the
                    // deletion. Any other parsed reply shows the server's message, and a null bean
                    // shows nothing.
                    CustomDialog.OnPositiveClickListener clickListener = new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(View dialog) {
                            HttpRequestBuilder request = HttpRequest.builder();
                            request.setUrl("user/bizOrder/delOrder");
                            request.addParam("orderNo", orderNo);
                            request.setResultListener(new SuccessCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    AppBean bean = JSON.parseObject(result, new TypeReference<AppBean>() {
                                    });
                                    if (bean != null && bean.getCode().equals(ImSession.SUCCESS_CODE)) {
                                        EventBus.getDefault().post(new EventMessage(1023));
                                        ToastUtil.showShortToast(context, "删除成功");
                                    } else if (bean != null) {
                                        ToastUtil.showShortToast(context, bean.getMessage());
                                    }
                                }
                            });
                            request.build().post();
                        }
                    };
                    builder.setPositiveListener(clickListener);
                    builder.create();
                    return;
                case R.id.next_order:
                    builder = CustomDialog.builder(context);
                    builder.setTitle("温馨提示");
                    builder.setNegativeText("取消");
                    builder.setPositiveText("确定");
                    builder.setMessage("是否再下一单?");
                    // On confirmation, posts this order's number to the next-order endpoint. If
                    // the reply succeeds, its String content is passed as "order_no" to
                    // WaitingReceiveOrderActivity, and then an EventMessage with code 1001 is
                    // posted. Otherwise the server's message is shown as a toast.
                    CustomDialog.OnPositiveClickListener clickNextOrderListener = new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(View dialog) {
                            HttpRequestBuilder request = HttpRequest.builder();
                            request.setUrl("user/bizOrder/nextOrder");
                            request.addParam("orderNo", orderNo);
                            request.setResultListener(new SuccessCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    AppBean<String> bean = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                                    });
                                    if (bean != null && bean.getCode().equals(ImSession.SUCCESS_CODE)) {
                                        Intent intent = new Intent(context, WaitingReceiveOrderActivity.class);
                                        intent.putExtra("order_no", bean.getContent());
                                        context.startActivity(intent);
                                        EventBus.getDefault().post(new EventMessage(1001, "下单成功"));
                                    } else if (bean != null) {
                                        ToastUtil.showShortToast(context, bean.getMessage());
                                    }
                                }
                            });
                            request.build().post();
                        }
                    };
                    builder.setPositiveListener(clickNextOrderListener);
                    builder.create();
                    return;
                case R.id.comment_btn:// 评价
                    intent = new Intent(context, EvaluateActivity.class);
                    intent.putExtra("order_no", orderNo);
                    break;
                case R.id.comfrim_btn:
                    intent = new Intent(context, ReceiptPhotoActivity.class);
                    intent.putExtra("order_no", orderNo);
                    // ReceiptPhotoActivity also receives comeFromType set to 1.
                    intent.putExtra("comeFromType", 1);
                    break;
                case R.id.payfor_btn:// 确认支付
                    intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("order_no", orderNo);
                    break;
                case R.id.pay_second_btn:
                    intent = new Intent(context, CollectExtraActivity.class);
                    intent.putExtra("order_no", orderNo);
                    break;
                case R.id.cancel_btn:
                    intent = new Intent(context, OrderCancelActivity.class);
                    intent.putExtra("order_no", orderNo);
                    break;
                case R.id.checked_logistics:
                    intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_no", orderNo);
                    // The detail screen also receives the status captured when the row was bound,
                    // plus a PageIndex of 0.
                    intent.putExtra("order_status", orderStatus);
                    intent.putExtra("PageIndex", 0);
                    break;
                case R.id.apply_refund:
                    intent = new Intent(context, RefundScheduleActivity.class);
                    intent.putExtra("order_no", orderNo);
                    break;
                default:
                    return;
            }
            context.startActivity(intent);
        }
    }
}
