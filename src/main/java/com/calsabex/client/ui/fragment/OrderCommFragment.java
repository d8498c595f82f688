/*
 * Shows one status of the user's orders as a paged, pull-to-refresh list with a search field as
 * its header. onCreate takes the status string from the factory arguments. initListener sends it
 * with the session user id, page and pageSize to OrderPresenter. The reply arrives in
 * showBizOrders and is appended to orderList, the list BizOrderAdapter renders. Pull-to-refresh, a
 * RESULT_OK result for request code 12001 and events with id 1 or 1023 all reset to page 1, clear
 * the list and reload, while load-more increments page.
 */
package com.calsabex.client.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.BizOrderAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.order.SearchOrderActivity;
import com.calsabex.client.ui.fragment.contract.BizOrderView;
import com.calsabex.client.ui.fragment.presenter.OrderPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderCommFragment extends BaseFragment<OrderPresenter> implements BizOrderView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ListView listView;
    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    /**
     * Request code checked in onActivityResult. A RESULT_OK result carrying it reloads the list.
     */
    int requestCode = 12001;
    private String orderStatus;
    private int page = 1;
    /**
     * Six orders per page, with pages starting at 1.
     */
    private int pageSize = 6;
    private List<BizOrder> orderList;
    private BizOrderAdapter adapter;

    public static OrderCommFragment newInstance(String param1, String orderStatus) {
        OrderCommFragment fragment = new OrderCommFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // orderStatus is read back into the field of that name, which initListener parses with
        // Integer.valueOf. It must be a decimal integer string, or every load throws
        // NumberFormatException.
        args.putString(ARG_PARAM2, orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        presenter = new OrderPresenter();
        presenter.attachView(this);

        listView = view.findViewById(R.id.mListView);
        emptyImage = view.findViewById(R.id.blackImage);
        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        // The header is inflated without a parent and added to the list below, which shifts every
        // item position by one.
        View searchOrderView = LayoutInflater.from(getActivity()).inflate(R.layout.search_header_layout, null);
        EditText searchEditText = searchOrderView.findViewById(R.id.search_edittext);
        orderList = new ArrayList<>();
        adapter = new BizOrderAdapter(orderList, getActivity());
        listView.setAdapter(adapter);

        // Tapping the search field opens SearchOrderActivity rather than searching in place.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
                startActivity(intent);
            }
        });
        listView.addHeaderView(searchOrderView);
    }

    @Override
    public void showBizOrders(AppBeans<BizOrder> result) {
        if (result.isSuccess()) {
            // Replies are appended. With a page size of 6, loads of 6 and then 2 orders leave 8 in
            // the list.
            orderList.addAll(result.getContent());
            emptyImage.setVisibility((orderList != null && orderList.size() > 0) ? View.GONE : View.VISIBLE);
            // A successful reply finishes both indicators, whichever gesture started the load. On
            // failure only a toast is shown and the list stays unchanged.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            adapter.notifyDataSetChanged();
        } else {
            this.showToast(result.getMessage());
        }
    }

    @Override
    public void initListener() {
        // orderStatus is parsed with Integer.valueOf on each call, and the user id comes from
        // ImSession.
        this.presenter.loadOrders(ImSession.getUserId(), Integer.valueOf(orderStatus), page, pageSize);
    }

    @Override
    public void initData() {
        super.initData();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //执行下拉刷新的方法
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the list and notifies the adapter before requesting page 1, so
                        // the old rows vanish while the request is pending.
                        page = 1;
                        orderList.clear();
                        adapter.notifyDataSetChanged();
                        initListener();
                        //加载完成，（必须调用）
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page, which showBizOrders appends below the existing
                        // rows.
                        page++;
                        initListener();
                        refreshlayout.finishLoadMore();//加载完成（必须调用）
                    }
                }, 1000);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is shifted by the search header
                BizOrder order = orderList.get(position - 1);
                int orderStatus = order.getStatus();
                String orderNo = order.getOrderNo();
                Intent intent;
                // Status 0 opens WaitingReceiveOrderActivity and any other status opens
                // OrderDetailActivity. Both receive the order number as order_no.
                if (orderStatus == 0) {
                    intent = new Intent(getActivity(), WaitingReceiveOrderActivity.class);
                } else {
                    intent = new Intent(getActivity(), OrderDetailActivity.class);
                }
                intent.putExtra("order_no", orderNo);
                startActivity(intent);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_order_comm;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Reloads from page 1 only when the result is RESULT_OK and the code matches
            // requestCode.
            if (requestCode == this.requestCode) {
                page = 1;
                orderList.clear();
                adapter.notifyDataSetChanged();
                this.initListener();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            // Without arguments orderStatus stays null.
            orderStatus = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        int code = message.getId();
        // Only event ids 1 and 1023 reset and reload the list. Every other event is ignored.
        if (code == 1 || code == 1023) {
            page = 1;
            orderList.clear();
            adapter.notifyDataSetChanged();
            initListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
