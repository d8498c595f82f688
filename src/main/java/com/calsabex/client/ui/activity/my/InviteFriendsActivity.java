/*
 * Shows an invitation web page whose address is built from the session token and the stored phone
 * number, and lets that page's JavaScript start sharing. When the page calls share() on the
 * "share" bridge, ShareJsBridge stores the link and picks a title and description by mode. It then
 * posts a message to the main-thread handler, which decodes the Base64 QR image into the QR popup
 * and toggles the bottom share popup. Taps in that popup send the stored fields through
 * ShareHelper to a chosen platform, copy the link, or swap to the QR popup. initView creates both
 * popups, and the handler and click code assume they already exist.
 */
package com.calsabex.client.ui.activity.my;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.ui.activity.my.contract.ShareInfoCallback;
import com.calsabex.client.ui.activity.my.presenter.ShareInfoPresenter;
import com.calsabex.client.util.Base64BitmapUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.ShareHelper;
import com.calsabex.client.util.WindowUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class InviteFriendsActivity extends BaseActivity<ShareInfoPresenter> implements ShareInfoCallback, View.OnClickListener {
    TextView mTitleName;
    WebView mWebView;
    RelativeLayout mRootLayout;
    LinearLayout mTitleBar;
    View mMaskimgView;

    IWXAPI wxApi;


    /**
     * Written only by ShareJsBridge.share(); the copy action reads it, and shareUrl is set to the
     * same value.
     */
    private String shareLink;
    private String shareTitle = "";
    private String shareDesc = "";
    private String sharePlatformTitle;
    private String shareUrl;
    private String shareWeChatUrl;
    private String shareWeChatTitle;
    private String shareWeChatDesc;
    private String shareImageUrl;

    // 分享PopUpWindow
    PopupWindow sharePopup;

    //二维码弹窗
    PopupWindow qrPopup;
    ImageView qrCodeImage;

    /**
     * A Handler built without a Looper binds to the thread that constructs it, which is the main
     * thread for an activity field. JavascriptInterface methods run on a WebView background
     * thread, so the bridge posts here and does no UI work itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 17 is the code ShareJsBridge.share sets on its message; messages with any other
                // code are ignored.
                case 17:
                    Bundle data = msg.getData();
                    String pic = data.getString("pic");
                    // Only the "pic" entry is read; the "msg" entry the bridge also puts in the
                    // bundle is not used here.
                    Bitmap qrCodeBitmap = Base64BitmapUtil.base64ToBitmap(pic);
                    qrCodeImage.setImageBitmap(qrCodeBitmap);
                    // This toggles rather than shows, so a second share() call from the page while
                    // the popup is open closes it again.
                    toggleSharePopup();

                    break;
            }
        }
    };

    /**
     * Builds one ShareHelper request from the fields the bridge last set. The text is
     * shareWeChatDesc for every platform, including QQ and QZone. Only a completed share closes
     * the share popup; errors and cancels leave it open.
     */
    private void shareTo(Platform platform){
        ShareHelper.ShareBuilder shareBuilder = ShareHelper.newBuilder(InviteFriendsActivity.this);
        shareBuilder.withTitle(sharePlatformTitle);
        shareBuilder.withTitleUrl(shareUrl);
        shareBuilder.withSiteUrl(shareUrl);
        shareBuilder.withImageUrl(shareImageUrl);
        shareBuilder.withText(shareWeChatDesc);
        shareBuilder.withPlatform(platform);
        shareBuilder.withListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 分享成功回调
                dismissSharePopup();                }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // 分享失败回调
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // 分享取消回调
            }
        });
        shareBuilder.share();
    }

    /**
     * The null check covers calls made before initSharePopup has run.
     */
    private void dismissSharePopup(){
        if (sharePopup != null){
            sharePopup.dismiss();
        }
    }

    private void dismissQrPopup() {
        if (qrPopup != null) {
            if (qrPopup.isShowing()) {
                qrPopup.dismiss();
            }
        }
    }

    /**
     * Full-width popup sized to its content, shown at the bottom by toggleSharePopup. The
     * constructor passes focusable=true, but the later setFocusable(false) is what applies, and
     * outside touches do not close it. The dismiss listener hides the mask view that
     * toggleSharePopup shows, so however the popup closes, the mask goes with it. Every option is
     * routed to this activity's onClick.
     */
    private void initSharePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_share_layout, null);
        sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setContentView(contentView);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(false);
        sharePopup.setFocusable(false);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMaskimgView.setVisibility(View.GONE);
            }
        });
        View scan = contentView.findViewById(R.id.scan_text);
        scan.setOnClickListener(this);
        View wechat = contentView.findViewById(R.id.wechat_text);
        wechat.setOnClickListener(this);
        View friend = contentView.findViewById(R.id.friend_text);
        friend.setOnClickListener(this);
        View qq = contentView.findViewById(R.id.qq_text);
        qq.setOnClickListener(this);
        View qzone = contentView.findViewById(R.id.qzone_text);
        qzone.setOnClickListener(this);
        View copy = contentView.findViewById(R.id.copy_text);
        copy.setOnClickListener(this);
        View cancel = contentView.findViewById(R.id.cancel_text);
        cancel.setOnClickListener(this);
    }

    /**
     * Built like the share popup, but closing it restores the window alpha to 1.0, undoing the 0.3
     * dimming from showQrPopup. qrCodeImage is kept in a field so the handler can set the decoded
     * bitmap on it.
     */
    private void initQrPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_qr_layout, null);
        qrPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        qrPopup.setContentView(contentView);
        qrPopup.setBackgroundDrawable(new BitmapDrawable());
        qrPopup.setOutsideTouchable(false);
        qrPopup.setFocusable(false);
        qrPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowAlpha(1.0f, activity);
            }
        });
        qrCodeImage = contentView.findViewById(R.id.qr_code_image);
        View closeText = contentView.findViewById(R.id.close_img);
        closeText.setOnClickListener(this);
    }

    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter.loadShareInfo();
    }

    /**
     * Shows the popup along the bottom edge of the root layout and reveals the mask; if it is
     * already showing, it closes it, and the dismiss listener then hides the mask.
     */
    private void toggleSharePopup() {
        if (sharePopup != null){
            if (!sharePopup.isShowing()) {
                sharePopup.showAtLocation(mRootLayout, Gravity.BOTTOM, 0,0);
                mMaskimgView.setVisibility(View.VISIBLE);
            }else{
                sharePopup.dismiss();
            }
        }
    }

    /**
     * Anchored below the title bar; this does nothing if the popup is already showing, so the
     * window is not dimmed twice.
     */
    private void showQrPopup() {
        if (qrPopup != null) {
            if (!qrPopup.isShowing()) {
                qrPopup.showAsDropDown(mTitleBar,0,0);
                WindowUtils.setWindowAlpha(0.3f, activity);
            }
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached here, before initData calls loadShareInfo on it.
        presenter = new ShareInfoPresenter(this);
        presenter.attachView(this);
        mTitleName.setText("邀请好友");

        WebSettings webSetting = mWebView.getSettings();
        // 启用webstorage存储机制
        webSetting.setDomStorageEnabled(true);
        // JavaScript must be on for the page to call the "share" bridge. File access is off. From
        // API 21 the WebView blocks mixed content by default, and compatibility mode relaxes that.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 请求地址
        final String pkVal = ImSession.getToken();
        final String tel = PrefsHelper.getTel(this);
        // The token is appended with no separator, so invitationUrl must end exactly where the
        // token value goes. The phone number follows as the mobile parameter, and neither value is
        // URL-encoded.
        final String url = UrlConstants.invitationUrl + pkVal + "&mobile=" + tel;
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new ShareWebViewClient());
        // Page scripts reach ShareJsBridge as the global object "share", so a call to
        // share.share(msg, pic, mode) lands in the bridge method.
        mWebView.addJavascriptInterface(new ShareJsBridge(), "share");

        registerWeChat();
        // The popups are created later in this method than loadUrl. Bridge results still arrive
        // through the main-thread handler, which can only run after initView returns, so both
        // popups exist by then.
        initSharePopup();
        initQrPopup();
    }

    @Override
    public void showShareInfo(ShareInfo shareInfo) {

    }

    @Override
    public void onClick(View v) {
        String name;
        switch (v.getId()){
            // left_img
            case R.id.left_img:
                // Back first walks the web history; only on the first page does it close both
                // popups and leave the activity.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    dismissSharePopup();
                    dismissQrPopup();
                    finish();
                }
                break;
            case R.id.share_image:
                toggleSharePopup();
                break;
            case R.id.scan_text:
                // A QR tap either swaps the share popup for the QR popup or closes an open QR
                // popup. qrPopup is dereferenced without a null check, relying on initView.
                if (!qrPopup.isShowing()){
                    dismissSharePopup();
                    showQrPopup();
                }else{
                    dismissQrPopup();
                }
                break;
            case R.id.wechat_text:
                // Each platform option looks up its ShareSDK platform by that platform's NAME
                // constant and sends the same stored fields.
                name = Wechat.NAME;
                shareTo(ShareSDK.getPlatform(name));
                break;
            case R.id.friend_text:
                name = WechatMoments.NAME;
                shareTo(ShareSDK.getPlatform(name));
                break;
            case R.id.qq_text:
                name = QQ.NAME;
                shareTo(ShareSDK.getPlatform(name));
                break;
            case R.id.qzone_text:
                name = QZone.NAME;
                shareTo(ShareSDK.getPlatform(name));
                break;
            case R.id.copy_text:
                 ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // Puts the link last received from the page on the clipboard as plain text, then
                // closes the share popup.
                ClipData mClipData = ClipData.newPlainText("Label", shareLink);
                clipboardManager.setPrimaryClip(mClipData);
                showToast("复制成功");
                dismissSharePopup();
                break;
            case R.id.cancel_text:

                dismissSharePopup();
                break;
            case R.id.close_img:
                dismissQrPopup();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hardware back press is consumed while the WebView has history. On the first page the
        // activity finishes and false is returned. Any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ShareWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isInvitationHost(url)) {
                view.loadUrl(url);
            } else {
                openExternally(url);
            }
            return true;
        }
    }

    private boolean isInvitationHost(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = Uri.parse(UrlConstants.invitationUrl).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(target.getHost());
    }

    /**
     * If no installed app handles the URL, the ActivityNotFoundException is caught and the link is
     * simply not opened.
     */
    private void openExternally(String url) {
        if (url == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // 没有可处理该链接的应用
        }
    }

    public class ShareJsBridge {
        @JavascriptInterface
        public void share(String msg, String pic, int mode) {
           shareLink = msg;
            // mode 1 selects the first title and description pair; every other value, including 0,
            // selects the second.
            if (mode == 1) {
                shareTitle = "示例送货平台百亿补贴季";
                shareDesc = "首单最高减20元，单单85折！";
            } else {
                shareTitle = "加入司机帮组团赚奖金";
                shareDesc = "忙时拉货，闲时推荐，时时刻刻赚大钱";
            }
            shareWeChatDesc = shareDesc;

            sharePlatformTitle = shareTitle;
            shareUrl = shareLink;

            shareWeChatUrl = shareDesc;
            Message handlerMessage = new Message();
            Bundle data = new Bundle();
            data.putString("msg", msg);
            data.putString("pic", pic);
            handlerMessage.setData(data);
            // Marked 17 so the handler's only case picks it up; the handler decodes "pic" and
            // ignores "msg".
            handlerMessage.what = 17;
            handler.sendMessage(handlerMessage);

        }
    }
}
