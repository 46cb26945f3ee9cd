/*
 * Shows four one-character boxes for creating a passcode, saves the joined code to preferences
 * whenever all four are full, and reports submit or cancel to a caller-supplied listener. The
 * dialog is the text watcher for every box and the click listener for both buttons, so
 * afterTextChanged and onClick share the flag field. While flag is false, each edit moves focus to
 * the first empty box; filling the fourth box saves the code and sets flag. A button press hides
 * the keyboard, calls the listener with a type tag and closes the dialog.
 */
package com.syrerio.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;

public class CreatePassCodeDialog extends Dialog implements
		android.view.View.OnClickListener, android.text.TextWatcher {
	private View v = null;
	private boolean flag = false;
	/**
	 * Kept so afterTextChanged can write the passcode through PreferenceUtils.
	 */
	private final Context context;

	private EditText edtTextCode1;
	private EditText edtTextCode2;
	private EditText edtTextCode3;
	private EditText edtTextCode4;
	private TextView txtViewSubmitBtn;
	private TextView txtViewCancelBtn;
	private final onSubmitListener mListener;
	private final Activity activity;

	/**
	 * Constructor
	 * @param context context
	 * @param activity activity
	 * @param onSavePinListener2  onSavePinListener2
	 */
	public CreatePassCodeDialog( final Context context,  final Activity activity, onSubmitListener onSavePinListener2) {
		super(context);
		this.context=context;
		this.activity = activity;
		mListener = onSavePinListener2;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_create_passcode);
		v = getWindow().getDecorView();
		v.setBackgroundResource(android.R.color.transparent);
		
		edtTextCode1 = (EditText) findViewById(R.id.securePinEditText1);
		edtTextCode2 = (EditText) findViewById(R.id.securePinEditText2);
		edtTextCode3 = (EditText) findViewById(R.id.securePinEditText3);
		edtTextCode4 = (EditText) findViewById(R.id.securePinEditText4);
		txtViewSubmitBtn = (TextView) findViewById(R.id.txtViewYesBtn);
		txtViewCancelBtn = (TextView) findViewById(R.id.txtViewNoBtn);
		edtTextCode1.requestFocus();

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard while the dialog opens, so box 1, which has just taken focus,
		// can be typed into straight away.
		imm.toggleSoftInput(2, 1);
		edtTextCode1.addTextChangedListener(this);
		edtTextCode2.addTextChangedListener(this);
		edtTextCode3.addTextChangedListener(this);
		edtTextCode4.addTextChangedListener(this);
		txtViewSubmitBtn.setOnClickListener(this);
		txtViewCancelBtn.setOnClickListener(this);


	}


	@Override
	public void onClick(View v) {
        // Setting the window's soft-input mode to always hidden before the explicit hide keeps the
        // keyboard from reappearing as the dialog closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyborad();
		if (v == txtViewSubmitBtn) {
			// The four box texts are sent even if some are empty; flag tells the listener whether
			// all four were ever filled.
			mListener.setOnSubmitListener("txtViewSubmit",
					edtTextCode1.getText().toString(), edtTextCode2.getText()
							.toString(), edtTextCode3.getText().toString(),
					edtTextCode4.getText().toString(), flag);
			dismiss();
		} else if (v == txtViewCancelBtn) {
			// Cancel sends four empty strings with the current flag, but any passcode that
			// afterTextChanged already saved stays in preferences.
			mListener.setOnSubmitListener("txtViewCancel", "", "", "", "", flag);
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
				// Boxes "5","0","7","1" give "5071". It is saved again each time a change leaves
				// all four boxes full.
				String passCode=String.format("%s%s%s%s", edtTextCode1.getText().toString(), edtTextCode2.getText().toString(),
						edtTextCode3.getText().toString(), edtTextCode4.getText().toString());
				// The code is stored as soon as the fourth box is filled, before submit is
				// pressed.
				PreferenceUtils.setPASSCODE(context,passCode);
				flag = true;
			}
		} else {
			// Once flag is true, every edit that leaves all four boxes full overwrites the stored
			// code, so changing one digit, for example from "5071" to "5081", replaces it.
			if (edtTextCode1.getText().length() != 0 && edtTextCode2.getText().length() != 0
					&& edtTextCode3.getText().length() != 0 && edtTextCode4.getText().length() != 0) {
				PreferenceUtils.setPASSCODE(context, String.format("%s%s%s%s", edtTextCode1.getText().toString(),
						edtTextCode2.getText().toString(), edtTextCode3.getText().toString(),
						edtTextCode4.getText().toString()));
			}
			// Each requestFocus call moves focus as the condition is evaluated. If every call
			// succeeds, focus ends on box 3 when it has text, else on box 2, else on box 1. When
			// boxes 1 to 3 are all empty, flag is cleared and the forward fill starts again.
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

	public void hideKeyborad() {

		InputMethodManager imm=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the activity's focused view, with a new View used when
		// nothing has focus.
		View v = activity.getCurrentFocus();
		if(v==null){
			v=new View(activity);
		}
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}

	/**
	 * The last argument is the dialog's flag, true once all four boxes have been filled.
	 */
	public interface onSubmitListener {
		void setOnSubmitListener(String type, String pin1, String pin2, String pin3, String pin4, boolean entered);
	}
}
