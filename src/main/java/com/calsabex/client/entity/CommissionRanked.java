/*
 * Serializable bean for one row of a commission ranking: rank, user, invitation count and total
 * commission. All four are strings, so sorting or comparing ranks or totals as numbers needs
 * parsing first.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class CommissionRanked implements Serializable {
    private String invitationNum;
    private String rank;
    private String totalCommission;
    private String user;

    public String getInvitationNum() {
        return invitationNum;
    }

    public String getRank() {
        return rank;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public String getUser() {
        return user;
    }

    public void setInvitationNum(String invitationNum) {
        this.invitationNum = invitationNum;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
