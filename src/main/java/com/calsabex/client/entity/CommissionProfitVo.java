/*
 * Serializable page of commission data: totals and date labels as strings, a more flag, and a list
 * of CommissionDetailDto entries.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class CommissionProfitVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class. Without it, Java derives the id from the class's shape.
     */
    private static final long serialVersionUID = -9179929956825728819L;
    /**
     * A primitive flag read through isMore; it is false until setMore is called.
     */
    private boolean more;
    private String commissionTotal;
    private String todayProfit;
    private String dateStr;
    private String date;
    /**
     * The getter returns the stored list itself, so callers share it with this object.
     */
    private List<CommissionDetailDto> commissionDetail;

    public List<CommissionDetailDto> getCommissionDetail() {
        return commissionDetail;
    }

    public String getCommissionTotal() {
        return commissionTotal;
    }

    public String getDate() {
        return date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getTodayProfit() {
        return todayProfit;
    }

    public boolean isMore() {
        return more;
    }

    public void setCommissionDetail(List<CommissionDetailDto> commissionDetail) {
        this.commissionDetail = commissionDetail;
    }

    public void setCommissionTotal(String commissionTotal) {
        this.commissionTotal = commissionTotal;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setTodayProfit(String todayProfit) {
        this.todayProfit = todayProfit;
    }


}
