/*
 * Invite-registration screen where the user switches between invite type 1 and type 2, and each
 * switch asks the presenter for invite data and an invite code. onInviteLoaded stores the invite
 * URL and QR image URL, shows the prize amount and loads the prize image with Glide. onCodeLoaded
 * writes the code into the explanation popup. The WeChat buttons send a webpage message with the
 * stored inviteUrl to a chat or the timeline, and the QR button passes inviteUrlImg to
 * QRShareActivity. The explanation popup shows a bundled HTML page and dims the window while it is
 * open.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;
import com.calsabex.client.ui.activity.my.contract.DetailCallback;
import com.calsabex.client.ui.activity.my.presenter.InvitePresenter;
import com.calsabex.client.ui.activity.wallet.BalanceDetailActivity;
import com.calsabex.client.util.BitmapConverter;
import com.calsabex.client.util.WindowUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class InviteRegisterActivity extends BaseActivity<InvitePresenter> implements DetailCallback,View.OnClickListener {
    private RelativeLayout rootLayout;//根布局
    private TextView rightText;
    private TextView titleText;
    private TextView moneyText;//现金
    private Button inviteUserButton;
    private Button inviteDriverButton;
    private ImageView prizeImage;
    private TextView inviteTextView;
    private String inviteUrl;
    private String inviteUrlImg;
    private InviteEntity inviteEntity;
    private int shareScene;
    /**
     * Either 1 or 2, set by the two toggle buttons; it picks the request type and also the
     * thumbnail in shareToWeChat.
     */
    private int userType = 1;
    private IWXAPI wxApi;
    private PopupWindow invitePopup;

    /**
     * Starts both requests; results come back separately through onInviteLoaded and onCodeLoaded,
     * in whatever order they finish.
     */
    private void switchUserType(int type){
        presenter.loadInvite(type);
        presenter.loadInviteCode();
    }

    /**
     * Shares the inviteUrl from the last successful onInviteLoaded, which is still null if none
     * has arrived yet. The thumbnail is the desktop icon for type 1 and the driver logo for type
     * 2, passed as PNG bytes.
     */
    private void shareToWeChat(int scene){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = inviteUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "点击开启赚钱秘籍";
        msg.description = "组建你的司机团队，每笔订单均可返现";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), userType == 1 ? R.mipmap.icon_desktop: R.mipmap.driver_logo);
        msg.thumbData = BitmapConverter.bitmapToPngBytes(bmp,true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * Appends the current millisecond time to the type to give each request a distinct tag:
     * "webpage" at 12345 ms gives "webpage12345", and a null type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * No null check here; this relies on initInvitePopup having run in initView.
     */
    private void dismissInvitePopup() {
        invitePopup.dismiss();
    }

    /**
     * The popup is built with WRAP_CONTENT, but setWidth then fixes it at 90% of the screen width;
     * a 1080 px screen gives (int)(1080*0.9) = 972. Closing it restores the window alpha that
     * showInvitePopup set to 0.5. inviteTextView is captured here, so this must run before
     * onCodeLoaded can fill it.
     */
    private void initInvitePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_invite_register_layout, null);
        invitePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        invitePopup.setContentView(contentView);
        invitePopup.setBackgroundDrawable(new BitmapDrawable());
        invitePopup.setOutsideTouchable(false);
        inviteTextView = contentView.findViewById(R.id.invite_text);
        invitePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowAlpha(1.0f, InviteRegisterActivity.this);

            }
        });
        invitePopup.setWidth((int)(WindowUtils.getScreenWidth(this)*0.9));
        WebView inviteWebView = contentView.findViewById(R.id.mWebView);
        // The explanation content comes from the app's assets folder, not from the network.
        inviteWebView.loadUrl("file:///android_asset/web/invite_explain.html");
        contentView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInvitePopup();
            }
        });
    }

    @Override
    public void onCodeLoaded(AppBean<String> appBean) {
        // A failed response leaves the code text unchanged.
        if (appBean.isSuccess()){
            inviteTextView.setText(appBean.getContent());
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        rightText = findViewById(R.id.right_text);
        titleText = findViewById(R.id.title_name);
        inviteUserButton = findViewById(R.id.invite_user);
        inviteDriverButton = findViewById(R.id.invite_driver);
        prizeImage = findViewById(R.id.imageView);
        moneyText = findViewById(R.id.menoy_text);
        rootLayout = findViewById(R.id.root_layout);
    }

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The views must be looked up first, because the following lines set text on titleText and
        // rightText.
        initViews();
        presenter = new InvitePresenter();
        presenter.attachView(this);
        titleText.setText("邀请注册");
        rightText.setText("邀请说明");
        rightText.setVisibility(View.VISIBLE);
        wxApi = WXAPIFactory.createWXAPI(this, "app_id", false);
        initWeChat();
        initInvitePopup();
    }

    @Override
    public void initData() {
        switchUserType(userType);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.invite_user).setOnClickListener(this);
        findViewById(R.id.invite_driver).setOnClickListener(this);
        findViewById(R.id.check_text).setOnClickListener(this);
        findViewById(R.id.wechat_text).setOnClickListener(this);
        findViewById(R.id.friends).setOnClickListener(this);
        findViewById(R.id.rq_code).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_invite_register;
    }

    @Override
    public void onInviteLoaded(AppBean<InviteEntity> attentionEntityAppBean) {
        // On failure, the previous amount, URLs and image are all kept. The amount gets the
        // currency suffix appended, so a prize of 10 shows as "10元". The image is cached on disk
        // in both source and transformed form.
        if (attentionEntityAppBean.isSuccess()) {
            inviteEntity = attentionEntityAppBean.getContent();
            moneyText.setText(inviteEntity.getInvitationPrize() + "元");
            inviteUrl = inviteEntity.getInvitationUrl();
            inviteUrlImg = inviteEntity.getInvitationUrlImg();
            ((RequestBuilder) Glide.with(context).load(inviteEntity.getPrizeUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(prizeImage);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.left_img:
                finish();
                break;
            case R.id.invite_user:
                // Each type button highlights itself, greys out the other, and then reloads data
                // for the new type.
                userType = 1;
                inviteUserButton.setBackgroundResource(R.drawable.blue_round_bg);
                inviteDriverButton.setBackgroundResource(R.drawable.tran_round_bg);
                inviteDriverButton.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
                inviteUserButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                switchUserType(userType);
                break;
            case R.id.invite_driver:
                userType = 2;
                inviteDriverButton.setBackgroundResource(R.drawable.blue_round_bg);
                inviteUserButton.setBackgroundResource(R.drawable.tran_round_bg);
                inviteUserButton.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
                inviteDriverButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                switchUserType(userType);
                break;
            case R.id.check_text:
                intent = new Intent(InviteRegisterActivity.this, BalanceDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.wechat_text:
                // WXSceneSession sends to a single chat; WXSceneTimeline in the next case posts to
                // the timeline.
                shareScene = SendMessageToWX.Req.WXSceneSession;
                shareToWeChat(shareScene);
                break;
            case R.id.friends:
                shareScene = SendMessageToWX.Req.WXSceneTimeline;
                shareToWeChat(shareScene);
                break;
            case R.id.rq_code:
                intent = new Intent(InviteRegisterActivity.this, QRShareActivity.class);
                // Passes the QR image URL from the last successful load, or null if none has
                // arrived yet.
                intent.putExtra("QRCODE",inviteUrlImg);
                startActivity(intent);
                break;
            case R.id.right_text:
                if (!invitePopup.isShowing()) {
                    showInvitePopup();
                }else{
                    dismissInvitePopup();
                }
                break;
        }
    }

    /**
     * Centered over the root layout, with the window dimmed to 0.5 until the dismiss listener
     * restores it.
     */
    private void showInvitePopup() {
        invitePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        WindowUtils.setWindowAlpha(0.5f, this);
    }
}
