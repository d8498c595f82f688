/*
 * Tops up the user's balance through Alipay or WeChat Pay. A confirm tap reads the amount and,
 * depending on the checked method, posts userId and amount to the matching recharge endpoint; the
 * server reply is parsed into an AppBean. For Alipay, the returned order string is paid on a
 * worker thread and the SDK result comes back to the main thread through handler as message 1001.
 * For WeChat, the reply fields fill a PayReq sent through wxApi, which initData must have created
 * first.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.util.PayResult;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.WXPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**充值*/
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {
    @ViewInject(R.id.title_name) private TextView titleText;
    /**
     * The two boxes act as one choice only through the row click handlers, which check one box and
     * clear the other.
     */
    @ViewInject(R.id.cb_alipay) private CheckBox alipayCheck;
    @ViewInject(R.id.cb_wechat) private CheckBox wechatCheck;
    @ViewInject(R.id.edittext) private EditText amountEdit;

    /**
     * Created and registered in initWxApi, which initData calls; requestWechatRecharge
     * dereferences it, so it must be set before any WeChat request.
     */
    private IWXAPI wxApi;
    /**
     * 请求支付宝充值订单信息
     */
    private void requestAlipayRecharge(String amount) {
        HashMap<String, Object> map = new HashMap<>();
        // The amount is sent as the raw trimmed text from the field; it is not parsed as a number
        // here.
        map.put("userId", ImSession.getUserId());
        map.put("amount", amount);
        HttpClient.getInstance().request(context, "https://api.payservice.example/pay/aliAppRecharge/recharge", map,
                new HttpCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        AppBean<String> appBean = JSONObject.parseObject(result,
                                new TypeReference<AppBean<String>>() {

                                });
                        // Only a code equal to ImSession.SUCCESS_CODE goes on, and its content is
                        // used as Alipay's order string; other codes show the server message, and
                        // a null parse result does nothing.
                        if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                            payByAlipay(appBean.getContent());
                        } else if (appBean != null) {
                            showToast(appBean.getMessage());
                        }

                    }
                });
    }

    private void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                // payV2 blocks until the payment flow ends and then returns its result as a map,
                // which is why this runs on its own thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // 1001 is the value handler switches on; the two must stay equal.
                msg.what = 1001;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can show
     * Toasts after the worker thread posts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("Pay", "Pay:" + payResult.getResult());
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();

                    // TextUtils.equals accepts null, so a missing status falls to the failure
                    // toast like any other value that is not the success one.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Event(value = {R.id.left_img, R.id.confirm_btn, R.id.alipay_rl, R.id.wechat_pay_rl})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.alipay_rl:
                alipayCheck.setChecked(true);
                wechatCheck.setChecked(false);
                break;
            case R.id.wechat_pay_rl:
                wechatCheck.setChecked(true);
                alipayCheck.setChecked(false);
                break;
            case R.id.confirm_btn:
                String amount = amountEdit.getText().toString().trim();
                // An empty amount, after trimming, stops here with a toast, and no request is
                // sent.
                if (StringUtils.isEmpty(amount)) {
                    showToast("请输入充值金额");
                    return;
                }
                // WeChat is checked first; if neither box is checked the tap does nothing, though
                // initData starts with WeChat checked.
                if (wechatCheck.isChecked()) {
                    requestWechatRecharge(amount);
                } else if (alipayCheck.isChecked()) {
                    requestAlipayRecharge(amount);
                }
                break;
        }
    }

    private void requestWechatRecharge(String amount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", ImSession.getUserId());
        map.put("amount", amount);
        HttpClient.getInstance().request(context, "https://api.payservice.example/pay/wxAppRecharge/recharge", map,
                new HttpCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        AppBean<WXPay> appBean = JSONObject.parseObject(result,
                                new TypeReference<AppBean<WXPay>>() {

                                });
                        // On success, each PayReq field is copied from the WXPay content, with
                        // packageX going into packageValue; any other code shows the server
                        // message.
                        if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                            PayReq payReq = new PayReq();
                            //app_id,timestamp,nonce_str,package,partnerid,prepayid
                            payReq.appId = appBean.getContent().getAppid();
                            payReq.nonceStr = appBean.getContent().getNoncestr();
                            payReq.packageValue = appBean.getContent().getPackageX();
                            payReq.partnerId = appBean.getContent().getPartnerid();
                            payReq.prepayId = appBean.getContent().getPrepayid();
                            payReq.sign = appBean.getContent().getSign();
                            payReq.timeStamp = appBean.getContent().getTimestamp();
                            // Hands the request to WeChat; no payment result for it is handled in
                            // this class.
                            wxApi.sendReq(payReq);
                        } else if (appBean != null) {
                            showToast(appBean.getMessage());
                        }
                    }
                });
    }

    private void initWxApi() {
        /*使用前需要向微信注册自己的 app id*/
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleText.setText("充值");
        // Makes WeChat the default payment method.
        wechatCheck.setChecked(true);
        initWxApi();
    }
}
