/*
 * Collects identity details on a form. The name and ID number come back from separate editing
 * screens. Sex, nationality and ID type are picked from one shared bottom popup list, the validity
 * period comes from a date picker, and the three photo rows open AuthPhotoSeleteActivity.
 * initView(Bundle) injects the views, then initView() builds the popup and the date picker, which
 * must exist before any field is tapped. Two pieces of shared state drive the popup: currentItems,
 * which the adapter displays, and selectedType, which tells onItemClick which field to fill.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.adapter.GoodsAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.widget.MyCustomDatePicker2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_auth_add)
public class AuthAddActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request codes that onActivityResult uses to tell whether a returned value belongs in the
     * name field or the ID number field.
     */
    private static final int REQUEST_CODE_NAME = 1027;
    private static final int REQUEST_CODE_ID_NUM = 1028;

    @ViewInject(R.id.title_name)
    private TextView titleText;

    @ViewInject(R.id.right_text)
    private TextView rightText;

    @ViewInject(R.id.nameEt)
    private EditText nameEdit;

    @ViewInject(R.id.id_numberEt)
    private EditText idNumberEdit;

    @ViewInject(R.id.sexEt)
    private EditText sexEdit;

    @ViewInject(R.id.nationalityEt)
    private EditText nationalityEdit;

    @ViewInject(R.id.id_typeEt)
    private EditText idTypeEdit;

    @ViewInject(R.id.period_validityEt)
    private EditText periodEdit;

    @ViewInject(R.id.activity_auth_add)
    private RelativeLayout rootLayout;

    @ViewInject(R.id.maskimg_view)
    private View maskView;

    private PopupWindow popupWindow;

    private ListView popupListView;

    private List<String> sexItems;
    private List<String> nationalityItems;
    private List<String> idTypeItems;
    /**
     * Set by the last tapped picker field. It stays 0 until one is tapped, and while it is 0
     * onItemClick fills no field.
     */
    private int selectedType = 0; // 1 性别 2 国籍 3 证件类型
    private GoodsAdapter selectAdapter;
    /**
     * The list the adapter is built with, so clearing and refilling it changes what the popup
     * shows once the adapter refreshes.
     */
    private List<String> currentItems;

    private MyCustomDatePicker2 datePicker;
    private String currentDate;

    @Event(value = {R.id.left_img, R.id.right_text, R.id.nameEt, R.id.id_numberEt, R.id.sexEt,
            R.id.nationalityEt, R.id.id_typeEt, R.id.period_validityEt, R.id.photoEt,
            R.id.idcardEt, R.id.unionpayEt})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.id_numberEt:
                startActivityForResult(new Intent(this, ModifyIDNumActivity.class), REQUEST_CODE_ID_NUM);
                break;
            case R.id.nameEt:
                startActivityForResult(new Intent(this, ModifyNameActivity.class), REQUEST_CODE_NAME);
                break;
            case R.id.photoEt:
                startActivity(new Intent(this, AuthPhotoSeleteActivity.class));
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.period_validityEt:
                // Opens the picker at today's date, which is computed once in initDatePicker. The
                // chosen value reaches periodEdit through the handler.
                datePicker.show(currentDate);
                break;
            case R.id.sexEt:
                // Tapping the sex field loads the two sex options and sets type 1, so picking row
                // 1 writes the second option into sexEdit. The list is swapped before the
                // show/hide toggle, so tapping a field while the popup is open closes it but
                // leaves that field's options loaded.
                selectedType = 1;
                currentItems.clear();
                currentItems.addAll(sexItems);
                if (popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    showPopup();
                }
                break;
            case R.id.nationalityEt:
                selectedType = 2;
                currentItems.clear();
                currentItems.addAll(nationalityItems);
                if (popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    showPopup();
                }
                break;
            case R.id.id_typeEt:
                selectedType = 3;
                currentItems.clear();
                currentItems.addAll(idTypeItems);
                if (popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    showPopup();
                }
                break;
            case R.id.idcardEt:
                startActivity(new Intent(this, AuthPhotoSeleteActivity.class));
                break;
            case R.id.unionpayEt:
                startActivity(new Intent(this, AuthPhotoSeleteActivity.class));
                break;
        }
    }

    private void initDatePicker() {
        // Formatted as yyyy-MM-dd, matching the date part of the picker's range strings.
        currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        //创建一个选择器
        // 参数一：上下文
        // 参数二：标题
        // 参数三：内容和点击事件
        // 参数四：最小时间
        // 参数五：最大时间
        datePicker = new MyCustomDatePicker2(this, "选择证件有效期",
                new MyCustomDatePicker2.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // 回调接口，获得选中的时间
                        String date = time.substring(0, time.indexOf(" "));
                        periodEdit.setText(date);
                    }
                }, "1900-01-01 00:00", "2050-01-01 00:00");

        datePicker.showSpecificTime(true); // 显示时和分
        datePicker.setIsLoop(true); // 允许循环滚动

        datePicker.showSpecificTime(true); // 显示时和分
        datePicker.setIsLoop(false);
    }


    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_auth_layout, null);
        // The last argument makes the window focusable, so it takes touch and key input while it
        // is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        // A non-null background lets outside touches and the back key dismiss the focusable window
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupListView = view.findViewById(R.id.mListView);
        popupListView.setOnItemClickListener(this);

        TextView cannel = view.findViewById(R.id.cannel);
        TextView confirm = view.findViewById(R.id.confirm);

        // Hides the dimming mask on every dismissal path: cancel, confirm, an outside touch or a
        // second tap on the field.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });

        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        // Confirm only closes the window, because the field was already filled when the row was
        // tapped in onItemClick.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        sexItems = new ArrayList<>();
        sexItems.add("男");
        sexItems.add("女");
        nationalityItems = new ArrayList<>();
        nationalityItems.add("中国");
        nationalityItems.add("美国");
        nationalityItems.add("香港");
        idTypeItems = new ArrayList<>();
        idTypeItems.add("身份证");
        idTypeItems.add("军官证");
        idTypeItems.add("其他证");
        // Starts empty. click() fills it from one of the three option lists above before each show
        // or hide.
        currentItems = new ArrayList<>();

        // The adapter is given currentItems, and showPopup calls refresh() so the list shows
        // whatever click() last loaded into it.
        selectAdapter = new GoodsAdapter(currentItems, this);
        popupListView.setAdapter(selectAdapter);

    }

    private void showPopup() {
        // The mask is shown just before the window and is hidden only by the dismiss listener,
        // which keeps the two paired.
        maskView.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        selectAdapter.refresh();
    }

    private void hidePopup() {
        popupWindow.dismiss();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_auth_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleText.setText("姓名");
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        initPopup();
        initDatePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are read only when the child screen reports RESULT_OK, so a cancelled edit
        // leaves the field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NAME:
                    String name = data.getStringExtra("NAME");
                    nameEdit.setText(name);
                    break;
                case REQUEST_CODE_ID_NUM:
                    // The ID number screen's result is read from the same "NAME" extra key that
                    // the name screen uses.
                    String idName = data.getStringExtra("NAME");
                    idNumberEdit.setText(idName);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row as selected and redraws, then writes its text into the field chosen
        // by selectedType. The popup stays open until it is dismissed.
        selectAdapter.setSelectedPosition(position);
        selectAdapter.refresh();
        String item = currentItems.get(position);
        switch (selectedType) {
            case 1:
                sexEdit.setText(item);
                break;
            case 2:
                nationalityEdit.setText(item);
                break;
            case 3:
                idTypeEdit.setText(item);
                break;
        }
    }
}
