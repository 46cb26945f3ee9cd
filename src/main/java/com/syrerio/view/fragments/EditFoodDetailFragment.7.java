/*
 * Edit form for one food item's nutrition values, made of EditText fields for item name, calories,
 * fats, carbohydrates, minerals and vitamins. checkContentValueThenSave reads every field, stops
 * at the first empty one with a dialog, and only proceeds when all are filled. On success it hides
 * the soft keyboard and clears field focus. It then either passes mFoodObj to the active reminder
 * or diary fragments and pops this screen, when the "quick_add_vitamin" argument is true, or calls
 * editFoodToServerTask.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import java.util.List;

/**
 * Implements focus, click and wheel-picker selection callbacks, so the fragment itself is the
 * listener its views report to.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
		WheelPicker.OnItemSelectedListener {

	/**
	 * Food item this screen edits. It is public so other code can set it, and it is the object
	 * handed unchanged to the quick-add observers in checkContentValueThenSave.
	 */
	public NT_FoodBean mFoodObj;

	/**
	 * Context used for some validation dialogs. Other dialogs use getActivity() instead, so both
	 * must be available when saving.
	 */
	private Context mContext;

	/**
	 * Inputs for the name, calories and main macronutrients, checked in this order by
	 * checkContentValueThenSave.
	 */
	private EditText txtViewH1, txtViewNutFacts, txtViewTotalfat,
	txtViewSaturated, txtViewPolyunSaturated, txtViewMonounSaturated, 
	txtViewTrans, txtViewCholesterol, txtViewSodium, txtViewProtein,
	txtViewCarbohydrates, txtViewSugar, txtViewFiber, txtViewCalcium,
	txtViewPotassium, txtViewAddedSugar, txtViewSugarAlcohols,
	txtViewNetCarbs;

	/**
	 * Inputs for minerals and vitamins, validated after the macronutrient fields and also all
	 * required before a save.
	 */
	private EditText txtViewIron, txtViewFolicAcid, txtViewVitaminA,
	txtViewVitaminC, txtViewVitaminD, txtViewVitaminE, txtViewVitaminK,
	txtViewThiamine, txtViewRiboflavin, txtViewNiacin, txtViewCholine, txtViewPantothenicAcid,
	txtViewVitaminB6, txtViewFolateB9, txtViewVitaminB12, txtViewRetinol,
	txtViewPhosphorus, txtViewMagnesium, txtViewZinc, txtViewCopper, txtViewManganese, txtViewSelenium,
	txtViewCaroteneBeta;


	/**
	 * Runs the save path. It reads all 41 fields up front, then walks one if/else-if chain, so at
	 * most one "please enter" dialog appears per call and nothing is saved or sent until every
	 * field has text.
	 */
	private void checkContentValueThenSave(){
		// Only the item name is trimmed, so a name of spaces alone counts as empty. Every other
		// field is read raw.
		String strItemName = txtViewH1.getText().toString().trim();
		// Untrimmed, so a value made only of spaces has non-zero length and passes the
		// TextUtils.isEmpty check below. The text is never parsed here, so any non-empty string is
		// accepted.
		String strCalories = txtViewNutFacts.getText().toString();
		String strTotalFat = txtViewTotalfat.getText().toString();
		String strSaturated = txtViewSaturated.getText().toString();
		String strPolyunSaturated = txtViewPolyunSaturated.getText().toString();
		String strMonounSaturated = txtViewMonounSaturated.getText().toString();
		String strTrans = txtViewTrans.getText().toString();
		String strCholesterol = txtViewCholesterol.getText().toString();
		String strSodium = txtViewSodium.getText().toString();
		String strProtein = txtViewProtein.getText().toString();
		String strCarbohydrates = txtViewCarbohydrates.getText().toString();
		String strSugar = txtViewSugar.getText().toString();
		String strFiber = txtViewFiber.getText().toString();
		String strCalcium = txtViewCalcium.getText().toString();
		String strPotassium = txtViewPotassium.getText().toString();
		String strAddedSugar = txtViewAddedSugar.getText().toString();
		String strSugarAlcohols = txtViewSugarAlcohols.getText().toString();
		String strNetCarbs= txtViewNetCarbs.getText().toString();
		String strTextIron = txtViewIron.getText().toString();
		String strTextFolicAcid = txtViewFolicAcid.getText().toString();
		String strTextVitaminA = txtViewVitaminA.getText().toString();
		String strTextVitaminC = txtViewVitaminC.getText().toString();
		String strTextVitaminD = txtViewVitaminD.getText().toString();
		String strTextVitaminE = txtViewVitaminE.getText().toString();
		String strTextVitaminK = txtViewVitaminK.getText().toString();
		String strTextThiamine = txtViewThiamine.getText().toString();
		String strRiboflavin = txtViewRiboflavin.getText().toString();
		String strNiacin = txtViewNiacin.getText().toString();
		String strCholine = txtViewCholine.getText().toString();
		String strPantothenicAcid = txtViewPantothenicAcid.getText().toString();
		String strVitaminB6 = txtViewVitaminB6.getText().toString();
		String strFolateB9 = txtViewFolateB9.getText().toString();
		String strVitaminB12 = txtViewVitaminB12.getText().toString();
		String strRetinol = txtViewRetinol.getText().toString();
		String strPhosphorus = txtViewPhosphorus.getText().toString();
		String strMagnesium = txtViewMagnesium.getText().toString();
		String strZinc = txtViewZinc.getText().toString();
		String strCopper = txtViewCopper.getText().toString();
		String strManganese = txtViewManganese.getText().toString();
		String strSelenium = txtViewSelenium.getText().toString();
		String strCaroteneBeta = txtViewCaroteneBeta.getText().toString();
		// Order of the checks sets which message the user sees first. For example, with calories
		// and sodium both blank, only the calories dialog appears, and sodium is reported on the
		// next attempt. Adding a field means adding a read above and a branch in the right place
		// here.
		if(TextUtils.isEmpty(strItemName)){
			AppUtility.showDoalogPopUp(getActivity(), ""+getString(R.string.please_enter_item_name));
		}else if(TextUtils.isEmpty(strCalories)){
			AppUtility.showDoalogPopUp(getActivity(), ""+getString(R.string.please_enter_calories));
		}else if(TextUtils.isEmpty(strTotalFat)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_total_fat));
		}else if(TextUtils.isEmpty(strSaturated)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_saturated_fat));
		}else if(TextUtils.isEmpty(strPolyunSaturated)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_polyunsaturated_fat));
		}else if(TextUtils.isEmpty(strMonounSaturated)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_monosaturated_fat));
		}else if(TextUtils.isEmpty(strTrans)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.plase_enter_trans_fat));
		}else if(TextUtils.isEmpty(strCholesterol)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_cholesterol));
		}else if(TextUtils.isEmpty(strSodium)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_sodium));
		}else if(TextUtils.isEmpty(strProtein)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_protien));
		}else if(TextUtils.isEmpty(strCarbohydrates)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_carbohydrates));
		}else if(TextUtils.isEmpty(strSugar)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_sugar));
		}else if(TextUtils.isEmpty(strFiber)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_fiber));
		}else if(TextUtils.isEmpty(strCalcium)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_calcium_value));
		}else if(TextUtils.isEmpty(strPotassium)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_potassium));
		}else if(TextUtils.isEmpty(strAddedSugar)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_added_sugar));
		}else if(TextUtils.isEmpty(strSugarAlcohols)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar_alcohols));
		}else if(TextUtils.isEmpty(strNetCarbs)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_net_carbs));
		}else if(TextUtils.isEmpty(strTextIron)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_iron));
		}else if(TextUtils.isEmpty(strTextFolicAcid)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folic_acid));
		}else if(TextUtils.isEmpty(strTextVitaminA)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_a_rae));
		}else if(TextUtils.isEmpty(strTextVitaminC)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_c));
		}else if(TextUtils.isEmpty(strTextVitaminD)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_d_mcg));
		}else if(TextUtils.isEmpty(strTextVitaminE)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_e_alpha_tocopherol));
		}else if(TextUtils.isEmpty(strTextVitaminK)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_k));
		}else if(TextUtils.isEmpty(strTextThiamine)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_thiamine));
		}else if(TextUtils.isEmpty(strRiboflavin)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_riboflavin));
		}else if(TextUtils.isEmpty(strNiacin)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_niacin));
		}else if(TextUtils.isEmpty(strCholine)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_choline));
		}else if(TextUtils.isEmpty(strPantothenicAcid)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_pantothenic_acid));
		}else if(TextUtils.isEmpty(strVitaminB6)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b6));
		}else if(TextUtils.isEmpty(strFolateB9)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folate_dfe));
		}else if(TextUtils.isEmpty(strVitaminB12)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b12));
		}else if(TextUtils.isEmpty(strRetinol)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_retinol));
		}else if(TextUtils.isEmpty(strPhosphorus)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_phosphorus));
		}else if(TextUtils.isEmpty(strMagnesium)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_magnesium));
		}else if(TextUtils.isEmpty(strZinc)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_zinc));
		}else if(TextUtils.isEmpty(strCopper)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_copper));
		}else if(TextUtils.isEmpty(strManganese)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_manganese));
		}else if(TextUtils.isEmpty(strSelenium)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_selenium));
		}else if(TextUtils.isEmpty(strCaroteneBeta)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carotene_beta));
		}else{
			// hiding the key-board
			hide_keyboard(getActivity());
			// clearing the focus from all the fields
			clearFocusFromAllFields();

			// Quick-add vitamin: hand the edited food to the open fragments and go back
			try{
			// getArguments() is null when no arguments were set, and the resulting exception is
			// caught below, so such a call ends without any save. If arguments exist but lack the
			// key, getBoolean returns false and the server path at the end runs.
			if(getArguments().getBoolean("quick_add_vitamin")){
				// Casts the host to LandingScreen. A different host activity throws
				// ClassCastException, which the catch turns into a silent return.
				List<Fragment> fragmentList = ((LandingScreen) getActivity()).getActiveFragments();
				// Loops over every active fragment, so each AddReminderFragment,
				// EditReminderFragment or FoodDiaryFragment present receives the same mFoodObj.
				// More than one may be notified in a single pass.
				for (int i = 0; i < fragmentList.size(); i++) {
					if (fragmentList.get(i) instanceof AddReminderFragment) {
						AddReminderFragment addReminderFragment = (AddReminderFragment) fragmentList.get(i);
						// Reminder screens receive the food object directly instead of a server
						// round trip.
						addReminderFragment.quickAddVitaminEditedObserver(mFoodObj);
					} 
					else if (fragmentList.get(i) instanceof EditReminderFragment) {
						EditReminderFragment editReminderFragment = (EditReminderFragment) fragmentList.get(i);
						editReminderFragment.quickAddVitaminEditedObserver(mFoodObj);
					}
					else if (fragmentList.get(i) instanceof FoodDiaryFragment) {
						// Food diary is notified through the same observer method name as the
						// reminder screens.
						FoodDiaryFragment foodDiaryFragement = (FoodDiaryFragment) fragmentList.get(i);
						foodDiaryFragement.quickAddVitaminEditedObserver(mFoodObj);
					}
				}
				((LandingScreen) getActivity()).popOneFragments();
					// Returning here keeps editFoodToServerTask from running in quick-add mode.
					return;
				}
			}catch(Exception e){
				// Any exception in the quick-add block is logged and ends the call. If it is
				// thrown before popOneFragments, the screen stays open, and the server task never
				// runs either way.
				e.printStackTrace();
				return;
			}
			// Reached only when all fields are filled and the quick-add flag is false or absent.
			editFoodToServerTask();
		}
	}
	
	/**
	 * Static so it can be called with any Activity, not only this fragment's host.
	 */
	public static void hide_keyboard(Activity activity) {
	    // Looks up the input method service, which is the system object that controls the soft
	    // keyboard.
	    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // check if no view has focus:
	    View v = activity.getCurrentFocus();
	    // getCurrentFocus() returns null when no view holds focus, so a throwaway View stands in
	    // to avoid a NullPointerException on getWindowToken.
	    if (v == null)
	        v = new View(activity);

	    // Flag 0 requests the hide with no extra conditions, using the focused view's window
	    // token.
	    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
