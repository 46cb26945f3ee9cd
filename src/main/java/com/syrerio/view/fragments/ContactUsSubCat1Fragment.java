/*
 * Lists the contact entries of a first-level sub category. Each entry is either a nested group
 * that opens ContactUsSubCat2Fragment or a leaf contact that opens the detail screen. Setup reads
 * the program id from preferences and the sub category id from the arguments. When online, it
 * posts both to the first sub category URL; the success callback builds contactUsList, tagging
 * each bean with its "nasted" flag, and attaches the adapter. The click listener branches on that
 * same flag: "1" means nested and any other value means leaf, so the parser and the listener must
 * keep agreeing on it.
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

/**
 * Fragment listing the contact us entries of a first level sub category;
 * nested entries open the next sub category level
 */
public class ContactUsSubCat1Fragment extends Fragment {
    /**
     * Cached root view. Later onCreateView calls reuse it, so the layout is inflated and the
     * request sent only once per fragment instance.
     */
    private View view;
    ListView listViewContact;
    /**
     * Null until the success callback fills it. The adapter and the click listener read it without
     * a null check.
     */
    private ArrayList<Contact_John_Bean> contactUsList;
    /**
     * Program id read from preferences during setup and sent as clinic_id.
     */
    private String ProgramID = "";
    /**
     * Sub category id from the "id" argument, sent as sub_category_id1. It has no default, so it
     * stays null without arguments or when the key is absent.
     */
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> ContactUsSubCat1Fragment IS OPENED");
        // Later calls detach the cached view from its old parent before returning it, because a
        // view already attached elsewhere cannot be added again.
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

    /**
     * Method to initiailze UI
     */
    private void initializeView(View view) {
        TextView screenTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView screenIcon = (ImageView) view.findViewById(R.id.screenIcon);
        screenTitle.setText(getString(R.string.side_menu_contact_us_title));
        screenIcon.setImageResource(R.drawable.contact_us);
        listViewContact = (ListView) view
                .findViewById(R.id.listViewSideMenuItems);
        // Read before the request below is sent, since the request body uses it.
        ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        if (getActivity() != null) {
            // When offline nothing is requested and the list shows no rows.
            if (AppUtility.isConnectivityAvailable(getActivity())) {
                sendContactUsRequestToServer();
            }
        }
        listViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position maps straight to contactUsList, because the parser adds nested and
                // leaf entries to one list in server order.
                Contact_John_Bean bean = contactUsList.get(position);
                // The parser sets this flag to the "nasted" value, or to "0" when that key is
                // absent.
                if (bean.getisSubMenuAvailable().equalsIgnoreCase("1")) {
                    Bundle bundle = new Bundle();
                    // For nested entries the entry's "id" was stored in the surgeon id field. It
                    // is passed on under "id", the key the next level reads from its arguments.
                    bundle.putString("id", bean.getSurgeon_id());
                    ((LandingScreen) getActivity()).moveToFragment(
                            new ContactUsSubCat2Fragment(), bundle, true);

                } else {
                    Bundle bundle = new Bundle();
                    // Leaf entries carry full contact data, and the whole bean goes to the detail
                    // screen under "contact_list".
                    bundle.putSerializable("contact_list", bean);
                    ((LandingScreen) getActivity()).moveToFragment(
                            new ContactUsDetailFragment(), bundle, true);
                }
            }
        });
    }

    /**
     * Method to send request to the server for contact us
     */
    private void sendContactUsRequestToServer() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
            // Body: user id, clinic id and this level's sub category id.
            jsonObj.put("clinic_id", ProgramID);
            jsonObj.put("sub_category_id1", id);
            // weight_loss_type is added only for the two listed program codes, compared ignoring
            // case.
            if (PreferenceUtils.getProgramCode(getContext()).equalsIgnoreCase("000000") || PreferenceUtils.getProgramCode(getContext()).equalsIgnoreCase("162600")) {
                jsonObj.put("weight_loss_type", PreferenceUtils.getWeightLossType(getContext()));
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out.
            e.printStackTrace();
        }
        RequestObject reqObj = new RequestObject();
        reqObj.set_context(getActivity());
        reqObj.set_progressVisibility(true);
        reqObj.set_url(AppConstant.CONTACT_Sub_Cat1_URL);
        reqObj.setJsonParams(jsonObj);
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                if (response != null) {
                    JSONObject jsonResponse;
                    try {
                        jsonResponse = new JSONObject(response);
                        // A new list replaces any earlier one, so entries from a repeated response
                        // are not appended to old ones.
                        contactUsList = new ArrayList<Contact_John_Bean>();
                        JSONObject jsonObject = jsonResponse
                                .getJSONObject("response");
                        JSONArray jsonResponseArray = jsonObject
                                .getJSONArray("Coordinator");

                        for (int i = 0; i < jsonResponseArray.length(); i++) {
                            JSONObject jobj = jsonResponseArray.getJSONObject(i);
                            Contact_John_Bean contact = new Contact_John_Bean();
                            // Defaults to "0", so an element without "nasted" is treated as a
                            // leaf. getString returns non-string values as text, so a numeric 1
                            // also yields "1".
                            String nastedVal = "0";
                            if (jobj.has("nasted")) {
                                nastedVal = jobj.getString("nasted");
                                contact.setisSubMenuAvailable(nastedVal);
                            } else {
                                contact.setisSubMenuAvailable("0");
                            }
                            // For example, {"nasted":"1","id":"7","menu_name":"Group"} becomes a
                            // nested bean with only id and menu name read. An element without
                            // "nasted" must hold all thirteen contact keys, or getString throws
                            // and parsing stops before the adapter is set.
                            if (nastedVal.equalsIgnoreCase("1")) {
                                contact.setSurgeon_id(jobj.getString("id"));
                                contact.setMenuName(jobj.getString("menu_name"));

                            } else {
                                contact.setImage(jobj.getString("image"));
                                contact.setFirst_name(jobj.getString("first_name"));
                                contact.setName(jobj.getString("name"));
                                contact.setLast_name(jobj.getString("last_name"));
                                contact.setTitle(jobj.getString("title"));
                                contact.setBusiness(jobj.getString("business"));
                                contact.setPhone_no(jobj.getString("phone_no"));
                                contact.setAddress(jobj.getString("address"));
                                contact.setCity(jobj.getString("city"));
                                contact.setPin(jobj.getString("pin_code"));
                                contact.setEmail(jobj.getString("email"));
                                contact.setAbout(jobj.getString("about"));
                                contact.setMenuName(jobj.getString("menu_name"));
                                // Number of keys in the element, e.g. 13 when it holds exactly the
                                // fields read above.
                                contact.setLength(jobj.length());
                            }
                            contactUsList.add(contact);
                        }

                        ContactListSubCat1Adapter contactAdapter = new ContactListSubCat1Adapter();
                        // Set only after every element parsed, so the rows always reflect the
                        // whole response.
                        listViewContact.setAdapter(contactAdapter);
                    } catch (Exception e) {
                        // On a parse error, a blank bean is appended if the list was already
                        // created.
                        if (contactUsList != null) {
                            Contact_John_Bean contact = new Contact_John_Bean();
                            contactUsList.add(contact);
                        }
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String msg) {

            }
        });
        WebRequest webObj = new WebRequest(reqObj);
        webObj.sendRequestToServer();
    }

    /**
     * Adapter over contactUsList that shows each entry's menu name, the one field both nested and
     * leaf entries set.
     */
    private class ContactListSubCat1Adapter extends BaseAdapter {
        private final LayoutInflater mInflator;

        ContactListSubCat1Adapter() {
            mInflator = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return contactUsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; callers read contactUsList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                // A row is inflated only when no recycled view is passed in. The ViewHolder tag
                // keeps its text view, so reused rows skip findViewById.
                view = mInflator.inflate(R.layout.row_sidemenu_items, null);
                viewHolder = new ViewHolder();
                viewHolder.txtViewMenuName = (TextView) view
                        .findViewById(R.id.txtViewName);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.txtViewMenuName
                    .setText(contactUsList.get(position).getMenuName());
            return view;
        }

    }

    /**
     * Holds a row's single text view. It is static, so it keeps no reference to the fragment.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;
    }

}
