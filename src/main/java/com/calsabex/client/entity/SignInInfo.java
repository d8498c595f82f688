/*
 * Carries sign-in state as three primitives: a day count, a today flag and today's score,
 * defaulting to 0, false and 0.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class SignInInfo implements Serializable{

    private int daysSignIn;
    /**
     * todaySignIn is independent of daysSignIn, so a true flag does not imply a nonzero count
     * unless both are set.
     */
    private boolean todaySignIn;
    private int todayScore;

    public int getDaysSignIn() {
        return daysSignIn;
    }

    public int getTodayScore() {
        return todayScore;
    }

    public boolean isTodaySignIn() {
        return todaySignIn;
    }

    public void setDaysSignIn(int daysSignIn) {
        this.daysSignIn = daysSignIn;
    }

    public void setTodayScore(int todayScore) {
        this.todayScore = todayScore;
    }

    public void setTodaySignIn(boolean todaySignIn) {
        this.todaySignIn = todaySignIn;
    }
}
