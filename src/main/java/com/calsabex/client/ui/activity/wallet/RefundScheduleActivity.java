/*
 * Shows the progress of one order's refund and lets the user apply again after a refusal. initData
 * reads the order number from the intent extra "order_no" and asks RefundPresenter for the detail,
 * which comes back through onRefundDetailLoaded and is drawn by showRefundDetail. Pressing the
 * save button sends cancelRefund for the same order; a successful onRefundResult posts an event
 * and runs initData again so the shown status is refreshed. initView creates and attaches the
 * presenter that initData and the click handler both use.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.OrderRefundBean;
import com.calsabex.client.ui.activity.wallet.contract.RefundResultView;
import com.calsabex.client.ui.activity.wallet.presenter.RefundPresenter;
import com.calsabex.client.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class RefundScheduleActivity extends BaseActivity<RefundPresenter> implements RefundResultView, View.OnClickListener {

    TextView titleName;
    TextView createTime;
    TextView auditTime;
    TextView predictDoneTime;
    ImageView statusImage;
    TextView orderRefundAmountText;
    TextView orderRefundTypeText;
    TextView rewardFeeAmountText;
    TextView rewardFeeTypeText;
    LinearLayout rewardFeeLayout;
    Button saveButton;
    TextView refundExplain;

    /**
     * Read from the launching intent in initData and reused by cancelRefund, so both calls act on
     * the same order; it is null if the extra was not supplied.
     */
    private String orderNo;
    TextView statusName;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new RefundPresenter(this);

        presenter.attachView(this);

        titleName = findViewById(R.id.title_name);
        createTime = findViewById(R.id.createTime);
        auditTime = findViewById(R.id.auditTime);
        predictDoneTime = findViewById(R.id.predictDoneTime);
        statusImage = findViewById(R.id.statutImage);
        orderRefundAmountText = findViewById(R.id.orderRefundAmountText);
        orderRefundTypeText = findViewById(R.id.orderRefundTypeText);
        rewardFeeAmountText = findViewById(R.id.rewardFeeAmountText);
        rewardFeeTypeText = findViewById(R.id.rewardFeeTypeText);
        rewardFeeLayout = findViewById(R.id.rewardFeeLL);
        saveButton = findViewById(R.id.save_btn);
        statusName = findViewById(R.id.statusName);
        refundExplain = findViewById(R.id.refund_explain);

        titleName.setText("退款进度");
    }


    @Override
    public void initData() {
        super.initData();

        orderNo = getIntent().getStringExtra("order_no");

        presenter.loadRefundDetail(orderNo);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        // save_btn is hidden on every detail load unless the refund status is 2, so this click is
        // only reachable after a refusal.
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_refund_schedule;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;

            case R.id.save_btn:
                presenter.cancelRefund(orderNo);
                break;
        }
    }

    @Override
    public void onRefundDetailLoaded(AppBean<OrderRefundBean> orderRefund) {
        // On failure the server message is toasted and the views keep whatever they showed before.
        if (orderRefund.isSuccess()) {
            showRefundDetail(orderRefund.getContent());
        } else {
            ToastUtil.showLongToast(context, orderRefund.getMessage());
        }
    }

    @Override
    public void onRefundResult(AppBean result) {
        if (result.isSuccess()) {
            // Event id 1023 reaches every subscriber on the default EventBus, so other screens can
            // react to the resubmission before this one reloads.
            EventBus.getDefault().post(new EventMessage(1023));
            ToastUtil.showLongToast(context, "重新申请退款提交成功！");
            // Rerunning initData re-reads the order number and fetches the detail again, which
            // hides the button unless the status is still 2.
            initData();
        } else {
            ToastUtil.showLongToast(context, result.getMessage());
        }
    }

    private void showRefundDetail(OrderRefundBean bean) {
        createTime.setText(bean.getCreateTime());
        auditTime.setText(bean.getAuditTime());
        predictDoneTime.setText(bean.getPredictDoneTime());
        orderRefundAmountText.setText("￥" + bean.getOrderRefundAmount());
        orderRefundTypeText.setText(getRefundTypeName(bean.getOrderRefundType()));
        refundExplain.setText(Html.fromHtml(bean.getRefundRemarkStr()));

        double rewardFeeAmount = bean.getRewardFeeAmount();
        // Hidden first on each load so that only the status 2 branch below can reveal it.
        saveButton.setVisibility(View.GONE);

        // A reward fee of 0 or less hides its whole row; e.g. 12.5 shows "￥12.5" next to its type
        // label.
        if (rewardFeeAmount > 0) {
            rewardFeeAmountText.setText("￥" + rewardFeeAmount);
            rewardFeeTypeText.setText(getRefundTypeName(bean.getRewardFeeType()));
            rewardFeeLayout.setVisibility(View.VISIBLE);
        } else {
            rewardFeeLayout.setVisibility(View.GONE);
        }
        // Status 0 changes only the icon and leaves statusName at its layout text; 1 and 2 also
        // set the name, and any other value gets the fallback icon.
        switch (bean.getRefundStatus()) {
            case 0:
                statusImage.setImageResource(R.mipmap.thjd_icn_shz);
                break;
            case 1:
                statusName.setText("已通过");
                statusImage.setImageResource(R.mipmap.thjd_icn_ytg);
                break;
            case 2:
                statusName.setText("已拒绝");
                saveButton.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.thjd_icn_ytg);
                break;
            default:
                statusImage.setImageResource(R.mipmap.thjd_icn_ydz);
                break;
        }

    }

    /**
     * Maps a refund channel code to its display label: 1, 2 and 3 have their own labels, and every
     * other value, e.g. 0 or 4, returns the cash-back balance label.
     */
    private String getRefundTypeName(int refundType) {
        if (refundType == 1) return "支付宝";

        if (refundType == 2) return "微信";

        if (refundType == 3) return "充值余额";

        return "返现余额";
    }
}
