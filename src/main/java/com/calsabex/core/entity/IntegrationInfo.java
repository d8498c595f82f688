/*
 * Groups a current-month sum with a list of IntegrationDetail entries; detail stays null until
 * setDetail is called.
 */
package com.calsabex.core.entity;

import java.io.Serializable;
import java.util.List;

public class IntegrationInfo implements Serializable {
    private double curMonthSum;
    private List<IntegrationDetail> detail;

    public double getCurMonthSum() {
        return curMonthSum;
    }

    public List<IntegrationDetail> getDetail() {
        return detail;
    }

    public void setCurMonthSum(double curMonthSum) {
        this.curMonthSum = curMonthSum;
    }

    public void setDetail(List<IntegrationDetail> detail) {
        this.detail = detail;
    }
}
