/*
 * Shows a pull-to-refresh list of BlackListBean rows, which BlackListDetailPresenter fills through
 * the BlackListView callbacks. initView creates the presenter and the adapter, initData wires row
 * taps and refresh, and initListener requests page 1. A successful operation, or an event with id
 * 10088, clears the list and then reloads it.
 */
package com.calsabex.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calsabex.client.R;
import com.calsabex.client.adapter.BlackListAdapter2;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.my.DriverInformationActivity;
import com.calsabex.client.ui.fragment.contract.BlackListView;
import com.calsabex.client.ui.fragment.presenter.BlackListDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendDriverFragment extends BaseFragment<BlackListDetailPresenter> implements BlackListView, View.OnClickListener {

    private String param1, param2;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.blackImage)
    ImageView blackImage;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    
    /**
     * pageNum is never changed in this class, so every load asks for page 1 with 12 rows.
     */
    private int pageNum = 1, pageSize = 12;

    /**
     * The adapter holds this same list, so the list is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<BlackListBean> blackList;

    private BlackListAdapter2 adapter;


    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View root) {
        // This must run before initData and initListener, which use the presenter and the adapter
        // created here.
        presenter = new BlackListDetailPresenter();
        presenter.attachView(this);
        blackList = new ArrayList<>();
        adapter = new BlackListAdapter2(blackList, context);
        //给list配置adapter
        mListView.setAdapter(adapter);
        adapter.setActionListener(new BlackListAdapter2.OnAttentionListener() {


            @Override
            public void onAttentionClick(int id, String driverId) {
                // Hands the tapped row's driverId to the presenter with a fixed second argument of
                // 1.
                presenter.loadBlackListDetail(driverId, 1);
            }
        });
    }

    @Override
    public void initData() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DriverInformationActivity.class);
                // position indexes blackList directly, which matches the rows on screen because
                // the adapter holds the same list. driverType is always 0.
                intent.putExtra("driverId", blackList.get(position).getDriverId());
                intent.putExtra("driverType", 0);
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // Issues the page-1 request again. finishRefresh is called right after it, so the
                // spinner stops before showBlackList delivers the new rows.
                initListener();

                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

    }

    @Override
    public void initListener() {
        presenter.loadBlackList(pageNum, pageSize);

    }

    @Override
    public void showBlackList(AppBeans<BlackListBean> blackListAppBeans) {

        if (null != blackListAppBeans && blackListAppBeans.isSuccess()) {
            // Clearing before addAll replaces the rows instead of appending them: 5 rows followed
            // by a reply of 3 leaves 3. The empty-state image shows only when the reply holds
            // none.
            blackList.clear();

            blackList.addAll(blackListAppBeans.getContent());

            blackImage.setVisibility(blackList.size() > 0 ? View.GONE : View.VISIBLE);

        } else if (null != blackListAppBeans) {
            // On failure the old rows stay and only the message is shown. A null reply changes
            // nothing except the redraw below.
            showToast(blackListAppBeans.getMessage());
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBlackListOperated(AppBean appBean) {

        if (appBean.isSuccess()) {
            blackList.clear();
            adapter.notifyDataSetChanged();
            initListener();
            // Every subscriber to id 10088 reloads. This includes this fragment if it is
            // registered, and then it issues a second load.
            EventBus.getDefault().post(new EventMessage(10088));
        }
        // The message is shown on success and on failure alike.
        showToast(appBean.getMessage());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    /**
     * This runs on the main thread, so it may touch the adapter directly. Only id 10088 causes a
     * clear and reload.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {

        switch (message.getId()) {
            case 10088:
                blackList.clear();
                adapter.notifyDataSetChanged();
                initListener();
                break;
            default:
                break;
        }
    }
}
