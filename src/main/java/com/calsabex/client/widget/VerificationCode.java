/*
 * A four-box verification code input driven by one hidden EditText. Each entry typed into the
 * EditText is moved into the codes list and the field is cleared, and the delete key removes the
 * last entry. Each change calls refreshCodes, which fills the four TextViews, highlights the next
 * box and reports a complete or incomplete code to the listener. When the EditText gains focus,
 * the view asks for the soft keyboard after a short delay.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsabex.client.R;

import java.util.ArrayList;
import java.util.List;

public class VerificationCode extends RelativeLayout {
	private Context context;
	private EditText codeEditText;
	private TextView codeView1;
	private TextView codeView2;
	private TextView codeView3;
	private TextView codeView4;

	// 用来存储验证码
	private List<String> codes = new ArrayList<>();

	private OnInputListener inputListener;
	private InputMethodManager inputMethodManager;

	public interface OnInputListener {
		void onInputComplete(String verifyCode);
		void onInputIncomplete();
	}

	private void bindViews(View view) {
		codeView1 = view.findViewById(R.id.tv_code1);
		codeView2 = view.findViewById(R.id.tv_code2);
		codeView3 = view.findViewById(R.id.tv_code3);
		codeView4 = view.findViewById(R.id.tv_code4);
		codeEditText = view.findViewById(R.id.et_code);
	}

	/**
	 * Called on every refresh, so the listener hears onInputIncomplete after each delete and after
	 * clearCode, and onInputComplete each time the count reaches four.
	 */
	private void notifyInputListener() {
		if (inputListener == null) {
			return;
		}
		if (codes.size() == 4) {
			inputListener.onInputComplete(getVerifcationCode());
		} else {
			inputListener.onInputIncomplete();
		}
	}

	private void setupListeners() {
		// 输入框输入监听
		codeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field fires this callback again with empty text, which the length
				// check ignores. Input past four entries is discarded.
				if (s != null && s.length() > 0) {
					codeEditText.setText("");
					if (codes.size() < 4) {
						codes.add(s.toString());
						refreshCodes();
					}
				}
			}
		});
		// 摁删除键的监听
		codeEditText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of a delete is handled, so one press removes one entry.
				// Returning true consumes the key; with no entries it passes through.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
					codes.remove(codes.size() - 1);
					refreshCodes();
					return true;
				}
				return false;
			}
		});

		// 获得焦点时弹出键盘
		codeEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					showKeyboard();
			}
		});
	}

	public VerificationCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public VerificationCode(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with this as the root, so the layout's views become children of this
		// RelativeLayout.
		View view = inflater.inflate(R.layout.verification_code, this);
		bindViews(view);
		setupListeners();
	}

	private void updateBackgrounds() {
		//先全部恢复到默认状态
		codeView1.setBackgroundResource(R.drawable.verification_code_normal);
		codeView2.setBackgroundResource(R.drawable.verification_code_normal);
		codeView3.setBackgroundResource(R.drawable.verification_code_normal);
		codeView4.setBackgroundResource(R.drawable.verification_code_normal);

		//然后根据输入的个数，改变下一个输入框的背景
		if(codes.size() == 0){
			codeView1.setBackgroundResource(R.drawable.verification_code_checked);
		}
		if(codes.size() == 1){
			codeView2.setBackgroundResource(R.drawable.verification_code_checked);
		}
		if(codes.size() == 2){
			codeView3.setBackgroundResource(R.drawable.verification_code_checked);
		}
		if(codes.size() >= 3){
			codeView4.setBackgroundResource(R.drawable.verification_code_checked);
		}
	}

	private void refreshCodes(){
		String code1;
		String code2;
		String code3;
		String code4;
		// Boxes beyond the current count get empty text, so a delete blanks the removed box.
		if (codes.size() >= 1) {
			code1 = codes.get(0);
		} else {
			code1 = "";
		}

		if (codes.size() >= 2) {
			code2 = codes.get(1);
		} else {
			code2 = "";
		}

		if (codes.size() >= 3) {
			code3 = codes.get(2);
		} else {
			code3 = "";
		}

		if (codes.size() >= 4) {
			code4 = codes.get(3);
		} else {
			code4 = "";
		}

		codeView1.setText(code1);
		codeView2.setText(code2);
		codeView3.setText(code3);
		codeView4.setText(code4);

		updateBackgrounds();
		notifyInputListener();
	}

	public void clearCode() {
		// With no entries, nothing refreshes and the listener is not called.
		if(! codes.isEmpty()) {
			codes.clear();
			refreshCodes();
		}
	}

	public void showKeyboard() {
		if (inputMethodManager != null && codeEditText != null) {
			// The request is posted 200 ms later rather than made at once. It is skipped if the
			// input manager or the field is missing.
			codeEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					inputMethodManager.showSoftInput(codeEditText, 0);
				}
			}, 200);
		}
	}

	/**
	 * Concatenates the entries in input order; with fewer than four entries it returns a partial
	 * code.
	 */
	public String getVerifcationCode(){
		StringBuilder builder = new StringBuilder();
		for (String temp : codes) {
			builder.append(temp);
		}
		return builder.toString();
	}
	public void setOnInputListener(OnInputListener listener){
		this.inputListener = listener;
	}
}
