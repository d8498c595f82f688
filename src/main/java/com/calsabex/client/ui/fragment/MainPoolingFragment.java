/*
 * Runs a shared-load freight order page: it collects goods name, count, weight and volume, sender
 * and receiver addresses and an optional appointment time, gets a fare quote and then opens the
 * order screen. The fields sendAddr and destAddr hold the chosen addresses, are saved in
 * preferences by onActivityResult and are reloaded by restoreSavedInputs. TextWatchers and the
 * resume and unhide hooks call refreshPrice, which validates the inputs and asks
 * FareDetailPresenter for a quote. The presenter answers through showPrice, showTags,
 * showAvailable and hideLoading. initView needs its order: presenter, then hostContext, then
 * bindViews, then restoreSavedInputs.
 */
package com.calsabex.client.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calsabex.client.R;
import com.calsabex.client.adapter.GoodsAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.config.AppPrefs;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.ItemInformationVo;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.ui.activity.main.CostBreakdownActivity;
import com.calsabex.client.ui.activity.main.PlaceOrderPoolingActivity;
import com.calsabex.client.ui.activity.main.SearchAddrActivity;
import com.calsabex.client.ui.fragment.contract.PriceScreenView;
import com.calsabex.client.ui.fragment.presenter.FareDetailPresenter;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.DateTimePickerDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼车页面
 */
public class MainPoolingFragment extends BaseFragment<FareDetailPresenter> implements PriceScreenView,
        View.OnClickListener {

    /**
     * Selects the fare rules. It stays 2 inside this class, so the module 3 branches in
     * validateGoodsSize and the limit helpers run only if it is changed.
     */
    private int bizModuleId = 2; //默认拼车
    /**
     * 1 means an immediate order and 2 a scheduled one. It becomes 2 when the appointment row is
     * tapped or a time is picked; the picker's cancel sets it back to 1 only while no time has
     * been chosen.
     */
    private int orderTimeType = 1; //默认即时
    /**
     * Earliest time the picker offers, one hour after showAppointmentDialog last ran, in
     * yyyy-MM-dd HH:mm:ss. It is also the initial selection passed to dateDialog.show.
     */
    private String appointmentTime; //预约时间
    /**
     * Chosen appointment time rounded up to a ten-minute mark. An empty string means none was
     * chosen; it is sent to loadFareDetail and the order screen as it is.
     */
    private String appointmentTimeStr = "";
    /**
     * goodsCount, weight and volume are scratch values for the plus and minus buttons.
     * readGoodsInputs reloads them from the edit texts before each step.
     */
    private int goodsCount = 0;
    private double weight = 0.0;
    private double volume = 0.0;
    /**
     * Trimmed weight and volume text taken at the last refreshPrice. placeOrder and the picker's
     * fare request use these snapshots rather than reading the fields again.
     */
    private String weightStr = "0";
    private String volumeStr = "0";
    /**
     * Counts hideLoading calls so that automatic price re-requests stop after two in a row.
     * showPrice does not reset it.
     */
    private int retryCount;
    /**
     * Host activity captured in initView. It is used for preferences, popup inflation, the date
     * picker and the confirm dialog.
     */
    public Context hostContext;

    /**
     * All view fields are null until bindViews runs.
     */
    RelativeLayout rootLayout;
    EditText goodNameEdit;
    EditText goodCountEdit;
    ImageView goodDeleteImg;
    ImageView goodAddImg;
    ImageView weightSubImg;
    ImageView weightAddImg;
    EditText goodWeightEdit;
    ImageView volumeSubImg;
    ImageView volumeAddImg;
    EditText goodVolumeEdit;
    LinearLayout sendAddrLayout;
    TextView sendNameText;
    TextView sendPhoneText;
    TextView sendAddrTitle;
    TextView sendAddrDetail;
    LinearLayout destAddrLayout;
    TextView destNameText;
    TextView destPhoneText;
    TextView destAddrTitle;
    TextView destAddrDetail;

    /**
     * There are two price displays. priceLayout shows the plain total in costText.
     * firstOrderLayout shows a struck-through original price next to the amount to pay.
     * priceEstimateText and priceEstimateText2 are placeholders shown while a quote is pending.
     */
    LinearLayout firstOrderView;
    TextView discountPriceText;
    TextView originalPriceText;
    TextView costBreakdownText2;
    TextView privilegeText;
    TextView priceEstimateText2;
    LinearLayout priceLayout;
    LinearLayout priceLayout2;
    LinearLayout firstOrderLayout;
    TextView costText;
    TextView costBreakdownText;
    TextView priceEstimateText;
    LinearLayout appointmentLayout;
    RefreshLayout refreshLayout;
    ImageView xdImg;

    /**
     * Amount to pay from the last successful quote. It stays 0 until one arrives, and
     * calculatePrice treats 0 as "no quote yet".
     */
    private double estimatedPrice;
    private AddrModel sendAddr;
    private AddrModel destAddr;
    /**
     * Last successful quote. It is passed to the cost breakdown and order screens and may be null
     * before the first quote.
     */
    private PriceDetailDto priceDetail;
    /**
     * Built by showAvailable and dismissed in onDestroy.
     */
    private CustomDialog confirmDialog = null;
    /**
     * Address JSON returned by the last quote, forwarded to the order screen. It is null before
     * any successful quote.
     */
    private String destAddrJson;

    /**
     * Rebuilt each time showAppointmentDialog runs, so its time window is always measured from
     * that moment.
     */
    private DateTimePickerDialog dateDialog;
    /**
     * Backing list shared with goodsAdapter. showTags replaces its content in place so the adapter
     * sees the change.
     */
    private List<String> goodsNames;
    private PopupWindow goodsPopup;
    private GridView goodsGrid;
    private GoodsAdapter goodsAdapter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View inflateView) {
        // The presenter must exist before restoreSavedInputs, because loadGoodsList calls it.
        presenter = new FareDetailPresenter();
        // attachView lets the presenter deliver results back through the PriceScreenView callbacks
        // in this class.
        presenter.attachView(this);

        // Set before restoreSavedInputs, which uses it for preferences, the popup and the date dialog.
        this.hostContext = getActivity();

        // Must run before restoreSavedInputs, which writes to these views and attaches the
        // TextWatchers.
        bindViews(inflateView);
        restoreSavedInputs();
        // Starts the pull-to-refresh animation. The listener set in initData only ends it after
        // 500 ms; prices are requested elsewhere.
        refreshLayout.autoRefresh();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_pooling;
    }

    @Override
    public void initData() {
        super.initData();
        // Pulling only shows the indicator. The listener requests nothing and posts finishRefresh
        // on the layout's view so it runs on the UI thread 500 ms later.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    public void restoreSavedInputs() {
        // Resets the price views to zero placeholders before any quote exists. The
        // pending-estimate text stays hidden until refreshPrice shows it.
        costText.setText("0");
        discountPriceText.setText("￥0");
        originalPriceText.setText("");
        privilegeText.setText("");
        priceEstimateText2.setVisibility(View.GONE);

        // initGoodsPopup creates goodsNames and goodsAdapter, which showTags fills when the
        // presenter answers loadFareList, so the popup has to exist first.
        initGoodsPopup();
        loadGoodsList();

        // Addresses saved by onActivityResult under these keys. Each is null if it was never
        // chosen.
        sendAddr = PrefsHelper.getObject(hostContext, "StartAddrModelPooling", AddrModel.class);
        destAddr = PrefsHelper.getObject(hostContext, "DestAddrModelPooling", AddrModel.class);

        // Goods saved by the last placeOrder. These setText calls run before the TextWatchers
        // below are attached, so restoring them does not trigger refreshPrice; the price is
        // requested later from onResume.
        ItemInformationVo item = AppPrefs.getPoolItem();
        if (item != null) {
            goodNameEdit.setText(item.getGoodName());
            goodCountEdit.setText(item.getItemNumber());
            goodVolumeEdit.setText(item.getVolume());
            goodWeightEdit.setText(item.getWeight());
        }

        // isSameCity returns true when either address or city name is missing, so a single address
        // is shown without its city part.
        boolean isSameCity = isSameCity(sendAddr, destAddr);

        if (sendAddr != null) {
            sendAddrTitle.setText(sendAddr.getShortAddr());
            // In the same city the city-less form is shown, otherwise the full address, and in
            // both cases the detail text is appended after it.
            sendAddrDetail.setText((!isSameCity ? sendAddr.getAddr() : sendAddr.getWhitoutCityAddr()) + sendAddr.getFromAddrDetail());
            sendNameText.setText(sendAddr.getContacts());
            sendPhoneText.setText(sendAddr.getContactsNumber());
            // The marketing city follows the sender's city. onActivityResult compares new choices
            // against it.
            PrefsHelper.setMarketingCity(sendAddr.getCityName());
        }
        if (destAddr != null) {
            destAddrTitle.setText(destAddr.getShortAddr());
            destAddrDetail.setText((!isSameCity ? destAddr.getAddr() : destAddr.getWhitoutCityAddr()) + destAddr.getFromAddrDetail());
            destNameText.setText(destAddr.getContacts());
            destPhoneText.setText(destAddr.getContactsNumber());
        }

        // Builds the picker now so a ready dialog exists. onClick rebuilds it before showing so
        // that its bounds are current.
        showAppointmentDialog();

        goodCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the field when its whole text becomes "0" from the start. For example,
                // typing 0 into an empty field leaves it empty, so a zero count cannot be typed
                // directly.
                if (start == 0 && (s.toString().equals("0"))) {
                    goodCountEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        goodWeightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals: "12.345" becomes "12.34" (cut at the dot index + 3),
                // and the cursor moves to the end. setText re-enters this watcher with the
                // shortened text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        goodWeightEdit.setText(s);
                        goodWeightEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    goodWeightEdit.setText(s);
                    goodWeightEdit.setSelection(2);
                }

                // A leading zero not followed by a dot is cut back to "0". For example "07"
                // becomes "0". The method then returns so the limit check is skipped for that
                // pass.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        goodWeightEdit.setText(s.subSequence(0, 1));
                        goodWeightEdit.setSelection(1);
                        return;
                    }
                }

                if (bizModuleId == 2) {         //拼车，最大2000
                    // Values over 2000 are replaced by "2000.0" and a toast is shown. See
                    // limitWeight.
                    limitWeight(s, 2000, 2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including edits made by this watcher through setText, so
                // one keystroke can trigger more than one refreshPrice.
                refreshPrice();
            }
        });
        goodVolumeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-decimal cut as the weight field: "1.239" becomes "1.23".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        goodVolumeEdit.setText(s);
                        goodVolumeEdit.setSelection(s.length());
                    }
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    goodVolumeEdit.setText(s);
                    goodVolumeEdit.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        goodVolumeEdit.setText(s.subSequence(0, 1));
                        goodVolumeEdit.setSelection(1);
                        return;
                    }
                }

                if (bizModuleId == 2) {         //拼车，最大8
                    // Values over 8 are replaced by "8.0" and a toast is shown.
                    limitVolume(s, 8, 2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requests a new quote after each change, with the same re-entry as the weight
                // field.
                refreshPrice();
            }
        });
    }

    /**
     * 是否同城
     */
    private boolean isSameCity(AddrModel start, AddrModel dest) {
        // City names are compared with equals, so the match is exact and case-sensitive. For
        // example "A" and "B" give false, and a missing name on either side gives true.
        boolean isSameCity = true;
        if (start == null || dest == null) {
            return true;
        }
        if (!StringUtils.isNotEmpty(start.getCityName()) || !StringUtils.isNotEmpty(dest.getCityName())) {
            return true;
        }
        if (!start.getCityName().equals(dest.getCityName())) {
            isSameCity = false;
        }
        return isSameCity;
    }

    /**
     * Clamps the volume field to the limit max and shows a toast. Only module 2 and 3 have a
     * message; any other module is clamped silently. Text that cannot be parsed, such as an empty
     * field, is ignored.
     */
    private void limitVolume(CharSequence s, double max, int bizModuleId) {
        try {
            double volume = Double.parseDouble(s.toString());
            if (volume > max) {
                // String.valueOf of a double keeps a decimal part, so a limit of 8 writes "8.0".
                // That setText re-runs the watcher, which then finds the value within the limit.
                String maxText = String.valueOf(max);
                goodVolumeEdit.setText(maxText);
                String msg;
                if (bizModuleId == 2) {
                    msg = "拼车物品体积不能超过" + max + "方";
                } else if (bizModuleId == 3) {
                    msg = "快送物品体积不能超过" + max + "方";
                } else {
                    return;
                }
                showToast(msg);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the weight field at max. For example, "2500" with max 2000 sets "2000.0" and, for
     * module 2 or 3, shows a toast; other modules are clamped without a message. Text that does
     * not parse, such as "" after deleting everything, is caught and ignored.
     */
    private void limitWeight(CharSequence s, double max, int bizModuleId) {
        try {
            double weight = Double.parseDouble(s.toString());
            if (weight > max) {
                String maxText = String.valueOf(max);
                goodWeightEdit.setText(maxText);
                String msg;
                if (bizModuleId == 2) {
                    msg = "拼车物品重量不能超过" + max + "kg";
                } else if (bizModuleId == 3) {
                    msg = "快送物品重量不能超过" + max + "kg";
                } else {
                    return;
                }
                showToast(msg);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a quote only when both addresses exist and validateGoodsSize lets the sizes
     * through, then switches the price area to its pending state until showPrice answers.
     */
    public void refreshPrice() {
        try {
            // A missing address is only logged, not toasted, because this runs on every keystroke,
            // resume and unhide.
            if (sendAddr == null) {
                LogUtil.i("sendCalculationPrice", "请输入发货地");
                return;
            }
            if (destAddr == null) {
                LogUtil.i("sendCalculationPrice", "请输入收货地");
                return;
            }

            // These snapshots are also what placeOrder sends, so the order uses the values last
            // quoted.
            weightStr = goodWeightEdit.getText().toString().trim();
            volumeStr = goodVolumeEdit.getText().toString().trim();
            // A true result means "blocked"; no request is sent.
            if (validateGoodsSize()) {
                return;
            }
            List<AddrModel> list = new ArrayList<>();
            list.add(sendAddr);
            list.add(destAddr);
            // Hides the results and shows the estimate placeholders. showPrice swaps them back
            // whether or not its request succeeded.
            firstOrderView.setVisibility(View.GONE);
            priceEstimateText2.setVisibility(View.VISIBLE);
            priceLayout2.setVisibility(View.GONE);
            priceEstimateText.setVisibility(View.VISIBLE);
            // The sender's city is the pricing city. The addresses go as a JSON array with the
            // sender first, then the receiver.
            presenter.loadFareDetail(sendAddr.getCityName(), 0, "", weightStr, volumeStr, bizModuleId, orderTimeType, appointmentTimeStr, JSON.toJSONString(list));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private boolean validateGoodsSize() {
        // An empty weight or volume returns false, so the quote is still requested with the empty
        // text.
        if (!StringUtils.isNotEmpty(weightStr) || !StringUtils.isNotEmpty(volumeStr)) {
            return false;
        }
        double weight = Double.valueOf(weightStr);
        double volume = Double.valueOf(volumeStr);
        if (bizModuleId == 2) {
            // A weight or volume of 0 blocks the request silently. For example "0.0" parses to 0.
            if (weight == 0 || volume == 0) {
                return true;
            }
            // Module 2 allows at most 2000 kg and 8 units of volume. Exceeding either shows a
            // toast and blocks the request.
            if (weight > 2000) {
                showToast("拼车物品重量不能超过2000kg");
                return true;
            }
            if (volume > 8) {
                showToast("拼车物品体积不能超过8个方");
                return true;
            }
        }

        // Module 3 has tighter limits of 250 kg and 1 unit of volume.
        if (bizModuleId == 3) {
            if (weight == 0 || volume == 0) {
                return true;
            }
            if (weight > 250) {
                showToast("快送重量不能超过250kg");
                return true;
            }
            if (volume > 1) {
                showToast("快送体积不能超过1个方");
                return true;
            }
        }

        return false;
    }

    /**
     * 初始化物品选择window
     */
    private void initGoodsPopup() {
        try {
            // The popup is full width with wrapped height. The last argument, true, makes it
            // focusable.
            View view = LayoutInflater.from(hostContext).inflate(R.layout.pop_goods_layout, null);
            goodsPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            goodsPopup.setContentView(view);
            goodsPopup.setBackgroundDrawable(new BitmapDrawable());
            // Restores full window alpha after showGoodsPopup dimmed it to 0.5.
            goodsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowUtils.setBackgroundAlpha(1f, getActivity());
                }
            });
            goodsNames = new ArrayList<>();
            goodsGrid = view.findViewById(R.id.mGridView);
            goodsAdapter = new GoodsAdapter(goodsNames,hostContext);
            goodsGrid.setAdapter(goodsAdapter);
            // Tapping a tag copies the name into the goods name field and closes the popup.
            goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    goodNameEdit.setText(goodsNames.get(i));
                    dismissGoodsPopup();
                }
            });
        } catch (Exception e) {
            // On failure goodsPopup may stay null, which onClick checks for before showing it.
            e.printStackTrace();
        }
    }

    private void dismissGoodsPopup() {
        if (goodsPopup != null) {
            goodsPopup.dismiss();
        }
    }

    private void loadGoodsList() {
        // The tag list for the module arrives later through showTags.
        presenter.loadFareList(bizModuleId);
    }

    private void showGoodsPopup() {
        // Centered over the fragment's root view, with the window dimmed to half until dismissal.
        goodsPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        WindowUtils.setBackgroundAlpha(0.5f, getActivity());
    }


    private void showAppointmentDialog() {
        try {
            // The same pattern formats the window bounds and the chosen time, so the dialog and
            // the request see one format.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            // Earliest selectable time is now plus 3,600,000 ms. For example 14:05 gives 15:05.
            appointmentTime = sdf.format(System.currentTimeMillis() + 60 * 60 * 1000);
            // Latest selectable time is two days ahead at the same clock time. The lenient default
            // Calendar carries past the year's end into the next year.
            calendar.set(calendar.DAY_OF_YEAR, calendar.get(calendar.DAY_OF_YEAR) + 2);
            String endTimeStr = sdf.format(calendar.getTime());
            dateDialog = new DateTimePickerDialog(hostContext, "请选择预约时间", new DateTimePickerDialog.SelectCallback() {
                @Override
                public void onSelected(String date) {
                    // Rounds minutes up to the next ten. For example 15:07 gives 7 % 10 = 7, so 3
                    // minutes are added for 15:10; 15:20 stays as it is. Seconds are kept.
                    long time = DateUtil.parseToMillis(date);
                    String sdfStr = new SimpleDateFormat("mm").format(time);
                    int min = Integer.parseInt(sdfStr) % 10;
                    min = min == 0 ? 0 : (10 - min);
                    time += min * 60 * 1000;
                    appointmentTimeStr = sdf.format(time);

                    // Set before the checks below, so it stays 2 even when a check fails and
                    // returns.
                    orderTimeType = 2;
                    String goodsName = goodNameEdit.getText().toString().trim();
                    String count = goodCountEdit.getText().toString().trim();
                    String weight = goodWeightEdit.getText().toString().trim();
                    String volume = goodVolumeEdit.getText().toString().trim();
                    // Each missing or non-positive input ends with a long toast and no request.
                    if (StringUtils.isEmpty(goodsName)) {
                        ToastUtil.showLongToast(getActivity(), "请输入货物名称");
                        return;
                    }
                    if (StringUtils.isEmpty(count)) {
                        ToastUtil.showLongToast(getActivity(), "请输入货物件数");
                        return;
                    }
                    if (StringUtils.isEmpty(weight) || Float.valueOf(weight) <= 0) {
                        ToastUtil.showLongToast(getActivity(), "请输入货物重量");
                        return;
                    }
                    if (StringUtils.isEmpty(volume) || Float.valueOf(volume) <= 0) {
                        ToastUtil.showLongToast(getActivity(), "请输入货物体积");
                        return;
                    }
                    if (sendAddr == null) {
                        ToastUtil.showLongToast(getActivity(), "请输入发货地址");
                        return;
                    }
                    if (destAddr == null) {
                        ToastUtil.showLongToast(getActivity(), "请输入收货地址");
                        return;
                    }
                    // Builds the sender-then-receiver list. loadFareDetail re-quotes with the new
                    // time, and calculatePrice then goes on to the availability check if a price
                    // already exists.
                    List<AddrModel> addrModelList = new ArrayList<>();
                    addrModelList.add(destAddr);
                    List<AddrModel> allList = new ArrayList<>();
                    allList.add(sendAddr);
                    allList.addAll(addrModelList);
                    presenter.loadFareDetail(sendAddr.getCityName(), 0, "", weightStr, volumeStr, bizModuleId, orderTimeType, appointmentTimeStr, JSON.toJSONString(allList));
                    calculatePrice();
                }

                @Override
                public void cancel() {
                    // Cancelling reverts to an immediate order only if no time was ever picked. An
                    // earlier choice stays in effect.
                    if (StringUtils.isEmpty(appointmentTimeStr)) {
                        orderTimeType = 1;
                    }
                }
            }, appointmentTime, endTimeStr);
            dateDialog.setLoop(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the addresses with toasts, since it runs after a user action. An address with neither
     * a short nor a full address counts as missing.
     */
    private void calculatePrice() {
        if (sendAddr == null) {
            showToast("请输入发货地");
            return;
        }
        if (sendAddr != null && StringUtils.isEmpty(sendAddr.getShortAddr()) && StringUtils.isEmpty(sendAddr.getAddr())) {
            showToast("请输入发货地");
            return;
        }
        if (destAddr == null) {
            showToast("请输入收货地");
            LogUtil.i("sendCalculationPrice", "请输入收货地");
            return;
        }
        if (destAddr != null && StringUtils.isEmpty(destAddr.getShortAddr()) && StringUtils.isEmpty(destAddr.getAddr())) {
            showToast("请输入收货地");
            return;
        }

        // With no quote yet it asks for one instead. The availability check only runs once
        // estimatedPrice is non-zero.
        if (estimatedPrice == 0) {
            refreshPrice();
            return;
        }
        List<AddrModel> addrModelList = new ArrayList<>();
        addrModelList.add(sendAddr);
        addrModelList.add(destAddr);
        // Same sender-then-receiver order as refreshPrice uses.
        requestPriceByJson(JSON.toJSONString(addrModelList));
    }

    private void requestPriceByJson(String destAddrJson) {
        // Uses the sender's city. The answer arrives through showAvailable.
        presenter.checkFare(destAddrJson, sendAddr.getCityName(), bizModuleId, orderTimeType, 0, "");
    }

    /**
     * Checks the inputs, saves the goods to preferences and opens the order screen. Weight and
     * volume come from the refreshPrice snapshots, not the live fields.
     */
    private void placeOrder() {
        String goodName = goodNameEdit.getText().toString().trim();
        String count = goodCountEdit.getText().toString().trim();
        if (StringUtils.isEmpty(goodName)) {
            showToast("请输入物品名称");
            return;
        }
        if (StringUtils.isEmpty(count)) {
            showToast("请输入物品数量");
            return;
        }
        // Integer.valueOf parses the trimmed count. "0" is rejected here even if it came from the
        // minus button.
        if (Integer.valueOf(count) == 0) {
            showToast("物品件数不能为零");
            return;
        }
        if (StringUtils.isEmpty(weightStr)) {
            showToast("请输入物品重量");
            return;
        }
        // Only the exact text "0" is rejected here; a value like "0.0" passes this check.
        if (weightStr.equals("0")) {
            showToast("请输入物品重量");
            return;
        }
        if (StringUtils.isEmpty(volumeStr)) {
            showToast("请输入物品体积");
            return;
        }
        if (volumeStr.equals("0")) {
            showToast("请输入物品体积");
            return;
        }

        // This list holds only the receiver. The sender travels separately under SendAddr.
        ArrayList<AddrModel> addrModelList = new ArrayList<>();
        addrModelList.add(destAddr);

        Intent intent = new Intent(getActivity(), PlaceOrderPoolingActivity.class);
        intent.putExtra("BizModuleId", bizModuleId);
        intent.putExtra("OrderTimeInt", orderTimeType);
        intent.putExtra("AppointmentTime", appointmentTimeStr);
        // Taken from the last quote's address JSON, so it is null before the first successful
        // quote.
        intent.putExtra("DestAddrStr", destAddrJson);
        intent.putExtra("CityName", sendAddr.getCityName());
        intent.putExtra("SendAddr", sendAddr);
        intent.putExtra("DestAddr", destAddr);
        intent.putExtra("AddrModelList", addrModelList);
        intent.putExtra("EstimatedPrice", estimatedPrice);
        intent.putExtra("good_name", goodName);
        intent.putExtra("weight", weightStr);
        intent.putExtra("volume", volumeStr);
        intent.putExtra("itemNumber", count);
        if (priceDetail != null) {
            intent.putExtra("PriceDetailDto", priceDetail);
        }
        // Stores the goods inputs so that restoreSavedInputs refills them the next time this page is built.
        ItemInformationVo item = new ItemInformationVo();
        item.setGoodName(goodName);
        item.setItemNumber(count);
        item.setWeight(weightStr);
        item.setVolume(volumeStr);
        AppPrefs.savePoolItem(item);
        startActivity(intent);
    }

    private void openSendAddrSearch() {
        Intent intent = new Intent(getActivity(), SearchAddrActivity.class);
        // Type 1 with request code 144 pairs with the sender branch of onActivityResult.
        intent.putExtra("fragment", 1);
        intent.putExtra("Type", 1);
        intent.putExtra("SearchHint", "请输入发货地地址");

        // Passes the shown contact phone, only when it is non-empty, and the current sender
        // address so the search screen can prefill them.
        if (sendPhoneText.getText() != null && !sendPhoneText.getText().toString().equals("")) {
            intent.putExtra("phone", sendPhoneText.getText().toString());
        }
        if (sendAddr != null) {
            intent.putExtra("AddrModdle", sendAddr);
        }

        startActivityForResult(intent, 144);
    }


    /**
     * Receiver counterpart: Type 2 with request code 145. The current destAddr is not passed.
     */
    private void openDestAddrSearch() {
        Intent intent = new Intent(getActivity(), SearchAddrActivity.class);
        intent.putExtra("fragment", 1);
        intent.putExtra("Type", 2);
        intent.putExtra("SearchHint", "请输入收货地地址");

        if (destPhoneText.getText() != null && !destPhoneText.equals("")) {
            intent.putExtra("phone", destPhoneText.getText().toString());
        }
        startActivityForResult(intent, 145);
    }

    private void openCostBreakdown() {
        Intent intent = new Intent(getActivity(), CostBreakdownActivity.class);
        intent.putExtra("EstimatedPrice", estimatedPrice);
        // The city comes from the marketing city preference, which follows the sender's city, not
        // from sendAddr directly.
        intent.putExtra("CityName", PrefsHelper.getMarketingCity());
        intent.putExtra("BizModuleId", bizModuleId);
        // May be null if no quote has succeeded yet.
        intent.putExtra("PriceDetailDto", priceDetail);
        startActivity(intent);
    }


    public void bindViews(View view) {
        rootLayout = view.findViewById(R.id.pooling_fragment);
        goodNameEdit = view.findViewById(R.id.et_good_name);
        goodCountEdit = view.findViewById(R.id.et_good_count);
        goodDeleteImg = view.findViewById(R.id.good_delete_img);
        goodAddImg = view.findViewById(R.id.good_add_img);
        weightSubImg = view.findViewById(R.id.weight_sub);
        weightAddImg = view.findViewById(R.id.weight_add);
        goodWeightEdit = view.findViewById(R.id.et_good_weight);
        volumeSubImg = view.findViewById(R.id.volume_sub);
        volumeAddImg = view.findViewById(R.id.volume_add);
        goodVolumeEdit = view.findViewById(R.id.et_good_volume);
        sendAddrLayout = view.findViewById(R.id.send_addr_ll);
        sendNameText = view.findViewById(R.id.send_contact_name);
        sendPhoneText = view.findViewById(R.id.send_contact_phone);
        sendAddrTitle = view.findViewById(R.id.send_addr_title);
        sendAddrDetail = view.findViewById(R.id.send_addr_detail);
        ImageView destImg = view.findViewById(R.id.dest_img);
        destAddrLayout = view.findViewById(R.id.dest_addr_ll);
        destNameText = view.findViewById(R.id.dest_contact_name);
        destPhoneText = view.findViewById(R.id.dest_contact_phone);
        destAddrTitle = view.findViewById(R.id.dest_addr_title);
        destAddrDetail = view.findViewById(R.id.dest_addr_detail);

        firstOrderLayout = view.findViewById(R.id.frist_order_ll);
        firstOrderView = view.findViewById(R.id.frist_order);
        originalPriceText = view.findViewById(R.id.original_price);
        discountPriceText = view.findViewById(R.id.preferential_price);
        costBreakdownText2 = view.findViewById(R.id.cost_breakdown_text2);
        privilegeText = view.findViewById(R.id.privilege_text);
        priceEstimateText2 = view.findViewById(R.id.prace_valuation2);

        priceLayout = view.findViewById(R.id.prace_ll);
        priceLayout2 = view.findViewById(R.id.prace_ll2);
        costText = view.findViewById(R.id.cost_text);
        costBreakdownText = view.findViewById(R.id.cost_breakdown_text);
        priceEstimateText = view.findViewById(R.id.prace_valuation);

        appointmentLayout = view.findViewById(R.id.appointment_ll);
        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        xdImg = view.findViewById(R.id.xd_img);
        // Only pull-to-refresh is used. Load-more is turned off and the rebound lasts 500 ms.
        refreshLayout.setReboundDuration(500);
        refreshLayout.setEnableLoadMore(false);
        bindClickListeners();
    }

    public void bindClickListeners() {
        // All clicks route to onClick, which tells them apart by view id. The count, weight and
        // volume text fields are not registered here.
        sendAddrLayout.setOnClickListener(this);
        destAddrLayout.setOnClickListener(this);
        costBreakdownText.setOnClickListener(this);
        costBreakdownText2.setOnClickListener(this);
        appointmentLayout.setOnClickListener(this);
        goodNameEdit.setOnClickListener(this);
        goodDeleteImg.setOnClickListener(this);
        goodAddImg.setOnClickListener(this);
        weightSubImg.setOnClickListener(this);
        weightAddImg.setOnClickListener(this);
        volumeSubImg.setOnClickListener(this);
        volumeAddImg.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Other results, such as a cancelled search, leave everything
        // unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case 144: {
                    // Both branches read the chosen address from the "AddrModel" extra and return
                    // early if it is absent.
                    AddrModel startAddrModel = (AddrModel) data.getSerializableExtra("AddrModel");
                    LogUtil.i("start", JSON.toJSONString(startAddrModel));
                    if (startAddrModel == null) {
                        return;
                    }
                    // The title always updates. The detail lines depend on whether a receiver is
                    // set and whether it is in the same city.
                    sendAddrTitle.setText(startAddrModel.getShortAddr());
                    //发货地与收货地是否同城
                    boolean isSameLocation = true;
                    if (destAddr != null) {
                        isSameLocation = isSameCity(startAddrModel, destAddr);
                        // Same city: both detail lines are redrawn without the city, but only if
                        // the new sender has a city-less address; otherwise the old detail text
                        // stays.
                        if (isSameLocation) {
                            if (StringUtils.isNotEmpty(startAddrModel.getWhitoutCityAddr())) {
                                String str = startAddrModel.getWhitoutCityAddr() + startAddrModel.getFromAddrDetail();
                                sendAddrDetail.setText(str);
                                destAddrDetail.setText(destAddr.getWhitoutCityAddr() + destAddr.getFromAddrDetail());
                            }
                        } else {
                            // Different cities: both lines switch to full addresses so that the
                            // two cities show.
                            String str = startAddrModel.getAddr() + startAddrModel.getFromAddrDetail();
                            sendAddrDetail.setText(str);
                            destAddrDetail.setText(destAddr.getAddr() + destAddr.getFromAddrDetail());

                        }

                    } else {
                        // Without a receiver, the sender detail is shown in city-less form when
                        // that form exists.
                        if (StringUtils.isNotEmpty(startAddrModel.getWhitoutCityAddr())) {
                            String str = startAddrModel.getWhitoutCityAddr() + startAddrModel.getFromAddrDetail();
                            sendAddrDetail.setText(str);
                        }
                    }
                    sendNameText.setText(startAddrModel.getContacts());
                    sendPhoneText.setText(startAddrModel.getContactsNumber());

                    String cityName = startAddrModel.getCityName();
                    String oldCityName = PrefsHelper.getMarketingCity();
                    // The marketing city changes here only when both the old and the new name are
                    // non-empty and differ. It then sets the notice flag and posts a sticky event
                    // with code 10087, which subscribers receive even if they register later.
                    if (StringUtils.isNotEmpty(oldCityName) && StringUtils.isNotEmpty(cityName)
                            && !cityName.equals(oldCityName)) {
                        PrefsHelper.setMarketingCity(cityName);
                        PrefsHelper.setNoticeVisible(true);

                        EventBus.getDefault().postSticky(new EventMessage(10087, "将获取公告"));
                    }

                    // Saved under the same key restoreSavedInputs reads, so the choice survives recreation.
                    sendAddr = startAddrModel;
                    PrefsHelper.saveObject(hostContext, "StartAddrModelPooling", startAddrModel);
                    break;
                }
                case 145:
                    // Unlike the sender branch, the receiver detail line is always redrawn.
                    AddrModel destAddrModel = (AddrModel) data.getSerializableExtra("AddrModel");
                    if (destAddrModel == null) {
                        return;
                    }
                    destAddrTitle.setText(destAddrModel.getShortAddr());
                    destNameText.setText(destAddrModel.getContacts());
                    destPhoneText.setText(destAddrModel.getContactsNumber());

                    // With a sender set, both lines are redrawn in the same-city or full form.
                    // Otherwise only the receiver is shown, in city-less form.
                    if (sendAddr != null) {
                        boolean isSameLocation = isSameCity(sendAddr, destAddrModel);
                        if (!isSameLocation) {
                            String str = sendAddr.getAddr() + sendAddr.getFromAddrDetail();
                            sendAddrDetail.setText(str);
                            destAddrDetail.setText(destAddrModel.getAddr() + destAddrModel.getFromAddrDetail());
                        } else {
                            String str = sendAddr.getWhitoutCityAddr() + sendAddr.getFromAddrDetail();
                            sendAddrDetail.setText(str);
                            destAddrDetail.setText(destAddrModel.getWhitoutCityAddr() + destAddrModel.getFromAddrDetail());
                        }
                    } else {
                        destAddrDetail.setText(destAddrModel.getWhitoutCityAddr() + destAddrModel.getFromAddrDetail());
                    }
                    // Saved under the key restoreSavedInputs reads for the receiver.
                    destAddr = destAddrModel;
                    PrefsHelper.saveObject(hostContext, "DestAddrModelPooling", destAddrModel);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Two separate if chains: the first handles the count buttons, the second everything else.
        // A count button id matches nothing in the second chain.
        if (viewId == R.id.good_add_img) {
            readGoodsInputs();
            // Counts up from the current field value. For example "3" becomes 4.
            goodsCount = goodsCount + 1;
            goodCountEdit.setText("" + goodsCount);
        } else if (viewId == R.id.good_delete_img) {
            readGoodsInputs();
            // Never goes below 0. For example 0 stays 0.
            goodsCount = (goodsCount > 0 ? (goodsCount - 1) : 0);
            goodCountEdit.setText("" + goodsCount);
        }
        if (viewId == R.id.et_good_name) {
            // Requests the tags again if the list is still empty when the name field is tapped.
            if (goodsNames.isEmpty()) {
                loadGoodsList();
            }
            if (goodsPopup != null) {
                if (!goodsPopup.isShowing()) {
                    showGoodsPopup();
                } else {
                    dismissGoodsPopup();
                }
            }

        } else if (viewId == R.id.weight_sub) {
            readGoodsInputs();
            // Does nothing when the weight is already 0.
            if (!(weight > 0)) {
                return;
            }
            // Steps down by 5 and clamps at 0. For example 3 gives -2, then 0. The text is a
            // double such as "10.0", and its setText triggers the watcher and refreshPrice.
            weight = weight - 5;
            if (weight < 0) {
                weight = 0;
            }
            goodWeightEdit.setText("" + weight);

        } else if (viewId == R.id.weight_add) {
            readGoodsInputs();
            // Steps up by 5 with no cap here. For example 1998 gives "2003.0", which the weight
            // watcher clamps back to "2000.0" with a toast.
            weight = weight + 5;
            goodWeightEdit.setText("" + weight);

        } else if (viewId == R.id.volume_sub) {
            readGoodsInputs();
            if (!(volume > 0.0)) {
                return;
            }
            // Steps of 0.2 in double arithmetic drift, for example 0.2 + 0.2 + 0.2 gives
            // 0.6000000000000001. formatOneDecimal keeps the text at one decimal. Values below 0
            // clamp to 0.
            volume = volume - 0.2;
            if (volume < 0) {
                volume = 0;
            }
            goodVolumeEdit.setText("" + DecimalFormatUtil.formatOneDecimal(volume));

        } else if (viewId == R.id.volume_add) {
            readGoodsInputs();
            volume = volume + 0.2;
            // Steps up by 0.2. The volume watcher caps the result at 8.
            goodVolumeEdit.setText("" + DecimalFormatUtil.formatOneDecimal(volume));

        } else if (viewId == R.id.appointment_ll) {//预约
            // Marks the order as scheduled before the picker opens. cancel reverts it only if no
            // time was chosen earlier. The dialog is rebuilt so its window starts one hour from
            // now, and show preselects that time.
            orderTimeType = 2;
            showAppointmentDialog();
            dateDialog.show(appointmentTime);
        } else if (viewId == R.id.send_addr_ll) {
            openSendAddrSearch();
        } else if (viewId == R.id.dest_addr_ll) {
            openDestAddrSearch();
        } else if (viewId == R.id.cost_breakdown_text || viewId==R.id.cost_breakdown_text2) {
            openCostBreakdown();
        }
    }

    /**
     * Empty fields keep the previous scratch values. If one field fails to parse, the fields after
     * it are not read.
     */
    private void readGoodsInputs() {
        try {
            String s = goodCountEdit.getText().toString();
            if (StringUtils.isNotEmpty(s)) {
                goodsCount = Integer.valueOf(s);
            }

            s = goodWeightEdit.getText().toString();
            if (StringUtils.isNotEmpty(s)) {
                weight = Double.valueOf(s);
            }
            s = goodVolumeEdit.getText().toString();
            if (StringUtils.isNotEmpty(s)) {
                volume = Double.valueOf(s);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPrice(AppBean<PriceDetailDto> appBeanDto) {
        // On success an empty privilege text selects the plain price layout; otherwise the
        // discount layout with the struck-through original is shown.
        if (appBeanDto.isSuccess()) {
            if (StringUtils.isEmpty(appBeanDto.getContent().getUserPriseStr())) {
                priceLayout.setVisibility(View.VISIBLE);
                firstOrderLayout.setVisibility(View.GONE);
            } else {
                firstOrderLayout.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.GONE);
            }
            // Becomes estimatedPrice, which calculatePrice uses as the "quote exists" flag and
            // which goes to the order and breakdown screens.
            estimatedPrice = appBeanDto.getContent().getUserShouldPay();
            double costContent = appBeanDto.getContent().getTotalAmount();
            originalPriceText.setText("￥" + DecimalFormatUtil.formatTwoDecimals(costContent));
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            discountPriceText.setText("￥" + DecimalFormatUtil.formatTwoDecimals(appBeanDto.getContent().getUserShouldPay()));
            privilegeText.setText(appBeanDto.getContent().getUserPriseStr());
            costText.setText(DecimalFormatUtil.formatTwoDecimals(costContent));

            priceDetail = appBeanDto.getContent();
            // Kept for placeOrder, which forwards it to the order screen.
            destAddrJson = appBeanDto.getContent().getBizOrderAddrsJson();
            costBreakdownText2.setVisibility(View.VISIBLE);
            xdImg.setVisibility(View.VISIBLE);
        }
        // Runs on failure too, so the placeholders are always cleared. A failed quote leaves the
        // earlier prices on screen.
        firstOrderView.setVisibility(View.VISIBLE);
        priceEstimateText2.setVisibility(View.GONE);
        priceLayout2.setVisibility(View.VISIBLE);
        priceEstimateText.setVisibility(View.GONE);
    }

    @Override
    public void showTags(List<String> tagList) {
        // A null list leaves the previous names in place.
        if (tagList != null) {
            goodsNames.clear();
            goodsNames.addAll(tagList);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAvailable(Boolean isAvailable) {
        // true means an order with the same sender and receiver already exists: a confirm dialog
        // is built whose positive button calls placeOrder. false calls placeOrder directly.
        if (isAvailable) {
            CustomDialog.CustomDialogBuilder customDialogBuilder = CustomDialog.builder(hostContext);
            customDialogBuilder.setMessage("您有一笔与当前发收货地一致的订单，是否确认下单");
            customDialogBuilder.setNegativeText("取消");
            customDialogBuilder.setPositiveText("确认");
            customDialogBuilder.setTitleVisibility(View.GONE);
            customDialogBuilder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick(View v) {
                    placeOrder();
                }
            });
            confirmDialog = customDialogBuilder.create();
        } else {
            placeOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the fragment.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        int messageCode = event.getId();
        String msg = event.getMessage();
        if (messageCode == 10086) {
            event.getMessage();
        } else if (messageCode == 10089) {
            if (msg.equals("1")) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Re-requests the price while the counter is under 3. Starting from 0, the first two calls
        // re-request and the third resets to 0 without requesting.
        retryCount++;
        if (retryCount < 3) {
            refreshPrice();
        } else {
            retryCount = 0;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Quotes again each time the fragment is shown, for example when switching back to this
        // tab.
        if (!hidden) {
            refreshPrice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-quotes on every resume, so addresses chosen in onActivityResult are priced when the
        // page returns.
        refreshPrice();
        LogUtil.i("onResume", "poolingfragment的onResume");
    }

}
