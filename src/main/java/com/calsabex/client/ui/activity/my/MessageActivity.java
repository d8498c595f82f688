/*
 * Shows a paged message list fetched from the server. initView builds an adapter over
 * logisticsList, initListener wires pull-down and pull-up, and loadData requests the page named by
 * pageNum and appends the rows. Pull-down resets to page 1 and empties the list before loading;
 * pull-up advances pageNum and adds the next page to the existing rows.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.calsabex.client.entity.LogisticsBean;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;

    @ViewInject(R.id.left_img)
    private ImageView backImage;

    @ViewInject(R.id.mListView)
    private PullToRefreshListView listView;

    private List<LogisticsBean> logisticsList;

    private CommonAdapter<LogisticsBean> adapter;

    /**
     * pageNum starts at 1 and is sent with pageSize on each request. After two pull-ups it is 3,
     * and the request carries pageNum 3 with pageSize 12.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    @Event(value = {R.id.left_img, 2131230811})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
        // The listener and the adapter must both exist before the first load, because its callback
        // notifies the adapter and ends the refresh indicator.
        initListener();
        loadData();
    }

    public void initView() {
        titleText.setText("消息中心");
        backImage.setVisibility(View.VISIBLE);
        backImage.setImageResource(R.mipmap.arrow_left_white);
        logisticsList = new ArrayList<>();
        logisticsList = new ArrayList<>();
        // The adapter is built on this list, so later clear() and addAll() calls on logisticsList
        // change the displayed rows.
        adapter = new CommonAdapter<LogisticsBean>(this, logisticsList, R.layout.item_logistics_layout) {

            @Override
            public void bindView(CommonViewHolder holder, LogisticsBean item) {
                holder.setText(R.id.msg_title, item.getTitle());
                holder.setText(R.id.msg_content, item.getContent());
                holder.setText(R.id.create_time, item.getCreateTime());
            }
        };
        listView.setAdapter(adapter);
    }

    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        // The request carries the current user from ImSession, a fixed messageType of 1 and the
        // paging values.
        params.put("userId", ImSession.getUserId());
        params.put("messageType", 1);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().request(context, "https://api.company.example/user/message/user", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed as an AppBeans wrapper whose content is a list of
                // LogisticsBean.
                AppBeans appBeans = JSONObject.parseObject(result, new TypeReference<AppBeans<LogisticsBean>>() {
                });
                if (appBeans != null && appBeans.getCode().equals(ImSession.SUCCESS_CODE)) {
                    // Rows are appended rather than replaced, so each page adds to what is already
                    // listed.
                    logisticsList.addAll(appBeans.getContent());
                } else if (appBeans != null) {
                    // A non-success code shows the server's message and leaves the list as it was.
                    showToast(appBeans.getMessage());
                }
                // Runs on success and on error alike, so the pull indicator is released whenever a
                // response is handled.
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        });

    }

    public void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新：从第一页重新加载
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                // Clearing and notifying before the request keeps stale rows from showing while
                // page 1 loads.
                logisticsList.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            // 上拉加载下一页
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum advances before the request and is not rolled back when the page returns
                // empty or with an error code.
                pageNum++;
                loadData();
            }
        });
    }

}
