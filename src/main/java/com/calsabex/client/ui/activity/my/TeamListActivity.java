/*
 * Lists the user's team members at one depth, taken from the "level" extra, page by page in a
 * pull-to-refresh RecyclerView. loadTeamList fetches 12 rows at a time and appends them to
 * recommendList, the list the adapter draws from; it advances currentPage only after a page has
 * loaded. Pulling down resets to page 1 and clears the rows, and pulling up requests the next
 * page. Tapping a row fills a centred popup with that member's details and saves their number in
 * telephone for the popup's contact button. onClick serves both the back arrow and the popup
 * buttons.
 */
package com.calsabex.client.ui.activity.my;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonQuickAdapter;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.RecommendBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.DetailBase;
import com.calsabex.client.ui.activity.my.presenter.DetailPresenterImpl;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.WindowUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示下级列表
 */
public class TeamListActivity extends BaseActivity<DetailPresenterImpl> implements DetailBase, View.OnClickListener {

    LinearLayout contentLayout;
    RecyclerView recyclerView;
    TextView titleView;
    ImageView leftImage;

    SmartRefreshLayout refreshLayout;

    /**
     * Draws directly from recommendList, so every change to that list must be followed by
     * notifyDataSetChanged for the rows on screen to match.
     */
    CommonQuickAdapter<RecommendBean> adapter;

    List<RecommendBean> recommendList = new ArrayList<>();

    PopupWindow popupWindow;

    TextView telephoneText;
    TextView lastLoginText;
    /**
     * Set on each row tap and read by the popup's contact button.
     */
    String telephone="";

    /**
     * Team depth sent to the server, read from the launching intent.
     */
    int level=1;//层级数

    /**
     * One-based number of the last page that loaded successfully.
     */
    int currentPage=1;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new DetailPresenterImpl(this);
        presenter.attachView(this);
        // The launching intent must carry extras, or getExtras returns null and this line throws;
        // a missing "level" key reads as 0.
        level=getIntent().getExtras().getInt("level");
        titleView = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        contentLayout=findViewById(R.id.mRootLayout);
        // Runs before any row can be tapped, because the item click handler writes into the text
        // views that initPopup creates.
        initPopup();

        titleView.setText(R.string.title_team_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new CommonQuickAdapter<RecommendBean>(R.layout.item_recommend_list_layout,recommendList){

            @Override
            public void convertItem(BaseViewHolder holder, RecommendBean item) {
                // Html.fromHtml renders any markup in the reminder text instead of showing it as
                // tags.
                holder.setText(R.id.create_time,Html.fromHtml(item.getRemindStr()));
                holder.setText(R.id.telephone_text,item.getUserStr());
                // The avatar URL is ossHost followed by the item's image path; the same mipmap
                // serves as the placeholder while loading and as the fallback on error.
                ImageView view=holder.getView(R.id.icon);
                ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(UrlConstants.ossHost+item.getImgUrl()).error(R.mipmap.listsi)).placeholder(R.mipmap.listsi)).into(view);
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Requests 12 rows of currentPage, which is page 1 on first load and again after a refresh
        // resets it.
        loadTeamList(level,currentPage,12);
    }

    @Override
    public void bindBackButton() {
        leftImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Both the refresh and the load-more work run 800 ms after the gesture, posted on
                // the refresh layout's view.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Steps in order: the page goes back to 1, the rows are cleared and the
                        // adapter is told at once so stale rows disappear, then page 1 is
                        // requested. finishRefresh stops the spinner right after the request is
                        // made.
                        currentPage = 1;
                        recommendList.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                        refreshlayout.finishRefresh();
                    }
                }, 800);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page is requested and appended to the rows already shown;
                        // currentPage advances only once that page has loaded.
                        loadTeamList(level,currentPage+1,12);
                        refreshlayout.finishLoadMore();
                    }
                }, 800);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes recommendList directly, which is the same list the adapter
                // shows.
                RecommendBean item=recommendList.get(position);
                telephone=item.getTel();
                telephoneText.setText(item.getUserStr());
                lastLoginText.setText("最近登录时间："+item.getLastLoginTime());
                // showPopup toggles, so if the popup is already open, this tap closes it instead.
                showPopup();
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_team_list;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.left_img){
            finish();
        }else if(id==R.id.contact_btn){
            // Passes the number saved by the last row tap.
            PhoneUtil.dialPhone(activity,telephone);
        }else  if(id==R.id.contact_later){
            dismissPopup();
        }
    }


    /**
     * The parameters shadow the fields of the same names; the currentPage field is written through
     * TeamListActivity.this, and only after a successful reply.
     */
    private void loadTeamList(int level,int currentPage,int pageSize){
        HttpRequestBuilder builder= HttpRequest.builder();
        builder.setUrl(UrlConstants.teamInfoByLevelUrl);
        builder.addParam("mobile", PrefsHelper.getTel(this));
        builder.addParam("level",level);
        builder.addParam("currentPage",currentPage);
        builder.addParam("pageSize",pageSize);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // fastjson's TypeReference is used only to build the generic Type, which Gson then
                // uses to parse DriversBean of RecommendBean.
                DriversBean<RecommendBean> jsonObject=new Gson().fromJson(result, new TypeReference<DriversBean<RecommendBean>>(){}.getType());
                if(jsonObject!=null&&jsonObject.getStatus()==200){
                    // A full page means more rows may follow: with pageSize 12, a reply of 12 rows
                    // keeps load-more enabled, while a reply of 7 turns it off.
                    refreshLayout.setEnableLoadMore(jsonObject.getDatum().getData().size()==pageSize);
                    TeamListActivity.this.currentPage=currentPage;
                    // Rows are appended here; only the refresh handler clears the list.
                    recommendList.addAll(jsonObject.getDatum().getData());
                    adapter.notifyDataSetChanged();
                }else if(jsonObject!=null){
                    showToast(jsonObject.getMessage());
                }
            }

        });
        builder.build().get();
    }

    private void initPopup(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_recomend_detail_layout, null);
        // The popup wraps its content and takes focus; its views are created once here and reused
        // for every row tap.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every way of closing the popup restores the background to full opacity, undoing
                // the 0.5 alpha set in showPopup.
                WindowUtils.setBackgroundAlpha(1f, activity);
            }
        });
        // Both popup buttons report to this activity's onClick, next to the back arrow.
        contentView.findViewById(R.id.contact_btn).setOnClickListener(this);

        contentView.findViewById(R.id.contact_later).setOnClickListener(this);
        lastLoginText=contentView.findViewById(R.id.last_login_text);
        telephoneText=contentView.findViewById(R.id.telephone_text);
    }

    private void showPopup(){
        if(popupWindow!=null&&!popupWindow.isShowing()){
            // Shown centred over the root layout, with the window behind it dimmed to half
            // opacity.
            popupWindow.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
            WindowUtils.setBackgroundAlpha(0.5f, activity);
        }else {
            dismissPopup();
        }
    }

    private void dismissPopup(){
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
