/*
 * Confirmation dialog that shows a caller-supplied message. The close and cancel buttons only
 * dismiss it, while the delete button dismisses it and then calls the listener with 0. The
 * listener therefore only hears about a confirmed delete.
 */
package com.syrerio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnSingleItemClickListener;

public class SliderDialogFragment extends Dialog {

    public SliderDialogFragment(@NonNull Context context, String dialogMessage, OnSingleItemClickListener singleItemClickListener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_slider_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width, with height following the message length.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView btnClose = findViewById(R.id.btnClose);
        TextView dialog_message = findViewById(R.id.tv_dialog_message);
        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnDelete = findViewById(R.id.btnDelete);

        dialog_message.setText(dialogMessage);
        btnClose.setOnClickListener(v -> {
            dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });
        btnDelete.setOnClickListener(v -> {
            // Dismissing first means the listener runs after the dialog is closed; 0 is passed
            // because the dialog holds no item position.
            dismiss();
            singleItemClickListener.onClick(0);
        });

    }
}
