/*
 * Edits a sender's name and phone. The fields are prefilled from the "SendName" and "SendPhone"
 * extras of the starting intent. Save returns the trimmed values under the same keys, with
 * PlaceOrderActivity.RESULT_CODE_SENDER as the result code. Back closes the screen without setting
 * a result here.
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

@ContentView(R.layout.activity_send_cargo)
public class SendCargoActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.send_name)
    private EditText nameInput;
    @ViewInject(R.id.send_phone)
    private EditText phoneInput;

    @Override
    public Object getLayout() { return R.layout.activity_send_cargo; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); initView(); }

    public void initView() {
        titleText.setText("发货人");
        // 从Intent中获取SendName
        String sendName = getIntent().getStringExtra("SendName");
        // 获取SendPhone值
        String sendPhone = getIntent().getStringExtra("SendPhone");
        // 使用收到的值来填充输入框
        nameInput.setText(sendName);
        // If an extra is absent, getStringExtra returns null and the field starts empty.
        phoneInput.setText(sendPhone);
    }

    @Event({R.id.left_img, R.id.save_btn})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            // Writes the same keys that initView reads, so the caller can read them back and pass
            // them in again. Input that is only spaces comes back as an empty string after
            // trimming.
            case R.id.save_btn:
                String name = nameInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("SendName", name);
                intent.putExtra("SendPhone", phone);
                // The caller tells this screen's result apart by this custom code rather than by
                // RESULT_OK.
                setResult(PlaceOrderActivity.RESULT_CODE_SENDER, intent);
                finish();
                break;
        }
    }
}
