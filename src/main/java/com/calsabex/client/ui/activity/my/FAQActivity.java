/*
 * Displays a screen titled "常见问题" whose left image closes it. xUtils injection binds the title
 * view and the click handler before initView() sets the title.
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

@ContentView(R.layout.activity_faq)
public class FAQActivity extends BaseActivity {
	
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
		return R.layout.activity_faq;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Injection must come first, because titleText stays null until xUtils binds it from the
		// decor view.
		x.view().inject(this, getWindow().getDecorView());
		initView();
	}

	public void initView() {
		titleText.setText("常见问题");
	}

}
