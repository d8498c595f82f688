/*
 * Shows a paged, pull-to-refresh list of coupons for the order number passed in the order_no
 * extra, and returns the chosen coupon's id to the caller. initView builds the presenter and
 * views, initData asks the presenter for the page held in pageIndex, and onCouponsPage appends
 * each successful page, rebuilds the selection flags and replaces the adapter. The selected row
 * lives in CouponAdapter.checkedMap, a static map keyed by list position that this activity shares
 * with the adapter and with any other screen using that adapter. Confirming finishes with
 * RESULT_OK and a CouponId extra: the chosen coupon's id, or -2 when nothing is checked or the
 * list is empty.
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
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.ui.activity.wallet.contract.CouponPageView;
import com.calsabex.client.ui.activity.wallet.presenter.CouponListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Activity: 优惠券 acticvity (订单提交时，可用的优惠券)
 */
public class CouponListActivity extends BaseActivity<CouponListPresenter> implements CouponPageView, CouponAdapter.CouponCheckListener, View.OnClickListener {
    //标题
    private TextView titleText;
    //右上角文字按钮
    private TextView rightText;
    //列表
    private ListView listView;
    //适配器
    private CouponAdapter adapter;
    //无数据时显示的图片
    private ImageView emptyImage;
    //优惠券列表
    private List<CouponEntity> coupons;
    //SmartRefreshLayout  刷新控件
    private SmartRefreshLayout refreshLayout;
    //界面传值   订单编号
    private String orderNo = "";
    //页码
    private int pageIndex = 1;
    //最后一次成功加载的页码
    private int loadedPage = 0;
    //页面大小
    private int pageSize = 6;
    /**
     * 选择的优惠券
     **/
    private int selectedCouponId = -1;
    /**
     * Both selection fields change only in the confirm branch of onClick: selectedCouponId stays
     * -1 until then, takes the coupon's id when a checked row is found, and is -2 when none is.
     */
    private CouponEntity selectedCoupon = null;

    @Override
    public void onCouponsPage(AppBeans<CouponEntity> beans) {

        // A failed response changes nothing here. loadedPage keeps the last good page, so a failed
        // load-more is asked for again: with pages 1 and 2 loaded, load-more requests 3, it fails,
        // loadedPage stays 2, and the next load-more requests 3 again.
        if (beans.isSuccess()) {
            // Recorded only on success, which is what lets load-more compute the next page from
            // the last page that really arrived.
            loadedPage = pageIndex;
            // Pages are appended to the same list; refresh clears it first, so page 1 after a
            // refresh starts from empty.
            coupons.addAll(beans.getContent());
            if (!coupons.isEmpty()) {
                boolean preSelected = false;
                // Flags are rebuilt for every row, not just the new page, so after each page a
                // row's flag is whatever its entity's isSelectedCoupon reports, replacing any
                // earlier tap. If no row reports itself selected, row 0 is checked.
                for (int i = 0; i < coupons.size(); i++) {
                    if (coupons.get(i).isSelectedCoupon()) {
                        CouponAdapter.checkedMap.put(i, true);
                        preSelected = true;
                    } else {
                        CouponAdapter.checkedMap.put(i, false);
                    }
                }
                //没有预选的优惠券时默认选中第一张
                if (!preSelected)
                    CouponAdapter.checkedMap.put(0, true);
                emptyImage.setVisibility(View.GONE);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
            }

            // A new adapter is built over the same list after each page and set on the ListView,
            // so the rows and the flags written above are shown together.
            adapter = new CouponAdapter(coupons, context, this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //初始化数据载体
        presenter = new CouponListPresenter(this);
        // Attaching the view lets the presenter deliver results back to onCouponsPage.
        presenter.attachView(this);
        //获取界面ID
        titleText = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        emptyImage = findViewById(R.id.blackImage);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        rightText = findViewById(R.id.right_text);
        //赋值
        titleText.setText("优惠券");
        rightText.setText("使用说明");
        rightText.setVisibility(View.VISIBLE);
        // getStringExtra returns null when the caller sent no order_no, replacing the empty
        // default, and that value goes to the presenter unchanged.
        orderNo = getIntent().getStringExtra("order_no");
        // Must exist before the first page arrives or a refresh runs, since both use it directly.
        coupons = new ArrayList<>();

    }

    @Override
    public void initData() {
        // Loads whatever pageIndex holds now. Refresh resets it to 1 and load-more sets it to the
        // page after the last one loaded successfully before calling here.
        presenter.loadCouponList(orderNo, pageIndex, pageSize);
    }

    @Override
    public void bindBackButton() {
        // The back arrow, confirm button and help text all route to onClick below.
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {

                // The reload runs one second after the pull, posted on the layout's view. The list
                // is emptied and the page reset to 1 before initData so page 1 is appended to an
                // empty list.
                layout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pageIndex = 1;
                        // Resetting to 0 means a load-more right after a refresh whose page 1
                        // failed asks for page 1 again.
                        loadedPage = 0;
                        coupons.clear();
                        // The adapter is null until the first successful page, so there may be
                        // nothing to notify yet.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        initData();
                        // Called as soon as initData returns, without waiting for onCouponsPage.
                        refreshLayout.finishRefresh();//结束刷新
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout layout) {
                layout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Worked example: after pages 1 and 2 succeed, loadedPage is 2 and this
                        // requests page 3.
                        pageIndex = loadedPage + 1;
                        initData();
                        refreshLayout.finishLoadMore();//结束加载
                    }
                }, 1000);
            }
        });

        // Single-choice toggle on tap: every flag is cleared, then the tapped row is set unless it
        // was already set. With row 2 checked, tapping row 4 leaves only row 4 checked, and
        // tapping row 2 leaves nothing checked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Unboxes the stored flag for the tapped position, relying on onCouponsPage having
                // stored one for every row it has listed.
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
                // Rows can only be tapped after a page has loaded, so the adapter exists by now.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public Object getLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                Intent intent = new Intent();

                if (coupons.size() > 0) {
                    int couponIdx = -1;
                    // Takes the first entry whose flag is true in the map's iteration order and
                    // uses its key as an index into coupons.
                    Iterator<Map.Entry<Integer, Boolean>> it = CouponAdapter.checkedMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, Boolean> entry = it.next();
                        // Prints each visited entry to standard output.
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
                        //-2 表示未选择优惠券
                        selectedCouponId = -2;
                    }
                } else {
                    // An empty list also reports -2, the same as having nothing checked.
                    selectedCouponId = -2;
                }

                intent.putExtra("CouponId", selectedCouponId);

                // The caller reads the choice from the CouponId int extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                // Opens the usage explanation screen on top; this list stays open underneath.
                startActivity(new Intent(context, CouponExplainActivity.class));
                break;
        }
    }
}
