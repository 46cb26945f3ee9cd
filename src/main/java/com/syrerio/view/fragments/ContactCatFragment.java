/*
 * Shows a contact-category list: it posts the user, clinic and, for two program codes, the
 * weight-loss type to the contact-category endpoint, then fills the list from the response. The
 * reply's "Coordinator" array is parsed into contactUsList, which both the nested
 * ContactListAdapter and the row-click handler index by position. A tap opens
 * ContactUsSubCat1Fragment for entries whose "nasted" flag is "1", and ContactUsDetailFragment for
 * all others. The request is sent only while the view is first built and only when connectivity is
 * reported.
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

public class ContactCatFragment extends Fragment {
    private View view;
    ListView listViewContact;
    /**
     * Null until a successful reply is parsed; the adapter and the click handler both read it
     * directly, so no rows exist before it is filled.
     */
    private ArrayList<Contact_John_Bean> contactUsList;
    /**
     * Loaded from preferences in initializeView and sent as "clinic_id" in the request.
     */
    private String ProgramID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> ContactCatFragment IS OPENED");
        // The inflated view is kept across onCreateView calls, so initializeView and the network
        // request run only on the first creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // A reused view may still be attached to its previous container and must be detached
            // before it is returned, or adding it again fails.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View view) {
        TextView header_text = (TextView) view.findViewById(R.id.screenTitle);
        ImageView header_icon = (ImageView) view.findViewById(R.id.screenIcon);
        header_text.setText(getString(R.string.side_menu_contact_us_title));
        header_icon.setImageResource(R.drawable.contact_us);
        listViewContact = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());
        // Offline, no request is made, so the list keeps no adapter and shows nothing.
        if (getActivity() != null && AppUtility.isConnectivityAvailable(getActivity())) {
            sendContactUsRequestToServer();
        }
        listViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position maps straight into contactUsList because the adapter's rows follow
                // the same order.
                Contact_John_Bean contact_john_bean = contactUsList.get(position);
                // Only "1" (any case) opens the sub-category screen. "0", a missing flag or any
                // other value opens the detail screen.
                if (contact_john_bean.getisSubMenuAvailable().equalsIgnoreCase("1")) {
                    Bundle bundleObject = null;
                    Fragment argumentParcelableFrag = null;
                    argumentParcelableFrag = new ContactUsSubCat1Fragment();
                    bundleObject = new Bundle();
                    // Nested entries carry only id and menu_name, so the id is the only thing the
                    // sub-category screen receives.
                    bundleObject.putString("id", contact_john_bean.getSurgeon_id());
                    ((LandingScreen) getActivity())
                            .moveToFragment(argumentParcelableFrag, bundleObject, true);
                } else {
                    Bundle bundleObject = null;
                    Fragment argumentParcelableFrag = null;
                    argumentParcelableFrag = new ContactUsDetailFragment();
                    bundleObject = new Bundle();
                    // A leaf entry is passed whole, with all the fields parsed from its JSON.
                    bundleObject.putSerializable("contact_list", contact_john_bean);
                    ((LandingScreen) getActivity())
                            .moveToFragment(argumentParcelableFrag, bundleObject, true);

                }
            }
        });

    }

    private void sendContactUsRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", ProgramID);
            // The weight-loss type is added only when the stored program code equals one of these
            // two exact values.
            if (PreferenceUtils.getProgramCode(getContext()).equalsIgnoreCase("000000")
                    || PreferenceUtils.getProgramCode(getContext()).equalsIgnoreCase("162600")) {
                jsonObject.put("weight_loss_type", PreferenceUtils.getWeightLossType(getContext()));
            }
        } catch (JSONException e) {
            // If a put fails, the request is still sent with whatever keys were added before the
            // failure.
            e.printStackTrace();
        }
        RequestObject reqObject = new RequestObject();
        reqObject.set_context(getActivity());
        // Asks WebRequest to show a progress indicator while the call runs.
        reqObject.set_progressVisibility(true);
        reqObject.set_url(AppConstant.CONTACT_Cat_US_URL);
        reqObject.setJsonParams(jsonObject);
        reqObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
                // A null reply leaves the list and adapter untouched.
                if (resultObj != null) {
                    try {
                        final JSONObject jsonObjectMain = new JSONObject(resultObj);
                        // The list is created before "response" is read. A reply without
                        // "response" or "Coordinator" therefore ends in the catch with an empty
                        // list, and the catch then attaches an empty adapter.
                        contactUsList = new ArrayList<>();
                        JSONArray jsonArray = jsonObjectMain.
                                getJSONObject("response").
                                getJSONArray("Coordinator");
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject mainObject = jsonArray.getJSONObject(i);
                            String nastedValue;
                            Contact_John_Bean contact_john_bean = new Contact_John_Bean();
                            // A missing "nasted" key is treated as "0", so the entry is parsed as
                            // a leaf.
                            if (mainObject.has("nasted")) {
                                nastedValue = mainObject.getString("nasted");
                                contact_john_bean.setisSubMenuAvailable(nastedValue);
                            } else {
                                nastedValue = "0";
                                contact_john_bean.setisSubMenuAvailable("0");
                            }
                            // Nested entries carry only id and menu_name. Leaf entries must carry
                            // every key read below, because getString throws JSONException on a
                            // missing key and that ends the parse at that entry.
                            if (nastedValue.equalsIgnoreCase("1")) {
                                contact_john_bean.setSurgeon_id(mainObject.getString("id"));
                                contact_john_bean.setMenuName(mainObject.getString("menu_name"));
                            } else {
                                contact_john_bean.setImage(mainObject.getString("image"));
                                contact_john_bean.setFirst_name(mainObject.getString("first_name"));
                                contact_john_bean.setName(mainObject.getString("name"));
                                contact_john_bean.setLast_name(mainObject.getString("last_name"));
                                contact_john_bean.setTitle(mainObject.getString("title"));
                                contact_john_bean.setBusiness(mainObject.getString("business"));
                                contact_john_bean.setPhone_no(mainObject.getString("phone_no"));
                                contact_john_bean.setAddress(mainObject.getString("address"));
                                contact_john_bean.setCity(mainObject.getString("city"));
                                contact_john_bean.setPin(mainObject.getString("pin_code"));
                                contact_john_bean.setEmail(mainObject.getString("email"));
                                contact_john_bean.setAbout(mainObject.getString("about"));
                                contact_john_bean.setMenuName(mainObject.getString("menu_name"));
                                // Stores the number of keys the entry's JSON object holds, not a
                                // string length.
                                contact_john_bean.setLength(mainObject.length());
                            }
                            contactUsList.add(contact_john_bean);
                        }
                        // The adapter is attached after the whole array has parsed; on a parse
                        // error it is attached to the entries read so far.
                        ContactListAdapter adapter = new ContactListAdapter();
                        listViewContact.setAdapter(adapter);
                    } catch (Exception e) {
                        // If the reply cannot be parsed at all, contactUsList may still be null,
                        // and in that case no adapter is attached.
                        Log.e("ContactCatFragment", "Could not parse contact list", e);
                        if (contactUsList != null) {
                            listViewContact.setAdapter(new ContactListAdapter());
                        }
                    }
                }

            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        new WebRequest(reqObject).sendRequestToServer();
    }

    /**
     * A single-line row adapter over contactUsList that shows each entry's menu name.
     */
    private class ContactListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        private ContactListAdapter() {
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // Reads the field at call time, so it reflects whatever list was assigned last.
            return contactUsList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the bean. Callers must look the bean up in
            // contactUsList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only once
            // per inflated row.
            if (view == null) {
                view = this.inflater.inflate(R.layout.row_sidemenu_items, null);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView)
                        view.findViewById(R.id.txtViewName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Leaf and nested entries both set menu_name, so every row has a label.
            holder.txtViewMenuName.setText(contactUsList.get(i).getMenuName());
            return view;
        }
    }

    /**
     * Caches the row's text view so recycled rows skip the lookup.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;
    }

}
