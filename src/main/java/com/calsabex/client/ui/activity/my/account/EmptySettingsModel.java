/*
 * Declares no members of its own; it exists only as a BaseCallback implementation.
 */
package com.calsabex.client.ui.activity.my.account;

import com.calsabex.client.ui.activity.my.contract.BaseCallback;

public class EmptySettingsModel implements BaseCallback {
}
