package com.calsabex.client.base;

import com.calsabex.client.callback.BaseView;

/**
 * Holds the view between attachView and detachView; isViewAttached lets callers skip updates once
 * the view is detached.
 */
public class BasePresenter<V extends BaseView> {

    protected  V view;

    public void detachView(){
        view=null;
    }

    public void attachView(V view){
        this.view=view;
    }

    public boolean isViewAttached(){
        return view!=null;
    }


}
