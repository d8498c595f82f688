/*
 * Dismisses a shared static loading dialog if one is held, then drops the reference; any exception
 * is caught and printed.
 */
package com.calsabex.client.widget;

public class LoadingDialogManager {
    private static LoadingDialog loadingDialog;

    public static void dismissLoading() {
        try {
			if(loadingDialog!=null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog.cancel();
				}
				loadingDialog = null;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
