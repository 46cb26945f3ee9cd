/*
 * Backs a list of strength exercise entries, drawing each bean's description into a recycled row
 * and shading rows by their position and by one toggled selection. The constructor keeps the
 * caller's list as the live list and copies its contents into a private snapshot. filter rebuilds
 * the live list from that snapshot on each query, and both filter and setSelection call
 * notifyDataSetChanged so the view redraws. A private helper posts a JSON delete request carrying
 * the stored user id through WebRequest and logs the reply.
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
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.StrengthMainFrament;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.AllStrengthBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StrengthAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater inflater;
	/**
	 * Live list the view shows; it is the caller's own list object, so filter clears and refills
	 * it in place.
	 */
	private List<AllStrengthBean> allStrengthList = null;
	/**
	 * Snapshot taken once at construction; filter reads only from it, so it holds the full set an
	 * empty query brings back.
	 */
	private ArrayList<AllStrengthBean> copyStrengthList;
	private final boolean isEditClick;
	private static final int NOT_SELECTED = -1;
	/**
	 * Index of the shaded row, or NOT_SELECTED when none is shaded.
	 */
	private int selectedPos = NOT_SELECTED;

	public StrengthAdapter(Context mContext,
			List<AllStrengthBean> allStrengthList, boolean isEditClick) {
		this.inflater = LayoutInflater.from(mContext);
		this.allStrengthList = allStrengthList;
		copyStrengthList = new ArrayList<AllStrengthBean>();
		copyStrengthList.addAll(allStrengthList);
		this.isEditClick = isEditClick;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return allStrengthList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list logs the stack trace and returns null instead of throwing.
		try {
			return allStrengthList.get(position);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and its views cached in a ViewHolder tag only when no recycled view is
		// passed in; otherwise the cached holder is reused, so every field below must be set again
		// for the new position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exercise_row, null);
			holder.row_text_1 = (TextView) convertView
					.findViewById(R.id.exercise_row_text1);
			holder.row_text_2 = (TextView) convertView
					.findViewById(R.id.exercise_row_text2);
			holder.imgViewDelete = (ImageView) convertView
					.findViewById(R.id.imgViewDeleteBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.row_text_1.setText(allStrengthList.get(position)
				.getKEY_DESCRIPTION());
		// Text is built only for a non-null, non-empty set count, so "3" becomes "3 minutes"; the
		// view is GONE on both branches.
		if (allStrengthList.get(position).getKEY_NO_OF_SETS() != null
				&& !allStrengthList.get(position).getKEY_NO_OF_SETS()
				.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
			String minutes = allStrengthList.get(position).getKEY_NO_OF_SETS()+" minutes";
			holder.row_text_2.setText(minutes);
			holder.row_text_2.setVisibility(View.GONE);
		} else {
			holder.row_text_2.setVisibility(View.GONE);
		}
		// The checks run in order, so the first and last rows always get their rounded backgrounds
		// and never show the selection shade; with a single row, the position 0 branch wins.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.nut_food_top_round);
		} else if (position == (getCount() - 1)) {
			convertView.setBackgroundResource(R.drawable.nut_food_bottom_round);
		} else if (position == selectedPos) {
			convertView.setBackgroundColor(Color.parseColor("#f8f8f8"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView row_text_1, row_text_2;
		ImageView imgViewDelete;
	}


	/**
	 * A JSONException is only printed, so the request is still sent with whatever fields were put.
	 * Success logs the reply and fetches the database handler, and failure logs the details.
	 */
	private void deleteMyStrFromServerTask(String codes, final int position) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
			jsonObject.put("Codes", codes);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mContext);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.DELETE_MY_EXERCISE_TO_SERVER_URL);
		requestObject.setJsonParams(jsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			public void onWebServiceSuccess(String receivedValue) {

				Log.d("Web_Response", receivedValue);

				DatabaseHandler.getDataBaseHandler(mContext);

			}

			@Override
			public void onWebServiceFailure(String failureDetails) {
				Log.d("ERROR", "error => " + failureDetails);
			}
		});
		new WebRequest(requestObject).sendRequestToServer();
	}


	public void filter(String query) {
		// Both the query and each description are lowercased with the default locale, so matching
		// is a case-insensitive substring test; "Bench" matches "incline bench press".
		query = query.toLowerCase(Locale.getDefault());
		// The shared no-results label is hidden first and shown again only when a non-empty query
		// matched nothing; the null checks cover the label not existing yet.
		if (StrengthMainFrament.txtViewNoStrength != null) {
			StrengthMainFrament.txtViewNoStrength.setVisibility(View.GONE);
		}
		allStrengthList.clear();
		if (query.length() == 0) {
			allStrengthList.addAll(copyStrengthList);
		} else {
			for (AllStrengthBean detail : copyStrengthList) {
				if (detail.getKEY_DESCRIPTION().toLowerCase(Locale.getDefault())
						.contains(query)) {
					allStrengthList.add(detail);
				}
			}
			if ((allStrengthList.size() <= 0)
					&& (StrengthMainFrament.txtViewNoStrength != null)) {
				StrengthMainFrament.txtViewNoStrength.setVisibility(View.VISIBLE);
			}
		}
		notifyDataSetChanged();
	}

	public void setSelection(int position) {
		// Choosing the same position again clears the shade, so 2 then 2 leaves -1; choosing
		// another position moves it.
		if (selectedPos == position) {
			selectedPos = -1;
		} else {
			selectedPos = position;
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live, possibly filtered list, not the snapshot.
	 */
	public List<AllStrengthBean> getStrengthData() {
		return allStrengthList;
	}
}
