/*
 * Shows the eight body measurements recorded for one date, with each value converted into the unit
 * chosen in preferences. initViews reads the date from the fragment arguments, loads the
 * Measurement record for it once and builds a heading from the date's parts. The grid adapter maps
 * each row position to one part name and one stored value and unit pair. It passes the value
 * through getMeasureValue, which may rescale it with updateScrollValue before turning it into a
 * decimal. Tapping a row opens AddNewMeasurementFragment for the same date and position.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.Measurement;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;

import java.text.DecimalFormat;

/**
 * Fragment class of measurement detail screen
 */
public class MeasurementDetailFragment extends Fragment {
	public DatabaseHandler mDataHandler;
	public GridView measurementDetail;
	private Context mContext;
	/**
	 * Part names from the measure_parts array; index i labels grid row i, so its order has to
	 * match the position branches in getView.
	 */
	private String[] parts;
	/**
	 * The single record for the selected date, loaded in initViews and read by every adapter row
	 * and by getMeasureValue for its didUserUpdated flag; it is not reloaded while the fragment
	 * lives.
	 */
	private Measurement measureList;
	public TextView txtViewDate;
	/**
	 * The pattern prints at most two decimals and drops trailing zeros, so 25.30 shows as 25.3.
	 */
	private DecimalFormat decimalFormat;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> MeasurementDetailFragment IS OPENED");
		View rootView = inflater.inflate(R.layout.measurement_detail_fragment,
				container, false);
		initViews(rootView);
		return rootView;
	}

	/**
	 * Method of initialize view components
	 */
	private void initViews(View view) {
		// Requires fragment arguments holding a SelectedDate string, since both the database
		// lookup and the heading read it without a null check.
		mContext = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		measurementDetail = (GridView) view.findViewById(R.id.gridView);
		txtViewDate = (TextView) view.findViewById(R.id.txtViewDate);
		parts = getResources().getStringArray(R.array.measure_parts);
		// To fetch measurement data depending on selected date
		measureList = mDataHandler
				.getAllMeasurementByDate(getArguments().getString("SelectedDate"));
		decimalFormat = new DecimalFormat("##.##");
		// The date is split on '-' and read as year-month-day: index 1 is a 1-based month, so a
		// month field of 03 picks months[2], index 2 is the day and index 0 the year, giving a
		// heading of the date_ text, the month name, the day, a comma and the year.
		String[] selectedDate = getArguments().getString("SelectedDate").split(
				"-");
		String[] months = getActivity().getResources().getStringArray(
				R.array.month_measure);
		txtViewDate.setText(getString(R.string.date_) + AppConstant.SPACE + months[Integer.parseInt(selectedDate[1]) - 1]
				+ AppConstant.SPACE + selectedDate[2] + ", " + selectedDate[0]);
		// The adapter is set only after measureList and parts are loaded, because getView reads
		// both.
		measurementDetail.setAdapter(new MeasurementDetailAdapter());
		measurementDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				// The bundle carries the tapped row index and the same date, so the opened screen
				// works on the row just tapped; popTwo is passed as false.
				mBundle.putBoolean("popTwo", false);
				mBundle.putInt("position", position);
				mBundle.putString("selectedDate",
						getArguments().getString("SelectedDate"));
				((LandingScreen) getActivity()).moveToFragment(
						new AddNewMeasurementFragment(), mBundle, true);
			}
		});
	}

	class MeasurementDetailAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		public MeasurementDetailAdapter() {
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// Fixed at eight rows, one for each part handled in getView (positions 0 to 7), so
			// parts has to hold at least eight names.
			return 8;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// if it's not recycled, initialize some attributes
				convertView = inflater.inflate(R.layout.row_measurement_detail,
						parent, false);
				holder = new ViewHolder();
				holder.txtViewPart = (TextView) convertView
						.findViewById(R.id.txtViewTitle);
				holder.txtViewValue = (TextView) convertView
						.findViewById(R.id.tv_LostInches);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String part = parts[position];
			// Capitalises only the first letter, so waist becomes Waist and the rest of the name
			// is kept as is.
			part = part.substring(0, 1).toUpperCase() + part.substring(1);
			holder.txtViewPart.setText(part);
			String valueStr = "0";
			float value = 0;
			// Each position reads one part's value and its own unit type from measureList; all
			// eight branches follow the same steps, from waist at 0 to neck at 7.
			if (position == 0) {
				valueStr = measureList.getWaistValue();
				// A missing value or the literal text null stored in the record is shown as 0
				// instead of being passed to parseFloat.
				valueStr = (!TextUtils.isEmpty(valueStr) && !valueStr.equalsIgnoreCase("null")) ? valueStr : "0";
				value = Float.parseFloat(valueStr);
				// To convert to selected unit and value
				valueStr = decimalFormat.format(getMeasureValue(
						value,
						PreferenceUtils.getMeasurementChoosed(mContext),
						measureList.getWaistMType()));
				holder.txtViewValue.setText("" + valueStr);
			} else if (position == 1) {
				valueStr = measureList.getRightThighValue();
				valueStr = (!TextUtils.isEmpty(valueStr) && !valueStr.equalsIgnoreCase("null")) ? valueStr : "0";
				value = Float.parseFloat(valueStr);
				// To convert to selected unit and value
				valueStr = decimalFormat.format(getMeasureValue(
						value,
						PreferenceUtils.getMeasurementChoosed(mContext),
						measureList.getRightThighMType()));
				holder.txtViewValue.setText("" + valueStr);
			} else if (position == 2) {
				valueStr = measureList.getLeftThighValue();
				valueStr = (!TextUtils.isEmpty(valueStr) && !valueStr.equalsIgnoreCase("null")) ? valueStr : "0";
				value = Float.parseFloat(valueStr);
				// To convert to selected unit and value
				valueStr = decimalFormat.format(getMeasureValue(
						value,
						PreferenceUtils.getMeasurementChoosed(mContext),
						measureList.getLeftThighMType()));
				holder.txtViewValue.setText("" + valueStr);
			} else if (position == 3) {
				valueStr = measureList.getHipsValue();
				valueStr = (!TextUtils.isEmpty(valueStr) && !valueStr.equalsIgnoreCase("null")) ? valueStr : "0";
				value = Float.parseFloat(valueStr);
				// To convert to selected unit and value
				valueStr = decimalFormat.format(getMeasureValue(
						value,
						PreferenceUtils.getMeasurementChoosed(mContext),
						measureList.getHipsMType()));
				holder.txtViewValue.setText("" + valueStr);
			} else if (position == 4) {
				valueStr = measureList.getRightBicepValue();
				valueStr = (!TextUtils.isEmpty(valueStr) && !valueStr.equalsIgnoreCase("null")) ? valueStr : "0";
				value = Float.parseFloat(valueStr);
				// To convert to selected unit and value
				valueStr = decimalFormat.format(getMeasureValue(
						value,
						PreferenceUtils.getMeasurementChoosed(mContext),
						measureList.getRightBicepMType()));
				holder.txtViewValue.setText("" + valueStr);
			} else if (position == 5) {
				valueStr = measureList.getLeftBicepValue();
				valueStr = (!TextUtils.isEmpty(valueStr) && !valueStr.equalsIgnoreCase("null")) ? valueStr : "0";
				value = Float.parseFloat(valueStr);
				// To convert to selected unit and value
				valueStr = decimalFormat.format(getMeasureValue(
						value,
						PreferenceUtils.getMeasurementChoosed(mContext),
						measureList.getLeftBicepMType()));
				holder.txtViewValue.setText("" + valueStr);
			} else if (position == 6) {
				valueStr = measureList.getChestValue();
				valueStr = (!TextUtils.isEmpty(valueStr) && !valueStr.equalsIgnoreCase("null")) ? valueStr : "0";
				value = Float.parseFloat(valueStr);
				// To convert to selected unit and value
				valueStr = decimalFormat.format(getMeasureValue(
						value,
						PreferenceUtils.getMeasurementChoosed(mContext),
						measureList.getChestMType()));
				holder.txtViewValue.setText("" + valueStr);
			} else if (position == 7) {
				valueStr = measureList.getNeckValue();
				valueStr = (!TextUtils.isEmpty(valueStr) && !valueStr.equalsIgnoreCase("null")) ? valueStr : "0";
				value = Float.parseFloat(valueStr);
				// To convert to selected unit and value
				valueStr = decimalFormat.format(getMeasureValue(
						value,
						PreferenceUtils.getMeasurementChoosed(mContext),
						measureList.getNeckMType()));
				holder.txtViewValue.setText("" + valueStr);
			}
			return convertView;
		}

		class ViewHolder {
			TextView txtViewPart, txtViewValue;
		}
	}

	/**
	 * Method to convert value depending on measured unit and to measured unit
	 * 
	 * @return the converted value, or 0 for an unknown unit pair or on error
	 */
	private float getMeasureValue(float value, String unit, String originalUnit) {
		// Unit codes are compared as strings; the 1 to 2 branch multiplies by 2.54 and the 2 to 1
		// branch divides by it, so 1 is handled as inches and 2 as centimetres.
		float toReturn = 0;
		// This flag decides in updateScrollValue whether an inch value still has to be rescaled
		// from 12 steps to 16.
		int didUserUpdated = measureList.getDidUserUpdated();
		try {
			// An inch reading is a count of sub-steps: after rescaling, the quotient by SUB_COUNT
			// becomes the whole part, and the remainder as a fraction of SUB_COUNT, rounded to
			// hundredths, becomes the decimal part, before the result is multiplied by 2.54 into
			// centimetres.
			if (originalUnit.equalsIgnoreCase("1")
					&& unit.equalsIgnoreCase("2")) {
				toReturn = updateScrollValue(value, didUserUpdated);
				String strVal = String.format(
						"%02d",
						(int) (toReturn / AppConstant.SUB_COUNT)) + "."
						+ String.format("%02d", Math.round(((toReturn % AppConstant.SUB_COUNT)
						/ AppConstant.SUB_COUNT) * 100));
				float value1 = Float.parseFloat(strVal);
				toReturn = (float) (value1 * 2.54);
			} else if (originalUnit.equalsIgnoreCase("2")
					&& unit.equalsIgnoreCase("1")) {
				// Convert from cm to inches
				String strVal = String.format("%02d", (int) (value / 10)) + "."
						+ String.format("%02d", (int) (value % 10) * 10);
				// A centimetre reading is stored in tenths, e.g. stored 253 gives whole part 25
				// and fraction 3 * 10 = 30, so the string 25.30, and 25.3 / 2.54 gives about 9.96
				// inches.
				float value1 = Float.parseFloat(strVal);
				toReturn = (float) (value1 / 2.54);
			} else if (originalUnit.equalsIgnoreCase("2")
					&& unit.equalsIgnoreCase("2")) {
				// Same tenths decoding as the branch above but with no conversion, so 253 yields
				// 25.3.
				String strVal = String.format("%02d", (int) (value / 10)) + "."
						+ String.format("%02d", (int) (value % 10) * 10);
				float value1 = Float.parseFloat(strVal);
				toReturn = value1;
			} else if (originalUnit.equalsIgnoreCase("1")
					&& unit.equalsIgnoreCase("1")) {
				// Same sub-step decoding as the first branch, with the result left in inches.
				toReturn = updateScrollValue(value, didUserUpdated);
				String strVal = String.format(
						"%02d",
						(int) (toReturn / AppConstant.SUB_COUNT)) + "."
						+ String.format("%02d", Math.round(((toReturn % AppConstant.SUB_COUNT)
						/ AppConstant.SUB_COUNT) * 100));
				float value1 = Float.parseFloat(strVal);
				toReturn = value1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception ends in 0; this covers a null originalUnit failing the first
			// equalsIgnoreCase and a string that parseFloat cannot read.
			toReturn = 0;
		}
		return toReturn;
	}

	/**
	 * @param dataType
	 *         0: value is on a 12-step scale and gets rescaled to 16 steps
	 */
	private float updateScrollValue(float value, int dataType) {
		float scrollValue = value;
		// Only dataType 0 triggers rescaling; any other flag returns the value unchanged.
		if(dataType == 0) {
			// Splitting off the remainder gives the same result as value / 12 * 16 in both
			// branches: for 30, the remainder is 6, the whole part 24 / 12 * 16 = 32 and the
			// remainder 6 / 12 * 16 = 8, total 40.
			float remainder = value % 12;
			if(remainder == 0f) {
				scrollValue = value/12*16;
			} else {
				float prev = (value - remainder)/12*16;
				remainder = remainder/12*16;
				scrollValue = prev+remainder;
			}
		}
		return scrollValue;
	}
}
