/*
 * Groups counters and flags as plain fields: three int counts, two strings and two booleans. Each
 * is set and read on its own, with no cross-checks between them.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class RecommendEarningsBean implements Serializable{

    private String doneTeamStr;
    private int teamPersonTotal;
    private int todayNewPerson;
    private int todayOrderTotal;
    /**
     * todayProfit is kept as a string while the counts are ints, so the caller must parse it
     * before doing any arithmetic with it.
     */
    private String todayProfit;
    /**
     * The booleans default to false and use is-prefixed getters. doneTeam and doneTeamStr are
     * separate fields, so setting one never updates the other.
     */
    private boolean doneTeam;
    private boolean profitRecord;

    public String getDoneTeamStr() {
        return doneTeamStr;
    }

    public int getTeamPersonTotal() {
        return teamPersonTotal;
    }

    public int getTodayNewPerson() {
        return todayNewPerson;
    }

    public int getTodayOrderTotal() {
        return todayOrderTotal;
    }

    public String getTodayProfit() {
        return todayProfit;
    }

    public boolean isDoneTeam() {
        return doneTeam;
    }

    public boolean isProfitRecord() {
        return profitRecord;
    }

    public void setDoneTeam(boolean doneTeam) {
        this.doneTeam = doneTeam;
    }

    public void setDoneTeamStr(String doneTeamStr) {
        this.doneTeamStr = doneTeamStr;
    }

    public void setProfitRecord(boolean profitRecord) {
        this.profitRecord = profitRecord;
    }

    public void setTeamPersonTotal(int teamPersonTotal) {
        this.teamPersonTotal = teamPersonTotal;
    }

    public void setTodayNewPerson(int todayNewPerson) {
        this.todayNewPerson = todayNewPerson;
    }

    public void setTodayOrderTotal(int todayOrderTotal) {
        this.todayOrderTotal = todayOrderTotal;
    }

    public void setTodayProfit(String todayProfit) {
        this.todayProfit = todayProfit;
    }
}
