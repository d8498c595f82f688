/*
 * Lets the user cancel an order by choosing a reason from a server-supplied list. initView() reads
 * the order number from the intent and sets up an empty list with its adapter, and loadData() then
 * fills that list from the server. Tapping a row records its label and enables the submit button.
 * submit() sends the order number with status 11 and the reason. If the chosen label is "其他原因",
 * the typed text is sent instead. On success it closes earlier order screens, posts an EventBus
 * message and finishes. On any other result it shows the server message and drops a stored
 * preference for the order.
 */
package com.calsabex.client.ui.activity.order;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CancelReasonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.PlaceOrderActivity;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 取消订单
 */
@ContentView(R.layout.activity_order_cannel)
public class OrderCannelActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleView;
    @ViewInject(R.id.mRecyclerView)
    private RecyclerView recyclerView;
    /**
     * Rebuilt and reattached on each successful load in loadData(), so ReasonSelectListener
     * reaches the current adapter through this field, not the one made in initView().
     */
    private CancelReasonAdapter reasonAdapter;
    @ViewInject(R.id.mEditText)
    private EditText reasonEditText;
    @ViewInject(R.id.submit_btn)
    private Button submitButton;

    /**
     * Shared with every adapter built here. loadData() clears and refills it in place, so its
     * contents decide which label a tapped position maps to.
     */
    private List<String> reasons;
    /**
     * An empty string means no reason has been picked yet. It always holds the label of the tapped
     * row; typed text for the other reason is sent without being stored here.
     */
    private String selectedReason = "";
    /**
     * Read from the "order_no" intent extra in initView(). It is sent with the cancel request and
     * forms part of the preference key removed on failure.
     */
    private String orderNo;

    @Override
    public Object getLayout() {
        return R.layout.activity_order_cannel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be injected before initView() runs, because initView() uses titleView,
        // recyclerView and submitButton.
        x.view().inject(this, getWindow().getDecorView());
        // The list and adapter are created before loading because the load callback clears and
        // fills reasons, which would fail on a null list.
        initView();
        loadData();
    }

    public void initView() {

        titleView.setText("取消订单");

        orderNo = getIntent().getStringExtra("order_no");

        reasons = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        reasonAdapter = new CancelReasonAdapter(reasons, this, new ReasonSelectListener());
        recyclerView.setAdapter(reasonAdapter);

        // Submit starts disabled with a gray background. Only ReasonSelectListener enables it and
        // turns it red, so no request can go out before a row is tapped.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.gray_bg_btn);
    }

    public void loadData() {

        HttpRequest.builder().setUrl("user/biz/orderCancleConfig")
                .withLoadingIndicator(this)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppBeans<String> appBeans = JSONObject.parseObject(json, new TypeReference<AppBeans<String>>() {
                        });
                        // Clearing first keeps a repeated load from doubling the rows. The
                        // server's content is copied in order, so row i shows content item i.
                        reasons.clear();
                        reasons.addAll(appBeans.getContent());
                        // A fresh adapter over the same list replaces the one from initView(), and
                        // the field is updated so row taps act on the adapter now attached.
                        reasonAdapter = new CancelReasonAdapter(reasons, context, new ReasonSelectListener());
                        recyclerView.setAdapter(reasonAdapter);
                        reasonAdapter.notifyDataSetChanged();
                    }
                }).build().post();
    }

    @Event(R.id.left_img)
    private void backImage(View view) {
        finish();
    }

    @Event(R.id.submit_btn)
    private void submit(View view) {
        // With nothing chosen, a toast asks for a reason and no request is sent, even though the
        // button normally stays disabled until a tap.
        if (StringUtils.isEmpty(selectedReason)) {
            ToastUtil.showShortToast(this, "请选择订单取消原因");
            return;
        }
        String sendReason = selectedReason;
        // 其他原因
        if (selectedReason.equals("其他原因")) {
            // For the "其他原因" row the typed text replaces the label. The text is trimmed, so input
            // of only spaces counts as empty and stops the submit. For example, "  late driver "
            // is sent as "late driver".
            String reason = reasonEditText.getText().toString().trim();
            if (StringUtils.isEmpty(reason)) {
                ToastUtils.showShort("请输入取消原因!");
                return;
            } else {
                sendReason = reason;
            }
        }

        HttpRequest.builder().setUrl("user/bizOrder/updateOrderStatus")
                .addParam("orderNo", orderNo)
                .addParam("status", 11)
                .addParam("reason", sendReason)
                .withLoadingIndicator(this)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppBean appBean = JSONObject.parseObject(json, new TypeReference<AppBean>() {
                        });
                        // Success requires a parsed response whose code equals
                        // ImSession.SUCCESS_CODE. Anything else, including a null parse, takes the
                        // else branch.
                        if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {

                            // Earlier screens held as static instances are finished, and their
                            // references are set to null so a later check does not call finish()
                            // on an already closed activity.
                            if (PlaceOrderActivity.instance != null) {
                                PlaceOrderActivity.instance.finish();
                                PlaceOrderActivity.instance = null;
                            }
                            // 等待接单
                            if (WaitingReceiveOrderActivity.instance != null) {
                                WaitingReceiveOrderActivity.instance.finish();
                                WaitingReceiveOrderActivity.instance = null;
                            }

                            // Posts type 1 with the order number to EventBus subscribers before
                            // this screen finishes.
                            EventBus.getDefault().post(new EventMessage(1, orderNo));

                            showToast("取消成功");

                            finish();
                        } else {
                            if (appBean != null) {
                                showToast(appBean.getMessage());
                            }
                            // Runs on every non-success result, even when parsing gave null. For
                            // orderNo "A100" the removed key is "elapsedRealtimeA100"; a null
                            // orderNo gives "elapsedRealtimenull".
                            PrefsHelper.remove(context, "elapsedRealtime" + orderNo);
                        }
                    }
                }).build().post();
    }

    /**
     * Row tap handler given to each adapter built here. It records the tapped label, updates the
     * checked states and unlocks submit.
     */
    private class ReasonSelectListener implements CancelReasonAdapter.OnReasonClickListener {
        @Override
        public void onItemClick(View v, int position) {
            selectedReason = reasons.get(position);

            // Writes false for keys 0 up to size()-1 of the adapter's checked-state collection,
            // then writes true for the tapped position before the adapter redraws.
            for (int i = 0; i < reasonAdapter.getCheckedStates().size(); i++) {
                reasonAdapter.getCheckedStates().put(i, false);
            }

            reasonAdapter.getCheckedStates().put(position, true);
            reasonAdapter.notifyDataSetChanged();

            // From the first tap on, submit stays enabled. Later taps only change which label is
            // sent.
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.red_bg_btn);
        }
    }
}
