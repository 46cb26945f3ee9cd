/*
 * Scans a barcode with the back camera and returns its raw value to the caller as the
 * "scanCodeResult" extra with RESULT_OK, then finishes. onResume builds a BarcodeDetector over all
 * formats and a CameraSource that feeds it frames, and attaches a surface callback that starts the
 * camera once the surface exists. onPause releases the source and removes that callback, so each
 * resume starts from a fresh detector and source. Detections are ignored until a one-second timer
 * sets startScanning, and stopReceivingData lets only the first non-empty detection produce a
 * result.
 */
package com.syrerio.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.syrerio.view.R;
import com.syrerio.view.utils.AppUtility;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class ScannedBarcodeActivity extends AppCompatActivity {

    SurfaceView surfaceView;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * Set when a result is posted, so later detections are ignored while finish()
     * completes.
     */
    boolean stopReceivingData = false;
    /**
     * Set to true only by the timer's onFinish; until then checkBarCode returns at once.
     */
    boolean startScanning = false;
    private CountDownTimer countDownTimer;
    private SurfaceHolder.Callback surfaceCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> ScannedBarcodeActivity IS OPENED");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanned_barcode);
        initViews();

        // Ignore detections during the first second after opening
        countDownTimer = new CountDownTimer(1000, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                startScanning = true;
            }
        }.start();
    }

    private void initViews () {
        AppUtility.addGoogleAnalyticsCustomEvent(ScannedBarcodeActivity.this,"BarcodeScannerScreen-Open");
        surfaceView = findViewById(R.id.surfaceView);
    }

    /**
     * Runs on every onResume because onPause releases the camera source. Each run builds a new
     * detector and camera source and adds the surface callback that onPause removes.
     */
    private void initialiseDetectorsAndSources() {
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        // Requests a 1920x1080 preview from the back camera with autofocus, feeding each frame to
        // barcodeDetector.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setAutoFocusEnabled(true)
                .build();

        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                try {
                    // The camera starts only when permission is already granted. Otherwise the
                    // request is made and onResume starts the preview once it is granted.
                    if (ActivityCompat.checkSelfPermission(ScannedBarcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(ScannedBarcodeActivity.this, new
                                String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged (@NonNull SurfaceHolder holder,int format,
                                        int width, int height){

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Only stops the preview when the surface goes away; releasing the source is left
                // to onPause.
                cameraSource.stop();
            }
        };
        surfaceView.getHolder().addCallback(surfaceCallback);
        // Detections arrive off the UI thread, which is why checkBarCode is synchronized and posts
        // its result to surfaceView.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }
            @Override
            public void receiveDetections(@NonNull Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                checkBarCode(barcodes);
            }

        });
    }
    /**
     * Synchronized so that two frames arriving together cannot both pass the stopReceivingData
     * check. Example: two frames each carry a code; the first sets the flag and posts a result,
     * and the second finds the flag set and returns.
     */
    private synchronized void checkBarCode(SparseArray<Barcode> detectedItems) {
        if(!startScanning){
            return;
        }
        if (!stopReceivingData) {
            if (detectedItems.size() > 0) {
                stopReceivingData = true;
                surfaceView.post(() -> {
                    String scanCode = detectedItems.valueAt(0).displayValue;
                    // Only the item at index 0 is used; if a frame holds several codes, the others
                    // are ignored.
                    String scanCodeResult = detectedItems.valueAt(0).rawValue;

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("scanCodeResult",scanCodeResult);
                    setResult (Activity.RESULT_OK, returnIntent);
                    finish();
                });

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which rebuilds the source and callback this releases.
        cameraSource.release();
        surfaceView.getHolder().removeCallback(surfaceCallback);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the detector, source and surface callback that onPause released and removed.
        initialiseDetectorsAndSources();
        SurfaceHolder holder = surfaceView.getHolder();
        // When the surface is still valid, for example after returning from the permission dialog,
        // surfaceCreated does not fire again, so the preview is started here instead.
        if (holder.getSurface() != null && holder.getSurface().isValid() && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource.start(holder);
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its onFinish cannot run after the activity is destroyed.
        countDownTimer.cancel();
    }
}
