package com.calsabex.client.ui.activity.my;

import static com.calsabex.client.ui.activity.Screens.assertToast;
import static com.calsabex.client.ui.activity.Screens.clickText;
import static com.calsabex.client.ui.activity.Screens.logIn;
import static com.calsabex.client.ui.activity.Screens.ok;
import static com.calsabex.client.ui.activity.Screens.requests;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.ui.activity.Screens;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The profile's avatar upload: after the server takes the photo, the screen says so and loads the profile again. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
    private TestServer server;

    @After
    public void tearDown() {
        Screens.closeScreens();
        server.close();
    }

    @Test
    public void anUploadedAvatarIsToldAndTheProfileReloads() throws Exception {
        logIn(null);
        AtomicInteger loadsBeforeUpload = new AtomicInteger(-1);
        server = new TestServer()
                .on("user/userCenter/info/" + Screens.USER_ID, call -> ok(com.alibaba.fastjson.JSON.parse(
                        "{\"id\":7,\"tel\":\"" + Screens.TEL + "\",\"nick\":\"Amy\",\"picUrl\":\"\"}")))
                .on("user/file/singlefileUpload", call -> {
                    loadsBeforeUpload.set(requests(server, "user/userCenter/info/" + Screens.USER_ID).size());
                    return ok("head/7.jpg");
                });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity profile = Screens.start(PersonCenterActivity.class, null, null);

        // the user takes a photo and crops it
        profile.findViewById(R.id.header_img).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg"));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);

        assertToast("上传成功");
        TestServer.waitFor(() -> loadsBeforeUpload.get() >= 0
                && requests(server, "user/userCenter/info/" + Screens.USER_ID).size() > loadsBeforeUpload.get());
    }
}
