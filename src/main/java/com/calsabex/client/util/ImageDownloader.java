/*
 * Starts a copy of a picture file into app storage while a loading dialog is shown. Called with a
 * mounted SD card, it shows the dialog and hands the copy to a DownloadTask thread. Without one,
 * it only shows a toast.
 */
package com.calsabex.client.util;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.calsabex.client.R;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.widget.LoadingDialog2;

public class ImageDownloader {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ImageDownloader instance = new ImageDownloader();

	public static ImageDownloader getInstance() {
		return instance;
	}

	public static String getImagePath(String picName) {
		return ImSession.picturesPath + picName + ".png";
	}

	public static boolean isSdcardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public void downloadImage(final String fileName, final String srcPath,
			final Activity activity, final DownloadCallback callback) {
		// When storage is not mounted, the callback is never invoked.
		if (isSdcardMounted()) {
			// 创建一个对话框，并显示，下载完毕dismiss
			Dialog dialog = LoadingDialog2.create(activity, activity.getString(R.string.jmui_loading));
			dialog.show();
			// 将下载任务放入子线程
			Thread downloadTask = new Thread(new DownloadTask(this, srcPath, fileName, activity, callback, dialog));
			downloadTask.start();
		} else {
			Toast.makeText(activity,
					activity.getString(R.string.jmui_sdcard_not_exist_toast),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Invoked on the UI thread with a file Uri of the copied file.
	 */
	public static interface DownloadCallback {
		void onSuccess(Uri fileUri);
	}
}
