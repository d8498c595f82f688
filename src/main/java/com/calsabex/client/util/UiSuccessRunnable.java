/*
 * Passes the copied file to the task's callback as a file Uri on the UI thread.
 */
package com.calsabex.client.util;

import android.net.Uri;

import java.io.File;

class UiSuccessRunnable implements Runnable {
	final File file;
	final DownloadTask task;
	UiSuccessRunnable(DownloadTask target,File file) {
		this.task = target;
		this.file = file;
	}

	@Override
	public void run() {
		// Uri.fromFile builds a file-scheme Uri from the file's absolute path.
		task.callback.onSuccess(Uri.fromFile(file));
	}
}
