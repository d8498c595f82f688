/*
 * Declares ReservedRepository as a ReceiptApi implementation that adds no members.
 */
package com.calsabex.client.ui.activity.wallet.api;

import com.calsabex.client.ui.activity.wallet.contract.ReceiptApi;

public class ReservedRepository implements ReceiptApi {
}
