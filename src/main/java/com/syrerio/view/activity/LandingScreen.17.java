package com.syrerio.view.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.JournalBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.result.DataReadResponse;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {
    /**
     * Shared by the insert tasks below, which call it from their background threads.
     */
    private DatabaseHandler mDataHandler;
    public boolean state;

    /**
     * As an inner class it needs a live LandingScreen and acts on that instance. Screen off and
     * screen on are only logged; only unlocking the device (USER_PRESENT) can send the user to the
     * passcode screen.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.e("Screen off","Screen off");
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.e("Screen on","Screen on");
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                Log.e("Screen present","Screen present");
                    // The passcode screen opens only when all three stored flags are true. If any
                    // of them is false, the unlock is only logged.
                    if(PreferenceUtils.getstate(LandingScreen.this) &&
                            PreferenceUtils.getConfrmPAs_flag(LandingScreen.this) &&
                            PreferenceUtils.getPasscode_onFlag(LandingScreen.this)) {
                        Intent intent1 = new Intent(LandingScreen.this, EnterPassCodeActivity.class);
                        // state is cleared before the passcode activity starts. finish() then
                        // removes this screen from the back stack, so pressing back on the
                        // passcode screen does not return here.
                        state = false;
                        startActivity(intent1);
                        finish();
                    }
            }
        }
    }



    /**
     * Writes water entries from a server JSON array into the local database off the main thread.
     * Only params[0] is read; any further arrays passed to execute are ignored.
     */
    private class MyWaterdataInsert extends AsyncTask<JSONArray,Void,Void>
    {
        @Override
        protected Void doInBackground(JSONArray... params)
        {
            try
            {

                JSONArray jsonArrayWater = params[0];

                // getString throws when a key is missing, and the only catch is outside the loop.
                // One incomplete object therefore ends the import at that point: rows written
                // before it stay in the database and the rest of the array is skipped.
                for(int i=0;i<jsonArrayWater.length();i++)
                {
                    JSONObject jsonObject = jsonArrayWater.getJSONObject(i);

                    String date = jsonObject.getString("date");
                    String mug = jsonObject.getString("mug");
                    String unit = jsonObject.getString("unit");


                    String oz1 = jsonObject.getString("oz1");
                    String oz2 = jsonObject.getString("oz2");
                    String oz3 = jsonObject.getString("oz3");
                    String oz4 = jsonObject.getString("oz4");
                    String oz5 = jsonObject.getString("oz5");
                    String oz6 = jsonObject.getString("oz6");
                    String oz7 = jsonObject.getString("oz7");
                    String oz8 = jsonObject.getString("oz8");
                    String oz9 = jsonObject.getString("oz9");
                    String oz10 = jsonObject.getString("oz10");
                    String oz11 = jsonObject.getString("oz11");
                    String oz12 = jsonObject.getString("oz12");
                    String oz13 = jsonObject.getString("oz13");
                    String oz14 = jsonObject.getString("oz14");
                    String oz15 = jsonObject.getString("oz15");
                    String oz16 = jsonObject.getString("oz16");
                    String oz17 = jsonObject.getString("oz17");
                    String oz18 = jsonObject.getString("oz18");
                    String oz19 = jsonObject.getString("oz19");
                    String oz20 = jsonObject.getString("oz20");
                    String oz21 = jsonObject.getString("oz21");
                    String oz22 = jsonObject.getString("oz22");
                    String oz23 = jsonObject.getString("oz23");
                    String oz24 = jsonObject.getString("oz24");
                    String oz25 = jsonObject.getString("oz25");
                    String oz26 = jsonObject.getString("oz26");
                    String oz27 = jsonObject.getString("oz27");
                    String oz28 = jsonObject.getString("oz28");
                    String oz29 = jsonObject.getString("oz29");
                    String oz30 = jsonObject.getString("oz30");
                    String oz31 = jsonObject.getString("oz31");
                    String oz32 = jsonObject.getString("oz32");
                    String oz33 = jsonObject.getString("oz33");
                    String oz34 = jsonObject.getString("oz34");
                    String oz35 = jsonObject.getString("oz35");
                    String oz36 = jsonObject.getString("oz36");

                    String total = jsonObject.getString("total");

                    // A row is stored only when total, date, mug and unit are all non-empty. The
                    // 36 oz slots may be empty and are passed through as read.
                    if(!total.equalsIgnoreCase("") && !date.equalsIgnoreCase("") &&
                            !mug.equalsIgnoreCase("") && !unit.equalsIgnoreCase("")) {
                        // The first argument is always "0" for rows created by this import.
                        NewWaterBean mWater = new NewWaterBean("0", mug, unit, total, date,
                                oz1, oz2, oz3, oz4, oz5, oz6, oz7, oz8, oz9, oz10, oz11, oz12,
                                oz13, oz14, oz15, oz16, oz17, oz18, oz19, oz20, oz21, oz22, oz23,
                                oz24, oz25, oz26, oz27, oz28, oz29, oz30, oz31, oz32, oz33, oz34,
                                oz35, oz36);
                        mDataHandler.addCWater(mWater);
                    }

                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Writes recipe ingredients from a server JSON array, one local row per object. Every key read
     * with getString must be present. Otherwise the loop stops at that object, and the rows
     * already inserted are kept.
     */
    private class MyRecipedataInsert extends AsyncTask<JSONArray,Void,Void>
    {
        @Override
        protected Void doInBackground(JSONArray... params)
        {
            try
            {

                JSONArray jsonArrayRecipe= params[0];

                for(int i=0;i<jsonArrayRecipe.length();i++)
                {
                    JSONObject jsonObject = jsonArrayRecipe.getJSONObject(i);

                    String recipe_app_side_id = jsonObject.getString("recipe_app_side_id");
                    String recipe_name = jsonObject.getString("recipe_name");

                    String id = jsonObject.getString("id");
                    String item_id = jsonObject.getString("item_id");
                    String item_name = jsonObject.getString("item_name");

                    String brand_id = jsonObject.getString("brand_id");
                    String brand_name = jsonObject.getString("brand_name");
                    String nf_calories = jsonObject.getString("nf_calories");
                    String nf_calories_from_fat = jsonObject.getString("nf_calories_from_fat");

                    String nf_total_fat = jsonObject.getString("nf_total_fat");
                    String nf_saturated_fat = jsonObject.getString("nf_saturated_fat");
                    String nf_cholesterol = jsonObject.getString("nf_cholesterol");
                    String nf_sodium = jsonObject.getString("nf_sodium");
                    String nf_total_carbohydrate = jsonObject.getString("nf_total_carbohydrate");
                    String nf_dietary_fiber = jsonObject.getString("nf_dietary_fiber");
                    String nf_sugars = jsonObject.getString("nf_sugars");
                    String nf_protein = jsonObject.getString("nf_protein");
                    String nf_serving_size_qty = jsonObject.getString("nf_serving_size_qty");
                    String nf_serving_size_unit = jsonObject.getString("nf_serving_size_unit");

                    String date = jsonObject.getString("date");
                    String type = jsonObject.getString("type");
                    String remote_db_id = jsonObject.getString("remote_db_id");
                    String remote_db_key = jsonObject.getString("remote_db_key");
                    String user_serving_Size = jsonObject.getString("user_serving_Size");

                   String  nf_polyunsaturated_fat = jsonObject.getString("nf_polyunsaturated_fat");
                   String  nf_monounsaturated_fat = jsonObject.getString("nf_monounsaturated_fat");
                   String  is_ingredient = jsonObject.getString("is_ingredient");
                   String  is_recipe = jsonObject.getString("is_recipe");
                   
                   String  nf_calcium_dv = jsonObject.getString("nf_calcium_dv");
                    String nf_potassium = jsonObject.getString("nf_potassium");
                   String  nf_sugar_added = jsonObject.getString("nf_sugar_added");
                    String nf_vitamin_d_mcg = jsonObject.getString("nf_vitamin_d_mcg");
                   String  nf_sugar_alcohol = jsonObject.getString("nf_sugar_alcohol");
                  String   nf_caffeine = jsonObject.getString("nf_caffeine");

                   String  nf_vitamin_d3 = jsonObject.getString("nf_vitamin_d3");
                   String  nf_choline = jsonObject.getString("nf_choline");
                   String  nf_copper = jsonObject.getString("nf_copper");
                   String  nf_folate_dfe = jsonObject.getString("nf_folate_dfe");
                   String  nf_magnesium = jsonObject.getString("nf_magnesium");
                  String   nf_niacin = jsonObject.getString("nf_niacin");
                   String  nf_vitamin_b12 = jsonObject.getString("nf_vitamin_b12");
                  String   nf_phosphorus = jsonObject.getString("nf_phosphorus");
                  String   nf_pantothenic_acid = jsonObject.getString("nf_pantothenic_acid");
                  String   nf_retinol = jsonObject.getString("nf_retinol");
                  String   nf_riboflavin = jsonObject.getString("nf_riboflavin");
                  String   nf_selenium = jsonObject.getString("nf_selenium");
                  String   nf_thiamin = jsonObject.getString("nf_thiamin");
                  String   nf_vitamin_e_alpha_tocopherol = jsonObject.getString("nf_vitamin_e_alpha_tocopherol");
                   String  nf_vitamin_e_added = jsonObject.getString("nf_vitamin_e_added");
                   String  nf_vitamin_a_rae = jsonObject.getString("nf_vitamin_a_rae");
                   String  nf_vitamin_b6 = jsonObject.getString("nf_vitamin_b6");
                   String  nf_vitamin_k = jsonObject.getString("nf_vitamin_k");
                   String  nf_zinc = jsonObject.getString("nf_zinc");
                   String  nf_carotene_beta = jsonObject.getString("nf_carotene_beta");
                  String   nf_folic_acid = jsonObject.getString("nf_folic_acid");
                  String   nf_manganese = jsonObject.getString("nf_manganese");
                   String  nf_vitamin_a_iu = jsonObject.getString("nf_vitamin_a_iu");
                   String  nf_iron_dv = jsonObject.getString("nf_iron_dv");
                  String   nf_vitamin_c_dv = jsonObject.getString("nf_vitamin_c_dv");

                    // read but not passed on to the bean
                    if(jsonObject.has("nf_type_personal")) {
                        jsonObject.getString("nf_type_personal");
                    }

                    // The constructor takes its arguments by position. The "N/A" and empty-string
                    // slots fill fields this import gives constant values. Moving any argument
                    // shifts every value after it into the wrong field.
                    NT_FoodBean mRecipeDataNew = new NT_FoodBean(recipe_app_side_id,recipe_name, id,item_id,
                            item_name,brand_id,brand_name,nf_calories,nf_total_fat,nf_saturated_fat,"N/A",
                            nf_polyunsaturated_fat,nf_monounsaturated_fat,nf_cholesterol,nf_sodium,nf_total_carbohydrate,nf_sugars,nf_protein,
                            nf_serving_size_qty,nf_serving_size_unit,nf_calories_from_fat,remote_db_key, remote_db_id,
                            date,"","",type,user_serving_Size,
                            nf_dietary_fiber,is_ingredient,is_recipe,nf_calcium_dv,"","","","",
                            nf_potassium,nf_sugar_added,nf_vitamin_d_mcg,nf_sugar_alcohol,nf_caffeine,
                            nf_vitamin_d3,nf_choline,nf_copper,nf_folate_dfe,nf_magnesium,
                            nf_niacin,nf_vitamin_b12,nf_phosphorus,nf_pantothenic_acid,nf_retinol,nf_riboflavin,nf_selenium,
                            nf_thiamin,nf_vitamin_e_alpha_tocopherol,nf_vitamin_e_added,nf_vitamin_a_rae,nf_vitamin_b6,
                            nf_vitamin_k,nf_zinc,nf_carotene_beta,nf_folic_acid,nf_manganese,
                            nf_vitamin_a_iu,nf_iron_dv,nf_vitamin_c_dv);

                    mDataHandler.insertRecipeIngredientData(mRecipeDataNew);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Follows the same rules as the recipe import: one row per object, and a missing key ends the
     * loop with the earlier rows already saved.
     */
    private class MyMealDataInsert extends AsyncTask<JSONArray,Void,Void>
    {
        @Override
        protected Void doInBackground(JSONArray... params)
        {
            try
            {

                JSONArray jsonArrayMeal = params[0];

                for(int i=0;i<jsonArrayMeal.length();i++)
                {
                    JSONObject jsonObject = jsonArrayMeal.getJSONObject(i);

                    String meal_app_side_id = jsonObject.getString("meal_app_side_id");
                    String meal_name = jsonObject.getString("meal_name");

                    String id = jsonObject.getString("id");
                    String item_id = jsonObject.getString("item_id");
                    String item_name = jsonObject.getString("item_name");

                    String brand_id = jsonObject.getString("brand_id");
                    String brand_name = jsonObject.getString("brand_name");
                    String nf_calories = jsonObject.getString("nf_calories");
                    String nf_calories_from_fat = jsonObject.getString("nf_calories_from_fat");

                    String nf_total_fat = jsonObject.getString("nf_total_fat");
                    String nf_saturated_fat = jsonObject.getString("nf_saturated_fat");
                    String nf_cholesterol = jsonObject.getString("nf_cholesterol");
                    String nf_sodium = jsonObject.getString("nf_sodium");
                    String nf_total_carbohydrate = jsonObject.getString("nf_total_carbohydrate");
                    String nf_dietary_fiber = jsonObject.getString("nf_dietary_fiber");
                    String nf_sugars = jsonObject.getString("nf_sugars");
                    String nf_protein = jsonObject.getString("nf_protein");
                    String nf_serving_size_qty = jsonObject.getString("nf_serving_size_qty");
                    String nf_serving_size_unit = jsonObject.getString("nf_serving_size_unit");

                    String date = jsonObject.getString("date");
                    String type = jsonObject.getString("type");
                    String remote_db_id = jsonObject.getString("remote_db_id");
                    String remote_db_key = jsonObject.getString("remote_db_key");
                    String user_serving_Size = jsonObject.getString("user_serving_Size");
                    String  nf_polyunsaturated_fat = jsonObject.getString("nf_polyunsaturated_fat");
                    String  nf_monounsaturated_fat = jsonObject.getString("nf_monounsaturated_fat");
                    String  nf_calcium_dv = jsonObject.getString("nf_calcium_dv");
                    String nf_potassium = jsonObject.getString("nf_potassium");
                    String  nf_sugar_added = jsonObject.getString("nf_sugar_added");
                    String nf_vitamin_d_mcg = jsonObject.getString("nf_vitamin_d_mcg");
                    String  nf_sugar_alcohol = jsonObject.getString("nf_sugar_alcohol");
                    String   nf_caffeine = jsonObject.getString("nf_caffeine");
                    String  nf_vitamin_d3 = jsonObject.getString("nf_vitamin_d3");
                    String  nf_choline = jsonObject.getString("nf_choline");
                    String  nf_copper = jsonObject.getString("nf_copper");
                    String  nf_folate_dfe = jsonObject.getString("nf_folate_dfe");
                    String  nf_magnesium = jsonObject.getString("nf_magnesium");
                    String   nf_niacin = jsonObject.getString("nf_niacin");
                    String  nf_vitamin_b12 = jsonObject.getString("nf_vitamin_b12");
                    String   nf_phosphorus = jsonObject.getString("nf_phosphorus");
                    String   nf_pantothenic_acid = jsonObject.getString("nf_pantothenic_acid");
                    String   nf_retinol = jsonObject.getString("nf_retinol");
                    String   nf_riboflavin = jsonObject.getString("nf_riboflavin");
                    String   nf_selenium = jsonObject.getString("nf_selenium");
                    String   nf_thiamin = jsonObject.getString("nf_thiamin");
                    String   nf_vitamin_e_alpha_tocopherol = jsonObject.getString("nf_vitamin_e_alpha_tocopherol");
                    String  nf_vitamin_e_added = jsonObject.getString("nf_vitamin_e_added");
                    String  nf_vitamin_a_rae = jsonObject.getString("nf_vitamin_a_rae");
                    String  nf_vitamin_b6 = jsonObject.getString("nf_vitamin_b6");
                    String  nf_vitamin_k = jsonObject.getString("nf_vitamin_k");
                    String  nf_zinc = jsonObject.getString("nf_zinc");
                    String  nf_carotene_beta = jsonObject.getString("nf_carotene_beta");
                    String   nf_folic_acid = jsonObject.getString("nf_folic_acid");
                    String   nf_manganese = jsonObject.getString("nf_manganese");
                    String  nf_vitamin_a_iu = jsonObject.getString("nf_vitamin_a_iu");
                    String  nf_iron_dv = jsonObject.getString("nf_iron_dv");
                    String   nf_vitamin_c_dv = jsonObject.getString("nf_vitamin_c_dv");


                    // This call passes three fewer arguments than the recipe import: it has no
                    // is_ingredient or is_recipe and one fewer empty slot. It therefore binds to a
                    // different NT_FoodBean constructor, so keep each argument list in step with
                    // its own constructor, not with the other list.
                    NT_FoodBean mf = new NT_FoodBean(meal_app_side_id, meal_name,id,item_id,item_name,brand_id,
                            brand_name,nf_calories,nf_total_fat,nf_saturated_fat,"N/A",
                            nf_polyunsaturated_fat,nf_monounsaturated_fat,nf_cholesterol,nf_sodium,nf_total_carbohydrate,nf_sugars,nf_protein,
                            nf_serving_size_qty,nf_serving_size_unit,nf_calories_from_fat,remote_db_key, remote_db_id,
                            date,"","",type,user_serving_Size,
                            nf_dietary_fiber,nf_calcium_dv,"","","",
                            nf_potassium,nf_sugar_added,nf_vitamin_d_mcg,nf_sugar_alcohol,nf_caffeine,
                            nf_vitamin_d3,nf_choline,nf_copper,nf_folate_dfe,nf_magnesium,
                            nf_niacin,nf_vitamin_b12,nf_phosphorus,nf_pantothenic_acid,nf_retinol,nf_riboflavin,nf_selenium,
                            nf_thiamin,nf_vitamin_e_alpha_tocopherol,nf_vitamin_e_added,nf_vitamin_a_rae,nf_vitamin_b6,
                            nf_vitamin_k,nf_zinc,nf_carotene_beta,nf_folic_acid,nf_manganese,
                            nf_vitamin_a_iu,nf_iron_dv,nf_vitamin_c_dv);
                    // Unlike the recipe insert, this one also receives the activity as context.
                    mDataHandler.insertAllMealData(mf, LandingScreen.this);


                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Copies journal entries from the server array into the local table. All seven keys must be
     * present in each object; a missing one stops the loop at that object, and earlier entries
     * stay inserted.
     */
    private class MyJournaldataInsert extends AsyncTask<JSONArray,Void,Void>
    {
        @Override
        protected Void doInBackground(JSONArray... params)
        {
            try
            {

                JSONArray jsonArrayRecipes = params[0];
                for(int i=0;i<jsonArrayRecipes.length();i++)
                {
                    JSONObject jsonObject = jsonArrayRecipes.getJSONObject(i);
                    JournalBean mJournalBean = new JournalBean();

                    mJournalBean.setId(jsonObject.getString("journal_id"));
                    mJournalBean.setImage(jsonObject.getString("journal_image"));
                    mJournalBean.setHappyCount(jsonObject.getString("happy_count"));
                    mJournalBean.setHungerCount(jsonObject.getString("hunger_count"));
                    mJournalBean.setBowel_count(jsonObject.getString("bowel_count"));
                    mJournalBean.setDate(jsonObject.getString("journal_date"));
                    mJournalBean.setMessage(jsonObject.getString("journal_message"));
                    mDataHandler.insertJournalServerData(mJournalBean);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Turns the weight readings in a fitness read response into at most one JSON entry per
     * consecutive day, converted to pounds, and sends them once the background work is done.
     */
    private class GetWeightAsyncTask extends AsyncTask<Void,Void,Void>
    {
        DataReadResponse response;
        String TAG = "GetWeightAsyncTask";
        JSONArray jsonArrayWeights = new JSONArray();
        GetWeightAsyncTask(DataReadResponse response){
           this.response = response;
        }
        @Override
        protected Void doInBackground(Void... params) {

            List<Bucket> buckets = response.getBuckets();

            // An empty response leaves jsonArrayWeights empty, and onPostExecute then sends
            // nothing.
            if(buckets.size() > 0)
            {

                String weight_date = "";
                String weight = "";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                int isInsert=0;
                for(int b=0;b<buckets.size();b++)
                {
                    Bucket mBucket = buckets.get(b);
                    List<DataSet> dataSetsList = mBucket.getDataSets();
                    for(DataSet mDataSet:dataSetsList)
                    {
                        List<DataPoint> mDataPoints = mDataSet.getDataPoints();

                        for (DataPoint dp : mDataPoints)
                        {
                            List<Field> fields = dp.getDataType().getFields();

                            // Every field of the data type becomes a value, not only a weight
                            // field. All fields of one data point share the same date, so the
                            // dedupe below keeps only the last field read for that day.
                            for (Field field : fields)
                            {
                                // Each field has its own try, so a value that fails to read or
                                // parse drops only that field and the loops go on with the rest.
                                try{
                                    Value value = dp.getValue(field);
                                    // The day key comes from the point's end time in the device's
                                    // default time zone. A reading close to midnight is filed
                                    // under the day it ended, and the same data can get different
                                    // dates on devices set to different zones.
                                    weight_date = sdf.format(dp.getEndTime(TimeUnit.MILLISECONDS));
                                    // The text comes from the Value's own string form. If that
                                    // text is not a plain number, the float parse below throws and
                                    // the catch around this field skips it.
                                    weight = "" + value;
                                    if (!TextUtils.isEmpty(weight)) {
                                        // The conversion runs only when checkValueOtherThanFloat
                                        // returns false. Otherwise the raw text of the value is
                                        // kept unconverted.
                                        if (!checkValueOtherThanFloat(weight)) {
                                            // kilograms to pounds
                                            double kg = Float.parseFloat(weight);
                                            // Example: a reading of 70 kg gives 70 × 2.204624454 =
                                            // 154.32 lb, which the one-decimal pattern turns into
                                            // "154.3".
                                            double pound = kg * 2.204624454;
                                            DecimalFormat df2 = new DecimalFormat("##.#");
                                            weight = df2.format(pound);
                                            // DecimalFormat follows the default locale, so where
                                            // the decimal separator is a comma the result reads
                                            // "154,3". Commas and any whitespace runs are replaced
                                            // with dots, so the value sent on always uses a dot.
                                            if (weight.contains(",")) {
                                                weight = weight.replaceAll(",", ".").replaceAll("\\s+", ".");
                                            }
                                        }
                                    }
                                    // isInsert is both the number of entries and the next free
                                    // index. The first value always opens a new entry because
                                    // there is nothing to compare it with yet.
                                    if(isInsert <= 0)
                                    {
                                        JSONObject jsonObjectWeight = new JSONObject();
                                        try {
                                            jsonObjectWeight.put("weight_date", weight_date);
                                            jsonObjectWeight.put("weight", weight);
                                            jsonArrayWeights.put(isInsert, jsonObjectWeight);
                                            isInsert++;
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        try{
                                            // a later value on the same day replaces the last entry
                                            JSONObject jsonObject = jsonArrayWeights.getJSONObject(isInsert-1);
                                            String  datestr = jsonObject.getString("weight_date");
                                            if(datestr.equalsIgnoreCase(weight_date))
                                            {
                                                jsonObject.put("weight_date",weight_date);
                                                jsonObject.put("weight",weight);
                                                jsonArrayWeights.put(isInsert - 1, jsonObject);
                                            }
                                            else
                                            {
                                                JSONObject jsonObjectWeight = new JSONObject();
                                                try {
                                                    jsonObjectWeight.put("weight_date", weight_date);
                                                    jsonObjectWeight.put("weight", weight);
                                                    jsonArrayWeights.put(isInsert, jsonObjectWeight);
                                                    isInsert++;
                                                }
                                                catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        catch (Exception  ex)
                                        {
                                            ex.printStackTrace();
                                        }

                                    }

                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs on the main thread after doInBackground finishes. The server call is
            // skipped when no weight was collected.
            if(jsonArrayWeights.length() > 0)
            {
                sendWeightDataToServer(jsonArrayWeights);
            }
        }
    }

    private  class GetStepsCaloriesAsyncTask extends AsyncTask<Void,Void,Void>
    {
        DataReadResponse response;
        JSONArray jsonArraySteps = new JSONArray();
        JSONArray jsonArrayActivities = new JSONArray();

        GetStepsCaloriesAsyncTask(DataReadResponse response){

            this.response = response;
        }
    }
}
