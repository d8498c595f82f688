/*
 * Wraps one boolean that says whether a phone number is registered; it defaults to false.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 手机号是否已注册
 */
public class UserExistBean implements Serializable {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
