/*
 * Runs a vehicle-booking screen in four stages: pick a vehicle category, collect the addresses,
 * price the trip, then open the order screen. Categories come from the presenter or from JSON
 * cached in prefs; they become ViewPager pages and a three-column popup grid that share the order
 * of carList. A start address, a first destination and extra stop rows are collected through
 * SearchAddrActivity results and saved in prefs. Prices are requested for the current category
 * with the chosen add-on ids, order type and schedule time, and they return early until a start
 * address and at least one destination exist. initView must bind the views, then restore addresses
 * (which creates carList, the row maps and pagerAdapter), and only then build the popup adapter
 * over carList.
 */
package com.calsabex.client.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.adapter.MyFragmentPagerAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.base.CommonQuickAdapter;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.OrderInfo;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.entity.SpecialCarBean;
import com.calsabex.client.entity.SpecificationVosBean;
import com.calsabex.client.ui.activity.main.CostBreakdownActivity;
import com.calsabex.client.ui.activity.main.PlaceOrderSpecialActivity;
import com.calsabex.client.ui.activity.main.SearchAddrActivity;
import com.calsabex.client.ui.fragment.contract.CategoryView;
import com.calsabex.client.ui.fragment.presenter.CategoryPricePresenter;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.DateTimePickerDialog;
import com.calsabex.client.widget.MyItemDecoration;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSpecialFragment extends BaseFragment<CategoryPricePresenter> implements CategoryView, View.OnClickListener {
    TabLayout tabLayout;
    ViewPager viewPager;
    View maskView;
    ImageView arrowLeft;
    ImageView arrowRight;

    TextView flagFallPriceText; // 起步价格
    TextView freeMileageText;// 免费里程
    TextView exceedKilometreCostText;// 每公里费用

    // 增值服务
    LinearLayout specificationLayout;
    LinearLayout parentSpecificationLayout;
    // 第一单
    LinearLayout firstOrderLayout;
    TextView originalPriceText;
    TextView preferentialPriceText;
    TextView costBreakdownText2;
    TextView privilegeText;
    TextView priceValuationText2;
    LinearLayout pricePanel;
    LinearLayout pricePanel2;
    TextView costText;
    TextView costBreakdownText;
    TextView priceValuationText;
    LinearLayout immediatelyCarLayout;
    LinearLayout appointmentLayout;
    // 地址
    LinearLayout sendAddrLayout;// 发货地址
    TextView sendContactName;
    TextView sendContactPhone;
    TextView sendAddrTitle;
    TextView sendAddrDetail;
    ImageView destImage;
    LinearLayout destAddrLayout;// 收货地址
    TextView destContactName;
    TextView destContactPhone;
    TextView destAddrTitle;
    TextView destAddrDetail;
    LinearLayout parentAddressLayout;
    LinearLayout addAddressLayout;
    LinearLayout firstOrderContainer;
    // 刷新
    RefreshLayout refreshLayout;
    ImageView xdImage;
    ImageView moreImage;

    // 下拉列表
    private PopupWindow popupWindow;

    // 自定义组件。
    private int checkBoxIndex = 0;
    /**
     * Holds each add-on checkbox under the value of checkBoxIndex at the time it was created; the
     * listener walks this map to uncheck boxes that are no longer selected. Entries are only ever
     * added here, so boxes from earlier categories keep their keys.
     */
    Map<Integer,CheckBox> checkBoxes = new HashMap<>();

    // 服务器返回车辆数据列表
    List<SpecialCarBean> specialCarList;

    // 手机 本地缓存的车辆数据列表
    private List<SpecialCarBean> carList;

    private int carCount;// 车辆类型总数
    private RecyclerView recyclerView;
    private CommonQuickAdapter<SpecialCarBean> vehicleAdapter;

    private AddrModel startAddr;// 起始地址
    private AddrModel firstDestAddr;// 收货地址
    /**
     * Before pricing and before validation it is set to the last element of addrList, meaning the
     * final stop; placeOrder sends it as "DestAddr".
     */
    private AddrModel destAddr = null;// 收货地址

    // 下单需要
    private String bizOrderAddrsJson;
    /**
     * Filled by a successful showPrice and passed to the breakdown and order screens; it stays
     * null until the first successful price.
     */
    private PriceDetailDto priceDetail;
    /**
     * Fixed at 1 in this class and sent with every category, price, breakdown and order request.
     */
    private int bizModuleId = 1;
    private int orderType = 1;// 下单类型（1：即时下单，2：预约下单）
    private int orderTimeType = 1;// 下单时间类型（1:即刻叫车,2:预约用车）
    /**
     * Empty for an immediate order. Otherwise it holds the picked time rounded up to the next ten
     * minutes in "yyyy-MM-dd HH:mm:ss" form.
     */
    private String scheduleTime = "";
    /**
     * Stays 0 until a price request succeeds. checkAndCalculate treats 0 as "no price yet" and
     * requests one instead of running the duplicate-order check.
     */
    private double estimatedPrice; // 估算价格(含优惠)

    /**
     * Maps checkbox index to specification id, so a selected spec's id can be turned back into the
     * index of its checkbox.
     */
    HashMap<Integer,Integer> specIdMap = new HashMap<>();

    // 增值服务
    List<SpecificationVosBean> selectedSpecifications = new ArrayList<>();
    /**
     * Comma-joined ids of the selected add-on services, for example "5,7", with no trailing comma.
     * It is reset to empty whenever the pager changes page.
     */
    String specificationIds = "";

    // 收货地址
    private List<AddrModel> addrList = new ArrayList<>();
    /**
     * Row key of the stop row whose search screen was opened; request 136 reads it to know which
     * row and which addrList entry to update.
     */
    private int clickedPosition = 0;
    private MyFragmentPagerAdapter pagerAdapter;
    public Context hostContext;
    private DateTimePickerDialog timePicker;
    private String defaultTime;
    private  CategoryBean category;

    /**
     * Counts hideLoading calls so that at most two automatic repeats of a price request happen
     * before the count starts over.
     */
    private int retryCount;
    /**
     * These maps all share one key, the row key taken from addrPositionCounter. LinkedHashMap
     * keeps insertion order, so lastEntry returns the bottom row on screen, which the icon logic
     * and checkAndCalculate treat as the final stop.
     */
    private LinkedHashMap<Integer, TextView> destAddrViews;// 收货地址详情
    private LinkedHashMap<Integer, TextView> deleteButtons;// 删除地址按钮
    private LinkedHashMap<Integer, TextView> contactPhoneViews;// 收货联系人手机
    private LinkedHashMap<Integer, TextView> contactNameViews;// 收货联系人姓名
    private LinkedHashMap<Integer, TextView> shortAddrViews;// 收货地简称
    private LinkedHashMap<Integer, View> addressItemViews;
    private LinkedHashMap<Integer, ImageView> middleImages;
    private LinkedHashMap<Integer, ImageView> middleAddrImages;

    /**
     * Records row key to addrList index at the moment a stop is appended in request 136. It is
     * saved as JSON under "PositionMap" and merged back in restoreSavedAddresses.
     */
    private Map<Integer, Integer> positionMap;
    /**
     * Next row key to hand out. addAddressItem uses it and then increments it, so keys are never
     * reused within one fragment instance.
     */
    private int addrPositionCounter = 0;// 地址计数器
    private CustomDialog orderDialog = null;

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View rootView) {
        presenter = new CategoryPricePresenter();
        presenter.attachView(this);
        hostContext = getActivity();
        // bindViews has to run first because restoreSavedAddresses writes into the bound TextViews
        // and the price panels.
        bindViews(rootView);//绑定View控件
        restoreSavedAddresses();//初始化一些数据
        // Must run after restoreSavedAddresses, because the adapter captures carList, which restoreSavedAddresses creates.
        initVehiclePopup();
        // ViewPager滑动切换车辆类型
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                try {
                    // The new page's add-on checkboxes are rebuilt by showCategory, so earlier
                    // selections are dropped before the price request goes out.
                    specificationIds = "";
                    showCategory(carList.get(position));
                    // 是否显示右侧箭头
                    if (position == carCount - 1) {// 最后一页
                        arrowRight.setVisibility(View.INVISIBLE);
                    } else {
                        arrowRight.setVisibility(View.VISIBLE);
                    }

                    if (position == 0) {// 第一页
                        arrowLeft.setVisibility(View.INVISIBLE);
                    } else {
                        arrowLeft.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts a refresh; the listener registered in initData is what asks the presenter for
        // categories.
        refreshLayout.autoRefresh();
        // 如果本地缓存有车辆数据，解析
        String localCarListJson = (String) PrefsHelper.getPref(getActivity(), "auto_list_data", "");
        parseCarList(localCarListJson);
    }

    @Override
    public void initData() {
        super.initData();
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Waits 500 ms, requests categories, and ends the refresh animation at once
                // without waiting for the response.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 服务器请求车辆数据
                        presenter.loadCategoryName();
                        refreshlayout.finishRefresh();// 刷新完成
                    }
                }, 500);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_special;
    }

    @Override
    public void showError(String error) {
        // Treats the received string as vehicle-list JSON. It is cached under the same key
        // initView reads and then parsed; the pages change only if it parses to a successful
        // AppBeans.
        PrefsHelper.putPref(getActivity(), "auto_list_data", error);
        parseCarList(error);
    }

    @Override
    public void showCategory(AppBean<CategoryBean> bean) {
        if (bean != null && bean.isSuccess()) {
            category = bean.getContent();
            categoryId = category.getCategoryId();
            requestPriceForCategory(categoryId);
            flagFallPriceText.setText(category.getFlagFallPrice()+"元");
            freeMileageText.setText("("+category.getFreeMileage()+"公里)");
            exceedKilometreCostText.setText(category.getExceedKilometreCost()+"元");
        }
    }

    private void showCategory(SpecialCarBean specialCarBean){
        // Used for pager pages and for the first vehicle after parsing. Besides the price texts
        // and the price request, it rebuilds the add-on checkboxes from this vehicle's
        // specification list.
        category = specialCarBean.getCategory();
        categoryId = category.getCategoryId();
        requestPriceForCategory(categoryId);
        flagFallPriceText.setText(category.getFlagFallPrice()+"元");
        freeMileageText.setText("("+category.getFreeMileage()+"公里)");
        exceedKilometreCostText.setText(category.getExceedKilometreCost()+"元");
        List<SpecificationVosBean> specificationVosBeans = specialCarBean.getSpecificationVos();
        int count = specificationVosBeans.size();
        // With an empty specification list the whole add-on section is hidden; the loop below then
        // adds nothing.
        if (specificationVosBeans.isEmpty()) {
            specificationLayout.setVisibility(View.GONE);
        } else {
            specificationLayout.setVisibility(View.VISIBLE);
        }
        parentSpecificationLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            addSpecificationItem(specificationVosBeans.get(i));
        }
    }

    @Override
    public void hideLoading() {
        // Each call repeats the price request while the counter stays below 3. Trace: call 1 makes
        // the count 1 and requests again, call 2 makes it 2 and requests again, call 3 makes it 3
        // and resets it to 0 without a request.
        retryCount++;
        if (retryCount < 3) {
            requestPriceForCategory(categoryId);
        } else {
            retryCount = 0;
        }
    }

    public void bindViews(View view) {
        tabLayout = view.findViewById(R.id.mTabLayout);
        LinearLayout autoTypeLayout = view.findViewById(R.id.auto_type_ll);
        maskView = view.findViewById(R.id.maskimg_view);
        viewPager = view.findViewById(R.id.mViewPager);
        // Tab titles come from the pager adapter, which parseCarList attaches later; scrollable
        // mode lets many categories fit.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        arrowLeft = view.findViewById(R.id.arrow_left);
        arrowRight = view.findViewById(R.id.arrow_right);
        flagFallPriceText = view.findViewById(R.id.flagFallPrice);
        freeMileageText = view.findViewById(R.id.freeMileage);
        exceedKilometreCostText = view.findViewById(R.id.exceedKilometreCost);
        specificationLayout = view.findViewById(R.id.specification_ll);
        parentSpecificationLayout = view.findViewById(R.id.parent_specification_ll);
        sendAddrLayout = view.findViewById(R.id.send_addr_ll);
        sendContactName = view.findViewById(R.id.send_contact_name);
        sendContactPhone = view.findViewById(R.id.send_contact_phone);
        sendAddrTitle = view.findViewById(R.id.send_addr_title);
        sendAddrDetail = view.findViewById(R.id.send_addr_detail);
        destImage = view.findViewById(R.id.dest_img);
        destAddrLayout = view.findViewById(R.id.dest_addr_ll);
        destContactName = view.findViewById(R.id.dest_contact_name);
        destContactPhone = view.findViewById(R.id.dest_contact_phone);
        destAddrTitle = view.findViewById(R.id.dest_addr_title);
        destAddrDetail = view.findViewById(R.id.dest_addr_detail);
        parentAddressLayout = view.findViewById(R.id.parent_address_ll);
        addAddressLayout = view.findViewById(R.id.add_address_ll);
        firstOrderContainer = view.findViewById(R.id.frist_order_ll);
        firstOrderLayout = view.findViewById(R.id.frist_order);
        originalPriceText = view.findViewById(R.id.original_price);
        preferentialPriceText = view.findViewById(R.id.preferential_price);
        costBreakdownText2 = view.findViewById(R.id.cost_breakdown_text2);
        privilegeText = view.findViewById(R.id.privilege_text);
        priceValuationText2 = view.findViewById(R.id.prace_valuation2);
        pricePanel = view.findViewById(R.id.prace_ll);
        pricePanel2 = view.findViewById(R.id.prace_ll2);
        costText = view.findViewById(R.id.cost_text);
        costBreakdownText = view.findViewById(R.id.cost_breakdown_text);
        priceValuationText = view.findViewById(R.id.prace_valuation);
        immediatelyCarLayout = view.findViewById(R.id.immediately_car_ll);
        appointmentLayout = view.findViewById(R.id.appointment_ll);
        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        RelativeLayout rootLayout = view.findViewById(R.id.root_layout);
        xdImage = view.findViewById(R.id.xd_img);
        // Load-more is turned off because only pull-to-refresh is used, to reload categories.
        refreshLayout.setReboundDuration(1000);
        refreshLayout.setEnableLoadMore(false);
        moreImage = view.findViewById(R.id.more_img);
        bindClickListeners();
    }

    public void bindClickListeners() {
        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);
        sendAddrLayout.setOnClickListener(this);
        destAddrLayout.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        costBreakdownText.setOnClickListener(this);
        costBreakdownText2.setOnClickListener(this);
        appointmentLayout.setOnClickListener(this);
        immediatelyCarLayout.setOnClickListener(this);
        moreImage.setOnClickListener(this);
    }


    // 解析车辆名称列表，显示车辆列表
    private void parseCarList(String saveData) {
        if (StringUtils.isNotEmpty(saveData)) {
            // Nothing happens unless the string parses to a successful response; a failed or empty
            // response keeps the current pages.
            AppBeans<SpecialCarBean> appBeans = JSON.parseObject(saveData, new TypeReference<AppBeans<SpecialCarBean>>() {});
            if (appBeans != null && appBeans.isSuccess()) {
                specialCarList = appBeans.getContent();
                vehicleAdapter.notifyDataSetChanged();
                // carList is refilled in place rather than replaced, because vehicleAdapter was
                // built on this list object.
                carList.clear();
                // Old page fragments are dropped so the pages match the new list one to one: one
                // PagerFragment per vehicle, titled with its category name.
                pagerAdapter.clearFragments();
                carList.addAll(specialCarList);
                carCount = carList.size();
                if (carList != null && carList.size() > 0) {// 遍历添加车辆，自定义pagerAdapter
                    for (int i = 0; i < carList.size(); i++) {
                        CategoryBean category = specialCarList.get(i).getCategory();
                        String categoryName = category.getCategoryName();
                        pagerAdapter.addFragment(PagerFragment.newInstance(categoryName, category));
                    }
                    // The first vehicle is shown directly, so its price and add-ons load without
                    // waiting for a page-change event.
                    arrowLeft.setVisibility(View.GONE);
                    showCategory(carList.get(0));
                }
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }


    private void dismissVehiclePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initVehiclePopup() {
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_vechicle_layout, null);
        // Builds the vehicle grid as a full-width dropdown. Tapping a cell moves the pager to the
        // same index, which works because the grid and the pages come from the same carList order.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(false);
        // An outside touch closes the popup, with help from the background drawable set above. The
        // dismiss listener then hides maskView, which showVehiclePopup made visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        // 关闭
        menuView.findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissVehiclePopup();
            }
        });

        recyclerView = menuView.findViewById(R.id.mRecyclerView);

        // recyclerView
        recyclerView = menuView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new MyItemDecoration(getActivity()));
        vehicleAdapter = new CommonQuickAdapter<SpecialCarBean>(R.layout.item_pop_vechile_layout, carList) {
            @Override
            public void convertItem(BaseViewHolder helper, SpecialCarBean item) {
                LogUtil.debug(">>>>>>>>>", item.getCategory().getCategoryName());
                helper.setText(R.id.vechile_name, item.getCategory().getCategoryName());
                ImageView vechileImg = helper.getView(R.id.vechile_img);
                // The image address is ossHost followed by the category's picUrl; the same local
                // image is used while loading and on failure.
                Glide.with(mContext).load(UrlConstants.ossHost + item.getCategory().getPicUrl())
                        .error(R.mipmap.listsi)
                        .placeholder(R.mipmap.listsi)
                        .into(vechileImg);
            }
        };
        recyclerView.setAdapter(vehicleAdapter);
        vehicleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewPager.setCurrentItem(position);
                dismissVehiclePopup();
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view == arrowLeft) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (view == arrowRight) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (view == sendAddrLayout) {
            openStartSearch();
        } else if (view == destAddrLayout) {
            openDestSearch();
        } else if (view == addAddressLayout) {// 添加收货地址
            // destAddrViews holds only the extra stop rows, not the first destination. With 8 rows
            // already present the click is refused; with 7, an eighth row is added.
            if (destAddrViews.size() > 7) {
                showToast("途径地不能超过8个");
                return;
            }
            addAddressItem();
        } else if (view == costBreakdownText2 || view == costBreakdownText) {
            openCostBreakdown();
        } else if (view == appointmentLayout) {
            // Both type fields become 2 before the picker opens. The picker is rebuilt so its
            // default and earliest time are one hour after this click.
            orderTimeType = 2;// 下单时间类型（1:即刻叫车,2:预约用车）
            orderType = 2;// 下单类型（1：即时下单，2：预约下单）
            showTimePicker();
            timePicker.show(defaultTime);
        } else if (view == immediatelyCarLayout) {
            // Switching back to immediate clears any schedule time, then validates the addresses
            // and either prices or checks the order.
            orderTimeType = 1;// 下单时间类型（1:即刻叫车,2:预约用车）
            orderType = 1;// 下单类型（1：即时下单，2：预约下单）
            scheduleTime = "";
            checkAndCalculate();
        } else if (view == moreImage) {
            // The same icon opens the popup or closes it.
            if (!popupWindow.isShowing()) {
                showVehiclePopup();
            } else {
                dismissVehiclePopup();
            }
        }
    }

    private void openStartSearch() {
        // 发货地址搜索界面
        Intent searchIntent = new Intent(getActivity(), SearchAddrActivity.class);
        searchIntent.putExtra("fragment", 0);
        searchIntent.putExtra("Type", 1);
        if (sendContactPhone.getText() != null && !sendContactPhone.equals("")) {
            searchIntent.putExtra("phone", sendContactPhone.getText().toString().trim());
        }
        searchIntent.putExtra("SearchHint", "请输入发货地地址");
        if (startAddr != null) {
            searchIntent.putExtra("AddrModdle", startAddr);
        }
        startActivityForResult(searchIntent, 134);
    }

    private void openDestSearch() { // 收货地址搜索界面
        // The result comes back as request 135. The prefill is addrList's first element, which is
        // the first destination once one has been chosen.
        Intent searchIntent = new Intent(getActivity(), SearchAddrActivity.class);
        searchIntent.putExtra("fragment", 0);
        searchIntent.putExtra("Type", 2);
        if (destContactPhone.getText() != null && !destContactPhone.equals("")) {
            searchIntent.putExtra("phone", destContactPhone.getText().toString().trim());
        }
        searchIntent.putExtra("SearchHint", "请输入收货地地址");
        if (addrList != null && addrList.size() > 0) {
            searchIntent.putExtra("AddrModdle", addrList.get(0));
        }
        startActivityForResult(searchIntent, 135);

    }

    private void openCostBreakdown() {
        // priceDetail may still be null here if no price request has succeeded yet.
        Intent costBreakdownIntent = new Intent(getActivity(), CostBreakdownActivity.class);
        costBreakdownIntent.putExtra("AutoBean", category);
        costBreakdownIntent.putExtra("EstimatedPrice", estimatedPrice);
        costBreakdownIntent.putExtra("CityName", PrefsHelper.getMarketingCity());
        costBreakdownIntent.putExtra("BizModuleId", bizModuleId);
        costBreakdownIntent.putExtra("PriceDetailDto", priceDetail);
        startActivity(costBreakdownIntent);
    }


    private void updateAddressText(boolean sameCity) {
        // Rewrites the detail text of every stop that has a row view, without the FromAddrDetail
        // suffix, showing the city-free form when sameCity holds. The first destination's key -1
        // has no row, so it is skipped and callers set destAddrDetail themselves.
        if (!addrList.isEmpty()) {
            int listSize = addrList.size();
            for (int i = 0; i < listSize; i++) {
                AddrModel addrModel = addrList.get(i);
                final TextView addressDetailView = destAddrViews.get(addrModel.getPosition());
                if (addressDetailView != null) {
                    addressDetailView.setText(sameCity ? addrModel.getWhitoutCityAddr() : addrModel.getAddr());
                }
            }
        }
    }

    /**
     * Returns true when there is no start address or no destinations. It returns false as soon as
     * a destination's city differs from the start's, and otherwise false if any two destinations
     * differ. Empty city names never count as a difference. Example: start A with stops [A, B]
     * gives false; start A with stops [A, ""] gives true.
     */
    private boolean isSameCity(AddrModel sendAddr, List<AddrModel> addrModels) {
        int size;
        if (sendAddr == null || addrModels.isEmpty()) {
            return true;
        } else {
            boolean isSame = true;
            size = addrModels.size();
            for (AddrModel addrModel : addrModels) {
                if (StringUtils.isNotEmpty(sendAddr.getCityName()) && StringUtils.isNotEmpty(addrModel.getCityName()) &&
                        !sendAddr.getCityName().equals(addrModel.getCityName())) {
                    return false;
                }

                for (int i = 0; i < size; i++) {
                    if (StringUtils.isNotEmpty(addrModel.getCityName()) && StringUtils.isNotEmpty(addrModels.get(i).getCityName()) &&
                            !addrModel.getCityName().equals(addrModels.get(i).getCityName())) {
                        isSame = false;
                    }
                }
            }
            return isSame;
        }
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search changes nothing; only RESULT_OK results are applied.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 134: { // 发货地
                    startAddr = (AddrModel) data.getSerializableExtra("AddrModel");
                    LogUtil.debug("start", JSON.toJSONString(startAddr));
                    if (startAddr != null) {
                        String cachedCity;
                        sendAddrTitle.setText(startAddr.getShortAddr());
                        if (!addrList.isEmpty()) {
                            // When the start and all stops share a city, the texts drop the city
                            // part; otherwise the full addresses are shown.
                            boolean sameCity = isSameCity(startAddr, addrList);
                            updateAddressText(sameCity);
                            if (!sameCity) {
                                sendAddrDetail.setText(startAddr.getAddr() + startAddr.getFromAddrDetail());
                            } else {
                                if (StringUtils.isNotEmpty(startAddr.getWhitoutCityAddr())) {
                                    sendAddrDetail.setText(startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail());
                                }
                            }
                        } else {
                            if (StringUtils.isNotEmpty(startAddr.getWhitoutCityAddr())) {
                                sendAddrDetail.setText(startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail());
                            }
                        }
                        sendContactName.setText(startAddr.getContacts());
                        sendContactPhone.setText(startAddr.getContactsNumber());
                        // Read back by restoreSavedAddresses on the next start, as are "mAddrModelList" and
                        // "PositionMap".
                        PrefsHelper.saveObject(hostContext, "StartAddrModel", startAddr);
                        String startAdds = startAddr.getCityName();
                        // The marketing city follows the start address. When it changes, the
                        // notice is enabled, a sticky event is posted so a later subscriber still
                        // gets it, and categories are reloaded for the new city.
                        cachedCity = PrefsHelper.getMarketingCity();
                        if (StringUtils.isNotEmpty(startAdds)) {
                            PrefsHelper.setMarketingCity(startAdds);
                            if (!startAdds.equals(cachedCity)) {
                                // 显示公告
                                PrefsHelper.setNoticeVisible(true);
                                EventBus.getDefault().postSticky(new EventMessage(10087, "将获取公告"));
                                // 根据城市获取车辆
                                presenter.loadCategoryName();
                            }
                        }

                    }
                    break;
                }
                case 135: {// 收货地

                    firstDestAddr = (AddrModel) data.getSerializableExtra("AddrModel");
                    if (firstDestAddr != null) {
                        destAddr = firstDestAddr;
                        destAddrTitle.setText(firstDestAddr.getShortAddr());
                        destContactName.setText(firstDestAddr.getContacts());
                        destContactPhone.setText(firstDestAddr.getContactsNumber());
                        // An earlier first destination at index 0 is replaced rather than added
                        // to, so the first destination stays a single entry ahead of the middle
                        // addresses.
                        if (addrList.size() > 0 && addrList.get(0).getPosition() == -1){
                            addrList.remove(0);
                        }
                        // Marking it -1 keeps it apart from the stop rows, whose keys start at 0,
                        // so request 136 lookups never match it.
                        firstDestAddr.setPosition(-1);
                        addrList.add(0,firstDestAddr);
                        PrefsHelper.putList(hostContext, "mAddrModelList", addrList);
                    }
                    // The detail texts are refreshed using the same city rule as the start-address
                    // case, with the first destination's FromAddrDetail appended.
                    if (startAddr != null) {
                        if (!addrList.isEmpty()) {
                            boolean sameCity = isSameCity(startAddr, addrList);
                            updateAddressText(sameCity);
                            if (!sameCity) {
                                sendAddrDetail.setText(startAddr.getAddr() + startAddr.getFromAddrDetail());
                                destAddrDetail.setText(firstDestAddr.getAddr() + firstDestAddr.getFromAddrDetail());
                            } else {
                                sendAddrDetail.setText(startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail());
                                destAddrDetail.setText(firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail());
                            }
                        } else {
                            sendAddrDetail.setText(startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail());
                            destAddrDetail.setText(firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail());
                        }
                    } else {
                        destAddrDetail.setText(firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail());
                    }
                    break;

                }
                case 136: {
                    AddrModel addrModel = (AddrModel) data.getSerializableExtra("AddrModel");
                    if (addrModel != null) {

                        // Row views are looked up by the key saved when the row's search was
                        // opened.
                        final TextView addressDetailView = destAddrViews.get(clickedPosition);
                        TextView contactPhoneView = contactPhoneViews.get(clickedPosition);
                        TextView contactNameView = contactNameViews.get(clickedPosition);
                        TextView shortAddrView = shortAddrViews.get(clickedPosition);
                        shortAddrView.setText(addrModel.getShortAddr());
                        addressDetailView.setText(addrModel.getAddr() + addrModel.getFromAddrDetail());
                        contactNameView.setText(addrModel.getContacts());
                        contactPhoneView.setText(addrModel.getContactsNumber());

                        addrModel.setPosition(clickedPosition);
                        // Looks for an existing middle address with the same row key. The first
                        // destination's key is -1, so it never matches, also while a middle
                        // address picked before it is at index 0. A match is replaced; otherwise
                        // the address is appended and its index is recorded. Example: addrList
                        // [first, A at key 2], clicked key 3, so the address is appended at
                        // index 2 and positionMap gains {3:2}.
                        int existIdx = -1;
                        if (addrList.size() > 0) {
                            for (int i = 0; i < addrList.size(); i++) {
                                if (addrList.get(i).getPosition() == clickedPosition) {
                                    existIdx = i;
                                }
                            }
                        }

                        if (existIdx != -1) {
                            addrList.set(existIdx, addrModel);
                        } else {
                            addrList.add(addrModel);
                            positionMap.put(clickedPosition, addrList.size() - 1);
                        }

                        // The city-dependent texts are refreshed only when both the start and the
                        // first destination exist; otherwise the row keeps the full address text
                        // set above.
                        if (startAddr != null && firstDestAddr != null) {
                            if (!addrList.isEmpty()) {
                                boolean sameCity = isSameCity(startAddr, addrList);
                                updateAddressText(sameCity);
                                if (!sameCity) {
                                    sendAddrDetail.setText(startAddr.getAddr() + startAddr.getFromAddrDetail());
                                    destAddrDetail.setText(firstDestAddr.getAddr() + firstDestAddr.getFromAddrDetail());
                                    addressDetailView.setText(addrModel.getAddr() + addrModel.getFromAddrDetail());
                                } else {
                                    sendAddrDetail.setText(startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail());
                                    destAddrDetail.setText(firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail());
                                    addressDetailView.setText(addrModel.getWhitoutCityAddr() + addrModel.getFromAddrDetail());
                                }
                            } else {
                                sendAddrDetail.setText(startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail());
                                destAddrDetail.setText(firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail());
                                addressDetailView.setText(addrModel.getWhitoutCityAddr() + addrModel.getFromAddrDetail());
                            }
                        }


                        // The list and the key-to-index map are both saved, so
                        // restoreSavedAddresses can rebuild the rows on the next start.
                        PrefsHelper.putList(hostContext, "mAddrModelList", addrList);
                        PrefsHelper.putPref(hostContext, "PositionMap", JSON.toJSONString(positionMap));
                    }

                    break;
                }
            }

        }
        LogUtil.debug("fragment回调：", "requestCode=" + requestCode + ", resultCode=" + resultCode);
    }


    private void showVehiclePopup() {
        // The vertical offset of minus the tab height puts the popup over the tab strip instead of
        // below it.
        popupWindow.showAsDropDown(tabLayout, 0, -tabLayout.getHeight());
        maskView.setVisibility(View.VISIBLE);
    }


    /**
     * Stays 0 until a category is shown; the picker callback skips pricing while it is 0.
     */
    private int categoryId = 0;
    // 根据车型加载车型价格
    public void requestPriceForCategory(int id) {
        try {
            if (startAddr == null) {
                LogUtil.debug("sendCalculationPrice", "请输入发货地");
                return;
            }
            if (addrList == null || addrList.size() <= 0) {
                LogUtil.debug("sendCalculationPrice", "请输入途径地或收货地");
                return;
            }
            // Keeps destAddr pointing at the final stop, which may be a middle row rather than the
            // first destination.
            destAddr = addrList.get(addrList.size() - 1);
            firstOrderLayout.setVisibility(View.GONE);// 隐藏第一单布局
            pricePanel2.setVisibility(View.GONE);// 隐藏价格面板布局
            priceValuationText2.setVisibility(View.VISIBLE);//  显示正在计价
            priceValuationText.setVisibility(View.VISIBLE);// 显示价格面板正在计价
            // 选择的地址实体转换
            List<AddrModel> sendAddrList = new ArrayList<>();
            sendAddrList.add(startAddr);
            sendAddrList.addAll(addrList);
            presenter.loadCategoryPrice(startAddr.getCityName(), id, specificationIds, "0", "0", bizModuleId, orderType, scheduleTime, JSON.toJSONString(sendAddrList));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void restoreSavedAddresses() {
        destAddrViews = new LinkedHashMap<>();
        deleteButtons = new LinkedHashMap<>();
        contactPhoneViews = new LinkedHashMap<>();
        contactNameViews = new LinkedHashMap<>();
        shortAddrViews = new LinkedHashMap<>();
        addressItemViews = new LinkedHashMap<>();

        middleImages = new LinkedHashMap<>();
        positionMap = new HashMap<>();
        middleAddrImages = new LinkedHashMap<>();

        // Price texts start empty or at zero until the first showPrice.
        costText.setText("0");
        preferentialPriceText.setText("￥0");// 优惠后价格
        originalPriceText.setText("");// 原价
        privilegeText.setText("");
        priceValuationText2.setVisibility(View.GONE);
        carList = new ArrayList<>();
        // Reads what onActivityResult saved under these keys.
        startAddr = PrefsHelper.getObject(hostContext, "StartAddrModel", AddrModel.class);
        addrList = PrefsHelper.getList(hostContext, "mAddrModelList", AddrModel.class);// 地址列表
        // Computed once from the saved data and used for the start, destination and row texts
        // below.
        boolean sameCity = isSameCity(startAddr, addrList);
        // 发送地址不为空
        if (startAddr != null) {
            sendAddrTitle.setText(startAddr.getShortAddr());
            sendAddrDetail.setText(
                    (!sameCity) ?
                            startAddr.getAddr() + startAddr.getFromAddrDetail() :
                            startAddr.getWhitoutCityAddr() + startAddr.getFromAddrDetail()
            );
            sendContactName.setText(startAddr.getContacts());
            sendContactPhone.setText(startAddr.getContactsNumber());
            PrefsHelper.setMarketingCity(startAddr.getCityName());
        }
        // Created here because parseCarList fills it, and parseCarList can run right after this
        // method returns from initView.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        presenter.loadCategoryName();
        if (addrList != null && addrList.size() > 0) {
            // TODO 实际上destAddr是最后一个addrList的数据
            firstDestAddr = addrList.get(0);
            // Index 0 is taken as the first destination and its key forced to -1, whatever was
            // stored.
            firstDestAddr.setPosition(-1);
            destAddrTitle.setText(firstDestAddr.getShortAddr());
            destAddrDetail.setText(
                    (!sameCity) ?
                            firstDestAddr.getAddr() + firstDestAddr.getFromAddrDetail() :
                            firstDestAddr.getWhitoutCityAddr() + firstDestAddr.getFromAddrDetail()
            );
            destContactName.setText(firstDestAddr.getContacts());
            destContactPhone.setText(firstDestAddr.getContactsNumber());
            if (addrList.size() > 1) {
                // Each later entry gets the next row key; addAddressItem then builds a row under
                // that key and increments the counter, so counter minus 1 is this row's key.
                // Example: three saved addresses give entries 1 and 2 the keys 0 and 1, and the
                // counter ends at 2.
                for (int j = 1; j < addrList.size(); j++) {
                    AddrModel addrModel = addrList.get(j);
                    if (addrModel != null) {
                        addrModel.setPosition(addrPositionCounter);
                        addAddressItem();
                        final TextView addressDetailView = destAddrViews.get(addrPositionCounter - 1);
                        TextView contactPhoneView = contactPhoneViews.get(addrPositionCounter - 1);
                        TextView contactNameView = contactNameViews.get(addrPositionCounter - 1);
                        TextView shortAddrView = shortAddrViews.get(addrPositionCounter - 1);
                        shortAddrView.setText(addrModel.getShortAddr());
                        addressDetailView.setText((!sameCity) ?
                                addrModel.getAddr() :
                                addrModel.getWhitoutCityAddr()
                        );
                        contactNameView.setText(addrModel.getContacts());
                        contactPhoneView.setText(addrModel.getContactsNumber());
                    }
                }
            }
        }

        String positionStr = (String) PrefsHelper.getPref(hostContext, "PositionMap", "");
        if (StringUtils.isNotEmpty(positionStr)) {
            // Saved keys and indexes are merged into the fresh map.
            Map<Integer, Integer> map = JSON.parseObject(positionStr, new TypeReference<Map<Integer, Integer>>() {
            });
            positionMap.putAll(map);
        }

        showTimePicker();// 时间选择控件
    }


    private void checkAndCalculate() {
        if (startAddr == null) {
            showToast("请输入发货地");
            return;
        } else {
            // A start address with neither a short name nor a full address counts as missing.
            if (startAddr != null && StringUtils.isEmpty(startAddr.getShortAddr()) && StringUtils.isEmpty(startAddr.getAddr())) {
                showToast("请输入发货地");
                return;
            }
        }

        // A copy is checked so that removing the bottom row leaves shortAddrViews intact. Every
        // row but the bottom one is a stop that must have text; the bottom row is the final
        // destination and gets its own message.
        Map<Integer, TextView> map = new LinkedHashMap<>();
        map.putAll(shortAddrViews);
        Map.Entry<Integer, TextView> last = lastEntry(shortAddrViews);
        if (last != null) {
            map.remove(last.getKey());
        }

        for (TextView textView : map.values()) {
            if (textView != null && StringUtils.isEmpty(textView.getText().toString().trim())) {
                showToast("请填写途径地");
                return;
            }
        }
        if (last != null) {
            TextView lastTextView = last.getValue();
            if (lastTextView != null && StringUtils.isEmpty(lastTextView.getText().toString().trim())) {
                showToast("请输入收货地");
                return;
            }
        }

        // With stop rows present, the first destination still has to be chosen.
        if (StringUtils.isEmpty(destAddrTitle.getText().toString().trim()) && shortAddrViews.size() > 0) {
            showToast("请输入途径地");
            LogUtil.debug("sendCalculationPrice", "请输入途径地");
            return;
        }

        if (destAddr == null) {
            showToast("请输入收货地");
            LogUtil.debug("sendCalculationPrice", "请输入收货地");
            return;
        } else if (destAddr != null && StringUtils.isEmpty(destAddr.getShortAddr()) && StringUtils.isEmpty(destAddr.getAddr())) {
            showToast("请输入收货地");
            return;
        }

        // Re-read so the order uses the final stop even when destAddr was set earlier to a
        // different entry.
        if (addrList != null && addrList.size() > 0) {
            destAddr = addrList.get(addrList.size() - 1);
        }

        // With no successful price yet, a price is requested. Otherwise the same start-plus-stops
        // list goes to checkCategoryPrice.
        if (estimatedPrice == 0) {
            requestPriceForCategory(categoryId);
        } else {
            List<AddrModel> list = new ArrayList<>();
            list.add(startAddr);
            list.addAll(addrList);
            requestPriceJson(JSON.toJSONString(list));
        }
    }

    private void requestPriceJson(String postJsonAddr) {
        presenter.checkCategoryPrice(postJsonAddr, startAddr.getCityName(), bizModuleId, orderType, categoryId, specificationIds);
    }

    @Override
    public void showAvailable(Boolean isAvailable) {
        // When true, a confirmation dialog is built whose confirm button calls placeOrder; it is
        // kept in orderDialog so onDestroy can dismiss it. When false, the order screen opens
        // directly.
        if (isAvailable) {
            CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(hostContext);
            builder.setMessage("您有一笔与当前发收货地一致的订单，是否确认下单");
            builder.setNegativeText("取消");
            builder.setPositiveText("确认");
            builder.setTitleVisibility(View.GONE);
            builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick(View v) {
                    placeOrder();
                }
            });
            orderDialog = builder.create();
        } else {
            placeOrder();
        }
    }


    @Override
    public void showPrice(AppBean<PriceDetailDto> bean) {
        if (bean.isSuccess()) {
            // An empty promotion string shows the plain price panel; a non-empty one shows the
            // first-order container with the promotion text.
            if (StringUtils.isEmpty(bean.getContent().getUserPriseStr())) {
                pricePanel.setVisibility(View.VISIBLE);
                firstOrderContainer.setVisibility(View.GONE);
            } else {
                pricePanel.setVisibility(View.GONE);
                firstOrderContainer.setVisibility(View.VISIBLE);
            }
            // The amount to pay drives estimatedPrice and the discounted text; the total is shown
            // struck through as the original price.
            estimatedPrice = bean.getContent().getUserShouldPay();// 估算价格(含优惠)
            double totalAmount = bean.getContent().getTotalAmount();// 估算价格
            originalPriceText.setText("￥" + DecimalFormatUtil.formatTwoDecimals(totalAmount));// 原价
            costBreakdownText2.setVisibility(View.VISIBLE);
            xdImage.setVisibility(View.VISIBLE);
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            preferentialPriceText.setText("￥" + DecimalFormatUtil.formatTwoDecimals(bean.getContent().getUserShouldPay()));// 优惠价格
            privilegeText.setText(bean.getContent().getUserPriseStr());
            costText.setText(DecimalFormatUtil.formatTwoDecimals(totalAmount));

            // 下单参数保存
            priceDetail = bean.getContent();
            bizOrderAddrsJson = bean.getContent().getBizOrderAddrsJson();

            firstOrderLayout.setVisibility(View.VISIBLE);// 显示第一单布局
            priceValuationText2.setVisibility(View.GONE);
            pricePanel2.setVisibility(View.VISIBLE);
            priceValuationText.setVisibility(View.GONE);
        } else {
            firstOrderLayout.setVisibility(View.GONE);// 隐藏第一单布局
            priceValuationText2.setVisibility(View.VISIBLE);//  显示正在计价
            pricePanel2.setVisibility(View.GONE);// 隐藏价格面板布局
            priceValuationText.setVisibility(View.VISIBLE);// 显示价格面板正在计价
            orderType = 1;// 下单类型（1：即时下单，2：预约下单）
        }
    }

    private void showTimePicker() {
        try {
            // The picker allows times from one hour after now up to two days later by calendar
            // day; Calendar rolls the day-of-year over into the next year when needed.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // 获取当前时间。延迟一个小时
            long oneHourLater = System.currentTimeMillis() + 60 * 60 * 1000;
            defaultTime = dateFormat.format(oneHourLater);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 2);
            String endTime = dateFormat.format(calendar.getTime());
            timePicker = new DateTimePickerDialog(hostContext, "请选择预约时间", new DateTimePickerDialog.SelectCallback() {
                @Override
                public void onSelected(String time) {
                    long miliTime = DateUtil.parseToMillis(time);
                    // Minutes are rounded up to a multiple of ten while the picked seconds are
                    // kept. Example: 14:37 has remainder 7, so 3 minutes are added and the time
                    // becomes 14:40; 14:40 has remainder 0 and stays.
                    SimpleDateFormat sdf = new SimpleDateFormat("mm");
                    // 格式化为几分
                    String minute = sdf.format(miliTime);
                    int minutes = Integer.parseInt(minute);
                    int remainder = minutes % 10;
                    int minutesToAdd = 0;
                    // 分钟向上取整到整十分
                    if (remainder != 0) {
                        minutesToAdd = 10 - remainder;
                    }
                    int millisToAdd = minutesToAdd * 60 * 1000;
                    miliTime += millisToAdd;
                    scheduleTime = dateFormat.format(miliTime);
                    orderType = 2; // 预计下单类型
                    if (startAddr == null) {
                        LogUtil.debug("sendCalculationPrice", "请输入发货地");
                        return;
                    }
                    if (addrList != null && addrList.size() > 0) {
                        destAddr = addrList.get(addrList.size() - 1);
                    }
                    // No price request is sent until a category has been shown.
                    if (categoryId == 0) {
                        return;
                    }
                    List<AddrModel> sendAddrList = new ArrayList<>();
                    sendAddrList.add(startAddr);
                    sendAddrList.addAll(addrList);
                        presenter.loadCategoryPrice(startAddr.getCityName(), categoryId,specificationIds, "0", "0", bizModuleId, orderType, scheduleTime, JSON.toJSONString(sendAddrList));
                    // After the direct price request, the full validation runs as well; it
                    // requests another price or runs the order check depending on estimatedPrice.
                    checkAndCalculate();
                }
                @Override
                public void cancel() {
                }
            }, defaultTime, endTime);
            timePicker.setLoop(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void placeOrder() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setBizModuleId(bizModuleId);
        // The order type sent here is orderTimeType, set by the two order buttons, while the price
        // requests use orderType.
        orderInfo.setOrderType(orderTimeType);
        orderInfo.setScheduleTime(scheduleTime);
        orderInfo.setOwnCity(startAddr.getCityName());
        // 物品名称
        String goodName = "";
        orderInfo.setItemInfoNames(goodName);
        // The goods name, count and weight are empty and volume and weight are 0, so the item
        // count is never set.
        String goodNumber = "";
        if (StringUtils.isNotEmpty(goodNumber)) {
            orderInfo.setItemNumber(Integer.valueOf(goodNumber));
        }
        orderInfo.setVolume(0.0);
        String weight = "";
        orderInfo.setWeight(0.0);
        // 跳转至“城市专车”下单界面
        Intent placeSendIntent = new Intent(getActivity(), PlaceOrderSpecialActivity.class);
        placeSendIntent.putExtra("BizModuleId", bizModuleId);
        placeSendIntent.putExtra("OrderTimeInt", orderTimeType);
        placeSendIntent.putExtra("AppointmentTime", scheduleTime);
        placeSendIntent.putExtra("DestAddrStr", bizOrderAddrsJson);
        placeSendIntent.putExtra("CityName", startAddr.getCityName());
        placeSendIntent.putExtra("SendAddr", startAddr);
        placeSendIntent.putExtra("DestAddr", destAddr);
        placeSendIntent.putExtra("AutoBean", category);
        placeSendIntent.putExtra("AddrModelList", (Serializable) addrList);
        placeSendIntent.putExtra("EstimatedPrice", estimatedPrice);
        //货物名称
        placeSendIntent.putExtra("good_name", goodName);
        placeSendIntent.putExtra("weight", weight);
        //增值服务
        placeSendIntent.putExtra("specificationIds",specificationIds);
        placeSendIntent.putExtra("itemNumber", goodNumber);
        placeSendIntent.putExtra("OrderInfo", orderInfo);
        if (priceDetail != null) {
            placeSendIntent.putExtra("PriceDetailDto", priceDetail);
        }

        // Blocks the order screen while either "pricing" placeholder is visible, which holds until
        // a price request succeeds.
        if (priceValuationText2.getVisibility() == View.VISIBLE || priceValuationText.getVisibility() == View.VISIBLE) {
            showToast("计价中");
        } else {
            startActivity(placeSendIntent);
        }
    }


    /**
     * Inflates one stop row and registers its views in every map under the current counter value,
     * which is also stored as the tag of the delete and search views. The counter is incremented
     * only at the end, so the click handlers read the key from the tag.
     */
    private void addAddressItem() {
        View view = LayoutInflater.from(hostContext).inflate(R.layout.item_add_address_layout, null);
        TextView shortAddrView = view.findViewById(R.id.address_shorthand);
        final TextView addressDetailView = view.findViewById(R.id.address_detail);
        TextView contactNameView = view.findViewById(R.id.contact_name);
        TextView contactPhoneView = view.findViewById(R.id.contact_phone);
        TextView deleteImg = view.findViewById(R.id.delete_img);
        final ImageView middleImg = view.findViewById(R.id.middle_img);
        final LinearLayout middleAddrImg = view.findViewById(R.id.middle_addr_ll);
        deleteImg.setTag(addrPositionCounter);
        middleAddrImg.setTag(addrPositionCounter);
        deleteButtons.put(addrPositionCounter, deleteImg);
        destAddrViews.put(addrPositionCounter, addressDetailView);
        contactPhoneViews.put(addrPositionCounter, contactPhoneView);
        contactNameViews.put(addrPositionCounter, contactNameView);
        shortAddrViews.put(addrPositionCounter, shortAddrView);
        addressItemViews.put(addrPositionCounter, view);
        middleImages.put(addrPositionCounter, middleImg);

        // The new row is appended at the bottom. The destination icon and all earlier rows switch
        // to the via-point icon, and only the last row keeps the end icon.
        parentAddressLayout.addView(view);
        middleImg.setImageResource(R.mipmap.shouye_shou_icon);
        destImage.setImageResource(R.mipmap.icon_tu);
        for (ImageView tImg : middleImages.values()) {
            tImg.setImageResource(R.mipmap.icon_tu);
        }

        for (ImageView middleAddrImg1 : middleAddrImages.values()) {
            middleAddrImg1.setVisibility(View.VISIBLE);
        }

        if (middleImages.size() > 0) {
            ImageView lastImg = (ImageView) lastEntry(middleImages).getValue();
            if (lastImg != null) {
                lastImg.setImageResource(R.mipmap.shouye_shou_icon);
            }
        }

        if (middleAddrImages.size() > 0) {
            ImageView lastImg = (ImageView) lastEntry(middleAddrImages).getValue();
            if (lastImg != null) {
                lastImg.setVisibility(View.GONE);
            }
        }

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tag is the row key, used to remove the row view, its map entries and
                    // every addrList entry whose position equals it.
                    int idx = (int) v.getTag();
                    for (Map.Entry<Integer, TextView> entry : deleteButtons.entrySet()) {
                        if (v.getTag() != null && entry.getKey() != null) {
                            if (v.getTag().equals(entry.getKey())) {
                                parentAddressLayout.removeView(addressItemViews.get(v.getTag()));
                                destAddrViews.remove(v.getTag());
                                contactPhoneViews.remove(v.getTag());
                                contactNameViews.remove(v.getTag());
                                shortAddrViews.remove(v.getTag());
                                deleteButtons.remove(v.getTag());
                                middleImages.remove(v.getTag());
                                middleAddrImages.remove(v.getTag());
                                break;
                            }
                        }
                    }
                    for (int i = 0; i < addrList.size(); i++) {
                        AddrModel temp = addrList.get(i);
                        if (idx == temp.getPosition()) {
                            addrList.remove(i);
                        }
                    }
                    // After deletion the bottom row becomes the end point; with no rows left, the
                    // first destination gets the end icon back. The price is then requested again.
                    PrefsHelper.putList(hostContext, "mAddrModelList", addrList);
                    if (middleImages.size() > 0) {
                        ImageView lastImg = (ImageView) lastEntry(middleImages).getValue();
                        if (lastImg != null) {
                            lastImg.setImageResource(R.mipmap.shouye_shou_icon);
                        }
                    } else {
                        destImage.setImageResource(R.mipmap.shouye_shou_icon);
                    }

                    if (middleAddrImages.size() > 0) {
                        ImageView lastImg = (ImageView) lastEntry(middleAddrImages).getValue();
                        if (lastImg != null) {
                            lastImg.setVisibility(View.GONE);
                        }
                    }
                    requestPriceForCategory(categoryId);
                } catch (Exception e) {

                }

            }
        });

        middleAddrImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Remembers which row opened the search so that request 136 updates that row; the
                // matching saved address, if any, is passed for prefill.
                clickedPosition = (int) v.getTag();
                // 收货地址搜索页面,地址位置选择使用Intent（请求的requestCode）向SearchAddrActivity跳转
                Intent searchIntent = new Intent(getActivity(), SearchAddrActivity.class);
                searchIntent.putExtra("fragment", 0);
                searchIntent.putExtra("Type", 2);
                if (contactPhoneView.getText().toString() != null && !contactPhoneView.equals("")) {
                    searchIntent.putExtra("phone", contactPhoneView.getText().toString().trim());
                }
                searchIntent.putExtra("SearchHint", "请输入收货地地址");
                for (int i = 0; i < addrList.size(); i++) {
                    AddrModel info = addrList.get(i);
                    if (info.getPosition() == clickedPosition) {
                        searchIntent.putExtra("AddrModdle", info);
                    }
                }
                startActivityForResult(searchIntent, 136);
            }
        });
        addrPositionCounter++;

    }

    /**
     * Walks every entry to reach the last one, in insertion order; returns null for an empty map,
     * so callers check the size first.
     */
    public <K, V> Map.Entry<K, V> lastEntry(LinkedHashMap<K, V> linkedHashMap) {
        Map.Entry<K, V> lastEntry = null;

        Set<Map.Entry<K, V>> entrySet = linkedHashMap.entrySet();
        for (Map.Entry<K, V> entry : entrySet) {
            lastEntry = entry;
        }
        return lastEntry;
    }

    // 增值服务开关
    private void addSpecificationItem(SpecificationVosBean specificationVosBean) {
        try {
            final View view;
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_addtion_layout, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 10, 0);
            CheckBox mCheckBox = view.findViewById(R.id.addtion_name);
            mCheckBox.setTag(checkBoxIndex);
            checkBoxes.put(checkBoxIndex,mCheckBox);
            specIdMap.put(checkBoxIndex,specificationVosBean.getId());
            mCheckBox.setLayoutParams(lp);
            mCheckBox.setText(specificationVosBean.getSpecificationName());

            parentSpecificationLayout.addView(view);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.info("mCheckBoxText", mCheckBox.getText().toString().trim());
                    // 服务器返回值
                    List<Integer> composeIdList = specificationVosBean.getComposeIds();
                    // Compose  选项 contains 操作
                    if (composeIdList != null && composeIdList.size() > 0) {
                        for (int i = 0; i < selectedSpecifications.size(); i++) {
                            // 选中列表 不包含当前Check 选项时候，移除选中项 取消Check
                            if (!composeIdList.contains(selectedSpecifications.get(i).getId())) {
                                selectedSpecifications.remove(i);
                                i--;
                            }
                        }
                    } else {//选中项 只有选中最后一个时取消之前选项
                        if (isChecked) {
                            selectedSpecifications.clear();
                        }
                    }
                    if (isChecked) {
                        if (!selectedSpecifications.contains(specificationVosBean)) {
                            selectedSpecifications.add(specificationVosBean);
                        }
                    } else {
                        for (int i = 0; i < selectedSpecifications.size(); i++) {
                            SpecificationVosBean temp = selectedSpecifications.get(i);
                            // Unchecking removes the entry with the same id.
                            if (specificationVosBean.getId() == temp.getId()) {
                                selectedSpecifications.remove(i);
                            }
                        }
                    }

                    if( !selectedSpecifications.contains(specificationVosBean)&& isChecked){
                        selectedSpecifications.add(specificationVosBean);
                    }
                    String vauleKeys = "";
                    for (int i = 0; i < selectedSpecifications.size(); i++) {
                        // Builds a string of checkbox indexes for the selected ids, for example
                        // "0,2,". findKeyByValue gives 0 for an id it cannot find.
                        vauleKeys += findKeyByValue(specIdMap,selectedSpecifications.get(i).getId())+",";
                    }

                    // 页面button 选中列表操作 , 列表操作 ，多选
                    Iterator<Map.Entry<Integer,CheckBox>> checkBoxIterator = checkBoxes.entrySet().iterator();
                    while (checkBoxIterator.hasNext()){
                        Map.Entry<Integer,CheckBox> checkBox = checkBoxIterator.next();
                        CheckBox checkBox1 = checkBox.getValue();
                        // A box whose index is not found in that string is unchecked. setChecked
                        // fires this listener again for a box whose state changes.
                        if (!vauleKeys.contains(String.valueOf(checkBox.getKey()))){
                            checkBox1.setChecked(false);
                        }

                    }

                    String idList = "";
                    for (int i = 0; i < selectedSpecifications.size(); i++) {
                        idList += selectedSpecifications.get(i).getId() + ",";
                    }
                    if (StringUtils.isNotEmpty(idList)) {
                        // Drops the trailing comma, so ids 5 and 7 become "5,7".
                        idList = idList.substring(0, idList.length() - 1);
                    }
                    specificationIds = idList;
                    LogUtil.info("mSpecificationVosBeans",">>>>>"+specificationIds);
                    presenter.loadCategory(PrefsHelper.getMarketingCity(), categoryId, specificationIds);
                }
            });
            checkBoxIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 获取hashmap的key通过hashmap的value
     * @param map  hashmap对象
     * @param value   hashmap值
     * @return 找到的key，找不到时为0
     */
    public  Integer findKeyByValue(HashMap<Integer,Integer> map, Integer value){
        // The last match in iteration order wins. A result of 0 can mean either key 0 or no match.
        Integer key = 0;
        for (HashMap.Entry<Integer, Integer> entry : map.entrySet()) {
            if (value != null && value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the duplicate-order dialog if one was built, so it does not outlive the
        // fragment.
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        int type = event.getId();
        String memo = event.getMessage();
        if (type == 10086) {
            memo = event.getMessage();
        }else if (type == 10089){
            if (memo.equals("0")){
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LogUtil.debug("luhan", "specialFragment状态为隐藏");
        } else {
            // Prices again each time the fragment becomes visible, since addresses or category may
            // have changed while it was hidden.
            requestPriceForCategory(categoryId);
            LogUtil.debug("luhan", "specialFragment状态为显示");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prices again on every resume; the call returns early until a start address and a
        // destination exist.
        requestPriceForCategory(categoryId);
    }
}
