/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by Maven Central): only what this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The picked time, told when the picker returns its data. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
