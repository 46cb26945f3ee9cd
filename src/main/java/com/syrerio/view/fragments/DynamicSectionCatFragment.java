/*
 * Shows the categories of one dynamic content section, optionally narrowed to a category, and
 * routes each tap by the entry's nested value. initializeView reads the section name, section id
 * and category id from the arguments, sets the header, and sends the request only when an activity
 * exists and the network is up. The success callback parses the response into
 * DynamicContentSection objects held in sectionArrayList, which the adapter and the click handler
 * both read by position. A nested value of 1 opens DynamicSectionSubCatFragment, 2 opens another
 * DynamicSectionCatFragment one level down, and 0 opens a PDF or a detail screen.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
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
import com.syrerio.view.activity.PDFLoadActivity;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.DynamicContentSection;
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

public class DynamicSectionCatFragment extends Fragment {
    private View view;
    ListView listViewContact;
    private String ProgramID = "";
    /**
     * This is the default header text. It is replaced whenever arguments exist, even by null if
     * they have no "name" key, since Bundle.getString returns null for a missing key.
     */
    private String dynamicSectionName = "Dynamic sub Sections";
    private String dynamicSectionId = "";
    /**
     * Stays "" when no category id is passed, and is sent that way in the request body.
     */
    private String dynamicSectionCategoryId = "";
    /**
     * Null until the first successful parse, and reassigned on each success.
     */
    private ArrayList<DynamicContentSection> sectionArrayList;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. All
     * input arrives through the arguments bundle instead.
     */
    public DynamicSectionCatFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> DynamicSectionCatFragment IS OPENED");
        // The view is cached, so arguments are read and the request is sent once per instance. A
        // reused view is detached from its old parent before being returned.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_dynamic_section, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }


    private void initializeView(View rootView) {
        TextView headerTitle = (TextView) rootView.findViewById(R.id.screenTitle);
        ImageView screenIcon = (ImageView) rootView.findViewById(R.id.screenIcon);


        if (getArguments() != null) {
            dynamicSectionName = getArguments().getString("name");
            dynamicSectionId = getArguments().getString("dynamic_section_id");
            dynamicSectionCategoryId = getArguments().getString("dynamic_section_category_id");
        }

        headerTitle.setText(dynamicSectionName);
        screenIcon.setImageResource(R.drawable.ic_dynamic_section_icon);
        listViewContact = (ListView) rootView.findViewById(R.id.listViewSideMenuItems);
        ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());

        // Offline, no request is made and no dialog is shown, so the list simply stays empty.
        if (getActivity() != null && AppUtility.isConnectivityAvailable(getActivity()))
            sendSubSectionRequestToServer();


        listViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {
                DynamicContentSection sectionObj = sectionArrayList.get(pos);
                // For nested 1, the entry's id is passed as filter_id with is_category_id set to
                // "0". The parent section id is carried along unchanged.
                if (sectionObj.getNested() == 1){
                    Bundle args = new Bundle();
                    args.putString("name", sectionObj.getName());
                    args.putString("dynamic_section_id", dynamicSectionId);
                    args.putString("filter_id", sectionObj.getId());
                    args.putString("is_category_id","0");

                    ((LandingScreen) getActivity()).moveToFragment(new DynamicSectionSubCatFragment(), args, true);
                } else if (sectionObj.getNested() == 2){
                    // For nested 2, a new instance of this same fragment opens with the entry's id
                    // as its category, so categories can nest to any depth. Each level sends its
                    // own request.
                    Bundle args = new Bundle();
                    args.putString("name", sectionObj.getName());
                    args.putString("dynamic_section_id", dynamicSectionId);
                    args.putString("dynamic_section_category_id", sectionObj.getId());
                    ((LandingScreen) getActivity()).moveToFragment(new DynamicSectionCatFragment(), args, true);
                } else if (sectionObj.getNested() == 0){
                    // Leaves with is_pdf 0 open the detail screen, and any other is_pdf value
                    // opens the PDF viewer. An entry whose nested value is not 0, 1 or 2 does
                    // nothing on tap.
                    if(sectionObj.getIs_pdf() == 0){
                        Bundle args = new Bundle();
                        args.putString("name", sectionObj.getName());
                        args.putString("recipe", sectionObj.getContent());
                        args.putString("picture", sectionObj.getPicture());
                        ((LandingScreen) getActivity()).moveToFragment(new DietGuidelineDetailFragment(), args, true);
                    } else {
                        Intent pdfIntent = new Intent(getActivity(), PDFLoadActivity.class);
                        // A full URL in pdf_name is used unchanged. A bare name is appended to the
                        // ApiUtils.getFdfDietUrl() base, so "menu.pdf" becomes that base followed
                        // by "menu.pdf".
                        if(AppUtility.isValidUrl(sectionObj.getPdfName()))
                            pdfIntent.putExtra("pdf_url", sectionObj.getPdfName());
                        else
                            pdfIntent.putExtra("pdf_url", ApiUtils.getFdfDietUrl() + sectionObj.getPdfName());
                        startActivity(pdfIntent);
                    }
                }
            }
        });


    }

    private void sendSubSectionRequestToServer() {

        // Both section ids come from the arguments and may be "" at the top level of a section.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("dynamic_section_id", dynamicSectionId);
            jObj.put("dynamic_section_category_id", dynamicSectionCategoryId);
            jObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jObj.put("clinic_id", "48");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // Unlike the diet screens, the progress indicator is always shown for this request.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DYNAMIC_SECTION_WITH_CAT_URL);
        requestObject.setJsonParams(jObj);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    // A null response is skipped. An empty string makes the JSONObject constructor
                    // throw, and the catch below absorbs that.
                    if (response != null) {
                        JSONObject jObj = new JSONObject(response);
                        // The "data" field holds JSON as a string, so it is parsed a second time
                        // to reach the DynamicContentSection array.
                        String respData = jObj.getString("data");
                        JSONObject jObjData = new JSONObject(respData);
                        JSONArray jArrayResponse = jObjData.getJSONArray("DynamicContentSection");
                        // The list is replaced before the loop. Any exception inside the loop
                        // jumps past the adapter creation below, so a partly parsed list is never
                        // attached.
                        sectionArrayList = new ArrayList<DynamicContentSection>();
                        for (int i = 0; i < jArrayResponse.length(); i++) {
                            // The loop reuses jObj for each entry, which is safe because the outer
                            // response object is no longer needed once data has been extracted.
                            jObj = jArrayResponse.getJSONObject(i);
                            DynamicContentSection dynamicSectionObject = new DynamicContentSection();
                            String id = jObj.getString("id");
                            String name = jObj.getString("name");
                            String content = jObj.getString("content");
                            String picture = jObj.getString("picture");
                            // org.json's getInt accepts a number or a numeric string such as "1".
                            // A non-numeric value throws and ends parsing.
                            Integer itemTaken = jObj.getInt("is_pdf");
                            String pdfName = jObj.getString("pdf_name");
                            Integer nested = jObj.getInt("nested");

                            dynamicSectionObject.setId(id);
                            dynamicSectionObject.setName(name);
                            dynamicSectionObject.setContent(content);
                            dynamicSectionObject.setPicture(picture);
                            dynamicSectionObject.setIs_pdf(itemTaken);
                            dynamicSectionObject.setPdfName(pdfName);
                            dynamicSectionObject.setNested(nested);

                            sectionArrayList.add(dynamicSectionObject);
                        }

                        // A fresh adapter is created and attached on every success rather than
                        // notifying an existing one.
                        DynamicSubSectionListAdapter adapter = new DynamicSubSectionListAdapter();
                        listViewContact.setAdapter(adapter);


                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            // Failures are ignored, and whatever the list showed before stays on screen.
            @Override
            public void onWebServiceFailure(String response) {
            }
        });

        WebRequest mWebRequest = new WebRequest(requestObject);
        mWebRequest.sendRequestToServer();
    }

    /**
     * Reads sectionArrayList at call time. It is only created after that list has been filled.
     */
    private class DynamicSubSectionListAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        DynamicSubSectionListAdapter() {
            // Built from the activity when the adapter is constructed, which happens inside the
            // success callback.
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return sectionArrayList.size();
        }

        @Override
        public Object getItem(int pos) {
            // Returns the boxed position, not the section object. The click handler reads
            // sectionArrayList directly instead of going through getItem.
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Recycled rows keep their ViewHolder as a tag, so each row view is looked up only
            // once.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtViewMenuName.setText(sectionArrayList.get(pos).getName());
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView txtViewMenuName;
    }
}
