/*
 * Feeds a ListView with AllExerciseBean rows whose text, add button and empty-state message depend
 * on currentTab, where tab 1 prefixes each row with its minutes. The delete icon sends a server
 * request, and on success the exercise is removed from the local database and both lists. The
 * adapter then refreshes through fields it reads and writes on ExerciseMainFragment:
 * exerciseAdapter, listViewData and txtViewNoExercise. filter rebuilds the displayed list from a
 * copy taken at construction, and setSelection and setCurrentTab change state that getView reads.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.ExerciseMainFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.AllExerciseBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater inflater;
	/**
	 * The caller's list, kept by reference. filter clears and refills it, so the caller sees those
	 * changes too.
	 */
	private List<AllExerciseBean> allExerciseList=null;
	/**
	 * Copy of the list at construction time, used as the source for filter. It only shrinks when
	 * an exercise is deleted, so items added to the caller's list later never reappear through
	 * filter.
	 */
	private final ArrayList<AllExerciseBean> copyExerciseList;
	private final boolean isEditClick;
	private final ExerciseMainFragment mExerciseMainFragment;
	private static final int NOT_SELECTED = -1;
	private int selectedPos = NOT_SELECTED;
	/**
	 * Tab 1 shows the add button, the minutes prefix and tab-specific empty texts, and other
	 * values hide the button.
	 */
	private int currentTab = 1;
	
	public ExerciseAdapter(Context context, ExerciseMainFragment f1, List<AllExerciseBean>arraylist, boolean bln){
        
		inflater = LayoutInflater.from(context);
		allExerciseList=arraylist;
		copyExerciseList=new ArrayList<AllExerciseBean>();
		copyExerciseList.addAll(arraylist);
		mContext = context;
		isEditClick = bln;
		mExerciseMainFragment = f1;
	}
	
	public class ViewHolder {
		LinearLayout layoutAddButton;
		ImageView imgViewDelete;
		TextView row_text_1;
		TextView row_text_2;
		TextView exercise_time;
	}
	
	@Override
	public int getCount() {
		
		return allExerciseList.size();
	}

	@Override
	public AllExerciseBean getItem(int position) {

		try {
			// An out-of-range position returns null instead of throwing.
			return allExerciseList.get(position);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view=convertView;
		ViewHolder holder;
		
		// A row is inflated only when no recycled view is passed in. Its child views are cached in
		// the tag so reused rows skip findViewById.
		if(convertView==null){
				
			holder=new ViewHolder();
			view=inflater.inflate(R.layout.exercise_row_2, parent, false);
			holder.row_text_1=(TextView)view.findViewById(R.id.exercise_row_text1);
			holder.row_text_2=(TextView)view.findViewById(R.id.exercise_row_text2);
			holder.imgViewDelete=(ImageView)view.findViewById(R.id.imgViewDeleteBtn);
			holder.layoutAddButton=(LinearLayout)view.findViewById(R.id.layoutAddButton);
			holder.exercise_time=(TextView) view.findViewById(R.id.exercise_time);
			 
			view.setTag(holder);

		}else{
			
			holder=(ViewHolder)view.getTag();
		}

		holder.row_text_1.setText(capitalizeFirstAndLowerRest(allExerciseList.get(position).
				getKEY_DESCRIPTION()));
		
		if(isEditClick){
			holder.imgViewDelete.setVisibility(View.VISIBLE);
		}else{
			holder.imgViewDelete.setVisibility(View.GONE);
		}
		// The position is stored on the delete icon so its listener reads the index of the row the
		// icon currently belongs to.
		holder.imgViewDelete.setTag(position);
		if(holder.layoutAddButton!=null){
			holder.layoutAddButton.setVisibility((currentTab != 1) ? View.GONE : View.VISIBLE);
		}
		
		if(holder.row_text_1!=null && currentTab==1){
	
			   // On tab 1 this overwrites the plain description set above. For example, minutes
			   // "30" and description "RUNNING fast" become "30", the minute string, then "Running
			   // fast".
			   holder.row_text_1.setText(String.format("%s %s %s", allExerciseList.get(position).
					   getKEY_MINUTES(), mContext.getString(R.string.minute),
					   capitalizeFirstAndLowerRest(allExerciseList.get(position).getKEY_DESCRIPTION())));

		}
		
		//Setting background
		if(position==0){
			// The first and last rows always get the rounded drawables, ahead of the selection
			// check, so a selected end row shows no highlight. A single-row list matches position
			// 0 and gets only the top drawable.
			view.setBackgroundResource(R.drawable.nut_food_top_round);
		}else if(position==getCount()-1){
			view.setBackgroundResource(R.drawable.nut_food_bottom_round);
		}else if(position == selectedPos) {
			view.setBackgroundColor(Color.parseColor("#f8f8f8"));
		}
		else {
			view.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		
		holder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				int index=(Integer)v.getTag();
				
				//web request
				deleteMyExFromServerTask(allExerciseList.get(index).getKEY_CODES(), index);
				
			}
		});
		return view;
	}
	
	/**
	 * For example, "hELLO wORLD" becomes "Hello world". A null or empty string is returned
	 * unchanged, and case is converted with the default locale.
	 */
	public String capitalizeFirstAndLowerRest(String str) {
		if (str != null && !str.isEmpty()) {
			return str.substring(0, 1).toUpperCase()+str.substring(1).toLowerCase();
		}else{
			return str;
		}
	}
	
	private void deleteMyExFromServerTask(String codes, 
		final int selectedPos) {
		
		// The bean is captured now, so the success callback removes this exact object even if list
		// positions change while the request is running.
		final AllExerciseBean deletedBean = allExerciseList.get(selectedPos);
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("user_id", PreferenceUtils.getUserID(mContext));
			jObject.put("Codes", codes);
		} catch (JSONException e) {
			// A JSON error is only printed, and the request is still sent with whatever fields
			// were set.
			e.printStackTrace();
		}
		
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mContext);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.DELETE_MY_EXERCISE_TO_SERVER_URL);
		requestObject.setJsonParams(jObject);
		
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			
			@Override
			public void onWebServiceSuccess(String result) {
				
				Log.d("Web_Response", result);
				DatabaseHandler dbHandler=DatabaseHandler.getDataBaseHandler(mContext);
				// The codes are read before the entry is removed, and both steps use the same
				// exercise.
				dbHandler.deleteMyExerciseLog(deletedBean.getKEY_CODES());
				// Removing the object from both lists keeps a later filter from bringing the
				// deleted exercise back.
				allExerciseList.remove(deletedBean);
				copyExerciseList.remove(deletedBean);
				
				// If the fragment has no adapter yet, a new one in edit mode is built over the
				// same list and attached to listViewData.
				if(mExerciseMainFragment.exerciseAdapter!=null){
					mExerciseMainFragment.exerciseAdapter.notifyDataSetChanged();
				}else{
					
					mExerciseMainFragment.exerciseAdapter=new ExerciseAdapter(mContext,
							mExerciseMainFragment,allExerciseList,true);
					mExerciseMainFragment.listViewData.setAdapter(mExerciseMainFragment.exerciseAdapter);
				}
				
				if(allExerciseList.isEmpty()){
					mExerciseMainFragment.txtViewNoExercise.setVisibility(View.VISIBLE);
					mExerciseMainFragment.txtViewNoExercise.setText(R.string.no_exercises_you_can_add_your_own_by_clicking_create_new);
				}else{
					mExerciseMainFragment.txtViewNoExercise.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onWebServiceFailure(String errorCode) {
				// On failure the error is only logged, and the database and lists stay unchanged.
				Log.d("ERROR", "error => "+errorCode);
			}
		});
		
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	/**
	 * This method is used for searching exercise from arraylist
	 * @param charText
	 */
	public void filter(String charText) {
		// The query is lowercased with the default locale, the same way each description is
		// lowercased below, so the match ignores case.
		charText = charText.toLowerCase(Locale.getDefault());
		if(mExerciseMainFragment.txtViewNoExercise!=null){
			mExerciseMainFragment.txtViewNoExercise.setVisibility(View.GONE);
			mExerciseMainFragment.listViewData.setVisibility(View.VISIBLE);
		}
	
		// Clears the list the ListView shows, which is also the caller's list, before refilling it
		// from the copy.
		allExerciseList.clear();
		// An empty query restores every copied item in its original order. A non-empty query keeps
		// the descriptions that contain it and sorts them; for example, "run" keeps "Running" and
		// "Trail run".
		if (charText.length() == 0) {
			allExerciseList.addAll(copyExerciseList);
			if(allExerciseList.size()==0){
				
				if(mExerciseMainFragment.txtViewNoExercise!=null){
					mExerciseMainFragment.txtViewNoExercise.setVisibility(View.VISIBLE);
					
					if(currentTab==1)
						mExerciseMainFragment.txtViewNoExercise.setText(R.string.no_exercises_type_or_speak_an_exercise);
					else
						mExerciseMainFragment.txtViewNoExercise.setText(R.string.my_exercises_screen_when_there_s_no_exercise_no_exercises_added_yet_add_your_own_by_clicking_on_create_new);
					
					mExerciseMainFragment.listViewData.setVisibility(View.GONE);
				}
			}
		} else {
			for (AllExerciseBean wp : copyExerciseList) {
				if (wp.getKEY_DESCRIPTION().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					allExerciseList.add(wp);
				}
			}
			if(allExerciseList.size()<=0){
				
				if(mExerciseMainFragment.txtViewNoExercise!=null){
					mExerciseMainFragment.txtViewNoExercise.setVisibility(View.VISIBLE);
					
					if(currentTab==1)
						mExerciseMainFragment.txtViewNoExercise.setText(R.string.sorry_we_can_t_find_that_exercise_you_can_add_your_own_by_clicking_create_new);
					else
						mExerciseMainFragment.txtViewNoExercise.setText(R.string.sorry_we_can_t_find_that_exercise_you_can_add_your_own_by_clicking_create_new);
					
					mExerciseMainFragment.listViewData.setVisibility(View.GONE);
				}
			}else{
				// Only non-empty results are sorted, alphabetically by description with case
				// ignored.
				Collections.sort(allExerciseList, new Comparator<AllExerciseBean>() {
					@Override
					public int compare(AllExerciseBean lhs,AllExerciseBean rhs) {
						return lhs.getKEY_DESCRIPTION().compareToIgnoreCase(rhs.getKEY_DESCRIPTION());
					}
				});
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Selecting the same position again clears the selection back to NOT_SELECTED.
	 */
	public void setSelection(int pos) {
		
		if (selectedPos == pos){
			selectedPos = NOT_SELECTED;
		} else {
			selectedPos = pos;
		}
		notifyDataSetChanged();
	}
	
	public List<AllExerciseBean> getExerciseData() {
		return this.allExerciseList;
	}
	
	public void setCurrentTab(int currentTab){
		// Rows are redrawn because the row text and add-button visibility depend on the tab.
		this.currentTab = currentTab;
		notifyDataSetChanged();
	}
	
}
