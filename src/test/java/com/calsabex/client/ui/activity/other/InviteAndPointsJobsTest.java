/*
 * Drives the invite-friends and credit-point screens against a PlatformServer that is started
 * fresh for each test, with a new user logged in through the token the store issued. The invite
 * test checks the URL loaded into the WebView and fetches that page over HTTP to read the
 * invitation code. It then calls the page's JavaScript share bridge directly to open the share
 * sheet and copy the link. The points test signs in twice on the same day, then follows the
 * history screen to confirm there is only one reward row.
 */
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.ui.activity.my.CreditPointActivity;
import com.calsabex.client.ui.activity.my.IntegrationDetailActivity;
import com.calsabex.client.ui.activity.my.InviteFriendsActivity;
import com.calsabex.server.PlatformServer;
import com.calsabex.server.Store;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Invite friends (the invitation page with the user's code and its share bridge) and points (the
 * daily sign-in and its history), against the platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteAndPointsJobsTest {
    private PlatformServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, store and user. logIn keeps the id, the phone and the
        // token from store.login, so the screens' requests carry a token this store knows.
        server = PlatformServer.start();
        user = server.store.addUser(TEL);
        logIn(user.id, user.tel, null, server.store.login(user), null);
    }

    @After
    public void tearDown() {
        closeScreens();
        server.stop();
    }

    @Test
    public void theInvitationPageShowsTheUsersOwnCodeAndItsShareButtonOffersTheLinkToCopy() throws Exception {
        InviteFriendsActivity invite = start(InviteFriendsActivity.class, null, null);
        WebView page = invite.findViewById(R.id.mWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The expected URL is the invitation base, then the user's token, then the phone as the
        // mobile parameter. The next check ties it to the host the tests set through the
        // calsabex.host system property.
        assertEquals(UrlConstants.invitationUrl + user.token + "&mobile=" + TEL, url);
        assertTrue(url.startsWith(System.getProperty("calsabex.host")));
        // the WebView fetches nothing here: the page is fetched as it would be
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("<title>邀请好友</title>"));
        // The code is CX followed by 100000 plus the user id, so a user with id 7 sees CX100007.
        assertTrue(html, html.contains("我的邀请码：<b id=\"code\">CX" + (100000 + user.id) + "</b>"));

        // the page's share button calls the bridge with its link and QR image
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 bitmap, compressed to PNG and Base64-encoded with NO_WRAP, gives the bridge a real
        // image as its QR argument.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ((InviteFriendsActivity.ShareJsBridge) shadowOf(page).getJavascriptInterface("share"))
                .share("https://h5.example/invite?code=7", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), 1);
        // The share sheet is not there the moment the bridge returns, so the test polls for the
        // latest popup before reading it.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // A single tap on copy must put the exact link on the clipboard, show the success toast
        // and dismiss the sheet.
        sheet.getContentView().findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.example/invite?code=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void signingInAddsTheDaysPointsOnceADayAndTheHistoryListsIt() throws Exception {
        CreditPointActivity credit = start(CreditPointActivity.class, null, null);
        // Waiting for the first load to show 0 means the 5 below can only come from the sign-in,
        // not from a late initial load.
        TestServer.waitFor(() -> "0".equals(text(credit, R.id.point_text)));

        credit.findViewById(R.id.sign_in_img).performClick();
        // One sign-in adds 5 points, and the screen shows them after it reloads the total.
        TestServer.waitFor(() -> "5".equals(text(credit, R.id.point_text)));
        PopupWindow signed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(signed.isShowing());
        // one day signed in, today
        TestServer.waitFor(() -> "1".equals(popupText(signed, R.id.day_right)));
        // The day count is spread over separate views; with one day signed in, the right digit is
        // 1 and the middle digit is 0.
        assertEquals("0", popupText(signed, R.id.day_middle));
        assertTrue(texts(signed.getContentView()).contains("今日签到   获取5"));

        // a second sign-in the same day adds nothing (a success would reload the points)
        credit.findViewById(R.id.sign_in_img).performClick();
        // Two settle passes give the second sign-in's answer time to be handled before the points
        // are read, so an early read cannot pass the check by chance.
        settle();
        settle();
        assertEquals("5", text(credit, R.id.point_text));

        credit.findViewById(R.id.integral_record_rl).performClick();
        IntegrationDetailActivity history = follow(credit, IntegrationDetailActivity.class);
        ListView list = history.findViewById(R.id.mListView);
        TestServer.waitFor(() -> texts(list).contains("每日签到"));
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.contains("+5") && rows.contains("累计获取:5"));
        // Exactly one daily sign-in row shows that the refused second tap left no record in the
        // history.
        assertEquals(1, Collections.frequency(rows, "每日签到"));
    }

    /**
     * Reads the text of the view with the given id inside the popup's content view; the cast fails
     * if that view is not a TextView.
     */
    private static String popupText(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }
}
