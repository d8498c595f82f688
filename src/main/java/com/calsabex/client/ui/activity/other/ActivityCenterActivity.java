/*
 * Lists promotions page by page in a pull-to-refresh ListView and opens the tapped one. initData
 * asks the presenter for page pageIndex, twelve items at a time and filtered by the stored
 * marketing city. showActivities appends the results to activityList, which the adapter reads
 * directly. Pull-down resets to page 1 and load-more advances the page, both after a 1000 ms
 * delay, and a failed load steps pageIndex back so the next attempt repeats the same page.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.my.WebShareActivity;
import com.calsabex.client.ui.activity.other.contract.ActivityListView;
import com.calsabex.client.ui.activity.other.presenter.ActivityListPresenter;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心
 */

public class ActivityCenterActivity extends BaseActivity<ActivityListPresenter> implements ActivityListView, View.OnClickListener {
    private TextView titleView;
    private ListView listView;
    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created once in initView and afterwards only appended to or cleared, never replaced, so the
     * adapter built on it always sees the current items.
     */
    private List<ActivitBean> activityList;
    private CommonAdapter<ActivitBean> adapter;
    /**
     * One-based page number: raised before a load-more request and lowered again if that request
     * fails.
     */
    private int pageIndex = 1;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new ActivityListPresenter(this);
        presenter.attachView(this);
        titleView = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        emptyImage = findViewById(R.id.blackImage);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        titleView.setText("活动中心");
        activityList = new ArrayList<>();
        adapter = new CommonAdapter<ActivitBean>(this, activityList, R.layout.item_activit_layout) {

            @Override
            public void bindView(CommonViewHolder viewHolder, ActivitBean obj) {
                viewHolder.setText(R.id.activity_content, obj.getTitle());
                viewHolder.setText(R.id.create_time, obj.getCreateTime());
                viewHolder.loadImage(R.id.banner_img, obj.getPicUrl());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void showError(int code, String msg) {
        // The relogin dialog sends the user to login only if they confirm it, while the page
        // rollback below runs for every error code.
        if (code == 401) {
            CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(this);
            builder.setTitle(R.string.rc_relogin_prompt_ts);
            builder.setMessage(R.string.rc_relogin_prompt_content);
            builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick(View v) {
                    Intent intent = new Intent(ActivityCenterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.create().show();
        }

        // Undoes the load-more increment. For example, loading page 3 from page 2 fails and
        // pageIndex returns to 2, and page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Both indicators are stopped because the error may belong to either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void initData() {
        super.initData();
        // 12 is the page size, and the city is re-read from preferences on every call, so a
        // changed city applies from the next refresh or page.
        presenter.loadActivities(pageIndex, 12, PrefsHelper.getMarketingCity());
    }

    @Override
    public void bindBackButton() {
        // Besides the back button, this also wires refresh, load-more and item clicks, so it needs
        // refreshLayout and listView to have been found in initView.
        findViewById(R.id.left_img).setOnClickListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // After a 1000 ms delay, restarts from page 1 with the list emptied. The old items
                // disappear as soon as the list is emptied.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        activityList.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // After the same 1000 ms delay, requests the next page, whose items are appended
                // after the earlier pages.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        initData();
                    }
                }, 1000);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                if (activityList.get(i).getContent().contains("dy://ShareVC/")) {
                    intent = new Intent(context, WebShareActivity.class);
                    String web_url = activityList.get(i).getContent().split("dy://ShareVC/")[1].split("_dy")[0];
                    Log.e("活动中心web_url======", web_url);
                    intent.putExtra("url", web_url);
                } else {
                    // Other items open ActivitDetailActivity, passing the item id under the "Id"
                    // key that screen reads.
                    intent = new Intent(context, ActivitDetailActivity.class);
                    intent.putExtra("Id", activityList.get(i).getId());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_center;
    }

    @Override
    public void showActivities(AppBeans<ActivitBean> appBeans) {
        if (appBeans.isSuccess()) {
            activityList.addAll(appBeans.getContent());
            // The empty image is updated only on success, so it shows whether any item has been
            // loaded across all pages so far.
            emptyImage.setVisibility(null != activityList && activityList.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            // A non-success body rolls back the page number in the same way as showError.
            showToast(appBeans.getMessage());
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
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
