/*
 * Shows a paged list of marketing activities for the city stored in PrefsHelper, with
 * pull-to-refresh and load-more. initView creates and attaches an ActivityPresenter, finds the
 * views and installs an adapter over activityList. initListener requests the page held in pageNum,
 * and the presenter answers through showActivities, which appends the page, or through
 * showActivityError. initData wires refresh and load-more handlers that change pageNum and call
 * initListener again, plus item clicks that open either a web share screen or a detail screen; it
 * needs initView to have run first because it uses the views found there.
 */
package com.calsabex.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.my.WebShareActivity;
import com.calsabex.client.ui.activity.other.ActivitDetailActivity;
import com.calsabex.client.ui.fragment.contract.ActivityListView;
import com.calsabex.client.ui.fragment.presenter.ActivityPresenter;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.widget.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AcitivtyCenterFragment extends BaseFragment<ActivityPresenter> implements ActivityListView {

    private ListView activityListView;
    private ImageView emptyImage;
    private List<ActivitBean> activityList;
    private CommonAdapter<ActivitBean> adapter;
    /**
     * Page index sent to the presenter; refresh resets it to 1 and each load-more adds one.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;//下拉刷新ui

    private void initViews(View view) {
        presenter = new ActivityPresenter();
        presenter.attachView(this);

        activityListView = view.findViewById(R.id.mListView);
        emptyImage = view.findViewById(R.id.blackImage);
        refreshLayout = view.findViewById(R.id.mRefreshLayout);

        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showStubImage(R.mipmap.activity_default_img);
        options.showImageForEmptyUri(R.mipmap.activity_default_img);
        options.showImageOnLoading(R.mipmap.activity_default_img);
        options.cacheInMemory();
        options.cacheOnDisc();
        options.build();

        // The adapter holds this same list instance, so any change to activityList shows only
        // after notifyDataSetChanged.
        activityList = new ArrayList<>();
        adapter = new CommonAdapter<ActivitBean>(getActivity(), activityList, R.layout.item_activit_layout) {

            @Override
            public void bindView(CommonViewHolder holder, ActivitBean object) {
                holder.setText(R.id.activity_content, object.getTitle());
                holder.setText(R.id.create_time, object.getCreateTime());
                ImageView bannerImg = (ImageView) holder.findView(R.id.banner_img);
                // Backslashes in the stored path become forward slashes before
                // UrlConstants.ossHost is prefixed: a picUrl of img\a.png becomes ossHost +
                // img/a.png.
                String imageUrl = UrlConstants.ossHost + object.getPicUrl().replaceAll("\\\\", "/");
                LogUtil.log("image",imageUrl);
                // Glide shows the default activity image while loading and on failure, and caches
                // both the source and the transformed image on disk.
                Glide.with(getActivity())
                        .load(imageUrl)
                        .placeholder(R.mipmap.activity_default_img)
                        .error(R.mipmap.activity_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(bannerImg);
            }
        };
        activityListView.setAdapter(adapter);
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        initViews(view);
    }

    @Override
    public void showActivities(AppBeans<ActivitBean> appBeans) {
        // A successful page is appended rather than replacing the list, so refresh must clear
        // activityList before asking for page 1; the empty image is hidden once any item exists.
        if (appBeans.isSuccess()) {
            activityList.addAll(appBeans.getContent());
            emptyImage.setVisibility(activityList != null && activityList.size() > 0 ? View.GONE : View.VISIBLE);
            // Only the success branch finishes the indicators here; the refresh and load-more
            // handlers also finish them right after sending the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            showToast(appBeans.getMessage());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showActivityError(int errorCode, String message) {
        // Only code 401 gets a response: a dialog whose positive button opens LoginActivity. Every
        // other error code is ignored.
        if (errorCode==401){
            CustomDialog.CustomDialogBuilder customBuilder = CustomDialog.builder(getActivity());
            customBuilder.setTitle(R.string.rc_relogin_prompt_ts);
            customBuilder.setMessage(R.string.rc_relogin_prompt_content);
            customBuilder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                }
            });
            customBuilder.create().show();
        }
    }

    @Override
    public void initListener() {
        // Requests 12 items for page pageNum in the city from PrefsHelper.getMarketingCity(); the
        // answer arrives in showActivities or showActivityError.
        presenter.loadActivities(pageNum, 12, PrefsHelper.getMarketingCity());
    }

    @Override
    public void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Waits 1000 ms, then resets to page 1, empties the list and shows the empty image
                // until the reloaded page arrives.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        activityList.clear();
                        adapter.notifyDataSetChanged();
                        emptyImage.setVisibility(View.VISIBLE);
                        initListener();
                        // The indicator is closed right after the request is sent, not when the
                        // response comes back.
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each load-more asks for the next page, e.g. with pages 1 and 2 shown
                        // pageNum becomes 3, and showActivities appends the result.
                        pageNum++;
                        initListener();
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (activityList.get(position).getContent().contains("dy://ShareVC/")){
                    intent = new Intent(context, WebShareActivity.class);
                    String url = activityList.get(position).getContent().split("dy://ShareVC/")[1].split("_dy")[0];
                    Log.e("活动中心web_url======", url);
                    intent.putExtra("url", url);
                } else {
                    intent = new Intent(getActivity(), ActivitDetailActivity.class);
                    intent.putExtra("Id", activityList.get(position).getId());
                }
                startActivity(intent);
            }
        });
    }



    @Override
    public Object getLayout() {
        return R.layout.fragment_acitivty_center;
    }
}
