/*
 * Paged list of balance transactions, 12 per page, loaded through BalanceDetailPresenter and shown
 * in a RecyclerView inside a SmartRefreshLayout. initData requests the current page. The refresh
 * and load-more handlers change page and then call initData again after a one-second delay.
 * onBalanceDetailsLoaded appends each page to details and finishes both refresh states, and
 * tapping a row opens ConsumerDetailsActivity with that row's title and id.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonQuickAdapter;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BalanceDetailEntity;
import com.calsabex.client.ui.activity.wallet.contract.BalanceDetailView;
import com.calsabex.client.ui.activity.wallet.presenter.BalanceDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailActivity extends BaseActivity<BalanceDetailPresenter> implements BalanceDetailView, View.OnClickListener {
    TextView titleName;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    ImageView blackImage;

    /**
     * 1-based page number shared by initData and the refresh handlers. A failed load steps it
     * back, so the next load-more retries the same page.
     */
    private int page = 1;
    /**
     * Backing list for detailAdapter. Rows are only appended, except on pull-to-refresh, which
     * clears the list.
     */
    List<BalanceDetailEntity> details;

    CommonQuickAdapter<BalanceDetailEntity> detailAdapter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter=new BalanceDetailPresenter();
        presenter.attachView(this);
        titleName = findViewById(R.id.title_name);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        blackImage = findViewById(R.id.blackImage);
        titleName.setText("消费明细");
        details = new ArrayList<>();
        // One set of Glide options for every row: the order_pay image stands in while loading and
        // on error, and both source and transformed images are disk-cached.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.order_pay)
                .placeholder(R.mipmap.order_pay)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        detailAdapter = new CommonQuickAdapter<BalanceDetailEntity>(R.layout.item_balance_detail_layout, details) {
            @Override
            public void convertItem(BaseViewHolder helper, BalanceDetailEntity entity) {
                helper.setText(R.id.finishTime, entity.getDoneTime());
                TextView priceText = helper.getView(R.id.recharge_balance);
                // Positive amounts get a plus sign and the blue colour, e.g. 5.0 shows as "+5.0".
                // Zero and negative amounts are shown as is in the default text colour, e.g. -3.0
                // as "-3.0".
                if (entity.getAmount() > 0) {
                    priceText.setText("+" + entity.getAmount());
                    priceText.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
                } else {
                    priceText.setText("" + entity.getAmount());
                    priceText.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                }
                // The cashback row is made visible only for trade type 1 with a cashback above
                // zero. setGone with false hides it for every other row, which also clears the
                // state left in a recycled holder.
                if (entity.getTradeType() == 1 && entity.getCashBackAmout() > 0) {
                    helper.setGone(R.id.return_explain_rl, true);
                    helper.setText(R.id.explain_money, entity.getCashBackAmout()+"");
                } else {
                    helper.setGone(R.id.return_explain_rl, false);
                }
                ImageView imageView = helper.getView(R.id.icon_iv);
                // The icon field is a path appended to ossHost.
                Glide.with(mContext).load(UrlConstants.ossHost + entity.getIcon()).apply(options).into(imageView);
                helper.setText(R.id.tradeTypeName, entity.getTitle());
            }
        };
        mRecyclerView.setAdapter(detailAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Always asks for 12 rows of whatever page currently holds, so callers set page before
        // calling this.
        presenter.loadBalanceDetails(page, 12);
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        findViewById(R.id.left_img).setOnClickListener(this);
        mRefreshLayout.setEnableRefresh(true);
        // pull down: reload from the first page
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and notifying before the reload empties the list at once, so
                        // the first page is not appended after stale rows.
                        page = 1;
                        details.clear();
                        detailAdapter.notifyDataSetChanged();
                        initData();
                    }
                }, 1000);
            }
        });
        // pull up: load the next page
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The increment happens before the request, and a failed load undoes it in
                        // onBalanceDetailsLoaded.
                        page++;
                        initData();
                    }
                }, 1000);
            }
        });
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // position indexes details directly, which matches because the adapter was built
                // over this same list.
                BalanceDetailEntity entity=details.get(position);
                Bundle bundle=new Bundle();
                bundle.putString("title",entity.getTitle());
                bundle.putInt("id",entity.getId());
                openActivity(ConsumerDetailsActivity.class,bundle);

            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_balance_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBalanceDetailsLoaded(AppBeans<BalanceDetailEntity> appBeans) {
        // Results accumulate across pages, and the empty image shows only when nothing has loaded
        // at all. On failure a toast is shown, the refresh layout is finished and the page is
        // stepped back.
        if (appBeans.isSuccess()) {
            details.addAll(appBeans.getContent());
            if (details.size() > 0) {
                blackImage.setVisibility(View.GONE);
            } else {
                blackImage.setVisibility(View.VISIBLE);
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            detailAdapter.notifyDataSetChanged();
        } else {
            showToast(appBeans.getMessage());
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (page > 1) {
                page--;
            }
        }
    }
}
