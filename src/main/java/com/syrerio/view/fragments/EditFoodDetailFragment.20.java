/*
 * Lets the user pick a food log time and offers a barcode scan flow that needs camera permission.
 * The time picker writes the chosen hour and minute into shared fields and keeps a 12-hour string
 * in formattedTime. The report popup's YES button starts ScannedBarcodeActivity with request code
 * 1007, either right away if the camera is already granted or after the permission result with
 * code 124 comes back. The scan result is then passed as a UPC code to NutritionPicSubmitFragment
 * through LandingScreen.
 */
package com.syrerio.view.fragments;
import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {

    //region variable declaration
    private Context mContext;
    /**
     * Holds the last picked time as "hh:mm a", for example "02:05 PM". It stays null until a time
     * has been set.
     */
    private String formattedTime;
    /**
     * These are shared by the dialog's starting values and its callback. Each time the dialog
     * opens they are reset to the current time.
     */
    private int startHours, startMinutes;
    //endregion

    //region show time picker dialog
    private void showFoodLogTimePickerDialog() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());


        // HOUR_OF_DAY gives 0 to 23, so the picker opens at the current time even though it shows
        // a 12-hour clock.
        startHours = mCalendar.get(Calendar.HOUR_OF_DAY);
        startMinutes = mCalendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The callback only acts when the picker view is on screen.
                if (view.isShown()) {
                    startHours = hourOfDay;
                    startMinutes = minute;
                    // The picker is disabled once the choice has been handled.
                    view.setEnabled(false);

                    try {
                        //Date/time pattern of the selected input time
                        DateFormat dateFormatNeeded = new SimpleDateFormat("HH:mm");
                        // Builds an unpadded string such as "14:5", which the lenient "HH:mm"
                        // parse still reads as 14:05. Formatting it with "hh:mm a" then gives
                        // "02:05 PM".
                        Date date = dateFormatNeeded.parse(startHours + ":" + startMinutes);
                        SimpleDateFormat outputformat = new SimpleDateFormat("hh:mm a");
                        String output = outputformat.format(date);
                        System.out.println(output);
                        Toast.makeText(mContext, "Selected time is:  " + outputformat.format(date), Toast.LENGTH_SHORT).show();
                        // If parsing throws, formattedTime keeps its earlier value and only the
                        // stack trace is printed.
                        formattedTime = outputformat.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, startHours, startMinutes, false);
// 12 hours format
        timePickerDialog.setTitle("Set Food Log Time");
        timePickerDialog.show();
    }
    //endregion


    private void showPopupForReportFood(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // If the permission is missing, checkCameraPermission sends a request and returns
                // false. The scanner is then started from onRequestPermissionsResult instead.
                if (getActivity() != null && checkCameraPermission())
                    getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
            }
        });


        builder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        // The message view is only looked up after show(), because the dialog's content is built
        // when it is shown. The null check covers dialogs that have no message view.
        TextView messageView = alert.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTextSize(15);
            messageView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1.0f);

        }
    }

    /**
     * Returns true only when the camera is already granted. Otherwise it requests the permission
     * with code 124 and returns false.
     */
    private boolean checkCameraPermission() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (listPermissionsNeeded.size() > 0) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 124);
        }
        return listPermissionsNeeded.size() == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 124: {

                boolean isAllowed = false;
                // Each result is matched to its permission by index, and only CAMERA entries are
                // acted on. A grant starts the scanner with the same code 1007 used in
                // showPopupForReportFood.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED &&
                            permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                            permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA) && !isAllowed) {
                        // show the denial popup only once
                        isAllowed = true;
                        // isAllowed is set just before this call, so the denial popup appears at
                        // most once per result.
                        AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.camera_permission_error));
                    }

                }
            }
            break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for code 1007 that carry an Intent are handled. Results with a null Intent,
        // or with any other code, are ignored.
        if (requestCode == 1007 && data != null) {
            if (data.getStringExtra("scanCodeResult") != null) {
                String upcCode = data.getStringExtra("scanCodeResult");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isProductAdd", false);
                bundle.putString("UPC_CODE", upcCode);
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isProductAdd", false);
                // When the scan gives no "scanCodeResult" extra, this fixed code is sent instead,
                // so the next screen still gets a UPC_CODE. Both branches cast mContext to
                // LandingScreen, so the host must be that activity.
                bundle.putString("UPC_CODE", "028400083591");
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
            }
        }
    }

}
