/*
 * A full-screen dialog fragment that shows a message and either asks for a new group name or asks
 * for confirmation of a group deletion, chosen by a boolean argument. newInstance stores the
 * arguments and a listener. onCreate reads the arguments and, if no listener is set, looks for one
 * on the parent fragment and then on the activity. onCreateView sets up the buttons for the chosen
 * mode, and onClick closes the dialog and reports a tagged positive click with the name field's
 * text, or a negative click.
 */
package com.syrerio.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syrerio.view.R;

public class GroupNormalDialog extends DialogFragment implements OnClickListener {
    /**
     * Set by newInstance but not saved in the arguments, so after the fragment is recreated it
     * starts null and onCreate has to find it again.
     */
    private OnDialogActionListener mListener;
    private EditText editTextGroupName;
    private TextView txtViewSubmitBtn;
    private TextView txtViewCancelBtn;
    /**
     * Replaced in onCreate by the "msg" argument, which is null when that key is missing.
     */
    private String message = "";
    private String type;
    private boolean isChangeGroupName;

    public static GroupNormalDialog newInstance(Bundle bundle, OnDialogActionListener mListener) {
        GroupNormalDialog frag = new GroupNormalDialog();
        frag.setArguments(bundle);
        frag.mListener = mListener;
        return frag;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The window fills the screen with this colour at alpha 102 of 255, about 40% opacity, and
        // the system dim is cleared so only this tint lies behind the content.
        int c = Color.parseColor("#003849");
        ColorDrawable cd = new ColorDrawable(c);
        cd.setAlpha(102);
        if (window != null) {
            window.setBackgroundDrawable(cd);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must not be null; newInstance always sets it. A missing
        // "isFromGroupChange" key reads as false, which means delete mode.
        isChangeGroupName = getArguments().getBoolean("isFromGroupChange");
        message = getArguments().getString("msg");
        // The parent fragment is checked before the activity; if neither implements the interface,
        // clicks only dismiss.
        if (mListener == null) {
            if (getParentFragment() instanceof OnDialogActionListener) {
                mListener = (OnDialogActionListener) getParentFragment();
            } else if (getActivity() instanceof OnDialogActionListener) {
                mListener = (OnDialogActionListener) getActivity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.group_normal_dialog, container, false);
        // The title feature is requested here, before the returned view becomes the dialog's
        // content, because it has to be set before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final TextView txtViewMessage = (TextView) v
                .findViewById(R.id.txtViewMessage);
        txtViewSubmitBtn = (TextView) v.findViewById(R.id.txtViewYesBtn);
        txtViewCancelBtn = (TextView) v.findViewById(R.id.txtViewNoBtn);
        editTextGroupName = (EditText) v.findViewById(R.id.groupNameEditTextView);
        txtViewSubmitBtn.setOnClickListener(this);
        txtViewCancelBtn.setOnClickListener(this);
        // Only rename mode relabels both buttons and shows the name field; delete mode keeps the
        // layout's own labels and visibility.
        if (isChangeGroupName) {

            txtViewSubmitBtn.setText(getResources().getString(R.string.submit).toUpperCase());
            txtViewCancelBtn.setText(getResources().getString(R.string.reminder_cancel));
            editTextGroupName.setVisibility(View.VISIBLE);
            // type is the first argument of onPositiveClick, so one listener can tell rename from
            // delete.
            type = "changeGroupName";
        } else {
            type = "deleteGroup";

        }

        txtViewMessage.setText(message);
        return v;

    }


    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes even when no listener is found.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v == txtViewSubmitBtn) {
            // The name field's text is sent in both modes; in delete mode it is whatever the field
            // holds.
            mListener.onPositiveClick(type,
                    editTextGroupName.getText().toString()
            );
        } else if (v == txtViewCancelBtn) {
            mListener.onNegativeClick();
        }


    }


    public interface OnDialogActionListener {
        void onPositiveClick(String type, String inputText);

        void onNegativeClick();
    }
}
