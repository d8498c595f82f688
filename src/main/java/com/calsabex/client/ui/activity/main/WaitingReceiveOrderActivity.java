/*
 * Runs the screen a passenger sees while an order waits for a driver. initView builds the map and
 * three bottom popups, asks the presenter for the order detail, and polls order status every 10
 * seconds. The detail callback draws the pickup point and nearby drivers, picks a default payment
 * method, and starts either a priority-push countdown or a per-second wait counter. The reward
 * flow goes from the reward popup to a confirm dialog, then to the payment-type popup or straight
 * to a balance update; WeChat, Alipay or the password popup follow, and PaymentView callbacks grey
 * the reward button on success. The reward popup, payment-type popup and password popup share
 * orderNo, rewardAmount, rewardInput, totalAmount and payType. Some order statuses and pushed
 * events stop both timers, open another screen and finish this one.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.callback.RetryCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.PaymentType;
import com.calsabex.client.config.RechargeType;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCoordinate;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.OrderStatusEntity;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.main.presenter.TripPresenter;
import com.calsabex.client.ui.activity.main.view.PaymentView;
import com.calsabex.client.ui.activity.my.AttentionActivity;
import com.calsabex.client.ui.activity.order.OrderCancelActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PayResult;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.RouteDrawer;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.PasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待接单
 */
public class WaitingReceiveOrderActivity extends BaseActivity<TripPresenter> implements PaymentView, TextWatcher, View.OnClickListener {
    /**
     * Set in initView and cleared in onDestroy only while it still points at this object, so
     * destroying an older instance cannot wipe a newer one.
     */
    public static WaitingReceiveOrderActivity instance;
    RelativeLayout rootLayout;
    MapView mMapView;
    /**
     * Dimming overlay that is made visible whenever a bottom popup opens; each popup's dismiss
     * listener hides it again.
     */
    View maskimgView;
    LinearLayout waitTimeLL;
    TextView countTimeText;
    /**
     * 优先推单倒计时
     */
    RelativeLayout navi_rl;
    TextView priorPushTimeText;
    Button proriPushBtn;
    //标题
    TextView titleName;
    ImageView backImg;
    /**
     * 车辆类型
     */
    TextView need_car;

    //------------------加价打赏部分------------start---------------
    //打赏面板
    private PopupWindow rewardPopup;
    // 打赏可选金额列表
    private List<Integer> rewardAmounts;
    // 打赏金额自定义输入框
    private EditText rewardEditText;
    // 打赏选项
    private GridView rewardGridView;

    /**
     * These four views live inside the reward popup and are bound in initRewardPopup, so they are
     * null until that method has run.
     */
    private TextView totalAmountText;
    private TextView rewardExplainText;
    private TextView rewardAmountText;
    private Button confirmButton;
    // 支付方式选择面板
    private PopupWindow paymentTypePopup;
    //---------------支付部分------------start--------------
    private PopupWindow payPopup;
    /**
     * Password entry inside the pay popup; when input is complete, its callback sends the typed
     * password to payWithPassword.
     */
    private PasswordView passwordView;
    /**
     * Set by the next button of the payment-type popup before the password popup opens: 3 when the
     * recharge-balance box is checked, 8 for the cash-back box. It is passed unchanged to
     * estimateFare.
     */
    private int payType;
    /**
     * Copied from the order detail in showOrderDetail; updatePaymentButtons compares it with
     * rewardAmount to decide whether the recharge button shows.
     */
    private double userBalance;
    // 支付宝CheckBox
    private CheckBox alipayCheck;
    // 微信CheckBox
    private CheckBox wechatCheck;
    // 充值余额CheckBox
    private CheckBox balanceCheck;
    // 返现余额CheckBox
    private CheckBox returnMoneyCheck;
    // 可用返现余额文本
    private TextView availableReturnText;
    // 充值按钮（余额不足时显示）
    private Button rechargeButton;
    private TextView returnMoneyText;
    private ImageView returnMoneyIcon;
    /**
     * Read from the order detail; showOrderDetail compares it with shouldPay to pick the default
     * method, and updatePaymentButtons compares it with rewardAmount to enable or disable the
     * cash-back box.
     */
    private double cashBackBalance;
    // 余额不足按钮
    private Button balanceUnenoughButton;
    // 可用充值余额文本
    private TextView availableRechargeText;
    //--------------------end---------------------------

    /**
     * 预付标识
     */
    private int prePay;
    /**
     * 应付金额
     */
    private double shouldPay;
    /**
     * 总费用(应付金额+打赏金额)
     */
    private double totalAmount;
    /**
     * 等待时间
     */
    private long waitTime;
    /**
     * 优先推单时间
     */
    private int priorPushTime;
    /**
     * 优先司机id
     */
    private String priorDriverId;
    /**
     * 业务模块id
     */
    private int bizModuleId;
    // 打赏面板中的打赏金额
    private double rewardAmount;
    /**
     * 输入的打赏金额
     */
    private String rewardInput = "0";
    // 取件纬度
    private String pickupLat;
    //取件经度
    private String pickupLng;
    /**
     * Pickup coordinates as strings, read by requestRoute for the nearby-driver query; pickupLat
     * and pickupLng hold the same values and feed the user marker.
     */
    private String fromLat;
    private String fromLng;
    //打赏说明
    private StringBuilder rewardExplainBuilder = new StringBuilder();
    // 选中的默认打赏金额所在List中的索引
    private int selectedRewardIndex = 0;
    // 选中的默认打赏金额值
    private String selectedRewardValue = "0";
    // 自定义打赏金额上限
    private int maxReward = 100;
    //--------------------------end--------------------
    // 打赏按钮
    TextView rewardText;
    private CustomDialog loadingDialog = null;
    /**
     * Created by startPolling and cancelled when a terminal order status or event arrives and in
     * onDestroy.
     */
    Timer pollTimer = null;
    // 页面是否处于前台
    boolean isResumed = true;
    //订单号
    private String orderNo;
    /**
     * Fetched once from the MapView in initMap; every marker, camera move and RouteDrawer in this
     * screen works on it.
     */
    private AMap aMap;
    /**
     * 用户位置动画
     */
    private RouteDrawer routeDrawer;
    /**
     * 司机标记列表
     */
    private List<Marker> driverMarkers = new ArrayList<>();
    //---------------------微信部分---------start------------
    private IWXAPI wxApi;
    //-------------------end-------------------------------
    private RewardAmountAdapter rewardAdapter;
    /**
     * Per-second wait counter; startWaitTimer replaces it, and the status, event and destroy paths
     * cancel it.
     */
    private Timer waitTimer;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * Alipay results posted from the payment thread are handled where the views may be touched.
     * Message code 1001 carries the Alipay result map.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    @SuppressWarnings("unchecked")
                    Map<String, String> paramMap = (Map<String, String>) msg.obj;
                    // Only a result status equal to "9000" counts as success and greys the reward
                    // button; any other status re-enables it and shows a failure toast.
                    PayResult payResult = new PayResult(paramMap);
                    LogUtil.d("Pay", "Pay:" + payResult.getResult());
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //提示用户支付成功
                        Toast.makeText(WaitingReceiveOrderActivity.this, "打赏成功", Toast.LENGTH_SHORT).show();
                        //更改底部按钮的状态
                        rewardText.setBackgroundResource(R.drawable.linear_gray_shape);
                        rewardText.setEnabled(false);
                    } else {
                        //按钮状态可点击
                        rewardText.setEnabled(true);
                        //提示用户支付失败
                        Toast.makeText(WaitingReceiveOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 使用微信预支付
     */
    private void payByWechat() {
        // Asks the presenter for WeChat prepay parameters; onWxPayResult builds and sends the
        // PayReq from the reply.
        presenter.createWxPay(orderNo, rewardAmount);
    }

    /**
     * 更新支付按钮
     */
    private void updatePaymentButtons() {
        // Both balances are compared with rewardAmount alone, not with totalAmount. Example:
        // userBalance 5 and rewardAmount 10 shows the recharge button; cashBackBalance 20 keeps
        // the cash-back box enabled.
        if (userBalance < rewardAmount) {
            rechargeButton.setVisibility(View.VISIBLE);
        } else {
            rechargeButton.setVisibility(View.GONE);
        }
        // A short cash-back balance disables that box and greys its icon and text; enough balance
        // restores the normal icon and text colour.
        if (cashBackBalance < rewardAmount) {
            balanceUnenoughButton.setVisibility(View.VISIBLE);
            //禁用返现余额
            returnMoneyCheck.setEnabled(false);
            returnMoneyIcon.setImageResource(R.mipmap.fxye_ty_icn);
            returnMoneyText.setTextColor(ContextCompat.getColor(context, R.color.default_watermark));
        } else {
            balanceUnenoughButton.setVisibility(View.GONE);
            returnMoneyCheck.setEnabled(true);
            returnMoneyIcon.setImageResource(R.mipmap.zf_fxyezf);
            returnMoneyText.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        }
    }

    /**
     * 显示支付面板
     */
    private void showPayPopup() {
        // Opens the password popup at the bottom of rootLayout and shows the dimming mask; the
        // popup's dismiss listener hides the mask.
        payPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        maskimgView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示支付方式选择面板
     */
    private void showPaymentTypePopup() {
        maskimgView.setVisibility(View.VISIBLE);
        paymentTypePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示打赏面板
     */
    private void showRewardPopup() {
        maskimgView.setVisibility(View.VISIBLE);
        rewardPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 添加司机标记
     *
     * @param iconResId      司机图标
     * @param driverLocation 司机位置
     */
    private void addDriverMarker(int iconResId, LatLng driverLocation) {
        // The icon bitmap is decoded on every call. Each marker is kept in driverMarkers so
        // clearDriverMarkers can remove it before the next batch is drawn.
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), iconResId)))
                .draggable(true)
                .position(driverLocation);
        Marker marker = aMap.addMarker(markerOptions);
        driverMarkers.add(marker);
    }

    /**
     * 显示订单信息
     */
    private void showOrderDetail(OrderDetail orderDetail) {
        // Called from onOrderDetail, so it runs once the first detail arrives and again whenever
        // event 1026 reloads the order. It caches fees and coordinates, requests drivers, draws
        // the pickup point, sets the reward and payment panels and chooses between priority
        // countdown and wait counter.
        prePay = orderDetail.getPrePay();
        shouldPay = orderDetail.getUserShouldPay();
        bizModuleId = orderDetail.getBizModuleId();
        fromLat = orderDetail.getFromAddrLat();
        fromLng = orderDetail.getFromAddrLng();
        waitTime = orderDetail.getUserWaitTime();
        // requestRoute reads fromLat, fromLng and bizModuleId, so it has to come after those
        // assignments.
        requestRoute();
        pickupLat = orderDetail.getFromAddrLat();
        pickupLng = orderDetail.getFromAddrLng();
        showUserLocation(pickupLat, pickupLng);
        if (bizModuleId == 1) {
            need_car.setText(orderDetail.getSpecialCarTypeName());
            need_car.setVisibility(View.VISIBLE);
        } else {
            need_car.setVisibility(View.GONE);
        }
        // Rebuilds the reward summary for the new shouldPay; the empty argument keeps the previous
        // rewardAmount (0 at first), so the total starts equal to shouldPay.
        updateRewardSummary("");
        availableRechargeText.setText("可用充值余额:" + orderDetail.getUserBalance() + "元");
        availableReturnText.setText("可用返现余额:" + orderDetail.getUserCashBackBalance() + "元");
        cashBackBalance = orderDetail.getUserCashBackBalance();
        //判断默认选择
        CheckBox checkBox;
        //可用充值余额大于应支付金额
        if (orderDetail.getUserBalance() >= shouldPay) {
            //余额支付
            checkBox = balanceCheck;
        } else if (cashBackBalance >= shouldPay) {
            //可用返现余额大于应支付金额
            checkBox = returnMoneyCheck;
        } else {
            //在线支付
            checkBox = alipayCheck;
        }
        // Default method: recharge balance if it covers shouldPay, else cash-back if it does, else
        // Alipay. Example: shouldPay 30, balance 20, cash-back 40 checks the cash-back box. The
        // listeners set in bindBackButton then uncheck the other three boxes.
        checkBox.setChecked(true);
        // If reward presets are already loaded, the first one becomes the current reward;
        // onPayTypes does the same when the presets arrive later.
        if (!rewardAmounts.isEmpty()) {
            updateRewardSummary(rewardAmounts.get(0) + "");
        }
        priorPushTime = orderDetail.getPriorPushTime();
        priorDriverId = orderDetail.getPriorDriverId();
        // userBalance is stored after the default choice (which reads the detail directly) and
        // before updatePaymentButtons, which reads this field.
        userBalance = orderDetail.getUserBalance();
        // A reward fee already on the order greys and disables the reward button so another reward
        // cannot be started; otherwise it is shown yellow and clickable.
        if (orderDetail.getRewardFee() > 0) {
            //打赏费大于0
            rewardText.setBackgroundResource(R.drawable.linear_gray_shape);
            rewardText.setEnabled(false);
        } else {
            rewardText.setBackgroundResource(R.drawable.linear_yellow_shape);
            rewardText.setEnabled(true);
        }
        //刷新支付面板的按钮
        updatePaymentButtons();
        // Priority push needs both a non-empty priorDriverId and a positive priorPushTime. The
        // countdown row shows instead of the wait row, and when it ends the rows swap and the wait
        // counter starts. Example: 30 gives a 30-second countdown whose label falls by one each
        // second.
        if (StringUtils.isNotEmpty(priorDriverId) && priorPushTime > 0) {
            //优先推
            navi_rl.setVisibility(View.VISIBLE);
            proriPushBtn.setVisibility(View.VISIBLE);
            waitTimeLL.setVisibility(View.GONE);
            // The millisecond total is multiplied in int before widening to long, so it stays
            // correct only up to 2147483 seconds.
            new CountDownTimer(priorPushTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    priorPushTimeText.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    navi_rl.setVisibility(View.GONE);
                    proriPushBtn.setVisibility(View.GONE);
                    waitTimeLL.setVisibility(View.VISIBLE);
                    //启动定时器
                    startWaitTimer();
                }
            }.start();
        } else {
            //非优先推
            navi_rl.setVisibility(View.GONE);
            proriPushBtn.setVisibility(View.GONE);
            waitTimeLL.setVisibility(View.VISIBLE);
            //启动定时器
            startWaitTimer();
        }
    }

    /**
     * 显示用户位置
     *
     * @param pickupLat 纬度
     * @param pickupLng 经度
     */
    private void showUserLocation(String pickupLat, String pickupLng) {
        // Empty coordinates fall back to 0; a non-numeric string makes Double.parseDouble throw
        // NumberFormatException.
        double startLat = 0, startLng = 0;
        if (StringUtils.isNotEmpty(pickupLat)) {
            startLat = Double.parseDouble(pickupLat);
        }
        if (StringUtils.isNotEmpty(pickupLng)) {
            startLng = Double.parseDouble(pickupLng);
        }
        // 起点坐标
        LatLng latLng = new LatLng(startLat, startLng);
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.user_loc_marker_icon))));
        // Zoom 15 on the pickup point replaces the zoom 18 that initMap set.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        // The previous drawer is cleared before a new one is made, so repeated detail loads do not
        // leave its overlays behind. The new drawer is centred on the pickup point and given fixed
        // styling values.
        if (null != routeDrawer) {
            routeDrawer.clear();
        }
        routeDrawer = new RouteDrawer(aMap, latLng, this);
        routeDrawer.setWidth(3);
        routeDrawer.setColor(Color.parseColor("#FFA3D2E4"));
        routeDrawer.setBorderColor(Color.BLACK);
        routeDrawer.setZIndex(0);
        routeDrawer.setRadius(1100);
        routeDrawer.setInterval(6000);
        routeDrawer.setAlpha(0.5f);
        routeDrawer.draw();
    }

    /**
     * 清除司机标记
     */
    private void clearDriverMarkers() {
        // Each marker is removed from the map, then the list is emptied so it only ever holds
        // markers that are currently drawn.
        if (null != driverMarkers && driverMarkers.size() > 0) {
            for (Marker marker : driverMarkers) {
                marker.remove();
            }
        }
        driverMarkers.clear();
    }

    /**
     * Encodes the password and sends it with rewardAmount and payType. Any exception from encoding
     * or the call is only printed, so the popup stays open with no message.
     */
    private void payWithPassword(String pwd) {
        try {
            presenter.estimateFare(orderNo, PasswordEncoder.encode(pwd), rewardAmount, payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用支付宝支付
     *
     * @param orderInfo
     */
    private void payWithAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // goes back to payHandler under code 1001.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WaitingReceiveOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        //启动子线程来支付
        new Thread(payRunnable).start();
    }

    /**
     * 启动等待计费定时器
     */
    private void startWaitTimer() {
        // Each call cancels any running Timer and makes a fresh one in waitTimer. Callers are the
        // priority countdown's onFinish, the non-priority branch of showOrderDetail and
        // onPaymentConfirmed.
        if (null != waitTimer) {
            waitTimer.cancel();
        }
        waitTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // waitTime starts from the order's userWaitTime, so the counter continues
                        // from the server's count; it is changed only on the UI thread. Example:
                        // 120 shows 121 on the first tick.
                        waitTime++;
                        countTimeText.setText(waitTime + "");
                    }
                });
            }
        };
        // Zero delay means the first increment happens at once, then once per second.
        waitTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * An empty argument records rewardInput as "" but keeps the last parsed rewardAmount. Example:
     * shouldPay 25.5 and "10" gives the explanation 订单费用25.5元，加打赏金额10元, a total of 35.50 and a
     * label of ￥10. Non-numeric text throws from parseDouble; onTextChanged catches it.
     */
    private void updateRewardSummary(String rewardAmount) {
        rewardInput = rewardAmount;
        // The builder is a field that is reused on every call, so it is emptied before the new
        // explanation is appended.
        rewardExplainBuilder.delete(0, rewardExplainBuilder.length());
        //加上订单费用
        rewardExplainBuilder.append("订单费用").append(shouldPay).append("元");
        if (StringUtils.isNotEmpty(rewardAmount)) {
            rewardExplainBuilder.append("，加打赏金额").append(rewardAmount).append("元");
        }
        if (StringUtils.isNotEmpty(rewardAmount)) {
            this.rewardAmount = Double.parseDouble(rewardAmount);
        }
        // The total is recomputed from shouldPay on every call, so shouldPay must be set first;
        // showOrderDetail does that before calling here.
        totalAmount = shouldPay + this.rewardAmount;
        totalAmountText.setText("合计：￥" + DecimalFormatUtil.formatTwoDecimals(totalAmount));
        rewardExplainText.setText(rewardExplainBuilder);
        rewardAmountText.setText("￥" + rewardAmount);
    }

    /**
     * 关闭支付面板
     */
    private void dismissPayPopup() {
        payPopup.dismiss();
    }

    /**
     * 关闭支付方式选择面板
     */
    private void dismissPaymentTypePopup() {
        paymentTypePopup.dismiss();
    }

    /**
     * 关闭打赏面板
     */
    private void dismissRewardPopup() {
        rewardPopup.dismiss();
    }


    /**
     * Reads the "order_no" extra. Several methods read it again later because onNewIntent can swap
     * the intent.
     */
    private void loadOrderNo() {
        orderNo = getIntent().getStringExtra("order_no");
    }

    /**
     * The null check makes repeated calls do nothing once the map is obtained; the negative logo
     * margin pushes the logo out of view.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            //隐藏logo
            aMap.getUiSettings().setLogoBottomMargin(-50);
            //隐藏默认的缩放控制按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    /**
     * 请求上车点附近的司机
     */
    private void requestRoute() {
        // Sends the pickup coordinates, the fixed argument 5 and bizModuleId; the markers are
        // drawn when onDriverLocations receives the reply.
        presenter.loadDriverLocations(fromLat, fromLng, 5, bizModuleId);
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        //返回键
        findViewById(R.id.left_img).setOnClickListener(this);
        //关注
        findViewById(R.id.right_btn).setOnClickListener(this);
        //优先推马上推单
        findViewById(R.id.proriPushBtn).setOnClickListener(this);
        //加价打赏
        findViewById(R.id.reward_text).setOnClickListener(this);
        //取消订单
        findViewById(R.id.right_text).setOnClickListener(this);
        //绑定选择监听器
        rewardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText("") fires onTextChanged, which calls updateRewardSummary(""). The
                // explicit call at the end then sets the preset, so the order of these steps
                // decides which amount wins.
                selectedRewardValue = rewardAmounts.get(position).toString();
                // 记录position值
                selectedRewardIndex = position;
                // 清空金额输入框
                rewardEditText.setText("");
                // 更新金额GridView显示
                rewardAdapter.notifyDataSetChanged();
                // 更新打赏面板的显示
                updateRewardSummary(selectedRewardValue);
            }
        });
        //监听可用返现余额的选中
        returnMoneyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The four listeners make the boxes act as a radio group. Unchecking a box fires
                // its listener with isChecked false, which does nothing, so the calls do not
                // chain.
                if (isChecked) {
                    //选中的时候，取消其他的选中
                    alipayCheck.setChecked(false);
                    wechatCheck.setChecked(false);
                    balanceCheck.setChecked(false);
                }
            }
        });
        //监听可用充值余额的选中
        balanceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中的时候，取消其他的选中
                    alipayCheck.setChecked(false);
                    wechatCheck.setChecked(false);
                    returnMoneyCheck.setChecked(false);
                }
            }
        });

        //监听微信支付的选中
        wechatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中的时候，取消其他的选中
                    alipayCheck.setChecked(false);
                    balanceCheck.setChecked(false);
                    returnMoneyCheck.setChecked(false);
                }
            }
        });
        //监听支付宝的选中
        alipayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中的时候，取消其他的选中
                    wechatCheck.setChecked(false);
                    balanceCheck.setChecked(false);
                    returnMoneyCheck.setChecked(false);
                }
            }
        });
    }


    @Override
    public Object getLayout() {
        return R.layout.activity_waiting_receive_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // 1.创建MVP层
        presenter = new TripPresenter(this);
        presenter.attachView(this);
        instance = this;
        // The MapView needs each activity lifecycle call forwarded; onResume, onPause,
        // onSaveInstanceState and onDestroy do the rest.
        mMapView.onCreate(savedInstanceState);
        //初始化地图
        initMap();
        loadOrderNo();
        titleName.setText("等待接单");
        backImg.setImageResource(R.mipmap.arrow_left);
        backImg.setVisibility(View.VISIBLE);
        orderNo = getIntent().getStringExtra("order_no");
        initWxApi();
        //加价打赏面板
        initRewardPopup();
        //支付方式面板
        initPaymentTypePopup();
        loadOrderAndCheck();
        //支付面板
        initPayPopup();
        startPolling();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The confirm button is disabled only when no presets are loaded and the input is empty.
        // Example: presets [5,10] with empty input still leave it enabled, because a preset is
        // selected.
        String text = rewardEditText.getText().toString().trim();
        // 判断确认按钮能否被点击
        if (rewardAmounts.isEmpty() && (StringUtils.isEmpty(text))) {
            confirmButton.setBackgroundResource(R.drawable.gray_bg_btn);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setBackgroundResource(R.drawable.blue_bg_btn);
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // A lone leading "0" is wiped and the reward summary is reset. Wiping re-enters this
            // method with empty text, which resets the summary again.
            if (start == 0 && s.toString().equals("0")) {
                rewardEditText.setText("");
                updateRewardSummary("");
                return;
            }
            if (start >= 0) {
                String inputRewardAmount = s.toString();
                if (StringUtils.isEmpty(inputRewardAmount)) {
                    updateRewardSummary("");
                } else {
                    int amount = Integer.parseInt(inputRewardAmount);
                    // The cap is the literal 100. setText("100") re-enters this method with "100",
                    // which takes the else branch and updates the summary, so the call does not
                    // loop.
                    if (amount > 100) {
                        inputRewardAmount = String.valueOf(100);
                        // 大于100元，自动设置为100元
                        rewardEditText.setText(inputRewardAmount);
                        String strMaxReward = maxReward + "";
                        ToastUtil.showLongToast(context, "自定义金额不能超过" + strMaxReward + "元");
                    } else {
                        // 清除GrideView的选中背景
                        if (amount != 0) {
                            // Index -1 matches no grid position, so the adapter draws every preset
                            // unselected while a custom amount is typed.
                            selectedRewardIndex = -1;
                            rewardAdapter.notifyDataSetChanged();
                        }
                        selectedRewardValue = s.toString();
                        updateRewardSummary(selectedRewardValue);

                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求支付宝支付
     */
    private void payByAlipay() {
        // Requests an Alipay order string for the reward; onTipPaid hands the content of the reply
        // to payWithAlipay.
        presenter.requestPayment(orderNo, rewardAmount);
    }

    /**
     * 使用余额支付
     */
    private void payByBalance() {
        // The reward reaches updateOrderStatus as a whole number. A cast rewardAmount is
        // truncated, so 7.9 becomes 7.
        orderNo = getIntent().getStringExtra("order_no");
        // rewardInput holds the last text passed to updateRewardSummary. When it is "" the last
        // parsed rewardAmount is used. "12.5" would throw NumberFormatException.
        int myRewardInput = StringUtils.isEmpty(rewardInput) ? (int) rewardAmount : Integer.parseInt(rewardInput);
        //更新订单状态
        presenter.updateOrderStatus(orderNo, myRewardInput);
    }

    private void pushToPriorDriver() {
        // Rereads the order number, then calls the presenter's cancelOrder with it for the 'push
        // now' button.
        orderNo = getIntent().getStringExtra("order_no");
        //点击马上推单
        presenter.cancelOrder(orderNo);
    }


    private void initPayPopup() {
        // 用一个自定义的布局，构造一个PopupWindow
        final View popupView = LayoutInflater.from(this).inflate(R.layout.pop_pay_layout, null);
        // A focusable popup with a background drawable can be closed by the back key or a tap
        // outside; closing it hides the mask.
        payPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopup.setContentView(popupView);
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        passwordView = popupView.findViewById(R.id.pwd_view);
        // 面板被关闭的监听器
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });
        // 密码输入完毕
        passwordView.setOnFinishInput(new RetryCallback() {
            @Override
            public void onRetry() {
                String input = passwordView.getStrPassword();
                payWithPassword(input);
            }
        });
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPayPopup();
            }
        });
    }

    /**
     * 初始化支付方式选择面板
     */
    private void initPaymentTypePopup() {
        final View popupView = LayoutInflater.from(this).inflate(R.layout.pop_payment_type_layout, null);
        paymentTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        paymentTypePopup.setContentView(popupView);
        paymentTypePopup.setBackgroundDrawable(new BitmapDrawable());
        paymentTypePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        paymentTypePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The receipt-payment row is hidden, so only the four boxes bound below can be chosen.
        popupView.findViewById(R.id.receipt_payment_rl).setVisibility(View.GONE);
        //可用返现余额图标
        returnMoneyIcon = popupView.findViewById(R.id.icon_return_money);
        //可用返现余额文本显示
        returnMoneyText = popupView.findViewById(R.id.return_money_text);
        // These views are read by showOrderDetail and updatePaymentButtons, so this popup must be
        // built before the order detail arrives.
        availableRechargeText = popupView.findViewById(R.id.available_recharge_balance);
        availableReturnText = popupView.findViewById(R.id.available_return_balance);
        rechargeButton = popupView.findViewById(R.id.recharge_btn);
        rewardAmountText = popupView.findViewById(R.id.rewardAmountText);
        balanceUnenoughButton = popupView.findViewById(R.id.balance_unenough);
        paymentTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });
        //余额不足，立即充值点击事件
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至充值界面
                Intent intent = new Intent(context, WalletActivity.class);
                // The wallet screen is told the recharge comes from a reward through the
                // RECHARGE_REWARD code.
                intent.putExtra("recharge_source", RechargeType.RECHARGE_REWARD.getCode());
                startActivity(intent);
            }
        });
        // 下一步按钮
        popupView.findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks are tested in order: WeChat, Alipay, recharge balance, cash-back, and the
                // first checked one wins. Both balance choices set payType and toggle the password
                // popup. The type popup is dismissed in every case.
                boolean isWeChatChecked = wechatCheck.isChecked();
                boolean isAlipayChecked = alipayCheck.isChecked();
                boolean isRechargeChecked = balanceCheck.isChecked();
                boolean isReturnMoneyChecked = returnMoneyCheck.isChecked();
                if (isWeChatChecked) {
                    payByWechat();
                } else if (isAlipayChecked) {
                    payByAlipay();
                } else if (isRechargeChecked) {
                    payType = 3;
                    boolean showing = payPopup.isShowing();
                    //判断支付面板是否已经弹出
                    if (showing) {
                        dismissPayPopup();
                    } else {
                        showPayPopup();
                    }
                } else if (isReturnMoneyChecked) {
                    payType = 8;
                    boolean showing = payPopup.isShowing();
                    //判断支付面板是否已经弹出
                    if (showing) {
                        dismissPayPopup();
                    } else {
                        showPayPopup();
                    }
                }
                dismissPaymentTypePopup();
            }
        });
        // The checkboxes are bound after the next-button listener is created; that listener reads
        // these fields only when clicked.
        alipayCheck = popupView.findViewById(R.id.cb_alipay);
        wechatCheck = popupView.findViewById(R.id.cb_wechat);
        balanceCheck = popupView.findViewById(R.id.cb_recharge_balance);
        returnMoneyCheck = popupView.findViewById(R.id.cb_return_money);
        // 默认选择余额支付
        balanceCheck.setChecked(true);
    }


    /**
     * The reward popup is focusable with input-method mode needed and resize adjust, so the
     * keyboard can push the custom-amount field up. The activity itself watches that field.
     */
    private void initRewardPopup() {
        final View popupView = LayoutInflater.from(this).inflate(R.layout.pop_reward_layout, null);
        // PopupWindow的宽度和高度
        rewardPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rewardPopup.setContentView(popupView);
        rewardPopup.setBackgroundDrawable(new BitmapDrawable());
        rewardPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        rewardPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rewardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });

        rewardGridView = popupView.findViewById(R.id.mGridView);
        rewardEditText = popupView.findViewById(R.id.reward_et);
        totalAmountText = popupView.findViewById(R.id.total_amount);
        rewardExplainText = popupView.findViewById(R.id.reward_explain);
        confirmButton = popupView.findViewById(R.id.confirm_btn);
        rewardEditText.addTextChangedListener(this);

        // 关闭打赏面板
        popupView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissRewardPopup();
            }
        });
        // 打赏金额值的列表
        rewardAmounts = new ArrayList<>();
        // 初始化打赏金额GridView
        rewardAdapter = new RewardAmountAdapter(rewardAmounts, context);
        // rewardAmounts starts empty; onPayTypes fills it and then calls notifyDataSetChanged on
        // this adapter.
        rewardGridView.setAdapter(rewardAdapter);

        // 确认按钮
        popupView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog quotes rewardInput and totalAmount as they stood when confirm was
                // pressed. Example: reward "10" and total 35.50 gives 增加打赏¥10元，总费用将是¥35.50元.
                dismissRewardPopup();
                String rewardStr = rewardInput;
                String totalAmountStr = DecimalFormatUtil.formatTwoDecimals(totalAmount);
                CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
                builder.setTitle("");
                builder.setMessage("增加打赏¥" + rewardStr + "元，总费用将是¥" + totalAmountStr + "元，你确定吗？");
                builder.setPositiveText("确定");
                builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        //更新支付面板
                        updatePaymentButtons();
                        // 根据预付标识决定是否选择支付方式
                        if (prePay == 2) {
                            //显示支付方式选择面板
                            showPaymentTypePopup();
                        } else {
                            payByBalance();
                        }
                    }
                });
                builder.setNegativeText("取消");
                CustomDialog dialog = builder.create();
                dialog.show();
            }
        });
    }


    /**
     * 每10秒查询一次订单状态
     */
    private void startPolling() {
        // Polls every 10 s, with the first request at once. The Timer's thread only times the
        // polls: loadOrderStatus runs on the UI thread, as every request shares one params map.
        pollTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // orderNo is read when each poll runs, so a later change to the field
                        // changes the order being polled.
                        presenter.loadOrderStatus(orderNo);
                    }
                });
            }
        };
        pollTimer.schedule(timerTask, 0, 10000);
    }

    /**
     * 加载订单详情
     */
    private void loadOrderAndCheck() {
        // The reply reaches onOrderDetail, which passes a successful detail to showOrderDetail.
        orderNo = getIntent().getStringExtra("order_no");
        presenter.loadOrderDetail(orderNo);
    }

    private void refreshState() {
        // Runs on every onResume; it asks the presenter for a driver count with the argument 0.
        presenter.loadDriverCount(0);
    }

    private void initWxApi() {
        // The WeChat API is created and registered here; onWxPayResult uses it to send the PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onTipPaid(AppBean<String> resp) {
        // On success, the content is the Alipay order string to launch; on failure, the server
        // message is shown.
        if (resp.isSuccess()) {
            //使用返回的订单信息调起支付宝
            payWithAlipay(resp.getContent());
        } else {
            showToast(resp.getMessage());
        }
    }

    @Override
    public void onDriverLocations(AppBeans<DriverCoordinate> driverCoordinateList) {
        // 1.判断响应是否成功
        if (null != driverCoordinateList && driverCoordinateList.getCode().equals(ImSession.SUCCESS_CODE)) {
            // 2.清除所有司机标记
            clearDriverMarkers();
            List<DriverCoordinate> locations = new ArrayList<>();
            // 3.绘制司机经纬度标记
            locations.addAll(driverCoordinateList.getContent());
            //绘制司机标记
            for (int i = 0; i < locations.size(); i++) {
                DriverCoordinate driverLocation = locations.get(i);
                LatLng latLng = new LatLng(driverLocation.getLat(), driverLocation.getLng());
                addDriverMarker(R.mipmap.map_car, latLng);
            }
        }

    }

    @Override
    public void onOrderDetail(AppBean<OrderDetail> order) {
        // A null or unsuccessful reply is ignored and the screen keeps its current state.
        if (null != order && ImSession.SUCCESS_CODE.equals(order.getCode())) {
            showOrderDetail(order.getContent());
        }
    }

    @Override
    public void onPayTypes(AppBeans<Integer> rewardAmountList) {
        // 1.判断响应是否成功
        if (null != rewardAmountList && ImSession.SUCCESS_CODE.equals(rewardAmountList.getCode())) {
            // 2.清除默认的打赏选上
            rewardAmounts.clear();
            rewardAmounts.addAll(rewardAmountList.getContent());
            //返回的数据
            boolean empty = rewardAmounts.isEmpty();
            //判断如果数据为空，确认按钮置灰不能点击
            if (empty) {
                confirmButton.setBackgroundResource(R.drawable.gray_bg_btn);
                confirmButton.setEnabled(false);
            } else {
                selectedRewardValue = rewardAmounts.get(0).toString();
                updateRewardSummary(selectedRewardValue);
                confirmButton.setBackgroundResource(R.drawable.blue_bg_btn);
                confirmButton.setEnabled(true);
            }
            //刷新适配器
            rewardAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onOrderUpdated(AppBean order) {
        // 1.判断响应是否成功
        if (order.isSuccess()) {
            this.rewardText.setBackgroundResource(R.drawable.linear_gray_shape);
            rewardText.setEnabled(false);
        } else {
            rewardText.setEnabled(true);
        }
        showToast(order.getMessage());

    }

    @Override
    public void onOrderStatus(AppBean<OrderStatusEntity> order) {
        // Status 0 keeps waiting. For status 9 in the foreground, a different order number returns
        // early and leaves the timers running; the matching order opens MainActivity. In the
        // background, status 9 opens the detail screen for a match but still stops and finishes on
        // a mismatch. Any other status opens the detail screen for a match, then stops both timers
        // and finishes.
        if (order.isSuccess()) {
            int status = order.getContent().getStatus();
            String orderno = order.getContent().getOrderNo();
            switch (status) {
                case 0:
                    break;
                case 9:
                    if (isResumed) {
                        if (!orderno.equals(orderNo)) {
                            return;
                        }
                        openActivity(MainActivity.class);
                    } else {
                        //其他页面收到消息跳转到OrderDetailActivity页面
                        if (orderno.equals(orderNo)) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("order_no", orderno);
                            startActivity(intent);
                        }
                    }
                    if (null != waitTimer) {
                        waitTimer.cancel();
                    }
                    pollTimer.cancel();
                    finish();
                    break;
                default:
                    //其他页面收到消息跳转到OrderDetailActivity页面
                    if (orderno.equals(orderNo)) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("order_no", orderno);
                        startActivity(intent);
                    }
                    if (null != waitTimer) {
                        waitTimer.cancel();
                    }
                    pollTimer.cancel();
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onWxPayResult(AppBean<WXPay> result) {
        if (result.isSuccess()) {
            // Every field of the PayReq is copied from the server reply, then the request goes to
            // WeChat. PAY_REWARD is saved under "pay_type" in preferences.
            PayReq req = new PayReq();
            req.appId = result.getContent().getAppid();
            req.nonceStr = result.getContent().getNoncestr();
            req.packageValue = result.getContent().getPackageX();
            req.partnerId = result.getContent().getPartnerid();
            req.prepayId = result.getContent().getPrepayid();
            req.sign = result.getContent().getSign();
            req.timeStamp = result.getContent().getTimestamp();
            wxApi.sendReq(req);
            PrefsHelper.putPref(context, "pay_type", PaymentType.PAY_REWARD.getCode());
        } else {
            showToast(result.getMessage());
        }

    }

    @Override
    public void onPaymentRequested(AppBean<String> resp) {
        // Success greys the reward button and closes both payment panels; failure re-enables the
        // button and shows the message.
        if (resp.isSuccess()) {
            //提示用户支付成功
            Toast.makeText(this, "打赏成功", Toast.LENGTH_SHORT).show();
            //更改底部按钮的状态
            rewardText.setBackgroundResource(R.drawable.linear_gray_shape);
            rewardText.setEnabled(false);
            //隐藏支付方式面板
            dismissPaymentTypePopup();
            //隐藏密码输入面板
            dismissPayPopup();
        } else {
            //按钮状态可点击
            rewardText.setEnabled(true);
            showToast(resp.getMessage());
        }
    }

    @Override
    public void onPaymentConfirmed(AppBean resp) {
        // Success hides the priority row and countdown button, shows the wait row and restarts the
        // wait counter. The message is shown in either case.
        if (resp.isSuccess()) {
            navi_rl.setVisibility(View.GONE);
            proriPushBtn.setVisibility(View.GONE);
            waitTimeLL.setVisibility(View.VISIBLE);
            //启动定时器
            startWaitTimer();
        }
        showToast(resp.getMessage());
    }


    @Override
    public void onClick(View view) {
        // The back arrow opens MainActivity; the reward text toggles the reward popup; the follow
        // and cancel actions pass this order's number to their screens.
        switch (view.getId()) {
            case R.id.left_img:
                //返回主界面
                openActivity(MainActivity.class);
                break;
            case R.id.right_btn:
                //关注该订单 跳转Attention页面
                Intent focus = new Intent(this, AttentionActivity.class);
                focus.putExtra("OrderNo", orderNo);
                focus.putExtra("PriorDriverId", priorDriverId);
                startActivity(focus);
                break;
            case R.id.proriPushBtn:
                pushToPriorDriver();
                break;
            case R.id.reward_text:
                //加价打赏面板处理
                if (!rewardPopup.isShowing()) {
                    showRewardPopup();
                } else {
                    dismissRewardPopup();
                }
                break;
            case R.id.right_text:
                //取消订单 跳转OrderCancelActivity
                Intent cancel = new Intent(WaitingReceiveOrderActivity.this, OrderCancelActivity.class);
                cancel.putExtra("order_no", orderNo);
                startActivity(cancel);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (null != pollTimer) {
            pollTimer.cancel();
        }
        // 关闭动画绘制器
        if (null != routeDrawer) {
            routeDrawer.clear();
        }
        if (null != waitTimer) {
            waitTimer.cancel();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        int eventId = event.getId();
        String eventContent = event.getMessage();
        if (eventId == 12) {
            int code = event.code;
            try {
                if (code == 1) {
                    playSound(R.raw.order_through_connection);
                    Thread.currentThread();
                } else {
                    playSound(R.raw.have_receive_order);
                    Thread.currentThread();
                }
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //司机接单
            //其他页面收到消息跳转到OrderDetailActivity页面
            if (eventContent.equals(orderNo)) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order_no", eventContent);
                startActivity(intent);
            }
            pollTimer.cancel();
            if (null != waitTimer) {
                waitTimer.cancel();
            }
        } else if (eventId == 3) {
            //订单超时
            try {
                playSound(R.raw.order_time_out);
                Thread.currentThread();
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!eventContent.equals(orderNo)) {
                return;
            }
            //关闭计时器
            if (null != waitTimer) {
                waitTimer.cancel();
            }
            pollTimer.cancel();
            //打开主页面
            openActivity(MainActivity.class);
        } else if (eventId == PaymentType.PAY_REWARD.getCode()) {
            rewardText.setBackgroundResource(R.drawable.linear_gray_shape);
            rewardText.setEnabled(false);
            return;
        } else if (eventId == 1026) {
            // 重新加载订单
            loadOrderAndCheck();
            return;
        } else if (eventId == 1030) {
            if (null != waitTimer) {
                waitTimer.cancel();
            }
            pollTimer.cancel();
        } else {
            return;
        }
        // Reached by event 12, by event 3 for this order, and by 1030.
        finish();
    }

    private void playSound(int resId) {
        // Each sound gets its own player, which is released when playback completes.
        MediaPlayer player = MediaPlayer.create(this, resId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the intent lets later getStringExtra("order_no") reads see the new order; the
        // orderNo field changes only when one of those reads runs.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // onOrderStatus uses this flag to choose MainActivity or the detail screen for status 9.
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Each return to the foreground also asks for a fresh driver count through refreshState.
        isResumed = true;
        refreshState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Holds the amount label so recycled grid cells skip findViewById.
     */
    static class ViewHolder {
        TextView label;

        public ViewHolder(View view) {
            label = view.findViewById(R.id.textView);
        }
    }

    /**
     * 打赏金额GridView的适配器
     */
    class RewardAmountAdapter extends BaseListAdapter<Integer> {

        public RewardAmountAdapter(List<Integer> list, Context context) {
            super(list, context);
        }

        @Override
        public View getItemView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(WaitingReceiveOrderActivity.this.context).inflate(R.layout.item_pop_reward_layout, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.label.setText("￥" + list.get(i));
            // 如果当前项被选中
            if (selectedRewardIndex == i) {
                // 设置蓝色框的背景
                viewHolder.label.setBackgroundResource(R.drawable.text_blue_shape);
            } else {
                // 设置默认的灰色框背景
                viewHolder.label.setBackgroundResource(R.drawable.text_black_shape);
            }
            return view;
        }
    }
}
