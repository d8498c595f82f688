/*
 * Searches the session user's orders by keyword, page by page. initView finds its own views, sets
 * the title, binds the adapter to the orders list, and swaps the back image for a cancel text.
 * bindBackButton wires cancel and back to finish. It also makes both the search button and every
 * text change start a new search: the trimmed keyword is stored, the page resets to 1, the list is
 * cleared and initData asks the presenter for the results. Refresh and load-more wait one second
 * and then reset or advance pageIndex before calling initData. showOrders appends each result page
 * or steps the page back on failure.
 */
package com.calsabex.client.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.calsabex.client.ui.activity.order.api.OrderListView;
import com.calsabex.client.ui.activity.order.presenter.OrderFilterPresenter;
import com.calsabex.client.widget.SearchClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseActivity<OrderFilterPresenter> implements OrderListView,View.OnClickListener {
    /**
     * The views are private and found in initView rather than assigned by a view binding.
     */
    private TextView titleTv;
    private ListView listView;
    private SearchClearEditText searchEdit;
    private ImageView leftImageView;
    private TextView rightTextTv;
    private  List<BizOrder> orders;
    private BizOrderAdapter adapter;
    private ImageView blackImageView;
    private SmartRefreshLayout refreshLayout;
    private int pageIndex=1;
    private int pageSize=12;
    /**
     * Null until the first edit or search press; initData passes it to the presenter as it is.
     */
    private String keyword;
    /**
     * Stays 0, so every search uses the same order type.
     */
    private int orderType=0;

    @Override
    public Object getLayout() {
        return R.layout.activity_search_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter gets no view in its constructor and is attached on the next line.
        presenter = new OrderFilterPresenter();
        presenter.attachView(this);
        titleTv = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        searchEdit = findViewById(R.id.search_edittext);
        leftImageView= findViewById(R.id.left_img);
        rightTextTv = findViewById(R.id.right_text);
        blackImageView = findViewById(R.id.blackImage);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        titleTv.setText("订单搜索");
        orders=new ArrayList<>();
        adapter = new BizOrderAdapter(orders, this);
        listView.setAdapter(adapter);
        // The back image is hidden and the cancel text shown in its place; onClick closes the
        // screen for either one.
        leftImageView.setVisibility(View.GONE);
        rightTextTv.setVisibility(View.VISIBLE);
        rightTextTv.setText("取消");

    }

    @Override
    public void showOrders(AppBeans<BizOrder> orders) {
        // On failure a toast is shown and the list is left as it is; the refresh layout is finished.
        if (orders.isSuccess()) {
            this.orders.addAll(orders.getContent());
            // As in the plain list, the empty image reflects the whole list after appending, not
            // just this page.
            if (null != this.orders && this.orders.size() > 0) {
                blackImageView.setVisibility(View.GONE);
            } else {
                blackImageView.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Undoes the increment of a failed load-more; e.g. a failed page 2 returns pageIndex
            // to 1, so the next load-more asks for page 2 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
            showToast(orders.getMessage());
        }
    }

    @Override
    public void initData() {
        // Always sends the current keyword and page together, so a new keyword has to reset
        // pageIndex before calling this.
        presenter.loadFilteredOrders(ImSession.getUserId(), orderType, pageIndex, pageSize, keyword);
    }

    @Override
    public void bindBackButton() {
        // The base setup runs first, and then this screen's own listener replaces any click
        // listener on left_img.
        super.bindBackButton();
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reset clears the list and redraws it before the request, so page 1
                        // replaces the earlier results.
                        pageIndex = 1;
                        orders.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the plain order list, the load-more animation here is ended only
                        // by showOrders when the answer arrives.
                        pageIndex++;
                        initData();
                    }
                }, 1000);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toOrderDetail = new Intent(SearchOrderActivity.this, OrderDetailActivity.class);
                // The position indexes the orders list directly.
                BizOrder order = orders.get(position);
                String orderNo = order.getOrderNo();
                toOrderDetail.putExtra("order_no", orderNo);
                // Closes any open detail screen through its static instance before starting the
                // new one.
                if (OrderDetailActivity.instance != null) {
                    OrderDetailActivity.instance.finish();
                    OrderDetailActivity.instance = null;
                }
                startActivity(toOrderDetail);

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke starts a new page-1 search with the
                // trimmed text; e.g. "ab " is sent as "ab".
                keyword = searchEdit.getText().toString().trim();
                pageIndex = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
            // Both the hidden back image and the cancel text close the screen.
            case R.id.right_text:
                finish();
                break;
            case R.id.search_btn:
                // Repeats the text-change reset, so pressing search reloads page 1 for the current
                // text.
                keyword = searchEdit.getText().toString().trim();
                pageIndex = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
                initData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
