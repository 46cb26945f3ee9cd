/*
 * Builds the edit screen for one food's nutrition details. It looks up every nutrient field, row,
 * picker and button in the inflated layout, and sends their focus, click and wheel events back to
 * this fragment. It also loads the food passed under the "foodList" argument. The item id prefix
 * of that food decides which lookup is started for serving data. A twelve-key grid builds the
 * number of servings in myDecimalArrayList and copies it into the servings field. Cached tips are
 * parsed first, initializeValues then fills the screen, and a tips request is sent only when a
 * connection is available.
 */
package com.syrerio.view.fragments;
import android.content.Context;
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
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import java.util.ArrayList;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * One instance is the focus listener for every nutrient field, the click listener for rows and
 * buttons, and the item-selected listener for all three wheels, so each callback must tell its
 * source apart by the view it receives.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    private CircleProgressBar CarbsProgressBar;
    private WheelPicker FractionServingWheel;
    private WheelPicker NumberServingWheel;
    private CircleProgressBar ProteinProgressBar;
    private RelativeLayout addedSugar_ll;
    /**
     * Created empty in initializeGUI each time the view is built, so options from an earlier build
     * of the view never carry over.
     */
    private ArrayList<String> allServingOptions;
    private ImageView arrowRightServingsImageView;
    private TextView btnViewTick;
    private LinearLayout calLinearLL;
    private LinearLayout calcium_ll;
    private RelativeLayout carbs_ll;
    private LinearLayout caroteneBeta_ll;
    private LinearLayout choles_ll;
    private LinearLayout choline_ll;
    private LinearLayout copper_ll;
    private TextView decimalView;
    private RelativeLayout decimal_keyboard_ll;
    private RelativeLayout fat_ll;
    private CircleProgressBar fiberProgressBar;
    private RelativeLayout fiber_ll;
    private LinearLayout folateB9_ll;
    private LinearLayout folicAcid_ll;
    private LockableScrollView foodDetailFullLayout;
    private TextView fractionView;
    private RelativeLayout fraction_picker_ll;
    private GridView gridViewKeyboard;
    private ImageView imgViewCopyFoodCrossBtn, imgViewCopyFoodTick, imgViewFavorite;
    private ImageView imgViewServingsCrossBtn, imgViewServingsTick;
    private LinearLayout iron_ll;
    private Context mContext;
    private DatabaseHandler mDataHandler;
    /**
     * mFoodObj is the food read from the arguments; mTempFoodObj is a serialized deep copy of it,
     * so changes to one object are not seen through the other.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;
    /**
     * Tips text read from the cache during setup; when it is empty, no tips are parsed, and going
     * offline leads to the connection dialog.
     */
    private String mTipsResponse;
    private LinearLayout magnesium_ll;
    private LinearLayout manganese_ll;
    private RelativeLayout mono_ll;
    /**
     * Serving entries for the current food, reset to an empty list at the start of initializeGUI.
     */
    private ArrayList<FoodServingBean> myFoodServingsArray;
    private RelativeLayout netCarbs_ll;
    private LinearLayout niacin_ll;
    private LinearLayout pantothenicAcid_ll;
    private LinearLayout phosphorus_ll;
    private RelativeLayout pickerLLbackground;
    private RelativeLayout pickerLayoutForNumberOfServings;
    public RelativeLayout pickerLayoutForServingsChange;
    private RelativeLayout polyFat_ll;
    private LinearLayout potassium_ll;
    private LinearLayout protein_ll;
    private RelativeLayout rLayoutFavorite;
    private RelativeLayout rLayoutServingNumber, rLayoutServingSize;
    private LinearLayout reportFoodLayout;
    private LinearLayout retinol_ll;
    private LinearLayout riboflavin_ll;
    private RelativeLayout satFat_ll;
    private LinearLayout selenium_ll;
    private WheelPicker servingUnitWheel;
    private LinearLayout sodium_ll;
    private RelativeLayout sugarAlcohols_ll;
    private RelativeLayout sugar_ll;
    private LinearLayout thiamine_ll;
    private TextView tipTextViewData;
    private RelativeLayout transFat_ll;
    private EditText txtViewAddedSugar;
    private EditText txtViewCalcium;
    private EditText txtViewCarbohydrates;
    private TextView txtViewCarbsPer;
    private EditText txtViewCaroteneBeta;
    private EditText txtViewCholesterol;
    private EditText txtViewCholine;
    private EditText txtViewCopper;
    private EditText txtViewFiber;
    private TextView txtViewFiberPer;
    private EditText txtViewFolateB9;
    private EditText txtViewFolicAcid;
    /**
     * Label views bound to the matching GramTextView ids, one beside each nutrient quantity field.
     */
    private TextView txtViewGramAddedSugar, txtViewGramCalcium, txtViewGramCarbs, txtViewGramCaroteneBeta,
            txtViewGramCholesterol, txtViewGramCholine, txtViewGramCopper, txtViewGramFiber, txtViewGramFolateB9,
            txtViewGramFolicAcid, txtViewGramIron, txtViewGramMagnesium, txtViewGramManganese, txtViewGramMonounSaturated,
            txtViewGramNetCarbs, txtViewGramNiacin, txtViewGramPantothenicAcid, txtViewGramPhosphorus,
            txtViewGramPolyunSaturated, txtViewGramPotassium, txtViewGramProtein, txtViewGramRetinol,
            txtViewGramRiboflavin, txtViewGramSaturatedFat, txtViewGramSelenium, txtViewGramSodium, txtViewGramSugar,
            txtViewGramSugarAlcohols, txtViewGramThiamine, txtViewGramTotalFat, txtViewGramTrans, txtViewGramVitaminA,
            txtViewGramVitaminB12, txtViewGramVitaminB6;
    /**
     * Holds the food name; initializeGUI makes it non-focusable and non-clickable, so it only
     * displays text.
     */
    private EditText txtViewH1;

    /**
     * Must run after the layout is inflated, because every view is found through vie. The steps
     * run in order: bind views, register listeners, read the arguments, set the name and tips, and
     * call initializeValues last, so the food and listeners exist before values are shown.
     * mFoodObj is read after the arguments block with no null check, so callers must pass a
     * non-null food under "foodList".
     */
    private void initializeGUI(View vie) {
        // mContext is assigned inline from the hosting activity here, before anything reads it.
        // The keyboard adapter, the tips cache lookup, the connectivity check and the dialog all
        // use it later.
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext = getActivity());
        myFoodServingsArray = new ArrayList<FoodServingBean>();
        allServingOptions = new ArrayList<String>();
        // Lookups go by layout id, and each field is the view with that id in vie; a missing id
        // leaves the field null, and the listener calls below would then fail.
        foodDetailFullLayout = vie.findViewById(R.id.foodDetailFullLayout);
        pickerLLbackground = vie.findViewById(R.id.pickerLLbackground);
        reportFoodLayout = vie.findViewById(R.id.reportFoodLayout);
        txtViewTimeStamp = vie.findViewById(R.id.txtViewTimeStamp);
        txtViewH1 = vie.findViewById(R.id.txtViewFoodName);
        txtViewNumOfServing = vie.findViewById(R.id.txtViewServeNum);
        rLayoutServingNumber = vie.findViewById(R.id.rLayoutServingNumber);
        rLayoutServingSize =  vie.findViewById(R.id.rLayoutServingSize);
        txtViewServingSize = vie.findViewById(R.id.txtViewServeSize);
        btnViewTick =  vie.findViewById(R.id.txtViewSubmitBtn);

        calLinearLL =  vie.findViewById(R.id.calLinearLL);
        txtViewTotalfat =   vie.findViewById(R.id.txtViewFatQuantity);
        txtViewSaturated =  vie.findViewById(R.id.txtViewSaturatedQuantity);
        txtViewPolyunSaturated =  vie.findViewById(R.id.txtViewPolyUnsatQuantity);
        txtViewMonounSaturated =  vie.findViewById(R.id.txtViewMonoUnsatQuantity);
        txtViewTrans =  vie.findViewById(R.id.txtViewTransQuantity);
        txtViewCholesterol =  vie.findViewById(R.id.txtViewCholesterolQuantity);
        txtViewSodium =  vie.findViewById(R.id.txtViewSodiumQuantity);
        txtViewProtein =  vie.findViewById(R.id.txtViewProteinQuantity);
        txtViewCalcium =  vie.findViewById(R.id.txtViewCalciumQuantity);
        txtViewCarbohydrates =  vie.findViewById(R.id.txtViewCarbohydratesQuantity);
        txtViewNutFacts=  vie.findViewById(R.id.txtViewCalories);
        txtViewSugar =  vie.findViewById(R.id.txtViewSugarQuantity);
        txtViewFiber =   vie.findViewById(R.id.txtViewFiberQuantity);
        rLayoutFavorite = vie.findViewById(R.id.rLayoutFavorite);
        imgViewFavorite = vie.findViewById(R.id.imgViewFavorite);

        txtViewGramTotalFat = vie.findViewById(R.id.totalFatGramTextView);
        txtViewGramSaturatedFat = vie.findViewById(R.id.SatGramTextView);
        txtViewGramPolyunSaturated = vie.findViewById(R.id.polySatGramTextView);
        txtViewGramMonounSaturated = vie.findViewById(R.id.monoSatGramTextView);
        txtViewGramCholesterol = vie.findViewById(R.id.cholesGramTextView);
        txtViewGramTrans = vie.findViewById(R.id.transGramTextView);
        txtViewGramSugar = vie.findViewById(R.id.sugarGramTextView);
        txtViewGramFiber = vie.findViewById(R.id.fiberGramTextView);
        txtViewGramSodium = vie.findViewById(R.id.sodiumGramTextView);
        txtViewGramProtein = vie.findViewById(R.id.proteinGramTextView);
        txtViewGramCarbs = vie.findViewById(R.id.carbsGramTextView);
        txtViewGramCalcium = vie.findViewById(R.id.calciumGramTextView);
        txtViewGramIron = vie.findViewById(R.id.ironGramTextView);
        txtViewGramFolicAcid = vie.findViewById(R.id.folicAcidGramTextView);
        txtViewGramVitaminA = vie.findViewById(R.id.vitaminAGramTextView);
        txtViewGramVitaminC = vie.findViewById(R.id.vitaminCGramTextView);
        txtViewGramVitaminD = vie.findViewById(R.id.vitaminDGramTextView);
        txtViewGramVitaminE = vie.findViewById(R.id.vitaminEGramTextView);
        txtViewGramVitaminK = vie.findViewById(R.id.vitaminKGramTextView);
        txtViewGramThiamine = vie.findViewById(R.id.thiamineGramTextView);
        txtViewGramRiboflavin = vie.findViewById(R.id.riboflavinGramTextView);
        txtViewGramNiacin = vie.findViewById(R.id.niacinGramTextView);
        txtViewGramCholine = vie.findViewById(R.id.cholineGramTextView);
        txtViewGramPantothenicAcid = vie.findViewById(R.id.pantothenicAcidGramTextView);
        txtViewGramVitaminB6 = vie.findViewById(R.id.vitaminB6GramTextView);
        txtViewGramFolateB9 = vie.findViewById(R.id.folateB9GramTextView);
        txtViewGramVitaminB12 = vie.findViewById(R.id.vitaminB12GramTextView);
        txtViewGramRetinol = vie.findViewById(R.id.retinolGramTextView);
        txtViewGramPhosphorus = vie.findViewById(R.id.phosphorusGramTextView);
        txtViewGramMagnesium = vie.findViewById(R.id.magnesiumGramTextView);
        txtViewGramZinc = vie.findViewById(R.id.zincGramTextView);
        txtViewGramCopper = vie.findViewById(R.id.copperGramTextView);
        txtViewGramManganese = vie.findViewById(R.id.manganeseGramTextView);
        txtViewGramSelenium = vie.findViewById(R.id.seleniumGramTextView);
        txtViewGramPotassium = vie.findViewById(R.id.potassiumGramTextView);
        txtViewGramCaroteneBeta = vie.findViewById(R.id.caroteneBetaGramTextView);
        txtViewGramAddedSugar = vie.findViewById(R.id.addedSugarGramTextView);
        txtViewGramSugarAlcohols = vie.findViewById(R.id.sugarAlcoholsGramTextView);
        txtViewGramNetCarbs = vie.findViewById(R.id.netCarbsGramTextView);

        txtViewIron = vie.findViewById(R.id.txtViewIronQuantity);
        txtViewFolicAcid = vie.findViewById(R.id.txtViewFolicAcidQuantity);
        txtViewVitaminA = vie.findViewById(R.id.txtViewVitaminAQuantity);
        txtViewVitaminC = vie.findViewById(R.id.txtViewVitaminCQuantity);
        txtViewVitaminD = vie.findViewById(R.id.txtViewVitaminDQuantity);
        txtViewVitaminE = vie.findViewById(R.id.txtViewVitaminEQuantity);
        txtViewVitaminK = vie.findViewById(R.id.txtViewVitaminKQuantity);
        txtViewThiamine = vie.findViewById(R.id.txtViewThiamineQuantity);
        txtViewRiboflavin = vie.findViewById(R.id.txtViewRiboflavinQuantity);
        txtViewNiacin = vie.findViewById(R.id.txtViewNiacinQuantity);
        txtViewCholine = vie.findViewById(R.id.txtViewCholineQuantity);
        txtViewPantothenicAcid = vie.findViewById(R.id.txtViewPantothenicAcidQuantity);
        txtViewVitaminB6 = vie.findViewById(R.id.txtViewVitaminB6Quantity);
        txtViewFolateB9 = vie.findViewById(R.id.txtViewFolateB9Quantity);
        txtViewVitaminB12 = vie.findViewById(R.id.txtViewVitaminB12Quantity);
        txtViewRetinol = vie.findViewById(R.id.txtViewRetinolQuantity);
        txtViewPhosphorus = vie.findViewById(R.id.txtViewPhosphorusQuantity);
        txtViewMagnesium = vie.findViewById(R.id.txtViewMagnesiumQuantity);
        txtViewZinc = vie.findViewById(R.id.txtViewZincQuantity);
        txtViewCopper = vie.findViewById(R.id.txtViewCopperQuantity);
        txtViewManganese = vie.findViewById(R.id.txtViewManganeseQuantity);
        txtViewSelenium = vie.findViewById(R.id.txtViewSeleniumQuantity);
        txtViewPotassium = vie.findViewById(R.id.txtViewPotassiumQuantity);
        txtViewCaroteneBeta = vie.findViewById(R.id.txtViewCaroteneBetaQuantity);
        txtViewAddedSugar = vie.findViewById(R.id.txtViewAddedSugarQuantity);
        txtViewSugarAlcohols = vie.findViewById(R.id.txtViewSugarAlcoholsQuantity);
        txtViewNetCarbs = vie.findViewById(R.id.txtViewNetCarbsQuantity);

        // Wheel used to pick the serving unit; its selections reach this fragment's
        // onItemSelected.
        servingUnitWheel= vie.findViewById(R.id.main_wheel_center);
        pickerLayoutForServingsChange=  vie.findViewById(R.id.pickerLayoutForServingsChange);
        imgViewCopyFoodTick = vie.findViewById(R.id.imgViewCopyFoodTick);
        imgViewCopyFoodCrossBtn = vie.findViewById(R.id.imgViewCopyFoodCrossBtn);

        pickerLayoutForNumberOfServings= vie.findViewById(R.id.pickerLayoutForNumberOfServings);

        // Whole-number and fraction wheels that together pick the number of servings.
        NumberServingWheel=vie.findViewById(R.id.main_wheel_left_number);
        FractionServingWheel = vie.findViewById(R.id.main_wheel_center_fractions);

        // Progress rings for fiber, carbs and protein, each paired with the percentage text views
        // bound just below.
        fiberProgressBar = vie.findViewById(R.id.FiberProgress);
        CarbsProgressBar = vie.findViewById(R.id.CarbsProgress);
        ProteinProgressBar = vie.findViewById(R.id.proteinProgress);

        txtViewProteinPer = vie.findViewById(R.id.txtViewProteinPer);
        txtViewFiberPer = vie.findViewById(R.id.txtViewFiberPer);
        txtViewCarbsPer = vie.findViewById(R.id.txtViewCarbsPer);

        tipTextViewData = vie.findViewById(R.id.tipTextViewData);

        // Views for the two ways of entering servings: a fraction picker or the decimal keyboard
        // grid, with fractionView and decimalView switching between them through onClick.
        fraction_picker_ll =  vie.findViewById(R.id.fraction_picker_ll);
        decimal_keyboard_ll = vie.findViewById(R.id.decimal_keyboard_ll);
        fractionView= vie.findViewById(R.id.fractionView);
        decimalView=vie.findViewById(R.id.decimalView);
        gridViewKeyboard=vie.findViewById(R.id.gridViewKeyboard);
        imgViewServingsTick =  vie.findViewById(R.id.imgViewServingsTick);
        imgViewServingsCrossBtn =   vie.findViewById(R.id.imgViewServingsCrossBtn);
        arrowRightServingsImageView =  vie.findViewById(R.id.arrowRightServingsImageView);

        // Whole-row containers for each nutrient; they are registered for clicks further down,
        // separately from the quantity fields inside them.
        protein_ll = vie.findViewById(R.id.rLayoutProtein);
        carbs_ll =  vie.findViewById(R.id.rLayoutCarbohydrates);
        sugar_ll =  vie.findViewById(R.id.rLayoutSugar);
        fiber_ll =  vie.findViewById(R.id.rLayoutFiber);
        fat_ll =  vie.findViewById(R.id.rLayoutTotalFat);
        satFat_ll =  vie.findViewById(R.id.rLayoutSaturated);
        polyFat_ll =   vie.findViewById(R.id.rLayoutPolyunsaturated);
        mono_ll =  vie.findViewById(R.id.rLayoutMonosaturated);
        transFat_ll =  vie.findViewById(R.id.rLayoutTrans);
        choles_ll =  vie.findViewById(R.id.rLayoutCholesterol);
        sodium_ll =  vie.findViewById(R.id.rLayoutSodium);
        calcium_ll =   vie.findViewById(R.id.rLayoutCalcium);
        iron_ll =   vie.findViewById(R.id.rLayoutIron);
        folicAcid_ll =  vie.findViewById(R.id.rLayoutFolicAcid);
        vitaminA_ll =  vie.findViewById(R.id.rLayoutVitaminA);
        vitaminC_ll =  vie.findViewById(R.id.rLayoutVitaminC);
        vitaminD_ll =  vie.findViewById(R.id.rLayoutVitaminD);
        vitaminE_ll =  vie.findViewById(R.id.rLayoutVitaminE);
        vitaminK_ll =   vie.findViewById(R.id.rLayoutVitaminK);
        thiamine_ll =   vie.findViewById(R.id.rLayoutThiamine);
        riboflavin_ll =  vie.findViewById(R.id.rLayoutRiboflavin);
        niacin_ll =  vie.findViewById(R.id.rLayoutNiacin);
        choline_ll =  vie.findViewById(R.id.rLayoutCholine);
        pantothenicAcid_ll =  vie.findViewById(R.id.rLayoutPantothenicAcid);
        vitaminB6_ll =   vie.findViewById(R.id.rLayoutVitaminB6);
        folateB9_ll =  vie.findViewById(R.id.rLayoutFolateB9);
        vitaminB12_ll =  vie.findViewById(R.id.rLayoutVitaminB12);
        retinol_ll =  vie.findViewById(R.id.rLayoutRetinol);
        phosphorus_ll = vie.findViewById(R.id.rLayoutPhosphorus);
        magnesium_ll =  vie.findViewById(R.id.rLayoutMagnesium);
        zinc_ll =  vie.findViewById(R.id.rLayoutZinc);
        copper_ll =   vie.findViewById(R.id.rLayoutCopper);
        manganese_ll = vie.findViewById(R.id.rLayoutManganese);
        selenium_ll =   vie.findViewById(R.id.rLayoutSelenium);
        potassium_ll = vie.findViewById(R.id.rLayoutPotassium);
        caroteneBeta_ll =  vie.findViewById(R.id.rLayoutCaroteneBeta);
        addedSugar_ll =   vie.findViewById(R.id.rLayoutAddedSugar);
        sugarAlcohols_ll =  vie.findViewById(R.id.rLayoutSugarAlcohols);
        netCarbs_ll =   vie.findViewById(R.id.rLayoutNetCarbs);

        // The food name is shown read-only
        txtViewH1.setFocusable(false);
        txtViewH1.setClickable(false);
        // Key labels in grid order: positions 0 to 8 are digits 1 to 9, position 9 is ".",
        // position 10 is "0", and position 11 is "clear". The keyboard click handler depends on
        // "clear" being at index 11.
        final String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "clear"};
        // Creating Grid of Custom Grid
        CustomGrid adapter = new CustomGrid(mContext, numbers);
        // The grid shows the twelve keys through CustomGrid, built with mContext, which must
        // already be set.
        gridViewKeyboard.setAdapter(adapter);
        // Every editable nutrient quantity shares this fragment as its focus listener, so
        // onFocusChange receives each of these views in turn.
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

        // Both serving rows report to onClick, which decides from the view which picker or input
        // to act on.
        rLayoutServingNumber.setOnClickListener(this);
        rLayoutServingSize.setOnClickListener(this);

        // Submit, favorite, picker tick and cross buttons, and the fraction and decimal toggles
        // all go to the same onClick.
        btnViewTick.setOnClickListener(this);
        rLayoutFavorite.setOnClickListener(this);
        imgViewCopyFoodTick.setOnClickListener(this);
        imgViewCopyFoodCrossBtn.setOnClickListener(this);
        // All three wheels share one selection callback, so onItemSelected must check which picker
        // fired.
        servingUnitWheel.setOnItemSelectedListener(this);
        NumberServingWheel.setOnItemSelectedListener(this);
        FractionServingWheel.setOnItemSelectedListener(this);
        imgViewServingsTick.setOnClickListener(this);
        imgViewServingsCrossBtn.setOnClickListener(this);
        fractionView.setOnClickListener(this);
        decimalView.setOnClickListener(this);

        // Each nutrient row is clickable as a whole, in addition to focus on the quantity field
        // inside it.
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

        // The timestamp and the report-food row also route their clicks to this fragment.
        txtViewTimeStamp.setOnClickListener(this);
        reportFoodLayout.setOnClickListener(this);

        // Without arguments, the whole food setup is skipped and mFoodObj keeps whatever value it
        // already had.
        if (getArguments() != null) {

            // The food travels as a Serializable under the "foodList" key; a wrong type here would
            // fail with a cast exception.
            mFoodObj = (NT_FoodBean) getArguments().getSerializable("foodList");
            if (mFoodObj != null) {

                // SerializationUtils.clone round-trips the object through Java serialization, so
                // mTempFoodObj shares no mutable fields with mFoodObj.
                mTempFoodObj = SerializationUtils.clone(mFoodObj);

                // The id prefix picks the lookup. COMMON and SMART foods look up servings by item
                // name. BRANDED and BARCODE foods search by the id part after the first
                // underscore. Any other prefix starts no lookup here.
                String item_id = mFoodObj.getItem_id();

                if (item_id.startsWith("COMMON")) {
                    FoodServingsAsyncTask(mFoodObj.getItem_name());
                } else if (item_id.startsWith("BRANDED") || item_id.startsWith("BARCODE")) {
                    // split("_")[1] requires at least one underscore; for example "BRANDED_abc"
                    // searches "abc" with the barcode flag false, and "BARCODE_abc" searches "abc"
                    // with the flag true.
                    SearchAsyncTask(item_id.split("_")[1], item_id.startsWith("BARCODE"));
                } else if (item_id.startsWith("SMART")) {
                    FoodServingsAsyncTask(mFoodObj.getItem_name());
                }

                try {
                    // The food's total item count becomes the conversion counter; for example
                    // "2.5" gives 2.5. StrCalories is cleared on success as well as on fallback.
                    CONVERSION_COUNTER = Float.parseFloat((mFoodObj != null) ? mFoodObj.getNf_totalItem() : null);
                    StrCalories = "";

                } catch (Exception e) {
                    // A non-numeric total such as "abc" throws NumberFormatException and falls
                    // back to a counter of 1 with cleared calories.
                    if (e instanceof NumberFormatException) {
                        CONVERSION_COUNTER = 1;
                        StrCalories = "";
                    }
                }

                // The favorite match uses both item name and brand name. The icon is selected and
                // isFavorite set only when a match is found; nothing here clears them.
                if (mDataHandler.isFavouriteMeal(mFoodObj.getItem_name(), mFoodObj.getBrand_name())) {
                    imgViewFavorite.setSelected(true);
                    isFavorite = true;
                }
                // Only the presence of the "quick_add_vitamin" key matters, not its value; when
                // present, the timestamp and favorite controls are hidden.
                if (getArguments().containsKey("quick_add_vitamin")){
                    txtViewTimeStamp.setVisibility(View.GONE);
                    rLayoutFavorite.setVisibility(View.GONE);
                }

            }
        }

        // Builds the number of servings from key taps: each tap changes myDecimalArrayList and
        // then rewrites txtViewNumOfServing from the whole list.
        gridViewKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The last key ("clear") removes the most recent digit
                if (position == 11) {

                    // Clear drops only the last entry; on an empty list it does nothing, and the
                    // field is rewritten as empty text.
                    if (myDecimalArrayList.size() > 0) {
                        myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
                    }

                    // The text is rebuilt from all remaining entries, so after tapping 1, 2 and
                    // clear the field shows "1".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++) {
                        stringBuilder.append(myDecimalArrayList.get(i));
                    }

                    txtViewNumOfServing.setText(stringBuilder.toString());
                } else {

                    // At most five keys are kept; a sixth tap is ignored, but the text is still
                    // rewritten. For example, taps 1, 2, ., 5 give "12.5".
                    if (myDecimalArrayList.size() < 5) {
                        myDecimalArrayList.add(numbers[position]);
                    }


                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++) {
                        stringBuilder.append(myDecimalArrayList.get(i));
                    }
                    txtViewNumOfServing.setText(stringBuilder.toString());
                }

            }
        });

        // getActivity can be null when the fragment is not attached, so the soft input mode is
        // changed only when an activity exists.
        if(getActivity()!=null) {
            // With adjust-resize, the window shrinks when the soft keyboard opens, so the focused
            // nutrient field stays in the visible area.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // A null name, the text "null" or "n/a" in any case, or an empty name is shown as "N/A".
        String strFoodName = mFoodObj.getItem_name();
        if (strFoodName == null || strFoodName.equalsIgnoreCase("null") || strFoodName.equalsIgnoreCase("n/a") || strFoodName.equalsIgnoreCase("")) {

            strFoodName = "N/A";
        }

        String item_id = mFoodObj.getItem_id();
        // For a name with a hyphen whose id contains none of ITD, RECIPE, COMMON or BRANDED, only
        // the text before the first hyphen is shown.
        if (strFoodName.contains("-") && (!item_id.contains("ITD") && !item_id.contains("RECIPE") && !item_id.contains("COMMON") && !item_id.contains("COMMON") && !item_id.contains("BRANDED"))) {

            String[] separated = strFoodName.split("-");
            // For example "apple - raw" splits to "apple " and shows as "Apple ";
            // StringUtils.capitalize uppercases only the first character and keeps trailing
            // spaces.
            txtViewH1.setText(StringUtils.capitalize(separated[0]));
        } else {
            txtViewH1.setText(StringUtils.capitalize(strFoodName));
        }

        // Tips come from the local cache first, so the screen can show them before, or without,
        // any network request.
        mTipsResponse = CacheUtils.getTipsData(mContext);

        // Cached tips are parsed only when the cache is not empty.
        if (!mTipsResponse.equalsIgnoreCase("")) {

            getTipsModelParse(mTipsResponse);

        }

        // Runs after the counter, favorite state, name and cached tips are set, so
        // initializeValues sees all of them.
        initializeValues();

        // A fresh tips request is sent only when connectivity is available, whether or not cached
        // tips were already parsed.
        if (AppUtility.isConnectivityAvailable(mContext)) {

            sendTipsRequestToServer();

        } else {
            // Offline with cached tips stays silent; the connection dialog appears only when the
            // cache held nothing to show.
            if (mTipsResponse.equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
            }
        }



    }

}
