/*
 * Shows one food's nutrition facts, scaled by a serving multiplier, and closes the two serving
 * wheel pickers. initializeValues reads every nutrient string from mFoodObj and turns empty or
 * rejected values into "N/A". It multiplies the rest by CONVERSION_COUNTER and rounds them to
 * whole numbers, then writes them into the EditText fields, sets or clears the unit TextViews
 * beside them and feeds carbs, protein and sugars to the three circle progress bars. mFoodObj,
 * CONVERSION_COUNTER, mContext and every view field must be assigned before initializeValues runs,
 * because it uses each of them without checks. The two close methods reset the flags that record
 * which picker is open, and the number-of-servings one also restores scrolling and the tick
 * button.
 */
package com.syrerio.view.fragments;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.modals.NT_FoodBean;

import java.text.DecimalFormat;

/**
 * Pairs one EditText per nutrient amount with one TextView per unit label, matched by name; for
 * example txtViewIron shows the amount and txtViewGramIron shows its unit.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnClickListener , View.OnFocusChangeListener, WheelPicker.OnItemSelectedListener{

	/**
	 * txtViewCarbsPer, txtViewProteinPer and txtViewFiberPer receive whole-number figures from the
	 * unrounded scaled floats computed in initializeValues, not from the display strings.
	 */
	private TextView txtViewCarbsPer;
	/**
	 * Unit labels: initializeValues blanks a label when its nutrient is N/A and, for most
	 * nutrients, otherwise sets one of the mg_unit_gram, g_unit_gram, mcg or iu strings.
	 */
	private TextView txtViewServingSize,txtViewGramCalcium,txtViewGramCarbs,txtViewGramManganese;
	private TextView txtViewProteinPer;
	private TextView txtViewFiberPer,txtViewGramRetinol,txtViewGramRiboflavin,txtViewGramNetCarbs;
	private TextView txtViewGramProtein,txtViewGramTrans,txtViewGramSelenium,txtViewGramNiacin,txtViewGramCholine;
	private TextView txtViewGramTotalFat,txtViewGramPhosphorus,txtViewGramVitaminB12,txtViewGramFolicAcid,txtViewGramMagnesium;
	private TextView txtViewGramSaturatedFat,txtViewGramSugar,txtViewGramCholesterol,txtViewGramZinc,txtViewGramPantothenicAcid;
	private TextView txtViewGramVitaminB6,txtViewGramFiber,txtViewGramMonounSaturated,txtViewGramCopper,txtViewGramVitaminA;
	private TextView txtViewGramFolateB9,txtViewGramSugarAlcohols,txtViewGramPotassium,txtViewGramAddedSugar,txtViewGramPolyunSaturated;
	private TextView txtViewGramSodium,txtViewGramVitaminC,txtViewGramThiamine,txtViewGramCaroteneBeta,txtViewGramVitaminE;
	/**
	 * txtViewNumOfServing shows a serving count formatted by roundTwoDecimals, so it can carry up
	 * to two decimals while the nutrient fields carry none.
	 */
	private TextView txtViewGramVitaminK,txtViewGramVitaminD,txtViewGramIron,txtViewNumOfServing;

	/**
	 * Value fields; after initializeValues each holds either a rounded scaled amount or the
	 * literal N/A.
	 */
	private EditText txtViewCaroteneBeta,txtViewMagnesium,txtViewSelenium,txtViewFolicAcid,txtViewThiamine,txtViewCopper,txtViewTrans,txtViewPolyunSaturated;
	private EditText txtViewRetinol,txtViewRiboflavin,txtViewFiber,txtViewCholine,txtViewPantothenicAcid,txtViewManganese,txtViewAddedSugar;
	private EditText txtViewPhosphorus,txtViewFolateB9,txtViewVitaminB12,txtViewNiacin,txtViewVitaminC,txtViewVitaminD,txtViewSodium;
	private EditText txtViewMonounSaturated,txtViewSaturated,txtViewCholesterol,txtViewVitaminK,txtViewZinc,txtViewSugarAlcohols;
	private EditText txtViewProtein,txtViewSugar,txtViewVitaminE,txtViewNetCarbs,txtViewVitaminB6,txtViewPotassium;
	/**
	 * txtViewNutFacts is the field that receives the calorie figure from StrCalories.
	 */
	private EditText txtViewNutFacts,txtViewCarbohydrates, txtViewTotalfat,txtViewCalcium,txtViewVitaminA,txtViewIron;

	/**
	 * Set by initializeValues to the calories times CONVERSION_COUNTER rounded to an integer, e.g.
	 * "250" with a multiplier of 1.5 gives "375", or N/A when calories are missing or rejected.
	 */
	public String StrCalories;

	/**
	 * Used here only for getString on the unit labels, so it must be non-null before
	 * initializeValues reaches them.
	 */
	private Context mContext;
	/**
	 * Container of the number-of-servings wheel; pickerLLbackground is hidden together with it
	 * when it closes.
	 */
	private RelativeLayout pickerLayoutForNumberOfServings;
	private RelativeLayout pickerLLbackground;

	/**
	 * Made clickable again when the number-of-servings picker closes.
	 */
	private TextView btnViewTick;
	/**
	 * Must be assigned before initializeValues, which reads its name, id, serving and nutrient
	 * getters.
	 */
	public NT_FoodBean mFoodObj;
	/**
	 * Each bar gets its grams times 4 together with the scaled calorie total through
	 * setProgressInDifferentColors.
	 */
	private CircleProgressBar CarbsProgressBar;
	private CircleProgressBar ProteinProgressBar;
	private CircleProgressBar fiberProgressBar;
	/**
	 * True while the number-of-servings picker is open; closeNumberServingWheelPicker clears it.
	 */
	private boolean NumberServingPickerVisible;
	/**
	 * Cleared by closeServingWheelPicker.
	 */
	public boolean servingChangePickerVisible;
	/**
	 * Scrolling is turned back on when the number-of-servings picker closes.
	 */
	private LockableScrollView foodDetailFullLayout;
	public RelativeLayout pickerLayoutForServingsChange;


	/**
	 * Multiplier applied to every nutrient and to calories before rounding; 2 doubles each figure.
	 * Left at the float default of 0, every scaled figure comes out as 0. When the food's serving
	 * quantity is exactly 1, this value is also what the number-of-servings text shows.
	 */
	public float CONVERSION_COUNTER;

	/**
	 * Hides the serving-change picker with the serving_picker_close animation and clears
	 * servingChangePickerVisible. Unlike the number-of-servings close, it leaves scrolling and the
	 * tick button as they are.
	 */
	private void closeServingWheelPicker() {
		// AnimationUtils.loadAnimation needs a Context, so getActivity must be non-null here; call
		// this only while the fragment is attached.
		Animation anim =AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
		pickerLayoutForServingsChange.startAnimation(anim);
		pickerLayoutForServingsChange.setVisibility(View.GONE);
		servingChangePickerVisible = false;
	}

	/**
	 * Besides hiding the picker and its background, re-enables btnViewTick and scrolling of
	 * foodDetailFullLayout, so the screen behaves normally again after the wheel is dismissed.
	 */
	private void closeNumberServingWheelPicker(){
		Animation anim =AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
		pickerLayoutForNumberOfServings.startAnimation(anim);
		pickerLayoutForNumberOfServings.setVisibility(View.GONE);
		NumberServingPickerVisible = false;
		pickerLLbackground.setVisibility(View.GONE);
		btnViewTick.setClickable(true);
		foodDetailFullLayout.setScrollingEnabled(true);
		NumberServingPickerVisible = false;

	}

	/**
	 * Returns Math.round of the value as text, which is a whole number with no decimals: 12.4
	 * gives "12", 12.5 gives "13" and -0.6 gives "-1". Every nutrient figure and the three
	 * percentage labels pass through here.
	 */
	private String roundOneDecimals(float d) {
		return (java.lang.Math.round(d) + "");
	}
	/**
	 * Formats with the DecimalFormat pattern ##.##, which keeps at most two decimals and drops
	 * trailing zeros: 1.5 gives "1.5", 2.0 gives "2" and 0.333 gives "0.33". DecimalFormat uses
	 * the default locale's symbols and HALF_EVEN rounding.
	 */
	private String roundTwoDecimals(float d)
	{
		DecimalFormat twoDForm = new DecimalFormat("##.##");
		String asd = ""+twoDForm.format(d);
		// Locales with a comma decimal separator are normalised to a dot
		if(asd.contains(",")){
			String text1 = asd.replaceAll(",", ".");
			// Whitespace is also turned into a dot, but only on this branch, which runs when a
			// comma was present.
			String text2 = text1.replaceAll("\\s+", ".");
			return text2;
		}

		return asd;
	}
	/**
	 * Receives the product name, or N/A, from initializeValues; it is a String, not a view.
	 */
	String txtViewHeading ;
	/**
	 * Recomputes every displayed figure from mFoodObj and CONVERSION_COUNTER and writes them to
	 * the views. Each call overwrites all value fields, so the results follow the current
	 * multiplier.
	 */
	private void initializeValues() {

		String productName = "" ;
		// Null, empty, and the literal strings null or n/a in any letter case all become N/A.
		if(mFoodObj.getItem_name()!=null && !mFoodObj.getItem_name().equalsIgnoreCase("null") && !mFoodObj.getItem_name().equalsIgnoreCase("n/a") && !mFoodObj.getItem_name().equalsIgnoreCase("")){
			productName = mFoodObj.getItem_name();
		}else{
			productName = "N/A";
		}
		String number = "";
		// Item ids starting with RECIPE always use 1 as the serving quantity; other items use the
		// food's serving-size quantity.
		if(mFoodObj.getItem_id().startsWith("RECIPE")){
			number = "1";
		}else{
			number = mFoodObj.getNf_serving_size_qty();
		}
		float numberFloat=1;
		try{
			// Empty or rejected quantities fall back to 1.0. If parsing still throws, numberFloat
			// keeps its initial 1 and the exception is only printed.
			if(TextUtils.isEmpty(number)||checkValueOtherThanFloat(number))
				number="1.0";
			numberFloat = Float.parseFloat(number);
		}catch (Exception e) {
			e.printStackTrace();
		}

		// Each nutrient below follows the same steps: empty or rejected values become N/A, and the
		// rest are parsed, multiplied by CONVERSION_COUNTER and rounded to a whole number. For
		// example, 3.4 with a multiplier of 2 gives 6.8 and then "7". If parseFloat throws, the
		// catch leaves the unscaled original string in place.
		String totalFat = mFoodObj.getNf_total_fat();
		if(TextUtils.isEmpty(totalFat)||checkValueOtherThanFloat(totalFat))
			totalFat="N/A";
		else
		{
			try{

				totalFat = roundOneDecimals(Float.parseFloat(totalFat)*CONVERSION_COUNTER);

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String saturatedFat = mFoodObj.getNf_saturated_fat();

		if(TextUtils.isEmpty(saturatedFat)||checkValueOtherThanFloat(saturatedFat))
			saturatedFat="N/A";
		else
		{
			try{

				saturatedFat =roundOneDecimals(Float.parseFloat(saturatedFat)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String PolyUnsaturatedFat = mFoodObj.getNf_polyunsaturated_fat();
		if(TextUtils.isEmpty(PolyUnsaturatedFat)||checkValueOtherThanFloat(PolyUnsaturatedFat))
			PolyUnsaturatedFat="N/A";
		else
		{
			try{

				PolyUnsaturatedFat = roundOneDecimals(Float.parseFloat(PolyUnsaturatedFat)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String MonoUnsaturatedFat = mFoodObj.getNf_monounsaturated_fat();
		if(TextUtils.isEmpty(MonoUnsaturatedFat)||checkValueOtherThanFloat(MonoUnsaturatedFat))
			MonoUnsaturatedFat="N/A";
		else
		{
			try{

				MonoUnsaturatedFat = roundOneDecimals(Float.parseFloat(MonoUnsaturatedFat)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String TransFat = mFoodObj.getNf_trans_fatty_acid();
		if(TextUtils.isEmpty(TransFat)||checkValueOtherThanFloat(TransFat))
			TransFat="N/A";
		else
		{
			try{
				TransFat = roundOneDecimals(Float.parseFloat(TransFat)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Cholesterol = mFoodObj.getNf_cholesterol();
		if(TextUtils.isEmpty(Cholesterol)||checkValueOtherThanFloat(Cholesterol))
			Cholesterol="N/A";
		else
		{
			try{
				Cholesterol = roundOneDecimals(Float.parseFloat(Cholesterol)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Sodium = mFoodObj.getNf_sodium();

		if(TextUtils.isEmpty(Sodium)||checkValueOtherThanFloat(Sodium))
			Sodium="N/A";
		else
		{

			try{
				Sodium = roundOneDecimals(Float.parseFloat(Sodium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Calcium = mFoodObj.getNf_calcium();
		if(TextUtils.isEmpty(Calcium)||checkValueOtherThanFloat(Calcium))
			Calcium="N/A";
		else
		{
			try{
				Calcium = roundOneDecimals(Float.parseFloat(Calcium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Potassium = mFoodObj.getNf_potassium();

		if(TextUtils.isEmpty(Potassium)||checkValueOtherThanFloat(Potassium))
			Potassium="N/A";
		else
		{
			try{
				Potassium=roundOneDecimals(Float.parseFloat(Potassium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String AddedSugar = mFoodObj.getNf_sugar_added();
		if(TextUtils.isEmpty(AddedSugar)||checkValueOtherThanFloat(AddedSugar))
			AddedSugar="N/A";
		else
		{
			try{
				AddedSugar = roundOneDecimals(Float.parseFloat(AddedSugar)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String SugarAlcohol = mFoodObj.getNf_sugar_alcohol();
		if(TextUtils.isEmpty(SugarAlcohol)||checkValueOtherThanFloat(SugarAlcohol))
			SugarAlcohol="N/A";
		else
		{
			try{
				SugarAlcohol = roundOneDecimals(Float.parseFloat(SugarAlcohol)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Net carbs = total carbohydrate - dietary fiber - sugar alcohols (missing values count as 0)
		String Carbos = mFoodObj.getNf_total_carbohydrate();
		String Dietary = mFoodObj.getNf_dietary_fiber();
		String SugarAlcohols = mFoodObj.getNf_sugar_alcohol();

		String Carbs;
		String DietaryFibre;
		String SugarAlcohols1;

		// The three parts are raw, unscaled values; scaling happens once, on their difference.
		if(TextUtils.isEmpty(Carbos)||checkValueOtherThanFloat(Carbos))
			Carbs="0";
		else
			Carbs=mFoodObj.getNf_total_carbohydrate();

		if(TextUtils.isEmpty(Dietary)||checkValueOtherThanFloat(Dietary))
			DietaryFibre="0";
		else
			DietaryFibre=mFoodObj.getNf_dietary_fiber();

		if(TextUtils.isEmpty(SugarAlcohols)||checkValueOtherThanFloat(SugarAlcohols))
			SugarAlcohols1="0";
		else
			SugarAlcohols1=mFoodObj.getNf_sugar_alcohol();

		// Example: 30 g carbs, 5 g fiber and 3 g sugar alcohols give "22.0"; with a multiplier of
		// 1.5 that becomes 33.0 and shows as "33". The difference goes negative when fiber plus
		// sugar alcohols exceed total carbohydrate.
		String NetCarbs=String.valueOf(Float.parseFloat(Carbs)-Float.parseFloat(DietaryFibre)-Float.parseFloat(SugarAlcohols1));

		// String.valueOf of a float is never empty, so only checkValueOtherThanFloat can turn the
		// result into N/A here.
		if(TextUtils.isEmpty(NetCarbs)||checkValueOtherThanFloat(NetCarbs))
			NetCarbs="N/A";
		else
		{
			try{
				NetCarbs = roundOneDecimals(Float.parseFloat(NetCarbs)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}      	}

		String Iron = mFoodObj.getNf_iron();
		if(TextUtils.isEmpty(Iron)||checkValueOtherThanFloat(Iron))
			Iron="N/A";
		else
		{
			try{
				Iron = roundOneDecimals(Float.parseFloat(Iron)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Folate reads getNf_folic_acid and fills txtViewFolicAcid; VitaminB9 further down reads
		// getNf_folate_dfe and fills txtViewFolateB9.
		String Folate  = mFoodObj.getNf_folic_acid();
		if(TextUtils.isEmpty(Folate)||checkValueOtherThanFloat(Folate))
			Folate ="N/A";
		else
		{
			try{
				Folate  = roundOneDecimals(Float.parseFloat(Folate)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


		String VitaminA= mFoodObj.getNf_vitamin_a_rae();
		if(TextUtils.isEmpty(VitaminA)||checkValueOtherThanFloat(VitaminA))
			VitaminA="N/A";
		else
		{
			try{
				VitaminA= roundOneDecimals(Float.parseFloat(VitaminA)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminC= mFoodObj.getNf_vitamin_c();
		if(TextUtils.isEmpty(VitaminC)||checkValueOtherThanFloat(VitaminC))
			VitaminC="N/A";
		else
		{
			try{
				VitaminC= roundOneDecimals(Float.parseFloat(VitaminC)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminD= mFoodObj.getNf_vitamin_d_mcg();
		if(TextUtils.isEmpty(VitaminD)||checkValueOtherThanFloat(VitaminD))
			VitaminD="N/A";
		else
		{
			try{
				VitaminD= roundOneDecimals(Float.parseFloat(VitaminD)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminE= mFoodObj.getNf_vitamin_e_alpha_tocopherol();
		if(TextUtils.isEmpty(VitaminE)||checkValueOtherThanFloat(VitaminE))
			VitaminE="N/A";
		else
		{
			try{
				VitaminE= roundOneDecimals(Float.parseFloat(VitaminE)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminK= mFoodObj.getNf_vitamin_k();
		if(TextUtils.isEmpty(VitaminK)||checkValueOtherThanFloat(VitaminK))
			VitaminK="N/A";
		else
		{
			try{
				VitaminK= roundOneDecimals(Float.parseFloat(VitaminK)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Thiamine= mFoodObj.getNf_thiamin();
		if(TextUtils.isEmpty(Thiamine)||checkValueOtherThanFloat(Thiamine))
			Thiamine="N/A";
		else
		{
			try{
				Thiamine= roundOneDecimals(Float.parseFloat(Thiamine)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Riboflavin= mFoodObj.getNf_riboflavin();
		if(TextUtils.isEmpty(Riboflavin)||checkValueOtherThanFloat(Riboflavin))
			Riboflavin="N/A";

		else
		{
			try{
				Riboflavin= roundOneDecimals(Float.parseFloat(Riboflavin)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Niacin= mFoodObj.getNf_niacin();
		if(TextUtils.isEmpty(Niacin)||checkValueOtherThanFloat(Niacin))
			Niacin="N/A";
		else
		{
			try{
				Niacin= roundOneDecimals(Float.parseFloat(Niacin)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Choline= mFoodObj.getNf_choline();
		if(TextUtils.isEmpty(Choline)||checkValueOtherThanFloat(Choline))
			Choline="N/A";
		else
		{
			try{
				Choline= roundOneDecimals(Float.parseFloat(Choline)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String PantothenicAcid= mFoodObj.getNf_pantothenic_acid();
		if(TextUtils.isEmpty(PantothenicAcid)||checkValueOtherThanFloat(PantothenicAcid))
			PantothenicAcid="N/A";
		else
		{
			try{
				PantothenicAcid= roundOneDecimals(Float.parseFloat(PantothenicAcid)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminB6= mFoodObj.getNf_vitamin_b6();
		if(TextUtils.isEmpty(VitaminB6)||checkValueOtherThanFloat(VitaminB6))
			VitaminB6="N/A";
		else
		{
			try{
				VitaminB6= roundOneDecimals(Float.parseFloat(VitaminB6)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminB9= mFoodObj.getNf_folate_dfe();
		if(TextUtils.isEmpty(VitaminB9)||checkValueOtherThanFloat(VitaminB9))
			VitaminB9="N/A";
		else
		{
			try{
				VitaminB9= roundOneDecimals(Float.parseFloat(VitaminB9)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminB12= mFoodObj.getNf_vitamin_b12();
		if(TextUtils.isEmpty(VitaminB12)||checkValueOtherThanFloat(VitaminB12))
			VitaminB12="N/A";
		else
		{
			try{
				VitaminB12= roundOneDecimals(Float.parseFloat(VitaminB12)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Retinol= mFoodObj.getNf_retinol();
		if(TextUtils.isEmpty(Retinol)||checkValueOtherThanFloat(Retinol))
			Retinol="N/A";
		else
		{
			try{
				Retinol= roundOneDecimals(Float.parseFloat(Retinol)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Phosphorus= mFoodObj.getNf_phosphorus();
		if(TextUtils.isEmpty(Phosphorus)||checkValueOtherThanFloat(Phosphorus))
			Phosphorus="N/A";
		else
		{
			try{
				Phosphorus= roundOneDecimals(Float.parseFloat(Phosphorus)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Magnesium= mFoodObj.getNf_magnesium();
		if(TextUtils.isEmpty(Magnesium)||checkValueOtherThanFloat(Magnesium))
			Magnesium="N/A";

		else
		{
			try{
				Magnesium= roundOneDecimals(Float.parseFloat(Magnesium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Zinc= mFoodObj.getNf_zinc();
		if(TextUtils.isEmpty(Zinc)||checkValueOtherThanFloat(Zinc))
			Zinc="N/A";
		else
		{
			try{
				Zinc= roundOneDecimals(Float.parseFloat(Zinc)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Copper= mFoodObj.getNf_copper();
		if(TextUtils.isEmpty(Copper)||checkValueOtherThanFloat(Copper))
			Copper="N/A";
		else
		{
			try{
				Copper= roundOneDecimals(Float.parseFloat(Copper)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Manganese= mFoodObj.getNf_manganese();
		if(TextUtils.isEmpty(Manganese)||checkValueOtherThanFloat(Manganese))
			Manganese="N/A";

		else
		{
			try{
				Manganese= roundOneDecimals(Float.parseFloat(Manganese)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Selenium= mFoodObj.getNf_selenium();
		if(TextUtils.isEmpty(Selenium)||checkValueOtherThanFloat(Selenium))
			Selenium="N/A";
		else
		{
			try{
				Selenium= roundOneDecimals(Float.parseFloat(Selenium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String CaroteneBeta= mFoodObj.getNf_carotene_beta();
		if(TextUtils.isEmpty(CaroteneBeta)||checkValueOtherThanFloat(CaroteneBeta))
			CaroteneBeta="N/A";

		else
		{
			try{
				CaroteneBeta= roundOneDecimals(Float.parseFloat(CaroteneBeta)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


		// Protein, carbohydrates and sugars also keep their scaled float (ProteinPer, CarbsPer,
		// SugarsPer) before rounding, because the progress bars and percentage labels take the
		// unrounded number. Each stays 0 when its value is N/A or cannot be parsed.
		String Protein = mFoodObj.getNf_protein();
		float ProteinPer = 0;
		if(TextUtils.isEmpty(Protein)||checkValueOtherThanFloat(Protein))
			Protein="N/A";

		else
		{
			try{
				ProteinPer = Float.parseFloat(Protein)*CONVERSION_COUNTER;
				Protein = roundOneDecimals(ProteinPer);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		//Carbohydrate

		String Carbohydrates = mFoodObj.getNf_total_carbohydrate();

		// Total carbohydrate is read again here, separately from the net-carbs inputs above, and
		// this time it is scaled.
		float CarbsPer = 0;

		if(TextUtils.isEmpty(Carbohydrates)||checkValueOtherThanFloat(Carbohydrates)){
			Carbohydrates="N/A";
		}
		else
		{

			try{
				CarbsPer = Float.parseFloat(Carbohydrates)*CONVERSION_COUNTER;
				Carbohydrates = roundOneDecimals(CarbsPer);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		//Sugar

		String Sugars = mFoodObj.getNf_sugars();
		float SugarsPer = 0;
		if(TextUtils.isEmpty(Sugars)||checkValueOtherThanFloat(Sugars)){
			Sugars="N/A";}
		else
		{
			try{
				SugarsPer = Float.parseFloat(Sugars)*CONVERSION_COUNTER;
				Sugars = roundOneDecimals(SugarsPer);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// cal keeps the unrounded scaled calorie total, or 0 when calories are unavailable, and is
		// passed unchanged to all three progress bars.
		float cal = 0;
		//Calories
		StrCalories = mFoodObj.getNf_calories();

		if(TextUtils.isEmpty(StrCalories)||checkValueOtherThanFloat(StrCalories))
			StrCalories="N/A";
		else
		{
			try{

				cal = Float.parseFloat(StrCalories)*CONVERSION_COUNTER;
				StrCalories = String.valueOf(java.lang.Math.round(cal));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		//Fiber

		String Fiber = mFoodObj.getNf_dietary_fiber();

		if(TextUtils.isEmpty(Fiber)||checkValueOtherThanFloat(Fiber))
			Fiber="N/A";
		else{
			try{
				Fiber = roundOneDecimals(Float.parseFloat(Fiber)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


		// The label beside the third progress bar is filled from SugarsPer, the same figure that,
		// times 4, drives fiberProgressBar below.
		txtViewFiberPer.setText(roundOneDecimals(SugarsPer));


		txtViewCarbsPer.setText(roundOneDecimals(CarbsPer));

		txtViewProteinPer.setText(roundOneDecimals(ProteinPer));

		float progCalories = cal;
		float carbPercentage = CarbsPer;
		float proteinPercentage = ProteinPer;


		// Grams are multiplied by 4 to express them as calories (4 kcal per gram of carbohydrate
		// or protein) and passed with the scaled calorie total; for example, 25 g carbs in a
		// 200-calorie serving passes 100 and 200.
		setProgressInDifferentColors(progCalories, CarbsProgressBar,carbPercentage*4,"carbs");
		setProgressInDifferentColors(progCalories, ProteinProgressBar,proteinPercentage*4,"protein");
		setProgressInDifferentColors(progCalories, fiberProgressBar,SugarsPer*4,"fiber");

		// From total fat through calcium, the unit label is only cleared on N/A and otherwise left
		// unchanged. From potassium onward, the label is also set to its unit string when a value
		// exists.
		if(totalFat.equalsIgnoreCase("N/A")){
			txtViewGramTotalFat.setText("");

		}
		if(saturatedFat.equalsIgnoreCase("N/A")){
			txtViewGramSaturatedFat.setText("");

		}
		if(PolyUnsaturatedFat.equalsIgnoreCase("N/A")){
			txtViewGramPolyunSaturated.setText("");
		}
		if(MonoUnsaturatedFat.equalsIgnoreCase("N/A")){
			txtViewGramMonounSaturated.setText("");
		}
		if(TransFat.equalsIgnoreCase("N/A")){
			txtViewGramTrans.setText("");
		}
		if(Cholesterol.equalsIgnoreCase("N/A")){
			txtViewGramCholesterol.setText("");
		}
		if(Sodium.equalsIgnoreCase("N/A")){
			txtViewGramSodium.setText("");
		}
		if(Protein.equalsIgnoreCase("N/A")){
			txtViewGramProtein.setText("");
		}
		if(Carbohydrates.equalsIgnoreCase("N/A")){
			txtViewGramCarbs.setText("");
		}
		if(Sugars.equalsIgnoreCase("N/A")){
			txtViewGramSugar.setText("");
		}
		if(Fiber.equalsIgnoreCase("N/A")){
			txtViewGramFiber.setText("");
		}

		if(Calcium.equalsIgnoreCase("N/A")){
			txtViewGramCalcium.setText("");
		}
		if(Potassium.equalsIgnoreCase("N/A")){
			txtViewGramPotassium.setText("");
		}
		else{
			txtViewGramPotassium.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(AddedSugar.equalsIgnoreCase("N/A")){
			txtViewGramAddedSugar.setText("");

		}
		else
		{
			txtViewGramAddedSugar.setText(mContext.getString(R.string.g_unit_gram));

		}

		if(SugarAlcohol.equalsIgnoreCase("N/A")){
			txtViewGramSugarAlcohols.setText("");
		}
		else{
			txtViewGramSugarAlcohols.setText(mContext.getString(R.string.g_unit_gram));
		}

		if(NetCarbs.equalsIgnoreCase("N/A")){
			txtViewGramNetCarbs.setText("");
		}
		else{
			txtViewGramNetCarbs.setText(mContext.getString(R.string.g_unit_gram));
		}

		if(Iron.equalsIgnoreCase("N/A")){
			txtViewGramIron.setText("");
		}
		else{
			txtViewGramIron.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Folate.equalsIgnoreCase("N/A")){
			txtViewGramFolicAcid.setText("");
		}
		else{
			txtViewGramFolicAcid.setText(mContext.getString(R.string.mcg));
		}

		if(VitaminA.equalsIgnoreCase("N/A")){
			txtViewGramVitaminA.setText("");
		}
		else{
			txtViewGramVitaminA.setText(mContext.getString(R.string.mcg));
		}

		if(VitaminC.equalsIgnoreCase("N/A")){
			txtViewGramVitaminC.setText("");
		}
		else{
			txtViewGramVitaminC.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(VitaminD.equalsIgnoreCase("N/A")){
			txtViewGramVitaminD.setText("");
		}
		else{
			txtViewGramVitaminD.setText(mContext.getString(R.string.iu));
		}

		if(VitaminE.equalsIgnoreCase("N/A")){
			txtViewGramVitaminE.setText("");
		}
		else{
			txtViewGramVitaminE.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(VitaminK.equalsIgnoreCase("N/A")){
			txtViewGramVitaminK.setText("");
		}
		else{
			txtViewGramVitaminK.setText(mContext.getString(R.string.mcg));
		}

		if(Thiamine.equalsIgnoreCase("N/A")){
			txtViewGramThiamine.setText("");
		}
		else{
			txtViewGramThiamine.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Riboflavin.equalsIgnoreCase("N/A")){
			txtViewGramRiboflavin.setText("");
		}
		else{
			txtViewGramRiboflavin.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Niacin.equalsIgnoreCase("N/A")){
			txtViewGramNiacin.setText("");
		}
		else{
			txtViewGramNiacin.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Choline.equalsIgnoreCase("N/A")){
			txtViewGramCholine.setText("");
		}
		else{
			txtViewGramCholine.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(PantothenicAcid.equalsIgnoreCase("N/A")){
			txtViewGramPantothenicAcid.setText("");
		}
		else{
			txtViewGramPantothenicAcid.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(VitaminB6.equalsIgnoreCase("N/A")){
			txtViewGramVitaminB6.setText("");
		}
		else{
			txtViewGramVitaminB6.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(VitaminB9.equalsIgnoreCase("N/A")){
			txtViewGramFolateB9.setText("");
		}
		else{
			txtViewGramFolateB9.setText(mContext.getString(R.string.mcg));
		}

		if(VitaminB12.equalsIgnoreCase("N/A")){
			txtViewGramVitaminB12.setText("");
		}
		else{
			txtViewGramVitaminB12.setText(mContext.getString(R.string.mcg));
		}

		if(Retinol.equalsIgnoreCase("N/A")){
			txtViewGramRetinol.setText("");
		}
		else{
			txtViewGramRetinol.setText(mContext.getString(R.string.mcg));
		}

		if(Phosphorus.equalsIgnoreCase("N/A")){
			txtViewGramPhosphorus.setText("");
		}
		else{
			txtViewGramPhosphorus.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Manganese.equalsIgnoreCase("N/A")){
			txtViewGramManganese.setText("");
		}
		else{
			txtViewGramManganese.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Magnesium.equalsIgnoreCase("N/A")){
			txtViewGramMagnesium.setText("");
		}
		else{
			txtViewGramMagnesium.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Zinc.equalsIgnoreCase("N/A")){
			txtViewGramZinc.setText("");
		}
		else{
			txtViewGramZinc.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Copper.equalsIgnoreCase("N/A")){
			txtViewGramCopper.setText("");
		}
		else{
			txtViewGramCopper.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Selenium.equalsIgnoreCase("N/A")){
			txtViewGramSelenium.setText("");
		}
		else{
			txtViewGramSelenium.setText(mContext.getString(R.string.mcg));
		}

		if(CaroteneBeta.equalsIgnoreCase("N/A")){
			txtViewGramCaroteneBeta.setText("");
		}
		else{
			txtViewGramCaroteneBeta.setText(mContext.getString(R.string.mcg));
		}




		// Values are written only after all computation, so each field shows N/A, a whole-number
		// string or, after a parse failure, the original unscaled text.
		txtViewTotalfat.setText(totalFat);
		txtViewSaturated.setText(saturatedFat);
		txtViewMonounSaturated.setText(MonoUnsaturatedFat);
		txtViewPolyunSaturated.setText(PolyUnsaturatedFat);
		txtViewTrans.setText(TransFat);
		txtViewCholesterol.setText(Cholesterol);
		txtViewSodium.setText(Sodium);
		txtViewProtein.setText(Protein);
		txtViewCarbohydrates.setText(Carbohydrates);
		txtViewSugar.setText(Sugars);
		txtViewCalcium.setText(Calcium);
		txtViewPotassium.setText(Potassium);
		txtViewAddedSugar.setText(AddedSugar);
		txtViewSugarAlcohols.setText(SugarAlcohol);
		txtViewNetCarbs.setText(NetCarbs);
		txtViewIron.setText(Iron);
		txtViewFolicAcid.setText(Folate);
		txtViewVitaminA.setText(VitaminA);
		txtViewVitaminC.setText(VitaminC);
		txtViewVitaminD.setText(VitaminD);
		txtViewVitaminE.setText(VitaminE);
		txtViewVitaminK.setText(VitaminK);
		txtViewThiamine.setText(Thiamine);
		txtViewRiboflavin.setText(Riboflavin);
		txtViewNiacin.setText(Niacin);
		txtViewCholine.setText(Choline);
		txtViewPantothenicAcid.setText(PantothenicAcid);
		txtViewVitaminB6.setText(VitaminB6);
		txtViewFolateB9.setText(VitaminB9);
		txtViewVitaminB12.setText(VitaminB12);
		txtViewRetinol.setText(Retinol);
		txtViewPhosphorus.setText(Phosphorus);
		txtViewMagnesium.setText(Magnesium);
		txtViewZinc.setText(Zinc);
		txtViewCopper.setText(Copper);
		txtViewManganese.setText(Manganese);
		txtViewSelenium.setText(Selenium);
		txtViewCaroteneBeta.setText(CaroteneBeta);
		txtViewFiber.setText(Fiber);
		// Calories go into txtViewNutFacts as rounded integer text, or N/A.
		txtViewNutFacts.setText(StrCalories);


		txtViewHeading = productName;
		// A serving quantity of exactly 1, which includes RECIPE items and the 1.0 fallback, shows
		// CONVERSION_COUNTER instead, e.g. 1.5 shows as "1.5". Any other quantity, such as 2.0,
		// shows itself as "2" without the multiplier.
		if(numberFloat == 1 ){
			txtViewNumOfServing.setText(""+roundTwoDecimals(CONVERSION_COUNTER));
		}else{
			txtViewNumOfServing.setText(""+roundTwoDecimals(numberFloat));
		}

		hide_keyboard(getActivity());

		String servingUnit = mFoodObj.getNf_serving_size_unit();
		// Empty units, the string "null" in any case, and "1" all show as N/A in
		// txtViewServingSize.
		if(TextUtils.isEmpty(servingUnit) || servingUnit.equalsIgnoreCase("null") || servingUnit.equalsIgnoreCase("1")){
			servingUnit = "N/A";
		}
		txtViewServingSize.setText(servingUnit);
	}


}
