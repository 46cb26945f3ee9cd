package com.syrerio.view.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import com.syrerio.view.R;
import com.syrerio.view.adapter.ContentMenuAdapter;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.fragments.AddFoodDetailFragment;
import com.syrerio.view.fragments.FeedBackFragment;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.fragments.MyCreateFoodModule;
import com.syrerio.view.fragments.SocialFragment;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LandingScreen listens to the expandable side menu and its nested items, and routes every chosen
 * title through OnMainMenuItemClick. It also turns barcode lookup results and review prompts into
 * fragment navigation.
 */
@SuppressLint({"SetTextI18n", "SdCardPath"})
public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {
    public static boolean firstTymflag = false;
    private Context context;
    // Holds at most one food, the result of the last barcode parse.
    private Vector<NT_FoodBean> mVec_Food;
    String IS_FOOD_EDIT_CLICK, TICK, UPC_CODE;
    private String barCodeScannedStr;
    private ScreenReceiver mReceiver;
    private boolean isReceiverRegistered = false; // Flag to track if registered
    String IS_MY_RECIPE_CLICK;
    private ContentMenuAdapter contentMenuAdapter;
    private RelativeLayout menuLayout;

    // fetch data for barcode food saved in db successfully
    private void doParseForBarcodeFoodsNew(String pString) {
        // Cleared first so that index 0 always refers to this scan. If parsing fails the vector
        // stays empty, and that is what triggers the not-found popup below.
        mVec_Food.clear();

        try {
            JSONObject jsonRootObject = new JSONObject(pString);
            JSONArray foodsArray = jsonRootObject.getJSONArray("foods");

            String item_id = "0", brand_id = "0", food_name = "N/A", brand_name = "";
            // Only the first element of "foods" is used. An empty array or a missing "foods" key
            // throws JSONException. The catch below swallows it, so the user sees the not-found
            // popup.
            JSONObject jsonObj = foodsArray.getJSONObject(0);

            String serving_qty = "", serving_unit = "", nf_calories = "N/A",
                    nf_total_fat = "N/A", nf_saturated_fat = "N/A",
                    nf_polyunsaturated_fat = "N/A", nf_trans_fatty_acid = "N/A",
                    nf_monounsaturated_fat = "N/A", nf_cholesterol = "N/A",
                    nf_sodium = "N/A", nf_total_carbohydrate = "N/A",
                    nf_sugars = "N/A", nf_protein = "N/A", serving_weight_grams = "1";


            String nf_calcium_dv = "N/A";
            String nf_dietary_fiber = "N/A";
            String nf_calories_from_fat = "N/A";

            String array_306 = "N/A", array_539 = "N/A", array_324 = "N/A",
                    array_299 = "N/A", array_262 = "N/A", array_325 = "N/A",
                    array_421 = "N/A", array_312 = "N/A", array_435 = "N/A",
                    array_304 = "N/A", array_406 = "N/A", array_418 = "N/A",
                    array_305 = "N/A", array_410 = "N/A", array_319 = "N/A",
                    array_405 = "N/A", array_317 = "N/A", array_404 = "N/A",
                    array_323 = "N/A", array_573 = "N/A", array_320 = "N/A",
                    array_416 = "N/A", array_430 = "N/A", array_309 = "N/A",
                    array_321 = "N/A", array_431 = "N/A", array_315 = "N/A",
                    array_318 = "N/A", array_303 = "N/A", array_401 = "N/A";

            // The id prefers nix_item_id, then tag_id, and otherwise stays "0". It is stored with
            // a "BARCODE_" prefix, so a food without either key becomes "BARCODE_0".
            if (jsonObj.has("nix_item_id"))
                item_id = jsonObj.getString("nix_item_id");
            else if (jsonObj.has("tag_id"))
                item_id = jsonObj.getString("tag_id");


            if (jsonObj.has("nix_brand_id"))
                brand_id = jsonObj.getString("nix_brand_id");

            if (jsonObj.has("food_name")) {
                food_name = jsonObj.getString("food_name");
            }
            if (jsonObj.has("brand_name")) {
                brand_name = jsonObj.getString("brand_name");
            }
            if (jsonObj.has("serving_qty")) {
                serving_qty = jsonObj.getString("serving_qty");
                // "null".toLowerCase() is plain "null", compared ignoring case. A JSON null read
                // through getString arrives as that text and becomes the empty string here, while
                // a missing key becomes lowercase "n/a".
                if (serving_qty.equalsIgnoreCase("null".toLowerCase())) {
                    serving_qty = "";
                }
            } else {
                serving_qty = "n/a";
            }

            if (jsonObj.has("serving_unit")) {
                serving_unit = jsonObj.getString("serving_unit");
                // Unlike serving_qty, a JSON null unit becomes uppercase "N/A", and a missing key
                // becomes lowercase "n/a".
                if (serving_unit.equalsIgnoreCase("null".toLowerCase())) {
                    serving_unit = "N/A";
                }
            } else {
                serving_unit = "n/a";
            }
            // Every nutrient below follows the same rule: absent, empty or "null" becomes "N/A".
            // Any other text is kept as received, e.g. "12.5", with no numeric check.
            if (jsonObj.has("nf_calories")) {
                nf_calories = jsonObj.getString("nf_calories");
                if (TextUtils.isEmpty(nf_calories)
                        || nf_calories.equalsIgnoreCase("null")) {
                    nf_calories = "N/A";
                }
            } else {
                nf_calories = "N/A";
            }
            if (jsonObj.has("nf_total_fat")) {
                nf_total_fat = jsonObj.getString("nf_total_fat");
                if (TextUtils.isEmpty(nf_total_fat)
                        || nf_total_fat.equalsIgnoreCase("null")) {
                    nf_total_fat = "N/A";
                }
            } else {
                nf_total_fat = "N/A";
            }
            if (jsonObj.has("nf_saturated_fat")) {
                nf_saturated_fat = jsonObj.getString("nf_saturated_fat");
                if (TextUtils.isEmpty(nf_saturated_fat)
                        || nf_saturated_fat.equalsIgnoreCase("null")) {
                    nf_saturated_fat = "N/A";
                }
            } else {
                nf_saturated_fat = "N/A";
            }
            if (jsonObj.has("nf_polyunsaturated_fat")) {
                nf_polyunsaturated_fat = jsonObj.getString("nf_polyunsaturated_fat");
                if (TextUtils.isEmpty(nf_polyunsaturated_fat)
                        || nf_polyunsaturated_fat.equalsIgnoreCase("null")) {
                    nf_polyunsaturated_fat = "N/A";
                }
            } else {
                nf_polyunsaturated_fat = "N/A";
            }
            if (jsonObj.has("nf_trans_fatty_acid")) {
                nf_trans_fatty_acid = jsonObj.getString("nf_trans_fatty_acid");
                if (TextUtils.isEmpty(nf_trans_fatty_acid)
                        || nf_trans_fatty_acid.equalsIgnoreCase("null")) {
                    nf_trans_fatty_acid = "N/A";
                }
            } else {
                nf_trans_fatty_acid = "N/A";
            }
            if (jsonObj.has("nf_monounsaturated_fat")) {
                nf_monounsaturated_fat = jsonObj
                        .getString("nf_monounsaturated_fat");
                if (TextUtils.isEmpty(nf_monounsaturated_fat)
                        || nf_monounsaturated_fat.equalsIgnoreCase("null")) {
                    nf_monounsaturated_fat = "N/A";
                }
            } else {
                nf_monounsaturated_fat = "N/A";
            }
            if (jsonObj.has("nf_cholesterol")) {
                nf_cholesterol = jsonObj.getString("nf_cholesterol");
                if (TextUtils.isEmpty(nf_cholesterol)
                        || nf_cholesterol.equalsIgnoreCase("null")) {
                    nf_cholesterol = "N/A";
                }
            } else {
                nf_cholesterol = "N/A";
            }
            if (jsonObj.has("nf_sodium")) {
                nf_sodium = jsonObj.getString("nf_sodium");
                if (TextUtils.isEmpty(nf_sodium)
                        || nf_sodium.equalsIgnoreCase("null")) {
                    nf_sodium = "N/A";
                }
            } else {
                nf_sodium = "N/A";
            }
            if (jsonObj.has("nf_total_carbohydrate")) {
                nf_total_carbohydrate = jsonObj
                        .getString("nf_total_carbohydrate");
                if (TextUtils.isEmpty(nf_total_carbohydrate)
                        || nf_total_carbohydrate.equalsIgnoreCase("null")) {
                    nf_total_carbohydrate = "N/A";
                }
            } else {
                nf_total_carbohydrate = "N/A";
            }
            if (jsonObj.has("nf_sugars")) {
                nf_sugars = jsonObj.getString("nf_sugars");
                if (TextUtils.isEmpty(nf_sugars)
                        || nf_sugars.equalsIgnoreCase("null")) {
                    nf_sugars = "N/A";
                }
            } else {
                nf_sugars = "N/A";
            }
            if (jsonObj.has("nf_calcium_dv")) {
                nf_calcium_dv = jsonObj.getString("nf_calcium_dv");
                if (TextUtils.isEmpty(nf_calcium_dv)
                        || nf_calcium_dv.equalsIgnoreCase("null")) {
                    nf_calcium_dv = "N/A";
                }
            } else {
                nf_calcium_dv = "N/A";
            }
            if (jsonObj.has("nf_protein")) {
                nf_protein = jsonObj.getString("nf_protein");
                if (TextUtils.isEmpty(nf_protein)
                        || nf_protein.equalsIgnoreCase("null")) {
                    nf_protein = "N/A";
                }
            } else {
                nf_protein = "N/A";
            }
            if (jsonObj.has("nf_dietary_fiber")) {
                nf_dietary_fiber = jsonObj.getString("nf_dietary_fiber");
                if (TextUtils.isEmpty(nf_dietary_fiber)
                        || nf_dietary_fiber.equalsIgnoreCase("null")) {
                    nf_dietary_fiber = "N/A";
                }
            } else {
                nf_dietary_fiber = "N/A";
            }
            if (jsonObj.has("nf_calories_from_fat")) {
                nf_calories_from_fat = jsonObj.getString("nf_calories_from_fat");
                if (TextUtils.isEmpty(nf_calories_from_fat)
                        || nf_calories_from_fat.equalsIgnoreCase("null")) {
                    nf_calories_from_fat = "N/A";
                }
            } else {
                nf_calories_from_fat = "N/A";
            }

            // The full_nutrients list is read after every top-level field, so a matching attr_id
            // overwrites the value taken above. For example, nf_calories "100" followed by an
            // entry with attr_id "208" and value "110" leaves nf_calories as "110". When an id
            // appears twice the later entry wins, and ids not listed in the switch are ignored.
            if (jsonObj.has("full_nutrients")) {
                JSONArray nutrientsArray = jsonObj.getJSONArray("full_nutrients");
                final int nutrientsCount = nutrientsArray.length();
                for (int i = 0; i < nutrientsCount; i++) {
                    // getString throws when an entry lacks attr_id or value. That aborts the whole
                    // parse and leaves mVec_Food empty, so the not-found popup shows instead of a
                    // partial food.
                    JSONObject json_obj = nutrientsArray.getJSONObject(i);
                    String nutrient_id = json_obj.getString("attr_id");
                    String nutri_value = json_obj.getString("value");
                    // empty or "null" values keep the previous value
                    if (TextUtils.isEmpty(nutri_value) || nutri_value.equalsIgnoreCase("null")) {
                        continue;
                    }
                    String temp_value = nutri_value;
                    switch (nutrient_id) {
                        case "208":
                            nf_calories = temp_value;
                            break;
                        case "204":
                            nf_total_fat = temp_value;
                            break;

                        case "606":
                            nf_saturated_fat = temp_value;
                            break;

                        case "646":
                            nf_polyunsaturated_fat = temp_value;
                            break;

                        case "605":
                            nf_trans_fatty_acid = temp_value;
                            break;


                        case "645":
                            nf_monounsaturated_fat = temp_value;
                            break;

                        case "601":
                            nf_cholesterol = temp_value;
                            break;

                        case "307":
                            nf_sodium = temp_value;
                            break;

                        case "205":
                            nf_total_carbohydrate = temp_value;
                            break;

                        case "269":
                            nf_sugars = temp_value;
                            break;

                        case "301":
                            nf_calcium_dv = temp_value;
                            break;
                        case "203":
                            nf_protein = temp_value;
                            break;

                        case "291":
                            nf_dietary_fiber = temp_value;
                            break;

                        case "262":
                            array_262 = temp_value;
                            break;
                        case "299":
                            array_299 = temp_value;
                            break;
                        case "306":
                            array_306 = temp_value;
                            break;
                        case "305":
                            array_305 = temp_value;
                            break;
                        case "324":
                            array_324 = temp_value;
                            break;
                        case "325":
                            array_325 = temp_value;
                            break;
                        case "309":
                            array_309 = temp_value;
                            break;
                        case "312":
                            array_312 = temp_value;
                            break;
                        case "323":
                            array_323 = temp_value;
                            break;
                        case "319":
                            array_319 = temp_value;
                            break;
                        case "320":
                            array_320 = temp_value;
                            break;
                        case "321":
                            array_321 = temp_value;
                            break;
                        case "303":
                            array_303 = temp_value;
                            break;
                        case "304":
                            array_304 = temp_value;
                            break;
                        case "315":
                            array_315 = temp_value;
                            break;
                        case "317":
                            array_317 = temp_value;
                            break;
                        case "318":
                            array_318 = temp_value;
                            break;
                        case "401":
                            array_401 = temp_value;
                            break;
                        case "430":
                            array_430 = temp_value;
                            break;
                        case "539":
                            array_539 = temp_value;
                            break;
                        case "573":
                            array_573 = temp_value;
                            break;
                        case "431":
                            array_431 = temp_value;
                            break;
                        case "405":
                            array_405 = temp_value;
                            break;
                        case "404":
                            array_404 = temp_value;
                            break;
                        case "406":
                            array_406 = temp_value;
                            break;
                        case "435":
                            array_435 = temp_value;
                            break;
                        case "416":
                            array_416 = temp_value;
                            break;
                        case "418":
                            array_418 = temp_value;
                            break;
                        case "421":
                            array_421 = temp_value;
                            break;
                        case "410":
                            array_410 = temp_value;
                            break;

                    }
                }
            } else {
                array_306 = "N/A";
                array_539 = "N/A";
                array_324 = "N/A";
                array_299 = "N/A";
                array_262 = "N/A";
                array_325 = "N/A";
                array_421 = "N/A";
                array_312 = "N/A";
                array_435 = "N/A";
                array_304 = "N/A";
                array_406 = "N/A";
                array_418 = "N/A";
                array_305 = "N/A";
                array_410 = "N/A";
                array_319 = "N/A";
                array_405 = "N/A";
                array_317 = "N/A";
                array_404 = "N/A";
                array_323 = "N/A";
                array_573 = "N/A";
                array_320 = "N/A";
                array_416 = "N/A";
                array_430 = "N/A";
                array_309 = "N/A";
                array_321 = "N/A";
                array_431 = "N/A";
                array_315 = "N/A";
                array_318 = "N/A";
                array_303 = "N/A";
                array_401 = "N/A";
            }

            // Arguments are positional and must keep the exact order of the NT_FoodBean
            // constructor. Swapping two adjacent strings still compiles but stores values under
            // the wrong nutrients. serving_weight_grams is always "1" here because no response
            // field assigns it. nf_calories_from_fat comes only from the top-level key, since no
            // attr_id maps to it.
            NT_FoodBean foodObj = new NT_FoodBean("", "BARCODE_" + item_id, food_name, "0", brand_name, nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, serving_qty, serving_unit, nf_calories_from_fat, "", "n/a", "", "", "", "", serving_weight_grams, nf_dietary_fiber, nf_calcium_dv, "", "", "", "",
                    array_306, array_539, array_324, array_299, array_262, array_325, array_421, array_312, array_435, array_304,
                    array_406, array_418, array_305, array_410, array_319, array_405, array_317, array_404, array_323, array_573,
                    array_320, array_416, array_430, array_309, array_321, array_431, array_315, array_318, array_303, array_401

            );
            mVec_Food.add(foodObj);


        } catch (Exception e) {
            e.printStackTrace();
        }


        // The vector is empty only when parsing threw, since a successful parse always adds
        // exactly one food.
        if (mVec_Food.size() == 0) {
            noDataFoundPopUp();
            return;
        } else {
            if (menuLayout.getVisibility() == View.VISIBLE)
                isSideMenuOpened();
            Bundle bundle = new Bundle();
            bundle.putSerializable("foodList", mVec_Food.get(0));
            bundle.putBoolean(IS_MY_RECIPE_CLICK, false);
            bundle.putBoolean(IS_FOOD_EDIT_CLICK, false);
            bundle.putBoolean(TICK, true);
            bundle.putString(UPC_CODE, barCodeScannedStr);
            bundle.putString("comingFrom", "HomeScreen");
            moveToFragment(new AddFoodDetailFragment(), bundle, true);
        }
    }

    /*If No data in server for barcode so moving to the add food screen*/
    private void  noDataFoundInServerPopUp(){
        // Not cancelable, so the only way out is OK, which opens the create-food screen for today.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.no_product_found_in_database))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    quickAddForAllModule();
                });

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /*If No data found in barcode*/
    private void noDataFoundPopUp() {
        // Not cancelable; OK only closes the dialog, and the user stays on the current screen.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.app_name));

        String message = "We couldn't find that food in the database.";
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)

                // Positive button
                .setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.cancel());

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /*If No data in server for barcode so moving to the add food screen*/
    private void quickAddForAllModule() {
        // The date and the counter both use offset 0, the same value passed to getCurrentDate, so
        // the create screen starts on the same day.
        String selectedDate = AppUtility.getCurrentDate(0)[1];
        Bundle args = new Bundle();
        args.putString("selectedDate", selectedDate);
        args.putInt("selectedDateCounter", 0);
        args.putString("comingFrom", "HomeScreen");
        moveToFragment(new MyCreateFoodModule(), args, true);
    }

    private void syrerioSupportGroup() {
        // With the preference set, the group opens straight away: in the Facebook app when it is
        // installed, otherwise in the browser. Without the preference, SocialFragment is shown
        // first. Launch failures are caught and only logged.
        if (PreferenceUtils.getSocial_Dontshow(context)) {
            try {
                if (AppUtility.appInstalledOrNot(context, "com.facebook.katana")) {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/100000000000001/")));
                } else {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/100000000000001/")));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            moveToFragment(new SocialFragment(), null, true);

        }
    }


    public void menuWhenProgramConnected() {
        // Nulling the adapter makes group, child and nested clicks do nothing until a new adapter
        // is assigned. With no connectivity no request is sent, so the menu stays inactive.
        contentMenuAdapter = null;
        if (AppUtility.isConnectivityAvailable(this)) {
            sendProgrammeRequestToServer();
        }

    }

    public void menuWhenProgramNotConnected() {
        contentMenuAdapter = null;
        setupContentMenu();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart, which sets the flag back to true.
        ApplicationController.isAppInForeground = false;
        // onStart creates and registers a new receiver each time, so each onStop unregisters the
        // one registered by the matching onStart.
        if (isReceiverRegistered) {
            unregisterReceiver(mReceiver);
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    protected void onStart() {
        super.onStart();
        // Show first tutorial for Main Menu
        if (!PreferenceUtils.getMainMenuPopupOneTime(this) && getCurrentFragment() instanceof MainMenuFragment) {
            showMainTutorialPopups();
        }
        ApplicationController.isAppInForeground = true;


        // Register for screen on/off and unlock events
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mReceiver = new ScreenReceiver();
        // The flag is raised before registration so that onStop unregisters this receiver.
        isReceiverRegistered = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // For Android 14+
            this.registerReceiver(mReceiver, filter, Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        } else {
            this.registerReceiver(mReceiver, filter); // For older versions
        }


        // A true state is cleared only when both passcode preferences are set. A false state
        // becomes true only while firstTymflag is true.
        if (PreferenceUtils.getstate(this)) {
            if (PreferenceUtils.getConfrmPAs_flag(this) && PreferenceUtils.getPasscode_onFlag(this)) {
                PreferenceUtils.setstate(this, false);
            }
        } else {
            if (firstTymflag) {
                // passcode status
                PreferenceUtils.setstate(this, true);
            }
        }
    }

    // Marks one badge in the stored badge JSON as earned, once. A missing stored object, a missing
    // key or an out-of-range position throws JSONException, which is caught, and nothing is saved.
    private void BadgeSetForWelcomeAndJourney(int pPosition) {
        try {
            String badgeJsonObjStr = PreferenceUtils.getBadgeJsonObj(this);
            JSONObject rootBadgeJsonObj = new JSONObject(badgeJsonObjStr);
            JSONArray badgeListArray = rootBadgeJsonObj.getJSONArray("badgeArray");
            JSONObject jsonObject = badgeListArray.getJSONObject(pPosition);
            // getBoolean also accepts the string "true" written below. After the first successful
            // call this badge is therefore skipped and its order never changes.
            if (!jsonObject.getBoolean("value")) {
                // One time set value
                int mCurrentOrder = rootBadgeJsonObj.getInt("currentOrder");
                jsonObject.put("value", "true");
                // Position 0 takes the current order as it is, and any other position increments
                // it first. With currentOrder 3, position 0 gets order 3 and currentOrder stays 3.
                // Position 2 gets order 4 and currentOrder is saved as 4.
                jsonObject.put("order", (pPosition == 0) ? mCurrentOrder : ++mCurrentOrder);
                rootBadgeJsonObj.put("currentOrder", mCurrentOrder);
                PreferenceUtils.setBadgeJsonObj(this, rootBadgeJsonObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (contentMenuAdapter != null) {
            String action = (String) contentMenuAdapter.getGroup(groupPosition);
            if(action!=null){
                OnMainMenuItemClick(action);
            }
        }
        // Returning false lets ExpandableListView apply its default expand or collapse after the
        // action runs.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (contentMenuAdapter != null) {
            String action  = (String) contentMenuAdapter.getChild(groupPosition, childPosition);
            if (action != null) {
                OnMainMenuItemClick(action);
            }
        }
        return false;}

    @Override
    public void setOnNestedItemClickListener(int childPosition, String title) {
        // The title arrives directly instead of through the adapter, so only a non-empty title is
        // dispatched, and only while an adapter is present.
        if(contentMenuAdapter!=null  &&  title!=null && !TextUtils.isEmpty(title)){
            OnMainMenuItemClick(title);
        }

    }
    // Yes moves on to the store review prompt; No moves to the improvement prompt.
    private void showFirstPopupForAppReview(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPopupForReviewApp(LandingScreen.this, getString(R.string.quick_review_of_app));
            }
        });

        builder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showPopupForImproveApp(LandingScreen.this, getString(R.string.how_we_can_improve));
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        // Set the message text size
        final TextView message_id = (TextView) alert.findViewById(android.R.id.message);
        if (message_id != null) {
            message_id.setTextSize(15f);
            message_id.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()), 1.0f);
        }
    }
    // Yes opens the feedback screen; No only closes the prompt.
    private void showPopupForImproveApp(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(message);
        builder.setPositiveButton("YES", (dialog, id) -> {
            moveToFragment(new FeedBackFragment(), null, true);
        });

        builder.setNegativeButton("NO", (dialog, id) -> dialog.dismiss());
        final AlertDialog alert = builder.create();
        alert.show();
        // Set the message text size
        final TextView message_id = (TextView) alert.findViewById(android.R.id.message);
        if (message_id != null) {
            message_id.setTextSize(15f);
            message_id.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()), 1.0f);
        }
    }
    private void showPopupForReviewApp(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(message);
        // Review clears the Close flag, so checkForReviewSyrerio stops counting. Close sets it,
        // which resumes the count toward the next prompt.
        builder.setPositiveButton("Review", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Update shared preference flag if user reviews
                PreferenceUtils.setUserClickCloseInsteadReview(LandingScreen.this, false);
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        builder.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Update shared preference flag on cancel
                PreferenceUtils.setUserClickCloseInsteadReview(LandingScreen.this, true);
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        final TextView message_id = alert.findViewById(android.R.id.message);
        if (message_id != null) {
            message_id.setTextSize(15f);
            message_id.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()), 1.0f);
        }
    }

    // Counts calls only while the user's last choice on the review prompt was Close. At exactly 12
    // the first prompt appears once, guarded by its own preference. At 25 or more the counter
    // resets to 0 and the review prompt shows again. For example, a count of 24 with Close set
    // becomes 25, is reset to 0, and the prompt is shown.
    private void checkForReviewSyrerio(){
        int noOfCountForReviewPopUP = PreferenceUtils.getAppLaunchCountForPopUP(this);
        boolean isNextTimeRatingForApp = PreferenceUtils.getUserClickCloseInsteadReview(this);

        if(isNextTimeRatingForApp){
            // Increase the count if true
            noOfCountForReviewPopUP++;
            PreferenceUtils.setAppLaunchCountForPopUP(this, noOfCountForReviewPopUP);
        }

        // A count of 12 after the first prompt is done falls through, because the second branch
        // needs at least 25.
        if( noOfCountForReviewPopUP == 12  && !PreferenceUtils.getPopUpSixTimeLaunchDoneReview(this)){
            // this popup is shown only once
            PreferenceUtils.setPopUpSixTimeLaunchDone(this, true);
            showFirstPopupForAppReview(this, getString(R.string.do_you_like_the_app));
        }else if(noOfCountForReviewPopUP >= 25 && isNextTimeRatingForApp){
            PreferenceUtils.setAppLaunchCountForPopUP(this,0);
            showPopupForReviewApp(this, getString(R.string.quick_review_of_app));
        }

    }
}
