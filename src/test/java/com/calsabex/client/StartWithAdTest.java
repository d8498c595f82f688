package com.calsabex.client;

import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.entity.StartPageEntity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.other.AdvertisementActivity;
import com.calsabex.client.ui.activity.other.WelcomeActivity;
import com.calsabex.client.util.PrefsHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A later run with a start-page ad on the server: the launcher shows the ad, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartWithAdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void laterRunShowsTheServersAdThenItsSkipOpensTheMainScreen() throws Exception {
        // as a first run leaves them: the guide seen, this version stored
        PrefsHelper.putPref(app, "is_first", false);
        PrefsHelper.putPref(app, "VersionCode", 1);
        JSONObject ad = new JSONObject();
        ad.put("id", 3);
        ad.put("screenName", "新春运费券");
        ad.put("picUrl", "ad/spring.png");
        ad.put("hrefUrl", "https://h5.freight-app.example/spring");
        ad.put("playingTime", 9);
        try (TestServer server = new TestServer().on("user/appStartupPage/list", call -> ok(new JSONArray(List.of(ad))))) {
            open(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
            TestServer.waitFor(() -> server.first("user/appStartupPage/list") != null);
            settle();
            // the 3-2-1 countdown
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = next();
            assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            List<StartPageEntity> ads = (List<StartPageEntity>) next.getSerializableExtra("pageEntityList");
            assertEquals(1, ads.size());
            assertEquals("新春运费券", ads.get(0).getScreenName());

            AdvertisementActivity advertisement = open(AdvertisementActivity.class, next);
            // the ad's picture is fetched, and the count starts from its playing time (9 s)
            TestServer.waitFor(() -> server.first("/ad/spring.png") != null);
            TextView skip = advertisement.findViewById(R.id.count_down);
            TestServer.waitFor(() -> skip.getText().toString().matches("跳过 [5-8]"));
            skip.performClick();
            Intent main = next();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(1, main.getIntExtra("is_startup", 0));
            assertTrue(advertisement.isFinishing());
        }
    }
}
