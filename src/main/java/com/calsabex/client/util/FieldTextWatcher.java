/*
 * Strips all whitespace from an EditText as the user types, by rewriting the field in
 * afterTextChanged.
 */
package com.calsabex.client.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号、验证码、密码输入框：输入时去掉空白字符
 */
public class FieldTextWatcher implements TextWatcher {
    private final EditText editText;

    public FieldTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String trimmed = text.replaceAll("\\s", "");
        // Only rewrites when something was removed; setText runs this watcher again, but the
        // second pass finds no whitespace and stops there.
        if (!trimmed.equals(text)) {
            editText.setText(trimmed);
            // Moves the cursor to the end of the cleaned text after the rewrite.
            editText.setSelection(trimmed.length());
        }
    }
}
