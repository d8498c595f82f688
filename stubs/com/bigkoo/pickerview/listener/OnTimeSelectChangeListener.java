/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by Maven Central): only what this app calls. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** The time under the wheels, told on every turn of a wheel. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
