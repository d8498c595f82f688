/*
 * Opens the dialer for a number and checks user-entered mobile numbers, showing a toast with a
 * different message for each reason a number is rejected.
 */
package com.calsabex.client.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.config.AppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {
    /**
     * 简单的打电话
     */
    public static void dialPhone(Activity activity, String phone){
        Intent intent = new Intent();
        /* 调用拨号程序 */
        intent.setAction("android.intent.action.DIAL");
        // The DIAL action only fills the number into the dialer and does not place the call.
        intent.setData(Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
    public static boolean isValidPhone(String phone){
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return false;
        }
        // Length is checked before the pattern, so a wrong length gets its own message.
        if (phone.length() != 11){
            ToastUtil.showCenterToast(AppContext.getAppContext(),
                    "手机号应为11位数");
            return false;
        }else {
            // The number must be 11 digits starting with a listed three-digit prefix: 13812345678
            // passes through 13[0-9], while 14012345678 fails because 14 only takes 5 to 9 next.
            String regExp =
                    "^((13[0-9])|(14[5-9])|(15([0-3]|[5-9]))|(16[2|5|6|7])|(17[0-9])|(18[0-9])|(19[1|3|5|8|9]))\\d{8}$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(phone);
            if (!m.matches()){
                ToastUtil.showCenterToast(AppContext.getAppContext(),
                        "请填入正确的手机号");
                return false;
            }else {
                return true;
            }
        }
    }
}
