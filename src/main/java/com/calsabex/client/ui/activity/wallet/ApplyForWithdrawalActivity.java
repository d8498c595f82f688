/*
 * Withdrawal request screen. It loads the user's cash accounts through CashAccountPresenter and
 * loads the withdrawal limit, fee and rules through direct HTTP calls, then posts the request for
 * the chosen account. The first loaded account is preselected, and picking another one goes
 * through WithdrawAccountActivity with request code 165. Each edit of the amount field triggers a
 * fee lookup that toggles between feeLayout and noAccountLayout. The submit button is disabled
 * while a withdrawal request is in flight and re-enabled when it answers or fails; a status-200
 * response closes the screen.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CashAccountAdapter;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCashAccount;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.WithDrawFeeBean;
import com.calsabex.client.entity.WithdrawRuleEntity;
import com.calsabex.client.entity.WithdrawalRange;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.wallet.contract.CashAccountView;
import com.calsabex.client.ui.activity.wallet.presenter.CashAccountPresenter;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/***
 * 申请提现
 */
public class ApplyForWithdrawalActivity extends BaseActivity<CashAccountPresenter> implements CashAccountView, View.OnClickListener {

    TextView titleView;
    TextView accountText;
    TextView balanceText;
    EditText amountEdit;
    ImageView payIcon;
    ListView ruleList;
    TextView ruleTitle;
    TextView feeText;
    TextView remainText;
    LinearLayout feeLayout;
    LinearLayout noAccountLayout;
    Button submitButton;
    TextView rightText;
    /**
     * Starting balance from the "Balance" intent extra, default 0. It is only displayed until
     * loadWithdrawLimit replaces the label text with the commission.
     */
    double balance;
    /**
     * Amount available for withdrawal as reported by the limit request; it also becomes the
     * default amount in the edit field.
     */
    double commission;

    CommonAdapter<String> ruleAdapter;
    List<DriverCashAccount> accounts;
    /**
     * Backing list of the rule adapter; onResume clears it and loadRules refills it.
     */
    List<String> rules = new ArrayList<>();
    /**
     * Stays null until accounts load or the user picks one, and submitWithdraw refuses to send
     * while it is null.
     */
    DriverCashAccount selectedAccount = null;
    CashAccountAdapter accountAdapter;

    /**
     * Both bounds are set from the limit response.
     */
    double minAmount;
    double maxAmount;

    /**
     * Looks up the fee for the given amount, sending the stored phone number and the amount as
     * query parameters. A status of 200 shows the fee layout with the first item's arrival and
     * reminder texts. Any other status, or a null parse result, hides the fee layout and shows
     * noAccountLayout instead.
     */
    private void loadFee(double amount) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.withdrawCostUrl);
        builder.addParam("mobile", PrefsHelper.getTel(this));
        builder.addParam("amount", amount);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                DriversBean<WithDrawFeeBean> bean = new Gson().fromJson(response, new TypeReference<DriversBean<WithDrawFeeBean>>() {
                }.getType());
                if (bean != null && bean.getStatus() == 200) {
                    WithDrawFeeBean feeBean = bean.getDatum().getData().get(0);
                    feeLayout.setVisibility(View.VISIBLE);
                    noAccountLayout.setVisibility(View.GONE);
                    feeText.setText(feeBean.getArrival());
                    remainText.setText(feeBean.getRemind());
                } else {
                    feeLayout.setVisibility(View.GONE);
                    noAccountLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.build().get();
    }

    /**
     * Posts a JSON body with the account id, the amount as typed, the user type and an empty
     * username. Any parsed response shows its message, and only status 200 closes the screen; in
     * every case the submit button is re-enabled so the user can try again.
     */
    private void withdraw(int accountId, String amount, int uType) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("accountId", accountId);
        params.put("amount", amount);
        params.put("userType", uType);
        params.put("username", "");
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.commissionCashUrl);
        builder.setJsonBody(new Gson().toJson(params));
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                DriversBean driverBean = new Gson().fromJson(response, new TypeReference<DriversBean>() {
                }.getType());
                if (driverBean != null) {
                    if (driverBean.getStatus() == 200) {
                        showToast(driverBean.getMessage());
                        finish();
                    } else {
                        showToast(driverBean.getMessage());
                    }
                }
                // Runs even when the response parses to null, so the button does not stay disabled
                // after an answer.
                submitButton.setEnabled(true);
            }
        });
        // The failure callback also re-enables the button and shows the throwable's message.
        builder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                submitButton.setEnabled(true);
                showToast(throwable.getMessage());
            }
        });
        builder.build().post();
    }

    /**
     * Requests min, max and commission for the stored phone number and shows a loading indicator.
     * On status 200 it fills the balance label and writes the commission into the amount field.
     * That setText fires the TextWatcher registered in bindBackButton, so a fee lookup follows
     * automatically. Other statuses show the server message.
     */
    private void loadWithdrawLimit() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.addParam("mobile", PrefsHelper.getTel(this));
        builder.setUrl(UrlConstants.withdrawLimitUrl);
        builder.withLoadingIndicator(this);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                DriversBean<WithdrawalRange> bean = new Gson().fromJson(response, new TypeReference<DriversBean<WithdrawalRange>>() {
                }.getType());
                if (bean.getStatus() == 200) {
                    // Only the first element of the returned data list is used.
                    WithdrawalRange range = bean.getDatum().getData().get(0);
                    minAmount = range.getMin();
                    maxAmount = range.getMax();
                    commission = range.getCommission();
                    balanceText.setText("当前可提现奖金" + commission);
                    amountEdit.setText(commission + "");
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
        builder.build().get();
    }

    /**
     * Fetches the rule title and rule lines; on status 200 the lines are appended to rules and the
     * list adapter is refreshed. Other statuses leave the previous title and the cleared list as
     * they are.
     */
    private void loadRules() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.withdrawRuleUrl);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                DriversBean<WithdrawRuleEntity> bean = new Gson().fromJson(response, new TypeReference<DriversBean<WithdrawRuleEntity>>() {
                }.getType());
                if (bean != null && bean.getStatus() == 200) {
                    WithdrawRuleEntity entity = bean.getDatum().getData().get(0);
                    String title = entity.getTitle();
                    ruleTitle.setText(title);
                    rules.addAll(entity.getRules());
                    ruleAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.build().get();
    }

    /**
     * Requires an account and a non-empty amount; the amount goes out as the trimmed string with
     * no numeric check here. The button is disabled right after the request is issued, and the
     * callbacks in withdraw turn it back on.
     */
    private void submitWithdraw() {
        if (selectedAccount == null) {
            showToast("请选择提现账号");
            return;
        }
        String amount = amountEdit.getText().toString().trim();
        if (StringUtils.isEmpty(amount)) {
            showToast("请输入提现金额");
            return;
        }
        withdraw(selectedAccount.getId(), amount, 1);
        submitButton.setEnabled(false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new CashAccountPresenter(this);
        presenter.attachView(this);
        titleView = findViewById(R.id.title_name);
        findViewById(R.id.maskimg_view);
        accountText = findViewById(R.id.account_text);
        balanceText = findViewById(R.id.balance_text);
        amountEdit = findViewById(R.id.edit_amount);
        payIcon = findViewById(R.id.icon_pay);
        ruleList = findViewById(R.id.listView);
        ruleTitle = findViewById(R.id.withdraw_title);
        feeText = findViewById(R.id.fee_text);
        remainText = findViewById(R.id.remain_text);
        feeLayout = findViewById(R.id.withdrawal_ll);
        noAccountLayout = findViewById(R.id.withdraw_account_ll);
        submitButton = findViewById(R.id.save_btn);
        rightText = findViewById(R.id.right_text);
        balance = getIntent().getDoubleExtra("Balance", 0);
        titleView.setText("申请提现");
        rightText.setText("提现记录");
        rightText.setVisibility(View.VISIBLE);
        balanceText.setText("当前可提现奖金" + balance);
        accounts = new ArrayList<>();
        // Each rule line is rendered as HTML text into the item layout.
        ruleAdapter = new CommonAdapter<String>(this, rules, R.layout.item_withdraw_layout) {
            @Override
            public void bindView(CommonViewHolder holder, String item) {
                holder.setHtmlText(R.id.textView, item);
            }
        };
        ruleList.setAdapter(ruleAdapter);
    }

    @Override
    public void initData() {
        // The two loads run independently: the account list arrives through onCashAccountLoaded,
        // while the limit is handled inside loadWithdrawLimit.
        presenter.loadCashAccount();
        loadWithdrawLimit();
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        accountText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.account_ll).setOnClickListener(this);
        // Recomputes the fee after every change to the amount, including the programmatic setText
        // from the limit response.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String amount = ApplyForWithdrawalActivity.this.amountEdit.getText().toString().trim();
                    // isNumber screens the text first, so "12.5" triggers loadFee(12.5), while an
                    // empty or non-numeric value hides the fee layout. The catch keeps a parse
                    // failure from crashing the watcher.
                    if (StringUtils.isNumber(amount)) {
                        double amountDouble = Double.valueOf(amount);
                        loadFee(amountDouble);
                    } else {
                        feeLayout.setVisibility(View.GONE);
                        noAccountLayout.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public Object getLayout() {
        return R.layout.activity_apply_for_withdrawal;
    }

    /**
     * Appends the loaded accounts, builds a fresh CashAccountAdapter over them and preselects the
     * first one. Marking position 0 in the adapter's static check-state map keeps that map in line
     * with the default choice. Account type 1 gets its own icon and a fixed label prefix with the
     * number; any other type shows the bank name with the number.
     */
    @Override
    public void onCashAccountLoaded(AppBeans<DriverCashAccount> appBeans) {
        if (appBeans != null) {
            if (appBeans.isSuccess()) {
                List<DriverCashAccount> accounts = appBeans.getContent();
                this.accounts.addAll(accounts);
                accountAdapter = new CashAccountAdapter(this.accounts, context);
                if (this.accounts != null && this.accounts.size() > 0) {
                    selectedAccount = this.accounts.get(0);
                    CashAccountAdapter.getCheckStates().put(0, true);
                    if (selectedAccount.getAccountType() == 1) {
                        payIcon.setImageResource(R.mipmap.icon_alipay);
                        accountText.setText("支付宝(" + selectedAccount.getAccountNumber() + ")");
                    } else {
                        payIcon.setImageResource(R.mipmap.icon_unionpays);
                        accountText.setText(selectedAccount.getBankName() + "(" + selectedAccount.getAccountNumber() + ")");
                    }
                }
            } else {
                showToast(appBeans.getMessage());
            }
        }
        // accountAdapter stays null until a successful result has been handled, so the refresh is
        // guarded.
        if (accountAdapter != null) {
            accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 165 matches the request code used in onClick. The picked account arrives as the
        // serializable "apply_account" extra and replaces the current selection, its icon and its
        // label.
        if (resultCode == RESULT_OK && requestCode == 165) {
            selectedAccount = (DriverCashAccount) data.getSerializableExtra("apply_account");
            if (selectedAccount.getAccountType() == 1) {
                payIcon.setImageResource(R.mipmap.icon_alipay);
                accountText.setText("支付宝(" + selectedAccount.getAccountNumber() + ")");
            } else {
                payIcon.setImageResource(R.mipmap.icon_unionpays);
                accountText.setText(selectedAccount.getBankName() + "(" + selectedAccount.getAccountNumber() + ")");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the label or its surrounding row opens the same account picker.
            case R.id.account_text:
            case R.id.account_ll:
                openActivityForResult(WithdrawAccountActivity.class, 165);
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                openActivity(WithdrawalRecordActivity.class);
                break;
            case R.id.save_btn:
                submitWithdraw();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before reloading keeps the rules from being appended twice when the screen
        // resumes, such as after returning from the picker or the record list.
        rules.clear();
        loadRules();
    }
}
