/*
 * Shows the user's points-exchange records as a paged list, with an empty-state image when nothing
 * has been loaded. initView attaches an ExchangeRecordPresenter and builds an adapter over
 * records. initData requests the current page of 12, and onExchangeRecords appends the result,
 * toggles the image and, on failure, steps the page back and shows the server message. Refresh
 * restarts from page 1 and load-more asks for the next page, each after a 1000 ms delay.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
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
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ExchangeRecordEntity;
import com.calsabex.client.ui.activity.my.contract.ExchangeCallback;
import com.calsabex.client.ui.activity.my.presenter.ExchangeRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordActivity extends BaseActivity<ExchangeRecordPresenter> implements ExchangeCallback, View.OnClickListener {

    private TextView titleText;
    private ListView listView;
    private CommonAdapter<ExchangeRecordEntity> adapter;
    /**
     * Created in initView and shared with the adapter, so the adapter always shows exactly this
     * list.
     */
    private List<ExchangeRecordEntity> records;
    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page index. Refresh resets it, load-more increments it, and a failed response rolls
     * it back.
     */
    private int page = 1;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new ExchangeRecordPresenter();
        presenter.attachView(this);
        titleText = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        emptyImage = findViewById(R.id.blackImage);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        titleText.setText(R.string.point_for_record);
        records = new ArrayList<>();
        // Each row shows the record image, coupon name, creation time and points value; for
        // example a value of 50 is shown as "50积分".
        adapter = new CommonAdapter<ExchangeRecordEntity>(context, records, R.layout.item_exchange_record) {
            @Override
            public void bindView(CommonViewHolder holder, ExchangeRecordEntity obj) {
                holder.loadImage(R.id.imageView, obj.getListImage());
                holder.setText(R.id.tv_name, obj.getCouponName());
                holder.setText(R.id.tv_createTime, obj.getCreateTime());
                holder.setText(R.id.tv_value, obj.getValue() + "积分");

            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Runs the base class's initData before sending this screen's request.
        super.initData();
        presenter.loadExchangeRecords(page, 12);

    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        findViewById(R.id.left_img).setOnClickListener(this);
        // Refresh and load-more use separate listeners; refresh is switched on explicitly here.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {

                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Page 1 is requested into an empty list, so refreshed data never mixes
                        // with older pages.
                        page = 1;
                        records.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                        // The outer field is used because the parameter shadows it. The refresh
                        // indicator closes right after the request is sent.
                        ExchangeRecordActivity.this.refreshLayout.finishRefresh();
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
                        // The page is advanced before requesting; if this request fails,
                        // onExchangeRecords undoes the increment.
                        page++;
                        initData();
                        ExchangeRecordActivity.this.refreshLayout.finishLoadMore();
                    }
                }, 1000);

            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public void onExchangeRecords(AppBeans<ExchangeRecordEntity> appBeans) {
        if (appBeans.isSuccess()) {
            // Visibility of the empty image depends on the whole accumulated list, so an empty
            // later page does not bring the image back once rows exist.
            records.addAll(appBeans.getContent());
            if (records != null && records.size() > 0) {

                emptyImage.setVisibility(View.GONE);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure the page steps back so the next load-more asks for the same page again.
            // For example, a failed page 3 sets page to 2, and the next load-more requests 3
            // again. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            showToast(appBeans.getMessage());

        }
        // Runs in both branches so the list matches records after any response.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
