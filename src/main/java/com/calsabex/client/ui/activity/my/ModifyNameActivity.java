/*
 * Screen for editing a person's name and returning it to the screen that opened it. The save
 * action trims the text, rejects an empty value with a toast, and otherwise finishes with
 * RESULT_OK and the value under the extra key "NAME". The back icon closes without a result, and
 * the clear icon empties the field. xUtils injects the views in initView(Bundle) before the title
 * and the save label are set.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_modify_name)
public class ModifyNameActivity extends BaseActivity{

    @ViewInject(R.id.title_name)
    private TextView titleName;

    @ViewInject(R.id.right_text)
    private TextView rightText;

    @ViewInject(R.id.nameEt)
    private EditText nameEdit;

    @Event({R.id.left_img,R.id.right_text,R.id.clean_img})
    private void click(View view){
        switch (view.getId()){
            case R.id.left_img:
                finish();
                break;

            case R.id.clean_img:
                nameEdit.setText("");
                break;
            case R.id.right_text:
                // Trimmed before the check, so "  Li  " comes back as "Li" and input of only
                // spaces is refused.
                String name=nameEdit.getText().toString().trim();
                if (StringUtils.isEmpty(name)){
                    showToast("请输入姓名");
                    return;
                }

                Intent intent=new Intent();
                // The caller must read this same key; ModifyIDNumActivity returns its value under
                // the same name.
                intent.putExtra("NAME",name);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_modify_name;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleName.setText("姓名");
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
    }
}
