/*
 * Lists balance transactions in a pull-to-refresh list, paged by pageNum and pageSize. loadData
 * sends the user id with the current page, and each successful page is appended to details, which
 * the CommonAdapter reads. Pulling down resets to page 1 and clears the list before reloading;
 * pulling up advances the page and appends. Both gestures share details and pageNum, and the
 * callback ends the refresh indicator whatever the outcome.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BalanceDetail;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bill_detail)
public class BillDetailActivity extends BaseActivity {
    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.mListView)
    private PullToRefreshListView listView;
    /**
     * A 1-based page index. It is stepped back after a rejected load so that the next pull-up asks
     * for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    /**
     * The activity owns this list and hands it to the adapter, which reads it in place. The
     * adapter must be refreshed after every change to it.
     */
    private List<BalanceDetail> details;
    private CommonAdapter<BalanceDetail> detailAdapter;

    @Override
    public Object getLayout() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
        initListener();
        loadData();
    }

    public void initView() {
        titleText.setText("流水详情");

        details = new ArrayList<BalanceDetail>();
        detailAdapter = new CommonAdapter<BalanceDetail>(context, details, R.layout.item_balance_detail) {
            @Override
            public void bindView(CommonViewHolder holder, BalanceDetail item) {
                holder.setText(R.id.create_time, item.getTradeDoneTime());
                // Shows the type followed by the mode in parentheses, so type A with mode B reads
                // "A(B)".
                holder.setText(R.id.tradeType, item.getTradeType() + "(" + item.getTradeMode() + ")");
                holder.setText(R.id.tradeMoney, item.getTradeMoney() + "");
            }
        };
        listView.setAdapter(detailAdapter);
    }

    public void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", ImSession.getUserId());
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", pageSize);
        String url = "https://api.example/user/balance/detail";
        HttpClient.getInstance().request(context, url, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                TypeReference<AppBeans<BalanceDetail>> typeReference = new TypeReference<AppBeans<BalanceDetail>>() {
                };
                AppBeans<BalanceDetail> appBeans = JSONObject.parseObject(s, typeReference);
                if (appBeans != null && ImSession.SUCCESS_CODE.equals(appBeans.getCode())) {
                    // Appends, so the rows of page 2 follow those of page 1.
                    details.addAll(appBeans.getContent());
                } else if (appBeans != null) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    showToast(appBeans.getMessage());
                }
                // Runs on both success and failure, so the list redraws and the pull indicator
                // always stops.
                detailAdapter.refresh();
                listView.onRefreshComplete();
            }
        });
    }

    public void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                // Clears before the request and refreshes the adapter, so old rows disappear at
                // once instead of lingering until the reply.
                details.clear();
                detailAdapter.refresh();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before loadData because loadData reads pageNum when it builds the
                // request.
                pageNum++;
                loadData();
            }
        });
    }

    @Event({R.id.left_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
