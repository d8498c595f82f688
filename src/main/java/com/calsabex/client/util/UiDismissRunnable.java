/*
 * Dismisses the task's loading dialog; DownloadTask posts this to the UI thread.
 */
package com.calsabex.client.util;

class UiDismissRunnable implements Runnable {
	final DownloadTask task;
	UiDismissRunnable(DownloadTask target) {
		this.task= target;
	}

	@Override
	public void run() {
		task.dialog.dismiss();
	}
}
