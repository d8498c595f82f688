/*
 * Copies the local file at srcPath into the received-files directory on a background thread. It
 * then reports back on the UI thread through UiSuccessRunnable and UiDismissRunnable.
 * ImageDownloader creates and starts this task after it has shown the dialog.
 */
package com.calsabex.client.util;

import android.app.Activity;
import android.app.Dialog;

import com.calsabex.client.config.ImSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class DownloadTask implements Runnable {
	final String srcPath;
	final String fileName;
	final Activity activity;
	final ImageDownloader.DownloadCallback callback;
	final Dialog dialog;

	DownloadTask(ImageDownloader target,String srcPath, String fileName, Activity activity,
			ImageDownloader.DownloadCallback callback, Dialog dialog) {
		this.srcPath = srcPath;
		this.fileName = fileName;
		this.activity = activity;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			// A missing source file throws FileNotFoundException here, so no success callback is
			// posted.
			fis = new FileInputStream(new File(srcPath));
			File dirFile = new File(ImSession.recvFilesPath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// The directory and the name are joined directly, so recvFilesPath must already end
			// with a separator; FileOutputStream overwrites any existing file of that name.
			File file = new File(ImSession.recvFilesPath + fileName);
			System.out.println("=================" + file.exists()
					+ file.isFile());
			fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((i = fis.read(buf)) > 0) {
				fos.write(buf, 0, i);
			}
			fis.close();
			fos.close();
			// This is posted only after the whole copy has finished without an exception.
			activity.runOnUiThread(new UiSuccessRunnable(this,file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This is posted on every outcome, success or failure. On success it is queued after
			// the success callback.
			activity.runOnUiThread(new UiDismissRunnable(this));
		}
	}

	
}
