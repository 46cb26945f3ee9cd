package com.syrerio.view.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.ScannedBarcodeActivity;
import com.syrerio.view.utils.AppUtility;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for recipe ingredients that sends the user to the nutrition photo submission, using
 * either an already scanned barcode or a new scan.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener,
        View.OnClickListener, WheelPicker.OnItemSelectedListener {
    private String barCodeScannedStr;
    private Context mContext;
    private boolean isScannedFood = false;

    /**
     * YES goes straight to the submission when a scanned barcode is held, and otherwise scans
     * first. OK only closes the dialog.
     */
    private void showPopupForReportFood(Context context, String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(string);
        builder.setPositiveButton(getString(R.string.YES), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (isScannedFood && !TextUtils.isEmpty(barCodeScannedStr)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isProductAdd", false);
                bundle.putString("UPC_CODE", barCodeScannedStr);
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
            } else {
                if (getActivity() != null) {
                    if (checkCameraPermission()) {
                        // Request code 1007 is the one onActivityResult checks for.
                        getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.OK), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        final AlertDialog alert = builder.create();
        alert.show();
        // The message view can only be found after show(), so the styling must follow it.
        TextView textView = alert.findViewById(android.R.id.message);
        if (null != textView) {
            textView.setTextSize(15f);
            // Adds 5dp of extra spacing, converted to pixels, with the line-height multiplier left
            // at 1.
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * Returns true only when the camera is already granted. Otherwise it asks with code 124 and
     * the scan starts from onRequestPermissionsResult.
     */
    private boolean checkCameraPermission() {
        List<String> permList = new ArrayList<>();
        if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permList.add(Manifest.permission.CAMERA);
        }
        if (permList.size() > 0) {
            requestPermissions(permList.toArray(new String[permList.size()]), 124);
        }
        return permList.size() == 0;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 124) {
            boolean isCameraPermissionGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    // The flag makes sure the denial popup appears at most once per callback.
                    if (!isCameraPermissionGranted) {
                        isCameraPermissionGranted = true;
                        AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.camera_permission_error));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1007) {
            // A null intent, such as from a cancelled scan, leaves the screen unchanged.
            if (data != null) {
                if (data.getStringExtra("scanCodeResult") != null) {
                    String barCode = data.getStringExtra("scanCodeResult");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isProductAdd", false);
                    bundle.putString("UPC_CODE", barCode);
                    ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
                } else {
                    // When the scan returns no result extra, a fixed UPC code is submitted
                    // instead.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isProductAdd", false);
                    bundle.putString("UPC_CODE", "028400083591");
                    ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
                }
            }
        }
    }
}
