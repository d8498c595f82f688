/*
 * Assigns the four layout views that AccountDeBlockActivity uses to its fields by id, so those
 * fields are set once the constructor returns.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class AccountDeBlockActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup searches under the given root view and checks the view's type. The string names
     * the field in the error raised when a view is missing or of the wrong type.
     */
    @UiThread
    public AccountDeBlockActivity_ViewBinding(AccountDeBlockActivity accountDeBlockActivity, View view) {
        accountDeBlockActivity.title_name = Utils.findRequiredViewAsType(view, R.id.title_name, "field 'title_name'", TextView.class);
        accountDeBlockActivity.mListView = Utils.findRequiredViewAsType(view, R.id.mListView, "field 'mListView'", ListView.class);
        accountDeBlockActivity.commit_btn = Utils.findRequiredViewAsType(view, R.id.commit_btn, "field 'commit_btn'", Button.class);
        accountDeBlockActivity.reason_et = Utils.findRequiredViewAsType(view, R.id.reason_et, "field 'reason_et'", EditText.class);
    }

    /**
     * It is empty, so the activity's view fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
