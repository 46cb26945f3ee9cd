// Stand-in for the dm7 barcodescanner ZXingScannerView. There is no camera preview here; the view
// is an empty frame. FoodBarCodeScannerActivity only shows it while ScannedBarcodeActivity (whose
// GMS Vision stand-in takes the barcode) does the reading.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.widget.FrameLayout;

public class ZXingScannerView extends FrameLayout {

    public ZXingScannerView(Context context) {
        super(context);
    }
}
