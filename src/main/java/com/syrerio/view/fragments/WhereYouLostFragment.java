/*
 * Shows, for each body part named in a string-array resource, how much a tracked measurement
 * changed between the first and the last stored measurement records. On creation the fragment
 * reads the preferred unit method. An AsyncTask then shows a loading dialog, fetches both records
 * from the database handler off the main thread, and attaches WhereYouLostAdapter only in
 * onPostExecute, so the adapter never runs before both records are assigned. Each grid cell gets
 * the capitalized part name, a percentage change from inch-scaled values, and a rounded absolute
 * change in the display unit. Tapping the add-new text opens SelectMeasurementDateFragment with a
 * fromLost flag.
 */
package com.syrerio.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.Measurement;
import com.syrerio.view.preferences.PreferenceUtils;

import java.text.DecimalFormat;

public class WhereYouLostFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set to the host activity in initViews and used by the adapter's inflater and for preference
	 * lookups.
	 */
	private Context mContext;
	private DatabaseHandler mDataHandler;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute; it stays null until the task first
	 * runs.
	 */
	private ProgressDialog mProgressDialog;
	private GridView gridMeasurement;
	private TextView txtAddNewMeasurement;
	/**
	 * Unit method code read once in initViews. The conversion helpers match only "1" and "2", and
	 * any other code makes them return 0.
	 */
	String currentMeasurementMethod = "";
	/**
	 * Row labels; their count sets the grid's item count, though only the first eight positions
	 * compute a change.
	 */
	private String[] parts;

	/**
	 * Written by the background task and read by every getView call, so both must be assigned
	 * before the adapter is attached.
	 */
	private Measurement firstMeasureData,lastMeasureData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> WhereYouLostFragment IS OPENED");
		View mView = inflater
				.inflate(R.layout.where_you_lost_fragment, container, false);
		initViews(mView);
		return mView;
	}

	/**
	 * Binds views and loads settings, then starts the background load. It must run while the
	 * fragment is attached, since getActivity and getResources need a host.
	 */
	private void initViews(View contentView) {
		mContext = getActivity();

		gridMeasurement = (GridView) contentView.findViewById(R.id.gridView);
		txtAddNewMeasurement = (TextView) contentView
				.findViewById(R.id.txtAddNewMeasurement);

		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		
		parts = getResources().getStringArray(R.array.measure_parts);
		currentMeasurementMethod = PreferenceUtils
				.getMeasurementChoosed(mContext);
		txtAddNewMeasurement.setOnClickListener(this);

		// Started last so the views, handler, labels and unit method that the task and adapter
		// rely on are all set first.
		new WhereToLostAsynTask().execute();
	}

	@Override
	public void onClick(View v) {
		// The identity check keeps any other view that might share this listener from triggering
		// navigation.
		if (v == txtAddNewMeasurement) {
			// getActivity() is cast to LandingScreen, so this fragment must be hosted by that
			// activity or the cast throws ClassCastException.
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("fromLost", true);
			((LandingScreen) getActivity()).moveToFragment(
					new SelectMeasurementDateFragment(), mBundle, true);
		}

	}

	/**
	 * Loads the two records off the UI thread. Its parameters are ignored and it always returns
	 * null, so the result passed to onPostExecute carries nothing.
	 */
	public class WhereToLostAsynTask extends
			AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate dialog with an empty title, shown on the UI thread before the query
			// starts and kept in a field so onPostExecute can dismiss it.
			mProgressDialog = ProgressDialog.show(getActivity(), "",
					getString(R.string.loading), true);
		}

		@Override
		protected String doInBackground(String... params) {
			

		 // Only the database reads run here; all view work waits for onPostExecute on the UI
		 // thread.
		 firstMeasureData = mDataHandler.getFirstMeasurementData();
		 lastMeasureData = mDataHandler.getLastMeasurementData();


			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Checked first so that a dialog that was never created or is already closed is not
			// dismissed again.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// The adapter is built only now, which is what guarantees getView sees both records.
			gridMeasurement.setAdapter(new WhereYouLostAdapter());

		}
	}

	/**
	 * Caches the four row views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView txtViewBodyPart, txtViewPercentLost, txtViewLost,
				txtViewLostUnit;
	}

	/**
	 * Builds one grid cell per entry in parts, computing every value afresh inside getView from
	 * the two records held by the fragment.
	 */
	class WhereYouLostAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		public WhereYouLostAdapter() {
			// Built once per adapter from the fragment's context and reused for every row
			// inflation.
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// The grid size follows the resource array, not the eight handled positions; any
			// position past 7 shows its label with a change of 0.
			return parts.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than data, because rows read the fragment's
			// records directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Stays 0 for any position without a branch; otherwise it holds the before-minus-after
			// difference in the current unit.
			float lostOrGain=0.00f;
			final ViewHolder holder;
			// A new row is inflated and tagged only when there is nothing to recycle; otherwise
			// the holder tagged at first inflation is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_where_you_lost,
						parent, false);
				holder = new ViewHolder();
				holder.txtViewBodyPart = (TextView) convertView
						.findViewById(R.id.txtViewTitle);
				holder.txtViewPercentLost = (TextView) convertView
						.findViewById(R.id.tv_LostPercent);
				holder.txtViewLost = (TextView) convertView
						.findViewById(R.id.tv_LostInches);
				holder.txtViewLostUnit = (TextView) convertView
						.findViewById(R.id.tv_Lostunit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String text = parts[position];
			// Upper-cases only the first character and keeps the rest, so an entry such as "neck"
			// becomes "Neck".
			text = text.substring(0, 1).toUpperCase() + text.substring(1);
			holder.txtViewBodyPart.setText(text);
			
			// Positions map to fixed record fields: 0 waist, 1 right thigh, 2 left thigh, 3 hips,
			// 4 right bicep, 5 left bicep, 6 chest, 7 neck. The resource array must list parts in
			// this order for labels and values to line up.
			if (position == 0) {
				String waistfirstValue = "0",waistLastValue = "0";
				float waistFirstMesurementValueInInch =0,waistLastMesurementValueInInch=0;
				float percentLost = 0,afterLost=0,beforeLost=0;
				
				// An empty or "null" first value is replaced by "0" so the parse below sees a
				// number. An empty or "null" last value leaves waistLastValue at "0".
				waistfirstValue = firstMeasureData.getWaistValue();
				// Both tests are needed because a stored value may be empty or the literal text
				// "null", and Float.parseFloat throws NumberFormatException on either.
				if (!TextUtils.isEmpty(waistfirstValue) && !waistfirstValue.equalsIgnoreCase("null")) {
					waistFirstMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(waistfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getWaistMType());
				} else {
					waistfirstValue = "0";
				}
				String waistStoredLastValue = lastMeasureData.getWaistValue();
				if (!TextUtils.isEmpty(waistStoredLastValue) && !waistStoredLastValue.equalsIgnoreCase("null")) {
					waistLastMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(waistStoredLastValue),
							currentMeasurementMethod,
							lastMeasureData.getWaistMType());
					waistLastValue = waistStoredLastValue;
				}
					// A first value of 0 (missing or unconvertible) would put a zero divisor in
					// the percent formula, so the percent keeps its starting 0 and shows "0%". The
					// absolute change is still computed.
					if(waistFirstMesurementValueInInch==0.0){
						holder.txtViewPercentLost.setText(new DecimalFormat("##.##")
						.format(percentLost) + "%");
						beforeLost = getMeasureValue(Float.parseFloat(waistfirstValue),
								currentMeasurementMethod,
								firstMeasureData.getWaistMType());
						afterLost = getMeasureValue(Float.parseFloat(waistLastValue),
								currentMeasurementMethod,
								lastMeasureData.getWaistMType());
						// The difference comes from getMeasureValue, which converts into the
						// current method's unit, so it can differ in scale from the inch-scaled
						// values used for the percent.
						lostOrGain=beforeLost-afterLost;
					}else{
					// Percent change relative to the first value, positive when the part shrank.
					// First 30 and last 24, both type "1", scale to 2.5 and 2.0, giving (2.5 −
					// 2.0) / 2.5 × 100 = 20, shown as "20%".
					percentLost = ((waistFirstMesurementValueInInch - waistLastMesurementValueInInch) / waistFirstMesurementValueInInch) * 100;
					holder.txtViewPercentLost.setText(new DecimalFormat("##.##")
							.format(percentLost) + "%");
					beforeLost = getMeasureValue(Float.parseFloat(waistfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getWaistMType());
					afterLost = getMeasureValue(Float.parseFloat(waistLastValue),
							currentMeasurementMethod,
							lastMeasureData.getWaistMType());
					lostOrGain=beforeLost-afterLost;
					}
					
			
			} else if (position == 1) {
				String rightThighfirstValue = "0",rightThighLastValue = "0";
			
				float rightThighFirstMesurementValueInInch=0,rightThighLastMesurementValueInInch=0;
				float percentLost = 0,afterLost=0,beforeLost=0;
		
				rightThighfirstValue = firstMeasureData.getRightThighValue();
				if (!TextUtils.isEmpty(rightThighfirstValue) && !rightThighfirstValue.equalsIgnoreCase("null")) {
					rightThighFirstMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(rightThighfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getRightThighMType());
				}

				rightThighLastValue = lastMeasureData.getRightThighValue();
				// Only waist and right thigh check the last value before converting. When it is
				// invalid, the last inch value stays 0, so a first value of 2.5 yields a percent
				// of 100.
				if (!TextUtils.isEmpty(rightThighLastValue) && !rightThighLastValue.equalsIgnoreCase("null")) {
					rightThighLastMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(rightThighLastValue),
							currentMeasurementMethod,
							lastMeasureData.getRightThighMType());
				}
				// Unlike waist, the right-thigh strings are not reset to "0" on bad input; this
				// zero-first branch reads them through parseStoredValue instead.
				if (rightThighFirstMesurementValueInInch == 0.0) {
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(parseStoredValue(firstMeasureData.getRightThighValue()),
							currentMeasurementMethod,firstMeasureData.getRightThighMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getRightThighValue()),
							currentMeasurementMethod,lastMeasureData.getRightThighMType());
					lostOrGain = beforeLost - afterLost;
				} else {
					percentLost = ((rightThighFirstMesurementValueInInch - rightThighLastMesurementValueInInch) / rightThighFirstMesurementValueInInch) * 100;
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					// Here the first value has already converted to a non-zero number, so it
					// passed the empty/"null" check and the direct parse sees a valid number.
					beforeLost = getMeasureValue(Float.parseFloat(firstMeasureData.getRightThighValue()),
							currentMeasurementMethod,firstMeasureData.getRightThighMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getRightThighValue()),
							currentMeasurementMethod,lastMeasureData.getRightThighMType());
					lostOrGain = beforeLost - afterLost;
				}
				

			} else if (position == 2) {
				String leftThighfirstValue = "0";
				String leftThighLastValue = "0";
				float leftThighFirstMesurementValueInInch = 0,leftThighLastMesurementValueInInch=0;
				float percentLost = 0,afterLost=0,beforeLost=0;

				leftThighfirstValue = firstMeasureData.getLeftThighValue();

				if (!TextUtils.isEmpty(leftThighfirstValue) && !leftThighfirstValue.equalsIgnoreCase("null")) {
					leftThighFirstMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(leftThighfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getLeftThighMType());
				}
				leftThighLastValue=lastMeasureData.getLeftThighValue();
				// From this part on, the last value goes straight through parseStoredValue, so an
				// empty or "null" last value converts as 0.
				leftThighLastMesurementValueInInch = getMeasureValueInInch(parseStoredValue(leftThighLastValue),
						currentMeasurementMethod,
						lastMeasureData.getLeftThighMType());
				
				if (leftThighFirstMesurementValueInInch == 0.0) {
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(parseStoredValue(firstMeasureData.getLeftThighValue()),
							currentMeasurementMethod,firstMeasureData.getLeftThighMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getLeftThighValue()),
							currentMeasurementMethod,lastMeasureData.getLeftThighMType());
					lostOrGain = beforeLost - afterLost;
				} else {
					percentLost = ((leftThighFirstMesurementValueInInch - leftThighLastMesurementValueInInch) / leftThighFirstMesurementValueInInch) * 100;
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(Float.parseFloat(firstMeasureData.getLeftThighValue()),
							currentMeasurementMethod,firstMeasureData.getLeftThighMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getLeftThighValue()),
							currentMeasurementMethod,lastMeasureData.getLeftThighMType());
					lostOrGain = beforeLost - afterLost;
				}
				
			} else if (position == 3) {
				// Hips, biceps, chest and neck repeat the left-thigh steps with their own record
				// fields and type codes.
				String hipsfirstValue = "0",hipsLastValue = "0";
				float hipsFirstMesurementValueInInch = 0 ,hipsLastMesurementValueInInch=0;
				float percentLost = 0,afterLost=0,beforeLost=0;
			
				hipsfirstValue = firstMeasureData.getHipsValue();

				if (!TextUtils.isEmpty(hipsfirstValue) && !hipsfirstValue.equalsIgnoreCase("null")) {
					hipsFirstMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(hipsfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getHipsMType());
				}

				hipsLastValue=lastMeasureData.getHipsValue();
				hipsLastMesurementValueInInch = getMeasureValueInInch(parseStoredValue(hipsLastValue),
						currentMeasurementMethod,
						lastMeasureData.getHipsMType());
				
				if (hipsFirstMesurementValueInInch == 0.0) {
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(parseStoredValue(firstMeasureData.getHipsValue()),
							currentMeasurementMethod,firstMeasureData.getHipsMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getHipsValue()),
							currentMeasurementMethod,lastMeasureData.getHipsMType());
					lostOrGain = beforeLost - afterLost;
				} else {
					percentLost = ((hipsFirstMesurementValueInInch - hipsLastMesurementValueInInch) / hipsFirstMesurementValueInInch) * 100;
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(Float.parseFloat(firstMeasureData.getHipsValue()),
							currentMeasurementMethod,firstMeasureData.getHipsMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getHipsValue()),
							currentMeasurementMethod,lastMeasureData.getHipsMType());
					lostOrGain = beforeLost - afterLost;
				}
				

			} else if (position == 4) {
				String rightBicepfirstValue = "0";
				String rightBicepLastValue = "0";
				float rightBicepFirstMesurementValueInInch = 0,rightBicepLastMesurementValueInInch=0;
				float percentLost = 0,afterLost=0,beforeLost=0;
			
				rightBicepfirstValue = firstMeasureData.getRightBicepValue();

				if (!TextUtils.isEmpty(rightBicepfirstValue) && !rightBicepfirstValue.equalsIgnoreCase("null")) {
					rightBicepFirstMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(rightBicepfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getRightBicepMType());
				}

				rightBicepLastValue = lastMeasureData.getRightBicepValue();
				rightBicepLastMesurementValueInInch = getMeasureValueInInch(parseStoredValue(rightBicepLastValue),
						currentMeasurementMethod,
						lastMeasureData.getRightBicepMType());
				if (rightBicepFirstMesurementValueInInch == 0.0) {
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(parseStoredValue(firstMeasureData.getRightBicepValue()),
							currentMeasurementMethod,firstMeasureData.getRightBicepMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getRightBicepValue()),
							currentMeasurementMethod,lastMeasureData.getRightBicepMType());
					lostOrGain = beforeLost - afterLost;
				} else {
					percentLost = ((rightBicepFirstMesurementValueInInch - rightBicepLastMesurementValueInInch) / rightBicepFirstMesurementValueInInch) * 100;
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(Float.parseFloat(firstMeasureData.getRightBicepValue()),
							currentMeasurementMethod,firstMeasureData.getRightBicepMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getRightBicepValue()),
							currentMeasurementMethod,lastMeasureData.getRightBicepMType());
					lostOrGain = beforeLost - afterLost;
				}

			} else if (position == 5) {
				String leftBicepfirstValue = "0";
				String leftBicepLastValue = "0";
				float leftBicepFirstMesurementValueInInch = 0,leftBicepLastMesurementValueInInch = 0;
				float percentLost = 0,afterLost=0,beforeLost=0;
				leftBicepfirstValue = firstMeasureData.getLeftBicepValue();
				if (!TextUtils.isEmpty(leftBicepfirstValue) && !leftBicepfirstValue.equalsIgnoreCase("null")) {
					leftBicepFirstMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(leftBicepfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getLeftBicepMType());
				}
				leftBicepLastValue = lastMeasureData.getLeftBicepValue();
				leftBicepLastMesurementValueInInch = getMeasureValueInInch(parseStoredValue(leftBicepLastValue),
						currentMeasurementMethod,
						lastMeasureData.getLeftBicepMType());
				if (leftBicepFirstMesurementValueInInch== 0.0) {
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(parseStoredValue(firstMeasureData.getLeftBicepValue()),
							currentMeasurementMethod,firstMeasureData.getLeftBicepMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getLeftBicepValue()),
							currentMeasurementMethod,lastMeasureData.getLeftBicepMType());
					lostOrGain = beforeLost - afterLost;
				} else {
					percentLost = ((leftBicepFirstMesurementValueInInch - leftBicepLastMesurementValueInInch) / leftBicepFirstMesurementValueInInch) * 100;
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(Float.parseFloat(firstMeasureData.getLeftBicepValue()),
							currentMeasurementMethod,firstMeasureData.getLeftBicepMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getLeftBicepValue()),
							currentMeasurementMethod,lastMeasureData.getLeftBicepMType());
					lostOrGain = beforeLost - afterLost;
				}
				

			} else if (position == 6) {
				String chestfirstValue = "0",chestLastValue = "0";
				float chestFirstMesurementValueInInch = 0,chestLastMesurementValueInInch=0;
				float percentLost = 0,afterLost=0,beforeLost=0;
			
				chestfirstValue = firstMeasureData.getChestValue();
				if (!TextUtils.isEmpty(chestfirstValue) && !chestfirstValue.equalsIgnoreCase("null")) {
					chestFirstMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(chestfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getChestMType());
				}

				chestLastValue = lastMeasureData.getChestValue();
				chestLastMesurementValueInInch = getMeasureValueInInch(parseStoredValue(chestLastValue),
						currentMeasurementMethod,
						lastMeasureData.getChestMType());
				if (chestFirstMesurementValueInInch == 0.0) {
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(parseStoredValue(firstMeasureData.getChestValue()),
							currentMeasurementMethod,firstMeasureData.getChestMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getChestValue()),
							currentMeasurementMethod,lastMeasureData.getChestMType());
					lostOrGain = beforeLost - afterLost;
				} else {
					percentLost = ((chestFirstMesurementValueInInch - chestLastMesurementValueInInch) / chestFirstMesurementValueInInch) * 100;
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(Float.parseFloat(firstMeasureData.getChestValue()),
							currentMeasurementMethod,firstMeasureData.getChestMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getChestValue()),
							currentMeasurementMethod,lastMeasureData.getChestMType());
					lostOrGain = beforeLost - afterLost;
				}
				

			} else if (position == 7) {
				String neckfirstValue = "0",neckLastValue="0";
				float neckFirstMesurementValueInInch = 0,neckLastMesurementValueInInch=0;
				float percentLost = 0,afterLost=0,beforeLost=0;
			
				neckfirstValue = firstMeasureData.getNeckValue();
				if (!TextUtils.isEmpty(neckfirstValue) && !neckfirstValue.equalsIgnoreCase("null")) {
					neckFirstMesurementValueInInch = getMeasureValueInInch(Float.parseFloat(neckfirstValue),
							currentMeasurementMethod,
							firstMeasureData.getNeckMType());
				}
				neckLastValue=lastMeasureData.getNeckValue();
				neckLastMesurementValueInInch = getMeasureValueInInch(parseStoredValue(neckLastValue),
						currentMeasurementMethod,
						lastMeasureData.getNeckMType());
				if (neckFirstMesurementValueInInch == 0.0) {
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(parseStoredValue(firstMeasureData.getNeckValue()),
							currentMeasurementMethod,firstMeasureData.getNeckMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getNeckValue()),
							currentMeasurementMethod,lastMeasureData.getNeckMType());
					lostOrGain = beforeLost - afterLost;
				} else {
					percentLost = ((neckFirstMesurementValueInInch - neckLastMesurementValueInInch) / neckFirstMesurementValueInInch) * 100;
					holder.txtViewPercentLost.setText(new DecimalFormat(
							"##.##").format(percentLost)
							+ "%");
					beforeLost = getMeasureValue(Float.parseFloat(firstMeasureData.getNeckValue()),
							currentMeasurementMethod,firstMeasureData.getNeckMType());
					afterLost = getMeasureValue(parseStoredValue(lastMeasureData.getNeckValue()),
							currentMeasurementMethod,lastMeasureData.getNeckMType());
					lostOrGain = beforeLost - afterLost;
				}
				
			} 

			// The unit label is re-read from preferences on every row rather than taken from
			// currentMeasurementMethod; "2" shows "cm" and anything else shows "in".
			if (PreferenceUtils.getMeasurementChoosed(mContext).equalsIgnoreCase(
					"2")) {

				// Math.round on a float returns the nearest int with halves rounding up, so a
				// change of 0.5 shows "1" and −0.5 shows "0".
				holder.txtViewLost.setText(""
						+ Math.round(lostOrGain));
				holder.txtViewLostUnit.setText("cm");

			} else {
				holder.txtViewLost.setText(""
						+ Math.round(lostOrGain));
				holder.txtViewLostUnit.setText("in");

			}
			return convertView;
		}

	}
	
	/**
	 * Parses a stored value, treating an empty value or the text "null" as 0.
	 */
	private float parseStoredValue(String value) {
		// TextUtils.isEmpty is true for null as well as "", so a null reference returns 0 before
		// equalsIgnoreCase is reached. Other non-numeric text still makes Float.parseFloat throw,
		// uncaught here.
		if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("null")) {
			return 0;
		}
		return Float.parseFloat(value);
	}

	/**
	 * Converts a stored value into the current method's unit through a two-part "NN.NN" string:
	 * type "1" values are split by 12 and type "2" values by 10. A "1" value under method "2" is
	 * multiplied by 2.54, and a "2" value under method "1" is divided by 2.54. Any other pair of
	 * codes yields 0.
	 */
	private float getMeasureValue(float mlastValue,
			String currentMeasurementMethod, String mMenasurementType) {
		try {
			float ajustedMeasureValue=0;
			if (mMenasurementType.equalsIgnoreCase("1")
					&& currentMeasurementMethod.equalsIgnoreCase("2")) {
				// Type "1" under method "2": 30 / 12 = 2.5 gives 2 whole twelves, and 30 % 12 = 6
				// gives 6 / 12 × 100 = 50. The string "02.50" parses to 2.5, and 2.5 × 2.54 =
				// 6.35, so the fraction is hundredths of a twelve, not a count of units.
				float inchVal = mlastValue / 12;
				int feet = (int) inchVal;
				int inches = Math.round(mlastValue % 12 / 12 * 100);
				String adjustedValueStr = String.format("%02d", feet) + "."
						+ String.format("%02d", inches);
				float mCm = (float) (Float.parseFloat(adjustedValueStr) * 2.54);
				ajustedMeasureValue=mCm;

			} else if (mMenasurementType.equalsIgnoreCase("2")
					&& currentMeasurementMethod.equalsIgnoreCase("1")) {
				// Type "2" under method "1": 175 gives 17 whole tens and (int)(175 % 10) = 5,
				// which becomes 50. "17.50" parses to 17.5, and 17.5 / 2.54 ≈ 6.89; the remainder
				// is truncated first, so 175.8 builds the same string.
				float mcm = mlastValue / 10;
				int mCm = (int) mcm;
				int minCm = ((int) (mlastValue % 10)) * 10;
				String adjustedValueStr = String.format("%02d", mCm) + "."
						+ String.format("%02d", minCm);
				float mIn = (float) (Float.parseFloat(adjustedValueStr) / 2.54);
				ajustedMeasureValue=mIn;

			} else if (mMenasurementType.equalsIgnoreCase("2")
					&& currentMeasurementMethod.equalsIgnoreCase("2")) {
				// The same tens split without the 2.54 factor, so 175 gives 17.5.
				float mcm = mlastValue / 10;
				int mCm = (int) mcm;
				int minCm = ((int) (mlastValue % 10)) * 10;
				String adjustedValueStr = String.format("%02d", mCm) + "."
						+ String.format("%02d", minCm);
				ajustedMeasureValue= Float.parseFloat(adjustedValueStr);
			} else if (mMenasurementType.equalsIgnoreCase("1")
					&& currentMeasurementMethod.equalsIgnoreCase("1")) {
				// The same twelves split without the 2.54 factor, so 30 gives 2.5.
				float inchVal = mlastValue / 12;
				int feet = (int) inchVal;
				int inches = Math.round(mlastValue % 12 / 12 * 100);
				String adjustedValueStr = String.format("%02d", feet) + "."
						+ String.format("%02d", inches);
				ajustedMeasureValue= Float.parseFloat(adjustedValueStr);

			}
			return ajustedMeasureValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
		
}
	
	/**
	 * Scales a stored value for the percent calculation. Given a method code of "1" or "2", the
	 * result depends only on the stored type: type "1" values get the twelves split with no 2.54
	 * factor, and type "2" values get the tens split divided by 2.54. A scale shared by first and
	 * last cancels in the percent ratio, and other codes or any exception return 0.
	 */
	private float getMeasureValueInInch(float mlastValue,
			String currentMeasurementMethod, String mMenasurementType) {
		try {

			if (mMenasurementType.equalsIgnoreCase("1")
					&& currentMeasurementMethod.equalsIgnoreCase("2")) {
				float inchVal = mlastValue / 12;
				int feet = (int) inchVal;
				int inches = Math.round(mlastValue % 12 / 12 * 100);
				String adjustedValueStr = String.format("%02d", feet) + "."
						+ String.format("%02d", inches);
				// Unlike getMeasureValue, there is no 2.54 factor, so 30 gives 2.5 under either
				// method code.
				return Float.parseFloat(adjustedValueStr);

			} else if (mMenasurementType.equalsIgnoreCase("2")
					&& currentMeasurementMethod.equalsIgnoreCase("1")) {
				float measuredCm = mlastValue;
				float cm = measuredCm / 10;
				int mCm = (int) cm;
				int minCm = ((int) (measuredCm % 10)) * 10;
				String adjustedValueStr = String.format("%02d", mCm) + "."
						+ String.format("%02d", minCm);
				return (float) (Float.parseFloat(adjustedValueStr) / 2.54);

			} else if (mMenasurementType.equalsIgnoreCase("2")
					&& currentMeasurementMethod.equalsIgnoreCase("2")) {
				float measuredCm = mlastValue;
				float cm = measuredCm / 10;
				int mCm = (int) cm;
				int minCm = ((int) (measuredCm % 10)) * 10;
				String adjustedValueStr = String.format("%02d", mCm) + "."
						+ String.format("%02d", minCm);

				// Same result as the method "1" case: 175 gives 17.5 / 2.54 ≈ 6.89.
				return (float) (Float.parseFloat(adjustedValueStr) / 2.54);
			} else if (mMenasurementType.equalsIgnoreCase("1")
					&& currentMeasurementMethod.equalsIgnoreCase("1")) {
				float inchVal = mlastValue / 12;
				int feet = (int) inchVal;
				int inches = Math.round(mlastValue % 12 / 12 * 100);
				String adjustedValueStr = String.format("%02d", feet) + "."
						+ String.format("%02d", inches);
				return Float.parseFloat(adjustedValueStr);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Sets the grid's height from the first row's measured height times a row count. With 2
	 * columns and 8 items, x = 8 / 2 = 4 and the height becomes 5 rows minus 50 pixels.
	 */
	public  void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
	    ListAdapter listAdapter = gridView.getAdapter(); 
	    if (listAdapter == null) {
	        // pre-condition
	        return;
	    }

	    int totalHeight = 0;
	    int items = listAdapter.getCount();

	    // Only row 0 is measured, so every row is taken to be that tall.
	    View listItem = listAdapter.getView(0, null, gridView);
	    // A spec value of 0 is MeasureSpec.UNSPECIFIED with size 0, so the row reports its natural
	    // height.
	    listItem.measure(0, 0); 
	  
	    totalHeight = listItem.getMeasuredHeight();

	    float x = 1;
	    if( items > columns ){
	         // The int division happens before the value is stored in the float, so 7 items in 2
	         // columns also give x = 3.
	         x = items/columns;
	         // The compound assignment multiplies in float and narrows the product back to int.
	         totalHeight *= (x+1); 
	    }
	    
	    ViewGroup.LayoutParams params = gridView.getLayoutParams();
	    // The 50 pixels are subtracted in every case, including the single-row height used when
	    // items do not exceed columns.
	    totalHeight = totalHeight - 50;
	    params.height = totalHeight;
	    // The changed params must be set again through setLayoutParams for the new height to take
	    // effect in a layout pass.
	    gridView.setLayoutParams(params);

	}

}
