package com.calsabex.client.ui.activity.main;

import static com.calsabex.client.ui.activity.Screens.logIn;
import static com.calsabex.client.ui.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.PriceDetailDto;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A pooling order from an address picked without a house number is sent, with an empty detail. */
@RunWith(RobolectricTestRunner.class)
public class PoolingWithoutHouseNumberTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.close();
    }

    private static AddrModel addr(String shortAddr, String addr, double lat, double lng, String contacts, String phone) {
        AddrModel model = new AddrModel();
        model.setCityName("深圳市");
        model.setShortAddr(shortAddr);
        model.setAddr(addr);
        model.setLat(lat);
        model.setLng(lng);
        model.setContacts(contacts);
        model.setContactsNumber(phone);
        return model;
    }

    private static void tap(Activity activity, int id) {
        ReflectionHelpers.setStaticField(BaseActivity.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
    }

    @Test
    public void thePoolingOrderIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        logIn(42, "13800000042", "Lin", "token-42", null);
        server = new TestServer()
                .json("user/bizOrder/waitingForPay", "{\"code\":\"1\",\"success\":true,\"content\":{\"waitingPay\":false}}")
                .json("user/file/poolingOrderPicUpload", "{\"code\":\"1\",\"success\":true,\"content\":\"pool/goods-1.jpg\"}")
                .json("user/bizOrder/create", "{\"code\":\"1\",\"success\":true,\"content\":\"PC20240003\"}");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // both addresses as the address search leaves them when no house number is typed
        AddrModel send = addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", "13800000042");
        AddrModel dest = addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000");
        ArrayList<AddrModel> dests = new ArrayList<>();
        dests.add(dest);
        PriceDetailDto quote = new PriceDetailDto();
        quote.setPoolingCarTypeId(2);
        quote.setUserShouldPay(25);
        Intent intent = new Intent(app, PlaceOrderPoolingActivity.class).putExtra("BizModuleId", 2).putExtra("OrderTimeInt", 1)
                .putExtra("AppointmentTime", "").putExtra("DestAddrStr", JSON.toJSONString(dests)).putExtra("CityName", "深圳市")
                .putExtra("SendAddr", send).putExtra("DestAddr", dest).putExtra("AddrModelList", dests).putExtra("EstimatedPrice", 25.0)
                .putExtra("good_name", "家具").putExtra("weight", "30").putExtra("volume", "0.5").putExtra("itemNumber", "2")
                .putExtra("PriceDetailDto", quote);
        ActivityController<PlaceOrderPoolingActivity> screen = Robolectric.buildActivity(PlaceOrderPoolingActivity.class, intent).setup();
        PlaceOrderPoolingActivity activity = screen.get();
        activity.cb_license.setChecked(true);

        // a photo of the goods picked from the gallery
        activity.findViewById(R.id.zmt_img).performClick();
        activity.photoPopup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(app.getCacheDir(), "goods.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        screen.pause().stop();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.restart().start().resume();

        tap(activity, R.id.next_btn);
        Intent waiting = next();
        assertEquals(WaitingReceiveOrderActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("PC20240003", waiting.getStringExtra("order_no"));
        TestServer.Call order = server.first("/user/bizOrder/create");
        assertEquals("", order.params.get("fromAddrDetail"));
        assertEquals("深圳市福田区福中三路1号", order.params.get("fromAddr"));
        screen.pause().stop().destroy();
    }
}
