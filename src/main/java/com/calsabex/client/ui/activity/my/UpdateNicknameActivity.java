/*
 * Lets the user change their nickname. The confirm button reads the trimmed input, rejects an
 * empty value with a toast, and passes the IM user id and the nickname to AppDetailPresenter. The
 * presenter's reply arrives in onDataReceived, which closes the screen with RESULT_OK on success
 * and otherwise shows the server's message.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.BeanCallback;
import com.calsabex.client.ui.activity.my.presenter.AppDetailPresenter;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.MyEditText;

/**
 * 修改昵称
 */
public class UpdateNicknameActivity extends BaseActivity<AppDetailPresenter> implements  BeanCallback, View.OnClickListener {

    private TextView titleView;

    private MyEditText nicknameEdit;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new AppDetailPresenter(this);
        presenter.attachView(this);
        titleView = findViewById(R.id.title_name);
        nicknameEdit = findViewById(R.id.myEditText);
        titleView.setText("修改昵称");
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_update_nic_kname;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confirm_btn:
                submitNickname();
                break;
            case R.id.left_img:
                finish();
                break;
        }

    }

    /**
     * 提交修改昵称
     */
    private void submitNickname() {
        // Trimming first means input made only of spaces counts as empty and is rejected before
        // any request is sent.
        String inputNickname = nicknameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(inputNickname)) {
            ToastUtil.showLongToast(this, "昵称不能为空!");
            return;
        }

        // The outcome is not handled here; it comes back later through onDataReceived.
        presenter.loadAppDetail(ImSession.getUserId(), inputNickname);
    }

    @Override
    public void onDataReceived(AppBean data) {
        if (data.isSuccess()) {
            ToastUtil.showLongToast(this, "修改成功");
            // RESULT_OK tells the calling screen that the nickname was changed.
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(data.getMessage());
        }
    }
}
