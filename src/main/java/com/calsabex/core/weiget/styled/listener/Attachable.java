/*
 * Declares a one-method callback that receives a BaseDialog.
 */
package com.calsabex.core.weiget.styled.listener;

import com.calsabex.core.weiget.dialog.util.BaseDialog;

public interface Attachable {
    void attach(BaseDialog dialogHelper);
}
