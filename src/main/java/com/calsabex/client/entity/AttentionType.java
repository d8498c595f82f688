/*
 * Two operation codes, each with a fixed int that is submitted as opType.
 */
package com.calsabex.client.entity;

/**
 * 关注司机的操作类型，作为 opType 提交（与黑名单的添加 1、移除 2 相同）
 */
public enum AttentionType {

    ADD(1),
    CANCEL(2);

    /**
     * The explicit value, not the ordinal, is what gets sent, so reordering the constants does not
     * change it.
     */
    private final int value;

    AttentionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
