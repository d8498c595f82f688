/*
 * Holds a payment SDK result map and copies its resultStatus, result and memo entries into fields
 * once at construction. The getters and toString only read those fields.
 */
package com.calsabex.client.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果，resultStatus为"9000"表示支付成功
 */
public class PayResult {
    private Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parseResult();
    }

    /**
     * 从原始结果中读取resultStatus、result、memo
     */
    public void parseResult() {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        // Matches each key by name; a missing key leaves its field null, and other keys are
        // ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultText() {
        // Null fields print as "null", e.g. "resultStatus={9000};memo={null};result={null}".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    @Override
    public String toString() {
        return getResultText();
    }
}
