/*
 * Shows the signed-in user's points history as a paged list. A header shows the points gained this
 * month, and an empty-state image appears when no rows exist. initView attaches an
 * IntegrationInfoPresenter, adds the header and builds an adapter over records. initData requests
 * a page for the number from ImSession. onIntegrationInfo appends rows, updates the month total
 * and, on failure, steps the page back and shows the message. Refresh restarts from page 1 and
 * load-more requests the next page, each after a 1000 ms delay.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.IntegrationInfoCallback;
import com.calsabex.client.ui.activity.my.presenter.IntegrationInfoPresenter;
import com.calsabex.core.entity.IntegrationDetail;
import com.calsabex.core.entity.IntegrationInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class IntegrationDetailActivity extends BaseActivity<IntegrationInfoPresenter> implements IntegrationInfoCallback, View.OnClickListener {

    ListView listView;
    /**
     * Created in initView and shared with the adapter; changes reach the list only after
     * notifyDataSetChanged.
     */
    List<IntegrationDetail> records;
    CommonAdapter<IntegrationDetail> adapter;
    ImageView emptyImage;
    SmartRefreshLayout refreshLayout;

    TextView monthSumText; //当月累计获取积分

    TextView titleName;

    /**
     * 1-based page index. Refresh resets it, load-more increments it, and a failed response rolls
     * it back.
     */
    int page = 1;
    /**
     * Rows requested per page, sent with every call to the presenter.
     */
    int pageSize = 12;

    @Override
    public void onIntegrationInfo(AppBean<IntegrationInfo> appBean) {
        if (appBean.isSuccess()) {
            // A successful response is expected to carry content; its detail rows are appended
            // after those already loaded.
            records.addAll(appBean.getContent().getDetail());
            if (records != null && records.size() > 0) {
                emptyImage.setVisibility(View.GONE);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
            }
            // The month sum is cast to int, which drops any fractional part toward zero; for
            // example, 12.9 would show as 12.
            int monthInteger = (int) appBean.getContent().getCurMonthSum();
            monthSumText.setText("累计获取:"+ monthInteger);
        } else {
            // A failed page is undone so the next load-more retries it; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            showToast(appBean.getMessage());
        }
        // Runs after both success and failure so the list always matches records.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new IntegrationInfoPresenter();
        presenter.attachView(this);
        titleName = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        emptyImage = findViewById(R.id.blackImage);
        refreshLayout = findViewById(R.id.mRefreshLayout);


        titleName.setText("积分记录");

        // Inflated without a parent and added as a header before the adapter is set; it holds the
        // month total view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_integration_record_layout, null);
        monthSumText = headerView.findViewById(R.id.current_month_integration);
        listView.addHeaderView(headerView);

        records = new ArrayList<>();
        adapter = new CommonAdapter<IntegrationDetail>(this, records, R.layout.item_integration_layout) {
            @Override
            public void bindView(CommonViewHolder holder, IntegrationDetail obj) {
                holder.setText(R.id.create_time, obj.getCreateTime());
                holder.setText(R.id.name_text, obj.getIntegrationRuleName());
                // Positive values get a "+" and the blue colour. Zero and negative values are
                // shown as they are in the default colour: 5 shows "+5", -3 shows "-3" and 0 shows
                // "0".
                if (obj.getValue() > 0) {
                    holder.setText(R.id.integral, "+" + obj.getValue());
                    holder.setTextColorRes(R.id.integral, R.color.default_blue);
                } else {
                    holder.setText(R.id.integral, "" + obj.getValue());
                    holder.setTextColorRes(R.id.integral, R.color.default_text_color);
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Requests the current page of pageSize rows for the number held by ImSession at call
        // time.
        presenter.loadIntegrationInfo(ImSession.getTel(), page, pageSize);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);

        // Refresh is switched on explicitly; load-more has its own listener below.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Page 1 is requested into an empty list, so refreshed data never mixes
                        // with older pages. finishRefresh runs right after the request is sent.
                        page = 1;
                        records.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                        IntegrationDetailActivity.this.refreshLayout.finishRefresh();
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
                        // The page is advanced before requesting; onIntegrationInfo undoes this if
                        // the request fails.
                        page++;
                        initData();
                        IntegrationDetailActivity.this.refreshLayout.finishLoadMore();
                    }
                }, 1000);

            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_integration_detail;
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; clicks on other ids do nothing.
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
