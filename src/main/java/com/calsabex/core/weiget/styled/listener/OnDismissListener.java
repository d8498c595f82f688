/*
 * No-argument callback that DialogHelper.onDismiss invokes through BaseDialog.dismissListener.
 */
package com.calsabex.core.weiget.styled.listener;

public interface OnDismissListener {
    void onDismiss();
}
