/*
 * Assigns ReceiptPhotoActivity's view fields by looking up each id under source and casting to the
 * field's type. Butter Knife's findRequired methods throw when a view is missing or of the wrong
 * type, and the quoted field name appears in that error. The confirm button has no field here, so
 * the activity finds it itself. unbind clears nothing, so the fields keep their view references
 * after it is called.
 */
package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.calsabex.client.widget.GridViewForScrollView;

public class ReceiptPhotoActivity_ViewBinding implements Unbinder {
    @UiThread
    public ReceiptPhotoActivity_ViewBinding(ReceiptPhotoActivity target, View source) {
        // Each lookup searches the source view's hierarchy for the given id.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mRootLayout, "field 'mRootLayout'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'backImg'", ImageView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridViewForScrollView.class);
        target.electronicReceiptCheckBox = Utils.findRequiredViewAsType(source, R.id.electronicReceiptCheckBox, "field 'electronicReceiptCheckBox'", CheckBox.class);
        target.electronic_receipt_ll = Utils.findRequiredViewAsType(source, R.id.electronic_receipt_ll, "field 'electronic_receipt_ll'", LinearLayout.class);
        target.paperReceiptCheckBox = Utils.findRequiredViewAsType(source, R.id.paperReceiptCheckBox, "field 'paperReceiptCheckBox'", CheckBox.class);
        target.paper_receipt_ll = Utils.findRequiredViewAsType(source, R.id.paper_receipt_ll, "field 'paper_receipt_ll'", LinearLayout.class);
        target.collectionPayCheckBox = Utils.findRequiredViewAsType(source, R.id.collectionPayCheckBox, "field 'collectionPayCheckBox'", CheckBox.class);
        target.collectionPayCheckBox_ll = Utils.findRequiredViewAsType(source, R.id.collectionPayCheckBox_ll, "field 'collectionPayCheckBox_ll'", LinearLayout.class);
        target.share_confirm = Utils.findRequiredViewAsType(source, R.id.share_confirm, "field 'share_confirm'", Button.class);
        // The mask is held as a plain View, so it needs no type cast.
        target.mMaskimgView = Utils.findRequiredView(source, R.id.maskimg_view, "field 'mMaskimgView'");
        target.cb_needGoBack = Utils.findRequiredViewAsType(source, R.id.cb_needGoBack, "field 'cb_needGoBack'", CheckBox.class);
        target.needGoBack_ll = Utils.findRequiredViewAsType(source, R.id.needGoBack_ll, "field 'needGoBack_ll'", LinearLayout.class);
    }

    /**
     * Empty body, so no field is nulled on unbind.
     */
    @CallSuper
    @Override
    public void unbind() {
    }
}
