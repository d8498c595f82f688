/*
 * Lists the user's withdrawal accounts and returns the tapped one to the caller as the result.
 * initData asks CashAccountPresenter2 for the accounts, and onCashAccountsLoaded appends them to
 * the list the adapter draws, toggles an empty placeholder image and ends any refresh or load-more
 * animation. Because loading appends, each reload path (pull to refresh, load more, a RESULT_OK
 * return from the add or delete screens) clears the list first. A long press opens
 * DeleteAccountActivity and the header's right text opens AddAccountActivity, both for a result.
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
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCashAccount;
import com.calsabex.client.ui.activity.wallet.contract.CashAccountListView;
import com.calsabex.client.ui.activity.wallet.presenter.CashAccountPresenter2;
import com.calsabex.client.util.PrefsHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAccountActivity extends BaseActivity<CashAccountPresenter2> implements CashAccountListView, View.OnClickListener {

    /**
     * Extra key under which a long-pressed account is handed to DeleteAccountActivity.
     */
    public static String accountExtraKey = "DriverCashAccount";

    TextView titleName;
    TextView rightText;
    ListView listView;
    SmartRefreshLayout refreshLayout;
    ImageView blackImageView;

    /**
     * Backing list shared with accountAdapter; it is changed in place and never reassigned after
     * initView.
     */
    private List<DriverCashAccount> accounts;

    private CommonAdapter<DriverCashAccount> accountAdapter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new CashAccountPresenter2(this);

        presenter.attachView(this);

        titleName = findViewById(R.id.title_name);
        rightText = findViewById(R.id.right_text);
        listView = findViewById(R.id.mListView);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        blackImageView = findViewById(R.id.blackImage);

        titleName.setText("提现账户");
        rightText.setText("添加");
        rightText.setVisibility(View.VISIBLE);
        accounts = new ArrayList<>();
        accountAdapter = new CommonAdapter<DriverCashAccount>(context, accounts, R.layout.item_account_layout) {

            @Override
            public void bindView(CommonViewHolder commonViewHolder, DriverCashAccount driverCashAccount) {
                // Type 1 rows get the fixed label and their own icon; any other type shows the
                // account's bank name with the card icon.
                if (driverCashAccount.getAccountType() == 1) {
                    commonViewHolder.setText(R.id.account_type, "支付宝");
                    commonViewHolder.setImageResource(R.id.alipay_img, R.mipmap.icon_alipay);
                    // Runs each time a type 1 row is bound, so the stored "alipayId" holds the id
                    // of the type 1 account drawn last.
                    PrefsHelper.putPref(WithdrawAccountActivity.this.context, "alipayId", driverCashAccount.getId());
                } else {
                    commonViewHolder.setText(R.id.account_type, driverCashAccount.getBankName());
                    commonViewHolder.setImageResource(R.id.alipay_img, R.mipmap.icon_unionpays);
                }
                commonViewHolder.setText(R.id.account, driverCashAccount.getAccountShowNumber());
            }
        };
        listView.setAdapter(accountAdapter);

    }

    @Override
    public void initData() {
        presenter.loadCashAccounts();
    }

    @Override
    public void bindBackButton() {
        rightText.setOnClickListener(this);
        findViewById(R.id.left_img).setOnClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // After a one second delay the list is emptied and reloaded; finishRefresh here
                // stops the spinner at once, and onCashAccountsLoaded finishes it again when data
                // arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        accounts.clear();
                        accountAdapter.notifyDataSetChanged();
                        initData();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        // Load more does not page: it reloads the full list exactly as refresh does.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        accounts.clear();
                        accountAdapter.notifyDataSetChanged();
                        initData();
                        refreshlayout.finishLoadMore();
                    }
                }, 1000);
            }
        });

        //项目账户列表点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes accounts directly since the adapter draws that same list.
                DriverCashAccount account = accounts.get(i);
                Intent intent = new Intent();
                // The chosen account goes back under "apply_account" with RESULT_OK, and the
                // screen closes.
                intent.putExtra("apply_account", account);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //项目账户长按点击
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                DriverCashAccount account = accounts.get(i);
                Intent intent = new Intent(context, DeleteAccountActivity.class);
                intent.putExtra(accountExtraKey, account);
                startActivityForResult(intent, 1007);
                // Returning true consumes the long press so the item click, which would return the
                // account and finish, does not also fire.
                return true;
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_withdraw_account;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted, so both 1007 from the delete screen and 1008 from the add
        // screen trigger a full reload when they report RESULT_OK.
        if (resultCode == RESULT_OK) {
            accounts.clear();
            accountAdapter.notifyDataSetChanged();
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;

            case R.id.right_text:
                Intent intent = new Intent(WithdrawAccountActivity.this, AddAccountActivity.class);
                startActivityForResult(intent, 1008);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCashAccountsLoaded(AppBeans<DriverCashAccount> appBeans) {
        // A null response skips the list update but still stops both refresh animations below.
        if (appBeans != null) {
            if (appBeans.isSuccess()) {
                accounts.addAll(appBeans.getContent());

                // The check uses the whole list after appending, so the placeholder shows only
                // when the list is still empty.
                if (accounts.size() > 0) {
                    blackImageView.setVisibility(View.GONE);
                } else {
                    blackImageView.setVisibility(View.VISIBLE);
                }
            } else {
                showToast(appBeans.getMessage());
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        accountAdapter.notifyDataSetChanged();
    }
}
