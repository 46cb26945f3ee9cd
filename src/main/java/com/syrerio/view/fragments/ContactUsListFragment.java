/*
 * Fetches the contact list for the current user and clinic from the server, lists each contact's
 * menu name, and opens ContactUsDetailFragment for the tapped contact. The root view is cached in
 * a field and reused whenever onCreateView runs again, so the setup and the request happen only on
 * first creation. The request is sent only when connectivity is available. On success the response
 * is parsed into contactUsList, and then the adapter is attached, which reads that list live.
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

public class ContactUsListFragment extends Fragment {

    private String ProgramID = "";
    private View view;
    private ArrayList<Contact_John_Bean> contactUsList;
    ListView listViewContact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> ContactUsListFragment IS OPENED");
        // A reused view must be detached from its old parent first, because a view can belong to
        // only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View view) {
        TextView txtScreenTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView imgViewIcon = (ImageView) view.findViewById(R.id.screenIcon);
        txtScreenTitle.setText(getString(R.string.side_menu_contact_us_title));
        imgViewIcon.setImageResource(R.drawable.contact_us);
        listViewContact = (ListView) view.findViewById(R.id.listViewSideMenuItems);

        ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());
        if (getActivity() != null) {
            // Without connectivity no request is sent, and the list stays empty with no adapter
            // set.
            if (AppUtility.isConnectivityAvailable(getActivity()))
                sendContactUsRequestToServer();
        }

        listViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {

                Bundle bundle = new Bundle();
                // The row index maps one-to-one onto contactUsList, so the tapped row's bean is
                // passed to the detail screen under "contact_list".
                bundle.putSerializable("contact_list", contactUsList.get(index));
                ((LandingScreen) getActivity()).moveToFragment(new ContactUsDetailFragment(), bundle, true);
            }
        });
    }

    /**
     * ContactUs Screen Webserive call.
     */
    private void sendContactUsRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged, and the request is still sent with whatever keys
        // were added.
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", ProgramID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // As have to show loading is true.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.CONTACT_US_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        contactUsList = new ArrayList<Contact_John_Bean>();
                        // Expects the shape {"response":{"Coordinator":[...]}}; getString throws
                        // for any missing key, which ends up in the catch below.
                        JSONObject responseObject = jsonObject.getJSONObject("response");
                        JSONArray mArray = responseObject.getJSONArray("Coordinator");
                        for (int index = 0; index < mArray.length(); index++) {
                            JSONObject object = mArray.getJSONObject(index);
                            Contact_John_Bean bean = new Contact_John_Bean();
                            bean.setImage(object.getString("image"));
                            bean.setFirst_name(object.getString("first_name"));
                            bean.setName(object.getString("name"));
                            bean.setLast_name(object.getString("last_name"));
                            bean.setTitle(object.getString("title"));
                            bean.setBusiness(object.getString("business"));
                            bean.setPhone_no(object.getString("phone_no"));
                            bean.setAddress(object.getString("address"));
                            bean.setCity(object.getString("city"));
                            bean.setPin(object.getString("pin_code"));
                            bean.setEmail(object.getString("email"));
                            bean.setAbout(object.getString("about"));
                            bean.setMenuName(object.getString("menu_name"));
                            // Stores the number of keys in the contact's JSON object.
                            bean.setLength(object.length());
                            contactUsList.add(bean);
                        }

                        // The adapter is attached only after every entry has been parsed.
                        listViewContact.setAdapter(new ContactListAdapter());

                    } catch (Exception Ex) {
                        // On a parsing error, one empty bean is appended to the partly filled
                        // list, and no adapter is set on this path.
                        if (contactUsList != null) contactUsList.add(new Contact_John_Bean());
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {
            }
        });
        // Starting Web Request and passing it the required
        // Information using Request Object.

        WebRequest webReq = new WebRequest(requestObject);
        webReq.sendRequestToServer();
    }

    /**
     * Reads contactUsList directly, so the row count always equals the list's current size.
     */
    public class ContactListAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        public ContactListAdapter() {
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return contactUsList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the bean.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int index, View arg1, ViewGroup arg2) {
            ViewHolder holder;

            // Rows are recycled: only new rows are inflated, and their TextView is cached in a
            // ViewHolder tag.
            if (arg1 == null) {
                arg1 = inflater.inflate(R.layout.row_sidemenu_items, null);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) arg1.findViewById(R.id.txtViewName);
                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }
            // Setting text in Textview.
            holder.txtViewMenuName.setText(contactUsList.get(index).getMenuName());

            return arg1;
        }
    }

    /**
     * Caches the row's TextView so recycled rows can skip the findViewById lookup.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;
    }

}
