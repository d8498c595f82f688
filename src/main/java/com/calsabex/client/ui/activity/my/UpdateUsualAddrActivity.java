/*
 * Edits one saved address, passed in as the "UserAddr" extra. initView fills the form and keeps
 * its id and coordinates, and the location and contact pickers return their picks through
 * onActivityResult. The contact picker first needs READ_CONTACTS, which is requested at runtime
 * and answered in onRequestPermissionsResult. submit checks the coordinates and the phone number,
 * joins the address text and sends everything to OrderPresenter; the replies arrive in
 * onOrderAccepted and onOrderUpdated. The title bar's right text offers deleting the address by
 * its id after a confirmation.
 */
package com.calsabex.client.ui.activity.my;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.OrderCallback;
import com.calsabex.client.ui.activity.my.presenter.OrderPresenter;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CustomDialog;

/**
 * 修改常用地址
 */
public class UpdateUsualAddrActivity extends BaseActivity<OrderPresenter> implements OrderCallback, View.OnClickListener {


    private EditText linkmanEdit;//联系人

    private TextView titleView;//标题

    private EditText phoneEdit;//手机号

    private TextView positionText;//当前定位的位置

    private TextView rightText;//删除按钮

    private EditText detailEdit;//详细地址

    /**
     * Id of the address being edited, sent by submit; it stays 0 when no address was passed in.
     */
    private int addrId = 0;//地址id
    /**
     * lat and lng stay 0 until the passed address or a location pick sets them; submit treats
     * either one being 0 as no location chosen.
     */
    private double lat;

    private double lng;
    private EditText houseNumberEdit;

    private String shortAddr = "";

    private String cityName = "";

    /**
     * Filled only by a location pick result; initView declares a local variable of the same name
     * instead of using this field.
     */
    private AddrModel addrModel;

    /**
     * Holds the same id as addrId and is the value the delete confirmation sends.
     */
    private int addrIdValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new OrderPresenter(this);
        presenter.attachView(this);
        titleView = findViewById(R.id.title_name);
        linkmanEdit = findViewById(R.id.linkmanEt);
        phoneEdit = findViewById(R.id.send_phone_num);
        positionText = findViewById(R.id.current_position);
        houseNumberEdit = findViewById(R.id.house_number);
        detailEdit = findViewById(R.id.detail_address);
        rightText = findViewById(R.id.right_text);
        titleView.setText("修改常用地址");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("删除地址");
        rightText.setOnClickListener(this);
        // Without this extra, the form stays empty and both ids stay 0.
        AddrModel addrModel = (AddrModel) getIntent().getSerializableExtra("UserAddr");
        if (addrModel != null) {
            addrIdValue = addrModel.getId();
            positionText.setText(addrModel.getAddr());
            linkmanEdit.setText(addrModel.getContacts());
            phoneEdit.setText(addrModel.getContactsNumber());
            addrId = addrModel.getId();
            lat = Double.valueOf(addrModel.getLat());
            lng = Double.valueOf(addrModel.getLng());
            houseNumberEdit.setText(addrModel.getAddrDetail());
            shortAddr = addrModel.getShortAddr();
            cityName = addrModel.getCityName();
        }
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.current_position).setOnClickListener(this);//定位当前地址
        findViewById(R.id.contacts_ll).setOnClickListener(this);//联系人
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_update_usual_addr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 102 is the request code that pickContact starts the system contact picker with.
            case 102:
                if (resultCode == RESULT_OK) {

                    try {
                        // The picked contact's row gives HAS_PHONE_NUMBER and _ID; the phone table
                        // is then queried for rows with that contact id.
                        Cursor cs = managedQuery(data.getData(), null, null, null, null);
                        cs.moveToFirst();
                        int numberCount = cs.getInt(cs.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (numberCount > 0) {
                            String contactId = cs.getString(cs.getColumnIndex(ContactsContract.Contacts._ID));
                            //创建内容解析者
                            ContentResolver cr = getContentResolver();
                            String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";
                            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, new String[]{contactId}, null);


                            if (phones.moveToFirst()) {
                                // Each phone row overwrites both fields in turn, so the last row
                                // wins: a contact with two numbers ends up showing the second.
                                while (!phones.isAfterLast()) {
                                    int phoneColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                    int nameColumn = phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                                    int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                    String phoneNum = phones.getString(phoneColumn);
                                    String phoneName = phones.getString(nameColumn);

                                    linkmanEdit.setText(phoneName);
                                    phoneEdit.setText(phoneNum);
                                    phones.moveToNext();
                                }
                            }
                            if (!phones.isClosed()) {
                                phones.close();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, such as a missing row or column, is only logged and leaves
                        // the fields as they were.
                        e.printStackTrace();
                    }

                }
                break;
            // 1013 matches the location picker started from the current-position row.
            case 1013:
                if (resultCode == RESULT_OK) {
                    try {
                        addrModel = (AddrModel) data.getSerializableExtra("AddrModel");
                        // A pick that returns no model leaves the previous location in place.
                        if (addrModel == null) {
                            return;
                        }
                        // A new pick replaces the coordinates, short address, shown text and city
                        // together, so all of them come from the same pick.
                        lat = addrModel.getLat();
                        lng = addrModel.getLng();
                        shortAddr = addrModel.getShortAddr();
                        positionText.setText(addrModel.getAddr());
                        cityName = addrModel.getCityName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirm_btn:
                submit();
                break;
            case R.id.contacts_ll:
                // Without READ_CONTACTS, the permission is requested under code 1 and the picker
                // opens from onRequestPermissionsResult once it is granted; with the permission,
                // the picker opens at once.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    //动态申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                } else {
                    pickContact();
                }
                break;
            case R.id.current_position:
                Intent intent = new Intent(this, AddUsualAddrActivity.class);
                startActivityForResult(intent, 1013);
                break;
            case R.id.left_img:
                this.finish();
                break;
            case R.id.right_text:
                {
                    CustomDialog.CustomDialogBuilder builder=CustomDialog.builder(context);
                    builder.setMessage("你正在删除常用地址，是否继续删除？");
                    builder.setPositiveText("确定删除");
                    builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            presenter.loadOrder(addrIdValue);
                        }
                    });
                    builder.create();
                }
                break;
        }
    }

    /**
     * 调用系统的联系人
     */
    private void pickContact() {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI, which is read under
        // request code 102.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A denied request, or an empty grantResults array, shows a toast and does not
                // open the picker.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickContact();
                else {
                    Toast.makeText(this, "获取联系人的权限申请失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void submit() {
        try {
            String linkman = linkmanEdit.getText().toString().trim();//联系人姓名
            String phone = phoneEdit.getText().toString().trim();//手机号
            String detail = detailEdit.getText().toString().trim();
            String houseNumber = houseNumberEdit.getText().toString().trim();
            // Spaces are removed before the check, so "138 1234 5678" is sent as "13812345678".
            String linkPhone = phone.replace(" ", "");
            // The position text, detail and house number are joined with no separator; for
            // example, "Station Rd", "Block B" and "12" become "Station RdBlock B12".
            String addr = positionText.getText().toString().trim() + detail + houseNumberEdit.getText().toString().trim();

            // Either coordinate being exactly 0 stops the submit with a toast.
            if (lat == 0 || lng == 0) {
                showToast("您输入的地址不明确，请重新输入!");
                return;
            }
            // An invalid phone number ends the submit here, and this method shows no message of
            // its own.
            if (!PhoneUtil.isValidPhone(linkPhone)) {
                return;
            }
            // The reply arrives through one of the two OrderCallback methods below.
            presenter.submitOrder(addrId, ImSession.getUserId(), addr, cityName, shortAddr, linkPhone, linkman, lat, lng, "", houseNumber);


        } catch (Exception e) {
            // Any exception while reading the form is only logged; nothing is sent and the screen
            // stays open.
            e.printStackTrace();
        }

    }

    @Override
    public void onOrderAccepted(AppBean data) {

        // Only a successful reply closes the screen with RESULT_OK; a failure keeps the form open
        // and shows the server's message.
        if (data.isSuccess()) {
            ToastUtil.showLongToast(this, "添加成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(data.getMessage());
        }
    }

    @Override
    public void onOrderUpdated(AppBean orderBean) {
        // Shows the reply's message, then closes with RESULT_OK whatever the reply says.
        showToast(orderBean.getMessage());
        setResult(RESULT_OK);
        finish();
    }

}
