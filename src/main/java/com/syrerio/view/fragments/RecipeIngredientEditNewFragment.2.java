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
 * Fragment for editing one ingredient's food entry inside a recipe. The fragment itself acts as
 * the focus listener for the nutrient fields, the click listener for rows and buttons, and the
 * selection listener for the serving wheels.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener,
	View.OnClickListener, WheelPicker.OnItemSelectedListener {

       private WheelPicker servingUnitWheel;
       private WheelPicker NumberServingWheel;
       private WheelPicker FractionServingWheel;
       private RelativeLayout pickerLLbackground;
       private RelativeLayout pickerLayoutForNumberOfServings;
       private RelativeLayout fraction_picker_ll;
       private RelativeLayout decimal_keyboard_ll;
       public RelativeLayout pickerLayoutForServingsChange;
       private RelativeLayout rLayoutServingNumber;
       private RelativeLayout rLayoutServingSize;
       private RelativeLayout rLayoutFavorite;

       private LinearLayout protein_ll;
       private RelativeLayout carbs_ll;
       private RelativeLayout sugar_ll;
       private RelativeLayout fiber_ll;
       private RelativeLayout fat_ll;
       private RelativeLayout satFat_ll;
       private RelativeLayout polyFat_ll;
       private RelativeLayout mono_ll;
       private RelativeLayout transFat_ll;
       private LinearLayout choles_ll;
       private LinearLayout sodium_ll;
       private LinearLayout calcium_ll;
       private LinearLayout iron_ll;
       private LinearLayout folicAcid_ll;
       private LinearLayout thiamine_ll;
       private LinearLayout riboflavin_ll;
       private LinearLayout niacin_ll;
       private LinearLayout choline_ll;
       private LinearLayout pantothenicAcid_ll;
       private LinearLayout folateB9_ll;
       private LinearLayout retinol_ll;
       private LinearLayout phosphorus_ll;
       private LinearLayout magnesium_ll;
       private LinearLayout copper_ll;
       private LinearLayout manganese_ll;
       private LinearLayout selenium_ll;
       private LinearLayout potassium_ll;
       private LinearLayout caroteneBeta_ll;
       private RelativeLayout addedSugar_ll;
       private RelativeLayout sugarAlcohols_ll;
       private RelativeLayout netCarbs_ll;
       private LinearLayout calLinearLL;
       private LockableScrollView foodDetailFullLayout;
       private GridView gridViewKeyboard;
       private CircleProgressBar fiberProgressBar;
       private CircleProgressBar CarbsProgressBar;
       private CircleProgressBar ProteinProgressBar;
       private TextView fractionView, decimalView;

       private ArrayList<FoodServingBean> myFoodServingsArray;
       private ArrayList<String> allServingOptions;

       public NT_FoodBean mFoodObj;
       public NT_FoodBean mTempFoodObj;
       private String mTipsResponse;

       private EditText txtViewCholesterol;
       private EditText txtViewCarbohydrates;
       private EditText txtViewCalcium;
       private EditText txtViewFiber;

       private EditText txtViewFolicAcid;
       private EditText txtViewCholine;
       private EditText txtViewFolateB9;
       private EditText txtViewCopper;
       private EditText txtViewCaroteneBeta;
       private EditText txtViewAddedSugar;

       private TextView txtViewGramTotalFat;
       private TextView txtViewGramSaturatedFat;
       private TextView txtViewGramPolyunSaturated;
       private TextView txtViewGramMonounSaturated;
       private TextView txtViewGramTrans;
       private TextView txtViewGramCholesterol;
       private TextView txtViewGramSodium;
       private TextView txtViewGramProtein;
       private TextView txtViewGramCarbs;
       private TextView txtViewGramSugar;
       private TextView txtViewGramFiber;
       private TextView txtViewFiberPer;
       private TextView txtViewCarbsPer;
       private TextView tipTextViewData;

       private TextView txtViewGramCalcium;
       private TextView txtViewGramIron;
       private TextView txtViewGramFolicAcid;
       private TextView txtViewGramThiamine;
       private TextView txtViewGramRiboflavin;
       private TextView txtViewGramNiacin;
       private TextView txtViewGramCholine;
       private TextView txtViewGramPantothenicAcid;
       private TextView txtViewGramFolateB9;
       private TextView txtViewGramRetinol;
       private TextView txtViewGramPhosphorus;
       private TextView txtViewGramMagnesium;
       private TextView txtViewGramCopper;
       private TextView txtViewGramManganese;
       private TextView txtViewGramSelenium;
       private TextView txtViewGramPotassium;
       private TextView txtViewGramCaroteneBeta;
       private TextView txtViewGramAddedSugar;
       private TextView txtViewGramSugarAlcohols;
       private TextView txtViewGramNetCarbs;

       private Context mContext;
       private DatabaseHandler mDataHandler;


       private View viewLineReport;

       private RelativeLayout imgViewServingsCrossBtn;
       private RelativeLayout imgViewServingsTick;
       private RelativeLayout imgViewCopyFoodCrossBtn;
       private RelativeLayout imgViewCopyFoodTick;
       private TextView btnViewTick;
       private ImageView imgViewFavorite;
       private ImageView arrowRightServingsImageView;
       private String barCodeScannedStr;
       private String mCurrentDate;

       private LinearLayout txtViewEditRecipes;
       private LinearLayout reportFoodLayout;

       /**
        * Binds every view and registers the shared listeners. It then reads the food passed in the
        * arguments, sets up the decimal keypad and the title, and loads tips from the cache and,
        * when online, from the server. It must run after the view is inflated, and it expects a
        * "foodList" argument.
        */
       private void initializeGUI(View view) {
             mContext = getActivity();
             mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
             // The servings lists are created fresh on each call, so rebuilding the view drops any
             // servings loaded earlier.
             myFoodServingsArray = new ArrayList<FoodServingBean>();
             allServingOptions = new ArrayList<String>();

             // ----- For Displaying Time Stamps -----
             txtViewTimeStamp = (LinearLayout) view.findViewById(R.id.txtViewTimeStamp);

             calLinearLL = (LinearLayout) view.findViewById(R.id.calLinearLL);
             protein_ll = (LinearLayout) view.findViewById(R.id.rLayoutProtein);
             carbs_ll = (RelativeLayout) view.findViewById(R.id.rLayoutCarbohydrates);
             sugar_ll = (RelativeLayout) view.findViewById(R.id.rLayoutSugar);
             fiber_ll = (RelativeLayout) view.findViewById(R.id.rLayoutFiber);
             fat_ll = (RelativeLayout) view.findViewById(R.id.rLayoutTotalFat);
             satFat_ll = (RelativeLayout) view.findViewById(R.id.rLayoutSaturated);
             polyFat_ll = (RelativeLayout) view.findViewById(R.id.rLayoutPolyunsaturated);
             mono_ll = (RelativeLayout) view.findViewById(R.id.rLayoutMonosaturated);
             transFat_ll = (RelativeLayout) view.findViewById(R.id.rLayoutTrans);
             choles_ll = (LinearLayout) view.findViewById(R.id.rLayoutCholesterol);
             sodium_ll = (LinearLayout) view.findViewById(R.id.rLayoutSodium);

             calcium_ll = (LinearLayout) view.findViewById(R.id.rLayoutCalcium);
             viewLineReport = (View) view.findViewById(R.id.viewLineReport);
             iron_ll = (LinearLayout) view.findViewById(R.id.rLayoutIron);
             folicAcid_ll = (LinearLayout) view.findViewById(R.id.rLayoutFolicAcid);
             vitaminA_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminA);
             vitaminC_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminC);
             vitaminD_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminD);
             vitaminE_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminE);
             vitaminK_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminK);
             thiamine_ll = (LinearLayout) view.findViewById(R.id.rLayoutThiamine);
             riboflavin_ll = (LinearLayout) view.findViewById(R.id.rLayoutRiboflavin);
             niacin_ll = (LinearLayout) view.findViewById(R.id.rLayoutNiacin);
             choline_ll = (LinearLayout) view.findViewById(R.id.rLayoutCholine);
             pantothenicAcid_ll = (LinearLayout) view.findViewById(R.id.rLayoutPantothenicAcid);
             vitaminB6_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminB6);
             folateB9_ll = (LinearLayout) view.findViewById(R.id.rLayoutFolateB9);
             vitaminB12_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminB12);
             retinol_ll = (LinearLayout) view.findViewById(R.id.rLayoutRetinol);
             phosphorus_ll = (LinearLayout) view.findViewById(R.id.rLayoutPhosphorus);
             magnesium_ll = (LinearLayout) view.findViewById(R.id.rLayoutMagnesium);
             zinc_ll = (LinearLayout) view.findViewById(R.id.rLayoutZinc);
             copper_ll = (LinearLayout) view.findViewById(R.id.rLayoutCopper);
             manganese_ll = (LinearLayout) view.findViewById(R.id.rLayoutManganese);
             selenium_ll = (LinearLayout) view.findViewById(R.id.rLayoutSelenium);
             potassium_ll = (LinearLayout) view.findViewById(R.id.rLayoutPotassium);
             caroteneBeta_ll = (LinearLayout) view.findViewById(R.id.rLayoutCaroteneBeta);
             addedSugar_ll = (RelativeLayout) view.findViewById(R.id.rLayoutAddedSugar);
             sugarAlcohols_ll = (RelativeLayout) view.findViewById(R.id.rLayoutSugarAlcohols);
             netCarbs_ll = (RelativeLayout) view.findViewById(R.id.rLayoutNetCarbs);

             foodDetailFullLayout = (LockableScrollView) view.findViewById(R.id.foodDetailFullLayout);

             //..........For txt view fields....
             txtViewH1 = (EditText) view.findViewById(R.id.txtViewFoodName);   //textview for food name H1
             txtViewNumOfServing = (TextView) view.findViewById(R.id.txtViewServeNum);  //textview for serving
             rLayoutServingNumber = (RelativeLayout) view.findViewById(R.id.rLayoutServingNumber);   //relative layout for serving
             rLayoutServingSize = (RelativeLayout) view.findViewById(R.id.rLayoutServingSize);   //relative layout for serving
             txtViewServingSize = (TextView) view.findViewById(R.id.txtViewServeSize);  //textview for serving size
             btnViewTick = (TextView) view.findViewById(R.id.txtViewSubmitBtn);    //textvie for Tick

             txtViewNutFacts = (EditText) view.findViewById(R.id.txtViewCalories);    //textview for calories

             txtViewTotalfat = (EditText) view.findViewById(R.id.txtViewFatQuantity);
             txtViewSaturated = (EditText) view.findViewById(R.id.txtViewSaturatedQuantity);
             txtViewPolyunSaturated = (EditText) view.findViewById(R.id.txtViewPolyUnsatQuantity);
             txtViewMonounSaturated = (EditText) view.findViewById(R.id.txtViewMonoUnsatQuantity);
             txtViewTrans = (EditText) view.findViewById(R.id.txtViewTransQuantity);
             txtViewCholesterol = (EditText) view.findViewById(R.id.txtViewCholesterolQuantity);
             txtViewSodium = (EditText) view.findViewById(R.id.txtViewSodiumQuantity);
             txtViewProtein = (EditText) view.findViewById(R.id.txtViewProteinQuantity);
             txtViewCarbohydrates = (EditText) view.findViewById(R.id.txtViewCarbohydratesQuantity);
             txtViewCalcium = (EditText) view.findViewById(R.id.txtViewCalciumQuantity);
             txtViewSugar = (EditText) view.findViewById(R.id.txtViewSugarQuantity);
             txtViewFiber = (EditText) view.findViewById(R.id.txtViewFiberQuantity);
             rLayoutFavorite = (RelativeLayout) view.findViewById(R.id.rLayoutFavorite);
             imgViewFavorite = (ImageView) view.findViewById(R.id.imgViewFavorite);

             txtViewIron = (EditText) view.findViewById(R.id.txtViewIronQuantity);
             txtViewFolicAcid = (EditText) view.findViewById(R.id.txtViewFolicAcidQuantity);
             txtViewVitaminA = (EditText) view.findViewById(R.id.txtViewVitaminAQuantity);
             txtViewVitaminC = (EditText) view.findViewById(R.id.txtViewVitaminCQuantity);
             txtViewVitaminD = (EditText) view.findViewById(R.id.txtViewVitaminDQuantity);
             txtViewVitaminE = (EditText) view.findViewById(R.id.txtViewVitaminEQuantity);
             txtViewVitaminK = (EditText) view.findViewById(R.id.txtViewVitaminKQuantity);
             txtViewThiamine = (EditText) view.findViewById(R.id.txtViewThiamineQuantity);
             txtViewRiboflavin = (EditText) view.findViewById(R.id.txtViewRiboflavinQuantity);
             txtViewNiacin = (EditText) view.findViewById(R.id.txtViewNiacinQuantity);
             txtViewCholine = (EditText) view.findViewById(R.id.txtViewCholineQuantity);
             txtViewPantothenicAcid = (EditText) view.findViewById(R.id.txtViewPantothenicAcidQuantity);
             txtViewVitaminB6 = (EditText) view.findViewById(R.id.txtViewVitaminB6Quantity);
             txtViewFolateB9 = (EditText) view.findViewById(R.id.txtViewFolateB9Quantity);
             txtViewVitaminB12 = (EditText) view.findViewById(R.id.txtViewVitaminB12Quantity);
             txtViewRetinol = (EditText) view.findViewById(R.id.txtViewRetinolQuantity);
             txtViewPhosphorus = (EditText) view.findViewById(R.id.txtViewPhosphorusQuantity);
             txtViewMagnesium = (EditText) view.findViewById(R.id.txtViewMagnesiumQuantity);
             txtViewZinc = (EditText) view.findViewById(R.id.txtViewZincQuantity);
             txtViewCopper = (EditText) view.findViewById(R.id.txtViewCopperQuantity);
             txtViewManganese = (EditText) view.findViewById(R.id.txtViewManganeseQuantity);
             txtViewSelenium = (EditText) view.findViewById(R.id.txtViewSeleniumQuantity);
             txtViewPotassium = (EditText) view.findViewById(R.id.txtViewPotassiumQuantity);
             txtViewCaroteneBeta = (EditText) view.findViewById(R.id.txtViewCaroteneBetaQuantity);
             txtViewAddedSugar = (EditText) view.findViewById(R.id.txtViewAddedSugarQuantity);
             txtViewSugarAlcohols = (EditText) view.findViewById(R.id.txtViewSugarAlcoholsQuantity);
             txtViewNetCarbs = (EditText) view.findViewById(R.id.txtViewNetCarbsQuantity);

             //..........For Unit fields....
             txtViewGramTotalFat = (TextView) view.findViewById(R.id.totalFatGramTextView);
             txtViewGramSaturatedFat = (TextView) view.findViewById(R.id.SatGramTextView);
             txtViewGramPolyunSaturated = (TextView) view.findViewById(R.id.polySatGramTextView);
             txtViewGramMonounSaturated = (TextView) view.findViewById(R.id.monoSatGramTextView);
             txtViewGramCholesterol = (TextView) view.findViewById(R.id.cholesGramTextView);
             txtViewGramTrans = (TextView) view.findViewById(R.id.transGramTextView);
             txtViewGramSugar = (TextView) view.findViewById(R.id.sugarGramTextView);
             txtViewGramFiber = (TextView) view.findViewById(R.id.fiberGramTextView);
             txtViewGramSodium = (TextView) view.findViewById(R.id.sodiumGramTextView);
             txtViewGramProtein = (TextView) view.findViewById(R.id.proteinGramTextView);
             txtViewGramCarbs = (TextView) view.findViewById(R.id.carbsGramTextView);
             txtViewGramCalcium = (TextView) view.findViewById(R.id.calciumGramTextView);

             txtViewGramIron = (TextView) view.findViewById(R.id.ironGramTextView);
             txtViewGramFolicAcid = (TextView) view.findViewById(R.id.folicAcidGramTextView);
             txtViewGramVitaminA = (TextView) view.findViewById(R.id.vitaminAGramTextView);
             txtViewGramVitaminC = (TextView) view.findViewById(R.id.vitaminCGramTextView);
             txtViewGramVitaminD = (TextView) view.findViewById(R.id.vitaminDGramTextView);
             txtViewGramVitaminE = (TextView) view.findViewById(R.id.vitaminEGramTextView);
             txtViewGramVitaminK = (TextView) view.findViewById(R.id.vitaminKGramTextView);
             txtViewGramThiamine = (TextView) view.findViewById(R.id.thiamineGramTextView);
             txtViewGramRiboflavin = (TextView) view.findViewById(R.id.riboflavinGramTextView);
             txtViewGramNiacin = (TextView) view.findViewById(R.id.niacinGramTextView);
             txtViewGramCholine = (TextView) view.findViewById(R.id.cholineGramTextView);
             txtViewGramPantothenicAcid = (TextView) view.findViewById(R.id.pantothenicAcidGramTextView);
             txtViewGramVitaminB6 = (TextView) view.findViewById(R.id.vitaminB6GramTextView);
             txtViewGramFolateB9 = (TextView) view.findViewById(R.id.folateB9GramTextView);
             txtViewGramVitaminB12 = (TextView) view.findViewById(R.id.vitaminB12GramTextView);
             txtViewGramRetinol = (TextView) view.findViewById(R.id.retinolGramTextView);
             txtViewGramPhosphorus = (TextView) view.findViewById(R.id.phosphorusGramTextView);
             txtViewGramMagnesium = (TextView) view.findViewById(R.id.magnesiumGramTextView);
             txtViewGramZinc = (TextView) view.findViewById(R.id.zincGramTextView);
             txtViewGramCopper = (TextView) view.findViewById(R.id.copperGramTextView);
             txtViewGramManganese = (TextView) view.findViewById(R.id.manganeseGramTextView);
             txtViewGramSelenium = (TextView) view.findViewById(R.id.seleniumGramTextView);
             txtViewGramPotassium = (TextView) view.findViewById(R.id.potassiumGramTextView);
             txtViewGramCaroteneBeta = (TextView) view.findViewById(R.id.caroteneBetaGramTextView);
             txtViewGramAddedSugar = (TextView) view.findViewById(R.id.addedSugarGramTextView);
             txtViewGramSugarAlcohols = (TextView) view.findViewById(R.id.sugarAlcoholsGramTextView);
             txtViewGramNetCarbs = (TextView) view.findViewById(R.id.netCarbsGramTextView);

             //serving change wheel picker
             servingUnitWheel = (WheelPicker) view.findViewById(R.id.main_wheel_center);
             pickerLayoutForServingsChange = (RelativeLayout) view.findViewById(R.id.pickerLayoutForServingsChange);
             imgViewServingsTick = (RelativeLayout) view.findViewById(R.id.relativeViewServingsTick);
             imgViewServingsCrossBtn = (RelativeLayout) view.findViewById(R.id.relativeViewServingsCrossBtn);
             imgViewCopyFoodTick = (RelativeLayout) view.findViewById(R.id.tickButtonServingUnit);
             imgViewCopyFoodCrossBtn = (RelativeLayout) view.findViewById(R.id.crossButtonServingUnit);
             pickerLayoutForNumberOfServings = (RelativeLayout) view.findViewById(R.id.pickerLayoutForNumberOfServings);
             pickerLLbackground = (RelativeLayout) view.findViewById(R.id.pickerLLbackground);
             NumberServingWheel = (WheelPicker) view.findViewById(R.id.main_wheel_left_number);
             FractionServingWheel = (WheelPicker) view.findViewById(R.id.main_wheel_center_fractions);

             fiberProgressBar = (CircleProgressBar) view.findViewById(R.id.FiberProgress);
             CarbsProgressBar = (CircleProgressBar) view.findViewById(R.id.CarbsProgress);
             ProteinProgressBar = (CircleProgressBar) view.findViewById(R.id.proteinProgress);
             txtViewFiberPer = (TextView) view.findViewById(R.id.txtViewFiberPer);
             txtViewCarbsPer = (TextView) view.findViewById(R.id.txtViewCarbsPer);
             txtViewProteinPer = (TextView) view.findViewById(R.id.txtViewProteinPer);
             tipTextViewData = (TextView) view.findViewById(R.id.tipTextViewData);
             fraction_picker_ll = (RelativeLayout) view.findViewById(R.id.fraction_picker_ll);
             decimal_keyboard_ll = (RelativeLayout) view.findViewById(R.id.decimal_keyboard_ll);
             fractionView = (TextView) view.findViewById(R.id.fractionView);
             decimalView = (TextView) view.findViewById(R.id.decimalView);
             gridViewKeyboard = (GridView) view.findViewById(R.id.gridViewKeyboard);
             arrowRightServingsImageView = (ImageView) view.findViewById(R.id.arrowRightServingsImageView);

             // ----- For Adding Recipes -----
             txtViewEditRecipes = (LinearLayout) view.findViewById(R.id.txtViewEditRecipes);

             // ----- For Reporting Food -----
             reportFoodLayout = (LinearLayout) view.findViewById(R.id.reportFoodLayout);

             // The key order must match the grid layout that CustomGrid draws. The click handler
             // uses the grid position directly as an index into this array, and it treats position
             // 11 as "Clear", so moving "Clear" or adding a key breaks both.
             final String numbers[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "Clear" };

             CustomGrid cusAdapter = new CustomGrid(getActivity(), numbers);
             gridViewKeyboard.setAdapter(cusAdapter);

             //.... onFocusChange listeners for the nutrient fields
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

             //..............OnClick Lister for Serving Size......................
             rLayoutServingNumber.setOnClickListener(this);
             rLayoutServingSize.setOnClickListener(this);
             btnViewTick.setOnClickListener(this);
             rLayoutFavorite.setOnClickListener(this);
             imgViewServingsTick.setOnClickListener(this);
             imgViewServingsCrossBtn.setOnClickListener(this);
             imgViewCopyFoodTick.setOnClickListener(this);
             imgViewCopyFoodCrossBtn.setOnClickListener(this);
             //..............OnClick Lister for Serving Size(close).....................
             servingUnitWheel.setOnItemSelectedListener(this);
             // All three wheels report to this fragment, so the selection handler has to tell them
             // apart by the picker it receives.
             NumberServingWheel.setOnItemSelectedListener(this);
             FractionServingWheel.setOnItemSelectedListener(this);
             fractionView.setOnClickListener(this);
             decimalView.setOnClickListener(this);


             //.............OnClick Listeners for Food Info Bar....................
             calLinearLL.setOnClickListener(this);
             // Every nutrient row shares this fragment's click handler, which has to distinguish
             // the rows by view.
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

             // In this screen the edit-recipes button, the timestamp and the report divider line
             // are hidden. The report layout still gets a click listener below.
             txtViewEditRecipes.setVisibility(View.GONE); // hiding edit recipes button

             txtViewTimeStamp.setVisibility(View.GONE);
             viewLineReport.setVisibility(View.GONE);
             reportFoodLayout.setOnClickListener(this);

             // Read the passed arguments
             if (getArguments() != null) {
                   // Bundle.getString returns null for a missing key, so mCurrentDate may be null
                   // after this line.
                   mCurrentDate = getArguments().getString("selectedDate");
                   if (getArguments().getSerializable("foodList") != null) {
                         mFoodObj = (NT_FoodBean) getArguments().getSerializable("foodList");
                         if (mFoodObj != null) {
                               // The clone is a deep copy made through Java serialization, so
                               // NT_FoodBean and everything it holds must stay Serializable.
                               // Lookups and edits that go through mTempFoodObj then leave
                               // mFoodObj, the object passed in the arguments, unchanged.
                               mTempFoodObj = SerializationUtils.clone(mFoodObj);

                               float totalItem;
                               try {
                                     // Any failure here falls back to a count of 1. That covers a
                                     // null value, where parseFloat throws NullPointerException,
                                     // and non-numeric text, where it throws
                                     // NumberFormatException. "2.5" gives 2.5f, while "" or "abc"
                                     // give 1.0f.
                                     totalItem = Float.parseFloat(mFoodObj.getNf_totalItem());
                               } catch (Exception ne) {
                                     totalItem = 1.0f;
                               }

                               // CONVERSION_COUNTER starts from the item count already stored on
                               // the food, not from 1. A food saved with "3" items therefore opens
                               // with a counter of 3.
                               CONVERSION_COUNTER = totalItem;
                               String itemId = mFoodObj.getItem_id();
                               // The id prefix decides the servings lookup. COMMON items are
                               // looked up by name, taken from the cloned copy. BRANDED and
                               // BARCODE items are looked up by the id part after the prefix. Any
                               // other prefix triggers no lookup here.
                               if (itemId.startsWith("COMMON")) {
                                     FoodServingsAsyncTask(mTempFoodObj.getItem_name());
                               } else if (itemId.startsWith("BRANDED") || itemId.startsWith("BARCODE")) {
                                     // The id is split on every underscore and only the second
                                     // piece is passed on. "BARCODE_0123" gives "0123" with the
                                     // barcode flag true, and "BRANDED_55_x" gives "55". An id
                                     // carrying one of these prefixes must contain an underscore,
                                     // or IdArray[1] throws.
                                     String[] IdArray = itemId.split("_");
                                     SearchAsyncTask(IdArray[1], itemId.startsWith("BARCODE"));
                               }

                         }
                   }
                   // The food name is made read-only whenever arguments are present, whether or
                   // not a food object was supplied.
                   txtViewH1.setFocusable(false);
                   txtViewH1.setClickable(false);

                   // Presence is tested with get() before reading. getBoolean returns false for a
                   // missing key, so this keeps an absent "isScanned" apart from an explicit
                   // false. isScannedFood is left untouched when the key is missing.
                   if (getArguments().get("isScanned") != null) {
                         boolean scanned = getArguments().getBoolean("isScanned");
                         isScannedFood = scanned;

                         if (getArguments().get("UPC_CODE") != null) {
                               barCodeScannedStr = getArguments().getString("UPC_CODE");
                         }
                   }
             }

             // Favourite check
             if (mDataHandler.isFavouriteMeal(mFoodObj.getItem_name(), mFoodObj.getBrand_name())) {
                   // Favourite state is looked up by the name and brand pair. The icon's selected
                   // state and isFavorite are set together, so any later toggle has to update
                   // both.
                   imgViewFavorite.setSelected(true);
                   isFavorite = true;
             }

             gridViewKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                         StringBuilder builder = new StringBuilder();

                         // Last key ("Clear") removes the last entered character
                         if (position == 11) {

                               // With an empty buffer there is nothing to remove. The field is
                               // then set to an empty string rather than left with its old text.
                               if (myDecimalArrayList.size() > 0) {
                                     myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
                               }
                               // The field text is always rebuilt from the whole buffer. The
                               // buffer, not the TextView, is the source of truth for the typed
                               // number.
                               for (int n = 0; n < myDecimalArrayList.size(); n++) {
                                     builder.append(myDecimalArrayList.get(n));
                               }

                               txtViewNumOfServing.setText(builder.toString());

                         } else {

                               // Input is capped at 5 characters, counting "." and digits alike.
                               // Key presses past the cap are dropped, but the field is still
                               // rewritten from the unchanged buffer.
                               if (myDecimalArrayList.size() < 5) {

                                     myDecimalArrayList.add(numbers[position]);
                               }

                               // A fresh builder is used here as well, so the text reflects only
                               // the buffer contents after the key is added.
                               builder = new StringBuilder();
                               for (int n = 0; n < myDecimalArrayList.size(); n++) {
                                     builder.append(myDecimalArrayList.get(n));
                               }
                               txtViewNumOfServing.setText(builder.toString());
                         }
                   }

             });
             // The window resizes for the soft keyboard instead of panning, so the focused
             // nutrient field stays reachable above it. The null check covers a fragment that is
             // no longer attached to an activity.
             if (getActivity() != null) {
                   getActivity().getWindow().setSoftInputMode(
                             WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
             }

             // mFoodObj is used here and in the favourite check without a null test. The fragment
             // must be created with a non-null "foodList" argument, or both places throw
             // NullPointerException.
             String nameStr = mFoodObj.getItem_name();
             // The literal text "null", "n/a" (in any case) and the empty string are treated the
             // same as a missing name. All of them display as "N/A".
             if (nameStr == null || nameStr.equalsIgnoreCase("null") || nameStr.equalsIgnoreCase("n/a")
                       || nameStr.equalsIgnoreCase("")) {
                   nameStr = "N/A";
             }
             String itemType = mFoodObj.getItem_id();

             // The part before the first hyphen is used as the title only for ids that contain
             // none of these markers. "Apple - raw" becomes "Apple ", keeping the trailing space.
             // For ITD, RECIPE, COMMON and BRANDED ids the full name is kept, hyphens included.
             if (nameStr.contains("-") && !itemType.contains("ITD") && !itemType.contains("RECIPE")
                       && !itemType.contains("COMMON") && !itemType.contains("BRANDED")) {

                   String nameStrFromUS[] = nameStr.split("-");
                   // StringUtils.capitalize changes only the first character, and the rest of the
                   // name keeps its case. A null or empty piece comes back unchanged instead of
                   // throwing.
                   txtViewH1.setText(StringUtils.capitalize(nameStrFromUS[0]));
             } else {
                   txtViewH1.setText(StringUtils.capitalize(nameStr));
             }

             // Get the tips data response from cache
             mTipsResponse = CacheUtils.getTipsData(getActivity());
             // Cached tips are parsed before any network request, so tips can still show offline.
             // An empty cache skips parsing.
             if (!mTipsResponse.equalsIgnoreCase("")) {
                   getTipsModelParse(mTipsResponse);
             }

             // Values are filled in only after the arguments, the cloned copy and the cached tips
             // are in place.
             initializeValues();

             // Fresh tips are requested whenever a connection is available, even if a cached copy
             // was already parsed.
             if (AppUtility.isConnectivityAvailable(getActivity())) {
                   sendTipsRequestToServer();

             } else {
                   // The offline warning appears only when there is also no cached tips data. With
                   // a cache present, the cached tips are used silently.
                   if (mTipsResponse.equalsIgnoreCase("")) {
                         AppUtility.showDoalogPopUp(getActivity(),
                                   "The application requires working internet connection.");
                   }
             }
       }
}
