/*
 * Receives the outcome of a WeChat Pay request and routes it into the app. onCreate and
 * onNewIntent both hand the incoming intent to the WeChat SDK, which calls back onResp. onResp
 * reads the payment kind saved under the "pay_type" preference before the payment began. On
 * success it posts EventBus messages chosen by that kind, and the recharge flows also close the
 * screens held in RechargeActivity.instance and WalletActivity.instance. Codes -1 and -2 close
 * this activity, and any other code only logs. If "pay_type" was never stored, payId is 0 and
 * takes the final else branch unless some PaymentType has code 0.
 */
package com.calsabex.client.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.calsabex.client.R;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.PaymentType;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.ui.activity.wallet.RechargeActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // 通过WXAPIFactory工厂获取IWXApI的示例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Passes the launch intent to the SDK with this activity as handler, so the payment result
        // arrives in onResp.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest result when WeChat relaunches this
        // activity while it is still alive.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.print("WXPayEntryActivity", "onPayFinish, errCode = " + baseResp.errCode + ">>>>>>>>>>>>");
        String result = "";
        // Defaults to 0 when nothing was stored; the cast assumes the stored value is an Integer.
        int payId = (int) PrefsHelper.getPref(this,"pay_type",0);
        LogUtil.log("PayId",">>>>>>>>>>>"+payId);
        // Only errCode 0 counts as success; -1 and -2 close the activity, and other codes leave it
        // open.
        switch (baseResp.errCode) {
            case 0:
                result = "支付成功";
                if (payId == PaymentType.PAY_PLACE.getCode()) {
                    // Subscribers match on the numeric code 1029, so it must stay in step with
                    // their handlers.
                    EventBus.getDefault().post(new EventMessage(1029, "支付成功"));
                    finish();
                } else if (payId == PaymentType.PAY_REWARD.getCode()) {
                    // PAY_REWARD uses the payment kind's own code as the event code instead of a
                    // fixed number.
                    EventBus.getDefault().post(new EventMessage(payId, "支付成功"));
                }else if (payId == PaymentType.PAY_ORDER.getCode()) {
                    EventBus.getDefault().post(new EventMessage(1027, "支付成功"));
                }else if (payId == PaymentType.PAY_RECHARGE_PLACE.getCode()) {
                    // Each recharge flow closes both wallet screens through their static fields
                    // and nulls them, so a later payment does not finish a screen that is already
                    // gone.
                    if (RechargeActivity.instance!= null){
                        RechargeActivity.instance.finish();
                        RechargeActivity.instance =null;
                    }
                    if (WalletActivity.instance!= null){
                        WalletActivity.instance.finish();
                        WalletActivity.instance =null;
                    }
                    // The order number comes from the "order_no" preference, or an empty string if
                    // unset, and travels as the event payload.
                    String orderNo = (String) PrefsHelper.getPref(AppContext.getAppContext(), "order_no", "");
                    EventBus.getDefault().post(new EventMessage(1024, orderNo));
                } else if (payId == PaymentType.PAY_RECHARGE_RECEIPT.getCode()) {
                    if (RechargeActivity.instance!= null){
                        RechargeActivity.instance.finish();
                        RechargeActivity.instance =null;
                    }
                    if (WalletActivity.instance!= null){
                        WalletActivity.instance.finish();
                        WalletActivity.instance =null;
                    }
                    // Code 106 is posted first, then 1025, so subscribers to both receive them in
                    // that order.
                    EventBus.getDefault().post(new EventMessage(106, ""));
                    EventBus.getDefault().post(new EventMessage(1025, "充值成功"));
                } else if (payId == PaymentType.PAY_RECHARGE_REWARD.getCode()) {
                    if (RechargeActivity.instance!= null){
                        RechargeActivity.instance.finish();
                        RechargeActivity.instance =null;
                    }
                    if (WalletActivity.instance!= null){
                        WalletActivity.instance.finish();
                        WalletActivity.instance =null;
                    }
                    EventBus.getDefault().post(new EventMessage(106, ""));
                    EventBus.getDefault().post(new EventMessage(1026, "充值成功"));
                }else if (payId==PaymentType.PAY_FINAL_PAYMENT.getCode() ){
                    if (RechargeActivity.instance!= null){
                        RechargeActivity.instance.finish();
                        RechargeActivity.instance =null;
                    }
                    if (WalletActivity.instance!= null){
                        WalletActivity.instance.finish();
                        WalletActivity.instance =null;
                    }
                    EventBus.getDefault().post(new EventMessage(106, ""));
                    EventBus.getDefault().post(new EventMessage(1026, "充值成功"));
                } else if (payId == PaymentType.PAY_WALLET_RECHARGE.getCode()) {
                    if (RechargeActivity.instance!= null){
                        RechargeActivity.instance.finish();
                        // setResult records RESULT_OK as this activity's result for whichever
                        // activity started it.
                        setResult(RESULT_OK);
                        RechargeActivity.instance =null;
                    }
                    if (WalletActivity.instance!= null){
                        WalletActivity.instance.finish();
                        setResult(RESULT_OK);
                        WalletActivity.instance =null;
                    }
                    EventBus.getDefault().post(new EventMessage(106, ""));
                    EventBus.getDefault().post(new EventMessage(1026, "充值成功"));
                }else {
                    // Reached by any other payment kind, including 0 when no kind was stored.
                    EventBus.getDefault().post(new EventMessage(106, "支付成功"));
                    // 5: WeChat pay response
                    if (baseResp.getType() == 5){
                        // Closing PaymentActivity and this activity waits until the user dismisses
                        // the dialog.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        dialogBuilder.setTitle(R.string.app_tip);
                        dialogBuilder.setMessage("支付成功");
                        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //关闭当前支付activity
                                if (PaymentActivity.currentInstance != null){
                                    PaymentActivity.currentInstance.finish();
                                    PaymentActivity.currentInstance = null;
                                }
                                finish();
                            }
                        });
                        dialogBuilder.show();
                        // Leaves the switch early so the finish() below does not close the
                        // activity before the dialog is dismissed; the dismiss listener finishes
                        // it instead.
                        break;
                    }

                }
                // On every other success path the activity closes at once.
                finish();
                break;

            case -1:
            case -2:
                finish();
                result = "支付失败";
                break;

            // Other codes only clear the result text and keep the activity open.
            default:
                result = "";
                break;

        }
        // The logged text is empty for unrecognised codes.
        LogUtil.print("支付信息", result);
    }
}
