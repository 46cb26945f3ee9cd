package com.syrerio.view.fragments;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.adapter.CustomGrid;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import java.util.ArrayList;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Screen showing one food's details: editable nutrient fields, serving pickers and an on-screen
 * numeric keypad for the serving count. It is the shared listener for focus changes, clicks and
 * wheel selections on its own views.
 */
public class AddFoodDetailFragment extends Fragment implements
		View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener
{
	private Context mContext;
	private DatabaseHandler mDataHandler;
	private String mCurrentDate, mModuleTitle;
	private String mModuleId;
	public NT_FoodBean mFoodObj, mTempFoodObj;
	private TextView decimalView, fractionView, btnViewTick,
			tipTextViewData, txtViewFiberPer, txtViewCarbsPer;
	private RelativeLayout rLayoutServingNumber, rLayoutServingSize, rLayoutFavorite;
	private ImageView imgViewFavorite, arrowRightServingsImageView;
	private WheelPicker servingUnitWheel, NumberServingWheel,
			FractionServingWheel;
	private RelativeLayout pickerLayoutForNumberOfServings, pickerLLbackground,
			fraction_picker_ll, decimal_keyboard_ll;
	private RelativeLayout imgViewServingsTick, imgViewServingsCrossBtn,
			imgViewCopyFoodTick, imgViewCopyFoodCrossBtn;
	private EditText txtViewCalcium, txtViewAddedSugar,
			txtViewFiber, txtViewCarbohydrates, txtViewCholesterol,
			txtViewFolicAcid, txtViewCholine, txtViewFolateB9, txtViewCopper,
			txtViewCaroteneBeta;
	private TextView txtViewGramAddedSugar, txtViewGramCalcium, txtViewGramCarbs,
			txtViewGramCaroteneBeta, txtViewGramCholesterol, txtViewGramCholine,
			txtViewGramCopper, txtViewGramFiber, txtViewGramFolateB9,
			txtViewGramFolicAcid, txtViewGramIron, txtViewGramMagnesium,
			txtViewGramManganese, txtViewGramMonounSaturated, txtViewGramNetCarbs,
			txtViewGramNiacin, txtViewGramPantothenicAcid, txtViewGramPhosphorus,
			txtViewGramPolyunSaturated, txtViewGramPotassium, txtViewGramProtein,
			txtViewGramRetinol, txtViewGramRiboflavin, txtViewGramSaturatedFat,
			txtViewGramSelenium, txtViewGramSodium, txtViewGramSugar,
			txtViewGramSugarAlcohols, txtViewGramThiamine, txtViewGramTotalFat,
			txtViewGramTrans;
	private RelativeLayout carbs_ll, sugar_ll, netCarbs_ll,
			addedSugar_ll, sugarAlcohols_ll,
			fat_ll, satFat_ll, polyFat_ll, mono_ll, transFat_ll,
			fiber_ll;
	private CircleProgressBar CarbsProgressBar, ProteinProgressBar,
			fiberProgressBar;
	private LinearLayout protein_ll, sodium_ll, calLinearLL, choles_ll,
			selenium_ll, potassium_ll, caroteneBeta_ll, manganese_ll,
			copper_ll, magnesium_ll, phosphorus_ll, retinol_ll,
			folateB9_ll, pantothenicAcid_ll,
			choline_ll, niacin_ll, riboflavin_ll, thiamine_ll,
			folicAcid_ll, iron_ll, calcium_ll, reportFoodLayout;

	private String barCodeScannedStr;
	public RelativeLayout pickerLayoutForServingsChange;

	private ArrayList<FoodServingBean> myFoodServingsArray;
	private ArrayList<String> allServingOptions;

	private LockableScrollView foodDetailFullLayout;

	private LinearLayout txtViewEditRecipes;

	private String mTipsResponse;


	/************************ Method : To initialize GUI ************************/
	private void initializeGUI(View v)
	{
		// The analytics event fires every time the view is built, not once per food.
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
				"AddFoodDetailScreen-Open");
		mContext = getActivity();

		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		// Both lists are recreated on each call, so serving data from an earlier view is
		// discarded.
		myFoodServingsArray = new ArrayList<FoodServingBean>();
		allServingOptions = new ArrayList<String>();

		txtViewTimeStamp = (LinearLayout) v
				.findViewById(R.id.txtViewTimeStamp);

		calLinearLL = (LinearLayout) v.findViewById(R.id.calLinearLL);
		protein_ll = (LinearLayout) v.findViewById(R.id.rLayoutProtein);

		netCarbs_ll = (RelativeLayout) v.findViewById(R.id.rLayoutNetCarbs);
		carbs_ll = (RelativeLayout) v.findViewById(R.id.rLayoutCarbohydrates);
		sugar_ll = (RelativeLayout) v.findViewById(R.id.rLayoutSugar);
		fiber_ll = (RelativeLayout) v.findViewById(R.id.rLayoutFiber);
		fat_ll = (RelativeLayout) v.findViewById(R.id.rLayoutTotalFat);
		satFat_ll = (RelativeLayout) v.findViewById(R.id.rLayoutSaturated);
		polyFat_ll = (RelativeLayout) v
				.findViewById(R.id.rLayoutPolyunsaturated);
		mono_ll = (RelativeLayout) v.findViewById(R.id.rLayoutMonosaturated);
		transFat_ll = (RelativeLayout) v.findViewById(R.id.rLayoutTrans);
		choles_ll = (LinearLayout) v.findViewById(R.id.rLayoutCholesterol);
		sodium_ll = (LinearLayout) v.findViewById(R.id.rLayoutSodium);
		calcium_ll = (LinearLayout) v.findViewById(R.id.rLayoutCalcium);
		iron_ll = (LinearLayout) v.findViewById(R.id.rLayoutIron);
		folicAcid_ll = (LinearLayout) v.findViewById(R.id.rLayoutFolicAcid);
		vitaminA_ll = (LinearLayout) v.findViewById(R.id.rLayoutVitaminA);
		vitaminC_ll = (LinearLayout) v.findViewById(R.id.rLayoutVitaminC);
		vitaminD_ll = (LinearLayout) v.findViewById(R.id.rLayoutVitaminD);
		vitaminE_ll = (LinearLayout) v.findViewById(R.id.rLayoutVitaminE);
		vitaminK_ll = (LinearLayout) v.findViewById(R.id.rLayoutVitaminK);
		thiamine_ll = (LinearLayout) v.findViewById(R.id.rLayoutThiamine);
		riboflavin_ll = (LinearLayout) v.findViewById(R.id.rLayoutRiboflavin);
		niacin_ll = (LinearLayout) v.findViewById(R.id.rLayoutNiacin);
		choline_ll = (LinearLayout) v.findViewById(R.id.rLayoutCholine);

		pantothenicAcid_ll = (LinearLayout) v
				.findViewById(R.id.rLayoutPantothenicAcid);
		vitaminB6_ll = (LinearLayout) v.findViewById(R.id.rLayoutVitaminB6);
		folateB9_ll = (LinearLayout) v.findViewById(R.id.rLayoutFolateB9);
		vitaminB12_ll = (LinearLayout) v.findViewById(R.id.rLayoutVitaminB12);
		retinol_ll = (LinearLayout) v.findViewById(R.id.rLayoutRetinol);
		phosphorus_ll = (LinearLayout) v.findViewById(R.id.rLayoutPhosphorus);
		magnesium_ll = (LinearLayout) v.findViewById(R.id.rLayoutMagnesium);
		zinc_ll = (LinearLayout) v.findViewById(R.id.rLayoutZinc);
		copper_ll = (LinearLayout) v.findViewById(R.id.rLayoutCopper);
		manganese_ll = (LinearLayout) v.findViewById(R.id.rLayoutManganese);
		selenium_ll = (LinearLayout) v.findViewById(R.id.rLayoutSelenium);
		potassium_ll = (LinearLayout) v.findViewById(R.id.rLayoutPotassium);
		caroteneBeta_ll = (LinearLayout) v.findViewById(R.id.rLayoutCaroteneBeta);
		addedSugar_ll = (RelativeLayout) v.findViewById(R.id.rLayoutAddedSugar);
		sugarAlcohols_ll = (RelativeLayout) v.findViewById(R.id.rLayoutSugarAlcohols);

		foodDetailFullLayout = (LockableScrollView) v
				.findViewById(R.id.foodDetailFullLayout);
		txtViewH1 = (EditText) v.findViewById(R.id.txtViewFoodName);
		txtViewNumOfServing = (TextView) v.findViewById(R.id.txtViewServeNum);
		rLayoutServingNumber = (RelativeLayout) v
				.findViewById(R.id.rLayoutServingNumber);
		rLayoutServingSize = (RelativeLayout) v
				.findViewById(R.id.rLayoutServingSize);
		txtViewServingSize = (TextView) v.findViewById(R.id.txtViewServeSize);
		btnViewTick = (TextView) v.findViewById(R.id.txtViewSubmitBtn);
		txtViewTotalfat = (EditText) v.findViewById(R.id.txtViewFatQuantity);
		txtViewSaturated = (EditText) v
				.findViewById(R.id.txtViewSaturatedQuantity);
		txtViewPolyunSaturated = (EditText) v
				.findViewById(R.id.txtViewPolyUnsatQuantity);
		txtViewMonounSaturated = (EditText) v
				.findViewById(R.id.txtViewMonoUnsatQuantity);
		txtViewTrans = (EditText) v.findViewById(R.id.txtViewTransQuantity);
		txtViewCholesterol = (EditText) v
				.findViewById(R.id.txtViewCholesterolQuantity);
		txtViewSodium = (EditText) v.findViewById(R.id.txtViewSodiumQuantity);
		txtViewProtein = (EditText) v.findViewById(R.id.txtViewProteinQuantity);
		txtViewCarbohydrates = (EditText) v
				.findViewById(R.id.txtViewCarbohydratesQuantity);
		txtViewNutFacts = (EditText) v.findViewById(R.id.txtViewCalories);
		txtViewSugar = (EditText) v.findViewById(R.id.txtViewSugarQuantity);
		txtViewFiber = (EditText) v.findViewById(R.id.txtViewFiberQuantity);
		rLayoutFavorite = (RelativeLayout) v
				.findViewById(R.id.rLayoutFavorite);
		imgViewFavorite = (ImageView) v.findViewById(R.id.imgViewFavorite);

		txtViewCalcium = (EditText) v.findViewById(R.id.txtViewCalciumQuantity);
		txtViewIron = (EditText) v.findViewById(R.id.txtViewIronQuantity);
		txtViewFolicAcid = (EditText) v.findViewById(R.id.txtViewFolicAcidQuantity);
		txtViewVitaminA = (EditText) v.findViewById(R.id.txtViewVitaminAQuantity);
		txtViewVitaminC = (EditText) v.findViewById(R.id.txtViewVitaminCQuantity);
		txtViewVitaminD = (EditText) v.findViewById(R.id.txtViewVitaminDQuantity);
		txtViewVitaminE = (EditText) v.findViewById(R.id.txtViewVitaminEQuantity);
		txtViewVitaminK = (EditText) v.findViewById(R.id.txtViewVitaminKQuantity);
		txtViewThiamine = (EditText) v.findViewById(R.id.txtViewThiamineQuantity);
		txtViewRiboflavin = (EditText) v.findViewById(R.id.txtViewRiboflavinQuantity);
		txtViewNiacin = (EditText) v.findViewById(R.id.txtViewNiacinQuantity);
		txtViewCholine = (EditText) v.findViewById(R.id.txtViewCholineQuantity);

		txtViewPantothenicAcid = (EditText) v.findViewById(R.id.txtViewPantothenicAcidQuantity);
		txtViewVitaminB6 = (EditText) v.findViewById(R.id.txtViewVitaminB6Quantity);
		txtViewFolateB9 = (EditText) v.findViewById(R.id.txtViewFolateB9Quantity);
		txtViewVitaminB12 = (EditText) v.findViewById(R.id.txtViewVitaminB12Quantity);
		txtViewRetinol = (EditText) v.findViewById(R.id.txtViewRetinolQuantity);
		txtViewPhosphorus = (EditText) v.findViewById(R.id.txtViewPhosphorusQuantity);
		txtViewMagnesium = (EditText) v.findViewById(R.id.txtViewMagnesiumQuantity);
		txtViewZinc = (EditText) v.findViewById(R.id.txtViewZincQuantity);
		txtViewCopper = (EditText) v.findViewById(R.id.txtViewCopperQuantity);
		txtViewManganese = (EditText) v.findViewById(R.id.txtViewManganeseQuantity);
		txtViewSelenium = (EditText) v.findViewById(R.id.txtViewSeleniumQuantity);
		txtViewPotassium = (EditText) v.findViewById(R.id.txtViewPotassiumQuantity);
		txtViewCaroteneBeta = (EditText) v.findViewById(R.id.txtViewCaroteneBetaQuantity);
		txtViewAddedSugar = (EditText) v.findViewById(R.id.txtViewAddedSugarQuantity);
		txtViewSugarAlcohols = (EditText) v.findViewById(R.id.txtViewSugarAlcoholsQuantity);
		txtViewNetCarbs = (EditText) v.findViewById(R.id.txtViewNetCarbsQuantity);


		txtViewGramTotalFat = (TextView) v.findViewById(R.id.totalFatGramTextView);
		txtViewGramSaturatedFat = (TextView) v.findViewById(R.id.SatGramTextView);
		txtViewGramPolyunSaturated = (TextView) v.findViewById(R.id.polySatGramTextView);
		txtViewGramMonounSaturated = (TextView) v.findViewById(R.id.monoSatGramTextView);
		txtViewGramCholesterol = (TextView) v.findViewById(R.id.cholesGramTextView);
		txtViewGramTrans = (TextView) v.findViewById(R.id.transGramTextView);
		txtViewGramSugar = (TextView) v.findViewById(R.id.sugarGramTextView);
		txtViewGramFiber = (TextView) v.findViewById(R.id.fiberGramTextView);
		txtViewGramSodium = (TextView) v.findViewById(R.id.sodiumGramTextView);
		txtViewGramProtein = (TextView) v.findViewById(R.id.proteinGramTextView);
		txtViewGramCarbs = (TextView) v.findViewById(R.id.carbsGramTextView);
		txtViewGramCalcium = (TextView) v.findViewById(R.id.calciumGramTextView);
		txtViewGramIron = (TextView) v.findViewById(R.id.ironGramTextView);
		txtViewGramFolicAcid = (TextView) v.findViewById(R.id.folicAcidGramTextView);
		txtViewGramVitaminA = (TextView) v.findViewById(R.id.vitaminAGramTextView);
		txtViewGramVitaminC = (TextView) v.findViewById(R.id.vitaminCGramTextView);
		txtViewGramVitaminD = (TextView) v.findViewById(R.id.vitaminDGramTextView);
		txtViewGramVitaminE = (TextView) v.findViewById(R.id.vitaminEGramTextView);
		txtViewGramVitaminK = (TextView) v.findViewById(R.id.vitaminKGramTextView);
		txtViewGramThiamine = (TextView) v.findViewById(R.id.thiamineGramTextView);
		txtViewGramRiboflavin = (TextView) v.findViewById(R.id.riboflavinGramTextView);
		txtViewGramNiacin = (TextView) v.findViewById(R.id.niacinGramTextView);
		txtViewGramCholine = (TextView) v.findViewById(R.id.cholineGramTextView);
		txtViewGramPantothenicAcid = (TextView) v.findViewById(R.id.pantothenicAcidGramTextView);
		txtViewGramVitaminB6 = (TextView) v.findViewById(R.id.vitaminB6GramTextView);
		txtViewGramFolateB9 = (TextView) v.findViewById(R.id.folateB9GramTextView);
		txtViewGramVitaminB12 = (TextView) v.findViewById(R.id.vitaminB12GramTextView);
		txtViewGramRetinol = (TextView) v.findViewById(R.id.retinolGramTextView);
		txtViewGramPhosphorus = (TextView) v.findViewById(R.id.phosphorusGramTextView);
		txtViewGramMagnesium = (TextView) v.findViewById(R.id.magnesiumGramTextView);
		txtViewGramZinc = (TextView) v.findViewById(R.id.zincGramTextView);
		txtViewGramCopper = (TextView) v.findViewById(R.id.copperGramTextView);
		txtViewGramManganese = (TextView) v.findViewById(R.id.manganeseGramTextView);
		txtViewGramSelenium = (TextView) v.findViewById(R.id.seleniumGramTextView);
		txtViewGramPotassium = (TextView) v.findViewById(R.id.potassiumGramTextView);
		txtViewGramCaroteneBeta = (TextView) v.findViewById(R.id.caroteneBetaGramTextView);
		txtViewGramAddedSugar = (TextView) v.findViewById(R.id.addedSugarGramTextView);
		txtViewGramSugarAlcohols = (TextView) v.findViewById(R.id.sugarAlcoholsGramTextView);
		txtViewGramNetCarbs = (TextView) v.findViewById(R.id.netCarbsGramTextView);

		servingUnitWheel = (WheelPicker) v
				.findViewById(R.id.main_wheel_center);

		pickerLayoutForServingsChange = (RelativeLayout) v
				.findViewById(R.id.pickerLayoutForServingsChange);

		imgViewServingsTick = (RelativeLayout) v
				.findViewById(R.id.relativeViewServingsTick);
		imgViewServingsCrossBtn = (RelativeLayout) v
				.findViewById(R.id.relativeViewServingsCrossBtn);

		imgViewCopyFoodTick = (RelativeLayout) v
				.findViewById(R.id.tickButtonServingUnit);
		imgViewCopyFoodCrossBtn = (RelativeLayout) v
				.findViewById(R.id.crossButtonServingUnit);

		pickerLayoutForNumberOfServings = (RelativeLayout) v
				.findViewById(R.id.pickerLayoutForNumberOfServings);

		pickerLLbackground = (RelativeLayout) v
				.findViewById(R.id.pickerLLbackground);

		NumberServingWheel = (WheelPicker) v
				.findViewById(R.id.main_wheel_left_number);

		FractionServingWheel = (WheelPicker) v
				.findViewById(R.id.main_wheel_center_fractions);

		fiberProgressBar = (CircleProgressBar) v
				.findViewById(R.id.FiberProgress);
		CarbsProgressBar = (CircleProgressBar) v
				.findViewById(R.id.CarbsProgress);
		ProteinProgressBar = (CircleProgressBar) v
				.findViewById(R.id.proteinProgress);

		txtViewFiberPer = (TextView) v.findViewById(R.id.txtViewFiberPer);
		txtViewCarbsPer = (TextView) v.findViewById(R.id.txtViewCarbsPer);
		txtViewProteinPer = (TextView) v.findViewById(R.id.txtViewProteinPer);

		tipTextViewData = (TextView) v.findViewById(R.id.tipTextViewData);
		fraction_picker_ll = (RelativeLayout) v
				.findViewById(R.id.fraction_picker_ll);
		decimal_keyboard_ll = (RelativeLayout) v
				.findViewById(R.id.decimal_keyboard_ll);

		fractionView = (TextView) v.findViewById(R.id.fractionView);
		decimalView = (TextView) v.findViewById(R.id.decimalView);

		GridView girdView = (GridView) v.findViewById(R.id.gridViewKeyboard);
		arrowRightServingsImageView = (ImageView) v.findViewById(R.id.arrowRightServingsImageView);
		
		txtViewEditRecipes = (LinearLayout) v.findViewById(R.id.txtViewEditRecipes);

		reportFoodLayout = (LinearLayout) v.findViewById(R.id.reportFoodLayout);

		// The order of this array is the contract with the click handler. Position 9 is the
		// decimal point and position 11 is "Clear", so reordering or adding keys breaks the
		// backspace check.
		final String[] gridItem =
		{ "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "Clear" };
		CustomGrid adapter = new CustomGrid(getActivity(), gridItem);
		girdView.setAdapter(adapter);

		/*************** Listeners ********************/
		txtViewNutFacts.setOnFocusChangeListener(this);
		txtViewTotalfat.setOnFocusChangeListener(this);
		txtViewSaturated.setOnFocusChangeListener(this);
		txtViewPolyunSaturated.setOnFocusChangeListener(this);
		txtViewMonounSaturated.setOnFocusChangeListener(this);
		txtViewTrans.setOnFocusChangeListener(this);
		txtViewCholesterol.setOnFocusChangeListener(this);
		txtViewSodium.setOnFocusChangeListener(this);
		txtViewProtein.setOnFocusChangeListener(this);
		txtViewCarbohydrates.setOnFocusChangeListener(this);
		txtViewSugar.setOnFocusChangeListener(this);
		txtViewFiber.setOnFocusChangeListener(this);

		txtViewCalcium.setOnFocusChangeListener(this);
		txtViewIron.setOnFocusChangeListener(this);
		txtViewFolicAcid.setOnFocusChangeListener(this);
		txtViewVitaminA.setOnFocusChangeListener(this);
		txtViewVitaminC.setOnFocusChangeListener(this);
		txtViewVitaminD.setOnFocusChangeListener(this);
		txtViewVitaminE.setOnFocusChangeListener(this);
		txtViewVitaminK.setOnFocusChangeListener(this);
		txtViewThiamine.setOnFocusChangeListener(this);
		txtViewRiboflavin.setOnFocusChangeListener(this);
		txtViewNiacin.setOnFocusChangeListener(this);
		txtViewCholine.setOnFocusChangeListener(this);

		txtViewPantothenicAcid.setOnFocusChangeListener(this);
		txtViewVitaminB6.setOnFocusChangeListener(this);
		txtViewFolateB9.setOnFocusChangeListener(this);
		txtViewVitaminB12.setOnFocusChangeListener(this);
		txtViewRetinol.setOnFocusChangeListener(this);
		txtViewPhosphorus.setOnFocusChangeListener(this);
		txtViewMagnesium.setOnFocusChangeListener(this);
		txtViewZinc.setOnFocusChangeListener(this);
		txtViewCopper.setOnFocusChangeListener(this);
		txtViewManganese.setOnFocusChangeListener(this);
		txtViewSelenium.setOnFocusChangeListener(this);
		txtViewPotassium.setOnFocusChangeListener(this);
		txtViewCaroteneBeta.setOnFocusChangeListener(this);
		txtViewAddedSugar.setOnFocusChangeListener(this);
		txtViewSugarAlcohols.setOnFocusChangeListener(this);
		txtViewNetCarbs.setOnFocusChangeListener(this);


		rLayoutServingNumber.setOnClickListener(this);
		rLayoutServingSize.setOnClickListener(this);
		btnViewTick.setOnClickListener(this);
		rLayoutFavorite.setOnClickListener(this);
		imgViewServingsTick.setOnClickListener(this);
		imgViewServingsCrossBtn.setOnClickListener(this);
		imgViewCopyFoodTick.setOnClickListener(this);
		imgViewCopyFoodCrossBtn.setOnClickListener(this);

		servingUnitWheel.setOnItemSelectedListener(this);

		NumberServingWheel.setOnItemSelectedListener(this);
		FractionServingWheel.setOnItemSelectedListener(this);
		fractionView.setOnClickListener(this);
		decimalView.setOnClickListener(this);
		txtViewEditRecipes.setOnClickListener(this);
		
		
		calLinearLL.setOnClickListener(this);
		
		protein_ll.setOnClickListener(this);
		
		carbs_ll.setOnClickListener(this);
		sugar_ll.setOnClickListener(this);
		fiber_ll.setOnClickListener(this);
		fat_ll.setOnClickListener(this);
		satFat_ll.setOnClickListener(this);
		polyFat_ll.setOnClickListener(this);
		mono_ll.setOnClickListener(this);
		transFat_ll.setOnClickListener(this);
		choles_ll.setOnClickListener(this);
		sodium_ll.setOnClickListener(this);

		calcium_ll.setOnClickListener(this);
		iron_ll.setOnClickListener(this);
		folicAcid_ll.setOnClickListener(this);
		vitaminA_ll.setOnClickListener(this);
		vitaminC_ll.setOnClickListener(this);
		vitaminD_ll.setOnClickListener(this);
		vitaminE_ll.setOnClickListener(this);
		vitaminK_ll.setOnClickListener(this);
		thiamine_ll.setOnClickListener(this);
		riboflavin_ll.setOnClickListener(this);
		niacin_ll.setOnClickListener(this);
		choline_ll.setOnClickListener(this);

		pantothenicAcid_ll.setOnClickListener(this);
		vitaminB6_ll.setOnClickListener(this);
		folateB9_ll.setOnClickListener(this);
		vitaminB12_ll.setOnClickListener(this);
		retinol_ll.setOnClickListener(this);
		phosphorus_ll.setOnClickListener(this);
		magnesium_ll.setOnClickListener(this);
		zinc_ll.setOnClickListener(this);
		copper_ll.setOnClickListener(this);
		manganese_ll.setOnClickListener(this);
		selenium_ll.setOnClickListener(this);
		potassium_ll.setOnClickListener(this);
		caroteneBeta_ll.setOnClickListener(this);
		addedSugar_ll.setOnClickListener(this);
		sugarAlcohols_ll.setOnClickListener(this);
		netCarbs_ll.setOnClickListener(this);

		txtViewTimeStamp.setOnClickListener(this);


		reportFoodLayout.setOnClickListener(this);


		/*************************** To get selected Food Bean ********************************/
		if (getArguments() != null)
		{
			// The date and meal context travel in a nested bundle under the key "bundle", not in
			// the top-level arguments.
			Bundle bundle = getArguments().getBundle("bundle");
			if (bundle != null)
			{
				mCurrentDate = bundle.getString("selectedDate");
				mModuleId = bundle.getString("moduleId");
				mModuleTitle = bundle.getString("moduleTitle");
			}
			else
			{
				// Without that nested bundle, the date and meal type come from the current day and
				// time, and the source is marked as the home screen.
				mCurrentDate = AppUtility.getCurrentDate(0)[1];
				mModuleTitle = AppUtility.getMealType();
				comingFrom="HomeScreen";
			}

			if (getArguments().getSerializable("foodList") != null)
			{
				mFoodObj = (NT_FoodBean) getArguments().getSerializable(
						"foodList");

				if (mFoodObj != null)
				{
					// The copy is taken before the ID is cleared, so mTempFoodObj keeps the
					// original ID while mFoodObj is saved as a new entry. SerializationUtils.clone
					// makes a deep copy through serialization, so later edits to mFoodObj do not
					// reach the copy.
					mTempFoodObj = (NT_FoodBean) SerializationUtils
							.clone(mFoodObj);

					mFoodObj.setID("");

					// With no inner bundle, the screen was opened without a meal context, so both
					// type fields are blanked.
					if (bundle == null)
					{
						mFoodObj.setNf_type(AppConstant.EMPTY_STRING);
						mFoodObj.setNf_type_personal(AppConstant.EMPTY_STRING);
					}

					// falls back to one serving when the stored total cannot be parsed
					float totalItem;
					try
					{
						// A null or non-numeric total makes parseFloat throw, and the count falls
						// back to one serving. For example, "2.5" gives 2.5 and "abc" gives 1.0.
						totalItem = Float
								.parseFloat(mFoodObj.getNf_totalItem());
					}
					catch (Exception e)
					{
						totalItem = 1.0f;
					}
					CONVERSION_COUNTER = totalItem;

					String itemId = mFoodObj.getItem_id();

					// Routing depends on the ID prefix. A null item_id throws here, and IDs with
					// any other prefix start no lookup.
					if (itemId.startsWith("COMMON"))
					{
						FoodServingsAsyncTask(mTempFoodObj.getItem_name());
					}
					else if (itemId.startsWith("BRANDED")
							|| itemId.startsWith("BARCODE"))
					{
						// BRANDED and BARCODE IDs must contain at least one underscore, or index 1
						// is out of bounds. Only the segment after the first underscore is sent.
						// For example, "BRANDED_abc_x" sends "abc".
						String[] strArray = itemId.split("_");
						String itemItm = strArray[1];
						boolean iBarCode = itemId.startsWith("BARCODE");
						SearchAsyncTask(itemItm, iBarCode);
					}
					else if (itemId.startsWith("SMART"))
					{
						FoodServingsAsyncTask(mFoodObj.getItem_name());
					}
				}
			}

			if (getArguments().getBoolean("isMyRecipeClick"))
			{
				txtViewEditRecipes.setVisibility(View.VISIBLE);
			}
			else
			{
				txtViewEditRecipes.setVisibility(View.GONE);
			}

			// Only the edit-my-food path makes the name field focusable, and so editable. It is
			// never clickable either way.
			isMyFoodClick = getArguments().getBoolean("isMyFoodEditClick");

			if (isMyFoodClick)
			{
				txtViewH1.setFocusable(true);
				txtViewH1.setClickable(false);
			}
			else
			{
				txtViewH1.setFocusable(false);
				txtViewH1.setClickable(false);
			}

			// get() is used to test whether the key is present at all, because getBoolean returns
			// false both for a missing key and for a stored false.
			if (getArguments().get("isScanned") != null)
			{

				isScannedFood = getArguments().getBoolean("isScanned");

				// The source screen is read from the "HomeScreen" key, with an empty string when
				// that key is absent. This replaces the value set in the no-bundle branch above.
				comingFrom = getArguments().getString(
						"HomeScreen", AppConstant.EMPTY_STRING);

				if (getArguments().get("UPC_CODE") != null)
				{
					barCodeScannedStr = getArguments().getString("UPC_CODE");
				}
			}
			
			
		}


		// Favourite state is matched by item name plus brand name, not by ID. Because the ID was
		// cleared above, an ID-based lookup would not work here anyway.
		if (mDataHandler.isFavouriteMeal(mFoodObj.getItem_name(),
				mFoodObj.getBrand_name()))
		{
			imgViewFavorite.setSelected(true);
			isFavorite = true;
		}

		girdView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3)
			{
				// Position 11 ("Clear") deletes only the last entry, like a backspace, not the
				// whole input. On an empty list nothing is removed and the field is set to "".
				if (position == 11)
				{
					// to handle backspace button , to delete item from list
					if (myDecimalArrayList.size() > 0)
					{
						myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
					}

					StringBuilder builder = new StringBuilder();

					// The displayed serving count is rebuilt from myDecimalArrayList on every
					// press, so that list, not the TextView, is the source of truth.
					for (int i = 0; i < myDecimalArrayList.size(); i++)
					{
						builder.append(myDecimalArrayList.get(i));
					}

					txtViewNumOfServing.setText(builder.toString());

				}
				else
				{
					// Input is capped at 5 key presses, counting the decimal point. Further
					// presses are ignored, but the text is still rewritten from the list. For
					// example, presses "1", ".", "2", "5" show "1.25".
					if (myDecimalArrayList.size() < 5)
					{
						myDecimalArrayList.add(gridItem[position]);
					}

					StringBuilder builder = new StringBuilder();

					for (int i = 0; i < myDecimalArrayList.size(); i++)
					{
						builder.append(myDecimalArrayList.get(i));
					}

					txtViewNumOfServing.setText(builder.toString());
				}

			}
		});

		if (getActivity() != null)
		{
			// The window resizes for the soft keyboard, so focused nutrient fields further down
			// the scroll view stay reachable while typing.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}

		String foodName = mFoodObj.getItem_name();
		// Missing names are shown as "N/A". This covers null, an empty string and the literal text
		// "null" or "n/a" in any case.
		if (foodName == null
				|| foodName.equalsIgnoreCase("null")
				|| foodName.equalsIgnoreCase("n/a")
				|| foodName.equalsIgnoreCase(""))
		{
			foodName = "N/A";
		}

		String itemIdForName = mFoodObj.getItem_id();
		// Names are cut at the first dash only when the ID contains none of these markers. The
		// check is contains, not a prefix match. For example, "oats-rolled" shows "Oats". A name
		// starting with "-" shows as empty. capitalize changes only the first character.
		if (foodName.contains("-") && !itemIdForName.contains("ITD")
				&& !itemIdForName.contains("RECIPE")
				&& !itemIdForName.contains("COMMON")
				&& !itemIdForName.contains("SMART")
				&& !itemIdForName.contains("BRANDED"))
		{
			String dashIndexedName[] = foodName.split("-");
			txtViewH1.setText(StringUtils.capitalize(dashIndexedName[0]));
		}
		else
		{
			txtViewH1.setText(StringUtils.capitalize(foodName));
		}

		// Cached tips are parsed before any network call so a tip can show immediately.
		// getTipsData must return a non-null string here, because equalsIgnoreCase is called on
		// it.
		mTipsResponse = CacheUtils.getTipsData(getActivity());
		if (!mTipsResponse.equalsIgnoreCase(""))
		{
			getTipsModelParse(mTipsResponse);
		}
		
		// This runs only after mFoodObj, CONVERSION_COUNTER and the name field have been set
		// above.
		initializeValues();
		if(AppUtility.isConnectivityAvailable(getActivity()))
		{
			sendTipsRequestToServer();
		}
		else
		{
			// The offline warning appears only when there is also no cached tip data. If a cache
			// exists, the screen opens silently with the cached tips.
			if (mTipsResponse.equalsIgnoreCase(""))
			{
				AppUtility.showDoalogPopUp(getActivity(),
						"The application requires working internet connection.");
			}
		}
	}


}
