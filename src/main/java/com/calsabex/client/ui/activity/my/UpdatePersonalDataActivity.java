/*
 * Profile editing screen centred on changing the avatar. Tapping the avatar checks the storage
 * permission and then offers the gallery or the camera. Either source goes to the system crop
 * activity, and the cropped 250x250 bitmap is shown, saved to a file and uploaded.
 * onActivityResult links the steps by request code: 1 for camera, 2 for gallery and 3 for crop.
 * Permission request code 1 is handled separately in onRequestPermissionsResult. The save button
 * only shows a toast and posts an EventMessage with code 101 on the default EventBus.
 */
package com.calsabex.client.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.MyApplication;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.util.BitmapFileUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.widget.DActionSheetDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_update_personal_data)
public class UpdatePersonalDataActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleName;

    @ViewInject(R.id.header_img)
    private ImageView headerImg;

    /**
     * Set only on the camera path, to the file the camera was asked to write.
     */
    private File tempFile;
    private int requestCode = 0;
    /**
     * The last cropped image, kept after being shown and uploaded.
     */
    private Bitmap bitmap;

    /**
     * "return-data" true makes the crop activity send the bitmap back inline as the "data" extra.
     * The request-code 3 branch reads that extra.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection

        intent.putExtra("return-data", true);

        startActivityForResult(intent, 3);
    }

    private void uploadAvatar(File file) {
        // The stored user id defaults to 0, so with none saved the upload carries userId "0".
        String userId = String.valueOf(PrefsHelper.getPref(context, "UserId", 0));

        Map<String, Object> params = new HashMap<>();
        params.put("upload_file", file);
        params.put("userId", userId);
        String uri = "https://api.app.example/app/user/upload.do";
        // The image goes as "upload_file" next to "userId". Only the success callback is
        // overridden, so failures take HttpCallback's default handling.
        HttpClient.getInstance().upload(UpdatePersonalDataActivity.this,
                uri, params, new HttpCallback() {

                    @Override
                    public void onSuccess(String result) {
                        Log.e("result", result);
                        // The response is parsed into AppBean<UserBean> after being logged.
                        AppBean<UserBean> appBean
                                = JSONObject.parseObject(result
                                , new TypeReference<AppBean<UserBean>>() {
                                });
                    }
                });
    }

    @Event({R.id.header_img, R.id.left_img, R.id.save_btn})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.header_img:
                // Does not open the chooser at once: the permission check decides whether to ask
                // first or show it.
                checkStoragePermission();
                break;
            case R.id.left_img:
                finish();
                break;

            case R.id.save_btn:
                ToastUtil.showShortToast(context, "点击了按钮");
                // Code 101 and the text reach any EventBus subscriber registered for EventMessage.
                EventBus.getDefault().post(new EventMessage(101, "消息来了"));
                break;
        }
    }

    private void showPhotoChoice() {
        // Not cancelable, including by touching outside, so the user closes it only through a
        // sheet item or the dialog's own controls.
        new DActionSheetDialog(this).builder()
                .setTitle("请选择方式").setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("打开相册", DActionSheetDialog.SheetItemColor.Blue
                        , new DActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openGallery();
                            }
                        })
                .addSheetItem("拍照", DActionSheetDialog.SheetItemColor.Blue
                        , new DActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openCamera();
                            }
                        }).show();
    }

    //检查是否有存储权限
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android Version is Greater or equal to 6.0
            int selfPermissionStorage = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (selfPermissionStorage != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {
                showPhotoChoice();
            }
        } else {
            showPhotoChoice();
        }
    }

    //SD卡是否能用
    private boolean isSdCardMounted() {
        // Only a fully mounted state counts; a read-only mount returns false.
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_update_personal_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleName.setText("修改资料");

        String userName = (String) PrefsHelper.getPref(context, "UserName", "");
        String avatar = (String) PrefsHelper.getPref(context, "header_img", "");
        // The stored "header_img" value is appended directly to the host, so it must begin with "/" to
        // form a valid URL.
        MyApplication.imageLoader.display("https://api.app.example" + avatar, headerImg);
    }

    public void openGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        // Request code 2 routes the picked image to the gallery branch of onActivityResult.
        startActivityForResult(pickIntent, 2);
    }

    public void openCamera() {
        Intent takeIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to temp_photo.jpg only when storage is mounted. The
        // camera result branch rebuilds the same path, so the two file names must match.
        if (isSdCardMounted()) {
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(),
                            "temp_photo.jpg")));
        }
        startActivityForResult(takeIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The gallery branch checks only that data is present, not resultCode.
        if (requestCode == 2) {// 相册
            if (data != null) {
                Uri uri = data.getData();
                cropImage(uri);//直接在本地裁剪
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {// 拍照
            // Checked again because the photo file only exists when storage was mounted.
            if (isSdCardMounted()) {
                tempFile = new File(Environment
                        .getExternalStorageDirectory(), "temp_photo.jpg");
                Uri uri = Uri.fromFile(tempFile);
                cropImage(uri);//裁剪
            } else {
                ToastUtil.showShortToast(this, "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == 3) { // return from crop
            // The catch keeps a failed read, save or upload call from crashing the screen; such a
            // failure is logged and, after a completed crop, shown to the user.
            try {
                // A cancelled crop can leave data null, which throws here. Since resultCode is
                // then not RESULT_OK, the catch logs it without a toast.
                bitmap = (Bitmap) data.getParcelableExtra("data");
                headerImg.setImageBitmap(bitmap);

                // The preview is set before saving and uploading, so it appears without waiting
                // for the network.
                uploadAvatar(BitmapFileUtil.saveBitmap(bitmap));//将图片上传
            } catch (Exception e) {
                e.printStackTrace();
                if (resultCode == RESULT_OK) {
                    ToastUtil.showShortToast(this, "头像上传失败，请重试");
                }
            }
        }
        // Runs after every branch, and for request codes not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches checkStoragePermission's request. An empty grantResults, as from an
        // interrupted request, counts as denied.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoChoice();
            } else {
                Toast.makeText(this, "CAMERA PERMISSION DENIED", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
