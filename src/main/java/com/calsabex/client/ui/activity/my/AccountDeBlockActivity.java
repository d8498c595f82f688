/*
 * Lets a blocked user pick an appeal reason and submit it. initData fetches the reason types into
 * appealList and builds an AppealAdapter over it. The item click listener keeps at most one row
 * checked and records its type in appealType. The commit button sends that type, plus typed text
 * when the type is 4, and closes the screen on success. After a deselect, appealType is 0 and the
 * button is disabled.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.AppealAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AppealBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 解封申诉;
 */

public class AccountDeBlockActivity extends BaseActivity implements View.OnClickListener {

    /*************
     * 标题
     ***************/
    TextView title_name;

    /***************
     * 申述列表
     ***************/
    ListView mListView;

    /***************
     * 申述按钮
     ***************/
    Button commit_btn;

    /***************
     * 原因
     ***************/
    EditText reason_et;

    /**
     * Zero when nothing is selected. Type 4 is the only one that shows reason_et and sends a
     * reason.
     */
    private int appealType;
    /**
     * Read from reason_et only when the commit button is pressed with type 4.
     */
    private String reason;
    AppealAdapter adapter;

    List<AppealBean> appealList;

    /**
     * Clears every stored check state in the map returned by AppealAdapter.getCheckStates(), then
     * toggles the tapped row. Tapping a new row therefore selects only that row, and tapping the
     * selected row clears it. For example, with row 2 checked, tapping row 0 leaves only row 0
     * true. Tapping row 2 again instead leaves every row false, hides reason_et and disables the
     * button.
     */
    private void setItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AppealAdapter.AppealHolder holder = (AppealAdapter.AppealHolder) view.getTag();
                for (int i = 0; i < appealList.size(); i++) {
                    AppealAdapter.getCheckStates().put(i, false);
                }
                holder.checkBox.toggle();
                AppealAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
                adapter.notifyDataSetChanged();

                if (holder.checkBox.isChecked()) {

                    appealType = appealList.get(position).getAppealType();
                    if (appealType == 4) {
                        reason_et.setVisibility(View.VISIBLE);
                    } else {
                        reason_et.setVisibility(View.GONE);
                    }

                    // The button is enabled only while a row is checked.
                    commit_btn.setEnabled(true);
                    commit_btn.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.white));
                    commit_btn.setBackgroundResource(R.drawable.blue_bg_btn);
                } else {
                    reason_et.setVisibility(View.GONE);
                    appealType = 0;
                    commit_btn.setEnabled(false);
                    commit_btn.setBackgroundResource(R.drawable.gray_bg_btn);

                }
            }
        });
    }

    /**
     * Appends the returned types to appealList and sets a new adapter over that list. A reply
     * whose isSuccess is false shows the server message and leaves the list unchanged.
     */
    private void loadAppealTypes() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/biz/accountAppealTypeList");
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBeans<AppealBean> bean = JSON.parseObject(s, new TypeReference<AppBeans<AppealBean>>() {
                });
                if (bean != null) {
                    if (bean.isSuccess()) {
                        appealList.addAll(bean.getContent());
                        adapter = new AppealAdapter(AccountDeBlockActivity.this, appealList);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(bean.getMessage());
                    }
                }
            }
        });
        builder.build().post();
    }

    /**
     * The "reason" key is sent only for type 4. On success the screen finishes, and on failure the
     * server message is shown.
     */
    private void submitAppeal() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("appealType", appealType);
        if (appealType == 4) {
            params.put("reason", reason);
        }
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/user/accountAppeal");
        builder.addParams(params);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBean<String> bean = JSON.parseObject(s, new TypeReference<AppBean<String>>() {
                });
                if (bean != null) {
                    if (bean.isSuccess()) {
                        finish();
                    } else {
                        showToast(bean.getMessage());
                    }
                }
            }
        });
        builder.build().post();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // title_name and the other view fields are assigned by AccountDeBlockActivity_ViewBinding,
        // which has to run before this method.
        title_name.setText("封号申诉");
        appealList = new ArrayList<>();

        commit_btn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        loadAppealTypes();
        setItemClickListener();
    }

    @Override
    public Object getLayout() {
        return R.layout.pop_appeal_layout;
    }

    /**
     * For type 4, an empty or whitespace-only reason stops the submit with a centred toast. Other
     * types submit without reading the text box.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:

                if (appealType == 4) {
                    reason = reason_et.getText().toString().trim();
                    if (reason.isEmpty()) {
                        ToastUtil.showCenterToast(this, "理由不能为空");
                        return;
                    }
                }
                submitAppeal();
                break;
            default:
                break;
        }
    }
}
