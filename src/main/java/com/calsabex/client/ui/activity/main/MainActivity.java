/*
 * Runs the app's home screen. It hosts three tab fragments switched by a RadioGroup, a left
 * slide-in PopupWindow menu with account details and shortcuts, and floating widgets for a
 * pending-order buoy, a red packet, a scrolling system notice and a notice image. initView builds
 * the presenter, tabs, location client, menu and IM login, while onResume asks for permissions
 * once, refreshes login state and runs the startup chain in checkStartupState. Presenter results
 * come back through the UserCenterView callbacks, and numbered EventBus messages reach onEvent,
 * which can restart that chain or reload data. The cached isLoggedIn flag and the AppPrefs update
 * and notice flags are the state most steps share.
 */
package com.calsabex.client.ui.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.AppPrefs;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.http.RequestCallback;
import com.calsabex.client.http.AppUpdater;
import com.calsabex.client.entity.AccountCloseDetail;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.NoticeEntity;
import com.calsabex.client.entity.Person;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.RedBagAndOrderBean;
import com.calsabex.client.entity.SystemNoticeInfo;
import com.calsabex.client.keeplive.KeepLongLiveService;
import com.calsabex.client.ui.activity.main.view.UserCenterView;
import com.calsabex.client.ui.activity.main.presenter.HomePresenter;
import com.calsabex.client.ui.activity.my.AccountClosureActivity;
import com.calsabex.client.ui.activity.my.AttentionActivity;
import com.calsabex.client.ui.activity.my.CreditPointActivity;
import com.calsabex.client.ui.activity.my.FeedbackActivity;
import com.calsabex.client.ui.activity.my.InviteFriendsActivity;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.my.PersonCenterActivity;
import com.calsabex.client.ui.activity.my.RecommendEarningsActivity;
import com.calsabex.client.ui.activity.my.ServiceWebActivity;
import com.calsabex.client.ui.activity.my.SettingActivity;
import com.calsabex.client.ui.activity.my.WebShareActivity;
import com.calsabex.client.ui.activity.my.WebViewActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.other.MessageHomeActivity;
import com.calsabex.client.ui.activity.wallet.MyDiscountActivity;
import com.calsabex.client.ui.activity.wallet.PaymentSpecActivity;
import com.calsabex.client.ui.activity.wallet.RedPacketActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.ui.fragment.MainExpressFragment;
import com.calsabex.client.ui.fragment.MainPoolingFragment;
import com.calsabex.client.ui.fragment.MainSpecialFragment;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.NetworkUtil;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.FileUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.util.BitmapFileUtil;
import com.calsabex.client.util.UserManager;
import com.calsabex.client.widget.CircleImageView;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.MarqueeTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UserCenterView so HomePresenter can deliver results here, OnClickListener so every
 * clickable view in the main layout and the side menu goes through the single onClick switch, and
 * OnCheckedChangeListener for tab switching.
 */
public class MainActivity extends BaseActivity<HomePresenter> implements UserCenterView,View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set to this in initView, so it refers to the most recently initialised home screen.
     */
    public static MainActivity instance;

    /**
     * Coordinates of the latest successful fix; each fix also writes them to prefs as CurrLatitude
     * and CurrLongitude.
     */
    double currLatitude;
    double currLongitude;
    /**
     * Created in initView; showPersonInfo copies the user's nick and phone number into it as
     * contact details.
     */
    AddrModel addrModel;
    /**
     * Filled by onPendingOrder only when the share coupon text is non-empty, and sent to
     * RedPacketActivity as the shareId extra.
     */
    private String shareId;//红包的id
    /**
     * Sent to RedPacketActivity as the shareAmount extra.
     */
    private String shareCoupon;//红包的金额

    /**
     * Updated only when the server reports a non-zero type, so after the buoy is hidden it keeps
     * the last non-zero value; it is passed as the "type" extra when the buoy opens
     * MyOrderActivity.
     */
    private int orderType;//0:无待处理订单，1：待支付，2：待接单，3：待旅途中评价


    LinearLayout creditPointLl;//我的积分
    ImageView creditPointArrow;
    TextView creditPointText;
    /**
     * Status from the last shown Person; 3 switches the credit row to the locked look and makes
     * its click request account-closure details instead of opening the points screen.
     */
    private int userStatus;

    /**
     * Last closure detail received in onAccountDetail, forwarded to AccountClosureActivity.
     */
    AccountCloseDetail accountCloseDetail;
    LinearLayout buoy_parent_ll;//浮标
    RelativeLayout buy_parent_status_Rl;//浮标子控件的父控件
    ImageView close_img;//关闭通知
    ImageView drawer_arrow;//箭头
    RelativeLayout index_activity;//整体包裹的控件
    /**
     * The three tab fragments, in the same order as the RadioGroup children; onCheckedChanged
     * pairs them by index.
     */
    List<Fragment> fragments;


    /**
     * Created once in initView with a 10 second interval; stopped and destroyed in onDestroy.
     */
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    ImageView left_img;//左侧侧边栏图标

    /**
     * Position of the first fix handled in the first-location block.
     */
    LatLng latLng;
    RadioGroup mRadioGroup;
    View maskimgView;//蒙层
    String address;
    ImageView noticeImg;
    LinearLayout noticeRl;//通知

    String poiName;
    String aoiName;

    TextView order_status_name;
    ImageView order_type_img;

    TextView pay_order_count_tv;

    /**
     * The left side menu; built in initPopupWindow, which also looks up all menu views stored in
     * the fields below.
     */
    PopupWindow popupWindow;

    TextView phoneText;//手机号
    ImageView red_packet_close;
    ImageView red_packet_img;
    RelativeLayout red_packet_rl;//红包
    ImageView right_img;//右侧的消息图标
    LinearLayout orderLayout, serviceLayout, settingLayout;

    ImageView signInImg;//签到
    ImageView status_image;
    MarqueeTextView system_notice_content;//系统公告

    RelativeLayout system_notice_rl;//系统公告
    ImageView unFinishOrderImg;

    CircleImageView headerImg;//头像
    TextView creditPointText2;
    TextView ticketNumText;
    LinearLayout attentionLayout;
    FragmentManager fragmentManager;

    /**
     * Static, so the time of the last back press is shared by every instance; 0 at start makes the
     * first press always show the hint.
     */
    private static long lastBackPressTime;

    /**
     * Asked for by requestStoragePermission under request code 100.
     */
    private String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private int permissionRequestCode = 100;

    /**
     * Asked for once from onResume through requestPermissions, which drops entries already
     * granted.
     */
    protected String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.WAKE_LOCK,
    };

    /**
     * Starts empty so the notice click can call contains before any notice has loaded;
     * onNoticesLoaded replaces it with the first notice's link.
     */
    String noticeHrefUrl = "";
    /**
     * Cached login state, re-read from prefs in initView, in onResume and at the start of every
     * onClick.
     */
    boolean isLoggedIn = false;
    boolean needLocate = true;
    /**
     * Stays true until a fix with a non-empty city arrives, so the first-fix block, including the
     * location upload, repeats on each fix until then.
     */
    boolean isFirstLocation = true;
    CustomDialog permissionDialog = null;
    /**
     * Set by events 421 and 1030; handleUserInfo consumes it to open the login screen once when
     * the account turns out to have status 3.
     */
    boolean pendingLogin = false;

    /**
     * Receives fixes from the location client at the interval set in initView. An error code of 0
     * is the library's success value; other codes are only logged.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {


        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                try {
                    if (location.getErrorCode() == 0) {
                        currLatitude = location.getLatitude();
                        currLongitude = location.getLongitude();
                        // Persisting the coordinates lets other screens read the last position
                        // from prefs.
                        PrefsHelper.putPref(context, "CurrLatitude", currLatitude);
                        PrefsHelper.putPref(context, "CurrLongitude", currLongitude);
                        String city = location.getCity();

                        address = location.getAddress();
                        poiName = location.getPoiName();
                        aoiName = location.getAoiName();
                        // Work for the first usable fix: remember the position, save the province,
                        // set the marketing city and upload the location.
                        if (isFirstLocation) {
                            latLng = new LatLng(location.getLatitude(), location.getLongitude());
                            String province = location.getProvince();
                            if (StringUtils.isNotEmpty(province)) {
                                PrefsHelper.putPref(MainActivity.this, "province", province);
                            }
                            LogUtil.d("brightway", "SPUtils.getMarketingCity=" + PrefsHelper.getMarketingCity() + ",isFirstLoc=" + isFirstLocation + ",city=" + city);
                            // The located city is written only when no marketing city is stored
                            // yet, so an existing value is kept.
                            if (StringUtils.isEmpty(PrefsHelper.getMarketingCity())) {
                                PrefsHelper.setMarketingCity(city);
                                // The notice flag defaults to true when unset, so on a first run
                                // the notices for the new city are loaded.
                                boolean isNoticeVisible = (boolean) PrefsHelper.getPref(context, "is_notice_visiable", true);
                                if (isNoticeVisible) {
                                    loadNotice();

                                } else {
                                    PrefsHelper.getPref(context, "is_notice_visiable", true);
                                }

                            }
                            // Only a fix that names a city ends the first-fix phase; fixes without
                            // one run this block again.
                            if (StringUtils.isNotEmpty(city)) {
                                isFirstLocation = false;
                            }

                            // The upload happens only inside the first-fix block; later fixes just
                            // refresh the coordinates and prefs.
                            updateLocation(location.getLatitude(), location.getLongitude());
                        }
                    } else {
                        LogUtil.d("brightway", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    File uploadFile = null;

    /**
     * Uploads the position through the presenter only when an IM session token exists; without one
     * it logs and returns.
     */
    private void updateLocation(double latitude, double longitude) {
        String token = ImSession.getToken();
        if (StringUtils.isEmpty(token)) {
            LogUtil.d("brightway", "您的账号登录已过期，请重新登陆");
            return;
        }
        presenter.uploadLocation(latitude, longitude);
    }

    /**
     * Shows the menu at the left edge of the root layout and shows the mask view, which the
     * dismiss listener hides again; the soft keyboard is closed using the clicked view's window
     * token.
     */
    private void showPopupMenu(View view) {
        // 显示窗口
        popupWindow.showAtLocation(index_activity, Gravity.LEFT, 0, 0); // 设置layout在PopupWindow中显示的位置
        maskimgView.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Adds the fragment to the container the first time it is shown and then shows it; hiding the
     * other tabs is done by onCheckedChanged in separate transactions.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment_container, fragment);
        }
        ft.show(fragment);
        ft.commit();
    }

    /**
     * Fills the side menu from a Person. Status 3 gives the locked account look and hides the
     * points value; other statuses show the points. Any exception stops the remaining updates and
     * is only printed, so views set before it keep their new values.
     */
    private void showPersonInfo(Person person) {
        try {
            userStatus = person.getStatus();
            if (userStatus != 3) {
                creditPointLl.setBackgroundResource(R.mipmap.grzx_label_wdjf);
                creditPointArrow.setImageResource(R.mipmap.grzx_label_arrow);
                creditPointText.setText("我的积分");
                creditPointText.setTextColor(ContextCompat.getColor(context, R.color.white));
                creditPointText2.setVisibility(View.VISIBLE);
                creditPointText2.setText(person.getAvaliableIntegration());
            } else {
                creditPointLl.setBackgroundResource(R.mipmap.grzx_label_zhfs);
                creditPointArrow.setImageResource(R.mipmap.grzx_label_zhfs_enter);
                creditPointText.setText(R.string.account_lock);
                creditPointText.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
                creditPointText2.setVisibility(View.GONE);
            }
            // Joining with an empty string passes text; a bare int given to setText would be taken
            // as a string resource id.
            ticketNumText.setText(person.getCouponsNum() + "");
            // The badge image is shown only when the unread message count is above zero.
            if (person.getUnReadMessageAmount() > 0) {
                unFinishOrderImg.setVisibility(View.VISIBLE);
            } else {
                unFinishOrderImg.setVisibility(View.GONE);
            }
            phoneText.setText(person.getTel());
            addrModel.setContacts(person.getNick());
            addrModel.setContactsNumber(person.getTel());
            // The avatar URL is the OSS host plus the relative picture path; the default head icon
            // covers both loading and failure.
            Glide.with(context).load(UrlConstants.ossHost + person.getPicUrl()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headerImg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests, with request code 0, only the permissions findDeniedPermissions returns; nothing
     * is requested when that list is empty.
     */
    private void requestPermissions(String... permissions) {
        List<String> toApplyList = findDeniedPermissions(permissions);
        if (toApplyList != null && toApplyList.size() > 0) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(new String[toApplyList.size()]), 0);
        }

    }

    /**
     * Collects each permission that is not granted or for which the platform says a rationale
     * should be shown; for example a permission that is granted and needs no rationale is left
     * out.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * Parses the user-info JSON into AppBean<Person>. An empty response or unsuccessful result
     * changes nothing. Status 3 logs the user out locally by clearing the login flag and the
     * stored "User" entry, and opens the login screen only if pendingLogin was set, clearing it
     * first so one event gives one login screen.
     */
    private void handleUserInfo(String response) {
        if (StringUtils.isNotEmpty(response)) {
            AppBean<Person> appBean = JSON.parseObject(response, new TypeReference<AppBean<Person>>() {
            });
            if (appBean != null && appBean.isSuccess()) {
                if (appBean.getContent().getStatus() != 3) {
                    showPersonInfo(appBean.getContent());
                } else {
                    PrefsHelper.setLogin(this, false);
                    isLoggedIn = false;
                    PrefsHelper.remove(this, "User");
                    if (pendingLogin) {
                        pendingLogin = false;
                        openActivity(LoginActivity.class);
                    }
                }

            }
        }
    }

    /**
     * Requests notices for the stored marketing city; the result arrives in onNoticesLoaded.
     */
    private void loadNotice() {
        LogUtil.d("brightway", "获取公告");
        presenter.loadNotices(PrefsHelper.getMarketingCity());

    }


    /**
     * Builds the focusable left menu. It starts at -1 by -1 (match parent) and is then narrowed to
     * 80% of the screen width, for example 1080 px gives 864 px. A non-null background is set
     * because older PopupWindow versions need one to close on an outside touch or the back key.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_left_menu, null);
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every way the menu closes runs this listener, so the mask view never stays visible after
        // the menu is gone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });
        double width = WindowUtils.getScreenWidth(this) * 1.0d;
        double widthLeft = 0.80d;
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.main_popwindow_anim_style);
        popupWindow.setWidth((int) (width * widthLeft));
        // These views live in the menu layout, not in the activity layout, so they exist only
        // after this method runs; initView calls it before writing the cached nickname and avatar
        // into them.
        headerImg = view.findViewById(R.id.header_img);
        orderLayout = view.findViewById(R.id.order_layout);
        serviceLayout = view.findViewById(R.id.service_layout);
        settingLayout = view.findViewById(R.id.setting_linear);
        attentionLayout = view.findViewById(R.id.attention_ll);
        phoneText = view.findViewById(R.id.phoneText);
        creditPointLl = view.findViewById(R.id.credit_point_ll);
        creditPointArrow = view.findViewById(R.id.credit_point_arrow);

        creditPointText2 = view.findViewById(R.id.credit_point);
        creditPointText = view.findViewById(R.id.credit_point_text);
        // Every clickable row of the menu is routed to onClick, where its id picks the action.
        creditPointText2.setOnClickListener(this);
        ticketNumText = view.findViewById(R.id.ticket_num_tv);
        creditPointLl.setOnClickListener(this);
        view.findViewById(R.id.coupon_ll).setOnClickListener(this);
        view.findViewById(R.id.invite_register).setOnClickListener(this);
        view.findViewById(R.id.wallet_linear).setOnClickListener(this);
        view.findViewById(R.id.feedback_layout).setOnClickListener(this);
        view.findViewById(R.id.invite_friend_ll).setOnClickListener(this);

        view.findViewById(R.id.shop_points_ll).setOnClickListener(this);
        view.findViewById(R.id.driver_crowd_ll).setOnClickListener(this);
        headerImg.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
    }

    /**
     * Only for a logged-in user: requests the welcome message and red-bag data through the
     * presenter.
     */
    private void reloadUserData() {

        if (isLoggedIn) {
            presenter.loadWelcomeMessage();
            presenter.loadRedBag();
        }

    }


    /**
     * Requests the storage and phone-state permissions under code 100 only when the platform
     * reports that no rationale should be shown for either of them.
     */
    private void requestStoragePermission() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

            ActivityCompat.requestPermissions(this, storagePermissions, permissionRequestCode);
        }
    }

    /**
     * Builds the settings dialog and keeps it in permissionDialog so onDestroy can dismiss it. Its
     * positive button opens the app's details page in system settings.
     */
    private void showPermissionSettingDialog() {
        CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(this);
        builder.setMessage("检测到您没有打开通知权限，是否去打开");
        builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Any device at API 9 or above takes this branch and opens the standard
                    // app-details screen for this package; the next branch covers only API 8 and
                    // below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    // The try block catches a failure to start the settings screen, such as no
                    // activity handling the intent, so the dialog click cannot crash the app.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        permissionDialog = builder.create();
    }

    /**
     * Runs only the first unmet step of the startup chain per call: no network shows a toast;
     * otherwise an unset update flag starts a version check; otherwise an unset notice flag loads
     * notices; otherwise pending pre-orders are loaded. For example, with network, the update flag
     * true and the notice flag false, only loadNotice runs. It is called from onResume and on
     * event 1031, which moves the chain on after the notice step.
     */
    private void checkStartupState() {
        boolean isNetOpened = NetworkUtil.isNetworkAvailable(this);
        boolean isUpdateVisible = AppPrefs.isUpdateVisible();
        boolean isNoticeVisible = AppPrefs.isNoticeVisible();

        if (!isNetOpened) {//第一步
            showToast("网络不可用，请检查网络连接");
        } else if (!isUpdateVisible) {//第二步
            AppUpdater.getInstance().checkVersion(this, getSupportFragmentManager(), true, false, true);
        } else if (!isNoticeVisible) {//第三步
            loadNotice();
        } else {//第4步
            presenter.loadPreOrder();
        }
    }

    /**
     * Asks for the location and storage permissions through RxPermissions. The emitted boolean is
     * true only when all of them are granted, and only then is the location client configured and
     * started; otherwise a toast is shown.
     */
    private void startLocation() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            locationClient.setLocationOption(locationOption);
                            locationClient.startLocation();
                        } else {
                            ToastUtils.showLong("定位权限");
                        }
                    }
                });
    }

    private void uploadCrashFile() {
        // The crash file is sent under the key "file". The answer is only logged.
        uploadFile = FileUtil.getInstance().getCrashFile();
        HashMap<String, Object> map = new HashMap<>();
        map.put("file", uploadFile);
        // A failure is ignored; a success is only logged and parsed.
        AppUpdater.getInstance().postMultipart(UrlConstants.crashUploadUrl, map, new RequestCallback<String>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(String message) {
                LogUtil.d("异常收集：", message);
                AppBean appBean = JSON.parseObject(message, new TypeReference<AppBean>() {
                });
                if (appBean != null) {
                    appBean.isSuccess();
                }
            }
        });
    }

    /**
     * Drives the order buoy and red packet from the combined result. A non-zero order type shows
     * the buoy, with types 1, 2 and 3 picking the pay, receive and comment icons, while any other
     * non-zero type leaves the icons unchanged. Type 0 hides the buoy with INVISIBLE, which keeps
     * its layout space. An unsuccessful result only shows the server message.
     */
    @Override
    public void onPendingOrder(AppBean<RedBagAndOrderBean> pendingOrderRes) {
        if (pendingOrderRes.isSuccess()) {
            if (pendingOrderRes.getContent() != null) {
                RedBagAndOrderBean redBagAndOrderBean = pendingOrderRes.getContent();
                if (redBagAndOrderBean.getOrderType() != 0) {
                    buoy_parent_ll.setVisibility(View.VISIBLE);
                    orderType = redBagAndOrderBean.getOrderType();
                    switch (orderType) {
                        case 1:
                            order_type_img.setImageResource(R.mipmap.icon_need_to_pay);
                            status_image.setImageResource(R.mipmap.icon_need_to_pay);
                            break;
                        case 2:
                            order_type_img.setImageResource(R.mipmap.icon_need_to_receive);
                            status_image.setImageResource(R.mipmap.icon_need_to_receive);
                            break;
                        case 3:
                            order_type_img.setImageResource(R.mipmap.icon_need_to_comment);
                            status_image.setImageResource(R.mipmap.icon_need_to_comment);
                            break;
                    }
                    order_status_name.setText(redBagAndOrderBean.getContent());
                    pay_order_count_tv.setText(redBagAndOrderBean.getTotal());

                } else {
                    buoy_parent_ll.setVisibility(View.INVISIBLE);
                }
                // The red packet is shown, and its id and amount kept for the click, only when the
                // share coupon text is non-empty.
                if (redBagAndOrderBean.getShareCoupon().isEmpty() || "".equals(redBagAndOrderBean.getShareCoupon())) {
                    red_packet_rl.setVisibility(View.INVISIBLE);
                } else {
                    red_packet_rl.setVisibility(View.VISIBLE);
                    shareId = redBagAndOrderBean.getShareId();
                    shareCoupon = redBagAndOrderBean.getShareCoupon();
                }
            }
        } else {
            showToast(pendingOrderRes.getMessage());
        }
    }

    /**
     * Shown when the server returns an unpaid pre-order; with null content no dialog appears. The
     * dialog cannot be cancelled, so the user must either give up the order, which sends its
     * number to the presenter, or continue to PaymentSpecActivity with the same number as
     * order_no.
     */
    @Override
    public void onWaitPayPreOrder(AppBean<PreOrderBean> appBean) {
        if (appBean.getContent() != null) {
            PreOrderBean preOrderBean = appBean.getContent();
            // Final so both click listeners can capture the order number.
            final String orderNo = preOrderBean.getOrderNo();
            CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("您有订单未支付成功，是否继续支付？");
            builder.setNegativeText("确认放弃");
            builder.setNegativeTextColor(R.color.default_watermark);
            builder.setPositiveText("继续支付");
            builder.setCancelable(false);
            builder.setNegativeListener(new CustomDialog.OnNegativeClickListener() {
                @Override
                public void onNegativeClick(View view) {
                    presenter.loadNoticeDetail(orderNo);
                }
            });
            builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    Intent intent = new Intent(context, PaymentSpecActivity.class);
                    intent.putExtra("order_no", orderNo);
                    startActivity(intent);
                }
            });
            builder.create();
        }
    }

    /**
     * Only relays the server's message about the discarded pre-order.
     */
    @Override
    public void onPreOrderDiscarded(AppBean<String> responseDate) {
        if (responseDate != null) {
            showToast(responseDate.getMessage());
        }
    }

    /**
     * A successful result with non-empty text fills the scrolling notice and shows its bar; empty
     * text hides the bar. Unsuccessful results leave the bar as it is.
     */
    @Override
    public void onSystemMessage(AppBean<SystemNoticeInfo> responseBeans) {
        if (responseBeans.isSuccess()) {
            String systemNotice = responseBeans.getContent().getContent();
            if (StringUtils.isNotEmpty(systemNotice)) {
                system_notice_content.setText(systemNotice);
                system_notice_rl.setVisibility(View.VISIBLE);
            } else {
                system_notice_rl.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onAccountDetail(AppBean<AccountCloseDetail> appBean) {
        // The closure detail is passed to AccountClosureActivity as "mCloseDetail". When the
        // content is null, the server message is shown.
        if (appBean.isSuccess()) {
            accountCloseDetail = appBean.getContent();
            Intent intent;
            if (accountCloseDetail != null) {
                int appealId = accountCloseDetail.getAppealId();
                int appealStatus = accountCloseDetail.getAppealStatus();
                if (appealId == 0) {
                    intent = new Intent(MainActivity.this, AccountClosureActivity.class);
                } else if (appealStatus == 2) {
                    intent = new Intent(MainActivity.this, AccountClosureActivity.class);
                } else {
                    intent = new Intent(MainActivity.this, AccountClosureActivity.class);
                }
                intent.putExtra("mCloseDetail", accountCloseDetail);
                startActivity(intent);
            } else {
                showToast(appBean.getMessage());
            }
        } else {
            showToast(appBean.getMessage());
        }
    }

    /**
     * A null response is ignored; anything else is parsed by handleUserInfo.
     */
    @Override
    public void onUserInfo(String response) {
        if (response != null) {
            handleUserInfo(response);
        }
    }

    /**
     * Shows only the first notice returned. The image width is the screen width minus 40 dp on
     * each side and the height is 4/3 of that; for example 1080 px at density 3 gives 1080 - 240 =
     * 840 px wide and 840 * 4 / 3 = 1120 px high.
     */
    @Override
    public void onNoticesLoaded(AppBeans<NoticeEntity> responseBeans) {
        if (responseBeans != null && responseBeans.isSuccess()) {
            List<NoticeEntity> noticeQueue = responseBeans.getContent();
            if (noticeQueue.size() > 0) {
                NoticeEntity model = noticeQueue.get(0);
                ViewGroup.LayoutParams layoutParams = noticeImg.getLayoutParams();
                int imgWidth = WindowUtils.screenWidth - WindowUtils.dp2px(40.0F) * 2;
                layoutParams.height = imgWidth * 4 / 3;
                layoutParams.width = imgWidth;
                noticeImg.setLayoutParams(layoutParams);
                RequestBuilder<Drawable> request = Glide.with(context).load(UrlConstants.ossHost + model.getPicUrl()).diskCacheStrategy(DiskCacheStrategy.ALL);
                // When the image is ready and the stored notice flag is true, the notice panel is
                // shown. Otherwise the notice step is marked as done and event 1031 is posted so
                // checkStartupState can move on. Returning false in both callbacks lets Glide go
                // on and set the result into the view.
                request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        boolean isNoticeVisible = PrefsHelper.isNoticeVisible();
                        if (isNoticeVisible) {
                            noticeRl.setVisibility(View.VISIBLE);
                        } else {
                            AppPrefs.setNoticeVisible(true);
                            EventBus.getDefault().post(new EventMessage(1031));
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
                request.into(noticeImg);
                // Stored for the notice click, which decides between the share screen and the web
                // notice screen from this link.
                noticeHrefUrl = model.getHrefUrl();
            }
        }

    }


    /**
     * Opens the returned URL in WebViewActivity with the integration shopping title; unsuccessful
     * results do nothing.
     */
    @Override
    public void onTongduibaUrl(AppBean<String> responseBeans) {
        if (responseBeans.isSuccess()) {
            String url = responseBeans.getContent();
            Bundle bundle = new Bundle();
            bundle.putString("Title", getString(R.string.integration_shopping));
            bundle.putString("Url", url);
            openActivity(WebViewActivity.class, bundle);
        }
    }


    /**
     * A press more than 2000 ms after the last recorded one shows a hint and records its time; a
     * press within 2000 ms logs out through UserManager. For example presses at 10000 and 11500 ms
     * differ by 1500, so the second one logs out, while a second press at 13000 ms differs by 3000
     * and only shows the hint again.
     */
    public void exitOnDoubleBack(Context context) {
        long currentTimePressed = System.currentTimeMillis();
        if (currentTimePressed - lastBackPressTime > 2000) {
            ToastUtil.showLongToast(context, "再按一次退出程序");
            lastBackPressTime = currentTimePressed;
        } else {
            UserManager.getInstance().logout(MainActivity.this);
        }
    }

    /**
     * If either storage write or phone state is not granted, hands over to
     * requestStoragePermission.
     */
    public void checkStoragePermission() {
        int storageGrant = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int phoneStateGrant = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (storageGrant != PackageManager.PERMISSION_GRANTED || phoneStateGrant != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
    }

    /**
     * Sets up the screen in an order the later steps rely on. The presenter is attached first
     * because callbacks and later calls use it. Both AppPrefs flags are reset so the startup chain
     * begins with the version check. The buoy sits at 35% of the screen height from the bottom,
     * for example 700 px on a 2000 px screen. The sticky event 10086 carries the marketing city to
     * subscribers that register later.
     */
    @Override
    public void initView(@Nullable Bundle bundle) {
        presenter = new HomePresenter();
        presenter.attachView(this);

        AppPrefs.setUpdateVisible(false);
        AppPrefs.setNoticeVisible(false);

        try {
            PrefsHelper.putPref(MainActivity.this, "VersionCode", getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buoy_parent_ll.getLayoutParams();
        layoutParams.bottomMargin = (int) (screenHeight * 0.35);
        buoy_parent_ll.setLayoutParams(layoutParams);
        buy_parent_status_Rl.setOnClickListener(this);
        system_notice_rl.setVisibility(View.GONE);
        // These casts need both views to have animation-list backgrounds; the animations are
        // started right away.
        AnimationDrawable drawable = (AnimationDrawable) signInImg.getBackground();
        AnimationDrawable redPacketDrawable = (AnimationDrawable) red_packet_img.getBackground();
        drawable.start();
        redPacketDrawable.start();
        EventBus.getDefault().postSticky(new EventMessage(10086, PrefsHelper.getMarketingCity()));
        fragments = new ArrayList<>();

        fragments.add(new MainSpecialFragment());
        fragments.add(new MainPoolingFragment());
        fragments.add(new MainExpressFragment());

        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        // The first tab is checked before the listener is attached, so this setup does not trigger
        // onCheckedChanged; fragment 0 is added here directly.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragments.get(0));
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
        mRadioGroup.setOnCheckedChangeListener(this);
        // The client is made only once, with high accuracy mode and a 10 * 1000 = 10000 ms
        // interval.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(locationListener);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(10 * 1000);

            locationClient.setLocationOption(locationOption);
        }
        startLocation();

        // Starts the keep-alive service alongside the home screen.
        startService(new Intent(this, KeepLongLiveService.class));

        isLoggedIn = PrefsHelper.isLoggedIn(this);
        instance = this;
        context = this;
        // Registers for IM events, which arrive in onEvent(MessageEvent); onDestroy unregisters.
        JMessageClient.registerEventReceiver(this);
        initPopupWindow();
        uploadCrashFile();
        addrModel = new AddrModel();
        final String userName = ImSession.getImUsername();
        final String password = ImSession.getImPassword();

        // Logs in to the IM service with the stored credentials; the callback logs the result and
        // then uploads the avatar file from the local image path.
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(final int status, final String desc) {
                LogUtil.d("JMessageClient", ImSession.getImUsername() + "  JMessageClient：" + desc);
                JMessageClient.updateUserAvatar(new File(BitmapFileUtil.getImagePath()), new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        LogUtil.i("gotResult", s);
                    }
                });

            }
        });
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(final int status, final String desc) {
            }
        });
        // Only whether a token exists is logged, never its value.
        LogUtil.d("token", StringUtils.isEmpty(ImSession.getToken()) ? "empty" : "present");
        // For a logged-in user, the menu shows the nickname and avatar cached in prefs until fresh
        // user info arrives.
        if (isLoggedIn) {
            String nickName = (String) PrefsHelper.getPref(this, "NickName", "");
            String headerUrl = (String) PrefsHelper.getPref(this, "header_img", "");
            phoneText.setText(nickName);
            Glide.with(context).load(UrlConstants.ossHost + headerUrl).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headerImg);

        }
        // On API 23 and later the storage and phone-state grants are checked after the version
        // check is started.
        AppUpdater.getInstance().checkVersion(MainActivity.this, getSupportFragmentManager(), true, false, false);
        //6.0的时候需要权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermission();
        }

    }


    /**
     * After the base setup, requests the system notice and red-bag data through the presenter.
     */
    @Override
    public void initData() {
        super.initData();
        presenter.loadSystemNotice();
        presenter.loadRedBag();
    }

    /**
     * Routes the click of each main-layout view to onClick.
     */
    @Override
    public void bindBackButton() {
        noticeImg.setOnClickListener(this);
        left_img.setOnClickListener(this);
        right_img.setOnClickListener(this);
        close_img.setOnClickListener(this);
        signInImg.setOnClickListener(this);
        drawer_arrow.setOnClickListener(this);
        status_image.setOnClickListener(this);
        red_packet_close.setOnClickListener(this);
        red_packet_img.setOnClickListener(this);
        findViewById(R.id.system_notice_close).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_main_new;
    }

    /**
     * Closes the menu only when it exists and is showing, so it can be called at any time.
     */
    public void dismissLeftMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each case either acts at once or sets an intent that is started once at the end; cases that
     * act at once leave the intent null. Login state is re-read first because it may have changed
     * in another screen.
     */
    @Override
    public void onClick(View v) {
        isLoggedIn = PrefsHelper.isLoggedIn(context);
        LogUtil.d("onClick", v.getId() + "");
        Intent intent = null;
        switch (v.getId()) {
            // Closing the notice clears the stored notice flag, marks the notice step as done and
            // posts event 1031 so the startup chain continues.
            case R.id.close_img:
                PrefsHelper.setNoticeVisible(false);
                AppPrefs.setNoticeVisible(true);
                noticeRl.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventMessage(1031));
                break;
            // Tapping the small status icon expands the buoy; the arrow case collapses it again.
            case R.id.status_image:
                buy_parent_status_Rl.setVisibility(View.VISIBLE);
                status_image.setVisibility(View.GONE);
                break;
            case R.id.buy_parent_status_Rl:
                intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("type", orderType);
                break;
            case R.id.drawer_arrow:
                buy_parent_status_Rl.setVisibility(View.GONE);
                status_image.setVisibility(View.VISIBLE);
                break;
            // Opens the menu, or closes it if already open, and only for a logged-in user.
            case R.id.left_img:
                if (!isLoggedIn) {
                    showLoginDialog();
                } else {
                    dismiss(left_img);

                }
                break;
            case R.id.right_img:
                if (!isLoggedIn) {
                    showLoginDialog();
                } else {
                    // Opens the message centre expecting a result under request code 1019.
                    startActivityForResult(new Intent(this, MessageHomeActivity.class), 1019);
                }
                break;
            case R.id.header_img:
                // An empty phone text ends the click without opening anything; the "未登录" text
                // sends the user to login with LoginType 1, and any other text opens the person
                // centre.
                String phone = phoneText.getText().toString().trim();
                if (StringUtils.isNotEmpty(phone)) {
                    if (phone.equals("未登录")) {
                        intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("LoginType", 1);
                    } else {
                        intent = new Intent(this, PersonCenterActivity.class);
                    }
                } else {
                    return;
                }
                break;
            case R.id.notice_img:
                if (noticeHrefUrl.contains("dy://ShareVC/")) {
                    Intent shareIntent = new Intent(this, WebShareActivity.class);
                    String[] split = noticeHrefUrl.split("dy://ShareVC/");
                    shareIntent.putExtra("url", split[1].split("_dy")[0]);
                    startActivity(shareIntent);
                } else {
                    Intent noticeIntent = new Intent(this, NoticeWebActivity.class);
                    noticeIntent.putExtra("hrefUrl", noticeHrefUrl);
                    startActivityForResult(noticeIntent, 1003);
                }
                // Either way the notice panel is hidden and the stored notice flag is cleared.
                noticeRl.setVisibility(View.GONE);
                PrefsHelper.setNoticeVisible(false);
                break;
            // Both rows open the wallet.
            case R.id.wallet_linear:
            case R.id.invite_register:
                intent = new Intent(this, WalletActivity.class);
                break;
            case R.id.shop_points_ll:
                // Requests balance information through the presenter instead of opening a screen.
                presenter.loadBalanceInfo();
                break;
            case R.id.driver_crowd_ll:
                if (!isLoggedIn) {
                    showLoginDialog();
                } else {
                    openActivity(RecommendEarningsActivity.class);
                }
                break;
            case R.id.feedback_layout:
                intent = new Intent(context, FeedbackActivity.class);
                break;
            case R.id.service_layout:
                intent = new Intent(this, ServiceWebActivity.class);
                break;
            case R.id.message_ll:
                intent = new Intent(this, MessageHomeActivity.class);
                break;
            case R.id.order_layout:
                intent = new Intent(this, MyOrderActivity.class);
                break;
            case R.id.setting_linear:
                intent = new Intent(this, SettingActivity.class);
                break;
            case R.id.attention_ll:
                intent = new Intent(this, AttentionActivity.class);
                break;
            case R.id.invite_friend_ll:
                openActivity(InviteFriendsActivity.class);
                break;
            case R.id.coupon_ll:
                openActivity(MyDiscountActivity.class);
                break;
            // isFastClick drops repeated taps. A locked account (status 3) requests its closure
            // details through the presenter; other accounts open the points screen.
            case R.id.credit_point_ll:
                if (!isFastClick()) {
                    if (userStatus != 3) {
                        openActivity(CreditPointActivity.class);
                    } else {
                        presenter.loadAccountClose();
                    }
                }
                break;
            case R.id.sign_in_img:
                if (!isLoggedIn) {
                    showLoginDialog();
                } else {
                    openActivity(CreditPointActivity.class);
                }
                break;
            case R.id.red_packet_close:
                red_packet_rl.setVisibility(View.GONE);
                break;
            case R.id.red_packet_img:
                intent = new Intent(this, RedPacketActivity.class);
                intent.putExtra("shareId", shareId);
                intent.putExtra("shareAmount", shareCoupon);
                break;
            case R.id.system_notice_close:
                system_notice_rl.setVisibility(View.GONE);
                break;
        }
        // The single place where intents built in the cases above are started.
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * Releases what this screen created: the settings dialog, the location client and the IM event
     * registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * Receives IM message events after the registration in initView and rebroadcasts them as
     * EventBus message 422.
     */
    public void onEvent(MessageEvent event) {
        LogUtil.d("onEvent", "消息来了");
        EventBus.getDefault().post(new EventMessage(422));
    }

    /**
     * Sticky, so a matching sticky event already posted is delivered when the subscriber
     * registers; delivery is on the main thread, as the view and presenter calls need. Ids 10087,
     * 1031, 1120, 421 and 1030 are handled and all others are ignored.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getId()) {
            case 10087:
                loadNotice();
                break;
            case 1031:
                checkStartupState();
                break;
            case 1120:
                presenter.loadSystemNotice();
                break;
            case 421:
            case 1030:
                // Marks that a status-3 result from the coming user-data reload should open the
                // login screen.
                pendingLogin = true;
                reloadUserData();
                break;

        }
    }


    /**
     * The back key never reaches super.onKeyDown; exitOnDoubleBack decides what each press does.
     * Other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack(context);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needLocate is cleared after the first request, so the permissions are asked at most once.
        if (needLocate) {
            requestPermissions(locationPermissions);
            needLocate = false;
        }

        // Login state is re-read on each return, since other screens can log in or out. A
        // logged-out user has the buoy and red packet hidden, and any open menu is closed.
        isLoggedIn = PrefsHelper.isLoggedIn(this);
        reloadUserData();
        checkStartupState();
        if (isLoggedIn) {
            presenter.loadRedBag();
        } else {
            buoy_parent_ll.setVisibility(View.INVISIBLE);
            red_packet_rl.setVisibility(View.INVISIBLE);
        }
        dismissLeftMenu();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }


    /**
     * Builds the login prompt; its positive button opens LoginActivity, and nothing else happens
     * on cancel.
     */
    public void showLoginDialog() {
        CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("请登录后再进行操作");
        builder.setPositiveText("登录");
        builder.setNegativeText("取消");
        builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick(View view) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        builder.create();
    }

    /**
     * Forwards each result to every fragment with the request code masked to its low 16 bits; for
     * example 65539 (0x10003) becomes 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager manager = this.getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
        }
    }

    /**
     * Toggles the side menu: opens it when hidden, closes it when showing.
     */
    public void dismiss(View view) {

        if (!popupWindow.isShowing()) {
            showPopupMenu(view);

        } else {
            popupWindow.dismiss();

        }
    }

    /**
     * Pairs child i of the RadioGroup with fragments[i], so both need the same count and order.
     * The checked tab is added if needed, shown, and announced with event 10089 carrying its index
     * as text; every other tab is hidden in its own transaction. For example checking child 2
     * hides tabs 0 and 1 and posts "2".
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            Fragment fragment = fragments.get(i);
            if (checkedId == group.getChildAt(i).getId()) {
                showFragment(fragment);
                EventBus.getDefault().post(new EventMessage(10089, String.valueOf(i)));
            } else {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(fragment);
                ft.commit();
            }
        }
    }

}
