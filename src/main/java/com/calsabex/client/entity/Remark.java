/*
 * Holds one remark string that has a getter but no setter.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 更换手机号的说明
 */
public class Remark implements Serializable {

    private String remark;

    public String getRemark() {
        return remark;
    }
}
