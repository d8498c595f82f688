/*
 * Shows the user's current phone number, taken from the "Tel" extra, and opens PhoneChangeActivity
 * to change it. That extra is passed on unchanged with request code 101. Each time initView runs,
 * the static currentInstance is set to that screen, so other code can reach the latest phone
 * screen. onDestroy clears it only when it still points to the screen being destroyed.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_phone)
public class PhoneActivity extends BaseActivity {
	
	@ViewInject(R.id.title_name)
	private TextView titleName;
	
	@ViewInject(R.id.left_img)
	private ImageView leftImg;

	@ViewInject(R.id.phoneNum)
	private TextView phoneNum;

	/**
	 * Holds the most recently initialised instance so other code can reach it; it is cleared
	 * when that instance is destroyed.
	 */
	public static PhoneActivity currentInstance;

	@Override
	protected void onDestroy() {
		// An older screen destroyed after a newer one has initialised must not wipe the newer
		// screen's reference, so only a matching instance clears it.
		if (currentInstance == this) {
			currentInstance = null;
		}
		super.onDestroy();
	}
	
	@Override
	public Object getLayout() {
		return R.layout.activity_phone;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		x.view().inject(this, getWindow().getDecorView());
		initView();
	}

	public void initView() {
		// Set here rather than in a constructor, so the reference only exists once the views are
		// injected and usable.
		currentInstance=this;
		titleName.setText("个人信息");
		leftImg.setVisibility(View.VISIBLE);
		leftImg.setImageResource(R.mipmap.arrow_left_white);


		String s=getIntent().getStringExtra("Tel");
		phoneNum.setText("您当前手机号为:"+s);
	}

	@Event({R.id.left_img, R.id.save_btn})
	private void click(View view) {
		switch (view.getId()) {
		case R.id.left_img:
			finish();
			break;
		case R.id.save_btn:
			// Request code 101 tags the change screen's result for this activity's result
			// handling.
			startActivityForResult(new Intent(this, PhoneChangeActivity.class).putExtra("Tel", getIntent().getStringExtra("Tel")),101);
			break;
		}
	}
}
