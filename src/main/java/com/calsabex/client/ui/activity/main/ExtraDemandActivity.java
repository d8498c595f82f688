/*
 * Lets the user choose extra requirements for an order (carrying, return trip, electronic or paper
 * receipt, an amount to collect) and pick drivers from a server-loaded list, then hands the
 * choices back to the calling screen as result extras. initView(Bundle) injects the views, builds
 * the adapter over driverList and wires the listeners. initData fills that same list from the
 * network and refreshes the adapter. The toggle shows or hides the list, and row clicks keep
 * selectedDrivers in step with each row's checkbox. Confirm turns the checkboxes, the amount and
 * the selected drivers into display text and comma-separated id strings.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.DriverAdapter2;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Title: ExtraDemandActivity
 * Description:额外需求
 */
@ContentView(R.layout.activity_extra_demand)
public class ExtraDemandActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;             //标题栏文本
    @ViewInject(R.id.left_img)
    private ImageView leftImage;
    @ViewInject(R.id.right_text)
    private TextView rightText;

    @ViewInject(R.id.toggleButton)
    private ToggleButton toggleButton;
    @ViewInject(R.id.mListView)
    private ListViewForScrollView driverListView;
    /**
     * Shared by the adapter, the network callback that appends to it and the row-click listener
     * that indexes into it by position.
     */
    private List<DriverBean> driverList;
    private DriverAdapter2 driverAdapter;

    @ViewInject(R.id.carry_cb)
    private CheckBox carryCheckBox;                 //搬运
    @ViewInject(R.id.back_tracking_cb)
    private CheckBox backTrackingCheckBox;
    @ViewInject(R.id.receipt_cb)
    private CheckBox receiptCheckBox;               //电子回单
    @ViewInject(R.id.receipt_paper_cb)
    private CheckBox receiptPaperCheckBox;           //纸质回单
    @ViewInject(R.id.collection_trusted)
    private EditText collectionTrustedEdit;         //代收款项

    /**
     * Sent back under "BackTracking"; set to 1 only when the return-trip box is checked at confirm
     * time and never reset to 0.
     */
    private int backTracking = 0;                   //返程标志 1：返程      0：不返程
    /**
     * Kept in click order by the row listener; its ids are joined into driverIds on confirm.
     */
    private List<DriverBean> selectedDrivers = new ArrayList<>();
    private int selectedCount = 0;
    /**
     * demandNames, demandIds and driverIds start empty and are only appended to inside the confirm
     * branch, which then finishes the screen.
     */
    private String demandNames = "";
    private String demandIds = "";
    private String driverIds = "";
    /**
     * @Function: click
     * @Description: 点击操作
     * @param view
     */
    @Event(value = {R.id.confirm_btn, R.id.left_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            // Each checked option appends a label ending in "、" and a fixed id ending in ",",
            // always in the order 1 to 5. Example: carrying and paper receipt checked gives
            // demandIds "1,4," before trimming.
            case R.id.confirm_btn:
                Intent intent = new Intent();
                if (carryCheckBox.isChecked()) {
                    demandNames = demandNames + " 搬运(司机另议)、";
                    demandIds = demandIds + "1,";
                }
                if (backTrackingCheckBox.isChecked()) {
                    demandNames = demandNames + "返程(加40%)、";
                    backTracking = 1;
                    demandIds = demandIds + "2,";
                }
                if (receiptCheckBox.isChecked()) {
                    demandNames = demandNames + "电子回单、";
                    demandIds = demandIds + "3,";
                }
                if (receiptPaperCheckBox.isChecked()) {
                    demandNames = demandNames + "纸质回单、";
                    demandIds = demandIds + "4,";
                }
                // The trimmed amount is also returned on its own under "collectionTrusted", as an
                // empty string when nothing was typed.
                String trustedCount = collectionTrustedEdit.getText().toString().trim();
                if (StringUtils.isNotEmpty(trustedCount)) {
                    demandNames = demandNames + "代收款项:" + trustedCount + "元、";
                    demandIds = demandIds + "5,";
                }
                // Drops the trailing "、". The length check keeps substring(0, -1) from being
                // called on an empty string when no option was chosen.
                if (demandNames.length() > 0) {
                    demandNames = demandNames.substring(0, demandNames.length() - 1);
                }
                // Drops the trailing comma, so "1,4," becomes "1,4".
                if(StringUtils.isNotEmpty(demandIds)) {
                    demandIds = demandIds.substring(0, demandIds.length() - 1);
                }
                // Joins the chosen drivers' ids in selection order; drivers 7 then 12 give "7,12,"
                // and then "7,12" after the trim below.
                for(int i=0 ; i<selectedDrivers.size();i++) {
                    driverIds =driverIds+selectedDrivers.get(i).getId()+",";
                }
                if(StringUtils.isNotEmpty(driverIds))
                {
                    driverIds = driverIds.substring(0,driverIds.length()-1);
                }
                // The caller reads these extra keys. Any of the strings may be empty when nothing
                // was chosen.
                intent.putExtra("extra_demand", demandNames);
                intent.putExtra("BackTracking", backTracking);
                intent.putExtra("ExtraDemandIds", demandIds);
                intent.putExtra("DriverId",driverIds);
                intent.putExtra("collectionTrusted",trustedCount);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public Object getLayout() { return R.layout.activity_extra_demand; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); initView(); initListener(); }

    public void initView() {
        titleText.setText("额外需求");
        leftImage.setVisibility(View.VISIBLE);
        rightText.setText("清除");
        rightText.setTextSize(14);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.default_red));

        // Starts empty. initData adds to this same list and then calls notifyDataSetChanged on the
        // adapter.
        driverList = new ArrayList<>();
        driverAdapter = new DriverAdapter2(this, driverList);
        driverListView.setAdapter(driverAdapter);
    }

    @Override
    public void initData() {

        // Asks for the first page of up to 100 drivers for the logged-in user. Drivers beyond that
        // count are never loaded.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", ImSession.getUserId());
        map.put("pageNum", 1);
        map.put("pageSize", 100);
        HttpClient.getInstance().request(context, "https://api.freight.example/user/driver/user-attention", map, new HttpCallback() {
            @Override
            public void onSuccess(String responseInfo) {

                // On success the page's list is appended. On a failure body the server message is
                // toasted. The adapter is refreshed in both cases, and a null parse result shows
                // nothing.
                AppList<DriverBean> appBean = JSONObject.parseObject(responseInfo, new TypeReference<AppList<DriverBean>>(){});
                if (appBean != null && appBean.isSuccess()) {
                    driverList.addAll(appBean.getContent().getList());

                } else if (appBean != null) {
                    showToast(appBean.getMessage());
                }
                driverAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                super.onError(error, isOnCallback);
            }
        });
    }

    public void initListener() {

        // GONE hides the driver list and also frees its space in the layout. VISIBLE brings it
        // back with its current check states.
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("isChecked:", ">>>>>>>>" + isChecked);

                if (isChecked) {
                    driverListView.setVisibility(View.VISIBLE);
                } else {
                    driverListView.setVisibility(View.GONE);
                }

            }
        });

        driverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                // The cast assumes DriverAdapter2 stores a DriverHolder as each row's tag.
                DriverAdapter2.DriverHolder holder = (DriverAdapter2.DriverHolder) view.getTag();

                holder.checkBox.toggle();
                // Records the new state in the map returned by the static
                // DriverAdapter2.getCheckStates(), keyed by list position.
                DriverAdapter2.getCheckStates().put(position, holder.checkBox.isChecked());

                // remove(Object) drops the first element equal to the bean at this position, so
                // checking and then unchecking a row leaves selectedDrivers as it was.
                if (holder.checkBox.isChecked()) {
                    selectedCount++;
                    selectedDrivers.add(driverList.get(position));
                } else {
                    selectedCount--;
                    selectedDrivers.remove(driverList.get(position));
                }

            }
        });
    }
}
