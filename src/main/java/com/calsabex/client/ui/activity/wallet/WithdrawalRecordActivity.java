/*
 * Lists withdrawal records page by page and opens a detail screen for the tapped one. initView
 * builds a RecyclerView whose adapter renders the shared records list. initData requests the
 * current page of 12 from the withdrawal record endpoint, using the phone number stored in
 * PrefsHelper, then appends the results and refreshes the adapter. Pull-to-refresh resets
 * currentPage to 1 and clears the list before requesting again, while load-more increments
 * currentPage and appends. A page shorter than 12 turns load-more off, an empty list shows the
 * blank image, and item clicks pass the record id and source to WithdrawalDetailActivity.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonQuickAdapter;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.WithdrawalRecordBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.wallet.contract.PayResultView;
import com.calsabex.client.ui.activity.wallet.presenter.WithdrawPresenter2;
import com.calsabex.client.util.PrefsHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录列表
 */
public class WithdrawalRecordActivity extends BaseActivity<WithdrawPresenter2> implements PayResultView, View.OnClickListener {
    TextView titleName;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView blackImageView;
    ImageView leftImageView;

    /**
     * This is the backing list handed to the adapter; it is only mutated in place (addAll, clear),
     * so the adapter and the click positions keep referring to the same list.
     */
    List<WithdrawalRecordBean> records;
    CommonQuickAdapter<WithdrawalRecordBean> adapter;
    DisplayImageOptions imageOptions;

    /**
     * One-based page index sent as currentPage; refresh sets it back to 1 and load-more adds 1
     * before the next request.
     */
    int currentPage = 1;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("提现记录");
        presenter = new WithdrawPresenter2(this);
        presenter.attachView(this);//绑定view

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        blackImageView = (ImageView) findViewById(R.id.blackImage);
        leftImageView = (ImageView) findViewById(R.id.left_img);
        leftImageView.setOnClickListener(this);

        // Caches icons in memory and on disc, so a recycled row that is bound again can reuse a
        // cached copy of its image.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory();
        optionsBuilder.cacheOnDisc();
        imageOptions = optionsBuilder.build();


        records = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        adapter = new CommonQuickAdapter<WithdrawalRecordBean>(R.layout.item_withdrawal_record_layout, records) {
            @Override
            public void convertItem(BaseViewHolder holder, WithdrawalRecordBean item) {
                ImageView iconImageView = holder.getView(R.id.icon_iv);
                // The icon field is a path appended to UrlConstants.ossHost to form the full image
                // URL.
                String url = UrlConstants.ossHost + item.getIcon();
                ImageLoader.getInstance().displayImage(url, iconImageView, imageOptions);
                holder.setText(R.id.trade_name, item.getAccountType());
                holder.setText(R.id.finish_time, item.getOpTime());
                holder.setText(R.id.status_name, item.getStatusName());
                holder.setText(R.id.recharge_balance, item.getAmount() + "");

                TextView statusText = holder.getView(R.id.status_name);
                // Status 1 uses the default text colour, 2 uses blue, and any other value, for
                // example -1, uses orange.
                switch (item.getStatus()) {
                    case 1:
                        statusText.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        break;
                    case 2:
                        statusText.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
                        break;
                    default:
                        statusText.setTextColor(ContextCompat.getColor(mContext, R.color.default_orange));
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.withdrawRecordUrl);
        // The query sends the stored phone number, userType 1, the current page and a fixed page
        // size of 12, which the short-page check below relies on.
        builder.addParam("mobile", PrefsHelper.getTel(this));
        builder.addParam("userType", 1);
        builder.addParam("currentPage", currentPage);
        builder.addParam("pageSize", 12);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                DriversBean<WithdrawalRecordBean> info = new Gson().fromJson(result,
                        new TypeReference<DriversBean<WithdrawalRecordBean>>() {
                        }.getType());
                if (info != null) {
                    if (info.getStatus() == 200) {
                        List<WithdrawalRecordBean> recordBeans = info.getDatum().getData();
                        // A full page means more may follow: 12 items keep load-more on, while 5
                        // items, or 0, turn it off because the last page has been reached.
                        if (recordBeans.size() != 12) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        // Results are appended, so pages accumulate; refresh clears records first,
                        // so this append then replaces the old rows. The blank image shows only
                        // when the combined list is empty.
                        records.addAll(recordBeans);
                        if (records.size() > 0) {
                            blackImageView.setVisibility(View.GONE);
                        } else {
                            blackImageView.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(info.getMessage());
                    }
                }
            }
        });
        builder.build().get();
    }

    @Override
    public void bindBackButton() {
        // Besides refresh, this wires load-more and item clicks, so the adapter must already exist
        // from initView.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload is posted to run one second later on the refresh layout's view.
                refreshLayout.getLayout().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The page reset and clear happen before initData, so the response
                                // is appended to an empty list rather than after the old rows;
                                // notifyDataSetChanged keeps the RecyclerView in step with the now
                                // empty list.
                                currentPage = 1;
                                records.clear();
                                adapter.notifyDataSetChanged();
                                initData();
                                // The refresh indicator is finished as soon as the request has
                                // been issued; it does not wait for onSuccess.
                                WithdrawalRecordActivity.this.refreshLayout.finishRefresh();
                            }
                        },
                        1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Moves to the next page, for example from 2 to 3, and the
                                // response is appended after the rows already in records.
                                currentPage++;
                                initData();
                                WithdrawalRecordActivity.this.refreshLayout.finishLoadMore();
                            }
                        },
                        1000);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions index directly into records because the adapter was built on
                // that same list.
                WithdrawalRecordBean recordVo = records.get(position);
                Bundle bundle = new Bundle();
                // These are the keys WithdrawalDetailActivity reads in its initView.
                bundle.putInt("record_id", recordVo.getRecordId());
                bundle.putInt("source", recordVo.getSource());
                openActivity(WithdrawalDetailActivity.class, bundle);
            }
        });
    }


    @Override
    public Object getLayout() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image click, registered in initView, closes the screen; other ids fall
            // through.
            case R.id.left_img:
                finish();
                break;
        }
    }
}
