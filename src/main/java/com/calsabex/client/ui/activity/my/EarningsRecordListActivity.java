/*
 * Shows a paged list of commission records for a date passed in the starting intent, under a
 * header with the date, today's profit and the total. initView attaches a CommissionPresenter and
 * builds the header and an adapter over the shared records list. initData asks the presenter for
 * the current page, and the answer comes back through onCommissionLoaded, which appends rows and
 * redraws. Pull-to-refresh resets to page 1 and empties the list, while load-more moves to the
 * next page; both re-request after an 800 ms delay.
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

import com.bumptech.glide.Glide;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommissionDetailDto;
import com.calsabex.client.entity.CommissionProfitVo;
import com.calsabex.client.ui.activity.my.contract.CommissionCallback;
import com.calsabex.client.ui.activity.my.presenter.CommissionPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class EarningsRecordListActivity extends BaseActivity<CommissionPresenter> implements CommissionCallback, View.OnClickListener {

    TextView titleText;
    ImageView backImg;
    ListView listView;

    /**
     * The adapter holds this same list, so every change to it must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    List<CommissionDetailDto> records = new ArrayList<>();
    CommonAdapter<CommissionDetailDto> adapter;
    SmartRefreshLayout refreshLayout;

    TextView dateText;
    TextView todayProfitText;
    TextView profitTotalText;

    /**
     * Read from the intent extras in initView and sent unchanged with every page request.
     */
    String date = "";
    /**
     * Page numbers start at 1; refresh sets this back to 1 and load-more adds one before
     * requesting.
     */
    int page = 1;

    @Override
    public void onCommissionLoaded(AppBean<CommissionProfitVo> appBean) {
        // A failed response changes nothing: no rows, no message and no redraw. A success with
        // null content still triggers a redraw of the unchanged list.
        if (appBean.isSuccess()){
            CommissionProfitVo profitVo = appBean.getContent();
            if (profitVo != null) {
                // Rows are appended, not replaced, so pages pile up in order; only refresh empties
                // the list before page 1 is fetched again.
                records.addAll(profitVo.getCommissionDetail());
                dateText.setText(profitVo.getDateStr());
                // Today's profit is shown with a fixed sign character in front; the total is set
                // as returned.
                todayProfitText.setText("\uffe5"+profitVo.getTodayProfit());
                profitTotalText.setText(profitVo.getCommissionTotal());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new CommissionPresenter(this);
        presenter.attachView(this);
        titleText = findViewById(R.id.title_name);
        backImg = findViewById(R.id.left_img);
        listView = findViewById(R.id.mListView);
        refreshLayout = findViewById(R.id.mRefreshLayout);

        //头布局

        titleText.setText("收益记录");

        // The activity must be started with an extras bundle, because getExtras() is dereferenced
        // directly. A missing "date" key only leaves date null.
        date = getIntent().getExtras().getString("date");
        // The header is inflated without a parent and added to the ListView before setAdapter is
        // called further down.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_earning_record_head, null);
        dateText = headView.findViewById(R.id.date_text);
        todayProfitText = headView.findViewById(R.id.today_profit_text);
        profitTotalText = headView.findViewById(R.id.profit_total_text);
        listView.addHeaderView(headView);

        // Each row shows the driver, commission and time. Its icon is loaded by Glide from ossHost
        // followed by the record's image path.
        adapter = new CommonAdapter<CommissionDetailDto>(this, records, R.layout.item_earning_record_list) {
            @Override
            public void bindView(CommonViewHolder holder, CommissionDetailDto obj) {
                holder.setText(R.id.telephone_tv, obj.getDriver());
                holder.setText(R.id.amount_tv, obj.getCommission());
                holder.setText(R.id.time_tv, obj.getTime());
                ImageView imageView = (ImageView) holder.findView(R.id.icon);
                Glide.with(EarningsRecordListActivity.this.context)
                        .load(UrlConstants.ossHost + obj.getImgUrl())
                        .into(imageView);
            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Requests the current page with 12 rows for the chosen date; the 0 argument is passed to
        // the presenter unchanged.
        presenter.loadCommission(date, 0, page, 12);
    }

    @Override
    public void bindBackButton() {
        backImg.setOnClickListener(this);
        //下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reset runs 800 ms later on the layout's own view, so it happens on the UI
                // thread.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // The list is emptied and redrawn before the request, so old rows vanish
                        // at once. finishRefresh runs right after the request is sent, not when
                        // its answer arrives.
                        records.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                        refreshLayout.finishRefresh();
                    }
                }, 800);
            }

            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances to the next page before requesting it; the new rows are
                        // appended after the existing ones in onCommissionLoaded.
                        page++;
                        initData();
                        refreshLayout.finishLoadMore();
                    }
                }, 800);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_earnings_record_list;
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; other ids fall through silently.
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
