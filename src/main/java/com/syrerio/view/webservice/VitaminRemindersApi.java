/*
 * Builds JSON requests for the vitamin schedule, reminder and bowel movement endpoints, sends each
 * through a WebRequest, and turns the JSON reply into model objects for a listener supplied by the
 * caller. Every public method follows the same path: it fills a JSONObject of parameters, wraps it
 * in a RequestObject with the context, URL and progress flag, attaches an OnWebServiceListener
 * whose success handler parses the reply, and then sends it. Create, update and delete can raise
 * the shared static flag MainMenuFragment.SHOULD_CALL_API from their reply handlers. The fetch
 * also rewrites the local product table through DatabaseHandler. Scanned products are turned into
 * NT_FoodBean rows by one normalization that appears in three parsers, where most absent, blank or
 * "null" nutrient values become "N/A".
 */
package com.syrerio.view.webservice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.IResponse1;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.BowelMovements;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.ReminderData;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.vitaminmodal.VitaminReminderData;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VitaminRemindersApi {
    /**
     * Raised by one at the start of each getReminders call, before any parameter is built, so a
     * request that later fails or is never answered still counts. It is a boxed Integer, so each
     * increment stores a new object in the field.
     */
    private static Integer counter = 0;
    /**
     * Fetches every vitamin schedule for the current user. It first stores the product list sent
     * with them. Then, for each schedule, week_days, time_slots and product_ids become
     * comma-joined strings and scanned_products become NT_FoodBean rows. A parse error is
     * reported as onFailure(""), and a transport failure forwards its text.
     */
    public static void getVitaminSchedule(Context context, final IResponse<ArrayList<VitaminScheduleData>,String> listener){
        // A JSONException while filling these keys is only printed. The request below is still
        // built and sent with whatever keys were put before the exception. If getUserID returns a
        // null object, Android's put removes the patient_id mapping instead of sending a JSON
        // null.
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("type", "Vitamin");
            postParams.put("patient_id", PreferenceUtils.getUserID(context));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Progress visibility is false here and in every other method except
        // deleteVitaminSchedule, which passes true, and getReminders, which passes on the caller's
        // isProgress.
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.GET_SCHEDULES);
        requestObject.setJsonParams(postParams);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String webServiceReponse) {
                // The list exists for this one reply only and is thrown away on any exception, so
                // the listener never receives a partly filled list.
                ArrayList<VitaminScheduleData> vitaminScheduleList = new ArrayList<>();
                VitaminScheduleData vitaminScheduleData;
                try {
                    JSONArray recurringTypesArray;
                    JSONArray weekDaysArray;
                    JSONArray timeSlotsArray;
                    JSONArray productIdsArray;
                    JSONArray scannedProductsArray;
                    StringBuilder weekDaysString;
                    StringBuilder timeSlotsString;
                    StringBuilder productIdsString;
                    // new JSONObject throws on a reply that is not a JSON object, such as plain
                    // text or a top-level array, and the outer catch turns that into
                    // onFailure("").
                    JSONObject mainData = new JSONObject(webServiceReponse);
                    // The context comes from getVitaminSchedule's own parameter. The anonymous
                    // listener can read it because the parameter is never reassigned, which makes
                    // it effectively final.
                    DatabaseHandler dbHandler = DatabaseHandler.getDataBaseHandler(context);
                    ArrayList<ProductModalData> dataList=new ArrayList<>();

                    // videoLinkData holds the reply's data object, which is the parent of both the
                    // products array and the schedules array.
                    JSONObject videoLinkData;
                    // getBoolean also accepts the strings "true" and "false". A missing field
                    // throws and is reported as onFailure("").
                    Boolean status = mainData.getBoolean("success");
                    // When status is false the listener gets onFailure("") and the product table
                    // stays untouched, because the clear and the insert are reached only inside
                    // this branch.
                    if (status) {
                        // data must be an object. A missing products key throws before the table
                        // is cleared. A missing schedules key throws only after the products have
                        // been written.
                        videoLinkData = mainData.getJSONObject("data");
                        // recurringTypesArray holds the products first and is reassigned to the
                        // schedules further down, so the product loop has to finish before that
                        // reassignment.
                        recurringTypesArray = videoLinkData.getJSONArray("products");
                        // The product table is cleared once before the list is read, also when
                        // products is empty.
                        dbHandler.deleteProductTable();
                        // Each product needs name, id and link. One missing key throws after
                        // deleteProductTable has already run and before the insert, so the table
                        // is left empty while the caller gets onFailure("").
                        for(int i=0;i<recurringTypesArray.length();i++)
                        {
                            ProductModalData modalData=new ProductModalData();
                            JSONObject data=recurringTypesArray.getJSONObject(i);
                            modalData.setProductName(data.getString("name"));
                            // getString coerces numbers to text, so a numeric id of 7 is stored as
                            // "7". A JSON null is stored as the text "null" and is not skipped.
                            modalData.setProductId(data.getString("id"));
                            modalData.setProductLink(data.getString("link"));
                            // Products are kept in reply order and duplicates are passed through
                            // as they arrive. Nothing here checks whether two products share an
                            // id.
                            dataList.add(modalData);
                        }
                        // Runs whether or not any product arrived. It runs before any schedule is
                        // parsed, so a later parse failure still leaves the product data written,
                        // even though the listener is then told of a failure.
                        dbHandler.insertServerProductData(dataList);

                        // From here on, recurringTypesArray and the index f refer to schedules,
                        // and the products array is no longer reachable through this variable.
                        recurringTypesArray = videoLinkData.getJSONArray("schedules");
                        // One VitaminScheduleData is built per schedule and added only after its
                        // scanned products have parsed, so the list order matches the server's
                        // order.
                        for(int f=0;f<recurringTypesArray.length();f++)
                        {
                            // A fresh object per schedule means a setter skipped on this schedule,
                            // such as setWeekDays for an empty array, cannot inherit a value from
                            // the previous schedule.
                            vitaminScheduleData = new VitaminScheduleData();
                            JSONObject recurringData = recurringTypesArray.getJSONObject(f);
                            // id, schedule_type, recurring_type and name are all required.
                            // getString coerces, so an id of 42 becomes "42" and a JSON null
                            // becomes the text "null" instead of throwing.
                            vitaminScheduleData.setId(recurringData.getString("id"));
                            vitaminScheduleData.setScheduleType(recurringData.getString("schedule_type"));
                            vitaminScheduleData.setRecurringType(recurringData.getString("recurring_type"));
                            vitaminScheduleData.setName(recurringData.getString("name"));
                            // week_days is read as text and parsed again. This works whether the
                            // server sends a JSON array or a string holding one, because getString
                            // turns an array into its JSON text. Example: ["Mon","Thu"] becomes
                            // "Mon,Thu", and an empty array leaves setWeekDays uncalled.
                            weekDaysArray = new JSONArray(recurringData.getString("week_days"));
                            weekDaysString = new StringBuilder();
                            if(weekDaysArray.length() > 0){
                                for(int a=0; a<weekDaysArray.length(); a++) {
                                    // Each element is appended through its string form, so numbers
                                    // and strings join alike. For example, [1,"2"] gives "1,2"
                                    // before the trailing comma is removed.
                                    weekDaysString.append(weekDaysArray.get(a)).append(",");
                                }
                                // This removes the comma left after the last element. The length
                                // check above guarantees at least one element, so the builder is
                                // never empty when deleteCharAt runs.
                                weekDaysString.deleteCharAt(weekDaysString.length()-1);
                                vitaminScheduleData.setWeekDays(weekDaysString.toString());

                            }
                            // time_slots follows the same rule as week_days: a two-element array
                            // [a, b] becomes "a,b", and an empty array leaves setTimeSlots
                            // uncalled.
                            timeSlotsArray = new JSONArray(recurringData.getString("time_slots"));
                            timeSlotsString = new StringBuilder();
                            if(timeSlotsArray.length() > 0){
                                for(int b=0; b<timeSlotsArray.length(); b++) {
                                    timeSlotsString.append(timeSlotsArray.get(b)).append(",");
                                }
                                timeSlotsString.deleteCharAt(timeSlotsString.length()-1);
                                vitaminScheduleData.setTimeSlots(timeSlotsString.toString());

                            }

                            // org.json hands back a JSON null as the text "null", and an empty
                            // value may come as "" or as two quote characters. All three leave
                            // productIds unset. getString still throws when the key itself is
                            // absent, and the outer catch then drops the whole response and
                            // reports onFailure("").
                            if(!recurringData.getString("product_ids").equals("null")&&!recurringData.getString("product_ids").equals("")&&!recurringData.getString("product_ids").equals("\"\"")&&  recurringData.getString("product_ids") != null){
                                // This is reached only for text that passed the checks above, and
                                // that text must itself be a JSON array. "[3,5]" becomes "3,5".
                                // Text such as 3,5 without brackets makes the JSONArray
                                // constructor throw, which drops the whole reply.
                                productIdsArray = new JSONArray(recurringData.getString("product_ids"));
                                productIdsString = new StringBuilder();
                                if(productIdsArray.length() > 0){
                                    for(int c=0; c<productIdsArray.length(); c++) {
                                        productIdsString.append(productIdsArray.get(c)).append(",");
                                    }
                                    // An empty array "[]" skips this block, so productIds stays
                                    // unset just as it does for "null" or an empty value.
                                    productIdsString.deleteCharAt(productIdsString.length()-1);
                                    vitaminScheduleData.setProductIds(productIdsString.toString());
                                }
                            }

                            // Unlike week_days and time_slots, scanned_products must be a real
                            // JSON array. getJSONArray throws if the key is missing or holds a
                            // string, and then the whole schedule list is lost and onFailure("")
                            // follows.
                            scannedProductsArray = recurringTypesArray.getJSONObject(f).getJSONArray("scanned_products");
                            // Each schedule gets its own list, even when scanned_products is
                            // empty, so setScannedFoods below always receives a non-null list in
                            // this method.
                            ArrayList<NT_FoodBean> foodBeans=new ArrayList<>();
                            for(int d=0; d<scannedProductsArray.length(); d++) {
                                // getJSONObject throws when an element of scanned_products is not
                                // an object. That loses the whole reply and reports onFailure(""),
                                // not just this one item.
                                JSONObject item = scannedProductsArray.getJSONObject(d);
                                // Every field starts at its fallback value, so a scanned product
                                // that has none of the keys still yields a complete bean: item id
                                // "0", name "N/A", an empty brand, and "N/A" for each nutrient and
                                // for the server id.
                                String itemId = "0";
                                String itemName = "N/A";
                                String brandName = "";
                                String calories="N/A";
                                String caloriesFat="N/A";
                                String totalFat="N/A";
                                String saturated_fat="N/A";
                                String trans_fat="N/A";
                                String poly_fat = "N/A";
                                String monoFat="N/A";
                                String cholestrol="N/A";
                                String sodium ="N/A";
                                String carbs="N/A";
                                String sugar="N/A";
                                String protien="N/A";
                                String calcium="N/A";
                                String servingQty="N/A";
                                String servingUnit="N/A";
                                String calFat = "N/A";
                                String userServingSize="N/A";
                                String fiber = "N/A";
                                String potasium= "N/A";
                                String sugar_added = "N/A";
                                String vitamin_d_mcg= "N/A";
                                String sugar_alcohol= "N/A";
                                String caffeine= "N/A";
                                String vitamin_d3= "N/A";
                                String choline= "N/A";
                                String copper= "N/A";
                                String folate_dfe= "N/A";
                                String magnesium= "N/A";
                                String niacin= "N/A";
                                String vitamin_b12= "N/A";
                                String phosphorus= "N/A";
                                String pantothenic_acid= "N/A";
                                String retinol= "N/A";
                                String riboflavin= "N/A";
                                String selenium= "N/A";
                                String thiamin= "N/A";
                                String vitamin_e_alpha_tocopherol= "N/A";
                                String vitamin_e_added= "N/A";
                                String vitamin_a_rae= "N/A";
                                String vitamin_b6= "N/A";
                                String vitamin_k= "N/A";
                                String zinc= "N/A";
                                String carotene_beta= "N/A";
                                String folic_acid = "N/A";
                                String manganese = "N/A";
                                String vitamin_a_iu = "N/A";
                                String iron_dv = "N/A";
                                String vitamin_c_dv = "N/A";
                                String server_id = "N/A";

                                // item_id, item_name and brand_name are copied as given, without
                                // the normalization the nutrients get. A JSON null therefore
                                // arrives as the text "null", and an empty string stays empty.
                                if(item.has("item_id"))
                                    itemId = item.getString("item_id");
                                if(item.has("brand_id"))
                                    item.getString("brand_id");
                                if(item.has("item_name"))
                                    itemName = item.getString("item_name");
                                if(item.has("brand_name"))
                                    brandName = item.getString("brand_name");
                                // Serving quantity has its own rule. A value reading "null" in any
                                // case becomes an empty string, a missing key becomes lowercase
                                // "n/a", and an empty string is kept. So {"nf_serving_size_qty":
                                // null} gives "" while {} gives "n/a".
                                if(item.has("nf_serving_size_qty"))
                                    servingQty = item.getString("nf_serving_size_qty").equalsIgnoreCase("null".toLowerCase()) ? "" : item.getString("nf_serving_size_qty");

                                else
                                    servingQty="n/a";
                                // Serving unit maps "null" to "N/A" but a missing key to lowercase
                                // "n/a". An empty string passes through unchanged, unlike the
                                // nutrient fields below.
                                if(item.has("nf_serving_size_unit"))
                                    servingUnit = item.getString("nf_serving_size_unit").equalsIgnoreCase("null".toLowerCase()) ? "N/A" : item.getString("nf_serving_size_unit");
                                else
                                    servingUnit="n/a";
                                // The nutrients share one rule. A missing key keeps "N/A", and a
                                // present value that is empty or equals "null" ignoring case also
                                // becomes "N/A". Anything else is kept as text, so 120 gives
                                // "120", 0 gives "0" and null gives "N/A".
                                if(item.has("nf_calories"))
                                {
                                    calories = item.getString("nf_calories");
                                    if(TextUtils.isEmpty(calories)||calories.equalsIgnoreCase("null")){
                                        calories="N/A";
                                    }
                                }if(item.has("nf_total_fat"))
                                {
                                    totalFat = item.getString("nf_total_fat");
                                    if(TextUtils.isEmpty(totalFat)||totalFat.equalsIgnoreCase("null")){
                                        totalFat="N/A";
                                    }
                                }if(item.has("nf_saturated_fat"))
                                {
                                    saturated_fat = item.getString("nf_saturated_fat");
                                    if(TextUtils.isEmpty(saturated_fat)||saturated_fat.equalsIgnoreCase("null")){
                                        saturated_fat="N/A";
                                    }
                                }if(item.has("nf_polyunsaturated_fat"))
                                {
                                    poly_fat = item.getString("nf_polyunsaturated_fat");
                                    if(TextUtils.isEmpty(poly_fat)||poly_fat.equalsIgnoreCase("null")){
                                        poly_fat="N/A";
                                    }
                                }if(item.has("nf_trans_fatty_acid"))
                                {
                                    // trans_fat is read from the key nf_trans_fatty_acid. JSON
                                    // keys match case and spelling exactly, so any other spelling
                                    // leaves "N/A".
                                    trans_fat = item.getString("nf_trans_fatty_acid");
                                    if(TextUtils.isEmpty(trans_fat)||trans_fat.equalsIgnoreCase("null")){
                                        trans_fat="N/A";
                                    }
                                }if(item.has("nf_monounsaturated_fat"))
                                {
                                    monoFat = item.getString("nf_monounsaturated_fat");
                                    if(TextUtils.isEmpty(monoFat)||monoFat.equalsIgnoreCase("null")){
                                        monoFat="N/A";
                                    }
                                }if(item.has("nf_cholesterol"))
                                {
                                    cholestrol = item.getString("nf_cholesterol");
                                    if(TextUtils.isEmpty(cholestrol)||cholestrol.equalsIgnoreCase("null")){
                                        cholestrol="N/A";
                                    }
                                }
                                if(item.has("nf_sodium"))
                                {
                                    sodium = item.getString("nf_sodium");
                                    if(TextUtils.isEmpty(sodium)||sodium.equalsIgnoreCase("null")){
                                        sodium="N/A";
                                    }
                                }if(item.has("nf_total_carbohydrate"))
                                {
                                    carbs = item.getString("nf_total_carbohydrate");
                                    if(TextUtils.isEmpty(carbs)||carbs.equalsIgnoreCase("null")){
                                        carbs="N/A";
                                    }
                                }if(item.has("nf_sugars"))
                                {
                                    sugar = item.getString("nf_sugars");
                                    if(TextUtils.isEmpty(sugar)||sugar.equalsIgnoreCase("null")){
                                        sugar="N/A";
                                    }
                                }
                                // Calcium comes from nf_calcium_dv and is kept as the text the
                                // server sent. No unit conversion or number parsing takes place at
                                // any point in this parser.
                                if(item.has("nf_calcium_dv"))
                                {
                                    calcium = item.getString("nf_calcium_dv");
                                    if(TextUtils.isEmpty(calcium)||calcium.equalsIgnoreCase("null")){
                                        calcium="N/A";
                                    }
                                }if(item.has("nf_protein"))
                                {
                                    protien = item.getString("nf_protein");
                                    if(TextUtils.isEmpty(protien)||protien.equalsIgnoreCase("null")){
                                        protien="N/A";
                                    }
                                }
                                if(item.has("nf_dietary_fiber"))
                                {
                                    fiber = item.getString("nf_dietary_fiber");
                                    if(TextUtils.isEmpty(fiber)||fiber.equalsIgnoreCase("null")){
                                        fiber="N/A";
                                    }
                                }
                                // caloriesFat is used only as calFat's fallback below. It is not
                                // passed to NT_FoodBean itself.
                                if(item.has("nf_calories_from_fat"))
                                {
                                    caloriesFat = item.getString("nf_calories_from_fat");
                                    if(TextUtils.isEmpty(caloriesFat)||caloriesFat.equalsIgnoreCase("null")){
                                        caloriesFat="N/A";
                                    }
                                }
                                // This reads the same key as caloriesFat above. When the value is
                                // blank or "null", calFat takes caloriesFat, which by then is
                                // already "N/A". In every case calFat therefore ends up equal to
                                // caloriesFat, and only calFat reaches the bean.
                                if(item.has("nf_calories_from_fat"))
                                {
                                    calFat = item.getString("nf_calories_from_fat");
                                    if(TextUtils.isEmpty(calFat)||calFat.equalsIgnoreCase("null")){
                                        calFat=caloriesFat;
                                    }
                                }
                                if(item.has("nf_potassium"))
                                {
                                    potasium = item.getString("nf_potassium");
                                    if(TextUtils.isEmpty(potasium)||potasium.equalsIgnoreCase("null")){
                                        potasium="N/A";
                                    }
                                }
                                if(item.has("nf_sugar_added"))
                                {
                                    sugar_added = item.getString("nf_sugar_added");
                                    if(TextUtils.isEmpty(sugar_added)||sugar_added.equalsIgnoreCase("null")){
                                        sugar_added="N/A";
                                    }
                                }
                                // nf_vitamin_d_mcg and nf_vitamin_d3 are separate keys that fill
                                // separate constructor arguments. Neither one is used as a
                                // fallback for the other.
                                if(item.has("nf_vitamin_d_mcg"))
                                {
                                    vitamin_d_mcg = item.getString("nf_vitamin_d_mcg");
                                    if(TextUtils.isEmpty(vitamin_d_mcg)||vitamin_d_mcg.equalsIgnoreCase("null")){
                                        vitamin_d_mcg="N/A";
                                    }
                                }
                                if(item.has("nf_sugar_alcohol"))
                                {
                                    sugar_alcohol = item.getString("nf_sugar_alcohol");
                                    if(TextUtils.isEmpty(sugar_alcohol)||sugar_alcohol.equalsIgnoreCase("null")){
                                        sugar_alcohol="N/A";
                                    }
                                }
                                if(item.has("nf_caffeine"))
                                {
                                    caffeine = item.getString("nf_caffeine");
                                    if(TextUtils.isEmpty(caffeine)||caffeine.equalsIgnoreCase("null")){
                                        caffeine="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_d3"))
                                {
                                    vitamin_d3 = item.getString("nf_vitamin_d3");
                                    if(TextUtils.isEmpty(vitamin_d3)||vitamin_d3.equalsIgnoreCase("null")){
                                        vitamin_d3="N/A";
                                    }
                                }
                                if(item.has("nf_choline"))
                                {
                                    choline = item.getString("nf_choline");
                                    if(TextUtils.isEmpty(choline)||choline.equalsIgnoreCase("null")){
                                        choline="N/A";
                                    }
                                }
                                if(item.has("nf_copper"))
                                {
                                    copper = item.getString("nf_copper");
                                    if(TextUtils.isEmpty(copper)||copper.equalsIgnoreCase("null")){
                                        copper="N/A";
                                    }
                                }
                                if(item.has("nf_folate_dfe"))
                                {
                                    folate_dfe = item.getString("nf_folate_dfe");
                                    if(TextUtils.isEmpty(folate_dfe)||folate_dfe.equalsIgnoreCase("null")){
                                        folate_dfe="N/A";
                                    }
                                }
                                if(item.has("nf_magnesium"))
                                {
                                    magnesium = item.getString("nf_magnesium");
                                    if(TextUtils.isEmpty(magnesium)||magnesium.equalsIgnoreCase("null")){
                                        magnesium="N/A";
                                    }
                                }
                                if(item.has("nf_niacin"))
                                {
                                    niacin = item.getString("nf_niacin");
                                    if(TextUtils.isEmpty(niacin)||niacin.equalsIgnoreCase("null")){
                                        niacin="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_b12"))
                                {
                                    vitamin_b12 = item.getString("nf_vitamin_b12");
                                    if(TextUtils.isEmpty(vitamin_b12)||vitamin_b12.equalsIgnoreCase("null")){
                                        vitamin_b12="N/A";
                                    }
                                }
                                if(item.has("nf_phosphorus"))
                                {
                                    phosphorus = item.getString("nf_phosphorus");
                                    if(TextUtils.isEmpty(phosphorus)||phosphorus.equalsIgnoreCase("null")){
                                        phosphorus="N/A";
                                    }
                                }
                                if(item.has("nf_pantothenic_acid"))
                                {
                                    pantothenic_acid = item.getString("nf_pantothenic_acid");
                                    if(TextUtils.isEmpty(pantothenic_acid)||pantothenic_acid.equalsIgnoreCase("null")){
                                        pantothenic_acid="N/A";
                                    }
                                }
                                if(item.has("nf_retinol"))
                                {
                                    retinol = item.getString("nf_retinol");
                                    if(TextUtils.isEmpty(retinol)||retinol.equalsIgnoreCase("null")){
                                        retinol="N/A";
                                    }
                                }
                                if(item.has("nf_riboflavin"))
                                {
                                    riboflavin = item.getString("nf_riboflavin");
                                    if(TextUtils.isEmpty(riboflavin)||riboflavin.equalsIgnoreCase("null")){
                                        riboflavin="N/A";
                                    }
                                }
                                if(item.has("nf_selenium"))
                                {
                                    selenium = item.getString("nf_selenium");
                                    if(TextUtils.isEmpty(selenium)||selenium.equalsIgnoreCase("null")){
                                        selenium="N/A";
                                    }
                                }
                                if(item.has("nf_thiamin"))
                                {
                                    thiamin = item.getString("nf_thiamin");
                                    if(TextUtils.isEmpty(thiamin)||thiamin.equalsIgnoreCase("null")){
                                        thiamin="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_e_alpha_tocopherol"))
                                {
                                    vitamin_e_alpha_tocopherol = item.getString("nf_vitamin_e_alpha_tocopherol");
                                    if(TextUtils.isEmpty(vitamin_e_alpha_tocopherol)||vitamin_e_alpha_tocopherol.equalsIgnoreCase("null")){
                                        vitamin_e_alpha_tocopherol="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_e_added"))
                                {
                                    vitamin_e_added = item.getString("nf_vitamin_e_added");
                                    if(TextUtils.isEmpty(vitamin_e_added)||vitamin_e_added.equalsIgnoreCase("null")){
                                        vitamin_e_added="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_a_rae"))
                                {
                                    vitamin_a_rae = item.getString("nf_vitamin_a_rae");
                                    if(TextUtils.isEmpty(vitamin_a_rae)||vitamin_a_rae.equalsIgnoreCase("null")){
                                        vitamin_a_rae="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_b6"))
                                {
                                    vitamin_b6 = item.getString("nf_vitamin_b6");
                                    if(TextUtils.isEmpty(vitamin_b6)||vitamin_b6.equalsIgnoreCase("null")){
                                        vitamin_b6="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_k"))
                                {
                                    vitamin_k = item.getString("nf_vitamin_k");
                                    if(TextUtils.isEmpty(vitamin_k)||vitamin_k.equalsIgnoreCase("null")){
                                        vitamin_k="N/A";
                                    }
                                }
                                if(item.has("nf_zinc"))
                                {
                                    zinc = item.getString("nf_zinc");
                                    if(TextUtils.isEmpty(zinc)||zinc.equalsIgnoreCase("null")){
                                        zinc="N/A";
                                    }
                                }
                                if(item.has("nf_carotene_beta"))
                                {
                                    carotene_beta = item.getString("nf_carotene_beta");
                                    if(TextUtils.isEmpty(carotene_beta)||carotene_beta.equalsIgnoreCase("null")){
                                        carotene_beta="N/A";
                                    }
                                }
                                if(item.has("nf_folic_acid"))
                                {
                                    folic_acid = item.getString("nf_folic_acid");
                                    if(TextUtils.isEmpty(folic_acid)||folic_acid.equalsIgnoreCase("null")){
                                        folic_acid="N/A";
                                    }
                                }
                                if(item.has("nf_manganese"))
                                {
                                    manganese = item.getString("nf_manganese");
                                    if(TextUtils.isEmpty(manganese)||manganese.equalsIgnoreCase("null")){
                                        manganese="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_a_iu"))
                                {
                                    vitamin_a_iu = item.getString("nf_vitamin_a_iu");
                                    if(TextUtils.isEmpty(vitamin_a_iu)||vitamin_a_iu.equalsIgnoreCase("null")){
                                        vitamin_a_iu="N/A";
                                    }
                                }
                                // iron_dv and vitamin_c_dv use the keys nf_iron_dv and
                                // nf_vitamin_c_dv. These are the same keys that the update and add
                                // requests fill from getNf_iron and getNf_vitamin_c, so a value
                                // survives a send and a later fetch.
                                if(item.has("nf_iron_dv"))
                                {
                                    iron_dv = item.getString("nf_iron_dv");
                                    if(TextUtils.isEmpty(iron_dv)||iron_dv.equalsIgnoreCase("null")){
                                        iron_dv="N/A";
                                    }
                                }
                                if(item.has("nf_vitamin_c_dv"))
                                {
                                    vitamin_c_dv = item.getString("nf_vitamin_c_dv");
                                    if(TextUtils.isEmpty(vitamin_c_dv)||vitamin_c_dv.equalsIgnoreCase("null")){
                                        vitamin_c_dv="N/A";
                                    }
                                }
                                // server_id comes from the scanned product's own "id" key, not the
                                // schedule id read above. updateVitaminToServer sends it back
                                // under the key server_id.
                                if(item.has("id"))
                                {
                                    server_id = item.getString("id");
                                    if(TextUtils.isEmpty(server_id)||server_id.equalsIgnoreCase("null")){
                                        server_id="N/A";
                                    }
                                }
                                // The key user_serving_Size, with a capital S, is the same key
                                // that updateVitaminToServer and addVitaminToServer write. Keys
                                // are case-sensitive, so any other capitalisation would leave
                                // "N/A".
                                if(item.has("user_serving_Size"))
                                {
                                    userServingSize = item.getString("user_serving_Size");
                                    if(TextUtils.isEmpty(userServingSize)||userServingSize.equalsIgnoreCase("null")){
                                        userServingSize="N/A";
                                    }
                                }

                                // The arguments are positional. The literals fill slots this reply
                                // does not supply: "" first, "0" fourth, "n/a" twenty-first, and
                                // runs of empty strings before userServingSize and after
                                // server_id. A change to NT_FoodBean's constructor has to be
                                // mirrored in all three matching calls in this class.
                                foodBeans.add( new NT_FoodBean(
                                                "",
                                                itemId,
                                                itemName,
                                                "0",
                                                brandName,
                                                calories,
                                                totalFat,
                                                saturated_fat,
                                                trans_fat,
                                                poly_fat,
                                                monoFat,
                                                cholestrol,
                                                sodium,
                                                carbs,
                                                sugar,
                                                protien,
                                                servingQty,
                                                servingUnit,
                                                calFat,
                                                "",
                                                "n/a",
                                                "",
                                                "",
                                                "",
                                                "",
                                                userServingSize,
                                                fiber,
                                                calcium,
                                                server_id,
                                                "",
                                                "",
                                                "",
                                                potasium,
                                                sugar_added,  vitamin_d_mcg,
                                                sugar_alcohol,
                                                caffeine,
                                                vitamin_d3, choline , copper,
                                                folate_dfe, magnesium,
                                                niacin,
                                                vitamin_b12,
                                                phosphorus,
                                                pantothenic_acid,
                                                retinol,
                                                riboflavin,
                                                selenium,
                                                thiamin,
                                                vitamin_e_alpha_tocopherol,
                                                vitamin_e_added,
                                                vitamin_a_rae,
                                                vitamin_b6,
                                                vitamin_k,
                                                zinc,
                                                carotene_beta,
                                                folic_acid,
                                                manganese,
                                                vitamin_a_iu,
                                                iron_dv,
                                                vitamin_c_dv)

                                );

                            }

                            // The scanned foods are always set, but the product-id, week-day and
                            // time-slot setters may still be uncalled on this object when the
                            // matching arrays were empty.
                            vitaminScheduleData.setScannedFoods(foodBeans);
                            vitaminScheduleList.add(vitaminScheduleData);
                        }

                        // Delivered only after every product and schedule has parsed. An exception
                        // anywhere in the loop leads to onFailure("") instead.
                        listener.onSuccess(vitaminScheduleList);
                    } else {
                        // The caller cannot tell a refused request from an unparsable reply,
                        // because both arrive as an empty message. Only transport failures carry
                        // text.
                        listener.onFailure("");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("");
                }
            }

            // Transport failures forward their text to the listener.
            @Override
            public void onWebServiceFailure(String webServiceResponse){
                listener.onFailure(webServiceResponse);
            }
        });
        // Only this method sends with sendWebRequest. Every other method in this class calls
        // sendRequestToServer.
        WebRequest webReq = new WebRequest(requestObject);
        webReq.sendWebRequest();
    }
    /**
     * Deletes one schedule by id, with the progress indicator shown. The listener gets false both
     * when the server refuses, when the transport fails and when the reply does not
     * parse.
     */
    public static void deleteVitaminSchedule(Context context, String id, final IResponse<Boolean,Boolean> listener){
        // The id is sent as given. A null id makes put remove the key, so the request would carry
        // an empty object.
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("id", id);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        // This is the only method here that always passes true for progress visibility.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DELETE_SCHEDULES);
        requestObject.setJsonParams(postParams);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String webServiceReponse) {
                JSONObject mainData;
                try {
                    mainData = new JSONObject(webServiceReponse);
                    // success is required. If it is missing, getBoolean throws before the flag
                    // below is set, and the listener gets onFailure(false).
                    Boolean status = mainData.getBoolean("success");
                    // The flag is raised before status is checked, so a refused delete still sets
                    // SHOULD_CALL_API. A reply that fails to parse leaves the flag as it was.
                    MainMenuFragment.SHOULD_CALL_API = true;
                    // The Boolean type parameters carry no detail: success always passes true and
                    // failure always passes false, so callers branch on which method was called.
                    if (status) {listener.onSuccess(true);} else { listener.onFailure(false);}
                }catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(false);
                }
            }

            @Override
            public void onWebServiceFailure(String webServiceResponse){
                // The transport's message is dropped here, while the fetch, create, update,
                // reminder and bowel movement methods forward it.
                listener.onFailure(false);
            }
        });
        WebRequest webReq = new WebRequest(requestObject);
        // Nothing local is removed on delete. The database handler is not touched, and only the
        // shared flag changes.
        webReq.sendRequestToServer();
    }
    /**
     * Sends changes to one schedule, identified by the id appended to the URL. With isOnlyProducts
     * false it sends name, product ids, time slots, week days, the ids of scanned products to
     * delete and data_required "1". With it true it sends only data_required "0", patient_id and
     * the scanned products. On success the reply's scanned_products replace those on
     * mVitaminReminderData, which is changed in place and is the same object handed to the
     * listener.
     */
    public static void updateVitaminToServer(final VitaminScheduleData mVitaminReminderData, ArrayList<NT_FoodBean> productList, ArrayList<String> nameList, Context context, ArrayList<String> deleteScannedList, boolean isOnlyProducts, final IResponse<VitaminScheduleData,String> listener){
        JSONObject jsonParams = new JSONObject();
        // Gson turns each list into JSON text, and that text is put as a plain string value. The
        // server therefore receives a quoted string such as "[\"Mon\"]" rather than a nested
        // array. The fetch reads such fields back with new JSONArray over the text, which accepts
        // this form.
        Gson gson = new Gson();
        JSONObject itemJsonObject;
        JSONArray itemArray = new JSONArray();
        try {
            // Schedule fields are sent only for a full edit. A products-only update leaves name,
            // days, slots, product ids and deletions out of the request entirely.
            if(!isOnlyProducts) {
                jsonParams.put("name", mVitaminReminderData.getName());
                // If getProduct_ids returns null, Gson writes the text null instead of leaving the
                // key out.
                jsonParams.put("product_ids", gson.toJson(mVitaminReminderData.getProduct_ids()));
                jsonParams.put("time_slots", gson.toJson(mVitaminReminderData.getTime1()));
                jsonParams.put("is_recurring", "1");
                jsonParams.put("schedule_type", "Vitamin");
                // delete_scanned_products, unlike the Gson-encoded fields, is a real JSON array
                // built from the list, for example ["11","12"].
                jsonParams.put("delete_scanned_products", new JSONArray(deleteScannedList));
                // data_required is "1" for a full edit and "0" for products only. The reply
                // handler reads scanned_products only when it is present, so it copes with either
                // reply shape.
                jsonParams.put("data_required", "1");
            } else {
                jsonParams.put("data_required", "0");
            }
            // patient_id is sent in both modes, after the mode-specific keys.
            jsonParams.put("patient_id", PreferenceUtils.getUserID(context));

            // Each NT_FoodBean becomes one object in scanned_products at the same index. An empty
            // productList sends an empty array, not a missing key.
            for(int i=0; i<productList.size(); i++){
                itemJsonObject = new JSONObject();
                // Getter values are sent unchanged, so the "N/A" and "n/a" placeholders that the
                // parsers produced go back to the server as text. A null getter result makes put
                // leave that key out of the item.
                itemJsonObject.put("item_id", productList.get(i).getItem_id());
                itemJsonObject.put("item_name", productList.get(i).getItem_name());
                itemJsonObject.put("brand_id", productList.get(i).getBrand_id());
                itemJsonObject.put("brand_name", productList.get(i).getBrand_name());
                itemJsonObject.put("nf_calories", productList.get(i).getNf_calories());
                itemJsonObject.put("nf_calories_from_fat", productList.get(i).getNf_calories_from_fat());
                itemJsonObject.put("nf_saturated_fat", productList.get(i).getNf_saturated_fat());
                itemJsonObject.put("nf_cholesterol", productList.get(i).getNf_cholesterol());
                itemJsonObject.put("nf_sodium", productList.get(i).getNf_sodium());
                itemJsonObject.put("nf_total_carbohydrate", productList.get(i).getNf_total_carbohydrate());
                itemJsonObject.put("nf_total_fat", productList.get(i).getNf_total_fat());
                itemJsonObject.put("nf_dietary_fiber", productList.get(i).getNf_dietary_fiber());
                itemJsonObject.put("nf_sugars", productList.get(i).getNf_sugars());
                itemJsonObject.put("nf_protein", productList.get(i).getNf_protein());
                // nf_vitamin_a_dv is always sent empty and nf_servings_per_container always "1",
                // whatever the bean holds.
                itemJsonObject.put("nf_vitamin_a_dv", "");
                itemJsonObject.put("nf_servings_per_container", "1");
                itemJsonObject.put("nf_serving_size_qty", productList.get(i).getNf_serving_size_qty());
                itemJsonObject.put("nf_serving_size_unit", productList.get(i).getNf_serving_size_unit());
                // nf_total_carbohydrate is put a second time from the same getter. The second put
                // replaces the first with the same value, so the key appears only once in the
                // item.
                itemJsonObject.put("nf_total_carbohydrate",productList.get(i).getNf_total_carbohydrate());
                // user_serving_Size is filled from getNf_totalItem(). The parsers read this key
                // back into the user serving size argument of the bean.
                itemJsonObject.put("user_serving_Size",productList.get(i).getNf_totalItem());
                itemJsonObject.put("nf_polyunsaturated_fat",productList.get(i).getNf_polyunsaturated_fat());
                itemJsonObject.put("nf_monounsaturated_fat",productList.get(i).getNf_monounsaturated_fat());
                // isActive is always sent as an empty string.
                itemJsonObject.put("isActive","");
                itemJsonObject.put("log_time",productList.get(i).getNf_net_carbs());
                itemJsonObject.put("nf_calcium_dv",productList.get(i).getNf_calcium());
                itemJsonObject.put("nf_potassium",productList.get(i).getNf_potassium());
                itemJsonObject.put("nf_sugar_added",productList.get(i).getNf_sugar_added());
                itemJsonObject.put("nf_vitamin_d_mcg",productList.get(i).getNf_vitamin_d_mcg());
                itemJsonObject.put("nf_sugar_alcohol",productList.get(i).getNf_sugar_alcohol());
                itemJsonObject.put("nf_caffeine",productList.get(i).getNf_caffeine());
                itemJsonObject.put("nf_vitamin_d3",productList.get(i).getNf_vitamin_d3());
                itemJsonObject.put("nf_choline",productList.get(i).getNf_choline());
                itemJsonObject.put("nf_copper",productList.get(i).getNf_copper());
                itemJsonObject.put("nf_folate_dfe",productList.get(i).getNf_folate_dfe());
                itemJsonObject.put("nf_magnesium",productList.get(i).getNf_magnesium());
                itemJsonObject.put("nf_niacin",productList.get(i).getNf_niacin());
                itemJsonObject.put("nf_vitamin_b12",productList.get(i).getNf_vitamin_b12());
                itemJsonObject.put("nf_phosphorus",productList.get(i).getNf_phosphorus());
                itemJsonObject.put("nf_pantothenic_acid",productList.get(i).getNf_pantothenic_acid());
                itemJsonObject.put("nf_retinol",productList.get(i).getNf_retinol());
                itemJsonObject.put("nf_riboflavin",productList.get(i).getNf_riboflavin());
                itemJsonObject.put("nf_selenium",productList.get(i).getNf_selenium());
                itemJsonObject.put("nf_thiamin",productList.get(i).getNf_thiamin());
                itemJsonObject.put("nf_vitamin_e_alpha_tocopherol",productList.get(i).getNf_vitamin_e_alpha_tocopherol());
                itemJsonObject.put("nf_vitamin_e_added",productList.get(i).getNf_vitamin_e_added());
                itemJsonObject.put("nf_vitamin_a_rae",productList.get(i).getNf_vitamin_a_rae());
                itemJsonObject.put("nf_vitamin_b6",productList.get(i).getNf_vitamin_b6());
                itemJsonObject.put("nf_vitamin_k",productList.get(i).getNf_vitamin_k());
                itemJsonObject.put("nf_zinc",productList.get(i).getNf_zinc());
                itemJsonObject.put("nf_carotene_beta",productList.get(i).getNf_carotene_beta());
                itemJsonObject.put("nf_folic_acid",productList.get(i).getNf_folic_acid());
                itemJsonObject.put("nf_manganese",productList.get(i).getNf_manganese());
                itemJsonObject.put("nf_vitamin_a_iu",productList.get(i).getNf_vitamin_a_iu());
                itemJsonObject.put("nf_iron_dv",productList.get(i).getNf_iron());
                itemJsonObject.put("nf_vitamin_c_dv",productList.get(i).getNf_vitamin_c());
                // server_id is the value the parsers read from each product's "id" key.
                // addVitaminToServer does not send this key.
                itemJsonObject.put("server_id",productList.get(i).getServer_id());
                // put at index i appends in order, because i runs from 0 with no gaps.
                itemArray.put(i, itemJsonObject);
            }

            // scanned_products is a real nested array in both modes, unlike the Gson-encoded
            // schedule fields.
            jsonParams.put("scanned_products", itemArray);
            // Week days are converted and sent only for a full edit.
            if(!isOnlyProducts) {
                ArrayList<String> weekDays = new ArrayList<>();
                Locale.getDefault().getLanguage();

                // Spanish day labels are sent to the server as English abbreviations
                ArrayList<String> weekData = mVitaminReminderData.getSchedule1();
                // Each label is compared ignoring case. The seven listed labels map to "Mon"
                // through "Sun", and any other label is passed on unchanged. For example,
                // ["lun","Vie","Sat"] becomes ["Mon","Fri","Sat"].
                for (int i = 0; i < weekData.size(); i++) {
                    if (weekData.get(i).equalsIgnoreCase("Lun")) {
                        weekDays.add("Mon");
                    } else if (weekData.get(i).equalsIgnoreCase("Mar")) {
                        weekDays.add("Tue");
                    } else if (weekData.get(i).equalsIgnoreCase("Casarse")) {
                        weekDays.add("Wed");
                    } else if (weekData.get(i).equalsIgnoreCase("Jue")) {
                        weekDays.add("Thu");
                    } else if (weekData.get(i).equalsIgnoreCase("Vie")) {
                        weekDays.add("Fri");
                    } else if (weekData.get(i).equalsIgnoreCase("Se sentó")) {
                        weekDays.add("Sat");
                    } else if (weekData.get(i).equalsIgnoreCase("Sol")) {
                        weekDays.add("Sun");
                    } else {
                        weekDays.add(weekData.get(i));
                    }
                }
                // The converted list is sent as Gson text, so ["Mon","Fri"] arrives as one quoted
                // string, the same form that the fetch parses.
                jsonParams.put("week_days", gson.toJson(weekDays));
            }

        } catch (JSONException e) {
            // A JSONException is only printed and the request is still sent. If it happens inside
            // the product loop, neither scanned_products nor week_days is put, because both come
            // after the loop.
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        // The schedule id is appended as a path segment, for example "/42" after the base URL. A
        // null id is concatenated as the text "/null".
        requestObject.set_url(AppConstant.UPDATE_SCHEDULES+"/"+mVitaminReminderData.getId());
        requestObject.setJsonParams(jsonParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String webServiceReponse) {
                try {
                    JSONObject mainData = new JSONObject(webServiceReponse);
                    // success is required. Without it getBoolean throws and the listener gets
                    // onFailure("").
                    boolean status = mainData.getBoolean("success");
                    if(status) {
                        // data is required whenever success is true, even for a products-only
                        // update.
                        JSONObject data = mainData.getJSONObject("data");

                        // scanned_products is optional here, unlike in the create and fetch
                        // replies. When it is absent, the schedule's scanned foods are set to null
                        // below, so the listener can receive an object whose scanned foods are
                        // null.
                        if (data.has("scanned_products")) {
                            JSONArray scannedProductsArray = data.getJSONArray("scanned_products");
                            // A new list per reply replaces the object's scanned foods as a whole.
                            // It is not merged with the products the caller sent.
                            ArrayList<NT_FoodBean> scannedProductsBeans = new ArrayList<>();
                            for (int i = 0; i < scannedProductsArray.length(); i++) {
                                JSONObject item = scannedProductsArray.getJSONObject(i);

                                // Same fallbacks as the fetch parser: item id "0", name "N/A", an
                                // empty brand and "N/A" elsewhere. The three parsers have to be
                                // kept in step when a field is added.
                                String itemId = "0";
                                String itemName = "N/A";
                                String brandName = "";

                                String calories = "N/A";
                                String caloriesFat = "N/A";
                                String totalFat = "N/A";
                                String saturated_fat = "N/A";
                                String trans_fat = "N/A";
                                String poly_fat = "N/A";
                                String monoFat = "N/A";
                                String cholestrol = "N/A";
                                String sodium =  "N/A";
                                String carbs = "N/A";
                                String sugar = "N/A";
                                String protien = "N/A";
                                String calcium = "N/A";
                                String servingQty = "N/A";
                                String servingUnit = "N/A";

                                String calFat = "N/A";
                                String userServingSize=  "N/A";
                                String fiber = "N/A";

                                String potassium =  "N/A";
                                String sugar_added = "N/A";
                                String vitamin_d_mcg =  "N/A";
                                String sugar_alcohol =  "N/A";
                                String caffeine =  "N/A";
                                String vitamin_d3 = "N/A";
                                String choline =  "N/A";
                                String copper =  "N/A";
                                String folate_dfe =  "N/A";
                                String magnesium =  "N/A";
                                String niacin =  "N/A";
                                String vitamin_b12 =  "N/A";
                                String phosphorus =  "N/A";
                                String pantothenic_acid =  "N/A";
                                String retinol =  "N/A";
                                String riboflavin =  "N/A";
                                String selenium =  "N/A";
                                String thiamin = "N/A";
                                String vitamin_e_alpha_tocopherol =  "N/A";
                                String vitamin_e_added =  "N/A";
                                String vitamin_a_rae = "N/A";
                                String vitamin_b6 =  "N/A";
                                String vitamin_k =  "N/A";
                                String zinc =  "N/A";
                                String carotene_beta =  "N/A";
                                String folic_acid =  "N/A";
                                String manganese =  "N/A";
                                String vitamin_a_iu =  "N/A";
                                String iron_dv =  "N/A";
                                String vitamin_c_dv =  "N/A";
                                String server_id =  "N/A";
                                if (item.has("item_id"))
                                    itemId = item.getString("item_id");
                                if (item.has("brand_id"))
                                    item.getString("brand_id");
                                if (item.has("item_name"))
                                    itemName = item.getString("item_name");
                                if (item.has("brand_name"))
                                    brandName = item.getString("brand_name");
                                // As in the fetch, a JSON null quantity becomes "" while a missing
                                // key becomes "n/a".
                                if (item.has("nf_serving_size_qty"))
                                    servingQty = item.getString("nf_serving_size_qty").equalsIgnoreCase("null".toLowerCase()) ? "" : item.getString("nf_serving_size_qty");

                                else
                                    servingQty = "n/a";
                                if (item.has("nf_serving_size_unit"))
                                    servingUnit = item.getString("nf_serving_size_unit").equalsIgnoreCase("null".toLowerCase()) ? "N/A" : item.getString("nf_serving_size_unit");
                                else
                                    servingUnit = "n/a";
                                // A present nutrient that is empty or "null" in any case becomes
                                // "N/A", and anything else is kept as text. For example, 0.5 gives
                                // "0.5".
                                if (item.has("nf_calories")) {
                                    calories = item.getString("nf_calories");
                                    if (TextUtils.isEmpty(calories) || calories.equalsIgnoreCase("null")) {
                                        calories = "N/A";
                                    }
                                }
                                if (item.has("nf_total_fat")) {
                                    totalFat = item.getString("nf_total_fat");
                                    if (TextUtils.isEmpty(totalFat) || totalFat.equalsIgnoreCase("null")) {
                                        totalFat = "N/A";
                                    }
                                }
                                if (item.has("nf_saturated_fat")) {
                                    saturated_fat = item.getString("nf_saturated_fat");
                                    if (TextUtils.isEmpty(saturated_fat) || saturated_fat.equalsIgnoreCase("null")) {
                                        saturated_fat = "N/A";
                                    }
                                }
                                if (item.has("nf_polyunsaturated_fat")) {
                                    poly_fat = item.getString("nf_polyunsaturated_fat");
                                    if (TextUtils.isEmpty(poly_fat) || poly_fat.equalsIgnoreCase("null")) {
                                        poly_fat = "N/A";
                                    }
                                }
                                if (item.has("nf_trans_fatty_acid")) {
                                    trans_fat = item.getString("nf_trans_fatty_acid");
                                    if (TextUtils.isEmpty(trans_fat) || trans_fat.equalsIgnoreCase("null")) {
                                        trans_fat = "N/A";
                                    }
                                }
                                if (item.has("nf_monounsaturated_fat")) {
                                    monoFat = item.getString("nf_monounsaturated_fat");
                                    if (TextUtils.isEmpty(monoFat) || monoFat.equalsIgnoreCase("null")) {
                                        monoFat = "N/A";
                                    }
                                }
                                if (item.has("nf_cholesterol")) {
                                    cholestrol = item.getString("nf_cholesterol");
                                    if (TextUtils.isEmpty(cholestrol) || cholestrol.equalsIgnoreCase("null")) {
                                        cholestrol = "N/A";
                                    }
                                }
                                if (item.has("nf_sodium")) {
                                    sodium = item.getString("nf_sodium");
                                    if (TextUtils.isEmpty(sodium) || sodium.equalsIgnoreCase("null")) {
                                        sodium = "N/A";
                                    }
                                }
                                if (item.has("nf_total_carbohydrate")) {
                                    carbs = item.getString("nf_total_carbohydrate");
                                    if (TextUtils.isEmpty(carbs) || carbs.equalsIgnoreCase("null")) {
                                        carbs = "N/A";
                                    }
                                }
                                if (item.has("nf_sugars")) {
                                    sugar = item.getString("nf_sugars");
                                    if (TextUtils.isEmpty(sugar) || sugar.equalsIgnoreCase("null")) {
                                        sugar = "N/A";
                                    }
                                }
                                if (item.has("nf_calcium_dv")) {
                                    calcium = item.getString("nf_calcium_dv");
                                    if (TextUtils.isEmpty(calcium) || calcium.equalsIgnoreCase("null")) {
                                        calcium = "N/A";
                                    }
                                }
                                if (item.has("nf_protein")) {
                                    protien = item.getString("nf_protein");
                                    if (TextUtils.isEmpty(protien) || protien.equalsIgnoreCase("null")) {
                                        protien = "N/A";
                                    }
                                }
                                if (item.has("nf_dietary_fiber")) {
                                    fiber = item.getString("nf_dietary_fiber");
                                    if (TextUtils.isEmpty(fiber) || fiber.equalsIgnoreCase("null")) {
                                        fiber = "N/A";
                                    }
                                }
                                // Again caloriesFat serves only as calFat's fallback and is never
                                // passed to the bean.
                                if (item.has("nf_calories_from_fat")) {
                                    caloriesFat = item.getString("nf_calories_from_fat");
                                    if (TextUtils.isEmpty(caloriesFat) || caloriesFat.equalsIgnoreCase("null")) {
                                        caloriesFat = "N/A";
                                    }
                                }
                                // calFat reads the same key and falls back to caloriesFat, so the
                                // two always end up equal.
                                if (item.has("nf_calories_from_fat")) {
                                    calFat = item.getString("nf_calories_from_fat");
                                    if (TextUtils.isEmpty(calFat) || calFat.equalsIgnoreCase("null")) {
                                        calFat = caloriesFat;
                                    }
                                }
                                if (item.has("nf_potassium")) {
                                    potassium = item.getString("nf_potassium");
                                    if (TextUtils.isEmpty(potassium) || potassium.equalsIgnoreCase("null")) {
                                        potassium = "N/A";
                                    }
                                }
                                if (item.has("nf_sugar_added")) {
                                    sugar_added = item.getString("nf_sugar_added");
                                    if (TextUtils.isEmpty(sugar_added) || sugar_added.equalsIgnoreCase("null")) {
                                        sugar_added = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_d_mcg")) {
                                    vitamin_d_mcg = item.getString("nf_vitamin_d_mcg");
                                    if (TextUtils.isEmpty(vitamin_d_mcg) || vitamin_d_mcg.equalsIgnoreCase("null")) {
                                        vitamin_d_mcg = "N/A";
                                    }
                                }
                                if (item.has("nf_sugar_alcohol")) {
                                    sugar_alcohol = item.getString("nf_sugar_alcohol");
                                    if (TextUtils.isEmpty(sugar_alcohol) || sugar_alcohol.equalsIgnoreCase("null")) {
                                        sugar_alcohol = "N/A";
                                    }
                                }
                                if (item.has("nf_caffeine")) {
                                    caffeine = item.getString("nf_caffeine");
                                    if (TextUtils.isEmpty(caffeine) || caffeine.equalsIgnoreCase("null")) {
                                        caffeine = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_d3")) {
                                    vitamin_d3 = item.getString("nf_vitamin_d3");
                                    if (TextUtils.isEmpty(vitamin_d3) || vitamin_d3.equalsIgnoreCase("null")) {
                                        vitamin_d3 = "N/A";
                                    }
                                }
                                if (item.has("nf_choline")) {
                                    choline = item.getString("nf_choline");
                                    if (TextUtils.isEmpty(choline) || choline.equalsIgnoreCase("null")) {
                                        choline = "N/A";
                                    }
                                }
                                if (item.has("nf_copper")) {
                                    copper = item.getString("nf_copper");
                                    if (TextUtils.isEmpty(copper) || copper.equalsIgnoreCase("null")) {
                                        copper = "N/A";
                                    }
                                }
                                if (item.has("nf_folate_dfe")) {
                                    folate_dfe = item.getString("nf_folate_dfe");
                                    if (TextUtils.isEmpty(folate_dfe) || folate_dfe.equalsIgnoreCase("null")) {
                                        folate_dfe = "N/A";
                                    }
                                }
                                if (item.has("nf_magnesium")) {
                                    magnesium = item.getString("nf_magnesium");
                                    if (TextUtils.isEmpty(magnesium) || magnesium.equalsIgnoreCase("null")) {
                                        magnesium = "N/A";
                                    }
                                }
                                if (item.has("nf_niacin")) {
                                    niacin = item.getString("nf_niacin");
                                    if (TextUtils.isEmpty(niacin) || niacin.equalsIgnoreCase("null")) {
                                        niacin = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_b12")) {
                                    vitamin_b12 = item.getString("nf_vitamin_b12");
                                    if (TextUtils.isEmpty(vitamin_b12) || vitamin_b12.equalsIgnoreCase("null")) {
                                        vitamin_b12 = "N/A";
                                    }
                                }
                                if (item.has("nf_phosphorus")) {
                                    phosphorus = item.getString("nf_phosphorus");
                                    if (TextUtils.isEmpty(phosphorus) || phosphorus.equalsIgnoreCase("null")) {
                                        phosphorus = "N/A";
                                    }
                                }
                                if (item.has("nf_pantothenic_acid")) {
                                    pantothenic_acid = item.getString("nf_pantothenic_acid");
                                    if (TextUtils.isEmpty(pantothenic_acid) || pantothenic_acid.equalsIgnoreCase("null")) {
                                        pantothenic_acid = "N/A";
                                    }
                                }
                                if (item.has("nf_retinol")) {
                                    retinol = item.getString("nf_retinol");
                                    if (TextUtils.isEmpty(retinol) || retinol.equalsIgnoreCase("null")) {
                                        retinol = "N/A";
                                    }
                                }
                                if (item.has("nf_riboflavin")) {
                                    riboflavin = item.getString("nf_riboflavin");
                                    if (TextUtils.isEmpty(riboflavin) || riboflavin.equalsIgnoreCase("null")) {
                                        riboflavin = "N/A";
                                    }
                                }
                                if (item.has("nf_selenium")) {
                                    selenium = item.getString("nf_selenium");
                                    if (TextUtils.isEmpty(selenium) || selenium.equalsIgnoreCase("null")) {
                                        selenium = "N/A";
                                    }
                                }
                                if (item.has("nf_thiamin")) {
                                    thiamin = item.getString("nf_thiamin");
                                    if (TextUtils.isEmpty(thiamin) || thiamin.equalsIgnoreCase("null")) {
                                        thiamin = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_e_alpha_tocopherol")) {
                                    vitamin_e_alpha_tocopherol = item.getString("nf_vitamin_e_alpha_tocopherol");
                                    if (TextUtils.isEmpty(vitamin_e_alpha_tocopherol) || vitamin_e_alpha_tocopherol.equalsIgnoreCase("null")) {
                                        vitamin_e_alpha_tocopherol = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_e_added")) {
                                    vitamin_e_added = item.getString("nf_vitamin_e_added");
                                    if (TextUtils.isEmpty(vitamin_e_added) || vitamin_e_added.equalsIgnoreCase("null")) {
                                        vitamin_e_added = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_a_rae")) {
                                    vitamin_a_rae = item.getString("nf_vitamin_a_rae");
                                    if (TextUtils.isEmpty(vitamin_a_rae) || vitamin_a_rae.equalsIgnoreCase("null")) {
                                        vitamin_a_rae = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_b6")) {
                                    vitamin_b6 = item.getString("nf_vitamin_b6");
                                    if (TextUtils.isEmpty(vitamin_b6) || vitamin_b6.equalsIgnoreCase("null")) {
                                        vitamin_b6 = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_k")) {
                                    vitamin_k = item.getString("nf_vitamin_k");
                                    if (TextUtils.isEmpty(vitamin_k) || vitamin_k.equalsIgnoreCase("null")) {
                                        vitamin_k = "N/A";
                                    }
                                }
                                if (item.has("nf_zinc")) {
                                    zinc = item.getString("nf_zinc");
                                    if (TextUtils.isEmpty(zinc) || zinc.equalsIgnoreCase("null")) {
                                        zinc = "N/A";
                                    }
                                }
                                if (item.has("nf_carotene_beta")) {
                                    carotene_beta = item.getString("nf_carotene_beta");
                                    if (TextUtils.isEmpty(carotene_beta) || carotene_beta.equalsIgnoreCase("null")) {
                                        carotene_beta = "N/A";
                                    }
                                }
                                if (item.has("nf_folic_acid")) {
                                    folic_acid = item.getString("nf_folic_acid");
                                    if (TextUtils.isEmpty(folic_acid) || folic_acid.equalsIgnoreCase("null")) {
                                        folic_acid = "N/A";
                                    }
                                }
                                if (item.has("nf_manganese")) {
                                    manganese = item.getString("nf_manganese");
                                    if (TextUtils.isEmpty(manganese) || manganese.equalsIgnoreCase("null")) {
                                        manganese = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_a_iu")) {
                                    vitamin_a_iu = item.getString("nf_vitamin_a_iu");
                                    if (TextUtils.isEmpty(vitamin_a_iu) || vitamin_a_iu.equalsIgnoreCase("null")) {
                                        vitamin_a_iu = "N/A";
                                    }
                                }
                                if (item.has("nf_iron_dv")) {
                                    iron_dv = item.getString("nf_iron_dv");
                                    if (TextUtils.isEmpty(iron_dv) || iron_dv.equalsIgnoreCase("null")) {
                                        iron_dv = "N/A";
                                    }
                                }
                                if (item.has("nf_vitamin_c_dv")) {
                                    vitamin_c_dv = item.getString("nf_vitamin_c_dv");
                                    if (TextUtils.isEmpty(vitamin_c_dv) || vitamin_c_dv.equalsIgnoreCase("null")) {
                                        vitamin_c_dv = "N/A";
                                    }
                                }
                                // server_id comes from the product's own "id" key. It is what a
                                // later update sends back as server_id.
                                if (item.has("id")) {
                                    server_id = item.getString("id");
                                    if (TextUtils.isEmpty(server_id) || server_id.equalsIgnoreCase("null")) {
                                        server_id = "N/A";
                                    }
                                }
                                // Capital S in user_serving_Size, matching the key that the update
                                // request writes.
                                if (item.has("user_serving_Size")) {
                                    userServingSize = item.getString("user_serving_Size");
                                    if (TextUtils.isEmpty(userServingSize) || userServingSize.equalsIgnoreCase("null")) {
                                        userServingSize = "N/A";
                                    }
                                }

                                // Same positional layout as the fetch parser. potassium fills the
                                // slot after the three empty strings that follow server_id.
                                scannedProductsBeans.add(new NT_FoodBean(
                                                "",
                                                itemId,
                                                itemName,
                                                "0",
                                                brandName,
                                                calories,
                                                totalFat,
                                                saturated_fat,
                                                trans_fat,
                                                poly_fat,
                                                monoFat,
                                                cholestrol,
                                                sodium,
                                                carbs,
                                                sugar,
                                                protien,
                                                servingQty,
                                                servingUnit,
                                                calFat,
                                                "",
                                                "n/a",
                                                "",
                                                "",
                                                "",
                                                "",
                                                userServingSize,
                                                fiber,
                                                calcium,
                                                server_id,
                                                "",
                                                "",
                                                "",
                                                potassium,
                                                sugar_added, vitamin_d_mcg,
                                                sugar_alcohol,
                                                caffeine,
                                                vitamin_d3, choline, copper,
                                                folate_dfe, magnesium,
                                                niacin,
                                                vitamin_b12,
                                                phosphorus,
                                                pantothenic_acid,
                                                retinol,
                                                riboflavin,
                                                selenium,
                                                thiamin,
                                                vitamin_e_alpha_tocopherol,
                                                vitamin_e_added,
                                                vitamin_a_rae,
                                                vitamin_b6,
                                                vitamin_k,
                                                zinc,
                                                carotene_beta,
                                                folic_acid,
                                                manganese,
                                                vitamin_a_iu,
                                                iron_dv,
                                                vitamin_c_dv)

                                );

                            }
                            // The parsed list replaces whatever scanned foods the passed-in object
                            // held. The caller's productList is not modified by this method.
                            mVitaminReminderData.setScannedFoods(scannedProductsBeans);
                        } else {
                            mVitaminReminderData.setScannedFoods(null);
                        }
                        // The refresh flag is raised only after a fully parsed, successful update.
                        // A refused or unparsable reply leaves it unchanged.
                        MainMenuFragment.SHOULD_CALL_API = true;
                        // The listener receives the object that was passed in, now holding the
                        // server's scanned foods. Its other fields keep the values the caller
                        // sent, because nothing else from data is read.
                        listener.onSuccess(mVitaminReminderData);
                    } else
                        listener.onFailure("");

                }catch (Exception e) {
                    // A reply that does not parse is reported as onFailure("").
                    e.printStackTrace();
                    listener.onFailure("");
                }
            }

            @Override
            public void onWebServiceFailure(String webServiceResponse){
                // The transport's text is forwarded, and the passed-in object is left exactly as
                // the caller gave it.
                listener.onFailure(webServiceResponse);
            }
        });
        WebRequest webReq = new WebRequest(requestObject);
        webReq.sendRequestToServer();
    }
    /**
     * Creates a schedule from mData and the chosen products. Unlike the update, it always sends
     * name, product ids, time slots, week days and the device time zone, and it never sends
     * data_required or server_id. On success it builds a new VitaminScheduleData from the reply,
     * reading id, type, name, days, slots and scanned products, but not product_ids, and hands
     * that to the listener.
     */
    public static void addVitaminToServer(VitaminReminderData mData, ArrayList<NT_FoodBean> productList, Context context, final IResponse<VitaminScheduleData,String> listener){
        JSONObject jsonParams = new JSONObject();
        JSONObject itemJsonObject;
        JSONArray itemArray = new JSONArray();
        Gson gson = new Gson();
        try {
            jsonParams.put("name", mData.getName());
            // Both lists are encoded by Gson as JSON text and put as string values, as in the
            // update. A null list becomes the text null.
            jsonParams.put("product_ids", gson.toJson(mData.getProduct_ids()));
            // getScheduleTime fills time_slots here, while the update uses getTime1 on its own
            // schedule type.
            jsonParams.put("time_slots", gson.toJson(mData.getScheduleTime()));
            jsonParams.put("is_recurring", "1");
            jsonParams.put("patient_id", PreferenceUtils.getUserID(context));
            jsonParams.put("schedule_type", "Vitamin");
            // The device's zone id, for example "America/New_York", is sent only with create
            // requests. The update does not send time_zone.
            jsonParams.put("time_zone", TimeZone.getDefault().getID());
            // Each product object matches the update's except that server_id is not sent. An empty
            // productList still sends an empty scanned_products array.
            for(int i=0; i<productList.size(); i++){
                itemJsonObject = new JSONObject();
                itemJsonObject.put("item_id", productList.get(i).getItem_id());
                itemJsonObject.put("item_name", productList.get(i).getItem_name());
                itemJsonObject.put("brand_id", productList.get(i).getBrand_id());
                itemJsonObject.put("brand_name", productList.get(i).getBrand_name());
                itemJsonObject.put("nf_calories", productList.get(i).getNf_calories());
                itemJsonObject.put("nf_calories_from_fat", productList.get(i).getNf_calories_from_fat());
                itemJsonObject.put("nf_saturated_fat", productList.get(i).getNf_saturated_fat());
                itemJsonObject.put("nf_cholesterol", productList.get(i).getNf_cholesterol());
                itemJsonObject.put("nf_sodium", productList.get(i).getNf_sodium());
                itemJsonObject.put("nf_total_carbohydrate", productList.get(i).getNf_total_carbohydrate());
                itemJsonObject.put("nf_total_fat", productList.get(i).getNf_total_fat());
                itemJsonObject.put("nf_dietary_fiber", productList.get(i).getNf_dietary_fiber());
                itemJsonObject.put("nf_sugars", productList.get(i).getNf_sugars());
                itemJsonObject.put("nf_protein", productList.get(i).getNf_protein());
                itemJsonObject.put("nf_vitamin_a_dv", "");
                itemJsonObject.put("nf_servings_per_container", "1");
                itemJsonObject.put("nf_serving_size_qty", productList.get(i).getNf_serving_size_qty());
                itemJsonObject.put("nf_serving_size_unit", productList.get(i).getNf_serving_size_unit());
                itemJsonObject.put("nf_total_carbohydrate",productList.get(i).getNf_total_carbohydrate());
                itemJsonObject.put("user_serving_Size",productList.get(i).getNf_totalItem());
                itemJsonObject.put("nf_polyunsaturated_fat",productList.get(i).getNf_polyunsaturated_fat());
                itemJsonObject.put("nf_monounsaturated_fat",productList.get(i).getNf_monounsaturated_fat());
                itemJsonObject.put("isActive","");
                itemJsonObject.put("log_time",productList.get(i).getNf_net_carbs());
                itemJsonObject.put("nf_calcium_dv",productList.get(i).getNf_calcium());
                itemJsonObject.put("nf_potassium",productList.get(i).getNf_potassium());
                itemJsonObject.put("nf_sugar_added",productList.get(i).getNf_sugar_added());
                itemJsonObject.put("nf_vitamin_d_mcg",productList.get(i).getNf_vitamin_d_mcg());
                itemJsonObject.put("nf_sugar_alcohol",productList.get(i).getNf_sugar_alcohol());
                itemJsonObject.put("nf_caffeine",productList.get(i).getNf_caffeine());
                itemJsonObject.put("nf_vitamin_d3",productList.get(i).getNf_vitamin_d3());
                itemJsonObject.put("nf_choline",productList.get(i).getNf_choline());
                itemJsonObject.put("nf_copper",productList.get(i).getNf_copper());
                itemJsonObject.put("nf_folate_dfe",productList.get(i).getNf_folate_dfe());
                itemJsonObject.put("nf_magnesium",productList.get(i).getNf_magnesium());
                itemJsonObject.put("nf_niacin",productList.get(i).getNf_niacin());
                itemJsonObject.put("nf_vitamin_b12",productList.get(i).getNf_vitamin_b12());
                itemJsonObject.put("nf_phosphorus",productList.get(i).getNf_phosphorus());
                itemJsonObject.put("nf_pantothenic_acid",productList.get(i).getNf_pantothenic_acid());
                itemJsonObject.put("nf_retinol",productList.get(i).getNf_retinol());
                itemJsonObject.put("nf_riboflavin",productList.get(i).getNf_riboflavin());
                itemJsonObject.put("nf_selenium",productList.get(i).getNf_selenium());
                itemJsonObject.put("nf_thiamin",productList.get(i).getNf_thiamin());
                itemJsonObject.put("nf_vitamin_e_alpha_tocopherol",productList.get(i).getNf_vitamin_e_alpha_tocopherol());
                itemJsonObject.put("nf_vitamin_e_added",productList.get(i).getNf_vitamin_e_added());
                itemJsonObject.put("nf_vitamin_a_rae",productList.get(i).getNf_vitamin_a_rae());
                itemJsonObject.put("nf_vitamin_b6",productList.get(i).getNf_vitamin_b6());
                itemJsonObject.put("nf_vitamin_k",productList.get(i).getNf_vitamin_k());
                itemJsonObject.put("nf_zinc",productList.get(i).getNf_zinc());
                itemJsonObject.put("nf_carotene_beta",productList.get(i).getNf_carotene_beta());
                itemJsonObject.put("nf_folic_acid",productList.get(i).getNf_folic_acid());
                itemJsonObject.put("nf_manganese",productList.get(i).getNf_manganese());
                itemJsonObject.put("nf_vitamin_a_iu",productList.get(i).getNf_vitamin_a_iu());
                itemJsonObject.put("nf_iron_dv",productList.get(i).getNf_iron());
                itemJsonObject.put("nf_vitamin_c_dv",productList.get(i).getNf_vitamin_c());



                itemArray.put(i, itemJsonObject);
            }

            // scanned_products goes in as a real array, after the loop, so an exception inside the
            // loop leaves it out.
            jsonParams.put("scanned_products", itemArray);

            ArrayList<String> weekDays = new ArrayList<>();
            Locale.getDefault().getLanguage();

            // Spanish day labels are sent to the server as English abbreviations
            ArrayList<String> weekData = mData.getScheduleDays();
            // Same day mapping as the update, compared ignoring case. Labels that are not listed
            // pass through unchanged.
            for(int i=0; i<weekData.size(); i++){
                if(weekData.get(i).equalsIgnoreCase("Lun")) {
                    weekDays.add("Mon");
                } else if(weekData.get(i).equalsIgnoreCase("Mar")){
                    weekDays.add("Tue");
                }else if(weekData.get(i).equalsIgnoreCase("Casarse")){
                    weekDays.add("Wed");
                }else if(weekData.get(i).equalsIgnoreCase("Jue")){
                    weekDays.add("Thu");
                }else if(weekData.get(i).equalsIgnoreCase("Vie")){
                    weekDays.add("Fri");
                }else if(weekData.get(i).equalsIgnoreCase("Se sentó")) {
                    weekDays.add("Sat");
                } else if(weekData.get(i).equalsIgnoreCase("Sol")){
                    weekDays.add("Sun");
                } else {
                    weekDays.add(weekData.get(i));
                }
            }
            // Sent as Gson text, for example one quoted string holding ["Mon","Wed"].
            jsonParams.put("week_days", gson.toJson(weekDays));

        } catch (JSONException e) {
            // As in the update, an exception is only printed and the request still goes out. If it
            // happens in the product loop, both scanned_products and week_days are left out, while
            // name, product ids, slots and time zone were already put.
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        // CREATE_SCHEDULES has no id suffix, and the reply supplies the new schedule's id.
        requestObject.set_url(AppConstant.CREATE_SCHEDULES);
        requestObject.setJsonParams(jsonParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String webServiceReponse) {
                try {
                    JSONObject mainData = new JSONObject(webServiceReponse);
                    boolean status = mainData.getBoolean("success");
                    // A false status gives onFailure("") and leaves SHOULD_CALL_API unchanged.
                    if(status){
                        JSONObject data = mainData.getJSONObject("data");
                        VitaminScheduleData vitaminScheduleData = new VitaminScheduleData();
                        // id, schedule_type, recurring_type, name, week_days, time_slots and
                        // scanned_products are all required here. Any missing one throws, and the
                        // caller gets onFailure("") even though the reply reported success.
                        vitaminScheduleData.setId(data.getString("id"));
                        vitaminScheduleData.setScheduleType(data.getString("schedule_type"));
                        vitaminScheduleData.setRecurringType(data.getString("recurring_type"));
                        vitaminScheduleData.setName(data.getString("name"));
                        // Joined as in the fetch: ["Mon","Wed"] becomes "Mon,Wed", and an empty
                        // array leaves the week days unset.
                        JSONArray weekDaysArray = new JSONArray(data.getString("week_days"));
                        StringBuilder weekDays = new StringBuilder();
                        if(weekDaysArray.length() > 0){
                            for(int a=0; a<weekDaysArray.length(); a++) {
                                weekDays.append(weekDaysArray.get(a)).append(",");
                            }
                            weekDays.deleteCharAt(weekDays.length()-1);
                            vitaminScheduleData.setWeekDays(weekDays.toString());

                        }
                        // Time slots are joined the same way. An empty array leaves setTimeSlots
                        // uncalled on the new object.
                        JSONArray timeSlotsArray = new JSONArray(data.getString("time_slots"));
                        StringBuilder timeSlots = new StringBuilder();
                        if(timeSlotsArray.length() > 0){
                            for(int b=0; b<timeSlotsArray.length(); b++) {
                                timeSlots.append(timeSlotsArray.get(b)).append(",");
                            }
                            timeSlots.deleteCharAt(timeSlots.length()-1);
                            vitaminScheduleData.setTimeSlots(timeSlots.toString());

                        }
                        // It must be present and a real array here, unlike in the update reply,
                        // where it is optional.
                        JSONArray scannedProductsArray = data.getJSONArray("scanned_products");
                        ArrayList<NT_FoodBean> scannedProductsBeans = new ArrayList<>();
                        for(int i=0; i < scannedProductsArray.length(); i++){
                            JSONObject item = scannedProductsArray.getJSONObject(i);

                            // Same fallbacks and normalization as the other two parsers, so a
                            // scanned product with no keys still yields a bean of placeholders.
                            String itemId = "0";
                            String itemName = "N/A";
                            String brandName = "";

                            String calories = "N/A";
                            String caloriesFat = "N/A";
                            String totalFat = "N/A";
                            String saturated_fat = "N/A";
                            String trans_fat = "N/A";
                            String poly_fat = "N/A";
                            String monoFat = "N/A";
                            String cholestrol = "N/A";
                            String sodium = "N/A";
                            String carbs = "N/A";
                            String sugar = "N/A";
                            String protien = "N/A";
                            String calcium = "N/A";
                            String servingQty = "N/A";
                            String servingUnit = "N/A";

                            String calFat = "N/A";
                            String userServingSize = "N/A";
                            String fiber = "N/A";

                            String potassium = "N/A";
                            String sugar_added = "N/A";
                            String vitamin_d_mcg = "N/A";
                            String sugar_alcohol = "N/A";
                            String caffeine = "N/A";
                            String vitamin_d3 = "N/A";
                            String choline = "N/A";
                            String copper = "N/A";
                            String folate_dfe = "N/A";
                            String magnesium = "N/A";
                            String niacin = "N/A";
                            String vitamin_b12 = "N/A";
                            String phosphorus = "N/A";
                            String pantothenic_acid = "N/A";
                            String retinol = "N/A";
                            String riboflavin = "N/A";
                            String selenium = "N/A";
                            String thiamin = "N/A";
                            String vitamin_e_alpha_tocopherol = "N/A";
                            String vitamin_e_added = "N/A";
                            String vitamin_a_rae = "N/A";
                            String vitamin_b6 = "N/A";
                            String vitamin_k = "N/A";
                            String zinc = "N/A";
                            String carotene_beta = "N/A";
                            String folic_acid = "N/A";
                            String manganese = "N/A";
                            String vitamin_a_iu = "N/A";
                            String iron_dv = "N/A";
                            String vitamin_c_dv = "N/A";
                            String server_id = "N/A";

                            if (item.has("item_id"))
                                itemId = item.getString("item_id");
                            if (item.has("brand_id"))
                                item.getString("brand_id");
                            if (item.has("item_name"))
                                itemName = item.getString("item_name");
                            if (item.has("brand_name"))
                                brandName = item.getString("brand_name");
                            // A JSON null quantity becomes "", a missing key becomes "n/a", and an
                            // empty string is kept.
                            if (item.has("nf_serving_size_qty"))
                                servingQty = item.getString("nf_serving_size_qty").equalsIgnoreCase("null".toLowerCase()) ? "" : item.getString("nf_serving_size_qty");

                            else
                                servingQty = "n/a";
                            if (item.has("nf_serving_size_unit"))
                                servingUnit = item.getString("nf_serving_size_unit").equalsIgnoreCase("null".toLowerCase()) ? "N/A" : item.getString("nf_serving_size_unit");
                            else
                                servingUnit = "n/a";
                            // Present nutrients that are empty or "null" in any case become "N/A".
                            // Others are kept verbatim, so 0 stays "0".
                            if (item.has("nf_calories")) {
                                calories = item.getString("nf_calories");
                                if (TextUtils.isEmpty(calories) || calories.equalsIgnoreCase("null")) {
                                    calories = "N/A";
                                }
                            }
                            if (item.has("nf_total_fat")) {
                                totalFat = item.getString("nf_total_fat");
                                if (TextUtils.isEmpty(totalFat) || totalFat.equalsIgnoreCase("null")) {
                                    totalFat = "N/A";
                                }
                            }
                            if (item.has("nf_saturated_fat")) {
                                saturated_fat = item.getString("nf_saturated_fat");
                                if (TextUtils.isEmpty(saturated_fat) || saturated_fat.equalsIgnoreCase("null")) {
                                    saturated_fat = "N/A";
                                }
                            }
                            if (item.has("nf_polyunsaturated_fat")) {
                                poly_fat = item.getString("nf_polyunsaturated_fat");
                                if (TextUtils.isEmpty(poly_fat) || poly_fat.equalsIgnoreCase("null")) {
                                    poly_fat = "N/A";
                                }
                            }
                            if (item.has("nf_trans_fatty_acid")) {
                                trans_fat = item.getString("nf_trans_fatty_acid");
                                if (TextUtils.isEmpty(trans_fat) || trans_fat.equalsIgnoreCase("null")) {
                                    trans_fat = "N/A";
                                }
                            }
                            if (item.has("nf_monounsaturated_fat")) {
                                monoFat = item.getString("nf_monounsaturated_fat");
                                if (TextUtils.isEmpty(monoFat) || monoFat.equalsIgnoreCase("null")) {
                                    monoFat = "N/A";
                                }
                            }
                            if (item.has("nf_cholesterol")) {
                                cholestrol = item.getString("nf_cholesterol");
                                if (TextUtils.isEmpty(cholestrol) || cholestrol.equalsIgnoreCase("null")) {
                                    cholestrol = "N/A";
                                }
                            }
                            if (item.has("nf_sodium")) {
                                sodium = item.getString("nf_sodium");
                                if (TextUtils.isEmpty(sodium) || sodium.equalsIgnoreCase("null")) {
                                    sodium = "N/A";
                                }
                            }
                            if (item.has("nf_total_carbohydrate")) {
                                carbs = item.getString("nf_total_carbohydrate");
                                if (TextUtils.isEmpty(carbs) || carbs.equalsIgnoreCase("null")) {
                                    carbs = "N/A";
                                }
                            }
                            if (item.has("nf_sugars")) {
                                sugar = item.getString("nf_sugars");
                                if (TextUtils.isEmpty(sugar) || sugar.equalsIgnoreCase("null")) {
                                    sugar = "N/A";
                                }
                            }
                            if (item.has("nf_calcium_dv")) {
                                calcium = item.getString("nf_calcium_dv");
                                if (TextUtils.isEmpty(calcium) || calcium.equalsIgnoreCase("null")) {
                                    calcium = "N/A";
                                }
                            }
                            if (item.has("nf_protein")) {
                                protien = item.getString("nf_protein");
                                if (TextUtils.isEmpty(protien) || protien.equalsIgnoreCase("null")) {
                                    protien = "N/A";
                                }
                            }
                            if (item.has("nf_dietary_fiber")) {
                                fiber = item.getString("nf_dietary_fiber");
                                if (TextUtils.isEmpty(fiber) || fiber.equalsIgnoreCase("null")) {
                                    fiber = "N/A";
                                }
                            }
                            if (item.has("nf_calories_from_fat")) {
                                caloriesFat = item.getString("nf_calories_from_fat");
                                if (TextUtils.isEmpty(caloriesFat) || caloriesFat.equalsIgnoreCase("null")) {
                                    caloriesFat = "N/A";
                                }
                            }
                            // calFat reads the same key as caloriesFat and falls back to it, so
                            // the two always end up equal, and only calFat is passed on.
                            if (item.has("nf_calories_from_fat")) {
                                calFat = item.getString("nf_calories_from_fat");
                                if (TextUtils.isEmpty(calFat) || calFat.equalsIgnoreCase("null")) {
                                    calFat = caloriesFat;
                                }
                            }
                            if (item.has("nf_potassium")) {
                                potassium = item.getString("nf_potassium");
                                if (TextUtils.isEmpty(potassium) || potassium.equalsIgnoreCase("null")) {
                                    potassium = "N/A";
                                }
                            }
                            if (item.has("nf_sugar_added")) {
                                sugar_added = item.getString("nf_sugar_added");
                                if (TextUtils.isEmpty(sugar_added) || sugar_added.equalsIgnoreCase("null")) {
                                    sugar_added = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_d_mcg")) {
                                vitamin_d_mcg = item.getString("nf_vitamin_d_mcg");
                                if (TextUtils.isEmpty(vitamin_d_mcg) || vitamin_d_mcg.equalsIgnoreCase("null")) {
                                    vitamin_d_mcg = "N/A";
                                }
                            }
                            if (item.has("nf_sugar_alcohol")) {
                                sugar_alcohol = item.getString("nf_sugar_alcohol");
                                if (TextUtils.isEmpty(sugar_alcohol) || sugar_alcohol.equalsIgnoreCase("null")) {
                                    sugar_alcohol = "N/A";
                                }
                            }
                            if (item.has("nf_caffeine")) {
                                caffeine = item.getString("nf_caffeine");
                                if (TextUtils.isEmpty(caffeine) || caffeine.equalsIgnoreCase("null")) {
                                    caffeine = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_d3")) {
                                vitamin_d3 = item.getString("nf_vitamin_d3");
                                if (TextUtils.isEmpty(vitamin_d3) || vitamin_d3.equalsIgnoreCase("null")) {
                                    vitamin_d3 = "N/A";
                                }
                            }
                            if (item.has("nf_choline")) {
                                choline = item.getString("nf_choline");
                                if (TextUtils.isEmpty(choline) || choline.equalsIgnoreCase("null")) {
                                    choline = "N/A";
                                }
                            }
                            if (item.has("nf_copper")) {
                                copper = item.getString("nf_copper");
                                if (TextUtils.isEmpty(copper) || copper.equalsIgnoreCase("null")) {
                                    copper = "N/A";
                                }
                            }
                            if (item.has("nf_folate_dfe")) {
                                folate_dfe = item.getString("nf_folate_dfe");
                                if (TextUtils.isEmpty(folate_dfe) || folate_dfe.equalsIgnoreCase("null")) {
                                    folate_dfe = "N/A";
                                }
                            }
                            if (item.has("nf_magnesium")) {
                                magnesium = item.getString("nf_magnesium");
                                if (TextUtils.isEmpty(magnesium) || magnesium.equalsIgnoreCase("null")) {
                                    magnesium = "N/A";
                                }
                            }
                            if (item.has("nf_niacin")) {
                                niacin = item.getString("nf_niacin");
                                if (TextUtils.isEmpty(niacin) || niacin.equalsIgnoreCase("null")) {
                                    niacin = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_b12")) {
                                vitamin_b12 = item.getString("nf_vitamin_b12");
                                if (TextUtils.isEmpty(vitamin_b12) || vitamin_b12.equalsIgnoreCase("null")) {
                                    vitamin_b12 = "N/A";
                                }
                            }
                            if (item.has("nf_phosphorus")) {
                                phosphorus = item.getString("nf_phosphorus");
                                if (TextUtils.isEmpty(phosphorus) || phosphorus.equalsIgnoreCase("null")) {
                                    phosphorus = "N/A";
                                }
                            }
                            if (item.has("nf_pantothenic_acid")) {
                                pantothenic_acid = item.getString("nf_pantothenic_acid");
                                if (TextUtils.isEmpty(pantothenic_acid) || pantothenic_acid.equalsIgnoreCase("null")) {
                                    pantothenic_acid = "N/A";
                                }
                            }
                            if (item.has("nf_retinol")) {
                                retinol = item.getString("nf_retinol");
                                if (TextUtils.isEmpty(retinol) || retinol.equalsIgnoreCase("null")) {
                                    retinol = "N/A";
                                }
                            }
                            if (item.has("nf_riboflavin")) {
                                riboflavin = item.getString("nf_riboflavin");
                                if (TextUtils.isEmpty(riboflavin) || riboflavin.equalsIgnoreCase("null")) {
                                    riboflavin = "N/A";
                                }
                            }
                            if (item.has("nf_selenium")) {
                                selenium = item.getString("nf_selenium");
                                if (TextUtils.isEmpty(selenium) || selenium.equalsIgnoreCase("null")) {
                                    selenium = "N/A";
                                }
                            }
                            if (item.has("nf_thiamin")) {
                                thiamin = item.getString("nf_thiamin");
                                if (TextUtils.isEmpty(thiamin) || thiamin.equalsIgnoreCase("null")) {
                                    thiamin = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_e_alpha_tocopherol")) {
                                vitamin_e_alpha_tocopherol = item.getString("nf_vitamin_e_alpha_tocopherol");
                                if (TextUtils.isEmpty(vitamin_e_alpha_tocopherol) || vitamin_e_alpha_tocopherol.equalsIgnoreCase("null")) {
                                    vitamin_e_alpha_tocopherol = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_e_added")) {
                                vitamin_e_added = item.getString("nf_vitamin_e_added");
                                if (TextUtils.isEmpty(vitamin_e_added) || vitamin_e_added.equalsIgnoreCase("null")) {
                                    vitamin_e_added = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_a_rae")) {
                                vitamin_a_rae = item.getString("nf_vitamin_a_rae");
                                if (TextUtils.isEmpty(vitamin_a_rae) || vitamin_a_rae.equalsIgnoreCase("null")) {
                                    vitamin_a_rae = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_b6")) {
                                vitamin_b6 = item.getString("nf_vitamin_b6");
                                if (TextUtils.isEmpty(vitamin_b6) || vitamin_b6.equalsIgnoreCase("null")) {
                                    vitamin_b6 = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_k")) {
                                vitamin_k = item.getString("nf_vitamin_k");
                                if (TextUtils.isEmpty(vitamin_k) || vitamin_k.equalsIgnoreCase("null")) {
                                    vitamin_k = "N/A";
                                }
                            }
                            if (item.has("nf_zinc")) {
                                zinc = item.getString("nf_zinc");
                                if (TextUtils.isEmpty(zinc) || zinc.equalsIgnoreCase("null")) {
                                    zinc = "N/A";
                                }
                            }
                            if (item.has("nf_carotene_beta")) {
                                carotene_beta = item.getString("nf_carotene_beta");
                                if (TextUtils.isEmpty(carotene_beta) || carotene_beta.equalsIgnoreCase("null")) {
                                    carotene_beta = "N/A";
                                }
                            }
                            if (item.has("nf_folic_acid")) {
                                folic_acid = item.getString("nf_folic_acid");
                                if (TextUtils.isEmpty(folic_acid) || folic_acid.equalsIgnoreCase("null")) {
                                    folic_acid = "N/A";
                                }
                            }
                            if (item.has("nf_manganese")) {
                                manganese = item.getString("nf_manganese");
                                if (TextUtils.isEmpty(manganese) || manganese.equalsIgnoreCase("null")) {
                                    manganese = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_a_iu")) {
                                vitamin_a_iu = item.getString("nf_vitamin_a_iu");
                                if (TextUtils.isEmpty(vitamin_a_iu) || vitamin_a_iu.equalsIgnoreCase("null")) {
                                    vitamin_a_iu = "N/A";
                                }
                            }
                            if (item.has("nf_iron_dv")) {
                                iron_dv = item.getString("nf_iron_dv");
                                if (TextUtils.isEmpty(iron_dv) || iron_dv.equalsIgnoreCase("null")) {
                                    iron_dv = "N/A";
                                }
                            }
                            if (item.has("nf_vitamin_c_dv")) {
                                vitamin_c_dv = item.getString("nf_vitamin_c_dv");
                                if (TextUtils.isEmpty(vitamin_c_dv) || vitamin_c_dv.equalsIgnoreCase("null")) {
                                    vitamin_c_dv = "N/A";
                                }
                            }
                            // server_id comes from the product's "id", so the created products
                            // carry the ids that a later update can send back.
                            if (item.has("id")) {
                                server_id = item.getString("id");
                                if (TextUtils.isEmpty(server_id) || server_id.equalsIgnoreCase("null")) {
                                    server_id = "N/A";
                                }
                            }
                            if (item.has("user_serving_Size")) {
                                userServingSize = item.getString("user_serving_Size");
                                if (TextUtils.isEmpty(userServingSize) || userServingSize.equalsIgnoreCase("null")) {
                                    userServingSize = "N/A";
                                }
                            }

                            // Same positional arguments and literal placeholders as the other two
                            // constructor calls.
                            scannedProductsBeans.add(new NT_FoodBean(
                                    "",
                                    itemId,
                                    itemName,
                                    "0",
                                    brandName,
                                    calories,
                                    totalFat,
                                    saturated_fat,
                                    trans_fat,
                                    poly_fat,
                                    monoFat,
                                    cholestrol,
                                    sodium,
                                    carbs,
                                    sugar,
                                    protien,
                                    servingQty,
                                    servingUnit,
                                    calFat,
                                    "",
                                    "n/a",
                                    "",
                                    "",
                                    "",
                                    "",
                                    userServingSize,
                                    fiber,
                                    calcium,
                                    server_id,
                                    "",
                                    "",
                                    "",
                                    potassium,
                                    sugar_added, vitamin_d_mcg,
                                    sugar_alcohol,
                                    caffeine,
                                    vitamin_d3, choline, copper,
                                    folate_dfe, magnesium,
                                    niacin,
                                    vitamin_b12,
                                    phosphorus,
                                    pantothenic_acid,
                                    retinol,
                                    riboflavin,
                                    selenium,
                                    thiamin,
                                    vitamin_e_alpha_tocopherol,
                                    vitamin_e_added,
                                    vitamin_a_rae,
                                    vitamin_b6,
                                    vitamin_k,
                                    zinc,
                                    carotene_beta,
                                    folic_acid,
                                    manganese,
                                    vitamin_a_iu,
                                    iron_dv,
                                    vitamin_c_dv)

                            );
                        }
                        // A fresh object is returned, so the caller's mData is left as it was,
                        // unlike in the update.
                        vitaminScheduleData.setScannedFoods(scannedProductsBeans);
                        // The flag is raised only once the whole reply has parsed, just before the
                        // listener is called.
                        MainMenuFragment.SHOULD_CALL_API = true;
                        listener.onSuccess(vitaminScheduleData);
                    }else {
                        listener.onFailure("");
                    }

                }catch (Exception e){
                    // As in the schedule fetch and update, a parse error here reaches the
                    // listener, as an empty message.
                    listener.onFailure("");
                    e.printStackTrace();
                }
            }
            @Override
            public void onWebServiceFailure(String webServiceReponse) {
                listener.onFailure(webServiceReponse);
            }
        });
        WebRequest webReq = new WebRequest(requestObject);
        webReq.sendRequestToServer();
    }
    /**
     * Fetches the vitamin reminders for one date. The device's current time, the user id, the date
     * as given and the weekday label are posted to GET_REMINDERS, and the label becomes an English
     * abbreviation when it is one of the listed ones. Each reminder object in the reply becomes a
     * ReminderData. isProgress goes straight to the request's progress flag.
     */
    public static void getReminders( Context context, String date, String day, boolean isProgress, final IResponse<ArrayList<ReminderData>, String> listener){
        counter = counter + 1;
        // hh:mma is a 12-hour clock with a two-digit hour, minutes and an AM/PM marker, with no
        // space. A local time of 14:05 is sent as "02:05PM". The formatter uses the default locale
        // and time zone, so the marker text follows the device settings.
        SimpleDateFormat df = new SimpleDateFormat("hh:mma");
        String time = df.format(Calendar.getInstance().getTime());
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("type", "Vitamin");
            postParams.put("patient_id", PreferenceUtils.getUserID(context));
            // Only the listed labels are rewritten. Matching ignores case, so "lun" and "LUN" both
            // become "Mon". Any other string, including "Mon" itself, is sent unchanged.
            if(day.equalsIgnoreCase("Lun")) {
                day = "Mon";
            } else if(day.equalsIgnoreCase("Mar")){
                day = "Tue";
            }else if(day.equalsIgnoreCase("Casarse")){
                day = "Wed";
            }else if(day.equalsIgnoreCase("Jue")){
                day = "Thu";
            }else if(day.equalsIgnoreCase("Vie")){
                day = "Fri";
            }else if(day.equalsIgnoreCase("Se sentó")) {
                day = "Sat";
            } else if(day.equalsIgnoreCase("Sol")){
                day = "Sun";
            }
            postParams.put("day", day);
            postParams.put("time", time);
            // The date is sent unchanged, and this method does not check its format.
            postParams.put("date", date);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(isProgress);
        requestObject.set_url(AppConstant.GET_REMINDERS);
        requestObject.setJsonParams(postParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String webServiceReponse) {
                // rData collects the reminders in reply order.
                ArrayList<ReminderData> rData = new ArrayList<>();
                try {
                    JSONArray videoLinkDataArray;
                    // A reply that is not a JSON object throws here and reports onFailure("").
                    JSONObject mainData = new JSONObject(webServiceReponse);
                        // This reply has no success flag. The "data" array is read directly, and
                        // if it is absent the parse throws and onFailure("") follows.
                        videoLinkDataArray = mainData.getJSONArray("data");
                        // An empty data array counts as a success with an empty list, not as a
                        // failure.
                        if(videoLinkDataArray.length() > 0) {
                            for (int i = 0; i < videoLinkDataArray.length(); i++) {
                                ReminderData videoLinkData = new ReminderData();
                                // Every entry must be an object, and one entry of another type
                                // drops the whole list.
                                JSONObject obj = videoLinkDataArray.getJSONObject(i);
                                // "id" is optional and leaves the reminder id unset when missing.
                                // Every other field is required, and one missing field drops the
                                // whole list and reports onFailure("").
                                if(obj.has("id"))
                                    videoLinkData.setReminder_id(obj.getString("id"));
                                videoLinkData.setSchedule_id(obj.getString("schedule_id"));
                                videoLinkData.setName(obj.getString("name"));
                                // taken_at is required even for reminders not yet taken. A JSON
                                // null is kept as the text "null".
                                videoLinkData.setTaken_at(obj.getString("taken_at"));
                                videoLinkData.setType(obj.getString("type"));
                                // scheduled_date and scheduled_time are stored as text, and
                                // setTakenStatus sends them back unchanged.
                                videoLinkData.setScheduled_date(obj.getString("scheduled_date"));
                                videoLinkData.setScheduled_time(obj.getString("scheduled_time"));
                                // taken_status is kept as text. setTakenStatus compares it with
                                // "taken", ignoring case, to choose which request body to build.
                                videoLinkData.setTaken_status(obj.getString("taken_status"));
                                rData.add(videoLinkData);

                            }
                            listener.onSuccess(rData);
                        }
                        else
                            listener.onSuccess(new ArrayList<>());

                }catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("");
                }
            }

            // Transport failures are passed on, so a caller can still redraw the selected day.
            @Override
            public void onWebServiceFailure(String webServiceResponse){
                listener.onFailure(webServiceResponse);
            }
        });
        WebRequest webReq = new WebRequest(requestObject);
        webReq.sendRequestToServer();
    }
    /**
     * Posts one reminder's taken state to REMINDERS_TAKEN. When the current taken_status is
     * "taken" in any case, the body leaves out taken_at. Otherwise it adds taken_at as the current
     * UTC instant. The reply's data overwrites the reminder id, schedule id, taken_at and
     * taken_status on the same ReminderData object, and the position, image view and progress bar
     * are handed back to the listener with it.
     */
    public static void setTakenStatus(Context context, final ReminderData reminderData, final int position, final ImageView imageView, final ProgressBar progressBar, final IResponse1<ReminderData,ImageView, ProgressBar, String, Integer> listener){
        // The device zone id is sent in both branches alongside UTC times, so the server receives
        // the zone separately from the instant.
        String timeZone = TimeZone.getDefault().getID();
        // This is taken once per call, in UTC, before the branch, and it is sent only when the
        // reminder is not yet taken.
        DateTime dateTime = DateTime.now(DateTimeZone.UTC);
        JSONObject postParams = new JSONObject();
        // taken_status must not be null, because equalsIgnoreCase is called on it before any
        // request is built.
        if(reminderData.getTaken_status().equalsIgnoreCase("taken")) {
            try {
                postParams.put("type", "Vitamin");
                postParams.put("patient_id", PreferenceUtils.getUserID(context));
                // schedule_id, name, scheduled_date and scheduled_time go back exactly as
                // getReminders stored them.
                postParams.put("schedule_id", reminderData.getSchedule_id());
                postParams.put("name", reminderData.getName());
                postParams.put("time_zone", timeZone);
                postParams.put("scheduled_date", reminderData.getScheduled_date());
                postParams.put("scheduled_time", reminderData.getScheduled_time());
                // reminder_id stays unset when getReminders found no "id". If it is null, put
                // leaves the key out of the body.
                postParams.put("reminder_id", reminderData.getReminder_id());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else{
            try {
                postParams.put("type", "Vitamin");
                postParams.put("patient_id", PreferenceUtils.getUserID(context));
                postParams.put("schedule_id", reminderData.getSchedule_id());
                postParams.put("name", reminderData.getName());
                // The Joda DateTime object is put as it is. Android's JSON writer renders objects
                // it does not know through toString, which for DateTime is an ISO-8601 timestamp
                // with its UTC offset.
                postParams.put("taken_at", dateTime);
                postParams.put("time_zone", timeZone);
                postParams.put("scheduled_date", reminderData.getScheduled_date());
                postParams.put("scheduled_time", reminderData.getScheduled_time());
                postParams.put("reminder_id", reminderData.getReminder_id());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        // Both branches post to the same URL, and only the presence of taken_at tells the two
        // bodies apart.
        requestObject.set_url(AppConstant.REMINDERS_TAKEN);
        requestObject.setJsonParams(postParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String webServiceReponse) {
                try {
                    JSONObject mainData = new JSONObject(webServiceReponse);
                        // There is no success flag check. Any reply whose data holds id,
                        // schedule_id, taken_at and taken_status counts as success.
                        JSONObject data = mainData.getJSONObject("data");
                       // The fields are overwritten in place on the caller's object, in the order
                       // shown.
                       reminderData.setReminder_id(data.getString("id"));
                       reminderData.setSchedule_id(data.getString("schedule_id"));
                       reminderData.setTaken_at(data.getString("taken_at"));
                       reminderData.setTaken_status(data.getString("taken_status"));
                       // onSuccess receives the same ReminderData object that was passed in, now
                       // updated, together with the row's widgets and position.
                       listener.onSuccess(reminderData, progressBar, imageView, position);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSONException is caught here, and the failure message is empty, as in
                    // the other parsers.
                    listener.onFailure("", progressBar, imageView, position);
                }
                   // onSuccess runs only when the reply parsed. The fields are set in order, so a
                   // failure on taken_at leaves reminder_id and schedule_id already overwritten
                   // while taken_at and taken_status keep their old values, and onFailure follows.

            }

            @Override
            public void onWebServiceFailure(String webServiceResponse) {
                // The transport's text reaches the listener with the same widgets and position.
                // reminderData is left unchanged in this case.
                listener.onFailure(webServiceResponse, progressBar,imageView, position);
            }
        });
        WebRequest webReq = new WebRequest(requestObject);
        webReq.sendRequestToServer();
    }
    /**
     * Asks for the bowel movement summary for one date and returns a BowelMovements holding the
     * count and the days-since message. The reply nests its status: response.message must equal
     * "success" exactly, case included, and the values sit in response.data.
     */
    public static void getBowelMovements(Context context, String date, final IResponse<BowelMovements, String> listener){
        JSONObject postParams = new JSONObject();
        try {
            // Exception, not only JSONException, is caught while the parameters are built. Either
            // way the request is still sent.
            postParams.put("patient_id", PreferenceUtils.getUserID(context));
            postParams.put("date", date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.GET_BOWEL_MOVEMENTS);
        requestObject.setJsonParams(postParams);
        requestObject.setOnWebServiceListener( new OnWebServiceListener(){
            @Override
            public void onWebServiceSuccess(String webServiceReponse) {
                try {
                    JSONObject mainData = new JSONObject(webServiceReponse);
                    // response must be an object. A reply without it throws and reports
                    // onFailure("").
                    JSONObject data = mainData.getJSONObject("response");
                    String message = data.getString("message");
                    // A case-sensitive string comparison, unlike the boolean success flag of the
                    // other endpoints, so "Success" counts as a failure.
                    if (message.equals("success")) {
                        JSONObject dataObject = data.getJSONObject("data");
                        // A fresh BowelMovements is built for each reply, and nothing in this
                        // class keeps it.
                        BowelMovements bowelMovements=new BowelMovements();
                        // getInt coerces, so a count sent as the string "3" is also accepted, and
                        // a fractional 2.7 is cut to 2.
                        bowelMovements.setBowelCount(dataObject.getInt("bowelCount"));
                        // daysSinceLastBowelMsg is required text. A JSON null arrives as "null".
                        bowelMovements.setDaysSinceLastBowelMsg(dataObject.getString("daysSinceLastBowelMsg"));
                        listener.onSuccess(bowelMovements);
                    }
                    else{
                        // A message other than "success" and a parse error both give
                        // onFailure(""), so the caller cannot tell them apart.
                        listener.onFailure("");
                    }
                }catch (Exception e){
                    listener.onFailure("");
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String webServiceReponse) {
                // Transport failures forward their text unchanged, as in the schedule and reminder
                // methods.
                listener.onFailure(webServiceReponse);
            }

        });
        WebRequest webReq = new WebRequest(requestObject);
        webReq.sendRequestToServer();

    }

}
