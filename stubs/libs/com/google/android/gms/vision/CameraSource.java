// Stand-in for Google Play services Vision's CameraSource. There is no camera here: a barcode
// value given to presentBarcode is handed, as one detected frame, to the detector of the camera
// source that is currently open (built and not yet released), whose processor passes it to the
// app. start/stop have no preview to run.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private static CameraSource current;

    private final Detector<?> detector;
    private boolean released;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
        synchronized (CameraSource.class) {
            current = this;
        }
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (released) {
            throw new IOException("Camera source was released");
        }
        return this;
    }

    public void stop() {
    }

    public void release() {
        released = true;
        detector.release();
        synchronized (CameraSource.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    /**
     * Shows a barcode with this raw value to the open camera source. Returns false when no camera
     * source is open or its detector does not read barcodes.
     */
    public static boolean presentBarcode(String rawValue) {
        CameraSource source;
        synchronized (CameraSource.class) {
            source = current;
        }
        if (source == null || !(source.detector instanceof com.google.android.gms.vision.barcode.BarcodeDetector)) {
            return false;
        }
        ((com.google.android.gms.vision.barcode.BarcodeDetector) source.detector).detect(rawValue);
        return true;
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
