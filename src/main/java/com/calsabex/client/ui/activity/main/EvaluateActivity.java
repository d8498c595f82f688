/*
 * Shows the driver for an order and lets the passenger rate them with stars and impression tags.
 * It submits that review together with an optional follow or blacklist request. initView creates
 * the presenter and empty lists, initData asks the presenter for data by order number, and
 * onCommentPrepared fills the driver card and splits the tags into a low-rating set and a
 * high-rating set. The star rating chooses which set the grid shows, and grid clicks collect the
 * chosen tags, which commitComment joins into an id string. Results arrive through the
 * DriverAndCommentView callbacks, and fromType decides whether leaving returns to the caller or to
 * the main or order screens.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.frame.android.ui.ColorTinter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.adapter.DriverImpressionAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AttentionType;
import com.calsabex.client.entity.CommentBean;
import com.calsabex.client.entity.DriverImpressionDictsBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.main.presenter.CommentPresenter;
import com.calsabex.client.ui.activity.main.view.DriverAndCommentView;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.UserManager;
import com.calsabex.client.widget.CircleImageView;
import com.calsabex.client.widget.ClearRemarkEditText;
import com.calsabex.client.widget.GridViewForScrollView;
import com.calsabex.client.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：添加司机及订单评论界面
 */
public class EvaluateActivity extends BaseActivity<CommentPresenter> implements DriverAndCommentView, AdapterView.OnItemClickListener, View.OnClickListener {
    TextView titleName;
    ImageView backImg;
    RatingBar ratingBar;
    ClearRemarkEditText remarkEdit;
    CircleImageView headerImg;
    TextView driverName, carType, driverScore;
    LinearLayout attentionLayout;
    /**
     * These are assigned nowhere in this class. EvaluateActivity_ViewBinding sets them, and
     * bindBackButton attaches listeners to both, so that binding must have run first.
     */
    CheckBox attention_cb, blacklist_cb;
    /**
     * Both are views over allImpressions, split in onCommentPrepared: the first five entries are
     * shown for ratings of 3 stars or fewer, and the rest for 4 and 5 stars.
     */
    List<DriverImpressionDictsBean> lowRatingImpressions,
            highRatingImpressions;
    DriverImpressionAdapter impressionAdapter;
    GridViewForScrollView impressionGrid;
    List<DriverImpressionDictsBean> allImpressions;
    List<DriverImpressionDictsBean> selectedImpressions;
    int fromType;
    String driverTel;
    /**
     * Starts at 5 to match the five stars and the high-rating tags set in showDriverInfo.
     */
    float rating = 5;
    int selectedCount = 0;
    String remark = "";
    String selectedIds = "";
    String orderNo = "";

    /**
     * 填充司机信息
     */
    private void showDriverInfo(CommentBean commentBean) {
        // The picture path from the server is appended to UrlConstants.ossHost. The default driver
        // head icon shows while loading and again if loading fails.
        Glide.with(context)
                .load(UrlConstants.ossHost + commentBean.getPicUrl()).placeholder(R.mipmap.icon_driver_head)
                .error(R.mipmap.icon_driver_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headerImg);

        driverName.setText(commentBean.getChineseName());

        // With a car type, the line shows the license followed by the type in brackets; license
        // ABC123 and type Sedan give ABC123(Sedan). Without a type it shows the license alone.
        if (StringUtils.isNotEmpty(commentBean.getDefaultCarType())) {
            carType.setText(commentBean.getDefaultLicense() + "(" + commentBean.getDefaultCarType() + ")");
        } else
            carType.setText(commentBean.getDefaultLicense());

        driverScore.setText(commentBean.getScore() + "分");
        // The follow and blacklist choice is hidden when the driver is already followed.
        if (commentBean.isUserAlreadyAttetioned())
            attentionLayout.setVisibility(View.GONE);
        // Resets the bar to five stars and shows the high-rating tags, in line with the initial
        // rating of 5.
        ratingBar.setStar(5F);
        impressionAdapter = new DriverImpressionAdapter(this, highRatingImpressions);
        impressionGrid.setAdapter(impressionAdapter);
        impressionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentPrepared(AppBean<CommentBean> appBean) {
        if (appBean.isSuccess()) {
            driverTel = appBean.getContent().getTel();
            allImpressions.addAll(appBean.getContent().getDriverImpressionDicts());
            // subList needs at least five entries, otherwise it throws IndexOutOfBoundsException.
            // Both lists are views backed by allImpressions, not copies.
            lowRatingImpressions = allImpressions.subList(0, 5);
            highRatingImpressions = allImpressions.subList(5, allImpressions.size());
            showDriverInfo(appBean.getContent());
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onCommentAdded(AppBean appBean) {
        // The server message is shown whatever the outcome.
        appBean.isSuccess();
        showToast(appBean.getMessage());
    }

    /**
     * 更新司机的动态关注状态
     *
     * @param tel          关注的目标电话号码
     * @param isCancelled true 为关注，false 为拉黑
     */
    private void updateAttention(String tel, boolean isCancelled) {
        // Numbers that fail the phone check are dropped without any message.
        if (!PhoneUtil.isValidPhone(tel)) return;
        // true goes to updateCommentStatus and false goes to reportComment, and both send the ADD
        // attention value.
        if (isCancelled)
            presenter.updateCommentStatus(tel, AttentionType.ADD.getValue());
        else
            presenter.reportComment(tel, AttentionType.ADD.getValue());
    }


    /**
     * @Description: 提交评论
     */
    private void commitComment() {
        // Joins the selected tag ids with commas: ids 3 and 7 build "3,7," and the trailing comma
        // is cut below, giving "3,7". With no selection the string stays empty.
        remark = remarkEdit.getText().toString().trim();
        selectedIds = "";
        for (int i = 0; i < selectedImpressions.size(); i++) {
            selectedIds += (selectedImpressions.get(i).getId() + ",");
        }

        if (StringUtils.isNotEmpty(selectedIds)) {
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }

        // The star check runs after the ids are built but before anything is sent, so a rating
        // under 1 submits nothing.
        if (rating < 1) {
            showToast("最少选择1颗星");
            return;
        }

        presenter.submitComment(orderNo, rating, remark, selectedIds);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached first, so later calls on presenter find it set.
        presenter = new CommentPresenter(this);
        presenter.attachView(this);

        titleName = findViewById(R.id.title_name);
        backImg = findViewById(R.id.left_img);
        ratingBar = findViewById(R.id.ratingbar);
        impressionGrid = findViewById(R.id.mGridView);
        remarkEdit = findViewById(R.id.edittext);
        headerImg = findViewById(R.id.header_img);
        driverName = findViewById(R.id.driver_name);
        carType = findViewById(R.id.car_type);
        driverScore = findViewById(R.id.driver_scroe);
        attentionLayout = findViewById(R.id.attention_ll);
        titleName.setText("评价");
        backImg.setImageResource(R.mipmap.arrow_left);
        backImg.setVisibility(View.VISIBLE);
        // comeFromType defaults to 0. Only the value 1 makes the back key and the left arrow
        // simply close this screen.
        fromType = getIntent().getIntExtra("comeFromType", 0);
        // The lists start empty, so the rating listener and onCommentPrepared never meet null
        // lists.
        selectedImpressions = new ArrayList<>();
        allImpressions = new ArrayList<>();
        lowRatingImpressions = new ArrayList<>();
        highRatingImpressions = new ArrayList<>();
        setStatusBarLightMode(this, false);
        ColorTinter.tint(this, R.color.theme_color);
    }

    @Override
    public void initData() {
        // orderNo is kept because commitComment and onDriverAttentionChanged use it again.
        orderNo = getIntent().getStringExtra("order_no");
        presenter.loadComments(orderNo);
    }

    @Override
    public void bindBackButton() {
        // Besides the back arrow, this wires the rating bar, the tag grid, the buttons and both
        // check boxes.
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(float ratingCount) {
                rating = ratingCount;
                // A rating change can swap the tag list, so earlier selections and their count are
                // dropped.
                selectedImpressions.clear();
                selectedCount = 0;
                // rating has already taken the reported value at this point. The bar is pushed
                // back to one star, and commitComment refuses any rating below 1.
                if (ratingCount < 1) {
                    ratingBar.setStar(1);
                    showToast("最少选择1颗星");
                }
                // Exactly 3 stars still counts as low: 3 shows lowRatingImpressions, while 4 shows
                // highRatingImpressions.
                if (ratingCount <= 3) {
                    impressionAdapter = new DriverImpressionAdapter(EvaluateActivity.this, lowRatingImpressions);
                } else
                    impressionAdapter = new DriverImpressionAdapter(EvaluateActivity.this, highRatingImpressions);
                impressionGrid.setAdapter(impressionAdapter);
                impressionAdapter.notifyDataSetChanged();
            }
        });

        impressionGrid.setOnItemClickListener(this);
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.later_comment).setOnClickListener(this);
        attention_cb.setOnClickListener(this);
        blacklist_cb.setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void onDriverAttentionChanged(AppBean appBean) {
        if (appBean.isSuccess()) {
            showToast("评价成功");
            // For fromType 1 the screen only closes. Otherwise UserManager is cleared, an
            // EventMessage with code 1 and the order number is posted, and MyOrderActivity opens
            // before this screen finishes.
            if (fromType != 1) {
                UserManager.getInstance().clear();
                Intent intent = new Intent(context, MyOrderActivity.class);
                EventBus.getDefault().post(new EventMessage(1, orderNo));
                startActivity(intent);
            }
            finish();
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onDriverShielded(AppBean appBean) {
        appBean.isSuccess();
        showToast(appBean.getMessage());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                if (fromType == 1) finish();
                else {
                    // Reads the static MainActivity.instance with no null check, so it must be set
                    // by the time this runs.
                    MainActivity.instance.dismissLeftMenu();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case R.id.confirm_btn:
                // The follow and blacklist requests are sent after commitComment returns, using
                // the phone number saved in onCommentPrepared.
                commitComment();
                if (attention_cb.isChecked())
                    updateAttention(driverTel, true);
                if (blacklist_cb.isChecked())
                    updateAttention(driverTel, false);
                break;
            case R.id.later_comment:
                UserManager.getInstance().clear();
                openActivity(MyOrderActivity.class);
                finish();
                break;
            case R.id.attention_cb:
                // The two boxes exclude each other: clicking one unchecks the other.
                if (blacklist_cb.isChecked())
                    blacklist_cb.setChecked(false);
                break;
            case R.id.blacklist_cb:
                if (attention_cb.isChecked())
                    attention_cb.setChecked(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position is the grid position; it indexes whichever list the current rating shows.
        DriverImpressionAdapter.DriverImpressionHolder holder = (DriverImpressionAdapter.DriverImpressionHolder) v.getTag();
        // The new check state is stored in the adapter's shared check map under the grid position.
        holder.checkBox.toggle();
        DriverImpressionAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
        // Checked tags are added to selectedImpressions and unchecked ones are removed. remove
        // takes out the first equal entry.
        if (holder.checkBox.isChecked()) {
            selectedCount += 1;
            if (rating <= 3)
                selectedImpressions.add(lowRatingImpressions.get(position));
            else
                selectedImpressions.add(highRatingImpressions.get(position));
        } else {
            selectedCount -= 1;
            // 移除被取消勾选的那一项
            if (rating <= 3)
                selectedImpressions.remove(lowRatingImpressions.get(position));
            else
                selectedImpressions.remove(highRatingImpressions.get(position));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For fromType 1 the back key closes the screen, as the left arrow does. Otherwise it
        // opens MainActivity without finishing here, and the key event is still passed to the
        // superclass in either case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromType == 1) finish();
            else openActivity(MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
}
