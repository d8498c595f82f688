/*
 * Loads one itinerary and shows it as a header of company, department, vehicle user, mailbox,
 * taxpayer id, total and creation time, with its orders listed underneath. initView creates and
 * attaches the presenter and builds the list through setUpList. initData passes the intent's
 * "itineraryId" to the presenter, which answers through showOrderHistoryDetail. That callback
 * fills the header and the summary text, appends the orders to the list the adapter holds, and
 * refreshes it. setUpList must have run before the callback arrives, since it creates the header
 * views, the adapter and the inflater that the callback and row binding use.
 */
package com.calsabex.client.ui.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonQuickAdapter;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderHistoryDetailBean;
import com.calsabex.client.ui.activity.order.api.OrderHistoryDetailView;
import com.calsabex.client.ui.activity.order.presenter.OrderHistoryDetailPresenter;
import com.calsabex.client.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryDetailActivity extends BaseActivity<OrderHistoryDetailPresenter> implements OrderHistoryDetailView {
    /**
     * Package-private because the view binding assigns it from outside; the same holds for
     * order_msg_tv and title_name.
     */
    RecyclerView history_detail_list;
    /**
     * setUpList hands this same instance to the adapter, so new data is only appended to it;
     * assigning a new list here would detach it from what the adapter shows.
     */
    private List<OrderHistoryDetailBean.OrderListBean> orderList;
    private TextView companyNameTv;
    private TextView departmentTv;
    private TextView vehicleUserTv;
    private TextView receiveMailboxTv;
    private TextView taxpayerIdTv;
    private TextView totalAmountTv;
    private TextView createTimeTv;
    /**
     * Its header view is headerView, so the header occupies the first adapter position ahead of
     * the orders.
     */
    private CommonQuickAdapter detailAdapter;
    /**
     * Set in setUpList after the adapter is built but before any row is bound; convertItem uses it
     * to inflate one row per intermediate stop.
     */
    private LayoutInflater inflater;
    private View headerView;
    /**
     * These row fields are reassigned every time convertItem binds a row, so they only ever point
     * at the views of the most recently bound row.
     */
    LinearLayout contentLayout;
    TextView orderTimeTv;
    TextView fromAddrTv;
    TextView destAddrTv;
    ImageView carTypeIv;
    TextView priceTv;
    CheckBox order_cb;
    TextView order_msg_tv;
    TextView title_name;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached before anything can ask it to load.
        presenter = new OrderHistoryDetailPresenter(this);
        presenter.attachView(this);
        title_name.setText("详情");
        // The list must exist before setUpList, because the adapter keeps this reference.
        orderList = new ArrayList<>();
        setUpList();
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives null, which is passed on to the presenter unchanged.
        String itineraryId = getIntent().getStringExtra("itineraryId");

        presenter.loadHistoryDetail(itineraryId);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_order_history_detail;
    }

    /**
     * Copies the header values from the response; only the total gets a prefix, e.g. 35.5 is shown
     * as "￥35.5".
     */
    private void bindDetail(OrderHistoryDetailBean content) {
        companyNameTv.setText(content.getCompanyName());
        departmentTv.setText(content.getDepartment());
        vehicleUserTv.setText(content.getVehicleUser());
        receiveMailboxTv.setText(content.getReceiveMailbox());
        taxpayerIdTv.setText(content.getTaxpayerIdentifier());
        totalAmountTv.setText("￥" + content.getTotalAmount());
        // The itinerary's creation time is shown as received, whereas each row's time goes through
        // DateUtil.formatTime.
        createTimeTv.setText(content.getCreateTime());
    }

    /**
     * Needs headerView to be inflated already; setUpList calls it right after inflating.
     */
    private void bindViews() {
        companyNameTv = headerView.findViewById(R.id.companyName_tv);
        departmentTv = headerView.findViewById(R.id.department_tv);
        vehicleUserTv = headerView.findViewById(R.id.vehicleUser_tv);
        receiveMailboxTv = headerView.findViewById(R.id.receiveMailbox_tv);
        taxpayerIdTv = headerView.findViewById(R.id.taxpayerIdentifier_tv);
        totalAmountTv = headerView.findViewById(R.id.totalAmount_tv);
        createTimeTv = headerView.findViewById(R.id.createTime_tv);
    }

    public void setUpList() {
        // Each row shows the order's time, start address, intermediate stops, destination, price
        // and a service icon.
        detailAdapter = new CommonQuickAdapter(R.layout.item_child_itinerary_layout, orderList) {
            @Override
            public void convertItem(BaseViewHolder viewHolder, Object item) {
                contentLayout = viewHolder.itemView.findViewById(R.id.contentParentLL);
                orderTimeTv = viewHolder.itemView.findViewById(R.id.order_time);
                fromAddrTv = viewHolder.itemView.findViewById(R.id.fromAddr);
                destAddrTv = viewHolder.itemView.findViewById(R.id.destAddr);
                carTypeIv = viewHolder.itemView.findViewById(R.id.car_type);
                priceTv = viewHolder.itemView.findViewById(R.id.price_tv);
                order_cb = viewHolder.itemView.findViewById(R.id.order_cb);
                OrderHistoryDetailBean.OrderListBean order = (OrderHistoryDetailBean.OrderListBean) item;
                List<OrderHistoryDetailBean.OrderListBean.BizOrderAddrsBean> bizOrderAddrs = order.getBizOrderAddrs();
                // INVISIBLE hides the checkbox but keeps its space in the row layout.
                order_cb.setVisibility(View.INVISIBLE);
                fromAddrTv.setText(order.getFromAddr());
                orderTimeTv.setText(DateUtil.formatTime(order.getCreateTime()));
                // Rows are recycled, so the stops added for an earlier order must be removed
                // before this order's stops are added.
                contentLayout.removeAllViews();
                priceTv.setText("￥" + order.getTotalAmount());
                // With a null or empty address list, the destination text is left empty.
                destAddrTv.setText("");
                if (bizOrderAddrs != null) {
                    int size = bizOrderAddrs.size();
                    if (size > 0) {
                        View itemView;
                        // The last address is the destination.
                        OrderHistoryDetailBean.OrderListBean.BizOrderAddrsBean bizOrderAddrsBean = bizOrderAddrs.get(size - 1);
                        String addr = bizOrderAddrsBean.getAddr();
                        destAddrTv.setText(addr);
                        // Every address except the last becomes an intermediate stop; e.g. [A, B,
                        // C] gives destination C and stop rows A, B, while a single address gives
                        // only a destination.
                        for (int i = 0; i < size - 1; i++) {
                            itemView = inflater.inflate(R.layout.item_order_list_layout, null);
                            TextView middleAddr = itemView.findViewById(R.id.middleAddr);
                            middleAddr.setText(bizOrderAddrs.get(i).getAddr());
                            contentLayout.addView(itemView);
                        }
                    }
                }
                // Only ids 1, 2 and 3 set an icon; any other id leaves whatever image the recycled
                // view already had.
                int bizModuleId = order.getBizModuleId();
                switch (bizModuleId) {
                    case 1:
                        carTypeIv.setImageResource(R.mipmap.icon_orders_for_car);
                        break;
                    case 2:
                        carTypeIv.setImageResource(R.mipmap.icon_pinches);
                        break;
                    case 3:
                        carTypeIv.setImageResource(R.mipmap.icon_quickly_send);
                        break;
                }
            }
        };
        // Created after the adapter, but convertItem runs only when rows are bound, which happens
        // after this method returns.
        inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.header_order_history_detail, null);
        bindViews();
        // As an adapter header, the itinerary summary scrolls together with the orders.
        detailAdapter.addHeaderView(headerView);
        history_detail_list.setLayoutManager(new LinearLayoutManager(this));
        history_detail_list.setAdapter(detailAdapter);
        // At this point orderList is still empty, so the list shows only the header until data
        // arrives.
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderHistoryDetail(AppBean<OrderHistoryDetailBean> objectAppBean) {
        // On success the header, summary and rows are filled; on failure only a toast is shown and
        // the screen keeps its empty state.
        if (objectAppBean.isSuccess()) {
            bindDetail(objectAppBean.getContent());
            // The summary count comes from the size of the response's order list.
            order_msg_tv.setText("1张行程单，含有" + objectAppBean.getContent().getOrderList().size() + "个订单");
            // Appends rather than replaces, so a second successful response would add its orders
            // after the first ones.
            orderList.addAll(objectAppBean.getContent().getOrderList());
            detailAdapter.notifyDataSetChanged();

        } else {
            showToast(objectAppBean.getMessage());
        }
    }
}
