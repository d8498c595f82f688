/*
 * Declares StubRepository as an OrderModel implementation that adds no members.
 */
package com.calsabex.client.ui.activity.wallet.api;

import com.calsabex.client.ui.activity.wallet.contract.OrderModel;

public class StubRepository implements OrderModel {
}
