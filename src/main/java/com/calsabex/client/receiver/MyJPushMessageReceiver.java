/*
 * Reacts to JPush alias-operation results. For some error codes it re-sets the alias straight from
 * the saved "UserName" preference. For others it first asks the app server to delete the alias and
 * re-sets it once that request succeeds. Both re-set paths call setAlias with sequence 9999.
 */
package com.calsabex.client.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.util.PrefsHelper;

import java.util.WeakHashMap;

/*
 * 继承JPush SDK中JPushMessageReceiver类
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        if (jPushMessage != null) {
            // Success (0) and the grouped codes just break with no action, and any code not listed
            // is also ignored.
            switch (jPushMessage.getErrorCode()) {
                case 0: //设置别名成功
                    // Both branches of this check are empty, so success ends the same way whatever
                    // the sequence is.
                    if (jPushMessage.getSequence() == 9999) { //注册别名时
                    } else {                                 //中途改别名时
                    }
                    break;
                case 6001:
                case 6002:
                case 6003:
                case 6004:
                    break;
                case 1005:
                case 6009:
                case 6020:
                case 1008:
                case 1009:
                case 6011:
                case 6012:
                case 6013:
                case 6014:
                case 6015:
                case 6016:
                    break;
                case 6017:
                    // 通知服务端处理别名，成功后重新设置别名
                    notifyServiceDeleteAlias(context, jPushMessage.getAlias());
                    break;
                case 6024:
                    //重新从本地拿账号设置别名
                    String aliasValue = (String) PrefsHelper.getPref(context, "UserName", "");
                    JPushInterface.setAlias(context, 9999, aliasValue);

                    break;
                case 6027:
                    // 通知服务端处理别名，成功后重新设置别名
                    notifyServiceDeleteAlias(context, jPushMessage.getAlias());
                    break;
            }

        }
    }

    /**
     * Sends a DELETE to jpush/aliases with a JSON body holding client 1 and the alias, e.g.
     * {"client":1,"aliasValue":"u42"}. Only onSuccess triggers the re-set, so a failed request
     * re-sets nothing here.
     */
    private void notifyServiceDeleteAlias(Context context, String aliasValue) {
        WeakHashMap<String, Object> stringObjectWeakHashMap = new WeakHashMap<>();
        stringObjectWeakHashMap.put("client", 1);
        stringObjectWeakHashMap.put("aliasValue", aliasValue);
        String json = JSON.toJSONString(stringObjectWeakHashMap);
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.setUrl("jpush/aliases");
        httpRequestBuilder.setJsonBody(json);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                //请求成功后重新设置别名
                String aliasValue = (String) PrefsHelper.getPref(context, "UserName", "");
                JPushInterface.setAlias(context, 9999, aliasValue);
            }
        });
        httpRequestBuilder.build().delete();

    }

}
