/*
 * Shows two expandable recipe lists: the user's own recipes read from the local database, and a
 * server recipe list that is first shown from cache and then refreshed over the network.
 * initializeView wires the views, passes cached data to handle, requests fresh data and restores
 * each list's expanded state from static flags on FoodMultipleTabFragment. Each list has a working
 * list that its adapter reads (myRecipeList, mVec_Food) and a copy that the search box filters
 * from, so a list can only be searched once its copy has been filled. Rows can be ticked into the
 * shared FoodMultipleTabFragment.mSelectedFoodArrayList, which updates the multi-add button's
 * count, or tapped to open AddFoodDetailFragment. In edit mode, tapping one of the user's own
 * recipes deletes it on the server and then locally.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.SimpleDividerItemDecoration;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.utils.ViewAnimationUtils;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodListTab4 extends Fragment implements OnClickListener {
	/**
	 * Both mContext and mCurrentActivity are set to getActivity() in initializeView, so they stay
	 * null until onCreateView has run.
	 */
	private Context mContext;

	private View view;
	private Activity mCurrentActivity;
	private DatabaseHandler mDataHandler;
	/**
	 * The server recipe list as last read from cache at start. It only decides whether cached rows
	 * are shown at once and whether the offline dialog appears.
	 */
	private ArrayList<NT_FoodBean> mResponceDataArray;

	private RelativeLayout layoutMyRecipe, layoutBaritatsicRecipe;
	/**
	 * The list that FoodListNewAdapter reads. filterMyRecipeList refills it in place from
	 * myRecipeCopyList, the unfiltered and sorted copy.
	 */
	private ArrayList<NT_FoodBean> myRecipeList;
	private ArrayList<NT_FoodBean> myRecipeCopyList;
	/**
	 * The list that NutListNewAdapter reads, refilled in place by filterSyrerioRecipe from
	 * syrerioRecipeCopyList. handle also clears and refills it.
	 */
	private Vector<NT_FoodBean> mVec_Food;
	private Vector<NT_FoodBean> syrerioRecipeCopyList;
	private FoodListNewAdapter customAdapter;
	private NutListNewAdapter nutListAdapter;
	private EditText edtViewFavoriteSearch;
	private RecyclerView listViewMyRecipe;
	private RecyclerView listViewBaritatsicRecipe;
	private Button layoutCreateRecipe;
	private RelativeLayout layoutMyRecipeList;
	private RelativeLayout layoutBaritatsicRecipeList;

	public FoodListTab4() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> FoodListTab4 IS OPENED");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.food_tab_forth, container, false);
		initializeView(view);
		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void initializeView(View view) {
		mCurrentActivity = getActivity();
		mContext = getActivity();
		mVec_Food = new Vector<NT_FoodBean>();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		layoutMyRecipe = (RelativeLayout) view
				.findViewById(R.id.layoutMyRecipe);
		layoutMyRecipeList = (RelativeLayout) view
				.findViewById(R.id.layoutMyRecipeList);
		listViewMyRecipe = (RecyclerView) view
				.findViewById(R.id.listViewMyRecipe);
		layoutBaritatsicRecipe = (RelativeLayout) view
				.findViewById(R.id.layoutBaritatsicRecipe);
		layoutBaritatsicRecipeList = (RelativeLayout) view
				.findViewById(R.id.layoutBaritatsicRecipeList);
		listViewBaritatsicRecipe = (RecyclerView) view
				.findViewById(R.id.listViewBaritatsicRecipe);
		layoutCreateRecipe = (Button) view.findViewById(R.id.layoutCreateRecipe);
		edtViewFavoriteSearch = (EditText) view
				.findViewById(R.id.favorite_food_search);
		edtViewFavoriteSearch
				.setHint(getString(R.string.search_recipies));

		layoutMyRecipe.setOnClickListener(this);
		layoutBaritatsicRecipe.setOnClickListener(this);
		layoutCreateRecipe.setOnClickListener(this);
		listViewMyRecipe.addItemDecoration(new SimpleDividerItemDecoration(mContext));
		listViewBaritatsicRecipe.addItemDecoration(new SimpleDividerItemDecoration(mContext));
		// The analytics event is sent for every key event, both down and up, before the key code
		// is checked.
		edtViewFavoriteSearch.setOnKeyListener((v, keyCode, event) -> {

            // Google Analytics event
            AppUtility.addGoogleAnalyticsCustomEvent(mCurrentActivity, "FoodTrackerFood-Search");

            // Only the down event of Enter or D-pad center is consumed, and that hides the
            // keyboard. Every other event returns false, so the EditText still types the
            // character.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        hide_keyboard(mCurrentActivity);
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });
		edtViewFavoriteSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every text change refilters both lists from their copies. A list whose copy is
				// null or empty is left as it is.
				filterMyRecipeList(s.toString());
				filterSyrerioRecipe(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Google Analytics event
		AppUtility.addGoogleAnalyticsCustomEvent(mCurrentActivity,
				"FoodTrackerRecipesListScreen-Open");

		// Cached data is shown right away, so the list has rows before the network reply arrives.
		mResponceDataArray = CacheUtils
				.getNutrition_recipe_Data(mCurrentActivity);
		if (mResponceDataArray != null && mResponceDataArray.size() > 0) {
			handle(mResponceDataArray);
		}

		// The server is asked for fresh data whenever a connection exists, even if cached rows are
		// already shown; the reply replaces them through handle.
		if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
			sendNutritionRecipeRequestToServer();
		} else {
			// The dialog appears only when offline with nothing cached. Offline with a cache, the
			// cached rows stay with no message.
			if (mResponceDataArray == null || mResponceDataArray.size() == 0) {
				AppUtility.showDoalogPopUp(
						mCurrentActivity,
						"The application requires working internet connection.");
			}
		}
		// These flags are static, so the expanded state outlives this fragment instance. The
		// user's recipes are fetched before the layout is made visible because that list gets its
		// adapter only in fetchMyRecipeList.
		if (FoodMultipleTabFragment.wasRecipeListExpanded) {
			fetchMyRecipeList();
			layoutMyRecipeList.setVisibility(View.VISIBLE);
		}

		// The server list gets its adapter only in handle. If nothing was cached, this layout can
		// be made visible before any rows exist; they appear when the server replies.
		if (FoodMultipleTabFragment.wasSyrerioRecipeExpanded) {
			layoutBaritatsicRecipeList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == layoutMyRecipe) {
			// The database is read again on every tap, which rebuilds the adapter and picks up
			// recipes added or deleted since the last read.
			fetchMyRecipeList();
			if (myRecipeList != null && myRecipeList.size() > 0) {
				if (layoutMyRecipeList.getVisibility() == View.VISIBLE) {
					ViewAnimationUtils.collapse(layoutMyRecipeList);
					FoodMultipleTabFragment.wasRecipeListExpanded = false;
				} else {
					ViewAnimationUtils.expand(layoutMyRecipeList);
					FoodMultipleTabFragment.wasRecipeListExpanded = true;
				}
			} else if (myRecipeList != null && myRecipeList.size() == 0) {
				AppUtility.showAlertDialog(getString(R.string.you_do_not_have_any_recipe), mCurrentActivity);
			}
		} else if (v == layoutBaritatsicRecipe) {
			if (layoutBaritatsicRecipeList.getVisibility() == View.VISIBLE) {
				ViewAnimationUtils.collapse(layoutBaritatsicRecipeList);
				FoodMultipleTabFragment.wasSyrerioRecipeExpanded = false;
			} else {
				ViewAnimationUtils.expand(layoutBaritatsicRecipeList);
				FoodMultipleTabFragment.wasSyrerioRecipeExpanded = true;
			}

		} else if (v == layoutCreateRecipe) {
			// The fragment must have been created with arguments, because four values are copied
			// from getArguments() into the bundle for the recipe creator.
			Bundle newBundle = new Bundle();
			newBundle.putBoolean("isEditRecipe", false);
			newBundle.putString("selectedDateCounter",
					getArguments().getString("selectedDateCounter"));
			newBundle.putString("selectedDate",
					getArguments().getString("selectedDate"));

			newBundle.putString("moduleTitle",
					getArguments().getString("moduleTitle"));
			newBundle.putString("moduleId", getArguments().getString("moduleId"));

			((LandingScreen) mCurrentActivity).moveToFragment(new RecipeCreatorNewFragment(),
					newBundle, true);
		}
	}

	private void fetchMyRecipeList() {
		// A new list replaces the old one, and a new adapter is attached below, so any filter
		// applied earlier is dropped.
		myRecipeList = mDataHandler.getAllRecipesData();
		myRecipeCopyList = new ArrayList<NT_FoodBean>();

		if (myRecipeList != null) {
			// Any sort preference other than the two matched leaves the order the database
			// returned.
			String sortType = PreferenceUtils.getRecipeSortAs(mCurrentActivity);
			if (sortType.equalsIgnoreCase(getString(R.string.z_to_a))) {
				Collections.sort(myRecipeList, new Comparator<NT_FoodBean>() {
					public int compare(NT_FoodBean one, NT_FoodBean other) {
						return other
								.getItem_name()
								.compareToIgnoreCase(one.getItem_name());
					}
				});
			} else if (sortType.equalsIgnoreCase(getString(R.string.a_to_z))) {
				Collections.sort(myRecipeList, new Comparator<NT_FoodBean>() {
					public int compare(NT_FoodBean one, NT_FoodBean other) {
						return one.getItem_name()
								.compareToIgnoreCase(other.getItem_name());
					}
				});
			}

			// The copy is taken after sorting, so filtered results keep the sorted order.
			myRecipeCopyList.addAll(myRecipeList);
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			listViewMyRecipe.setLayoutManager(layoutManager);
			customAdapter = new FoodListNewAdapter(mContext);
			listViewMyRecipe.setAdapter(customAdapter);
		}
		// An empty result also collapses the section and clears the static flag, so it is not
		// reopened the next time the tab is created.
		if (myRecipeList != null && myRecipeList.size() == 0) {
			ViewAnimationUtils.collapse(layoutMyRecipeList);
			FoodMultipleTabFragment.wasRecipeListExpanded = false;
		}

	}

	/**
	 * Posts the user id to AppConstant.Nut_Recipe_URL. On success the raw response is cached and
	 * then parsed into handle. A failure is ignored, so whatever rows are already shown remain.
	 */
	private void sendNutritionRecipeRequestToServer() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id",
					PreferenceUtils.getUserID(getActivity()));
			jsonParams.put("clinic_id",
					"48");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mCurrentActivity);
		// The progress indicator shows only when no server-list adapter exists yet, meaning no
		// cached rows were shown. With a cache the refresh runs quietly.
		boolean isProgressVisible = nutListAdapter == null ? true : false;
		requestObject.set_progressVisibility(isProgressVisible);
		requestObject.set_url(AppConstant.Nut_Recipe_URL);
		requestObject.setJsonParams(jsonParams);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				// The reply can arrive after the fragment is detached. isAdded guards against
				// touching views or resources of a fragment that is gone.
				if (isAdded() && mCurrentActivity != null) {
					CacheUtils.setNutrition_recipe_Data(mCurrentActivity,
							response);
					ArrayList<NT_FoodBean> responceArray = CacheUtils
							.getNutritionReceipsModelParse(response);
					handle(responceArray);

				}
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {

			}
		});
		WebRequest request = new WebRequest(requestObject);
		request.sendRequestToServer();
	}

	/**
	 * synchronized so a cache load and a network reply cannot interleave while mVec_Food is being
	 * rebuilt. A null or empty array leaves mVec_Food as it was and only notifies an existing
	 * adapter.
	 */
	protected synchronized void handle(ArrayList<NT_FoodBean> responceArray) {
		// The search source is replaced with an empty list on every call and filled only when the
		// list is rebuilt below. Until then, filterSyrerioRecipe does nothing.
		syrerioRecipeCopyList = new Vector<NT_FoodBean>();
		// set when the response contains a null entry; the list is then not rebuilt
		boolean isMFPFood = false;
		if (mVec_Food == null) {
			mVec_Food = new Vector<NT_FoodBean>();
		}

		if (responceArray != null && responceArray.size() > 0) {
			// mVec_Food is cleared only for a non-empty response. Entries whose name is null or
			// blank are dropped. For example, names "Soup", " " and null keep only "Soup".
			mVec_Food.clear();
			for (int i = 0; i < responceArray.size(); i++) {
				NT_FoodBean bean = responceArray.get(i);
				if (bean != null) {
					if (bean.getItem_name() != null
							&& !bean.getItem_name().trim().isEmpty()) {
						mVec_Food.add(bean);
					}
				} else {
					isMFPFood = true;
				}
			}
		}
		// With a null entry in the response, mVec_Food is refilled but not sorted, and no adapter
		// is created. An existing adapter is only notified below, so it shows the refilled,
		// unsorted list.
		if (!isMFPFood && mVec_Food.size() > 0) {
			String sortType = PreferenceUtils.getRecipeSortAs(mCurrentActivity);
			// The sort preference is compared here against literal strings, while
			// fetchMyRecipeList compares it against string resources.
			if (sortType.equalsIgnoreCase("Z to A")) {
				Collections.sort(mVec_Food, new Comparator<NT_FoodBean>() {
					public int compare(NT_FoodBean one, NT_FoodBean other) {
						return other.getItem_name().compareToIgnoreCase(
								one.getItem_name());
					}
				});
			} else if (sortType.equalsIgnoreCase("A to Z")) {
				Collections.sort(mVec_Food, new Comparator<NT_FoodBean>() {
					public int compare(NT_FoodBean one, NT_FoodBean other) {
						return one.getItem_name().compareToIgnoreCase(
								other.getItem_name());
					}
				});
			}

			syrerioRecipeCopyList.addAll(mVec_Food);
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			listViewBaritatsicRecipe.setLayoutManager(layoutManager);
			// A new adapter is attached on every successful rebuild, so the view starts again from
			// the top of the new data.
			nutListAdapter = new NutListNewAdapter(mContext);
			listViewBaritatsicRecipe
					.setAdapter(nutListAdapter);

			if (nutListAdapter != null) {
				nutListAdapter.notifyDataSetChanged();
			}
		} else {
			if (nutListAdapter != null) {
				nutListAdapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * Removes the first entry whose item and brand names match, ignoring case. Callers pass
	 * FoodMultipleTabFragment.mSelectedFoodArrayList itself, so the loop breaks right after
	 * removing and never advances the iterator over the changed list.
	 */
	private void IsFoodAlreadySelectedThenRemove(
			ArrayList<NT_FoodBean> mSelectedFoodArraylist, String ItemName,
			String brandName) {

		for (Iterator<NT_FoodBean> iterator = mSelectedFoodArraylist.iterator(); iterator
				.hasNext(); ) {
			NT_FoodBean travellingObj = iterator.next();
			if (travellingObj.getItem_name().equalsIgnoreCase(ItemName)
					&& travellingObj.getBrand_name().equalsIgnoreCase(brandName)) {
				FoodMultipleTabFragment.mSelectedFoodArrayList
						.remove(travellingObj);
				break;
			}

		}

	}

	/**
	 * Hides the soft keyboard.
	 *
	 * @param act the current activity
	 */
	private void hide_keyboard(Activity act) {
		InputMethodManager inputMethodManager = (InputMethodManager) act
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = act.getCurrentFocus();
		// When nothing has focus, a new View stands in so that hideSoftInputFromWindow still has a
		// view to read a window token from.
		if (view == null) {
			view = new View(act);
		}
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	/**
	 * Binds mVec_Food, the server recipe list. Rows show the brand and name, the serving size with
	 * its unit, and the calories, plus a tick box for multi-add.
	 */
	private class NutListNewAdapter extends RecyclerView.Adapter<NutListNewAdapter.MyViewHolder> {

		Context context;

		NutListNewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.nut_food_search_row, parent, false);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			// The position is stored in the tags so that both click listeners read the row's
			// position at click time, rather than keeping a holder field.
			holder.imgViewSelectFood.setTag(position);
			holder.itemView.setTag(position);

			// The range check guards against a position left over after filterSyrerioRecipe shrank
			// mVec_Food.
			if (position >= 0 && position < mVec_Food.size()) {
				NT_FoodBean bean = mVec_Food.get(position);
				if (bean == null) {
					return;
				}

				// The delete button stays hidden in this list in every mode. Edit mode only hides
				// the tick box.
				holder.imgViewDelete.setVisibility(View.GONE);
				// While multi-add is on, binding a row turns the shared edit flag off.
				if (FoodMultipleTabFragment.isMultiAddBtnEnabled) {
					FoodMultipleTabFragment.isEditEnabled = false;
					holder.imgViewSelectFood.setVisibility(View.VISIBLE);
				} else {

					holder.imgViewSelectFood.setVisibility(View.GONE);
				}

				if (FoodMultipleTabFragment.isEditEnabled) {

					holder.imgViewSelectFood.setVisibility(View.GONE);
				} else {
					holder.imgViewDelete.setVisibility(View.GONE);

				}

				// The tick is restored from the shared selection by matching trimmed item and
				// brand names, ignoring case. Selection entries whose meal id starts with "MEAL"
				// are skipped.
				if (FoodMultipleTabFragment.mSelectedFoodArrayList != null) {
					for (int i = 0; i < FoodMultipleTabFragment.mSelectedFoodArrayList
							.size(); i++) {
						NT_FoodBean recentBean = FoodMultipleTabFragment.mSelectedFoodArrayList
								.get(i);
						if (!recentBean.getMeal_id().startsWith("MEAL")) {
							if (recentBean.getItem_name().trim()
									.equalsIgnoreCase(bean.getItem_name().trim())
									&& recentBean
									.getBrand_name()
									.trim()
									.equalsIgnoreCase(
											bean.getBrand_name().trim())) {
								// The bean itself is marked selected, so the tick survives later
								// binds even if the selection list changes.
								bean.setSelected(true);
								holder.imgViewSelectFood
										.setImageResource(R.drawable.checked);
								holder.imgViewSelectFood.setSelected(bean
										.isSelected());
							}
						}
					}
				}

				if (bean.isSelected()) {
					holder.imgViewSelectFood
							.setImageResource(R.drawable.checked);
					holder.imgViewSelectFood.setSelected(bean.isSelected());
				} else {
					holder.imgViewSelectFood.setSelected(false);
					holder.imgViewSelectFood.setImageResource(R.drawable.check);
				}

				// The brand is shown as a prefix only when it is none of the placeholder values
				// listed, compared ignoring case. Brand "Acme" with name "Soup" shows "Acme Soup";
				// brand "USDA" shows "Soup".
				String manufactuer = bean.getBrand_name();
				String subBrandName = "";
				if (manufactuer != null
						&& (!manufactuer.equalsIgnoreCase("Nutritionix")
						&& !manufactuer.equalsIgnoreCase("USDA")
						&& !manufactuer.equalsIgnoreCase("unknown")
						&& !manufactuer.equalsIgnoreCase("") && !manufactuer
						.equalsIgnoreCase(" ") && !manufactuer
						.equalsIgnoreCase("n/a")
						&& !manufactuer.equalsIgnoreCase("null") )) {

					subBrandName = subBrandName.concat(manufactuer.concat(" "));
				}


				String servingSize = "";
				// Items whose id contains "RECIPE" always show a serving size of 1.
				if (bean.getItem_id() != null && bean.getItem_id().contains("RECIPE")) {
					servingSize = "1";
				} else {
					servingSize = bean.getNf_serving_size_qty();
				}

				String servingUnit = bean.getNf_serving_size_unit();

				// The text "null" becomes an empty size, while a missing or "null" unit becomes
				// "serving". For example, size 2 with unit "null" shows "2 serving".
				if (!TextUtils.isEmpty(servingSize) && servingSize.equalsIgnoreCase("null")) {
					servingSize = "";
				}
				if (servingUnit == null || servingUnit.equalsIgnoreCase("null") || servingUnit.equalsIgnoreCase("")) {
					servingUnit = "serving";
				}

				String totalServings = bean.getNf_totalItem();
				String callories = bean.getNf_calories();

				float servings;
				float callorieValue = 0.0f;
				int callorieRount = 0;
				// A missing or non-numeric item count falls back to one serving. A null count
				// throws NullPointerException, which the broad catch also covers.
				try {
					servings = Float.parseFloat(totalServings);
				} catch (Exception e) {
					servings = 1.0f;
				}
				try {
					// Calories are multiplied by the servings and rounded. For example, "120"
					// calories with a count of "2" shows 240, and "95.5" with 1 rounds to 96.
					// Rejected values show 0.
					if (!TextUtils.isEmpty(callories) && !checkValueOtherThanFloat(callories)) {
						callorieValue = Float.parseFloat(callories) * servings;
						callorieRount = Math.round(callorieValue);
					}
				} catch (NumberFormatException e) {
					callorieRount = 0;
				}

				String item_id = bean.getItem_id();
				String item_name = bean.getItem_name();

				if (item_name == null) {
					item_name = "";
				}

				if (item_id == null) {
					item_id = "";
				}

				// Names with a hyphen, for items whose id contains neither "ITD" nor "RECIPE",
				// show only the text before the first hyphen. For example, brand "Acme" and name
				// "Oats-plain" display "Acme Oats".
				if (item_name.contains("-") && !item_id.contains("ITD") && !item_id.contains("RECIPE")) {
					String[] foodSplit = item_name.split("-");
					String brandName = foodSplit[0];
					brandName = subBrandName + brandName;
					holder.txtView1.setText(StringUtils.capitalize(brandName));
				} else {
					item_name = subBrandName + item_name;
					holder.txtView1.setText(StringUtils.capitalize(item_name));
				}

				// The subtitle reads like "1 serving , 240 Cal", with the size and the calorie
				// number in bold.
				final SpannableStringBuilder sb = new SpannableStringBuilder();
				final SpannableString servingSizeSpan = new SpannableString(servingSize);
				servingSizeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, servingSizeSpan.length(), 0);
				sb.append(servingSizeSpan);
				sb.append(" " + servingUnit + " , ");
				final SpannableString callorieSpan = new SpannableString(callorieRount + "");
				callorieSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, callorieSpan.length(), 0);
				sb.append(callorieSpan);
				sb.append(" Cal");

				holder.txtView2
						.setText(sb, TextView.BufferType.SPANNABLE);

				// Ticking works only while multi-add is on and the shared selection exists. It
				// toggles the bean's flag, adds the bean to or removes it from the shared list,
				// and updates the multi-add button.
				holder.imgViewSelectFood.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int pos = (int) v.getTag();
						int itemcount = 0;
						String mealIdPrev = "";

						if (FoodMultipleTabFragment.mSelectedFoodArrayList != null) {

							if (FoodMultipleTabFragment.isMultiAddBtnEnabled) {
								if (holder.imgViewSelectFood.isSelected()) {
									holder.imgViewSelectFood.setSelected(false);
									mVec_Food.get(pos).setSelected(false);
									holder.imgViewSelectFood
											.setImageResource(R.drawable.check);

									NT_FoodBean beanObj = mVec_Food.get(pos);
									IsFoodAlreadySelectedThenRemove(
											FoodMultipleTabFragment.mSelectedFoodArrayList,
											beanObj.getItem_name(),
											beanObj.getBrand_name());

									// When the selection becomes empty, the button goes back to
									// its plain label instead of showing a count.
									if (FoodMultipleTabFragment.mSelectedFoodArrayList
											.size() == 0) {
										FoodMultipleTabFragment.multiAddButton
												.setText(getString(R.string.multi_add));
									} else {
										// Counts the selection for the button. Each non-meal entry
										// counts once, and each run of entries with the same meal
										// id as the last meal entry seen counts once. For example,
										// MEAL1, MEAL1, a food and MEAL2 give "Add (3)".
										for (Iterator<NT_FoodBean> iterator = FoodMultipleTabFragment.mSelectedFoodArrayList
												.iterator(); iterator.hasNext();) {
											NT_FoodBean travellingObj = iterator
													.next();
											if (travellingObj.getMeal_id()
													.startsWith("MEAL")) {
												if (!mealIdPrev
														.equalsIgnoreCase(travellingObj
																.getMeal_id())) {
													mealIdPrev = travellingObj
															.getMeal_id();
													itemcount++;
												}
											} else {
												itemcount++;
											}
										}
										FoodMultipleTabFragment.multiAddButton
												.setText("Add (" + itemcount
														+ ")");
									}

								} else {
									holder.imgViewSelectFood.setSelected(true);
									mVec_Food.get(pos).setSelected(true);
									holder.imgViewSelectFood
											.setImageResource(R.drawable.checked);
									NT_FoodBean beanObj = mVec_Food.get(pos);
									FoodMultipleTabFragment.mSelectedFoodArrayList
											.add(beanObj);

									for (Iterator<NT_FoodBean> iterator = FoodMultipleTabFragment.mSelectedFoodArrayList
											.iterator(); iterator.hasNext();) {
										NT_FoodBean travellingObj = iterator
												.next();
										if (travellingObj.getMeal_id()
												.startsWith("MEAL")) {
											if (!mealIdPrev
													.equalsIgnoreCase(travellingObj
															.getMeal_id())) {
												mealIdPrev = travellingObj
														.getMeal_id();
												itemcount++;
											}
										} else {
											itemcount++;
										}
									}
									FoodMultipleTabFragment.multiAddButton
											.setText("Add (" + itemcount + ")");
								}
							}
						}
					}
				});



				// Opens the detail screen for this bean. The fragment's own arguments go along
				// nested under "bundle", and isMyRecipeClick is false for this list.
				holder.itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = (int) v.getTag();
						Bundle bundle = new Bundle();
						NT_FoodBean bean = mVec_Food.get(pos);

						bundle.putSerializable("foodList", bean);
						bundle.putInt("position", pos);
						bundle.putBoolean("tick", true);
						bundle.putBoolean("isMyRecipeClick", false);
						bundle.putBoolean("isMyFoodEditClick", false);
						bundle.putBundle("bundle", getArguments());
						((LandingScreen) mCurrentActivity).moveToFragment(
								new AddFoodDetailFragment(), bundle, true);

					}
				});
			}
		}

		@Override
		public int getItemCount() {
			// The count follows mVec_Food, which filterSyrerioRecipe changes in place before
			// notifying.
			return mVec_Food.size();
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			TextView txtView1, txtView2;
			ImageView imgViewDelete, imgViewSelectFood;

			public MyViewHolder(View itemView) {
				super(itemView);
				txtView1 = (TextView) itemView.findViewById(R.id.nut_food_search_txt1);
				txtView2 = (TextView) itemView.findViewById(R.id.nut_food_search_txt2);
				imgViewDelete = (ImageView) itemView.findViewById(R.id.imgViewDeleteBtn);
				imgViewSelectFood = (ImageView) itemView.findViewById(R.id.imgViewSelectFoodBtn);
			}
		}
	}

	/**
	 * Binds myRecipeList, the user's own recipes. Rows show calories, protein, carbs, sugar and
	 * fat, scaled by the item count, and a delete button appears in edit mode.
	 */
	private class FoodListNewAdapter extends RecyclerView.Adapter<FoodListNewAdapter.MyViewHolder> {
		Context context;

		public FoodListNewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.nut_food_search_row, parent, false);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			holder.imgViewSelectFood.setTag(position);
			holder.itemView.setTag(position);
			// Positions index myRecipeList directly, so the list must not change without notifying
			// the adapter.
			final NT_FoodBean bean = myRecipeList.get(position);

			float servings;
			int callorieRount = 0, proRount = 0, carbRount = 0, fatRount = 0, sugRount = 0;
			float callorieValue = 0.0f;
			float proValue, carbValue, fatValue, sugValue;

			// Multi-add turns edit mode off, so at most one of the tick box and the delete button
			// is visible.
			if (FoodMultipleTabFragment.isMultiAddBtnEnabled) {
				FoodMultipleTabFragment.isEditEnabled = false;
				holder.imgViewDelete.setVisibility(View.GONE);
				holder.imgViewSelectFood.setVisibility(View.VISIBLE);
			} else {
				holder.imgViewSelectFood.setVisibility(View.GONE);
			}

			if (FoodMultipleTabFragment.isEditEnabled) {
				holder.imgViewSelectFood.setVisibility(View.GONE);
				holder.imgViewDelete.setVisibility(View.VISIBLE);
			} else {
				holder.imgViewDelete.setVisibility(View.GONE);
			}

			if (FoodMultipleTabFragment.mSelectedFoodArrayList != null) {

				for (int i = 0; i < FoodMultipleTabFragment.mSelectedFoodArrayList.size(); i++) {
					NT_FoodBean recentBean = FoodMultipleTabFragment.mSelectedFoodArrayList.get(i);
					if (!recentBean.getMeal_id().startsWith("MEAL")) {
						if (recentBean.getItem_name()
								.trim()
								.equalsIgnoreCase(bean.getItem_name().trim())
								&& recentBean.getBrand_name().trim()
								.equalsIgnoreCase(bean.getBrand_name().trim())) {
							bean.setSelected(true);
							holder.imgViewSelectFood
									.setImageResource(R.drawable.checked);
							holder.imgViewSelectFood.setSelected(bean.isSelected());
						}
					}
				}
			}

			if (bean.isSelected()) {
				holder.imgViewSelectFood.setImageResource(R.drawable.checked);
				holder.imgViewSelectFood.setSelected(bean.isSelected());
			} else {
				holder.imgViewSelectFood.setSelected(false);
				holder.imgViewSelectFood.setImageResource(R.drawable.check);
			}

			String manufactuer = bean.getBrand_name();
			String subBrandName = "";
			// This is the same placeholder-brand rule as the server list, except that the name is
			// never cut at a hyphen.
			if ((!manufactuer.equalsIgnoreCase("Nutritionix")
					&& !manufactuer.equalsIgnoreCase("USDA")
					&& !manufactuer.equalsIgnoreCase("unknown")
					&& !manufactuer.equalsIgnoreCase("") && !manufactuer.equalsIgnoreCase(" ") && !manufactuer.equalsIgnoreCase("n/a") && !manufactuer.equalsIgnoreCase("null"))) {

				subBrandName = subBrandName.concat(manufactuer.concat(" "));
			}

			String food_name = subBrandName + bean.getItem_name();
			holder.txtView1.setText(StringUtils.capitalize(food_name));

			// As in the server list, a missing or non-numeric count gives one serving.
			String servings1 = bean.getNf_totalItem();
			try {
				servings = Float.parseFloat(servings1);
			} catch (Exception e) {
				servings = 1;
			}
			String value = bean.getNf_calories();
			try {
				if (!TextUtils.isEmpty(value)
						&& !checkValueOtherThanFloat(value)) {
					callorieValue = Float.parseFloat(value) * servings;
					callorieRount = Math.round(callorieValue);
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
				callorieRount = 0;
			}
			// Each nutrient is checked by checkValueOtherThanFloat before parsing, then scaled and
			// rounded. For example, protein "4.6" with 2 servings shows 9. A rejected value shows
			// 0.
			value = bean.getNf_protein();
			if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
				proValue = Float.parseFloat(value) * servings;
				proRount = Math.round(proValue);
			}
			value = bean.getNf_total_carbohydrate();
			if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
				carbValue = Float.parseFloat(value) * servings;
				carbRount = Math.round(carbValue);
			}
			value = bean.getNf_sugars();
			if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
				sugValue = Float.parseFloat(value) * servings;
				sugRount = Math.round(sugValue);
			}
			value = bean.getNf_total_fat();
			if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
				fatValue = Float.parseFloat(value) * servings;
				fatRount = Math.round(fatValue);
			}

			// For example: "240 Cal, 9 Protein, 30 Carbs, 5 Sugar, 8 Fat".
			String listDataValue = callorieRount + " Cal, " + proRount
					+ " Protein, " + carbRount + " Carbs, " + sugRount
					+ " Sugar, " + fatRount + " Fat";

			holder.txtView2.setText(listDataValue);

			holder.imgViewSelectFood.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// This toggle mirrors the server list's, but reads and updates beans in
					// myRecipeList.
					int pos = (int) v.getTag();
					int itemcount = 0;
					String mealIdPrev = "";

					if (FoodMultipleTabFragment.mSelectedFoodArrayList != null) {

						if (FoodMultipleTabFragment.isMultiAddBtnEnabled) {
							if (holder.imgViewSelectFood.isSelected()) {
								holder.imgViewSelectFood.setSelected(false);
								myRecipeList.get(pos).setSelected(false);
								holder.imgViewSelectFood
										.setImageResource(R.drawable.check);

								NT_FoodBean beanObj = myRecipeList.get(pos);
								IsFoodAlreadySelectedThenRemove(
										FoodMultipleTabFragment.mSelectedFoodArrayList,
										beanObj.getItem_name(),
										beanObj.getBrand_name());

								if (FoodMultipleTabFragment.mSelectedFoodArrayList
										.size() == 0) {
									FoodMultipleTabFragment.multiAddButton
											.setText(getString(R.string.multi_add));
								} else {
									for (Iterator<NT_FoodBean> iterator = FoodMultipleTabFragment.mSelectedFoodArrayList
											.iterator(); iterator.hasNext();) {
										NT_FoodBean travellingObj = iterator
												.next();
										if (travellingObj.getMeal_id()
												.startsWith("MEAL")) {
											if (!mealIdPrev
													.equalsIgnoreCase(travellingObj
															.getMeal_id())) {
												mealIdPrev = travellingObj
														.getMeal_id();
												itemcount++;
											}
										} else {
											itemcount++;
										}
									}
									FoodMultipleTabFragment.multiAddButton
											.setText("Add (" + itemcount + ")");
								}

							} else {
								holder.imgViewSelectFood.setSelected(true);
								myRecipeList.get(pos).setSelected(true);
								holder.imgViewSelectFood
										.setImageResource(R.drawable.checked);
								NT_FoodBean beanObj = myRecipeList.get(pos);
								FoodMultipleTabFragment.mSelectedFoodArrayList
										.add(beanObj);

								for (Iterator<NT_FoodBean> iterator = FoodMultipleTabFragment.mSelectedFoodArrayList
										.iterator(); iterator.hasNext();) {
									NT_FoodBean travellingObj = iterator
											.next();
									if (travellingObj.getMeal_id()
											.startsWith("MEAL")) {
										if (!mealIdPrev
												.equalsIgnoreCase(travellingObj
														.getMeal_id())) {
											mealIdPrev = travellingObj
													.getMeal_id();
											itemcount++;
										}
									} else {
										itemcount++;
									}
								}
								FoodMultipleTabFragment.multiAddButton
										.setText("Add (" + itemcount + ")");
							}
						}
					}
				}
			});

			holder.itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					// In edit mode a tap deletes at once, with no confirmation. The meal id and
					// meal name are passed as the item_name and brand_name parameters.
					if (FoodMultipleTabFragment.isEditEnabled) {
						NT_FoodBean bean = myRecipeList.get(pos);
						deleteMyFoodFromServerTask(bean.getMeal_id(), bean.getMeal_name());
					} else {
						// The recipe opens with isMyRecipeClick true only when
						// getIsNewRecipeWithIngredient returns more than 1. Otherwise it opens
						// like a server recipe.
						boolean isIngredientAvailable = mDataHandler.getIsNewRecipeWithIngredient(myRecipeList.get(pos).getMeal_id()) > 1;
						if (isIngredientAvailable) {
							Bundle bundle = new Bundle();
							NT_FoodBean bean = myRecipeList.get(pos);
							bundle.putSerializable("foodList", bean);
							bundle.putInt("position", pos);
							bundle.putBoolean("tick", true);
							bundle.putBoolean("isMyRecipeClick", true);
							bundle.putBoolean("isMyFoodEditClick", false);
							bundle.putBundle("bundle", getArguments());

							((LandingScreen) mCurrentActivity)
									.moveToFragment(
											new AddFoodDetailFragment(),
											bundle, true);
						} else {
							Bundle bundle = new Bundle();
							NT_FoodBean bean = myRecipeList.get(pos);

							bundle.putSerializable("foodList", bean);
							bundle.putInt("position", pos);
							bundle.putBoolean("tick", true);
							bundle.putBoolean("isMyRecipeClick", false);
							bundle.putBoolean("isMyFoodEditClick", false);
							bundle.putBundle("bundle", getArguments());

							((LandingScreen) mCurrentActivity).moveToFragment(
									new AddFoodDetailFragment(), bundle, true);
						}
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return myRecipeList.size();
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			TextView txtView1, txtView2;
			ImageView imgViewDelete, imgViewSelectFood;

			public MyViewHolder(View itemView) {
				super(itemView);
				txtView1 = (TextView) itemView.findViewById(R.id.nut_food_search_txt1);
				txtView2 = (TextView) itemView.findViewById(R.id.nut_food_search_txt2);
				imgViewDelete = (ImageView) itemView.findViewById(R.id.imgViewDeleteBtn);
				imgViewSelectFood = (ImageView) itemView.findViewById(R.id.imgViewSelectFoodBtn);
			}
		}
	}

	/**
	 * Returns true when a value cannot be treated as a plain number. Values are rejected if they
	 * contain N, n, A, "/", "..", "g" or "slice", if they are "." alone, or if
	 * NumberUtils.isParsable rejects them. For example, "12.5" gives false, while "1/2" and "NaN"
	 * give true.
	 */
	private boolean checkValueOtherThanFloat(String value) {

		if (value.contains("N") || value.contains("n")
				|| value.equalsIgnoreCase(".") || value.contains("/")
				|| value.contains("A") || value.contains("..")
				|| value.contains("null")||value.equalsIgnoreCase("null")||value.contains("slice")||value.contains("g")) {
			return true;
		} else if (!NumberUtils.isParsable(value)) {
			return true;
		}
		return false;
	}

	/**
	 * Formats with at most two decimals under DecimalFormat's default half-even rounding, then
	 * parses the text back. For example, 3.14159 becomes "3.14" and 3.14f, and 2.0 becomes "2" and
	 * 2.0f.
	 */
	float roundTwoDecimals(double d) {
		DecimalFormat twoDForm = new DecimalFormat("#.##");
		return Float.valueOf(twoDForm.format(d));
	}


	/**
	 * Deletes the recipe on the server. Only a success removes its local rows and, if the fragment
	 * is still added, rereads the list. On failure nothing happens, so the row stays.
	 */
	private void deleteMyFoodFromServerTask(final String item_name, final String brand_name) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id",
					PreferenceUtils.getUserID(getActivity()));
			jsonParams.put("recipe_id", item_name);
			jsonParams.put("recipe_name", brand_name);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mCurrentActivity);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.DELETE_NEW_RECIPE_URL);
		requestObject.setJsonParams(jsonParams);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				// The local delete runs even when the fragment is detached; only the list refresh
				// needs isAdded.
				mDataHandler.deleteWholeRecipeData(item_name, brand_name);
				if (isAdded()) {
					fetchMyRecipeList();
				}
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {

			}

		});
		WebRequest request = new WebRequest(requestObject);
		request.sendRequestToServer();
	}

	/**
	 * Does nothing until fetchMyRecipeList has filled a non-empty copy. Matching is a
	 * case-insensitive substring of the brand or the item name under the default locale. For
	 * example, "soup" keeps "Tomato Soup".
	 */
	public void filterMyRecipeList(String text) {
		text = text.toLowerCase(Locale.getDefault());
		if (myRecipeCopyList != null && myRecipeCopyList.size() > 0) {
			if (myRecipeList != null) {
				// myRecipeList is the adapter's own list, so clearing and refilling it in place is
				// what the notify below shows.
				myRecipeList.clear();
				if (text.length() == 0) {
					myRecipeList.addAll(myRecipeCopyList);
				} else {
					for (NT_FoodBean eachObj : myRecipeCopyList) {
						if (eachObj.getBrand_name()
								.toLowerCase(Locale.getDefault())
								.contains(text)
								|| eachObj.getItem_name()
								.toLowerCase(Locale.getDefault())
								.contains(text)) {
							myRecipeList.add(eachObj);
						}
					}
				}

				// Normally an adapter already exists. If not, one is created and attached over the
				// current filtered list.
				if(customAdapter!=null){
					customAdapter.notifyDataSetChanged();
				}else{
					LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
					listViewMyRecipe.setLayoutManager(layoutManager);
					customAdapter = new FoodListNewAdapter(mContext);
					listViewMyRecipe.setAdapter(customAdapter);
				}
				// A non-empty match while typing opens the section. No match closes it. An empty
				// query restores every row and leaves the section as it was.
				if (myRecipeList.size() > 0) {
					if (text.length() > 0
							&& layoutMyRecipeList.getVisibility() != View.VISIBLE) {
						ViewAnimationUtils.expand(layoutMyRecipeList);
						FoodMultipleTabFragment.wasRecipeListExpanded = true;
					}
				} else {
					ViewAnimationUtils.collapse(layoutMyRecipeList);
					FoodMultipleTabFragment.wasRecipeListExpanded = false;
				}
			}
		}

	}

	/**
	 * This works the same way as filterMyRecipeList, but wasSyrerioRecipeExpanded is left as it
	 * was.
	 */
	public void filterSyrerioRecipe(String text) {
		text = text.toLowerCase(Locale.getDefault());
		if (syrerioRecipeCopyList != null
				&& syrerioRecipeCopyList.size() > 0) {
			if (mVec_Food != null) {
				// mVec_Food is shared with handle and NutListNewAdapter, so filtering changes the
				// list that both of them read.
				mVec_Food.clear();
				if (text.length() == 0) {
					mVec_Food.addAll(syrerioRecipeCopyList);
				} else {
					for (NT_FoodBean eachObj : syrerioRecipeCopyList) {
						if (eachObj.getBrand_name()
								.toLowerCase(Locale.getDefault())
								.contains(text)
								|| eachObj.getItem_name()
								.toLowerCase(Locale.getDefault())
								.contains(text)) {
							mVec_Food.add(eachObj);
						}
					}
				}

				// This creates and attaches an adapter only when handle has not already made one.
				if(nutListAdapter!=null){
					nutListAdapter.notifyDataSetChanged();
				}else{
					LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
					listViewBaritatsicRecipe.setLayoutManager(layoutManager);
					nutListAdapter = new NutListNewAdapter(mContext);
					listViewBaritatsicRecipe.setAdapter(nutListAdapter);
				}
				// A non-empty match while typing opens the section, and no match closes it.
				if (mVec_Food.size() > 0) {
					if (text.length() > 0
							&& layoutBaritatsicRecipeList.getVisibility() != View.VISIBLE) {
						ViewAnimationUtils.expand(layoutBaritatsicRecipeList);
					}
				} else {
					ViewAnimationUtils.collapse(layoutBaritatsicRecipeList);
				}
			}

		}

	}
}
