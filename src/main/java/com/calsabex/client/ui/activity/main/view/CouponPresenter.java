/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.calsabex.client.ui.activity.main.view;

public interface CouponPresenter {
}
