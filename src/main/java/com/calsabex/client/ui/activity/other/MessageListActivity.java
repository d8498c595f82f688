/*
 * Shows the user's messages page by page, 12 at a time, and appends each page to one list. After
 * each successful load it sends batch op type 1 for the ids of every message loaded so far. A long
 * press offers deletion, which sends op type 2 and on success reloads from page 1. Tapping a row's
 * details area opens a screen chosen by the message's number code. The views and title are
 * assigned by the subclass MessageListActivity_, which calls setupViews() only after binding them,
 * so these fields are null until then.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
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
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.MessageEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.wallet.MyDiscountActivity;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    /**
     * Package-visible so MessageListActivity_ can assign them in onViewChanged().
     */
    TextView titleView;
    ListView listView;
    ImageView emptyImage;
    SmartRefreshLayout refreshLayout;

    /**
     * Set from a string resource by MessageListActivity_ before super.onCreate() runs.
     */
    String title;

    List<MessageEntity> messages;
    CommonAdapter<MessageEntity> messageAdapter;
    int pageSize = 12;
    /**
     * Page numbers start at 1. Load-more adds one, and pull-to-refresh or a successful delete
     * resets it to 1.
     */
    int pageNum = 1;

    /**
     * Written as 1 by loadData() and 2 by showDeleteDialog(). batchOperate() uses its own
     * parameter, so this field only feeds those calls.
     */
    private int operationType;

    /**
     * Needs the views bound first. It builds a new messages list and adapter each time it runs.
     */
    void setupViews() {
        initRefreshLayout();
        titleView.setText(title);

        messages = new ArrayList<>();
        messageAdapter = new CommonAdapter<MessageEntity>(this, messages, R.layout.item_message_list_layout) {
            @Override
            public void bindView(CommonViewHolder viewHolder, MessageEntity messageEntity) {
                viewHolder.setText(R.id.tv_title, messageEntity.getTitle());
                viewHolder.setText(R.id.tv_content, messageEntity.getContent());
                viewHolder.setText(R.id.create_time, messageEntity.getCreateTime());

                // Each bound row gets a listener holding that row's entity, so a tap routes by
                // that message's own number code.
                viewHolder.setOnClickListener(R.id.rl_view_details, new MessageItemClickListener(messageEntity));
            }
        };
        listView.setAdapter(messageAdapter);
    }

    void onBackClick(View view) {
        finish();
    }

    /**
     * Returning true tells the list the long press was consumed. The positive button uses the
     * operation type captured when the dialog is built.
     */
    boolean showDeleteDialog(MessageEntity messageEntity) {
        final int id = messageEntity.getId();
        operationType = 2;
        // Copied into a final local so the listener keeps 2 even if a page load sets the field to
        // 1 before the user confirms.
        final int deleteType = operationType;
        CustomDialog.builder(context)
                .setTitle("删除消息")
                .setNegativeText("取消")
                .setPositiveText("确定")
                .setMessage("您是否确定删除这条消息？")
                .setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // The id is sent as a single-item ids string, for example id 42 becomes
                        // "42".
                        batchOperate(String.valueOf(id), deleteType);
                    }
                })
                .create();
        return true;
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadData();
    }

    public void loadData() {

        // Only page number and size are sent. The reply's content is appended to the existing
        // list.
        HttpRequest.builder().setUrl("user/appMessage/list")
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppBeans<MessageEntity> appBeans =
                                JSONObject.parseObject(json, new TypeReference<AppBeans<MessageEntity>>() {
                                });

                        // A null parse skips straight to stopping the refresh and load-more
                        // spinners.
                        if (appBeans != null) {
                            if (appBeans.isSuccess()) {
                                // Appending lets load-more extend the list. Refresh and delete
                                // clear it before calling loadData().
                                messages.addAll(appBeans.getContent());

                                if (!messages.isEmpty()) {
                                    emptyImage.setVisibility(View.GONE);

                                    // Joins the ids of all loaded messages, not just the new page.
                                    // For example, ids 4, 7 and 9 build "4,7,9,", and the last
                                    // character is cut to give "4,7,9".
                                    String idString = "";
                                    for (MessageEntity messageEntity : messages) {
                                        idString += messageEntity.getId() + ",";
                                    }
                                    if (!StringUtils.isBlank(idString)) {
                                        String batchIds = idString.substring(0, idString.length() - 1);
                                        operationType = 1;
                                        batchOperate(batchIds, operationType);
                                    }
                                } else {
                                    emptyImage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showToast(appBeans.getMessage());
                            }
                        }

                        // Both spinners are stopped whatever the outcome, so neither a refresh nor
                        // a load-more gesture stays pending.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        messageAdapter.refresh();
                    }
                }).build().post();
    }

    public void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page and appends it. pageNum is not rolled back if that load
                // fails.
                pageNum += 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the list and redraws it empty before asking for page 1 again.
                pageNum = 1;
                messages.clear();
                messageAdapter.refresh();
                loadData();
            }
        });
    }

    // 批量操作消息，opType 为 2 时是删除
    private void batchOperate(String batchIds, final int operationType) {
        // The parameter hides the field of the same name, so each request carries the value it was
        // called with.
        HttpRequest.builder().setUrl("user/appMessage/batchOp")
                .addParam("ids", batchIds)
                .addParam("opType", operationType)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppBean appBean = JSONObject.parseObject(json, new TypeReference<AppBean<String>>() {
                        });
                        // Only a successful op type 2 reloads. A successful op type 1 does nothing
                        // more, which stops the load, batch, load cycle that a reload there would
                        // start.
                        if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                            // 判断操作类型是否为删除， 如果是删除则重新查询数据
                            if (operationType == 2) {
                                pageNum = 1;
                                messages.clear();
                                messageAdapter.refresh();
                                loadData();
                            }
                        } else if (appBean != null) {
                            ToastUtil.showLongToast(context, appBean.getMessage());
                        }
                    }
                }).build().post();
    }

    /**
     * Routes a tap on a message's details area by its number code. Codes not listed in the switch
     * do nothing.
     */
    class MessageItemClickListener implements View.OnClickListener {
        MessageEntity entity;

        public MessageItemClickListener(MessageEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            switch (entity.getNo()) {
                case "15": {
                    Intent intent = new Intent(context, MyOrderActivity.class);
                    // MyOrderActivity gets the tab index in "order_list_page_tab": 1 for code "15"
                    // and 2 for code "18".
                    intent.putExtra("order_list_page_tab", 1);
                    startActivity(intent);
                    break;
                }
                case "18": {
                    Intent intent = new Intent(context, MyOrderActivity.class);
                    intent.putExtra("order_list_page_tab", 2);
                    startActivity(intent);
                    break;
                }
                case "31": {
                    // 活动页面
                    Intent intent = new Intent(context, ActivityCenterActivity.class);
                    startActivity(intent);
                    break;
                }
                case "61": {
                    Intent intent = new Intent(context, MyDiscountActivity.class);
                    // MyDiscountActivity is given tab 0 under the same extra key used for the
                    // order list.
                    intent.putExtra("order_list_page_tab", 0);
                    startActivity(intent);
                    break;
                }
                // Any open main screen is finished and its static reference cleared before
                // MainActivity starts.
                case "03": {
                    Intent intent = new Intent(context, MainActivity.class);

                    // 关闭已打开的主页面
                    if (MainActivity.instance != null) {
                        MainActivity.instance.finish();
                        MainActivity.instance = null;
                    }

                    startActivity(intent);
                    break;
                }
                case "301": {
                    // Codes "301" and "117" both open the order detail screen for the message's
                    // order number.
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_no", entity.getOrderNo());
                    startActivity(intent);
                    break;
                }
                case "117": {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_no", entity.getOrderNo());
                    startActivity(intent);
                    break;
                }
                case "121": {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_no", entity.getOrderNo());

                    // 关闭已打开的订单详情页面
                    if (OrderDetailActivity.instance != null) {
                        OrderDetailActivity.instance.finish();
                        OrderDetailActivity.instance = null;
                    }

                    startActivity(intent);
                    break;
                }
            }
        }
    }
}
