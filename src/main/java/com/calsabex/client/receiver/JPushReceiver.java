/*
 * Handles JPush broadcasts for the app. onReceive picks a handler by intent action. Each handler
 * parses the EXTRA_EXTRA JSON into a JPushBean, and then parses that bean's msgContent string
 * again into a JPushInfo that carries the order number. Custom messages and arriving notifications
 * become EventBus EventMessage posts, sounds, a broadcast or a stored timestamp. A tapped
 * notification starts the activity its content type maps to. Content types are compared as exact
 * strings, so a code not listed in a switch does nothing there.
 */
package com.calsabex.client.receiver;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.JPushBean;
import com.calsabex.client.entity.JPushInfo;
import com.calsabex.client.media.SoundPlayTask;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.main.ScreenLockActivity;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.other.MessageHomeActivity;
import com.calsabex.client.ui.activity.wallet.CollectExtraActivity;
import com.calsabex.client.ui.activity.wallet.MyDiscountActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";
    /**
     * Filled in by onReceive only when it is still null, so the system-service lookup runs once
     * per receiver instance.
     */
    private NotificationManager notificationManager;

    /**
     * 打开通知
     */
    private void openNotification(Context context, Bundle bundle) {
        // A parse failure, a null contentType reaching the String switch, or a failing
        // startActivity all land in the catch below, so a bad payload opens nothing instead of
        // crashing the receiver.
        try {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JPushBean jPushBean = JSON.parseObject(extras, new TypeReference<JPushBean>() {
            });
            if (jPushBean != null) {
                Intent intent = null;
                String contentType = jPushBean.getContentType();
                // msgContent is itself a JSON string, hence the second parse. jPushInfo may be
                // null, and only the order-number cases ("12" and "112") dereference it.
                JPushInfo jPushInfo = JSON.parseObject(jPushBean.getMsgContent(), new TypeReference<JPushInfo>() {
                });
                switch (contentType) {
                    case "03"://打开首页
                        intent = new Intent(context, MainActivity.class);
                        // The context is not an activity here, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context; every
                        // branch sets it for that reason.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case "12"://打开订单详情
                        intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("order_no", jPushInfo.getOrderNo());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Starts the activity and returns at once; the outcome is the same as
                        // breaking to the shared startActivity below.
                        context.startActivity(intent);
                        return;
                    case "15":
                        intent = new Intent(context, MyOrderActivity.class);
                        // Passes tab index 1 through the order_list_page_tab extra; case "18"
                        // opens the same activity with index 2.
                        intent.putExtra("order_list_page_tab", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case "18":
                        intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("order_list_page_tab", 2);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case "21":
                        intent = new Intent(context, WalletActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case "61"://进入优惠券
                        intent = new Intent(context, MyDiscountActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Reuses the order_list_page_tab extra name with index 0 for the discount
                        // page.
                        intent.putExtra("order_list_page_tab", 0);
                        break;
                    case "112":
                        intent = new Intent(context, WaitingReceiveOrderActivity.class);
                        intent.putExtra("order_no", jPushInfo.getOrderNo());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    case "411":
                        intent = new Intent(context, MessageHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case "412":
                        intent = new Intent(context, MessageHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case "421":
                        intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case "422":
                        intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case "501":
                        intent = new Intent(context, WalletActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    default:
                        // Unlisted types return here, so intent is never null when the shared
                        // startActivity below runs.
                        return;
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义消息
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // Here the content type comes from the bundle's EXTRA_CONTENT_TYPE key, not from the
        // JPushBean as in the other two handlers, and nothing runs unless that key is present.
        // This method has no catch of its own, so a parse exception propagates to onReceive.
        if (bundle.containsKey(JPushInterface.EXTRA_CONTENT_TYPE)) {
            String contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JPushBean jPushBean = JSON.parseObject(extras, new TypeReference<JPushBean>() {
            });
            if (jPushBean != null) {
                String msgContent = jPushBean.getMsgContent();
                JPushInfo jPushInfo = JSON.parseObject(msgContent, new TypeReference<JPushInfo>() {
                });
                if (jPushInfo != null) {
                    // Event 1 with the order number is posted for every parsed message before the
                    // type switch, so subscribers get it in addition to any 110 or 116 event.
                    EventBus.getDefault().post(new EventMessage(1, jPushInfo.getOrderNo()));
                }

                LogUtil.debug("Notification 自定义消息", msgContent);

                //接受标记并做处理
                switch (contentType) {
                    case "110":
                        if (jPushInfo != null) {
                            EventBus.getDefault().post(new EventMessage(110, jPushInfo.getOrderNo()));
                        }
                        break;
                    case "116":
                        if (jPushInfo != null) {
                            EventBus.getDefault().post(new EventMessage(116, jPushInfo.getOrderNo()));
                        }
                        break;
                    case "1120":
                        // Posted without an order number, so this case does not depend on
                        // jPushInfo having parsed.
                        EventBus.getDefault().post(new EventMessage(1120));
                        break;
                }
            }

        }
    }

    /**
     * 接收通知，按内容类型分别处理
     */
    private void receivingNotification(Context context, Bundle bundle) {
        try {
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_ALERT);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtil.debug("Notification 通知 ", extras);
            JPushBean jPushBean = JSON.parseObject(extras, new TypeReference<JPushBean>() {
            });
            if (jPushBean != null) {
                String contentType = jPushBean.getContentType();
                String msgContent = jPushBean.getMsgContent();
                JPushInfo jPushInfo = JSON.parseObject(msgContent, new TypeReference<JPushInfo>() {
                });
                // Every notification whose content parses posts event 1 first, whatever its type,
                // before the type-specific handling below.
                if (jPushInfo != null) {
                    EventBus.getDefault().post(new EventMessage(1, jPushInfo.getOrderNo()));
                }
                switch (contentType) {
                    case "03":
                        // Cases from here on read jPushInfo directly. If it failed to parse, the
                        // resulting NullPointerException is absorbed by the catch at the end and
                        // the rest of the case is skipped.
                        EventBus.getDefault().post(new EventMessage(3, jPushInfo.getOrderNo()));
                        break;
                    case "303":
                        // Type "303" is posted as event code 1030, not 303.
                        EventBus.getDefault().post(new EventMessage(1030));
                        break;
                    case "18":
                        // Besides the EventBus post, type 18 also goes out as an app-wide
                        // broadcast under its own action, with OrderNo and Type 18 as extras, so
                        // receivers that do not subscribe to EventBus can react.
                        context.sendBroadcast(new Intent("com.calsabex.driver.deliver")
                                .putExtra("OrderNo", jPushInfo.getOrderNo()).putExtra("Type", 18));
                        EventBus.getDefault().post(new EventMessage(18, jPushInfo.getOrderNo()));
                        break;
                    case "421":
                    case "422":
                        // Both 421 and 422 collapse into a single event 421 that carries no order
                        // number.
                        EventBus.getDefault().post(new EventMessage(421));
                        break;
                    case "112"://系统撤回订单  播放语音
                        new SoundPlayTask(context, R.raw.order_cancel).execute();
                        long arrivedAt = SystemClock.elapsedRealtime();
                        // Saves the arrival time per order under the key "elapsedRealtime" plus
                        // the order number; for example, order 8801 gives the key
                        // "elapsedRealtime8801". elapsedRealtime counts from boot, so the stored
                        // value can only be compared with readings taken before the next reboot.
                        PrefsHelper.putPref(context, "elapsedRealtime" + jPushInfo.getOrderNo(), arrivedAt);
                        break;
                    case "12":
                        if (jPushInfo.getIsSysReceiptOrder() == 1) { // 表示  系统接单   的通知
                            new SoundPlayTask(context, R.raw.order_through_connection).execute();
                            // A system-accepted order only plays its sound and returns, so event
                            // 12 is skipped; event 1 has already been posted above.
                            return;
                        }
                        EventBus.getDefault().post(new EventMessage(12, jPushInfo.getOrderNo()));
                        break;
                    case "15": // 等待付款
                        // The keyguard state is read twice, once for the log text and once for the
                        // branch. While locked, ScreenLockActivity opens with OrderNo. Otherwise
                        // PaymentActivity opens, but only when the ImSession token is non-empty.
                        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        String state = km.inKeyguardRestrictedInputMode() ? "锁屏了" : "屏幕亮着的";
                        Log.e(TAG, "text: " + state);
                        if (km.inKeyguardRestrictedInputMode()) {
                            Log.i(TAG, "onReceive:" + "锁屏了 ");
                            Intent intent = new Intent(context, ScreenLockActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("OrderNo", jPushInfo.getOrderNo());
                            context.startActivity(intent);
                        } else {
                            if (StringUtils.isNotEmpty(ImSession.getToken())) {//登录了的再跳
                                Intent intent = new Intent(context, PaymentActivity.class);
                                intent.putExtra("order_no", jPushInfo.getOrderNo());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                        // The wait-to-pay sound plays in every branch, including when no activity
                        // is started.
                        new SoundPlayTask(context, R.raw.wait_to_pay).execute();
                        break;
                    case "117":
                        // Without a session token type 117 does nothing. With one, event 155 is
                        // posted, the sound plays and CollectExtraActivity opens.
                        if (StringUtils.isNotEmpty(ImSession.getToken())) {
                            //发个消息给收费金额界面，更新状态
                            EventBus.getDefault().post(new EventMessage(155, jPushInfo.getOrderNo()));
                            new SoundPlayTask(context, R.raw.toll_wait_to_pay).execute();

                            Intent intent = new Intent(context, CollectExtraActivity.class);
                            intent.putExtra("order_no", jPushInfo.getOrderNo());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    // Case 117 falls through to here, which only breaks.
                    default:
                        break;
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Dispatch is by exact action string, and an action that matches none of the branches is
        // ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.debug("open", "用户点击打开了通知");
            openNotification(context, bundle);
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            ToastUtil.showLongToast(context, JPushInterface.getRegistrationID(context));
        }
    }
}
