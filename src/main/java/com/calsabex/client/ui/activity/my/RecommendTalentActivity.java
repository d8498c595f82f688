/*
 * Shows the user's invitation page: a ranked commission list, a bottom share sheet and a QR-code
 * popup. One click handler serves the activity's own views and both popups. initView wires the
 * presenter, views, WeChat API, both popups and the list adapter, and then initData asks the
 * presenter for invite data. onInviteRecordLoaded fills inviteUrl, the QR bitmap and the ranking
 * list. Sharing to WeChat and copying the link both read inviteUrl, so they carry a link only
 * after a successful load. The share sheet toggles a mask view, while the QR popup dims the window
 * and takes focus away from the share icon until it closes.
 */
package com.calsabex.client.ui.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommissionRanked;
import com.calsabex.client.entity.InviteEntity;
import com.calsabex.client.ui.activity.my.contract.InviteCallback;
import com.calsabex.client.ui.activity.my.presenter.InvitePresenterImpl;
import com.calsabex.client.util.Base64BitmapUtil;
import com.calsabex.client.util.BitmapConverter;
import com.calsabex.client.util.WindowUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class RecommendTalentActivity extends BaseActivity<InvitePresenterImpl> implements InviteCallback, View.OnClickListener {

    IWXAPI wxApi;
    ImageView leftImage, shareImage, qrCodeImage;
    TextView titleText;
    LinearLayout titleBar;
    ListView listView;
    RelativeLayout rootLayout;
    InviteEntity inviteEntity;
    CommonAdapter<CommissionRanked> adapter;
    View maskView;
    PopupWindow sharePopup, qrPopup;
    /**
     * Last chosen WeChat scene, passed as SendMessageToWX.Req.scene: 0 targets a chat session and
     * 1 the timeline, as the case comments in onClick label them.
     */
    private int shareScene;
    /**
     * Stays null until onInviteRecordLoaded succeeds, so sharing or copying before then uses a
     * null link.
     */
    private String inviteUrl;
    List<CommissionRanked> rankList = new ArrayList<>();
    /**
     * Base64 text of the QR image from the server, decoded into a bitmap for qrCodeImage.
     */
    String inviteUrlImg = "";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new InvitePresenterImpl(this);
        presenter.attachView(this);
        titleBar = findViewById(R.id.title_bar);
        leftImage = findViewById(R.id.left_img);
        titleText = findViewById(R.id.title_name);
        titleText.setText(R.string.title_recommend_talent);
        listView = findViewById(R.id.mListView);
        rootLayout = findViewById(R.id.mRootLayout);
        shareImage = findViewById(R.id.share_image);
        maskView = findViewById(R.id.maskimg_view);
        // The popups are built here, before any click can arrive, because onClick calls
        // qrPopup.isShowing() without a null check and onInviteRecordLoaded writes into
        // qrCodeImage, which only initQrPopup assigns.
        registerWxApi();
        initSharePopup();
        initQrPopup();
        // The adapter holds rankList itself, so later addAll plus notifyDataSetChanged is enough
        // to refresh the rows; each CommissionRanked fills the rank, account, invite count and
        // commission texts of one row.
        adapter = new CommonAdapter<CommissionRanked>(this, rankList, R.layout.item_talent_layout) {
            @Override
            public void bindView(CommonViewHolder holder, CommissionRanked obj) {
                holder.setText(R.id.range_text, obj.getRank());
                holder.setText(R.id.account_text, obj.getUser());
                holder.setText(R.id.invite_count, obj.getInvitationNum());
                holder.setText(R.id.commission_text, obj.getTotalCommission());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The result comes back asynchronously through onInviteRecordLoaded.
        presenter.loadInvite(0);
    }

    /**
     * Builds a webpage card that points at inviteUrl, with a fixed title, a fixed description and
     * a PNG thumbnail decoded from share_links_img. It then sends the card to WeChat in the scene
     * given by shareType.
     */
    private void shareWebpage(int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = inviteUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "点击开启赚钱秘籍";
        msg.description = "组建你的司机团队，每笔订单均可返现";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_links_img);
        msg.thumbData = BitmapConverter.bitmapToPngBytes(thumb, true);
        SendMessageToWX.Req reqs = new SendMessageToWX.Req();
        // The transaction string tags the request; a type prefix plus the current millis keeps
        // each one distinct.
        reqs.transaction = buildTransaction("webpage");
        reqs.message = msg;
        reqs.scene = shareType;
        wxApi.sendReq(reqs);
    }

    private String buildTransaction(final String type) {
        // For example, "webpage" at 1234 ms gives "webpage1234", and a null type gives just
        // "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void bindBackButton() {
        leftImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_recommend_talent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                // Both popups are closed before finish() so that neither stays attached to a
                // window that is going away.
                dismissSharePopup();
                dismissQrPopup();
                finish();
                break;
            case R.id.share_image:
                toggleSharePopup();
                break;
            case R.id.scan_text:
                // Opening the QR popup closes the share sheet first, so at most one popup is on
                // screen.
                if (!qrPopup.isShowing()) {
                    dismissSharePopup();
                    showQrPopup();
                } else {
                    dismissQrPopup();
                }
                break;
            case R.id.wechat_text: // 微信好友
                shareScene = 0;
                shareWebpage(shareScene);
                break;
            case R.id.friend_text: // 朋友圈
                shareScene = 1;
                shareWebpage(shareScene);
                break;
            case R.id.copy_text:  // 复制链接
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClip = ClipData.newPlainText("Label", inviteUrl);
                cm.setPrimaryClip(mClip);
                showToast("复制成功");
                // 继续执行，关闭分享弹窗
            case R.id.cancel_text:
                dismissSharePopup();
                break;
            case R.id.close_img:
                dismissQrPopup();
                break;
            default:
                break;
        }

    }

    /**
     * Dismisses without checking isShowing; the dismiss listener hides maskView on every path that
     * closes the sheet.
     */
    private void dismissSharePopup() {
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }

    private void dismissQrPopup() {
        if (qrPopup != null && qrPopup.isShowing()) {
            qrPopup.dismiss();
        }
    }

    private void initSharePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_share_layout, null);
        // Full width and content height. With outside touch and focus turned off, taps outside do
        // not close it, so it closes through the handler's own actions.
        sharePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setContentView(view);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(false);
        sharePopup.setFocusable(false);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        // Every sheet button routes to this activity's onClick, where the view id picks the
        // action.
        view.findViewById(R.id.scan_text).setOnClickListener(this);
        view.findViewById(R.id.wechat_text).setOnClickListener(this);
        view.findViewById(R.id.friend_text).setOnClickListener(this);
        view.findViewById(R.id.copy_text).setOnClickListener(this);
        view.findViewById(R.id.cancel_text).setOnClickListener(this);
    }

    private void initQrPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_qr_layout, null);
        qrPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        qrPopup.setContentView(view);
        qrPopup.setBackgroundDrawable(new BitmapDrawable());
        qrPopup.setOutsideTouchable(false);
        qrPopup.setFocusable(false);
        qrPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes what showQrPopup did: it restores full window opacity and lets the share
                // icon take focus again.
                WindowUtils.setWindowAlpha(1f, activity);
                shareImage.setFocusable(true);
            }
        });
        // Kept in a field so onInviteRecordLoaded can set the decoded QR bitmap after the popup is
        // built.
        qrCodeImage = view.findViewById(R.id.qr_code_image);
        view.findViewById(R.id.close_img).setOnClickListener(this);
    }

    private void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void toggleSharePopup() {
        if (sharePopup != null) {
            if (!sharePopup.isShowing()) {
                // The sheet is anchored to the bottom of rootLayout, and the mask is shown along
                // with it; the sheet's dismiss listener hides the mask again.
                sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                maskView.setVisibility(View.VISIBLE);
            } else {
                sharePopup.dismiss();
            }
        }
    }

    private void showQrPopup() {
        if (qrPopup != null && !qrPopup.isShowing()) {
            // Drops below the title bar, and the window behind it is dimmed to 30% opacity.
            qrPopup.showAsDropDown(titleBar, 0, 0);
            WindowUtils.setWindowAlpha(0.3f, activity);
            shareImage.setFocusable(false);
        }
    }

    @Override
    public void onInviteRecordLoaded(AppBean<InviteEntity> appBean) {
        // On failure nothing changes, so the link, QR image and list keep their previous values.
        if (appBean.isSuccess()) {
            inviteEntity = appBean.getContent();
            inviteUrl = inviteEntity.getInvitationUrl();
            inviteUrlImg = inviteEntity.getInvitationUrlImg();
            Bitmap bitmap = Base64BitmapUtil.base64ToBitmap(inviteUrlImg);
            qrCodeImage.setImageBitmap(bitmap);
            // addAll appends to the existing rows, and the notify call then redraws the list.
            rankList.addAll(inviteEntity.getRanking());
            adapter.notifyDataSetChanged();
        }
    }
}
