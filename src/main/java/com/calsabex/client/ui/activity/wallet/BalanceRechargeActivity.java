/*
 * Shows a list of preset recharge amounts plus a footer field for a custom amount, and opens
 * RechargeActivity for whichever the user picks, forwarding the recharge_source extra this screen
 * received. The list is filled by onRechargeRecordsLoaded after initData asks RechargePresenter to
 * load it. The adapter reads the same rechargeEntities list, so entries must be added to that list
 * before notifyDataSetChanged. A popup holding a WebView with recharge notes is toggled from the
 * guidelines view and dims the window while open.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.RechargeEntity;
import com.calsabex.client.ui.activity.wallet.contract.RechargeRecordView;
import com.calsabex.client.ui.activity.wallet.presenter.RechargePresenter;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:余额充值组件
 */

public class BalanceRechargeActivity extends BaseActivity<RechargePresenter> implements RechargeRecordView, View.OnClickListener {
    private TextView titleName;
    private ListViewForScrollView listView;
    /**
     * Backing list shared with the adapter; it is appended to on load and indexed by list position
     * on item clicks.
     */
    private List<RechargeEntity> rechargeEntities;
    private CommonAdapter<RechargeEntity> adapter;
    private EditText rechargeEditText;
    private TextView rechargeButton;
    /**
     * Built once in initView, so the notice page is loaded into its WebView then and not each time
     * the popup is shown.
     */
    private PopupWindow noticePopup;
    private RelativeLayout rootLayout;
    /**
     * Value of the recharge_source extra, 0 when absent; passed unchanged with every
     * RechargeActivity launch.
     */
    private int rechargeSource;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new RechargePresenter(this);
        presenter.attachView(this);
        rootLayout = findViewById(R.id.root_layout);
        titleName = findViewById(R.id.title_name);
        listView = findViewById(R.id.mListView);
        titleName.setText("余额充值");
        rechargeSource = getIntent().getIntExtra("recharge_source", 0);
        initPopup();
        // The custom-amount field and button live in a footer inflated without a parent, so they
        // are found through footerView rather than on the activity. Adding the footer before
        // setAdapter keeps the order that older platform versions required.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_balance_recharge, null);
        rechargeEditText = footerView.findViewById(R.id.recharge_et);
        rechargeButton = footerView.findViewById(R.id.recharge_btn);
        listView.addFooterView(footerView);
        rechargeEntities = new ArrayList<>();
        // Each row shows the amount with a yuan suffix and the entity's cash-back text; because
        // the adapter holds rechargeEntities itself, later additions to that list appear after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<RechargeEntity>(this, rechargeEntities, R.layout.item_balance_recharge_layout) {
            @Override
            public void bindView(CommonViewHolder holder, RechargeEntity obj) {
                holder.setText(R.id.recharge_balance, obj.getAmount() + "元");
                holder.setText(R.id.back_balance, obj.getCashBackStr());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadRecharges();
    }

    /**
     * Width is 90% of the screen width, e.g. 972 px on a 1080 px wide screen; height wraps the
     * content. The dismiss listener restores full window alpha, so every way of closing undoes the
     * dimming from showPopup.
     */
    private void initPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_balance_notice_layout, null);
        noticePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        noticePopup.setContentView(contentView);
        noticePopup.setBackgroundDrawable(new BitmapDrawable());
        noticePopup.setOutsideTouchable(false);
        noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(1f, BalanceRechargeActivity.this);
            }
        });
        noticePopup.setWidth((int) (WindowUtils.getScreenWidth(this) * 0.9));
        WebView webView = contentView.findViewById(R.id.mWebView);
        webView.loadUrl("file:///android_asset/web/recharge_notice.html");
        contentView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    /**
     * Centred over rootLayout; the window stays at half opacity until the dismiss listener resets
     * it.
     */
    private void showPopup() {
        noticePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        WindowUtils.setBackgroundAlpha(0.5f, this);
    }

    private void dismissPopup() {
        noticePopup.dismiss();
    }

    /**
     * Relies on initView having set listView, rechargeButton and rechargeEditText, so it must run
     * after initView.
     */
    @Override
    public void bindBackButton() {
        super.bindBackButton();
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.recharge_guidelines).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked preset is passed whole as the RechargeEntity extra, with request
                // code 1012, the same code the custom-amount path uses.
                RechargeEntity rechargeEntity = rechargeEntities.get(position);
                Intent intent = new Intent(context, RechargeActivity.class);
                intent.putExtra("RechargeEntity", rechargeEntity);
                intent.putExtra("recharge_source", rechargeSource);
                startActivityForResult(intent, 1012);
            }
        });

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only field shows a prompt and stops; otherwise the text,
                // already shaped by the watcher below, is parsed into a new RechargeEntity with
                // only its amount set.
                if (StringUtils.isEmpty(rechargeEditText.getText().toString().trim())) {
                    ToastUtil.showShortToast(BalanceRechargeActivity.this, "请输入充值金额");
                    return;
                }
                RechargeEntity rechargeEntity = new RechargeEntity();
                rechargeEntity.setAmount(Double.parseDouble(rechargeEditText.getText().toString().trim()));
                Intent intent = new Intent(context, RechargeActivity.class);
                intent.putExtra("RechargeEntity", rechargeEntity);
                intent.putExtra("recharge_source", rechargeSource);
                startActivityForResult(intent, 1012);
            }
        });

        // Keeps the field a plain decimal with at most two fractional digits. Each setText fires
        // this watcher again, and the corrected text then passes every check unchanged.
        rechargeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing 12.345 gives 6 - 1 - 2 = 3 digits after the point, which is more
                // than 2, so the text is cut at index 2 + 3, leaving 12.34 with the cursor at the
                // end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        rechargeEditText.setText(s);
                        rechargeEditText.setSelection(s.length());
                    }
                }
                // A lone point becomes 0. with the cursor after it; the next check then sees a
                // zero followed by a point and leaves it alone.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    rechargeEditText.setText(s);
                    rechargeEditText.setSelection(2);
                }

                // A leading zero may only be followed by a point: 05 is cut back to 0, while 0.5
                // is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        rechargeEditText.setText(s.subSequence(0, 1));
                        rechargeEditText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_balance_recharge;
    }

    @Override
    public void onClick(View v) {
        // The back image finishes the activity; the guidelines view opens the notice popup or
        // closes it if it is already showing.
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.recharge_guidelines:
                if (!noticePopup.isShowing()) {
                    showPopup();
                } else {
                    dismissPopup();
                }
                break;
        }
    }

    @Override
    public void onRechargeRecordsLoaded(AppBeans<RechargeEntity> appBeans) {
        // On success the entries are appended to the list, which nothing in this class clears, and
        // the adapter redraws; otherwise the response message is shown.
        if (appBeans.isSuccess()) {
            rechargeEntities.addAll(appBeans.getContent());
            adapter.notifyDataSetChanged();
        } else {
            showToast(appBeans.getMessage());
        }
    }

}
