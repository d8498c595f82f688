/*
 * Declares the invoice request call, which takes a mailbox and the order ids as one string plus
 * four company fields that callers may pass as null.
 */
package com.calsabex.client.ui.activity.order.api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

public interface InvoiceApi {
    void generateInvoice(Context context, String mailbox, String orderIds, @Nullable String companyName,
                         @Nullable String department, @Nullable String vehicleUser, @Nullable String taxpayerIdentifier,
                         DataCallback<AppBean> callback);
}
