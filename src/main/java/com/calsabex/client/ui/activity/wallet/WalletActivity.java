/*
 * Shows the user's wallet balances and a list of recharge options, and starts a recharge when an
 * option is tapped. initData asks WalletPresenter for the wallet and the balance; results arrive
 * through onWalletLoaded, which writes three two-decimal balances, and onWalletError, which parses
 * its string as a recharge option list and refreshes the adapter. A tapped option is marked
 * selected and sent, with the recharge source from the launching intent, to RechargeActivity; a
 * RESULT_OK return or event 106 reloads everything. A recharge notice is shown in a lazily built
 * popup that dims the window while open.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.calsabex.client.R;
import com.calsabex.client.adapter.WalletCouponAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.RechargeEntitiesBean;
import com.calsabex.client.entity.RechargeEntity;
import com.calsabex.client.entity.Wallet;
import com.calsabex.client.ui.activity.wallet.contract.WalletView;
import com.calsabex.client.ui.activity.wallet.presenter.WalletPresenter;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletView,View.OnClickListener {

	@BindView(R.id.title_name)
	TextView titleName;
	@BindView(R.id.right_text)
	TextView rightText;
	@BindView(R.id.left_img)
	ImageView leftImg;
	@BindView(R.id.totalBalance)
	TextView totalBalance;
	@BindView(R.id.balance)
	TextView balance;
	@BindView(R.id.cashBackBalance)
	TextView cashBackBalance;
	@BindView(R.id.mListView)
	ListViewForScrollView mListView;
	@BindView(R.id.recharge_notice)
	TextView recharge_notice;
	@BindView(R.id.root_layout)
	RelativeLayout root_layout;
	Intent intent = null;
	/**
	 * Set by the list item click just before goToRecharge, which sends it as the "RechargeEntity"
	 * extra.
	 */
	RechargeEntity selectedRechargeEntity = null;
	/**
	 * Shared by reference with couponAdapter, so it is changed in place with clear and addAll
	 * followed by notifyDataSetChanged rather than replaced.
	 */
	List<RechargeEntity> rechargeEntities;
	WalletCouponAdapter couponAdapter;
	/**
	 * Set on every initView and cleared at destroy, so it points at the latest live instance.
	 */
	public static WalletActivity instance;
	private PopupWindow noticePopup;
	/**
	 * Static, so the value from the latest launching intent is kept across instances; it becomes 0
	 * when the intent lacks "recharge_source" and is forwarded to RechargeActivity.
	 */
	public static int rechargeSource;

	@Override
	public void initView(@Nullable Bundle savedInstanceState) {
		presenter = new WalletPresenter(this);
		presenter.attachView(this);
		instance = this;
		titleName.setText("我的钱包");
		rightText.setText(R.string.expense_detail);
		rightText.setTextColor(ContextCompat.getColor(this, R.color.default_dark_gray));
		rightText.setTextSize(15);
		rightText.setVisibility(View.VISIBLE);
		recharge_notice.setOnClickListener(this);
		rechargeEntities = new ArrayList<>();
		couponAdapter =new WalletCouponAdapter(rechargeEntities,this);
		mListView.setAdapter(couponAdapter);

	}

	@Override
	public void initData() {
		if (getIntent()!=null){
			rechargeSource = getIntent().getIntExtra("recharge_source",0);
		}
		presenter.loadWallet();
		presenter.loadBalance();
	}

	@Override
	public void bindBackButton() {
		findViewById(R.id.left_img).setOnClickListener(this);
		rightText.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes rechargeEntities directly because the adapter was built on that
				// same list.
				selectedRechargeEntity = rechargeEntities.get(position);
				couponAdapter.setSelectedPosition(position);
				goToRecharge();
			}
		});
	}

	@Override
	public Object getLayout() {
		return R.layout.activity_wallet;
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts, so a successful return from RechargeActivity (request 1012)
		// reloads the wallet and the options.
		if (resultCode == RESULT_OK){
			initData();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_text:
				intent = new Intent(this, BalanceDetailActivity.class);
				startActivity(intent);
				break;
			case R.id.left_img:
				finish();
				break;
			case R.id.recharge_notice:
                // The popup is built on first use and then reused; each tap on the notice toggles
                // it between shown and dismissed.
                if (noticePopup == null) {
                    initNoticePopup();
                }
                if (!noticePopup.isShowing()) {
                    showNoticePopup();
                } else {
                    dismissNoticePopup();
                }
				break;
		}
	}

	@Override
	public void onWalletLoaded(AppBean<Wallet> wallet) {
		if (wallet.isSuccess()) {
			showBalance(wallet.getContent());
		} else {
			showToast(wallet.getMessage());
		}
	}

	@Override
	public void onWalletError(String content) {
		// content is parsed as a RechargeEntitiesBean; on success the list is replaced in place
		// and the adapter redrawn, otherwise the server message is toasted.
		RechargeEntitiesBean bean = new Gson().fromJson(content, RechargeEntitiesBean.class);
		if (bean.isSuccess()) {
			rechargeEntities.clear();
			rechargeEntities.addAll(bean.getContent());
			couponAdapter.notifyDataSetChanged();
		} else {
			showToast(bean.getMessage());
		}
	}

	private void showBalance(Wallet wallet) {
		balance.setText(DecimalFormatUtil.formatTwoDecimals(wallet.getBalance()));
		totalBalance.setText(DecimalFormatUtil.formatTwoDecimals(wallet.getTotalBalance()));
		cashBackBalance.setText(DecimalFormatUtil.formatTwoDecimals(wallet.getCashBackBalance()));
	}
	private void dismissNoticePopup() {
		noticePopup.dismiss();
	}
	private void initNoticePopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_balance_notice_layout, null);

		// The last argument makes the popup focusable, so touches and the back key go to it while
		// it is shown.
		noticePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		noticePopup.setContentView(view);
		noticePopup.setBackgroundDrawable(new BitmapDrawable());
		noticePopup.setOutsideTouchable(false);
		// Restoring alpha to 1 here covers every way the popup closes, including the close image,
		// undoing the 0.5 dim set in showNoticePopup.
		noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowUtils.setBackgroundAlpha(1f, WalletActivity.this);
			}
		});
		// Width is 90 percent of the screen width, truncated; e.g. a width of 1080 gives 972.
		noticePopup.setWidth((int) (0.9 * WindowUtils.getScreenWidth(this)));
		WebView mWebView = view.findViewById(R.id.mWebView);
		mWebView.loadUrl("file:///android_asset/web/recharge_notice.html");

		view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissNoticePopup();
			}
		});
	}
	private void goToRecharge(){
		intent = new Intent(context, RechargeActivity.class);
		intent.putExtra("RechargeEntity",selectedRechargeEntity);
		intent.putExtra("recharge_source",rechargeSource);
		// Request code 1012; onActivityResult ignores the code and reloads on RESULT_OK.
		startActivityForResult(intent, 1012);
	}
	private void showNoticePopup() {
		noticePopup.showAtLocation(root_layout, Gravity.CENTER, 0, 0);
		WindowUtils.setBackgroundAlpha(0.5f, this);
	}

	@Override
	public void onEvent(EventMessage msg) {
		// Only event id 106 triggers a reload; all other messages are ignored here.
		if (msg.getId() == 106) {
			initData();
		}
	}
}
