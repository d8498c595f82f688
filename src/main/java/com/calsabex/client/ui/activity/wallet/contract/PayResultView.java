/*
 * Adds no methods, so a screen implementing it exposes only BaseView's members.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;

public interface PayResultView extends BaseView {
}
