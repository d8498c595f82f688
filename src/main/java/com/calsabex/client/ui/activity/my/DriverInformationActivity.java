/*
 * Shows one driver's profile, impression tags and user comments, and lets the user follow or
 * unfollow the driver or add the driver to or remove the driver from a blacklist. initView builds
 * the list header and both adapters, and initData reads the driver id and mode from the intent and
 * asks the DriverPresenter for the profile. onDriverInfoLoaded hands a successful result to
 * showDriverInfo, which fills the header and sets the status label. Clicking that label calls
 * toggleAttention or toggleBlacklist depending on its text, and on success the two callbacks that
 * react to a status change broadcast an EventBus message and close the screen.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AttentionType;
import com.calsabex.client.entity.BizOrderCommentDto;
import com.calsabex.client.entity.DriverInformation;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.ImpressionCountDto;
import com.calsabex.client.ui.activity.my.contract.DriverInfoCallback;
import com.calsabex.client.ui.activity.my.presenter.DriverPresenter;
import com.calsabex.client.util.RoundUtil;
import com.calsabex.client.widget.CircleImageView;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.GridViewForScrollView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息
 */
public class DriverInformationActivity
        extends BaseActivity<DriverPresenter>
        implements DriverInfoCallback, View.OnClickListener {

    private GridViewForScrollView gradeGrid;
    /**
     * The adapters were given these same list instances, and showDriverInfo refills them in place
     * before calling refresh, so the lists must not be replaced after initView.
     */
    private CommonAdapter<ImpressionCountDto> impressionAdapter;
    private List<ImpressionCountDto> impressionList;
    private CommonAdapter<BizOrderCommentDto> commentAdapter;
    private List<BizOrderCommentDto> commentList;
    private RatingBar ratingBar;
    private CircleImageView headerImg;
    private TextView serviceMessageText;
    private TextView driverNameText;
    private TextView carTypeText;
    private TextView titleText;
    private String driverId; // 司机id
    private int driverType; // 司机状态存储名称 0: 关注， 1：黑名单
    /**
     * Set only in showDriverInfo. toggleAttention sends it to the presenter, while the blacklist
     * path sends driverId instead.
     */
    private String driverTel; // 司机号码
    private ListView commentListView;
    private String driverChineseName; // 司机姓名
    private TextView statusTypeText;
    private TextView finishOrderAmountText;
    private TextView driverScoreText;
    private TextView creditScoreText;
    private TextView driverLicenseText;
    private TextView lwhText;

    /**
     * Fills the header from a loaded profile and picks the status label. The whole body sits in
     * one try block, so an exception at any step, such as a null impression or comment list passed
     * to addAll, is printed and every later step, including the label and the rating, is skipped.
     */
    private void showDriverInfo(DriverInformation info) {
        try {
            lwhText.setText(info.getLwh());
            driverLicenseText.setText(info.getDriverLicense());
            creditScoreText.setText(info.getCreditScore() + "");
            driverScoreText.setText(info.getDriverScore() + "");
            finishOrderAmountText.setText(info.getFinishOrderAmount() + "");
            driverChineseName = info.getDriverChineseName();
            // Both lists are cleared before adding, so a reload, as started by initData after a
            // status change, replaces the entries instead of appending to them.
            impressionList.clear();
            commentList.clear();
            impressionList.addAll(info.getImpressionNamesAndCount());
            commentList.addAll(info.getUserComments());
            impressionAdapter.refresh();
            commentAdapter.refresh();
            // The stored picture path is appended to the OSS host prefix, and the placeholder
            // drawable shows while Glide loads it.
            String driverPicUrl = UrlConstants.ossHost + info.getDriverPicUrl();

            Glide.with(context).load(driverPicUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_driver_head)
                    .into(headerImg);
            carTypeText.setText(info.getDriverVehicleType());
            driverTel = info.getDriverTel();
            // Builds a sentence from the name, the service count and a lead-in to the impression
            // tags; for a count of 3 the middle reads 第3次为您服务.
            serviceMessageText
                    .setText(info.getDriverChineseName() + "第" + info.getService4UTime() + "次为您服务，大家对TA的印象是：");
            driverNameText.setText(info.getDriverChineseName());
            // The driver score goes through RoundUtil.roundToHalf and is cast to float for the
            // RatingBar, which is set as the last step of the try block.
            float score = (float) RoundUtil.roundToHalf(info.getDriverScore());
            driverNameText.setText(driverChineseName);
            // When driverType is 0 the label offers follow or unfollow; any other value makes it
            // offer adding to or removing from the blacklist. The click handler, toggleAttention
            // and toggleBlacklist all read this text back, so the strings must match
            // exactly.
            if (driverType == 0) {
                if (info.isUserAlreadyAttetioned()) {
                    statusTypeText.setText("取消关注");
                } else {
                    statusTypeText.setText("添加关注");
                }
            } else {
                if (info.isUserAlreadyShielding()) {
                    statusTypeText.setText("移出黑名单");
                } else {
                    statusTypeText.setText("加入黑名单");
                }
            }
            ratingBar.setRating(score);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the current label to an attention status: only 添加关注 yields ADD, while 取消关注 or any other
     * text keeps the CANCEL default. The request is keyed by the driver's phone number.
     */
    private void toggleAttention() {
        String currentStatus = statusTypeText.getText().toString().trim();
        int status = AttentionType.CANCEL.getValue();
        if (currentStatus.equals("取消关注")) {
            status = AttentionType.CANCEL.getValue();
        } else if (currentStatus.equals("添加关注")) {
            status = AttentionType.ADD.getValue();
        }

        presenter.updateDriver(driverTel, status);
    }

    /**
     * On success it reloads the profile, flips the label between the two blacklist texts, posts
     * EventMessage 10088 on the default EventBus and closes the screen. The server message is
     * shown as a toast whether or not the call succeeded.
     */
    @Override
    public void onStatusChanged(AppBean result) {
        if (result.isSuccess()) {
            initData();
            String currentStatus = statusTypeText.getText().toString().trim();
            if (currentStatus.equals("移出黑名单")) {
                statusTypeText.setText("加入黑名单");
            } else if (currentStatus.equals("加入黑名单")) {
                statusTypeText.setText("移出黑名单");
            }

            EventBus.getDefault().post(new EventMessage(10088));
            finish();
        }

        showToast(result.getMessage());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter must exist before initData calls loadDriverInfo on it.
        presenter = new DriverPresenter(this);
        presenter.attachView(this);
        titleText = findViewById(R.id.title_name);
        commentListView = findViewById(R.id.mListView);
        titleText.setText("司机详情");
        /*初始化ListView头部信息*/
        View headerView = LayoutInflater.from(context).inflate(R.layout.head_driver_information_layout, null);
        headerImg = headerView.findViewById(R.id.header_img);
        ratingBar = headerView.findViewById(R.id.ratingbar);
        gradeGrid = headerView.findViewById(R.id.grade_grid);
        serviceMessageText = headerView.findViewById(R.id.service_message);
        driverNameText = headerView.findViewById(R.id.driver_name);
        carTypeText = headerView.findViewById(R.id.car_type);
        finishOrderAmountText = headerView.findViewById(R.id.finishOrderAmountText);
        driverScoreText = headerView.findViewById(R.id.driverScoreText);
        creditScoreText = headerView.findViewById(R.id.creditScoreText);
        driverLicenseText = headerView.findViewById(R.id.driverLicenseText);
        lwhText = headerView.findViewById(R.id.lwhText);
        statusTypeText = headerView.findViewById(R.id.status_type_tv);
        // The header is added before setAdapter below, an order that older ListView versions
        // require.
        commentListView.addHeaderView(headerView);

        impressionList = new ArrayList<>();
        impressionAdapter = new CommonAdapter<ImpressionCountDto>(context, impressionList,
                R.layout.item_impression_layout) {
            @Override
            public void bindView(CommonViewHolder holder, ImpressionCountDto obj) {

                // Each tag shows its name followed by its count in parentheses, so a tag with
                // amount 5 reads name(5).
                holder.setText(R.id.textView, obj.getImpressionName() + "(" + obj.getImpressionAmount() + ")");
            }
        };
        gradeGrid.setAdapter(impressionAdapter);

        commentList = new ArrayList<>();
        commentAdapter = new CommonAdapter<BizOrderCommentDto>(context, commentList, R.layout.item_comment_layout) {
            @Override
            public void bindView(CommonViewHolder holder, BizOrderCommentDto obj) {
                holder.setText(R.id.comment_content, obj.getContent());
                holder.setRating(R.id.ratingbar, (float) obj.getScore());
            }
        };
        commentListView.setAdapter(commentAdapter);

        // Unfollowing asks for confirmation first, while following is sent at once. Any other
        // label, meaning one of the two blacklist labels, goes to toggleBlacklist.
        headerView.findViewById(R.id.status_type_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentStatus = statusTypeText.getText().toString().trim();
                if (currentStatus.equals("取消关注")) {
                    /*取消关注确认*/
                    CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
                    builder.setTitle("温馨提示");
                    builder.setMessage("您确定不再关注此司机？");
                    builder.setPositiveText("确定");
                    // toggleAttention runs only when the user confirms, so closing the dialog any
                    // other way leaves the driver followed.
                    builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            toggleAttention();
                        }
                    });
                    builder.create();
                } else if (currentStatus.equals("添加关注")) {
                    toggleAttention();
                } else {
                    toggleBlacklist();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // driverType defaults to 0 when the extra is missing, which puts the label in follow mode.
        driverId = getIntent().getStringExtra("driverId");
        driverType = getIntent().getIntExtra("driverType", 0);
        presenter.loadDriverInfo(driverId, ImSession.getUserId());
    }

    /*绑定返回键*/
    @Override
    public void bindBackButton() {
        // Clicks on the back image go to onClick, which sets RESULT_OK before finishing.
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public void onDriverInfoLoaded(AppBean<DriverInformation> response) {
        // A failed load leaves the header unchanged and only shows the server message.
        if (response.isSuccess()) {
            showDriverInfo(response.getContent());
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_driver_information;
    }

    /**
     * Maps the blacklist label to a status: only the exact text 加入黑名单 yields ADD, and every other
     * label keeps the CANCEL default. Unlike toggleAttention, it sends the driver id.
     */
    public void toggleBlacklist() {
        String currentStatus = statusTypeText.getText().toString().trim();
        int status = AttentionType.CANCEL.getValue();
        if (currentStatus.equals("移出没名单")) {
            status = AttentionType.CANCEL.getValue();
        } else if (currentStatus.equals("加入黑名单")) {
            status = AttentionType.ADD.getValue();
        }
        presenter.loadDriverStatus(driverId, status);
    }

    /**
     * Follows the same steps as onStatusChanged, but flips the label between 取消关注 and 添加关注 before
     * posting the event and closing.
     */
    @Override
    public void onNotified(AppBean result) {
        if (result.isSuccess()) {
            initData();
            String currentStatus = statusTypeText.getText().toString().trim();
            if (currentStatus.equals("取消关注")) {
                statusTypeText.setText("添加关注");
            } else if (currentStatus.equals("添加关注")) {
                statusTypeText.setText("取消关注");
            }

            EventBus.getDefault().post(new EventMessage(10088));
            finish();
        }

        showToast(result.getMessage());
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super.onBackPressed so that it is in place when the activity
        // finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled here.
        if (v.getId() == R.id.left_img) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
