/*
 * Builds the express-delivery order screen: goods name, count, weight and volume inputs, a send
 * address, one or more destination addresses, and a live price estimate. Edits to weight or
 * volume, returning to the screen, and picked addresses all funnel into calculatePrice, which asks
 * FareQuotePresenter for a quote; the answer comes back through showPrice, which fills the price
 * panels and stores estimatedPrice. Ordering goes through validateAndSubmit: with no estimate yet
 * it only re-quotes, otherwise it calls checkQuote, and showAvailable then opens the order screen.
 * Addresses and goods details are saved to preferences and restored in initContent.
 */
package com.calsabex.client.ui.fragment;

import android.app.Activity;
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
import com.alibaba.fastjson.TypeReference;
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
import com.calsabex.client.ui.activity.main.PlaceOrderSpecialActivity;
import com.calsabex.client.ui.activity.main.SearchAddrActivity;
import com.calsabex.client.ui.fragment.contract.PriceView;
import com.calsabex.client.ui.fragment.presenter.FareQuotePresenter;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.DateTimePickerDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that is both the click handler for its own controls and the PriceView the presenter
 * reports back to.
 */
public class MainExpressFragment extends BaseFragment<FareQuotePresenter> implements View
        .OnClickListener, PriceView {

    /**
     * Holds getActivity() from initView; the popup, picker and preference calls all use it.
     */
    public Context context;

    //    主容器
    RelativeLayout expressLayout;

    EditText goodsNameEdit;
    EditText goodsCountEdit;
    ImageView goodsDeleteButton;
    ImageView goodsAddButton;
    ImageView weightSubButton;
    ImageView weightAddButton;
    EditText weightEdit;
    ImageView volumeSubButton;
    ImageView volumeAddButton;
    EditText volumeEdit;

    //    发货地
    LinearLayout sendAddrLayout;
    TextView sendContactNameText;
    TextView sendContactPhoneText;
    TextView sendAddrTitleText;
    TextView sendAddrDetailText;

    //    目的地
    LinearLayout destAddrLayout;
    TextView destContactNameText;
    TextView destContactPhoneText;
    TextView destAddrTitleText;
    TextView destAddrDetailText;

    //    首单优惠
    LinearLayout firstOrderLayout;
    LinearLayout firstOrderView;
    TextView originalPriceText;
    TextView preferentialPriceText;
    TextView costBreakdownText2;
    TextView privilegeText;
    TextView priceValuation2Text;

    //    价格评估
    LinearLayout priceLayout;
    LinearLayout priceLayout2;
    TextView costText;
    TextView costBreakdownText;
    TextView priceValuationText;

    //    即时用车和预约用车按钮
    LinearLayout immediateCarLayout;
    LinearLayout appointmentLayout;

    /**
     * Pull-to-refresh container; the refresh itself only ends the animation after a delay, so it
     * reloads nothing.
     */
    RefreshLayout refreshLayout;

    ImageView xdImage;


    /**
     * Destination views keyed by an address's position value; refreshAddrTexts and initContent
     * look them up by AddrModel.getPosition(), and a missing key gives null, which
     * refreshAddrTexts skips.
     */
    private LinkedHashMap<Integer, TextView> addrTextViews;
    private LinkedHashMap<Integer, TextView> addrContactNumberViews;
    private LinkedHashMap<Integer, TextView> addrContactNameViews;
    /**
     * validateAndSubmit treats the last entry in insertion order as the final destination and
     * every earlier entry as a waypoint, so entry order matters.
     */
    private LinkedHashMap<Integer, TextView> addrShortTitleViews;
    /**
     * Filled in initContent from the JSON saved under the "PositionMap" preference.
     */
    private Map<Integer, Integer> positionMap;

    /**
     * Selects the branch used in every switch on bizModuleId; with 3, the inputs are capped at 50
     * kg and 0.5 and the quote check rejects over 250 kg or over 1.
     */
    private int bizModuleId = 3;

    private AddrModel startAddr;
    /**
     * Destination addresses only; the send address is kept apart in startAddr and put first
     * whenever a list is sent to the presenter. Element 0 is the main destination shown in the
     * dest views.
     */
    private List<AddrModel> addrList = new ArrayList<>();

    private AddrModel firstDestAddr;

    /**
     * Starts at 0 and is never advanced in this class, so restored extra destinations all get
     * position 0.
     */
    private int nextPosition = 0;

    private PopupWindow goodsPopup;
    private GridView goodsGridView;
    private List<String> goodsNames;
    private GoodsAdapter goodsAdapter;

    /**
     * Last values read from the edits by readWeightAndVolume; the step buttons change these and
     * write them back to the edits.
     */
    private double weightValue = 0;
    private double volumeValue = 0;
    /**
     * Count used by the plus and minus buttons; it is not read back from goodsCountEdit.
     */
    private int goodsCount = 0;
    /**
     * 1 for an immediate order and 2 for a booked one, set by the two order buttons and by picking
     * a time.
     */
    private int orderType = 1;
    private int orderTimeType = 1;
    private String defaultAppointmentTime;
    /**
     * Stays "" for an immediate order; the immediate button clears it, and onSelected sets it to
     * the rounded pick.
     */
    private String appointmentTime = "";

    private DateTimePickerDialog dateTimePicker;

    /**
     * 0 until a successful quote arrives; validateAndSubmit re-quotes instead of ordering while it
     * is 0.
     */
    private double estimatedPrice;

    /**
     * Last successful quote, passed to the breakdown and order screens; null before the first
     * success.
     */
    private PriceDetailDto priceDetail;

    /**
     * Address JSON from the last quote, forwarded to the order screen.
     */
    private String destAddrJson;
    /**
     * Counts hideLoading calls to cap automatic re-quotes at two in a row.
     */
    private int retryCount;

    /**
     * Final destination; calculatePrice and validateAndSubmit reset it to the last element of
     * addrList.
     */
    private AddrModel lastDestAddr = null;
    /**
     * Trimmed snapshots of the weight and volume edits, taken in calculatePrice; the limit check,
     * the quote request and openSpecialOrder use these, not the live edits.
     */
    private String weightText = "0";
    private String volumeText = "0";

    @Override
    public Object getLayout() {
        return R.layout.fragment_express;
    }

    @Override
    public void initData() {
        // The listener only finishes the refresh 500 ms later; any real reload comes from the
        // autoRefresh calls that show the animation.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 500);
            }
        });

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        // The presenter must be attached before initContent, which requests goods names through
        // it.
        presenter = new FareQuotePresenter();
        presenter.attachView(this);
        context = getActivity();
        // Views have to be bound before initContent writes restored data into them.
        bindViews(view);
        initContent();

        // Plays the refresh animation once the content is built.
        refreshLayout.autoRefresh();
    }

    public void bindViews(View view) {
        expressLayout = view.findViewById(R.id.express_fragment);
        goodsNameEdit = view.findViewById(R.id.et_good_name);
        goodsCountEdit = view.findViewById(R.id.et_good_count);
        goodsDeleteButton = view.findViewById(R.id.good_delete_img);
        goodsAddButton = view.findViewById(R.id.good_add_img);
        weightSubButton = view.findViewById(R.id.weight_sub);
        weightAddButton = view.findViewById(R.id.weight_add);
        weightEdit = view.findViewById(R.id.et_good_weight);
        volumeSubButton = view.findViewById(R.id.volume_sub);
        volumeAddButton = view.findViewById(R.id.volume_add);
        volumeEdit = view.findViewById(R.id.et_good_volume);
        sendAddrLayout = view.findViewById(R.id.send_addr_ll);
        sendContactNameText = view.findViewById(R.id.send_contact_name);
        sendContactPhoneText = view.findViewById(R.id.send_contact_phone);
        sendAddrTitleText = view.findViewById(R.id.send_addr_title);
        sendAddrDetailText = view.findViewById(R.id.send_addr_detail);
        ImageView destImage = view.findViewById(R.id.dest_img);
        destAddrLayout = view.findViewById(R.id.dest_addr_ll);
        destContactNameText = view.findViewById(R.id.dest_contact_name);
        destContactPhoneText = view.findViewById(R.id.dest_contact_phone);
        destAddrTitleText = view.findViewById(R.id.dest_addr_title);
        destAddrDetailText = view.findViewById(R.id.dest_addr_detail);
        LinearLayout addrLayout = view.findViewById(R.id.parent_address_ll);
        firstOrderLayout = view.findViewById(R.id.frist_order_ll);
        firstOrderView = view.findViewById(R.id.frist_order);
        originalPriceText = view.findViewById(R.id.original_price);
        preferentialPriceText = view.findViewById(R.id.preferential_price);
        costBreakdownText2 = view.findViewById(R.id.cost_breakdown_text2);
        privilegeText = view.findViewById(R.id.privilege_text);
        priceValuation2Text = view.findViewById(R.id.prace_valuation2);
        priceLayout = view.findViewById(R.id.prace_ll);
        priceLayout2 = view.findViewById(R.id.prace_ll2);
        costText = view.findViewById(R.id.cost_text);
        costBreakdownText = view.findViewById(R.id.cost_breakdown_text);
        priceValuationText = view.findViewById(R.id.prace_valuation);
        immediateCarLayout = view.findViewById(R.id.immediately_car_ll);
        appointmentLayout = view.findViewById(R.id.appointment_ll);
        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        xdImage = view.findViewById(R.id.xd_img);
        // Pull-to-refresh only: loading more is switched off.
        refreshLayout.setReboundDuration(1000);
        refreshLayout.setEnableLoadMore(false);
        setClickListeners();
    }

    private CustomDialog confirmDialog = null;

    /**
     * Caps the typed weight at weightMax by rewriting the edit; e.g. with a cap of 50, typing "60"
     * sets "50.0" and shows the toast for that module. The rewrite fires the weight watcher again,
     * and then the value no longer exceeds the cap. Text that does not parse, such as "", is
     * ignored.
     */
    private void limitWeightInput(CharSequence sequence, double weightMax, int bizModuleId) {
        try {
            double weightValue = Double.parseDouble(sequence.toString());
            if (weightValue > weightMax) {
                weightEdit.setText(String.valueOf(weightMax));
                // Only ids 2 and 3 have a message; any other id clamps without a toast.
                switch (bizModuleId) {
                    case 2:
                        showToast("拼车物品重量不能超过" + weightMax + "kg");
                        break;
                    case 3:
                        showToast("快送物品重量不能超过" + weightMax + "kg");
                        break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same clamp as limitWeightInput for the volume edit; e.g. with a cap of 0.5, "0.8" becomes
     * "0.5".
     */
    private void limitVolumeInput(CharSequence sequence, double volumeMax, int bizModuleId) {
        try {
            double volumeValue = Double.parseDouble(sequence.toString());
            if (volumeValue > volumeMax) {
                volumeEdit.setText(String.valueOf(volumeMax));
                switch (bizModuleId) {
                    case 2:
                        showToast("拼车物品体积不能超过" + volumeMax + "方");
                        break;
                    case 3:
                        showToast("快送物品体积不能超过" + volumeMax + "方");
                        break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the combined address JSON with the start city for an order check; the answer is
     * handled by the showAvailable callback.
     */
    private void createOrder(String addrJson) {
        String cityName = startAddr.getCityName();
        presenter.checkQuote(addrJson, cityName, bizModuleId, orderType, 0, "");
    }


    /**
     * Returns true to stop a quote. If either snapshot text is empty the checks are skipped and
     * false is returned. For module 3: weight or volume 0 stops silently, weight over 250 or
     * volume over 1 stops with a toast; e.g. "30" and "0.4" pass. Double.valueOf can throw on text
     * like "1.2.3", and calculatePrice catches that.
     */
    private boolean checkWeightVolumeLimit() {
        if (StringUtils.isNotEmpty(weightText)
                && StringUtils.isNotEmpty(volumeText)) {
            double weight = Double.valueOf(weightText);
            double volume = Double.valueOf(volumeText);
            switch (bizModuleId) {
                case 2:
                    if (weight == 0 || volume == 0) {
                        return true;
                    }
                    if (weight > 2000) {
                        showToast("拼车物品重量不能超过2000kg");
                        return true;
                    }

                    if (volume > 8) {
                        showToast("拼车物品体积不能超过8个方");
                        return true;
                    }

                    break;
                case 3:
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

                    break;
            }
        }

        return false;
    }

    /**
     * Safe to call before the popup exists; does nothing then.
     */
    private void dismissGoodsPopup() {
        if (goodsPopup != null) {
            goodsPopup.dismiss();
        }
    }

    /**
     * Refreshes weightValue and volumeValue from the edits before a step button changes them. An
     * empty field keeps the old value, and a parse failure stops the rest, so volume is not read
     * if weight fails.
     */
    private void readWeightAndVolume() {
        try {
            String weightStr = weightEdit.getText().toString();
            if (StringUtils.isNotEmpty(weightStr)) {
                weightValue = Double.valueOf(weightStr);
            }
            String volumeStr = volumeEdit.getText().toString();
            if (StringUtils.isNotEmpty(volumeStr)) {
                volumeValue = Double.valueOf(volumeStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the goods-name tags; showTags refills the popup grid.
     */
    private void loadGoodsNames() {
        presenter.loadCityList(bizModuleId);
    }


    /**
     * Rebuilds the picker: the earliest choice is now plus one hour (3600000 ms), the latest is
     * this time two days on. Calendar's day-of-year field rolls into the next year when needed.
     * Any exception is logged and the previous picker, if any, stays.
     */
    private void showAppointmentPicker() {
        try {
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            defaultAppointmentTime = format.format(System.currentTimeMillis() + 3600000L);
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 2);
            String maxTime = format.format(calendar.getTime());
            dateTimePicker = new DateTimePickerDialog(context, "请选择预约时间", new
                    DateTimePickerDialog.SelectCallback() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onSelected(String time) {

                            // Shifts the picked minute up to a multiple of ten; e.g. 14:37 gives
                            // 37 % 10 = 7, so 3 minutes are added for 14:40, while 14:30 is left
                            // as is. Seconds are not changed.
                            long appointmentTime = DateUtil.toTimeMillis(time);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");

                            // round up to the next full ten minutes
                            int minute = Integer.parseInt(simpleDateFormat.format(appointmentTime)) % 10;
                            if (minute != 0) {
                                minute = 10 - minute;
                            }
                            appointmentTime = appointmentTime + (long) minute * 60 * 1000;
                            String finalTime = format.format(appointmentTime);
                            MainExpressFragment.this.appointmentTime = finalTime;
                            // Choosing a time makes this a booked order.
                            orderType = 2;
                            String good_name = goodsNameEdit.getText().toString().trim();
                            String good_count = goodsCountEdit.getText().toString().trim();
                            String good_weight = weightEdit.getText().toString().trim();
                            String good_volume = volumeEdit.getText().toString().trim();

                            // These checks match validateAndSubmit and stop before the quote
                            // request, with a prompt for the first missing item.
                            if (StringUtils.isEmpty(good_name)) {
                                ToastUtil.showLongToast(getActivity(), "请输入货物名称");
                                return;
                            }
                            if (StringUtils.isEmpty(good_count)) {
                                ToastUtil.showLongToast(getActivity(), "请输入货物件数");
                                return;
                            }
                            if (StringUtils.isEmpty(good_weight) || good_weight.equals("0") || Float.valueOf(good_weight) <= 0) {
                                ToastUtil.showLongToast(getActivity(), "请输入货物重量");
                                return;
                            }
                            if (StringUtils.isEmpty(good_volume) || good_volume.equals("0") || Float.valueOf(good_volume) <= 0) {
                                ToastUtil.showLongToast(getActivity(), "请输入货物体积");
                                return;
                            }

                            if (startAddr == null) {
                                ToastUtil.showAppToast("请输入发货地");
                                return;
                            }

                            if (addrList.isEmpty()) {
                                ToastUtil.showAppToast("请输入收货地");
                                return;
                            }

                            // Records the final destination before the request so
                            // validateAndSubmit sees the current one.
                            if (addrList != null && addrList.size() > 0) {
                                AddrModel lastDestAddr = addrList.get(addrList.size() - 1);
                                MainExpressFragment.this.lastDestAddr = lastDestAddr;
                            }

                            // The start address goes first, then every destination in order,
                            // matching what calculatePrice sends.
                            List<AddrModel> addrList = new ArrayList<>();
                            addrList.add(startAddr);
                            addrList.addAll(MainExpressFragment.this.addrList);

                            presenter.loadPriceDetail(startAddr.getCityName(), 0, "", weightText, volumeText, bizModuleId, orderType,
                                    MainExpressFragment.this.appointmentTime, JSON.toJSONString(addrList));
                            // Runs right after the request is sent, so its estimatedPrice check
                            // still sees the value from the previous showPrice, not the new quote.
                            validateAndSubmit();

                        }
                    }, defaultAppointmentTime, maxTime);
            dateTimePicker.setLoop(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGoodsPopup() {
        try {
            // Popup for picking a goods name from the tag grid; it is focusable, so a touch
            // outside or back closes it.
            View layout = LayoutInflater.from(context).inflate(R.layout.pop_goods_layout, null);
            goodsPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT, true);
            goodsPopup.setContentView(layout);
            goodsPopup.setBackgroundDrawable(new BitmapDrawable());
            // Dismissal restores full window brightness, undoing the 0.5 dimming from
            // showGoodsPopup.
            goodsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Activity activity = getActivity();
                    WindowUtils.setBackgroundAlpha(1.0f, activity);
                }
            });

            // The adapter keeps this same list; showTags changes it in place so the grid sees new
            // tags.
            goodsNames = new ArrayList<>();
            goodsGridView = layout.findViewById(R.id.mGridView);
            goodsAdapter = new GoodsAdapter(goodsNames, context);
            goodsGridView.setAdapter(goodsAdapter);
            goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    goodsNameEdit.setText(goodsNames.get(position));
                    dismissGoodsPopup();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the inputs in order and stops at the first problem with a prompt: goods name, count,
     * a positive weight and volume, a send address, at least one destination, filled waypoints,
     * and a filled final destination. It then requires send and final destination in the same
     * city. With no estimate yet it only re-quotes; otherwise it sends the order check.
     */
    private void validateAndSubmit() {
        String good_name = goodsNameEdit.getText().toString().trim();
        String good_count = goodsCountEdit.getText().toString().trim();
        String good_weight = weightEdit.getText().toString().trim();
        String good_volume = volumeEdit.getText().toString().trim();

        if (StringUtils.isEmpty(good_name)) {
            ToastUtil.showLongToast(getActivity(), "请输入货物名称");
            return;
        }
        if (StringUtils.isEmpty(good_count)) {
            ToastUtil.showLongToast(getActivity(), "请输入货物件数");
            return;
        }
        // Float.valueOf accepts "0.0" here, and <= 0 then rejects it.
        if (StringUtils.isEmpty(good_weight) || Float.valueOf(good_weight) <= 0) {
            ToastUtil.showLongToast(getActivity(), "请输入货物重量");
            return;
        }
        if (StringUtils.isEmpty(good_volume) || Float.valueOf(good_volume) <= 0) {
            ToastUtil.showLongToast(getActivity(), "请输入货物体积");
            return;
        }

        if (startAddr == null) {
            ToastUtil.showLongToast(getActivity(), "请输入发货地");
            return;
        }
        if (addrList.isEmpty()) {
            ToastUtil.showLongToast(getActivity(), "请输入收货地");
            return;
        }

        // Copy without the last entry, so only waypoints are checked in the loop; the last entry
        // is checked on its own below.
        LinkedHashMap<Integer, TextView> checkAddrShortTitleViews = new LinkedHashMap<>();
        checkAddrShortTitleViews.putAll(addrShortTitleViews);
        Map.Entry<Integer, TextView> linkedLastMap = lastEntry(addrShortTitleViews);
        if (linkedLastMap != null) {
            checkAddrShortTitleViews.remove(linkedLastMap.getKey());
        }

        boolean isContinueCalculate = true;
        // Null views are skipped; the first waypoint with blank text stops submission.
        for (TextView value : checkAddrShortTitleViews.values()) {
            if (value != null) {
                if (StringUtils.isEmpty(value.getText().toString().trim())) {
                    showToast("请填写途径地");
                    isContinueCalculate = false;
                    break;
                }
            }
        }
        if (!isContinueCalculate) {
            return;
        }
        if (linkedLastMap != null) {
            TextView value = linkedLastMap.getValue();
            if (value != null) {
                if (StringUtils.isEmpty(value.getText().toString().trim())) {
                    showToast("请输入收货地");
                    return;
                }
            }
        }

        // A blank main destination title with waypoint views present is reported as a missing
        // waypoint.
        if (StringUtils.isEmpty(destAddrTitleText.getText().toString().trim())) {
            if (addrShortTitleViews.size() > 0) {
                showToast("请输入途径地");
                LogUtil.info("sendCalculationPrice", "请输入途径地");
                return;
            }
        }
        if (lastDestAddr == null) {
            showToast("请输入收货地");
            LogUtil.info("sendCalculationPrice", "请输入收货地");
            return;
        }

        // A destination with neither a short nor a full address counts as missing.
        if (lastDestAddr != null && StringUtils.isEmpty(lastDestAddr.getShortAddr()) && StringUtils.isEmpty(lastDestAddr.getAddr())) {
            showToast("请输入收货地");
            return;
        }

        // Re-read from the list so the city check below uses the current final destination.
        if (addrList != null && addrList.size() > 0) {
            AddrModel lastDestAddr = addrList.get(addrList.size() - 1);
            this.lastDestAddr = lastDestAddr;
        }

        String cityName = startAddr.getCityName();
        String lastCityName = lastDestAddr.getCityName();

        // Only runs when both city names are present; a blank name on either side lets the order
        // through.
        if (StringUtils.isNotEmpty(cityName) && StringUtils.isNotEmpty(lastCityName) && !cityName.equals(lastCityName)) {
            showToast("小件快送业务目前只针对同城送货，请重选择同城地址。");
            return;
        }

        // Estimate 0 means no successful quote yet, so submit only refreshes the price and the
        // user must submit again.
        if (estimatedPrice == 0) {
            calculatePrice();
        } else {
            // Same start-first list layout as the price request.
            List<AddrModel> addrList = new ArrayList<>();
            addrList.add(startAddr);
            addrList.addAll(this.addrList);
            createOrder(JSON.toJSONString(addrList));
        }
    }

    /**
     * Dims the window to half brightness while the popup is open; the dismiss listener restores
     * it.
     */
    private void showGoodsPopup() {
        goodsPopup.showAtLocation(expressLayout, Gravity.CENTER, 0, 0);
        Activity activity = getActivity();
        WindowUtils.setBackgroundAlpha(0.5f, activity);
    }

    /**
     * Shows the price breakdown using the marketing city from preferences, which may differ from
     * startAddr's city. priceDetail is null before the first successful quote.
     */
    private void openCostBreakdown() {
        Intent intent = new Intent(getActivity(), CostBreakdownActivity.class);
        intent.putExtra("EstimatedPrice", estimatedPrice);
        intent.putExtra("CityName", PrefsHelper.getMarketingCity());
        intent.putExtra("BizModuleId", bizModuleId);
        intent.putExtra("PriceDetailDto", priceDetail);
        startActivity(intent);
    }

    /**
     * Opens address search for the main destination; the result returns to onActivityResult with
     * request code 155. The current main destination, if any, is passed in.
     */
    private void openDestAddrSearch() {
        Intent intent = new Intent(getActivity(), SearchAddrActivity.class);
        intent.putExtra("fragment", 2);
        intent.putExtra("Type", 2);
        // The phone is passed only when the field has text.
        if (destContactPhoneText.getText() != null) {
            if (!destContactPhoneText.getText().toString().equals("")) {
                intent.putExtra("phone", destContactPhoneText.getText().toString());
            }

        }
        intent.putExtra("SearchHint", "请输入收货地地址");
        if (addrList != null && addrList.size() > 0) {
            intent.putExtra("AddrModdle", addrList.get(0));
        }

        startActivityForResult(intent, 155);
    }

    /**
     * Checks the goods fields and then opens the order screen. Weight and volume come from the
     * snapshots taken in the last calculatePrice, not from the edits. Goods details are saved
     * first so initContent can restore them next time.
     */
    private void openSpecialOrder() {
        String good_name = goodsNameEdit.getText().toString().trim();
        String good_count = goodsCountEdit.getText().toString().trim();

        if (StringUtils.isEmpty(good_name)) {
            showToast("请输入物品名称");
            return;
        }

        if (StringUtils.isEmpty(good_count)) {
            showToast("请输入物品数量");
            return;
        }

        // Integer.valueOf means the count must be a whole number here.
        if (Integer.valueOf(good_count) == 0) {
            showToast("物品件数不能为零");
            return;
        }

        if (StringUtils.isEmpty(weightText)) {
            showToast("请输入物品重量");
            return;
        }

        // Only the exact text "0" is caught here; a value like "0.0" passes.
        if (weightText.equals("0")) {
            showToast("请输入物品重量");
            return;
        }

        if (StringUtils.isEmpty(volumeText)) {
            showToast("请输入物品体积");
            return;
        }

        if (volumeText.equals("0")) {
            showToast("请输入物品体积");
            return;
        }
        Intent intent = new Intent(getActivity(), PlaceOrderSpecialActivity.class);
        intent.putExtra("BizModuleId", bizModuleId);
        intent.putExtra("OrderTimeInt", orderTimeType);
        intent.putExtra("AppointmentTime", appointmentTime);
        intent.putExtra("DestAddrStr", destAddrJson);
        intent.putExtra("CityName", startAddr.getCityName());
        intent.putExtra("SendAddr", startAddr);
        intent.putExtra("DestAddr", lastDestAddr);
        // Destinations without the start address; the order screen gets the start separately as
        // SendAddr.
        intent.putExtra("AddrModelList", (Serializable) addrList);
        intent.putExtra("EstimatedPrice", estimatedPrice);

        intent.putExtra("good_name", good_name);
        intent.putExtra("weight", weightText);
        intent.putExtra("volume", volumeText);
        intent.putExtra("itemNumber", good_count);

        if (priceDetail != null)
            intent.putExtra("PriceDetailDto", priceDetail);

        ItemInformationVo itemInformationVo = new ItemInformationVo();
        itemInformationVo.setGoodName(good_name);
        itemInformationVo.setItemNumber(good_count);
        itemInformationVo.setWeight(weightText);
        itemInformationVo.setVolume(volumeText);

        AppPrefs.saveExpressItem(itemInformationVo);

        startActivity(intent);
    }


    /**
     * Opens address search for the send address; the result returns with request code 154.
     */
    private void openSendAddrSearch() {
        Intent intent = new Intent(getActivity(), SearchAddrActivity.class);
        intent.putExtra("fragment", 2);
        intent.putExtra("Type", 1);
        if (sendContactPhoneText.getText() != null) {
            if (!sendContactPhoneText.equals("")) {
                intent.putExtra("phone", sendContactPhoneText.getText().toString());
            }

        }
        intent.putExtra("SearchHint", "请输入发货地地址");
        if (startAddr != null) {
            intent.putExtra("AddrModdle", startAddr);
        }
        startActivityForResult(intent, 154);
    }

    /**
     * Handles the two address searches. 154 sets the send address; 155 replaces the main
     * destination at index 0 of addrList. Both redraw detail text, using the short form without
     * the city when all addresses share a city. Other request codes and non-OK results are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 154:
                    // Saved under "StartAddrModelExpress" below, so initContent restores it.
                    startAddr = (AddrModel) data.getSerializableExtra("AddrModel");
                    LogUtil.info("start", JSON.toJSONString(startAddr));
                    if (startAddr != null) {
                        sendAddrTitleText.setText(startAddr.getShortAddr());
                        // With destinations present, the same-city test decides the detail format
                        // for the send address and every destination view.
                        if (!addrList.isEmpty()) {
                            boolean sameCity = isSameCity(startAddr, addrList);
                            refreshAddrTexts(sameCity);
                            if (!sameCity) {
                                sendAddrDetailText.setText(startAddr.getAddr() + startAddr.getFromAddrDetail());
                            } else {
                                if (StringUtils.isNotEmpty(startAddr.getWhitoutCityAddr()))
                                    sendAddrDetailText.setText(startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail());
                            }
                        } else {
                            if (StringUtils.isNotEmpty(startAddr.getWhitoutCityAddr()))
                                sendAddrDetailText.setText(startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail());
                        }
                        sendContactNameText.setText(startAddr.getContacts());
                        sendContactPhoneText.setText(startAddr.getContactsNumber());

                        PrefsHelper.saveObject(context, "StartAddrModelExpress", startAddr);

                        String marketingCityName = startAddr.getCityName();
                        String currentCityName = PrefsHelper.getMarketingCity();

                        // When the send address moves to another city, the stored marketing city
                        // is updated, the notice flag set, and event 10087 posted.
                        if (StringUtils.isNotEmpty(currentCityName) && StringUtils.isNotEmpty(marketingCityName) && !marketingCityName.equals
                                (currentCityName)) {
                            PrefsHelper.setMarketingCity(marketingCityName);
                            PrefsHelper.setNoticeVisible(true);
                            EventBus.getDefault().post(new EventMessage(10087, "将获取公告"));
                        }
                    }
                    break;
                case 155:
                    // The new address replaces element 0 instead of being added, so the number of
                    // destinations does not change; with an empty list it becomes the only one.
                    firstDestAddr = (AddrModel) data.getSerializableExtra("AddrModel");
                    if (firstDestAddr != null) {
                        lastDestAddr = firstDestAddr;
                        destAddrTitleText.setText(firstDestAddr.getShortAddr());
                        destContactNameText.setText(firstDestAddr.getContacts());
                        destContactPhoneText.setText(firstDestAddr.getContactsNumber());

                        if (addrList.size() > 0) {
                            addrList.remove(0);
                        }
                        firstDestAddr.setPosition(0);

                        addrList.add(0, firstDestAddr);

                        // Saved under "mAddrModelListExpress", which initContent reads back.
                        PrefsHelper.putList(context, "mAddrModelListExpress", addrList);
                    }

                    //更新发货地址
                    if (startAddr != null) {
                        if (!addrList.isEmpty()) {
                            boolean sameCity = isSameCity(startAddr, addrList);
                            refreshAddrTexts(sameCity);
                            if (!sameCity) {
                                sendAddrDetailText.setText(startAddr.getAddr() + startAddr
                                        .getFromAddrDetail());
                                destAddrDetailText.setText(firstDestAddr.getAddr() + firstDestAddr.getFromAddrDetail());
                            } else {
                                sendAddrDetailText.setText(startAddr.getWhitoutCityAddr() + startAddr
                                        .getFromAddrDetail());
                                destAddrDetailText.setText(firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail());
                            }
                        } else {
                            sendAddrDetailText.setText(startAddr.getWhitoutCityAddr() + startAddr
                                    .getFromAddrDetail());
                            destAddrDetailText.setText(firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail());
                        }
                    } else {
                        destAddrDetailText.setText(firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail());
                    }
                    break;
            }
        }
    }

    /**
     * Rewrites each destination's detail view with the short or full address; addresses whose
     * position has no view are skipped.
     */
    private void refreshAddrTexts(boolean isSameCity) {
        if (!addrList.isEmpty()) {
            int size = addrList.size();
            for (int i = 0; i < size; i++) {
                AddrModel addrModel = addrList.get(i);
                TextView addrText = addrTextViews.get(addrModel.getPosition());
                if (addrText != null) {
                    addrText.setText(isSameCity ? addrModel.getWhitoutCityAddr() : addrModel
                            .getAddr());
                }
            }
        }
    }

    /**
     * Returns false as soon as the start city differs from any destination's city, and also when
     * any two destinations differ. Blank city names are ignored, and a null start or an empty list
     * gives true. E.g. start "A" with destinations "A" and "" gives true; start "A" with "B" gives
     * false.
     */
    private boolean isSameCity(AddrModel startAddr, List<AddrModel> addrList) {
        boolean isSameCity = true;
        if (startAddr != null) {
            if (!addrList.isEmpty()) {
                int addrSize = addrList.size();

                for (AddrModel addrModel : addrList) {
                    if (StringUtils.isNotEmpty(startAddr.getCityName())
                            && StringUtils.isNotEmpty(addrModel.getCityName())
                            && !startAddr.getCityName().equals(addrModel.getCityName())) {
                        return false;
                    }
                    // Compares this destination with every destination, so all pairs are checked.
                    for (int i = 0; i < addrSize; i++) {
                        if (StringUtils.isNotEmpty(addrModel.getCityName())
                                && StringUtils.isNotEmpty(addrList.get(i).getCityName())
                                && !addrModel.getCityName().equals(addrList.get(i).getCityName())) {
                            isSameCity = false;
                        }
                    }
                }
            }
        }
        return isSameCity;
    }

    /**
     * Builds the screen state: new view maps, reset prices, then restores the send address,
     * destinations and goods details from preferences and fills the views. Watchers are added only
     * after the restored text is set, so restoring does not start a quote. It ends by building the
     * goods popup, requesting names, and preparing the picker.
     */
    public void initContent() {
        addrTextViews = new LinkedHashMap<>();
        addrContactNumberViews = new LinkedHashMap<>();
        addrContactNameViews = new LinkedHashMap<>();
        addrShortTitleViews = new LinkedHashMap<>();
        positionMap = new HashMap<>();

        costText.setText("0");
        preferentialPriceText.setText("￥" + 0);
        originalPriceText.setText("");
        privilegeText.setText("");
        priceValuation2Text.setVisibility(View.GONE);

        // Both reads use the same keys that onActivityResult saves.
        startAddr = PrefsHelper.getObject(context, "StartAddrModelExpress", AddrModel.class);
        addrList = PrefsHelper.getList(context, "mAddrModelListExpress", AddrModel.class);
        ItemInformationVo itemInformationVo = AppPrefs.getExpressItem();

        if (itemInformationVo != null) {
            goodsNameEdit.setText(itemInformationVo.getGoodName());
            goodsCountEdit.setText(itemInformationVo.getItemNumber());
            volumeEdit.setText(itemInformationVo.getVolume());
            weightEdit.setText(itemInformationVo.getWeight());
        }

        // Computed once for the send address and all destinations, so every detail line uses the
        // same format.
        boolean sameCity = isSameCity(startAddr, addrList);
        if (startAddr != null) {
            sendAddrTitleText.setText(startAddr.getShortAddr());
            sendAddrDetailText.setText((sameCity ? startAddr.getWhitoutCityAddr() : startAddr.getAddr()) + startAddr.getFromAddrDetail());
            sendContactNameText.setText(startAddr.getContacts());
            sendContactPhoneText.setText(startAddr.getContactsNumber());
            String cityName = startAddr.getCityName();
            // Restoring a send address also sets the stored marketing city to its city.
            PrefsHelper.setMarketingCity(cityName);
        }

        if (addrList != null && addrList.size() > 0) {
            // Element 0 is the main destination shown in the dest views.
            firstDestAddr = addrList.get(0);
            firstDestAddr.setPosition(-1);
            destAddrTitleText.setText(firstDestAddr.getShortAddr());
            destAddrDetailText.setText((sameCity ? firstDestAddr.getWhitoutCityAddr() : firstDestAddr.getAddr()) + firstDestAddr.getFromAddrDetail());
            destContactNameText.setText(firstDestAddr.getContacts());
            destContactPhoneText.setText(firstDestAddr.getContactsNumber());
            if (addrList.size() > 1) {
                for (int i = 1; i < addrList.size(); i++) {
                    AddrModel addrModel = addrList.get(i);
                    if (addrModel != null) {
                        addrModel.setPosition(nextPosition);
                        TextView additionalAddrText = addrTextViews.get(nextPosition - 1);
                        TextView additionalContactNumberText = addrContactNumberViews.get
                                (nextPosition - 1);
                        TextView additionalContactNameText = addrContactNameViews.get(nextPosition - 1);
                        TextView shortAddrText = addrShortTitleViews.get(nextPosition - 1);
                        shortAddrText.setText(addrModel.getShortAddr());
                        additionalAddrText.setText(sameCity ? addrModel.getWhitoutCityAddr() : addrModel.getAddr());
                        additionalContactNameText.setText(addrModel.getContacts());
                        additionalContactNumberText.setText(addrModel.getContactsNumber());
                    }
                }
            }
        }
        // The saved map is merged into the fresh positionMap; an empty preference leaves it empty.
        String positionMapJson = (String) PrefsHelper.getPref(context, "PositionMap", "");
        if (StringUtils.isNotEmpty(positionMapJson)) {
            Map<Integer, Integer> positionMap = JSON.parseObject(positionMapJson, new
                    TypeReference<Map<Integer, Integer>>() {
                    });
            this.positionMap.putAll(positionMap);
        }
        goodsCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count made up of only "0" is cleared, so the field never shows zero; e.g.
                // pressing minus down to 0 leaves it empty.
                if (start == 0 && s.toString().equals("0")) {
                    goodsCountEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        weightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Keeps at most two decimals: "12.345" has 3 digits after the point at index 2, so
                // it is cut to "12.34".
                if (sequence.toString().contains(".")) {
                    if (sequence.length() - 1 - sequence.toString().indexOf(".") > 2) {
                        sequence = sequence.toString().subSequence(0, sequence.toString()
                                .indexOf(".") + 3);
                        // Setting text inside the watcher calls it again with the new value, and
                        // that pass makes no further change.
                        weightEdit.setText(sequence);
                        weightEdit.setSelection(sequence.length());
                    }
                }

                // A lone "." becomes "0." with the cursor after the point.
                if (sequence.toString().trim().equals(".")) {
                    sequence = "0" + sequence;
                    weightEdit.setText(sequence);
                    weightEdit.setSelection(2);
                }

                // A leading zero must be followed by "."; "05" is cut back to "0", while "0.5"
                // stays.
                if (sequence.toString().startsWith("0")
                        && sequence.toString().trim().length() > 1) {
                    if (!sequence.toString().substring(1, 2).equals(".")) {
                        weightEdit.setText(sequence.subSequence(0, 1));
                        weightEdit.setSelection(1);
                        return;
                    }
                }

                // Only module 3 clamps while typing, to 50 kg.
                switch (bizModuleId) {
                    case 3:
                        limitWeightInput(sequence, 50, bizModuleId);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change, including the watcher's own rewrites, starts a new quote.
                calculatePrice();
            }
        });
        volumeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Same two-decimal limit as the weight edit; e.g. "0.456" becomes "0.45".
                if (sequence.toString().contains(".")) {
                    if (sequence.length() - 1 - sequence.toString().indexOf(".") > 2) {
                        sequence = sequence.toString().subSequence(0, sequence.toString()
                                .indexOf(".") + 3);
                        volumeEdit.setText(sequence);
                        volumeEdit.setSelection(sequence.length());
                    }
                }

                if (sequence.toString().trim().equals(".")) {
                    sequence = "0" + sequence;
                    volumeEdit.setText(sequence);
                    volumeEdit.setSelection(2);
                }

                if (sequence.toString().startsWith("0")
                        && sequence.toString().trim().length() > 1) {
                    if (!sequence.toString().substring(1, 2).equals(".")) {
                        volumeEdit.setText(sequence.subSequence(0, 1));
                        volumeEdit.setSelection(1);
                        return;
                    }
                }

                // Only module 3 clamps while typing, to 0.5.
                switch (bizModuleId) {
                    case 3:
                        limitVolumeInput(sequence, 0.5, bizModuleId);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculatePrice();
            }
        });

        initGoodsPopup();
        loadGoodsNames();
        // The picker is built here with the current time window and rebuilt whenever the booking
        // button is pressed.
        showAppointmentPicker();
    }

    /**
     * Walks every entry, so it costs time in proportion to the size, and returns the last in
     * insertion order, or null for an empty map.
     */
    public <K, V> Map.Entry<K, V> lastEntry(LinkedHashMap<K, V> map) {
        Map.Entry<K, V> entry = null;
        for (Map.Entry<K, V> entry1 : map.entrySet()) {
            entry = entry1;
        }
        return entry;
    }

    /**
     * Sends a quote request when there is a send address and at least one destination. First it
     * snapshots the weight and volume text and lets checkWeightVolumeLimit stop it. Before the
     * request it puts the panels into a loading state, which showPrice undoes. Missing addresses
     * are only logged.
     */
    public void calculatePrice() {
        try {
            if (startAddr == null) {
                LogUtil.info("sendCalculationPrice", "请输入发货地");
                return;
            }
            if (addrList != null && addrList.size() > 0) {
                // The final destination is always the last element of addrList.
                AddrModel lastDestAddr = addrList.get(addrList.size() - 1);
                this.lastDestAddr = lastDestAddr;
            } else {
                LogUtil.info("sendCalculationPrice", "请输入途径地或收货地");
                return;
            }

            weightText = weightEdit.getText().toString().trim();
            volumeText = volumeEdit.getText().toString().trim();

            if (checkWeightVolumeLimit()) {
                return;
            }
            //loading
            firstOrderView.setVisibility(View.GONE);
            priceValuation2Text.setVisibility(View.VISIBLE);
            priceLayout2.setVisibility(View.GONE);
            priceValuationText.setVisibility(View.VISIBLE);
            List<AddrModel> addrList = new ArrayList<>();
            addrList.add(startAddr);
            addrList.addAll(this.addrList);

            // Uses orderType and appointmentTime as they stand, so a booked time still set is
            // included.
            presenter.loadPriceDetail(startAddr.getCityName(), 0, "", weightText, volumeText, bizModuleId, orderType,
                    appointmentTime, JSON.toJSONString(addrList));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of the order check from createOrder. True builds a dialog asking to confirm, because
     * a matching order already exists, and only its positive button opens the order; false opens
     * the order screen at once.
     */
    @Override
    public void showAvailable(Boolean availability) {
        if (availability) {
            CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
            builder.setMessage("您有一笔与当前发收货地一致的订单，是否确认下单");
            builder.setNegativeText("取消");
            builder.setPositiveText("确认");
            builder.setTitleVisibility(View.GONE);

            builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick(View v) {
                    openSpecialOrder();
                }
            });
            confirmDialog = builder.create();
        } else {
            openSpecialOrder();
        }
    }

    /**
     * A null list keeps the current names.
     */
    @Override
    public void showTags(List<String> tags) {
        if (tags != null) {
            goodsNames.clear();
            goodsNames.addAll(tags);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success, a blank discount text shows the plain price panel; otherwise the first-order
     * panel shows the struck-through total next to the amount due. estimatedPrice takes the amount
     * due, which later decides whether submit can order. The loading placeholders are cleared even
     * when the request failed.
     */
    @Override
    public void showPrice(AppBean<PriceDetailDto> priceDetailDto) {
        if (priceDetailDto.isSuccess()) {
            if (StringUtils.isEmpty(priceDetailDto.getContent().getUserPriseStr())) {
                priceLayout.setVisibility(View.VISIBLE);
                firstOrderLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.GONE);
                firstOrderLayout.setVisibility(View.VISIBLE);
            }

            estimatedPrice = priceDetailDto.getContent().getUserShouldPay();

            double priceFloat = priceDetailDto.getContent().getTotalAmount();
            originalPriceText.setText("￥" + DecimalFormatUtil.formatTwoDecimals(priceFloat));
            // Strike-through marks the total as the price before the discount.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            preferentialPriceText.setText("￥" + DecimalFormatUtil.formatTwoDecimals(priceDetailDto.getContent()
                    .getUserShouldPay()));
            privilegeText.setText(priceDetailDto.getContent().getUserPriseStr());
            costText.setText(DecimalFormatUtil.formatTwoDecimals(priceFloat));

            // Kept for the breakdown screen and for openSpecialOrder.
            priceDetail = priceDetailDto.getContent();
            destAddrJson = priceDetailDto.getContent().getBizOrderAddrsJson();
            costBreakdownText2.setVisibility(View.VISIBLE);

            xdImage.setVisibility(View.VISIBLE);

        }

        firstOrderView.setVisibility(View.VISIBLE);
        priceValuation2Text.setVisibility(View.GONE);
        priceLayout2.setVisibility(View.VISIBLE);
        priceValuationText.setVisibility(View.GONE);
    }

    public void setClickListeners() {
        goodsNameEdit.setOnClickListener(this);
        goodsDeleteButton.setOnClickListener(this);
        goodsAddButton.setOnClickListener(this);
        weightSubButton.setOnClickListener(this);
        weightAddButton.setOnClickListener(this);
        volumeSubButton.setOnClickListener(MainExpressFragment.this);
        volumeAddButton.setOnClickListener(this);
        sendAddrLayout.setOnClickListener(this);
        destAddrLayout.setOnClickListener(this);
        costBreakdownText.setOnClickListener(this);
        costBreakdownText2.setOnClickListener(this);
        appointmentLayout.setOnClickListener(this);
        immediateCarLayout.setOnClickListener(this);

    }

    /**
     * Goods-count buttons and the field buttons are checked in two separate if-chains. Weight
     * steps by 5 and volume by 0.2, neither going below 0. The booking button opens the time
     * picker, and the immediate button clears any booked time and submits.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.good_add_img) {
            // Refreshes the cached weight and volume even though only the count changes.
            readWeightAndVolume();
            goodsCount++;
            goodsCountEdit.setText("" + goodsCount);
        } else if (viewId == R.id.good_delete_img) {
            readWeightAndVolume();
            // Never goes below 0; at 0 the count watcher clears the field.
            goodsCount = goodsCount > 0 ? goodsCount - 1 : 0;
            goodsCountEdit.setText("" + goodsCount);
        }

        if (viewId == R.id.et_good_name) {
            // Asks again for names if none have arrived, then toggles the popup.
            if (goodsNames.isEmpty()) {
                loadGoodsNames();
            }
            if (goodsPopup != null) {
                if (!goodsPopup.isShowing()) {
                    showGoodsPopup();
                } else {
                    dismissGoodsPopup();
                }
            }
        } else if (viewId == R.id.weight_sub) {
            readWeightAndVolume();
            // A value already at 0 returns with no change; otherwise it drops by 5 and stops at 0,
            // e.g. 3 → -2 → 0.
            if (weightValue > 0) {
                weightValue -= 5.0;
            } else {
                return;
            }
            if (weightValue < 0) {
                weightValue = 0;
            }
            // Writes the double as text, e.g. "15.0"; the watcher keeps it and starts a new quote.
            weightEdit.setText("" + weightValue);
        } else if (viewId == R.id.weight_add) {
            readWeightAndVolume();
            weightValue += 5.0;
            weightEdit.setText("" + weightValue);
        } else if (viewId == R.id.volume_sub) {
            readWeightAndVolume();
            if (volumeValue > 0) {
                // Steps of 0.2 with a floor at 0, e.g. 0.1 → -0.1 → 0, then formatted to one
                // decimal.
                volumeValue -= 0.2;
            } else {
                return;
            }
            if (volumeValue < 0) {
                volumeValue = 0;
            }
            volumeEdit.setText("" + DecimalFormatUtil.formatOneDecimal(volumeValue));
        } else if (viewId == R.id.volume_add) {
            readWeightAndVolume();
            volumeValue += 0.2;
            volumeEdit.setText("" + DecimalFormatUtil.formatOneDecimal(volumeValue));
        } else if (viewId == R.id.send_addr_ll) {
            openSendAddrSearch();
        } else if (viewId == R.id.dest_addr_ll) {
            openDestAddrSearch();
        } else if (viewId == R.id.cost_breakdown_text2 ||
                viewId == R.id.cost_breakdown_text) {
            openCostBreakdown();
        } else if (viewId == R.id.appointment_ll) {
            orderTimeType = 2;
            orderType = 2;
            // Rebuilds the picker so its earliest time is one hour from now, then opens it at that
            // time.
            showAppointmentPicker();
            dateTimePicker.show(defaultAppointmentTime);
        } else if (viewId == R.id.immediately_car_ll) {
            orderTimeType = 1;
            orderType = 1;
            // An immediate order carries no appointment time.
            appointmentTime = "";
            validateAndSubmit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Sticky main-thread subscriber, so an event posted before registration is still delivered.
     * Only id 10089 with message "2" acts, starting the refresh animation.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage message) {
        int id = message.getId();
        String s = message.getMessage();
        LogUtil.debug("threadMode>>>>", s);
        switch (id) {
            case 10086:
                message.getMessage();
                break;
            case 10089:
                if (s.equals("2")) {
                    LogUtil.debug("threadMode>>>><<<<<", s);
                    refreshLayout.autoRefresh();
                }
        }
    }

    /**
     * Each call below three re-sends the quote; e.g. calls one and two re-quote, and call three
     * resets the counter without re-quoting.
     */
    @Override
    public void hideLoading() {
        retryCount++;
        if (retryCount < 3) {
            calculatePrice();
        } else {
            retryCount = 0;
        }
    }

    /**
     * Showing the fragment again refreshes the quote.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
        } else {
            calculatePrice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-quotes, so changes from other screens are priced again.
        calculatePrice();
        LogUtil.info("onResume", "expressfragment的onResume");
    }
}
