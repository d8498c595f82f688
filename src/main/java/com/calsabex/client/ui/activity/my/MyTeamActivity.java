/*
 * Shows how many members the user has on each of three team levels and opens TeamListActivity for
 * a level that has members. initData calls loadTeamData, which sends a GET to teamPersonTotalUrl
 * with the stored phone number. The reply is parsed with Gson, and on status 200 the first entry's
 * level counts are copied into the fields and text views. onClick reads those count fields, so a
 * level row does nothing until a load has stored a nonzero count for it.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.TeamDataBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.ActionCallback;
import com.calsabex.client.ui.activity.my.presenter.SettingPresenter;
import com.calsabex.client.util.PrefsHelper;
import com.google.gson.Gson;

public class MyTeamActivity extends BaseActivity<SettingPresenter> implements ActionCallback, View.OnClickListener {

    TextView titleText;
    ImageView leftImage;
    TextView firstTeamText, secondTeamText, thirdTeamText;

    /**
     * These stay 0 until a successful response arrives, and a count of 0 blocks navigation to that
     * level.
     */
    int level1Count, level2Count, level3Count;

    /**
     * 加载团队人数统计
     */
    private void loadTeamData() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.teamPersonTotalUrl);
        builder.addParam("mobile", PrefsHelper.getTel(MyTeamActivity.this));

        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The fastjson TypeReference is used only for getType(). It gives Gson the full
                // generic type, so the nested data is built as TeamDataBean objects.
                DriversBean<TeamDataBean> driverResultBean = gson.fromJson(result, new TypeReference<DriversBean<TeamDataBean>>() {
                }.getType());
                // A null result or any status other than 200 leaves the counts and labels
                // unchanged, with no message to the user.
                if (null != driverResultBean && driverResultBean.getStatus() == 200) {
                    // Only the first entry of the data list is read, and at least one entry is
                    // expected.
                    TeamDataBean bean = (TeamDataBean) driverResultBean.getDatum().getData().get(0);
                    level1Count = bean.getLevel1();
                    level2Count = bean.getLevel2();
                    level3Count = bean.getLevel3();
                    // For example, a level1 value of 3 displays as "3人".
                    firstTeamText.setText(level1Count + "人");
                    secondTeamText.setText(level2Count + "人");
                    thirdTeamText.setText(level3Count + "人");

                }
            }
        });
        // The listener is set before build().get() is called, so it is in place for the response.
        builder.build().get();

    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new SettingPresenter(this);
        presenter.attachView(this);
        titleText = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        firstTeamText = findViewById(R.id.first_team_text);
        secondTeamText = findViewById(R.id.second_team_text);
        thirdTeamText = findViewById(R.id.third_team_text);

        titleText.setText(R.string.title_recommend_team);
    }

    @Override
    public void initData() {
        loadTeamData();
    }

    @Override
    public void bindBackButton() {
        leftImage.setOnClickListener(this);
        findViewById(R.id.first_team_rl).setOnClickListener(this);
        findViewById(R.id.second_team_rl).setOnClickListener(this);
        findViewById(R.id.third_team_rl).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_my_team;
    }

    @Override
    public void onClick(View view) {
        // level starts at 0 but never reaches the bundle. Every case either sets 1, 2 or 3, or
        // returns first.
        Bundle bundle = new Bundle();
        int level = 0;
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                return;
            case R.id.first_team_rl:
                if (level1Count != 0) {
                    level = 1;
                } else {
                    return;
                }
                break;
            case R.id.second_team_rl:
                if (level2Count != 0) {
                    level = 2;
                } else {
                    return;
                }
                break;
            case R.id.third_team_rl:
                if (level3Count != 0) {
                    level = 3;
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // For example, tapping the second row while level2Count is 5 passes level=2 to
        // TeamListActivity.
        bundle.putInt("level", level);
        openActivity(TeamListActivity.class, bundle);
    }
}
