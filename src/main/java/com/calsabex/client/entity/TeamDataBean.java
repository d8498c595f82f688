/*
 * Exposes three read-only team headcounts for levels 1, 2 and 3; with no setters, each keeps its
 * default of 0 unless its field is written directly.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 我的团队各级人数
 */
public class TeamDataBean implements Serializable {

    private int level1;
    private int level2;
    private int level3;

    public int getLevel1() {
        return level1;
    }

    public int getLevel2() {
        return level2;
    }

    public int getLevel3() {
        return level3;
    }
}
