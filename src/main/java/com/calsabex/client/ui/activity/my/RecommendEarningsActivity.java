/*
 * Referral earnings dashboard. `initData` asks the presenter for earnings by the stored phone
 * number, and `onEarningsLoaded` fills today's profit, order count, new invitees and team size.
 * The same callback caches whether a profit record exists and the team size, which `onClick` uses
 * to choose between the full and empty versions of the record and team screens. When the response
 * reports the team as not done, it builds a dialog from server-supplied HTML that offers to open
 * the invite screen.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.RecommendEarningsBean;
import com.calsabex.client.ui.activity.my.contract.EarningsCallback;
import com.calsabex.client.ui.activity.my.presenter.EarningsPresenterImpl;
import com.calsabex.client.ui.activity.wallet.ApplyForWithdrawalActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.widget.CustomDialog;

public class RecommendEarningsActivity extends BaseActivity<EarningsPresenterImpl>
        implements EarningsCallback, View.OnClickListener {

    TextView titleText;
    ImageView leftImage;
    TextView earningsText;
    TextView earningsCountText;
    TextView inviteNumberText;
    TextView teamCountText;
    TextView rightText;
    /**
     * Assigned only by `RecommendEarningsActivity_ViewBinding`, not in `initView`.
     * `bindBackButton` needs it to be set before it runs.
     */
    TextView mWithdrawDeposit;

    /**
     * Both default until earnings load, so until then the team row opens `TeamEmptyActivity` and
     * the record row opens `EarningsRecordEmptyActivity`.
     */
    int teamPersonTotal;
    boolean profitRecord;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        presenter = new EarningsPresenterImpl(this);
        presenter.attachView(this);

        titleText = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        rightText = findViewById(R.id.right_text);
        earningsText = findViewById(R.id.recommend_earnings_text);
        earningsCountText = findViewById(R.id.recommend_earnings_count);
        inviteNumberText = findViewById(R.id.invite_number);
        teamCountText = findViewById(R.id.team_count);

        titleText.setText(R.string.title_recommend_earnings);
    }

    @Override
    public void initData() {
        presenter.loadRecommendEarnings(PrefsHelper.getTel(this));
    }

    @Override
    public void bindBackButton() {
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        findViewById(R.id.my_team_rl).setOnClickListener(this);
        findViewById(R.id.earnings_record_rl).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        mWithdrawDeposit.setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_recommend_earnings ;
    }

    /**
     * Back returns immediately. Every other matched id sets a target that shares the single
     * `openActivity` call, and an unmatched id leaves it null so nothing opens.
     */
    @Override
    public void onClick(View v) {

        Class<?> targetClass = null;
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                return;
            case R.id.earnings_record_rl:
                targetClass = profitRecord ?
                        EarningsRecordActivity.class : EarningsRecordEmptyActivity.class;
                break;
            case R.id.my_team_rl:
                targetClass = teamPersonTotal == 0 ?
                        TeamEmptyActivity.class : MyTeamActivity.class;
                break;
            case R.id.btn_invite:
                targetClass = InviteFriendsActivity.class;
                break;
            case R.id.withdraw_deposit:
                // 申请提现
                 targetClass = ApplyForWithdrawalActivity.class;
                break;
        }
        if (null != targetClass) openActivity(targetClass);

    }

    @Override
    public void onEarningsLoaded(DriversBean<RecommendEarningsBean> response) {

        // Only status 200 is used, and only the first data entry is read; any other status shows
        // the server message.
        if (response.getStatus() == 200) {
            RecommendEarningsBean bean = response.getDatum().getData().get(0);

            profitRecord = bean.isProfitRecord();
            teamPersonTotal = bean.getTeamPersonTotal();

            earningsText.setText(bean.getTodayProfit());
            earningsCountText.setText(bean.getTodayOrderTotal() + "笔");
            inviteNumberText.setText(bean.getTodayNewPerson() + "人");
            teamCountText.setText(bean.getTeamPersonTotal() + "人");

            // The text is rendered with `Html.fromHtml`, so markup sent by the server styles the
            // dialog message.
            String doneTeamStr = bean.getDoneTeamStr();

            if (!bean.isDoneTeam()) {
                CustomDialog.CustomDialogBuilder builder =
                        CustomDialog.builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage(Html.fromHtml(doneTeamStr));
                builder.setNegativeText("再想想");
                builder.setPositiveText("立即邀请");
                // Only the positive button has an action here, and it opens the invite screen.
                builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        openActivity(InviteFriendsActivity.class);
                    }
                });
                builder.create();
            }


        } else {
            showToast(response.getMessage());
        }
    }
}
