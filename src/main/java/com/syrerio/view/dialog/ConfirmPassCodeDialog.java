/*
 * Shows four one-character boxes for re-entering a passcode, moves focus between them as their
 * text changes, and passes what was typed to a caller-supplied listener when the confirm button is
 * pressed. The dialog is the text watcher for all four boxes and the click listener for the
 * button, so afterTextChanged and onClick share the flag and confirmPin fields. While flag is
 * false, each edit sends focus to the first empty box; once all four are full their joined text
 * goes into confirmPin and flag turns true. On confirm the keyboard is hidden, the listener gets
 * the four box texts, flag and confirmPin, and the dialog closes.
 */
package com.syrerio.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrerio.view.R;

public class ConfirmPassCodeDialog extends Dialog implements
		android.view.View.OnClickListener, android.text.TextWatcher {
	private View v = null;
	/**
	 * Turns true the first time all four boxes are full; afterTextChanged then uses its edit and
	 * backspace branch, and the flag goes back to false only when boxes 1 to 3 are all empty.
	 */
	private boolean flag = false;

	private EditText edtTextCode1;
	private EditText edtTextCode2;
	private EditText edtTextCode3;
	private EditText edtTextCode4;
	private TextView txtViewConfirmBtn;
	/**
	 * Set only when all four boxes hold text, so it is still null if confirm is pressed before
	 * that has happened.
	 */
	private String confirmPin;
	private final onConfirmListener mListener;
	private final Activity activity;

	public ConfirmPassCodeDialog(final  Context context, final Activity activity, onConfirmListener onSavePinListener2) {
		super(context);
		this.activity = activity;
		mListener = onSavePinListener2;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm_passcode);
		v = getWindow().getDecorView();
		v.setBackgroundResource(android.R.color.transparent);

		edtTextCode1 = (EditText) findViewById(R.id.securePinEditText1);
		edtTextCode2 = (EditText) findViewById(R.id.securePinEditText2);
		edtTextCode3 = (EditText) findViewById(R.id.securePinEditText3);
		edtTextCode4 = (EditText) findViewById(R.id.securePinEditText4);
		txtViewConfirmBtn = (TextView) findViewById(R.id.txtViewOkBtn);
		edtTextCode1.requestFocus();

		// Toggles the soft keyboard open while the dialog is built, so typing can start at once in
		// box 1, which has just taken focus.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		edtTextCode1.addTextChangedListener(this);
		edtTextCode2.addTextChangedListener(this);
		edtTextCode3.addTextChangedListener(this);
		edtTextCode4.addTextChangedListener(this);
		txtViewConfirmBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		if (v == txtViewConfirmBtn) {
			// The four box texts are sent even if some are empty; flag and confirmPin let the
			// listener tell whether a full code was entered.
			mListener.setOnConfirmListener("txtViewConfirm", edtTextCode1
					.getText().toString(), edtTextCode2.getText().toString(),
					edtTextCode3.getText().toString(), edtTextCode4.getText()
							.toString(), flag, confirmPin);
			dismiss();
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!flag) {
			if (edtTextCode1.getText().length() == 0) {
				edtTextCode1.requestFocus();
			} else if (edtTextCode2.getText().length() == 0) {
				edtTextCode2.requestFocus();
			} else if (edtTextCode3.getText().length() == 0) {
				edtTextCode3.requestFocus();
			} else if (edtTextCode4.getText().length() == 0) {
				edtTextCode4.requestFocus();

			} else {
				// Boxes "1","2","3","4" give "1234".
				confirmPin= String.format("%s%s%s%s", edtTextCode1.getText().toString(), edtTextCode2.getText().toString(),
						edtTextCode3.getText().toString(), edtTextCode4.getText().toString());
				flag = true;
			}
		} else {
			if (edtTextCode1.getText().length() != 0 && edtTextCode2.getText().length() != 0
					&& edtTextCode3.getText().length() != 0 && edtTextCode4.getText().length() != 0) {
				confirmPin = String.format("%s%s%s%s", edtTextCode1.getText().toString(), edtTextCode2.getText().toString(),
						edtTextCode3.getText().toString(), edtTextCode4.getText().toString());
			}
			// Each requestFocus call in these conditions moves focus as it is evaluated. If every
			// call succeeds, focus ends on box 3 when it has text, else on box 2 when it has text,
			// else on box 1. For example, clearing box 4 while box 3 still holds a digit puts
			// focus on box 3. When boxes 1 to 3 are all empty, flag is cleared so the forward fill
			// starts again.
			if (edtTextCode4.requestFocus()
					&& edtTextCode3.getText().length() != 0) {
				edtTextCode3.requestFocus();
			} else if (edtTextCode3.requestFocus()
					&& edtTextCode2.getText().length() != 0)

			{
				edtTextCode2.requestFocus();
			} else if (edtTextCode2.requestFocus()
					&& edtTextCode1.getText().length() != 0)

			{
				edtTextCode1.requestFocus();
			} else if (edtTextCode1.requestFocus()
					&& edtTextCode1.getText().length() == 0)

			{
				edtTextCode1.requestFocus();
				flag = false;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private void hideKeyboard() {

		// The window token of box 4 is used to close the keyboard, with a new View used only if
		// that field is null.
		InputMethodManager imm=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = edtTextCode4;
		if(view==null){
			view=new View(activity);
		}
		if(imm!=null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Receives a type tag, the four box texts, the full-entry flag and the joined code, which may
	 * be null.
	 */
	public interface onConfirmListener {
		void setOnConfirmListener(String type, String confirmPin, String confirmPin2, String confirmPin3, String confirmPin4, boolean flag, String confirmPasscode);
	}
}
