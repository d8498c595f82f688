/*
 * Shows a list of past itineraries: initView builds the presenter and a list adapter over
 * historyItems, initData asks the presenter for page 1 of 10 entries, and the presenter reports
 * back through showOrderHistory, which appends the returned beans and refreshes the list. Tapping
 * a row opens OrderHistoryDetailActivity with that entry's id. The bound views must already be set
 * when initView runs.
 */
package com.calsabex.client.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.OrderHistoryBean;
import com.calsabex.client.ui.activity.order.api.OrderHistoryView;
import com.calsabex.client.ui.activity.order.presenter.OrderHistoryPresenter;
import com.calsabex.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单历史行程
 */

public class OrderHistoryActivity extends BaseActivity<OrderHistoryPresenter> implements OrderHistoryView, AdapterView.OnItemClickListener {

    /**
     * Left package-private so OrderHistoryActivity_ViewBinding can assign it.
     */
    ListView history_list;
    TextView title_name;

    private CommonAdapter adapter ;
    private List<OrderHistoryBean> historyItems ;
    /**
     * Neither value changes in this class, so every load asks for page 1 with 10 items.
     */
    private int pageNum = 1;
    private int pageSize = 10 ;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter =  new OrderHistoryPresenter(this);
        presenter.attachView(this);
        title_name.setText("历史记录");
        historyItems = new ArrayList<>();
        adapter = new CommonAdapter(this ,historyItems ,R.layout.item_order_history ){
            // Each row shows the bean's type, creation time and amount with a ￥ prefix, so a total
            // of 25.5 displays as ￥25.5.
            @Override
            public void bindView(CommonViewHolder holder, Object itemData) {
                OrderHistoryBean  item = (OrderHistoryBean) itemData ;
                // An empty type leaves name_tv unchanged; a null type would throw here.
                if (!item.getItineraryType().isEmpty()){
                    ((TextView) holder.findView(R.id.name_tv)).setText(item.getItineraryType());
                }
                ((TextView) holder.findView(R.id.time_tv)).setText(item.getCreateTime());
                ((TextView) holder.findView(R.id.account_tv)).setText("￥" + item.getTotalAmount());
            }
        } ;
        history_list.setAdapter(adapter);
        history_list.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadHistory(pageNum ,pageSize);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_order_history;
    }


    @Override
    public void showOrderHistory(AppBeans<OrderHistoryBean> bean) {
         if (bean.isSuccess()){
              // An empty page only shows a centered toast and returns, leaving the list as it was.
              if (bean.getContent().size() == 0){
                  ToastUtil.showCenterToast(this,"暂无记录");
                  return;
              }
              historyItems.addAll(bean.getContent());
              adapter.notifyDataSetChanged();
         }else{
             showToast(bean.getMessage());
         }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           OrderHistoryBean historyBean = (OrderHistoryBean) parent.getAdapter().getItem(position);
           String itineraryId = historyBean.getId();
           Intent intent =  new Intent(this ,OrderHistoryDetailActivity.class) ;
           // Appending an empty string makes the extra a String even when the id is null, which
           // then arrives as "null".
           intent.putExtra("itineraryId",itineraryId +"");
           startActivity(intent);
    }
}
