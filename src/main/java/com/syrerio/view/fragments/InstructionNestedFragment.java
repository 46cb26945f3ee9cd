/*
 * Shows the second level of instructions under a parent category and is opened from
 * InstructionFragment with "id" and "IsSubNested" arguments. Its request sends both values, with
 * IsSubNested as main_category_id, to a separate URL. The response is parsed into five-column
 * rows, which carry no nested flag, so a tap opens either PDFLoadActivity or
 * InstructionDetailFragment. The cached root view, the shared instrutionList and the adapter
 * refresh work as in InstructionFragment.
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

public class InstructionNestedFragment extends Fragment {

	private ListView itemListView;
	private View view = null;
	private DischargeInstructionAdapter mDischargeAdapter;
	private ArrayList<String[]> instrutionList;
	private String id = "";
	/**
	 * Holds the "IsSubNested" argument; InstructionFragment passes "2". It is null without
	 * arguments, and org.json's put then leaves main_category_id out.
	 */
	private String SubNestedStr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> InstructionNestedFragment IS OPENED");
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
			SubNestedStr = getArguments().getString("IsSubNested");
		}

		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = "";
				String des = "";
				String picture = "";
				String pname = "";
				String pdfUrl = "";

				name = instrutionList.get(position)[0];
				des = instrutionList.get(position)[1];
				picture = instrutionList.get(position)[2];
				// In this layout is_pdf sits at index 3 and pdf_name at index 4, unlike the
				// seven-column parent rows.
				pname = instrutionList.get(position)[3];

				// Any non-empty value other than "0" is treated as a PDF; otherwise the row opens
				// the HTML detail screen.
				if (!TextUtils.isEmpty(pname) && !pname.equalsIgnoreCase("0")) {
					Intent iPdf = new Intent(getActivity(),
							PDFLoadActivity.class);

					// A full URL is used directly; otherwise the name is appended to
					// ApiUtils.getFdfInstUrl().
					if (AppUtility.isValidUrl(instrutionList.get(position)[4])) {
						pdfUrl = instrutionList.get(position)[4];
					} else {
						pdfUrl = ApiUtils.getFdfInstUrl()
								+ instrutionList.get(position)[4];
					}

					iPdf.putExtra("pdf_url", pdfUrl);
					startActivity(iPdf);

				} else {
					// The bundle keys match what InstructionDetailFragment reads, with the content
					// under "recipe".
					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					bundle.putString("recipe", des);
					bundle.putString("picture", picture);

					((LandingScreen) getActivity()).moveToFragment(
							new InstructionDetailFragment(), bundle, true);
				}
			}
		});

		// Offline, only a dialog appears and no request is sent.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendNestedInstructionRequestToServer();
		} else {
			AppUtility
					.showDoalogPopUp(getActivity(),
							"The application requires working internet connection.");
		}
	}

	/**
	 * Method to send webservice to get nested instruction list from server.
	 */
	private void sendNestedInstructionRequestToServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id",
					PreferenceUtils.getUserID(getActivity()));
			jsonObject.put("discharge_main_category_id", id);
			jsonObject.put("main_category_id", SubNestedStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		// The spinner shows only before an adapter exists.
		request.set_progressVisibility((mDischargeAdapter == null) ? true
				: false);
		request.set_url(AppConstant.DischargeNestedData_Url);
		request.setJsonParams(jsonObject);
		request.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				if (response != null && !response.equalsIgnoreCase("")) {

					try {
						JSONObject jsonObject;
						JSONObject response_obj;
						JSONArray discharge_arr;
						JSONObject disch_obj;

						jsonObject = new JSONObject(response);
						// A new list replaces the old one; because the adapter reads the field,
						// notifyDataSetChanged shows it.
						instrutionList = new ArrayList<String[]>();

						response_obj = jsonObject.getJSONObject("response");
						discharge_arr = response_obj.getJSONArray("Discharge");
						for (int i = 0; i < discharge_arr.length(); i++) {
							String[] arrStrings = new String[5];
							disch_obj = discharge_arr.getJSONObject(i);

							// Columns are 0 name, 1 content, 2 picture, 3 is_pdf, 4 pdf_name; a
							// missing key throws and ends parsing in the catch.
							arrStrings[0] = disch_obj.getString("name");
							arrStrings[1] = disch_obj.getString("content");
							arrStrings[2] = disch_obj.getString("picture");
							arrStrings[3] = disch_obj.getString("is_pdf");
							arrStrings[4] = disch_obj.getString("pdf_name");

							instrutionList.add(arrStrings);
						}
						if (mDischargeAdapter == null) {
							mDischargeAdapter = new DischargeInstructionAdapter();
							itemListView.setAdapter(mDischargeAdapter);
						} else
							mDischargeAdapter.notifyDataSetChanged();

					} catch (Exception e) {

						// Leaves the field non-null after a failed parse; the appended list is
						// empty, so the content doesn't change and the adapter isn't notified.
						if (instrutionList == null)
							instrutionList = new ArrayList<String[]>();
						instrutionList.addAll(new ArrayList<String[]>());
					}
				}

			}

			// Failures leave the list and adapter as they were.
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
	public class DischargeInstructionAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		public DischargeInstructionAdapter() {
			// The inflater comes from the attached activity at construction time.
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;

			// A new row is inflated only when none is recycled, and its ViewHolder is cached in
			// the tag.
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

			// Each row shows only the name column.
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

}
