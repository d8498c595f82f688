/*
 * Opens a red packet, shares it to one of four social platforms, and claims the reward when the
 * user returns. initData picks the envelope image from the shareAmount extra and asks
 * SharePresenter for share content, which onShareInfoLoaded stores. A platform tap records a
 * numeric platform code and shares through ShareHelper. The next onResume then returns to
 * MainActivity for an empty packet or requests the reward. A successful reward reply opens
 * CouponGetSuccessActivity.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.wallet.contract.ShareView;
import com.calsabex.client.ui.activity.wallet.presenter.SharePresenter;
import com.calsabex.client.util.ShareHelper;

/**
 * @description 红包分享Activity
 **/

public class RedPacketShareActivity extends BaseActivity<SharePresenter> implements ShareView {

    TextView mTitleName;
    TextView amount_tv;
    LinearLayout red_packet_ly;
    private Platform platform;
    private String shareId;
    String shareAmount;
    private String imgUrl = "";
    private String contentUrl = "";
    private String comment = "";
    private String shareTitle = "";
    private String titleUrl = "";
    private String shareContent = "";
    /**
     * Platform code sent with the reward request: 1 for WeChat friends, 2 for WeChat moments, 3
     * for QQ and 4 for QZone; 0 means nothing has been shared yet.
     */
    private int selectedPlatform = 0;
    @Override
    public void initData() {
        super.initData();
        presenter = new SharePresenter(this);
        presenter.attachView(this);
        shareId = getIntent().getStringExtra("shareId");
        shareAmount = getIntent().getStringExtra("shareAmount");
        // shareAmount must be present in the intent, since equals is called on it directly; an
        // empty string selects the empty-envelope image and leaves amount_tv unchanged.
        if(shareAmount.equals("")){
            red_packet_ly.setBackgroundResource(R.mipmap.open_envelope_empty);
        }else{
            red_packet_ly.setBackgroundResource(R.mipmap.open_envelope_coupons);
            amount_tv.setText(shareAmount);
        }
        presenter.loadShareInfo();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleName.setText("拆红包");

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_red_packet_open;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // selectedPlatform is not reset after use, so every later resume after a share repeats
        // this step.
        if (selectedPlatform != 0) {
            if(shareAmount.equals("")){
                openActivity(MainActivity.class);
            }else {
                // For example, after a QQ share the reward is requested with shareId and 3.
                presenter.loadShareReward(shareId, selectedPlatform);
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq_text:
                selectedPlatform = 3;
                platform = ShareSDK.getPlatform(QQ.NAME);
                share(selectedPlatform);
                break;
            case R.id.wechat_text:
                selectedPlatform = 1;
                platform = ShareSDK.getPlatform(Wechat.NAME);
                share(selectedPlatform);
                break;
            case R.id.qzone_text:
                selectedPlatform = 4;
                platform = ShareSDK.getPlatform(QZone.NAME);
                share(selectedPlatform);
                break;
            case R.id.friend_text:
                selectedPlatform = 2;
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                share(selectedPlatform);
                break;
            case R.id.left_img:
                finish();
                break;
        }
    }
    private void share(int what) {
        // Share fields stay empty strings until onShareInfoLoaded has run, so a share made before
        // that sends an empty title, text and URLs.
        ShareHelper.ShareBuilder builder = ShareHelper.newBuilder(this);
        builder.withTitle(shareTitle);
        builder.withTitleUrl(titleUrl);
        builder.withText(shareContent);
        builder.withSiteUrl(contentUrl);
        builder.withImageUrl(imgUrl);
        builder.withPlatform(platform);
        builder.share();
    }

    @Override
    public void onShareInfoLoaded(ShareInfo shareInfo) {
        imgUrl = shareInfo.getImgUrl();
        contentUrl = shareInfo.getContentUrl();
        comment = shareInfo.getComment();
        shareTitle = shareInfo.getTitle();
        titleUrl = shareInfo.getTitleUrl();
        shareContent = shareInfo.getContent();
    }

    @Override
    public void onShareResult(AppBean appBean) {
        // A null or failed reply leaves the user on this screen without any message.
        if(appBean!=null&&appBean.isSuccess()){
            openActivity(CouponGetSuccessActivity.class);
            finish();
        }
    }
}
