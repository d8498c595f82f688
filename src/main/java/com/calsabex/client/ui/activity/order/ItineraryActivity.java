/*
 * Lists the user's itineraries as an expandable list grouped by ItineraryBean, lets the user tick
 * orders and passes the chosen ids and total to CreateOrderActivity. initView attaches the
 * presenter and an adapter that shares the itineraries list, and initData requests the first page.
 * showItineraries appends the results and expands every group. Each child click flips that order's
 * selection and updates selectedCount, totalAmount and selectedIds together, which next_btn later
 * reads. The static instance lets CreateSuccessActivity finish this screen.
 */
package com.calsabex.client.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calsabex.client.R;
import com.calsabex.client.adapter.ItineraryAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.entity.ItineraryBean;
import com.calsabex.client.ui.activity.order.api.ItineraryListView;
import com.calsabex.client.ui.activity.order.presenter.ItineraryPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 生成行程单
 */
public class ItineraryActivity extends BaseActivity<ItineraryPresenter> implements ItineraryListView, ExpandableListView.OnChildClickListener {
    TextView mTitleName;
    TextView mRightText;
    ExpandableListView mListView;
    TextView account_tv;
    Button next_btn;
    List<ItineraryBean> itineraries;
    ItineraryAdapter adapter;
    int pageNo = 1;
    private float totalAmount = (float) 0.0;
    private int selectedCount = 0;
    //当前选中订单信息
    private Set<String> selectedIds = new TreeSet<>();
    /**
     * Set in initView and cleared in onDestroy only if it still points at this object. That way a
     * newer instance is not cleared when an older one is destroyed.
     */
    public static ItineraryActivity instance;//获得当前activity的实例，用于处理finish操作


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new ItineraryPresenter(this);
        presenter.attachView(this);
        instance = this;
        mTitleName.setText("行程单");
        mRightText.setText("历史记录");
        mRightText.setTextColor(ContextCompat.getColor(context, R.color.default_dark_gray));
        mRightText.setVisibility(View.VISIBLE);
        mListView.setGroupIndicator(null);
        itineraries = new ArrayList<>();
        adapter = new ItineraryAdapter(itineraries, context);
        mListView.setAdapter(adapter);
        mListView.setOnChildClickListener(this);//添加事件监听
    }

    @Override
    public void showItineraries(AppBeans<ItineraryBean> data) {
        if (data.isSuccess()) {
            // Results are appended to the same list the adapter holds, so notifyDataSetChanged is
            // enough to show them.
            itineraries.addAll(data.getContent());
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }

        }
        else {
            showToast(data.getMessage());
        }
    }

    @Override
    public void initData() {
        presenter.loadItineraries(pageNo,12);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_itinerary;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * 点击子项时切换选中状态，并更新已选行程数量与合计金额
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        List<BizOrder> orderList = itineraries.get(groupPosition).getOrderList();
        BizOrder tempItem = orderList.get(childPosition);
        boolean isSelect = tempItem.getSelect();
        tempItem.setSelect(!isSelect);//改变当前选中状态
        if (tempItem.getSelect()) {
            selectedCount += 1;
            totalAmount += tempItem.getTotalAmount();
            selectedIds.add(tempItem.getId());
        }
        else {
            selectedCount -= 1;
            totalAmount -= tempItem.getTotalAmount();
            selectedIds.remove(tempItem.getId());
        }

        if (selectedCount > 0) {
            // Example: two orders of 12.5 and 23 give selectedCount 2 and totalAmount 35.5, shown
            // as 2个行程，共35.50元 with the numbers coloured.
            String accountInfo = "<font color='#3070e3'>" + selectedCount + "</font>个行程，共<font color='#3070e3'>" + String.format("%.2f", totalAmount) + "</font>元";
            account_tv.setText(Html.fromHtml(accountInfo));
        }
        else {
            account_tv.setText("");
        }
        tempItem = itineraries.get(groupPosition).getOrderList().get(childPosition);
        tempItem.setSelect(!isSelect);
        adapter.notifyDataSetChanged();
        // Returning true marks the click as handled.
        return true;
    }


    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.left_img) {
            finish();
        }
        else if (viewId == R.id.next_btn) {//生成行程单

            if (selectedCount == 0) {
                showToast("请选择行程单");
                return;
            }
            // Set.toString gives [a, b], and stripping the brackets leaves a comma-space list.
            // With ids 7 and 12, string order yields 12, 7.
            String orderIds = selectedIds.toString().replace("[", "").replace("]", "").trim();
            Intent intent = new Intent(ItineraryActivity.this,CreateOrderActivity.class);
            // The sum is formatted to two decimals here, and CreateOrderActivity displays it
            // unchanged.
            intent.putExtra("sum",String.format("%.2f", totalAmount));
            intent.putExtra("orderIds",orderIds);
            startActivity(intent);

        }
        else if(viewId==R.id.right_text){
            openActivity(OrderHistoryActivity.class);
        }
    }
}
