/*
 * Runs the food-logging search screen for one meal module. It reads the date, module id, module
 * title and date counter from the fragment arguments and passes them on to each screen it opens.
 * It offers a fixed menu of food lists, a free-text smart search, voice input and barcode
 * scanning. Smart search posts the typed text to the nutrients endpoint on a background task,
 * parses each returned food into ntFoodObj, uploads that array to the meal endpoint, and then
 * saves the foods locally using the server ids that come back. A barcode scan returns through
 * onActivityResult, is looked up by UPC, and its first food opens the detail screen. If nothing is
 * found, either a not-found dialog or an invalid-barcode message appears, depending on the check
 * digit.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.ScannedBarcodeActivity;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.KeyboardVisibilityListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.webservice.WebRequest;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;

import java.net.HttpURLConnection;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button taps through onClick and restyles the search box through
 * onKeyboardVisibilityChanged. Both callbacks are registered in initializeView, so neither fires
 * until the view has been inflated once.
 */
public class FoodSearchNewFragment extends Fragment implements View.OnClickListener, KeyboardVisibilityListener {
    private Context mContext;
    private Activity mCurrentActivity;

    private TextView foodTypeTextView;
    private RelativeLayout layoutSearchFood;
    private RecyclerView bariListListView;
    private EditText edtTextSmartSearch;
    private Button btnDone;
    private RelativeLayout btnCancel;
    private LockableScrollView foodSearchNewFullLayout;
    private RelativeLayout bottomView, smartSearchGreenBox;
    private ImageView smartBarcodeImage;
    //Bari Search
    private int currentDateCounterStr;
    /**
     * Set only from the "moduleTitle" argument. It labels the header, is copied into every
     * outgoing bundle, and becomes each smart food's type.
     */
    private String moduleTitle;
    /**
     * When non-empty and not the literal "null", this is sent as personal_meal_type_id in the
     * smart upload; otherwise the food's type is sent. It is also stored on each saved food as its
     * personal type.
     */
    private String moduleId;
    /**
     * Date string from the arguments. It is forwarded to other screens and stamped on every
     * smart-search food through setNf_date.
     */
    private String dateSelectedStr;
    private DatabaseHandler mDataHandler;
    /**
     * Holds the barcode result. It is cleared at the start of every barcode parse, so it has
     * either zero entries or the single parsed food.
     */
    private Vector<NT_FoodBean> mVec_Food;
    /**
     * Filled by parseSmartFood and read by addSmartFoodToServerTask and its success callback.
     * Index i in this array lines up with index i of the server_id array returned by the upload.
     */
    private NT_FoodBean[] ntFoodObj;
    /**
     * Shared between onPreExecute, which creates it, and onPostExecute, which dismisses it and
     * sets it back to null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Kept across onCreateView calls so that returning to this fragment reuses the same inflated
     * tree and its state, instead of inflating and wiring everything again.
     */
    private View view;
    private LinearLayout voiceSearchLL;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission request made in
     * checkCameraPermission.
     */
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;
    /**
     * Set when the scanner returns a code. It is read later by the UPC callbacks for the
     * check-digit test and by the detail-screen bundle, so it must be set before
     * UPCSearchAsyncTask runs.
     */
    private String barCodeScannedStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FoodSearchNewFragment IS OPENED");

        // Only the first call inflates and wires the layout. Later calls detach the cached view
        // from its old parent first, because a View can belong to only one parent and adding it to
        // the new container would otherwise throw.
        if (view == null) {
            view = inflater.inflate(R.layout.food_search_main, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    /**
     * Must run once, right after inflation. It caches the host activity as both mCurrentActivity
     * and mContext, creates the food vector and database handler, looks up every view, and
     * attaches the listeners that start the search, voice and barcode flows.
     */
    private void initializeView(final View mView) {
        mCurrentActivity = getActivity();
        mContext = getActivity();
        mVec_Food = new Vector<>();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        foodTypeTextView = mView.findViewById(R.id.foodTypeTextView);
        layoutSearchFood = mView.findViewById(R.id.layoutSearchFood);
        smartBarcodeImage = mView.findViewById(R.id.smartBarcodeImage);
        voiceSearchLL = mView.findViewById(R.id.voice_search_ll);
        bariListListView = mView.findViewById(R.id.bari_list_listView);
        foodSearchNewFullLayout = mView.findViewById(R.id.foodSearchNewFullLayout);
        edtTextSmartSearch = mView.findViewById(R.id.edtTextSmartSearch);
        bottomView = mView.findViewById(R.id.bottomView);
        btnDone = mView.findViewById(R.id.btnDone);
        btnCancel = mView.findViewById(R.id.SmartCrossBtn);
        smartSearchGreenBox = mView.findViewById(R.id.smartSearchGreenBox);

        // Resize mode makes the window shrink when the keyboard opens. The listener registered
        // next drives onKeyboardVisibilityChanged, which restyles the search box.
        mCurrentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AppUtility.setKeyboardVisibilityListener(mCurrentActivity, this);

        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        layoutSearchFood.setOnClickListener(this);

        // With no arguments, the module id, title and date stay null and the counter stays 0.
        // Those defaults are then forwarded unchanged to every screen opened from here.
        if (getArguments() != null) {
            moduleId = getArguments().getString("moduleId");
            moduleTitle = getArguments().getString("moduleTitle");
            foodTypeTextView.setText(moduleTitle);

            dateSelectedStr = getArguments().getString("selectedDate");
            currentDateCounterStr = getArguments().getInt("selectedDateCounter");
        }

        // Order matters: the adapter's click handler picks the destination by row position, 0
        // through 5. Reordering or inserting strings here without changing those branches would
        // send rows to the wrong screens.
        final String[] menuArr = {getString(R.string.favorites_),
                getString(R.string.recent_foods),
                getString(R.string.quick_add_),
                getString(R.string.my_food_and_meals),
                getString(R.string.recipies),
                getString(R.string.frequent_)};

        // A vertical list of the six menu rows, each bound by MainListViewAdapter defined at the
        // end of this class.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mCurrentActivity);
        bariListListView.setLayoutManager(linearLayoutManager);
        MainListViewAdapter mainListViewAdapter = new MainListViewAdapter(mCurrentActivity, menuArr);
        bariListListView.setAdapter(mainListViewAdapter);

        // On a device without a camera feature, the tap does nothing. Otherwise
        // startBarCodeScanning checks permission before launching the scanner.
        smartBarcodeImage.setOnClickListener(view12 -> {
            if (isCameraAvailable()) {
                startBarCodeScanning();
            }
        });

        // The action and extra names are the speech recognizer's standard intent strings. The
        // prompt asks for a spoken meal, and the device language tag is passed as the recognition
        // language.
        voiceSearchLL.setOnClickListener(v -> {
            Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            i.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            i.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
            i.putExtra("android.speech.extra.PROMPT", getString(R.string.voice_meal));
            i.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", Long.valueOf(30000L));
            try {
                // Request code 505 is what onActivityResult checks to route the first recognised
                // phrase to FoodMicrophoneFragment. A device with no recognizer throws
                // ActivityNotFoundException and only gets a toast.
                startActivityForResult(i, 505);
            } catch (ActivityNotFoundException ee) {
                Toast.makeText(mCurrentActivity, getString(R.string.your_device_do_not_support_speech_to_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields cached in initializeView. Taps on any
        // other view registered here are ignored.
        if (v == layoutSearchFood) {
            Bundle bundle = new Bundle();
            bundle.putString("selectedDate", dateSelectedStr);
            bundle.putString("moduleTitle", moduleTitle);
            bundle.putString("moduleId", moduleId);
            bundle.putInt("selectedDateCounter", currentDateCounterStr);

            // The cast assumes the host is LandingScreen. The null check skips navigation if the
            // fragment has already been detached from its activity.
            if (getActivity() != null)
                ((LandingScreen) getActivity()).moveToFragment(new FoodSearchMultiNewFragment(), bundle, true);

        } else if (v == btnCancel) {
            // Cancel only hides the keyboard. The typed text stays, so onKeyboardVisibilityChanged
            // keeps the white box style when text remains.
            AppUtility.hideKeyBoard(mCurrentActivity, btnDone);

        } else if (v == btnDone) {
            AppUtility.hideKeyBoard(mCurrentActivity, btnDone);
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerSmart-SearchFood");
            // Trimmed before the emptiness check, so input of only spaces counts as empty. In that
            // case the field is cleared and a prompt for food name and quantity is shown instead
            // of a request.
            String natural_languageStr = edtTextSmartSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(natural_languageStr)) {
                // Passing true makes onPostExecute hand the response to parseSmartFood. That in
                // turn uploads the foods and finally pops this screen.
                new SmartAsyncTask(true).execute(natural_languageStr);
            } else {
                edtTextSmartSearch.setText("");
                AppUtility.showDoalogPopUp(mContext, getString(R.string.please_type_name_and_quantity_of_food));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The 50 ms delay lets pending layout finish before the scroll view is reset, so the
        // screen opens at the top rather than wherever layout left it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                foodSearchNewFullLayout.scrollTo(0, 0);
            }
        }, 50);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Voice results count only with RESULT_OK and code 505. The first entry of the
        // recognizer's result list is taken as the phrase and forwarded with the usual module
        // fields.
        if (resultCode == Activity.RESULT_OK && requestCode == 505) {
            ArrayList<String> result = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            String speakWord = result.get(0);

            Bundle bundle = new Bundle();
            bundle.putString("selectedDate", dateSelectedStr);
            bundle.putString("moduleTitle", moduleTitle);
            bundle.putString("moduleId", moduleId);
            bundle.putString("speakResult", speakWord);
            bundle.putInt("selectedDateCounter", currentDateCounterStr);
            if (getActivity() != null)
                ((LandingScreen) getActivity()).moveToFragment(new FoodMicrophoneFragment(), bundle, true);

        } else if (requestCode == 1005) {
            // The host flag and the preference state are updated on every return from the scanner,
            // whether or not a code came back.
            LandingScreen.firstTymflag = true;
            PreferenceUtils.setstate(mCurrentActivity, false);
            if (intent != null) {
                // A returned code starts the UPC lookup. An intent without the scanCodeResult
                // extra goes straight to the not-found dialog, which offers manual entry.
                if (intent.getStringExtra("scanCodeResult") != null) {
                    barCodeScannedStr = intent.getStringExtra("scanCodeResult");
                    UPCSearchAsyncTask(barCodeScannedStr);
                } else {
                    noDataFoundInServerPopUp();
                }
            }
        }
    }

    /**
     * Uses the package manager's camera feature flag. No camera hardware means the barcode icon
     * has no effect.
     */
    private boolean isCameraAvailable() {
        return mCurrentActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Shown when the barcode response could not be turned into a food. Its only button dismisses
     * the dialog and leaves the user on this screen.
     */
    private void noDataFoundPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("We couldn't find that food in the database.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void noDataFoundInServerPopUp() {
        // Returns early when the fragment has lost its context or activity, because building the
        // dialog and reading string resources both need an attached activity.
        if (mContext == null || getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
        builder.setTitle("Syrerio");
        builder.setMessage(getString(R.string.no_product_found_in_database))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, id) -> quickAddForAllModule(moduleTitle));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens MyCreateFoodModule with the usual module fields plus comingFrom "FoodSearch". That
     * marker tells the target screen it was reached from a failed barcode lookup, unlike the
     * menu's quick-add row, which sends "mainLogScreen".
     */
    private void quickAddForAllModule(String moduleTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("selectedDate", dateSelectedStr);
        bundle.putString("moduleTitle", moduleTitle);
        bundle.putString("moduleId", moduleId);
        bundle.putInt("selectedDateCounter", currentDateCounterStr);
        bundle.putString("comingFrom", "FoodSearch");
        ((LandingScreen) mCurrentActivity).moveToFragment(new MyCreateFoodModule(), bundle, true);
    }

    /* Barcode data for v2 */
    private void UPCSearchAsyncTask(String mCode) {
        // Builds a GET request for the scanned code and sends it through WebRequest with a
        // progress indicator. Success parses the response and navigates, failure picks an error
        // message, and both callbacks read barCodeScannedStr.
        RequestObject request = new RequestObject();
        request.set_context(mCurrentActivity);
        request.set_progressVisibility(true);
        // The code is appended to the query string exactly as the scanner returned it.
        String apendedUrl = AppConstant.NUTRITION_API_BASE_URL + "v2/search/item?upc=" + mCode;
        request.set_url(apendedUrl);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    // Parsing problems are only logged here. doParseForBarcodeFoodsNew catches its
                    // own JSON errors and shows the not-found dialog itself.
                    doParseForBarcodeFoodsNew(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String reason) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isProductAdd", true);
                bundle.putString("UPC_CODE", barCodeScannedStr);
                // A failed lookup is split by the check digit. A code that passes checksum is
                // treated as real but unknown and offers manual entry, while a code that fails is
                // reported as an invalid barcode.
                if (checksum(barCodeScannedStr)) {
                    noDataFoundInServerPopUp();
                } else {
                    AppUtility.showDoalogPopUp(mCurrentActivity, getString(R.string.invalid_barcode_error));
                }
                // The failure reason, request URL, and the user's email and id are sent as an
                // analytics event on every failed lookup.
                AppUtility.addGoogleAnalyticsForNutritionCustomEvent("FoodSearchNewFragment", reason, request.get_url(), PreferenceUtils.getUserEmail(mCurrentActivity), PreferenceUtils.getUserID(mCurrentActivity));
            }
        });
        WebRequest mWebRequest = new WebRequest(request);
        mWebRequest.sendGetRequestForFoodSearchToServer();
    }


    /**
     * Reverses the digits so the weighting loop in eanCheckDigit1 can count positions from the
     * rightmost digit.
     */
    String rev(String s) {
        return new StringBuilder().append(s).reverse().toString();
    }

    /**
     * Computes the check digit for the digits before it. After reversing, index 0, 2, 4 and so on
     * are weighted 3 and the others 1, and the result is the amount needed to round the sum up to
     * a multiple of ten. Example: "123" reverses to "321", giving 3*3 + 2*1 + 1*3 = 14, and (10 -
     * 4) % 10 = 6. A sum that is already a multiple of ten gives 0, not 10. Each character must be
     * a digit or parseInt throws, which checksum guarantees beforehand.
     */
    Double eanCheckDigit1(String s) {
        Double result = 0.0;
        String tmp;

        s = rev(s);
        for (int i = 0; i < s.length(); i++) {
            tmp = Character.toString(s.charAt(i));
            result += Integer.parseInt(tmp) * Math.pow(3, ((i + 1) % 2));
        }
        return (10 - (result % 10)) % 10;
    }

    /**
     * True only for a non-empty string of digits whose last digit equals the check digit computed
     * from the rest. Example: "1236" passes because the digit computed for "123" is 6, while
     * "1234" fails. Any non-digit character, found by the \D pattern, returns false without
     * computing anything.
     */
    private boolean checksum(String barcode) {
        if (!barcode.isEmpty() && barcode != null && !Pattern.compile(".*\\D.*").matcher(barcode).find()) {
            Double check = eanCheckDigit1(barcode.substring(0, barcode.length() - 1));
            int lastNumber = Character.getNumericValue(barcode.charAt(barcode.length() - 1));
            // The Double from eanCheckDigit1 is unboxed and compared numerically with the int, so
            // 6.0 matches 6.
            if (check == lastNumber)
                return true;
        }
        return false;
    }

    /**
     * Turns the UPC response into at most one NT_FoodBean. Only the first element of "foods" is
     * read. A missing array, an empty array or a malformed field throws inside the try, which
     * leaves the vector empty, so the not-found dialog is shown instead of the detail screen.
     */
    private void doParseForBarcodeFoodsNew(String jsonResults) {
        mVec_Food.clear();
        try {
            JSONObject resultsObject = new JSONObject(jsonResults);
            JSONArray foodArray = resultsObject.getJSONArray("foods");

            // Fallbacks kept when the matching key is missing. The id defaults to "0", and the
            // name and unit default to "N/A".
            String item_id = "0";
            String item_name = "N/A";
            String brand_name = "";
            String serving_qty = "";
            String serving_unit = "N/A";

            JSONObject jsonObject = foodArray.getJSONObject(0);
            // The id comes from nix_item_id when present, otherwise from tag_id, otherwise stays
            // "0". It is later prefixed with "BARCODE_", so a tag_id of "17" becomes "BARCODE_17".
            if (jsonObject.has("nix_item_id")) {
                item_id = jsonObject.getString("nix_item_id");
            } else {
                if (jsonObject.has("tag_id"))
                    item_id = jsonObject.getString("tag_id");
            }

            if (jsonObject.has("nix_brand_id")) {
                jsonObject.getString("nix_brand_id");
            }

            if (jsonObject.has("food_name")) {
                item_name = jsonObject.getString("food_name");
            }

            if (jsonObject.has("brand_name")) {
                brand_name = jsonObject.getString("brand_name");
            }

            // Three outcomes: a missing key gives "n/a", the literal text "null" gives an empty
            // string, and any other text is kept as is.
            if (jsonObject.has("serving_qty")) {
                serving_qty = jsonObject.getString("serving_qty");
                if (serving_qty.equalsIgnoreCase("null")) {
                    serving_qty = "";
                }
            } else {
                serving_qty = "n/a";
            }

            // Unlike the quantity, a literal "null" unit becomes "N/A", while a missing key still
            // gives lowercase "n/a".
            if (jsonObject.has("serving_unit")) {
                serving_unit = jsonObject.getString("serving_unit");
                if (serving_unit.equalsIgnoreCase("null")) {
                    serving_unit = "N/A";
                }
            } else {
                serving_unit = "n/a";
            }

            // Top-level values, missing or "null" ones become "N/A"
            String nf_calories = jsonObject.has("nf_calories") ? jsonObject.getString("nf_calories") : "";
            if (TextUtils.isEmpty(nf_calories) || nf_calories.equalsIgnoreCase("null"))
                nf_calories = "N/A";
            String nf_total_fat = jsonObject.has("nf_total_fat") ? jsonObject.getString("nf_total_fat") : "";
            if (TextUtils.isEmpty(nf_total_fat) || nf_total_fat.equalsIgnoreCase("null"))
                nf_total_fat = "N/A";
            String nf_saturated_fat = jsonObject.has("nf_saturated_fat") ? jsonObject.getString("nf_saturated_fat") : "";
            if (TextUtils.isEmpty(nf_saturated_fat) || nf_saturated_fat.equalsIgnoreCase("null"))
                nf_saturated_fat = "N/A";
            String nf_polyunsaturated_fat = jsonObject.has("nf_polyunsaturated_fat") ? jsonObject.getString("nf_polyunsaturated_fat") : "";
            if (TextUtils.isEmpty(nf_polyunsaturated_fat) || nf_polyunsaturated_fat.equalsIgnoreCase("null"))
                nf_polyunsaturated_fat = "N/A";
            String nf_trans_fatty_acid = jsonObject.has("nf_trans_fatty_acid") ? jsonObject.getString("nf_trans_fatty_acid") : "";
            if (TextUtils.isEmpty(nf_trans_fatty_acid) || nf_trans_fatty_acid.equalsIgnoreCase("null"))
                nf_trans_fatty_acid = "N/A";
            String nf_monounsaturated_fat = jsonObject.has("nf_monounsaturated_fat") ? jsonObject.getString("nf_monounsaturated_fat") : "";
            if (TextUtils.isEmpty(nf_monounsaturated_fat) || nf_monounsaturated_fat.equalsIgnoreCase("null"))
                nf_monounsaturated_fat = "N/A";
            String nf_cholesterol = jsonObject.has("nf_cholesterol") ? jsonObject.getString("nf_cholesterol") : "";
            if (TextUtils.isEmpty(nf_cholesterol) || nf_cholesterol.equalsIgnoreCase("null"))
                nf_cholesterol = "N/A";
            String nf_sodium = jsonObject.has("nf_sodium") ? jsonObject.getString("nf_sodium") : "";
            if (TextUtils.isEmpty(nf_sodium) || nf_sodium.equalsIgnoreCase("null"))
                nf_sodium = "N/A";
            String nf_total_carbohydrate = jsonObject.has("nf_total_carbohydrate") ? jsonObject.getString("nf_total_carbohydrate") : "";
            if (TextUtils.isEmpty(nf_total_carbohydrate) || nf_total_carbohydrate.equalsIgnoreCase("null"))
                nf_total_carbohydrate = "N/A";
            String nf_sugars = jsonObject.has("nf_sugars") ? jsonObject.getString("nf_sugars") : "";
            if (TextUtils.isEmpty(nf_sugars) || nf_sugars.equalsIgnoreCase("null"))
                nf_sugars = "N/A";
            String nf_calcium_dv = jsonObject.has("nf_calcium_dv") ? jsonObject.getString("nf_calcium_dv") : "";
            if (TextUtils.isEmpty(nf_calcium_dv) || nf_calcium_dv.equalsIgnoreCase("null"))
                nf_calcium_dv = "N/A";
            String nf_protein = jsonObject.has("nf_protein") ? jsonObject.getString("nf_protein") : "";
            if (TextUtils.isEmpty(nf_protein) || nf_protein.equalsIgnoreCase("null"))
                nf_protein = "N/A";
            String nf_dietary_fiber = jsonObject.has("nf_dietary_fiber") ? jsonObject.getString("nf_dietary_fiber") : "";
            if (TextUtils.isEmpty(nf_dietary_fiber) || nf_dietary_fiber.equalsIgnoreCase("null"))
                nf_dietary_fiber = "N/A";
            // Calories from fat comes only from this top-level key. No full_nutrients code writes
            // to it, so it stays "N/A" when the key is absent.
            String nf_calories_from_fat = jsonObject.has("nf_calories_from_fat") ? jsonObject.getString("nf_calories_from_fat") : "";
            if (TextUtils.isEmpty(nf_calories_from_fat) || nf_calories_from_fat.equalsIgnoreCase("null"))
                nf_calories_from_fat = "N/A";

            // These values come only from full_nutrients and stay "N/A" for any code the response
            // does not list.
            String attr_id_539 = "N/A";
            String attr_id_324 = "N/A";
            String attr_id_299 = "N/A";
            String attr_id_262 = "N/A";
            String attr_id_325 = "N/A";
            String attr_id_421 = "N/A";
            String attr_id_312 = "N/A";
            String attr_id_435 = "N/A";
            String attr_id_304 = "N/A";
            String attr_id_406 = "N/A";
            String attr_id_418 = "N/A";
            String attr_id_305 = "N/A";
            String attr_id_410 = "N/A";
            String attr_id_319 = "N/A";
            String attr_id_405 = "N/A";
            String attr_id_317 = "N/A";
            String attr_id_404 = "N/A";
            String attr_id_323 = "N/A";
            String attr_id_573 = "N/A";
            String attr_id_320 = "N/A";
            String attr_id_416 = "N/A";
            String attr_id_430 = "N/A";
            String attr_id_309 = "N/A";
            String attr_id_321 = "N/A";
            String attr_id_431 = "N/A";
            String attr_id_315 = "N/A";
            String attr_id_318 = "N/A";
            String attr_id_303 = "N/A";
            String attr_id_401 = "N/A";
            String attr_id_306 = "N/A";

            // Each full_nutrients entry whose value is non-empty and not "null" overwrites the
            // variable mapped to its attr_id. For example, a top-level nf_calories of "250" and an
            // entry with attr_id "208" and value "251" end as "251". Unknown codes are ignored,
            // and when a code repeats, the last entry wins. Values here are not filtered by
            // checkValueOtherThanFloat the way parseSmartFood filters them.
            if (jsonObject.has("full_nutrients")) {
                JSONArray attrsArray = jsonObject.getJSONArray("full_nutrients");

                for (int iw = 0; iw < attrsArray.length(); iw++) {
                    JSONObject siblingsObject = attrsArray.getJSONObject(iw);

                    // getString returns text for numeric JSON values too, so an attr_id sent as
                    // the number 208 still matches the string case "208".
                    String attr_id = siblingsObject.getString("attr_id");
                    String value = siblingsObject.getString("value");

                    if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("null"))
                        continue;

                    switch (attr_id) {
                        case "208":
                            nf_calories = value;
                            break;
                        case "204":
                            nf_total_fat = value;
                            break;
                        case "606":
                            nf_saturated_fat = value;
                            break;
                        case "645":
                            nf_monounsaturated_fat = value;
                            break;
                        case "646":
                            nf_polyunsaturated_fat = value;
                            break;
                        case "601":
                            nf_cholesterol = value;
                            break;
                        case "307":
                            nf_sodium = value;
                            break;
                        case "205":
                            nf_total_carbohydrate = value;
                            break;
                        case "269":
                            nf_sugars = value;
                            break;
                        case "203":
                            nf_protein = value;
                            break;
                        case "605":
                            nf_trans_fatty_acid = value;
                            break;
                        case "291":
                            nf_dietary_fiber = value;
                            break;
                        case "301":
                            nf_calcium_dv = value;
                            break;
                        case "539":
                            attr_id_539 = value;
                            break;
                        case "324":
                            attr_id_324 = value;
                            break;
                        case "299":
                            attr_id_299 = value;
                            break;
                        case "262":
                            attr_id_262 = value;
                            break;
                        case "325":
                            attr_id_325 = value;
                            break;
                        case "421":
                            attr_id_421 = value;
                            break;
                        case "312":
                            attr_id_312 = value;
                            break;
                        case "435":
                            attr_id_435 = value;
                            break;
                        case "304":
                            attr_id_304 = value;
                            break;
                        case "406":
                            attr_id_406 = value;
                            break;
                        case "418":
                            attr_id_418 = value;
                            break;
                        case "305":
                            attr_id_305 = value;
                            break;
                        case "410":
                            attr_id_410 = value;
                            break;
                        case "319":
                            attr_id_319 = value;
                            break;
                        case "405":
                            attr_id_405 = value;
                            break;
                        case "317":
                            attr_id_317 = value;
                            break;
                        case "404":
                            attr_id_404 = value;
                            break;
                        case "323":
                            attr_id_323 = value;
                            break;
                        case "573":
                            attr_id_573 = value;
                            break;
                        case "320":
                            attr_id_320 = value;
                            break;
                        case "416":
                            attr_id_416 = value;
                            break;
                        case "430":
                            attr_id_430 = value;
                            break;
                        case "309":
                            attr_id_309 = value;
                            break;
                        case "321":
                            attr_id_321 = value;
                            break;
                        case "431":
                            attr_id_431 = value;
                            break;
                        case "315":
                            attr_id_315 = value;
                            break;
                        case "318":
                            attr_id_318 = value;
                            break;
                        case "303":
                            attr_id_303 = value;
                            break;
                        case "401":
                            attr_id_401 = value;
                            break;
                        case "306":
                            attr_id_306 = value;
                            break;
                    }
                }
            }

            // The arguments are positional, so their order is what assigns each value to a bean
            // field. The id is prefixed with "BARCODE_", the literal arguments fill the same slots
            // as in parseSmartFood, and the attr values follow in the same order used there.
            NT_FoodBean foodobj = new NT_FoodBean("", "BARCODE_" + item_id, item_name, "0", brand_name,
                    nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid,
                    nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol,
                    nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, serving_qty,
                    serving_unit, nf_calories_from_fat, "", "n/a", "", "", "", "", "1",
                    nf_dietary_fiber, nf_calcium_dv, "", "", "", "", attr_id_306, attr_id_539, attr_id_324,
                    attr_id_299, attr_id_262, attr_id_325, attr_id_421, attr_id_312, attr_id_435,
                    attr_id_304, attr_id_406, attr_id_418, attr_id_305, attr_id_410, attr_id_319,
                    attr_id_405, attr_id_317, attr_id_404, attr_id_323, attr_id_573, attr_id_320,
                    attr_id_416, attr_id_430, attr_id_309, attr_id_321, attr_id_431, attr_id_315,
                    attr_id_318, attr_id_303, attr_id_401);

            mVec_Food.add(foodobj);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // An empty vector means parsing threw before the add. Otherwise the single food is passed
        // as a Serializable along with this fragment's own arguments nested under "bundle", the
        // scanned code, and flags marking it as a scanned item rather than a recipe or food edit.
        if (mVec_Food.size() == 0) {
            noDataFoundPopUp();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("foodList", mVec_Food.get(0));
            bundle.putBoolean("isMyRecipeClick", false);
            bundle.putBoolean("isMyFoodEditClick", false);
            bundle.putBoolean("tick", true);
            bundle.putBundle("bundle", getArguments());
            bundle.putString("UPC_CODE", barCodeScannedStr);
            bundle.putBoolean("isScanned", true);
            // Checks getActivity for attachment but navigates through the cached mCurrentActivity,
            // which is the same host activity while the fragment is attached.
            if (getActivity() != null)
                ((LandingScreen) mCurrentActivity).moveToFragment(new AddFoodDetailFragment(), bundle, true);
        }
    }

    /**
     * Returns true when a value should be rejected as a number. That covers anything NumberUtils
     * cannot parse, plus text containing "N", "n", "A", "/", "g", "slice", "null" or "..", and a
     * lone ".". For example, "12.5" returns false and is kept, while "5g" and "NaN" return true
     * and are skipped.
     */
    private boolean checkValueOtherThanFloat(String value) {
        return value.contains("N") || value.contains("n") || value.equalsIgnoreCase(".") || value.contains("/") || value.contains("A") || value.contains("..") || value.contains("null") || value.equalsIgnoreCase("null") || value.contains("slice") || value.contains("g") || !NumberUtils.isParsable(value);
    }

    /**
     * Launches the scanner only when camera permission is already granted. Otherwise
     * checkCameraPermission has just requested it, and the scanner is started from
     * onRequestPermissionsResult once the user allows it.
     */
    private void startBarCodeScanning() {
        if (mCurrentActivity != null) {
            boolean isPermissionGivenForCamera = checkCameraPermission();
            if (isPermissionGivenForCamera) {
                Intent intent = new Intent(mCurrentActivity, ScannedBarcodeActivity.class);
                // Started from the activity with request code 1005, the same code onActivityResult
                // checks for the returned barcode.
                mCurrentActivity.startActivityForResult(intent, 1005);
            }
        }
    }

    /**
     * Collects the missing permissions, currently only CAMERA. It asks for them under
     * REQUEST_CODE_ASK_CAMERA_PERMISSIONS and returns true only when nothing was missing. A false
     * result means a request dialog is now showing and the caller must not proceed yet.
     */
    private boolean checkCameraPermission() {
        List<String> permission_list = new ArrayList<>();
        if (mCurrentActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permission_list.add(Manifest.permission.CAMERA);
        }

        if (permission_list.size() > 0) {
            requestPermissions(permission_list.toArray(new String[permission_list.size()]), REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
        }
        return (permission_list.size() == 0);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSIONS) {
            boolean DeniedErrorAlreadyShown = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(mCurrentActivity, ScannedBarcodeActivity.class);
                    mCurrentActivity.startActivityForResult(intent, 1005);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA) && !DeniedErrorAlreadyShown) {
                    AppUtility.showDoalogPopUpPermission(mCurrentActivity, getString(R.string.camera_permission_error));
                    DeniedErrorAlreadyShown = true;
                }
            }
        }
    }

    /**
     * Sends the JSON body as a POST and returns the response stream. The network I/O here is
     * blocking, so it must run off the main thread, which is why only
     * SmartAsyncTask.doInBackground calls it. An error status makes getInputStream throw, and the
     * caller turns that into an empty result.
     */
    private InputStream doPost(JSONObject jsonObject, String urlTo) throws Exception {
        URL url = new URL(urlTo);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", "Mozilla/5.0");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("x-app-id", "YOUR_NUTRITIONIX_APP_ID"); // Enter the app id obtained from nutritionix
        con.setRequestProperty("x-app-key", "YOUR_NUTRITIONIX_APP_KEY"); // Enter the API key  obtained from nutritionix
        // The current user's id from preferences is sent as a header on each request.
        con.setRequestProperty("x-remote-user-id", PreferenceUtils.getUserID(mContext)); // Optional
        con.setDoOutput(true);
        DataOutputStream outputStream = new DataOutputStream(con.getOutputStream());
        // The body is written and the stream closed before connect, because opening the output
        // stream already starts the request. The later connect call then has no further effect.
        outputStream.write(jsonObject.toString().getBytes());
        outputStream.flush();
        outputStream.close();

        con.connect();
        // Reading the response code makes the connection wait for the status before the stream is
        // returned.
        con.getResponseCode();
        return con.getInputStream();
    }

    /**
     * Converts the nutrients response into ntFoodObj, one bean per element of "foods", and then
     * starts the upload. The fields food_name, serving_qty, serving_unit and brand_name are read
     * with getString, so a food missing any of them throws JSONException. That aborts the whole
     * parse and no upload is sent. It also reads the selectedDate and moduleTitle arguments, so
     * the fragment must have been created with arguments.
     */
    private void parseSmartFood(String fullResult) {
        String foodItem_id = "";
        String foodItem_name = "";
        String brand_name = "";
        String nf_serving_size_qty = "";
        String nf_serving_size_unit = "";

        // An empty string is what SmartAsyncTask returns after any network or stream failure, so
        // that case only shows the "could not find" toast.
        if (!fullResult.equalsIgnoreCase("")) {
            JSONArray foodArray = null;
            try {
                JSONObject object = new JSONObject(fullResult);

                foodArray = object.getJSONArray("foods");
                // The array is sized to the number of foods before the loop. If a later element
                // throws, earlier slots are already filled, but the upload is never reached.
                ntFoodObj = new NT_FoodBean[foodArray.length()];
                for (int i = 0; i < foodArray.length(); i++) {

                    JSONObject obj = foodArray.getJSONObject(i);
                    // Every smart food gets a fresh id from NutUtility instead of an id from the
                    // response, so two foods with the same name still get distinct ids.
                    foodItem_id = NutUtility.getSmartFoodItemID();
                    foodItem_name = obj.getString("food_name");
                    nf_serving_size_qty = obj.getString("serving_qty");
                    nf_serving_size_unit = obj.getString("serving_unit");

                    // The brand is compared with the literal text "null", because JSON null comes
                    // back from getString as that text. It is stored as an empty brand.
                    if (obj.getString("brand_name").equalsIgnoreCase("null")) {
                        brand_name = "";
                    } else {
                        brand_name = obj.getString("brand_name");
                    }

                    // Every food item starts with all nutrients unknown
                    String nf_calories = "N/A";
                    String nf_total_fat = "N/A";
                    String nf_saturated_fat = "N/A";
                    String nf_trans_fatty_acid = "N/A";
                    String nf_polyunsaturated_fat = "N/A";
                    String nf_monounsaturated_fat = "N/A";
                    String nf_cholesterol = "N/A";
                    String nf_sodium = "N/A";
                    String nf_total_carbohydrate = "N/A";
                    String nf_sugars = "N/A";
                    String nf_protein = "N/A";
                    String nf_dietary_fiber = "N/A";
                    String nf_calcium_dv = "N/A";

                    String attr_id_539 = "N/A";
                    String attr_id_324 = "N/A";
                    String attr_id_299 = "N/A";
                    String attr_id_262 = "N/A";
                    String attr_id_325 = "N/A";
                    String attr_id_421 = "N/A";
                    String attr_id_312 = "N/A";
                    String attr_id_435 = "N/A";
                    String attr_id_304 = "N/A";
                    String attr_id_406 = "N/A";
                    String attr_id_418 = "N/A";
                    String attr_id_305 = "N/A";
                    String attr_id_410 = "N/A";
                    String attr_id_319 = "N/A";
                    String attr_id_405 = "N/A";
                    String attr_id_317 = "N/A";
                    String attr_id_404 = "N/A";
                    String attr_id_323 = "N/A";
                    String attr_id_573 = "N/A";
                    String attr_id_320 = "N/A";
                    String attr_id_416 = "N/A";
                    String attr_id_430 = "N/A";
                    String attr_id_309 = "N/A";
                    String attr_id_321 = "N/A";
                    String attr_id_431 = "N/A";
                    String attr_id_315 = "N/A";
                    String attr_id_318 = "N/A";
                    String attr_id_303 = "N/A";
                    String attr_id_401 = "N/A";
                    String attr_id_306 = "N/A";

                    if (obj.has("full_nutrients")) {
                        JSONArray siblingArray = obj.getJSONArray("full_nutrients");

                        for (int iw = 0; iw < siblingArray.length(); iw++) {
                            JSONObject siblingsObject = siblingArray.getJSONObject(iw);

                            String attr_id = siblingsObject.getString("attr_id");
                            String value = siblingsObject.getString("value");

                            // A value is used only if it is non-empty, not "null" and passes
                            // checkValueOtherThanFloat. Anything else leaves the field at "N/A".
                            // For example, an entry for "203" with value "4.2" sets protein, while
                            // one with value "n/a" is skipped.
                            if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null") && !checkValueOtherThanFloat(value)) {

                                switch (attr_id) {
                                    case "208":
                                        nf_calories = value;
                                        break;
                                    case "204":
                                        nf_total_fat = value;
                                        break;
                                    case "606":
                                        nf_saturated_fat = value;
                                        break;
                                    case "605":
                                        nf_trans_fatty_acid = value;
                                        break;
                                    case "645":
                                        nf_monounsaturated_fat = value;
                                        break;
                                    case "646":
                                        nf_polyunsaturated_fat = value;
                                        break;
                                    case "601":
                                        nf_cholesterol = value;
                                        break;
                                    case "307":
                                        nf_sodium = value;
                                        break;
                                    case "205":
                                        nf_total_carbohydrate = value;
                                        break;
                                    case "269":
                                        nf_sugars = value;
                                        break;
                                    case "203":
                                        nf_protein = value;
                                        break;
                                    case "262":
                                        attr_id_262 = value;
                                        break;
                                    case "291":
                                        nf_dietary_fiber = value;
                                        break;
                                    case "299":
                                        attr_id_299 = value;
                                        break;
                                    case "301":
                                        nf_calcium_dv = value;
                                        break;
                                    case "303":
                                        attr_id_303 = value;
                                        break;
                                    case "304":
                                        attr_id_304 = value;
                                        break;
                                    case "305":
                                        attr_id_305 = value;
                                        break;
                                    case "306":
                                        attr_id_306 = value;
                                        break;
                                    case "309":
                                        attr_id_309 = value;
                                        break;
                                    case "312":
                                        attr_id_312 = value;
                                        break;
                                    case "315":
                                        attr_id_315 = value;
                                        break;
                                    case "317":
                                        attr_id_317 = value;
                                        break;
                                    case "318":
                                        attr_id_318 = value;
                                        break;
                                    case "319":
                                        attr_id_319 = value;
                                        break;
                                    case "320":
                                        attr_id_320 = value;
                                        break;
                                    case "321":
                                        attr_id_321 = value;
                                        break;
                                    case "323":
                                        attr_id_323 = value;
                                        break;
                                    case "324":
                                        attr_id_324 = value;
                                        break;
                                    case "325":
                                        attr_id_325 = value;
                                        break;
                                    case "401":
                                        attr_id_401 = value;
                                        break;
                                    case "404":
                                        attr_id_404 = value;
                                        break;
                                    case "405":
                                        attr_id_405 = value;
                                        break;
                                    case "406":
                                        attr_id_406 = value;
                                        break;
                                    case "410":
                                        attr_id_410 = value;
                                        break;
                                    case "416":
                                        attr_id_416 = value;
                                        break;
                                    case "418":
                                        attr_id_418 = value;
                                        break;
                                    case "421":
                                        attr_id_421 = value;
                                        break;
                                    case "430":
                                        attr_id_430 = value;
                                        break;
                                    case "431":
                                        attr_id_431 = value;
                                        break;
                                    case "435":
                                        attr_id_435 = value;
                                        break;
                                    case "539":
                                        attr_id_539 = value;
                                        break;
                                    case "573":
                                        attr_id_573 = value;
                                        break;
                                }
                            }
                        }
                    }

                    // Same positional layout as the barcode bean. Here calories from fat is fixed
                    // at "0" and the food id has no "BARCODE_" prefix.
                    ntFoodObj[i] = new NT_FoodBean("", foodItem_id, foodItem_name, "0", brand_name,
                            nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid,
                            nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol,
                            nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, "0", "", "", "", "", "", "", "1", nf_dietary_fiber, nf_calcium_dv,
                            "", "", "", "", attr_id_306, attr_id_539, attr_id_324,
                            attr_id_299, attr_id_262, attr_id_325, attr_id_421, attr_id_312, attr_id_435,
                            attr_id_304, attr_id_406, attr_id_418, attr_id_305, attr_id_410, attr_id_319,
                            attr_id_405, attr_id_317, attr_id_404, attr_id_323, attr_id_573, attr_id_320,
                            attr_id_416, attr_id_430, attr_id_309, attr_id_321, attr_id_431, attr_id_315,
                            attr_id_318, attr_id_303, attr_id_401);

                    // The date and type are taken straight from the arguments, and the serving
                    // count is set to "1.0". addSmartFoodToServerTask parses that count back into
                    // user_serving_Size as 1.0.
                    ntFoodObj[i].setNf_date(getArguments().getString("selectedDate"));
                    ntFoodObj[i].setNf_totalItem(String.valueOf(1.0F));
                    ntFoodObj[i].setNf_type(getArguments().getString("moduleTitle"));
                }
                // A response whose "foods" array is empty produces a zero-length array, so nothing
                // is uploaded and no message is shown.
                if (ntFoodObj != null && ntFoodObj.length > 0) {
                    addSmartFoodToServerTask();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            String strToShow = getString(R.string.sorry_we_could_not_find_the_item);
            if (getActivity() != null)
                Toast.makeText(mContext, strToShow, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Performs the smart-search request off the main thread. onPreExecute shows a blocking
     * progress dialog, doInBackground posts the query and returns the response text (or "" on any
     * failure), and onPostExecute dismisses the dialog before parsing on the main thread.
     */
    private class SmartAsyncTask extends AsyncTask<String, Integer, String> {

        /**
         * Only a true value leads to parsing and upload. With false, the task would just show and
         * dismiss the dialog.
         */
        private final boolean isSmartSearch;

        SmartAsyncTask(boolean isSmartSearch) {
            this.isSmartSearch = isSmartSearch;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and created on the main thread before the request
            // starts. It must exist before onPostExecute looks for it.
            mProgressDialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.loading), true);
        }

        @Override
        protected String doInBackground(String... strings) {
            InputStream inputStream;
            JSONObject holder = new JSONObject();
            try {
                // The body holds the raw typed sentence under "query".
                holder.put("query", strings[0]);
                String localeStr = Locale.getDefault().getLanguage();
                // Any device language other than English sends the single locale "es_MX". For
                // example, both a French and a Spanish device get "es_MX", and an English device
                // sends no locale at all.
                if (!localeStr.equalsIgnoreCase("en")) {
                    holder.put("locale", "es_MX");
                }
                holder.put("line_delimited", false); // if you intend on passing multiple sentences use can set this flag

                // Any exception from building the body, connecting, or reading the stream is
                // logged, and the method returns "". parseSmartFood treats that as nothing found.
                inputStream = doPost(holder, AppConstant.NUTRITION_API_BASE_URL + "v2/natural/nutrients");
                return AppUtility.inputSteamToString(inputStream);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissal is guarded because the dialog may already be gone. If its window was
                // detached, dismiss throws IllegalArgumentException, which is caught so parsing
                // still runs.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (isSmartSearch)
                parseSmartFood(result);
        }
    }

    /* Adding smart food to server */
    private void addSmartFoodToServerTask() {

        // Builds one JSON object per food in ntFoodObj under "smart_data" and posts them in a
        // single request. On success it stores each food locally with the server id returned at
        // the same index.
        JSONObject response = new JSONObject();
        JSONArray jArray = new JSONArray();

        try {
            // One device-local time is taken once and shared by every food in the batch, so they
            // all log with the same time.
            String currentTime = AppUtility.getDeviceLocalTime();

            for (int i = 0; i < ntFoodObj.length; i++) {
                // Falls back to 1 if the stored serving count cannot be parsed. For smart foods it
                // is always "1.0", which parses to 1.0.
                float totalItem = 1;
                try {
                    totalItem = Float.parseFloat(ntFoodObj[i].getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ntFoodObj[i].setFoodLogTime(currentTime);

                JSONObject nutrition_foodTransactions = new JSONObject();
                nutrition_foodTransactions.put("user_id", PreferenceUtils.getUserID(mContext));
                nutrition_foodTransactions.put("clinic_id", "48");
                // An empty bean id is sent as "0". Smart foods are built with an empty id, so they
                // always go out as "0".
                nutrition_foodTransactions.put("server_id", (ntFoodObj[i].getID().equalsIgnoreCase("") ? "0" : ntFoodObj[i].getID()));
                nutrition_foodTransactions.put("item_id", ntFoodObj[i].getItem_id());
                nutrition_foodTransactions.put("item_name", ntFoodObj[i].getItem_name());
                nutrition_foodTransactions.put("brand_id", ntFoodObj[i].getBrand_id());
                nutrition_foodTransactions.put("brand_name", ntFoodObj[i].getBrand_name());
                nutrition_foodTransactions.put("nf_calories", ntFoodObj[i].getNf_calories());
                nutrition_foodTransactions.put("nf_calories_from_fat", ntFoodObj[i].getNf_calories_from_fat());
                nutrition_foodTransactions.put("nf_saturated_fat", ntFoodObj[i].getNf_saturated_fat());
                nutrition_foodTransactions.put("nf_cholesterol", ntFoodObj[i].getNf_cholesterol());
                nutrition_foodTransactions.put("nf_sodium", ntFoodObj[i].getNf_sodium());
                nutrition_foodTransactions.put("nf_total_carbohydrate", ntFoodObj[i].getNf_total_carbohydrate());
                nutrition_foodTransactions.put("nf_total_fat", ntFoodObj[i].getNf_total_fat());
                nutrition_foodTransactions.put("nf_dietary_fiber", ntFoodObj[i].getNf_dietary_fiber());
                nutrition_foodTransactions.put("nf_sugars", ntFoodObj[i].getNf_sugars());
                nutrition_foodTransactions.put("nf_protein", ntFoodObj[i].getNf_protein());
                nutrition_foodTransactions.put("nf_vitamin_a_dv", "");
                nutrition_foodTransactions.put("nf_calcium_dv", ntFoodObj[i].getNf_calcium());
                nutrition_foodTransactions.put("nf_servings_per_container", "1");
                nutrition_foodTransactions.put("nf_serving_size_qty", ntFoodObj[i].getNf_serving_size_qty());
                nutrition_foodTransactions.put("nf_serving_size_unit", ntFoodObj[i].getNf_serving_size_unit());
                nutrition_foodTransactions.put("nf_total_carbohydrate", ntFoodObj[i].getNf_total_carbohydrate());
                nutrition_foodTransactions.put("date", ntFoodObj[i].getNf_date());
                nutrition_foodTransactions.put("day", ntFoodObj[i].getNf_day());
                nutrition_foodTransactions.put("month", ntFoodObj[i].getNf_month());
                // Exactly one of these keys is sent. A usable moduleId goes as
                // personal_meal_type_id; otherwise the food's type, taken from moduleTitle, goes
                // as type.
                if (moduleId != null && !moduleId.equalsIgnoreCase("null") && !moduleId.equalsIgnoreCase(""))
                    nutrition_foodTransactions.put("personal_meal_type_id", moduleId);
                else
                    nutrition_foodTransactions.put("type", ntFoodObj[i].getNf_type());
                nutrition_foodTransactions.put("remote_db_id", ntFoodObj[i].getNf_remote_db_id());
                nutrition_foodTransactions.put("remote_db_key", ntFoodObj[i].getNf_remote_db_key());
                nutrition_foodTransactions.put("user_serving_Size", totalItem);
                nutrition_foodTransactions.put("nf_polyunsaturated_fat", ntFoodObj[i].getNf_polyunsaturated_fat());
                nutrition_foodTransactions.put("nf_monounsaturated_fat", ntFoodObj[i].getNf_monounsaturated_fat());
                nutrition_foodTransactions.put("isActive", "");
                nutrition_foodTransactions.put("log_time", ntFoodObj[i].getFoodLogTime());

                nutrition_foodTransactions.put("nf_potassium", ntFoodObj[i].getNf_potassium());
                nutrition_foodTransactions.put("nf_sugar_added", ntFoodObj[i].getNf_sugar_added());
                nutrition_foodTransactions.put("nf_vitamin_d_mcg", ntFoodObj[i].getNf_vitamin_d_mcg());
                nutrition_foodTransactions.put("nf_sugar_alcohol", ntFoodObj[i].getNf_sugar_alcohol());
                nutrition_foodTransactions.put("nf_caffeine", ntFoodObj[i].getNf_caffeine());
                nutrition_foodTransactions.put("nf_vitamin_d3", ntFoodObj[i].getNf_vitamin_d3());
                nutrition_foodTransactions.put("nf_choline", ntFoodObj[i].getNf_choline());
                nutrition_foodTransactions.put("nf_copper", ntFoodObj[i].getNf_copper());
                nutrition_foodTransactions.put("nf_folate_dfe", ntFoodObj[i].getNf_folate_dfe());
                nutrition_foodTransactions.put("nf_magnesium", ntFoodObj[i].getNf_magnesium());
                nutrition_foodTransactions.put("nf_niacin", ntFoodObj[i].getNf_niacin());
                nutrition_foodTransactions.put("nf_vitamin_b12", ntFoodObj[i].getNf_vitamin_b12());
                nutrition_foodTransactions.put("nf_phosphorus", ntFoodObj[i].getNf_phosphorus());
                nutrition_foodTransactions.put("nf_pantothenic_acid", ntFoodObj[i].getNf_pantothenic_acid());
                nutrition_foodTransactions.put("nf_retinol", ntFoodObj[i].getNf_retinol());
                nutrition_foodTransactions.put("nf_riboflavin", ntFoodObj[i].getNf_riboflavin());
                nutrition_foodTransactions.put("nf_selenium", ntFoodObj[i].getNf_selenium());
                nutrition_foodTransactions.put("nf_thiamin", ntFoodObj[i].getNf_thiamin());
                nutrition_foodTransactions.put("nf_vitamin_e_alpha_tocopherol", ntFoodObj[i].getNf_vitamin_e_alpha_tocopherol());
                nutrition_foodTransactions.put("nf_vitamin_e_added", ntFoodObj[i].getNf_vitamin_e_added());
                nutrition_foodTransactions.put("nf_vitamin_a_rae", ntFoodObj[i].getNf_vitamin_a_rae());
                nutrition_foodTransactions.put("nf_vitamin_b6", ntFoodObj[i].getNf_vitamin_b6());
                nutrition_foodTransactions.put("nf_vitamin_k", ntFoodObj[i].getNf_vitamin_k());
                nutrition_foodTransactions.put("nf_zinc", ntFoodObj[i].getNf_zinc());
                nutrition_foodTransactions.put("nf_carotene_beta", ntFoodObj[i].getNf_carotene_beta());
                nutrition_foodTransactions.put("nf_folic_acid", ntFoodObj[i].getNf_folic_acid());
                nutrition_foodTransactions.put("nf_manganese", ntFoodObj[i].getNf_manganese());
                nutrition_foodTransactions.put("nf_vitamin_a_iu", ntFoodObj[i].getNf_vitamin_a_iu());
                nutrition_foodTransactions.put("nf_iron_dv", ntFoodObj[i].getNf_iron());
                nutrition_foodTransactions.put("nf_vitamin_c_dv", ntFoodObj[i].getNf_vitamin_c());

                // Indexed put keeps array position i equal to ntFoodObj index i, which the success
                // callback relies on when it pairs the two.
                jArray.put(i, nutrition_foodTransactions);
            }

            // A JSONException stops the loop, but the request below is still built and sent with
            // whatever was added before the error.
            response.put("smart_data", jArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posted with a progress indicator through WebRequest.sendRequestToServer, unlike the UPC
        // lookup, which uses the food-search GET.
        RequestObject request = new RequestObject();
        request.set_context(mContext);
        request.set_progressVisibility(true);
        request.set_url(AppConstant.SMART_NUT_ADD_MEAL_URL);
        request.setJsonParams(response);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                AppUtility.addFabricCustomEvent("Food Tracker-SmartFood");
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTracker-SmartFood");
                try {
                    // Skips all handling once the fragment is no longer added. The response can
                    // arrive after the user has left, and the casts and string lookups need an
                    // attached context.
                    if (isAdded() && mContext != null) {
                        JSONObject server = new JSONObject(result);
                        JSONObject server_result = server.getJSONObject("response");
                        // The server ids are expected in the same order as the uploaded foods.
                        // Each id at index i is written back into ntFoodObj[i] before that food is
                        // stored.
                        JSONArray server_id = server_result.getJSONArray("server_id");

                        JSONArray cardsArray = server_result.getJSONArray("cards");
                        ((LandingScreen) mContext).showCard(cardsArray);

                        for (int i = 0; i < server_id.length(); i++) {
                            ntFoodObj[i].setID(server_id.getString(i));
                            ntFoodObj[i].setNf_type_personal(moduleId);
                            // Each food is saved to the food table and also recorded in search
                            // history with a count of "1". Both happen only after the server id is
                            // set, so the local rows carry the server's id.
                            mDataHandler.addFood2(ntFoodObj[i], mContext);
                            mDataHandler.addSearchedFood(new NT_SearchBean(ntFoodObj[i].getID(), ntFoodObj[i].getItem_id(), ntFoodObj[i].getItem_name(), ntFoodObj[i].getNf_date(), "1"));

                            // Nutrition is also written to Google Fit, but only when the user has
                            // turned that on in preferences.
                            if (PreferenceUtils.getGoogleFit_status(mContext)) {
                                AppUtility.writeNutritionDataGoogleFit(ntFoodObj[i]);
                            }
                        }
                        // Increments the stored smart-food counter, pops this screen off the
                        // host's stack, and clears two logging flags in preferences. If parsing
                        // throws earlier in the loop, none of these happen and the screen stays
                        // open.
                        PreferenceUtils.setFirstSmartFoodLogged(mContext, PreferenceUtils.isFirstSmartFoodLogged(mContext) + 1);
                        ((LandingScreen) mContext).popOneFragments();
                        PreferenceUtils.setThreeNoLog(mContext, false);
                        PreferenceUtils.setTenNoLog(mContext, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String reason) {
                // The only failure feedback is a retry dialog, shown only while the fragment is
                // still attached.
                if (isAdded() && mContext != null) {
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.error_try_again));
                }
            }
        });
        WebRequest mWebRequest = new WebRequest(request);
        mWebRequest.sendRequestToServer();
    }

    /**
     * Visible keyboard: white box, black text and the bottom action bar shown. Hidden keyboard:
     * the bar is always hidden, and the box stays white with black text only if something is
     * typed, otherwise it goes back to the green style with white text.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        if (keyboardVisible) {
            smartSearchGreenBox.setBackgroundResource(R.drawable.white_rect_new);
            edtTextSmartSearch.setTextColor(Color.parseColor("#000000"));
            bottomView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(edtTextSmartSearch.getText().toString().trim())) {
                smartSearchGreenBox.setBackgroundResource(R.drawable.white_rect_new);
                edtTextSmartSearch.setTextColor(Color.parseColor("#000000"));
                bottomView.setVisibility(View.GONE);
            } else {
                smartSearchGreenBox.setBackgroundResource(R.drawable.smart_box_new);
                edtTextSmartSearch.setTextColor(Color.parseColor("#ffffff"));
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /* Main List Adapter for Bari Search */

    private class MainListViewAdapter extends RecyclerView.Adapter<MainListViewAdapter.MyViewHolder> {
        /**
         * Stored but not used for inflation, which takes its context from the parent view group.
         */
        Context context;
        /**
         * The labels from initializeView. Their order fixes which screen each position opens.
         */
        String[] menuArr;

        /**
         * Holds the one label view of a row_common_foods item, looked up once per inflated row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtViewMenuName;

            MyViewHolder(View view) {
                super(view);
                txtViewMenuName = view.findViewById(R.id.nut_food_search_txt1);
            }
        }

        MainListViewAdapter(Context context, String[] array) {
            this.context = context;
            this.menuArr = array;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same layout, whatever its position.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_common_foods, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The position is stored in the tag and read back in the click handler, so a recycled
            // row reports the position it was last bound to.
            holder.itemView.setTag(position);
            holder.txtViewMenuName.setText(menuArr[position]);

            holder.itemView.setOnClickListener(v -> {

                int position1 = (int) v.getTag();

                Bundle bundle = new Bundle();
                bundle.putString("selectedDate", dateSelectedStr);
                bundle.putString("moduleId", moduleId);
                bundle.putString("moduleTitle", moduleTitle);
                bundle.putInt("selectedDateCounter", currentDateCounterStr);

                // Positions follow menuArr: 0 opens the favorites tab, 1 recent foods (isFrequent
                // false), 2 quick add marked as coming from the main log, 3 my foods, 4 recipes.
                // Any other position, in practice 5, opens the frequent list with isFrequent true.
                if (position1 == 0) {
                    bundle.putString("keyValue", "favorites");
                    if (getActivity() != null)
                        ((LandingScreen) getActivity()).moveToFragment(new FoodMultipleTabFragment(), bundle, true);

                } else if (position1 == 1) {
                    if (getActivity() != null) {
                        bundle.putBoolean("isFrequent", false);
                        ((LandingScreen) getActivity()).moveToFragment(new FrequentNewListFragment(), bundle, true);
                    }
                } else if (position1 == 2) {
                    if (getActivity() != null) {
                        bundle.putString("comingFrom", "mainLogScreen");
                        ((LandingScreen) getActivity()).moveToFragment(new MyCreateFoodModule(), bundle, true);
                    }
                } else if (position1 == 3) {
                    bundle.putString("keyValue", "myFoods");
                    if (getActivity() != null)
                        ((LandingScreen) getActivity()).moveToFragment(new FoodMultipleTabFragment(), bundle, true);
                } else if (position1 == 4) {
                    bundle.putString("keyValue", "recipes");
                    if (getActivity() != null)
                        ((LandingScreen) getActivity()).moveToFragment(new FoodMultipleTabFragment(), bundle, true);
                } else {
                    if (getActivity() != null) {
                        bundle.putBoolean("isFrequent", true);
                        ((LandingScreen) getActivity()).moveToFragment(new FrequentNewListFragment(), bundle, true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per menu label, so the count equals the length of the array built in
            // initializeView.
            return menuArr.length;
        }
    }
}
