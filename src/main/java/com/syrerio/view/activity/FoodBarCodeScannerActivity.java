/*
 * Relays a barcode scan: on creation it launches ScannedBarcodeActivity with request code 1500 and
 * shows a ZXing scanner view behind it. When that activity returns RESULT_OK with data, its
 * "scanCodeResult" string is passed back to this activity's caller under result code 1005. Any
 * other result for request 1500 just finishes this activity.
 */
package com.syrerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class FoodBarCodeScannerActivity extends BaseActivity {
    private ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        Log.d("screenLogOnOpen", "--------> FoodBarCodeScannerActivity IS OPENED");
        super.onCreate(state);
        Intent intent = new Intent(FoodBarCodeScannerActivity.this, ScannedBarcodeActivity.class); //move to scanned barcode activity
        startActivityForResult(intent, 1500);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1500 && data != null) {
                String result = data.getStringExtra("scanCodeResult");
                Intent intent = new Intent();
                intent.putExtra("scanCodeResult", result);
                setResult(1005, intent);
                finish();
            }
        } else if (requestCode == 1500) {
            finish();
        }
    }
}
