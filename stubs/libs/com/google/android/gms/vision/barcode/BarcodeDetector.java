// Stand-in for Google Play services Vision's BarcodeDetector. It cannot decode images; detect()
// takes the value of a barcode already read (from CameraSource.presentBarcode) and reports it to
// the processor as one frame holding that one barcode.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    public void detect(String rawValue) {
        if (rawValue == null || rawValue.isEmpty()) {
            return;
        }
        SparseArray<Barcode> items = new SparseArray<>();
        items.append(0, new Barcode(rawValue, rawValue));
        deliver(items);
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
