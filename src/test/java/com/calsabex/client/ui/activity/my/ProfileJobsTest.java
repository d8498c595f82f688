package com.calsabex.client.ui.activity.my;

import static com.calsabex.client.ui.activity.my.AccountJobsTest.click;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.loggedIn;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.nextScreen;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.ok;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.type;
import static com.calsabex.client.ui.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Profile jobs (area A9): profile and nickname, settings logout, usual addresses, favourite drivers, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private TestServer server;
    private Application app;

    @Before
    public void logInAndOpenServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        loggedIn(app);
        server = new TestServer();
    }

    @After
    public void closeServer() {
        server.close();
    }

    @Test
    public void profileShowsTheServersUserAndTheNicknameEditComesBackToIt() throws Exception {
        AtomicReference<String> nick = new AtomicReference<>("Amy");
        server.on("user/userCenter/info/42", call -> ok("{\"id\":42,\"tel\":\"13800000000\",\"nick\":\"" + nick.get()
                        + "\",\"chineseName\":\"王小明\",\"picUrl\":\"\"}"))
                .on("user/user/update", call -> {
                    nick.set(call.params.get("nick"));
                    return ok("null");
                });
        Activity profile = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        TextView nickName = profile.findViewById(R.id.nickName);
        TestServer.waitFor(() -> "Amy".equals(nickName.getText().toString()));
        assertEquals("王小明", ((TextView) profile.findViewById(R.id.nameText)).getText().toString());
        assertEquals("13800000000", ((TextView) profile.findViewById(R.id.phoneNum)).getText().toString());

        click(profile, R.id.phone_rl);
        Intent phone = nextScreen();
        assertEquals(PhoneChangeActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("13800000000", phone.getStringExtra("Tel"));

        click(profile, R.id.nickname_rl);
        Intent edit = nextScreen();
        Activity nickname = Robolectric.buildActivity(UpdateNicknameActivity.class, edit).setup().get();
        click(nickname, R.id.confirm_btn);
        assertEquals("昵称不能为空!", toast());
        assertNull(server.first("user/user/update"));

        type(nickname, R.id.myEditText, "Bob");
        click(nickname, R.id.confirm_btn);
        TestServer.waitFor(nickname::isFinishing);
        assertEquals("42", server.first("user/user/update").params.get("userId"));
        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> "Bob".equals(nickName.getText().toString()));
    }

    @Test
    public void logoutInSettingsClearsTheUserButKeepsTheUserNameAndGoesToTheMainScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        click(settings, R.id.save_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账号？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsHelper.isLoggedIn(app));
        assertNull(PrefsHelper.getObject(app, "User", UserBean.class));
        assertEquals("", PrefsHelper.getPref(app, "Token", ""));
        assertEquals("13800000000", PrefsHelper.getPref(app, "UserName", ""));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void usualAddressIsUpdatedByItsIdOrAddedOncePlaceIsPicked() throws Exception {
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
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("AddrModel", picked));
        click(add, R.id.confirm_btn);
        TestServer.waitFor(add::isFinishing);
        call = server.first("user/user-addr/update");
        assertEquals("0", call.params.get("id"));
        assertEquals("13600000000", call.params.get("tel"));
        assertEquals("会展中心", call.params.get("title"));
        assertEquals("深圳市", call.params.get("cityName"));
        assertEquals("添加成功", toast());
    }

    @Test
    public void favouriteDriversListComesFromTheServerAndGrowsWhenOneIsAddedByPhone() throws Exception {
        List<String> followed = new ArrayList<>();
        followed.add("13500000001");
        server.on("user/driver/user-attention", call -> {
            StringBuilder list = new StringBuilder();
            for (String tel : followed) {
                list.append(list.length() == 0 ? "" : ",").append("{\"driverId\":\"d").append(tel)
                        .append("\",\"driverTel\":\"").append(tel).append("\",\"driverChineseName\":\"司机").append(tel.substring(10))
                        .append("\",\"driverLicense\":\"粤B").append(tel.substring(7)).append("\",\"driverVehicleType\":\"小面\",\"driverPicUrl\":\"\",\"driverState\":3}");
            }
            return ok("{\"list\":[" + list + "]}");
        }).on("user/driver/attention", call -> {
            followed.add(call.params.get("driverUserName"));
            return ok("null");
        });
        Activity screen = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.mListView);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TestServer.Call call = server.first("user/driver/user-attention");
        assertEquals("42", call.params.get("userId"));
        assertEquals("1", call.params.get("pageNum"));
        assertEquals(View.GONE, screen.findViewById(R.id.blackImage).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("司机1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("粤B0001  (小面)", ((TextView) row.findViewById(R.id.content)).getText().toString());

        // add one by phone from the popup: the list is loaded again
        click(screen, R.id.edittext);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.phone_et)).setText("13500000002");
        popup.findViewById(R.id.save_btn).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", server.first("user/driver/attention").params.get("opType"));

        shadowOf(list).performItemClick(1);
        Intent driver = nextScreen();
        assertEquals(DriverInformationActivity.class.getName(), driver.getComponent().getClassName());
        assertEquals("d13500000002", driver.getStringExtra("driverId"));

        // the tabs switch the pages
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        click(screen, R.id.blacklist);
        assertEquals(2, pager.getCurrentItem());
        click(screen, R.id.has_attention);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void feedbackSendsTheChosenTypeAndTheText() throws Exception {
        server.on("user/qa/add", call -> ok("null"));
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(screen, R.id.confirm_btn);
        assertEquals("请填写反馈内容", toast());
        assertTrue(server.calls.isEmpty());

        RecyclerView types = screen.findViewById(R.id.mRecyclerView);
        // the last one, "其他问题", has id 0
        types.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.mRootView).performClick();
        type(screen, R.id.contentEt, "司机很准时");
        click(screen, R.id.confirm_btn);
        TestServer.waitFor(screen::isFinishing);
        TestServer.Call call = server.first("user/qa/add");
        assertEquals("0", call.params.get("qaType"));
        assertEquals("司机很准时", call.params.get("content"));
        assertEquals("提交成功", toast());
    }
}
