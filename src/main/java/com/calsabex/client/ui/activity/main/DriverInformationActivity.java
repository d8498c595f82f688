/*
 * Shows one driver's profile page. It reads "DriverId" from the intent and sends driverId and
 * userId to the homePage endpoint. From the returned DriverInformation it fills the stats, star
 * rating, impression grid and follow button. The follow button calls one attention endpoint and,
 * on success, flips its own label, so that label is the only record of the follow state on this
 * screen.
 */
package com.calsabex.client.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsabex.client.MyApplication;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.RoundUtil;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverInformation;
import com.calsabex.client.entity.ImpressionCountDto;
import com.calsabex.client.widget.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Profile screen for the driver passed in the "DriverId" extra, with call, chat and follow
 * actions.
 */
@ContentView(R.layout.activity_driver_information) public class DriverInformationActivity
    extends BaseActivity {
    @ViewInject(R.id.title_name) private TextView titleView;
    /**
     * Read in loadData and 0 when the extra is missing. It is sent with the homePage and attention
     * requests and forms the chat id "driver" + driverId.
     */
    private int driverId;
    @ViewInject(R.id.header_img) private CircleImageView headerImg;
    @ViewInject(R.id.integral) private TextView integralView;
    @ViewInject(R.id.attention_count) private TextView attentionCountView;
    @ViewInject(R.id.punctuality) private TextView punctualityView;
    @ViewInject(R.id.commentLevel) private TextView commentLevelView;
    @ViewInject(R.id.turnover_ratio) private TextView turnoverRatioView;
    @ViewInject(R.id.dayEverageMileage) private TextView dayAverageMileageView;
    @ViewInject(R.id.todayMileage) private TextView todayMileageView;
    private String driverTel;
    /**
     * Looked up with findViewById in initView, not injected like the other views.
     */
    private RatingBar ratingBar;
    @ViewInject(R.id.mGridView) private GridView impressionGrid;
    /**
     * The same list object is given to impressionAdapter, so items added here appear in the grid
     * after refresh.
     */
    private List<ImpressionCountDto> impressions;
    private CommonAdapter<ImpressionCountDto> impressionAdapter;
    @ViewInject(R.id.service_message) private TextView serviceMessageView;
    @ViewInject(R.id.star_scroe) private TextView starScoreView;
    @ViewInject(R.id.add_attention) private TextView addAttentionView;
    private String driverName;
    @ViewInject(R.id.driver_name) private TextView driverNameView;

    /**
     * Fills the page from the server data. Impressions are appended to the adapter's list and then
     * redrawn. The integration score gets the suffix "分", and the on-time and trade rates get "%".
     * The service line puts in the driver name and service count. The follow label starts from
     * whether the user already follows the driver.
     */
    private void showDriverInformation(DriverInformation driverInformation) {
        driverName = driverInformation.getDriverChineseName();
        impressions.addAll(driverInformation.getImpressionNamesAndCount());
        impressionAdapter.refresh();
        ImageLoader.getInstance().displayImage("http://api.delivery.example" + driverInformation.getDriverPicUrl(),
            headerImg, MyApplication.imageOptions);
        integralView.setText(driverInformation.getDriverIntegration() + "分");
        attentionCountView.setText(driverInformation.getDriverBeAttentionAmount() + "");
        punctualityView.setText(driverInformation.getDriverOntimeRate() + "%");
        commentLevelView.setText(driverInformation.getCommentLevel() + "");
        turnoverRatioView.setText(driverInformation.getDriverTradeRate() + "%");
        dayAverageMileageView.setText(driverInformation.getDayEverageMileage() + "");
        todayMileageView.setText(driverInformation.getTodayMileage() + "");
        driverTel = driverInformation.getDriverTel();
        starScoreView.setText(driverInformation.getCommentLevel() + "分");
        serviceMessageView.setText(driverInformation.getDriverChineseName()
            + "第"
            + driverInformation.getService4UTime()
            + "次为您服务，大家对TA的印象是：");
        driverNameView.setText(driverInformation.getDriverChineseName());
        // The driver score goes through RoundUtil.roundToHalf before it reaches the rating bar.
        float score = (float) RoundUtil.roundToHalf(driverInformation.getDriverScore());
        ratingBar.setRating(score);

        // toggleAttention later reads this label to decide how to flip it, so the two label
        // strings must stay the same in both places.
        if (driverInformation.isUserAlreadyAttetioned()) {
            addAttentionView.setText("取消关注");
        } else {
            addAttentionView.setText("添加关注");
        }
    }

    @Event(value = { R.id.left_img, R.id.cellphone, R.id.sms_img, R.id.add_attention })
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.cellphone:
                PhoneUtil.dialPhone(this, driverTel);
                break;
            case R.id.add_attention:
                toggleAttention();
                break;
            case R.id.sms_img:
                RongIM.getInstance().startPrivateChat(this, "driver" + driverId, driverName);
                break;
        }
    }

    /**
     * Sends only userId and driverId, never the wanted follow state. On a success code it swaps
     * the label between "取消关注" and "添加关注". A label that matches neither stays as it is. The server
     * message is shown whenever the response parses, whether or not it succeeded.
     */
    private void toggleAttention() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", ImSession.getUserId());
        map.put("driverId", driverId);
        HttpClient.getInstance()
            .request(context, "https://api.delivery.example/user/driver/attention", map, new HttpCallback() {
                @Override public void onSuccess(String response) {
                    AppBean appBean = JSONObject.parseObject(response,
                        new TypeReference<AppBean>() {
                        });
                    if (appBean != null && ImSession.SUCCESS_CODE.equals(appBean.getCode())) {
                        String attentionStatus = addAttentionView.getText().toString().trim();
                        if (attentionStatus.equals("取消关注")) {
                            addAttentionView.setText("添加关注");
                        } else if (attentionStatus.equals("添加关注")) {
                            addAttentionView.setText("取消关注");
                        }
                    }
                    if (appBean != null) {
                        showToast(appBean.getMessage());
                    }
                }
            });
    }

    @Override public Object getLayout() {
        return R.layout.activity_driver_information;
    }

    /**
     * Injects the views, shows the legacy info layout, then sets up the grid before loadData so
     * the adapter exists when the data arrives.
     */
    @Override public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        findViewById(R.id.legacy_info_layout).setVisibility(View.VISIBLE);
        initView();
        loadData();
    }

    /**
     * Binds the impression grid to the impressions list. An impression named "A" with amount 3
     * shows as "A(3)".
     */
    public void initView() {
        titleView.setText("主页信息");
        ratingBar = findViewById(R.id.ratingbar);
        impressions = new ArrayList<>();
        impressionAdapter =
            new CommonAdapter<ImpressionCountDto>(context, impressions, R.layout.item_impression_layout) {
                @Override public void bindView(CommonViewHolder holder, ImpressionCountDto item) {
                    holder.setText(R.id.textView,
                        item.getImpressionName() + "(" + item.getImpressionAmount() + ")");
                }
            };
        impressionGrid.setAdapter(impressionAdapter);
    }

    /**
     * The driver id from the intent is kept in the field for later clicks. A success code fills
     * the page. Any other parsed response shows the server's message as a toast.
     */
    public void loadData() {
        driverId = getIntent().getIntExtra("DriverId", 0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("driverId", driverId);
        map.put("userId", ImSession.getUserId());
        HttpClient.getInstance()
            .request(context, "https://api.delivery.example/user/driver/homePage", map, new HttpCallback() {
                @Override public void onSuccess(String response) {
                    AppBean<DriverInformation> appBean = JSONObject.parseObject(response,
                        new TypeReference<AppBean<DriverInformation>>() {
                        });
                    if (appBean != null && ImSession.SUCCESS_CODE.equals(appBean.getCode())) {
                        showDriverInformation(appBean.getContent());
                    } else if (appBean != null) {
                        showToast(appBean.getMessage());
                    }
                }
            });
    }
}
