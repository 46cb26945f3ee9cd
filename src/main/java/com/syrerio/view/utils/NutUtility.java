/*
 * Shows a modal message dialog and builds string IDs. Each ID is a fixed type prefix followed by
 * the current epoch time in milliseconds. Two calls to the same method within the same millisecond
 * return equal IDs.
 */
package com.syrerio.view.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class NutUtility {

    public static void showDoalogPopUp(Activity activity,String text){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("Syrerio");
        // Not cancelable, so the back key and taps outside the dialog do not dismiss it. The
        // dialog closes only through the Ok button.
        builder.setMessage(text)
                .setCancelable(false)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int which){
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    public static String getItemID(){
        // At 1000 ms past the epoch this returns "ITD1000". The other ID methods follow the same
        // scheme with their own prefixes.
        return "ITD"+System.currentTimeMillis();
    }
    public static String getQuickAddID(){
        return "QUICK"+System.currentTimeMillis();
    }
    public static String getCreateMealID(){
        return "MEAL"+System.currentTimeMillis();
    }

    public static String getSmartFoodItemID(){
        return "SMART"+System.currentTimeMillis();
    }

    public static String getMyRecipeFoodItemID(){
        return "RECIPE"+System.currentTimeMillis();
    }
    public static String getMyIngredientsFoodItemID(){
        return "INGREDIENT"+System.currentTimeMillis();
    }
    public static String getCommonFoodItemID(){
        return "COMMON"+System.currentTimeMillis();
    }
}
