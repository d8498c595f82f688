package com.calsabex.client.ui.activity.my.account;

import com.calsabex.client.ui.activity.my.contract.TaskMarker;

/**
 * Implements TaskMarker with no members, so it holds no state or behaviour.
 */
public class EmptyInvitationModel implements TaskMarker {
}
