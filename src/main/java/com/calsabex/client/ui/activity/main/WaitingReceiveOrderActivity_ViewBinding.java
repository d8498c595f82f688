/*
 * Assigns WaitingReceiveOrderActivity's title, back image, root layout, vehicle text, map,
 * push-time text, push button, wait-time row, countdown text, navigation row, reward text and mask
 * fields. Each is found by id under source and cast to its field's type. Every lookup is required,
 * so Butter Knife throws naming the field when a view is missing or of another type. unbind is
 * empty, so the fields are never cleared.
 */
package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsabex.client.R;

public class WaitingReceiveOrderActivity_ViewBinding implements Unbinder {
    @UiThread
    public WaitingReceiveOrderActivity_ViewBinding(WaitingReceiveOrderActivity target, View source) {
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        // The back image binds to left_img, which is also the id other screens use for their back
        // button.
        target.backImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'backImg'", ImageView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.need_car = Utils.findRequiredViewAsType(source, R.id.need_car, "field 'need_car'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        target.priorPushTimeText = Utils.findRequiredViewAsType(source, R.id.priorPushTimeText, "field 'priorPushTimeText'", TextView.class);
        // The field name proriPushBtn is kept as it stands to match the activity's field.
        target.proriPushBtn = Utils.findRequiredViewAsType(source, R.id.proriPushBtn, "field 'proriPushBtn'", Button.class);
        target.waitTimeLL = Utils.findRequiredViewAsType(source, R.id.waitTimeLL, "field 'waitTimeLL'", LinearLayout.class);
        target.countTimeText = Utils.findRequiredViewAsType(source, R.id.countTimeText, "field 'countTimeText'", TextView.class);
        target.navi_rl = Utils.findRequiredViewAsType(source, R.id.navi_rl, "field 'navi_rl'", RelativeLayout.class);
        // The field rewardText binds to the id reward_text.
        target.rewardText = Utils.findRequiredViewAsType(source, R.id.reward_text, "field 'rewardText'", TextView.class);
        // Held as a plain View, so no cast is applied.
        target.maskimgView = Utils.findRequiredView(source, R.id.maskimg_view, "field 'maskimgView'");
    }

    @CallSuper
    @Override
    public void unbind() {
    }
}
