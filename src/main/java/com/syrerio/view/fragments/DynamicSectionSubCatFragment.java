/*
 * Shows one sub level of a dynamic content section, filtered by a parent entry, and can open
 * itself again for deeper levels. initializeView reads the title, section id, filter id and
 * is_category_id from the arguments, then, if the device is online, posts all of them with the
 * user id to the sub-category endpoint. The success callback parses the entries into
 * sectionArrayList and attaches an adapter listing their names. A tap with nested 1 opens a new
 * instance of this fragment with the tapped id as filter_id and is_category_id "0", nested 2 opens
 * DynamicSectionCatFragment, and nested 0 opens a detail fragment or PDFLoadActivity.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class DynamicSectionSubCatFragment extends Fragment {

    private String ProgramID = "";
    /**
     * Kept across onCreateView calls so that returning from a deeper level reuses the loaded list
     * instead of requesting it again.
     */
    private View view;
    ListView listViewContact;
    /**
     * Replaced by the "name" argument when arguments exist; a missing key gives null, since
     * Bundle.getString returns null for absent keys.
     */
    private String dynamicSectionName = "Dynamic sub Sections";
    private String dynamicSectionId = "";
    private String filterId = "";
    /**
     * Holds "1" when opened from DynamicSectionMainCatFragment and "0" when opened from another
     * instance of this fragment; it is sent unchanged to the server.
     */
    private String isCategoryId = "";
    /**
     * Null until the first successful parse; the adapter and click listener both read this field.
     */
    private ArrayList<DynamicContentSection> sectionArrayList;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_dynamic_section, container, false);
            initializeView(view);
        }
        else {
            // The reused view may still belong to the old container; removing it first avoids the
            // IllegalStateException thrown when adding a child that already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View v) {
        TextView titleTv = (TextView) v.findViewById(R.id.screenTitle);
        ImageView menuIcon = (ImageView) v.findViewById(R.id.screenIcon);
        // Without arguments, the section id, filter id and is_category_id stay empty strings and
        // are still sent in the request.
        if (getArguments() != null) {
            dynamicSectionName = getArguments().getString("name");
            dynamicSectionId = getArguments().getString("dynamic_section_id");
            filterId = getArguments().getString("filter_id");
            isCategoryId =  getArguments().getString("is_category_id");
        }
        titleTv.setText(dynamicSectionName);
        menuIcon.setImageResource(R.drawable.ic_dynamic_section_icon);
        listViewContact = (ListView) v.findViewById(R.id.listViewSideMenuItems);
        ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());
        // No request is made offline, so the list stays empty and no adapter is set.
        if (getActivity() != null && AppUtility.isConnectivityAvailable(getActivity())) {
            sendSubSectionRequestToServer();
        }

        // Only nested values 0, 1 and 2 lead anywhere; other values ignore the tap.
        listViewContact.setOnItemClickListener((parent, view1, position, id) -> {
            DynamicContentSection data = sectionArrayList.get(position);
            // Nested levels stack through the back stack: each tap with nested 1 adds one more
            // instance of this screen, filtered by the tapped entry's id.
            if (data.getNested() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("name", data.getName());
                bundle.putString("dynamic_section_id", dynamicSectionId);
                bundle.putString("filter_id", data.getId());
                // "0" marks every level below the first, in contrast to the "1" sent by the main
                // category screen.
                bundle.putString("is_category_id", "0");
                ((LandingScreen) getActivity()).moveToFragment(new DynamicSectionSubCatFragment(), bundle, true);
            } else if (data.getNested() == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("name", data.getName());
                bundle.putString("dynamic_section_id", dynamicSectionId);
                bundle.putString("dynamic_section_category_id", data.getId());
                ((LandingScreen) getActivity()).moveToFragment(new DynamicSectionCatFragment(), bundle, true);
            } else if (data.getNested() == 0) {
                // is_pdf 0 shows the content inline in the detail fragment under the key "recipe";
                // any other value opens the PDF viewer.
                if (data.getIs_pdf() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", data.getName());
                    bundle.putString("recipe", data.getContent());
                    bundle.putString("picture", data.getPicture());
                    ((LandingScreen) getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle, true);
                } else {
                    Intent intent = new Intent(getActivity(), PDFLoadActivity.class);
                    // A pdf_name that is already a valid URL is used as is; otherwise it is
                    // treated as a file name and prefixed with the base from
                    // ApiUtils.getFdfDietUrl(), so "guide.pdf" becomes that base plus "guide.pdf".
                    if (AppUtility.isValidUrl(data.getPdfName())) {

                        intent.putExtra("pdf_url", data.getPdfName());
                    } else {
                        intent.putExtra("pdf_url", ApiUtils.getFdfDietUrl() + data.getPdfName());
                    }
                    startActivity(intent);
                }
            }

        });
    }


    /**
     * Posts the filter parameters, shows a progress indicator, and on success rebuilds
     * sectionArrayList and sets a new adapter; the failure callback does nothing.
     */
    private void sendSubSectionRequestToServer() {
        JSONObject jsonObject = new JSONObject();

        // A put failure is only logged, and the request is still sent with the keys added before
        // it.
        try {
            jsonObject.put("dynamic_section_id", dynamicSectionId);
            jsonObject.put("filter_id", filterId);
            jsonObject.put("is_category_id", isCategoryId);
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", "48");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject reqObj = new RequestObject();
        reqObj.set_context(getActivity());
        reqObj.set_progressVisibility(true);
        reqObj.set_url(AppConstant.DYNAMIC_SECTION_WITH_SUB_CAT_URL);
        reqObj.setJsonParams(jsonObject);
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // A null result changes nothing on screen.
                if (result != null) {
                    // parsing
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // The entries sit inside the "data" value, which is read as text and
                        // parsed as a second JSON object.
                        String dataString = jsonObj.getString("data");
                        jsonObj = new JSONObject(dataString);
                        JSONArray jsArray = jsonObj.getJSONArray("DynamicContentSection");
                        // The field is replaced before the loop; a missing key, or an is_pdf or
                        // nested value that is not an integer, throws JSONException, which the
                        // catch only logs, and no new adapter is set.
                        sectionArrayList = new ArrayList<>();
                        for (int i = 0; i < jsArray.length(); i++) {
                            JSONObject jsonObject1 = jsArray.getJSONObject(i);
                            DynamicContentSection model = new DynamicContentSection();
                            String id = jsonObject1.getString("id");
                            String name = jsonObject1.getString("name");
                            String content = jsonObject1.getString("content");
                            String picture = jsonObject1.getString("picture");
                            Integer isPdf = jsonObject1.getInt("is_pdf");
                            String pdfName = jsonObject1.getString("pdf_name");
                            Integer nested = jsonObject1.getInt("nested");
                            model.setId(id);
                            model.setName(name);
                            model.setContent(content);
                            model.setPicture(picture);
                            model.setIs_pdf(isPdf);
                            model.setPdfName(pdfName);
                            model.setNested(nested);
                            sectionArrayList.add(model);
                        }
                        // A new adapter is attached instead of notifying an existing one, so the
                        // list shows the freshly parsed entries.
                        listViewContact.setAdapter(new DynamicSubSectionListAdapter());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });
        WebRequest webRequest = new WebRequest(reqObj);
        webRequest.sendRequestToServer();

    }


    /**
     * Shows one row per entry using the side-menu row layout, displaying only the name.
     */
    private class DynamicSubSectionListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        DynamicSubSectionListAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return sectionArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entry; taps look entries up in sectionArrayList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only a missing convertView triggers inflation; the holder in the tag spares recycled
            // rows the findViewById lookup.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) convertView
                        .findViewById(R.id.txtViewName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtViewMenuName
                    .setText(sectionArrayList.get(position).getName());
            return convertView;
        }
    }


    /**
     * Caches the name TextView for one row; it is static so it carries no reference to the
     * fragment.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;
    }

}
