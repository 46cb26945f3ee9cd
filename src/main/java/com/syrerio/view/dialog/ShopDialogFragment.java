/*
 * Shows a borderless dialog whose body is HTML, built from a shop message's title and body,
 * rendered in a WebView. The close icon only dismisses the dialog. The shop button dismisses it
 * and then calls the listener with 0.
 */
package com.syrerio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnSingleItemClickListener;
import com.syrerio.view.modals.ShopBtnModel;

public class ShopDialogFragment extends Dialog {
    public ShopDialogFragment(@NonNull Context context, ShopBtnModel shopBtnModel, OnSingleItemClickListener singleItemClickListener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_shop_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width, with height following the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView btnClose = findViewById(R.id.btnClose);
        Button btnShop = findViewById(R.id.btnShop);
        WebView webView = findViewById(R.id.webview);
        // Turns off the WebView's built-in zoom and its on-screen zoom buttons.
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);

        // Title and body are joined with no separator into one HTML string, loaded as UTF-8
        // text/html with no base URL or history URL.
        webView.loadDataWithBaseURL(null, shopBtnModel.getMessageTitle() + shopBtnModel.getMessageBody(), "text/html", "utf-8", null);

        btnClose.setOnClickListener(v -> {
            dismiss();
        });
        btnShop.setOnClickListener(v -> {
            dismiss();
            // The listener runs after the dialog is gone; 0 is passed because the dialog has no
            // item position of its own.
            singleItemClickListener.onClick(0);
        });

    }
}
