/*
 * Lists the drivers the current user follows and lets the user follow another driver by phone
 * number through a popup. initView attaches a DriverPresenter, builds the popup and an adapter
 * over driverList, and opens a driver's details on item click. initListener requests the list,
 * which arrives in showDrivers. Tapping edittext toggles the popup, whose save button sends the
 * phone to the presenter; showDriverResult reloads the list on success and shows the server
 * message in the popup either way. An EventMessage with id 10088 also clears and reloads the list.
 */
package com.calsabex.client.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.DriverAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.AttentionType;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.my.DriverInformationActivity;
import com.calsabex.client.ui.fragment.contract.DriverView;
import com.calsabex.client.ui.fragment.presenter.DriverPresenter;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.WindowUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class AttentionFragment extends BaseFragment<DriverPresenter> implements DriverView, View.OnClickListener {

    private DriverAdapter driverAdapter;
    // These are the Rows that will be shown in the ListView
    private List<DriverBean> driverList;
    /**
     * These package-private view fields are assigned by AttentionFragment_ViewBinding;
     * phoneEditText and noticeTextView come from the popup instead.
     */
    ListView mListView;
    EditText edittext;
    SmartRefreshLayout mRefreshLayout;
    ImageView blackImage;
    PopupWindow addPopupWindow;
    RelativeLayout rootLayout;
    EditText phoneEditText;
    TextView noticeTextView;

    String driverPhoneNo;
    private int pageNum = 1;
    private int pageSize = 12;
    private String keyword = "";
    private String param1;
    private String param2;


    private void dismissPopup() {
        addPopupWindow.dismiss();
    }

    private void initPopupWindow() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_attention_driver_layout, null);
        // The popup is focusable (last argument true) so its EditText can take keyboard input; it
        // spans the full width until setWidth below narrows it.
        addPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        addPopupWindow.setContentView(contentView);
        // The input method is required and the window resizes for it, so the keyboard does not
        // cover the phone field.
        addPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        addPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        double width = (double) WindowUtils.getScreenWidth(getActivity());
        addPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        addPopupWindow.setOutsideTouchable(false);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        // Whichever way the popup closes (cancel, save success or a second tap), this restores the
        // full opacity that showPopup dimmed to 0.5.
        addPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(1f, getActivity());
            }
        });

        phoneEditText = contentView.findViewById(R.id.phone_et);
        noticeTextView = contentView.findViewById(R.id.notice_tv);
        // Width is 90% of the screen, truncated to int: a 1080 px screen gives 972 px.
        addPopupWindow.setWidth((int) (width * 0.9));
        contentView.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEditText.getText().toString().trim();
                addAttentionDriver(phone);
            }
        });
    }

    private void addAttentionDriver(String phone) {
        // An invalid number returns silently, with no message in noticeTextView; a valid one goes
        // to the presenter with AttentionType.ADD's value, and the result comes back through
        // showDriverResult.
        if (!PhoneUtil.isValidPhone(phone))
            return;
        ((DriverPresenter) presenter).loadDriverDetail(phone, AttentionType.ADD.getValue());
    }

    private void showPopup() {
        // Centers the popup over rootLayout and dims the activity behind it.
        addPopupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        WindowUtils.setBackgroundAlpha(0.5f, getActivity());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        presenter = new DriverPresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
            // driverPhoneNo is the value later passed to loadDrivers. It stays null when there are no
            // arguments.
            driverPhoneNo = param2;
        }
        initPopupWindow();
        driverList = new ArrayList<>();
        driverAdapter = new DriverAdapter(driverList, context);
        mListView.setAdapter(driverAdapter);
        // Opens DriverInformationActivity for the tapped driver with driverType 0, where
        // BlacklistFragment sends 1 for the same screen.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DriverInformationActivity.class);
                intent.putExtra("driverId", driverList.get(position).getDriverId());
                intent.putExtra("driverType", 0);
                startActivity(intent);
            }
        });
        driverAdapter.notifyDataSetChanged();
    }

    /**
     * Requests page pageNum of pageSize drivers for the user id from ImSession, filtered by
     * keyword and driverPhoneNo; callers clear driverList first because showDrivers appends.
     */
    @Override
    public void initListener() {
        ((DriverPresenter) presenter).loadDrivers(ImSession.getUserId(), pageNum, pageSize, keyword, driverPhoneNo);

    }

    @Override
    public void initData() {
        edittext.setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_attention;
    }

    @Override
    public void showDrivers(AppList<DriverBean> appLlist) {
        // A null response only refreshes the adapter and a failed one also shows its message;
        // successful results are appended, so a reload must start from an empty list.
        if (appLlist != null && appLlist.isSuccess()) {
            driverList.addAll(appLlist.getContent().getList());
            blackImage.setVisibility(driverList.size() > 0 ? View.GONE : View.VISIBLE);
        } else if (appLlist != null) {
            showToast(appLlist.getMessage());
        }
        driverAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDriverResult(AppBean appBean) {
        // On success the list is emptied, the phone field cleared, the list reloaded and the popup
        // closed. noticeTextView gets the server message in every case, so a failure keeps the
        // popup open with that message.
        if (appBean.isSuccess()) {
            driverList.clear();
            driverAdapter.notifyDataSetChanged();
            phoneEditText.setText("");
            initListener();
            dismissPopup();
        }
        noticeTextView.setText(appBean.getMessage());
    }

    @Override
    public void onClick(View v) {
        // Only the edittext id is handled: a tap shows the popup when it is hidden and dismisses
        // it when it is showing.
        switch (v.getId()) {
            case R.id.edittext:
                if (!addPopupWindow.isShowing())
                    showPopup();
                else {
                    dismissPopup();
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        // Id 10088 is what BlacklistFragment posts after a successful blacklist change, so this
        // list reloads with it; other ids are ignored.
        switch (msg.getId()) {
            case 10088:
                driverList.clear();
                driverAdapter.notifyDataSetChanged();
                initListener();
                break;
        }
    }
}
