package com.calsabex.client.ui.activity.other;

import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.ui.activity.my.CreditPointActivity;
import com.calsabex.client.ui.activity.my.InviteFriendsActivity;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Invite friends (the invitation page with its share bridge) and points (the daily sign-in), against a
 * server that keeps the user's points.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteAndPointsJobsTest {
    private TestServer server;
    private int points = 120;
    private int daysSignedIn = 9;
    private boolean signedInToday;

    @Before
    public void setUp() throws Exception {
        logIn(null);
        server = new TestServer()
                .on("user/common/appShare/Info", call -> ok(new JSONObject()))
                .on("user/integration/info", call -> {
                    JSONObject integration = new JSONObject();
                    integration.put("account", call.params.get("account"));
                    integration.put("avaliableIntegration", points);
                    return ok(integration);
                })
                .on("user/integration/todaySignIn/Info", call -> {
                    JSONObject info = new JSONObject();
                    info.put("todaySignIn", signedInToday);
                    info.put("todayScore", 5);
                    info.put("daysSignIn", daysSignedIn);
                    return ok(info);
                })
                .on("user/integration/everydaySignIn", call -> {
                    signedInToday = true;
                    daysSignedIn++;
                    points += 5;
                    return ok(null);
                });
    }

    @After
    public void tearDown() {
        closeScreens();
        server.close();
    }

    @Test
    public void theInvitationPageOpensForThisUserAndItsShareButtonOffersTheLinkToCopy() throws Exception {
        InviteFriendsActivity invite = start(InviteFriendsActivity.class, null, null);
        WebView page = invite.findViewById(R.id.mWebView);
        assertEquals(UrlConstants.invitationUrl + TOKEN + "&mobile=" + TEL, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(System.getProperty("calsabex.host")));
        TestServer.waitFor(() -> server.first("user/common/appShare/Info") != null);

        // the page's share button calls the bridge with its link and QR image
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ((InviteFriendsActivity.ShareJsBridge) shadowOf(page).getJavascriptInterface("share"))
                .share("https://h5.example/invite?code=7", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), 1);
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.example/invite?code=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void signingInAddsTheDaysPointsAndShowsTheDaysSignedIn() throws Exception {
        CreditPointActivity credit = start(CreditPointActivity.class, null, null);
        TestServer.waitFor(() -> "120".equals(text(credit, R.id.point_text)));
        assertEquals(TEL, server.first("user/integration/info").params.get("account"));

        credit.findViewById(R.id.sign_in_img).performClick();
        TestServer.waitFor(() -> "125".equals(text(credit, R.id.point_text)));
        PopupWindow signed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(signed.isShowing());
        // ten days signed in, the last today
        TestServer.waitFor(() -> "1".equals(popupText(signed, R.id.day_middle)));
        assertEquals("0", popupText(signed, R.id.day_right));
        assertEquals("0", popupText(signed, R.id.day_left));
        assertTrue(texts(signed.getContentView()).contains("今日签到   获取5"));
    }

    private static String popupText(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }
}
