/*
 * Static Android helpers that share no instance state and fall into a few groups. There is AES/CBC
 * text encryption with Base64 framing, authenticated request headers built from stored
 * preferences, date and time formatting with SimpleDateFormat, alert dialogs, unit and BMI maths,
 * and Firebase Analytics events. There is also nutrient-map and data-point construction for Google
 * Fit, EXIF-aware bitmap loading, and download-then-share through DownloadManager and
 * FileProvider. Some methods chain: getBitmapFromPath feeds the EXIF angle into loadBitmap,
 * getCurrentDate(int) uses getMonth and getSimpleDateFormat, and the id from downloadImageFromURL
 * is what checkDownloadStatus expects before it calls shareImage. getDisplayDimensions writes
 * static fields in AppConstant, and several methods need the ApplicationController singleton to be
 * available.
 */
package com.syrerio.view.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.KeyboardVisibilityListener;
import com.syrerio.view.modals.CustomizeNutrition;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.widget.MyWidgetProvider;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * All members are static except getUserColourCode, so that one alone needs an instance of this
 * class to be called.
 */
public class AppUtility {

    public static final String KEY_STAGING = "YOUR_STAGING_KEY";
    public static final String KEY_PROD = "YOUR_PROD_KEY";
    public static final String IV_STAGING = "YOUR_STAGING_IV";
    public static final String IV_PROD = "YOUR_PROD_IV";
    private final static String REGEX_EMAIL="^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
    public static final String EMAIL = "Email";
    /**
     * Header names written by getAuthTokenForHeader; BEARER is joined to the token with a single
     * space.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String BEARER = "Bearer";
    /**
     * Because this field is named Locale, it obscures the imported java.util.Locale wherever a
     * plain expression could refer to either, which is why static calls on the locale type in this
     * class spell out java.util.Locale in full.
     */
    public static final String Locale = "Locale";
    public static final Pattern URL_REGEX = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
            + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
            + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

    /**
     * Encrypt string and return the encrypted string.
     *
     * @param message The string needs to be encrypted.
     * @return It returns the encrypted string.
     */
    public static String encrypt(String message) {
        // The key and IV come from ApiUtils on every call, and the result is Base64 without line
        // breaks, so it can travel in a header or JSON field as one line. Any failure, from an
        // unknown algorithm to a wrong IV length, is caught and AppConstant.EMPTY_STRING is
        // returned instead of throwing.
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] keyBytes = new byte[32];
            byte[] key = ApiUtils.getApiKey().getBytes(StandardCharsets.UTF_8);
            // The key text is fitted to exactly 32 bytes for AES-256: a 20-byte key leaves bytes
            // 20 to 31 as zeros, and a 40-byte key is cut to its first 32 bytes.
            System.arraycopy(key, 0, keyBytes, 0, key.length <= keyBytes.length ? key.length : keyBytes.length);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            // CBC needs a 16-byte IV. The IV text is converted with the platform default charset,
            // so any other byte length makes init throw, and the catch then returns
            // AppConstant.EMPTY_STRING.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ApiUtils.getApiIV().getBytes()));
            final byte[] result = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
            final byte[] result64 = Base64.encode(result, Base64.NO_WRAP);
            return new String(result64, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return AppConstant.EMPTY_STRING;
        }
    }

    /**
     * Decrypt string and return the decrypted string.
     *
     * @param encryptedMessage The string needs to be decrypted.
     * @return It returns the decrypted string.
     */
    public static String decrypt(String encryptedMessage) {
        // Rebuilds the same 32-byte key and IV as encrypt, so both sides must see identical
        // ApiUtils values, and errors again yield AppConstant.EMPTY_STRING.
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            byte[] keyBytes = new byte[32];
            byte[] key = ApiUtils.getApiKey().getBytes(StandardCharsets.UTF_8);
            System.arraycopy(key, 0, keyBytes, 0, key.length <= keyBytes.length ? key.length : keyBytes.length);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ApiUtils.getApiIV().getBytes()));
            // Base64.DEFAULT tolerates line breaks in the input. The decoded cipher text must be a
            // whole number of 16-byte blocks, or doFinal throws and the catch takes over.
            final byte[] result = Base64.decode(encryptedMessage, Base64.DEFAULT);
            final byte[] deEncryptedResult = cipher.doFinal(result);
            return new String(deEncryptedResult, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return AppConstant.EMPTY_STRING;
        }
    }

    /**
     * Creates header with the Token and Email for the API calls which requires authentication.
     *
     * @param context The context from where this function is called.
     * @return returns HashMap with the Token and email as header.
     */
    public static HashMap<String, String> getAuthTokenForHeader(Context context) {

        // The Locale header is always present and carries the default language code such as "en".
        // The Authorization and Email headers are added only once a non-empty token is stored, so
        // a token "abc" produces "Bearer abc".
        HashMap<String, String> headers = new HashMap<>();
        String email = PreferenceUtils.getUserEmail(context);
        String token = PreferenceUtils.getAuthToken(context);
        headers.put(Locale, java.util.Locale.getDefault().getLanguage());
        if (!token.isEmpty()) {
            headers.put(AUTHORIZATION, BEARER + " " + token);
            headers.put(EMAIL, email);
        }
        return headers;
    }

    /**
     * This method is used to check ConnectivityAvailable.
     *
     * @param context The context from where this function is called.
     * @return true if the active network is connected.
     */
    public static boolean isConnectivityAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which this treats as
        // offline. A network still connecting also counts as unavailable.
        return (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * This method will return local time of the device
     *
     * @return  returns the String with current time of user defined time zone.
     */
    public static String getDeviceLocalTime() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        // ENGLISH keeps the AM/PM marker in Latin letters whatever the device language is, and
        // "hh" is the 12-hour clock, so 14:05 prints as "02:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", java.util.Locale.ENGLISH);
        sdf.setTimeZone(tz);
        return sdf.format(cal.getTime());
    }

    /**
     * This method is used for showing any alert.
     *
     * @param alertMsg This is the description need to be shown in dialoge.
     * @param act The activity from where this function is called.
     */
    public static void showAlertDialog(String alertMsg, final Activity act) {
        // A null activity makes this a no-op. The Holo Light wrapper themes the dialog, and the OK
        // button has an empty handler because an AlertDialog button closes the dialog by itself.
        if (act != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(act, android.R.style.Theme_Holo_Light));
            dialogBuilder.setTitle(act.getResources().getString(R.string.app_name));
            dialogBuilder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(act.getString(android.R.string.ok), (dialog, id) -> {
                    });

            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            // The message view is looked up only after show(), because the dialog's content views
            // are installed when it is shown. Before that the lookup can return null, hence the
            // null check.
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setTextSize(16);
                // Adds 5dp of extra line spacing, converted to pixels for this screen, while
                // keeping the spacing multiplier at 1.
                textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        5, act.getResources().getDisplayMetrics()), 1);
            }
        }
    }

    /**
     * This is used for verifying if the email is valid or not.
     *
     * @param target As an input this method takes EmailString.
     * @return true if email valid, else returns false.
     */
    public static boolean isValidEmail(CharSequence target) {
        // The pattern is compiled on every call. An empty target returns false before matching,
        // while a null target throws NullPointerException on length().
        Pattern  pattern = Pattern.compile(REGEX_EMAIL);

        if (target.length() == 0) {
            return false;
        } else if (!pattern.matcher(target).matches()) {
            return false;
        } else return true;
    }

    public static boolean isValidUrl(String url) {
        Matcher matcher = URL_REGEX.matcher(url);
        return matcher.find();
    }

    /**
     * This method converts density independent pixels to device specific pixels.
     *
     * @param dp      A value in dp (density independent pixels) unit.
     *                Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return The pixel value equivalent to the dp, rounded to an integer.
     */
    static int dpToPx(int dp, Context context) {
        // Uses the logical density and rounds, so 10dp at density 2.625 gives 26.25, which becomes
        // 26px.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * This method returns the Formatted Date
     *
     * @param manipulationDays As input this method takes Number of Days need to be manipulated based on current date.
     * @return String[] with date and day information.
     */
    public static String[] getCurrentDate(int manipulationDays) {
        // Index 0 holds the display label and index 1 the yyyy-MM-dd form of the same offset day.
        // Offsets 0, 1 and -1 use the date_format resource with a capitalized
        // today/tomorrow/yesterday word; any other offset switches to date_format_without_day
        // while still passing the empty day as the first format argument.
        String dateString[] = new String[2];
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, manipulationDays);
        String dateFormat = ApplicationController.getInstance().getResources().getString(R.string.date_format);
        // Calendar.MONTH counts from 0, so the +1 puts it in the 1..12 range that getMonth
        // expects.
        int mon = calendar.get(Calendar.MONTH) + 1;
        String day = AppConstant.EMPTY_STRING;
        Resources resources = ApplicationController.getInstance().getResources();
        if (manipulationDays == 0) {
            day = resources.getString(R.string.today_);
        } else if (manipulationDays == 1) {
            day = resources.getString(R.string.tomorrow);
        } else if (manipulationDays == -1) {
            day = resources.getString(R.string.yesterday_);
        } else {
            dateFormat = ApplicationController.getInstance().getResources().getString(R.string.date_format_without_day);
        }
        String month = getMonth(mon);
        // Arguments are passed in the fixed order day word, month name, day of month, year, so
        // both format resources must consume them in that order.
        dateString[0] = String.format(dateFormat, StringUtils.capitalize(day), month, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.YEAR));
        dateString[1] = getSimpleDateFormat(manipulationDays);
        return dateString;
    }

    /**
     * Maps 1..12 to localized month names by resource; any other number returns
     * AppConstant.EMPTY_STRING.
     */
    private static String getMonth(int monthNumber) {
        String month = AppConstant.EMPTY_STRING;
        Resources resources = ApplicationController.getInstance().getResources();
        if (monthNumber == 1) {
            month = resources.getString(R.string.january);
        } else if (monthNumber == 2) {
            month = resources.getString(R.string.februray);
        } else if (monthNumber == 3) {
            month = resources.getString(R.string.march);
        } else if (monthNumber == 4) {
            month = resources.getString(R.string.april);
        } else if (monthNumber == 5) {
            month = resources.getString(R.string.may);
        } else if (monthNumber == 6) {
            month = resources.getString(R.string.june_);
        } else if (monthNumber == 7) {
            month = resources.getString(R.string.july_);
        } else if (monthNumber == 8) {
            month = resources.getString(R.string.august);
        } else if (monthNumber == 9) {
            month = resources.getString(R.string.september);
        } else if (monthNumber == 10) {
            month = resources.getString(R.string.october);
        } else if (monthNumber == 11) {
            month = resources.getString(R.string.november);
        } else if (monthNumber == 12) {
            month = resources.getString(R.string.december);
        }
        return month;
    }

    /**
     * It returns the formatted DateString
     *
     * @param daysToManipulate A integer value, which used to manipulate current date based on the days.
     * @return A Date String in yyyy-MM-dd format based on the manipulated days.
     */
    public static String getSimpleDateFormat(int daysToManipulate) {
        // The pattern uses the default locale, and Calendar.getInstance already uses the default
        // time zone. An offset of -1 gives yesterday's date and 7 gives the date a week ahead.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        cal.add(Calendar.DAY_OF_MONTH, daysToManipulate);
        return dateFormat.format(cal.getTime());
    }

    /*
     * This method is used for convert Dp To Pixels.
     *
     * @param dp As an input this method takes dp value need to convert to pixels.
     * @param context As an input this method takes application context.
     * @return float pixels value converted from dp value.
     */
    public static float convertDpToPixel(float dp, Context context) {
        // A null context returns dp unchanged rather than throwing. Unlike dpToPx, this uses the
        // densityDpi bucket divided by 160 and does not round, so 8dp at 480 dpi gives exactly
        // 24.0.
        if (context == null) {
            return dp;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel using the same densityDpi/160 factor, so 24px at 480 dpi gives
     * 8.0; the context must be non-null here.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * This method is used to get display dimensions.
     *
     * @param activity the activity from where this method is invoked.
     */
    public static void getDisplayDimensions(Activity activity) {
        // Stores the app-usable display size in pixels into shared static fields of AppConstant.
        // Code reading DISPLAY_WIDTH or DISPLAY_HIEGHT sees values only after some activity has
        // called this.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppConstant.DISPLAY_WIDTH = size.x;
        AppConstant.DISPLAY_HIEGHT = size.y;
    }

    /**
     * This method is used for Checking BMI Measurement Validation.
     *
     * @param weight As an input this method takes weight value.
     * @param heightFeet As an input this method takes heightFeet value.
     * @param inputType As an input this method takes inputType value.
     * @param heightMeters As an input this method takes heightMeters value.
     * @return BMI value.
     */
    public static String getBMI(String weight, String heightFeet, String inputType, String heightMeters) {
        // Returns the BMI as a truncated integer string. inputType "2" takes the metric path, and
        // any other value uses pounds and feet.inches with the factor 703.
        String bmi;
        // In this branch the weight is divided by 2.20462262185 pounds per kilogram, and height is
        // read as centimetres from heightMeters. For example, weight "154" becomes 69.85 kg and
        // heightMeters "175" becomes 1.75 m, so 69.85 / 3.0625 = 22.8, which returns "22".
        if (inputType.equalsIgnoreCase("2")) {//kg-m-cm
            float fw = 0, fh = 0;
            if (!weight.equalsIgnoreCase("")) {
                if (!weight.equalsIgnoreCase("null")) {
                    // A decimal comma, as in "70,5", is turned into a point so parseFloat accepts
                    // it. Other malformed text makes parseFloat throw, and in this branch nothing
                    // catches that.
                    if (weight.contains(",")) {
                        weight = weight.replace(",", ".");
                    }
                    fw = (float) (Float.parseFloat(weight) / 2.20462262185);
                }
            }
            if (!TextUtils.isEmpty(heightMeters) && !heightMeters.equalsIgnoreCase("null")) {
                fh = Float.parseFloat(heightMeters) / (float) 100.0;
            } else if (!heightFeet.equalsIgnoreCase("")) {
                if (!heightFeet.equalsIgnoreCase("null")) {
                    if (heightFeet.contains(",")) {
                        heightFeet = heightFeet.replace(",", ".");
                    }
                    float h = 0;
                    // Feet and inches are written as feet.inches: "5.10" means 5*12+10 = 70
                    // inches, and "5.1" means 61 inches, not 5.1 feet. Text such as "5." leaves no
                    // second part, so inch[1] throws ArrayIndexOutOfBoundsException.
                    if (heightFeet.contains(".")) {
                        String[] inch = heightFeet.split("\\.");
                        h = (float) ((Integer.parseInt(inch[0]) * 12) + Integer.parseInt(inch[1]));
                    } else {
                        h = (float) (Integer.parseInt(heightFeet) * 12);
                    }
                    fh = (float) (h * 2.54) / (float) 100.0;
                }
            }
            // With no usable height, fh stays 0: a zero weight gives NaN, which casts to "0", and
            // a positive weight gives infinity, which casts to Integer.MAX_VALUE.
            bmi = "" + (int) (fw / (fh * fh));
            return bmi;
        } else {//lb-f-inch
            float fw = 0, bmiValue = 0;
            if (!weight.equalsIgnoreCase("")) {
                if (!weight.equalsIgnoreCase("null")) {
                    if (weight.contains(",")) {
                        weight = weight.replace(",", ".");
                    }
                    fw = Float.parseFloat(weight);
                }
            }
            try {
                if (!heightFeet.equalsIgnoreCase("")) {
                    if (!heightFeet.equalsIgnoreCase("null")) {
                        if (heightFeet.contains(",")) {
                            heightFeet = heightFeet.replace(",", ".");
                        }
                        float h = 0;
                        if (heightFeet.contains(".")) {
                            String[] inch = heightFeet.split("\\.");
                            h = (float) ((Integer.parseInt(inch[0]) * 12) + Integer.parseInt(inch[1]));
                        } else {
                            h = (float) (Integer.parseInt(heightFeet) * 12);
                        }
                        // Imperial formula: pounds over inches squared times 703. So 154 lb at
                        // "5.10" (70 in) is 154 / 4900 * 703 = 22.09, which returns "22". A
                        // missing height leaves bmiValue 0 and returns "0".
                        bmiValue = (fw / (h * h)) * 703;
                    }
                }
                bmi = "" + (int) bmiValue;
                return bmi;

            } catch (Exception e) {
                // Only height parsing sits inside this try; a parse failure there falls through to
                // return AppConstant.EMPTY_STRING, while a bad weight string still throws to the
                // caller.
                e.printStackTrace();
            }
        }

        return AppConstant.EMPTY_STRING;
    }

    /**
     * The title is a fixed literal, not a resource, so it is not localized; the OK handler cancels
     * the dialog.
     */
    public static void showDoalogPopUp(Activity act, String alertMsg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(act, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle("Syrerio");
        dialogBuilder.setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(act.getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(15);
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, act.getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * This method is used for showing a pop-up message with an OK button.
     *
     * @param context As an input this method takes context.
     * @param alertMsg As an input this method takes alert message info need to be viewed in pop-up.
     */
    public static void showDoalogPopUp(Context context, String alertMsg) {
        // Same dialog as the Activity overload, but accepts any Context. That context must be able
        // to host a window, such as an Activity; showing a dialog from the application context is
        // rejected by the window manager.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle("Syrerio");
        dialogBuilder.setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok), (dialog, id) -> {
                    dialog.cancel();
                });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(15);
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, context.getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * This method is used for showing pop-up message for enabling the app permissions if not enabled already.
     *
     * @param activity As an input this method takes activity.
     * @param alertMsg As an input this method takes alert message info need to be viewed in pop-up.
     */
    public static void showDoalogPopUpPermission(Activity activity, String alertMsg) {
        // OK opens the system details page for this package, built as a "package:" URI, so the
        // user can grant permissions there. Cancel only dismisses.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle("Syrerio");
        dialogBuilder.setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(activity.getString(android.R.string.ok), (dialog, id) -> {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    dialog.dismiss();
                });

        dialogBuilder.setNegativeButton(activity.getString(android.R.string.cancel), (dialog, id) -> {
            dialog.dismiss();
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(15);
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, activity.getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * This method is used to show Popup message with Title, Message.
     *
     * @param activity the activity from  which this method is called.
     * @param title string value of title.
     * @param msg string value of message.
     */
    public static void showAlertDialog(Activity activity, String title, String msg) {
        // Uses a caller-supplied title and leaves the default message text size, changing only the
        // line spacing.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton(activity.getString(R.string.OK), (dialog, id) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, activity.getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * This method is used to return the formatted date.
     *
     * @return date value in string.
     */
    public static String getCurrentDateTimeUS() {
        // The month abbreviation follows the device default locale and the hour is on the 24-hour
        // clock, so a morning time prints with hours such as 09.
        Date NOW = new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
        return simpleDateformat.format(NOW.getTime());
    }

    /**
     * Shifts the timestamp by whole 24-hour days, where days = -2 subtracts 172,800,000 ms, then
     * prints it in the default zone. Across a daylight-saving change the printed wall-clock hour
     * moves by one.
     */
    public static String convertTimetoDate(int days, long timeStamp) {
        long timeInMilis = timeStamp;
        if (days != 0) {
            if (days > 0) {
                timeInMilis = timeStamp + TimeUnit.DAYS.toMillis(days);
            } else {
                timeInMilis = timeStamp - TimeUnit.DAYS.toMillis(days * -1);
            }
        }
        Date date = new Date(timeInMilis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = format.format(date);
        return formattedDate;
    }

    /**
     * This method is used to convert time in milliseconds to date format.
     *
     * @param timeInMillis time in milliseconds.
     * @return date value in string.
     */
    public static String getTimeLineStamp(long timeInMillis) {
        // Month-first order with dashes, printed in the default time zone.
        Date date = new Date(timeInMillis);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        String formattedDate = format.format(date);
        return formattedDate;
    }

    public static String getCurrentStringDate() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateformat.format(new Date());
    }

    /**
     * Prints the current moment with Date.toString, which always uses this English "EEE MMM dd
     * HH:mm:ss zzz yyyy" shape, parses it back, and then formats only the day of month. The result
     * is 1..31, and any exception falls back to 1.
     */
    public static int getCurrentDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", java.util.Locale.ENGLISH);
            System.out.println(new Date());
            Date date = sdf.parse(new Date() + "");
            TimeZone timeZone = TimeZone.getDefault();
            sdf = new SimpleDateFormat("dd");
            sdf.setTimeZone(timeZone);

            return Integer.parseInt(sdf.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    public static int getSelectedDate(String selectedDate) {
        try {
            // The parser uses the default locale. The input must have Date.toString's shape, and
            // on a device whose language does not use the English day and month names the parse
            // fails and 1 is returned.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
            System.out.println(selectedDate);
            Date date = sdf.parse(selectedDate);
            TimeZone timeZone = TimeZone.getDefault();
            sdf = new SimpleDateFormat("dd");
            sdf.setTimeZone(timeZone);

            return Integer.parseInt(sdf.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * This method is used to check service status.
     *
     * @param context the context from where this method is called.
     * @param serviceClass class of service.
     * @return boolean true if service running else returns false.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // Matches by fully qualified class name. Since Android 8.0 getRunningServices reports only
        // the caller's own services, so this works only for services of this app.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isApplicationVisible(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On current Android versions getRunningTasks lists only the caller's own tasks. Both
        // conditions must hold: this package owns the top activity and
        // ApplicationController.isAppInForeground is set.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return ApplicationController.isAppInForeground;
            }
        }
        return false;
    }

    public static void setWebUtils(WebView mWebView) {
        mWebView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        // LOAD_NO_CACHE makes every page load go to the network instead of the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    /**
     * This method is used for hiding Keyboard.
     *
     * @param activity the activity from  which this method is called.
     * @param view current focus view.
     */
    public static void hideKeyBoard(Activity activity, View view) {
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This method is used for Checking whether app installed or not based on the app package info.
     *
     * @param context the context from  which this method is called.
     * @param packageName app package name.
     * @return boolean true if app is installed else returns false.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            // Throws NameNotFoundException when the package is absent, which becomes false. On
            // Android 11 and later, a package this app is not allowed to see under
            // package-visibility rules also reads as not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * This method is used to get BitmapFromPath from file.
     *
     * @param fileLocation file location as path.
     * @return Bitmap value.
     */
    public static Bitmap getBitmapFromPath(String fileLocation) {
        // The EXIF angle is read first because loadBitmap applies it as a rotation after decoding.
        int rotation_angle = getCameraPhotoOrientation(fileLocation);
        Bitmap bitmap = null;
        bitmap = loadBitmap(fileLocation, rotation_angle);
        return bitmap;
    }

    /**
     * This method is used for getting CameraPhotoOrientation.
     *
     * @param imagePath Path from where this function need to be invoked.
     * @return int
     */
    public static int getCameraPhotoOrientation(String imagePath) {
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // Only the three pure rotations map to degrees. Normal, mirrored or transposed
            // orientations, a missing tag, and any read error all give 0, meaning no rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * This method is used for Loading Bitmap with specified orientation.
     *
     * @param path Path from where this function need to be invoked.
     * @param orientation orientation value.
     * @return the decoded bitmap, rotated if needed.
     */
    private static Bitmap loadBitmap(String path, int orientation) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // Decodes the full image once only to measure its memory size, then decodes again with
            // a sample size. A null decode throws NullPointerException at getRowBytes, the catch
            // logs it, and null is returned.
            bitmap = BitmapFactory.decodeFile(path);
            long nTotalSize = bitmap.getRowBytes() * bitmap.getHeight();
            // For example, a 4000x3000 ARGB_8888 image has 16000 row bytes times 3000 rows, which
            // is 48,000,000 bytes and gets sample size 5. The decoder may round a sample size down
            // to a power of two, so 3 can act as 2 and 5 as 4.
            if (nTotalSize < 1000000) {
                bitmapOptions.inSampleSize = 1;
            } else if (nTotalSize < 3000000) {
                bitmapOptions.inSampleSize = 2;
            } else if (nTotalSize < 5000000) {
                bitmapOptions.inSampleSize = 3;
            } else if (nTotalSize < 7000000) {
                bitmapOptions.inSampleSize = 4;
            } else if (nTotalSize < 9000000) {
                bitmapOptions.inSampleSize = 5;
            } else {
                bitmapOptions.inSampleSize = 5;
            }
            bitmap = BitmapFactory.decodeFile(path, bitmapOptions);

            if (orientation > 0) {
                Matrix matrix;
                matrix = new Matrix();
                matrix.postRotate(orientation);
                // Rotates about the origin with a matrix and filtering; only positive angles from
                // getCameraPhotoOrientation reach here.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("In LoadBitmap ", e.toString());
        }
        return bitmap;
    }

    /**
     * This method is used to check whether keyboard is visible or not.
     */
    public static void setKeyboardVisibilityListener(Activity activity,
                                                     final KeyboardVisibilityListener keyboardVisibilityListener) {
        // The listener is never removed, and each call adds another one to the content view's tree
        // observer.
        final View contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int height = contentView.getRootView().getHeight();
                // The gap between the root view's height and the bottom of the visible frame is
                // the space covered by the keyboard. Above 15% of the root height the keyboard
                // counts as shown: a 2000px root with a visible bottom at 1200 gives 800 > 300, so
                // the listener gets true. The callback runs on every layout pass, so the same
                // value can arrive repeatedly.
                int heightDiff = height - r.bottom;
                keyboardVisibilityListener.onKeyboardVisibilityChanged(heightDiff > height * 0.15);
            }
        });
    }

    /**
     * This method is used to update widget on Home-screen.
     *
     * @param context the context from where this method is called.
     * @param ntJournalBean replicates journal object.
     */
    public static void updateMyWidgets(Context context, Parcelable ntJournalBean) {
        // Collects every placed instance of MyWidgetProvider and broadcasts a standard update to
        // that provider with all their ids. The broadcast is sent even when the id array is empty.
        int ids[] = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
        Intent updateIntent = new Intent(context, MyWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(updateIntent);
    }

    /**
     * This method is used to write Nurition Data Googel-Fit.
     *
     * @param bean replicates NT_FoodBean object which holds values of nurition values.
     */
    public static void writeNutritionDataGoogleFit(NT_FoodBean bean) {
        float servings = 1;
        try {
            // Servings come from the bean's total item count. Text that does not parse leaves 1,
            // so nutrient values are taken as they are.
            servings = Float.parseFloat(bean.getNf_totalItem());
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            DataSource dataSource =
                    new DataSource.Builder()
                            .setAppPackageName("com.syrerio.view")
                            .setStreamName("NutritionSource")
                            .setType(0)
                            .setDataType(DataType.TYPE_NUTRITION)
                            .build();


            Map<String, Float> nutritionAsMap = new HashMap<>();

            // Each nutrient goes through getFloatValueFromString and is multiplied by servings:
            // "120" calories at 2 servings is stored as 240. Values rejected as non-numeric are
            // stored as 0.
            nutritionAsMap.put(Field.NUTRIENT_CALORIES, getFloatValueFromString(bean.getNf_calories(), servings));
            nutritionAsMap.put(Field.NUTRIENT_PROTEIN, getFloatValueFromString(bean.getNf_protein(), servings));
            nutritionAsMap.put("carbs.total", getFloatValueFromString(bean.getTotal_carbs(), servings));
            nutritionAsMap.put(Field.NUTRIENT_SUGAR, getFloatValueFromString(bean.getNf_sugars(), servings));
            nutritionAsMap.put(Field.NUTRIENT_DIETARY_FIBER, getFloatValueFromString(bean.getNf_dietary_fiber(), servings));
            nutritionAsMap.put(Field.NUTRIENT_TOTAL_FAT, getFloatValueFromString(bean.getNf_total_fat(), servings));
            nutritionAsMap.put(Field.NUTRIENT_SATURATED_FAT, getFloatValueFromString(bean.getNf_saturated_fat(), servings));
            nutritionAsMap.put(Field.NUTRIENT_POLYUNSATURATED_FAT, getFloatValueFromString(bean.getNf_polyunsaturated_fat(), servings));
            nutritionAsMap.put(Field.NUTRIENT_MONOUNSATURATED_FAT, getFloatValueFromString(bean.getNf_monounsaturated_fat(), servings));
            nutritionAsMap.put(Field.NUTRIENT_TRANS_FAT, getFloatValueFromString(bean.getNf_trans_fatty_acid(), servings));
            nutritionAsMap.put(Field.NUTRIENT_CHOLESTEROL, getFloatValueFromString(bean.getNf_cholesterol(), servings));
            nutritionAsMap.put(Field.NUTRIENT_SODIUM, getFloatValueFromString(bean.getNf_sodium(), servings));

            Calendar cal = Calendar.getInstance();
            Date now = null;
            try {
                // The entry date is parsed as yyyy-MM-dd. If that fails, the timestamp stays at
                // the current moment rather than aborting.
                now = new SimpleDateFormat("yyyy-MM-dd").parse(bean.getNf_date());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (now != null) {
                cal.setTime(now);
            }

            int mealType = Field.MEAL_TYPE_SNACK;
            String mealtypeStr = bean.getNf_type();
            // A null meal type throws here and is swallowed by the outer catch. Any text other
            // than Breakfast, Lunch or Dinner, compared without case, stays a snack.
            if (mealtypeStr.equalsIgnoreCase("Breakfast")) {
                mealType = Field.MEAL_TYPE_BREAKFAST;
            } else if (mealtypeStr.equalsIgnoreCase("Lunch")) {
                mealType = Field.MEAL_TYPE_LUNCH;
            } else if (mealtypeStr.equalsIgnoreCase("Dinner")) {
                mealType = Field.MEAL_TYPE_DINNER;
            }

            String item_name = bean.getItem_name();
            // The brand is prefixed with no separator. A null brand becomes the literal "null"
            // through string concatenation.
            item_name = bean.getBrand_name() + item_name;

            DataPoint nutritionDataPoint =
                    DataPoint.builder(dataSource)
                            .setTimestamp(cal.getTimeInMillis(), TimeUnit.MILLISECONDS)
                            .setField(Field.FIELD_FOOD_ITEM, item_name)
                            .setField(Field.FIELD_MEAL_TYPE, mealType)
                            .setField(Field.FIELD_NUTRIENTS, nutritionAsMap)
                            .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null text and values refused by checkValueOtherThanFloat give 0; otherwise the
     * parsed value is multiplied by servings.
     */
    private static float getFloatValueFromString(String valString, float servings) {
        float value = 0;
        try {
            if (!TextUtils.isEmpty(valString)) {
                if (checkValueOtherThanFloat(valString)) {
                    return 0;
                } else {
                    value = Float.parseFloat(valString);
                    value = value * servings;
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns true for text to reject: anything containing "N", "A", "/", "..", "null", "slice" or
     * a lowercase "g", or not parsable by NumberUtils.isParsable. So "12.5" passes, while "12g",
     * "1/2" and "N/A" are rejected.
     */
    private static boolean checkValueOtherThanFloat(String value) {
        return (value.contains("N") || value.equalsIgnoreCase("NaN") ||
                value.equalsIgnoreCase(".") || value.contains("/") || value.contains("A")
                || value.contains("..") || value.contains("null") ||
                value.equalsIgnoreCase("null") || value.contains("slice")
                || value.contains("g") || !NumberUtils.isParsable(value));
    }


    /**
     * This method is used to add event to FirebaseAnalytics .
     *
     * @param mActicity the activity from where this method is called.
     * @param screenName string value
     */
    public static void addGoogleAnalyticsCustomEvent(Activity mActicity, String screenName) {
        // Get tracker.
        FirebaseAnalytics mFirebaseTracker = ApplicationController.getInstance().getDefaultFirebaseTracker();

        Bundle params = new Bundle();
        String category = null, action = null, label = null;
        if (mActicity != null) {
            // can opt to split screen name into UIElement-Action i.e. account-create_screen_view
            if (screenName.contains("-")) {
                String[] custom_case = screenName.split("-");
                action = custom_case[0];
                label = custom_case[1];
            } else {
                action = screenName;
                label = screenName;
            }
            String program = PreferenceUtils.getProgramName(mActicity);
            // Joined users get the program name appended to the screen name and used as category.
            // Others get the fixed suffix "No Program" and the category "No-Program". A null
            // activity leaves category, action and label null and the screen name unchanged.
            if (PreferenceUtils.getJoinedFlag(mActicity)) {
                screenName = screenName + "-" + program;
                category = program;
            } else {
                screenName = screenName + "-" + "No Program";
                category = "No-Program";
            }
        }
        Log.i("Firebase Analytics", "screen name: " + screenName);
        mFirebaseTracker.setAnalyticsCollectionEnabled(true);
        // The session timeout is given in milliseconds, so 1,000,000 is about 16.7 minutes of
        // inactivity.
        mFirebaseTracker.setSessionTimeoutDuration(1000000);

        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        params.putString("screen_name", screenName);
        mFirebaseTracker.logEvent("events", params);
        // user property values are truncated to 36 characters
        String program_property = category;
        // A category equal to the text "null", or an empty or null one, is passed to
        // setUserProperty as is; a 40-character program name keeps its first 36 characters.
        if(!TextUtils.isEmpty(program_property)&&!program_property.equalsIgnoreCase("null")&& program_property.length()>36)
        {
            program_property= program_property.substring(0,36);
        }
        mFirebaseTracker.setUserProperty("Programs", program_property);
    }

    /**
     * This method is used to add nutrition event to FirebaseAnalytics .
     *
     * @param screenName, errorMessage,requestUrl,userEmail,userIdString  FirebaseAnalytics properties.
     */
    public static void addGoogleAnalyticsForNutritionCustomEvent(String screenName, String errorMessage,String requestUrl,String userEmail,String userIdString) {
        // Get tracker.
        FirebaseAnalytics mFirebaseTracker = ApplicationController.getInstance().getDefaultFirebaseTracker();
        // Logs under the event name "nutritionx". The error message is stored under the key
        // "error_code", and the user id and email go into the event parameters unchanged.
        Bundle params = new Bundle();
        Log.i("Firebase Nutrition Ana", "screen name: " + screenName);
        mFirebaseTracker.setAnalyticsCollectionEnabled(true);
        mFirebaseTracker.setSessionTimeoutDuration(1000000);

        params.putString("url", requestUrl);
        params.putString("error_code", errorMessage);
        params.putString("user_id", userIdString);
        params.putString("user_email", userEmail);
        params.putString("screen_name", screenName);
        mFirebaseTracker.logEvent("nutritionx", params);
    }


    /**
     * Reads in 4028-byte chunks until end of stream and decodes everything as UTF-8. An
     * IOException part way returns whatever was read so far. The stream is not closed here, so the
     * caller still owns it.
     */
    public static String inputSteamToString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4028];
        try {
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void getTotalHeightOfListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each row is inflated fresh and measured with unspecified width and height, so its
            // height is taken as if no width limit applied. Rows whose text would wrap at the real
            // width are measured shorter.
            View mView = mAdapter.getView(i, null, listView);
            mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, so 3 rows of 100px with 2px dividers give
        // 304px. A null adapter throws NullPointerException at getCount().
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void openLink(String linkToOpen, Context context) {
        // Every failure is swallowed, including a missing handler app or starting an activity from
        // a non-activity context without FLAG_ACTIVITY_NEW_TASK.
        try {
            Uri uriUrl = Uri.parse(linkToOpen);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            context.startActivity(launchBrowser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to open playstore.
     *
     * @param context from where this method is called.
     */
    public static void openPlayStoreLink(Context context) {
        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // Tries the store app's market: scheme first. If no app handles it, it opens the web
            // listing, and that second start is not guarded.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * This method is used to focus on EditText.
     *
     * @param editText editText current view.
     * @param context from where this method is called.
     */
    public static void setEditTextFocus(EditText editText, Context context) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // open can hide it instead.
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * This method is used to compare two dates.
     *
     * @param date1 string value for first date.
     * @param date2 string value for second date.
     *
     * @return boolean based on the condition true/false returns.
     */
    public static boolean compareTwoDates(String date1, String date2) {
        // Returns true when date1 is on or before date2, both as yyyy-MM-dd. Unparseable input
        // returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean result;
        try {
            Date startDate = sdf.parse(date2);
            Date endDate = sdf.parse(date1);

            if (endDate.compareTo(startDate) <= 0) {
                result = true;
            } else {
                System.out.println(sdf.parse(date1).before(sdf.parse(date2)));
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static String convert24HFormatTo12H(String time) {
        try {
            // "H" accepts one or two hour digits, so "9:05" and "21:05" both parse; the latter
            // prints as "09:05 PM" with the default locale's marker. Parse failure returns "".
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm");
            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
            Date _24HourDt = null;
            _24HourDt = _24HourSDF.parse(time);
            return _12HourSDF.format(_24HourDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String convertUTCToLocalTime(String timeToConvert) {
        // The input is read as UTC and then printed in the device zone with the same pattern. For
        // example, 10:00:00 UTC on a device at UTC+02:00 becomes 12:00:00, and the date part rolls
        // over when the shift crosses midnight.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date convertedDate = null;
        try {
            convertedDate = sourceFormat.parse(timeToConvert);
        } catch (ParseException e) {
            e.printStackTrace();
            return AppConstant.EMPTY_STRING;
        }
        SimpleDateFormat destFormat;

        // present it in the system default time zone
        destFormat = sourceFormat;
        destFormat.setTimeZone(TimeZone.getDefault());

        String result = destFormat.format(convertedDate);
        return result;
    }

    public static String convertTime(String timeDate) {
        // Pads a one-digit hour with a zero, so "9:30" becomes "09:30". Text without ":" makes
        // indexOf return -1, and substring then throws.
        String dateTime = "" + timeDate.substring(0, timeDate.indexOf(':'));
        if (dateTime.length() == 1) {
            return "0" + timeDate;
        } else {
            return timeDate;

        }
    }

    public static String getCurrentDateAndTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(cal.getTime());
    }
    public static int getBatteryPercentage(Context context) {

        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the last sticky battery broadcast without registering anything.
        // Level 45 on scale 100 gives 45, and with no broadcast both values are -1, which divide
        // to 1.0 and report 100.
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        float batteryPct = level / (float) scale;

        return (int) (batteryPct * 100);
    }

    public static String getDataConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns "WIFI" for Wi-Fi, a generation label for mobile, "?" for other connected types
        // such as Ethernet, and "-" when not connected.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            int networkType = activeNetwork.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                case ConnectivityManager.TYPE_MOBILE:
                    switch (activeNetwork.getSubtype()){
                        case TelephonyManager.NETWORK_TYPE_GPRS :
                        case TelephonyManager.NETWORK_TYPE_EDGE :
                        case TelephonyManager.NETWORK_TYPE_CDMA :
                        case TelephonyManager.NETWORK_TYPE_1xRTT :
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_UMTS :
                        case TelephonyManager.NETWORK_TYPE_EVDO_0 :
                        case TelephonyManager.NETWORK_TYPE_EVDO_A :
                        case TelephonyManager.NETWORK_TYPE_HSDPA :
                        case TelephonyManager.NETWORK_TYPE_HSUPA :
                        case TelephonyManager.NETWORK_TYPE_HSPA :
                        case TelephonyManager.NETWORK_TYPE_EVDO_B :
                        case TelephonyManager.NETWORK_TYPE_EHRPD :
                        case TelephonyManager.NETWORK_TYPE_HSPAP :
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_LTE :
                            return "4G";
                        // Every mobile subtype not listed above, including unknown ones, is
                        // reported as "5G".
                        default:
                            return "5G";
                    }
                default:
                    return "?";
            }
        } else return "-";
    }
    public static String convertFromLocalToUtc(String strToFormat){
        // The pattern reads seconds with a single "s", and the same formatter then prints them
        // without padding, so 5 seconds appear as "5". The input is parsed as UTC and printed in
        // the device default zone, just like convertUTCToLocalTime.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:s", java.util.Locale.ENGLISH);
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date convertedDate = null;
        try {
            convertedDate = sourceFormat.parse(strToFormat);
        } catch (ParseException e) {
            e.printStackTrace();
            return AppConstant.EMPTY_STRING;
        }
        SimpleDateFormat destFormat;

        // present it in the system default time zone
        destFormat = sourceFormat;
        destFormat.setTimeZone(TimeZone.getDefault());

        String result = destFormat.format(convertedDate);
        return  result;
    }
    public static void cancelAllAlarms(Context context,ArrayList<Integer> alarmRequestIds) {
        Intent alarmIntent ;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i=0;i<alarmRequestIds.size();i++) {
            // AlarmManager.cancel matches a pending intent by request code plus intent action,
            // data, type and component; extras are ignored. So this intent must use the same
            // receiver class and action that were used when each alarm was set.
            alarmIntent = new Intent(context, AlarmReceiver.class);
            alarmIntent.setAction("com.bari.alarm.ACTION");
            alarmIntent.putExtra("reminderType", "");

            PendingIntent pendingIntent ;
            // On Android 12 and later a PendingIntent must declare its mutability explicitly,
            // hence FLAG_IMMUTABLE there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context,alarmRequestIds.get(i), alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context,alarmRequestIds.get(i), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            alarmManager.cancel(pendingIntent);
        }
    }

    public static boolean compareDates(String format, String start , String end)
    {
        try{
            // Returns true only when start is strictly after end in the given pattern, parsed with
            // US locale. A null argument or a parse error returns false.
            SimpleDateFormat sdf = new SimpleDateFormat(format, java.util.Locale.US);
            Date startDate = new Date();
            Date endDate = new Date();

            if(start != null && end != null)
            {
                startDate = sdf.parse(start);
                endDate = sdf.parse(end);

                if(startDate.compareTo(endDate)>0)
                {
                    return true;
                }
                else return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }
    public static CustomizeNutrition setCircleData(CustomizeNutrition progressCircle, int value, String text, String quantity)
    {
        // Mutates and returns the same instance, so calls can be chained.
        progressCircle.setValue(value);
        progressCircle.setTitle(text);
        progressCircle.setType(quantity);

        return progressCircle;
    }
    /**
     * The single text argument serves as both title and type.
     */
    public static CustomizeNutrition setCircleData(CustomizeNutrition progressCircle, int value, String quantity) {
        progressCircle.setValue(value);
        progressCircle.setTitle(quantity);
        progressCircle.setType(quantity);
        return progressCircle;
    }


    public static String getDayFromDate(String selectedDate) {

        // Returns the English short weekday, such as "Mon", for a yyyy-MM-dd string, or "" when
        // parsing fails.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        String day = "";
        try {
            date = simpleDateFormat.parse(selectedDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Here Locale appears after new, where only a type can stand, so it names
            // java.util.Locale and not the String field.
            day = new SimpleDateFormat("EE", new Locale("en")).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return day;
    }
    public static void openLink(Context context, String url) {
        try {
            // Unlike openLink(String, Context), a failure here is reported to the user with a
            // toast instead of being silent.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
        }
    }
    public static void setMargins (View v, int l, int t, int r, int b) {
        // Margins are in pixels and are applied only when the current layout params support
        // margins; otherwise the call does nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
int getUserColourCode(int id)
{
    int[] color = {
            android.graphics.Color.BLUE,
            android.graphics.Color.CYAN,
            android.graphics.Color.MAGENTA,
            android.graphics.Color.parseColor("#ff00f8")
    };


    // The index cycles with the id: 4 % 3 = 1 picks CYAN. A negative id gives a negative remainder
    // and throws ArrayIndexOutOfBoundsException.
    return color[id%3];
}
    static String getCurrentLocale() {
        // Language of the JVM default locale, which an app can change at runtime.
        String localeString = java.util.Locale.getDefault().getLanguage();
        return localeString;
    }
    public static String getCurrentMobileLocale()
    {
        // Reads the system configuration, so it reports the device language even when the app has
        // set its own default locale.
        String language = Resources.getSystem().getConfiguration().locale.getLanguage();
        return language;
    }
    public static String toCapitalize(String data){
        // Upper-cases only the first character using the default locale, so "lunch" becomes
        // "Lunch". Empty text is returned unchanged and null throws.
        if(data.length() >= 2)
            return (data.substring(0, 1)).toUpperCase()+data.substring(1);
        else if(data.length() == 1)
            return data.toUpperCase();
        else
            return data;
    }

    public static String getMealType()
    {
        Integer hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String mealTypeforNutrition = "";
        // Hours 4 to 9 give Breakfast and 10 to 14 give Lunch; everything else, including midnight
        // to 3, gives Dinner.
        if (hour >= 4 && hour < 10) {
            mealTypeforNutrition = "Breakfast";
        } else if (hour >= 10 && hour < 15) {
            mealTypeforNutrition = "Lunch";
        } else {
            mealTypeforNutrition = "Dinner";
        }
        return mealTypeforNutrition;
    }

    /**
     * Wraps the content in a styled div without escaping it, so the content must already be valid
     * HTML.
     */
    public static String addInlineCss(String content) {
        String finalHtml = "";
        StringBuilder styleBuilder = new StringBuilder();
        styleBuilder.append("<div style=\"");
        styleBuilder.append("font-family: Arial; font-size: 16px; line-height: 1.5;");
        styleBuilder.append("\">");
        styleBuilder.append(content);
        styleBuilder.append("</div>");
        finalHtml = styleBuilder.toString();
        return finalHtml;
    }

    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + " / " + getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes) {
        // Divides by 1024 squared and keeps two decimals with an English point, so 5,242,880 bytes
        // prints as "5.00Mb".
        return String.format(java.util.Locale.ENGLISH, "%.2fMb", bytes / (1024.00 * 1024.00));
    }

    // Checkfor Android 13
    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }// Checkfor Android 14
    public static boolean isAndroid14OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
    // Checkfor Android 10 or below
    public static boolean isAndroid10OrBelow() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;
    }


    public static String floatStringToIntegerString(String floatStr) {
        String intValStr = "0";
        try {
            // Rounds half up: "2.5" gives "3", "-2.5" gives "-2". Unparseable or null text gives
            // "0".
            intValStr = String.valueOf(Math.round(Float.parseFloat(floatStr)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intValStr;
    }
    public static String getColumnValueOrEmptyString(Cursor cursor,String columnName)
    {
        String value = "";
        // A column missing from the cursor gives "" instead of the exception a -1 index would
        // cause.
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex != -1) {
            value = cursor.getString(columnIndex);
        }
        return value;

    }
    public static void showAlarmPermissionDialog(Activity activity, String message) {
        // A finishing activity can no longer host a window, so nothing is shown then; any other
        // error while building or showing is caught and printed.
        if( !activity.isFinishing() ) {
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                dialogBuilder.setTitle("Syrerio");
                dialogBuilder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.OK), (dialog, id) -> {
                            dialog.cancel();
                            Intent intent = new Intent();
                            // OK opens the system screen where the user can allow this app to
                            // schedule exact alarms.
                            intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                            activity.startActivity(intent);
                        })
                        .setNegativeButton(activity.getString(R.string.cancel), (dialog, id) -> dialog.cancel());
                AlertDialog dialog = dialogBuilder.create();
                if(!dialog.isShowing()) {
                    dialog.show();
                }
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTextSize(15);
                    textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            5, activity.getResources().getDisplayMetrics()), 1);
                }
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    public static void addFabricCustomEvent(String category) {
    }

    public static void openURLInBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // No handler app makes startActivity throw ActivityNotFoundException, which reaches the
        // caller.
        activity.startActivity(intent);
    }

    public static SpannableStringBuilder trimSpannable(SpannableStringBuilder spannable) {
        int trimStart = 0;
        int trimEnd = 0;

        String text = spannable.toString();
        Preconditions.checkNotNull(spannable);

        // Counts only "\n" characters at each end; spaces and "\r" stay. "\n\nHi\n" gives
        // trimStart 2 and trimEnd 1, leaving "Hi", and text made only of newlines is emptied by
        // the first delete.
        while (text.length() > 0 && text.startsWith("\n")) {
            text = text.substring(1);
            trimStart += 1;
        }

        while (text.length() > 0 && text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
            trimEnd += 1;
        }
        // Edits the given builder in place and returns that same object. The second delete uses
        // the length left after the first one.
        return spannable
                .delete(0, trimStart)
                .delete(spannable.length() - trimEnd, spannable.length());
    }

    /**
     * This method is used to calculate execution time for logs.
     *
     * @param startTime start time value.
     *
     * @return formatted String.
     */
    public static String formatTimeForLogs(final long startTime) {
        // Elapsed milliseconds become seconds with two decimals, so 1234 ms prints as "1.23". The
        // default locale may use a comma as the separator.
        return String.format(java.util.Locale.getDefault(), "%.02f", Float.parseFloat(Long.toString(System.currentTimeMillis() - startTime)) / 1000)
                ;

    }
    public static long downloadImageFromURL(String fileName, String url, Context context){
        DownloadManager downloadmanager = null;
        long IMG_ID;
        try {
            downloadmanager =(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows Wi-Fi and mobile but not roaming, notifies when the download finishes, and
            // saves fileName plus ".jpg" in the public Pictures directory. The returned id is what
            // checkDownloadStatus takes, and 0 marks a failed enqueue.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(fileName)
                    .setMimeType("image/jpeg")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + fileName + ".jpg");

            IMG_ID=downloadmanager.enqueue(request);
            Toast.makeText(context, context.getString(R.string.image_download_started), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.image_download_failed), Toast.LENGTH_SHORT).show();
            IMG_ID = 0;
        }
        return  IMG_ID;
    }
    public static void checkDownloadStatus(Context context, long IMG_ID){
        DownloadManager.Query imageDownloadQuery = new DownloadManager.Query();
        //set the query filter to our previously Enqueued download
        imageDownloadQuery.setFilterById(IMG_ID);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(imageDownloadQuery);
        // Shares only when the download has succeeded. A pending, running or failed download, or
        // an unknown id, does nothing, and the cursor is closed either way.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String storedURI = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                //share
                shareImage(storedURI, context);
            }
        }
        cursor.close();
    }

    public static void shareImage(String imageUri, Context context){
        // The local file URI is turned into a File path and then into a content URI through this
        // authority. The authority must match the app's declared FileProvider, and the file must
        // lie under its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context,  "com.syrerio.view.provider", new File(Uri.parse(imageUri).getPath()));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("vnd.android.cursor.dir/email");
        share.putExtra(Intent.EXTRA_SUBJECT, "Sharing image");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, "Send email..."));
    }
    public static float safeParseStringToFloat(String strValue) {
        float floatValue = 0f;
        try {
            // Null or malformed text throws inside the try, so the result is 0f.
            floatValue = Float.parseFloat(strValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return floatValue;
    }
    public static String safeParseFloatToString(float floatValue) {
        String strValue = "";
        try {
            strValue = String.valueOf(floatValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strValue;
    }
    public static int safeParseStringToInt(String strValue) {
        int intValue = 0;
        try {
            // Text with a fraction, such as "12.5", fails Integer.parseInt and gives 0;
            // safeParseStringFloatToInt handles that case.
            intValue = Integer.parseInt(strValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intValue;
    }
    public static int safeParseStringFloatToInt(String strValue) {
        int intValue = 0;
        try {
            // Text containing AppConstant.DOT is parsed as a float and truncated toward zero, so
            // 12.9 gives 12 and -1.5 gives -1. Other text goes through Integer.parseInt, and any
            // failure leaves 0.
            if(strValue.contains(AppConstant.DOT)){
                float floatValue = Float.parseFloat(strValue);
                intValue = (int)floatValue;
            }else
                intValue = Integer.parseInt(strValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intValue;
    }
    public static void setDividerOnRecyclerview(Activity activity, RecyclerView recyclerView) {
        // Each call adds another decoration to the list, so calling it twice on the same
        // RecyclerView draws dividers twice.
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        verticalDecoration.setDrawable(activity.getResources().getDrawable(R.drawable.line_divider_small));
        recyclerView.addItemDecoration(verticalDecoration);
    }
    /**
     * Method used to validateNutrientValue
     *
     * @param strValue value for the specific nutrient in String.
     * @param servings value of servings.
     *
     * @return Integer value for the nutrient calculated from servings.
     */
    public static int validateNutrientValue(String strValue, float servings) {
        int val = 0;
        // Uses the same rejection rules as getFloatValueFromString but rounds: "7.4" at 2 servings
        // is 14.8, which gives 15. Rejected or empty text gives 0.
        if (!TextUtils.isEmpty(strValue) && !checkValueOtherThanFloat(strValue)) {
            val = Math.round(Float.parseFloat(strValue) * servings);
        }
        return val;
    }
    public static boolean requestPermissionsForPhotos(boolean u, Activity activity) {

        ArrayList<String> permissionsToGrant = new ArrayList<>();

        // When u is false nothing is checked and true is returned. Otherwise a missing camera
        // permission is requested with code 126, which the activity's permission-result callback
        // must match, and false is returned until the permission is granted.
        if (u) {
            permissionsToGrant.addAll(getCameraPermission(activity));
        }
        if (permissionsToGrant.size() > 0)
            ActivityCompat.requestPermissions(activity, permissionsToGrant.toArray(new String[permissionsToGrant.size()]), 126);

        return permissionsToGrant.size() == 0;
    }

    private static ArrayList<String> getCameraPermission(Activity activity) {
        ArrayList<String> permission = new ArrayList<>();
        if (activity.checkSelfPermission(android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permission.add(android.Manifest.permission.CAMERA);
        }
        return permission;
    }

    public static void closeKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideKeyBoard, the service is used without a null check, and the caller supplies
        // the window token directly.
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
    public static String safeParseIntToString(int intValue) {
        String strValue = "";
        try {
            strValue = String.valueOf(intValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strValue;
    }
}
