/*
 * Shows the first level of entries inside one dynamic content section and sends each tap to the
 * matching deeper screen. The first onCreateView inflates the layout and runs initializeView,
 * which reads the title and section id from the arguments and, if the device is online, posts the
 * section id and user id to the dynamic-section endpoint. The success callback parses the returned
 * entries into sectionArrayList and attaches an adapter that shows their names. A tap reads the
 * entry's nested value: 1 opens DynamicSectionSubCatFragment, 2 opens DynamicSectionCatFragment,
 * and 0 opens either a detail fragment or PDFLoadActivity.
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

public class DynamicSectionMainCatFragment extends Fragment {

    private String ProgramID = "";
    /**
     * The inflated root is kept across onCreateView calls, so the list and its loaded entries
     * survive when the fragment comes back from the back stack without a second request.
     */
    private View view;
    ListView listViewContact;
    /**
     * Used only when no arguments are supplied; a bundle without a "title" key sets the title to
     * null instead, because Bundle.getString returns null for a missing key.
     */
    private String contentSectionName = "Dynamic sub Sections";
    private String contentSectionId = "";
    /**
     * Stays null until a response is parsed; both the adapter and the click listener read this
     * field directly.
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
            // A reused view may still be attached to its previous container, and adding a child
            // that already has a parent throws IllegalStateException, so it is detached first.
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
        // Without arguments the default title and an empty section id are kept, and the request is
        // still sent with that empty id.
        if (getArguments() != null) {
            contentSectionName = getArguments().getString("title");
            contentSectionId = getArguments().getString("id");
        }
        titleTv.setText(contentSectionName);
        menuIcon.setImageResource(R.drawable.ic_dynamic_section_icon);
        listViewContact = (ListView) v.findViewById(R.id.listViewSideMenuItems);
        ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());
        // When offline no request is made, so no adapter is set and the list stays empty.
        if (getActivity() != null && AppUtility.isConnectivityAvailable(getActivity())) {
            sendSubSectionLeve1RequestToServer();
        }

        // The entry's nested value picks the next screen; any value other than 0, 1 or 2 does
        // nothing on tap.
        listViewContact.setOnItemClickListener((parent, view1, position, id) -> {
            DynamicContentSection data = sectionArrayList.get(position);
            if (data.getNested() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("name", data.getName());
                bundle.putString("dynamic_section_id", contentSectionId);
                bundle.putString("filter_id", data.getId());
                // This screen sends "1" here, while DynamicSectionSubCatFragment sends "0" when it
                // opens itself again, so the sub-category request can tell the first sub level
                // from deeper ones.
                bundle.putString("is_category_id", "1");
                ((LandingScreen) getActivity()).moveToFragment(new DynamicSectionSubCatFragment(), bundle, true);
            } else if (data.getNested() == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("name", data.getName());
                bundle.putString("dynamic_section_id", contentSectionId);
                bundle.putString("dynamic_section_category_id", data.getId());
                ((LandingScreen) getActivity()).moveToFragment(new DynamicSectionCatFragment(), bundle, true);
            } else if (data.getNested() == 0) {
                // For a leaf entry, is_pdf 0 passes the content as "recipe" plus the picture to
                // the detail fragment; any other value opens the PDF viewer.
                if (data.getIs_pdf() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", data.getName());
                    bundle.putString("recipe", data.getContent());
                    bundle.putString("picture", data.getPicture());
                    ((LandingScreen) getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle, true);
                } else {
                    Intent intent = new Intent(getActivity(), PDFLoadActivity.class);
                    // pdf_name may be a full URL or a bare file name; a bare name such as
                    // "plan.pdf" is appended to the base from ApiUtils.getFdfDietUrl().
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
     * Builds the JSON body, sends it with a progress indicator shown, and on success replaces
     * sectionArrayList and sets a new adapter; failures are ignored.
     */
    private void sendSubSectionLeve1RequestToServer() {
        JSONObject jsonObject = new JSONObject();

        // A failed put is only logged, so the request still goes out with the keys added before
        // it.
        try {
            jsonObject.put("dynamic_section_id", contentSectionId);
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", "48");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject reqObj = new RequestObject();
        reqObj.set_context(getActivity());
        reqObj.set_progressVisibility(true);
        reqObj.set_url(AppConstant.DYNAMIC_SECTION_URL);
        reqObj.setJsonParams(jsonObject);
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // A null result leaves any existing list and adapter untouched.
                if (result != null) {
                    // parsing
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // The "data" value is read as text and parsed again as its own JSON object
                        // before the entry array is taken from it.
                        String dataString = jsonObj.getString("data");
                        jsonObj = new JSONObject(dataString);
                        JSONArray jsArray = jsonObj.getJSONArray("DynamicContentSection");
                        // A new list is built on every success; a missing key, or an is_pdf or
                        // nested value that is not an integer, throws inside the loop, the catch
                        // only logs it and setAdapter is skipped.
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
                        // A fresh adapter is attached rather than notifying the old one, so the
                        // ListView redraws from the new list.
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
     * Draws one row per entry with the side-menu row layout, showing only the entry name.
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
            // Returns the position rather than the entry; the click listener reads entries from
            // sectionArrayList and never calls this.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered; the holder stored in the
            // tag lets recycled rows skip findViewById.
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
     * Caches a row's name view; being static, it holds no reference to the fragment.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;
    }

}
