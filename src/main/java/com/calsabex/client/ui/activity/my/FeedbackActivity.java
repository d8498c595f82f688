/*
 * Collects user feedback. The user picks a category from a grid and types text, and the confirm
 * button validates the text and sends it with the category id through
 * MessagePresenter.loadMessage. The outcome returns through onRedeemed, which closes the screen on
 * success or shows the server message so the user can try again.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.R;
import com.calsabex.client.adapter.FeedbackAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.QaType;
import com.calsabex.client.ui.activity.my.contract.RedeemCallback;
import com.calsabex.client.ui.activity.my.presenter.MessagePresenter;
import com.calsabex.client.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:意见反馈
 */
public class FeedbackActivity extends BaseActivity<MessagePresenter> implements RedeemCallback, View.OnClickListener, FeedbackAdapter.OnFeedbackClickListener {

    TextView titleText;
    ImageView backImg;
    List<QaType> qaTypes;

    EditText contentEt;
    RecyclerView recyclerView;
    FeedbackAdapter adapter;
    /**
     * Defaults to 1, the id of the first category, so submitting without tapping a category sends
     * 1.
     */
    int type = 1;

    @Override
    public void onRedeemed(AppBean appBean) {
        // On success the screen closes after the toast. On failure it stays open with the typed
        // text intact.
        if (appBean.isSuccess()){
            showToast("提交成功");
            finish();
        }else{
            showToast(appBean.getMessage());
        }
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new MessagePresenter(this);
        presenter.attachView(this);
        titleText = findViewById(R.id.title_name);
        backImg = findViewById(R.id.left_img);

        contentEt = findViewById(R.id.contentEt);
        recyclerView = findViewById(R.id.mRecyclerView);

        titleText.setText("意见反馈");
        backImg.setImageResource(R.mipmap.arrow_left);
        backImg.setVisibility(View.VISIBLE);

        // Five categories in display order. Ids 1 to 4 follow the position plus one, but the last
        // entry has id 0, so positions and ids differ there.
        qaTypes = new ArrayList<>();
        qaTypes.add(new QaType(1, "体验问题"));
        qaTypes.add(new QaType(2, "订单问题"));
        qaTypes.add(new QaType(3, "支付问题"));
        qaTypes.add(new QaType(4, "优惠券问题"));
        qaTypes.add(new QaType(0, "其他问题"));

        // Four columns, so the fifth category wraps onto a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new FeedbackAdapter(qaTypes, context, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 反馈点击事件
     * @param child
     * @param position
     */
    @Override
    public void onItemClick(View child, int position) {
        // Maps the tapped grid position to the category id; for example, position 4 sets type to
        // 0.
        this.type = qaTypes.get(position).getId();
        adapter.setSelectedPosition(position);
        // A full redraw so both the old and new selected cells update.
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求发送反馈
     */
    private void submitFeedback() {
        // The text is trimmed first, so input of only spaces reaches the check as an empty string.
        String content = contentEt.getText().toString().trim();
        if (StringUtils.isEmpty(content)){
            ToastUtils.showShort("请填写反馈内容");
            return;
        }

        // Reached only with non-empty content; the answer arrives later in onRedeemed.
        presenter.loadMessage(type, content);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.confirm_btn:
                submitFeedback();
                break;
        }
    }
}
