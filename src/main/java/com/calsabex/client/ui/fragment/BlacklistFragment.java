/*
 * Shows the user's blacklisted drivers and lets the user add one by phone through a popup or
 * remove one from the list. initView attaches a BlackListPresenter, builds the popup and the
 * adapter, whose remove listener sends the row's id to the presenter. initListener loads the list,
 * which showBlackListPage replaces wholesale. Adding and removing both go through
 * presenter.loadAppInfo and end in showBlackListResult, which reloads the list and posts
 * EventMessage 10088 so AttentionFragment reloads as well.
 */
package com.calsabex.client.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.BlackListAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.my.DriverInformationActivity;
import com.calsabex.client.ui.fragment.contract.BlackListPageView;
import com.calsabex.client.ui.fragment.presenter.BlackListPresenter;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.WindowUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlacklistFragment extends BaseFragment<BlackListPresenter> implements BlackListPageView, View.OnClickListener {

    /**
     * mListView and the view fields below, except popupWindow, phoneEditText and noticeTextView,
     * are assigned by BlacklistFragment_ViewBinding; those three come from initPopupWindow.
     */
    ListView mListView;
    // These are the Rows that will be shown in the ListView
    private List<BlackListBean> blacklist;
    private BlackListAdapter blacklistAdapter;

    private String param1;
    private String param2;
    /**
     * pageNum and pageSize are passed as they are to loadBlackList; nothing in this class changes
     * them.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    PopupWindow popupWindow;
    EditText edittext;
    SmartRefreshLayout mRefreshLayout;
    ImageView blackImage;
    RelativeLayout rootLayout;
    EditText phoneEditText;
    TextView noticeTextView;


    private void dismissPopup() {
        popupWindow.dismiss();
    }

    private void initPopupWindow() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_blacklist_layout, null);
        // Focusable popup with a transparent background, narrowed below to 90% of the screen width
        // (e.g. 1080 px gives 972 px).
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(contentView);
        //屏幕宽度
        double width = (double) WindowUtils.getScreenWidth(getActivity());
        //设置背景的颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        // Restores the full opacity that showPopup dimmed to 0.5, whichever way the popup is
        // closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(1f, getActivity());
            }
        });

        phoneEditText = contentView.findViewById(R.id.phone_et);
        noticeTextView = contentView.findViewById(R.id.notice_tv);
        popupWindow.setWidth((int) (width * 0.9));
        contentView.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEditText.getText().toString().trim();
                addBlacklistDriver(phone);
            }
        });
    }

    private void addBlacklistDriver(String phone) {
        // Invalid numbers return without any message.
        if (!PhoneUtil.isValidPhone(phone))
            return;

        // Adding passes no id, the phone and mode 1; removal in initView passes the id, no phone
        // and mode 2. Both results reach showBlackListResult.
        presenter.loadAppInfo(null,phone, 1);
    }

    private void showPopup() {
        // Centers over rootLayout and dims the activity behind the popup.
        popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        WindowUtils.setBackgroundAlpha(0.5f, getActivity());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        presenter = new BlackListPresenter();
        presenter.attachView(this);

        initPopupWindow();
        blacklist = new ArrayList<>();
        // This is the Adapter being used to display the list's data
        blacklistAdapter = new BlackListAdapter(blacklist, context);
        // Every ListView needs an adapter so that, adapter will communicate with ListView
        // to display the list items
        mListView.setAdapter(blacklistAdapter);
        // Removal starts from an adapter row and carries that row's id string.
        blacklistAdapter.setRemoveListener(new BlackListAdapter.OnRemoveListener() {
            @Override
            public void onRemove(String id) {
                presenter.loadAppInfo(id, null, 2);
            }
        });

    }

    @Override
    public void initListener() {
        presenter.loadBlackList(pageNum, pageSize);
    }

    @Override
    public void initData() {
        edittext.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends driverType 1, where AttentionFragment sends 0 for the same screen.
                Intent intent = new Intent(getContext(), DriverInformationActivity.class);
                intent.putExtra("driverId", blacklist.get(position).getDriverId());
                intent.putExtra("driverType", 1);
                startActivity(intent);

            }
        });
    }


    @Override
    public Object getLayout() {
        return R.layout.fragment_blacklist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edittext:
                // A tap on edittext toggles the popup between shown and hidden.
                if (!popupWindow.isShowing())
                    showPopup();
                else {
                    dismissPopup();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public void showBlackListPage(AppBeans<BlackListBean> appBeans) {
        // A successful page replaces the whole list, unlike AttentionFragment, which appends; the
        // empty image shows only when the page has no entries. Failures show the server message
        // and keep the old rows.
        if (appBeans.isSuccess()) {
            blacklist.clear();
            blacklist.addAll(appBeans.getContent());
            blackImage.setVisibility(blacklist.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            showToast(appBeans.getMessage());
        }
        blacklistAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBlackListResult(AppBean appBean) {
        // On success the popup is cleared and closed, the list reloaded, and EventMessage 10088
        // posted so subscribers such as AttentionFragment reload too. If this fragment is itself
        // subscribed, its onEvent reloads the list a second time. noticeTextView shows the server
        // message either way.
        if (appBean.isSuccess()) {
            blacklist.clear();
            blacklistAdapter.notifyDataSetChanged();
            phoneEditText.setText("");
            initListener();
            dismissPopup();
            EventBus.getDefault().post(new EventMessage(10088));
        }
        noticeTextView.setText(appBean.getMessage());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        // Id 10088 clears and reloads the blacklist; other ids are ignored.
        switch (msg.getId()) {
            case 10088:
                blacklist.clear();
                blacklistAdapter.notifyDataSetChanged();
                initListener();
            break;
        }
    }
}
