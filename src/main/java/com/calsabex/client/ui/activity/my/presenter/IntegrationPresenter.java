/*
 * Groups four IntegrationModel requests behind the SignInApi interface, each sending its result to
 * a different IntegrationCallback method. loadIntegration sends a point type, and
 * loadIntegrationTask asks for the sign-in rule. loadSignIn fetches sign-in info, and
 * loadIntegrationRule makes the signIn call. The methods share no state here besides the model and
 * the context, and each checks for an attached view first.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.Integration;
import com.calsabex.client.entity.SignInInfo;
import com.calsabex.client.ui.activity.my.contract.IntegrationCallback;
import com.calsabex.client.ui.activity.my.contract.SignInApi;
import com.calsabex.client.ui.activity.my.contract.SignInMarker;
import com.calsabex.client.ui.activity.my.account.IntegrationModel;

public class IntegrationPresenter extends BasePresenter<IntegrationCallback> implements SignInMarker {
    SignInApi model;
    /**
     * Set in the constructor after the model; read only by loadSignIn.
     */
    Context context;

    public IntegrationPresenter(Context context){
        model = new IntegrationModel();
        this.context = context;
    }

    /**
     * pointType goes to the model unchanged, and the AppBean<Integration> result reaches
     * onIntegrationLoaded.
     */
    public void loadIntegration(String pointType) {
        if (!isViewAttached()) {
            return;
        }
        model.loadIntegration(pointType, new DataCallback<AppBean<Integration>>() {
            @Override
            public void onSuccess(AppBean<Integration> res) {
                view.onIntegrationLoaded(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Calls the model's loadSignInRule, whose AppBean<String> result is delivered to
     * onCodeReceived.
     */
    public void loadIntegrationTask() {
        if (!isViewAttached()) {
            return;
        }
        model.loadSignInRule(new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> res) {
                view.onCodeReceived(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }


    public void loadSignIn() {
        if (!isViewAttached()) {
            return;
        }
        // The one request in this presenter that carries the Context.
        model.loadSignIn(context,new DataCallback<AppBean<SignInInfo>>() {
            @Override
            public void onSuccess(AppBean<SignInInfo> res) {
                view.onSignInInfoReceived(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Calls model.signIn with no arguments; the raw AppBean reply goes to onMessageReceived.
     */
    public void loadIntegrationRule() {
        if (!isViewAttached()) {
            return;
        }
        model.signIn(new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onMessageReceived(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}
