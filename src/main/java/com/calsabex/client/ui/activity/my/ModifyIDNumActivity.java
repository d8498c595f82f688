/*
 * Screen for editing an identity document number and handing it back to the screen that opened it.
 * The save action trims the text, rejects an empty value with a toast, and otherwise finishes with
 * RESULT_OK and the value under the extra key "NAME". The back icon closes without setting a
 * result, and the clear icon empties the field. xUtils injects the views in initView(Bundle)
 * before the title and save label are set, so the injected fields are null until that call.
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

@ContentView(R.layout.activity_modify_idnum)
public class ModifyIDNumActivity extends BaseActivity{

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
            case R.id.right_text:
                // Trimming makes input of only spaces count as empty, so it is rejected just
                // below.
                String idnum=nameEdit.getText().toString().trim();
                if (StringUtils.isEmpty(idnum)){
                    showToast("请输入您的证件号码");
                    return;
                }

                Intent intent=new Intent();
                // Callers read the number under "NAME", the same key ModifyNameActivity uses for
                // its result, so a caller cannot tell the two apart by key alone.
                intent.putExtra("NAME",idnum);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.clean_img:
                nameEdit.setText("");
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_modify_idnum;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleName.setText("证件号码");
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
    }
}
