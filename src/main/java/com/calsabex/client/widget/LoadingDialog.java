/*
 * A bare Dialog subclass; its protected constructor limits direct creation to this package and
 * subclasses.
 */
package com.calsabex.client.widget;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog{
    protected LoadingDialog(Context context){
        super(context);
    }
}
