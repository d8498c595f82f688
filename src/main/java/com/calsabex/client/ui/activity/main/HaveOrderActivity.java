/*
 * Shows the driver who accepted an order and offers calling, chatting and moving on to the
 * receiving screen. initData loads the order by its "OrderNo" extra, and showOrderDetail fills the
 * driver's picture, name, rating and plate and keeps the phone, id and name for later clicks. A
 * broadcast receiver registered in initView and unregistered in onDestroy listens for the
 * in-receiving action. It opens InReceivingActivity right away if this screen is resumed;
 * otherwise it stores the intent, and onResume launches it and closes this screen. isResumed and
 * pendingReceiveIntent are shared by the receiver and these lifecycle callbacks.
 */
package com.calsabex.client.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsabex.client.MyApplication;
import com.calsabex.client.R;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.widget.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Title: HaveOrderActivity
 * @Description: 已接单页面
 */
@ContentView(R.layout.activity_have_order)
public class HaveOrderActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;             //标题栏文本
    @ViewInject(R.id.left_img)
    private ImageView leftImage;
    @ViewInject(R.id.right_text)
    private TextView rightText;
    /**
     * Set in initData and read by the receive_text click. The receiver uses the order number from
     * the broadcast instead.
     */
    private String orderNo;
    @ViewInject(R.id.header_img)
    private CircleImageView headerImage;            //  司机头像
    @ViewInject(R.id.driverName)
    private TextView driverNameText;
    @ViewInject(R.id.ratingbar)
    private RatingBar ratingBar;                    //  司机评分
    @ViewInject(R.id.car_type)
    private TextView carTypeText;                   //  车牌类型
    /**
     * driverTel, driverId and driverName keep their defaults (empty, 0, null) until the order
     * details arrive.
     */
    private String driverTel = "";                  //  司机电话
    private int driverId;
    private String driverName;
    private HaveOrderActivity.OrderReceiver orderReceiver;
    /**
     * true between onResume and onPause. It decides whether a broadcast opens the next screen now
     * or later.
     */
    private boolean isResumed;                  //  是否在前台运行
    /**
     * Holds at most one deferred launch. A newer broadcast replaces an older one.
     */
    private Intent pendingReceiveIntent;

    /**
     * @param detail
     * @Function: showOrderDetail
     * @Description: 显示订单详情的数据
     */
    private void showOrderDetail(OrderDetail detail) {

        // The picture path from the order is appended to the server base before loading.
        ImageLoader.getInstance().displayImage("http://api.freight.example" + detail.getDriverPicUrl(), headerImage, MyApplication.displayOptions);
        driverNameText.setText(detail.getDriverChineseName());
        ratingBar.setRating((float) detail.getDriverScore());

        // The plate gets a bracketed special car type when one is present. Plate "ABC" and type
        // "X" give "ABC(X)".
        if(StringUtils.isNotEmpty(detail.getSpecialCarTypeName()))
        {
            carTypeText.setText(detail.getDriverLicense()+"("+detail.getSpecialCarTypeName()+")");
        }else
        {
            carTypeText.setText(detail.getDriverLicense());
        }

        // Kept for the phone and chat clicks.
        driverTel = detail.getDriverTel();
        driverId = detail.getDriverId();
        driverName = detail.getDriverChineseName();
    }

    /**
     * @param view
     * @Function: click
     * @Description: 点击事项
     */
    @Event(value = {R.id.left_img, R.id.right_text, R.id.receive_text,
            R.id.phone_img, R.id.chat_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:                 //  返回
                finish();
                break;
            // Shows a toast only. No request is sent here.
            case R.id.right_text:               //  取消订单

                ToastUtil.showShortToast(this, "正在取消订单");
                break;
            case R.id.receive_text:             //  跳转到收货中页面
                startActivity(new Intent(this, InReceivingActivity.class).putExtra("OrderNo", orderNo));
                break;
            case R.id.phone_img:                 //  打电话给司机
                PhoneUtil.dialPhone(this, driverTel);
                break;
            case R.id.chat_img:
                // The chat target id is "driver" followed by the numeric id, for example
                // "driver42". Before the details load it is "driver0".
                RongIM.getInstance().startPrivateChat(this, "driver" + driverId, driverName);
                break;
        }
    }


    @Override
    public Object getLayout() {
        return R.layout.activity_have_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleText.setText("已接单");
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        leftImage.setVisibility(View.VISIBLE);
        rightText.setText("取消订单");
        rightText.setTextSize(14);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.default_red));

        // Registered here and unregistered in onDestroy, so it stays active for the whole life of
        // the activity, including while paused.
        orderReceiver = new OrderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calsabex.driver.inreceiving");
        registerReceiver(orderReceiver, intentFilter);
    }

    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra("OrderNo");
        // The order number is appended to the request path. A response counts as success only when
        // its code equals ImSession.SUCCESS_CODE.
        HttpClient.getInstance().request(context, "https://api.freight.example/user/bizOrder/info/" + orderNo, (Map<String, Object>) null, new HttpCallback() {
            @Override
            public void onSuccess(String responseInfo) {

                AppBean<OrderDetail> appBean = JSONObject.parseObject(responseInfo,
                        new TypeReference<AppBean<OrderDetail>>(){});
                if (appBean != null &&
                        ImSession.SUCCESS_CODE.equals(appBean.getCode())) {
                    showOrderDetail(appBean.getContent());
                }
            }
        });
    }


    /**
     * @Title: OrderReceiver
     * @Description: 接收广播消息
     */
    private class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderNo = intent.getStringExtra("OrderNo");
            Intent receiveIntent = new Intent(HaveOrderActivity.this, InReceivingActivity.class);
            receiveIntent.putExtra("OrderNo", orderNo);
            // When the screen is not resumed, the intent waits in pendingReceiveIntent until
            // onResume.
            if (isResumed) {
                startActivity(receiveIntent);
                finish();
            } else {
                pendingReceiveIntent = receiveIntent;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // The field is cleared before launching so the deferred intent runs once, even if onResume
        // is called again.
        if (pendingReceiveIntent != null) {
            Intent it = pendingReceiveIntent;
            pendingReceiveIntent = null;
            startActivity(it);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep the receiver from being unregistered twice.
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
            orderReceiver = null;
        }
    }




}
