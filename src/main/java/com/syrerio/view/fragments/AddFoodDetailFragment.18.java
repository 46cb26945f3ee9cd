package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment that receives focus changes, clicks and wheel picker selections.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

	/**
	 * Target of the converted values written by convertAllValuesIntoTsp.
	 */
	public NT_FoodBean mFoodObj;
	/**
	 * Source of the unscaled values. It is only read here, so repeated calls with different units
	 * all start from the same numbers instead of compounding.
	 */
	public NT_FoodBean mTempFoodObj;

	/**
	 * Rescales every nutrient of mTempFoodObj to the amount in one teaspoon and writes the results
	 * into mFoodObj. Each value is first divided by the serving quantity, then by the teaspoons in
	 * one of the given unit. For example, calories "120" with quantity "2" and unit "tablespoon"
	 * give 120 / 2 = 60 and 60 / 3 = 20, stored as "20.0".
	 */
	private void convertAllValuesIntoTsp(String units) {

		float old = 1;
		try{
			// Any failure to parse the quantity leaves old at its starting value of 1, so the
			// divisions below become no-ops. This covers both a NumberFormatException and any
			// other exception, because the variable starts at 1.
			old = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
		}catch (Exception e){
			if(e instanceof NumberFormatException){
				old = 1;
			}
		}

		try {


			int isCalorie = 0;
			float calorie = 0;
			String cal = mTempFoodObj.getNf_calories();
			if (!TextUtils.isEmpty(cal)) {
				if (!checkValueOtherThanFloat(cal)) {
					// Divides by the serving quantity to get the amount per one unit of the
					// serving. For example, "120" calories for a quantity of "2" gives 60.
					calorie = Float.parseFloat(cal) / old;
					isCalorie = 1;
				}
			}

			int isTotalFat = 0;
			float totalFat = 0;
			String cal2 = mTempFoodObj.getNf_total_fat();
			if (!TextUtils.isEmpty(cal2)) {
				if (!checkValueOtherThanFloat(cal2)) {
					totalFat = Float.parseFloat(cal2) / old;
					isTotalFat = 1;
				}
			}

			int isSaturatedFat = 0;
			float saturatedFat = 0;
			String cal3 = mTempFoodObj.getNf_saturated_fat();
			if (!TextUtils.isEmpty(cal3)) {
				if (!checkValueOtherThanFloat(cal3)) {
					saturatedFat = Float.parseFloat(cal3) / old;
					isSaturatedFat = 1;
				}
			}

			int isPolyunsaturatedFat = 0;
			float polyunsaturatedFat = 0;
			String cal4 = mTempFoodObj.getNf_polyunsaturated_fat();
			if (!TextUtils.isEmpty(cal4)) {
				if (!checkValueOtherThanFloat(cal4)) {
					polyunsaturatedFat = Float.parseFloat(cal4) / old;
					isPolyunsaturatedFat = 1;
				}
			}

			int isMonounFat = 0;
			float monounFat = 0;
			String cal5 = mTempFoodObj.getNf_monounsaturated_fat();
			if (!TextUtils.isEmpty(cal5)) {
				if (!checkValueOtherThanFloat(cal5)) {
					monounFat = Float.parseFloat(cal5) / old;
					isMonounFat = 1;
				}
			}

			int isTransFat = 0;
			float transFat = 0;
			String cal6 = mTempFoodObj.getNf_trans_fatty_acid();
			if (!TextUtils.isEmpty(cal6)) {
				if (!checkValueOtherThanFloat(cal6)) {
					transFat = Float.parseFloat(cal6) / old;
					isTransFat = 1;
				}
			}

			int isCholesterol = 0;
			float cholesterol = 0;
			String cal7 = mTempFoodObj.getNf_cholesterol();
			if (!TextUtils.isEmpty(cal7)) {
				if (!checkValueOtherThanFloat(cal7)) {
					cholesterol = Float.parseFloat(cal7) / old;
					isCholesterol = 1;
				}
			}

			int isSodium = 0;
			float sodium = 0;
			String cal8 = mTempFoodObj.getNf_sodium();
			if (!TextUtils.isEmpty(cal8)) {
				if (!checkValueOtherThanFloat(cal8)) {
					sodium = Float.parseFloat(cal8) / old;
					isSodium = 1;
				}
			}

			int isProtein = 0;
			float protein = 0;
			String cal9 = mTempFoodObj.getNf_protein();
			if (!TextUtils.isEmpty(cal9)) {
				if (!checkValueOtherThanFloat(cal9)) {
					protein = Float.parseFloat(cal9) / old;
					isProtein = 1;
				}
			}

			int isCalcium = 0;
			float calcium = 0;
			String cal10 = mTempFoodObj.getNf_calcium();
			if (!TextUtils.isEmpty(cal10)) {
				if (!checkValueOtherThanFloat(cal10)) {
					calcium = Float.parseFloat(cal10) / old;
					isCalcium = 1;
				}
			}

			int isPotassium = 0;
			float potassium = 0;
			String cal11 = mTempFoodObj.getNf_potassium();
			if (!TextUtils.isEmpty(cal11)) {
				if (!checkValueOtherThanFloat(cal11)) {
					potassium = Float.parseFloat(cal11) / old;
					isPotassium = 1;
				}
			}

			int isSugarAdded = 0;
			float sugarAdded = 0;
			String cal12 = mTempFoodObj.getNf_sugar_added();
			if (!TextUtils.isEmpty(cal12)) {
				if (!checkValueOtherThanFloat(cal12)) {
					sugarAdded = Float.parseFloat(cal12) / old;
					isSugarAdded = 1;
				}
			}

			int isSugarAlcohol = 0;
			float sugarAlcohol = 0;
			String cal13 = mTempFoodObj.getNf_sugar_alcohol();
			if (!TextUtils.isEmpty(cal13)) {
				if (!checkValueOtherThanFloat(cal13)) {
					sugarAlcohol = Float.parseFloat(cal13) / old;
					isSugarAlcohol = 1;
				}
			}

			// net carbs = total carbohydrate - dietary fiber - sugar alcohol
			int isNetCarb = 0;
			float netCarb = 0;
			String cal14 = mTempFoodObj.getNf_total_carbohydrate();
			String cal15 = mTempFoodObj.getNf_dietary_fiber();
			String cal16 = mTempFoodObj.getNf_sugar_alcohol();

			// Missing or rejected carbohydrate, fiber or sugar alcohol values count as "0", so net
			// carbs can still be computed when only some parts are present.
			String cal17 = "0";
			if (!TextUtils.isEmpty(cal14)) {
				if (!checkValueOtherThanFloat(cal14)) {
					cal17 = mTempFoodObj.getNf_total_carbohydrate();
				} else {
					cal17 = "0";
				}
			}
			String cal18 = "0";
			if (!TextUtils.isEmpty(cal15)) {
				if (!checkValueOtherThanFloat(cal15)) {
					cal18 = mTempFoodObj.getNf_dietary_fiber();
				} else {
					cal18 = "0";
				}
			}
			String cal19 = "0";
			if (!TextUtils.isEmpty(cal16)) {
				if (!checkValueOtherThanFloat(cal16)) {
					cal19 = mTempFoodObj.getNf_sugar_alcohol();
				} else {
					cal19 = "0";
				}
			}
			// The difference is taken on the unscaled values and divided by old afterwards, which
			// equals subtracting the per-unit amounts. For example, 30 - 5 - 2 = 23 with quantity
			// 1 and unit "cup" gives 23 / 48 ≈ 0.479.
			String netFinalCarb = String.valueOf((Float.parseFloat(cal17) - Float.parseFloat(cal18) - Float.parseFloat(cal19)));
			if (!TextUtils.isEmpty(netFinalCarb)) {
				if (!checkValueOtherThanFloat(netFinalCarb)) {
					netCarb = Float.parseFloat(netFinalCarb) / old;
					isNetCarb = 1;
				}
			}
			int isIron = 0;
			float iron = 0;
			String cal21 = mTempFoodObj.getNf_iron();
			if (!TextUtils.isEmpty(cal21)) {
				if (!checkValueOtherThanFloat(cal21)) {
					iron = Float.parseFloat(cal21) / old;
					isIron = 1;
				}
			}

			int isFolicAcid = 0;
			float folicAcid = 0;
			String cal22 = mTempFoodObj.getNf_folic_acid();
			if (!TextUtils.isEmpty(cal22)) {
				if (!checkValueOtherThanFloat(cal22)) {
					folicAcid = Float.parseFloat(cal22) / old;
					isFolicAcid = 1;
				}
			}

			int isVitaminA = 0;
			float vitaminA = 0;
			String cal23 = mTempFoodObj.getNf_vitamin_a_rae();
			if (!TextUtils.isEmpty(cal23)) {
				if (!checkValueOtherThanFloat(cal23)) {
					vitaminA = Float.parseFloat(cal23) / old;
					isVitaminA = 1;
				}
			}

			int isVitaminC = 0;
			float vitaminC = 0;
			String cal24 = mTempFoodObj.getNf_vitamin_c();
			if (!TextUtils.isEmpty(cal24)) {
				if (!checkValueOtherThanFloat(cal24)) {
					vitaminC = Float.parseFloat(cal24) / old;
					isVitaminC = 1;
				}
			}

			int isVitaminD = 0;
			float vitaminD = 0;
			String cal25 = mTempFoodObj.getNf_vitamin_d_mcg();
			if (!TextUtils.isEmpty(cal25)) {
				if (!checkValueOtherThanFloat(cal25)) {
					vitaminD = Float.parseFloat(cal25) / old;
					isVitaminD = 1;
				}
			}

			int isVitaminE = 0;
			float vitaminE = 0;
			String cal26 = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
			if (!TextUtils.isEmpty(cal26)) {
				if (!checkValueOtherThanFloat(cal26)) {
					vitaminE = Float.parseFloat(cal26) / old;
					isVitaminE = 1;
				}
			}

			int isVitaminK = 0;
			float vitaminK = 0;
			String cal27 = mTempFoodObj.getNf_vitamin_k();
			if (!TextUtils.isEmpty(cal27)) {
				if (!checkValueOtherThanFloat(cal27)) {
					vitaminK = Float.parseFloat(cal27) / old;
					isVitaminK = 1;
				}
			}

			int isThiamin = 0;
			float thiamin = 0;
			String cal28 = mTempFoodObj.getNf_thiamin();
			if (!TextUtils.isEmpty(cal28)) {
				if (!checkValueOtherThanFloat(cal28)) {
					thiamin = Float.parseFloat(cal28) / old;
					isThiamin = 1;
				}
			}

			int isRibo = 0;
			float ribo = 0;
			String cal29 = mTempFoodObj.getNf_riboflavin();
			if (!TextUtils.isEmpty(cal29)) {
				if (!checkValueOtherThanFloat(cal29)) {
					ribo = Float.parseFloat(cal29) / old;
					isRibo = 1;
				}
			}

			int isNiacin = 0;
			float niacin = 0;
			String cal30 = mTempFoodObj.getNf_niacin();
			if (!TextUtils.isEmpty(cal30)) {
				if (!checkValueOtherThanFloat(cal30)) {
					niacin = Float.parseFloat(cal30) / old;
					isNiacin = 1;
				}
			}

			int isCholine = 0;
			float choline = 0;
			String cal31 = mTempFoodObj.getNf_choline();
			if (!TextUtils.isEmpty(cal31)) {
				if (!checkValueOtherThanFloat(cal31)) {
					choline = Float.parseFloat(cal31) / old;
					isCholine = 1;
				}
			}

			int isPanto = 0;
			float panto = 0;
			String cal32 = mTempFoodObj.getNf_pantothenic_acid();
			if (!TextUtils.isEmpty(cal32)) {
				if (!checkValueOtherThanFloat(cal32)) {
					panto = Float.parseFloat(cal32) / old;
					isPanto = 1;
				}
			}

			int isVitaminB6 = 0;
			float vitaminB6 = 0;
			String cal33 = mTempFoodObj.getNf_vitamin_b6();
			if (!TextUtils.isEmpty(cal33)) {
				if (!checkValueOtherThanFloat(cal33)) {
					vitaminB6 = Float.parseFloat(cal33) / old;
					isVitaminB6 = 1;
				}
			}

			int isFolate = 0;
			float folate = 0;
			String cal34 = mTempFoodObj.getNf_folate_dfe();
			if (!TextUtils.isEmpty(cal34)) {
				if (!checkValueOtherThanFloat(cal34)) {
					folate = Float.parseFloat(cal34) / old;
					isFolate = 1;
				}
			}

			int isVitaminB12 = 0;
			float vitaminB12 = 0;
			String cal35 = mTempFoodObj.getNf_vitamin_b12();
			if (!TextUtils.isEmpty(cal35)) {
				if (!checkValueOtherThanFloat(cal35)) {
					vitaminB12 = Float.parseFloat(cal35) / old;
					isVitaminB12 = 1;
				}
			}

			int isRetinol = 0;
			float retinol = 0;
			String cal36 = mTempFoodObj.getNf_retinol();
			if (!TextUtils.isEmpty(cal36)) {
				if (!checkValueOtherThanFloat(cal36)) {
					retinol = Float.parseFloat(cal36) / old;
					isRetinol = 1;
				}
			}

			int isPhosphorus = 0;
			float phosphorus = 0;
			String cal37 = mTempFoodObj.getNf_phosphorus();
			if (!TextUtils.isEmpty(cal37)) {
				if (!checkValueOtherThanFloat(cal37)) {
					phosphorus = Float.parseFloat(cal37) / old;
					isPhosphorus = 1;
				}
			}

			int isMagnesium = 0;
			float magnesium = 0;
			String cal38 = mTempFoodObj.getNf_magnesium();
			if (!TextUtils.isEmpty(cal38)) {
				if (!checkValueOtherThanFloat(cal38)) {
					magnesium = Float.parseFloat(cal38) / old;
					isMagnesium = 1;
				}
			}

			int isZinc = 0;
			float zinc = 0;
			String cal39 = mTempFoodObj.getNf_zinc();
			if (!TextUtils.isEmpty(cal39)) {
				if (!checkValueOtherThanFloat(cal39)) {
					zinc = Float.parseFloat(cal39) / old;
					isZinc = 1;
				}
			}

			int isCopper = 0;
			float copper = 0;
			String cal40 = mTempFoodObj.getNf_copper();
			if (!TextUtils.isEmpty(cal40)) {
				if (!checkValueOtherThanFloat(cal40)) {
					copper = Float.parseFloat(cal40) / old;
					isCopper = 1;
				}
			}

			int isManganese = 0;
			float manganese = 0;
			String cal41 = mTempFoodObj.getNf_manganese();
			if (!TextUtils.isEmpty(cal41)) {
				if (!checkValueOtherThanFloat(cal41)) {
					manganese = Float.parseFloat(cal41) / old;
					isManganese = 1;
				}
			}

			int isSelenium = 0;
			float selenium = 0;
			String cal42 = mTempFoodObj.getNf_selenium();
			if (!TextUtils.isEmpty(cal42)) {
				if (!checkValueOtherThanFloat(cal42)) {
					selenium = Float.parseFloat(cal42) / old;
					isSelenium = 1;
				}
			}

			int isCarot = 0;
			float carot = 0;
			String cal43 = mTempFoodObj.getNf_carotene_beta();
			if (!TextUtils.isEmpty(cal43)) {
				if (!checkValueOtherThanFloat(cal43)) {
					carot = Float.parseFloat(cal43) / old;
					isCarot = 1;
				}
			}

			// Total carbohydrate is read again here for its own scaled value. The net-carb step
			// above used the unscaled text directly.
			int isTotalCarb = 0;
			float totalCarb = 0;
			String cal44 = mTempFoodObj.getNf_total_carbohydrate();
			if (!TextUtils.isEmpty(cal44)) {
				if (!checkValueOtherThanFloat(cal44)) {
					totalCarb = Float.parseFloat(cal44) / old;
					isTotalCarb = 1;
				}
			}

			int isSugar = 0;
			float sugar = 0;
			String cal45 = mTempFoodObj.getNf_sugars();
			if (!TextUtils.isEmpty(cal45)) {
				if (!checkValueOtherThanFloat(cal45)) {
					sugar = Float.parseFloat(cal45) / old;
					isSugar = 1;
				}
			}

			int isColberFiber = 0;
			float colberFiber = 0;
			String cal46 = mTempFoodObj.getNf_dietary_fiber();
			if (!TextUtils.isEmpty(cal46)) {
				if (!checkValueOtherThanFloat(cal46)) {
					colberFiber = Float.parseFloat(cal46) / old;
					isColberFiber = 1;
				}
			}


			// teaspoons in one of the given unit
			float newVal = 1;

			// Unit names match case-insensitively. Any other name leaves newVal at 1, so values
			// stay per unit of the serving. A null units throws here, which skips every write
			// below.
			if(units.equalsIgnoreCase("gram"))
				newVal = 0.20288414f;
			else if(units.equalsIgnoreCase("cup"))
				newVal = 48;
			else if(units.equalsIgnoreCase("tablespoon"))
				newVal = 3;
			else if(units.equalsIgnoreCase("ounce"))
				newVal = 6;


			// Only fields whose source text was present and passed checkValueOtherThanFloat are
			// written. All other fields of mFoodObj keep whatever value they already held.
			if (isCalorie != 0) {
				calorie = calorie / newVal;
				mFoodObj.setNf_calories(String.valueOf(calorie));
			}
			if (isTotalFat != 0) {
				totalFat = totalFat / newVal;
				mFoodObj.setNf_total_fat(String.valueOf(totalFat));
			}
			if (isSaturatedFat != 0) {
				saturatedFat = saturatedFat / newVal;
				mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat));
			}
			if (isPolyunsaturatedFat != 0) {
				polyunsaturatedFat = polyunsaturatedFat / newVal;
				mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFat));
			}
			if (isMonounFat != 0) {
				monounFat = monounFat / newVal;
				mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounFat));
			}
			if (isTransFat != 0) {
				transFat = transFat / newVal;
				mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFat));
			}
			if (isCholesterol != 0) {
				cholesterol = cholesterol / newVal;
				mFoodObj.setNf_cholesterol(String.valueOf(cholesterol));
			}
			if (isSodium != 0) {
				sodium = sodium / newVal;
				mFoodObj.setNf_sodium(String.valueOf(sodium));
			}
			if (isProtein != 0) {
				protein = protein / newVal;
				mFoodObj.setNf_protein(String.valueOf(protein));
			}
			if (isTotalCarb != 0) {
				totalCarb = totalCarb / newVal;
				mFoodObj.setNf_total_carbohydrate(String.valueOf(totalCarb));
			}
			if (isSugar != 0) {
				sugar = sugar / newVal;
				mFoodObj.setNf_sugars(String.valueOf(sugar));
			}
			if (isCalcium != 0) {
				calcium = calcium / newVal;
				mFoodObj.setNf_calcium(String.valueOf(calcium));
			}
			if (isPotassium != 0) {
				potassium = potassium / newVal;
				mFoodObj.setNf_potassium(String.valueOf(potassium));
			}
			if (isSugarAdded != 0) {
				sugarAdded = sugarAdded / newVal;
				mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded));
			}
			if (isSugarAlcohol != 0) {
				sugarAlcohol = sugarAlcohol / newVal;
				mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol));
			}
			if (isNetCarb != 0) {
				netCarb = netCarb / newVal;
				mFoodObj.setNf_net_carbs(String.valueOf(netCarb));
			}
			if (isIron != 0) {
				iron = iron / newVal;
				mFoodObj.setNf_iron(String.valueOf(iron));
			}
			if (isFolicAcid != 0) {
				folicAcid = folicAcid / newVal;
				mFoodObj.setNf_folic_acid(String.valueOf(folicAcid));
			}
			if (isVitaminA != 0) {
				vitaminA = vitaminA / newVal;
				mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitaminA));
			}
			if (isVitaminC != 0) {
				vitaminC = vitaminC / newVal;
				mFoodObj.setNf_vitamin_c(String.valueOf(vitaminC));
			}
			if (isVitaminD != 0) {
				vitaminD = vitaminD / newVal;
				mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminD));
			}
			if (isVitaminE != 0) {
				vitaminE = vitaminE / newVal;
				mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitaminE));
			}
			if (isVitaminK != 0) {
				vitaminK = vitaminK / newVal;
				mFoodObj.setNf_vitamin_k(String.valueOf(vitaminK));
			}
			if (isThiamin != 0) {
				thiamin = thiamin / newVal;
				mFoodObj.setNf_thiamin(String.valueOf(thiamin));
			}
			if (isRibo != 0) {
				ribo = ribo / newVal;
				mFoodObj.setNf_riboflavin(String.valueOf(ribo));
			}
			if (isNiacin != 0) {
				niacin = niacin / newVal;
				mFoodObj.setNf_niacin(String.valueOf(niacin));
			}
			if (isCholine != 0) {
				choline = choline / newVal;
				mFoodObj.setNf_choline(String.valueOf(choline));
			}
			if (isPanto != 0) {
				panto = panto / newVal;
				mFoodObj.setNf_pantothenic_acid(String.valueOf(panto));
			}
			if (isVitaminB6 != 0) {
				vitaminB6 = vitaminB6 / newVal;
				mFoodObj.setNf_vitamin_b6(String.valueOf(vitaminB6));
			}
			if (isFolate != 0) {
				folate = folate / newVal;
				mFoodObj.setNf_folate_dfe(String.valueOf(folate));
			}
			if (isVitaminB12 != 0) {
				vitaminB12 = vitaminB12 / newVal;
				mFoodObj.setNf_vitamin_b12(String.valueOf(vitaminB12));
			}
			if (isRetinol != 0) {
				retinol = retinol / newVal;
				mFoodObj.setNf_retinol(String.valueOf(retinol));
			}
			if (isPhosphorus != 0) {
				phosphorus = phosphorus / newVal;
				mFoodObj.setNf_phosphorus(String.valueOf(phosphorus));
			}
			if (isMagnesium != 0) {
				magnesium = magnesium / newVal;
				mFoodObj.setNf_magnesium(String.valueOf(magnesium));
			}
			if (isZinc != 0) {
				zinc = zinc / newVal;
				mFoodObj.setNf_zinc(String.valueOf(zinc));
			}
			if (isCopper != 0) {
				copper = copper / newVal;
				mFoodObj.setNf_copper(String.valueOf(copper));
			}
			if (isManganese != 0) {
				manganese = manganese / newVal;
				mFoodObj.setNf_manganese(String.valueOf(manganese));
			}
			if (isSelenium != 0) {
				selenium = selenium / newVal;
				mFoodObj.setNf_selenium(String.valueOf(selenium));
			}
			if (isCarot != 0) {
				carot = carot / newVal;
				mFoodObj.setNf_carotene_beta(String.valueOf(carot));
			}
			if (isColberFiber != 0) {
				colberFiber = colberFiber / newVal;
				mFoodObj.setNf_dietary_fiber(String.valueOf(colberFiber));
			}

		} catch (Exception e) {
			// An exception during the writes leaves the fields set before it converted and the
			// rest unchanged. An exception before the writes changes no nutrient field.
			e.printStackTrace();
		}

		// The quantity is reset to 1 because the stored values now describe a single teaspoon (or
		// a single unit when the name was not matched). This runs even if the try block above
		// threw part way.
		mFoodObj.setNf_serving_size_qty("1");
		// Called after the reset and after any exception has been caught, so it runs on every path
		// out of the method.
		initializeValues();
	}
}
