/*
 * Shows one level of contact entries for a sub-category and lets the user drill further down or
 * open a contact's details. On the first call to onCreateView it inflates the layout, reads the
 * program id from preferences and the "id" argument, and posts a JSON request if a connection is
 * available. The success callback turns response.Coordinator into beans and attaches the inner
 * adapter, which shows each bean's menu name. A tap opens a nested fragment with the row's id when
 * its "nasted" flag is "1", and otherwise opens a detail fragment that receives the whole bean.
 * The root view is cached, so the request runs once per fragment instance.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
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
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Contact_John_Bean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsSubCat3Fragment extends Fragment {

	/**
	 * Cached root view, reused when the fragment's view is created again instead of inflating and
	 * requesting again.
	 */
	private View view;
	ListView listViewContact;
	/**
	 * Built only inside the success callback; both the adapter and the click listener index into
	 * it by list position.
	 */
	private ArrayList<Contact_John_Bean> contactUsList;
	private String ProgramID="";
	private String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> ContactUsSubCat3Fragment IS OPENED");
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container,
					false);
			initializeView(view);
		} else {
			// A view can have only one parent, so the cached view is detached before it is
			// returned; adding it to a new container while still attached would throw
			// IllegalStateException.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}

	private void initializeView(View view) {
		TextView mTitle = (TextView) view.findViewById(R.id.screenTitle);
		ImageView screenIcon = (ImageView) view.findViewById(R.id.screenIcon);
		mTitle.setText(getString(R.string.side_menu_contact_us_title));
		screenIcon.setImageResource(R.drawable.contact_us);
		listViewContact= (ListView) view.findViewById(R.id.listViewSideMenuItems);	
		// Sent to the server as "clinic_id".
		ProgramID=PreferenceUtils.getProgram_id_for_Menus(getActivity());

		if (getArguments() != null) {
			// Sent as "sub_category_id2"; it stays null when no arguments were passed.
			id = getArguments().getString("id");
		}

		// Without a connection no request is made and the list is never filled.
		if (getActivity() != null && AppUtility.isConnectivityAvailable(getActivity())) {
			sendContactUsRequestToServer();
		}
		

		listViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Contact_John_Bean sidemenuitem=contactUsList.get(position);
				// Rows flagged "1" pass their id under the same "id" key this fragment reads, so
				// the next level can issue its own request; all other rows send the bean as a
				// Serializable under "contact_list".
				if (sidemenuitem.getisSubMenuAvailable().equalsIgnoreCase("1")){
					Bundle bundle = new Bundle();
					bundle.putString("id", sidemenuitem.getSurgeon_id());
					((LandingScreen) getActivity()).moveToFragment(new ContactUsNestedFragment(), bundle,true);
				}else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("contact_list",sidemenuitem);
					((LandingScreen) getActivity()).moveToFragment(new ContactUsDetailFragment(), bundle, true);
				}
			}
		});

	}

	private void sendContactUsRequestToServer() {
		JSONObject contactUsRequestJSON = new JSONObject();
		try {
			contactUsRequestJSON.put("user_id",
					PreferenceUtils.getUserID(getActivity()));
			contactUsRequestJSON
					.put("clinic_id", ProgramID);
			contactUsRequestJSON.put("sub_category_id2",
					id);
			// The "weight_loss_type" key is added only for these two program codes, compared
			// case-insensitively.
			if (PreferenceUtils.getProgramCode(getContext()).equalsIgnoreCase("000000") || PreferenceUtils.getProgramCode(getContext()).equalsIgnoreCase("162600")){
				contactUsRequestJSON.put("weight_loss_type", PreferenceUtils.getWeightLossType(getContext()));
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		request.set_progressVisibility(true);
		request.set_url(AppConstant.CONTACT_Sub_Cat3_URL);
		request.setJsonParams(contactUsRequestJSON);
		request.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String responseData) {

				if (responseData != null) {
					try {

						JSONObject contactUSResponse = new JSONObject(
								responseData);
						// A fresh list is built for each response, replacing any earlier one.
						contactUsList = new ArrayList<Contact_John_Bean>();
						JSONObject response_obj = contactUSResponse
								.getJSONObject("response");

						JSONArray coordinator_array = response_obj
								.getJSONArray("Coordinator");
						for (int i = 0; i < coordinator_array.length(); i++) {
							JSONObject object = coordinator_array
									.getJSONObject(i);
							Contact_John_Bean contact_john = new Contact_John_Bean();

							
							// An item without "nasted" defaults to "0" and is treated as a detail
							// row.
							if (object.has("nasted")) {
								String isSubMenuAvailable = object.getString("nasted");
								contact_john.setisSubMenuAvailable(isSubMenuAvailable);

							} else {								
								contact_john.setisSubMenuAvailable("0");								
							}
							
							
							
							
							// Sub-menu rows read only "id" and "menu_name"; detail rows read every
							// contact field with getString, which throws JSONException if a key is
							// absent, ending the loop in the catch below.
							if (contact_john.getisSubMenuAvailable().equalsIgnoreCase("1")) {
								contact_john.setSurgeon_id(object.getString("id"));
								contact_john.setMenuName(object.getString("menu_name"));
							} else {
								contact_john.setImage(object.getString("image"));
								contact_john.setFirst_name(object
										.getString("first_name"));
								contact_john.setName(object.getString("name"));
								contact_john.setLast_name(object
										.getString("last_name"));
								contact_john.setTitle(object.getString("title"));
								contact_john.setBusiness(object
										.getString("business"));
								contact_john.setPhone_no(object
										.getString("phone_no"));
								contact_john.setAddress(object
										.getString("address"));
								contact_john.setCity(object.getString("city"));
								contact_john.setPin(object.getString("pin_code"));
								contact_john.setEmail(object.getString("email"));
								contact_john.setAbout(object.getString("about"));
								contact_john.setMenuName(object.getString("menu_name"));
								// Stores the number of keys present in the item's JSON object.
								contact_john.setLength(object.length());
							}
							contactUsList.add(contact_john);
						}
						// The adapter is attached only after every item parsed; an exception
						// part-way skips this line.
						listViewContact.setAdapter(new ContactListSubCat2Adapter());
					}  catch (Exception e) {

						Contact_John_Bean contact_john = new Contact_John_Bean();

						if (contactUsList != null) contactUsList.add(contact_john);

					}
				}

			}

			@Override
			public void onWebServiceFailure(String errorMessage) {
				
			}
		});
		WebRequest webRequest = new WebRequest(request);
		webRequest.sendRequestToServer();
	}
	
	
	/**
	 * Reads contactUsList directly, so the count and labels reflect the list as it stands when the
	 * ListView asks.
	 */
	private class ContactListSubCat2Adapter extends BaseAdapter {
		private final LayoutInflater inflater;

		ContactListSubCat2Adapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() { return contactUsList.size(); }

		@Override
		public Object getItem(int position) { return position; }

		@Override
		public long getItemId(int position) { return position; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered; its TextView is cached in
			// the tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_sidemenu_items,
						null);
				holder = new ViewHolder();
				holder.txtViewMenuName = (TextView) convertView
						.findViewById(R.id.txtViewName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			  holder.txtViewMenuName.setText(contactUsList.get(position).getMenuName());
			return convertView;

		}}
	
	private static class ViewHolder {
		TextView txtViewMenuName;
	}

	

}
