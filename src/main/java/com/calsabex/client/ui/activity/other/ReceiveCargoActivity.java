/*
 * Collects a receiver's name and phone and returns them to the caller as an activity result; the
 * back arrow leaves without setting one.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.activity.main.PlaceOrderActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**收货人*/
@ContentView(R.layout.activity_receive_cargo)
public class ReceiveCargoActivity extends BaseActivity {
   @ViewInject(R.id.title_name) private TextView titleText;
   @ViewInject(R.id.receive_name) private EditText nameEdit;
   @ViewInject(R.id.receive_phone) private EditText phoneEdit;

    @Event(value = {R.id.left_img, R.id.save_btn})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED
                // and no extras.
                finish();
                break;
            case R.id.save_btn:
                // Both values are trimmed, so input made only of spaces comes back as an empty
                // string.
                String name = nameEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();

                Intent intent = new Intent();
                intent.putExtra("ReceiveName", name);
                intent.putExtra("ReceivePhone", phone);
                // Uses PlaceOrderActivity.RECEIVER_RESULT_CODE as the result code, so the caller
                // must match that code and read the ReceiveName and ReceivePhone extras.
                setResult(PlaceOrderActivity.RECEIVER_RESULT_CODE, intent);
                finish();
                break;
        }
    }

    @Override
    public Object getLayout() { return R.layout.activity_receive_cargo; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); }

    @Override
    public void initData() {
        titleText.setText("收货人");
    }
}
