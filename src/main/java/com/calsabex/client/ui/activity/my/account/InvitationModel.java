/*
 * Fetches invitation data: a list selected by an invitation type, and a descriptive text. Both
 * calls post through the HttpRequest builder, parse the reply with fastjson and forward the bean
 * only when it is non-null, with no failure or error-code listeners registered.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.InviteApi;

public class InvitationModel implements InviteApi {

    @Override
    public void loadInviteList(int invitationType, final DataCallback<AppBean<InviteEntity>> callback) {
        // invitationType is forwarded as is; the class applies no range check to it.
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/invitation/info")
                .addParam("invitationType", invitationType)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<InviteEntity> invitation = JSON.parseObject(response, new TypeReference<AppBean<InviteEntity>>() {
                        });
                        if (invitation != null) callback.onSuccess(invitation);
                    }
                })
                .build();
        request.post();
    }

    @Override
    public void loadInviteCode(final DataCallback<AppBean<String>> callback) {
        // Takes no parameters; the server's text comes back as the content of an AppBean<String>.
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/invitation/description")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<String> invitationText = JSON.parseObject(response, new TypeReference<AppBean<String>>() {
                        });
                        if (invitationText != null) callback.onSuccess(invitationText);
                    }
                })
                .build();
        request.post();
    }
}
