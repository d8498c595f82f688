/*
 * Shows an order's receipt photos and loading photos in two grids. onCreate takes the order id
 * from "param1". initView binds the views, builds the two adapters over empty lists, attaches
 * click handlers and requests the order detail. In the response, comma-separated URL strings are
 * split into those lists before both adapters are notified. Tapping a cell opens ImageViewActivity
 * with that grid's URL list and the tapped position.
 */
package com.calsabex.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.ui.activity.other.ImageViewActivity;
import com.calsabex.client.widget.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_order_stud)
public class OrderStudFragment extends BaseFragment {

    @ViewInject(R.id.mGridView1)
    private GridViewForScrollView receiptGridView;
    @ViewInject(R.id.mGridView2)
    private GridViewForScrollView loadingGridView;

    /**
     * Each adapter is built over the matching list, which loadData fills before calling
     * notifyDataSetChanged.
     */
    private CommonAdapter<String> receiptAdapter;
    private CommonAdapter<String> loadingAdapter;
    private List<String> loadingPics;
    private List<String> receiptPics;

    private String orderId;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment OrderStudFragment.
     */
    public static OrderStudFragment newInstance(String param1) {
        OrderStudFragment fragment = new OrderStudFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_order_stud;
    }

    /**
     * The order matters: injection fills the grid fields, the adapters are created and attached,
     * and only then does loadData add URLs and notify them.
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        x.view().inject(this, view);
        initView();
        setListeners();
        loadData();
    }

    public void setListeners() {
        receiptGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ImageViewActivity.class);
                // Both grids send their list under the same extra key, "receiptPicUrls". The cast
                // works because the lists are ArrayLists, which are Serializable.
                intent.putExtra("receiptPicUrls", (Serializable) receiptPics);
                // The tapped cell's index is sent so the viewer can start at that image.
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });

        loadingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ImageViewActivity.class);
                intent.putExtra("receiptPicUrls", (Serializable) loadingPics);
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });
    }

    public void initView() {
        loadingPics = new ArrayList<>();
        receiptPics = new ArrayList<>();
        loadingAdapter = new CommonAdapter<String>(getActivity(), loadingPics, R.layout.item_phone_layout) {
            @Override
            public void bindView(CommonViewHolder holder, String content) {
                holder.loadImage(R.id.imageView, content);
            }
        };

        receiptAdapter = new CommonAdapter<String>(getActivity(), receiptPics, R.layout.item_phone_layout) {
            @Override
            public void bindView(CommonViewHolder holder, String content) {
                holder.loadImage(R.id.imageView, content);
            }
        };

        receiptGridView.setAdapter(receiptAdapter);
        loadingGridView.setAdapter(loadingAdapter);
    }

    public void loadData() {
        HttpClient.getInstance().request(getActivity(), "https://api.freight.example/user/bizOrder/info/" + orderId, null, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                AppBean<OrderDetail> detailBean = JSONObject.parseObject(json, new TypeReference<AppBean<OrderDetail>>(){});
                if(detailBean != null && ImSession.SUCCESS_CODE.equals(detailBean.getCode())) {
                    // A response whose code is not the success code never reaches getContent.
                    String picUrls = detailBean.getContent().getReceiptPicUrls();
                    if(StringUtils.isNotEmpty(picUrls)) {
                        // For example, "a.jpg,b.jpg," splits into two entries, because
                        // String.split drops trailing empty strings. A null or empty string adds
                        // nothing.
                        String[] urls = picUrls.split(",");
                        for(int i = 0; i < urls.length; i++) {
                            receiptPics.add(urls[i]);
                        }
                    }
                    picUrls = detailBean.getContent().getLoadingPicUrls();
                    if(StringUtils.isNotEmpty(picUrls)) {
                        String[] urls = picUrls.split(",");
                        for(int i = 0; i < urls.length; i++) {
                            loadingPics.add(urls[i]);
                        }
                    }
                    // Both adapters are notified once, after both lists have been filled.
                    loadingAdapter.notifyDataSetChanged();
                    receiptAdapter.notifyDataSetChanged();
                } else if (detailBean != null) {
                    showToast(detailBean.getMessage());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key matches the one newInstance uses.
            orderId = getArguments().getString("param1");
        }
    }

}
