/*
 * Collects an email address for sending a report. The field is prefilled from saved preferences,
 * and the title is chosen by which kind of report the caller asks for. The keyboard is forced open
 * when the dialog is built and hidden on any button press. Both buttons report to onSubmitListener
 * with a fixed tag, the entered text (empty on cancel) and a food-log flag. Only cancel dismisses
 * the dialog, so on submit the caller decides when to close it.
 */
package com.syrerio.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;

public class ReportEmailDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Receives "txtViewSubmit" or "txtViewCancel" as the tag, the entered email, and whether the
     * dialog was opened for the food log.
     */
    public interface onSubmitListener {
        void setOnSubmitListener(String buttonTag, String enteredData, boolean isFromLogFood);
    }

    private final Context context;
    private final Activity activity;

    private final onSubmitListener mListener;
    private View v = null;
    private final TextView txtViewSubmitBtn,
    txtViewCancelBtn;
    private final EditText edtTextEmail;
    /**
     * True only when isFoodLog is set and isWeightLog is not; it is passed on as isFromLogFood.
     */
    private boolean flag = false;

    public ReportEmailDialog(Context context, Activity act, onSubmitListener listener, boolean isReport, boolean isFoodLog, boolean isWeightLog) {
        super(context);

        this.context = context;
        this.activity = act;
        this.mListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_email);
        v = getWindow().getDecorView();
        v.setBackgroundResource(android.R.color.transparent);
        edtTextEmail = (EditText) this.findViewById(R.id.edtTextEmail);
        txtViewSubmitBtn = (TextView) this.findViewById(R.id.txtViewYesBtn);
        txtViewCancelBtn = (TextView) this.findViewById(R.id.txtViewNoBtn);
        TextView setTitle = (TextView) this.findViewById(R.id.setTitle);
        TextView belowTextView = (TextView) this.findViewById(R.id.belowTextView);

        // isWeightLog wins over isFoodLog, and isReport only chooses between the quick and full
        // titles when neither log flag is set. For example, isReport=true with isFoodLog=true
        // gives the food log title. The lower text is changed only in the two log cases.
        if (isWeightLog) {
            setTitle.setText(context.getString(R.string.send_weight_loss_report));
            belowTextView.setText(context.getString(R.string.we_will_email_you_the_pdf_of_your_report));
        } else if (isFoodLog) {
            flag = true;
            setTitle.setText(R.string.send_food_log_report);
            belowTextView.setText(context.getString(R.string.we_will_email_you_the_pdf_of_your_report));
        } else {
            flag = false;
            if (isReport) {
                setTitle.setText(context.getString(R.string.send_quick_report));
            } else {
                setTitle.setText(context.getString(R.string.send_full_report));
            }
        }

        String email = PreferenceUtils.getUserEmail(context);
        // Skips the prefill when the stored value is empty or is the literal text "null" in any
        // case, so a missing email never shows as that word.
        if (!TextUtils.isEmpty(email) && !email.equalsIgnoreCase("null")) {
            edtTextEmail.setText(email);
        }

        // The field takes focus before the keyboard is shown, so typed text goes into the email
        // field.
        edtTextEmail.requestFocus();

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        txtViewSubmitBtn.setOnClickListener(this);
        txtViewCancelBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons before the listener is called, so the keyboard is gone whether or
        // not the dialog stays open.
        hideKeyborad();
        if (v == txtViewSubmitBtn) {
            mListener.setOnSubmitListener("txtViewSubmit", edtTextEmail.getText().toString(), flag);
        } else if (v == txtViewCancelBtn) {
            mListener.setOnSubmitListener("txtViewCancel", "", flag);

            dismiss();
        }
    }

    // Hides the soft keyboard
    private void hideKeyborad() {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token; the email field's token is used because
        // the keyboard was opened for that field.
        View v = edtTextEmail;
        if (v == null) {
            v = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
