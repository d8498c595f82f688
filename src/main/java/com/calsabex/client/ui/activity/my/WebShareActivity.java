/*
 * Loads an activity page in a WebView, with the user's phone number added to the URL. The page
 * calls the JavaScript object "share" with url, title, desc, type and imagePath. These are stored
 * in fields, and message 17 is posted to a main-thread Handler that toggles the share popup. The
 * popup buttons go through onClick to ShareSDK (QQ, QZone), to the WeChat open SDK with scene 0 or
 * 1, or to a clipboard copy. Each path closes the popup; for WeChat this happens when a
 * WxShareResultEvent arrives over EventBus. shareUrl, shareType and imagePath stay unset until the
 * page has called share.
 */
package com.calsabex.client.ui.activity.my;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.BitmapConverter;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.ShareHelper;
import com.calsabex.client.wxapi.WxShareResultEvent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are filled by WebShareActivity_ViewBinding, not by findViewById in this
     * class.
     */
    RelativeLayout mRootLayout;
    LinearLayout mTitleBar;
    TextView mTitleName;
    WebView mWebView;
    View mMaskimgView;

    IWXAPI wxApi;
    private String shareUrl;
    /**
     * Holds the last WeChat scene chosen in onClick: 0 for wechat_text, 1 for friend_text.
     */
    private int scene;
    private String shareType;
    PopupWindow sharePopup;
    PopupWindow imagePopup;
    
    //可做分享title和标语

    private String imagePath;
    /**
     * Title and description start empty and are replaced only when the page calls share.
     */
    private String shareTitle = "";
    private String shareDesc = "";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        mTitleName.setText("活动详情");

        // Clearing the cache, disk files included, makes the page load fresh each time.
        mWebView.clearCache(true);
        WebSettings webSettings = mWebView.getSettings();
        Log.e("log-->>", "web分享 " + "活动详情");

        webSettings.setDomStorageEnabled(true);                     //支持本地存储
        webSettings.setJavaScriptEnabled(true);                     //支持js
        webSettings.setAllowFileAccess(true);                       //支持文件
        webSettings.setBuiltInZoomControls(true);                   //支持缩放

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // This local variable hides the shareUrl field. The field is set only by the page's share
        // call. The loaded URL has the form "<url>?type=1&mobile=<stored tel>".
        String shareUrl = getIntent().getStringExtra("url") + "?type=1&mobile=" + PrefsHelper.getTel(this);
        Log.e("shareUrl=====", shareUrl);
        mWebView.loadUrl(shareUrl);
        mWebView.setWebViewClient(new ShareWebViewClient());
        // Exposed to the page as window.share, so the page calls share.share(url, title, desc,
        // type, imagePath).
        mWebView.addJavascriptInterface(new ShareJsInterface(), "share"); //前端的share

        initWxApi();
        initSharePopup();
    }

    /**
     * 初始化微信API
     */
    private void initWxApi() {
        // The same app id is used to create the API and to register the app with WeChat; sendReq
        // relies on that registration.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 初始化  Popup内带生效的控件
     */
    private void initSharePopup() {
        // Inflated with a null root; the popup sets the size (full width, wrap height).
        View shareView = LayoutInflater.from(this).inflate(R.layout.pop_share_layout, null);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setContentView(shareView);
        // Gives the popup a background drawable.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(false);
        // With outside touches and focus both off, the popup closes only through its buttons, a
        // share callback, an EventBus event or another toggle.
        sharePopup.setFocusable(false);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the dim mask whatever caused the dismissal, which keeps the mask in step
                // with the popup.
                mMaskimgView.setVisibility(View.GONE);
            }
        });
        // The scan and null_tv entries of the shared layout are hidden on this screen.
        shareView.findViewById(R.id.scan_text).setVisibility(View.GONE);
        shareView.findViewById(R.id.null_tv).setVisibility(View.GONE);
        shareView.findViewById(R.id.qq_text).setOnClickListener(this);
        shareView.findViewById(R.id.qzone_text).setOnClickListener(this);
        shareView.findViewById(R.id.wechat_text).setOnClickListener(this);
        shareView.findViewById(R.id.friend_text).setOnClickListener(this);
        shareView.findViewById(R.id.copy_text).setOnClickListener(this);
        shareView.findViewById(R.id.cancel_text).setOnClickListener(this);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_invite_friends;
    }

    /**
     * EventBus delivers the WeChat share result on the main thread; every result simply closes the
     * popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallbck(WxShareResultEvent event) {
        dismissSharePopup();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // The back arrow steps back through web history first and closes the screen only
                // when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.share_image:
                toggleSharePopup();
                break;
            case R.id.qq_text:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                showShare(qq);
                break;
            case R.id.qzone_text:
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                showShare(qzone);
                break;
            case R.id.wechat_text:
                scene = 0;
                shareToWeChat(scene);
                break;
            case R.id.friend_text:
                scene = 1;
                shareToWeChat(scene);
                break;
            case R.id.copy_text: //复制
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the link supplied by the page's share call, not the URL loaded in the
                // WebView.
                ClipData clipData = ClipData.newPlainText("Label", shareUrl);
                clipboardManager.setPrimaryClip(clipData);
                showToast("复制成功");
                dismissSharePopup();
                break;
            case R.id.cancel_text:
                dismissSharePopup();
                break;
            case R.id.close_img:
                dismissImagePopup();
                break;
        }
    }

    /**
     * Builds a ShareSDK text-and-image share from the fields the page set. All three listener
     * outcomes (complete, error, cancel) close the popup.
     */
    private void showShare(Platform platform) {
        ShareHelper.ShareBuilder shareBuilder = ShareHelper.newBuilder(this);
        shareBuilder.withTitle(shareTitle);
        shareBuilder.withTitleUrl(shareUrl);
        shareBuilder.withText(shareDesc);
        // The image URL is the fixed host prefix followed by the page-supplied imagePath.
        shareBuilder.withImageUrl("http://oss.example/" + imagePath);
        shareBuilder.withSiteUrl(shareUrl);
        shareBuilder.withPlatform(platform);
        //分享回调监听器
        shareBuilder.withListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                dismissSharePopup();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissSharePopup();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissSharePopup();
            }
        });
        //执行图文分享
        shareBuilder.share();
    }

    /**
     * Sends the shared link to WeChat as a webpage message with the stored title and description,
     * in the given scene.
     */
    private void shareToWeChat(int scene) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        Bitmap thumb;
        // A type of "01" picks the bawang thumbnail; any other type picks the bangzhu one. The
        // chosen bitmap is turned into PNG bytes for thumbData.
        if (shareType.equals("01")) {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.bawang_share_vs);
        } else {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.bangzhu_sharevs);
        }
        msg.thumbData = BitmapConverter.bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request its own transaction id, for example "webpage" followed by the current
        // milliseconds.
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private String buildTransactionId(String type) {
        // A null type gives just the milliseconds; otherwise the type comes first, so "webpage"
        // and 1234 give "webpage1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 关闭分享
     */
    private void dismissSharePopup() {
        // Null-guarded so it can be called from any callback; the dismiss listener hides the mask.
        if (null != sharePopup) {
            sharePopup.dismiss();
        }
    }

    private void dismissImagePopup() {
        if (null != imagePopup && imagePopup.isShowing()) {
            imagePopup.dismiss();
        }
    }

    /**
     * 分享控制pop
     */
    private void toggleSharePopup() {
        if (null != sharePopup) {
            if (!sharePopup.isShowing()) {
                // Shows the popup at the bottom of the root layout and the mask behind it. The
                // mask is hidden again only through the dismiss listener.
                sharePopup.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);
                mMaskimgView.setVisibility(View.VISIBLE);
            } else {
                sharePopup.dismiss();
            }
        }
    }

    /**
     * 可分享链接
     */
    public class ShareJsInterface {
        /**
         * JavascriptInterface methods run on a WebView background thread, not the UI thread. So
         * this only stores the values and posts to the Handler, which shows the popup on the main
         * thread.
         */
        @JavascriptInterface
        public void share(String url, String title, String desc, String type, String imagePath) {
            //url分享链接 type活动类型 imageurl分享可带图
            shareUrl = url;
            Log.e("log-->>","type = " + type);
            shareType = type;
            shareTitle = title;
            shareDesc = desc;
            // The parameter has the same name as the field, so the field is written through the
            // outer-class reference.
            WebShareActivity.this.imagePath = imagePath;
            Message msg = new Message();
            msg.setData(new Bundle());
            // 17 is the code the Handler checks before toggling the popup; the Bundle carries
            // nothing.
            msg.what = 17;
            handler.sendMessage(msg);
        }
    }

    private class ShareWebViewClient extends WebViewClient {
        @Override
        @SuppressLint("LongLogTag")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldOverrideUrlLoading", url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 17) {
                msg.getData();
                toggleSharePopup();
            }
            // Returning false lets Handler.handleMessage run as well.
            return false;

        }
    });

    /**
     * 返回键返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key walks back through web history; with no history it finishes the screen and
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }
}
