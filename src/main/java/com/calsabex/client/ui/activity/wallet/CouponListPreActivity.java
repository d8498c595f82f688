/*
 * Lists coupons for the order in the order_no extra, in pages of 24, and submits the chosen coupon
 * for that order instead of only returning it. Loading, refresh and the single-choice toggle
 * follow CouponListActivity: onCouponsLoaded appends each successful page, rebuilds flags in the
 * static CouponAdapter.checkedMap and replaces the adapter. Confirm resolves a coupon id, -2
 * meaning none, and passes it with the order number to presenter.loadCouponStatus. onPayResult
 * then either closes with RESULT_OK or shows the server message and keeps the screen open.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CouponAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.ui.activity.wallet.contract.CouponView;
import com.calsabex.client.ui.activity.wallet.presenter.CouponPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CouponListPreActivity extends BaseActivity<CouponPresenter>
        implements CouponView, CouponAdapter.CouponCheckListener, View.OnClickListener {
    private TextView titleText;
    private TextView rightText;
    private ListView listView;
    private CouponAdapter adapter;
    private ImageView emptyImage;
    private List<CouponEntity> coupons;
    private SmartRefreshLayout refreshLayout;
    private String orderNo = "";
    /**
     * The page that initData requests next. Load-more advances it whether or not the previous
     * request succeeded: if page 2 fails, the next load-more asks for page 3.
     */
    private int pageIndex = 1;
    /**
     * Each request asks the presenter for up to 24 coupons.
     */
    private int pageSize = 24;

    /**
     * -1 until confirm runs, then the coupon's id, or -2 when nothing is checked or the list is
     * empty.
     */
    private int selectedCouponId = -1;
    private CouponEntity selectedCoupon = null;

    @Override
    public void onPayResult(AppBean<String> bean) {
        // Success closes the screen with RESULT_OK and an empty Intent, so the caller gets no
        // coupon id back. Failure shows the message and the user can pick again.
        if (bean.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            showToast(bean.getMessage());
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new CouponPresenter(this);
        presenter.attachView(this);
        titleText = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        emptyImage = findViewById(R.id.blackImage);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        rightText = findViewById(R.id.right_text);
        titleText.setText("优惠券");
        rightText.setText("使用说明");
        rightText.setVisibility(View.VISIBLE);
        // The same order number is used both for loading the list and for submitting the choice on
        // confirm.
        orderNo = getIntent().getStringExtra("order_no");
        coupons = new ArrayList<>();

    }

    @Override
    public void initData() {
        presenter.loadCoupons(orderNo, pageIndex, pageSize);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Reload happens one second after the pull: the page goes back to 1 and the list
                // is emptied before initData, so page 1 is appended to an empty list.
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pageIndex = 1;
                        coupons.clear();
                        // The adapter is null until the first successful page.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        initData();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Advances before the request, e.g. after page 1 this asks for page 2.
                        pageIndex++;
                        initData();
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unboxes the stored flag for the tapped row; onCouponsLoaded stores one for each
                // listed row. All flags are then cleared and the tapped row is set only if it was
                // not already set.
                boolean isCheck = CouponAdapter.getCheckedMap().get(position);
                for (int i = 0; i < coupons.size(); i++) {
                    CouponAdapter.checkedMap.put(i, false);
                }
                if (!isCheck) {
                    CouponAdapter.checkedMap.put(position, true);
                } else {
                    CouponAdapter.checkedMap.put(position, false);
                    CouponAdapter.checkedMap.put(position, false);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void onCouponsLoaded(AppBeans<CouponEntity> beans) {
        // Failed responses are ignored here: nothing is added and no message is shown.
        if (beans.isSuccess()) {
            coupons.addAll(beans.getContent());
            if (!coupons.isEmpty()) {
                boolean preSelected = false;
                for (int i = 0; i < coupons.size(); i++) {
                    // Every row's flag is rebuilt from isSelectedCoupon after each page. If no row
                    // is flagged, row 0 is checked.
                    if (coupons.get(i).isSelectedCoupon()) {
                        CouponAdapter.checkedMap.put(i, true);
                        preSelected = true;
                    } else {
                        CouponAdapter.checkedMap.put(i, false);
                    }
                }
                if (!preSelected)
                    CouponAdapter.checkedMap.put(0, true);
                emptyImage.setVisibility(View.GONE);
            }else{
                emptyImage.setVisibility(View.VISIBLE);
            }

            // A new adapter over the same list is set after each page so the rows and the flags
            // above are shown together.
            adapter = new CouponAdapter(coupons, context, this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                if (coupons.size() > 0) {
                    int couponIdx = -1;
                    // The first entry with a true flag, in the map's iteration order, gives the
                    // index into coupons.
                    Iterator<Map.Entry<Integer, Boolean>> it = CouponAdapter.checkedMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, Boolean> entry = it.next();
                        System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                        if (entry.getValue()) {
                            couponIdx = entry.getKey();
                            break;
                        }
                    }

                    if (couponIdx != -1) {
                        selectedCoupon = coupons.get(couponIdx);
                        selectedCouponId = selectedCoupon.getId();
                    } else {
                        selectedCouponId = -2;
                    }
                } else {
                    selectedCouponId = -2;
                }

                // The submit result comes back through onPayResult. The screen stays open until
                // then.
                presenter.loadCouponStatus(orderNo, selectedCouponId);
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                // Opens the usage explanation screen on top of this one.
                startActivity(new Intent(context, CouponExplainActivity.class));
                break;
        }
    }
}
