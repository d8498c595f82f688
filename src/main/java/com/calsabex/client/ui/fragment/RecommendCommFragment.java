/*
 * Lists invitation records for one invitation status in a pull-to-refresh list with paging.
 * onCreate reads the two arguments. initView binds the list, enables both pull directions, creates
 * the adapter over inviteList, registers the refresh listener and loads page 1. Pulling down
 * resets to page 1 and clears the rows, and pulling up requests the next page and appends it.
 */
package com.calsabex.client.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.InviteBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_recommend_comm)
public class RecommendCommFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    /**
     * Kept as a string and parsed in loadData, where a null or non-numeric value makes
     * Integer.valueOf throw.
     */
    private String invitationStatus;

    @ViewInject(R.id.mListView)
    private PullToRefreshListView listView;

    private CommonAdapter<InviteBean> inviteAdapter;
    private List<InviteBean> inviteList;
    /**
     * One-based page number, and pageSize rows are requested each time.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param invitationStatus Invitation status to list.
     * @return A new instance of fragment RecommendCommFragment.
     */
    public static RecommendCommFragment newInstance(String param1, String invitationStatus) {
        RecommendCommFragment fragment = new RecommendCommFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, invitationStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_recommend_comm;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        x.view().inject(this, view);
        initView();
        setListeners();
        loadData();
    }

    public void setListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before reloading, so page 1 replaces the old rows instead of
                // being appended after them.
                pageNum = 1;
                inviteList.clear();
                inviteAdapter.refresh();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request; after two pulls up from the start,
                // page 3 is requested.
                pageNum++;
                loadData();
            }
        });
    }

    public void initView() {
        // BOTH enables the pull-down and pull-up callbacks registered in setListeners.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        inviteList = new ArrayList<InviteBean>();
        inviteAdapter = new CommonAdapter<InviteBean>(getActivity(), inviteList, R.layout.item_invite_layout) {
            @Override
            public void bindView(CommonViewHolder holder, InviteBean inviteBean) {
                holder.setText(R.id.create_time, inviteBean.getShowTime());
                // Shows the username followed by the user type in brackets, for example
                // "name(type)".
                holder.setText(R.id.username, inviteBean.getUsername() + "(" + inviteBean.getUserType() + ")");
            }
        };
        listView.setAdapter(inviteAdapter);
    }

    public void loadData() {
        int status = Integer.valueOf(invitationStatus);
        Map<String, Object> params = new HashMap<String, Object>();
        // The status is sent as an integer together with the current paging values.
        params.put("invitationStatus", status);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().request(getActivity(), "https://api.freight.example/user/invitation/invicationList", params, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                AppBeans<InviteBean> page = JSONObject.parseObject(s, new TypeReference<AppBeans<InviteBean>>(){});
                if(null != page && page.getCode().equals(ImSession.SUCCESS_CODE)) {
                    // Each page's rows are appended, so pulling up keeps the earlier pages on
                    // screen.
                    inviteList.addAll(page.getContent());
                }
                // The adapter refresh and onRefreshComplete run whatever the response code is, so
                // the pull indicator stops after every response.
                inviteAdapter.refresh();
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            // The same keys as newInstance are used, so the status reaches loadData.
            invitationStatus = getArguments().getString(ARG_PARAM2);
        }
    }

}
