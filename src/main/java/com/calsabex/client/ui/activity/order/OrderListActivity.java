/*
 * Shows the session user's orders of one type, page by page, with pull-to-refresh and load-more.
 * initView reads the title from the "TitleName" extra and binds the adapter to the shared orders
 * list. initData reads "orderType" and requests page pageIndex of pageSize rows; the presenter
 * answers through showBizOrders, which appends the page, toggles the empty-state image and ends
 * both refresh animations. Refresh and event id 1 reset to page 1 and clear the list before
 * requesting again, while load-more advances the page. Tapping a row closes any open
 * OrderDetailActivity before opening one for that row's order number.
 */
package com.calsabex.client.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.BizOrderAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.order.api.BizOrderListView;
import com.calsabex.client.ui.activity.order.presenter.OrderListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity<OrderListPresenter> implements BizOrderListView,  View.OnClickListener{

    /**
     * Package-private so the view binding can assign the view fields.
     */
    ListView mListView;
    int orderType;
    TextView titleName;
    BizOrderAdapter adapter;
    /**
     * The adapter holds this same list, so it is only cleared or appended to, never replaced.
     */
    List<BizOrder> orders;
    /**
     * Pages are counted from 1, and each request asks for 12 rows.
     */
    int pageIndex=1;
    int pageSize=12;
    SmartRefreshLayout mRefreshLayout;
    ImageView blackImage;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new OrderListPresenter(this);
        presenter.attachView(this);
        String title=getIntent().getStringExtra("TitleName");
        titleName.setText(title);
        orders=new ArrayList<>();
        adapter=new BizOrderAdapter(orders, this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void showBizOrders(AppBeans<BizOrder> orders) {
        if(orders.isSuccess()){
            this.orders.addAll(orders.getContent());
            // The empty image depends on the whole list after the append; e.g. an empty page 2
            // after a full page 1 keeps it hidden.
            if (this.orders.size()>0) blackImage.setVisibility(View.GONE);
            else blackImage.setVisibility(View.VISIBLE);
        }else{
            // A failed load-more steps the page back so the next attempt asks for it again; e.g.
            // page 3 fails, pageIndex goes back to 2 and the next load-more requests 3. Page 1 is
            // never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
            showToast(orders.getMessage());
        }
        // Both animations are ended whichever gesture started the request, and on failure as well.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Read again on each call; without the extra the type is 0.
        orderType = getIntent().getIntExtra("orderType", 0);
        presenter.loadOrders(ImSession.getUserId(),orderType,pageIndex,pageSize);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toOrderDetail = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                // The position indexes the orders list directly.
                BizOrder order = orders.get(position);
                String orderNo = order.getOrderNo();
                toOrderDetail.putExtra("order_no", orderNo);
                // Any detail screen still open through the static instance is closed first, so
                // that only the newly started one remains.
                if (OrderDetailActivity.instance != null) {
                    OrderDetailActivity.instance.finish();
                    OrderDetailActivity.instance = null;
                }
                startActivity(toOrderDetail);
            }
        });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reset runs one second after the pull gesture.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is reset and the list cleared and redrawn before the request,
                        // so the rows of page 1 are not added after the old data.
                        pageIndex = 1;
                        orders.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request. finishLoadMore here ends the
                        // animation as soon as the request is sent, and showBizOrders calls it
                        // again when the answer arrives.
                        pageIndex++;
                        initData();
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                this.finish();
                break;
            // Unlike a row tap, this opens the detail screen without an "order_no" extra.
            case R.id.item_order:
                Intent toOrderDetail = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                if (OrderDetailActivity.instance != null) {
                    OrderDetailActivity.instance.finish();
                    OrderDetailActivity.instance = null;
                }
                startActivity(toOrderDetail);
                break;
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Event id 1 clears the list and reloads from page 1.
        if (msg.getId() == 1) {
            pageIndex = 1;
            orders.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
