/*
 * Lists the user's commission earnings in pages of twelve, grouped under a title row for each year
 * and month, with filters for level and for a chosen year and month. loadRecords sends the phone
 * number, page, level and date, and on success appends rows to records, the list the
 * EarningsRecordAdapter was built with. pageNo, level, specifiedDate and the currentYear and
 * currentMonth grouping cursor are the state shared between loadRecords and the handlers. Picking
 * a level, picking a date or pulling to refresh resets pageNo to 1 and clears records before
 * loading, load-more only raises pageNo, and any failed load steps pageNo back.
 */
package com.calsabex.client.ui.activity.my;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.calsabex.client.R;
import com.calsabex.client.adapter.EarningsRecordAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.CommissionProfitEntity;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.DetailExtra;
import com.calsabex.client.ui.activity.my.presenter.WalletPresenter;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

public class EarningsRecordActivity
        extends BaseActivity<WalletPresenter>
        implements DetailExtra, View.OnClickListener {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    EarningsRecordAdapter recordAdapter;
    LinearLayout mFiltrateLL;
    LinearLayout mTimeLL;
    TextView mFiltrateText;
    TextView mTimeText;
    ImageView mTimeArrow;
    ImageView mFiltrateArrow;
    /**
     * filtratePopup offers the three level choices; timePickerPopup hosts the year-month picker
     * inside pickerContainer.
     */
    PopupWindow filtratePopup;
    PopupWindow timePickerPopup;
    TimePickerView timePicker;
    TextView pickerTimeText;
    FrameLayout pickerContainer;
    View mMaskimgView;
    LinearLayout mSearchLL;
    TextView titleName;
    ImageView backImg;
    /**
     * A flat list of title rows (item type 1) and earning rows (item type 2) in display order. It
     * is shared with recordAdapter, so every change is followed by notifyDataSetChanged.
     */
    List<CommissionProfitEntity> records = new ArrayList<>();
    String level = "";
    /**
     * The 1-based page requested next, raised by load-more and lowered by stepBackPage.
     */
    int pageNo = 1;
    String specifiedDate = "";
    /**
     * The year and month of the last title row added. loadRecords compares each new record with
     * them to decide whether a new title row is needed, and they carry over from one page to the
     * next.
     */
    private int currentMonth;
    private int currentYear;

    /**
     * Shows the popup under the search bar rather than under anchor, marks the time tab as active,
     * then shows the picker, which draws into pickerContainer inside that popup.
     */
    private void showTimePopup(View anchor) {
        timePickerPopup.showAsDropDown(mSearchLL);
        mMaskimgView.setVisibility(View.VISIBLE);
        mTimeText.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
        mTimeArrow.setImageResource(R.mipmap.shang);

        timePicker.show(anchor);
    }

    private void dismissFiltratePopup() {
        if (filtratePopup != null) {
            filtratePopup.dismiss();
        }
    }

    private void dismissTimePopup() {
        if (timePickerPopup != null) {
            timePickerPopup.dismiss();
        }
    }

    /**
     * Requests page pageNo with a fixed size of 12. The parsed response is appended to records and
     * never replaces them, so callers that want a fresh list clear records and reset pageNo first.
     */
    private void loadRecords() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("mobile", PrefsHelper.getTel(this));
        params.put("currentPage", pageNo);
        params.put("pageSize", 12);
        params.put("level", level);
        params.put("specifiedDate", specifiedDate);

        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.earningRecordUrl);
        builder.addParams(params);
        builder.withLoadingIndicator(this);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The fastjson TypeReference only supplies the generic
                // DriversBean<CommissionProfitEntity> type; Gson does the parsing.
                DriversBean<CommissionProfitEntity> data = new Gson().fromJson(response,
                        new TypeReference<DriversBean<CommissionProfitEntity>>() {
                        }.getType());

                if (data.getStatus() == 200) {
                    List<CommissionProfitEntity> result = data.getDatum().getData();
                    // A page shorter than 12 is treated as the last one, so load-more is switched
                    // off. For example, 7 results turn it off, while exactly 12 keep it on even if
                    // the next page turns out empty.
                    if (result.size() != 12) {
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    if (!result.isEmpty()) {
                        // On the first page of a fresh list, the first record opens the first
                        // group: its year and month become the cursor, and a title row copying its
                        // totals and date text is added. The record itself is marked type 1 here,
                        // but the loop below sets it to type 2 because it matches the cursor.
                        if (records.isEmpty()) {
                            CommissionProfitEntity header = result.get(0);
                            header.setItemType(1);
                            currentMonth = header.getMonth();
                            currentYear = header.getYear();
                            CommissionProfitEntity title = new CommissionProfitEntity();
                            title.setCommissionTotal(header.getCommissionTotal());
                            title.setMonthEarning(header.getMonthEarning());
                            title.setDateStr(header.getDateStr());
                            title.setItemType(1);
                            records.add(title);
                        }
                        // Walks the page in order and adds a title row whenever the year or month
                        // differs from the cursor. For a fresh list with records from March, March
                        // and February, this yields title March, March, March, title February,
                        // February; a next page that starts with February continues that group
                        // with no new title.
                        for (int i = 0; i < result.size(); i++) {
                            CommissionProfitEntity profit = result.get(i);
                            if (profit.getYear() == currentYear && profit.getMonth() == currentMonth) {
                                profit.setItemType(2);
                                records.add(profit);
                            } else {
                                CommissionProfitEntity title = new CommissionProfitEntity();
                                title.setItemType(1);
                                title.setDateStr(profit.getDateStr());
                                title.setMonthEarning(profit.getMonthEarning());
                                title.setCommissionTotal(profit.getCommissionTotal());
                                records.add(title);

                                profit.setItemType(2);
                                records.add(profit);
                                currentMonth = profit.getMonth();
                                currentYear = profit.getYear();
                            }
                        }
                    }
                    recordAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 status undoes the page increment and shows the server message, and
                    // records stay as they were.
                    stepBackPage();
                    showToast(data.getMessage());
                }
            }
        });
        // Transport failures and error codes are only logged and undo the page increment, with no
        // message to the user.
        builder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable t) {
                LogUtil.logError(t.getMessage());
                stepBackPage();
            }
        });
        builder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int statusCode, String msg) {
                LogUtil.logError(msg);
                stepBackPage();
            }
        });
        builder.build().get();
    }

    /**
     * Takes pageNo back after a failed load-more, so that the next one asks for that page again.
     */
    private void stepBackPage() {
        if (pageNo > 1) {
            pageNo -= 1;
        }
    }

    /**
     * Builds the level filter popup. Its three options go to onClick, which sets level and
     * reloads.
     */
    private void initFiltratePopup() {
        View popupContainer = LayoutInflater.from(this).inflate(R.layout.pop_earnings_record_layout, null);
        filtratePopup = new PopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filtratePopup.setContentView(popupContainer);
        // A background drawable is set so that the focusable popup can be dismissed by touching
        // outside it.
        filtratePopup.setBackgroundDrawable(new BitmapDrawable());
        filtratePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        filtratePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        filtratePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Every dismissal, whatever its cause, hides the mask and restores the tab's text colour
        // and down arrow.
        filtratePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMaskimgView.setVisibility(View.GONE);
                mFiltrateText.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
                mFiltrateArrow.setImageResource(R.mipmap.xia);
            }
        });

        popupContainer.findViewById(R.id.first_level).setOnClickListener(this);
        popupContainer.findViewById(R.id.second_level).setOnClickListener(this);
        popupContainer.findViewById(R.id.third_level).setOnClickListener(this);
    }

    /*初始化timepicker*/
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is the first month. This start and the current
        // time bound the picker's range.
        startDate.set(2017, 0, 23);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                specifiedDate = DateUtil.format(date);
                pageNo = 1;
                records.clear();
                recordAdapter.notifyDataSetChanged();
                initData();
            }
        });
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                pickerTimeText.setText(DateUtil.format(date));
            }
        });
        timePickerBuilder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                pickerTimeText = v.findViewById(R.id.tv_time);
                TextView finishView = v.findViewById(R.id.tv_finish);
                TextView cancelView = v.findViewById(R.id.tv_cancel);

                finishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the wheels' current value to onTimeSelect, which
                        // starts the reload, before the popup closes. Cancel closes without
                        // reporting, so specifiedDate stays unchanged.
                        timePicker.returnData();
                        dismissTimePopup();
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTimePopup();
                    }
                });
            }
        });

        // Only the year and month wheels are shown, labelled 年 and 月.
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
        timePickerBuilder.setLabel("年", "月", "", "", "", "");
        timePickerBuilder.setDividerColor(Color.DKGRAY);
        timePickerBuilder.setContentTextSize(20);
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setRangDate(startDate, selectedDate);
        // The picker draws into pickerContainer, which initTimePopup sets, so initTimePopup has to
        // run before this method.
        timePickerBuilder.setDecorView(pickerContainer);
        timePickerBuilder.setOutSideColor(0);
        // Outside taps and the back key do not cancel the picker; the custom finish and cancel
        // buttons close its popup.
        timePickerBuilder.setOutSideCancelable(false);

        timePicker = timePickerBuilder.build();
        timePicker.setKeyBackCancelable(false);
    }

    /*初始化日期选择Popupwindow*/
    private void initTimePopup() {
        View container = LayoutInflater.from(this).inflate(R.layout.pop_time_picker_layout, null);
        timePickerPopup = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePickerPopup.setContentView(container);
        timePickerPopup.setBackgroundDrawable(new BitmapDrawable());
        timePickerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        timePickerPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        timePickerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        timePickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMaskimgView.setVisibility(View.GONE);
                mTimeText.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
                mTimeArrow.setImageResource(R.mipmap.xia);
            }
        });
        // initTimePicker reads pickerContainer as the picker's decor view.
        pickerContainer = container.findViewById(R.id.mFrameLayout);
    }

    /**
     * Opens the level popup under the search bar and marks the level tab as active; the dismiss
     * listener undoes this styling.
     */
    private void showFiltratePopup() {
        if (filtratePopup != null) {
            filtratePopup.showAsDropDown(mSearchLL);
            mMaskimgView.setVisibility(View.VISIBLE);
            mFiltrateText.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
            mFiltrateArrow.setImageResource(R.mipmap.shang);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new WalletPresenter(this);
        presenter.attachView(this);
        titleName.setText(R.string.title_earnings_record);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Order matters here, because initTimePicker needs pickerContainer from initTimePopup. The
        // adapter is created afterwards, which works because the picker and popup callbacks that
        // use it run only on later user action.
        initFiltratePopup();
        initTimePopup();
        initTimePicker();

        recordAdapter = new EarningsRecordAdapter(records);
        mRecyclerView.setAdapter(recordAdapter);
    }

    /**
     * Every reload path comes through here and loads with the current pageNo, level and
     * specifiedDate.
     */
    @Override
    public void initData() {
        loadRecords();
    }

    @Override
    public void bindBackButton() {
        backImg.setOnClickListener(this);
        mFiltrateLL.setOnClickListener(this);
        mTimeLL.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh waits 800 ms, then starts over from page 1 with the grouping cursor
                // cleared and an empty list. finishRefresh is called right after loadRecords
                // returns.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        currentMonth = 0;
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                        initData();
                        refreshLayout.finishRefresh();
                    }
                }, 800);
            }

            // 上拉加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more also waits 800 ms, then raises pageNo and loads. If that load fails,
                // stepBackPage lowers pageNo again so the next attempt asks for the same page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo += 1;
                        initData();
                        refreshLayout.finishLoadMore();
                    }
                }, 800);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_earnings_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            // The filter and time tabs toggle their popups: a tap opens the popup if it is hidden
            // and closes it if it is showing.
            case R.id.filtrate_ll:
                if (!filtratePopup.isShowing()) {
                    showFiltratePopup();
                } else {
                    dismissFiltratePopup();
                }
                break;
            case R.id.time_ll:
                if (!timePickerPopup.isShowing()) {
                    showTimePopup(v);
                } else {
                    dismissTimePopup();
                }
                break;
            // Each level option sets level to its number as a string, resets paging, clears the
            // list and reloads before closing the popup. specifiedDate is kept, so the two filters
            // combine.
            case R.id.first_level:
                level = "1";
                pageNo = 1;
                records.clear();
                recordAdapter.notifyDataSetChanged();
                initData();
                dismissFiltratePopup();
                break;
            case R.id.second_level:
                level = "2";
                pageNo = 1;
                records.clear();
                recordAdapter.notifyDataSetChanged();
                initData();
                dismissFiltratePopup();
                break;
            case R.id.third_level:
                level = "3";
                pageNo = 1;
                records.clear();
                recordAdapter.notifyDataSetChanged();
                initData();
                dismissFiltratePopup();
                break;
            default:
                break;
        }
    }
}
