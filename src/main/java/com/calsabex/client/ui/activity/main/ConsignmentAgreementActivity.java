/*
 * Sets the title and loads a bundled HTML agreement from the app's assets into a WebView. The back
 * image is the only view wired to onClick, so any click closes the screen.
 */
package com.calsabex.client.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

public class ConsignmentAgreementActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleName;
    private WebView webView;


    @Override
    public Object getLayout() {
        return R.layout.activity_consignment_agreement;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleName = findViewById(R.id.title_name);
        webView = findViewById(R.id.mWebView);
        titleName.setText(R.string.title_consignment);

        webView.loadUrl("file:///android_asset/web/consignment-agreement.html");
    }


    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // No view id is checked, because bindBackButton registers only the back image.
        finish();
    }
}
