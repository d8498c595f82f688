package com.calsabex.client;

import static com.calsabex.client.ui.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calsabex.client.ui.activity.main.GuideActivity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.other.WelcomeActivity;
import com.calsabex.client.util.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
 * target/screens/ and its visible texts are printed. `mvn -B -ntp test -Dtest=AppStartTest` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() throws Exception {
        List<Activity> path = start("first-run");
        assertEquals(GuideActivity.class, path.get(1).getClass());
        assertEquals(MainActivity.class, path.get(path.size() - 1).getClass());
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() throws Exception {
        // as a first run leaves them: the guide seen, this version stored
        PrefsHelper.putPref(RuntimeEnvironment.getApplication(), "is_first", false);
        PrefsHelper.putPref(RuntimeEnvironment.getApplication(), "VersionCode", 1);
        List<Activity> path = start("later-run");
        assertEquals(2, path.size());
        assertEquals(1, path.get(1).getIntent().getIntExtra("is_startup", 0));
        assertTrue(texts(path.get(1).getWindow().getDecorView()).size() >= 3);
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
