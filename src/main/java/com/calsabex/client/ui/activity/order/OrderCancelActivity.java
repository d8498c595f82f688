/*
 * Cancels an order once the user picks a reason from a list loaded by the presenter. initView
 * attaches the presenter, installs an empty list and disables submit. initData then asks for the
 * reasons, which arrive in showCancelReasons. Tapping a reason records it and enables submit. If
 * the reason contains the localized "other" text, a remark box is shown, and its trimmed text must
 * be filled in and is sent instead. The result of the submit arrives in showUpdateResult.
 */
package com.calsabex.client.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CancelReasonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.main.PlaceOrderPoolingActivity;
import com.calsabex.client.ui.activity.main.PlaceOrderSpecialActivity;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.activity.order.api.CancelReasonView;
import com.calsabex.client.ui.activity.order.presenter.OrderStatusPresenter;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单管理 -- 取消订单
 *
 */
public class OrderCancelActivity extends BaseActivity<OrderStatusPresenter> implements CancelReasonView, View.OnClickListener {
    RecyclerView mRecyclerView;
    EditText mEditText;
    /**
     * An empty string means no reason has been picked yet, and the submit handler checks for
     * exactly that.
     */
    private String selectedReason = "";
    LinearLayout remarkLL;
    List<String> reasons;
    Button submit_btn;
    CancelReasonAdapter reasonAdapter;
    TextView titleName;
    String orderNo;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter is attached here because initData calls loadOptions on it, so initView has
        // to run first.
        presenter = new OrderStatusPresenter(this);
        presenter.attachView(this);

        titleName.setText(getString(R.string.title_cancel_order));

        // The order number is used for the submit call, for the event posted on success and for
        // the preference key cleared on failure.
        orderNo = getIntent().getStringExtra("order_no");
        reasons = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        reasonAdapter = new CancelReasonAdapter(reasons, this, new CancelReasonClickListener());
        mRecyclerView.setAdapter(reasonAdapter);

        // Submit stays disabled and gray until a reason is tapped.
        submit_btn.setEnabled(false);
        submit_btn.setBackgroundResource(R.drawable.gray_bg_btn);

        remarkLL.setVisibility(View.GONE);
    }


    @Override
    public void showUpdateResult(AppBean data) {
        // On success, any open order-placing or waiting screens recorded in their static instance
        // fields are finished and their fields cleared. The screen then posts EventMessage code 1
        // with the order number and closes.
        if (data.isSuccess()) {
            if (PlaceOrderPoolingActivity.instance != null) {
                PlaceOrderPoolingActivity.instance.finish();
                PlaceOrderPoolingActivity.instance = null;
            }
            if (PlaceOrderSpecialActivity.instance != null) {
                PlaceOrderSpecialActivity.instance.finish();
                PlaceOrderSpecialActivity.instance = null;
            }
            if (WaitingReceiveOrderActivity.instance != null) {
                WaitingReceiveOrderActivity.instance.finish();
                WaitingReceiveOrderActivity.instance = null;
            }
            EventBus.getDefault().post(new EventMessage(1, orderNo));
            showToast(getString(R.string.cancel_success));
            finish();
        } else {
            showToast(data.getMessage());
            // On failure, the stored "elapsedRealtime" entry for this order is removed. For order
            // "A1" the key is "elapsedRealtime" + "A1", that is "elapsedRealtimeA1".
            PrefsHelper.remove(context, "elapsedRealtime" + orderNo);
        }
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadOptions();
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_order_cannel;
    }

    @Override
    public void showCancelReasons(AppBeans<String> result) {
        // A failed load changes nothing and shows no message. A successful load installs a fresh
        // adapter, which discards any earlier check states.
        if (result.isSuccess()) {
            reasons.clear();
            reasons.addAll(result.getContent());
            reasonAdapter = new CancelReasonAdapter(reasons, context, new CancelReasonClickListener());
            mRecyclerView.setAdapter(reasonAdapter);
            reasonAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Keeps a single choice. It clears the stored check states, marks the tapped row and toggles
     * the remark box.
     */
    private class CancelReasonClickListener implements CancelReasonAdapter.OnReasonClickListener {
        @Override
        public void onItemClick(View view, int position) {
            selectedReason = reasons.get(position);
            // Writes false for indexes 0 up to the map's current size, then sets only the tapped
            // position to true.
            for (int i = 0; i < reasonAdapter.getCheckedStates().size(); i++) {
                reasonAdapter.getCheckedStates().put(i, false);
            }

            // This is a substring match against the localized "other" text, so any reason that
            // contains it opens the remark box.
            if (selectedReason.contains(getString(R.string.other))) {
                remarkLL.setVisibility(View.VISIBLE);
            } else {
                remarkLL.setVisibility(View.GONE);
            }

            reasonAdapter.getCheckedStates().put(position, true);

            reasonAdapter.notifyDataSetChanged();
            submit_btn.setEnabled(true);
            submit_btn.setBackgroundResource(R.drawable.blue_bg_btn);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_img:
                finish();
                break;
            case R.id.submit_btn:
                // A second guard in case submit is pressed with no reason recorded.
                if (StringUtils.isEmpty(selectedReason)) {
                    ToastUtil.showShortToast(this, getString(R.string.select_cannel_reason));
                    return;
                }

                // 如果选中“其他”
                String reason = selectedReason;
                // When "other" is chosen, the trimmed remark replaces the reason text, and an
                // empty remark stops the submit with a prompt.
                if (selectedReason.contains(getString(R.string.other))) {
                    String remark = mEditText.getText().toString().trim();
                    if (StringUtils.isEmpty(remark)) {
                        ToastUtils.showLong(getString(R.string.input_cancel_reason));
                        return;
                    }
                    reason = remark;
                }
                // Sends the order number, the status value 11 and the reason. The presenter
                // reports back through showUpdateResult.
                presenter.submitStatus(orderNo, 11, reason);
                break;
            default:
                break;
        }
    }
}
