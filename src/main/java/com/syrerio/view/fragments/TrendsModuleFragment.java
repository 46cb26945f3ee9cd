/*
 * Builds a six-row table of nutrient averages, where each row pairs a label with a lifetime
 * per-day average and a current-month per-day average. initializeView loads all meal rows once
 * from DatabaseHandler and fills the two result arrays by calling the averaging methods with one
 * type key per nutrient. It then attaches TrendsAdapter, which reads the label and both arrays by
 * row position. Each average sums the nutrient value times the item count over the chosen rows,
 * divides by the number of days seen and rounds to a whole number. Because onCreateView caches the
 * view, the figures are computed once per fragment instance.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NT_FoodBean;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang3.math.NumberUtils;

public class TrendsModuleFragment extends Fragment
{
	/**
	 * These are the row labels. Index i here must match index i in lifeTimeAvg and monthAvg, which
	 * initializeView fills in the same nutrient order.
	 */
	private final String[] trendsArray = { "Calories (g)", "Carbs (g)", "Sugar (g)", "Fiber (g)",
			"Fat (g)","Protein (g)"};

	/**
	 * Holds the lifetime per-day averages as rounded integer strings, one slot per trendsArray
	 * entry.
	 */
	private final String[] lifeTimeAvg = new String[6];
	
	private final String[] monthAvg = new String[6];
	
	/**
	 * The cached root view, reused on later onCreateView calls so the database query and averaging
	 * in initializeView are not repeated.
	 */
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) 
	{
		Log.d("screenLogOnOpen", "--------> TrendsModuleFragment IS OPENED");
		
		if(view==null)
		{
			view = inflater.inflate(R.layout.nut_trends_fragment, container,false);

			initializeView(view);
		}
		else
		{
			// Reuse the cached view: detach it from its old parent first
			ViewGroup mViewGroup = (ViewGroup) view.getParent();

			// Detaches the cached view from its previous parent, because a View can be attached to
			// only one parent at a time.
			if(mViewGroup!=null)
			{
				mViewGroup.removeView(view);
			}
		}
		
		return view;
	}

	private void initializeView(View view){
		
		ListView listViewTrends = (ListView) view.findViewById(R.id.listViewTrends);
		
	   DatabaseHandler databaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		   
		// One list feeds all twelve averages, and each call below rescans it for a single
		// nutrient.
		ArrayList<NT_FoodBean> nutritionList = databaseHandler.getTrendsMealObjList();
		
		// These string keys select the switch case in the averaging methods; a key that matches no
		// case adds nothing to the total.
		lifeTimeAvg[0] = getLifeTimeAvgInfo(nutritionList, "totalMonthCalo");
		lifeTimeAvg[1] = getLifeTimeAvgInfo(nutritionList, "totalMonthCarbohydrate");
		lifeTimeAvg[2] = getLifeTimeAvgInfo(nutritionList, "totalMonthSugar");
		lifeTimeAvg[3] = getLifeTimeAvgInfo(nutritionList, "totalMonthFiber");
		lifeTimeAvg[4] = getLifeTimeAvgInfo(nutritionList, "totalMonthFat");
		lifeTimeAvg[5] = getLifeTimeAvgInfo(nutritionList, "totalMonthProtein");

		monthAvg[0] = getMonthAvgInfo(nutritionList, "totalMonthCalo");
		monthAvg[1] = getMonthAvgInfo(nutritionList, "totalMonthCarbohydrate");
		monthAvg[2] = getMonthAvgInfo(nutritionList, "totalMonthSugar");
		monthAvg[3] = getMonthAvgInfo(nutritionList, "totalMonthFiber");
		monthAvg[4] = getMonthAvgInfo(nutritionList, "totalMonthFat");
		monthAvg[5] = getMonthAvgInfo(nutritionList, "totalMonthProtein");

		// The adapter is set after both arrays are filled, because getView reads them directly by
		// position.
		TrendsAdapter trendsAdapter = new TrendsAdapter(getActivity());
		listViewTrends.setAdapter(trendsAdapter);
		

	}    

		/**
		 * Adapter over the fixed six labels. getCount follows trendsArray, so adding a nutrient
		 * means extending all three arrays and initializeView together.
		 */
		private class TrendsAdapter extends BaseAdapter{
		private final LayoutInflater inflater;

		TrendsAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return trendsArray.length;
			
		}
		
		@Override
		public Object getItem(int position) {
			return trendsArray[position];
			
		}

		@Override
		public long getItemId(int position) {
			return position;
			
		}


		/**
		 * Recycles rows with the view-holder pattern. A new row is inflated and its three
		 * TextViews are cached in the tag only when no convertView is supplied; otherwise the
		 * cached holder is reused.
		 */
		@Override
		public View getView(int position, View convertView,	ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.row_trend, null);
				
				viewHolder = new ViewHolder();

				viewHolder.txtViewTrends = (TextView) convertView.findViewById(R.id.txtViewTrends);

				viewHolder.txtViewLifeTimeAverage = (TextView) convertView.findViewById(R.id.txtViewLifeTimeAverage);
				
				viewHolder.txtViewMonthAverage = (TextView) convertView.findViewById(R.id.txtViewMonthAverage);
				
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// All three texts are set on every call, because a recycled row still shows the values
			// of the position it last displayed.
			viewHolder.txtViewTrends.setText(trendsArray[position]);
			viewHolder.txtViewLifeTimeAverage.setText(lifeTimeAvg[position]);
			viewHolder.txtViewMonthAverage.setText(monthAvg[position]);
			
			
			return convertView;
		}


		private class ViewHolder
		{
			private TextView txtViewTrends, txtViewLifeTimeAverage, txtViewMonthAverage;
		}
	}
		
				/**
				 * Computes the lifetime per-day average of one nutrient over all rows. Each row
				 * adds its nutrient value times its item count, and the total is divided by the
				 * number of days counted. For example, rows (day A, 120 calories, 2 items) and
				 * (day B, 100 calories, 1 item) give (240 + 100) / 2 = 170, returned as "170".
				 */
				private String getLifeTimeAvgInfo(ArrayList<NT_FoodBean> nutritionList, String selectedType){


					String selectedDate = "";

					int totalDays = 0;

					float totalInfoData = 0;

					for (int i = 0; i < nutritionList.size(); i++) {


					 NT_FoodBean nFoodTrendData = nutritionList.get(i);
					 
					  // Days are counted as changes of date between consecutive rows, so the count
					  // equals the number of distinct dates only when rows with the same date are
					  // next to each other in the list.
					  if(!selectedDate.equalsIgnoreCase(nFoodTrendData.getNf_date())){

					     selectedDate = nFoodTrendData.getNf_date();

					     totalDays++;
					  }
					  
					  // If the item count is missing or not a number, it stays 0 and the row adds
					  // nothing, although its date has already been counted.
					  float serving_size_qty = 0;
					  
					  try {
					   
						  serving_size_qty = Float.parseFloat(nFoodTrendData.getNf_totalItem());
						  
						} catch (Exception e) {
						  e.printStackTrace();
						}
					  
					  
					  try {
					    
						  float getTrendData = 0;
					    
						  // Each case reads only its own nutrient field. Values that are empty or
						  // rejected by checkValueOtherThanFloat leave getTrendData at 0.
						  switch (selectedType) {
					      
						  case "totalMonthCalo":
					    	  
							  String nf_calories = nFoodTrendData.getNf_calories();
					    	  
							  if (!TextUtils.isEmpty(nf_calories)
					    		  && !checkValueOtherThanFloat(nf_calories))
					    	  {
					    		  getTrendData = Float.parseFloat(nf_calories);
							  }
					    	  break;
					      case "totalMonthCarbohydrate":
					    	  
					    	  String nf_total_carbohydrate = nFoodTrendData.getNf_total_carbohydrate();
					    	  
					    	  if (!TextUtils.isEmpty(nf_total_carbohydrate)
					    		  && !checkValueOtherThanFloat(nf_total_carbohydrate)) 
					    	  {
					    		  getTrendData = Float.parseFloat(nf_total_carbohydrate);
					          }
					    	  break;
					      case "totalMonthSugar":
					    	  
					    	  String nf_sugars = nFoodTrendData.getNf_sugars();
					    	  
					    	  if (!TextUtils.isEmpty(nf_sugars)
					    		  && !checkValueOtherThanFloat(nf_sugars)) 
					    	  {
					    		  getTrendData = Float.parseFloat(nf_sugars);
					    	  }
					    	  break;
					      
					      case "totalMonthFiber":
					        String nf_dietary_fiber = nFoodTrendData.getNf_dietary_fiber();
					        
					        if (!TextUtils.isEmpty(nf_dietary_fiber) 
					    		  && !checkValueOtherThanFloat(nf_dietary_fiber)) 
					    	  {
					    		  getTrendData = Float.parseFloat(nf_dietary_fiber);
					        }
					        break;
					      case "totalMonthFat":
					        String nf_total_fat = nFoodTrendData.getNf_total_fat();
					        
					        if (!TextUtils.isEmpty(nf_total_fat) 
					         && !checkValueOtherThanFloat(nf_total_fat)) {
					       getTrendData = Float.parseFloat(nf_total_fat);
					        }
					        break;
					      case "totalMonthProtein":
					        String nf_protein = nFoodTrendData.getNf_protein();
					        
					        if (!TextUtils.isEmpty(nf_protein)
					         && !checkValueOtherThanFloat(nf_protein)) {
					       getTrendData = Float.parseFloat(nf_protein);
					      }
					        break;
					      default:
					        // An unknown type moves on to the next row without adding to the
					        // total.
					        continue;
					      }
					      
					      totalInfoData =  totalInfoData + ( getTrendData * serving_size_qty);
					      
					      } catch (Exception e) {
					       
							  e.printStackTrace();
						  }
					  }
					  
					  
					  // With an empty list totalDays stays 0, so 0f / 0 is NaN, Math.round returns
					  // 0 and the result is "0".
					  return ""+Math.round(totalInfoData/totalDays);
					}
 
				/**
				 * Does the same computation as getLifeTimeAvgInfo, but only on rows whose date
				 * falls in the current calendar month and year, so both the total and the day
				 * count come from those rows alone.
				 */
				private String getMonthAvgInfo(ArrayList<NT_FoodBean> nutritionList, String selectedType){


					String selectedDate = "";

					int totalDays = 0;

					float totalInfoData = 0;

					for (int i = 0; i < nutritionList.size(); i++) {

						 NT_FoodBean nFoodTrendData = nutritionList.get(i);
						 
						 // Rows outside the current month are skipped before the day counter runs,
						 // so they do not split a run of same-date rows into two days.
						 if(isInMonth(nFoodTrendData.getNf_date())){
							  
							  if(!selectedDate.equalsIgnoreCase(nFoodTrendData.getNf_date())){
	
							     selectedDate = nFoodTrendData.getNf_date();
	
							     totalDays++;
							  }
							  
							  float serving_size_qty = 0;
							  
							  try {
							   
								  serving_size_qty = Float.parseFloat(nFoodTrendData.getNf_totalItem());
								  
								} catch (Exception e) {
								  e.printStackTrace();
								}
							  
							  
							  try {
							    
								  float getTrendData = 0;
							    
								  switch (selectedType) {
							      
								  case "totalMonthCalo":
							    	  
									  String nf_calories = nFoodTrendData.getNf_calories();
							    	  
									  if (!TextUtils.isEmpty(nf_calories)
							    		  && !checkValueOtherThanFloat(nf_calories))
							    	  {
							    		  getTrendData = Float.parseFloat(nf_calories);
									  }
							    	  break;
							      case "totalMonthCarbohydrate":
							    	  
							    	  String nf_total_carbohydrate = nFoodTrendData.getNf_total_carbohydrate();
							    	  
							    	  if (!TextUtils.isEmpty(nf_total_carbohydrate)
							    		  && !checkValueOtherThanFloat(nf_total_carbohydrate)) 
							    	  {
							    		  getTrendData = Float.parseFloat(nf_total_carbohydrate);
							          }
							    	  break;
							      case "totalMonthSugar":
							    	  
							    	  String nf_sugars = nFoodTrendData.getNf_sugars();
							    	  
							    	  if (!TextUtils.isEmpty(nf_sugars)
							    		  && !checkValueOtherThanFloat(nf_sugars)) 
							    	  {
							    		  getTrendData = Float.parseFloat(nf_sugars);
							    	  }
							    	  break;
							      
							      case "totalMonthFiber":
							        String nf_dietary_fiber = nFoodTrendData.getNf_dietary_fiber();
							        
							        if (!TextUtils.isEmpty(nf_dietary_fiber) 
							    		  && !checkValueOtherThanFloat(nf_dietary_fiber)) 
							    	  {
							    		  getTrendData = Float.parseFloat(nf_dietary_fiber);
							        }
							        break;
							      case "totalMonthFat":
							        String nf_total_fat = nFoodTrendData.getNf_total_fat();
							        
							        if (!TextUtils.isEmpty(nf_total_fat) 
							         && !checkValueOtherThanFloat(nf_total_fat)) {
							       getTrendData = Float.parseFloat(nf_total_fat);
							        }
							        break;
							      case "totalMonthProtein":
							        String nf_protein = nFoodTrendData.getNf_protein();
							        
							        if (!TextUtils.isEmpty(nf_protein)
							         && !checkValueOtherThanFloat(nf_protein)) {
							       getTrendData = Float.parseFloat(nf_protein);
							      }
							        break;
							      default:
							        continue;
							      }
							      
							      totalInfoData =  totalInfoData + ( getTrendData * serving_size_qty);
							      
							      } catch (Exception e) {
							       
									  e.printStackTrace();
								  }
						  }
					  }
				  
				  // If no rows fall in this month there are 0 days and, as in the lifetime method,
				  // the result is "0".
				  return ""+Math.round(totalInfoData/totalDays);
				}
				
				
				/**
				 * Checks whether the month part of the given date is the current month...
				 */

				private boolean isInMonth(String selectedDate) {
					
					// Both the year and the month number are compared, so rows from the same
					// month of an earlier year are excluded.
					Calendar todayCal = Calendar.getInstance();
					
					// Calendar.MONTH is zero-based, so one is added to compare it with the 1-based
					// month text.
					int currentMonth = todayCal.get(Calendar.MONTH) + 1;
					
					int month = 0;
					
					try {
						
						// Expects the year in the first four characters and the month at
						// zero-based positions 5 and 6, as in the pattern yyyy-MM-dd. A shorter or
						// non-numeric date throws and is treated as not in the month.
						month = Integer.parseInt(selectedDate.substring(5,7));
						
						int year = Integer.parseInt(selectedDate.substring(0,4));
						
						if(currentMonth == month && todayCal.get(Calendar.YEAR) == year)
						{
							return true;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
			
					return false;
				}
				
				
				/**
				 * Returns true when the text should not be parsed as a float, meaning it contains
				 * one of the listed markers or NumberUtils.isParsable rejects it. For example,
				 * "12.5" returns false, while "12g" and "1/2" return true.
				 */
				private boolean checkValueOtherThanFloat(String selectedText)
				{
					// The contains checks are case-sensitive, so "N" and "A" match only upper-case
					// letters, while the equalsIgnoreCase checks ignore case.
					if(selectedText.contains("N") || selectedText.equalsIgnoreCase("NaN") || selectedText.equalsIgnoreCase(".") || selectedText.contains("/")
							|| selectedText.contains("A") || selectedText.contains("..") || selectedText.contains("null")
							|| selectedText.equalsIgnoreCase("null") || selectedText.contains("slice") || selectedText.contains("g"))
					{
						return true;
					}
					
					else if(!NumberUtils.isParsable(selectedText))
					{
						
						return true;
					}
					
					return false;
				}
				
}
