package com.syrerio.view.fragments;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.webservice.WebRequest;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddFoodDetailFragment extends Fragment implements
		View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
	private float serving_weight_grams;
	public NT_FoodBean mTempFoodObj;
	private ImageView arrowRightServingsImageView;
	private Context mContext;
	private RelativeLayout rLayoutServingSize;
	private ArrayList<FoodServingBean> myFoodServingsArray;
	private ArrayList<String> allServingOptions;
	/**
	 * Rebuilds both serving lists from scratch on every call, then reads only the first entry of
	 * "foods". Any JSON error aborts the rest silently: the lists may be partly filled, the
	 * serving row is left as it was, and mTempFoodObj keeps its previous value.
	 */
	private void doParseForCommonFoodServings(String response)
	{
		myFoodServingsArray = new ArrayList<>();
		allServingOptions = new ArrayList<>();
		try 
		{
			JSONObject mJson = new JSONObject(response);
			if(mJson.has("foods"))
			{
				JSONArray mArray1 = mJson.getJSONArray("foods");
				// An empty "foods" array leaves both lists empty and changes neither the serving
				// row nor mTempFoodObj.
				if(mArray1 != null && mArray1.length() > 0)
				{
					// Reset first so a weight from an earlier food never carries over; it stays 0
					// when the key is absent or JSON null.
					serving_weight_grams = 0f;
					JSONObject mJSONObject1 = mArray1.getJSONObject(0);
					
					// getString renders a JSON null as the text "null", so the string comparison
					// is what filters null values.
					if(mJSONObject1.has("serving_weight_grams")
							&& mJSONObject1.get("serving_weight_grams") != null
							&& !mJSONObject1.getString("serving_weight_grams").equalsIgnoreCase("null"))
					{
						serving_weight_grams = (float) mJSONObject1.getDouble("serving_weight_grams");
						
					}
					
					// getJSONArray throws when "alt_measures" is absent, which skips the
					// serving-row toggle and the food object entirely.
					JSONArray mArray2 = mJSONObject1.getJSONArray("alt_measures");
					boolean isServingAdded = false;
					for(int i = 0 ; i < mArray2.length() ; i++)
					{
						JSONObject mJSONObject2 = mArray2.getJSONObject(i);
						FoodServingBean mFoodServingBean = new FoodServingBean();
						// Reset per entry, so after the loop it reflects only the last entry. An
						// empty "alt_measures" leaves it false and disables the serving row.
						isServingAdded = false;
						if(mJSONObject2.has("measure"))
						{
							String measure = mJSONObject2.getString("measure");
							// Measures containing "NLEA" are dropped. Duplicates are matched
							// case-sensitively and the first occurrence wins. For example, ["cup",
							// "slice", "cup"] yields two servings, but the flag ends false because
							// the last "cup" is a duplicate.
							if(!TextUtils.isEmpty(measure) && !measure.equalsIgnoreCase("null") && !measure.contains("NLEA"))
							{
								isServingAdded = true;
								mFoodServingBean.setServingTypeData(measure);
								if(!allServingOptions.contains(measure))
								{
									allServingOptions.add(measure);
								}
								else
								{
									isServingAdded = false;
								}
							}
						}
						// The weight, seq and qty fields are optional; a bean missing one keeps
						// whatever default FoodServingBean gives it.
						if(mJSONObject2.has("serving_weight") 
								&& mJSONObject2.get("serving_weight") != null
								&& !mJSONObject2.getString("serving_weight").equalsIgnoreCase("null"))
						{
							float serving_weight = (float) mJSONObject2.getDouble("serving_weight");
							mFoodServingBean.setServing_weight(serving_weight);
						}
						if(mJSONObject2.has("seq") 
								&& mJSONObject2.get("seq") != null
								&& !mJSONObject2.getString("seq").equalsIgnoreCase("null"))
							mFoodServingBean.setServing_seq(mJSONObject2.getInt("seq"));
						if(mJSONObject2.has("qty") 
								&& mJSONObject2.get("qty") != null
								&& !mJSONObject2.getString("qty").equalsIgnoreCase("null"))
						{
							float serving_qty = (float) mJSONObject2.getDouble("qty");
							mFoodServingBean.setServing_qty(serving_qty);
						}
						
						// A bean is added under exactly the condition that added its measure, so
						// allServingOptions.get(i) names myFoodServingsArray.get(i). A throw
						// between the two adds breaks that pairing, but it also ends the parse.
						if(isServingAdded)
						{
							myFoodServingsArray.add(mFoodServingBean);
						}
					}
					String food_name,brand_name,nf_saturated_fat,nf_total_fat,nf_trans_fatty_acid,
					nf_sodium,nf_protein,nf_monounsaturated_fat,nf_calories_from_fat,nf_dietary_fiber,nf_calcium_dv,
					serving_qty,serving_unit,nf_polyunsaturated_fat,nf_cholesterol,nf_total_carbohydrate,nf_sugars,nf_calories;
					// only the outcome of the last alt_measures entry decides whether the food object is built
					if(isServingAdded)
					{
						// Serving choices exist, so the arrow is shown and the size row accepts
						// taps.
						arrowRightServingsImageView.setVisibility(View.VISIBLE);
						rLayoutServingSize.setClickable(true);
						rLayoutServingSize.setEnabled(true);
						food_name = "";
						// A missing name gives "", while a JSON null gives "N/A".
						if(mJSONObject1.has("food_name"))
							food_name = mJSONObject1.getString("food_name").equalsIgnoreCase("null")?"N/A":mJSONObject1.getString("food_name");
						
						brand_name = "";
						if(mJSONObject1.has("brand_name"))
							brand_name = mJSONObject1.getString("brand_name").equalsIgnoreCase("null")?"":mJSONObject1.getString("brand_name");
						
						// serving_qty is inverted relative to the name: a missing key gives "n/a"
						// and a JSON null gives "". Placeholders differ in case, so readers of
						// these fields must handle "n/a", "N/A" and "".
						serving_qty = "";
						if(mJSONObject1.has("serving_qty"))
							serving_qty = mJSONObject1.getString("serving_qty").equalsIgnoreCase("null")?"":mJSONObject1.getString("serving_qty");
						else
							serving_qty="n/a";
						
						// A missing key gives "n/a" and a JSON null gives "N/A".
						serving_unit = "n/a";
						if(mJSONObject1.has("serving_unit"))
							serving_unit = mJSONObject1.getString("serving_unit").equalsIgnoreCase("null")?"N/A":mJSONObject1.getString("serving_unit");
						
						// Each top-level nutrient falls back to "N/A" when it is missing, empty or
						// JSON null; full_nutrients may still overwrite it below.
						nf_calories = "N/A";
						if(mJSONObject1.has("nf_calories") && !TextUtils.isEmpty(mJSONObject1.getString("nf_calories")) && !mJSONObject1.getString("nf_calories").equalsIgnoreCase("null"))
							nf_calories = mJSONObject1.getString("nf_calories");
						
						nf_total_fat = "N/A";
						if(mJSONObject1.has("nf_total_fat") && !TextUtils.isEmpty(mJSONObject1.getString("nf_total_fat")) && !mJSONObject1.getString("nf_total_fat").equalsIgnoreCase("null"))
							nf_total_fat = mJSONObject1.getString("nf_total_fat");
						
						nf_saturated_fat = "N/A";
						if(mJSONObject1.has("nf_saturated_fat") && !TextUtils.isEmpty(mJSONObject1.getString("nf_saturated_fat")) && !mJSONObject1.getString("nf_saturated_fat").equalsIgnoreCase("null"))
							nf_saturated_fat = mJSONObject1.getString("nf_saturated_fat");
						
						nf_polyunsaturated_fat = "N/A";
						if(mJSONObject1.has("nf_polyunsaturated_fat") && !TextUtils.isEmpty(mJSONObject1.getString("nf_polyunsaturated_fat")) && !mJSONObject1.getString("nf_polyunsaturated_fat").equalsIgnoreCase("null"))
							nf_polyunsaturated_fat = mJSONObject1.getString("nf_polyunsaturated_fat");
						
						nf_trans_fatty_acid = "N/A";
						if(mJSONObject1.has("nf_trans_fatty_acid") && !TextUtils.isEmpty(mJSONObject1.getString("nf_trans_fatty_acid")) && !mJSONObject1.getString("nf_trans_fatty_acid").equalsIgnoreCase("null"))
							nf_trans_fatty_acid = mJSONObject1.getString("nf_trans_fatty_acid");
						
						nf_monounsaturated_fat = "N/A";
						if(mJSONObject1.has("nf_monounsaturated_fat") && !TextUtils.isEmpty(mJSONObject1.getString("nf_monounsaturated_fat")) && !mJSONObject1.getString("nf_monounsaturated_fat").equalsIgnoreCase("null"))
							nf_monounsaturated_fat = mJSONObject1.getString("nf_monounsaturated_fat");
						
						nf_cholesterol = "N/A";
						if(mJSONObject1.has("nf_cholesterol") && !TextUtils.isEmpty(mJSONObject1.getString("nf_cholesterol")) && !mJSONObject1.getString("nf_cholesterol").equalsIgnoreCase("null"))
							nf_cholesterol = mJSONObject1.getString("nf_cholesterol");
						
						nf_calcium_dv = "N/A";
						if(mJSONObject1.has("nf_calcium_dv") && !TextUtils.isEmpty(mJSONObject1.getString("nf_calcium_dv")) && !mJSONObject1.getString("nf_calcium_dv").equalsIgnoreCase("null"))
							nf_calcium_dv = mJSONObject1.getString("nf_calcium_dv");
						
						nf_sodium = "N/A";
						if(mJSONObject1.has("nf_sodium") && !TextUtils.isEmpty(mJSONObject1.getString("nf_sodium")) && !mJSONObject1.getString("nf_sodium").equalsIgnoreCase("null"))
							nf_sodium = mJSONObject1.getString("nf_sodium");
						
						nf_total_carbohydrate = "N/A";
						if(mJSONObject1.has("nf_total_carbohydrate") && !TextUtils.isEmpty(mJSONObject1.getString("nf_total_carbohydrate")) && !mJSONObject1.getString("nf_total_carbohydrate").equalsIgnoreCase("null"))
							nf_total_carbohydrate = mJSONObject1.getString("nf_total_carbohydrate");
						
						nf_sugars = "N/A";
						if(mJSONObject1.has("nf_sugars") && !TextUtils.isEmpty(mJSONObject1.getString("nf_sugars")) && !mJSONObject1.getString("nf_sugars").equalsIgnoreCase("null"))
							nf_sugars = mJSONObject1.getString("nf_sugars");
						
						nf_protein = "N/A";
						if(mJSONObject1.has("nf_protein") && !TextUtils.isEmpty(mJSONObject1.getString("nf_protein")) && !mJSONObject1.getString("nf_protein").equalsIgnoreCase("null"))
							nf_protein = mJSONObject1.getString("nf_protein");
						
						nf_dietary_fiber = "N/A";
						if(mJSONObject1.has("nf_dietary_fiber") && !TextUtils.isEmpty(mJSONObject1.getString("nf_dietary_fiber")) && !mJSONObject1.getString("nf_dietary_fiber").equalsIgnoreCase("null"))
							nf_dietary_fiber = mJSONObject1.getString("nf_dietary_fiber");
						
						nf_calories_from_fat = "N/A";
						if(mJSONObject1.has("nf_calories_from_fat") && !TextUtils.isEmpty(mJSONObject1.getString("nf_calories_from_fat")) && !mJSONObject1.getString("nf_calories_from_fat").equalsIgnoreCase("null"))
							nf_calories_from_fat = mJSONObject1.getString("nf_calories_from_fat");
						
						
						String
						potassium_val,
						added_sugars_val,
						vit_d_val,
						sugar_alcohol_val,
						caffeine_val,
						vit_d2_ergocalciferol_val,
						choline_val,
						copper_val,
						folate_val,
						magnesium_val,
						niacin_val,
						vit_b12_val,
						phosphorus_val,
						pantothenic_acid_val,
						retinol_val,
						riboflavin_val,
						selenium_val,
						thiamin_val,
						vit_e_val,
						vit_e_rrr_alpha_tocopherol_val,
						vitamin_a_dv,
						biotin_val,
						vit_k1_phyloquinone_val,
						zinc_val,
						beta_carotene_val,
						folic_acid_val,
						manganese_val,
						vit_a_val,
						iron_val,
						vit_c_val;
						// These values exist only in full_nutrients; any id not present there
						// stays "N/A".
						potassium_val = "N/A";
						added_sugars_val = "N/A";
						vit_d_val = "N/A";
						sugar_alcohol_val = "N/A";
						caffeine_val = "N/A";
						vit_d2_ergocalciferol_val = "N/A";
						choline_val = "N/A";
						copper_val = "N/A";
						folate_val = "N/A";
						magnesium_val = "N/A";
						niacin_val = "N/A";
						vit_b12_val = "N/A";
						phosphorus_val = "N/A";
						pantothenic_acid_val = "N/A";
						retinol_val = "N/A";
						riboflavin_val = "N/A";
						selenium_val = "N/A";
						thiamin_val = "N/A";
						vit_e_val = "N/A";
						vit_e_rrr_alpha_tocopherol_val = "N/A";
						vitamin_a_dv = "N/A";
						biotin_val = "N/A";
						vit_k1_phyloquinone_val = "N/A";
						zinc_val = "N/A";
						beta_carotene_val = "N/A";
						folic_acid_val = "N/A";
						manganese_val = "N/A";
						vit_a_val = "N/A";
						iron_val = "N/A";
						vit_c_val = "N/A";
						
						if (mJSONObject1.has("full_nutrients")) 
						{
							JSONArray mArraynutrition = mJSONObject1.getJSONArray("full_nutrients");
							
							// values from full_nutrients, keyed by attr_id, take precedence
							for (int j = 0; j < mArraynutrition.length(); j++)
							{
								JSONObject nutrition = mArraynutrition.getJSONObject(j);
								
								// getString throws if an entry lacks attr_id or value, aborting
								// the whole parse. Numeric ids are read as text, so
								// {"attr_id":203,"value":4.5} sets nf_protein to "4.5". If an id
								// repeats, the last value wins. Unlisted ids are ignored.
								String attr_id = nutrition.getString("attr_id");
								String value = nutrition.getString("value");
								if(!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null"))
								{
									switch(attr_id)
									{
									case "203":
										nf_protein = value;
										break;
									case "204":
										nf_total_fat = value;
										break;
									case "205":
										nf_total_carbohydrate = value;
										break;
									case "208":
										nf_calories = value;
										break;
									case "262":
										caffeine_val = value;
										break;
									case "269":
										nf_sugars = value;
										break;
									case "291":
										nf_dietary_fiber = value;
										break;
									case "299":
										sugar_alcohol_val = value;
										break;
									case "301":
										nf_calcium_dv = value;
										break;
									case "303":
										iron_val = value;
										break;
									case "304":
										magnesium_val = value;
										break;
									case "305":
										phosphorus_val = value;
										break;
									case "306":
										potassium_val = value;
										break;
									case "307":
										nf_sodium = value;
										break;
									case "309":
										zinc_val = value;
										break;
									case "312":
										copper_val = value;
										break;
									case "315":
										manganese_val = value;
										break;
									case "317":
										selenium_val = value;
										break;
									case "318":
										vit_a_val = value;
										break;
									case "319":
										retinol_val = value;
										break;
									case "320":
										vitamin_a_dv = value;
										break;
									case "321":
										beta_carotene_val = value;
										break;
									case "323":
										vit_e_val = value;
										break;
									case "324":
										vit_d_val = value;
										break;
									case "325":
										vit_d2_ergocalciferol_val = value;
										break;
									case "401":
										vit_c_val = value;
										break;
									case "404":
										thiamin_val = value;
										break;
									case "405":
										riboflavin_val = value;
										break;
									case "406":
										niacin_val = value;
										break;
									case "410":
										pantothenic_acid_val = value;
										break;
									case "416":
										biotin_val = value;
										break;
									case "418":
										vit_b12_val = value;
										break;
									case "421":
										choline_val = value;
										break;
									case "430":
										vit_k1_phyloquinone_val = value;
										break;
									case "431":
										folic_acid_val = value;
										break;
									case "435":
										folate_val = value;
										break;
									case "539":
										added_sugars_val = value;
										break;
									case "573":
										vit_e_rrr_alpha_tocopherol_val = value;
										break;
									case "601":
										nf_cholesterol = value;
										break;
									case "605":
										nf_trans_fatty_acid = value;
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
									default:
										break;
								}
								}
								
							}
						}
						
						
						// The same generated id fills both id positions of the bean.
						String conv_food_id = NutUtility.getCommonFoodItemID();
						
						
						// Arguments are positional and must follow NT_FoodBean's parameter order
						// exactly; swapping two nutrient strings compiles but stores values under
						// the wrong nutrient.
						mTempFoodObj = new NT_FoodBean("", conv_food_id, 
								food_name, 
								conv_food_id, 
								brand_name, 
								nf_calories, 
								nf_total_fat, 
								nf_saturated_fat, 
								nf_trans_fatty_acid, 
								nf_polyunsaturated_fat, 
								nf_monounsaturated_fat, 
								nf_cholesterol, 
								nf_sodium, 
								nf_total_carbohydrate, 
								nf_sugars, 
								nf_protein, 
								serving_qty, 
								serving_unit, 
								nf_calories_from_fat,
								"n/a",
								"n/a",
								"", 
								"", 
								"", 
								"", 
								"1", 
								nf_dietary_fiber, 
								nf_calcium_dv, 
								"", "", "", "", 
								potassium_val, 
								added_sugars_val, 
								vit_d_val, 
								sugar_alcohol_val, 
								caffeine_val, 
								vit_d2_ergocalciferol_val, 
								choline_val, 
								copper_val, 
								folate_val, 
								magnesium_val, 
								niacin_val, 
								vit_b12_val, 
								phosphorus_val, 
								pantothenic_acid_val, 
								retinol_val, 
								riboflavin_val, 
								selenium_val, 
								thiamin_val, 
								vit_e_val, 
								vit_e_rrr_alpha_tocopherol_val, 
								vitamin_a_dv, 
								biotin_val, 
								vit_k1_phyloquinone_val, 
								zinc_val, 
								beta_carotene_val, 
								folic_acid_val, 
								manganese_val, 
								vit_a_val, 
								iron_val, 
								vit_c_val);
					}
					else
					{
						// No serving accepted, so the size row is disabled. mTempFoodObj is not
						// cleared and may still hold an earlier food.
						arrowRightServingsImageView.setVisibility(View.GONE);
						rLayoutServingSize.setClickable(false);
						rLayoutServingSize.setEnabled(false);
					}
				}
			}
			
		}
		catch(Exception e)
		{
			// Parse failures are only logged; callers get no signal.
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up a branded item by id on a worker request and hands the response to the
	 * branded-servings parser along with isBarcode.
	 */
	private void SearchAsyncTask(String id, final boolean isBarcode)
	{
		final RequestObject resObj = new RequestObject();

		resObj.set_context(mContext);
		resObj.set_progressVisibility(true);
		// id is appended without encoding, so it must already be safe to use in a query string.
		resObj.set_url("https://trackapi.nutritionix.com/v2/search/item?nix_item_id=" + id);
		resObj.setOnWebServiceListener(new OnWebServiceListener() {
			
			@Override
			public void onWebServiceSuccess(String response) {
				try 
				{
					// Parser errors are swallowed here so a bad response cannot crash the
					// listener.
					doParseForBrandedServings(response, isBarcode);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void onWebServiceFailure(String message) {
				try {
					// After the fragment detaches, getActivity() is null and the preference
					// lookups would fail, so the failure event is skipped instead.
					if(getActivity() != null)
						AppUtility
						.addGoogleAnalyticsForNutritionCustomEvent("AddFoodDetailLatestModule",
								message, resObj.get_url(), PreferenceUtils.getUserEmail(getActivity()),
								PreferenceUtils.getUserID(getActivity()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		});
		// Progress visibility was set on the request object, so WebRequest is expected to show the
		// progress indicator while the GET runs.
		WebRequest webRequest = new WebRequest(resObj);
		webRequest.sendGetRequestForFoodSearchToServer();
	}
}
