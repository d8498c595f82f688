/*
 * Shows one consumption record: initView reads a title and an id from the launching intent and
 * sets up a list adapter over an empty item list. initData then asks the presenter for the record
 * by that id. On a successful callback, the amount, title and key-value rows are filled in and the
 * adapter is told to redraw. The three view fields and the back arrow's click, which calls
 * onViewClicked, are wired by the companion binding class when onCreate binds it.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonQuickAdapter;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ConsumerDetailsInfo;
import com.calsabex.client.ui.activity.wallet.contract.ConsumerDetailsView;
import com.calsabex.client.ui.activity.wallet.presenter.ConsumerDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe   消费明细详情
 */

public class ConsumerDetailsActivity extends BaseActivity<ConsumerDetailPresenter> implements ConsumerDetailsView {
    TextView mTitleName;
    TextView mAmountText;
    RecyclerView mRecyclerView;
    /**
     * Taken from the intent extra "id" in initView and sent to the presenter in initData; getInt
     * yields 0 when the extra is absent.
     */
    private int detailsId;
    /**
     * Backing list the adapter reads directly; onConsumerDetailsLoaded appends to it and then
     * notifies the adapter.
     */
    List<ConsumerDetailsInfo.ItemBean> items;
    CommonQuickAdapter<ConsumerDetailsInfo.ItemBean> adapter;

    @Override
    public void onConsumerDetailsLoaded(AppBean<ConsumerDetailsInfo> content) {
        // A failed result leaves the title from the intent and the empty list in place.
        if (content.isSuccess()) {
            ConsumerDetailsInfo details = content.getContent();
            mAmountText.setText(details.getAmount());
            mTitleName.setText(details.getTitle());
            items.addAll(details.getItem());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new ConsumerDetailPresenter(this);
        presenter.attachView(this);
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with both "title" and "id".
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        detailsId = bundle.getInt("id");
        mTitleName.setText(title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<>();
        adapter = new CommonQuickAdapter<ConsumerDetailsInfo.ItemBean>(R.layout.item_consumer_details_layout,items) {

            @Override
            public void convertItem(BaseViewHolder helper, ConsumerDetailsInfo.ItemBean itemBean) {
                helper.setText(R.id.tv_key,itemBean.getKey());
                helper.setText(R.id.tv_value,itemBean.getValue());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void initData() {
        super.initData();
        presenter.loadConsumerDetail(detailsId);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_consumer_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        finish();
    }
}
