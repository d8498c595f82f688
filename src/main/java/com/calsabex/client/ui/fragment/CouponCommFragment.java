/*
 * Shows one status of the user's coupons as a paged, pull-to-refresh list. The factory puts the
 * status string in the arguments, and onCreate copies it into couponStatus. initListener then
 * sends it with page and pageSize to CouponPresenter, which replies through showCoupons. Replies
 * are appended to couponList, the same list the adapter renders, so paging grows the list and a
 * refresh must empty it first. The refresh and load-more handlers only change page and the list
 * before calling initListener again.
 */
package com.calsabex.client.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.fragment.contract.CouponView;
import com.calsabex.client.ui.fragment.presenter.CouponPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponCommFragment extends BaseFragment<CouponPresenter> implements CouponView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set from the arguments in onCreate and read on every load, so initListener needs onCreate to
     * have run first.
     */
    private String couponStatus;

    /**
     * Page numbers start at 1. Refresh resets page to 1 and load-more increments it, and every
     * request sends it with a page size of 12.
     */
    private int page = 1;
    private int pageSize = 12;

    private ListView listView;
    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    private CommonAdapter<CouponEntity> adapter;
    /**
     * Backing list shared with the adapter. showCoupons only appends to it, so rows build up
     * across pages until a refresh clears it.
     */
    private List<CouponEntity> couponList;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param couponStatus Coupon status to list, as a decimal integer string.
     * @return A new instance of fragment CouponCommFragment.
     */
    public static CouponCommFragment newInstance(String param1, String couponStatus) {
        CouponCommFragment fragment = new CouponCommFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // couponStatus is later parsed with Integer.parseInt, so it must be a decimal integer string.
        // Null or any other text throws NumberFormatException on the first load.
        args.putString(ARG_PARAM2, couponStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        // The presenter is created and attached here, so initListener works only after initView
        // has run.
        presenter = new CouponPresenter();
        presenter.attachView(this);

        listView = view.findViewById(R.id.mListView);
        emptyImage = view.findViewById(R.id.blackImage);
        refreshLayout = view.findViewById(R.id.mRefreshLayout);

        couponList = new ArrayList<>();
        adapter = new CommonAdapter<CouponEntity>(getActivity(), couponList, R.layout.item_discount_layout) {
            @Override
            public void bindView(CommonViewHolder holder, final CouponEntity entity) {
                holder.setText(R.id.couponTypeValue, entity.getCouponShowName());
                holder.setText(R.id.couponTypeStrText, entity.getCouponTypeStr());
                holder.setText(R.id.moduleNameText, entity.getBizModuleNames());
                holder.setText(R.id.titleText, entity.getTitle());
                holder.setText(R.id.availableTime, entity.getValidateTimeStr());
                // Status picks the card look. Status 1 is usable and gets a use label and a tap
                // that closes the left menu and opens MainActivity. Statuses 2 (used) and 3
                // (expired) get an overlay icon and no tap handler.
                int status = entity.getStatus();
                switch (status){
                    case 1:// 可使用、未使用
                        holder.setBackgroundRes(R.id.left_ll,R.mipmap.yhq_hsbj_bg);
                        holder.setVisible(R.id.past_due_img,false);
                        holder.setVisible(R.id.use_tv,true);
                        holder.setOnClickListener(R.id.click_ly, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.instance.dismissLeftMenu();
                                openActivity(MainActivity.class);
                            }
                        });
                        break;
                    case 2:// 不可使用、已使用
                        holder.setBackgroundRes(R.id.left_ll,R.mipmap.yhq_hsbj_bg);
                        holder.setImageRes(R.id.past_due_img,R.mipmap.ysy_icon);
                        holder.setVisible(R.id.past_due_img,true);
                        holder.setVisible(R.id.use_tv,false);
                        // Setting null removes the tap handler, so only status 1 rows react to
                        // taps.
                        holder.setOnClickListener(R.id.click_ly, (View.OnClickListener) null);
                        break;
                    case 3:// 不可使用、过期
                        holder.setBackgroundRes(R.id.left_ll,R.mipmap.yhq_ygq_hsbj_bg);
                        holder.setImageRes(R.id.past_due_img,R.mipmap.ygq_icon);
                        holder.setVisible(R.id.past_due_img,true);
                        holder.setVisible(R.id.use_tv,false);
                        holder.setOnClickListener(R.id.click_ly, (View.OnClickListener) null);
                        break;
                    // Any other status only hides the overlay. The background, the use label and
                    // the tap handler are not set here.
                    default:
                        holder.setVisible(R.id.past_due_img,false);
                        break;
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void showCoupons(AppBeans<CouponEntity> result) {
        // On failure nothing is added and the empty image keeps its state, but the adapter is
        // still notified.
        if(result.isSuccess()){
            couponList.addAll(result.getContent());
            // Visibility follows the whole list, not this page. If page 1 gave 12 coupons and page
            // 2 gives none, the list still holds 12 and the image stays hidden.
            emptyImage.setVisibility(!couponList.isEmpty()?View.GONE:View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void initListener() {
        // Requests the current page. The reply arrives through showCoupons, which appends to the
        // list rather than replacing it.
        presenter.loadCoupons(page,pageSize,Integer.parseInt(couponStatus));
    }

    @Override
    public void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //执行下拉刷新的方法
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Runs one second later on the layout's view. The page is reset and the list
                // emptied before loading, so the reply is appended to an empty list. The adapter
                // learns of the clearing only when showCoupons calls notifyDataSetChanged.
                // finishRefresh runs as soon as the request is sent, not when its reply arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        couponList.clear();
                        initListener();
                        //加载完成，（必须调用）
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page, whose rows are appended. finishLoadMore runs as
                        // soon as the request is sent, not when its reply arrives.
                        page++;
                        initListener();
                        refreshLayout.finishLoadMore();//加载完成（必须调用）
                    }
                }, 1000);
            }

        });

    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_coupon_comm;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            // Without arguments couponStatus stays null.
            couponStatus = getArguments().getString(ARG_PARAM2);
        }
    }
}
