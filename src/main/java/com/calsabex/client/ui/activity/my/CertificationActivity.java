/*
 * Displays a screen titled "身份管理" with its own layout, and its left image closes it. xUtils
 * injection binds the title view and the click handler before initView() sets the title.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_certification)
public class CertificationActivity extends BaseActivity {
	
	@ViewInject(R.id.title_name)
	private TextView titleText;

	@Event(value = {R.id.left_img})
	private void click(View v){
		switch (v.getId()){
		
		case R.id.left_img:
			finish();
			break;
		}
	}

	@Override
	public Object getLayout() {
		return R.layout.activity_certification;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Must come before initView(), because titleText is null until injection binds it from the
		// decor view.
		x.view().inject(this, getWindow().getDecorView());
		initView();
	}

	public void initView() {
		titleText.setText("身份管理");
	}
}
