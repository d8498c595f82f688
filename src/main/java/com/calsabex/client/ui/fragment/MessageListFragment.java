/*
 * Lists the user's messages page by page, marks them read, deletes them on long press and opens a
 * screen chosen by each message's number. bindViews attaches MessagePresenter and installs the
 * listeners and the adapter. initListener asks the presenter for a page, and showMessages appends
 * the reply to messageList, then sends one batch call marking every listed message read. Batch
 * calls go through batchOperate with a code kept in pendingAction (1 for read, 2 for delete),
 * which showSendResult checks to decide whether to reload. Taps on a row's details area go through
 * MessageClickListener, and two of its routes first ask the server about the account's closure
 * state in checkAccountClosure.
 */
package com.calsabex.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.AccountCloseDetail;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.MessageEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.my.AccountClosureActivity;
import com.calsabex.client.ui.activity.my.AppealingActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.other.ActivityCenterActivity;
import com.calsabex.client.ui.activity.other.MessageDetailsActivity;
import com.calsabex.client.ui.activity.wallet.MyDiscountActivity;
import com.calsabex.client.ui.activity.wallet.RefundScheduleActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.ui.fragment.contract.MessageView;
import com.calsabex.client.ui.fragment.presenter.MessagePresenter;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment<MessagePresenter> implements MessageView {

    ListView listView;
    ImageView emptyImage;
    SmartRefreshLayout refreshLayout;
    /**
     * Requests ask for 12 messages per page, with pages starting at 1. Refresh resets page to 1
     * and load-more increments it.
     */
    int pageSize = 12;
    int page = 1;
    List<MessageEntity> messageList;
    CommonAdapter<MessageEntity> adapter;
    /**
     * Code of the last batch call: 1 for mark-read, 2 for delete. showSendResult reads it when a
     * reply arrives, so it holds whatever the most recent batchOperate call set.
     */
    private int pendingAction;

    private void bindViews(View root) {

        presenter = new MessagePresenter();
        presenter.attachView(this);

        this.listView = root.findViewById(R.id.mListView);
        this.emptyImage = root.findViewById(R.id.blackImage);
        this.refreshLayout = root.findViewById(R.id.mRefreshLayout);

        // The listeners are installed before messageList and adapter exist. This works because the
        // handlers read those fields only when they fire.
        this.initListeners();

        messageList = new ArrayList<>();
        adapter = new CommonAdapter<MessageEntity>(getActivity(), messageList, R.layout.item_message_list_layout) {
            @Override
            public void bindView(CommonViewHolder holder, MessageEntity messageEntity) {
                holder.setText(R.id.tv_title, messageEntity.getTitle());
                holder.setText(R.id.tv_content, messageEntity.getContent());
                holder.setText(R.id.create_time, messageEntity.getCreateTime());
                // Each row gets its own listener holding its entity, so a tap routes by that
                // message's number.
                holder.setOnClickListener(R.id.rl_view_details, new MessageClickListener(messageEntity));


                // The details link is shown only on unread rows (newMessage 1), so only those rows
                // can be tapped to navigate.
                int isNew = messageEntity.getNewMessage();
                //如果没有读，显示【 查看详情】提示；
                if (isNew == 1) {
                    holder.setVisible(R.id.view_line, true);
                    holder.setVisible(R.id.rl_view_details, true);
                } else {
                    holder.setVisible(R.id.view_line, false);
                    holder.setVisible(R.id.rl_view_details, false);
                }

                // Messages numbered 441 hide their body text. Tapping them opens
                // MessageDetailsActivity with the title and id instead.
                if (messageEntity.getNo().equals("441")) {
                    holder.setVisible(R.id.tv_content, false);
                } else {
                    holder.setVisible(R.id.tv_content, true);
                }

            }
        };
        this.listView.setAdapter(adapter);
    }

    private void batchOperate(String msgIds, int operation) {
        // msgIds is either a comma-separated id list or a single id. The reply arrives through
        // showSendResult.
        presenter.loadMessageDetail(msgIds, operation);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        this.bindViews(view);
    }

    @Override
    public void initListener() {
        // Loads the current page. The reply comes back through showMessages.
        this.presenter.loadMessages(this.page, this.pageSize);
    }

    @Override
    public void showMessages(AppBeans<MessageEntity> result) {
        if (result.isSuccess()) {
            this.messageList.addAll(result.getContent());

            if (!messageList.isEmpty()) {
                this.emptyImage.setVisibility(View.GONE);

                // Set messages as read !
                String readIds = "";
                // Joins the ids of every message in the list, not just this page. For example, ids
                // 5, 7 and 9 give "5,7,9,", and the substring below trims it to "5,7,9". The list
                // is non-empty here, so the string always ends with a comma to trim.
                for (MessageEntity msg : messageList) {
                    readIds += msg.getId() + ",";
                }
                if (!StringUtils.isEmpty(readIds)) {
                    readIds = readIds.substring(0, readIds.length() - 1);

                    // Recording 1 before the call makes showSendResult skip the reload, which only
                    // follows deletes.
                    pendingAction = 1;
                    this.batchOperate(readIds, pendingAction);
                }
            } else {
                this.emptyImage.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure the list is left unchanged and the reply's message is shown.
            this.showToast(result.getMessage());
        }
        // Runs on success and failure alike.
        adapter.refresh();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_message_list;
    }


    public void initListeners() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike load-more, refresh empties the list and refreshes the adapter
                        // before requesting page 1, so old rows disappear while the request is
                        // pending. finishRefresh runs right after the request is sent.
                        page = 1;
                        messageList.clear();
                        adapter.refresh();
                        initListener();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page is appended by showMessages. Because that method marks
                        // every listed id read, each load-more sends the full id list again.
                        page++;
                        initListener();
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as a list index because this list has no header
                // view. The id is captured for the dialog's confirm handler.
                int mssageId = messageList.get(position).getId();
                CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(getActivity());
                builder.setTitle("删除消息");
                builder.setNegativeText("取消");
                builder.setPositiveText("确定");
                builder.setMessage("您是否确定删除这条消息？");
                builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        pendingAction = 2;
                        // Only the confirm button deletes. The single id goes through the same
                        // batch call as mark-read, tagged 2.
                        batchOperate(String.valueOf(mssageId), pendingAction);
                    }
                });
                builder.create();

                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public void showSendResult(AppBean<String> result) {
        if (result.isSuccess()) {
            // Only a successful delete reloads from page 1. A successful mark-read changes nothing
            // on screen.
            if (pendingAction == 2) {
                page = 1;
                messageList.clear();
                adapter.refresh();
                initListener();
            }
        } else {
            // Failures of either kind are shown as a long toast.
            ToastUtil.showLongToast(getActivity(), result.getMessage());
        }
    }

    /**
     * 消息点击  根据不同的消息类型 跳转到不同的页面
     */
    class MessageClickListener implements View.OnClickListener {
        MessageEntity message;

        public MessageClickListener(MessageEntity message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {

            // Routing takes two steps: the message number maps to an action code, then the code
            // picks the screen. A number not listed keeps action -1, matches no case below and
            // leaves intent null, so nothing opens.
            String messageNo = this.message.getNo();
            int action = -1;
            switch (messageNo) {

                case "15": // 抢单通知
                    action = 0;
                    break;
                case "18": // 费用待确认 通知
                    action = 1;
                    break;
                case "31": // 活动消息
                    action = 2;
                    break;
                case "61": // 门店折扣变更通知
                    action = 3;
                    break;
                case "03": // 后台充值 申诉驳回
                    action = 4;
                    break;
                case "121": // 取消订单消息
                    action = 5;
                    break;
                case "117": // 订单信息修改审批通过
                    action = 6;
                    break;
                case "301": // 司机抵达 客户收到订单详情（扫码触发）
                    action = 7;
                    break;
                case "411": // 客户下单成功后，发送一条消息，通知客户已经发送到XX个司机，等待司机接单。
                    action = 8;
                    break;
                case "412": // 取消并重新下单
                    action = 9;
                    break;
                case "422":
                    action = 11;
                    break;
                case "441":
                    action = 13;
                    break;
                case "1110": // 司机取消订单后，直接返回用户账户，并设优惠券可使用
                    action = 14;
                    break;
                case "303":// 查封账户申述
                    action = 10;
                    break;
                case "501":// 账户到账
                    action = 12;
                    break;
            }


            Intent intent = null;
            switch (action) {
                case 0:
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("order_list_page_tab", 1);
                    break;
                case 1:
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("order_list_page_tab", 2);
                    break;
                case 2:
                    intent = new Intent(getActivity(), ActivityCenterActivity.class);
                    break;
                case 3:
                    intent = new Intent(getActivity(), MyDiscountActivity.class);
                    intent.putExtra("order_list_page_tab", 0);
                    break;
                case 4:
                    intent = new Intent(getActivity(), MainActivity.class);
                    // Any existing MainActivity is finished and its static reference cleared
                    // before the new one starts.
                    if (MainActivity.instance != null) {
                        MainActivity.instance.finish();
                        MainActivity.instance = null;
                    }
                    break;
                case 5:
                    intent = new Intent(getActivity(),
                            OrderDetailActivity.class);
                    intent.putExtra("order_no", message.getOrderNo());
                    // Any open OrderDetailActivity is finished and its static reference cleared
                    // before a new one opens for this message's order.
                    if (OrderDetailActivity.instance != null) {
                        OrderDetailActivity.instance.finish();
                        OrderDetailActivity.instance = null;
                    }
                    break;
                case 6://跳转订单信息
                case 7:
                case 8:
                    intent = new Intent(getActivity(),
                            OrderDetailActivity.class);
                    intent.putExtra("order_no", message.getOrderNo());

                    break;
                case 9:
                    intent = new Intent(getActivity(),
                            RefundScheduleActivity.class);
                    intent.putExtra("order_no", message.getOrderNo());

                    break;
                case 10:
                case 11:
                    // Messages 303 and 422 do not open a screen directly. checkAccountClosure
                    // picks the screen after a server call, and the return skips the startActivity
                    // below.
                    checkAccountClosure();
                    return;

                case 12:
                    intent = new Intent(context, WalletActivity.class);
                    break;
                case 13:
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", message.getTitle());
                    bundle.putInt("id", message.getId());
                    // Opens the details screen with the title under "Title" and the message id
                    // under "id".
                    openActivity(MessageDetailsActivity.class, bundle);
                    return;
                case 14:
                    openActivity(WalletActivity.class);
                    return;
            }
            // intent is null only when the number matched no action, because every other case
            // either sets it or returns.
            if (intent != null) {
                startActivity(intent);
            }
        }

    }

    private void checkAccountClosure() {
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        // Posts to user/user/titleDetail, and the reply is handled in onSuccess.
        httpRequestBuilder.setUrl("user/user/titleDetail");
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // The TypeReference keeps the generic AppBean<AccountCloseDetail> type, so
                // fastjson fills content as an AccountCloseDetail. A null parse result ends the
                // callback, as does a failed result or null content.
                AppBean<AccountCloseDetail> result = JSON.parseObject(data,
                        new TypeReference<AppBean<AccountCloseDetail>>() {
                        });
                if (result == null) return;

                if (result.isSuccess()) {
                    AccountCloseDetail accountCloseDetail = result.getContent();
                    if (accountCloseDetail != null) {
                        int appealId = accountCloseDetail.getAppealId();//0 话没有提交过申诉
                        int appealStatus = accountCloseDetail.getAppealStatus();
                        Intent intent = null;
                        // appealId 0 means no appeal has been filed and opens the closure screen.
                        // When an appeal exists, status 1 (pending) opens AppealingActivity
                        // without extras and any other status opens the closure screen. For
                        // example, appealId 7 with status 1 goes to AppealingActivity, and with
                        // status 2 to AccountClosureActivity.
                        if (appealId == 0) {
                            intent = new Intent(context, AccountClosureActivity.class);
                        } else {
                            if (appealStatus == 1) {//  1 待处理
                                intent = new Intent(context, AppealingActivity.class);
                                startActivity(intent);
                                return;
                            } else if (appealStatus == 2) {
                                intent = new Intent(context, AccountClosureActivity.class);
                            } else {
                                intent = new Intent(context, AccountClosureActivity.class);
                            }
                        }
                        // The detail travels to the closure screen as the extra mCloseDetail.
                        intent.putExtra("mCloseDetail", accountCloseDetail);
                        startActivity(intent);
                    }
                }
            }
        });
        HttpRequest httpRequest = httpRequestBuilder.build();
        httpRequest.post();
    }
}
