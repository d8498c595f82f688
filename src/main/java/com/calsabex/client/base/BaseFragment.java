package com.calsabex.client.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.util.ImageDownloader;
import com.calsabex.client.util.UserInfoCache;
import com.calsabex.core.weiget.dialog.util.DialogConfig;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment counterpart of BaseActivity. onCreateView builds the view from getLayout, registers
 * with EventBus, sets context to the host activity and resets dialog defaults. It then binds
 * ButterKnife to that view and calls initView, initListener and initData, in that order.
 * onDestroyView unregisters from EventBus and detaches the presenter, so event delivery follows
 * the view's lifetime rather than the fragment's. The class itself never calls attachView, so
 * attaching the presenter is left to subclasses.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    public T presenter;
    public Context context;


    /**
     * 绑定布局
     */
    public abstract Object getLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = null;

        // An Integer is inflated into container without attaching it, because the returned view is
        // added by the fragment framework. A View from getLayout is returned as it is, and any
        // other type throws ClassCastException.
        if (getLayout() instanceof Integer) {
            view=inflater.inflate((Integer) getLayout(),container,false);
        } else if (getLayout() instanceof View) {
            view=(View) getLayout();
        } else {
            throw new ClassCastException("type of setLayout() must be int or View!");
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // context holds the host activity from the first onCreateView on, so initView and the
        // later hooks can use it.
        context=getActivity();
        DialogConfig.clearAllDialogs();
        DialogConfig.defaultDialogStyle = DialogConfig.DialogStyle.STYLE_IOS;
        // Binds the annotated fields against the fragment's own view, not the activity's, and must
        // run before initView reads them.
        ButterKnife.bind(this,view);
        initView(savedInstanceState,view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter!=null){
            presenter.detachView();
        }
    }

    /**
     * 初始化view
     */
    public abstract void initView(@Nullable Bundle savedInstanceState,@Nullable View view);

    public void initListener(){

    };

    /**
     * 初始化数据
     */
    public void initData(){

    };


    public void showToast(String msg){
        // Uses a short Android toast, unlike BaseActivity, which goes through ToastUtil.
        Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?>pClass){

        openActivity(pClass,null);
    }

    public void openActivity(Class<?>pClass, Bundle pBundle){

        Intent intent=new Intent();
        // The host activity serves as the Intent's context, so the fragment must be attached when
        // this runs.
        intent.setClass(getActivity(),pClass);
        if (pBundle!=null){
            intent.putExtras(pBundle);
        }
        startActivity(intent);

    }

    /**
     * 登录状态变化事件接收
     * @param loginStateChangeEvent 注销
     */
    public void onEvent(LoginStateChangeEvent loginStateChangeEvent) {
        // Same logout handling as in BaseActivity: it caches the user name and an avatar path,
        // preferring an existing local avatar file, and then logs out of JMessage.
        final LoginStateChangeEvent.Reason reason = loginStateChangeEvent.getReason();
        UserInfo myInfo = loginStateChangeEvent.getMyInfo();
        if (null != myInfo) {
            File avatarFile = myInfo.getAvatarFile();
            String avatar ;
            if (avatarFile != null && avatarFile.exists()) {
                avatar = avatarFile.getAbsolutePath();
            } else {
                avatar = ImageDownloader.getImagePath(myInfo.getUserName());
            }
            UserInfoCache.saveUserName(myInfo.getUserName());
            UserInfoCache.saveAvatarPath(avatar);
            JMessageClient.logout();
        }
    }

    /**
     * EventBus消息接收，子类要重写接收消息方法，建议使用的时候在子类中实现该方法，该方法用于一个页面内容发生改变状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage pEventMessage){

    }
}
