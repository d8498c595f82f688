/*
 * Lets the user confirm that an order was received. initData loads the order detail through the
 * presenter. onOrderDetail then shows the checkboxes that order requires (collection payment,
 * electronic or paper receipt, driver return) and fills the photo grid. Both confirm buttons first
 * run checkReceiptConfirmed, which sets confirmState. submitReceiptConfirm then sends that state
 * with an action type of 0 for a plain confirm or 1 for a share. onActionSubmitted reads the
 * actionType field left by the last click. It either opens EvaluateActivity, or requests share
 * info, whose reply opens RedPacketActivity; both paths finish this screen. Taps on the share
 * popup's items are routed through the same onClick.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.ui.activity.main.presenter.SharePresenter;
import com.calsabex.client.ui.activity.main.view.ShareView;
import com.calsabex.client.ui.activity.other.ImageViewActivity;
import com.calsabex.client.ui.activity.wallet.RedPacketActivity;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReceiptPhotoActivity extends BaseActivity<SharePresenter> implements ShareView, View.OnClickListener {
    GridViewForScrollView mGridView;
    CheckBox electronicReceiptCheckBox;
    LinearLayout electronic_receipt_ll;

    CheckBox paperReceiptCheckBox;
    LinearLayout paper_receipt_ll;

    CheckBox collectionPayCheckBox;
    LinearLayout collectionPayCheckBox_ll;
    ImageView backImg;
    TextView titleName;
    CheckBox cb_needGoBack;
    LinearLayout needGoBack_ll;
    Button share_confirm;
    RelativeLayout mRootLayout;

    View mMaskimgView;
    /**
     * Read from the "order_no" extra in initData and used for every presenter call and every
     * intent this screen starts.
     */
    String orderNo = "";
    /**
     * Backs both the photo grid adapter and the list sent to ImageViewActivity; onOrderDetail
     * fills it in place and then refreshes the adapter.
     */
    List<String> receiptPicUrls;
    CommonAdapter<String> adapter;
    PopupWindow sharePopup;
    /**
     * Set to 1 to 4 by the popup items; the cancel item submits whatever value the last item left
     * here, 0 if none was tapped.
     */
    private int sharePlatform;
    /**
     * Defaults to 0 when the extra is absent and is only forwarded to EvaluateActivity.
     */
    int comeFromType;
    /**
     * Payment amount text from the order; any non-empty value makes the collection-payment
     * checkbox mandatory.
     */
    private String collectionPayItem = "";
    /**
     * A value of 1 shows the driver-return row and makes its checkbox mandatory; any other value
     * hides the row.
     */
    private int needGoBack;
    /**
     * Becomes 1 only when every check passes and 0 when the return check fails; earlier failures
     * leave the previous value unchanged.
     */
    private int confirmState;
    /**
     * Kept as a field because onActionSubmitted reads it when the server replies, so it must be
     * set before each submit.
     */
    private int actionType;
    /**
     * Uses 1 for electronic, 2 for paper and 3 for both receipts; any other value shows and
     * requires neither.
     */
    private int needBillType = 0;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new SharePresenter(this);
        presenter.attachView(this);
        titleName.setText("确认收货");
        receiptPicUrls = new ArrayList<>();
        comeFromType = getIntent().getIntExtra("comeFromType", 0);
        // Each grid cell loads its URL into R.id.imageView and shows the loading placeholder until
        // the image arrives.
        adapter = new CommonAdapter<String>(context, receiptPicUrls, R.layout.item_phone_layout) {
            @Override
            public void bindView(CommonViewHolder holder, String url) {
                holder.loadImage(R.id.imageView, url, R.mipmap.loading_default_img);
            }
        };
        mGridView.setAdapter(adapter);
        initSharePopup();
    }

    @Override
    public void initData() {
        // getStringExtra gives null when the extra is missing, and that null is passed straight to
        // the presenter.
        orderNo = getIntent().getStringExtra("order_no");
        presenter.loadOrderDetail(orderNo);
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        backImg.setOnClickListener(this);
        share_confirm.setOnClickListener(this);
        // The confirm button has no bound field, so it is looked up here.
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the viewer with the whole list plus the tapped index, so it can start on
                // that photo.
                Intent intent = new Intent(context, ImageViewActivity.class);
                // The cast holds because receiptPicUrls is created as an ArrayList in initView.
                intent.putExtra("receiptPicUrls", (Serializable) receiptPicUrls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_receipt_photo;
    }

    @Override
    public void onOrderDetail(AppBean<OrderDetail> detailBean) {
        // On failure, nothing but the adapter refresh runs.
        if (detailBean.isSuccess()) {
            showReceiptOptions(detailBean.getContent());// 显示回单选择
            String receiptPicUrl = detailBean.getContent().getReceiptPicUrls();
            // An empty URL string returns before adapter.refresh, so the grid stays as it was.
            if (StringUtils.isEmpty(receiptPicUrl)) return;
            // For example, "a.jpg,b.jpg" yields two entries; addAll appends, so a second
            // successful reply would add duplicates.
            String[] receiptPicArray = receiptPicUrl.split(",");
            receiptPicUrls.addAll(Arrays.asList(receiptPicArray));
        }
        adapter.refresh();
    }

    private void showReceiptOptions(OrderDetail orderDetail) {
        collectionPayItem = orderDetail.getCollectionPayItem();
        needBillType = orderDetail.getNeedBillType();
        if (StringUtils.isNotEmpty(orderDetail.getCollectionPayItem())) {
            // For an amount of "50" the label reads "  已收到货款50元"; the row is only ever made
            // visible here, never hidden.
            collectionPayCheckBox.setText("  已收到货款" + orderDetail.getCollectionPayItem() + "元");
            collectionPayCheckBox_ll.setVisibility(View.VISIBLE);
        }
        // Values other than 1, 2 and 3 leave both receipt rows as the layout set them.
        switch (orderDetail.getNeedBillType()) {
            case 1:
                electronic_receipt_ll.setVisibility(View.VISIBLE);
                break;
            case 2:
                paper_receipt_ll.setVisibility(View.VISIBLE);
                break;
            case 3:
                electronic_receipt_ll.setVisibility(View.VISIBLE);
                paper_receipt_ll.setVisibility(View.VISIBLE);
                break;
        }
        needGoBack = orderDetail.getNeedGoBack();
        if (needGoBack == 1) {
            needGoBack_ll.setVisibility(View.VISIBLE);
        } else {
            needGoBack_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.confirm_btn:
                // A true result means a required box is unticked and a toast has been shown, so
                // nothing is submitted.
                if (checkReceiptConfirmed()) return;
                actionType = 0;
                submitReceiptConfirm(actionType, 0);
                break;
            case R.id.share_confirm:
                if (checkReceiptConfirmed()) return;
                actionType = 1;
                // The share button submits with action type 1 and platform 1 directly.
                submitReceiptConfirm(actionType, 1);
                break;
            case R.id.qq_text:
                // The popup item cases skip checkReceiptConfirmed, so they submit whatever
                // confirmState the last check left.
                actionType = 1;
                sharePlatform = 3;
                ShareSDK.getPlatform(QQ.NAME);
                dismissSharePopup();
                submitReceiptConfirm(actionType, sharePlatform);
                break;
            case R.id.wechat_text:
                actionType = 1;
                sharePlatform = 1;
                ShareSDK.getPlatform(Wechat.NAME);
                dismissSharePopup();
                submitReceiptConfirm(actionType, sharePlatform);
                break;
            case R.id.friend_text:
                actionType = 1;
                sharePlatform = 2;
                ShareSDK.getPlatform(WechatMoments.NAME);
                dismissSharePopup();
                submitReceiptConfirm(actionType, sharePlatform);
                break;
            case R.id.qzone_text:
                actionType = 1;
                sharePlatform = 4;
                ShareSDK.getPlatform(QZone.NAME);
                dismissSharePopup();
                submitReceiptConfirm(actionType, sharePlatform);
                break;
            case R.id.cancel_text:
                // Cancel submits as a plain confirm, so a successful reply leads to the evaluation
                // screen.
                actionType = 0;
                submitReceiptConfirm(actionType, sharePlatform);
                dismissSharePopup();
                break;
            default:
                break;
        }

    }

    private void submitReceiptConfirm(int actionType, int sharePlatform) {
        // Passes confirmState from the most recent check along with the caller's action type and
        // platform.
        presenter.submitOrderEvaluation(orderNo, 2, confirmState, actionType, sharePlatform);
    }

    /**
     * Checks run in order (collection payment, then receipt type, then driver return), and the
     * first failure returns true. For example, needBillType 3 with only the paper box ticked shows
     * the receipt toast and returns true.
     */
    private boolean checkReceiptConfirmed() {
        if (StringUtils.isNotEmpty(collectionPayItem) && !collectionPayCheckBox.isChecked()) {
            showToast("请确认已收到代收货款");
            return true;
        }
        switch (needBillType) {
            case 1:
                if (!electronicReceiptCheckBox.isChecked()) {
                    showToast("请确认已收到电子回单");
                    return true;
                }
                break;
            case 2:
                if (!paperReceiptCheckBox.isChecked()) {
                    showToast("请确认已收到纸质回单");
                    return true;
                }
                break;
            case 3:
                if (!paperReceiptCheckBox.isChecked() || !electronicReceiptCheckBox.isChecked()) {
                    showToast("请确认已收到电子回单或纸质回单");
                    return true;
                }
                break;
        }
        if (needGoBack == 1 && !cb_needGoBack.isChecked()) {
            showToast("请确认司机已返程");
            // confirmState is reset to 0 only on this failure path.
            confirmState = 0;
            return true;
        }
        // Reached only when every required box is ticked.
        confirmState = 1;
        return false;
    }


    private void dismissSharePopup() {
        if (sharePopup != null)
            sharePopup.dismiss();
    }


    private void initSharePopup() {
        // Inflated once here; the item listeners below stay attached for the life of the activity.
        View shareLayoutView = LayoutInflater.from(this).inflate(R.layout.pop_confirm_share_layout, null);
        sharePopup = new PopupWindow(shareLayoutView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setContentView(shareLayoutView);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(false);
        sharePopup.setFocusable(false);
        // Hides the dimming mask view whenever the popup closes, by item tap or otherwise.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMaskimgView.setVisibility(View.GONE);
            }
        });
        // Every item routes to this activity's onClick, where the view id picks the platform.
        shareLayoutView.findViewById(R.id.qq_text).setOnClickListener(this);
        shareLayoutView.findViewById(R.id.wechat_text).setOnClickListener(this);
        shareLayoutView.findViewById(R.id.friend_text).setOnClickListener(this);
        shareLayoutView.findViewById(R.id.qzone_text).setOnClickListener(this);
        shareLayoutView.findViewById(R.id.cancel_text).setOnClickListener(this);
    }

    @Override
    public void onActionSubmitted(AppBean result) {
        if (result.isSuccess()) {
            // actionType is the value set by the click that triggered this submission.
            if (actionType == 0) {
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("order_no", orderNo);
                intent.putExtra("comeFromType", comeFromType);
                startActivity(intent);
                finish();
            } else {
                presenter.loadShareInfo(orderNo);
            }
            // Posted on both success paths, carrying code 1 and the order number.
            EventBus.getDefault().post(new EventMessage(1, orderNo));
        } else {
            showToast(result.getMessage());
        }
    }

    @Override
    public void onShareInfo(AppBean<ShareInfo> shareBean) {
        // A failed reply does nothing, and the screen stays open.
        if (shareBean.isSuccess()) {
            ShareInfo shareInfo = shareBean.getContent();
            String shareAmount = shareInfo.getShareCoupon();
            String shareId = shareInfo.getShareId();
            Intent intent = new Intent(this, RedPacketActivity.class);
            intent.putExtra("shareAmount", shareAmount);
            intent.putExtra("shareId", shareId);
            startActivity(intent);
            finish();
        }
    }
}
