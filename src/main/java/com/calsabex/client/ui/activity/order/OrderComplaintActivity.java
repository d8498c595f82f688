/*
 * Files a complaint about an order. Unlike the other order screens, initView finds its own views
 * with findViewById, attaches the presenter and disables submit. initData loads the complaint
 * titles, and showComplaintTitles fills the list. Tapping a title records its type, marks it as
 * the single checked row and enables submit. Type 7 also shows a remark box whose trimmed text
 * must not be empty. Submit sends the order number, type and remark, and showComplaintCommitted
 * posts an event and closes the screen on success.
 */
package com.calsabex.client.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.R;
import com.calsabex.client.adapter.ComplaintAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ComplaintEntity;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.order.api.ComplaintView;
import com.calsabex.client.ui.activity.order.presenter.ComplaintPresenter;
import com.calsabex.client.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单管理 --> 投诉
 *
 */
public class OrderComplaintActivity extends BaseActivity<ComplaintPresenter> implements ComplaintView, ComplaintAdapter.OnComplaintClickListener, View.OnClickListener {
    RecyclerView recyclerView;
    List<ComplaintEntity> complaints;
    ComplaintAdapter complaintAdapter;
    /**
     * Stays 0 until a title is tapped, and submit is disabled until then.
     */
    int selectedType;
    EditText remarkEditText;
    Button submitBtn;
    TextView titleName;
    String orderNo;
    ImageView backImg;

    @Override
    public void showComplaintTitles(AppBeans<ComplaintEntity> data) {
        if (data.isSuccess()) {
            complaints.clear();
            complaints.addAll(data.getContent());
            // The adapter is created only when the titles arrive. onItemClick uses
            // complaintAdapter, and rows to click only exist once it is set.
            complaintAdapter = new ComplaintAdapter(complaints, context, this);
            recyclerView.setAdapter(complaintAdapter);
            complaintAdapter.notifyDataSetChanged();
        } else {
            showToast(data.getMessage());
        }
    }

    @Override
    public void showComplaintCommitted(AppBean data) {
        if (data.isSuccess()) {
            EventBus.getDefault().post(new EventMessage(1, orderNo));
            finish();
        }
        // The server message is shown whether or not the commit succeeded.
        showToast(data.getMessage());

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_order_complaint;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new ComplaintPresenter(this);
        presenter.attachView(this);

        recyclerView = findViewById(R.id.mRecyclerView);
        titleName = findViewById(R.id.title_name);
        remarkEditText = findViewById(R.id.mEditText);
        submitBtn = findViewById(R.id.submit_btn);
        backImg = findViewById(R.id.left_img);

        titleName.setText("订单投诉");
        orderNo = getIntent().getStringExtra("order_no");

        complaints = new ArrayList<>();

        submitBtn.setEnabled(false);
        submitBtn.setBackgroundResource(R.drawable.gray_bg_btn);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onItemClick(View view, int position) {
        selectedType = complaints.get(position).getType();

        // Writes false for indexes 0 up to the map's size, then checks only the tapped row, which
        // keeps the selection single.
        for (int i = 0; i < complaintAdapter.getCheckedStates().size(); i++) {
            complaintAdapter.getCheckedStates().put(i, false);
        }
        complaintAdapter.getCheckedStates().put(position, true);

        complaintAdapter.notifyDataSetChanged();

        // Only type 7 shows the free-text box. Other types hide it again when they are picked.
        if (selectedType == 7) {
            remarkEditText.setVisibility(View.VISIBLE);
        } else {
            remarkEditText.setVisibility(View.GONE);
        }
        submitBtn.setEnabled(true);
        submitBtn.setBackgroundResource(R.drawable.blue_bg_btn);
    }

    @Override
    public void initData() {
        presenter.loadComplaints();
    }

    @Override
    public void bindBackButton() {
        submitBtn.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.submit_btn:
                // The remark is read whatever the type, so a submission with a type other than 7
                // still sends any text left in the hidden box.
                String remark = remarkEditText.getText().toString().trim();
                // For example, type 7 with only spaces in the box is blocked, while type 3 with an
                // empty box goes through.
                if (selectedType == 7
                        && StringUtils.isEmpty(
                        remarkEditText.getText().toString().trim())) {
                    ToastUtils.showLong("请输入其他原因!");
                    return;
                }
                presenter.submitComplaint(orderNo, selectedType, remark);
                break;
            default:
                break;
        }
    }
}
