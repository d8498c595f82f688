package com.calsabex.client;

import static com.calsabex.client.ui.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.entity.StartPageEntity;
import com.calsabex.client.ui.activity.main.GuideActivity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.other.AdvertisementActivity;
import com.calsabex.client.ui.activity.other.WelcomeActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.server.PlatformServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the app starts as Android starts it (MyApplication, then the launcher activity), and each
 * activity that it starts is followed to the main screen; every screen reached is saved as a PNG under
 * target/screens/ and its visible texts are printed. `mvn -B -ntp test -Dtest=AppStartTest` runs it, against the
 * platform server's stand-in started in the same JVM at the calsabex.host port, as a user who allows the
 * permissions that the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() throws Exception {
        List<Activity> path = start("first-run");
        assertEquals(GuideActivity.class, path.get(1).getClass());
        assertEquals(MainActivity.class, path.get(path.size() - 1).getClass());
        assertSystemNotice(path.get(path.size() - 1));
    }

    @Test
    public void laterRunShowsTheServersStartPageThenTheMainScreen() throws Exception {
        // as a first run leaves them: the guide seen, this version stored
        PrefsHelper.putPref(RuntimeEnvironment.getApplication(), "is_first", false);
        PrefsHelper.putPref(RuntimeEnvironment.getApplication(), "VersionCode", 1);
        List<Activity> path = start("later-run");
        assertEquals(3, path.size());
        // the start page that the server holds, its picture and its playing time
        JSONObject page = server.store.data.getJSONArray("startPages").getJSONObject(0);
        Activity ad = path.get(1);
        assertEquals(AdvertisementActivity.class, ad.getClass());
        @SuppressWarnings("unchecked")
        List<StartPageEntity> pages = (List<StartPageEntity>) ad.getIntent().getSerializableExtra("pageEntityList");
        assertEquals(page.getString("screenName"), pages.get(0).getScreenName());
        assertTrue(((ImageView) ad.findViewById(R.id.mImageView)).getDrawable() != null);
        assertTrue(ad.isFinishing());

        Activity main = path.get(2);
        assertEquals(1, main.getIntent().getIntExtra("is_startup", 0));
        assertSystemNotice(main);
    }

    private void assertSystemNotice(Activity main) {
        assertEquals(server.store.data.getJSONObject("systemNotice").getString("content"),
                ((TextView) main.findViewById(R.id.system_notice_content)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.system_notice_rl).getVisibility());
    }

    /** Starts the launcher, lets its countdown run and follows each started activity. */
    private static List<Activity> start(String run) throws Exception {
        List<Activity> path = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (activity != null && path.size() < 6) {
            path.add(activity);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            if (activity instanceof GuideActivity) {
                // swipes to the last guide page, where the start button shows
                ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
            }
            for (int i = 0; i < 20; i++) {
                // images load on Glide's threads
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            if (activity instanceof MainActivity) {
                // the start-up requests reach the server, and its system notice shows
                View notice = activity.findViewById(R.id.system_notice_rl);
                TestServer.waitFor(() -> notice.getVisibility() == View.VISIBLE);
            }
            if (activity instanceof AdvertisementActivity) {
                // the ad's picture, then its countdown opens the next screen
                ImageView picture = activity.findViewById(R.id.mImageView);
                TestServer.waitFor(() -> picture.getDrawable() != null);
                TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            }
            show(run + "-" + path.size() + "-" + activity.getClass().getSimpleName(), activity);
            Intent next = nextScreen();
            if (next == null && activity instanceof GuideActivity) {
                View button = activity.findViewById(R.id.start);
                assertEquals(View.VISIBLE, button.getVisibility());
                button.performClick();
                next = nextScreen();
            }
            if (next == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        return path;
    }

    /** The next activity of the app that was started; other intents (a permission request) are passed by. */
    private static Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("   (started outside the app: " + next + ")");
            }
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }
}
