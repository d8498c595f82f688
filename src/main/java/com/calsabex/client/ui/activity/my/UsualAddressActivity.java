/*
 * Lists the user's saved addresses in a pull-to-refresh list. The addresses list is shared by the
 * adapter and every load. loadData fetches the addresses for ImSession's user id and appends
 * successful results. Pulling down, or returning with RESULT_OK from AddUsualAddrActivity (request
 * code 3), clears the list and loads it again. Pulling up only ends the refresh indicator.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AddrModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_usual_address)
public class UsualAddressActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleName;

    @ViewInject(R.id.left_img)
    private ImageView leftImg;

    @ViewInject(R.id.right_text)
    private TextView rightText;

    @ViewInject(R.id.mListView)
    private PullToRefreshListView listView;

    /**
     * The adapter holds this same list, so changes show after notifyDataSetChanged without a new
     * adapter.
     */
    private List<AddrModel> addresses;

    /**
     * Each row shows only the address text, in poi_field_id.
     */
    private CommonAdapter<AddrModel> addressAdapter;

    @Event({R.id.left_img, R.id.right_text})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                Intent addAddressIntent = new Intent(UsualAddressActivity.this, AddUsualAddrActivity.class);
                // Request code 3 ties the add screen's result to the reload in onActivityResult.
                startActivityForResult(addAddressIntent, 3);
                overridePendingTransition(R.anim.slide_in_up, 0);
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_usual_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        // Order matters: initView creates the list and adapter that initListeners and loadData
        // use.
        initView();
        initListeners();
        loadData();
    }

    public void initView() {
        titleName.setText("常用地址");
        leftImg.setImageResource(R.mipmap.arrow_left_white);
        leftImg.setVisibility(View.VISIBLE);

        rightText.setText("添加");
        rightText.setTextColor(ContextCompat.getColor(UsualAddressActivity.this, R.color.default_red));
        rightText.setVisibility(View.VISIBLE);

        addresses = new ArrayList<>();
        addressAdapter = new CommonAdapter<AddrModel>(
                UsualAddressActivity.this, addresses, R.layout.item_search_address_layout) {
            @Override
            public void bindView(CommonViewHolder holder, AddrModel item) {
                holder.setText(R.id.poi_field_id, item.getAddr());
            }
        };
        listView.setAdapter(addressAdapter);
    }

    public void loadData() {
        // The user id is appended to the path, and the request carries no parameters.
        HttpClient.getInstance().request(context, "https://api.app.example/user/user-addr/info/" + ImSession.getUserId()
                , null, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("result", result);
                        AppBeans<AddrModel> appBeans
                                = JSONObject.parseObject(result, new TypeReference<AppBeans<AddrModel>>() {
                        });
                        // Appends without clearing, so each caller clears first; otherwise a
                        // reload of 3 addresses would show 6 rows.
                        if (null != appBeans) {
                            if (appBeans.isSuccess()) {
                                addresses.addAll(appBeans.getContent());
                            }
                        }

                        // Runs even when parsing gives null or success is false, so the refresh
                        // spinner always stops.
                        addressAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // The default error handling still runs, and the spinner stops. The list
                        // keeps whatever it held, which is empty after a clearing reload.
                        super.onError(ex, isOnCallback);
                        listView.onRefreshComplete();
                    }
                });
    }

    public void initListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptied at once, so stale rows are not shown while the request runs.
                addresses.clear();
                addressAdapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No paging here; pull-up only closes the indicator.
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after a successful add; a cancelled add leaves the list as it is.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            addresses.clear();
            addressAdapter.notifyDataSetChanged();
            loadData();
        }
    }
}
