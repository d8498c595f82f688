/*
 * Screen where the user fills in company and mailbox details for the order ids received from
 * ItineraryActivity and asks the presenter to create an itinerary document. onClick reads the form
 * fields, trims them and stores them in the String fields. It opens a confirmation popup showing
 * the address only when StringUtils.isValidEmail accepts the mailbox. Confirming in the popup
 * calls presenter.createOrder with the stored fields. showCancelResult takes the outcome, opening
 * CreateSuccessActivity and finishing this screen on success and otherwise showing the server
 * message. The window is dimmed while the popup is up, and the dismiss listener restores it.
 */
package com.calsabex.client.ui.activity.order;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.order.api.CancelOrderView;
import com.calsabex.client.ui.activity.order.presenter.CreateOrderPresenter;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.WindowUtils;

/**
 * 生成行程单
 */
public class CreateOrderActivity extends BaseActivity<CreateOrderPresenter> implements CancelOrderView {

    LinearLayout root_ly;
    TextView title_name;
    EditText companyName_et;
    TextView order_amount_tv;
    EditText receiveMailbox_et;
    EditText department_et;
    EditText vehicleUser_et;
    EditText taxpayerIdentifier_et;
    TextView create_btn;
    TextView description_tv;
    /**
     * onClick fills these from the form, except orderIds, which initData takes from the intent.
     * The popup's confirm handler reads all of them, so they hold the values from the last tap on
     * create_btn.
     */
    private String companyName, department,vehicleUser, taxpayerId, orderIds,receiveMailbox;
    private PopupWindow noticePopup;
    private View noticeView;

    private TextView cancelTv;
    private TextView confirmTv;
    //提示邮箱
    private TextView receiverMailTv;

    private void dismissNoticePopup() {
        if (noticePopup != null && noticePopup.isShowing()) {
            noticePopup.dismiss();
        }
    }


    /**
     * The popup view and window are inflated once and then reused. The listeners and mailbox text
     * are set again on each call, so the text matches the latest receiveMailbox. showAtLocation
     * runs only when the popup is not already showing, so a second tap cannot dim the background
     * twice.
     */
    private void showNoticePopup() {
        if (noticeView == null) {
            noticeView = LayoutInflater.from(this).inflate(R.layout.pop_create_order_notice, null, false);
            noticePopup = new PopupWindow(noticeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            noticePopup.setOutsideTouchable(false);
            noticePopup.setFocusable(true);
            cancelTv = noticeView.findViewById(R.id.cancel_tv);
            confirmTv = noticeView.findViewById(R.id.confirm_tv);
            receiverMailTv =  noticeView.findViewById(R.id.receiver_mail_tv);
        }
        receiverMailTv.setText(receiveMailbox);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissNoticePopup();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissNoticePopup();
                // Dismiss runs first, so the dismiss listener restores full brightness before the
                // request is sent.
                presenter.createOrder(receiveMailbox,orderIds,companyName,department,vehicleUser,taxpayerId);
            }
        });
        noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(1f, activity);
            }
        });
        if (!noticePopup.isShowing()) {
            noticePopup.showAtLocation(root_ly, Gravity.CENTER, 0, 0);
            WindowUtils.setBackgroundAlpha(0.3f, activity);

        }

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new CreateOrderPresenter(this);
        presenter.attachView(this);
        title_name.setText("生成行程单");
        description_tv.setText(Html.fromHtml(getString(R.string.str_create_order_description)));

    }

    @Override
    public void initData() {
        super.initData();
        // Both extras are put by ItineraryActivity. orderIds is the comma-separated id list, and
        // sum is the total already formatted to two decimals, so it is shown as is.
        orderIds = getIntent().getStringExtra("orderIds");
        String sum = getIntent().getStringExtra("sum");
        order_amount_tv.setText(sum);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_create_order;
    }


    public void onClick(View view) {
        if (view.getId() == R.id.create_btn) {
            //生成行程单
            companyName = companyName_et.getText().toString().trim();
            department = department_et.getText().toString().trim();
            vehicleUser=vehicleUser_et.getText().toString().trim();
            taxpayerId = taxpayerIdentifier_et.getText().toString().trim();
            receiveMailbox = receiveMailbox_et.getText().toString().trim();

            // If the mailbox is rejected, nothing else happens here. The other fields are not
            // checked at all.
            if (StringUtils.isValidEmail(this, receiveMailbox)) {
                showNoticePopup();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showCancelResult(AppBean result) {
        // On success the user moves to CreateSuccessActivity and this screen is finished, so back
        // navigation skips it. On failure the form stays as filled and only a toast appears.
        if (result.isSuccess()) {
            openActivity(CreateSuccessActivity.class);
            finish();
        }
        else {
            showToast(result.getMessage());
        }
    }
}
