/*
 * Lists the instruction entries of one category, whose id comes from the fragment arguments.
 * sendInstructionRequestToServer posts the user id and category id. Its success callback parses
 * response.Discharge into seven-column String rows in instrutionList, the list that both the
 * adapter and the click listener read. Tapping a row opens one of three screens: a row flagged
 * nested opens InstructionNestedFragment, a row flagged as a PDF opens PDFLoadActivity, and any
 * other row opens InstructionDetailFragment. The root view is cached the same way as in the detail
 * fragment, so the request is sent once per instance.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.PDFLoadActivity;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstructionFragment extends Fragment {

	private ListView itemListView;
	private View view = null;

	private DischargeInstructionAdapter mDischargeAdapter;
	/**
	 * Columns are 0 name, 1 content, 2 picture, 3 id, 4 nasted, 5 is_pdf, 6 pdf_name; the field
	 * stays null until the first successful parse.
	 */
	private ArrayList<String[]> instrutionList;
	/**
	 * Stays "" when there are no arguments; a missing "id" key makes it null.
	 */
	private String id = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> InstructionFragment IS OPENED");
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_side_menu_screen,
					container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}

		return view;
	}

	/**
	 * Method to initialize view related things.
	 */
	private void initializeView(View view) {
		TextView txtScreenTitle = (TextView) view
				.findViewById(R.id.screenTitle);
		ImageView imgScreenIcon = (ImageView) view
				.findViewById(R.id.screenIcon);
		itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);

		txtScreenTitle.setText(getString(R.string.side_menu_instruction_title));
		imgScreenIcon.setImageResource(R.drawable.instructions);

		if (getArguments() != null) {
			id = getArguments().getString("id");
		}

		// The listener is set before any data arrives, but rows exist only once the adapter is
		// set, so each position indexes into the filled instrutionList.
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = "";
				String des = "";
				String picture = "";
				String itemId = "";
				String nested = "";
				String pname = "";
				String pdfUrl = "";

				name = instrutionList.get(position)[0];
				des = instrutionList.get(position)[1];
				picture = instrutionList.get(position)[2];
				itemId = instrutionList.get(position)[3];
				nested = instrutionList.get(position)[4];
				pname = instrutionList.get(position)[5];

				// The nested flag is checked first, so a row that is both nested and a PDF opens
				// the nested list. The "IsSubNested" value "2" is sent by the nested fragment as
				// main_category_id.
				if (nested.equalsIgnoreCase("1")) {
					Bundle bundle = new Bundle();
					bundle.putString("id", itemId);
					bundle.putString("IsSubNested", "2");
					((LandingScreen) getActivity()).moveToFragment(
							new InstructionNestedFragment(), bundle, true);

				}

				else if (!TextUtils.isEmpty(pname)
						&& !pname.equalsIgnoreCase("0")) {

					Intent iPdf = new Intent(getActivity(),
							PDFLoadActivity.class);

					// A relative pdf_name is prefixed with the base from ApiUtils.getFdfInstUrl().
					if (AppUtility.isValidUrl(instrutionList.get(position)[6])) {
						pdfUrl = instrutionList.get(position)[6];
					} else {
						pdfUrl = ApiUtils.getFdfInstUrl()
								+ instrutionList.get(position)[6];
					}

					iPdf.putExtra("pdf_url", pdfUrl);
					startActivity(iPdf);

				} else {
					// Only name, content (under "recipe") and picture are passed; the item id and
					// flags aren't needed by the detail screen.
					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					bundle.putString("recipe", des);
					bundle.putString("picture", picture);

					((LandingScreen) getActivity()).moveToFragment(
							new InstructionDetailFragment(), bundle, true);
				}
			}
		});

		// Without connectivity only a dialog is shown and the list stays empty; this method makes
		// no retry.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendInstructionRequestToServer();
		} else {
			AppUtility
					.showDoalogPopUp(getActivity(),
							"The application requires working internet connection.");
		}

	}

	/**
	 * Method to send webservice to get instruction list from server.
	 */
	private void sendInstructionRequestToServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id",
					PreferenceUtils.getUserID(getActivity()));
			jsonObject.put("discharge_main_category_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		// The progress indicator shows only while no adapter exists, i.e. before the first
		// successful load.
		request.set_progressVisibility((mDischargeAdapter == null) ? true
				: false);
		request.set_url(AppConstant.PaperDischarge);
		request.setJsonParams(jsonObject);
		request.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				// A null or empty response leaves the current list untouched.
				if (response != null && !response.equalsIgnoreCase("")) {

					try {
						JSONObject jsonObject;
						JSONObject response_obj;
						JSONArray discharge_arr;
						JSONObject disch_obj;

						jsonObject = new JSONObject(response);
						// A new list replaces the old one, and the adapter reads the field on
						// every call, so notifyDataSetChanged picks up the new list without a new
						// adapter.
						instrutionList = new ArrayList<String[]>();

						response_obj = jsonObject.getJSONObject("response");
						discharge_arr = response_obj.getJSONArray("Discharge");
						for (int i = 0; i < discharge_arr.length(); i++) {
							String[] arrStrings = new String[7];
							disch_obj = discharge_arr.getJSONObject(i);

							// A missing key throws JSONException and lands in the catch below. The
							// rows parsed so far stay in the new list, but the adapter is neither
							// created nor notified.
							arrStrings[0] = disch_obj.getString("name");
							arrStrings[1] = disch_obj.getString("content");
							arrStrings[2] = disch_obj.getString("picture");
							arrStrings[3] = disch_obj.getString("id");
							arrStrings[4] = disch_obj.getString("nasted");
							arrStrings[5] = disch_obj.getString("is_pdf");
							arrStrings[6] = disch_obj.getString("pdf_name");

							instrutionList.add(arrStrings);
						}
						if (mDischargeAdapter == null) {
							mDischargeAdapter = new DischargeInstructionAdapter();
							itemListView.setAdapter(mDischargeAdapter);
						} else
							mDischargeAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// Failures are ignored, so the list keeps its previous state.
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		new WebRequest(request).sendRequestToServer();
	}

	/**
	 * Inner Adapter Class.
	 * 
	 */
	private class DischargeInstructionAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		DischargeInstructionAdapter() {
			// Taking the inflater from getActivity() requires the fragment to be attached when the
			// adapter is built.
			this.inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return instrutionList.size();
		}

		@Override
		public Object getItem(int position) {
			return instrutionList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id, since rows carry no numeric key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;

			// Recycled rows reuse the ViewHolder stored in the tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_sidemenu_items,
						null);
				mViewHolder = new ViewHolder();

				mViewHolder.txtViewMenuName = (TextView) convertView
						.findViewById(R.id.txtViewName);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			// Only the name column is shown in the row.
			mViewHolder.txtViewMenuName
					.setText(instrutionList.get(position)[0]);
			return convertView;
		}
	}

	/**
	 * View Holder.
	 * 
	 */
	private static class ViewHolder {
		TextView txtViewMenuName;

	}

	/**
	 * Shows the host's back button on every resume; the cast requires the host activity to be a
	 * LandingScreen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((LandingScreen) getActivity()).imgViewBack.setVisibility(View.VISIBLE);
	}

}
