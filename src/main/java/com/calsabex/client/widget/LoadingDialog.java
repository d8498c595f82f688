package com.calsabex.client.widget;

import android.app.Dialog;

public class LoadingDialog extends Dialog{
    /**
     * Protected, so only this package and subclasses can construct it.
     */
    protected LoadingDialog(){
        super(null);
    }
}
