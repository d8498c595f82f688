/*
 * Declares no methods; implementers take on nothing.
 */
package com.calsabex.client.ui.activity.wallet.contract;

public interface ShareModel {
}
