/*
 * Lists the coupons usable for an order and returns the chosen one to the caller. orderType and
 * orderMoney come from the starting intent and are sent with every page request. Pages load into
 * coupons through a pull-to-refresh list: pull-down clears it and reloads page 1, and pull-up
 * fetches the next page and appends it. Tapping a row returns that CouponEntity under
 * "CouponEntity" with RESULT_OK and finishes; back finishes without setting a result, so the
 * caller gets the default canceled result.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 优惠券
 */
@ContentView(R.layout.activity_discount_coupon)
public class DiscountCouponActivity extends BaseActivity {
    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.left_img)
    private ImageView leftImage;
    @ViewInject(R.id.mListView)
    private PullToRefreshListView listView;
    private List<CouponEntity> coupons;
    private CommonAdapter<CouponEntity> couponAdapter;
    private int pageNum = 1;
    private int pageSize = 12;

    /**
     * When the starting intent lacks the extras, these stay at 0 and 0.0 and are sent that way.
     */
    private int orderType = 0;
    private double orderMoney = 0;

    @Override
    public Object getLayout() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
        initListener();
        loadData();
    }

    public void initView() {
        titleText.setText("优惠券");
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        leftImage.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        orderType = intent.getIntExtra("orderType", 0);
        orderMoney = intent.getDoubleExtra("orderMoney", 0);

        // BOTH enables the pull-down and pull-up gestures, which onPullDownToRefresh and
        // onPullUpToRefresh depend on.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        coupons = new ArrayList<>();
        couponAdapter = new CommonAdapter<CouponEntity>(context, coupons, R.layout.item_coupon_layout) {
            @Override
            public void bindView(CommonViewHolder holder, CouponEntity item) {
                holder.setText(R.id.couponTypeValue, item.getCouponShowName());
                holder.setText(R.id.start_time, item.getStartDate());
                holder.setText(R.id.end_time, item.getEndDate());
                holder.setText(R.id.instructions, item.getInstructions());
                String moduleNames = item.getModuleNames();
                holder.setText(R.id.type_name, moduleNames);
                // The status image is hidden on every row of this list.
                holder.setVisible(R.id.status_img, false);
            }
        };
        listView.setAdapter(couponAdapter);
    }

    public void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("orderType", orderType);
        // The values are read at call time, so a pull-up sends the page number that was just
        // incremented.
        paramsMap.put("orderMoney", orderMoney);
        String url = "https://api.example/user/coupon/avaliable";
        HttpClient.getInstance().request(context, url, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                TypeReference<AppBeans<CouponEntity>> typeReference = new TypeReference<AppBeans<CouponEntity>>() {
                };
                AppBeans<CouponEntity> appBeans = JSONObject.parseObject(s, typeReference);
                // On any other code nothing is added, pageNum keeps its advanced value and no
                // message is shown.
                if (appBeans != null && appBeans.getCode().equals(ImSession.SUCCESS_CODE)) {
                    coupons.addAll(appBeans.getContent());
                }
                // Runs for every reply, so the list redraws and the refresh indicator stops either
                // way.
                couponAdapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        });
    }

    public void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                // Clears before reloading, so page 1 replaces the list rather than being appended
                // to old rows.
                coupons.clear();
                couponAdapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before loadData, which reads pageNum when it builds the parameters.
                pageNum++;
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有下拉头部，位置需减一
                CouponEntity couponEntity = coupons.get(position - 1);
                Intent intent = new Intent();
                // This putExtra call compiles only because CouponEntity is Serializable or
                // Parcelable; the caller reads the coupon back under the same key.
                intent.putExtra("CouponEntity", couponEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Event({R.id.left_img})
    private void clilc(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
