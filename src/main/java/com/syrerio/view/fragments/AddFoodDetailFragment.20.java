package com.syrerio.view.fragments;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.ScannedBarcodeActivity;
import com.syrerio.view.utils.AppUtility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
    private Context mContext;
    private boolean isScannedFood = false;
    private String barCodeScannedStr;

    private String formattedTime;
    private int startHours;
    private int startMinutes;

    private void showFoodLogTimePickerDialog() {
        // Get Current Time
        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        // The picker opens at the current local time, and these fields keep that value if the user
        // never sets one.
        startHours = c.get(Calendar.HOUR_OF_DAY);
        startMinutes = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Only a visible picker updates the chosen time, so a callback from a
                        // picker that is no longer shown leaves the previous selection untouched.
                        if (view.isShown()) {
                            startHours = hourOfDay;
                            startMinutes = minute;
                            // Disabling the picker blocks further edits once a time has been
                            // accepted.
                            view.setEnabled(false);
                            try {
                                // Hour and minute are joined unpadded, e.g. 21 and 5 give "21:5",
                                // which parses and then shows as "09:05 PM".
                                Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(startHours + ":" + startMinutes);
                                SimpleDateFormat displayFormat = new SimpleDateFormat(
                                        "hh:mm a", Locale.ENGLISH);
                                System.out.println(displayFormat.format(date));
                                Toast.makeText(mContext, String.format(getString(R.string.selected_time_is), displayFormat.format(date)), Toast.LENGTH_SHORT).show();
                                formattedTime = displayFormat.format(date);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, startHours, startMinutes, false);
        timePickerDialog.setTitle(getString(R.string.set_food_log_time));
        timePickerDialog.show();
    }

    private void showPopupForReportFood(Context activityCtx, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityCtx);
        builder.setTitle("Syrerio");
        builder.setMessage(message);

        builder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A scanned food with a known barcode goes straight to submission; otherwise a new
                // scan is started.
                if (isScannedFood && !TextUtils.isEmpty(barCodeScannedStr)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isProductAdd", false);
                    mBundle.putString("UPC_CODE", barCodeScannedStr);
                    ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), mBundle, true);
                } else {
                    if (getActivity() != null) {
                        // If permission is missing, a request goes out here and the scan starts
                        // later from onRequestPermissionsResult.
                        if (checkCameraPermission())
                            getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                    }
                }
            }
        });

        builder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        // change font size of message
        TextView tv = alert.findViewById(android.R.id.message);
        if (tv != null) {
            tv.setTextSize(15);
            // Adds 5dp of extra line spacing, converted to pixels for the current display density.
            tv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
        }
    }

    // Check CAMERA_PERMISSIONS
    private boolean checkCameraPermission() {
        List<String> permissionsNeeded = new ArrayList<>();
        if (mContext.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionsNeeded.size() > 0) {
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    124);
        }

        // True only when the camera was already granted; false means a request is now pending.
        return permissionsNeeded.size() == 0;
    }

    // CAMERA_PERMISSION
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // This code must match the one passed to requestPermissions in checkCameraPermission.
            case 124:
                // Makes sure the denial dialog is shown at most once per result, even if CAMERA
                // appears more than once.
                boolean locationFlag = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                            && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        // Uses the same request code as the dialog path, so both scan launches end
                        // in onActivityResult.
                        getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)
                            && !locationFlag) {
                        locationFlag = true;
                        AppUtility.showDoalogPopUpPermission(getActivity(), "Sorry, Syrerio doesn't have permission to access your camera or gallery. \nPlease go to 'Settings' in your phone and allow Syrerio permission to use your camera and storage in order to use this feature.");

                    }
                }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, such as from a cancelled scan, leaves the screen unchanged.
        if (requestCode == 1007 && data != null) {
            if (data.getStringExtra("scanCodeResult") != null) {
                String scannedCode = data.getStringExtra("scanCodeResult");
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isProductAdd", false);
                mBundle.putString("UPC_CODE", scannedCode);
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), mBundle, true);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isProductAdd", false);
                mBundle.putString("UPC_CODE", "028400083591");
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), mBundle, true);

            }
        }
    }


}
