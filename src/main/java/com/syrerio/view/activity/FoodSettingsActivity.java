/*
 * Shows a settings screen where the user picks a sort order for one food list tab, named by the
 * "tabFrom" intent extra; for the recent and frequent tabs it also offers a display option.
 * onCreate builds up to two lists of NewbieTaskBean options and marks the entry whose text matches
 * the stored preference. It binds each list to a ListView through its adapter, and the same list
 * objects are shared with the click listeners. Item clicks keep at most one entry selected per
 * list and record its text in a field. The submit button writes each non-empty choice to
 * PreferenceUtils under the current tab's key, then closes the screen.
 */
package com.syrerio.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.NewbieTaskBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;

import java.util.ArrayList;

public class FoodSettingsActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout recentFoodSettingLL;
	private Button submitSortOptionLL;
	private ListView listViewRecentFoodSetting,listViewFoodSetting;
	/**
	 * Text of the tapped sort row, or empty. It is not filled from the stored preference, so
	 * submitting without a tap leaves the saved sort order unchanged.
	 */
	private String sortOptionSelectedStr = "";
	private FoodSettingAdapter mFoodSettingAdapter;
	private RecentFoodSettingAdapter mRecentFoodSettingAdapter;
	private Context mContext;
	/**
	 * Lower-case tab key such as "fav", "recipe", "my food", "my meal", "recent" or "frequent". It
	 * is compared case-insensitively everywhere it is read.
	 */
	private String tabSelectedIs;
	private TextView secondTextview, firstTextview;
	/**
	 * Text of the tapped display row in the first list, or empty. Like the sort field, it is set
	 * only by a click.
	 */
	private String recentDisplayOptionStr="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("screenLogOnOpen","--------> FoodSettingsActivity IS OPENED");
		super.onCreate(savedInstanceState);
		// This must run before setContentView; Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.food_settings_ll);
		this.mContext = this;
		AppUtility.addGoogleAnalyticsCustomEvent(FoodSettingsActivity.this, "FoodSettingScreen-Open");
		submitSortOptionLL = (Button) findViewById(R.id.submitSortOptionLL);
		recentFoodSettingLL = (LinearLayout) findViewById(R.id.recentFoodSettingLL);
		listViewFoodSetting = (ListView) findViewById(R.id.listViewFoodSetting);
		listViewRecentFoodSetting = (ListView) findViewById(R.id.listViewRecentFoodSetting);
		secondTextview = (TextView)findViewById(R.id.secondTextview);
		firstTextview = (TextView)findViewById(R.id.firstTextview);
		submitSortOptionLL.setOnClickListener(this);
		final ArrayList<NewbieTaskBean> firstArrayForSettings=new ArrayList<NewbieTaskBean>();
		if (getIntent() != null) { 
			tabSelectedIs = getIntent().getStringExtra("tabFrom");
			// A missing extra, or the literal text "null", falls back to the favourites tab.
			if(TextUtils.isEmpty(tabSelectedIs) || tabSelectedIs.equalsIgnoreCase("null")){
				tabSelectedIs = "fav";
			}
			else{
				if(tabSelectedIs.equalsIgnoreCase("recent")
						|| tabSelectedIs.equalsIgnoreCase("frequent")){
					// For recent and frequent, the module title becomes row 0, so the first list
					// holds two entries once the next statement adds the all-meals row.
					firstArrayForSettings.add(new NewbieTaskBean(getIntent().getStringExtra("moduleTitle")));
				}
			}
		}
		
		firstArrayForSettings.add(new NewbieTaskBean(getString(R.string.all_meals)));
		final ArrayList<NewbieTaskBean> secondArrayForSettings=new ArrayList<NewbieTaskBean>();
		if (tabSelectedIs.equalsIgnoreCase("recent")
				|| tabSelectedIs.equalsIgnoreCase("frequent")) {
			recentFoodSettingLL.setVisibility(View.VISIBLE);
			
			if (tabSelectedIs.equalsIgnoreCase("recent")) {
				firstTextview.setText(getString(R.string.display_recently_used_for));
				String recentDisplayFood = PreferenceUtils
						.getRecent_Food_display(mContext);
				// The bound of 2 matches the two rows built above. The stored value is compared
				// with each row's text ignoring case, so at most matching rows are marked; if the
				// stored text is empty, no row is selected.
				for (int i = 0; i < 2; i++) {
					firstArrayForSettings.get(i)
							.setSelected(firstArrayForSettings.get(i).getTodoDescription()
									.equalsIgnoreCase(recentDisplayFood));
				}
				String strSelectedOption = PreferenceUtils.getRecentSortAs(mContext);
				secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.most_recent)));
				secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.a_to_z)));
				secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.z_to_a)));
				// Three sort rows were just added. Selection is by case-insensitive text match, so
				// the preference holds the shown label itself, not an index.
				for (int i = 0; i < 3; i++) {
					secondArrayForSettings.get(i)
							.setSelected(secondArrayForSettings.get(i).getTodoDescription()
									.equalsIgnoreCase(strSelectedOption));
				}
				secondTextview.setText(getString(R.string.set_order_for_recently_used));
				
				// In a freshly created activity both adapter fields are still null, so the
				// creating branch is the one that runs here.
				if (mRecentFoodSettingAdapter == null) {
					mRecentFoodSettingAdapter = new RecentFoodSettingAdapter(
							firstArrayForSettings);
					listViewRecentFoodSetting
							.setAdapter(mRecentFoodSettingAdapter);
				} else {
					mRecentFoodSettingAdapter.notifyDataSetChanged();
				}
				
				if (mFoodSettingAdapter == null) {
						mFoodSettingAdapter = new FoodSettingAdapter(secondArrayForSettings);
						listViewFoodSetting.setAdapter(mFoodSettingAdapter);
					} else {
						mRecentFoodSettingAdapter.notifyDataSetChanged();
					}
				
			} else {
				// Frequent mirrors the recent branch, but reads and later writes the frequent keys
				// and puts most-frequent first.
				firstTextview.setText(getString(R.string.display_recently_used_for));
				String frequentDisplayFood = PreferenceUtils
						.getFrequent_Food_display(mContext);
				for (int i = 0; i < 2; i++) {
					firstArrayForSettings.get(i)
							.setSelected(firstArrayForSettings.get(i).getTodoDescription()
									.equalsIgnoreCase(frequentDisplayFood));
				}
				String strSelectedOption = PreferenceUtils.getFrequentSortAs(mContext);
				secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.most_frequent)));
				secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.a_to_z)));
				secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.z_to_a)));
				for (int i = 0; i < 3; i++) {
					secondArrayForSettings.get(i)
							.setSelected(secondArrayForSettings.get(i).getTodoDescription()
									.equalsIgnoreCase(strSelectedOption));
				}
				secondTextview.setText(getString(R.string.set_order_for_frequently_used));
				if (mRecentFoodSettingAdapter == null) {
					mRecentFoodSettingAdapter = new RecentFoodSettingAdapter(
							firstArrayForSettings);
					listViewRecentFoodSetting
							.setAdapter(mRecentFoodSettingAdapter);
				} else {
					mRecentFoodSettingAdapter.notifyDataSetChanged();
				}

				if (mFoodSettingAdapter == null) {
					mFoodSettingAdapter = new FoodSettingAdapter(secondArrayForSettings);
					listViewFoodSetting.setAdapter(mFoodSettingAdapter);
				} else {
					mRecentFoodSettingAdapter.notifyDataSetChanged();
				}
				
			}
 

		} else {
			// Tabs other than recent and frequent get only the sort list, with date-created as the
			// first option.
			recentFoodSettingLL.setVisibility(View.GONE);

			// If the tab matches none of the four names below, this stays empty, no row is marked,
			// and the heading text keeps its layout default.
			String strSelectedOption = "";
			secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.date_created)));
			secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.a_to_z)));
			secondArrayForSettings.add(new NewbieTaskBean(getString(R.string.z_to_a)));
			if (tabSelectedIs.equalsIgnoreCase("fav")) {
				strSelectedOption = PreferenceUtils.getFavSortAs(mContext);
				secondTextview.setText(getString(R.string.sort_order_for_fav));
				for (int i = 0; i < 3; i++) {
					secondArrayForSettings.get(i)
							.setSelected(secondArrayForSettings.get(i).getTodoDescription()
									.equalsIgnoreCase(strSelectedOption));
				}
			} else if (tabSelectedIs.equalsIgnoreCase("recipe")) {
				strSelectedOption = PreferenceUtils.getRecipeSortAs(mContext);
				secondTextview.setText(getString(R.string.sort_order_for_recipes));
				for (int i = 0; i < 3; i++) {
					secondArrayForSettings.get(i)
							.setSelected(secondArrayForSettings.get(i).getTodoDescription()
									.equalsIgnoreCase(strSelectedOption));
				}
			} else if (tabSelectedIs.equalsIgnoreCase("my food")) {
				strSelectedOption = PreferenceUtils.getMyFoodSortAs(mContext);
				secondTextview.setText(getString(R.string.sort_order_for_my_food));
				for (int i = 0; i < 3; i++) {
					secondArrayForSettings.get(i)
							.setSelected(secondArrayForSettings.get(i).getTodoDescription()
									.equalsIgnoreCase(strSelectedOption));
				}
			} else if (tabSelectedIs.equalsIgnoreCase("my meal")) {
				strSelectedOption = PreferenceUtils.getMealSortAs(mContext);
				secondTextview.setText(getString(R.string.sort_order_for_my_meals));
				for (int i = 0; i < 3; i++) {
					secondArrayForSettings.get(i)
							.setSelected(secondArrayForSettings.get(i).getTodoDescription()
									.equalsIgnoreCase(strSelectedOption));
				}
			}
			
			if (mFoodSettingAdapter == null) {
				mFoodSettingAdapter = new FoodSettingAdapter(secondArrayForSettings);
				listViewFoodSetting.setAdapter(mFoodSettingAdapter);
			} else {
				mRecentFoodSettingAdapter.notifyDataSetChanged();
			}
				
			
		}
		
		// Toggles the tapped row and clears all others. For example, with rows [A selected, B],
		// tapping B gives [A off, B on] and stores B's text; tapping B again turns every row off
		// and empties the field.
		listViewRecentFoodSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int index = 0; index < firstArrayForSettings.size(); index++) {
					if (index == position) {
						if (firstArrayForSettings.get(index).isSelected()) {
							firstArrayForSettings.get(index).setSelected(false);
							recentDisplayOptionStr = "";
						} else {
							firstArrayForSettings.get(index).setSelected(true);
							recentDisplayOptionStr = firstArrayForSettings.get(index).getTodoDescription();
						}
					} else {
						firstArrayForSettings.get(index).setSelected(false);
					}
				}// for loop

				if (mRecentFoodSettingAdapter == null) {
					mRecentFoodSettingAdapter = new RecentFoodSettingAdapter(firstArrayForSettings);
					listViewRecentFoodSetting.setAdapter(mRecentFoodSettingAdapter);
				} else {
					mRecentFoodSettingAdapter.notifyDataSetChanged();
				}
			}
		});
		
		// Same toggle rule for the sort list, recording the chosen label in sortOptionSelectedStr,
		// which onClick reads.
		listViewFoodSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int index = 0; index < secondArrayForSettings.size(); index++) {
					if (index == position) {
						if (secondArrayForSettings.get(index).isSelected()) {
							secondArrayForSettings.get(index).setSelected(false);
							sortOptionSelectedStr = "";
						} else {
							secondArrayForSettings.get(index).setSelected(true);
							sortOptionSelectedStr = secondArrayForSettings.get(index).getTodoDescription();
						}
					} else {
						secondArrayForSettings.get(index).setSelected(false);
					}
				}// for loop
				if (mFoodSettingAdapter == null) {
					mFoodSettingAdapter = new FoodSettingAdapter(secondArrayForSettings);
					listViewRecentFoodSetting.setAdapter(mFoodSettingAdapter);
				} else {
					mFoodSettingAdapter.notifyDataSetChanged();
				}
			}
		});
   
	}

	@Override
	public void onClick(View v) {
		// Saves the choices and closes the screen; taps on other views are ignored.
		if (v == submitSortOptionLL) {
			// An empty value means no row was tapped, or the tapped row was turned off again, so
			// the stored sort is kept.
			if (!TextUtils.isEmpty(sortOptionSelectedStr)) {
				if (tabSelectedIs
						.equalsIgnoreCase("fav")) {
					PreferenceUtils.setFavSortAs(mContext, sortOptionSelectedStr);
				} else if (tabSelectedIs
						.equalsIgnoreCase("recipe")) {
					PreferenceUtils.setRecipeSortAs(mContext, sortOptionSelectedStr);
				} else if (tabSelectedIs
						.equalsIgnoreCase("my food")) {
					PreferenceUtils.setMyFoodSortAs(mContext, sortOptionSelectedStr);
				} else if (tabSelectedIs
						.equalsIgnoreCase("my meal")) {
					PreferenceUtils.setMealSortAs(mContext, sortOptionSelectedStr);
				} else if (tabSelectedIs.equalsIgnoreCase("frequent")) {
					PreferenceUtils.setFrequentSortAs(mContext, sortOptionSelectedStr);
				} else {
					PreferenceUtils.setRecentSortAs(mContext, sortOptionSelectedStr);
				}
			}
			
			// Only the first list sets this value, and that list is shown only for recent and
			// frequent, so the else branch stores recent's display choice.
			if (!TextUtils.isEmpty(recentDisplayOptionStr)) {
				if (tabSelectedIs.equalsIgnoreCase("frequent")) {
					PreferenceUtils.setFrequent_Food_display(mContext,recentDisplayOptionStr);
				} else {// Recent Food
					PreferenceUtils.setRecent_Food_display(mContext,recentDisplayOptionStr);
				}
			}
			
			// The exit animation is applied right after finish so it replaces the default
			// transition for this close.
			FoodSettingsActivity.this.finish();
			FoodSettingsActivity.this.overridePendingTransition(
					R.anim.stay_anim, R.anim.settings_close);

		}
	}
	


	/**
	 * Renders the sort options as rows with a check image and coloured label. It holds the same
	 * list the click listener changes, so notifyDataSetChanged redraws the new selection.
	 */
	private class FoodSettingAdapter extends BaseAdapter {
		ArrayList<NewbieTaskBean> mAllSortOptionsList;
		private final LayoutInflater inflater;

		public FoodSettingAdapter(ArrayList<NewbieTaskBean> mAllSortOptionsList) {
			this.mAllSortOptionsList = mAllSortOptionsList;
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mAllSortOptionsList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllSortOptionsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			 // A recycled row already carries its ViewHolder in its tag, so inflating and
			 // findViewById run only for new rows.
			 View rowView = convertView;
			final ViewHolder holder;
			if (rowView == null) {
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.row_food_settings, parent, false);
				holder.sortName = (TextView) rowView.findViewById(R.id.txtViewOptions);
				holder.imgViewSelector = (ImageView)rowView.findViewById(R.id.imgViewSelector);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			// The image view is tagged with the row's current position, refreshed on every bind
			// because recycled rows move.
			holder.imgViewSelector.setTag(position);
			
			holder.sortName.setText(mAllSortOptionsList.get(position).getTodoDescription());
			
			// Both branches set image and colour, so a recycled row never keeps the look of the
			// option it showed before.
			if (mAllSortOptionsList.get(position).isSelected()) {
				holder.imgViewSelector.setImageResource(R.drawable.checked);
				holder.sortName.setTextColor(Color.parseColor("#2F597A"));
			} else {
				holder.imgViewSelector.setImageResource(R.drawable.sort_food);
				holder.sortName.setTextColor(Color.parseColor("#4e4e4e"));
			}

			return rowView;
		}
	}

	/**
	 * Caches one row's child views; it is shared by both adapters, since they inflate the same row
	 * layout.
	 */
	class ViewHolder {
		ImageView imgViewSelector;
		TextView sortName;
	}

	@Override
	protected void onDestroy() {
		// The same flag reset runs in onPause, so it also happens when the screen is only covered,
		// not destroyed.
		LandingScreen.firstTymflag = true;
		PreferenceUtils.setstate(FoodSettingsActivity.this,false);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Runs every time the screen leaves the foreground, including just before onDestroy after
		// finish.
		LandingScreen.firstTymflag = true;
		PreferenceUtils.setstate(FoodSettingsActivity.this,false);
		super.onPause();
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	   // Marks the app as foreground whenever this screen becomes visible.
	   ApplicationController.isAppInForeground= true;
	}
	
	/******
	 * Adapter for Recent Food Setting
	 * 
	 *******/
	private class RecentFoodSettingAdapter extends BaseAdapter {
		/**
		 * Mirrors FoodSettingAdapter line for line, but is bound to the first list, which holds
		 * the module-title and all-meals rows.
		 */
		ArrayList<NewbieTaskBean> mAllSortOptionsList;
		private final LayoutInflater inflater;

		public RecentFoodSettingAdapter(ArrayList<NewbieTaskBean> mAllSortOptionsList) {
			this.mAllSortOptionsList = mAllSortOptionsList;
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mAllSortOptionsList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllSortOptionsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			 // Same recycling rule as the sort adapter: a new row is inflated only when no
			 // convertView is given.
			 View rowView = convertView;
			final ViewHolder holder;
			if (rowView == null) {
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.row_food_settings, parent, false);
				holder.sortName = (TextView) rowView.findViewById(R.id.txtViewOptions);
				holder.imgViewSelector = (ImageView)rowView.findViewById(R.id.imgViewSelector);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			holder.imgViewSelector.setTag(position);

			holder.sortName.setText(mAllSortOptionsList.get(position).getTodoDescription());
			
			// Selected rows show the checked image and blue text; all others show the default
			// image and grey text.
			if (mAllSortOptionsList.get(position).isSelected()) {
				holder.imgViewSelector.setImageResource(R.drawable.checked);
				holder.sortName.setTextColor(Color.parseColor("#2F597A"));
			} else {
				holder.imgViewSelector.setImageResource(R.drawable.sort_food);
				holder.sortName.setTextColor(Color.parseColor("#4e4e4e"));
			}

			return rowView;
		}
	}
}
