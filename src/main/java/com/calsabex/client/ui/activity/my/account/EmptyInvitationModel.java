package com.calsabex.client.ui.activity.my.account;

import com.calsabex.client.ui.activity.my.contract.DetailExtraApi;

/**
 * Implements DetailExtraApi with no members, so it holds no state or behaviour.
 */
public class EmptyInvitationModel implements DetailExtraApi {
}
