/*
 * Lets the user set a front and a reverse ID photo, each from the album or the camera, then crops
 * the image and shows it in the tapped slot. A tap records the slot in photoType and opens a
 * two-item sheet. openAlbum and openCamera check runtime permissions, request any that are
 * missing, and run again from onRequestPermissionsResult once all are granted. onActivityResult
 * chains the steps: an album or camera result starts a crop into cropFile, and the crop result is
 * decoded and shown. photoType, cameraUri and cropUri carry state between these asynchronous
 * steps.
 */
package com.calsabex.client.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.PhotoUtils;
import com.calsabex.client.util.ImageDownloader;
import com.calsabex.client.widget.DActionSheetDialog;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_auth_photo_selete)
public class AuthPhotoSeleteActivity extends BaseActivity {

    /**
     * Permission request codes routed in onRequestPermissionsResult. The other three codes
     * identify album, camera and crop results in onActivityResult.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    private static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 4;
    private static final int REQUEST_CODE_ALBUM = 160;
    private static final int REQUEST_CODE_CAMERA = 161;
    private static final int REQUEST_CODE_CROP = 162;

    @ViewInject(R.id.front_img)
    private ImageView frontImg;

    @ViewInject(R.id.reverse_img)
    private ImageView reverseImg;

    @ViewInject(R.id.title_name)
    private TextView titleText;

    /**
     * Set in openCamera and read when the camera result arrives, where it becomes the crop source.
     */
    private Uri cameraUri; // 照相得到的图片Uri
    /**
     * Assigned just before each crop starts and read back when the crop result comes in.
     */
    private Uri cropUri;

    /**
     * Fixed paths in the external storage root, so each capture overwrites photo.jpg and each crop
     * overwrites crop_photo.jpg.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * Chosen in click() before the sheet opens and read in showImage() after cropping. Any value
     * other than 1 or 2 shows nothing.
     */
    private int photoType = 1; // 1 正面 2 反面

    private void showImage(final Bitmap photo) {
        switch (photoType) {
            case 1:
                frontImg.setImageBitmap(photo);
                break;
            case 2:
                reverseImg.setImageBitmap(photo);
                break;
        }
    }

    @Event(value = {R.id.left_img, R.id.front_img, R.id.reverse_img})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.front_img:
                // The slot must be recorded before the sheet opens, because the image arrives only
                // several callbacks later.
                photoType = 1;
                showPickDialog();
                break;
            case R.id.reverse_img:
                photoType = 2;
                showPickDialog();
                break;
        }
    }
    /**
     * 弹出底部框
     */
    private void showPickDialog() {
        new DActionSheetDialog(this).builder()
                .setTitle("请选择方式")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("打开相册", DActionSheetDialog.SheetItemColor.Blue, new DActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openAlbum();
                    }
                })
                .addSheetItem("拍照", DActionSheetDialog.SheetItemColor.Blue, new DActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openCamera();
                    }
                }).show();
    }

    /**
     * 选择相册
     */
    private void openAlbum() {
        //判断权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请READ_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        } else {
            // The album opens here when read permission is already granted; after a request it
            // opens from the permission result.
            PhotoUtils.openPic(this, REQUEST_CODE_ALBUM);
        }
    }


    /**
     * Both camera and storage-read permission must already be granted. Otherwise both are
     * requested together, and a full grant calls this method again.
     */
    private void openCamera() {
        //判断权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // The capture target is on external storage, so the camera is launched only when the
            // card check passes.
            if (ImageDownloader.isSdcardMounted()) {
                cameraUri = Uri.fromFile(photoFile);
                // 兼容Android7.0 使用共享文件的形式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraUri = FileProvider.getUriForFile(this, "com.calsabex.fileprovider", photoFile);
                }
                PhotoUtils.takePicture(this, cameraUri, REQUEST_CODE_CAMERA);
            } else {
                showToast("设备没有SD卡！");
            }
        } else {
            // The toast only tells the user about an earlier refusal. The request below is still
            // made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showToast("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing is reopened.
        if (grantResults.length == 0) {
            return;
        }
        // A single denial stops here, so the camera path needs both of its permissions granted
        // before openCamera is retried.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Each case calls the original method again, which rechecks permissions and then launches
        // the album or the camera.
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
                openAlbum();
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                openCamera();
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_auth_photo_selete;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleText.setText("上传证件照");
    }

    /**
     * 在onActivityResult中处理图片的显示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The camera wrote its picture to photoFile through cameraUri, so that URI is
                    // the crop source.
                    cropUri = Uri.fromFile(cropFile);
                    PhotoUtils.cropImageUri(this, cameraUri, cropUri, 1, 1, 480, 480, REQUEST_CODE_CROP);
                    break;
                case REQUEST_CODE_ALBUM:
                    if (ImageDownloader.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        // PhotoUtils turns the picked item's URI into a path string, which is
                        // parsed back into a Uri. On Android 7.0 and later that path is rewrapped
                        // as a FileProvider URI for the same file.
                        Uri originalUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        // 兼容Android7.0 使用共享文件的形式
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            originalUri = FileProvider.getUriForFile(this, "com.calsabex.fileprovider", new File(originalUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, originalUri, cropUri, 1, 1, 480, 480, REQUEST_CODE_CROP);
                    } else {
                        showToast("设备没有SD卡！");
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // Decodes the crop output from cropUri. A null bitmap leaves both images
                    // unchanged; otherwise photoType picks the slot.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropUri, this);
                    if (bitmap != null) {
                        showImage(bitmap);
                    }
                    break;
            }
        }
    }
}
