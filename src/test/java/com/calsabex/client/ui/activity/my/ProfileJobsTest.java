/*
 * Checks the profile screens: profile and nickname, logging out from settings, usual addresses,
 * favourite drivers, feedback, video recording and the avatar upload. Each test starts logged in
 * through AccountJobsTest.loggedIn with a TestServer that answers only the routes a test scripts
 * and records the calls it gets. Tests that need server state instead call platform(), which
 * closes that TestServer and starts a PlatformServer with a new logged-in user; closeServer stops
 * whichever of the two is still set. The video test swaps RxAndroid's main-thread scheduler for a
 * TestScheduler so the recording timer can be moved forward by hand.
 */
package com.calsabex.client.ui.activity.my;

import static com.calsabex.client.ui.activity.my.AccountJobsTest.click;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.loggedIn;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.nextScreen;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.ok;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.type;
import static com.calsabex.client.ui.activity.Screens.assertToast;
import static com.calsabex.client.ui.activity.Screens.clickText;
import static com.calsabex.client.ui.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.Screens;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.server.PlatformServer;
import com.calsabex.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.TestScheduler;

/**
 * Profile jobs (area A9): profile and nickname, settings logout, usual addresses; favourite drivers and
 * feedback against the platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Set to null by platform() once it has been closed, so it is non-null only while the scripted
     * server is in use.
     */
    private TestServer server;
    /**
     * Only set by platform(); null in tests that stay on the scripted server.
     */
    private PlatformServer platform;
    private Application app;

    @Before
    public void logInAndOpenServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Done before either server is started, so every test begins with the client-side user of
        // id 42 and phone 13800000000.
        loggedIn(app);
        server = new TestServer();
    }

    @After
    public void closeServer() {
        Screens.closeScreens();
        // Both checks are needed because platform() leaves server null and only that path sets
        // platform.
        if (server != null) {
            server.close();
        }
        if (platform != null) {
            platform.stop();
        }
    }

    @Test
    public void profileShowsTheServersUserAndTheNicknameEditShowsAgainAfterARestart() throws Exception {
        Store.User user = platform();
        user.nick = "Amy";
        user.chineseName = "王小明";
        // setup() takes the activity through create, start and resume, so its loading request has
        // already started when the waits below begin.
        Activity profile = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        TextView nickName = profile.findViewById(R.id.nickName);
        TestServer.waitFor(() -> "Amy".equals(nickName.getText().toString()));
        assertEquals("王小明", ((TextView) profile.findViewById(R.id.nameText)).getText().toString());
        assertEquals(user.tel, ((TextView) profile.findViewById(R.id.phoneNum)).getText().toString());

        click(profile, R.id.phone_rl);
        Intent phone = nextScreen();
        assertEquals(PhoneChangeActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(user.tel, phone.getStringExtra("Tel"));

        click(profile, R.id.nickname_rl);
        Intent edit = nextScreen();
        Activity nickname = Robolectric.buildActivity(UpdateNicknameActivity.class, edit).setup().get();
        // An empty nickname is refused on the screen with a toast, before anything is sent.
        click(nickname, R.id.confirm_btn);
        assertEquals("昵称不能为空!", toast());

        type(nickname, R.id.myEditText, "Bob");
        click(nickname, R.id.confirm_btn);
        TestServer.waitFor(nickname::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        // The result is passed back to the profile by hand; its RESULT_OK makes the profile load
        // the user again and show the new name.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> "Bob".equals(nickName.getText().toString()));
        // the screen opened again shows what the platform keeps
        Activity again = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        TestServer.waitFor(() -> "Bob".equals(((TextView) again.findViewById(R.id.nickName)).getText().toString()));
    }

    @Test
    public void logoutInSettingsClearsTheUserButKeepsTheUserNameAndGoesToTheMainScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Drops the intents queued while the two screens opened, so nextScreen below returns only
        // the one the logout starts.
        shadowOf(app).clearNextStartedActivities();
        click(settings, R.id.save_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账号？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsHelper.isLoggedIn(app));
        assertNull(PrefsHelper.getObject(app, "User", UserBean.class));
        assertEquals("", PrefsHelper.getPref(app, "Token", ""));
        // Logout clears the saved user and token but keeps the UserName that loggedIn stored.
        assertEquals("13800000000", PrefsHelper.getPref(app, "UserName", ""));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void usualAddressIsUpdatedByItsIdOrAddedOncePlaceIsPicked() throws Exception {
        // Every update call is answered with success and null content, so each request can be
        // checked only through server.calls.
        server.on("user/user-addr/update", call -> ok("null"));
        AddrModel home = new AddrModel();
        home.setId(7);
        home.setAddr("深圳市南山区科技园");
        home.setShortAddr("科技园");
        home.setCityName("深圳市");
        home.setContacts("王五");
        home.setContactsNumber("13600000000");
        home.setAddrDetail("A栋");
        home.setLat(22.54);
        home.setLng(113.95);
        Intent edit = new Intent(app, UpdateUsualAddrActivity.class).putExtra("UserAddr", home);
        Activity update = Robolectric.buildActivity(UpdateUsualAddrActivity.class, edit).setup().get();
        type(update, R.id.linkmanEt, "赵六");
        click(update, R.id.confirm_btn);
        TestServer.waitFor(update::isFinishing);
        TestServer.Call call = server.first("user/user-addr/update");
        // The id comes from the AddrModel that was passed in and the userId from loggedIn's user;
        // the address sent is addr and addrDetail joined, so 深圳市南山区科技园 plus A栋.
        assertEquals("7", call.params.get("id"));
        assertEquals("42", call.params.get("userId"));
        assertEquals("赵六", call.params.get("contacts"));
        assertEquals("深圳市南山区科技园A栋", call.params.get("addr"));
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        // a new one: nothing is sent until a place is picked on the map screen
        server.calls.clear();
        Activity add = Robolectric.buildActivity(UpdateUsualAddrActivity.class).setup().get();
        type(add, R.id.linkmanEt, "赵六");
        type(add, R.id.send_phone_num, "136 0000 0000");
        click(add, R.id.confirm_btn);
        // With no place picked yet, saving is refused on the screen and no call reaches the
        // server.
        assertEquals("您输入的地址不明确，请重新输入!", toast());
        assertTrue(server.calls.isEmpty());
        click(add, R.id.current_position);
        Intent pick = nextScreen();
        assertEquals(AddUsualAddrActivity.class.getName(), pick.getComponent().getClassName());
        AddrModel picked = new AddrModel();
        picked.setAddr("深圳市福田区会展中心");
        picked.setShortAddr("会展中心");
        picked.setCityName("深圳市");
        picked.setLat(22.53);
        picked.setLng(114.05);
        // The map screen's result is delivered by hand with the picked place in the AddrModel
        // extra.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("AddrModel", picked));
        click(add, R.id.confirm_btn);
        TestServer.waitFor(add::isFinishing);
        call = server.first("user/user-addr/update");
        // A new address goes out with id 0, and the phone typed with spaces is sent as
        // 13600000000.
        assertEquals("0", call.params.get("id"));
        assertEquals("13600000000", call.params.get("tel"));
        assertEquals("会展中心", call.params.get("title"));
        assertEquals("深圳市", call.params.get("cityName"));
        assertEquals("添加成功", toast());
    }

    @Test
    public void aFavouriteDriverIsAddedByPhoneAndRemovedFromTheDriversPage() throws Exception {
        platform();
        Activity screen = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.mListView);
        // Settled before the count is read, so the empty list is the server's answer and not an
        // adapter that has not loaded yet.
        Screens.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.blackImage).getVisibility());

        // add one by phone from the popup: an unknown phone is refused, a driver's is listed
        click(screen, R.id.edittext);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.phone_et)).setText("13900000000");
        popup.findViewById(R.id.save_btn).performClick();
        TextView notice = popup.findViewById(R.id.notice_tv);
        // The popup shows the server's refusal in its notice label for a phone that belongs to no
        // driver.
        TestServer.waitFor(() -> "该司机不存在".equals(notice.getText().toString()));
        ((TextView) popup.findViewById(R.id.phone_et)).setText("13900009001");
        popup.findViewById(R.id.save_btn).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.blackImage).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王师傅", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The row's content is the plate, two spaces and the vehicle type in parentheses.
        assertEquals("粤B·D9001  (小面包车)", ((TextView) row.findViewById(R.id.content)).getText().toString());

        // the driver's page offers to unfollow; confirmed, the list is loaded again without him
        shadowOf(list).performItemClick(0);
        Intent driver = nextScreen();
        // The driver's page is opened with the id of the driver behind the phone that was added,
        // as a string extra.
        assertEquals("9001", driver.getStringExtra("driverId"));
        Activity page = Robolectric.buildActivity(DriverInformationActivity.class, driver).setup().get();
        TextView status = page.findViewById(R.id.status_type_tv);
        TestServer.waitFor(() -> "取消关注".equals(status.getText().toString()));
        assertTrue(Screens.texts(page.findViewById(R.id.mListView)).contains("王师傅"));
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // After unfollowing, the page finishes and the list screen loads again without the driver;
        // the second settle checks that no later load brings the driver back.
        TestServer.waitFor(page::isFinishing);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 0);
        Screens.settle();
        assertEquals(0, list.getAdapter().getCount());

        // the tabs switch the pages
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        // The blacklist tab moves the pager to page 2 and the followed tab back to page 0.
        click(screen, R.id.blacklist);
        assertEquals(2, pager.getCurrentItem());
        click(screen, R.id.has_attention);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aVideoHeldUntilTheTimerEndsIsKeptWhenTheFingerLifts() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The hook is reset before it is registered, since RxAndroidPlugins refuses a second
        // registration, and AndroidSchedulers.reset makes mainThread() pick up the new hook. The
        // finally block undoes both, so later tests get the normal main-thread scheduler back.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return clock;
            }
        });
        AndroidSchedulers.reset();
        try {
            CameraActivity camera = Screens.start(CameraActivity.class, null, null);
            View record = camera.findViewById(R.id.mProgressbar);
            long down = SystemClock.uptimeMillis();
            record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
            // The main looper runs first so the press is handled; then the test clock moves
            // forward 10 seconds so the recording timer can run out before the finger lifts.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
            camera.findViewById(R.id.iv_choice).performClick();
            // Choosing the recording finishes the camera screen with result code 88 and the path
            // of an .mp4 file in the video extra.
            assertEquals(88, shadowOf(camera).getResultCode());
            assertTrue(shadowOf(camera).getResultIntent().getStringExtra("video").endsWith(".mp4"));
        } finally {
            RxAndroidPlugins.getInstance().reset();
            AndroidSchedulers.reset();
        }
    }

    @Test
    public void feedbackSendsTheChosenTypeAndTheText() throws Exception {
        Store.User user = platform();
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Confirming with no text is refused with a toast before any type is chosen or anything is
        // sent.
        click(screen, R.id.confirm_btn);
        assertEquals("请填写反馈内容", toast());

        RecyclerView types = screen.findViewById(R.id.mRecyclerView);
        // the last one, "其他问题", has id 0
        types.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.mRootView).performClick();
        type(screen, R.id.contentEt, "司机很准时");
        click(screen, R.id.confirm_btn);
        TestServer.waitFor(screen::isFinishing);
        assertEquals("提交成功", toast());
        // The platform keeps each feedback under the user's records; the first one holds the type
        // id and the text that were sent.
        JSONObject sent = user.records("feedback").getJSONObject(0);
        assertEquals(0, sent.getIntValue("qaType"));
        assertEquals("司机很准时", sent.getString("content"));
    }

    @Test
    public void aPhotoTakenAndCroppedBecomesTheAvatarThatTheProfileLoadsAgain() throws Exception {
        Store.User user = platform();
        // Mounted storage and granted camera and storage permissions let the profile's photo path
        // go ahead without asking the user.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity profile = Screens.start(PersonCenterActivity.class, null, null);

        takeAndCropAPhoto(profile);
        assertToast("上传成功");
        assertFalse(user.picUrl.isEmpty());
        // the profile loads it from the oss host under the user's picUrl
        try (InputStream in = new URL(UrlConstants.ossHost + user.picUrl).openStream()) {
            assertEquals(8, BitmapFactory.decodeStream(in).getWidth());
        }

        // with the network gone, the next one is not uploaded and the user is told
        platform.stop();
        takeAndCropAPhoto(profile);
        assertToast("上传失败");
    }

    /** The user takes a photo from the profile's avatar and crops it. */
    private static void takeAndCropAPhoto(Activity profile) throws Exception {
        profile.findViewById(R.id.header_img).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** The platform's stand-in in place of the test's server, with a new user logged in. */
    private Store.User platform() throws Exception {
        server.close();
        server = null;
        platform = PlatformServer.start();
        Store.User user = platform.store.addUser("13800000042");
        Screens.logIn(user.id, user.tel, null, platform.store.login(user), null);
        return user;
    }
}
