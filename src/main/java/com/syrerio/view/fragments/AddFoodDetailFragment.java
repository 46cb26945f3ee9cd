package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import com.syrerio.view.adapter.CustomGrid;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.syrerio.view.activity.LandingScreen;
import java.text.DecimalFormat;
import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.webservice.WebRequest;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Color;
import java.util.Locale;
import org.apache.commons.lang3.math.NumberUtils;
import com.syrerio.view.utils.NutUtility;
import java.util.Arrays;
import java.util.Collections;
import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.syrerio.view.activity.ScannedBarcodeActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Inflates food_detail_new and acts as its own listener for focus changes, clicks and wheel picker
 * selections.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {

    public NT_FoodBean mFoodObj, mTempFoodObj;
    private DatabaseHandler mDataHandler;
    private String barCodeScannedStr;
    private AddFoodDetailFragment mAddFoodDetailFragment;

    // Textview for display the value
    private TextView txtViewServingSize, txtViewNumOfServing,
            txtViewGramCarbs, txtViewGramProtein, txtViewGramFiber, txtViewGramNetCarbs,
            txtViewCarbsPer, txtViewFiberPer, txtViewProteinPer,
            txtViewGramAddedSugar, txtViewGramSugar, txtViewGramTotalFat, txtViewGramTrans,
            txtViewGramPolyunSaturated, txtViewGramMonounSaturated, txtViewGramCholesterol,
            txtViewGramSaturatedFat, txtViewGramSodium, txtViewGramPotassium, txtViewGramVitaminA,
            txtViewGramCalcium, txtViewGramVitaminD, txtViewGramIron, txtViewGramVitaminB6,
            txtViewGramCholine, txtViewGramThiamine, txtViewGramNiacin, txtViewGramRiboflavin,
            txtViewGramFolicAcid, txtViewGramFolateB9, txtViewGramVitaminB12, txtViewGramMagnesium,
            txtViewGramZinc, txtViewGramRetinol, txtViewGramCaroteneBeta, txtViewGramPantothenicAcid,
            txtViewGramPhosphorus, txtViewGramManganese,
            txtViewGramCopper, txtViewGramVitaminK, txtViewGramVitaminE, txtViewGramSelenium,
            txtViewGramVitaminC, txtViewGramSugarAlcohols;
    private WheelPicker NumberServingWheel;
    private CircleProgressBar CarbsProgressBar, fiberProgressBar, ProteinProgressBar;
    public RelativeLayout pickerLayoutForServingsChange;
    private RelativeLayout pickerLayoutForNumberOfServings;
    private EditText txtViewCarbohydrates, txtViewFiber, txtViewNetCarbs,
            txtViewProtein, txtViewAddedSugar, txtViewSugar, txtViewTotalfat, txtViewTrans, txtViewPolyunSaturated,
            txtViewMonounSaturated, txtViewCholesterol, txtViewSaturated, txtViewSodium,
            txtViewPotassium, txtViewVitaminA, txtViewCalcium, txtViewVitaminD, txtViewIron,
            txtViewVitaminB6, txtViewCholine, txtViewThiamine,
            txtViewNiacin, txtViewRiboflavin, txtViewFolicAcid, txtViewFolateB9, txtViewVitaminB12,
            txtViewMagnesium, txtViewZinc, txtViewRetinol, txtViewCaroteneBeta,
            txtViewPantothenicAcid, txtViewPhosphorus, txtViewManganese, txtViewCopper,
            txtViewVitaminK, txtViewVitaminE, txtViewSelenium,
            txtViewVitaminC, txtViewSugarAlcohols, txtViewNutFacts, txtViewH1;

    private RelativeLayout  fraction_picker_ll, decimal_keyboard_ll, rLayoutFavorite, rLayoutServingNumber, imgViewCopyFoodCrossBtn, imgViewCopyFoodTick;
    private LinearLayout  reportFoodLayout, txtViewEditRecipes, txtViewTimeStamp, magnesium_ll, potassium_ll, folicAcid_ll;
    private LinearLayout calLinearLL;
    private RelativeLayout fiber_ll,fat_ll, sugar_ll, satFat_ll, polyFat_ll, carbs_ll, mono_ll,
            addedSugar_ll, netCarbs_ll;
    private LinearLayout protein_ll,
            sodium_ll, vitaminA_ll, calcium_ll, vitaminD_ll, iron_ll, vitaminB6_ll, thiamine_ll,
            riboflavin_ll, niacin_ll, folateB9_ll, vitaminE_ll, pantothenicAcid_ll,
            phosphorus_ll, manganese_ll, copper_ll, vitaminK_ll, selenium_ll, caroteneBeta_ll,
            vitaminB12_ll, vitaminC_ll, zinc_ll, choline_ll;

    private ImageView imgViewFavorite, arrowRightServingsImageView;
    private LinearLayout retinol_ll, choles_ll;
    private RelativeLayout imgViewServingsCrossBtn, imgViewServingsTick,rLayoutServingSize,pickerLLbackground;
    private TextView btnViewTick;
    private WheelPicker servingUnitWheel;
    private WheelPicker FractionServingWheel;
    private Context mContext;
    private TextView decimalView, fractionView;
    private TextView tipTextViewData;
    private LockableScrollView foodDetailFullLayout;
    String txtViewHeading = "";
    /**
     * Public and writable from outside the fragment. It starts at 1, and resetCC sets it back to
     * 1.
     */
    public float CONVERSION_COUNTER = 1;
    private float serving_weight_grams;
    private int startHours, startMinutes;
    private String mFractionNumberFromPicker, mIntNumberFromPicker, mServingsUnitFromPicker;
    /**
     * Public and starts empty; resetCC clears it again on every view creation.
     */
    public String StrCalories ="";
    private String servingUnitHeadingStr, mModuleId, mModuleTitle, mTipsResponse, mCurrentDate,
            formattedTime;
    private boolean isFavorite = false, NumberServingPickerVisible;
    public boolean servingChangePickerVisible;
    /**
     * Only myDecimalArrayList starts as an empty list; servingUnitArrayList stays null until
     * something assigns it.
     */
    private ArrayList<String> myDecimalArrayList = new ArrayList<>(), servingUnitArrayList;
    private ArrayList<FoodServingBean> myFoodServingsArray;
    private ArrayList<String> allServingOptions;
    private boolean isMyFoodClick = false ;
    private int servingsPositionSelected = 50;
    private boolean isScannedFood = false;
    private String comingFrom = "";

    private RelativeLayout transFat_ll, sugarAlcohols_ll;

    private boolean isServingsOldAvail = false,isNumServingChange;
    private String serving_unit = "";
    // request code for the camera permission request
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> AddFoodDetailFragment IS OPENED");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give the view a parent twice.
        View view = inflater.inflate(R.layout.food_detail_new, container, false);
        mAddFoodDetailFragment = this;
        // The counter and calorie text are reset before initializeGUI, so the view setup sees a
        // counter of 1 and empty calories. Values left from an earlier view of this same fragment
        // instance are not carried over.
        resetCC();
        initializeGUI(view);

        return view;
    }

    /**
     * Sets CONVERSION_COUNTER back to 1 and StrCalories back to empty. It is public, so code
     * holding this fragment can reset it too, and onCreateView calls it every time the view is
     * created.
     */
    public void resetCC() {

        CONVERSION_COUNTER = 1;
        StrCalories = "";
    }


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

    @Override
    public void onClick(View v) {
        // These pre-steps run on every click before the dispatch below. Any click closes the
        // serving-unit wheel.
        if (servingChangePickerVisible) {
            closeServingWheelPicker();
        }
        // Switching between the decimal and fraction tabs must keep the number picker open. Every
        // other click closes it.
        if (NumberServingPickerVisible && v != fractionView && v != decimalView) {
            closeNumberServingWheelPicker();
        }
        // An uncommitted entry is discarded when the user clicks anything except the servings
        // tick. The field then shows the saved servings again.
        if (!isNumServingChange && v != imgViewServingsTick) {
            setPreviousNumberServings();
        }
        if (v == btnViewTick) {
            hide_keyboard(getActivity());
            mFoodObj.setNf_date(mCurrentDate);
            // The committed servings count goes into the saved entry. A number still being typed
            // in the picker is never used here.
            mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
            mFoodObj.setNf_type(mModuleTitle);
            if (mModuleId != null)
                mFoodObj.setNf_type_personal(mModuleId);
            checkContentValueThenSave();

        } else if (v == rLayoutServingNumber) {
            AddFoodDetailFragment.hide_keyboard(getActivity());
            // Each opening of the picker starts with an empty decimal list.
            myDecimalArrayList = new ArrayList<>();
            // The open animation plays only when the picker is hidden, so reopening it does not
            // replay the animation.
            if (!NumberServingPickerVisible) {
                Animation pickerAnimation = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.serving_picker_open);
                pickerLayoutForNumberOfServings.startAnimation(pickerAnimation);
            }
            // Opening always lands on the decimal tab by running the same branch as a tap on that
            // tab.
            decimalView.performClick();
        } else if (v == imgViewServingsTick) {
            closeNumberServingWheelPicker();

            String serving = txtViewNumOfServing.getText().toString();
            // Empty text, a lone "." and anything checkValueOtherThanFloat flags are rejected, and
            // the saved value is restored. A parse failure falls back the same way.
            if (!TextUtils.isEmpty(serving) && !serving.equalsIgnoreCase(".") && !checkValueOtherThanFloat(serving)) {
                try {
                    isNumServingChange = true;
                    CONVERSION_COUNTER = Float.parseFloat(serving);
                    initializeValuesForServingsChange();
                } catch (Exception ignored) {
                    setPreviousNumberServings();
                }
            } else {
                setPreviousNumberServings();
            }
        } else if (v == imgViewServingsCrossBtn) {
            closeNumberServingWheelPicker();
            setPreviousNumberServings();
        } else if (v == decimalView) {
            setDecimalTabSelected();
            NumberServingPickerVisible = true;

            decimal_keyboard_ll.setVisibility(View.VISIBLE);
            fraction_picker_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
            pickerLLbackground.setVisibility(View.VISIBLE);
            pickerLayoutForNumberOfServings.bringToFront();
            // While the picker is open, saving is blocked and the page cannot scroll. Both must be
            // restored when the picker closes.
            btnViewTick.setClickable(false);
            foodDetailFullLayout.setScrollingEnabled(false);
        } else if (v == fractionView) {

            setFractionTabSelected();
            NumberServingPickerVisible = true;
            setDataInNumberServingPicker();

            fraction_picker_ll.setVisibility(View.VISIBLE);
            decimal_keyboard_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
            pickerLLbackground.setVisibility(View.VISIBLE);
            pickerLayoutForNumberOfServings.bringToFront();
            btnViewTick.setClickable(false);
            foodDetailFullLayout.setScrollingEnabled(false);

        } else if (v == rLayoutServingSize) {
            //Open the serving unit chooser
            String own_UUID = mTempFoodObj.getItem_id();
            // Item ids starting with COMMON, BRANDED, BARCODE or SMART choose their unit from the
            // wheel. Any other id goes to chooseServingSizeMethod. This needs a non-null item id,
            // because startsWith on null throws.
            if (own_UUID.startsWith("COMMON")) {
                servingsPositionSelected = 50;

                if (allServingOptions == null) {
                    allServingOptions = new ArrayList<>();
                }
                if (myFoodServingsArray == null) {
                    myFoodServingsArray = new ArrayList<>();
                }
                // An empty options list opens nothing.
                if (allServingOptions.size() > 0) {
                    showAllServingTypeMethod(allServingOptions);
                }
            } else if (own_UUID.startsWith("BRANDED") || own_UUID.startsWith("BARCODE")) {
                servingsPositionSelected = 50;
                if (allServingOptions == null) {
                    allServingOptions = new ArrayList<>();
                }
                if (myFoodServingsArray == null) {
                    myFoodServingsArray = new ArrayList<>();
                }
                if (allServingOptions.size() > 0)
                    showAllServingTypeMethod(allServingOptions);
            } else if (own_UUID.startsWith("SMART")) {
                servingsPositionSelected = 50;
                if (allServingOptions == null) {
                    allServingOptions = new ArrayList<>();
                }
                if (myFoodServingsArray == null) {
                    myFoodServingsArray = new ArrayList<>();
                }
                if (allServingOptions.size() > 0)
                    showAllServingTypeMethod(allServingOptions);

            } else {
                hide_keyboard(getActivity());
                chooseServingSizeMethod();
            }

        } else if (v == imgViewCopyFoodTick) {
            if (servingChangePickerVisible) {
                closeServingWheelPicker();
            }
            @SuppressWarnings("SpellCheckingInspection") String item_UUID = mTempFoodObj.getItem_id();
            // COMMON and SMART always convert by the option picked on the wheel. BRANDED and
            // BARCODE do so only when isServingsOldAvail is false. All other ids convert by
            // servingUnitHeadingStr.
            if (item_UUID.startsWith("COMMON") || item_UUID.startsWith("SMART")) {
                convertValuesAsPerServingChoose();
            } else if (item_UUID.startsWith("BRANDED") || item_UUID.startsWith("BARCODE")) {
                if (isServingsOldAvail) {
                    convertValuesAsPerNeeded(servingUnitHeadingStr);
                } else {
                    convertValuesAsPerServingChoose();
                }
            } else {
                convertValuesAsPerNeeded(servingUnitHeadingStr);
            }
        } else if (v == imgViewCopyFoodCrossBtn) {
            if (servingChangePickerVisible) {
                closeServingWheelPicker();
            }
        } else if (v == rLayoutFavorite) {
            clearFocusFromAllFields();
            mFoodObj.setNf_date(mCurrentDate);
            mFoodObj.setNf_type(mModuleTitle);
            if (mModuleId != null)
                mFoodObj.setNf_type_personal(mModuleId);

            // The star changes before the server call is made. Removal is keyed by item name and
            // brand name.
            if (isFavorite) {
                imgViewFavorite.setSelected(false);
                isFavorite = false;
                deleteFavFoodFromServerTask(mFoodObj.getItem_name(), mFoodObj.getBrand_name());
            } else {
                imgViewFavorite.setSelected(true);
                isFavorite = true;
                // The current servings count is stored before adding, so the favorite keeps that
                // amount.
                mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
                addFavFoodToServerTask();
            }
        } else if (v == txtViewEditRecipes) {
            Bundle bundle = new Bundle();
            bundle.putString("selectedDate", mCurrentDate);
            bundle.putString("moduleTitle", mModuleTitle);
            bundle.putString("recipe_name", mFoodObj.getMeal_name());
            bundle.putString("recipe_id", mFoodObj.getMeal_id());
            bundle.putString("recipeServingSize", mFoodObj.getNf_serving_size_qty());
            bundle.putBoolean("isEditRecipe", true);
            bundle.putString("moduleId", mModuleId);
            // A detached fragment has no activity, so navigation is skipped. The host is expected
            // to be a LandingScreen.
            if (getActivity() != null) {
                ((LandingScreen) getActivity()).moveToFragment(new RecipeCreatorNewFragment(), bundle, true);
            }
        } else if (v == calLinearLL) {
            AppUtility.setEditTextFocus(txtViewNutFacts, mContext);
        } else if (v == protein_ll) {
            AppUtility.setEditTextFocus(txtViewProtein, mContext);
        } else if (v == carbs_ll) {
            AppUtility.setEditTextFocus(txtViewCarbohydrates, mContext);
        } else if (v == sugar_ll) {
            AppUtility.setEditTextFocus(txtViewSugar, mContext);
        } else if (v == fiber_ll) {
            AppUtility.setEditTextFocus(txtViewFiber, mContext);
        } else if (v == fat_ll) {
            AppUtility.setEditTextFocus(txtViewTotalfat, mContext);
        } else if (v == satFat_ll) {
            AppUtility.setEditTextFocus(txtViewSaturated, mContext);
        } else if (v == polyFat_ll) {
            AppUtility.setEditTextFocus(txtViewPolyunSaturated, mContext);
        } else if (v == mono_ll) {
            AppUtility.setEditTextFocus(txtViewMonounSaturated, mContext);
        } else if (v == transFat_ll) {
            AppUtility.setEditTextFocus(txtViewTrans, mContext);
        } else if (v == choles_ll) {
            AppUtility.setEditTextFocus(txtViewCholesterol, mContext);
        } else if (v == sodium_ll) {
            AppUtility.setEditTextFocus(txtViewSodium, mContext);
        } else if (v == calcium_ll) {
            AppUtility.setEditTextFocus(txtViewCalcium, mContext);
        } else if (v == iron_ll) {
            AppUtility.setEditTextFocus(txtViewIron, mContext);
        } else if (v == folicAcid_ll) {
            AppUtility.setEditTextFocus(txtViewFolicAcid, mContext);
        } else if (v == vitaminA_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminA, mContext);
        } else if (v == vitaminC_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminC, mContext);
        } else if (v == vitaminD_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminD, mContext);
        } else if (v == vitaminE_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminE, mContext);
        } else if (v == vitaminK_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminK, mContext);
        } else if (v == thiamine_ll) {
            AppUtility.setEditTextFocus(txtViewThiamine, mContext);
        } else if (v == riboflavin_ll) {
            AppUtility.setEditTextFocus(txtViewRiboflavin, mContext);
        } else if (v == niacin_ll) {
            AppUtility.setEditTextFocus(txtViewNiacin, mContext);
        } else if (v == choline_ll) {
            AppUtility.setEditTextFocus(txtViewCholine, mContext);
        } else if (v == pantothenicAcid_ll) {
            AppUtility.setEditTextFocus(txtViewPantothenicAcid, mContext);
        } else if (v == vitaminB6_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminB6, mContext);
        } else if (v == folateB9_ll) {
            AppUtility.setEditTextFocus(txtViewFolateB9, mContext);
        } else if (v == vitaminB12_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminB12, mContext);
        } else if (v == retinol_ll) {
            AppUtility.setEditTextFocus(txtViewRetinol, mContext);
        } else if (v == phosphorus_ll) {
            AppUtility.setEditTextFocus(txtViewPhosphorus, mContext);
        } else if (v == magnesium_ll) {
            AppUtility.setEditTextFocus(txtViewMagnesium, mContext);
        } else if (v == zinc_ll) {
            AppUtility.setEditTextFocus(txtViewZinc, mContext);
        } else if (v == copper_ll) {
            AppUtility.setEditTextFocus(txtViewCopper, mContext);
        } else if (v == manganese_ll) {
            AppUtility.setEditTextFocus(txtViewManganese, mContext);
        } else if (v == selenium_ll) {
            AppUtility.setEditTextFocus(txtViewSelenium, mContext);
        } else if (v == potassium_ll) {
            AppUtility.setEditTextFocus(txtViewPotassium, mContext);
        } else if (v == caroteneBeta_ll) {
            AppUtility.setEditTextFocus(txtViewCaroteneBeta, mContext);
        } else if (v == addedSugar_ll) {
            AppUtility.setEditTextFocus(txtViewAddedSugar, mContext);
        } else if (v == sugarAlcohols_ll) {
            AppUtility.setEditTextFocus(txtViewSugarAlcohols, mContext);
        } else if (v == netCarbs_ll) {
            AppUtility.setEditTextFocus(txtViewNetCarbs, mContext);
        } else if (v == txtViewTimeStamp) {
            showFoodLogTimePickerDialog();
        }
    }

    /**
     * Restores the servings field from the saved entry. If the serving size parses as exactly 1,
     * nf_totalItem is shown. Otherwise the serving size itself is shown. For example, a size of
     * "2" shows 2, and a size of "1" with total "1.5" shows 1.5.
     */
    private void setPreviousNumberServings() {
        String conversionCounter = mFoodObj.getNf_totalItem();
        String servingSize = mFoodObj.getNf_serving_size_qty();
        float previousServing = 1.0f;
        try {
            float servingSizeValue = Float.parseFloat(servingSize);
            // RECIPE ids skip this step and keep 1.0. A null id or an unparsable total lands in
            // the catch and shows the serving size instead.
            try {
                // Recipes always fall back to a single serving
                if (!mFoodObj.getItem_id().startsWith("RECIPE"))
                    previousServing = servingSizeValue == 1.0f ? Float.parseFloat(conversionCounter) : servingSizeValue;
            } catch (Exception e) {
                previousServing = servingSizeValue;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtViewNumOfServing.setText(roundTwoDecimals(previousServing));
    }

    private void showAllServingTypeMethod(ArrayList<String> servingOptions) {
        // Cleared so that a unit picked during an earlier opening is not reused.
        mServingsUnitFromPicker = "";
        servingUnitWheel.setData(servingOptions);
        // Every opening starts at the first option.
        servingUnitWheel.setSelectedItemPosition(0);
        if (!servingChangePickerVisible) {
            Animation pickerAnimation = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.serving_picker_open);
            pickerLayoutForServingsChange.startAnimation(pickerAnimation);
        }
        pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
        servingChangePickerVisible = true;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object obj, int position) {
        // All three wheels share this listener, and the view id tells them apart. The center wheel
        // records both the index and the text of the chosen unit.
        if (picker.getId() == R.id.main_wheel_center) {
            servingsPositionSelected = position;
            mServingsUnitFromPicker = String.valueOf(obj);
        } else if (picker.getId() == R.id.main_wheel_left_number) {
            mIntNumberFromPicker = String.valueOf(obj);

            // The whole number and the fraction are added only when a fraction has already been
            // picked. For example, if parseFractionToFloat gives 0.5, a whole number of 2 shows as
            // "2.5". A sum with no fractional part still shows a trailing ".0".
            if (!TextUtils.isEmpty(mFractionNumberFromPicker)) {
                txtViewNumOfServing.setText(
                        String.valueOf(Float.parseFloat(mIntNumberFromPicker) +
                                parseFractionToFloat(mFractionNumberFromPicker)));
            } else {
                txtViewNumOfServing.setText(mIntNumberFromPicker);
            }
        } else if (picker.getId() == R.id.main_wheel_center_fractions) {
            mFractionNumberFromPicker = String.valueOf(obj);

            // Mirrors the whole-number case. With no whole number picked yet, only the fraction's
            // value is shown.
            if (!TextUtils.isEmpty(mIntNumberFromPicker)) {
                txtViewNumOfServing.setText(
                        String.valueOf(Float.parseFloat(mIntNumberFromPicker) +
                                parseFractionToFloat(mFractionNumberFromPicker)));
            } else {
                txtViewNumOfServing.setText(String.valueOf(parseFractionToFloat(mFractionNumberFromPicker)));
            }
        }
    }

    /**
     * Convert all values with respect to added serving
     */
    private void convertValuesAsPerServingChoose() {
        // Any exception in here abandons the remaining steps, for example a position outside the
        // list or a null item id. The reset after the catch still runs, so an update that was only
        // partly applied can remain.
        try {
            float calories = 0.0f;
            boolean isCaloriesAvail = false;
            String caloriesObj = mTempFoodObj.getNf_calories();
            // A nutrient counts as available only when it is non-empty and accepted by
            // checkValueOtherThanFloat. Otherwise its flag stays false and its field in mFoodObj
            // is not written later. The same pattern repeats for each nutrient below.
            if (!TextUtils.isEmpty(caloriesObj)
                    && !checkValueOtherThanFloat(caloriesObj)) {
                isCaloriesAvail = true;
                calories = Float.parseFloat(caloriesObj) / 1.0f;
            }
            /** Total Calories **/

            float total_fat = 0.0f;
            boolean isTotFatAvail = false;
            String total_fatObj = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(total_fatObj)
                    && !checkValueOtherThanFloat(total_fatObj)) {
                isTotFatAvail = true;
                total_fat = Float.parseFloat(total_fatObj) / 1.0f;
            }
            /** Total Fat **/

            float saturate_fat = 0.0f;
            boolean issaturate_fatAvail = false;
            String saturate_fatObj = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(saturate_fatObj)
                    && !checkValueOtherThanFloat(saturate_fatObj)) {
                issaturate_fatAvail = true;
                saturate_fat = Float.parseFloat(saturate_fatObj) / 1.0f;
            }
            /** Saturated Fat **/

            float polyunsaturated_fat = 0.0f;
            boolean ispolyunsaturated_fatAvail = false;
            String polyunsaturated_fatObj = mTempFoodObj
                    .getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(polyunsaturated_fatObj)
                    && !checkValueOtherThanFloat(polyunsaturated_fatObj)) {
                ispolyunsaturated_fatAvail = true;
                polyunsaturated_fat = Float.parseFloat(polyunsaturated_fatObj) / 1.0f;
            }
            /** PolyUnSaturated Fat **/

            float monounsaturated_fat = 0.0f;
            boolean ismonounsaturated_fatAvail = false;
            String monounsaturated_fatObj = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(monounsaturated_fatObj)
                    && !checkValueOtherThanFloat(monounsaturated_fatObj)) {
                ismonounsaturated_fatAvail = true;
                monounsaturated_fat = Float.parseFloat(monounsaturated_fatObj) / 1.0f;
            }
            /** monounsaturated Fat **/

            float trans_fat = 0.0f;
            boolean istrans_fatAvail = false;
            String trans_fatObj = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(trans_fatObj)
                    && !checkValueOtherThanFloat(trans_fatObj)) {
                istrans_fatAvail = true;
                trans_fat = Float.parseFloat(trans_fatObj) / 1.0f;
            }
            /** Trans Fat **/

            float cholestrol = 0.0f;
            boolean ischolestrolAvail = false;
            String cholestrolObj = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(cholestrolObj)
                    && !checkValueOtherThanFloat(cholestrolObj)) {
                ischolestrolAvail = true;
                cholestrol = Float.parseFloat(cholestrolObj) / 1.0f;
            }
            /** Cholestrol **/

            float sodium = 0.0f;
            boolean isSodiumAvail = false;
            String sodiumObj = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(sodiumObj)
                    && !checkValueOtherThanFloat(sodiumObj)) {
                isSodiumAvail = true;
                sodium = Float.parseFloat(sodiumObj) / 1.0f;
            }
            /** Sodium **/

            float Protien = 0.0f;
            boolean isProtienAvail = false;
            String ProtienObj = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(ProtienObj)
                    && !checkValueOtherThanFloat(ProtienObj)) {
                isProtienAvail = true;
                Protien = Float.parseFloat(ProtienObj) / 1.0f;
            }
            /** Protien **/

            float Calcium = 0.0f;
            boolean isCalciumAvail = false;
            String CalciumObj = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(CalciumObj)
                    && !checkValueOtherThanFloat(CalciumObj)) {
                isCalciumAvail = true;
                Calcium = Float.parseFloat(CalciumObj) / 1.0f;
            }
            /** Calcium **/

            float Potassium = 0.0f;
            boolean isPotassiumAvail = false;
            String PotassiumObj = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(PotassiumObj)
                    && !checkValueOtherThanFloat(PotassiumObj)) {
                isPotassiumAvail = true;
                Potassium = Float.parseFloat(PotassiumObj) / 1.0f;
            }
            /** Potassium **/

            float sugarAdded = 0.0f;
            boolean isSugarAddedAvail = false;
            String sugarAddedObj = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(sugarAddedObj)
                    && !checkValueOtherThanFloat(sugarAddedObj)) {
                isSugarAddedAvail = true;
                sugarAdded = Float.parseFloat(sugarAddedObj) / 1.0f;
            }
            /** SugarAdded **/

            float sugarAlcohol = 0.0f;
            boolean isSugarAlcoholAvail = false;
            String sugarAlcoholObj = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(sugarAlcoholObj)
                    && !checkValueOtherThanFloat(sugarAlcoholObj)) {
                isSugarAlcoholAvail = true;
                sugarAlcohol = Float.parseFloat(sugarAlcoholObj) / 1.0f;
            }
            /** SugarAlcohol **/

            float NetCarbs = 0.0f;
            boolean isNetCarbsAvail = false;
            String TotalCarbohydrateObj = mTempFoodObj
                    .getNf_total_carbohydrate();
            String DietaryFiberObj = mTempFoodObj.getNf_dietary_fiber();
            String SugarAlcoholObj = mTempFoodObj.getNf_sugar_alcohol();
            // Each net carb part that is empty or fails the check counts as "0", so the
            // subtraction always has three numbers. For example, total 30, fiber 5 and sugar
            // alcohol missing gives 25.
            String TotalCarbohydrateTemp = !TextUtils.isEmpty(TotalCarbohydrateObj) && !checkValueOtherThanFloat(TotalCarbohydrateObj) ? mTempFoodObj
                    .getNf_total_carbohydrate() : "0";
            String DietaryFiberTemp = !TextUtils.isEmpty(DietaryFiberObj) && !checkValueOtherThanFloat(DietaryFiberObj) ? mTempFoodObj
                    .getNf_dietary_fiber() : "0";
            String SugarAlcoholTemp = !TextUtils.isEmpty(SugarAlcoholObj) && !checkValueOtherThanFloat(SugarAlcoholObj) ? mTempFoodObj
                    .getNf_sugar_alcohol() : "0";
            String NetCarbsStr = String.valueOf(Float
                    .parseFloat(TotalCarbohydrateTemp)
                    - Float.parseFloat(DietaryFiberTemp)
                    - Float.parseFloat(SugarAlcoholTemp)); // Subtract Sugar Alcohol
            // Net carbs are derived from the unscaled totals here and scaled once below like every
            // other field, not rebuilt from already scaled parts.
            if (!TextUtils.isEmpty(NetCarbsStr)
                    && !checkValueOtherThanFloat(NetCarbsStr)) {
                isNetCarbsAvail = true;
                NetCarbs = Float.parseFloat(NetCarbsStr) / 1.0f;
            }
            /** NetCarbs **/

            float Iron = 0.0f;
            boolean isIronAvail = false;
            String IronObj = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(IronObj)
                    && !checkValueOtherThanFloat(IronObj)) {
                isIronAvail = true;
                Iron = Float.parseFloat(IronObj) / 1.0f;
            }
            /** Iron **/

            float Folic = 0.0f;
            boolean isFolicAvail = false;
            String FolicObj = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(FolicObj)
                    && !checkValueOtherThanFloat(FolicObj)) {
                isFolicAvail = true;
                Folic = Float.parseFloat(FolicObj) / 1.0f;
            }
            /** Folic **/

            float VitaminA_rae = 0.0f;
            boolean isVitaminA_raeAvail = false;
            String VitaminA_raeObj = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(VitaminA_raeObj)
                    && !checkValueOtherThanFloat(VitaminA_raeObj)) {
                isVitaminA_raeAvail = true;
                VitaminA_rae = Float.parseFloat(VitaminA_raeObj) / 1.0f;
            }
            /** VitaminA_rae **/

            float VitaminC = 0.0f;
            boolean isVitaminCAvail = false;
            String VitaminCObj = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(VitaminCObj)
                    && !checkValueOtherThanFloat(VitaminCObj)) {
                isVitaminCAvail = true;
                VitaminC = Float.parseFloat(VitaminCObj) / 1.0f;
            }
            /** VitaminC **/

            float VitaminD = 0.0f;
            boolean isVitaminDAvail = false;
            String VitaminDObj = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(VitaminDObj)
                    && !checkValueOtherThanFloat(VitaminDObj)) {
                isVitaminDAvail = true;
                VitaminD = Float.parseFloat(VitaminDObj) / 1.0f;
            }
            /** VitaminD **/

            float VitaminE = 0.0f;
            boolean isVitaminEAvail = false;
            String VitaminEObj = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(VitaminEObj)
                    && !checkValueOtherThanFloat(VitaminEObj)) {
                isVitaminEAvail = true;
                VitaminE = Float.parseFloat(VitaminEObj) / 1.0f;
            }
            /** VitaminE **/

            float VitaminK = 0.0f;
            boolean isVitaminKAvail = false;
            String VitaminKObj = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(VitaminKObj)
                    && !checkValueOtherThanFloat(VitaminKObj)) {
                isVitaminKAvail = true;
                VitaminK = Float.parseFloat(VitaminKObj) / 1.0f;
            }
            /** VitaminK **/

            float Thiamin = 0.0f;
            boolean isThiaminAvail = false;
            String ThiaminObj = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(ThiaminObj)
                    && !checkValueOtherThanFloat(ThiaminObj)) {
                isThiaminAvail = true;
                Thiamin = Float.parseFloat(ThiaminObj) / 1.0f;
            }
            /** Thiamin **/

            float Riboflavin = 0.0f;
            boolean isRiboflavinAvail = false;
            String RiboflavinObj = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(RiboflavinObj)
                    && !checkValueOtherThanFloat(RiboflavinObj)) {
                isRiboflavinAvail = true;
                Riboflavin = Float.parseFloat(RiboflavinObj) / 1.0f;
            }
            /** Riboflavin **/

            float Niacin = 0.0f;
            boolean isNiacinAvail = false;
            String NiacinObj = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(NiacinObj)
                    && !checkValueOtherThanFloat(NiacinObj)) {
                isNiacinAvail = true;
                Niacin = Float.parseFloat(NiacinObj) / 1.0f;
            }
            /** Niacin **/

            float Choline = 0.0f;
            boolean isCholineAvail = false;
            String CholineObj = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(CholineObj)
                    && !checkValueOtherThanFloat(CholineObj)) {
                isCholineAvail = true;
                Choline = Float.parseFloat(CholineObj) / 1.0f;
            }
            /** Choline **/

            float Pantothenic = 0.0f;
            boolean isPantothenicAvail = false;
            String PantothenicObj = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(PantothenicObj)
                    && !checkValueOtherThanFloat(PantothenicObj)) {
                isPantothenicAvail = true;
                Pantothenic = Float.parseFloat(PantothenicObj) / 1.0f;
            }
            /** Pantothenic **/

            float VitaminB6 = 0.0f;
            boolean isVitaminB6Avail = false;
            String VitaminB6Obj = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(VitaminB6Obj)
                    && !checkValueOtherThanFloat(VitaminB6Obj)) {
                isVitaminB6Avail = true;
                VitaminB6 = Float.parseFloat(VitaminB6Obj) / 1.0f;
            }
            /** VitaminB6 **/

            float VitaminB6DFE = 0.0f;
            boolean isVitaminB6DFEAvail = false;
            String VitaminB6DFEObj = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(VitaminB6DFEObj)
                    && !checkValueOtherThanFloat(VitaminB6DFEObj)) {
                isVitaminB6DFEAvail = true;
                VitaminB6DFE = Float.parseFloat(VitaminB6DFEObj) / 1.0f;
            }
            /** VitaminB6DFE **/

            float VitaminB12 = 0.0f;
            boolean isVitaminB12Avail = false;
            String VitaminB12Obj = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(VitaminB12Obj)
                    && !checkValueOtherThanFloat(VitaminB12Obj)) {
                isVitaminB12Avail = true;
                VitaminB12 = Float.parseFloat(VitaminB12Obj) / 1.0f;
            }
            /** VitaminB12 **/

            float Retinol = 0.0f;
            boolean isRetinolAvail = false;
            String RetinolObj = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(RetinolObj)
                    && !checkValueOtherThanFloat(RetinolObj)) {
                isRetinolAvail = true;
                Retinol = Float.parseFloat(RetinolObj) / 1.0f;
            }
            /** Retinol **/

            float Phosphorus = 0.0f;
            boolean isPhosphorusAvail = false;
            String PhosphorusObj = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(PhosphorusObj)
                    && !checkValueOtherThanFloat(PhosphorusObj)) {
                isPhosphorusAvail = true;
                Phosphorus = Float.parseFloat(PhosphorusObj) / 1.0f;
            }
            /** Phosphorus **/

            float Magnesium = 0.0f;
            boolean isMagnesiumAvail = false;
            String MagnesiumObj = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(MagnesiumObj)
                    && !checkValueOtherThanFloat(MagnesiumObj)) {
                isMagnesiumAvail = true;
                Magnesium = Float.parseFloat(MagnesiumObj) / 1.0f;
            }
            /** Magnesium **/

            float Zinc = 0.0f;
            boolean isZincAvail = false;
            String ZincObj = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(ZincObj)
                    && !checkValueOtherThanFloat(ZincObj)) {
                isZincAvail = true;
                Zinc = Float.parseFloat(ZincObj) / 1.0f;
            }
            /** Zinc **/

            float Copper = 0.0f;
            boolean isCopperAvail = false;
            String CopperObj = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(CopperObj)
                    && !checkValueOtherThanFloat(CopperObj)) {
                isCopperAvail = true;
                Copper = Float.parseFloat(CopperObj) / 1.0f;
            }
            /** Copper **/

            float Manganese = 0.0f;
            boolean isManganeseAvail = false;
            String ManganeseObj = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(ManganeseObj)
                    && !checkValueOtherThanFloat(ManganeseObj)) {
                isManganeseAvail = true;
                Manganese = Float.parseFloat(ManganeseObj) / 1.0f;
            }
            /** Manganese **/

            float Selenium = 0.0f;
            boolean isSeleniumAvail = false;
            String SeleniumObj = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(SeleniumObj)
                    && !checkValueOtherThanFloat(SeleniumObj)) {
                isSeleniumAvail = true;
                Selenium = Float.parseFloat(SeleniumObj) / 1.0f;
            }
            /** Selenium **/

            float BetaCarotene = 0.0f;
            boolean isBetaCaroteneAvail = false;
            String BetaCaroteneObj = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(BetaCaroteneObj)
                    && !checkValueOtherThanFloat(BetaCaroteneObj)) {
                isBetaCaroteneAvail = true;
                BetaCarotene = Float.parseFloat(BetaCaroteneObj) / 1.0f;
            }
            /** BetaCarotene **/

            float TotalCarbohydrate = 0.0f;
            boolean isTotalCarbohydrateAvail = false;
            String TotalCarbohydrateValObj = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(TotalCarbohydrateValObj)
                    && !checkValueOtherThanFloat(TotalCarbohydrateValObj)) {
                isTotalCarbohydrateAvail = true;
                TotalCarbohydrate = Float.parseFloat(TotalCarbohydrateValObj) / 1.0f;
            }
            /** TotalCarbohydrate **/

            float Sugars = 0.0f;
            boolean isSugarsAvail = false;
            String SugarsObj = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(SugarsObj)
                    && !checkValueOtherThanFloat(SugarsObj)) {
                isSugarsAvail = true;
                Sugars = Float.parseFloat(SugarsObj) / 1.0f;
            }
            /** Sugars **/

            float DietaryFiber = 0.0f;
            boolean isDietaryFiberAvail = false;
            String DietaryFiberValObj = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(DietaryFiberValObj)
                    && !checkValueOtherThanFloat(DietaryFiberValObj)) {
                isDietaryFiberAvail = true;
                DietaryFiber = Float.parseFloat(DietaryFiberValObj) / 1.0f;
            }
            /** DietaryFiber **/

            /** Get Perticular Serving **/

            float PerticularServing = 1.0f;
            try {
                // A missing or non-numeric serving qty falls back to 1, which sends position 0 to
                // the item count split below.
                PerticularServing = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
            } catch (Exception e1) {
            }
            // The unset marker becomes position 0 before either list is indexed. Indexing with 50
            // would throw whenever the list has 50 or fewer entries.
            if (servingsPositionSelected == 50) {
                servingsPositionSelected = 0;
            }
            /** Total Items **/
            float totalItemsAdded = 1.0f;
            float PerticularServingToMultiply = 0.0f;


                // Item ids starting with COMMON or SMART take their serving from
                // myFoodServingsArray and scale by gram ratio. All other items take the label from
                // allServingOptions and scale by the base quantity or per gram. Both lists are
                // indexed by servingsPositionSelected, so that position must be valid for
                // whichever list this branch uses.
                if (!mFoodObj.getItem_id().startsWith("COMMON") && !mFoodObj.getItem_id().startsWith("SMART")) {
                    try {
                        // An unparsable item count stays 1, so with a serving qty of 1 position 0
                        // leaves the values unchanged (factor 1).
                        totalItemsAdded = Float.parseFloat(mTempFoodObj.getNf_totalItem());
                    } catch (Exception e) {
                    }
                    mFoodObj.setNf_serving_size_unit(allServingOptions.get(servingsPositionSelected));
                    // Position 0 does not divide by grams, yet a zero gram weight still leaves the
                    // factor at 0 for every position. Then only the unit label above changes and
                    // no nutrient is rescaled.
                    if (serving_weight_grams != 0.0) {
                        // Position 0 is the food's own serving. With a serving qty of 1, values
                        // are split by the item count, e.g. 300 kcal for 3 items gives 100 kcal.
                        // With a qty of 2 they are halved instead. Any other position gives values
                        // per gram, e.g. 300 kcal over 150 g gives 2 kcal.
                        if (servingsPositionSelected == 0) {
                            if (PerticularServing == 1.0f) {
                                PerticularServingToMultiply = 1.0f / (totalItemsAdded);
                            } else {
                                PerticularServingToMultiply = 1.0f / PerticularServing;
                            }
                        } else {
                            PerticularServingToMultiply = 1.0f / serving_weight_grams;
                        }
                    }
                } else {
                    FoodServingBean mServingObj = myFoodServingsArray.get(servingsPositionSelected);
                    mFoodObj.setNf_serving_size_unit(mServingObj.getServingTypeData());
                    float tmpPer = 0.0f;
                    float tmpServing_weight = mServingObj.getServing_weight();
                    float tmpServing_qty = mServingObj.getServing_qty();
                    if (serving_weight_grams != 0.0) {
                        // The factor is the option's share of the gram weight, then split per unit
                        // of the option. A 30 g option of qty 2 against 120 g gives 30 / 120 / 2 =
                        // 0.125, so 400 kcal becomes 50. A zero qty skips the division and keeps
                        // the plain weight ratio.
                        tmpPer = tmpServing_weight / serving_weight_grams;
                    }
                    PerticularServingToMultiply = tmpPer;
                    if (tmpServing_qty != 0.0) {
                        PerticularServingToMultiply = PerticularServingToMultiply / tmpServing_qty;
                    }
                }

            // A factor of 0 means no usable scale was found. mFoodObj then keeps its previous
            // nutrient values rather than being zeroed, though its unit label has already been
            // changed.
            if (PerticularServingToMultiply != 0.0) {


                /** Set Calories **/
                if (isCaloriesAvail) {
                    // Each setter runs only when its source value was available, so a missing
                    // nutrient leaves the old value in mFoodObj untouched.
                    mFoodObj.setNf_calories(String.valueOf(calories
                            * PerticularServingToMultiply));
                }
                /** Set Total Fat **/
                if (isTotFatAvail) {
                    mFoodObj.setNf_total_fat(String.valueOf(total_fat
                            * PerticularServingToMultiply));
                }
                /** Set Saturate Fat **/
                if (issaturate_fatAvail) {
                    mFoodObj.setNf_saturated_fat(String.valueOf(saturate_fat
                            * PerticularServingToMultiply));
                }
                /** Set PolyUnsaturate Fat **/
                if (ispolyunsaturated_fatAvail) {
                    mFoodObj.setNf_polyunsaturated_fat(String
                            .valueOf(polyunsaturated_fat
                                    * PerticularServingToMultiply));
                }

                /** Set Monounsaturate Fat **/
                if (ismonounsaturated_fatAvail) {
                    mFoodObj.setNf_monounsaturated_fat(String
                            .valueOf(monounsaturated_fat
                                    * PerticularServingToMultiply));
                }

                /** Set Trans Fat **/
                if (istrans_fatAvail) {
                    mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat
                            * PerticularServingToMultiply));
                }
                /** Set Cholesterol **/
                if (ischolestrolAvail) {
                    mFoodObj.setNf_cholesterol(String.valueOf(cholestrol
                            * PerticularServingToMultiply));
                }
                /** Set Sodium **/
                if (isSodiumAvail) {
                    mFoodObj.setNf_sodium(String.valueOf(sodium
                            * PerticularServingToMultiply));
                }
                /** Set Protien **/
                if (isProtienAvail) {
                    mFoodObj.setNf_protein(String.valueOf(Protien
                            * PerticularServingToMultiply));
                }
                /** Set Total Carbohydrate **/
                if (isTotalCarbohydrateAvail) {
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(TotalCarbohydrate
                            * PerticularServingToMultiply));
                }

                /** Set Sugar **/
                if (isSugarsAvail) {
                    mFoodObj.setNf_sugars(String.valueOf(Sugars
                            * PerticularServingToMultiply));
                }

                /** Set Dietary Fiber **/
                if (isDietaryFiberAvail) {
                    mFoodObj.setNf_dietary_fiber(String.valueOf(DietaryFiber
                            * PerticularServingToMultiply));
                }

                /** Set Calcium **/
                if (isCalciumAvail) {
                    mFoodObj.setNf_calcium(String.valueOf(Calcium
                            * PerticularServingToMultiply));
                }
                /** Set Potassium **/
                if (isPotassiumAvail) {
                    mFoodObj.setNf_potassium(String.valueOf(Potassium
                            * PerticularServingToMultiply));
                }
                /** Set SugarAdded **/
                if (isSugarAddedAvail) {
                    mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded
                            * PerticularServingToMultiply));
                }

                /** Set SugarAlcohol **/
                if (isSugarAlcoholAvail) {
                    mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol
                            * PerticularServingToMultiply));
                }

                /** Set NetCarbohydrate **/
                if (isNetCarbsAvail) {
                    mFoodObj.setNf_net_carbs(String.valueOf(NetCarbs
                            * PerticularServingToMultiply));
                }

                /** Set Iron **/
                if (isIronAvail) {
                    mFoodObj.setNf_iron(String.valueOf(Iron
                            * PerticularServingToMultiply));
                }
                /** Set Folic Acid **/
                if (isFolicAvail) {
                    mFoodObj.setNf_folic_acid(String.valueOf(Folic
                            * PerticularServingToMultiply));
                }
                /** Set VitaminA_rae **/
                if (isVitaminA_raeAvail) {
                    mFoodObj.setNf_vitamin_a_rae(String.valueOf(VitaminA_rae
                            * PerticularServingToMultiply));
                }
                /** Set VitaminC **/
                if (isVitaminCAvail) {
                    mFoodObj.setNf_vitamin_c(String.valueOf(VitaminC
                            * PerticularServingToMultiply));
                }
                /** Set VitaminD **/
                if (isVitaminDAvail) {
                    mFoodObj.setNf_vitamin_d_mcg(String.valueOf(VitaminD
                            * PerticularServingToMultiply));
                }
                /** Set VitaminE **/
                if (isVitaminEAvail) {
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(String
                            .valueOf(VitaminE * PerticularServingToMultiply));
                }
                /** Set VitaminK **/
                if (isVitaminKAvail) {
                    mFoodObj.setNf_vitamin_k(String.valueOf(VitaminK
                            * PerticularServingToMultiply));
                }
                /** Set Thiamin **/
                if (isThiaminAvail) {
                    mFoodObj.setNf_thiamin(String.valueOf(Thiamin
                            * PerticularServingToMultiply));
                }
                /** Set Riboflavin **/
                if (isRiboflavinAvail) {
                    mFoodObj.setNf_riboflavin(String.valueOf(Riboflavin
                            * PerticularServingToMultiply));
                }
                /** Set Niacin **/
                if (isNiacinAvail) {
                    mFoodObj.setNf_niacin(String.valueOf(Niacin
                            * PerticularServingToMultiply));
                }
                /** Set Choline **/
                if (isCholineAvail) {
                    mFoodObj.setNf_choline(String.valueOf(Choline
                            * PerticularServingToMultiply));
                }
                /** Set Pantothenic Acid **/
                if (isPantothenicAvail) {
                    mFoodObj.setNf_pantothenic_acid(String.valueOf(Pantothenic
                            * PerticularServingToMultiply));
                }
                /** Set Vitamin B6 **/
                if (isVitaminB6Avail) {
                    mFoodObj.setNf_vitamin_b6(String.valueOf(VitaminB6
                            * PerticularServingToMultiply));
                }
                /** Set Vitamin Folate-DFE **/
                if (isVitaminB6DFEAvail) {
                    mFoodObj.setNf_folate_dfe(String.valueOf(VitaminB6DFE
                            * PerticularServingToMultiply));
                }
                /** Set Vitamin B12 **/
                if (isVitaminB12Avail) {
                    mFoodObj.setNf_vitamin_b12(String.valueOf(VitaminB12
                            * PerticularServingToMultiply));
                }
                /** Set Retinol **/
                if (isRetinolAvail) {
                    mFoodObj.setNf_retinol(String.valueOf(Retinol
                            * PerticularServingToMultiply));
                }
                /** Set Phosphorus **/
                if (isPhosphorusAvail) {
                    mFoodObj.setNf_phosphorus(String.valueOf(Phosphorus
                            * PerticularServingToMultiply));
                }
                /** Set Magnesium **/
                if (isMagnesiumAvail) {
                    mFoodObj.setNf_magnesium(String.valueOf(Magnesium
                            * PerticularServingToMultiply));
                }
                /** Set Zinc **/
                if (isZincAvail) {
                    mFoodObj.setNf_zinc(String.valueOf(Zinc
                            * PerticularServingToMultiply));
                }
                /** Set Copper **/
                if (isCopperAvail) {
                    mFoodObj.setNf_copper(String.valueOf(Copper
                            * PerticularServingToMultiply));
                }
                /** Set Manganese **/
                if (isManganeseAvail) {
                    mFoodObj.setNf_manganese(String.valueOf(Manganese
                            * PerticularServingToMultiply));
                }
                /** Set Selenium **/
                if (isSeleniumAvail) {
                    mFoodObj.setNf_selenium(String.valueOf(Selenium
                            * PerticularServingToMultiply));
                }
                /** Set BetaCarotene **/
                if (isBetaCaroteneAvail) {
                    mFoodObj.setNf_carotene_beta(String.valueOf(BetaCarotene
                            * PerticularServingToMultiply));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure above. The converted values describe one unit of the chosen
        // serving, so item count and serving qty return to 1 before initializeValues.
        CONVERSION_COUNTER = 1.0f;
        mFoodObj.setNf_totalItem("1");
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

    private void closeServingWheelPicker() {

        // The close animation starts before the view is hidden. This variant leaves the
        // background, the tick button and scrolling as they are.
        Animation pickerCloseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForServingsChange.startAnimation(pickerCloseAnimation);
        pickerLayoutForServingsChange.setVisibility(View.GONE);
        servingChangePickerVisible = false;
    }

    private void closeNumberServingWheelPicker() {

        Animation pickerCloseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForNumberOfServings.startAnimation(pickerCloseAnimation);
        pickerLayoutForNumberOfServings.setVisibility(View.GONE);
        NumberServingPickerVisible = false;
        // Hiding the background and re-enabling the tick button and scrolling lets the screen be
        // used again once this picker is gone.
        pickerLLbackground.setVisibility(View.GONE);
        btnViewTick.setClickable(true);
        foodDetailFullLayout.setScrollingEnabled(true);


    }

    /**
     * Rounds to the nearest whole number, so the result never has a decimal point. Math.round on a
     * float rounds halves up: 14.8 gives "15", 2.5 gives "3", -2.5 gives "-2", and NaN gives "0".
     */
    private String roundOneDecimals(float value) {
        return String.valueOf(Math.round(value));
    }


    private String roundTwoDecimals(float value) {
        // Keeps at most two fraction digits and drops trailing zeros, using DecimalFormat's
        // default half-even rounding: 2.0 gives "2", 1.5 gives "1.5", 0.125 gives "0.12". The
        // integer part has no cap, so 123.456 gives "123.46".
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        String val = String.valueOf(twoDForm.format(value));

        // Locales with a comma decimal separator are normalised to a dot
        if (val.contains(",")) {

            val = val.replaceAll(",", ".");
            val = val.replaceAll("\\s+", ".");
        }

        return val;
    }


    /**
     * Reads every nutrient from mFoodObj, scales it by CONVERSION_COUNTER and fills the value
     * fields, unit labels, rings and serving texts. Run it again after CONVERSION_COUNTER changes
     * so the screen shows the new amounts.
     */
    private void initializeValues() {

        String name = mFoodObj.getItem_name();

        // A literal "null" or "n/a" in any case, an empty string, or null all count as a missing
        // name.
        if (name != null && !name.equalsIgnoreCase("null") && !name.equalsIgnoreCase("n/a") && !name.equalsIgnoreCase("")) {
            name = mFoodObj.getItem_name();
        } else {
            name = "N/A";
        }

        float serving_size_qty = 0;

        String num_of_serving = "";

        // getItem_id() must not be null here. Recipe items always count as one serving, whatever
        // quantity the bean holds.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            num_of_serving = "1";
        } else {
            num_of_serving = mFoodObj.getNf_serving_size_qty();
        }

        // A blank or flagged quantity and a parse failure all fall back to 1. That fallback also
        // steers which value the servings text shows at the end of this method.
        if (!TextUtils.isEmpty(num_of_serving) && !checkValueOtherThanFloat(num_of_serving))
            try {
                serving_size_qty = Float.parseFloat(num_of_serving);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                serving_size_qty = 1;
            }
        else {
            serving_size_qty = 1;
        }


        String total_fat = mFoodObj.getNf_total_fat();
        // This pattern repeats for every nutrient below. Blank or flagged values become "N/A";
        // otherwise the value is scaled and rounded to a whole number. If parsing throws, the
        // unscaled source text stays and is displayed as is.
        if (!TextUtils.isEmpty(total_fat) && !checkValueOtherThanFloat(total_fat)) {
            try {
                float f = Float.parseFloat(total_fat);

                // Scaling happens before rounding, so with a multiplier of 3 a stored 0.4 becomes
                // 1.2 and is shown as "1", not 3 × 0 = 0.
                total_fat = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            total_fat = "N/A";
        }


        String saturated_fat = mFoodObj.getNf_saturated_fat();
        if (!TextUtils.isEmpty(saturated_fat) && !checkValueOtherThanFloat(saturated_fat)) {
            try {
                float f = Float.parseFloat(saturated_fat);
                saturated_fat = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saturated_fat = "N/A";
        }


        String polyunsaturated_fat = mFoodObj.getNf_polyunsaturated_fat();
        if (!TextUtils.isEmpty(polyunsaturated_fat) && !checkValueOtherThanFloat(polyunsaturated_fat)) {
            try {
                float f = Float.parseFloat(polyunsaturated_fat);
                polyunsaturated_fat = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            polyunsaturated_fat = "N/A";
        }


        String monounsaturated_fat = mFoodObj.getNf_monounsaturated_fat();
        if (!TextUtils.isEmpty(monounsaturated_fat) && !checkValueOtherThanFloat(monounsaturated_fat)) {
            try {
                float f = Float.parseFloat(monounsaturated_fat);
                monounsaturated_fat = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            monounsaturated_fat = "N/A";
        }


        String trans_fatty_acid = mFoodObj.getNf_trans_fatty_acid();
        if (!TextUtils.isEmpty(trans_fatty_acid) && !checkValueOtherThanFloat(trans_fatty_acid)) {
            try {
                float f = Float.parseFloat(trans_fatty_acid);
                trans_fatty_acid = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            trans_fatty_acid = "N/A";
        }


        String cholesterol = mFoodObj.getNf_cholesterol();
        if (!TextUtils.isEmpty(cholesterol) && !checkValueOtherThanFloat(cholesterol)) {
            try {
                float f = Float.parseFloat(cholesterol);
                cholesterol = roundOneDecimals(f * CONVERSION_COUNTER);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cholesterol = "N/A";
        }


        String sodium = mFoodObj.getNf_sodium();
        if (!TextUtils.isEmpty(sodium) && !checkValueOtherThanFloat(sodium)) {
            try {
                float f = Float.parseFloat(sodium);
                sodium = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sodium = "N/A";
        }


        String calcium = mFoodObj.getNf_calcium();
        if (!TextUtils.isEmpty(calcium) && !checkValueOtherThanFloat(calcium)) {
            try {
                float f = Float.parseFloat(calcium);
                calcium = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            calcium = "N/A";
        }


        String potassium = mFoodObj.getNf_potassium();
        if (!TextUtils.isEmpty(potassium) && !checkValueOtherThanFloat(potassium)) {
            try {
                float f = Float.parseFloat(potassium);
                potassium = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            potassium = "N/A";
        }


        String added_sugar = mFoodObj.getNf_sugar_added();
        if (!TextUtils.isEmpty(added_sugar) && !checkValueOtherThanFloat(added_sugar)) {

            try {
                float f = Float.parseFloat(added_sugar);
                added_sugar = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            added_sugar = "N/A";
        }


        String sugar_alcohols = mFoodObj.getNf_sugar_alcohol();
        if (!TextUtils.isEmpty(sugar_alcohols) && !checkValueOtherThanFloat(sugar_alcohols)) {
            try {
                float f = Float.parseFloat(sugar_alcohols);
                sugar_alcohols = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sugar_alcohols = "N/A";
        }


        // Net carbs = total carbs - dietary fiber - sugar alcohols
        String total_carb = mFoodObj.getNf_total_carbohydrate();
        String dietray_fiber = mFoodObj.getNf_dietary_fiber();
        String sLacs = mFoodObj.getNf_sugar_alcohol();
        String NetCarbs = "";

        // The components default to "0", so a missing carbs, fiber or sugar-alcohol value counts
        // as zero rather than making net carbs "N/A".
        String sCarbs = "0";
        String sDF = "0";
        String sLc = "0";
        String sNC = "";

        if (!TextUtils.isEmpty(total_carb) && !checkValueOtherThanFloat(total_carb))
            sCarbs = mFoodObj.getNf_total_carbohydrate();

        if (!TextUtils.isEmpty(dietray_fiber) && !checkValueOtherThanFloat(dietray_fiber)) {
            sDF = mFoodObj.getNf_dietary_fiber();
        }

        if (!TextUtils.isEmpty(sLacs) && !checkValueOtherThanFloat(sLacs)) {
            sLc = mFoodObj.getNf_sugar_alcohol();
        }

        // The subtraction uses the raw stored values, and scaling comes afterwards. Carbs 30,
        // fiber 5 and sugar alcohols 2 with a multiplier of 1.5 give 23 × 1.5 = 34.5, shown as
        // "35". The result is negative when fiber plus alcohols exceed carbs, for example 5 − 8
        // shown as "-3".
        sNC = String.valueOf(Float.parseFloat(sCarbs) - Float.parseFloat(sDF) - Float.parseFloat(sLc));

        if (!TextUtils.isEmpty(sNC) && !checkValueOtherThanFloat(sNC)) {
            try {
                float f = Float.parseFloat(sNC);
                NetCarbs = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the unscaled difference is shown as produced by String.valueOf, for
                // example "23.0".
                NetCarbs = sNC;
            }
        } else {
            NetCarbs = "N/A";
        }


        String iron = mFoodObj.getNf_iron();
        if (!TextUtils.isEmpty(iron) && !checkValueOtherThanFloat(iron)) {
            try {
                float f = Float.parseFloat(iron);
                iron = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iron = "N/A";
        }


        String folic_acid = mFoodObj.getNf_folic_acid();
        if (!TextUtils.isEmpty(folic_acid) && !checkValueOtherThanFloat(folic_acid)) {
            try {
                float f = Float.parseFloat(folic_acid);
                folic_acid = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            folic_acid = "N/A";
        }


        String vitamin_a = mFoodObj.getNf_vitamin_a_rae();
        if (!TextUtils.isEmpty(vitamin_a) && !checkValueOtherThanFloat(vitamin_a)) {
            try {
                float f = Float.parseFloat(vitamin_a);
                vitamin_a = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_a = "N/A";
        }

        String vitamin_c = mFoodObj.getNf_vitamin_c();
        if (!TextUtils.isEmpty(vitamin_c) && !checkValueOtherThanFloat(vitamin_c)) {
            try {
                float f = Float.parseFloat(vitamin_c);
                vitamin_c = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_c = "N/A";
        }


        String vitamin_d = mFoodObj.getNf_vitamin_d_mcg();
        if (!TextUtils.isEmpty(vitamin_d) && !checkValueOtherThanFloat(vitamin_d)) {
            try {
                float f = Float.parseFloat(vitamin_d);
                vitamin_d = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_d = "N/A";
        }


        String vitamin_e = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
        if (!TextUtils.isEmpty(vitamin_e) && !checkValueOtherThanFloat(vitamin_e)) {
            try {
                float f = Float.parseFloat(vitamin_e);
                vitamin_e = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_e = "N/A";
        }


        String vitamin_k = mFoodObj.getNf_vitamin_k();
        if (!TextUtils.isEmpty(vitamin_k) && !checkValueOtherThanFloat(vitamin_k)) {
            try {
                float f = Float.parseFloat(vitamin_k);
                vitamin_k = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_k = "N/A";
        }


        String thiamin = mFoodObj.getNf_thiamin();
        if (!TextUtils.isEmpty(thiamin) && !checkValueOtherThanFloat(thiamin)) {
            try {
                float f = Float.parseFloat(thiamin);
                thiamin = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            thiamin = "N/A";
        }


        String riboflavin = mFoodObj.getNf_riboflavin();
        if (!TextUtils.isEmpty(riboflavin) && !checkValueOtherThanFloat(riboflavin)) {
            try {
                float f = Float.parseFloat(riboflavin);
                riboflavin = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            riboflavin = "N/A";
        }


        String niacin = mFoodObj.getNf_niacin();
        if (!TextUtils.isEmpty(niacin) && !checkValueOtherThanFloat(niacin)) {
            try {
                float f = Float.parseFloat(niacin);
                niacin = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            niacin = "N/A";
        }


        String choline = mFoodObj.getNf_choline();
        if (!TextUtils.isEmpty(choline) && !checkValueOtherThanFloat(choline)) {
            try {
                float f = Float.parseFloat(choline);
                choline = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            choline = "N/A";
        }


        String pantothenic_acid = mFoodObj.getNf_pantothenic_acid();
        if (!TextUtils.isEmpty(pantothenic_acid) && !checkValueOtherThanFloat(pantothenic_acid)) {
            try {
                float f = Float.parseFloat(pantothenic_acid);
                pantothenic_acid = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            pantothenic_acid = "N/A";
        }


        String vitamin_b6 = mFoodObj.getNf_vitamin_b6();
        if (!TextUtils.isEmpty(vitamin_b6) && !checkValueOtherThanFloat(vitamin_b6)) {
            try {
                float f = Float.parseFloat(vitamin_b6);
                vitamin_b6 = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_b6 = "N/A";
        }


        String folate = mFoodObj.getNf_folate_dfe();
        if (!TextUtils.isEmpty(folate) && !checkValueOtherThanFloat(folate)) {
            try {
                float f = Float.parseFloat(folate);
                folate = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            folate = "N/A";
        }


        String vitamin_b12 = mFoodObj.getNf_vitamin_b12();
        if (!TextUtils.isEmpty(vitamin_b12) && !checkValueOtherThanFloat(vitamin_b12)) {
            try {
                float f = Float.parseFloat(vitamin_b12);
                vitamin_b12 = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_b12 = "N/A";
        }


        String retinol = mFoodObj.getNf_retinol();
        if (!TextUtils.isEmpty(retinol) && !checkValueOtherThanFloat(retinol)) {
            try {
                float f = Float.parseFloat(retinol);
                retinol = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            retinol = "N/A";
        }


        String phosphorus = mFoodObj.getNf_phosphorus();
        if (!TextUtils.isEmpty(phosphorus) && !checkValueOtherThanFloat(phosphorus)) {
            try {
                float f = Float.parseFloat(phosphorus);
                phosphorus = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            phosphorus = "N/A";
        }


        String magnesium = mFoodObj.getNf_magnesium();
        if (!TextUtils.isEmpty(magnesium) && !checkValueOtherThanFloat(magnesium)) {
            try {
                float f = Float.parseFloat(magnesium);
                magnesium = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            magnesium = "N/A";
        }


        String zinc = mFoodObj.getNf_zinc();
        if (!TextUtils.isEmpty(zinc) && !checkValueOtherThanFloat(zinc)) {
            try {
                float f = Float.parseFloat(zinc);
                zinc = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            zinc = "N/A";
        }

        String copper = mFoodObj.getNf_copper();
        if (!TextUtils.isEmpty(copper) && !checkValueOtherThanFloat(copper)) {
            try {
                float f = Float.parseFloat(copper);
                copper = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            copper = "N/A";
        }

        String manganese = mFoodObj.getNf_manganese();
        if (!TextUtils.isEmpty(manganese) && !checkValueOtherThanFloat(manganese)) {
            try {
                float f = Float.parseFloat(manganese);
                manganese = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            manganese = "N/A";
        }


        String selenium = mFoodObj.getNf_selenium();
        if (!TextUtils.isEmpty(selenium) && !checkValueOtherThanFloat(selenium)) {
            try {
                float f = Float.parseFloat(selenium);
                selenium = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selenium = "N/A";
        }


        String carotene_beta = mFoodObj.getNf_carotene_beta();
        if (!TextUtils.isEmpty(carotene_beta) && !checkValueOtherThanFloat(carotene_beta)) {
            try {
                float f = Float.parseFloat(carotene_beta);
                carotene_beta = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            carotene_beta = "N/A";
        }


        // Stays 0 when calories are blank, flagged or unparseable, and that 0 is what the rings
        // receive as the calorie total.
        float f_cals = 0;

        String prot = mFoodObj.getNf_protein();
        // Stays 0 unless parsing succeeds, so the protein ring and label get 0 for missing
        // protein, while the field text shows "N/A" or the source text.
        float f_prot = 0;
        if (!TextUtils.isEmpty(prot) && !checkValueOtherThanFloat(prot)) {
            try {
                f_prot = Float.parseFloat(prot) * CONVERSION_COUNTER;
                prot = roundOneDecimals(f_prot);
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            prot = "N/A";
        }


        String crbs = mFoodObj.getNf_total_carbohydrate();
        // Stays 0 unless parsing succeeds, so the carbs ring and label get 0 for missing carbs.
        float f_carbs = 0;
        if (!TextUtils.isEmpty(crbs) && !checkValueOtherThanFloat(crbs)) {
            try {
                f_carbs = Float.parseFloat(crbs) * CONVERSION_COUNTER;
                crbs = roundOneDecimals(f_carbs);
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            crbs = "N/A";
        }


        String sgrs = mFoodObj.getNf_sugars();
        // Stays 0 unless parsing succeeds. This value feeds the ring and label next to the fiber
        // section.
        float f_sugars = 0;
        if (!TextUtils.isEmpty(sgrs) && !checkValueOtherThanFloat(sgrs)) {
            try {
                f_sugars = Float.parseFloat(sgrs) * CONVERSION_COUNTER;
                sgrs = roundOneDecimals(f_sugars);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            sgrs = "N/A";
        }


        // This overwrites the public field, so a value assigned earlier is lost each time this
        // method runs.
        StrCalories = mFoodObj.getNf_calories();
        if (!TextUtils.isEmpty(StrCalories) && !checkValueOtherThanFloat(StrCalories)) {
            try {
                f_cals = Float.parseFloat(StrCalories) * CONVERSION_COUNTER;
                StrCalories = roundOneDecimals(f_cals);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            StrCalories = "N/A";
        }


        String dry_fiber = mFoodObj.getNf_dietary_fiber();
        if (!TextUtils.isEmpty(dry_fiber) && !checkValueOtherThanFloat(dry_fiber)) {

            try {
                float f = Float.parseFloat(dry_fiber);
                dry_fiber = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            dry_fiber = "N/A";
        }

        // The fiber ring is driven by the sugars value
        txtViewFiberPer.setText(roundOneDecimals(f_sugars));
        // These labels show scaled gram amounts rounded to whole numbers, not percentages; 12.6 g
        // shows "13".
        txtViewCarbsPer.setText(roundOneDecimals(f_carbs));
        txtViewProteinPer.setText(roundOneDecimals(f_prot));

        // Each ring gets the calorie total together with grams times 4, matching the usual 4 kcal
        // per gram for carbohydrate and protein. For example, 25 g of carbs passes 100 next to the
        // calorie total.
        setProgressInDifferentColors(f_cals, CarbsProgressBar, f_carbs * 4, "carbs");
        setProgressInDifferentColors(f_cals, ProteinProgressBar, f_prot * 4, "protein");
        setProgressInDifferentColors(f_cals, fiberProgressBar, f_sugars * 4, "fiber");


        // For fats through calcium the unit label is only cleared on "N/A". Otherwise it keeps
        // whatever text the layout already holds. From potassium onward the unit string is set
        // explicitly in both branches.
        if (total_fat.equalsIgnoreCase("N/A")) {
            txtViewGramTotalFat.setText("");
        }

        if (saturated_fat.equalsIgnoreCase("N/A")) {
            txtViewGramSaturatedFat.setText("");
        }


        if (polyunsaturated_fat.equalsIgnoreCase("N/A")) {
            txtViewGramPolyunSaturated.setText("");
        }


        if (monounsaturated_fat.equalsIgnoreCase("N/A")) {
            txtViewGramMonounSaturated.setText("");
        }

        if (trans_fatty_acid.equalsIgnoreCase("N/A")) {
            txtViewGramTrans.setText("");
        }


        if (cholesterol.equalsIgnoreCase("N/A")) {
            txtViewGramCholesterol.setText("");
        }


        if (sodium.equalsIgnoreCase("N/A")) {
            txtViewGramSodium.setText("");
        }


        if (prot.equalsIgnoreCase("N/A")) {
            txtViewGramProtein.setText("");
        }

        if (crbs.equalsIgnoreCase("N/A")) {
            txtViewGramCarbs.setText("");
        }

        if (sgrs.equalsIgnoreCase("N/A")) {
            txtViewGramSugar.setText("");
        }


        if (dry_fiber.equalsIgnoreCase("N/A")) {
            txtViewGramFiber.setText("");
        }


        if (calcium.equalsIgnoreCase("N/A")) {
            txtViewGramCalcium.setText("");
        }


        if (potassium.equalsIgnoreCase("N/A")) {
            txtViewGramPotassium.setText("");
        } else {
            // Units differ per nutrient: mg_unit_gram, g_unit_gram, mcg or iu. Keep each label
            // paired with the field it sits beside.
            txtViewGramPotassium.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (added_sugar.equalsIgnoreCase("N/A")) {
            txtViewGramAddedSugar.setText("");
        } else {
            txtViewGramAddedSugar.setText(mContext.getString(R.string.g_unit_gram));
        }


        if (sugar_alcohols.equalsIgnoreCase("N/A")) {
            txtViewGramSugarAlcohols.setText("");
        } else {
            txtViewGramSugarAlcohols.setText(mContext.getString(R.string.g_unit_gram));
        }


        if (NetCarbs.equalsIgnoreCase("N/A")) {
            txtViewGramNetCarbs.setText("");
        } else {
            txtViewGramNetCarbs.setText(mContext.getString(R.string.g_unit_gram));
        }

        if (iron.equalsIgnoreCase("N/A")) {
            txtViewGramIron.setText("");
        } else {
            txtViewGramIron.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (folic_acid.equalsIgnoreCase("N/A")) {
            txtViewGramFolicAcid.setText("");
        } else {
            txtViewGramFolicAcid.setText(mContext.getString(R.string.mcg));
        }


        if (vitamin_a.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminA.setText("");
        } else {
            txtViewGramVitaminA.setText(mContext.getString(R.string.mcg));
        }


        if (vitamin_c.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminC.setText("");
        } else {
            txtViewGramVitaminC.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (vitamin_d.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminD.setText("");
        } else {
            txtViewGramVitaminD.setText(mContext.getString(R.string.iu));
        }


        if (vitamin_e.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminE.setText("");
        } else {
            txtViewGramVitaminE.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (vitamin_k.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminK.setText("");
        } else {
            txtViewGramVitaminK.setText(mContext.getString(R.string.mcg));
        }


        if (thiamin.equalsIgnoreCase("N/A")) {
            txtViewGramThiamine.setText("");
        } else {
            txtViewGramThiamine.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (riboflavin.equalsIgnoreCase("N/A")) {
            txtViewGramRiboflavin.setText("");
        } else {
            txtViewGramRiboflavin.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (niacin.equalsIgnoreCase("N/A")) {
            txtViewGramNiacin.setText("");
        } else {
            txtViewGramNiacin.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (choline.equalsIgnoreCase("N/A")) {
            txtViewGramCholine.setText("");
        } else {
            txtViewGramCholine.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (pantothenic_acid.equalsIgnoreCase("N/A")) {
            txtViewGramPantothenicAcid.setText("");
        } else {
            txtViewGramPantothenicAcid.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (vitamin_b6.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB6.setText("");
        } else {
            txtViewGramVitaminB6.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (folate.equalsIgnoreCase("N/A")) {
            txtViewGramFolateB9.setText("");
        } else {
            txtViewGramFolateB9.setText(mContext.getString(R.string.mcg));
        }


        if (vitamin_b12.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB12.setText("");
        } else {
            txtViewGramVitaminB12.setText(mContext.getString(R.string.mcg));
        }


        if (retinol.equalsIgnoreCase("N/A")) {
            txtViewGramRetinol.setText("");
        } else {
            txtViewGramRetinol.setText(mContext.getString(R.string.mcg));
        }


        if (phosphorus.equalsIgnoreCase("N/A")) {
            txtViewGramPhosphorus.setText("");
        } else {
            txtViewGramPhosphorus.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (magnesium.equalsIgnoreCase("N/A")) {
            txtViewGramMagnesium.setText("");
        } else {
            txtViewGramMagnesium.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (zinc.equalsIgnoreCase("N/A")) {
            txtViewGramZinc.setText("");
        } else {
            txtViewGramZinc.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (copper.equalsIgnoreCase("N/A")) {
            txtViewGramCopper.setText("");
        } else {
            txtViewGramCopper.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (manganese.equalsIgnoreCase("N/A")) {
            txtViewGramManganese.setText("");
        } else {
            txtViewGramManganese.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (selenium.equalsIgnoreCase("N/A")) {
            txtViewGramSelenium.setText("");
        } else {
            txtViewGramSelenium.setText(mContext.getString(R.string.mcg));
        }


        if (carotene_beta.equalsIgnoreCase("N/A")) {
            txtViewGramCaroteneBeta.setText("");
        } else {
            txtViewGramCaroteneBeta.setText(mContext.getString(R.string.mcg));
        }


        txtViewTotalfat.setText(total_fat);
        txtViewSaturated.setText(saturated_fat);
        txtViewMonounSaturated.setText(monounsaturated_fat);
        txtViewPolyunSaturated.setText(polyunsaturated_fat);
        txtViewTrans.setText(trans_fatty_acid);
        txtViewCholesterol.setText(cholesterol);
        txtViewSodium.setText(sodium);
        txtViewProtein.setText(prot);
        txtViewCarbohydrates.setText(crbs);
        txtViewSugar.setText(sgrs);
        txtViewFiber.setText(dry_fiber);
        txtViewCalcium.setText(calcium);
        txtViewPotassium.setText(potassium);
        txtViewAddedSugar.setText(added_sugar);
        txtViewSugarAlcohols.setText(sugar_alcohols);
        txtViewNetCarbs.setText(NetCarbs);
        txtViewIron.setText(iron);
        txtViewFolicAcid.setText(folic_acid);
        txtViewVitaminA.setText(vitamin_a);
        txtViewVitaminC.setText(vitamin_c);
        txtViewVitaminD.setText(vitamin_d);
        txtViewVitaminE.setText(vitamin_e);
        txtViewVitaminK.setText(vitamin_k);
        txtViewThiamine.setText(thiamin);
        txtViewRiboflavin.setText(riboflavin);
        txtViewNiacin.setText(niacin);
        txtViewCholine.setText(choline);
        txtViewPantothenicAcid.setText(pantothenic_acid);
        txtViewVitaminB6.setText(vitamin_b6);
        txtViewFolateB9.setText(folate);
        txtViewVitaminB12.setText(vitamin_b12);
        txtViewRetinol.setText(retinol);
        txtViewPhosphorus.setText(phosphorus);
        txtViewMagnesium.setText(magnesium);
        txtViewZinc.setText(zinc);
        txtViewCopper.setText(copper);
        txtViewManganese.setText(manganese);
        txtViewSelenium.setText(selenium);
        txtViewCaroteneBeta.setText(carotene_beta);
        txtViewNutFacts.setText(StrCalories);


        txtViewHeading = name;


        // Recipes and missing or invalid quantities all land on 1, so in those cases the
        // multiplier itself is shown. A quantity of 1 with a multiplier of 2.5 shows "2.5". Any
        // other quantity is shown unchanged, so a stored 3 shows "3" whatever the multiplier is.
        if (serving_size_qty == 1) {
            txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));
        } else {
            txtViewNumOfServing.setText("" + roundTwoDecimals(serving_size_qty));
        }


        hide_keyboard(getActivity());
        String sServingUnit = "";
        String tmpVal = mFoodObj.getNf_serving_size_unit();
        // A blank unit or the literal text "null" in any case falls back to "serving".
        if (!TextUtils.isEmpty(tmpVal) && !tmpVal.equalsIgnoreCase("null")) {
            sServingUnit = tmpVal;
        } else {
            sServingUnit = "serving";
        }

        txtViewServingSize.setText(sServingUnit);
    }

    /**
     * Scales every nutrient of the current food down to one serving, stores the scaled values back
     * in the food object and shows them multiplied by the chosen number of servings.
     */
    private void initializeValuesForServingsChange() {
        // The food object is changed in place, so any code reading its nutrients after this call
        // sees per-serving figures, not the original totals.
        String item_name = mFoodObj.getItem_name();
        // Null, the text "null", "n/a" in any case, and the empty string all count as no name and
        // become "N/A".
        if (item_name == null || item_name.equalsIgnoreCase("null") || item_name.equalsIgnoreCase("n/a") || item_name.equalsIgnoreCase("")) {
            item_name = "N/A";
        }

        String servingQty;
        // getItem_id must not be null here, because this runs before the try and a null would end
        // the whole method. Recipe items use a quantity of "1", so their stored values are not
        // divided.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            servingQty = "1";
        } else {
            servingQty = mFoodObj.getNf_serving_size_qty();
        }

        String caloriesText = "N/A";
        String totalFatText = "N/A";
        String saturatedFatText = "N/A";
        String polyunsaturatedFatText = "N/A";
        String monounsaturatedFatText = "N/A";
        String transFatText = "N/A";
        String cholesterolText = "N/A";
        String sodiumText = "N/A";
        String proteinText = "N/A";
        String carbsText = "N/A";
        String sugarsText = "N/A";
        String fiberText = "N/A";
        String calciumText = "N/A";
        String potassiumText = "N/A";
        String addedSugarText = "N/A";
        String sugarAlcoholText = "N/A";
        String netCarbsText = "N/A";
        String ironText = "N/A";
        String folicAcidText = "N/A";
        String vitaminAText = "N/A";
        String vitaminCText = "N/A";
        String vitaminDText = "N/A";
        String vitaminEText = "N/A";
        String vitaminKText = "N/A";
        String thiamineText = "N/A";
        String riboflavinText = "N/A";
        String niacinText = "N/A";
        String cholineText = "N/A";
        String pantothenicAcidText = "N/A";
        String vitaminB6Text = "N/A";
        String folateText = "N/A";
        String vitaminB12Text = "N/A";
        String retinolText = "N/A";
        String phosphorusText = "N/A";
        String magnesiumText = "N/A";
        String zincText = "N/A";
        String copperText = "N/A";
        String manganeseText = "N/A";
        String seleniumText = "N/A";
        String caroteneBetaText = "N/A";
        float actualCalorieValue = 0.0f;
        float actualSugarValue = 0.0f, actualCarbValue = 0.0f, actualProteinValue = 0.0f;

        float servingWeight;
        // Worked example: quantity "2" and calories "300" give servingWeight 2, and 150 is written
        // back as calories. With CONVERSION_COUNTER at 1.5 the display shows 225. An empty or
        // non-numeric quantity falls back to 1, so values pass through unchanged.
        if (!TextUtils.isEmpty(servingQty) && !checkValueOtherThanFloat(servingQty)) {
            servingWeight = Float.parseFloat(servingQty);
        } else {
            servingWeight = 1;
        }

        // Texts are only filled after the scaling steps, so an exception during scaling leaves
        // every text at "N/A" and every actual value at 0. Nutrients scaled before the failure
        // stay written to mFoodObj, and later ones keep their original totals.
        try {
            String calories = mFoodObj.getNf_calories();
            boolean isCaloriesGiven = false;
            float caloriesPerServing = 0;
            // Every nutrient below follows this pattern. It parses only when the string is
            // non-empty and passes checkValueOtherThanFloat, divides by servingWeight, writes the
            // per-serving value back as text, and sets a flag. The flag is what decides between a
            // number and "N/A" later. A missing value is never written back and stays as it was.
            if (!TextUtils.isEmpty(calories) && !checkValueOtherThanFloat(calories)) {
                caloriesPerServing = Float.parseFloat(calories) / servingWeight;
                mFoodObj.setNf_calories(String.valueOf(caloriesPerServing));
                isCaloriesGiven = true;
            }

            String totalfat = mFoodObj.getNf_total_fat();
            boolean isTotalFatGiven = false;
            float totalFatPerServing = 0;
            if (!TextUtils.isEmpty(totalfat) && !checkValueOtherThanFloat(totalfat)) {
                totalFatPerServing = Float.parseFloat(totalfat) / servingWeight;
                mFoodObj.setNf_total_fat(String.valueOf(totalFatPerServing));
                isTotalFatGiven = true;
            }

            String saturatedfat = mFoodObj.getNf_saturated_fat();
            boolean isSaturatedFatGiven = false;
            float saturatedFatPerServing = 0;
            if (!TextUtils.isEmpty(saturatedfat) && !checkValueOtherThanFloat(saturatedfat)) {
                saturatedFatPerServing = Float.parseFloat(saturatedfat) / servingWeight;
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFatPerServing));
                isSaturatedFatGiven = true;
            }

            String polyunsaturatedfat = mFoodObj.getNf_polyunsaturated_fat();
            boolean isPolyunsaturatedFatGiven = false;
            float polyunsaturatedFatPerServing = 0;
            if (!TextUtils.isEmpty(polyunsaturatedfat) && !checkValueOtherThanFloat(polyunsaturatedfat)) {
                polyunsaturatedFatPerServing = Float.parseFloat(polyunsaturatedfat) / servingWeight;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFatPerServing));
                isPolyunsaturatedFatGiven = true;
            }

            String monounsaturatedfat = mFoodObj.getNf_monounsaturated_fat();
            boolean isMonounsaturatedFatGiven = false;
            float monounsaturatedFatPerServing = 0;
            if (!TextUtils.isEmpty(monounsaturatedfat) && !checkValueOtherThanFloat(monounsaturatedfat)) {
                monounsaturatedFatPerServing = Float.parseFloat(monounsaturatedfat) / servingWeight;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedFatPerServing));
                isMonounsaturatedFatGiven = true;
            }

            String transfattyacids = mFoodObj.getNf_trans_fatty_acid();
            boolean isTransFatGiven = false;
            float transFatPerServing = 0;
            if (!TextUtils.isEmpty(transfattyacids) && !checkValueOtherThanFloat(transfattyacids)) {
                transFatPerServing = Float.parseFloat(transfattyacids) / servingWeight;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFatPerServing));
                isTransFatGiven = true;
            }

            String cholesterol = mFoodObj.getNf_cholesterol();
            boolean isCholesterolGiven = false;
            float cholesterolPerServing = 0;
            if (!TextUtils.isEmpty(cholesterol) && !checkValueOtherThanFloat(cholesterol)) {
                cholesterolPerServing = Float.parseFloat(cholesterol) / servingWeight;
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterolPerServing));
                isCholesterolGiven = true;
            }

            String sodium = mFoodObj.getNf_sodium();
            boolean isSodiumGiven = false;
            float sodiumPerServing = 0;
            if (!TextUtils.isEmpty(sodium) && !checkValueOtherThanFloat(sodium)) {
                sodiumPerServing = Float.parseFloat(sodium) / servingWeight;
                mFoodObj.setNf_sodium(String.valueOf(sodiumPerServing));
                isSodiumGiven = true;
            }

            String calcium = mFoodObj.getNf_calcium();
            boolean isCalciumGiven = false;
            float calciumPerServing = 0;
            if (!TextUtils.isEmpty(calcium) && !checkValueOtherThanFloat(calcium)) {
                calciumPerServing = Float.parseFloat(calcium) / servingWeight;
                mFoodObj.setNf_calcium(String.valueOf(calciumPerServing));
                isCalciumGiven = true;
            }

            String potassium = mFoodObj.getNf_potassium();
            boolean isPotassiumGiven = false;
            float potassiumPerServing = 0;
            if (!TextUtils.isEmpty(potassium) && !checkValueOtherThanFloat(potassium)) {
                potassiumPerServing = Float.parseFloat(potassium) / servingWeight;
                mFoodObj.setNf_potassium(String.valueOf(potassiumPerServing));
                isPotassiumGiven = true;
            }

            String fetxtViewAddedSugar = mFoodObj.getNf_sugar_added();
            boolean isAddedSugarGiven = false;
            float addedSugar = 0;
            if (!TextUtils.isEmpty(fetxtViewAddedSugar) && !checkValueOtherThanFloat(fetxtViewAddedSugar)) {
                addedSugar = Float.parseFloat(fetxtViewAddedSugar) / servingWeight;
                mFoodObj.setNf_sugar_added(String.valueOf(addedSugar));
                isAddedSugarGiven = true;
            }

            String fetxtViewSugarAlcohols = mFoodObj.getNf_sugar_alcohol();
            boolean isSugarAlcoholGiven = false;
            float sugarAlcohols = 0;
            if (!TextUtils.isEmpty(fetxtViewSugarAlcohols) && !checkValueOtherThanFloat(fetxtViewSugarAlcohols)) {
                sugarAlcohols = Float.parseFloat(fetxtViewSugarAlcohols) / servingWeight;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohols));
                isSugarAlcoholGiven = true;
            }

            // Net carbs = total carbohydrates - dietary fiber - sugar alcohols
            String totalCarbsForNet = mFoodObj.getNf_total_carbohydrate();
            String fiberForNet = mFoodObj.getNf_dietary_fiber();
            String sugarAlcoholsForNet = mFoodObj.getNf_sugar_alcohol();

            // A missing or non-numeric part counts as 0. For example, carbs "30" with fiber and
            // sugar alcohols missing gives "30.0", which is then divided by servingWeight like the
            // other nutrients.
            if (TextUtils.isEmpty(totalCarbsForNet) || checkValueOtherThanFloat(totalCarbsForNet)) {
                totalCarbsForNet = "0";
            } else {
                totalCarbsForNet = mFoodObj.getNf_total_carbohydrate();
            }

            if (TextUtils.isEmpty(fiberForNet) || checkValueOtherThanFloat(fiberForNet)) {
                fiberForNet = "0";
            } else {
                fiberForNet = mFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(sugarAlcoholsForNet) || checkValueOtherThanFloat(sugarAlcoholsForNet)) {
                sugarAlcoholsForNet = "0";
            } else {
                sugarAlcoholsForNet = mFoodObj.getNf_sugar_alcohol();
            }

            // The result is not clamped. Fiber plus sugar alcohols larger than total carbs gives a
            // negative value, and that value is stored and shown.
            String netCarbsValue = String.valueOf(Float.parseFloat(totalCarbsForNet) - Float.parseFloat(fiberForNet) - Float.parseFloat(sugarAlcoholsForNet));

            boolean isNetCarbsGiven = false;
            float netCarbs = 0;
            if (!TextUtils.isEmpty(netCarbsValue) && !checkValueOtherThanFloat(netCarbsValue)) {
                netCarbs = Float.parseFloat(netCarbsValue) / servingWeight;
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbs));
                isNetCarbsGiven = true;
            }

            String fetxtViewGramIron = mFoodObj.getNf_iron();
            boolean isIronGiven = false;
            float iron = 0;
            if (!TextUtils.isEmpty(fetxtViewGramIron) && !checkValueOtherThanFloat(fetxtViewGramIron)) {
                iron = Float.parseFloat(fetxtViewGramIron) / servingWeight;
                mFoodObj.setNf_iron(String.valueOf(iron));
                isIronGiven = true;
            }

            String fetxtViewGramFolicAcid = mFoodObj.getNf_folic_acid();
            boolean isFolicAcidGiven = false;
            float folicAcid = 0;
            if (!TextUtils.isEmpty(fetxtViewGramFolicAcid) && !checkValueOtherThanFloat(fetxtViewGramFolicAcid)) {
                folicAcid = Float.parseFloat(fetxtViewGramFolicAcid) / servingWeight;
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcid));
                isFolicAcidGiven = true;
            }

            String fetxtViewGramVitaminA = mFoodObj.getNf_vitamin_a_rae();
            boolean isVitaminAGiven = false;
            float vitaminA = 0;
            if (!TextUtils.isEmpty(fetxtViewGramVitaminA) && !checkValueOtherThanFloat(fetxtViewGramVitaminA)) {
                vitaminA = Float.parseFloat(fetxtViewGramVitaminA) / servingWeight;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitaminA));
                isVitaminAGiven = true;
            }

            String fetxtViewGramVitaminC = mFoodObj.getNf_vitamin_c();
            boolean isVitaminCGiven = false;
            float vitaminC = 0;
            if (!TextUtils.isEmpty(fetxtViewGramVitaminC) && !checkValueOtherThanFloat(fetxtViewGramVitaminC)) {
                vitaminC = Float.parseFloat(fetxtViewGramVitaminC) / servingWeight;
                mFoodObj.setNf_vitamin_c(String.valueOf(vitaminC));
                isVitaminCGiven = true;
            }

            String fetxtViewVitaminD = mFoodObj.getNf_vitamin_d_mcg();
            boolean isVitaminDGiven = false;
            float vitaminD = 0;
            if (!TextUtils.isEmpty(fetxtViewVitaminD) && !checkValueOtherThanFloat(fetxtViewVitaminD)) {
                vitaminD = Float.parseFloat(fetxtViewVitaminD) / servingWeight;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminD));
                isVitaminDGiven = true;
            }

            String vitaminEValue = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            boolean isVitaminEAdded = false;
            float vitaminE = 0;
            if (!TextUtils.isEmpty(vitaminEValue) && !checkValueOtherThanFloat(vitaminEValue)) {
                vitaminE = Float.parseFloat(vitaminEValue) / servingWeight;
                mFoodObj.setNf_vitamin_e_added(String.valueOf(vitaminE));
                isVitaminEAdded = true;
            }

            String vitaminKValue = mFoodObj.getNf_vitamin_k();
            boolean isVitaminKGiven = false;
            float vitaminK = 0;
            if (!TextUtils.isEmpty(vitaminKValue) && !checkValueOtherThanFloat(vitaminKValue)) {
                vitaminK = Float.parseFloat(vitaminKValue) / servingWeight;
                mFoodObj.setNf_vitamin_k(String.valueOf(vitaminK));
                isVitaminKGiven = true;
            }

            String fetxtViewGramThiamine = mFoodObj.getNf_thiamin();
            boolean isThiamineGiven = false;
            float thiamine = 0;
            if (!TextUtils.isEmpty(fetxtViewGramThiamine) && !checkValueOtherThanFloat(fetxtViewGramThiamine)) {
                thiamine = Float.parseFloat(fetxtViewGramThiamine) / servingWeight;
                mFoodObj.setNf_thiamin(String.valueOf(thiamine));
                isThiamineGiven = true;
            }

            String fetxtViewRiboflavin = mFoodObj.getNf_riboflavin();
            boolean isRiboflavinGiven = false;
            float riboflavin = 0;
            if (!TextUtils.isEmpty(fetxtViewRiboflavin) && !checkValueOtherThanFloat(fetxtViewRiboflavin)) {
                riboflavin = Float.parseFloat(fetxtViewRiboflavin) / servingWeight;
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin));
                isRiboflavinGiven = true;
            }

            String fetxtViewNiacin = mFoodObj.getNf_niacin();
            boolean isNiacinGiven = false;
            float niacin = 0;
            if (!TextUtils.isEmpty(fetxtViewNiacin) && !checkValueOtherThanFloat(fetxtViewNiacin)) {
                niacin = Float.parseFloat(fetxtViewNiacin) / servingWeight;
                mFoodObj.setNf_niacin(String.valueOf(niacin));
                isNiacinGiven = true;
            }

            String fetxtViewCholine = mFoodObj.getNf_choline();
            boolean isCholineGiven = false;
            float choline = 0;
            if (!TextUtils.isEmpty(fetxtViewCholine) && !checkValueOtherThanFloat(fetxtViewCholine)) {
                choline = Float.parseFloat(fetxtViewCholine) / servingWeight;
                mFoodObj.setNf_choline(String.valueOf(choline));
                isCholineGiven = true;
            }

            String fetxtViewGramPantothenicAcid = mFoodObj.getNf_pantothenic_acid();
            boolean isPantothenicAcidGiven = false;
            float pantothenicAcid = 0;
            if (!TextUtils.isEmpty(fetxtViewGramPantothenicAcid) && !checkValueOtherThanFloat(fetxtViewGramPantothenicAcid)) {
                pantothenicAcid = Float.parseFloat(fetxtViewGramPantothenicAcid) / servingWeight;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenicAcid));
                isPantothenicAcidGiven = true;
            }

            String fetxtViewGramVitaminB6 = mFoodObj.getNf_vitamin_b6();
            boolean isVitaminB6Given = false;
            float vitaminB6 = 0;
            if (!TextUtils.isEmpty(fetxtViewGramVitaminB6) && !checkValueOtherThanFloat(fetxtViewGramVitaminB6)) {
                vitaminB6 = Float.parseFloat(fetxtViewGramVitaminB6) / servingWeight;
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitaminB6));
                isVitaminB6Given = true;
            }

            String fetxtViewFolateDFE = mFoodObj.getNf_folate_dfe();
            boolean isFolateGiven = false;
            float folate = 0;
            if (!TextUtils.isEmpty(fetxtViewFolateDFE) && !checkValueOtherThanFloat(fetxtViewFolateDFE)) {
                folate = Float.parseFloat(fetxtViewFolateDFE) / servingWeight;
                mFoodObj.setNf_folate_dfe(String.valueOf(folate));
                isFolateGiven = true;
            }

            String fetxtViewGramVitaminB12 = mFoodObj.getNf_vitamin_b12();
            boolean isVitaminB12IsGiven = false;
            float vitaminB12 = 0;
            if (!TextUtils.isEmpty(fetxtViewGramVitaminB12) && !checkValueOtherThanFloat(fetxtViewGramVitaminB12)) {
                vitaminB12 = Float.parseFloat(fetxtViewGramVitaminB12) / servingWeight;
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitaminB12));
                isVitaminB12IsGiven = true;
            }

            String fetxtViewGramRetinol = mFoodObj.getNf_retinol();
            boolean isRetinolGiven = false;
            float retinol = 0;
            if (!TextUtils.isEmpty(fetxtViewGramRetinol) && !checkValueOtherThanFloat(fetxtViewGramRetinol)) {

                retinol = Float.parseFloat(fetxtViewGramRetinol) / servingWeight;
                mFoodObj.setNf_retinol(String.valueOf(retinol));
                isRetinolGiven = true;
            }

            String fetxtViewGramPhosphorus = mFoodObj.getNf_phosphorus();
            boolean isPhosphorusGiven = false;
            float phosphorus = 0;
            if (!TextUtils.isEmpty(fetxtViewGramPhosphorus) && !checkValueOtherThanFloat(fetxtViewGramPhosphorus)) {

                phosphorus = Float.parseFloat(fetxtViewGramPhosphorus) / servingWeight;
                mFoodObj.setNf_phosphorus(String.valueOf(phosphorus));
                isPhosphorusGiven = true;
            }

            String fetxtViewGramMagnesium = mFoodObj.getNf_magnesium();
            boolean isMagnesiumGiven = false;
            float magnesium = 0;
            if (!TextUtils.isEmpty(fetxtViewGramMagnesium) && !checkValueOtherThanFloat(fetxtViewGramMagnesium)) {

                magnesium = Float.parseFloat(fetxtViewGramMagnesium) / servingWeight;
                mFoodObj.setNf_magnesium(String.valueOf(magnesium));
                isMagnesiumGiven = true;
            }

            String zincValue = mFoodObj.getNf_zinc();
            boolean isZincGiven = false;
            float zinc = 0;
            if (!TextUtils.isEmpty(zincValue) && !checkValueOtherThanFloat(zincValue)) {

                zinc = Float.parseFloat(zincValue) / servingWeight;
                mFoodObj.setNf_zinc(String.valueOf(zinc));
                isZincGiven = true;
            }

            String fecopper = mFoodObj.getNf_copper();
            boolean isCopperGiven = false;
            float copper = 0;
            if (!TextUtils.isEmpty(fecopper) && !checkValueOtherThanFloat(fecopper)) {

                copper = Float.parseFloat(fecopper) / servingWeight;
                mFoodObj.setNf_copper(String.valueOf(copper));
                isCopperGiven = true;
            }

            String manganeseValue = mFoodObj.getNf_manganese();
            boolean isManganeseGiven = false;
            float manganese = 0;
            if (!TextUtils.isEmpty(manganeseValue) && !checkValueOtherThanFloat(manganeseValue)) {

                manganese = Float.parseFloat(manganeseValue) / servingWeight;
                mFoodObj.setNf_manganese(String.valueOf(manganese));
                isManganeseGiven = true;
            }

            String fetxtViewGramSelenium = mFoodObj.getNf_selenium();
            boolean isSeleniumGiven = false;
            float selenium = 0;
            if (!TextUtils.isEmpty(fetxtViewGramSelenium) && !checkValueOtherThanFloat(fetxtViewGramSelenium)) {

                selenium = Float.parseFloat(fetxtViewGramSelenium) / servingWeight;
                mFoodObj.setNf_selenium(String.valueOf(selenium));
                isSeleniumGiven = true;
            }

            String fetxtViewGramCaroteneBeta = mFoodObj.getNf_carotene_beta();
            boolean isCaroteneBetaGiven = false;
            float caroteneBeta = 0;
            if (!TextUtils.isEmpty(fetxtViewGramCaroteneBeta) && !checkValueOtherThanFloat(fetxtViewGramCaroteneBeta)) {

                caroteneBeta = Float.parseFloat(fetxtViewGramCaroteneBeta) / servingWeight;
                mFoodObj.setNf_carotene_beta(String.valueOf(caroteneBeta));
                isCaroteneBetaGiven = true;
            }

            String fetxtViewGramProtein = mFoodObj.getNf_protein();
            boolean ProteinGram = false;
            float protein = 0;
            if (!TextUtils.isEmpty(fetxtViewGramProtein) && !checkValueOtherThanFloat(fetxtViewGramProtein)) {

                protein = Float
                        .parseFloat(fetxtViewGramProtein) / servingWeight;
                mFoodObj.setNf_protein(String.valueOf(protein));
                ProteinGram = true;
            }

            String fetxtViewGramTotalCarbohydrates = mFoodObj.getNf_total_carbohydrate();
            boolean CarbsGram = false;
            float totalCarbs = 0;
            if (!TextUtils.isEmpty(fetxtViewGramTotalCarbohydrates) && !checkValueOtherThanFloat(fetxtViewGramTotalCarbohydrates)) {

                totalCarbs = Float.parseFloat(fetxtViewGramTotalCarbohydrates) / servingWeight;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(totalCarbs));
                CarbsGram = true;
            }

            String fetxtViewGramSugars = mFoodObj.getNf_sugars();
            boolean isSugarsGiven = false;
            float sugars = 0;
            if (!TextUtils.isEmpty(fetxtViewGramSugars) && !checkValueOtherThanFloat(fetxtViewGramSugars)) {

                sugars = Float.parseFloat(fetxtViewGramSugars) / servingWeight;
                mFoodObj.setNf_sugars(String.valueOf(sugars));
                isSugarsGiven = true;
            }

            String fetxtViewGramFiber = mFoodObj.getNf_dietary_fiber();
            boolean isFiberGiven = false;
            float fiber = 0;
            if (!TextUtils.isEmpty(fetxtViewGramFiber) && !checkValueOtherThanFloat(fetxtViewGramFiber)) {

                fiber = Float.parseFloat(fetxtViewGramFiber) / servingWeight;
                mFoodObj.setNf_dietary_fiber(String.valueOf(fiber));
                isFiberGiven = true;
            }

            // Multiply the per-serving values by the selected number of servings
            if (isCaloriesGiven) {
                // actualCalorieValue is kept outside the try for the same reason. It stays 0 when
                // calories are missing.
                actualCalorieValue = CONVERSION_COUNTER * caloriesPerServing;
                caloriesText = roundOneDecimals(actualCalorieValue);
            }
            if (isTotalFatGiven) {
                totalFatText = roundOneDecimals(totalFatPerServing * CONVERSION_COUNTER);
            }
            if (isSaturatedFatGiven) {
                saturatedFatText = roundOneDecimals(saturatedFatPerServing * CONVERSION_COUNTER);
            }
            if (isPolyunsaturatedFatGiven) {
                polyunsaturatedFatText = roundOneDecimals(polyunsaturatedFatPerServing * CONVERSION_COUNTER);
            }
            if (isMonounsaturatedFatGiven) {
                monounsaturatedFatText = roundOneDecimals(monounsaturatedFatPerServing * CONVERSION_COUNTER);
            }
            if (isTransFatGiven) {
                transFatText = roundOneDecimals(CONVERSION_COUNTER * transFatPerServing);
            }
            if (isCholesterolGiven) {
                cholesterolText = roundOneDecimals(CONVERSION_COUNTER * cholesterolPerServing);
            }
            if (isSodiumGiven) {
                sodiumText = roundOneDecimals(CONVERSION_COUNTER * sodiumPerServing);
            }
            // Protein, carbs and sugar keep a float besides their text because the summary labels
            // and progress bars after the try use the number, not the string.
            if (ProteinGram) {
                actualProteinValue = protein * CONVERSION_COUNTER;
                proteinText = roundOneDecimals(actualProteinValue);
            }
            if (CarbsGram) {
                actualCarbValue = totalCarbs * CONVERSION_COUNTER;
                carbsText = roundOneDecimals(actualCarbValue);
            }
            if (isSugarsGiven) {
                actualSugarValue = sugars * CONVERSION_COUNTER;
                sugarsText = roundOneDecimals(actualSugarValue);
            }
            if (isFiberGiven) {
                fiberText = roundOneDecimals(CONVERSION_COUNTER * fiber);
            }
            if (isCalciumGiven) {
                calciumText = roundOneDecimals(CONVERSION_COUNTER * calciumPerServing);
            }
            // Every text starts as "N/A", so these ternaries give the same result as the if-blocks
            // above. They only make the fallback explicit.
            potassiumText = isPotassiumGiven ? roundOneDecimals(CONVERSION_COUNTER * potassiumPerServing) : "N/A";
            addedSugarText = isAddedSugarGiven ? roundOneDecimals(CONVERSION_COUNTER * addedSugar) : "N/A";
            sugarAlcoholText = isSugarAlcoholGiven ? roundOneDecimals(CONVERSION_COUNTER * sugarAlcohols) : "N/A";
            netCarbsText = isNetCarbsGiven ? roundOneDecimals(CONVERSION_COUNTER * netCarbs) : "N/A";
            if (isIronGiven) {
                ironText = roundOneDecimals(iron * CONVERSION_COUNTER);
            }
            folicAcidText = isFolicAcidGiven ? roundOneDecimals(CONVERSION_COUNTER * folicAcid) : "N/A";
            vitaminAText = isVitaminAGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminA) : "N/A";
            vitaminCText = isVitaminCGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminC) : "N/A";
            vitaminDText = isVitaminDGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminD) : "N/A";
            vitaminEText = isVitaminEAdded ? roundOneDecimals(CONVERSION_COUNTER * vitaminE) : "N/A";
            vitaminKText = isVitaminKGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminK) : "N/A";
            thiamineText = isThiamineGiven ? roundOneDecimals(CONVERSION_COUNTER * thiamine) : "N/A";
            riboflavinText = isRiboflavinGiven ? roundOneDecimals(CONVERSION_COUNTER * riboflavin) : "N/A";
            niacinText = isNiacinGiven ? roundOneDecimals(CONVERSION_COUNTER * niacin) : "N/A";
            cholineText = isCholineGiven ? roundOneDecimals(CONVERSION_COUNTER * choline) : "N/A";
            pantothenicAcidText = isPantothenicAcidGiven ? roundOneDecimals(CONVERSION_COUNTER * pantothenicAcid) : "N/A";
            vitaminB6Text = isVitaminB6Given ? roundOneDecimals(CONVERSION_COUNTER * vitaminB6) : "N/A";
            folateText = isFolateGiven ? roundOneDecimals(CONVERSION_COUNTER * folate) : "N/A";
            vitaminB12Text = isVitaminB12IsGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminB12) : "N/A";
            retinolText = isRetinolGiven ? roundOneDecimals(CONVERSION_COUNTER * retinol) : "N/A";
            phosphorusText = isPhosphorusGiven ? roundOneDecimals(CONVERSION_COUNTER * phosphorus) : "N/A";
            magnesiumText = isMagnesiumGiven ? roundOneDecimals(CONVERSION_COUNTER * magnesium) : "N/A";
            zincText = isZincGiven ? roundOneDecimals(CONVERSION_COUNTER * zinc) : "N/A";
            copperText = isCopperGiven ? roundOneDecimals(CONVERSION_COUNTER * copper) : "N/A";
            manganeseText = isManganeseGiven ? roundOneDecimals(CONVERSION_COUNTER * manganese) : "N/A";
            seleniumText = isSeleniumGiven ? roundOneDecimals(CONVERSION_COUNTER * selenium) : "N/A";
            caroteneBetaText = isCaroteneBetaGiven ? roundOneDecimals(CONVERSION_COUNTER * caroteneBeta) : "N/A";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resetting the quantity to "1" leaves the food object holding per-serving values, so a
        // later call divides by 1 and changes nothing. Without it, every call would divide the
        // stored values again. It sits outside the try, so it also runs when scaling stopped
        // partway.
        mFoodObj.setNf_serving_size_qty("1");
        txtViewFiberPer.setText(roundOneDecimals(actualSugarValue));
        txtViewCarbsPer.setText(roundOneDecimals(actualCarbValue));
        txtViewProteinPer.setText(roundOneDecimals(actualProteinValue));
        // Grams of carbs and protein are multiplied by 4, the usual kilocalories per gram for
        // both, and passed along with actualCalorieValue. When calories were missing or scaling
        // failed, that total is 0.
        setProgressInDifferentColors(actualCalorieValue, CarbsProgressBar, actualCarbValue * 4.0F, "carbs");
        setProgressInDifferentColors(actualCalorieValue, ProteinProgressBar, actualProteinValue * 4.0F, "protein");
        setProgressInDifferentColors(actualCalorieValue, fiberProgressBar, actualSugarValue * 4.0F, "fiber");

        // For these nutrients the unit label is only blanked when the value is missing. This
        // method never sets it back, so a label cleared by an earlier call stays empty here even
        // once a value exists.
        if (totalFatText.equalsIgnoreCase("N/A")) {
            txtViewGramTotalFat.setText("");
        }
        if (saturatedFatText.equalsIgnoreCase("N/A")) {
            txtViewGramSaturatedFat.setText("");
        }
        if (polyunsaturatedFatText.equalsIgnoreCase("N/A")) {
            txtViewGramPolyunSaturated.setText("");
        }
        if (monounsaturatedFatText.equalsIgnoreCase("N/A")) {
            txtViewGramMonounSaturated.setText("");
        }
        if (transFatText.equalsIgnoreCase("N/A")) {
            txtViewGramTrans.setText("");
        }
        if (cholesterolText.equalsIgnoreCase("N/A")) {
            txtViewGramCholesterol.setText("");
        }
        if (sodiumText.equalsIgnoreCase("N/A")) {
            txtViewGramSodium.setText("");
        }
        if (proteinText.equalsIgnoreCase("N/A")) {
            txtViewGramProtein.setText("");
        }
        if (carbsText.equalsIgnoreCase("N/A")) {
            txtViewGramCarbs.setText("");
        }
        if (sugarsText.equalsIgnoreCase("N/A")) {
            txtViewGramSugar.setText("");
        }
        if (fiberText.equalsIgnoreCase("N/A")) {
            txtViewGramFiber.setText("");
        }
        if (calciumText.equalsIgnoreCase("N/A")) {
            txtViewGramCalcium.setText("");
        }
        // From here each unit label is set both ways: cleared for "N/A", otherwise set to the unit
        // resource for that nutrient. A label therefore always matches whether its value is
        // present.
        if (potassiumText.equalsIgnoreCase("N/A")) {
            txtViewGramPotassium.setText("");
        } else {
            txtViewGramPotassium.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (addedSugarText.equalsIgnoreCase("N/A")) {
            txtViewGramAddedSugar.setText("");
        } else {
            txtViewGramAddedSugar.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (sugarAlcoholText.equalsIgnoreCase("N/A")) {
            txtViewGramSugarAlcohols.setText("");
        } else {
            txtViewGramSugarAlcohols.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (netCarbsText.equalsIgnoreCase("N/A")) {
            txtViewGramNetCarbs.setText("");
        } else {
            txtViewGramNetCarbs.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (ironText.equalsIgnoreCase("N/A")) {
            txtViewGramIron.setText("");
        } else {
            txtViewGramIron.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (folicAcidText.equalsIgnoreCase("N/A")) {
            txtViewGramFolicAcid.setText("");
        } else {
            txtViewGramFolicAcid.setText(mContext.getString(R.string.mcg));
        }
        if (vitaminAText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminA.setText("");
        } else {
            txtViewGramVitaminA.setText(mContext.getString(R.string.mcg));
        }
        if (vitaminCText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminC.setText("");
        } else {
            txtViewGramVitaminC.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (vitaminDText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminD.setText("");
        } else {
            txtViewGramVitaminD.setText(mContext.getString(R.string.iu));
        }
        if (vitaminEText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminE.setText("");
        } else {
            txtViewGramVitaminE.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (vitaminKText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminK.setText("");
        } else {
            txtViewGramVitaminK.setText(mContext.getString(R.string.mcg));
        }
        if (thiamineText.equalsIgnoreCase("N/A")) {
            txtViewGramThiamine.setText("");
        } else {
            txtViewGramThiamine.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (riboflavinText.equalsIgnoreCase("N/A")) {
            txtViewGramRiboflavin.setText("");
        } else {
            txtViewGramRiboflavin.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (niacinText.equalsIgnoreCase("N/A")) {
            txtViewGramNiacin.setText("");
        } else {
            txtViewGramNiacin.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (cholineText.equalsIgnoreCase("N/A")) {
            txtViewGramCholine.setText("");
        } else {
            txtViewGramCholine.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (pantothenicAcidText.equalsIgnoreCase("N/A")) {
            txtViewGramPantothenicAcid.setText("");
        } else {
            txtViewGramPantothenicAcid.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (vitaminB6Text.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB6.setText("");
        } else {
            txtViewGramVitaminB6.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (folateText.equalsIgnoreCase("N/A")) {
            txtViewGramFolateB9.setText("");
        } else {
            txtViewGramFolateB9.setText(mContext.getString(R.string.mcg));
        }
        if (vitaminB12Text.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB12.setText("");
        } else {
            txtViewGramVitaminB12.setText(mContext.getString(R.string.mcg));
        }
        if (retinolText.equalsIgnoreCase("N/A")) {
            txtViewGramRetinol.setText("");
        } else {
            txtViewGramRetinol.setText(mContext.getString(R.string.mcg));
        }
        if (phosphorusText.equalsIgnoreCase("N/A")) {
            txtViewGramPhosphorus.setText("");
        } else {
            txtViewGramPhosphorus.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (magnesiumText.equalsIgnoreCase("N/A")) {
            txtViewGramMagnesium.setText("");
        } else {
            txtViewGramMagnesium.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (zincText.equalsIgnoreCase("N/A")) {
            txtViewGramZinc.setText("");
        } else {
            txtViewGramZinc.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (copperText.equalsIgnoreCase("N/A")) {
            txtViewGramCopper.setText("");
        } else {
            txtViewGramCopper.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (manganeseText.equalsIgnoreCase("N/A")) {
            txtViewGramManganese.setText("");
        } else {
            txtViewGramManganese.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (seleniumText.equalsIgnoreCase("N/A")) {
            txtViewGramSelenium.setText("");
        } else {
            txtViewGramSelenium.setText(mContext.getString(R.string.mcg));
        }
        if (caroteneBetaText.equalsIgnoreCase("N/A")) {
            txtViewGramCaroteneBeta.setText("");
        } else {
            txtViewGramCaroteneBeta.setText(mContext.getString(R.string.mcg));
        }

        // Each field gets the rounded, scaled text, or the literal "N/A" when the nutrient was
        // absent or scaling failed.
        txtViewTotalfat.setText(totalFatText);
        txtViewSaturated.setText(saturatedFatText);
        txtViewMonounSaturated.setText(monounsaturatedFatText);
        txtViewPolyunSaturated.setText(polyunsaturatedFatText);
        txtViewTrans.setText(transFatText);
        txtViewCholesterol.setText(cholesterolText);
        txtViewSodium.setText(sodiumText);
        txtViewProtein.setText(proteinText);
        txtViewCarbohydrates.setText(carbsText);
        txtViewSugar.setText(sugarsText);
        txtViewCalcium.setText(calciumText);
        txtViewPotassium.setText(potassiumText);
        txtViewAddedSugar.setText(addedSugarText);
        txtViewSugarAlcohols.setText(sugarAlcoholText);
        txtViewNetCarbs.setText(netCarbsText);
        txtViewIron.setText(ironText);
        txtViewFolicAcid.setText(folicAcidText);
        txtViewVitaminA.setText(vitaminAText);
        txtViewVitaminC.setText(vitaminCText);
        txtViewVitaminD.setText(vitaminDText);
        txtViewVitaminE.setText(vitaminEText);
        txtViewVitaminK.setText(vitaminKText);
        txtViewThiamine.setText(thiamineText);
        txtViewRiboflavin.setText(riboflavinText);
        txtViewNiacin.setText(niacinText);
        txtViewCholine.setText(cholineText);
        txtViewPantothenicAcid.setText(pantothenicAcidText);
        txtViewVitaminB6.setText(vitaminB6Text);
        txtViewFolateB9.setText(folateText);
        txtViewVitaminB12.setText(vitaminB12Text);
        txtViewRetinol.setText(retinolText);
        txtViewPhosphorus.setText(phosphorusText);
        txtViewMagnesium.setText(magnesiumText);
        txtViewZinc.setText(zincText);
        txtViewCopper.setText(copperText);
        txtViewManganese.setText(manganeseText);
        txtViewSelenium.setText(seleniumText);
        txtViewCaroteneBeta.setText(caroteneBetaText);
        txtViewFiber.setText(fiberText);
        // Calories are shown in txtViewNutFacts.
        txtViewNutFacts.setText(caloriesText);
        // txtViewHeading is a plain field, so assigning it here updates no view by itself.
        txtViewHeading = item_name;
        // Servings use two decimals while nutrients use one, so a count such as 1.25 is shown
        // without losing its second digit.
        txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));
        hide_keyboard(getActivity());

        String servingSizeUnit = mFoodObj.getNf_serving_size_unit();
        // An empty unit, the text "null" or the text "1" counts as no unit and is shown as "N/A".
        String servingSizeText = !TextUtils.isEmpty(servingSizeUnit) && !servingSizeUnit.equalsIgnoreCase("null")
                && !servingSizeUnit.equalsIgnoreCase("1") ? servingSizeUnit : "N/A";
        txtViewServingSize.setText(servingSizeText);
    }


    /**
     * Validates every field in a fixed order and stops at the first empty one, showing only that
     * field's message, so nothing is sent until all 41 fields hold text. Only the item name is
     * trimmed, so a nutrient field holding just spaces counts as filled.
     */
    private void checkContentValueThenSave() {

        String addquantity = txtViewH1.getText().toString().trim();
        String callories = txtViewNutFacts.getText().toString();
        String totalfat = txtViewTotalfat.getText().toString();
        String satrated_fat = txtViewSaturated.getText().toString();
        String polyunsaturatedFat = txtViewPolyunSaturated.getText().toString();
        String monosatrturated = txtViewMonounSaturated.getText().toString();
        String Tran_fat = txtViewTrans.getText().toString();
        String cholestrol = txtViewCholesterol.getText().toString();
        String sodium = txtViewSodium.getText().toString();
        String protien = txtViewProtein.getText().toString();
        String carbohydrates = txtViewCarbohydrates.getText().toString();
        String sugar = txtViewSugar.getText().toString();
        String fiber = txtViewFiber.getText().toString();
        String calcium = txtViewCalcium.getText().toString();
        String potassium = txtViewPotassium.getText().toString();
        String added_sugar = txtViewAddedSugar.getText().toString();
        String sugar_alcohol = txtViewSugarAlcohols.getText().toString();
        String net_carbs = txtViewNetCarbs.getText().toString();
        String iron = txtViewIron.getText().toString();
        String folic_acid = txtViewFolicAcid.getText().toString();
        String vitamin_a_rae = txtViewVitaminA.getText().toString();
        String vitamin_c = txtViewVitaminC.getText().toString();
        String vitamin_d_mcg = txtViewVitaminD.getText().toString();
        String vitamin_e_alpha_tocopherol = txtViewVitaminE.getText().toString();
        String vitamin_k = txtViewVitaminK.getText().toString();
        String thiamine = txtViewThiamine.getText().toString();
        String riboflavin = txtViewRiboflavin.getText().toString();
        String niacin = txtViewNiacin.getText().toString();
        String choline = txtViewCholine.getText().toString();
        String pantothenic_acid = txtViewPantothenicAcid.getText().toString();
        String vitamin_b6 = txtViewVitaminB6.getText().toString();
        String folate_dfe = txtViewFolateB9.getText().toString();
        String vitamin_b12 = txtViewVitaminB12.getText().toString();
        String retinol = txtViewRetinol.getText().toString();
        String phosphorus = txtViewPhosphorus.getText().toString();
        String magnesium = txtViewMagnesium.getText().toString();
        String zinc = txtViewZinc.getText().toString();
        String copper = txtViewCopper.getText().toString();
        String manganese = txtViewManganese.getText().toString();
        String selenium = txtViewSelenium.getText().toString();
        String carotene_beta = txtViewCaroteneBeta.getText().toString();

        // The name check comes first, so an empty name is reported before any nutrient. Moving a
        // check changes which message the user sees first.
        if (TextUtils.isEmpty(addquantity)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_item_name));
            return;
        }
        if (TextUtils.isEmpty(callories)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calories));
            return;
        }
        if (TextUtils.isEmpty(totalfat)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_total_fat));
            return;
        }
        if (TextUtils.isEmpty(satrated_fat)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_saturated_fat));
            return;
        }
        if (TextUtils.isEmpty(polyunsaturatedFat)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_polyunsaturated_fat));
            return;
        }
        if (TextUtils.isEmpty(monosatrturated)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_monosaturated_fat));
            return;
        }
        if (TextUtils.isEmpty(Tran_fat)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.plase_enter_trans_fat));
            return;
        }
        if (TextUtils.isEmpty(cholestrol)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_cholesterol));
            return;
        }
        if (TextUtils.isEmpty(sodium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sodium));
            return;
        }
        if (TextUtils.isEmpty(protien)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_protien));
            return;
        }
        if (TextUtils.isEmpty(carbohydrates)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carbohydrates));
            return;
        }
        if (TextUtils.isEmpty(sugar)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar));
            return;
        }
        if (TextUtils.isEmpty(fiber)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_fiber));
            return;
        }
        if (TextUtils.isEmpty(calcium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calcium_value));
            return;
        }
        if (TextUtils.isEmpty(potassium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_potassium));
            return;
        }
        if (TextUtils.isEmpty(added_sugar)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_added_sugar));
            return;
        }
        if (TextUtils.isEmpty(sugar_alcohol)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar_alcohols));
            return;
        }
        if (TextUtils.isEmpty(net_carbs)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_net_carbs));
            return;
        }
        if (TextUtils.isEmpty(iron)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_iron));
            return;
        }
        if (TextUtils.isEmpty(folic_acid)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folic_acid));
            return;
        }
        if (TextUtils.isEmpty(vitamin_a_rae)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_a_rae));
            return;
        }
        if (TextUtils.isEmpty(vitamin_c)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_c));
            return;
        }
        if (TextUtils.isEmpty(vitamin_d_mcg)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_d_mcg));
            return;
        }
        if (TextUtils.isEmpty(vitamin_e_alpha_tocopherol)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_e_alpha_tocopherol));
            return;
        }
        if (TextUtils.isEmpty(vitamin_k)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_k));
            return;
        }
        if (TextUtils.isEmpty(thiamine)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_thiamine));
            return;
        }
        if (TextUtils.isEmpty(riboflavin)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_riboflavin));
            return;
        }
        if (TextUtils.isEmpty(niacin)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_niacin));
            return;
        }
        if (TextUtils.isEmpty(choline)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_choline));
            return;
        }
        if (TextUtils.isEmpty(pantothenic_acid)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_pantothenic_acid));
            return;
        }
        if (TextUtils.isEmpty(vitamin_b6)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b6));
            return;
        }
        if (TextUtils.isEmpty(folate_dfe)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folate_dfe));
            return;
        }
        if (TextUtils.isEmpty(vitamin_b12)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b12));
            return;
        }
        if (TextUtils.isEmpty(retinol)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_retinol));
            return;
        }
        if (TextUtils.isEmpty(phosphorus)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_phosphorus));
            return;
        }
        if (TextUtils.isEmpty(magnesium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_magnesium));
            return;
        }
        if (TextUtils.isEmpty(zinc)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_zinc));
            return;
        }
        if (TextUtils.isEmpty(copper)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_copper));
            return;
        }
        if (TextUtils.isEmpty(manganese)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_manganese));
            return;
        }
        if (TextUtils.isEmpty(selenium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_selenium));
            return;
        }
        if (TextUtils.isEmpty(carotene_beta)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carotene_beta));
            return;
        }
        // Only the item name is copied onto mFoodObj here, and it is set before the connectivity
        // check, so it stays changed even when no request is sent.
        mFoodObj.setItem_name(addquantity);

        // getActivity() is null once the fragment is detached, so the keyboard is only hidden
        // while attached. This runs before focus is cleared because hide_keyboard takes its window
        // token from the focused view.
        if (getActivity() != null) {
            hide_keyboard(getActivity());
        }
        clearFocusFromAllFields();
        // Without a connection nothing is sent and the user only sees a popup. mContext must
        // already be set, since both the check and the popup use it.
        if (AppUtility.isConnectivityAvailable(mContext)) {
            // isMyFoodClick picks the path: when true, the entry named by mTempFoodObj's item and
            // brand name is deleted, so mTempFoodObj must be non-null; when false, the food is
            // added.
            if (isMyFoodClick) {
                deleteMyFoodFromServerTask(mTempFoodObj.getItem_name(), mTempFoodObj.getBrand_name());
            } else {
                addFoodToServerTask();
            }
        } else {
            // Unlike the validation messages, this text is a literal, not a string resource.
            AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
        }
    }


    /**
     * Static, so it needs only an Activity and no fragment state. Flags are 0, so the keyboard is
     * hidden whichever way it was shown.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // getSystemService may return null, and then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Logs mFoodObj as a meal entry on the server. Only after a successful reply is the entry
     * stored locally with its server id, and only then does the screen navigate away. On failure
     * no local record is written and the screen stays open.
     */
    private void addFoodToServerTask() {
        // Number of servings the user picked. A null, empty or non-numeric value makes parseFloat
        // throw, so the count stays at 1. For example, "2.5" is sent as 2.5 and "" is sent as 1.
        String noc = mFoodObj.getNf_totalItem();
        float userservngSize = 1;
        try {
            userservngSize = Float.parseFloat(noc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String logtime = formattedTime;

        // With no time chosen, the device's local time is used both for the request and for the
        // stored entry.
        if (TextUtils.isEmpty(formattedTime)) {
            logtime = AppUtility.getDeviceLocalTime();
            mFoodObj.setFoodLogTime(AppUtility.getDeviceLocalTime());
        }else{
            mFoodObj.setFoodLogTime(logtime);
        }

        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id",PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("clinic_id","48");
            String tempServerId = "";
            // An empty id means the food has no server record yet, so "0" is sent in its place.
            if(mFoodObj.getID().equalsIgnoreCase("")){
                tempServerId = "0";
            }else{
                tempServerId = mFoodObj.getID();
            }
            mJsonObject.put("server_id",tempServerId);
            mJsonObject.put("item_id", mFoodObj.getItem_id());
            mJsonObject.put("item_name", mFoodObj.getItem_name());
            mJsonObject.put("brand_id", mFoodObj.getBrand_id());
            mJsonObject.put("brand_name", mFoodObj.getBrand_name());
            mJsonObject.put("nf_calories", mFoodObj.getNf_calories());
            mJsonObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            mJsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            mJsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            mJsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            mJsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mJsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            mJsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            mJsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            mJsonObject.put("nf_protein", mFoodObj.getNf_protein());
            mJsonObject.put("nf_vitamin_a_dv", "");
            mJsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            mJsonObject.put("nf_servings_per_container", "1");
            // Recipe items always go up with a serving quantity of "1". The success handler sets
            // the same value on mFoodObj so the local row matches the server.
            if(mFoodObj.getItem_id().contains("RECIPE")){
                mJsonObject.put("nf_serving_size_qty", "1");
            }else{
                // Same fallback as the servings count: an unparsable quantity is sent as 1.
                String serv_qty = mFoodObj.getNf_serving_size_qty();
                float servingSize = 1;
                try {
                    servingSize = Float.parseFloat(serv_qty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJsonObject.put("nf_serving_size_qty", servingSize);
            }

            mJsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            mJsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mJsonObject.put("date", mFoodObj.getNf_date());
            mJsonObject.put("day", mFoodObj.getNf_day());
            mJsonObject.put("month", mFoodObj.getNf_month());

            mJsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            mJsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            mJsonObject.put("user_serving_Size", userservngSize);
            mJsonObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            mJsonObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            mJsonObject.put("isActive", "1");
            mJsonObject.put("is_favourite", isFavorite ? "1" : "0");
            mJsonObject.put("log_time", logtime);
            mJsonObject.put("nf_potassium", mFoodObj.getNf_potassium());
            mJsonObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            mJsonObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            mJsonObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            mJsonObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            mJsonObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            mJsonObject.put("nf_choline", mFoodObj.getNf_choline());
            mJsonObject.put("nf_copper", mFoodObj.getNf_copper());
            mJsonObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            mJsonObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            mJsonObject.put("nf_niacin", mFoodObj.getNf_niacin());
            mJsonObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            mJsonObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            mJsonObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            mJsonObject.put("nf_retinol", mFoodObj.getNf_retinol());
            mJsonObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            mJsonObject.put("nf_selenium", mFoodObj.getNf_selenium());
            mJsonObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            mJsonObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mJsonObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mJsonObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            mJsonObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            mJsonObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            mJsonObject.put("nf_zinc", mFoodObj.getNf_zinc());
            mJsonObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            mJsonObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            mJsonObject.put("nf_manganese", mFoodObj.getNf_manganese());
            mJsonObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            mJsonObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            mJsonObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
             // Exactly one of the two meal keys is sent. A personal meal type wins when mModuleId
             // is set; a null, empty or literal "null" value falls back to the food's standard
             // type.
             if (mModuleId != null && !mModuleId.equalsIgnoreCase("null") && !mModuleId.equalsIgnoreCase("")) {
                mJsonObject.put("personal_meal_type_id", mModuleId);
            } else {
                 mJsonObject.put("type", mFoodObj.getNf_type());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequest = new RequestObject();
        mRequest.set_context(getActivity());
        mRequest.set_progressVisibility(true);
        mRequest.set_url(AppConstant.NUT_ADD_MEAL_URL);
        mRequest.setJsonParams(mJsonObject);
        mRequest.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {
                // This event is recorded before the attached check, so it fires even if the
                // fragment is gone when the reply arrives.
                AppUtility.addFabricCustomEvent("Food Tracker-AddFood");

                try {
                    // The fragment may be detached by the time the reply arrives. Returning here
                    // skips every local write and all navigation.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"Food-Added");
                    JSONObject mobject = new JSONObject(result);
                    JSONObject mObj;
                    // The reply must hold a "response" object with a "cards" array and a
                    // "server_id". If any is missing, the catch below swallows the error, and
                    // nothing is saved and no navigation happens.
                    mObj = mobject.getJSONObject("response");
                    JSONArray logArray = mObj.getJSONArray("cards");
                    ((LandingScreen)mContext).showCard(logArray);
                    if(mFoodObj.getItem_id().contains("RECIPE")){
                        mFoodObj.setNf_serving_size_qty("1");
                    }
                    // The server id must be set before the local inserts, because both the diary
                    // row and the searched-food entry carry it.
                    mFoodObj.setID(mObj.getString("server_id"));
                    // The personal meal type is stored even when null, matching which key was sent
                    // in the request.
                    mFoodObj.setNf_type_personal(mModuleId);
                    mDataHandler.addFood2(mFoodObj, getActivity());
                    // When the food was opened from My Food, the old entry is removed by the name
                    // and brand of mTempFoodObj, the copy kept from before any edits. The edited
                    // food is then added back, so a renamed food does not leave a duplicate.
                    if (isMyFoodClick) {
                        mDataHandler.deleteFoodInfoMyFood(mTempFoodObj.getItem_name(), mTempFoodObj.getBrand_name());
                        mDataHandler.addMyFood2(mFoodObj);
                    }
                    mDataHandler.addSearchedFood(new NT_SearchBean(mFoodObj.getID(), mFoodObj.getItem_id(), mFoodObj.getItem_name(), mCurrentDate, "1"));
                    if(PreferenceUtils.getGoogleFit_status(mContext))
                    {
                        AppUtility.writeNutritionDataGoogleFit(mFoodObj);
                    }

                    // How many fragments to pop depends on the path that led here. A scanned food
                    // sits two deep. Any other path sits three deep, except when the flow started
                    // on the home screen; then the whole stack is cleared and the diary is opened
                    // fresh.
                    if(isScannedFood){
                        ((LandingScreen) getActivity()).popTwoFragments();
                    }else{
                        if(comingFrom.equalsIgnoreCase("HomeScreen")){
                            ((LandingScreen) getActivity()).popAllFragmentFromStack();
                            ((LandingScreen) getActivity()).moveToFragment(new FoodDiaryFragment(),null,true);
                        }else{
                            ((LandingScreen) getActivity()).popThreeFragments();
                        }

                    }

                    // A logged meal resets both no-log reminder flags.
                    if(getActivity()!=null)
                    {
                        PreferenceUtils.setThreeNoLog(getActivity(),false);
                        PreferenceUtils.setTenNoLog(getActivity(),false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        WebRequest mWebrequest = new WebRequest(mRequest);
        mWebrequest.sendRequestToServer();

    }

    /**
     * Adding Fav food To server API.
     */
    private void addFavFoodToServerTask() {
        // Servings count and quantity both fall back to 1 when unparsable. Unlike the meal log,
        // recipes get no special case here.
        String noc = mFoodObj.getNf_totalItem();
        float userservngSize = 1;
        try {
            userservngSize = Float.parseFloat(noc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serv_qty = mFoodObj.getNf_serving_size_qty();
        float servingSize = 1;
        try {
            servingSize = Float.parseFloat(serv_qty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("clinic_id","48");
            String tempServerId = "";
            if(mFoodObj.getID().equalsIgnoreCase("")){
                tempServerId = "0";
            }else{
                tempServerId = mFoodObj.getID();
            }
            mJsonObject.put("server_id",tempServerId);
            mJsonObject.put("item_id", mFoodObj.getItem_id());
            mJsonObject.put("item_name", mFoodObj.getItem_name());
            mJsonObject.put("brand_id", mFoodObj.getBrand_id());
            mJsonObject.put("brand_name", mFoodObj.getBrand_name());
            mJsonObject.put("nf_calories", mFoodObj.getNf_calories());
            mJsonObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            mJsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            mJsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            mJsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            mJsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mJsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            mJsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            mJsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            mJsonObject.put("nf_protein", mFoodObj.getNf_protein());
            mJsonObject.put("nf_vitamin_a_dv", "");
            mJsonObject.put("nf_servings_per_container", "1");
            mJsonObject.put("nf_serving_size_qty", servingSize);
            mJsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            mJsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mJsonObject.put("date", mFoodObj.getNf_date());
            mJsonObject.put("day", mFoodObj.getNf_day());
            mJsonObject.put("month", mFoodObj.getNf_month());

            mJsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            mJsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            mJsonObject.put("user_serving_Size", userservngSize);
            mJsonObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            mJsonObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            // Favourites are sent with isActive "0", while the meal log sends "1". No log_time is
            // sent.
            mJsonObject.put("isActive", "0");
            mJsonObject.put("is_favourite", isFavorite ? "1" : "0");
            mJsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            mJsonObject.put("nf_potassium", mFoodObj.getNf_potassium());
            mJsonObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            mJsonObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            mJsonObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            mJsonObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            mJsonObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            mJsonObject.put("nf_choline", mFoodObj.getNf_choline());
            mJsonObject.put("nf_copper", mFoodObj.getNf_copper());
            mJsonObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            mJsonObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            mJsonObject.put("nf_niacin", mFoodObj.getNf_niacin());
            mJsonObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            mJsonObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            mJsonObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            mJsonObject.put("nf_retinol", mFoodObj.getNf_retinol());
            mJsonObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            mJsonObject.put("nf_selenium", mFoodObj.getNf_selenium());
            mJsonObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            mJsonObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mJsonObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mJsonObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            mJsonObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            mJsonObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            mJsonObject.put("nf_zinc", mFoodObj.getNf_zinc());
            mJsonObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            mJsonObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            mJsonObject.put("nf_manganese", mFoodObj.getNf_manganese());
            mJsonObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            mJsonObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            mJsonObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
            // The meal type is read from the food's stored personal type, not from mModuleId. As
            // above, a null, empty or literal "null" value falls back to the standard type.
            if (mFoodObj.getNf_type_personal() != null && !mFoodObj.getNf_type_personal().equals("null") && !mFoodObj.getNf_type_personal().isEmpty()) {
                mJsonObject.put("personal_meal_type_id", mFoodObj.getNf_type_personal());
            } else {
                mJsonObject.put("type", mFoodObj.getNf_type());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequest = new RequestObject();
        mRequest.set_context(getActivity());
        mRequest.set_progressVisibility(true);
        mRequest.set_url(AppConstant.ADD_FAV_MEAL_URL);
        mRequest.setJsonParams(mJsonObject);
        mRequest.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {

                try {
                    // The local favourite is written only while the activity exists and isFavorite
                    // is still true. It uses the server id from the reply.
                    if (getActivity() != null) {
                        JSONObject mobject = new JSONObject(result);
                        JSONObject mObj;
                        mObj = mobject.getJSONObject("response");
                        if (isFavorite) {
                            mDataHandler.insertFavoriteMeal(mFoodObj,mObj.getString("server_id"));
                            // Subscribers listening for the plain string "update_list" refresh
                            // their lists on this event.
                            EventBus.getDefault().post("update_list");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });
        WebRequest mWebrequest = new WebRequest(mRequest);
        mWebrequest.sendRequestToServer();
    }


    /**
     * Delete Fav food To server API.
     */

    private void deleteFavFoodFromServerTask(final String item_name, final String brand_name) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("item_name", item_name);
            mJsonObject.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequest = new RequestObject();
        mRequest.set_context(getActivity());
        mRequest.set_progressVisibility(true);
        mRequest.set_url(AppConstant.DELETE_FAV_MEAL_URL);
        mRequest.setJsonParams(mJsonObject);
        mRequest.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {

                // Runs without an attached-fragment check; it needs only mDataHandler.
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        WebRequest mWebrequest = new WebRequest(mRequest);
        mWebrequest.sendRequestToServer();

    }
    /////////////////DELETE FOOD FROM SERVER//////////////////
    private void deleteMyFoodFromServerTask(final String itemName, final String brandName) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("item_name", itemName);
            mJsonObject.put("brand_name", brandName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequest = new RequestObject();
        mRequest.set_context(getActivity());
        mRequest.set_progressVisibility(true);
        mRequest.set_url(AppConstant.DeleteNewMyFoodFromServer);
        mRequest.setJsonParams(mJsonObject);
        mRequest.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Food-Deleted");
                // The re-add happens only if the network is available when the delete succeeds.
                // Otherwise the server deletion stands and nothing is re-added.
                if (AppUtility.isConnectivityAvailable(mContext)) {
                    addFoodToServerTask();
                }
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        WebRequest mWebrequest = new WebRequest(mRequest);
        mWebrequest.sendRequestToServer();
    }

    /*
     * When a nutrient field loses focus, its value is stored in the food objects: "N/A" for
     * non-numeric text, "0" for empty text, otherwise the value divided by CONVERSION_COUNTER.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This runs on every focus change, both gaining and losing, and for any view this listener
        // is attached to. It runs before the id is checked, so even views not matched below close
        // the open pickers.
        closeAllPickers();
        int id = v.getId();
        if (id == R.id.txtViewFatQuantity) {
            // Gaining focus only closes pickers. The typed value is stored only when the field
            // loses focus, so text still being edited is never written.
            if (!hasFocus) {
                // Every id matched in this method must belong to an EditText. Any other view type
                // with one of these ids makes the cast throw ClassCastException.
                EditText editText = (EditText) v;
                // The trim makes a field of only spaces take the empty branch and store "0",
                // instead of being passed to checkValueOtherThanFloat.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        // Non-numeric text is written only to mFoodObj as "N/A". mTempFoodObj
                        // keeps whatever number it held before, so the two objects can differ for
                        // this nutrient from here on.
                        mFoodObj.setNf_total_fat("N/A");
                    } else {
                        // Float.valueOf ignores leading and trailing whitespace, so the untrimmed
                        // text parses the same as the trimmed text checked above. It throws
                        // NumberFormatException for text it cannot parse, so this line depends on
                        // checkValueOtherThanFloat returning false only for parsable numbers. For
                        // example, "10" with CONVERSION_COUNTER 2 stores "5.0", because
                        // String.valueOf(float) always writes a decimal part. A CONVERSION_COUNTER
                        // of 0 stores "Infinity", or "NaN" for an input of 0.
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        // A numeric entry is the one case that writes the same string to both
                        // objects. This keeps mTempFoodObj and mFoodObj equal for this field until
                        // the next non-numeric or empty entry.
                        mTempFoodObj.setNf_total_fat(String.valueOf(value));
                        mFoodObj.setNf_total_fat(String.valueOf(value));
                    }
                } else {
                    // Empty or whitespace-only text stores "0" in mFoodObj only. mTempFoodObj is
                    // left unchanged, just as in the "N/A" case.
                    mFoodObj.setNf_total_fat("0");
                }
            }
        } else if (id == R.id.txtViewSaturatedQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_saturated_fat("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_saturated_fat(String.valueOf(value));
                        mFoodObj.setNf_saturated_fat(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_saturated_fat("0");
                }
            }
        } else if (id == R.id.txtViewPolyUnsatQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_polyunsaturated_fat("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_polyunsaturated_fat(String.valueOf(value));
                        mFoodObj.setNf_polyunsaturated_fat(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_polyunsaturated_fat("0");
                }
            }
        } else if (id == R.id.txtViewMonoUnsatQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_monounsaturated_fat("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_monounsaturated_fat(String.valueOf(value));
                        mFoodObj.setNf_monounsaturated_fat(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_monounsaturated_fat("0");
                }
            }
        } else if (id == R.id.txtViewTransQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_trans_fatty_acid("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_trans_fatty_acid(String.valueOf(value));
                        mFoodObj.setNf_trans_fatty_acid(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_trans_fatty_acid("0");
                }
            }
        } else if (id == R.id.txtViewCholesterolQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_cholesterol("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_cholesterol(String.valueOf(value));
                        mFoodObj.setNf_cholesterol(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_cholesterol("0");
                }
            }
        } else if (id == R.id.txtViewSodiumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_sodium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_sodium(String.valueOf(value));
                        mFoodObj.setNf_sodium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_sodium("0");
                }
            }
        } else if (id == R.id.txtViewProteinQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_protein("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_protein(String.valueOf(value));
                        mFoodObj.setNf_protein(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_protein("0");
                }
            }
        } else if (id == R.id.txtViewCalciumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_calcium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_calcium(String.valueOf(value));
                        mFoodObj.setNf_calcium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_calcium("0");
                }
            }
        } else if (id == R.id.txtViewCarbohydratesQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_total_carbohydrate("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_total_carbohydrate(String.valueOf(value));
                        mFoodObj.setNf_total_carbohydrate(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_total_carbohydrate("0");
                }
            }
        } else if (id == R.id.txtViewSugarQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_sugars("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_sugars(String.valueOf(value));
                        mFoodObj.setNf_sugars(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_sugars("0");
                }
            }
        } else if (id == R.id.txtViewFiberQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_dietary_fiber("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_dietary_fiber(String.valueOf(value));
                        mFoodObj.setNf_dietary_fiber(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_dietary_fiber("0");
                }
            }
        } else if (id == R.id.txtViewCalories) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_calories("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_calories(String.valueOf(value));
                        mFoodObj.setNf_calories(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_calories("0");
                }
            }
        } else if (id == R.id.txtViewPotassiumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_potassium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_potassium(String.valueOf(value));
                        mFoodObj.setNf_potassium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_potassium("0");
                }
            }
        } else if (id == R.id.txtViewAddedSugarQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_sugar_added("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_sugar_added(String.valueOf(value));
                        mFoodObj.setNf_sugar_added(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_sugar_added("0");
                }
            }
        } else if (id == R.id.txtViewSugarAlcoholsQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_sugar_alcohol("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_sugar_alcohol(String.valueOf(value));
                        mFoodObj.setNf_sugar_alcohol(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_sugar_alcohol("0");
                }
            }
        } else if (id == R.id.txtViewNetCarbsQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_net_carbs("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_net_carbs(String.valueOf(value));
                        mFoodObj.setNf_net_carbs(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_net_carbs("0");
                }
            }
        } else if (id == R.id.txtViewIronQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_iron("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_iron(String.valueOf(value));
                        mFoodObj.setNf_iron(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_iron("0");
                }
            }
        } else if (id == R.id.txtViewFolicAcidQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_folic_acid("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_folic_acid(String.valueOf(value));
                        mFoodObj.setNf_folic_acid(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_folic_acid("0");
                }
            }
        } else if (id == R.id.txtViewVitaminAQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_vitamin_a_rae("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_vitamin_a_rae(String.valueOf(value));
                        mFoodObj.setNf_vitamin_a_rae(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_vitamin_a_rae("0");
                }
            }
        } else if (id == R.id.txtViewFolateB9Quantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_folate_dfe("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_folate_dfe(String.valueOf(value));
                        mFoodObj.setNf_folate_dfe(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_folate_dfe("0");
                }
            }
        } else if (id == R.id.txtViewVitaminB12Quantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_vitamin_b12("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_vitamin_b12(String.valueOf(value));
                        mFoodObj.setNf_vitamin_b12(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_vitamin_b12("0");
                }
            }
        } else if (id == R.id.txtViewRetinolQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_retinol("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_retinol(String.valueOf(value));
                        mFoodObj.setNf_retinol(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_retinol("0");
                }
            }
        } else if (id == R.id.txtViewPhosphorusQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_phosphorus("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_phosphorus(String.valueOf(value));
                        mFoodObj.setNf_phosphorus(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_phosphorus("0");
                }
            }
        } else if (id == R.id.txtViewMagnesiumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_magnesium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_magnesium(String.valueOf(value));
                        mFoodObj.setNf_magnesium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_magnesium("0");
                }
            }
        } else if (id == R.id.txtViewZincQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_zinc("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_zinc(String.valueOf(value));
                        mFoodObj.setNf_zinc(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_zinc("0");
                }
            }
        } else if (id == R.id.txtViewCopperQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_copper("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_copper(String.valueOf(value));
                        mFoodObj.setNf_copper(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_copper("0");
                }
            }
        } else if (id == R.id.txtViewManganeseQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_manganese("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_manganese(String.valueOf(value));
                        mFoodObj.setNf_manganese(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_manganese("0");
                }
            }
        } else if (id == R.id.txtViewSeleniumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_selenium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_selenium(String.valueOf(value));
                        mFoodObj.setNf_selenium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_selenium("0");
                }
            }
        } else if (id == R.id.txtViewCaroteneBetaQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_carotene_beta("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_carotene_beta(String.valueOf(value));
                        mFoodObj.setNf_carotene_beta(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_carotene_beta("0");
                }
            }
        }
    }

    /**
     * Each picker is closed only when its visibility flag is set, so calling this with both flags
     * false does nothing. The two checks are independent, so both pickers are closed if both flags
     * are set.
     */
    private void closeAllPickers() {
        if (servingChangePickerVisible) {
            closeServingWheelPicker();
        }
        if (NumberServingPickerVisible) {
            closeNumberServingWheelPicker();
        }
    }



	private boolean checkValueOtherThanFloat(String myStr) {
		// Returns true when the text must not be parsed as a number: any "N" (which covers "NaN"),
		// "A", "g", "/", "..", "null" or "slice", a lone ".", or anything NumberUtils.isParsable
		// rejects. A fraction such as "1/2" therefore returns true, even though
		// parseFractionToFloat can parse it.
		return (myStr.contains("N") || myStr.equalsIgnoreCase("NaN") || myStr.equalsIgnoreCase(".")
				|| myStr.contains("/") || myStr.contains("A") || myStr.contains("..") || myStr.contains("null") || myStr
				.equalsIgnoreCase("null") || myStr.contains("slice") || myStr.contains("g") || !NumberUtils
				.isParsable(myStr));

	}

	/**
	 * Clears focus only from the field that currently holds it. Any new nutrient field must be
	 * added here too.
	 */
	private void clearFocusFromAllFields() {
		if (txtViewTotalfat.hasFocus()) {
			txtViewTotalfat.clearFocus();
		}
		if (txtViewSaturated.hasFocus()) {
			txtViewSaturated.clearFocus();
		}
		if (txtViewPolyunSaturated.hasFocus()) {
			txtViewPolyunSaturated.clearFocus();
		}
		if (txtViewMonounSaturated.hasFocus()) {
			txtViewMonounSaturated.clearFocus();
		}
		if (txtViewTrans.hasFocus()) {
			txtViewTrans.clearFocus();
		}
		if (txtViewCholesterol.hasFocus()) {
			txtViewCholesterol.clearFocus();
		}
		if (txtViewSodium.hasFocus()) {
			txtViewSodium.clearFocus();
		}
		if (txtViewProtein.hasFocus()) {
			txtViewProtein.clearFocus();
		}
		if (txtViewCalcium.hasFocus()) {
			txtViewCalcium.clearFocus();
		}
		if (txtViewCarbohydrates.hasFocus()) {
			txtViewCarbohydrates.clearFocus();
		}
		if (txtViewNutFacts.hasFocus()) {
			txtViewNutFacts.clearFocus();
		}
		if (txtViewSugar.hasFocus()) {
			txtViewSugar.clearFocus();
		}
		if (txtViewFiber.hasFocus()) {
			txtViewFiber.clearFocus();
		}
		if (txtViewPotassium.hasFocus()) {
			txtViewPotassium.clearFocus();
		}
		if (txtViewAddedSugar.hasFocus()) {
			txtViewAddedSugar.clearFocus();
		}
		if (txtViewSugarAlcohols.hasFocus()) {
			txtViewSugarAlcohols.clearFocus();
		}
		if (txtViewNetCarbs.hasFocus()) {
			txtViewNetCarbs.clearFocus();
		}
		if (txtViewIron.hasFocus()) {
			txtViewIron.clearFocus();
		}
		if (txtViewFolicAcid.hasFocus()) {
			txtViewFolicAcid.clearFocus();
		}
		if (txtViewVitaminA.hasFocus()) {
			txtViewVitaminA.clearFocus();
		}
		if (txtViewVitaminC.hasFocus()) {
			txtViewVitaminC.clearFocus();
		}
		if (txtViewVitaminD.hasFocus()) {
			txtViewVitaminD.clearFocus();
		}
		if (txtViewVitaminE.hasFocus()) {
			txtViewVitaminE.clearFocus();
		}
		if (txtViewVitaminK.hasFocus()) {
			txtViewVitaminK.clearFocus();
		}

		if (txtViewThiamine.hasFocus()) {
			txtViewThiamine.clearFocus();
		}

		if (txtViewRiboflavin.hasFocus()) {
			txtViewRiboflavin.clearFocus();
		}
		if (txtViewNiacin.hasFocus()) {
			txtViewNiacin.clearFocus();
		}
		if (txtViewCholine.hasFocus()) {
			txtViewCholine.clearFocus();
		}
		if (txtViewPantothenicAcid.hasFocus()) {
			txtViewPantothenicAcid.clearFocus();
		}
		if (txtViewVitaminB6.hasFocus()) {
			txtViewVitaminB6.clearFocus();
		}
		if (txtViewFolateB9.hasFocus()) {
			txtViewFolateB9.clearFocus();
		}
		if (txtViewVitaminB12.hasFocus()) {
			txtViewVitaminB12.clearFocus();
		}
		if (txtViewRetinol.hasFocus()) {
			txtViewRetinol.clearFocus();
		}
		if (txtViewPhosphorus.hasFocus()) {
			txtViewPhosphorus.clearFocus();
		}
		if (txtViewMagnesium.hasFocus()) {
			txtViewMagnesium.clearFocus();
		}
		if (txtViewZinc.hasFocus()) {
			txtViewZinc.clearFocus();
		}
		if (txtViewCopper.hasFocus()) {
			txtViewCopper.clearFocus();
		}
		if (txtViewManganese.hasFocus()) {
			txtViewManganese.clearFocus();
		}
		if (txtViewSelenium.hasFocus()) {
			txtViewSelenium.clearFocus();
		}
		if (txtViewCaroteneBeta.hasFocus()) {
			txtViewCaroteneBeta.clearFocus();
		}

	}

	/**
	 * Accepts "a/b" or a plain number, with a comma as the decimal mark. For example, "3/4" gives
	 * 0.75 and "1/3" gives 0.33, because the quotient is rounded to two decimals. Only the first
	 * two pieces of the split are used. A non-numeric part throws NumberFormatException.
	 */
	private Float parseFractionToFloat(String s) {
		Float f;
		if (s.contains("/")) {

			String str[] = s.split("/");

			DecimalFormat df = new DecimalFormat("##.##");
			String strValue = df.format(Float.parseFloat(str[0])
					/ Float.parseFloat(str[1]));

			// DecimalFormat follows the default locale, so the rounded text may carry a comma. It
			// is turned into a dot because Float.parseFloat only accepts dots.
			if (strValue.contains(",")) {
				strValue = strValue.replaceAll(",", ".");
				strValue = strValue.replaceAll("\\s+", ".");
			}
			f = Float.parseFloat(strValue);
		} else {

			String strValue = s;

			if (s.contains(",")) {
				strValue = s.replaceAll(",", ".");
				strValue = strValue.replaceAll("\\s+", ".");
			}

			f = Float.parseFloat(strValue);
		}

		return f;
	}

	/**
	 * Shows value as a percentage of rdi, capped at 100. For example, value 30 and rdi 120 give
	 * round(25.0) = 25, which is red. The colour bands are: 1–25 red, 26–50 orange, 51–75 yellow,
	 * above 75 green. Zero or below is transparent.
	 */
	private void setProgressInDifferentColors(float rdi, CircleProgressBar circleProgressBar, float value, String str) {

		float strokeWidth = this.getResources().getDimension(R.dimen.Circular_progress_stroke_food_detail);

		circleProgressBar.setStrokeWidth(strokeWidth);


		int PERCENTAGE;
		// A zero rdi would make the division meaningless, so the raw value is drawn with a
		// transparent colour instead.
		if (rdi == 0) {
			circleProgressBar.setProgressWithAnimation(value);
			circleProgressBar.setColor(Color.parseColor("#00000000"));
			return;
		} else {
			PERCENTAGE = Math.round(value * 100 / rdi);
		}
		if (PERCENTAGE > 100) {
			PERCENTAGE = 100;
		}
		if (PERCENTAGE > 0 && PERCENTAGE <= 25) {
			circleProgressBar.setColor(Color.RED);
		} else if (PERCENTAGE > 25 && PERCENTAGE <= 50) {

			circleProgressBar.setColor(Color.parseColor("#f96010"));
		} else if (PERCENTAGE > 50 && PERCENTAGE <= 75) {
			circleProgressBar.setColor(Color.parseColor("#f5ce0f"));
		} else if (PERCENTAGE > 75) {
			circleProgressBar.setColor(Color.parseColor("#a1c813"));
		} else {
			circleProgressBar.setColor(Color.parseColor("#00000000"));
		}
		circleProgressBar.setProgressWithAnimation(PERCENTAGE);
	}



	private void sendTipsRequestToServer() {
		JSONObject jsonObjectTips = new JSONObject();
		try {
			jsonObjectTips.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jsonObjectTips.put("clinic_id","48");

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		final RequestObject requestObj = new RequestObject();
		requestObj.set_context(getActivity());
		// The blocking progress indicator appears only when no tips text is held yet.
		// mTipsResponse must be non-null before this call.
		requestObj.set_progressVisibility((mTipsResponse.equalsIgnoreCase("")));
		requestObj.set_url(AppConstant.Tips_Url);
		requestObj.setJsonParams(jsonObjectTips);
		requestObj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String webServiceResponse) {
				// The reply can arrive after the fragment has left its activity. These checks keep
				// it from touching the cache or views in that case.
				if (AddFoodDetailFragment.this.isAdded()) {
					if (getActivity() != null) {
						CacheUtils.setTipsData(getActivity(), webServiceResponse);
						getTipsModelParse(webServiceResponse);
					}
				}
			}
			@Override
			public void onWebServiceFailure(String webServiceResponse) {

			}
		});
		new WebRequest(requestObj).sendRequestToServer();
	}

	/**
	 * Expects {"response":{"message":"success","data":...}}. The tip text changes only when data
	 * is non-empty and not the literal "null". Malformed JSON is logged and the view is left
	 * unchanged.
	 */
	public void getTipsModelParse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject getVersionObj = jsonObject.getJSONObject("response");
			if (getVersionObj.has("message")) {
				if (getVersionObj.getString("message").equalsIgnoreCase("success")) {
					String tips = getVersionObj.getString("data");
					if (!TextUtils.isEmpty(tips) && !tips.equalsIgnoreCase("null")) {
						tipTextViewData.setText(StringUtils.capitalize(tips));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	private void FoodServingsAsyncTask(String s) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Any non-English default language asks for "es_MX" results. English sends no locale
			// at all.
			if (!Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
				jsonObject.put("locale", "es_MX");
			}
			jsonObject.put("query", s);
		} catch (JSONException e2) {
			e2.printStackTrace();

		}
		final RequestObject requestObj = new RequestObject();
		requestObj.set_context(mContext);
		requestObj.set_progressVisibility(true);
		requestObj.setJsonParams(jsonObject);
		requestObj.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/natural/nutrients");
		requestObj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String webServiceResponse) {
				// Parse errors are logged and swallowed, so a bad reply leaves the screen as it
				// was.
				try {
					doParseForCommonFoodServings(webServiceResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String webServiceResponse) {
				// The failure is reported to analytics with the response, URL, user email and ID,
				// but only while the fragment still has an activity.
				if (getActivity() != null) {
					AppUtility.addGoogleAnalyticsForNutritionCustomEvent("AddFoodDetailLatestModule", webServiceResponse,
							requestObj.get_url(), PreferenceUtils.getUserEmail(getActivity()),
							PreferenceUtils.getUserID(getActivity()));
				}
			}
		});
		new WebRequest(requestObj).sendFoodPostRequestToServerWithoutEncyption(PreferenceUtils.getUserID(mContext));
	}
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
		resObj.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/search/item?nix_item_id=" + id);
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


    private void doParseForBrandedServings(String result, boolean isBarcodeScanned) {

        // The lists are replaced rather than cleared, so options from an earlier parse never carry
        // over into this one.
        myFoodServingsArray = new ArrayList<>();
        allServingOptions = new ArrayList<>();
        try {

            // Only the first entry of "foods" is read; an empty array throws here and the parse
            // ends in the catch below.
            JSONArray foodArrayJA = new JSONObject(result).getJSONArray("foods");
            JSONObject firstJO1 = foodArrayJA.getJSONObject(0);

            if (firstJO1.has("serving_unit"))
                serving_unit = firstJO1.getString("serving_unit");

            // The three checks reject a missing key, a JSON null and the literal text "null". A
            // JSON null would otherwise come back from getString as "null".
            if (firstJO1.has("serving_weight_grams") && firstJO1.get("serving_weight_grams") != null && !firstJO1.getString("serving_weight_grams").equalsIgnoreCase("null")) {

                serving_weight_grams = (float) firstJO1.getDouble("serving_weight_grams");
            }
            allServingOptions.add(serving_unit);
            // "gram" is offered only when a nonzero gram weight is known, since a gram amount
            // cannot be converted without it.
            if (serving_weight_grams != 0)
                allServingOptions.add("gram");

            // The id falls back from nix_item_id to tag_id, and to "0" when neither key is
            // present.
            String item_id = firstJO1.has("nix_item_id") ? firstJO1.getString("nix_item_id") : (firstJO1.has("tag_id") ? firstJO1.getString("tag_id") : "0");
            String brand_id = firstJO1.has("nix_brand_id") ? firstJO1.getString("nix_brand_id") : "0";
            String food_name = firstJO1.has("food_name") ? firstJO1.getString("food_name") : "N/A";
            String brand_name = firstJO1.has("brand_name") ? firstJO1.getString("brand_name") : "";
            // An absent quantity becomes "n/a", while a literal "null" becomes "". The two cases
            // stay distinguishable downstream.
            String serving_qty = firstJO1.has("serving_qty") ? (!firstJO1.getString("serving_qty").equalsIgnoreCase("null") ? firstJO1.getString("serving_qty") : "") : "n/a";
            // This local shadows the field serving_unit. The field keeps the raw value, used for
            // the picker options, while this copy maps "null" to "N/A" for the bean.
            String serving_unit = firstJO1.has("serving_unit") ? firstJO1.getString("serving_unit").equalsIgnoreCase("null") ? "N/A" : firstJO1.getString("serving_unit") : "n/a";
            // Each nutrient is kept as the raw string. It falls back to "N/A" when the key is
            // absent, empty or "null".
            String caloriesTe = firstJO1.has("nf_calories") && !TextUtils.isEmpty(firstJO1.getString("nf_calories")) && !(firstJO1.getString("nf_calories").equalsIgnoreCase("null")) ? firstJO1.getString("nf_calories") : "N/A";
            String fatTe = firstJO1.has("nf_total_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_total_fat")) && !(firstJO1.getString("nf_total_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_total_fat") : "N/A";
            String saturated_fatTe = firstJO1.has("nf_saturated_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_saturated_fat")) && !(firstJO1.getString("nf_saturated_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_saturated_fat") : "N/A";
            String polyunsaturated_fatTe = firstJO1.has("nf_polyunsaturated_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_polyunsaturated_fat")) && !(firstJO1.getString("nf_polyunsaturated_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_polyunsaturated_fat") : "N/A";
            String trans_fatTe = firstJO1.has("nf_trans_fatty_acid") && !TextUtils.isEmpty(firstJO1.getString("nf_trans_fatty_acid")) && !(firstJO1.getString("nf_trans_fatty_acid").equalsIgnoreCase("null")) ? firstJO1.getString("nf_trans_fatty_acid") : "N/A";
            String monounsaturated_fatTe = firstJO1.has("nf_monounsaturated_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_monounsaturated_fat")) && !(firstJO1.getString("nf_monounsaturated_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_monounsaturated_fat") : "N/A";
            String cholesterolDeta = firstJO1.has("nf_cholesterol") && !TextUtils.isEmpty(firstJO1.getString("nf_cholesterol")) && !(firstJO1.getString("nf_cholesterol").equalsIgnoreCase("null")) ? firstJO1.getString("nf_cholesterol") : "N/A";
            String sodiumDtae = firstJO1.has("nf_sodium") && !TextUtils.isEmpty(firstJO1.getString("nf_sodium")) && !(firstJO1.getString("nf_sodium").equalsIgnoreCase("null")) ? firstJO1.getString("nf_sodium") : "N/A";
            String calciumDeta = firstJO1.has("nf_calcium_dv") && !TextUtils.isEmpty(firstJO1.getString("nf_calcium_dv")) && !(firstJO1.getString("nf_calcium_dv").equalsIgnoreCase("null")) ? firstJO1.getString("nf_calcium_dv") : "N/A";
            String carbohydratesDeta = firstJO1.has("nf_total_carbohydrate") && !TextUtils.isEmpty(firstJO1.getString("nf_total_carbohydrate")) && !(firstJO1.getString("nf_total_carbohydrate").equalsIgnoreCase("null")) ? firstJO1.getString("nf_total_carbohydrate") : "N/A";
            String sugarDeta = firstJO1.has("nf_sugars") && !TextUtils.isEmpty(firstJO1.getString("nf_sugars")) && !(firstJO1.getString("nf_sugars").equalsIgnoreCase("null")) ? firstJO1.getString("nf_sugars") : "N/A";
            String proteinDeta = firstJO1.has("nf_protein") && !TextUtils.isEmpty(firstJO1.getString("nf_protein")) && !(firstJO1.getString("nf_protein").equalsIgnoreCase("null")) ? firstJO1.getString("nf_protein") : "N/A";
            String fiberDeta = firstJO1.has("nf_dietary_fiber") && !TextUtils.isEmpty(firstJO1.getString("nf_dietary_fiber")) && !(firstJO1.getString("nf_dietary_fiber").equalsIgnoreCase("null")) ? firstJO1.getString("nf_dietary_fiber") : "N/A";
            String caloriesFromFatDeta = firstJO1.has("nf_calories_from_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_calories_from_fat")) && !(firstJO1.getString("nf_calories_from_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_calories_from_fat") : "N/A";

            // values of the full_nutrients list, named after their attr_id
            String nutrient306Deta = "N/A", nutrient539Deta = "N/A", nutrient324Deta = "N/A", nutrient299Deta = "N/A", nutrient262Deta = "N/A", nutrient325Deta = "N/A",
                    nutrient421Deta = "N/A", nutrient312Deta = "N/A", nutrient435Deta = "N/A", nutrient304Deta = "N/A", nutrient406Deta = "N/A", nutrient418Deta = "N/A",
                    nutrient305Deta = "N/A", nutrient410Deta = "N/A", nutrient319Deta = "N/A", nutrient405Deta = "N/A", nutrient317Deta = "N/A", nutrient404Deta = "N/A",
                    nutrient323Deta = "N/A", nutrient573Deta = "N/A", nutrient320Deta = "N/A", nutrient416Deta = "N/A", nutrient430Deta = "N/A", nutrient309Deta = "N/A",
                    nutrient321Deta = "N/A", nutrient431Deta = "N/A", nutrient315Deta = "N/A", nutrient318Deta = "N/A", nutrient303Deta = "N/A", nutrient401Deta = "N/A";



            // full_nutrients is read after the top-level nf_ fields, so any attr_id mapped below
            // overrides the matching value above. Unknown ids are ignored, and if an id repeats,
            // the last entry wins.
            if (firstJO1.has("full_nutrients")) {
                JSONArray fullNutrientsJA = firstJO1.getJSONArray("full_nutrients");

                for (int i1 = 0; i1 < fullNutrientsJA.length(); i1++) {
                    JSONObject nf_item_details_id_JO = fullNutrientsJA.getJSONObject(i1);
                    // A missing attr_id or value makes getString throw, which ends the whole parse
                    // in the catch, so mTempFoodObj keeps whatever it held before.
                    String attr_id = nf_item_details_id_JO.getString("attr_id");
                    String value = nf_item_details_id_JO.getString("value");
                    // Empty or "null" values are skipped so they never overwrite a value already
                    // taken from the top-level fields.
                    if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null")) {
                        switch (attr_id) {
                            case "203":
                                proteinDeta = value;
                                break;
                            case "204":
                                fatTe = value;
                                break;
                            case "205":
                                carbohydratesDeta = value;
                                break;
                            case "208":
                                caloriesTe = value;
                                break;
                            case "262":
                                nutrient262Deta = value;
                                break;
                            case "269":
                                sugarDeta = value;
                                break;
                            case "291":
                                fiberDeta = value;
                                break;
                            case "299":
                                nutrient299Deta = value;
                                break;
                            case "301":
                                calciumDeta = value;
                                break;
                            case "303":
                                nutrient303Deta = value;
                                break;
                            case "304":
                                nutrient304Deta = value;
                                break;
                            case "305":
                                nutrient305Deta = value;
                                break;
                            case "306":
                                nutrient306Deta = value;
                                break;
                            case "307":
                                sodiumDtae = value;
                                break;
                            case "309":
                                nutrient309Deta = value;
                                break;
                            case "312":
                                nutrient312Deta = value;
                                break;
                            case "315":
                                nutrient315Deta = value;
                                break;
                            case "317":
                                nutrient317Deta = value;
                                break;
                            case "318":
                                nutrient318Deta = value;
                                break;
                            case "319":
                                nutrient319Deta = value;
                                break;
                            case "320":
                                nutrient320Deta = value;
                                break;
                            case "321":
                                nutrient321Deta = value;
                                break;
                            case "323":
                                nutrient323Deta = value;
                                break;
                            case "324":
                                nutrient324Deta = value;
                                break;
                            case "325":
                                nutrient325Deta = value;
                                break;
                            case "401":
                                nutrient401Deta = value;
                                break;
                            case "404":
                                nutrient404Deta = value;
                                break;
                            case "405":
                                nutrient405Deta = value;
                                break;
                            case "406":
                                nutrient406Deta = value;
                                break;
                            case "410":
                                nutrient410Deta = value;
                                break;
                            case "416":
                                nutrient416Deta = value;
                                break;
                            case "418":
                                nutrient418Deta = value;
                                break;
                            case "421":
                                nutrient421Deta = value;
                                break;
                            case "430":
                                nutrient430Deta = value;
                                break;
                            case "431":
                                nutrient431Deta = value;
                                break;
                            case "435":
                                nutrient435Deta = value;
                                break;
                            case "539":
                                nutrient539Deta = value;
                                break;
                            case "573":
                                nutrient573Deta = value;
                                break;
                            case "601":
                                cholesterolDeta = value;
                                break;
                            case "605":
                                trans_fatTe = value;
                                break;
                            case "606":
                                saturated_fatTe = value;
                                break;
                            case "645":
                                monounsaturated_fatTe = value;
                                break;
                            case "646":
                                polyunsaturated_fatTe = value;
                                break;
                            default:
                                break;
                        }


                    }

                }
            }

            // The prefix records the source of the item, so a barcode scan and a branded search
            // for the same id produce different item ids.
            String itemId = isBarcodeScanned ? "BARCODE_" + item_id : "BRANDED_" + item_id;

            // The constructor arguments are positional. Their order must match NT_FoodBean's
            // parameter list exactly, or values land in the wrong fields without any error.
            mTempFoodObj = new NT_FoodBean("", itemId, food_name, brand_id, brand_name,
                    caloriesTe, fatTe, saturated_fatTe, trans_fatTe, polyunsaturated_fatTe, monounsaturated_fatTe,
                    cholesterolDeta, sodiumDtae, carbohydratesDeta, sugarDeta, proteinDeta,
                    serving_qty, serving_unit,
                    caloriesFromFatDeta, "", "n/a", "", "", "", "", "1",
                    fiberDeta, calciumDeta, "", "", "", "",
                    nutrient306Deta, nutrient539Deta, nutrient324Deta, nutrient299Deta, nutrient262Deta, nutrient325Deta, nutrient421Deta, nutrient312Deta, nutrient435Deta,
                    nutrient304Deta, nutrient406Deta, nutrient418Deta, nutrient305Deta, nutrient410Deta, nutrient319Deta, nutrient405Deta, nutrient317Deta, nutrient404Deta,
                    nutrient323Deta, nutrient573Deta, nutrient320Deta, nutrient416Deta, nutrient430Deta, nutrient309Deta, nutrient321Deta, nutrient431Deta, nutrient315Deta,
                    nutrient318Deta, nutrient303Deta, nutrient401Deta);


        } catch (Exception ex) {
            // Any failure, such as malformed JSON or an empty foods array, is only logged. The two
            // lists were already replaced at the top, so they stay empty or partly filled.
            ex.printStackTrace();
        }


    }

    /**
     * This and setDecimalTabSelected are mirror images. Each gives one tab the active background
     * and dark text, and the other the inactive background and white text.
     */
    private void setFractionTabSelected() {
        fractionView.setBackgroundResource(R.drawable.fraction_bg_active);
        decimalView.setBackgroundResource(R.drawable.decimal_bg);

        fractionView.setTextColor((Color.parseColor("#003849")));
        decimalView.setTextColor((Color.parseColor("#ffffff")));

    }

    private void setDecimalTabSelected() {
        decimalView.setBackgroundResource(R.drawable.decimal_bg_active);
        fractionView.setBackgroundResource(R.drawable.fraction_bg);

        decimalView.setTextColor((Color.parseColor("#003849")));
        fractionView.setTextColor((Color.parseColor("#ffffff")));

    }

    /**
     * Whole servings run from 0 to 99, and the fractional part comes from a separate wheel. Both
     * wheels are reset to index 0, which is "0" on each.
     */
    private void setDataInNumberServingPicker() {
        ArrayList<String> numberArrayList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            numberArrayList.add(String.valueOf(i));
        }

        // The fractions are in ascending order, mixing eighths with thirds. Index 0 is "0", so by
        // default there is no fractional part.
        ArrayList<String> fractionArrayList = new ArrayList<>(Arrays.asList("0", "1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3",
                "3/4", "7/8"));

        NumberServingWheel.setData(numberArrayList);
        FractionServingWheel.setData(fractionArrayList);
        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
    }

    /**
     * For branded food the first letter of the unit is upper-cased, for example "cup" becomes
     * "Cup", and "gram" is always the second option. Otherwise the wheel holds the one string
     * passed in.
     */
    private void setDataInBothServingPickerWheel(String servingUnitFromObjStr,boolean isBranded) {
        // The previous unit choice is cleared so a new food never starts with a stale selection.
        mServingsUnitFromPicker = "";

        if (isBranded) {

            servingUnitArrayList = new ArrayList<>(Arrays.asList(serving_unit.substring(0,1).toUpperCase()+ serving_unit.substring(1),
                    "gram"));

        } else
            servingUnitArrayList = new ArrayList<String>(Collections.singletonList(servingUnitFromObjStr));

        servingUnitWheel.setData(servingUnitArrayList);
        servingUnitWheel.setSelectedItemPosition(0);

    }

    private void chooseServingSizeMethod() {

        String servingSizeStr ;
        // Recipes always show a quantity of "1", whatever serving quantity the object holds.
        if (mFoodObj.getItem_id().contains("RECIPE"))
            servingSizeStr= "1";
        else
            servingSizeStr =mFoodObj.getNf_serving_size_qty();

        String servingUnitFromObjStr = mFoodObj.getNf_serving_size_unit();
        // An empty or "null" quantity is shown as nothing rather than as text.
        if (!TextUtils.isEmpty(servingSizeStr) && !servingSizeStr.equalsIgnoreCase("null")) {

            try {
                // The value is rounded only when checkValueOtherThanFloat returns false.
                if (!TextUtils.isEmpty(servingSizeStr ) && !checkValueOtherThanFloat(servingSizeStr )) {
                    servingSizeStr = roundTwoDecimals(Float.parseFloat(servingSizeStr ))  + "";
                }
            } catch (Exception e) {
                // If parsing fails, the quantity string is kept as it was.
                e.printStackTrace();
            }
        } else servingSizeStr = "";

        // A missing unit falls back to the word "serving".
        if (TextUtils.isEmpty(servingUnitFromObjStr) || servingUnitFromObjStr.equalsIgnoreCase("null"))
            servingUnitFromObjStr = "serving";


        // The space is added only when a quantity exists. For example, "2" and "cup" give "2 cup",
        // but an empty quantity gives just "cup".
        if (TextUtils.isEmpty(servingSizeStr))
            servingUnitHeadingStr = servingSizeStr + servingUnitFromObjStr;
        else
            servingUnitHeadingStr = servingSizeStr + " " + servingUnitFromObjStr;

        // The whole heading, quantity and unit together, becomes the single entry of the unit
        // wheel, for example "2 cup".
        setDataInBothServingPickerWheel(servingUnitHeadingStr, false);

        // The open animation runs only when the picker is hidden, so opening it again does not
        // replay the slide. Visibility and the flag are set either way.
        if (!servingChangePickerVisible) {
            Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
            pickerLayoutForServingsChange.startAnimation(slideDown);
        }

        pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
        servingChangePickerVisible = true;
    }

    /*
     * Converts the serving size of the food into the unit picked in the wheel picker,
     * based on the unit the food originally uses.
     */
    private void convertValuesAsPerNeeded(String mUnitFromPicker) {
        String servingUnit = mTempFoodObj.getNf_serving_size_unit();
        // If nothing has been picked yet, the first entry of servingUnitArrayList is used as the
        // target unit. If that list is null or empty, the field is left as it was.
        if (TextUtils.isEmpty(mServingsUnitFromPicker)) {
            if (servingUnitArrayList != null && servingUnitArrayList.size() > 0) {
                mServingsUnitFromPicker = servingUnitArrayList.get(0);
            }
        }
        // The comparison ignores case, so "1 cup" against "1 Cup" converts nothing. The switch
        // labels below are case-sensitive, so a picker value that is not spelled exactly like one
        // of them changes nothing.
        if (!mServingsUnitFromPicker.equalsIgnoreCase(mUnitFromPicker)) {
            switch (mServingsUnitFromPicker) {
                case "1 Cup":
                    // The target label is written before the conversion runs, so it is set even
                    // when the source unit is not recognised.
                    mFoodObj.setNf_serving_size_unit("Cup");
                    // The source unit is matched by substring, and the first matching branch wins.
                    // "G" and "G dry" must match the whole string, so a unit that merely contains
                    // a "g" is not read as grams.
                    if (servingUnit.contains("gram") || servingUnit.contains("Gram") || servingUnit.equalsIgnoreCase("G") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoCups("gram");
                    } else if (servingUnit.contains("ounce") || servingUnit.contains("Ounce") || servingUnit.contains("oz") || servingUnit.contains("Oz")) {
                        convertAllValuesIntoCups("ounce");
                    } else if (servingUnit.contains("tsp") || servingUnit.contains("Tsp") || servingUnit.contains("teaspoon") || servingUnit.contains("Teaspoon") || servingUnit.contains("ts") || servingUnit.contains("Ts") || servingUnit.contains("t.")) {
                        convertAllValuesIntoCups("teaspoon");
                    } else if (servingUnit.contains("tbsp") || servingUnit.contains("Tbsp") || servingUnit.contains("Tablespoon") || servingUnit.contains("tablespoon") || servingUnit.contains("tb") || servingUnit.contains("Tb") || servingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoCups("tablespoon");
                    } else {
                        // There is no cup branch here, so a food already measured in cups ends up
                        // here along with any unit that is not recognised.
                        convertValueIntoSameUnit();
                    }
                    break;
                case "1 Teaspoon":
                    mFoodObj.setNf_serving_size_unit("Teaspoon");
                    if (servingUnit.contains("gram") || servingUnit.contains("Gram") || servingUnit.equalsIgnoreCase("g") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTsp("gram");
                    } else if (servingUnit.contains("cup") || servingUnit.contains("Cup")) {
                        convertAllValuesIntoTsp("cup");
                    } else if (servingUnit.contains("ounce") || servingUnit.contains("Ounce") || servingUnit.contains("oz") || servingUnit.contains("Oz")) {
                        convertAllValuesIntoTsp("ounce");
                    } else if (servingUnit.contains("tbsp") || servingUnit.contains("Tbsp") || servingUnit.contains("Tablespoon") || servingUnit.contains("tablespoon") || servingUnit.contains("tb") || servingUnit.contains("Tb")) {
                        convertAllValuesIntoTsp("tablespoon");
                    } else {
                        // A teaspoon source unit also ends up here, because it has no branch of
                        // its own in this case.
                        convertValueIntoSameUnit();
                    }
                    break;
                case "1 Gram":
                    mFoodObj.setNf_serving_size_unit("Gram");
                    if (servingUnit.contains("cup") || servingUnit.contains("Cup")) {
                        convertAllValuesIntoGrams("cup");
                    } else if (servingUnit.contains("ounce") || servingUnit.contains("Ounce") || servingUnit.contains("oz") || servingUnit.contains("Oz")) {
                        convertAllValuesIntoGrams("ounce");
                    } else if (servingUnit.contains("tsp") || servingUnit.contains("Tsp") || servingUnit.contains("teaspoon") || servingUnit.contains("Teaspoon") || servingUnit.contains("ts") || servingUnit.contains("Ts") || servingUnit.contains("t.")) {
                        convertAllValuesIntoGrams("teaspoon");
                    } else if (servingUnit.contains("tbsp") || servingUnit.contains("Tbsp") || servingUnit.contains("Tablespoon") || servingUnit.contains("tablespoon") || servingUnit.contains("tb") || servingUnit.contains("Tb") || servingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoGrams("tablespoon");
                    } else {
                        // A gram source unit also ends up here, because it has no branch of its
                        // own in this case.
                        convertValueIntoSameUnit();
                    }
                    break;
                case "1 Ounce":
                    mFoodObj.setNf_serving_size_unit("Ounce");
                    if (servingUnit.contains("gram") || servingUnit.contains("Gram") || servingUnit.equalsIgnoreCase("g") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("gram");
                    } else if (servingUnit.contains("cup") || servingUnit.contains("Cup")) {
                        convertAllValuesIntoOunces("cup");
                    } else if (servingUnit.contains("tsp") || servingUnit.contains("Tsp") || servingUnit.contains("teaspoon") || servingUnit.contains("Teaspoon") || servingUnit.contains("ts") || servingUnit.contains("Ts") || servingUnit.contains("t.") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("teaspoon");
                    } else if (servingUnit.contains("tbsp") || servingUnit.contains("Tbsp") || servingUnit.contains("Tablespoon") || servingUnit.contains("tablespoon") || servingUnit.contains("tb") || servingUnit.contains("Tb") || servingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoOunces("tablespoon");
                    } else {
                        convertValueIntoSameUnit();
                    }
                    break;
                case "1 Tablespoon":
                    mFoodObj.setNf_serving_size_unit("Tablespoon");
                    if (servingUnit.contains("gram") || servingUnit.contains("Gram") || servingUnit.equalsIgnoreCase("g") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTbsp("gram");
                    } else if (servingUnit.contains("ounce") || servingUnit.contains("oz")) {
                        convertAllValuesIntoTbsp("ounce");
                    } else if (servingUnit.contains("cup") || servingUnit.contains("Cup")) {
                        convertAllValuesIntoTbsp("cup");
                    } else if (servingUnit.contains("tsp") || servingUnit.contains("Tsp") || servingUnit.contains("teaspoon") || servingUnit.contains("Teaspoon") || servingUnit.contains("ts") || servingUnit.contains("Ts") || servingUnit.contains("t.")) {
                        convertAllValuesIntoTbsp("teaspoon");
                    } else {
                        // A tablespoon source unit also ends up here, because it has no branch of
                        // its own in this case.
                        convertValueIntoSameUnit();
                    }
                    break;

            }
        }
    }

    //Converts temporary food values into per-unit food values.
    private void convertValueIntoSameUnit() {
        // The serving quantity is the divisor for every nutrient below, so each value becomes an
        // amount per single unit. For example, a quantity of "2" with calories "300" gives
        // "150.0", and a quantity of "0.5" with sodium "40" gives "80.0".
        float quantity;
        try {
            quantity = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // Any parse failure, including a null or non-numeric quantity, falls back to 1, so the
            // nutrient values are copied through unchanged rather than dropped.
            quantity = 1.0f;
        }
        // One try covers all the nutrient blocks. An exception in any block stops the blocks after
        // it, while fields already written stay divided. The serving size reset and
        // initializeValues still run afterwards either way.
        try {
            {
                String calValue = mTempFoodObj.getNf_calories();
                // A field that is empty, or that checkValueOtherThanFloat flags, is skipped and
                // keeps whatever mFoodObj already held for that nutrient. Results are written with
                // String.valueOf(float), so they always carry a decimal part, and very small
                // quotients come out in exponent form, such as "1.0E-4" for 0.001 divided by 10.
                // Every block below follows these same rules.
                if (!TextUtils.isEmpty(calValue) && !checkValueOtherThanFloat(calValue))
                    mFoodObj.setNf_calories(String.valueOf(Float.parseFloat(calValue) / quantity));
            }
            {
                // Each block has its own braces so the name val can be reused. A new nutrient
                // needs a copied block with its matching getter and setter, or it is left
                // unscaled.
                String val = mTempFoodObj.getNf_total_fat();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_total_fat(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_saturated_fat();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_saturated_fat(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_polyunsaturated_fat();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_polyunsaturated_fat(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_monounsaturated_fat();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_monounsaturated_fat(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_trans_fatty_acid();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_trans_fatty_acid(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_cholesterol();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_cholesterol(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_sodium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_sodium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_protein();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_protein(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_calcium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_calcium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_total_carbohydrate();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_sugars();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_sugars(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_dietary_fiber();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_dietary_fiber(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_potassium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_potassium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_sugar_added();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_sugar_added(String.valueOf(Float.parseFloat(val) / quantity));
            }

            {
                String val = mTempFoodObj.getNf_vitamin_d_mcg();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_d_mcg(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_sugar_alcohol();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_sugar_alcohol(String.valueOf(Float.parseFloat(val) / quantity));
            }

            {
                String val = mTempFoodObj.getNf_caffeine();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_caffeine(String.valueOf(Float.parseFloat(val) / quantity));
            }

            {
                String val = mTempFoodObj.getNf_vitamin_d3();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_d3(String.valueOf(Float.parseFloat(val) / quantity));
            }

            {
                String val = mTempFoodObj.getNf_choline();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_choline(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_copper();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_copper(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_folate_dfe();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_folate_dfe(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_magnesium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_magnesium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_niacin();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_niacin(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_b12();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_b12(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_phosphorus();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_phosphorus(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_pantothenic_acid();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_pantothenic_acid(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_retinol();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_retinol(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_riboflavin();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_riboflavin(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_selenium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_selenium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_thiamin();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_thiamin(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_e_added();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_e_added(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_a_rae();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_a_rae(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_b6();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_b6(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_k();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_k(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_zinc();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_zinc(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_carotene_beta();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_carotene_beta(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_folic_acid();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_folic_acid(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_manganese();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_manganese(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_a_iu();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_a_iu(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_iron();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_iron(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_c();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_c(String.valueOf(Float.parseFloat(val) / quantity));
            }
        } catch (Exception e) {
            // Errors are only logged, and the method carries on with the values converted so far.
            e.printStackTrace();
        }
        // After the divisions the values describe one unit, so the quantity is set to "1" to match
        // them. Without this, mFoodObj would pair per-unit values with the original quantity.
        mFoodObj.setNf_serving_size_qty("1");
        // This runs last so it sees the per-unit values together with the quantity of 1.
        initializeValues();
    }

    // Divides each nutrient by the serving size and by the unit's size in cups, so the food
    // object holds the amounts for one cup.
    private void convertAllValuesIntoCups(String unit) {
        // Holds the size of one selected unit in cups, set below before any division. Every branch
        // assigns a non-zero value, so the later divisions never divide by zero.
        float gramAmount = 0.00f;
        float servingSize = 1.0f;
        // Any failure here leaves servingSize at 1.0f, because the assignment never happens. That
        // includes a null quantity or a null mTempFoodObj, not only NumberFormatException. A
        // quantity of "0" parses fine, and every divided amount then becomes Infinity, or NaN for
        // a zero nutrient.
        try {
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) servingSize = 1.0f;
        }

        // All fields are read before any setter runs, so values read from mFoodObj are the ones it
        // held on entry. An exception thrown before the setters, such as a null unit, leaves every
        // nutrient in mFoodObj unchanged.
        try {
            // Each amount is its nutrient divided by servingSize, whatever the nutrient, and is
            // paired with a flag below.
            float fatCalories;
            float fatTotalAmount;
            float fatSaturatedAmount;
            float fatTransAmount;
            float fatPolyunsaturated;
            float fatMonounsaturated;
            float fatCholesterol;
            float fatSodium;
            float fatProtein;
            float fatCarbs;
            float fatSugar;
            float fatCalcium;
            float fatPotassium;
            float fatSugarAdded;
            float fatSugarAlcohol;
            float fatNetCarbs;
            float fatFiber;
            float fatIron;
            float fatRetinol;
            float fatVitA;
            float fatVitC;
            float fatVitD;
            float fatVitE;
            float fatVitK;
            float fatThiamin;
            float fatRiboflavin;
            float fatNiacin;
            float fatCholine;
            float fatPantothenic;
            float fatVitB6;
            float fatVitB12;
            float fatCaroteneBeta;
            float fatFolicAcid;
            float fatFolateDfe;
            float fatPhosphorus;
            float fatMagnesium;
            float fatZinc;
            float fatCopper;
            float fatManganese;
            float fatSelenium;
            // A flag stays false when its source field is null, empty, or rejected by
            // checkValueOtherThanFloat. The matching setter is then skipped, and mFoodObj keeps
            // its current value for that field.
            boolean isCalories = false;
            boolean isTotal = false;
            boolean isSaturated = false;
            boolean isPolyunsaturated = false;
            boolean isMonounsaturated = false;
            boolean isTRans = false;
            boolean isCholesterol = false;
            boolean isSodium = false;
            boolean isProtein = false;
            boolean isFatCarbs = false;
            boolean isFat = false;
            boolean isCalcium = false;
            boolean isPotassium = false;
            boolean isSugarAdded = false;
            boolean isSugarAlcohol = false;
            boolean isNetCarbs = false;
            boolean isIron = false;
            boolean isFolicAcid = false;
            boolean isVitaminA = false;
            boolean isVitaminC = false;
            boolean isVitaminD = false;
            boolean isVitaminE = false;
            boolean isVitaminK = false;
            boolean isThiamin = false;
            boolean isRiboflavin = false;
            boolean isNiacin = false;
            boolean isCholine = false;
            boolean isPantothenic = false;
            boolean isVitaminB6 = false;
            boolean isVitB = false;
            boolean isVitaminB12 = false;
            boolean isRetinol = false;
            boolean isPhosphorus = false;
            boolean isMagnesium = false;
            boolean isZinc = false;
            boolean isCopper = false;
            boolean isManganese = false;
            boolean isSelenium = false;
            boolean isCaroteneBeta = false;
            boolean isFiber = false;

            fatCalories = 0.00f;
            String caloriesStr = mTempFoodObj.getNf_calories();
            if ((!TextUtils.isEmpty(caloriesStr)) && (!checkValueOtherThanFloat(caloriesStr))) {
                fatCalories = Float.parseFloat(caloriesStr) / servingSize;
                isCalories = true;
            }
            fatTotalAmount = 0.00f;
            String fatTotalFatStr = mTempFoodObj.getNf_total_fat();
            if ((!TextUtils.isEmpty(fatTotalFatStr)) && (!checkValueOtherThanFloat(fatTotalFatStr))) {
                fatTotalAmount = Float.parseFloat(fatTotalFatStr) / servingSize;
                isTotal = true;
            }
            fatSaturatedAmount = 0.00f;
            String fatSaturatedFatStr = mTempFoodObj.getNf_saturated_fat();
            if ((!TextUtils.isEmpty(fatSaturatedFatStr)) && (!checkValueOtherThanFloat(fatSaturatedFatStr))) {
                fatSaturatedAmount = Float.parseFloat(fatSaturatedFatStr) / servingSize;
                isSaturated = true;
            }
            fatPolyunsaturated = 0.00f;
            String polyUnsaturatedStr = mTempFoodObj.getNf_polyunsaturated_fat();
            if ((!TextUtils.isEmpty(polyUnsaturatedStr)) && (!checkValueOtherThanFloat(polyUnsaturatedStr))) {
                fatPolyunsaturated = Float.parseFloat(polyUnsaturatedStr) / servingSize;
                isPolyunsaturated = true;
            }
            fatMonounsaturated = 0.00f;
            String monoUnsaturatedStr = mTempFoodObj.getNf_monounsaturated_fat();
            if ((!TextUtils.isEmpty(monoUnsaturatedStr)) && (!checkValueOtherThanFloat(monoUnsaturatedStr))) {
                fatMonounsaturated = Float.parseFloat(monoUnsaturatedStr) / servingSize;
                isMonounsaturated = true;
            }
            fatTransAmount = 0.00f;
            String fatTransFatStr =
                    mTempFoodObj.getNf_trans_fatty_acid();
            if ((!TextUtils.isEmpty(fatTransFatStr)) && (!checkValueOtherThanFloat(fatTransFatStr))) {
                fatTransAmount = Float.parseFloat(fatTransFatStr) / servingSize;
                isTRans = true;
            }
            fatCholesterol = 0.00f;
            String cholestrolStr = mTempFoodObj.getNf_cholesterol();
            if ((!TextUtils.isEmpty(cholestrolStr)) && (!checkValueOtherThanFloat(cholestrolStr))) {
                fatCholesterol = Float.parseFloat(cholestrolStr) / servingSize;
                isCholesterol = true;
            }
            fatSodium = 0.00f;
            String sodiumStr = mTempFoodObj.getNf_sodium();
            if ((!TextUtils.isEmpty(sodiumStr)) && (!checkValueOtherThanFloat(sodiumStr))) {
                fatSodium = Float.parseFloat(sodiumStr) / servingSize;
                isSodium = true;
            }
            fatProtein = 0.00f;
            String NfProtienAmount = mTempFoodObj.getNf_protein();
            if ((!TextUtils.isEmpty(NfProtienAmount)) && (!checkValueOtherThanFloat(NfProtienAmount))) {
                fatProtein = Float.parseFloat(NfProtienAmount) / servingSize;
                isProtein = true;
            }
            fatCalcium = 0.00f;
            String NfCalciumAmount = mTempFoodObj.getNf_calcium();
            if ((!TextUtils.isEmpty(NfCalciumAmount)) && (!checkValueOtherThanFloat(NfCalciumAmount))) {
                fatCalcium = Float.parseFloat(NfCalciumAmount) / servingSize;
                isCalcium = true;
            }
            fatPotassium = 0.00f;
            // Read from mFoodObj, not mTempFoodObj, and written back to the same field below.
            String NfPotassiumAmount = mFoodObj.getNf_potassium();
            if ((!TextUtils.isEmpty(NfPotassiumAmount))
                    && (!checkValueOtherThanFloat(NfPotassiumAmount))) {
                fatPotassium = Float.parseFloat(NfPotassiumAmount) / servingSize;
                isPotassium = true;
            }

            fatSugar = 0.00f;
            String NfFatSugarAmount =
                    mTempFoodObj.getNf_sugars();
            if ((!TextUtils.isEmpty(NfFatSugarAmount)) && (!checkValueOtherThanFloat(NfFatSugarAmount))) {
                fatSugar = Float.parseFloat(NfFatSugarAmount) / servingSize;
                // isFat is the sugars flag; it gates setNf_sugars below.
                isFat = true;
            }
            fatCarbs = 0.00f;
            String NfFatCarbsAmount =
                    mTempFoodObj.getNf_total_carbohydrate();
            if ((!TextUtils.isEmpty(NfFatCarbsAmount)) && (!checkValueOtherThanFloat(NfFatCarbsAmount))) {
                fatCarbs = Float.parseFloat(NfFatCarbsAmount) / servingSize;
                isFatCarbs = true;
            }

            // Sugar added and sugar alcohol are read from mFoodObj, like potassium.
            fatSugarAdded = 0.00f;
            String NfSugarAddedAmount =
                    mFoodObj.getNf_sugar_added();
            if ((!TextUtils.isEmpty(NfSugarAddedAmount))
                    && (!checkValueOtherThanFloat(NfSugarAddedAmount))) {
                fatSugarAdded = Float.parseFloat(NfSugarAddedAmount) / servingSize;
                isSugarAdded = true;
            }
            fatSugarAlcohol = 0.00f;
            String NfSugarAlcoholAmount =
                    mFoodObj.getNf_sugar_alcohol();
            if ((!TextUtils.isEmpty(NfSugarAlcoholAmount))
                    && (!checkValueOtherThanFloat(NfSugarAlcoholAmount))) {
                fatSugarAlcohol = Float.parseFloat(NfSugarAlcoholAmount) / servingSize;
                isSugarAlcohol = true;
            }
            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol; missing values count as 0
            fatNetCarbs = 0.00f;
            // Example: total carbohydrate "20", fiber "5", sugar alcohol "3" gives 12. With
            // servingSize 2 that is 6 per unit, and for tablespoons 6 / 0.0625 = 96 per cup. The
            // result can be negative when fiber plus sugar alcohol exceed the total. Nothing
            // clamps it.
            float NetCarbsAmount = Float.parseFloat(
                    TextUtils.isEmpty(mFoodObj.getNf_total_carbohydrate()) ||
                            checkValueOtherThanFloat(mFoodObj.getNf_total_carbohydrate()) ? "0"
                            : mFoodObj.getNf_total_carbohydrate())
                    - Float.parseFloat(
                    TextUtils.isEmpty(mFoodObj.getNf_dietary_fiber()) ||
                            checkValueOtherThanFloat(mFoodObj.getNf_dietary_fiber()) ? "0"
                            : mFoodObj.getNf_dietary_fiber())
                    - Float.parseFloat(
                    TextUtils.isEmpty(mFoodObj.getNf_sugar_alcohol()) ||
                            checkValueOtherThanFloat(mFoodObj.getNf_sugar_alcohol()) ? "0"
                            : mFoodObj.getNf_sugar_alcohol());

            // When all three inputs are missing this still yields 0 and writes "0.0", as long as
            // checkValueOtherThanFloat accepts that text. Net carbs are therefore written even
            // with no source data, unlike the other fields.
            if ((!TextUtils.isEmpty(String.valueOf(NetCarbsAmount)))
                    && (!checkValueOtherThanFloat(String.valueOf(NetCarbsAmount)))) {
                fatNetCarbs = NetCarbsAmount / servingSize;
                isNetCarbs = true;
            }
            // Per-cup fiber comes from mTempFoodObj, while the net-carb calculation above used
            // mFoodObj's fiber, total carbohydrate and sugar alcohol.
            fatFiber = 0.00f;
            String NfDietaryFiberAmount =
                    mTempFoodObj.getNf_dietary_fiber();
            if ((!TextUtils.isEmpty(NfDietaryFiberAmount))
                    && (!checkValueOtherThanFloat(NfDietaryFiberAmount))) {
                fatFiber = Float.parseFloat(NfDietaryFiberAmount) / servingSize;
                isFiber = true;
            }
            // From here through beta carotene, every nutrient is read from mFoodObj.
            fatIron = 0.00f;
            String NfIronAmount = mFoodObj.getNf_iron();
            if ((!TextUtils.isEmpty(NfIronAmount)) && (!checkValueOtherThanFloat(NfIronAmount))) {
                fatIron = Float.parseFloat(NfIronAmount) / servingSize;
                isIron = true;
            }
            fatFolicAcid = 0.00f;
            String NfFolicAcidAmount =
                    mFoodObj.getNf_folic_acid();
            if ((!TextUtils.isEmpty(NfFolicAcidAmount))
                    && (!checkValueOtherThanFloat(NfFolicAcidAmount))) {
                fatFolicAcid = Float.parseFloat(NfFolicAcidAmount) / servingSize;
                isFolicAcid = true;
            }
            fatVitA = 0.00f;
            String NfVitaminAAmount =
                    mFoodObj.getNf_vitamin_a_rae();
            if ((!TextUtils.isEmpty(NfVitaminAAmount))
                    && (!checkValueOtherThanFloat(NfVitaminAAmount))) {
                fatVitA = Float.parseFloat(NfVitaminAAmount) / servingSize;
                isVitaminA = true;
            }
            fatVitC = 0.00f;
            String NfVitaminCAmount =
                    mFoodObj.getNf_vitamin_c();
            if ((!TextUtils.isEmpty(NfVitaminCAmount))
                    && (!checkValueOtherThanFloat(NfVitaminCAmount))) {
                fatVitC = Float.parseFloat(NfVitaminCAmount) / servingSize;
                isVitaminC = true;
            }
            fatVitD = 0.00f;
            String NfVitaminDAmount =
                    mFoodObj.getNf_vitamin_d_mcg();
            if ((!TextUtils.isEmpty(NfVitaminDAmount))
                    && (!checkValueOtherThanFloat(NfVitaminDAmount))) {
                fatVitD = Float.parseFloat(NfVitaminDAmount) / servingSize;
                isVitaminD = true;
            }
            fatVitE = 0.00f;
            String NfVitaminEAmount =
                    mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if ((!TextUtils.isEmpty(NfVitaminEAmount))
                    && (!checkValueOtherThanFloat(NfVitaminEAmount))) {
                fatVitE = Float.parseFloat(NfVitaminEAmount) / servingSize;
                isVitaminE = true;
            }
            fatVitK = 0.00f;
            String NfVitaminKAmount = mFoodObj.getNf_vitamin_k();
            if ((!TextUtils.isEmpty(NfVitaminKAmount)) && (!checkValueOtherThanFloat(NfVitaminKAmount))) {
                fatVitK = Float.parseFloat(NfVitaminKAmount) / servingSize;
                isVitaminK = true;
            }
            fatThiamin = 0.00f;
            String NfThiaminAmount =
                    mFoodObj.getNf_thiamin();
            if ((!TextUtils.isEmpty(NfThiaminAmount)) && (!checkValueOtherThanFloat(NfThiaminAmount))) {
                fatThiamin = Float.parseFloat(NfThiaminAmount) / servingSize;
                isThiamin = true;
            }
            fatRiboflavin = 0.00f;
            String riboflavinAmount =
                    mFoodObj.getNf_riboflavin();
            if ((!TextUtils.isEmpty(riboflavinAmount))
                    && (!checkValueOtherThanFloat(riboflavinAmount))) {
                fatRiboflavin = Float.parseFloat(riboflavinAmount) / servingSize;
                // isRiboflavin gates setNf_riboflavin below.
                isRiboflavin = true;
            }
            fatNiacin = 0.00f;
            String niacinAmount = mFoodObj.getNf_niacin();
            if ((!TextUtils.isEmpty(niacinAmount)) && (!checkValueOtherThanFloat(niacinAmount))) {
                fatNiacin = Float.parseFloat(niacinAmount) / servingSize;
                isNiacin = true;
            }
            fatCholine = 0.00f;
            String cholineAmount = mFoodObj.getNf_choline();
            if ((!TextUtils.isEmpty(cholineAmount)) && (!checkValueOtherThanFloat(cholineAmount))) {
                fatCholine = Float.parseFloat(cholineAmount) / servingSize;
                isCholine = true;
            }
            fatPantothenic = 0.00f;
            String pantoThenicAmount = mFoodObj.getNf_pantothenic_acid();
            if ((!TextUtils.isEmpty(pantoThenicAmount))
                    && (!checkValueOtherThanFloat(pantoThenicAmount))) {
                fatPantothenic = Float.parseFloat(pantoThenicAmount) / servingSize;
                isPantothenic = true;
            }
            fatVitB6 = 0.00f;
            String NfVitaminB6Amount =
                    mFoodObj.getNf_vitamin_b6();
            if ((!TextUtils.isEmpty(NfVitaminB6Amount))
                    && (!checkValueOtherThanFloat(NfVitaminB6Amount))) {
                fatVitB6 = Float.parseFloat(NfVitaminB6Amount) / servingSize;
                isVitaminB6 = true;
            }

            fatFolateDfe = 0.00f;
            String NfFolateAmount = mFoodObj.getNf_folate_dfe();
            if ((!TextUtils.isEmpty(NfFolateAmount)) && (!checkValueOtherThanFloat(NfFolateAmount))) {
                fatFolateDfe = Float.parseFloat(NfFolateAmount) / servingSize;
                // isVitB is the folate DFE flag; it gates setNf_folate_dfe below.
                isVitB = true;
            }
            fatVitB12 = 0.00f;
            String NfVitaminB12Amount =
                    mFoodObj.getNf_vitamin_b12();
            if ((!TextUtils.isEmpty(NfVitaminB12Amount))
                    && (!checkValueOtherThanFloat(NfVitaminB12Amount))) {
                fatVitB12 = Float.parseFloat(NfVitaminB12Amount) / servingSize;
                isVitaminB12 = true;
            }

            fatRetinol = 0.00f;
            String NfRetinolAmount = mFoodObj.getNf_retinol();
            if ((!TextUtils.isEmpty(NfRetinolAmount)) && (!checkValueOtherThanFloat(NfRetinolAmount))) {
                fatRetinol = Float.parseFloat(NfRetinolAmount) / servingSize;
                isRetinol = true;
            }
            fatPhosphorus = 0.00f;
            String NfPhosphorusAmount =
                    mFoodObj.getNf_phosphorus();
            if ((!TextUtils.isEmpty(NfPhosphorusAmount)) && (!checkValueOtherThanFloat(NfPhosphorusAmount))) {
                fatPhosphorus = Float.parseFloat(NfPhosphorusAmount) / servingSize;
                isPhosphorus = true;
            }
            fatMagnesium = 0.00f;
            String NfMagnisiumAmount =
                    mFoodObj.getNf_magnesium();
            if ((!TextUtils.isEmpty(NfMagnisiumAmount)) && (!checkValueOtherThanFloat(NfMagnisiumAmount))) {
                fatMagnesium = Float.parseFloat(NfMagnisiumAmount) / servingSize;
                isMagnesium = true;
            }
            fatZinc = 0.00f;
            String NfZincAmount = mFoodObj.getNf_zinc();
            if ((!TextUtils.isEmpty(NfZincAmount)) && (!checkValueOtherThanFloat(NfZincAmount))) {
                fatZinc = Float.parseFloat(NfZincAmount) / servingSize;
                isZinc = true;
            }
            fatCopper = 0.00f;
            String NfCopperAmount = mFoodObj.getNf_copper();
            if ((!TextUtils.isEmpty(NfCopperAmount)) && (!checkValueOtherThanFloat(NfCopperAmount))) {
                fatCopper = Float.parseFloat(NfCopperAmount) / servingSize;
                isCopper = true;
            }
            fatManganese = 0.00f;
            String NfManganeseAmount =
                    mFoodObj.getNf_manganese();
            if ((!TextUtils.isEmpty(NfManganeseAmount)) && (!checkValueOtherThanFloat(NfManganeseAmount))) {
                fatManganese = Float.parseFloat(NfManganeseAmount) / servingSize;
                isManganese = true;
            }
            fatSelenium = 0.00f;
            String NfSeleniumAmount =
                    mFoodObj.getNf_selenium();
            if ((!TextUtils.isEmpty(NfSeleniumAmount)) && (!checkValueOtherThanFloat(NfSeleniumAmount))) {
                fatSelenium = Float.parseFloat(NfSeleniumAmount) / servingSize;
                isSelenium = true;
            }
            fatCaroteneBeta = 0.00f;
            String NfCaroteneAmount =
                    mFoodObj.getNf_carotene_beta();
            if ((!TextUtils.isEmpty(NfCaroteneAmount)) && (!checkValueOtherThanFloat(NfCaroteneAmount))) {
                fatCaroteneBeta = Float.parseFloat(NfCaroteneAmount) / servingSize;
                isCaroteneBeta = true;
            }

            // Size of one unit expressed in cups
            if (unit.equalsIgnoreCase("gram")) {
                // 1/340 of a cup per gram.
                gramAmount = 0.0029411765f;
            } else if (unit.equalsIgnoreCase("ounce")) {
                // 1/8 of a cup per ounce.
                gramAmount = 0.125f;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                // 1/16 of a cup per tablespoon.
                gramAmount = 0.0625f;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                // 1/48 of a cup per teaspoon.
                gramAmount = 0.0208333f;
            } else {
                // cups and any other unit
                gramAmount = 1.0f;
            }

            // Dividing a per-unit amount by the cups in one unit gives the amount per cup.
            // Example: calories "100" with serving quantity "2" in tablespoons gives 100 / 2 = 50,
            // then 50 / 0.0625 = 800, stored as "800.0". Float text switches to exponent form
            // outside 0.001 to 10^7, e.g. "5.0E-4".
            if (isCalories) {
                float gAMount = fatCalories / gramAmount;
                mFoodObj.setNf_calories(String.valueOf(gAMount));
            }

            if (isTotal) {
                float gAMount = fatTotalAmount / gramAmount;
                mFoodObj.setNf_total_fat(String.valueOf(gAMount));
            }

            if (isSaturated) {
                float saturatedAmount = fatSaturatedAmount / gramAmount;
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedAmount));
            }
            if (isPolyunsaturated) {

                float polyunsaturatedAmount = fatPolyunsaturated / gramAmount;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedAmount));
            }
            if (isMonounsaturated) {

                float monounsaturatedAmount = fatMonounsaturated / gramAmount;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedAmount));
            }
            if (isTRans) {

                float transAmount = fatTransAmount / gramAmount;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transAmount));
            }

            if (isCholesterol) {

                float cholestrolAmount = fatCholesterol / gramAmount;
                mFoodObj.setNf_cholesterol(String.valueOf(cholestrolAmount));
            }
            if (isSodium) {

                float sodiumAmount = fatSodium / gramAmount;
                mFoodObj.setNf_sodium(String.valueOf(sodiumAmount));
            }

            if (isProtein) {

                float proteinAmount = fatProtein / gramAmount;
                mFoodObj.setNf_protein(String.valueOf(proteinAmount));
            }

            if (isFatCarbs) {

                float fatAmountCarbs = fatCarbs / gramAmount;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(fatAmountCarbs));
            }

            if (isFat) {

                float fatAmount = fatSugar / gramAmount;
                mFoodObj.setNf_sugars(String.valueOf(fatAmount));
            }

            if (isCalcium) {

                float calciumAmount = fatCalcium / gramAmount;
                mFoodObj.setNf_calcium(String.valueOf(calciumAmount));
            }

            if (isPotassium) {

                float potassiumAmount = fatPotassium / gramAmount;
                mFoodObj.setNf_potassium(String.valueOf(potassiumAmount));
            }

            if (isSugarAdded) {

                float sugarAmount = fatSugarAdded / gramAmount;
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAmount));
            }

            if (isSugarAlcohol) {

                float sugarAlcoholAmount = fatSugarAlcohol / gramAmount;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcoholAmount));
            }

            // Uses the net-carb value computed from mFoodObj's own entry values, not the per-cup
            // carbohydrate and fiber written in this call.
            if (isNetCarbs) {

                float netCarbsAmount = fatNetCarbs / gramAmount;
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbsAmount));
            }

            if (isIron) {

                float ironAmount = fatIron / gramAmount;
                mFoodObj.setNf_iron(String.valueOf(ironAmount));
            }

            if (isFolicAcid) {

                float folicAcidAmount = fatFolicAcid / gramAmount;
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcidAmount));
            }

            if (isVitaminA) {

                float vitaminAAmount = fatVitA / gramAmount;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitaminAAmount));
            }

            if (isVitaminC) {

                float vitaminCAmount = fatVitC / gramAmount;
                mFoodObj.setNf_vitamin_c(String.valueOf(vitaminCAmount));
            }

            if (isVitaminD) {

                float vitaminDAmount = fatVitD / gramAmount;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminDAmount));
            }

            if (isVitaminE) {

                float vitaminEAmount = fatVitE / gramAmount;
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitaminEAmount));
            }

            if (isVitaminK) {

                float vitaminKAmount = fatVitK / gramAmount;
                mFoodObj.setNf_vitamin_k(String.valueOf(vitaminKAmount));
            }

            if (isThiamin) {

                float thiamineAMount = fatThiamin / gramAmount;
                mFoodObj.setNf_thiamin(String.valueOf(thiamineAMount));
            }

            // Riboflavin is written only when its value parsed above (isRiboflavin).
            if (isRiboflavin) {

                float riboflavinAMount = fatRiboflavin / gramAmount;
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavinAMount));
            }

            if (isNiacin) {
                float NecinAMount = fatNiacin / gramAmount;
                mFoodObj.setNf_niacin(String.valueOf(NecinAMount));
            }

            if (isCholine) {
                float CholineAMount = fatCholine / gramAmount;
                mFoodObj.setNf_choline(String.valueOf(CholineAMount));
            }

            if (isPantothenic) {
                float PantroAcidAMount = fatPantothenic / gramAmount;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(PantroAcidAMount));
            }

            if (isVitaminB6) {
                float PyridoxineAMount = fatVitB6 / gramAmount;
                mFoodObj.setNf_vitamin_b6(String.valueOf(PyridoxineAMount));
            }

            // Folate DFE is written only when its value parsed above (isVitB).
            if (isVitB) {
                float dfeAmount = fatFolateDfe / gramAmount;
                mFoodObj.setNf_folate_dfe(String.valueOf(dfeAmount));
            }

            if (isVitaminB12) {
                float Vitamin12Amount = fatVitB12 / gramAmount;
                mFoodObj.setNf_vitamin_b12(String.valueOf(Vitamin12Amount));
            }

            if (isRetinol) {
                float RetinolaMount = fatRetinol / gramAmount;
                mFoodObj.setNf_retinol(String.valueOf(RetinolaMount));
            }

            if (isPhosphorus) {
                float PhosphorusAmount = fatPhosphorus / gramAmount;
                mFoodObj.setNf_phosphorus(String.valueOf(PhosphorusAmount));
            }

            if (isMagnesium) {
                float MagnesiumAMount = fatMagnesium / gramAmount;
                mFoodObj.setNf_magnesium(String.valueOf(MagnesiumAMount));
            }

            if (isZinc) {
                float ZincAMount = fatZinc / gramAmount;
                mFoodObj.setNf_zinc(String.valueOf(ZincAMount));
            }

            if (isCopper) {
                float CopperaMount = fatCopper / gramAmount;
                mFoodObj.setNf_copper(String.valueOf(CopperaMount));
            }

            if (isManganese) {
                float ManganeseAMount = fatManganese / gramAmount;
                mFoodObj.setNf_manganese(String.valueOf(ManganeseAMount));
            }

            if (isSelenium) {
                float SeleniumAMount = fatSelenium / gramAmount;
                mFoodObj.setNf_selenium(String.valueOf(SeleniumAMount));
            }
            if (isCaroteneBeta) {
                float CaroteneAMount = fatCaroteneBeta / gramAmount;
                mFoodObj.setNf_carotene_beta(String.valueOf(CaroteneAMount));
            }
            if (isFiber) {
                float DietryFiber = fatFiber / gramAmount;
                mFoodObj.setNf_dietary_fiber(String.valueOf(DietryFiber));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every stored amount is now for exactly one cup, so the quantity becomes 1. This runs
        // even when the conversion failed and nutrients were left unchanged. It is outside the
        // try, so a null mFoodObj throws here.
        mFoodObj.setNf_serving_size_qty("1");
        // Called only after the quantity reset, so it sees the converted amounts together with
        // quantity "1".
        initializeValues();
    }

    /**
     * Rescales every nutrient of mTempFoodObj into a per-gram figure for the chosen unit and
     * writes it onto mFoodObj. Each value is divided twice: first by the serving quantity, then by
     * the grams per unit. Example: 200 calories with a serving quantity of 2 and unit "Cup" gives
     * 200 / 2 = 100, then 100 / 340 ≈ 0.294.
     */
    private void convertAllValuesIntoGrams(String measurementType) {
        try {
            float mTypeCategoryValueQty = 1;
            // A serving quantity that is null, empty or not a number falls back to 1, so values
            // pass through without the first division.
            try {
                String mTypeCategoryQty = mTempFoodObj.getNf_serving_size_qty();
                mTypeCategoryValueQty = Float.parseFloat(mTypeCategoryQty);
            } catch (Exception nfe) {
                // keep the default serving quantity of 1
            }
            String mCalories = mTempFoodObj.getNf_calories();
            float mCaloriesFloat = 0;
            boolean isValidCalories = false;
            // Every nutrient follows this pattern. An empty or rejected string leaves the flag
            // false, and the matching field on mFoodObj is then never written, so it keeps
            // whatever value it already had.
            if (!TextUtils.isEmpty(mCalories) && !checkValueOtherThanFloat(mCalories)) {
                mCaloriesFloat = Float.parseFloat(mCalories) / mTypeCategoryValueQty;
                isValidCalories = true;
            }

            String mTotalFat = mTempFoodObj.getNf_total_fat();
            float mTotalFatFloat = 0;
            boolean isValidTotalFat = false;
            if (!TextUtils.isEmpty(mTotalFat) && !checkValueOtherThanFloat(mTotalFat)) {
                mTotalFatFloat = Float.parseFloat(mTotalFat) / mTypeCategoryValueQty;
                isValidTotalFat = true;
            }

            String mSaturatedFat = mTempFoodObj.getNf_saturated_fat();
            float mSaturatedFatFloat = 0;
            boolean isValidSaturatedFat = false;
            if (!TextUtils.isEmpty(mSaturatedFat) && !checkValueOtherThanFloat(mSaturatedFat)) {
                mSaturatedFatFloat = Float.parseFloat(mSaturatedFat) / mTypeCategoryValueQty;
                isValidSaturatedFat = true;
            }

            String mPolyUnsaturatedFat = mTempFoodObj.getNf_polyunsaturated_fat();
            float mPolyUnsaturatedFatFloat = 0;
            boolean isValidPolyUnsaturatedFat = false;
            if (!TextUtils.isEmpty(mPolyUnsaturatedFat) && !checkValueOtherThanFloat(mPolyUnsaturatedFat)) {
                mPolyUnsaturatedFatFloat = Float.parseFloat(mPolyUnsaturatedFat) / mTypeCategoryValueQty;
                isValidPolyUnsaturatedFat = true;
            }

            String mMonounsaturatedFat = mTempFoodObj.getNf_monounsaturated_fat();
            float mMonounsaturatedFatFloat = 0;
            boolean isValidMonounsaturatedFat = false;
            if (!TextUtils.isEmpty(mMonounsaturatedFat) && !checkValueOtherThanFloat(mMonounsaturatedFat)) {
                mMonounsaturatedFatFloat = Float.parseFloat(mMonounsaturatedFat) / mTypeCategoryValueQty;
                isValidMonounsaturatedFat = true;
            }

            String mTransFat = mTempFoodObj.getNf_trans_fatty_acid();
            float mTransFatFloat = 0;
            boolean isValidTransFat = false;
            if (!TextUtils.isEmpty(mTransFat) && !checkValueOtherThanFloat(mTransFat)) {
                mTransFatFloat = Float.parseFloat(mTransFat) / mTypeCategoryValueQty;
                isValidTransFat = true;
            }

            String mCholesterol = mTempFoodObj.getNf_cholesterol();
            float mCholesterolFloat = 0;
            boolean isValidCholesterol = false;
            if (!TextUtils.isEmpty(mCholesterol) && !checkValueOtherThanFloat(mCholesterol)) {
                mCholesterolFloat = Float.parseFloat(mCholesterol) / mTypeCategoryValueQty;
                isValidCholesterol = true;
            }

            String mSodium = mTempFoodObj.getNf_sodium();
            float mSodiumFloat = 0;
            boolean isValidSodium = false;
            if (!TextUtils.isEmpty(mSodium) && !checkValueOtherThanFloat(mSodium)) {
                mSodiumFloat = Float.parseFloat(mSodium) / mTypeCategoryValueQty;
                isValidSodium = true;
            }

            String mProtien = mTempFoodObj.getNf_protein();
            float mProtienFloat = 0;
            boolean isValidProtien = false;
            if (!TextUtils.isEmpty(mProtien) && !checkValueOtherThanFloat(mProtien)) {
                mProtienFloat = Float.parseFloat(mProtien) / mTypeCategoryValueQty;
                isValidProtien = true;
            }

            String mCalcium = mTempFoodObj.getNf_calcium();
            float mCalciumFloat = 0;
            boolean isValidCalcium = false;
            if (!TextUtils.isEmpty(mCalcium) && !checkValueOtherThanFloat(mCalcium)) {
                mCalciumFloat = Float.parseFloat(mCalcium) / mTypeCategoryValueQty;
                isValidCalcium = true;
            }

            String mPotassium = mTempFoodObj.getNf_potassium();
            float mPotassiumFloat = 0;
            boolean isValidPotassium = false;
            if (!TextUtils.isEmpty(mPotassium) && !checkValueOtherThanFloat(mPotassium)) {
                mPotassiumFloat = Float.parseFloat(mPotassium) / mTypeCategoryValueQty;
                isValidPotassium = true;
            }

            String mSugarAdded = mTempFoodObj.getNf_sugar_added();
            float mSugarAddedFloat = 0;
            boolean isValidSugarAdded = false;
            if (!TextUtils.isEmpty(mSugarAdded) && !checkValueOtherThanFloat(mSugarAdded)) {
                mSugarAddedFloat = Float.parseFloat(mSugarAdded) / mTypeCategoryValueQty;
                isValidSugarAdded = true;
            }

            String mSugarAlcohol = mTempFoodObj.getNf_sugar_alcohol();
            float mSugarAlcoholFloat = 0;
            boolean isValidSugarAlcohol = false;
            if (!TextUtils.isEmpty(mSugarAlcohol) && !checkValueOtherThanFloat(mSugarAlcohol)) {
                mSugarAlcoholFloat = Float.parseFloat(mSugarAlcohol) / mTypeCategoryValueQty;
                isValidSugarAlcohol = true;
            }

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol
            String mCarbs = mTempFoodObj.getNf_total_carbohydrate();
            String mFiberForNetCarb = mTempFoodObj.getNf_dietary_fiber();
            // Sugar alcohol is read a second time here, only to feed the net carb subtraction; its
            // own field uses the earlier read.
            String mSugarAlcoholForNetCarb = mTempFoodObj.getNf_sugar_alcohol();

            // A missing or non-numeric part counts as "0", so one unusable part does not block net
            // carbs and the others still subtract. As a result, net carbs are written even when
            // the total carbohydrate itself is unusable.
            if (TextUtils.isEmpty(mCarbs) || checkValueOtherThanFloat(mCarbs))
                mCarbs = "0";
            else
                mCarbs = mTempFoodObj.getNf_total_carbohydrate();

            if (TextUtils.isEmpty(mFiberForNetCarb) || checkValueOtherThanFloat(mFiberForNetCarb))
                mFiberForNetCarb = "0";
            else
                mFiberForNetCarb = mTempFoodObj.getNf_dietary_fiber();

            if (TextUtils.isEmpty(mSugarAlcoholForNetCarb) || checkValueOtherThanFloat(mSugarAlcoholForNetCarb))
                mSugarAlcoholForNetCarb = "0";
            else
                mSugarAlcoholForNetCarb = mTempFoodObj.getNf_sugar_alcohol();

            // Net carbs are built from the raw totals, not from the per-serving values computed
            // above. So this is the one place that subtracts before dividing; the difference is
            // then divided by the serving quantity and the unit like every other field. Example:
            // 30 - 5 - 2 gives "23.0", which with a serving quantity of 1 and unit "Ounce" ends as
            // about 0.811. Nothing here clamps the result, so it goes negative when fiber plus
            // sugar alcohol exceed the carbohydrate total.
            String mNetCarbs = String.valueOf(Float.parseFloat(mCarbs) - Float.parseFloat(mFiberForNetCarb) - Float.parseFloat(mSugarAlcoholForNetCarb));

            float mNetCarbsFloat = 0;
            boolean isValidNetCarbs = false;
            // mNetCarbs comes from String.valueOf, so it is never empty; only
            // checkValueOtherThanFloat can hold back this write.
            if (!TextUtils.isEmpty(mNetCarbs) && !checkValueOtherThanFloat(mNetCarbs)) {
                mNetCarbsFloat = Float.parseFloat(mNetCarbs) / mTypeCategoryValueQty;
                isValidNetCarbs = true;
            }

            String mIron = mTempFoodObj.getNf_iron();
            float mIronFloat = 0;
            boolean isValidIron = false;
            if (!TextUtils.isEmpty(mIron) && !checkValueOtherThanFloat(mIron)) {
                mIronFloat = Float.parseFloat(mIron) / mTypeCategoryValueQty;
                isValidIron = true;
            }

            String mFolicAcid = mTempFoodObj.getNf_folic_acid();
            float mFolicAcidFloat = 0;
            boolean isValidFolicAcid = false;
            if (!TextUtils.isEmpty(mFolicAcid) && !checkValueOtherThanFloat(mFolicAcid)) {
                mFolicAcidFloat = Float.parseFloat(mFolicAcid) / mTypeCategoryValueQty;
                isValidFolicAcid = true;
            }

            String nfVitaminARae = mTempFoodObj.getNf_vitamin_a_rae();
            float nfVitaminARaeFloat = 0;
            boolean nfVitaminARaeBoolean = false;
            if (!TextUtils.isEmpty(nfVitaminARae) && !checkValueOtherThanFloat(nfVitaminARae)) {
                nfVitaminARaeFloat = Float.parseFloat(nfVitaminARae) / mTypeCategoryValueQty;
                nfVitaminARaeBoolean = true;
            }

            String nfVitaminC = mTempFoodObj.getNf_vitamin_c();
            float nfVitaminCFloat = 0;
            boolean nfVitaminCBoolean = false;
            if (!TextUtils.isEmpty(nfVitaminC) && !checkValueOtherThanFloat(nfVitaminC)) {
                nfVitaminCFloat = Float.parseFloat(nfVitaminC) / mTypeCategoryValueQty;
                nfVitaminCBoolean = true;
            }

            String nfVitaminDMcg = mTempFoodObj.getNf_vitamin_d_mcg();
            float nfVitaminDMcgFloat = 0;
            boolean isVitaminDMcgBoolean = false;
            if (!TextUtils.isEmpty(nfVitaminDMcg) && !checkValueOtherThanFloat(nfVitaminDMcg)) {
                nfVitaminDMcgFloat = Float.parseFloat(nfVitaminDMcg) / mTypeCategoryValueQty;
                isVitaminDMcgBoolean = true;
            }

            String nfVitaminEAlphaTocopherol = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            float nfVitaminEAlphaTocopherolFloat = 0;
            boolean isNfVitaminEAlphaTocopherol = false;
            if (!TextUtils.isEmpty(nfVitaminEAlphaTocopherol) && !checkValueOtherThanFloat(nfVitaminEAlphaTocopherol)) {
                nfVitaminEAlphaTocopherolFloat = Float.parseFloat(nfVitaminEAlphaTocopherol) / mTypeCategoryValueQty;
                isNfVitaminEAlphaTocopherol = true;
            }

            String nfVitaminK = mTempFoodObj.getNf_vitamin_k();
            float nfVitaminKFloat = 0;
            boolean isNfVitaminKBoolean = false;
            if (!TextUtils.isEmpty(nfVitaminK) && !checkValueOtherThanFloat(nfVitaminK)) {
                nfVitaminKFloat = Float.parseFloat(nfVitaminK) / mTypeCategoryValueQty;
                isNfVitaminKBoolean = true;
            }

            String nfThiamin = mTempFoodObj.getNf_thiamin();
            float nfThiaminFloat = 0;
            boolean isNfThiamin = false;
            if (!TextUtils.isEmpty(nfThiamin) && !checkValueOtherThanFloat(nfThiamin)) {
                nfThiaminFloat = Float.parseFloat(nfThiamin) / mTypeCategoryValueQty;
                isNfThiamin = true;
            }

            String nfRiboflavin = mTempFoodObj.getNf_riboflavin();
            float nfRiboflavinFloat = 0;
            boolean isNfRiboflavin = false;
            if (!TextUtils.isEmpty(nfRiboflavin) && !checkValueOtherThanFloat(nfRiboflavin)) {
                nfRiboflavinFloat = Float.parseFloat(nfRiboflavin) / mTypeCategoryValueQty;
                isNfRiboflavin = true;
            }

            String nfNiacin = mTempFoodObj.getNf_niacin();
            float nfNiacinFloat = 0;
            boolean isNfNiacinBoolean = false;
            if (!TextUtils.isEmpty(nfNiacin) && !checkValueOtherThanFloat(nfNiacin)) {
                nfNiacinFloat = Float.parseFloat(nfNiacin) / mTypeCategoryValueQty;
                isNfNiacinBoolean = true;
            }

            String nfCholine = mTempFoodObj.getNf_choline();
            float nfCholineFloat = 0;
            boolean isNfCholineBoolean = false;
            if (!TextUtils.isEmpty(nfCholine) && !checkValueOtherThanFloat(nfCholine)) {
                nfCholineFloat = Float.parseFloat(nfCholine) / mTypeCategoryValueQty;
                isNfCholineBoolean = true;
            }

            String nfPantothenicAcid = mTempFoodObj.getNf_pantothenic_acid();
            float nfPantothenicAcidFloat = 0;
            boolean isNfPantothenicAcidBoolean = false;
            if (!TextUtils.isEmpty(nfPantothenicAcid) && !checkValueOtherThanFloat(nfPantothenicAcid)) {
                nfPantothenicAcidFloat = Float.parseFloat(nfPantothenicAcid) / mTypeCategoryValueQty;
                isNfPantothenicAcidBoolean = true;
            }

            String nfVitaminB6 = mTempFoodObj.getNf_vitamin_b6();
            float nfVitaminB6Float = 0;
            boolean isNfVitaminB6Boolean = false;
            if (!TextUtils.isEmpty(nfVitaminB6) && !checkValueOtherThanFloat(nfVitaminB6)) {
                nfVitaminB6Float = Float.parseFloat(nfVitaminB6) / mTypeCategoryValueQty;
                isNfVitaminB6Boolean = true;
            }

            String nfFolateDfe = mTempFoodObj.getNf_folate_dfe();
            float nfFolateDfeFloat = 0;
            boolean isNfFolateDfeBoolean = false;
            if (!TextUtils.isEmpty(nfFolateDfe) && !checkValueOtherThanFloat(nfFolateDfe)) {
                nfFolateDfeFloat = Float.parseFloat(nfFolateDfe) / mTypeCategoryValueQty;
                isNfFolateDfeBoolean = true;
            }

            String nfVitaminB12 = mTempFoodObj.getNf_vitamin_b12();
            float nfVitaminB12Float = 0;
            boolean isNfVitaminB12Boolean = false;
            if (!TextUtils.isEmpty(nfVitaminB12) && !checkValueOtherThanFloat(nfVitaminB12)) {
                nfVitaminB12Float = Float.parseFloat(nfVitaminB12) / mTypeCategoryValueQty;
                isNfVitaminB12Boolean = true;
            }

            String nfRetinol = mTempFoodObj.getNf_retinol();
            float nfRetinolFloat = 0;
            boolean isNfRetinolBoolean = false;
            if (!TextUtils.isEmpty(nfRetinol) && !checkValueOtherThanFloat(nfRetinol)) {
                nfRetinolFloat = Float.parseFloat(nfRetinol) / mTypeCategoryValueQty;
                isNfRetinolBoolean = true;
            }

            String nfPhosphorus = mTempFoodObj.getNf_phosphorus();
            float nfPhosphorusFloat = 0;
            boolean isNfPhosphorusBoolean = false;
            if (!TextUtils.isEmpty(nfPhosphorus) && !checkValueOtherThanFloat(nfPhosphorus)) {
                nfPhosphorusFloat = Float.parseFloat(nfPhosphorus) / mTypeCategoryValueQty;
                isNfPhosphorusBoolean = true;
            }

            String nfMagnesium = mTempFoodObj.getNf_magnesium();
            float nfMagnesiumFloat = 0;
            boolean isNfMagnesiumBoolean = false;
            if (!TextUtils.isEmpty(nfMagnesium) && !checkValueOtherThanFloat(nfMagnesium)) {
                nfMagnesiumFloat = Float.parseFloat(nfMagnesium) / mTypeCategoryValueQty;
                isNfMagnesiumBoolean = true;
            }

            String nfZinc = mTempFoodObj.getNf_zinc();
            float nfZincFloat = 0;
            boolean isNfZincBoolean = false;
            if (!TextUtils.isEmpty(nfZinc) && !checkValueOtherThanFloat(nfZinc)) {
                nfZincFloat = Float.parseFloat(nfZinc) / mTypeCategoryValueQty;
                isNfZincBoolean = true;
            }

            String nfCopper = mTempFoodObj.getNf_copper();
            float nfCopperFloat = 0;
            boolean isNfCopperBoolean = false;
            if (!TextUtils.isEmpty(nfCopper) && !checkValueOtherThanFloat(nfCopper)) {
                nfCopperFloat = Float.parseFloat(nfCopper) / mTypeCategoryValueQty;
                isNfCopperBoolean = true;
            }

            String nfManganese = mTempFoodObj.getNf_manganese();
            float nfManganeseFloat = 0;
            boolean isNfManganeseBoolean = false;
            if (!TextUtils.isEmpty(nfManganese) && !checkValueOtherThanFloat(nfManganese)) {
                nfManganeseFloat = Float.parseFloat(nfManganese) / mTypeCategoryValueQty;
                isNfManganeseBoolean = true;
            }

            String nfSelenium = mTempFoodObj.getNf_selenium();
            float nfSeleniumFloat = 0;
            boolean isNfSeleniumBoolean = false;
            if (!TextUtils.isEmpty(nfSelenium) && !checkValueOtherThanFloat(nfSelenium)) {
                nfSeleniumFloat = Float.parseFloat(nfSelenium) / mTypeCategoryValueQty;
                isNfSeleniumBoolean = true;
            }

            String caroteneBeta = mTempFoodObj.getNf_carotene_beta();
            float caroteneBetaFloat = 0;
            boolean iscaroteneBetaBoolean = false;
            if (!TextUtils.isEmpty(caroteneBeta) && !checkValueOtherThanFloat(caroteneBeta)) {
                caroteneBetaFloat = Float.parseFloat(caroteneBeta) / mTypeCategoryValueQty;
                iscaroteneBetaBoolean = true;
            }

            // Total carbohydrate is read again instead of reusing mCarbs, because mCarbs was
            // replaced with "0" when unusable. This copy has its own flag, so an unusable total is
            // left untouched rather than written out as 0.
            String totalCarbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            float totalCarbohydrateFloat = 0;
            boolean isTotalCarbohydrateBoolean = false;
            if (!TextUtils.isEmpty(totalCarbohydrate) && !checkValueOtherThanFloat(totalCarbohydrate)) {
                totalCarbohydrateFloat = Float.parseFloat(totalCarbohydrate) / mTypeCategoryValueQty;
                isTotalCarbohydrateBoolean = true;
            }

            String sugars = mTempFoodObj.getNf_sugars();
            float sugarsFloat = 0;
            boolean issugarsBoolean = false;
            if (!TextUtils.isEmpty(sugars) && !checkValueOtherThanFloat(sugars)) {
                sugarsFloat = Float.parseFloat(sugars) / mTypeCategoryValueQty;
                issugarsBoolean = true;
            }

            // Fiber is re-read for the same reason: an unusable value stays as it was instead of
            // being written as 0.
            String dietaryFiberForGrams = mTempFoodObj.getNf_dietary_fiber();
            float dietaryFiberForGramsFloat = 0;
            boolean isDietaryFiberForGramsBoolean = false;
            if (!TextUtils.isEmpty(dietaryFiberForGrams) && !checkValueOtherThanFloat(dietaryFiberForGrams)) {
                dietaryFiberForGramsFloat = Float.parseFloat(dietaryFiberForGrams) / mTypeCategoryValueQty;
                isDietaryFiberForGramsBoolean = true;
            }

            // Grams per unit of the chosen measurement; any other unit is taken as grams
            float typeCategoryValueQty = 1.0F;
            // The match ignores case, so "cup" and "CUP" both select 340. A null measurementType
            // throws here; the outer catch swallows it before any field is written, so mFoodObj
            // stays unchanged apart from the quantity reset below.
            if (measurementType.equalsIgnoreCase("Cup"))
                typeCategoryValueQty = 340f;
            else if (measurementType.equalsIgnoreCase("Ounce"))
                typeCategoryValueQty = 28.349523125f;
            else if (measurementType.equalsIgnoreCase("Tablespoon"))
                typeCategoryValueQty = 14.786765f;
            else if (measurementType.equalsIgnoreCase("Teaspoon"))
                typeCategoryValueQty = 4.9289217f;

            // The division runs even for unflagged fields, but its result is discarded unless the
            // flag is set. Every unit factor is non-zero, so this step cannot divide by zero.
            float mCaloriesDiv = mCaloriesFloat / typeCategoryValueQty;
            if (isValidCalories)
                mFoodObj.setNf_calories(String.valueOf(mCaloriesDiv));

            float mTotalFatDiv = mTotalFatFloat / typeCategoryValueQty;
            if (isValidTotalFat)
                mFoodObj.setNf_total_fat(String.valueOf(mTotalFatDiv));

            float mSaturatedFatDiv = mSaturatedFatFloat / typeCategoryValueQty;
            if (isValidSaturatedFat)
                mFoodObj.setNf_saturated_fat(String.valueOf(mSaturatedFatDiv));

            float mPolyUnsaturatedFatDiv = mPolyUnsaturatedFatFloat / typeCategoryValueQty;
            if (isValidPolyUnsaturatedFat)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(mPolyUnsaturatedFatDiv));

            float mMonounsaturatedFatDiv = mMonounsaturatedFatFloat / typeCategoryValueQty;
            if (isValidMonounsaturatedFat)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(mMonounsaturatedFatDiv));

            float mTransFatDiv = mTransFatFloat / typeCategoryValueQty;
            if (isValidTransFat)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(mTransFatDiv));

            float mCholesterolDiv = mCholesterolFloat / typeCategoryValueQty;
            if (isValidCholesterol)
                mFoodObj.setNf_cholesterol(String.valueOf(mCholesterolDiv));

            float mSodiumDiv = mSodiumFloat / typeCategoryValueQty;
            if (isValidSodium)
                mFoodObj.setNf_sodium(String.valueOf(mSodiumDiv));

            float mProtienDiv = mProtienFloat / typeCategoryValueQty;
            if (isValidProtien)
                mFoodObj.setNf_protein(String.valueOf(mProtienDiv));

            float mTotalCarbohydrateDiv = totalCarbohydrateFloat / typeCategoryValueQty;
            if (isTotalCarbohydrateBoolean)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(mTotalCarbohydrateDiv));

            float mSugarsDiv = sugarsFloat / typeCategoryValueQty;
            if (issugarsBoolean)
                mFoodObj.setNf_sugars(String.valueOf(mSugarsDiv));

            float mCalciumDiv = mCalciumFloat / typeCategoryValueQty;
            if (isValidCalcium)
                mFoodObj.setNf_calcium(String.valueOf(mCalciumDiv));

            float mPotassiumDiv = mPotassiumFloat / typeCategoryValueQty;
            if (isValidPotassium)
                mFoodObj.setNf_potassium(String.valueOf(mPotassiumDiv));

            float mSugarAddedDiv = mSugarAddedFloat / typeCategoryValueQty;
            if (isValidSugarAdded)
                mFoodObj.setNf_sugar_added(String.valueOf(mSugarAddedDiv));

            float mSugarAlcoholFloatDiv = mSugarAlcoholFloat / typeCategoryValueQty;
            if (isValidSugarAlcohol)
                mFoodObj.setNf_sugar_alcohol(String.valueOf(mSugarAlcoholFloatDiv));

            float mNetCarbsFloatDiv = mNetCarbsFloat / typeCategoryValueQty;
            if (isValidNetCarbs)
                mFoodObj.setNf_net_carbs(String.valueOf(mNetCarbsFloatDiv));

            float mIronFloatDiv = mIronFloat / typeCategoryValueQty;
            if (isValidIron)
                mFoodObj.setNf_iron(String.valueOf(mIronFloatDiv));

            float mFolicAcidFloatDiv = mFolicAcidFloat / typeCategoryValueQty;
            if (isValidFolicAcid)
                mFoodObj.setNf_folic_acid(String.valueOf(mFolicAcidFloatDiv));

            float nfVitaminARaeDiv = nfVitaminARaeFloat / typeCategoryValueQty;
            if (nfVitaminARaeBoolean)
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(nfVitaminARaeDiv));

            float nfVitaminCDiv = nfVitaminCFloat / typeCategoryValueQty;
            if (nfVitaminCBoolean)
                mFoodObj.setNf_vitamin_c(String.valueOf(nfVitaminCDiv));

            float nfVitaminDMcgDiv = nfVitaminDMcgFloat / typeCategoryValueQty;
            if (isVitaminDMcgBoolean)
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nfVitaminDMcgDiv));

            float nfVitaminEAlphaTocopherolDiv = nfVitaminEAlphaTocopherolFloat / typeCategoryValueQty;
            if (isNfVitaminEAlphaTocopherol)
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(nfVitaminEAlphaTocopherolDiv));

            float nfVitaminKDiv = nfVitaminKFloat / typeCategoryValueQty;
            if (isNfVitaminKBoolean)
                mFoodObj.setNf_vitamin_k(String.valueOf(nfVitaminKDiv));

            float nfThiaminDiv = nfThiaminFloat / typeCategoryValueQty;
            if (isNfThiamin)
                mFoodObj.setNf_thiamin(String.valueOf(nfThiaminDiv));

            float nfRiboflavinDiv = nfRiboflavinFloat / typeCategoryValueQty;
            if (isNfRiboflavin)
                mFoodObj.setNf_riboflavin(String.valueOf(nfRiboflavinDiv));

            float nfNiacinDiv = nfNiacinFloat / typeCategoryValueQty;
            if (isNfNiacinBoolean)
                mFoodObj.setNf_niacin(String.valueOf(nfNiacinDiv));

            float nfCholineDiv = nfCholineFloat / typeCategoryValueQty;
            if (isNfCholineBoolean)
                mFoodObj.setNf_choline(String.valueOf(nfCholineDiv));

            float nfPantothenicAcidDiv = nfPantothenicAcidFloat / typeCategoryValueQty;
            if (isNfPantothenicAcidBoolean)
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nfPantothenicAcidDiv));

            float nfVitaminB6Div = nfVitaminB6Float / typeCategoryValueQty;
            if (isNfVitaminB6Boolean)
                mFoodObj.setNf_vitamin_b6(String.valueOf(nfVitaminB6Div));

            float nfFolateDfeDiv = nfFolateDfeFloat / typeCategoryValueQty;
            if (isNfFolateDfeBoolean)
                mFoodObj.setNf_folate_dfe(String.valueOf(nfFolateDfeDiv));

            float nfVitaminB12Div = nfVitaminB12Float / typeCategoryValueQty;
            if (isNfVitaminB12Boolean)
                mFoodObj.setNf_vitamin_b12(String.valueOf(nfVitaminB12Div));

            float nfRetinolDiv = nfRetinolFloat / typeCategoryValueQty;
            if (isNfRetinolBoolean)
                mFoodObj.setNf_retinol(String.valueOf(nfRetinolDiv));

            float nfPhosphorusDiv = nfPhosphorusFloat / typeCategoryValueQty;
            if (isNfPhosphorusBoolean)
                mFoodObj.setNf_phosphorus(String.valueOf(nfPhosphorusDiv));

            float nfMagnesiumDiv = nfMagnesiumFloat / typeCategoryValueQty;
            if (isNfMagnesiumBoolean)
                mFoodObj.setNf_magnesium(String.valueOf(nfMagnesiumDiv));

            float nfZincDiv = nfZincFloat / typeCategoryValueQty;
            if (isNfZincBoolean)
                mFoodObj.setNf_zinc(String.valueOf(nfZincDiv));

            float nfCopperDiv = nfCopperFloat / typeCategoryValueQty;
            if (isNfCopperBoolean)
                mFoodObj.setNf_copper(String.valueOf(nfCopperDiv));

            float nfManganeseDiv = nfManganeseFloat / typeCategoryValueQty;
            if (isNfManganeseBoolean)
                mFoodObj.setNf_manganese(String.valueOf(nfManganeseDiv));

            float nfSeleniumDiv = nfSeleniumFloat / typeCategoryValueQty;
            if (isNfSeleniumBoolean)
                mFoodObj.setNf_selenium(String.valueOf(nfSeleniumDiv));

            float caroteneBetaDiv = caroteneBetaFloat / typeCategoryValueQty;
            if (iscaroteneBetaBoolean)
                mFoodObj.setNf_carotene_beta(String.valueOf(caroteneBetaDiv));

            float dietaryFiberForGramsDiv = dietaryFiberForGramsFloat / typeCategoryValueQty;
            if (isDietaryFiberForGramsBoolean)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietaryFiberForGramsDiv));

        } catch (Exception ex) {
            // Any exception ends the conversion without rethrowing. Fields written before the
            // failure stay converted, and later ones keep their old values. Writes only begin
            // after the unit lookup, so a failure during reading leaves every nutrient on mFoodObj
            // as it was.
            ex.printStackTrace();
        }


        // This sits outside the try, so the serving quantity becomes "1" even when conversion
        // failed. The stored values now describe one unit of the chosen measure. A null mFoodObj
        // throws here and propagates to the caller.
        mFoodObj.setNf_serving_size_qty("1");
        // Runs after every write, including the quantity reset, on both the normal and the failed
        // path.
        initializeValues();
    }

    /**
     * Converts each nutrient of mTempFoodObj from the amount for its serving quantity to the
     * amount for one ounce, and writes the result into mFoodObj. Each value is divided first by
     * the quantity, giving the amount per unit, and then by the ounces in one selectedUnit. For
     * example, 2 cups with 400 calories gives 400 / 2 = 200 per cup, then 200 / 8 = 25 per ounce.
     */
    private void convertAllValuesIntoOunces(String selectedUnit) {

        float selectedValue;

        try {
            // Any parse failure falls back to a quantity of 1, so nutrients are treated as already
            // per unit. This includes a null or non-numeric string, since Float.parseFloat throws
            // on both. A quantity of "0" parses without error, and float division by it gives
            // Infinity or NaN rather than an exception.
            selectedValue = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                selectedValue = 1.0f;
            } else {
                selectedValue = 1.0f;
            }
        }

        // Every read and division below happens before the first setter call. So an exception
        // while parsing, or a null selectedUnit, leaves mFoodObj's nutrients as they were. Only a
        // failure inside the setters could leave it partly written.
        try {

            String value;
            boolean nf_calories = false;
            float calories = 0;
            value = mTempFoodObj.getNf_calories();
            // The flag records whether this field had a usable value. Only flagged fields are
            // written back, so a field that is empty or rejected by checkValueOtherThanFloat keeps
            // whatever mFoodObj already holds. The same pattern repeats for every nutrient below.
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_calories = true;
                calories = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_total_fat = false;
            float fat = 0;
            value = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_total_fat = true;
                fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_saturated_fat = false;
            float s_fat = 0;
            value = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_saturated_fat = true;
                s_fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_polyunsaturated_fat = false;
            float poly_fat = 0;
            value = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_polyunsaturated_fat = true;
                poly_fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_monounsaturated_fat = false;
            float mono_fat = 0;
            value = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_monounsaturated_fat = true;
                mono_fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_trans_fatty_acid = false;
            float trans_fat = 0;
            value = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_trans_fatty_acid = true;
                trans_fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_cholesterol = false;
            float cholesterol = 0;
            value = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_cholesterol = true;
                cholesterol = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_sodium = false;
            float sodium = 0;
            value = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_sodium = true;
                sodium = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_protein = false;
            float protein = 0;
            value = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_protein = true;
                protein = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_calcium = false;
            float calcium = 0;
            value = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_calcium = true;
                calcium = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_potassium = false;
            float potassium = 0;
            value = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_potassium = true;
                potassium = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_sugar_added = false;
            float nf_sugarAdded = 0;
            value = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_sugar_added = true;
                nf_sugarAdded = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_alcohol = false;
            float nf_sugarAlcohol = 0;
            value = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_alcohol = true;
                nf_sugarAlcohol = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_net_cards = false;
            float nf_netCarbs = 0;
            String carbs = mTempFoodObj.getNf_total_carbohydrate();
            String fiber = mTempFoodObj.getNf_dietary_fiber();
            String alcohol = mTempFoodObj.getNf_sugar_alcohol();

            // A missing or rejected part counts as zero, so net carbs can still be computed when
            // only some of the three fields are filled.
            if (TextUtils.isEmpty(carbs) || checkValueOtherThanFloat(carbs)) {
                carbs = "0";
            } else {
                carbs = mTempFoodObj.getNf_total_carbohydrate();
            }

            if (TextUtils.isEmpty(fiber) || checkValueOtherThanFloat(fiber)) {
                fiber = "0";
            } else {
                fiber = mTempFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(alcohol) || checkValueOtherThanFloat(alcohol)) {
                alcohol = "0";
            } else {
                alcohol = mTempFoodObj.getNf_sugar_alcohol();
            }

            // Net carbs are total carbs minus fiber minus sugar alcohol, each counted as 0 when
            // empty or rejected above. For example, 30 - 5 - 2 gives "23.0", and with a quantity
            // of 2 that is 11.5 per unit. A negative result, such as fiber larger than carbs,
            // still passes through.
            value = String.valueOf(Float.parseFloat(carbs)
                    - Float.parseFloat(fiber) - Float
                    .parseFloat(alcohol));

            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_net_cards = true;
                nf_netCarbs = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_iron = false;
            float nf_iron_value = 0;
            value = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_iron = true;
                nf_iron_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_folic_acid = false;
            float nf_folic_acid_value = 0;
            value = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_folic_acid = true;
                nf_folic_acid_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminARae = false;
            float nf_vitaminARae_value = 0;
            value = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminARae = true;
                nf_vitaminARae_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminC = false;
            float nf_vitaminC_value = 0;
            value = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminC = true;
                nf_vitaminC_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminDMcg = false;
            float nf_vitaminDMcg_value = 0;
            value = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminDMcg = true;
                nf_vitaminDMcg_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminETocopherol = false;
            float nf_vitaminETocopherol_value = 0;
            value = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminETocopherol = true;
                nf_vitaminETocopherol_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminK = false;
            float nf_vitaminK_value = 0;
            value = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminK = true;
                nf_vitaminK_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_thiamin = false;
            float nf_thiamin_value = 0;
            value = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_thiamin = true;
                nf_thiamin_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_riboflavin = false;
            float nf_riboflavin_value = 0;
            value = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_riboflavin = true;
                nf_riboflavin_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_niacin = false;
            float nf_niacin_value = 0;
            value = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_niacin = true;
                nf_niacin_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_choline = false;
            float nf_choline_value = 0;
            value = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_choline = true;
                nf_choline_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_pantothenic_acid = false;
            float nf_pantothenic_acid_value = 0;
            value = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_pantothenic_acid = true;
                nf_pantothenic_acid_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminB6 = false;
            float nf_vitaminB6_value = 0;
            value = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminB6 = true;
                nf_vitaminB6_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_folateDfe = false;
            float nf_folateDfe_value = 0;
            value = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_folateDfe = true;
                nf_folateDfe_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminB12 = false;
            float nf_vitaminB12_value = 0;
            value = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminB12 = true;
                nf_vitaminB12_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_retinol = false;
            float nf_retinol_value = 0;
            value = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_retinol = true;
                nf_retinol_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_phosphorus = false;
            float nf_phosphorus_value = 0;
            value = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_phosphorus = true;
                nf_phosphorus_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_magnesium = false;
            float nf_magnesium_value = 0;
            value = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_magnesium = true;
                nf_magnesium_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_zinc = false;
            float nf_zinc_value = 0;
            value = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_zinc = true;
                nf_zinc_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_copper = false;
            float nf_copper_value = 0;
            value = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_copper = true;
                nf_copper_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_manganese = false;
            float nf_manganese_value = 0;
            value = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_manganese = true;
                nf_manganese_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_selenium = false;
            float nf_selenium_value = 0;
            value = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_selenium = true;
                nf_selenium_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_caroteneBeta = false;
            float nf_caroteneBeta_value = 0;
            value = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_caroteneBeta = true;
                nf_caroteneBeta_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_totalCarbohydratea = false;
            float nf_totalCarbohydrate_value = 0;
            value = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_totalCarbohydratea = true;
                nf_totalCarbohydrate_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_sugars = false;
            float nf_sugars_value = 0;
            value = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_sugars = true;
                nf_sugars_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_dietaryFiber = false;
            float nf_dietaryFiber_value = 0;
            value = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_dietaryFiber = true;
                nf_dietaryFiber_value = Float.parseFloat(value) / selectedValue;
            }

            float mainValue;

            // Ounces in one of the selected unit
            if (selectedUnit.equalsIgnoreCase("gram")) {
                // One gram is about 0.035274 oz, so the per-gram amount is divided by it. For
                // example, 100 g with 150 calories gives 1.5 per gram, and 1.5 / 0.035274 ≈ 42.52
                // per ounce.
                mainValue = 0.035274f;
            } else if (selectedUnit.equalsIgnoreCase("cup")) {
                // One cup counts as 8 oz, so the per-cup amount is divided by 8.
                mainValue = 8.0f;
            } else if (selectedUnit.equalsIgnoreCase("tablespoon")) {
                // One tablespoon counts as 0.5 oz, so a per-tablespoon amount doubles.
                mainValue = 0.5f;
            } else if (selectedUnit.equalsIgnoreCase("teaspoon")) {
                // One teaspoon counts as about one sixth of an ounce, so a per-teaspoon amount
                // grows about sixfold.
                mainValue = 0.166667f;
            } else {
                // Any other unit, including ounce itself or an unrecognised name, divides by 1.
                // Values then stay as the amount per one unit, unchanged.
                mainValue = 1.0f;
            }

            // The second division turns the per-unit amount into a per-ounce amount.
            // String.valueOf stores the float in its default text form, such as "25.0".
            if (nf_calories) {
                mFoodObj.setNf_calories(String.valueOf(calories / mainValue));
            }

            if (nf_total_fat) {
                mFoodObj.setNf_total_fat(String.valueOf(fat / mainValue));
            }

            if (nf_saturated_fat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(s_fat / mainValue));
            }

            if (nf_polyunsaturated_fat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(poly_fat / mainValue));
            }

            if (nf_monounsaturated_fat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(mono_fat / mainValue));
            }

            if (nf_trans_fatty_acid) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat / mainValue));
            }

            if (nf_cholesterol) {
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / mainValue));
            }

            if (nf_sodium) {
                mFoodObj.setNf_sodium(String.valueOf(sodium / mainValue));
            }

            if (nf_protein) {
                mFoodObj.setNf_protein(String.valueOf(protein / mainValue));
            }

            if (nf_totalCarbohydratea) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nf_totalCarbohydrate_value / mainValue));
            }

            if (nf_sugars) {
                mFoodObj.setNf_sugars(String.valueOf(nf_sugars_value / mainValue));
            }

            if (nf_calcium) {
                mFoodObj.setNf_calcium(String.valueOf(calcium / mainValue));
            }

            if (nf_potassium) {
                mFoodObj.setNf_potassium(String.valueOf(potassium / mainValue));
            }

            if (nf_sugar_added) {
                mFoodObj.setNf_sugar_added(String.valueOf(nf_sugarAdded / mainValue));
            }

            if (nf_alcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(nf_sugarAlcohol / mainValue));
            }

            // Net carbs are written to their own field. The carbs, fiber and sugar alcohol fields
            // are each converted separately, so the stored net value matches them only when all
            // three were usable.
            if (nf_net_cards) {
                mFoodObj.setNf_net_carbs(String.valueOf(nf_netCarbs / mainValue));
            }

            if (nf_iron) {
                mFoodObj.setNf_iron(String.valueOf(nf_iron_value / mainValue));
            }

            if (nf_folic_acid) {
                mFoodObj.setNf_folic_acid(String.valueOf(nf_folic_acid_value / mainValue));
            }

            if (nf_vitaminARae) {
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(nf_vitaminARae_value / mainValue));
            }

            if (nf_vitaminC) {
                mFoodObj.setNf_vitamin_c(String.valueOf(nf_vitaminC_value / mainValue));
            }

            if (nf_vitaminDMcg) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nf_vitaminDMcg_value / mainValue));
            }

            if (nf_vitaminETocopherol) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(nf_vitaminETocopherol_value / mainValue));
            }

            if (nf_vitaminK) {
                mFoodObj.setNf_vitamin_k(String.valueOf(nf_vitaminK_value / mainValue));
            }

            if (nf_thiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(nf_thiamin_value / mainValue));
            }

            if (nf_riboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(nf_riboflavin_value / mainValue));
            }

            if (nf_niacin) {
                mFoodObj.setNf_niacin(String.valueOf(nf_niacin_value / mainValue));
            }

            if (nf_choline) {
                mFoodObj.setNf_choline(String.valueOf(nf_choline_value / mainValue));
            }

            if (nf_pantothenic_acid) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nf_pantothenic_acid_value / mainValue));
            }

            if (nf_vitaminB6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(nf_vitaminB6_value / mainValue));
            }

            if (nf_folateDfe) {
                mFoodObj.setNf_folate_dfe(String.valueOf(nf_folateDfe_value / mainValue));
            }

            if (nf_vitaminB12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(nf_vitaminB12_value / mainValue));
            }

            if (nf_retinol) {
                mFoodObj.setNf_retinol(String.valueOf(nf_retinol_value / mainValue));
            }

            if (nf_phosphorus) {
                mFoodObj.setNf_phosphorus(String.valueOf(nf_phosphorus_value / mainValue));
            }

            if (nf_magnesium) {
                mFoodObj.setNf_magnesium(String.valueOf(nf_magnesium_value / mainValue));
            }

            if (nf_zinc) {
                mFoodObj.setNf_zinc(String.valueOf(nf_zinc_value / mainValue));
            }

            if (nf_copper) {
                mFoodObj.setNf_copper(String.valueOf(nf_copper_value / mainValue));
            }

            if (nf_manganese) {
                mFoodObj.setNf_manganese(String.valueOf(nf_manganese_value / mainValue));
            }

            if (nf_selenium) {
                mFoodObj.setNf_selenium(String.valueOf(nf_selenium_value / mainValue));
            }

            if (nf_caroteneBeta) {
                mFoodObj.setNf_carotene_beta(String.valueOf(nf_caroteneBeta_value / mainValue));
            }

            if (nf_dietaryFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(nf_dietaryFiber_value / mainValue));
            }

        } catch (Exception e) {
            // Failures are only logged. The caller sees no error, and the steps after this block
            // still run.
            e.printStackTrace();
        }

        // This runs even when the try block above failed, so the quantity is always reset to "1"
        // and the view always refreshes. The stored values now describe one ounce, which is why
        // the quantity becomes 1.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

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

    /**
     * Rescales every nutrient from mTempFoodObj to one serving quantity and then divides it by the
     * factor for selectedValue. Each result is written to mFoodObj as a String. Example: calories
     * "180", quantity "2" and "cup" give 180 / 2 = 90, then 90 / 16 = 5.625, stored as "5.625".
     * Reads come only from mTempFoodObj, so a second call with another unit starts from the same
     * source values and not from the last result, as long as the two fields hold different
     * objects.
     */
    private void convertAllValuesIntoTbsp(String selectedValue) {
        float tempQty;
        float inch;
        float temp;
        //convert to tbsp
        try {
            // The serving quantity is the divisor for every nutrient below.
            tempQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // Any failure falls back to 1, so the values are left unscaled by quantity. This
            // covers an unparsable string and also a null mTempFoodObj.
            tempQty = e instanceof NumberFormatException ? 1f : 1f;
        }

        // This block has two phases. First every value is computed into locals, then the locals
        // are written. An exception in the first phase leaves mFoodObj untouched. An exception
        // part way through the writes leaves the earlier fields already replaced.
        try {
            // Each value has a matching flag. A nutrient whose source string is empty, or is
            // rejected by checkValueOtherThanFloat, keeps its flag false. That field in mFoodObj
            // is then never written and keeps whatever it held before.
            float newCalValue = 0f;
            boolean isCal = false;
            float newFatValue = 0f;
            boolean isFat = false;
            float newSaturatedFatValue = 0f;
            boolean isSaturatedFat = false;
            float newPolyunsaturatedFatValue = 0f;
            boolean isPolyunsaturatedFat = false;
            float newMonounsaturatedFatValue = 0f;
            boolean isMonounsaturatedFat = false;
            float newTransFattyACidValue = 0f;
            boolean isTransFattyACidFat = false;
            float newCholesterolValue = 0f;
            boolean isCholesterol = false;
            float newCalciumValue = 0f;
            boolean isCalcium = false;
            float newPotassiumValue = 0f;
            boolean isPotassium = false;
            float newSugarsAddedValue = 0f;
            boolean isSugarsAdded = false;
            float newSugarsAlcoholValue = 0f;
            boolean isSugarsAlcohol = false;
            float newNetCarbsValue = 0f;
            boolean isNetCarbs = false;
            float newIronValue = 0f;
            boolean isIron = false;
            float newFolicAcidValue = 0f;
            boolean isFolicAcid = false;
            float newVitaminARaeValue = 0f;
            boolean isVitaminARae = false;
            float newVitaminCValue = 0f;
            boolean isVitaminC = false;
            float newVitaminDMcgValue = 0f;
            boolean isVitaminDMcgC = false;
            float newVitaminEAlphaTocopherolValue = 0f;
            boolean isVitaminEAlphaTocopherolC = false;
            float newVitaminKValue = 0f;
            boolean isVitaminKC = false;
            float newThiaminValue = 0f;
            boolean isThiaminC = false;
            float newRiboflavinValue = 0f;
            boolean isRiboflavinC = false;
            float newNiacinValue = 0f;
            boolean isNiacinC = false;
            float newCholineValue = 0f;
            boolean isCholineC = false;
            float newPantothenicAcidValue = 0f;
            boolean isPantothenicAcidC = false;
            float newVitaminB6Value = 0f;
            boolean isVitaminB6C = false;
            float newFolateDfeValue = 0f;
            boolean isFolateDfeC = false;
            float newVitaminB12Value = 0f;
            boolean isVitaminB12C = false;
            float newRetinolValue = 0f;
            boolean isRetinolC = false;
            float newPhosphorusValue = 0f;
            boolean isPhosphorusC = false;
            float newMagnesiumValue = 0f;
            boolean isMagnesiumC = false;
            float newZincValue = 0f;
            boolean isZincC = false;
            float newCopperValue = 0f;
            boolean isCopperC = false;
            float newManganeseValue = 0f;
            boolean isManganeseC = false;
            float newSeleniumValue = 0f;
            boolean isSeleniumC = false;
            float newCaroteneBetaValue = 0f;
            boolean isCaroteneBetaC = false;
            float newSodiumValue = 0f;
            boolean isSodiumC = false;
            float newProteinValue = 0f;
            boolean isProteinC = false;
            float newCarbohydrateValue = 0f;
            boolean isCarbohydrateC = false;
            float newDietaryFiberVlaue = 0f;
            boolean isDietaryFiberC = false;
            float newSugarValue = 0f;
            boolean isSugarC = false;

            // Every block below follows the same rule: only a non-empty string that
            // checkValueOtherThanFloat accepts is parsed. inch and temp are reused scratch
            // variables, and none of their values carries from one nutrient to the next.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calories())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_calories())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_calories());
                // Gives the amount per single unit of the serving quantity. Example: 180 / 2 = 90.
                temp = inch / tempQty;
                newCalValue = (temp);
                isCal = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_fat())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_total_fat())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_total_fat());
                temp = inch / tempQty;
                newFatValue = (temp);
                isFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_saturated_fat())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_saturated_fat())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_saturated_fat());
                temp = inch / tempQty;
                newSaturatedFatValue = (temp);
                isSaturatedFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_polyunsaturated_fat())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_polyunsaturated_fat())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_polyunsaturated_fat());
                temp = inch / tempQty;
                newPolyunsaturatedFatValue = (temp);
                isPolyunsaturatedFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_monounsaturated_fat())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_monounsaturated_fat())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_monounsaturated_fat());
                temp = inch / tempQty;
                newMonounsaturatedFatValue = (temp);
                isMonounsaturatedFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_trans_fatty_acid())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_trans_fatty_acid())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_trans_fatty_acid());
                temp = inch / tempQty;
                newTransFattyACidValue = (temp);
                isTransFattyACidFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_cholesterol())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_cholesterol())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_cholesterol());
                temp = inch / tempQty;
                newCholesterolValue = (temp);
                isCholesterol = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calcium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_calcium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_calcium());
                temp = inch / tempQty;
                newCalciumValue = (temp);
                isCalcium = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_potassium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_potassium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_potassium());
                temp = inch / tempQty;
                newPotassiumValue = (temp);
                isPotassium = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_added())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_added())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_sugar_added());
                temp = inch / tempQty;
                newSugarsAddedValue = (temp);
                isSugarsAdded = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_alcohol())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_alcohol())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_sugar_alcohol());
                temp = inch / tempQty;
                newSugarsAlcoholValue = (temp);
                isSugarsAlcohol = true;
            }

            // Net carbs come from the raw source strings, not from the scaled values above. They
            // are scaled on their own afterwards.
            String oldNetCarbsValue = mTempFoodObj.getNf_total_carbohydrate();
            String oldDietaryFiberValue = mTempFoodObj.getNf_dietary_fiber();
            String oldSugarAlcoholValue = mTempFoodObj.getNf_sugar_alcohol();

            // Each of the three operands falls back to "0" when it is empty or rejected. That way
            // one missing value does not cancel the whole net-carb figure.
            oldNetCarbsValue = (!TextUtils.isEmpty(oldNetCarbsValue)
                    && !checkValueOtherThanFloat(oldNetCarbsValue)) ? mTempFoodObj.getNf_total_carbohydrate() : "0";
            oldDietaryFiberValue = (!TextUtils.isEmpty(oldDietaryFiberValue)
                    && !checkValueOtherThanFloat(oldDietaryFiberValue)) ? mTempFoodObj.getNf_dietary_fiber() : "0";
            oldSugarAlcoholValue = (!TextUtils.isEmpty(oldSugarAlcoholValue)
                    && !checkValueOtherThanFloat(oldSugarAlcoholValue)) ? mTempFoodObj.getNf_sugar_alcohol() : "0";

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol. Example: 30 - 5 - 2
            // = 23. No lower bound is applied, so 3 - 5 - 0 gives -2.
            String netCarbsTotalValue = String.valueOf((Float.parseFloat(oldNetCarbsValue) - Float.parseFloat(oldDietaryFiberValue) - Float.parseFloat(oldSugarAlcoholValue)));

            // netCarbsTotalValue comes from String.valueOf on a float, so it is never empty. Only
            // the checkValueOtherThanFloat test can skip this block.
            if (!TextUtils.isEmpty(netCarbsTotalValue)
                    && !checkValueOtherThanFloat(netCarbsTotalValue)) {

                inch = Float.parseFloat(netCarbsTotalValue);
                // Example: 23 net carbs with quantity 2 gives 11.5 per unit.
                temp = inch / tempQty;
                newNetCarbsValue = (temp);
                isNetCarbs = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_iron())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_iron())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_iron());
                temp = inch / tempQty;
                newIronValue = (temp);
                isIron = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folic_acid())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_folic_acid())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_folic_acid());
                temp = inch / tempQty;
                newFolicAcidValue = (temp);
                isFolicAcid = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_a_rae())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_a_rae())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_a_rae());
                temp = inch / tempQty;
                newVitaminARaeValue = (temp);
                isVitaminARae = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_c())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_c())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_c());
                temp = inch / tempQty;
                newVitaminCValue = (temp);
                isVitaminC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_d_mcg())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_d_mcg())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_d_mcg());
                temp = inch / tempQty;
                newVitaminDMcgValue = (temp);
                isVitaminDMcgC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol());
                temp = inch / tempQty;
                newVitaminEAlphaTocopherolValue = (temp);
                isVitaminEAlphaTocopherolC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_k())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_k())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_k());
                temp = inch / tempQty;
                newVitaminKValue = (temp);
                isVitaminKC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_thiamin())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_thiamin())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_thiamin());
                temp = inch / tempQty;
                newThiaminValue = (temp);
                isThiaminC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_riboflavin())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_riboflavin())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_riboflavin());
                temp = inch / tempQty;
                newRiboflavinValue = (temp);
                isRiboflavinC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_niacin())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_niacin())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_niacin());
                temp = inch / tempQty;
                newNiacinValue = (temp);
                isNiacinC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_choline())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_choline())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_choline());
                temp = inch / tempQty;
                newCholineValue = (temp);
                isCholineC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_pantothenic_acid())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_pantothenic_acid())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_pantothenic_acid());
                temp = inch / tempQty;
                newPantothenicAcidValue = (temp);
                isPantothenicAcidC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b6())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b6())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_b6());
                temp = inch / tempQty;
                newVitaminB6Value = (temp);
                isVitaminB6C = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folate_dfe())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_folate_dfe())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_folate_dfe());
                temp = inch / tempQty;
                newFolateDfeValue = (temp);
                isFolateDfeC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b12())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b12())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_b12());
                temp = inch / tempQty;
                newVitaminB12Value = (temp);
                isVitaminB12C = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_retinol())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_retinol())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_retinol());
                temp = inch / tempQty;
                newRetinolValue = (temp);
                isRetinolC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_phosphorus())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_phosphorus())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_phosphorus());
                temp = inch / tempQty;
                newPhosphorusValue = (temp);
                isPhosphorusC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_magnesium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_magnesium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_magnesium());
                temp = inch / tempQty;
                newMagnesiumValue = (temp);
                isMagnesiumC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_zinc())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_zinc())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_zinc());
                temp = inch / tempQty;
                newZincValue = (temp);
                isZincC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_copper())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_copper())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_copper());
                temp = inch / tempQty;
                newCopperValue = (temp);
                isCopperC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_manganese())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_manganese())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_manganese());
                temp = inch / tempQty;
                newManganeseValue = (temp);
                isManganeseC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_selenium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_selenium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_selenium());
                temp = inch / tempQty;
                newSeleniumValue = (temp);
                isSeleniumC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_carotene_beta())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_carotene_beta())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_carotene_beta());
                temp = inch / tempQty;
                newCaroteneBetaValue = (temp);
                isCaroteneBetaC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sodium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_sodium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_sodium());
                temp = inch / tempQty;
                newSodiumValue = (temp);
                isSodiumC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_protein())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_protein())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_protein());
                temp = inch / tempQty;
                newProteinValue = (temp);
                isProteinC = true;
            }

            // Total carbohydrate is scaled separately here. It is independent of the net-carb
            // value written to setNf_net_carbs.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_carbohydrate())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_total_carbohydrate())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_total_carbohydrate());
                temp = inch / tempQty;
                newCarbohydrateValue = (temp);
                isCarbohydrateC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugars())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugars())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_sugars());
                temp = inch / tempQty;
                newSugarValue = (temp);
                isSugarC = true;
            }

            // Fiber is parsed and scaled again here for its own field. The copy used for net carbs
            // above is not reused.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_dietary_fiber())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_dietary_fiber())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_dietary_fiber());
                temp = inch / tempQty;
                newDietaryFiberVlaue = (temp);
                isDietaryFiberC = true;
            }

            // A null selectedValue throws NullPointerException on the comparison below. The catch
            // absorbs it, so no nutrient is written. The quantity reset and initializeValues still
            // run.
            String previousText = selectedValue;

            // Every per-unit value is divided by this factor. Matching ignores case. Any unit not
            // listed here keeps factor 1, so its values pass through unchanged apart from the
            // quantity division.
            float factor = 1;
            if (previousText.equalsIgnoreCase("gram"))
                factor = 0.06762805f;
            else if (previousText.equalsIgnoreCase("cup"))
                factor = 16f;
            else if (previousText.equalsIgnoreCase("teaspoon"))
                factor = 0.333333f;
            else if (previousText.equalsIgnoreCase("ounce"))
                factor = 2f;

            //Calories
            if (isCal) {
                // Example: 90 per unit with "ounce" gives 90 / 2 = 45, and with "teaspoon" gives
                // about 270.
                float newConvertedCalValue = newCalValue / factor;
                mFoodObj.setNf_calories(String.valueOf(newConvertedCalValue));
            }

            // This one local is reused for all five fat fields. Each assignment is written out
            // right away, so no fat value leaks into another.
            float newConvertedFatValue;
            //Total Fat
            if (isFat) {
                newConvertedFatValue = newFatValue / factor;
                mFoodObj.setNf_total_fat(String.valueOf(newConvertedFatValue));
            }

            //saturated fat
            if (isSaturatedFat) {
                newConvertedFatValue = newSaturatedFatValue / factor;
                mFoodObj.setNf_saturated_fat(String.valueOf(newConvertedFatValue));
            }

            //Polyunsaturated fat
            if (isPolyunsaturatedFat) {
                newConvertedFatValue = newPolyunsaturatedFatValue / factor;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(newConvertedFatValue));
            }

            //Mono unsaturated fat
            if (isMonounsaturatedFat) {
                newConvertedFatValue = newMonounsaturatedFatValue / factor;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(newConvertedFatValue));
            }

            //Trans fat
            if (isTransFattyACidFat) {
                newConvertedFatValue = newTransFattyACidValue / factor;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(newConvertedFatValue));
            }

            float newConvertedCholesterolValue;
            //Cholesterol
            if (isCholesterol) {
                newConvertedCholesterolValue = newCholesterolValue / factor;
                mFoodObj.setNf_cholesterol(String.valueOf(newConvertedCholesterolValue));
            }

            //Sodium
            float newConvertedSodiumValue;
            if (isSodiumC) {
                newConvertedSodiumValue = newSodiumValue / factor;
                mFoodObj.setNf_sodium(String.valueOf(newConvertedSodiumValue));
            }

            //Protein
            float newConvertedProteinValue;
            if (isProteinC) {
                newConvertedProteinValue = newProteinValue / factor;
                mFoodObj.setNf_protein(String.valueOf(newConvertedProteinValue));
            }

            //Carbohydrate
            float newConvertedCarbohydrateValue;
            if (isCarbohydrateC) {
                newConvertedCarbohydrateValue = newCarbohydrateValue / factor;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(newConvertedCarbohydrateValue));
            }

            //Sugar
            float newConvertedSugarValue;
            if (isSugarC) {
                newConvertedSugarValue = newSugarValue / factor;
                mFoodObj.setNf_sugars(String.valueOf(newConvertedSugarValue));
            }

            float newConvertedCalciumValue;
            //Calcium
            if (isCalcium) {
                newConvertedCalciumValue = newCalciumValue / factor;
                mFoodObj.setNf_calcium(String.valueOf(newConvertedCalciumValue));
            }

            float newConvertedPotassiumValue;
            //Potassium
            if (isPotassium) {
                newConvertedPotassiumValue = newPotassiumValue / factor;
                mFoodObj.setNf_potassium(String.valueOf(newConvertedPotassiumValue));
            }

            float newConvertedSugarsAddedValue;
            //Sugars Added
            if (isSugarsAdded) {
                newConvertedSugarsAddedValue = newSugarsAddedValue / factor;
                mFoodObj.setNf_sugar_added(String.valueOf(newConvertedSugarsAddedValue));
            }

            float newConvertedSugarsAlcoholValue;
            //Sugars Alcohol
            if (isSugarsAlcohol) {
                newConvertedSugarsAlcoholValue = newSugarsAlcoholValue / factor;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(newConvertedSugarsAlcoholValue));
            }

            float newConvertedNetCarbsValue;
            //Net Carbs
            if (isNetCarbs) {
                // Example: 11.5 per unit with "ounce" gives 11.5 / 2 = 5.75.
                newConvertedNetCarbsValue = newNetCarbsValue / factor;
                mFoodObj.setNf_net_carbs(String.valueOf(newConvertedNetCarbsValue));
            }

            float newConvertedIronValue;
            //Iron
            if (isIron) {
                newConvertedIronValue = newIronValue / factor;
                mFoodObj.setNf_iron(String.valueOf(newConvertedIronValue));
            }

            float newConvertedFolicAcidValue;
            //Folic Acid
            if (isFolicAcid) {
                newConvertedFolicAcidValue = newFolicAcidValue / factor;
                mFoodObj.setNf_folic_acid(String.valueOf(newConvertedFolicAcidValue));
            }

            float newConvertedVitaminARaeValue;
            //Vitamin A
            if (isVitaminARae) {
                newConvertedVitaminARaeValue = newVitaminARaeValue / factor;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(newConvertedVitaminARaeValue));
            }

            //Vitamin C
            float newConvertedVitaminCValue;
            if (isVitaminC) {
                newConvertedVitaminCValue = newVitaminCValue / factor;
                mFoodObj.setNf_vitamin_c(String.valueOf(newConvertedVitaminCValue));
            }

            //Vitamin D
            float newConvertedVitaminDMcgValue;
            if (isVitaminDMcgC) {
                newConvertedVitaminDMcgValue = newVitaminDMcgValue / factor;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(newConvertedVitaminDMcgValue));
            }

            //Vitamin E
            float newConvertedVitaminEAlphaTocopherolValue;
            if (isVitaminEAlphaTocopherolC) {
                newConvertedVitaminEAlphaTocopherolValue = newVitaminEAlphaTocopherolValue / factor;
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(newConvertedVitaminEAlphaTocopherolValue));
            }

            //Vitamin K
            float newConvertedVitaminKValue;
            if (isVitaminKC) {
                newConvertedVitaminKValue = newVitaminKValue / factor;
                mFoodObj.setNf_vitamin_k(String.valueOf(newConvertedVitaminKValue));
            }

            //Thiamin
            float newConvertedThiaminValue;
            if (isThiaminC) {
                newConvertedThiaminValue = newThiaminValue / factor;
                mFoodObj.setNf_thiamin(String.valueOf(newConvertedThiaminValue));
            }

            //Riboflavin
            float newConvertedRiboflavinValue;
            if (isRiboflavinC) {
                newConvertedRiboflavinValue = newRiboflavinValue / factor;
                mFoodObj.setNf_riboflavin(String.valueOf(newConvertedRiboflavinValue));
            }

            //Niacin
            float newConvertedNiacinValue;
            if (isNiacinC) {
                newConvertedNiacinValue = newNiacinValue / factor;
                mFoodObj.setNf_niacin(String.valueOf(newConvertedNiacinValue));
            }

            //Choline
            float newConvertedCholineValue;
            if (isCholineC) {
                newConvertedCholineValue = newCholineValue / factor;
                mFoodObj.setNf_choline(String.valueOf(newConvertedCholineValue));
            }

            //Pantothenic Acid
            float newConvertedPantothenicAcidValue;
            if (isPantothenicAcidC) {
                newConvertedPantothenicAcidValue = newPantothenicAcidValue / factor;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(newConvertedPantothenicAcidValue));
            }

            //Vitamin B6
            float newConvertedVitaminB6Value;
            if (isVitaminB6C) {
                newConvertedVitaminB6Value = newVitaminB6Value / factor;
                mFoodObj.setNf_vitamin_b6(String.valueOf(newConvertedVitaminB6Value));
            }

            //Folate Dfe
            float newConvertedFolateDfeValue;
            if (isFolateDfeC) {
                newConvertedFolateDfeValue = newFolateDfeValue / factor;
                mFoodObj.setNf_folate_dfe(String.valueOf(newConvertedFolateDfeValue));
            }

            //Vitamin B12
            float newConvertedVitaminB12Value;
            if (isVitaminB12C) {
                newConvertedVitaminB12Value = newVitaminB12Value / factor;
                mFoodObj.setNf_vitamin_b12(String.valueOf(newConvertedVitaminB12Value));
            }

            //Retinol
            float newConvertedRetinolValue;
            if (isRetinolC) {
                newConvertedRetinolValue = newRetinolValue / factor;
                mFoodObj.setNf_retinol(String.valueOf(newConvertedRetinolValue));
            }

            //Phosphorus
            float newConvertedPhosphorusValue;
            if (isPhosphorusC) {
                newConvertedPhosphorusValue = newPhosphorusValue / factor;
                mFoodObj.setNf_phosphorus(String.valueOf(newConvertedPhosphorusValue));
            }

            //Magnesium
            float newConvertedMagnesiumValue;
            if (isMagnesiumC) {
                newConvertedMagnesiumValue = newMagnesiumValue / factor;
                mFoodObj.setNf_magnesium(String.valueOf(newConvertedMagnesiumValue));
            }

            //Zinc
            float newConvertedZincValue;
            if (isZincC) {
                newConvertedZincValue = newZincValue / factor;
                mFoodObj.setNf_zinc(String.valueOf(newConvertedZincValue));
            }

            //Copper
            float newConvertedCopperValue;
            if (isCopperC) {
                newConvertedCopperValue = newCopperValue / factor;
                mFoodObj.setNf_copper(String.valueOf(newConvertedCopperValue));
            }

            //Manganese
            float newConvertedManganeseValue;
            if (isManganeseC) {
                newConvertedManganeseValue = newManganeseValue / factor;
                mFoodObj.setNf_manganese(String.valueOf(newConvertedManganeseValue));
            }

            //Selenium
            float newConvertedSeleniumValue;
            if (isSeleniumC) {
                newConvertedSeleniumValue = newSeleniumValue / factor;
                mFoodObj.setNf_selenium(String.valueOf(newConvertedSeleniumValue));
            }

            float newConvertedCaroteneBetaValue;
            // Beta carotene follows the same rule as the others: it is only written when its flag
            // is set.
            if (isCaroteneBetaC) {
                newConvertedCaroteneBetaValue = newCaroteneBetaValue / factor;
                mFoodObj.setNf_carotene_beta(String.valueOf(newConvertedCaroteneBetaValue));
            }

            float newConvertedDietaryFiberValue;
            // The fiber written here is the fiber value scaled by quantity and factor. The fiber
            // used for net carbs is not changed.
            if (isDietaryFiberC) {
                newConvertedDietaryFiberValue = newDietaryFiberVlaue / factor;
                mFoodObj.setNf_dietary_fiber(String.valueOf(newConvertedDietaryFiberValue));
            }

        } catch (Exception e) {
            // The exception is only printed. The method goes on to the lines after the try
            // whatever the failure was.
            e.printStackTrace();
        }

        // The stored values now describe one unit, so the serving quantity is set to "1" to match.
        // This runs even when the block above failed, so the quantity can read "1" while some
        // fields still hold their old values.
        mFoodObj.setNf_serving_size_qty("1");
        // Called only after all writes and the quantity reset. Anything it reads from mFoodObj
        // therefore already holds the converted values. An exception thrown from it is not caught
        // here.
        initializeValues();
    }

    private void showFoodLogTimePickerDialog() {
        // Get Current Time
        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        // The picker opens at the current local time, and these fields keep that value if the user
        // never sets one.
        startHours = c.get(Calendar.HOUR_OF_DAY);
        startMinutes = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Only a visible picker updates the chosen time, so a callback from a
                        // picker that is no longer shown leaves the previous selection untouched.
                        if (view.isShown()) {
                            startHours = hourOfDay;
                            startMinutes = minute;
                            // Disabling the picker blocks further edits once a time has been
                            // accepted.
                            view.setEnabled(false);
                            try {
                                // Hour and minute are joined unpadded, e.g. 21 and 5 give "21:5",
                                // which parses and then shows as "09:05 PM".
                                Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(startHours + ":" + startMinutes);
                                SimpleDateFormat displayFormat = new SimpleDateFormat(
                                        "hh:mm a", Locale.ENGLISH);
                                System.out.println(displayFormat.format(date));
                                Toast.makeText(mContext, String.format(getString(R.string.selected_time_is), displayFormat.format(date)), Toast.LENGTH_SHORT).show();
                                formattedTime = displayFormat.format(date);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, startHours, startMinutes, false);
        timePickerDialog.setTitle(getString(R.string.set_food_log_time));
        timePickerDialog.show();
    }

    private void showPopupForReportFood(Context activityCtx, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityCtx);
        builder.setTitle("Syrerio");
        builder.setMessage(message);

        builder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A scanned food with a known barcode goes straight to submission; otherwise a new
                // scan is started.
                if (isScannedFood && !TextUtils.isEmpty(barCodeScannedStr)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isProductAdd", false);
                    mBundle.putString("UPC_CODE", barCodeScannedStr);
                    ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), mBundle, true);
                } else {
                    if (getActivity() != null) {
                        // If permission is missing, a request goes out here and the scan starts
                        // later from onRequestPermissionsResult.
                        if (checkCameraPermission())
                            getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                    }
                }
            }
        });

        builder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        // change font size of message
        TextView tv = alert.findViewById(android.R.id.message);
        if (tv != null) {
            tv.setTextSize(15);
            // Adds 5dp of extra line spacing, converted to pixels for the current display density.
            tv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
        }
    }

    // Check CAMERA_PERMISSIONS
    private boolean checkCameraPermission() {
        List<String> permissionsNeeded = new ArrayList<>();
        if (mContext.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionsNeeded.size() > 0) {
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
        }

        // True only when the camera was already granted; false means a request is now pending.
        return permissionsNeeded.size() == 0;
    }

    // CAMERA_PERMISSION
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // This code must match the one passed to requestPermissions in checkCameraPermission.
            case REQUEST_CODE_ASK_CAMERA_PERMISSIONS:
                // Makes sure the denial dialog is shown at most once per result, even if CAMERA
                // appears more than once.
                boolean deniedErrorAlreadyShown = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                            && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        // Uses the same request code as the dialog path, so both scan launches end
                        // in onActivityResult.
                        getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)
                            && !deniedErrorAlreadyShown) {
                        deniedErrorAlreadyShown = true;
                        AppUtility.showDoalogPopUpPermission(getActivity(), "Sorry, Syrerio doesn't have permission to access your camera or gallery. \nPlease go to 'Settings' in your phone and allow Syrerio permission to use your camera and storage in order to use this feature.");

                    }
                }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, such as from a cancelled scan, leaves the screen unchanged.
        if (requestCode == 1007 && data != null) {
            if (data.getStringExtra("scanCodeResult") != null) {
                String scannedCode = data.getStringExtra("scanCodeResult");
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isProductAdd", false);
                mBundle.putString("UPC_CODE", scannedCode);
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), mBundle, true);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isProductAdd", false);
                mBundle.putString("UPC_CODE", "028400083591");
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), mBundle, true);

            }
        }
    }
}
