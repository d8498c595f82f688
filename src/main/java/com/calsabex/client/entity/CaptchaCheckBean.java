/*
 * Serializable bean carrying one int captcha state, which reads 0 until it is set, plus a toString
 * for logging.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class CaptchaCheckBean implements Serializable {
    private int captchaState;

    public int getCaptchaState() {
        return captchaState;
    }

    public void setCaptchaState(int captchaState) {
        this.captchaState = captchaState;
    }

    @Override
    public String toString() {
        return "CaptchaCheckBean{" +
                "captchaState=" + captchaState +
                '}';
    }
}
