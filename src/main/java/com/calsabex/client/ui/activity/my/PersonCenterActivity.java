/*
 * Displays the signed-in user's profile and lets the user replace the header picture. The
 * presenter reloads the profile on every resume, after a nickname edit (request 101) and after
 * each upload attempt, and `onUserLoaded` fills the views. Tapping the header opens a sheet that
 * leads to the album picker (request 160) or the camera (request 161). Both results feed a crop
 * (request 162), whose bitmap is uploaded as a multipart form. Permission denials are retried
 * through `onRequestPermissionsResult` with codes 3 and 4, and the two URIs survive recreation
 * through the saved instance state.
 */
package com.calsabex.client.ui.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.http.AppUpdater;
import com.calsabex.client.http.RequestCallback;
import com.calsabex.client.ui.activity.my.contract.UserBeanCallback;
import com.calsabex.client.ui.activity.my.presenter.ProfilePresenter;
import com.calsabex.client.util.BitmapFileUtil;
import com.calsabex.client.util.PhotoUtils;
import com.calsabex.client.util.FileCopier;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PhotoPicker;
import com.calsabex.client.widget.ActionSheetDialog;
import com.calsabex.client.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;

/**
 * 个人中心类
 **/
public class PersonCenterActivity extends BaseActivity<ProfilePresenter>
        implements UserBeanCallback, View.OnClickListener {

    private TextView titleText;
    private ImageView leftImage;
    private TextView nickNameText;
    private TextView nameText;
    private TextView realNameText;
    public TextView phoneText;
    public CircleImageView headerImage;

    /**
     * Where the camera app writes its capture. It is set in `openCamera` and read when request 161
     * returns, so it is saved in `onSaveInstanceState` in case the activity is recreated while the
     * camera is in front.
     */
    private Uri cameraUri;
    /**
     * Destination of every crop. It is always the file URI of `cropPhotoFile`, and request 162
     * decodes the bitmap from it.
     */
    private Uri cropUri;
    /**
     * One fixed capture file at the external storage root, so each capture overwrites the previous
     * one. It is deleted only after a successful upload.
     */
    private File photoFile = new File(
            Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File cropPhotoFile = new File(
            Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * Shows the cropped bitmap at once, saves it to a file, and posts it with the current user id.
     * The error path and both branches of the success path reload the profile, so the header is
     * redrawn from the server's picture after the attempt.
     */
    private void uploadHeadImage(final Bitmap bitmap) {

        headerImage.setImageBitmap(bitmap);

        // Declared final so the callback can delete it after a successful upload.
        final File imageFile = BitmapFileUtil.saveBitmap(bitmap);
        HashMap<String, Object> addMap = new HashMap<String, Object>();
        addMap.put("userId", ImSession.getUserId());
        addMap.put("file", imageFile);
        AppUpdater.getInstance().postMultipart(
                UrlConstants.uploadFileUrl,
                addMap, new RequestCallback<String>() {
                    @Override
                    public void onFailure(String error) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isCallbackError) {
                        showToast("上传失败");
                        presenter.loadUserProfile();
                    }

                    @Override
                    public void onSuccess(String content) {

                        // The body is parsed with fastjson. A null parse result and an
                        // unsuccessful flag both take the failure branch.
                        AppBean response = JSON.parseObject(content,
                                new TypeReference<AppBean>() {
                                });

                        if (response != null && response.isSuccess()) {

                            showToast("上传成功");
                            // Temporary files are removed only on success. After a failure the
                            // capture and crop files remain and are overwritten by the next
                            // capture or crop.
                            if (imageFile != null) imageFile.delete();
                            if (cropPhotoFile != null) cropPhotoFile.delete();
                            if (photoFile != null)  photoFile.delete();

                            presenter.loadUserProfile();
                        } else {
                            showToast("上传失败");
                            presenter.loadUserProfile();
                        }

                    }
                });

    }

    /**
     * `nameText` and `realNameText` both show the Chinese name. The picture URL is `ossHost`
     * followed by the relative path. Glide shows the default head icon while loading and on error,
     * and caches on disk under `DiskCacheStrategy.ALL`.
     */
    private void showUserInfo(UserBean response) {

        nickNameText.setText(response.getNick());
        nameText.setText(response.getChineseName());
        realNameText.setText(response.getChineseName());
        phoneText.setText(response.getTel());
        LogUtil.debug("Image", UrlConstants.ossHost + response.getPicUrl());
        Glide.with(context)
                .load(UrlConstants.ossHost + response.getPicUrl())
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headerImage);
    }

    /**
     * The camera opens only when both CAMERA and READ_EXTERNAL_STORAGE are granted. Otherwise both
     * are requested with code 3, and the camera opens from the permission result once both are
     * granted.
     */
    private void openCamera() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // External storage must be mounted because the capture is written to `photoFile`
            // there.
            if (isSdCardMounted()) {

                cameraUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraUri = FileProvider.getUriForFile(this, FileCopier.authority, photoFile);
                }
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // Request 161 sends the result on to the crop step in `onActivityResult`.
                startActivityForResult(intent, 161);

            } else {
                showToast("设备没有SD卡！");
            }

        } else {
            // The rationale check is true after an earlier denial. The toast is informational
            // only, and both permissions are requested again either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA)) {
                showToast("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    3
            );
        }
    }

    /**
     * Opens the system picker for any image type once `READ_EXTERNAL_STORAGE` is granted.
     * Otherwise it requests that permission with code 4, and a full grant calls this method again.
     * The pick returns with request 160.
     */
    private void pickAlbumImage( ) {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    4);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK); // 打开相册
            intent.setType("image/*");
            startActivityForResult(intent, 160);
        }
    }

    /**
     * Returns true only for the `MEDIA_MOUNTED` state, so a read-only mount counts as not mounted.
     */
    public static boolean isSdCardMounted() {
         return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds a two-item sheet with cancel and outside-touch dismissal turned off. Each item
     * ignores its position and calls its own path: the album item calls `pickAlbumImage`, the
     * photo item calls `openCamera`.
     */
    private void showPickDialog() {

        ActionSheetDialog sheetDialog = new ActionSheetDialog(this);
        sheetDialog.init();
        sheetDialog.setTitle("请选择方式");
        sheetDialog.setCancelable(false);
        sheetDialog.setCanceledOnTouchOutside(false);

        sheetDialog.addItem("打开相册", ActionSheetDialog.SheetColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // album
                pickAlbumImage();
            }
        });
        sheetDialog.addItem("拍照", ActionSheetDialog.SheetColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openCamera();
            }
        });
        sheetDialog.show();
    }

    /**
     * An unsuccessful response leaves the fields showing whatever they had before.
     */
    @Override
    public void onUserLoaded(AppBean<UserBean> content) {

        if (content.isSuccess()) {
            showUserInfo(content.getContent());
        }

    }

    /**
     * The presenter is created and attached here, before `onResume` can call `loadUserProfile`.
     * The URIs are restored so a capture or crop result that arrives after recreation still finds
     * them.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        presenter = new ProfilePresenter();
        presenter.attachView(this);

        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
        }

        titleText = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        nickNameText = findViewById(R.id.nickName);
        nameText = findViewById(R.id.nameText);
        realNameText = findViewById(R.id.realName);
        phoneText = findViewById(R.id.phoneNum);
        headerImage = findViewById(R.id.header_img);

        titleText.setText("个人信息");
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.mipmap.arrow_left);
    }

    /**
     * Routes clicks from the back arrow, header image and profile rows to `onClick`, which
     * dispatches by view id.
     */
    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.header_img).setOnClickListener(this);
        findViewById(R.id.phone_rl).setOnClickListener(this);
        findViewById(R.id.nickname_rl).setOnClickListener(this);
        findViewById(R.id.real_name_auth_rl).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_person_center;
    }

    /**
     * Only `RESULT_OK` is handled, so a cancelled pick, capture or crop silently ends the chain. A
     * pick (160) or capture (161) starts a crop under 162, and 162 uploads the crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 101:

                    presenter.loadUserProfile();
                    break;
                case 160:

                    // The picked content URI is resolved to a file path, then wrapped again
                    // through the `FileProvider` on N and later so the crop activity can read it.
                    if (isSdCardMounted()) {
                        cropUri = Uri.fromFile(cropPhotoFile);
                        Uri selectUri = Uri.parse(
                                PhotoPicker.getRealPathFromUri(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            selectUri = FileProvider.getUriForFile(
                                    this,
                                    FileCopier.authority,
                                    new File(selectUri.getPath()));
                        }
                        PhotoPicker.cropPhoto(this, selectUri, cropUri, 162);
                    } else {
                        showToast("设备没有SD卡！");
                    }
                    break;
                case 161:
                    // Camera output goes straight to the crop. `cameraUri` may have been restored
                    // from saved state.
                    cropUri = Uri.fromFile(cropPhotoFile);
                    PhotoPicker.cropPhoto(this, cameraUri, cropUri, 162);
                    break;
                case 162:
                    // A null bitmap skips the upload entirely.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropUri, this);
                    if (bitmap != null) {
                        uploadHeadImage(bitmap);
                    }
                    break;
            }
        }
        // The superclass receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty grant array, as after an interrupted request, or any single denial ends here. Only
     * a full grant retries the original action: code 3 reruns `openCamera` and code 4 reruns
     * `pickAlbumImage`, and both now pass their permission checks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        switch (requestCode) {
            case 3:
                openCamera();
                break;
            case 4:
                pickAlbumImage();
                break;
        }
    }

    /**
     * The phone row passes the displayed number as the `Tel` extra. The nickname row is started
     * for result 101, so a successful edit reloads the profile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.phone_rl:

                String phoneNum = phoneText.getText().toString().trim();
                Intent phoneIntent = new Intent(this, PhoneChangeActivity.class);
                phoneIntent.putExtra("Tel", phoneNum);
                startActivity(phoneIntent);
                break;
            case R.id.nickname_rl:

                Intent nicknameIntent = new Intent(this, UpdateNicknameActivity.class);
                startActivityForResult(nicknameIntent, 101);
                break;
            case R.id.header_img:
                showPickDialog();
                break;

        }
    }

    /**
     * Reloads on every resume, which also covers returning from `PhoneChangeActivity`, since that
     * screen is started without a result code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadUserProfile();
    }

    /**
     * Stores the URIs that pending capture and crop results depend on; `initView` reads them back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
        outState.putParcelable("cropUri", cropUri);
    }
}
