/*
 * Lists rule explanation texts. initView binds the views and an adapter over the items list, and
 * initData asks IntegrationRulesPresenter for the rules. onStringsLoaded appends the result,
 * toggles the empty-state image and refreshes the list. The adapter and the callback work on the
 * same items list object.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.ui.activity.other.contract.StringListView;
import com.calsabex.client.ui.activity.other.presenter.IntegrationRulesPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RuleUnscrambleActivity extends BaseActivity<IntegrationRulesPresenter> implements StringListView, View.OnClickListener  {

    TextView titleView;
    ListView listView;
    ImageView blankImage;
    SmartRefreshLayout refreshLayout;

    List<String > items;
    CommonAdapter<String > adapter;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new IntegrationRulesPresenter(this);
        presenter.attachView(this);

        titleView = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        blankImage = findViewById(R.id.blackImage);
        refreshLayout = findViewById(R.id.mRefreshLayout);

        // Sets the rebound animation length to 1000 ms.
        refreshLayout.setReboundDuration(1000);

        titleView.setText("规则解读");

        items = new ArrayList<>();

        // Each row shows one string in R.id.textView of item_text_layout.
        adapter = new CommonAdapter<String>(context,items,R.layout.item_text_layout) {

            @Override
            public void bindView(CommonViewHolder holder, final String text) {

                holder.setText(R.id.textView,text);


            }
        };
        listView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        presenter.loadIntegrationRules();
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_rule_unscramble;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_img:
                finish();
                break;
        }
    }

    @Override
    public void onStringsLoaded(AppBeans<String> appBeans) {

        if (appBeans.isSuccess()){
            // Results are appended rather than replacing earlier rows, so each successful callback
            // adds its strings to those already listed.
            items.addAll(appBeans.getContent());

            // The empty-state image shows only when no strings have been gathered at all, for
            // example after a success that returned an empty list.
            if (items != null && items.size() > 0){
                blankImage.setVisibility(View.GONE);
            }
            else{
                blankImage.setVisibility(View.VISIBLE);
            }

            // Calling both stops whichever pull gesture, refresh or load-more, is in progress.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // Runs even on failure, redrawing whatever rows are already held.
        adapter.refresh();
    }
}
