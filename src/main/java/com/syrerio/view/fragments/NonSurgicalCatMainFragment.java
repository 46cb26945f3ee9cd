/*
 * Fetches the top-level non-surgical categories for the stored program from the server, lists
 * their names, and routes a tapped row by its nesting flag. The web-service callback fills a
 * shared list of seven-element string arrays. The adapter and the click listener both read that
 * list by position. A flag of "2" opens the weight-loss fragment and "1" opens the nested
 * fragment. Any other flag opens a PDF or the detail screen. The inflated view is kept across
 * onCreateView calls, so the request runs once per fragment instance.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class NonSurgicalCatMainFragment extends Fragment {
    /**
     * Kept after the first inflation so that coming back to this fragment reuses the loaded list
     * instead of inflating and requesting again.
     */
    private View view;
    private NonSurgicalAdapter mNonSurgicalAdapter;
    private ListView itemListView;
    /**
     * Each row holds [0] name, [1] content, [2] picture, [3] id, [4] nasted flag, [5] is_pdf, [6]
     * pdf_name. It is null until the first response is parsed, and each later response replaces
     * it.
     */
    private ArrayList<String[]> NonSurgicalList;
    private String programID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**** --------QA TESTER-------- ****/
        Log.d("screenLogOnOpen", "--------> NonSurgicalCatMainFragment IS OPENED");

        // Only the first call inflates and starts the load. Later calls detach the cached view
        // from its old parent, because Android throws IllegalStateException when a view that
        // already has a parent is added to another container.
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
        TextView txtViewTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        txtViewTitle.setText(getString(R.string.side_menu_Non_Surgical_title));
        imgIcon.setImageResource(R.drawable.non_surgical);

        // get program id
        programID = PreferenceUtils.getProgram_id_for_Menus(getActivity());

        // Rows only exist once the adapter has been set after a parse, so every position here
        // indexes a filled list.
        itemListView.setOnItemClickListener((parent, view1, position, id) -> {
            String divID = NonSurgicalList.get(position)[3];
            String nextNested = NonSurgicalList.get(position)[4];
            String isPDF = NonSurgicalList.get(position)[5];

            // The flag is compared as text. "2" passes the row id on, and "1" also passes
            // IsSubNested "1", which the nested fragment sends as main_category_id. Any other
            // value, such as "0", is treated as a leaf.
            if (nextNested.equalsIgnoreCase("2")) {
                Bundle fragVariable = new Bundle();
                fragVariable.putString("id", divID);
                ((LandingScreen) getActivity()).moveToFragment(new NonSurgicalWeightLossFragment(), fragVariable, true);

            } else if (nextNested.equalsIgnoreCase("1")) {

                Bundle fragVariable = new Bundle();
                fragVariable.putString("id", divID);
                fragVariable.putString("IsSubNested", "1");
                ((LandingScreen) getActivity()).moveToFragment(new NonSurgicalNestedFragment(), fragVariable, true);

            } else {
                // An empty is_pdf (also the default when the key is absent) or "0" means the
                // detail screen. Any other value opens the PDF viewer.
                if (!TextUtils.isEmpty(isPDF) && !isPDF.equalsIgnoreCase("0")) {
                    Intent pdfNonSurgIntentObj = new Intent(getActivity(), PDFLoadActivity.class);

                    // pdf_name may be a full URL or a bare file name. A name such as "a.pdf" is
                    // appended to the base non-surgical PDF URL.
                    if (AppUtility.isValidUrl(NonSurgicalList.get(position)[6])) {
                        pdfNonSurgIntentObj.putExtra("pdf_url", NonSurgicalList.get(position)[6]);
                    } else {
                        pdfNonSurgIntentObj.putExtra("pdf_url", ApiUtils.getPdfNonSurgicalUrl() + NonSurgicalList.get(position)[6]);
                    }

                    startActivity(pdfNonSurgIntentObj);
                } else {
                    // The content column travels under the key "recipe", which the detail fragment
                    // reads.
                    Bundle fragVariable = new Bundle();
                    fragVariable.putString("name", NonSurgicalList.get(position)[0]);
                    fragVariable.putString("recipe", NonSurgicalList.get(position)[1]);
                    fragVariable.putString("picture", NonSurgicalList.get(position)[2]);
                    ((LandingScreen) getActivity()).moveToFragment(new NonSurgicalDetailFragment(), fragVariable, true);
                }
            }
        });

        // Without connectivity a dialog is shown, no request is made and no adapter is ever set.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendNonSurgicalWeightLossRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
    }

    private void sendNonSurgicalWeightLossRequestToServer() {
        // A JSONException here is only logged, and the request is still sent with whatever was put
        // before it.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonParams.put("clinic_id", programID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject request = new RequestObject();
        request.set_context(getActivity());
        // The progress indicator is shown only while no adapter exists, that is, on the first
        // load.
        request.set_progressVisibility(mNonSurgicalAdapter != null ? false : true);
        request.set_url(AppConstant.NonSurgical_first);
        request.setJsonParams(jsonParams);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        /*** parse the response into a jsonobject ****/
                        JSONObject jsonObject_response = new JSONObject(result);
                        NonSurgicalList = new ArrayList<String[]>();
                        JSONObject jsonObjectGroupA = jsonObject_response.getJSONObject("response");
                        // A response without NonSurgery leaves the new list empty and shows a "no
                        // record" toast.
                        if (jsonObjectGroupA.has("NonSurgery")) {
                            JSONArray jsonArrayNonSurgicalData = jsonObjectGroupA.getJSONArray("NonSurgery");
                            for (int i = 0; i < jsonArrayNonSurgicalData.length(); i++) {

                                String[] singleRow = new String[7];
                                JSONObject jsonObject = jsonArrayNonSurgicalData.getJSONObject(i);

                                // name, content, picture, id and nasted are read with getString,
                                // which throws if a key is missing. The catch below then stops the
                                // parse before the adapter is set or notified.
                                singleRow[0] = jsonObject.getString("name");
                                singleRow[1] = jsonObject.getString("content");
                                singleRow[2] = jsonObject.getString("picture");
                                singleRow[3] = jsonObject.getString("id");
                                singleRow[4] = jsonObject.getString("nasted");

                                // is_pdf and pdf_name are optional and default to "", which the
                                // click handler treats as "not a PDF".
                                if (jsonObject.has("is_pdf")) {
                                    singleRow[5] = jsonObject.getString("is_pdf");
                                } else {
                                    singleRow[5] = "";
                                }
                                if (jsonObject.has("pdf_name")) {
                                    singleRow[6] = jsonObject.getString("pdf_name");
                                } else {
                                    singleRow[6] = "";
                                }
                                NonSurgicalList.add(singleRow);
                            }
                            // The first successful parse creates and attaches the adapter. Later
                            // parses only notify it.
                            if (mNonSurgicalAdapter == null) {
                                mNonSurgicalAdapter = new NonSurgicalAdapter();
                                itemListView.setAdapter(mNonSurgicalAdapter);
                            } else {
                                mNonSurgicalAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }

            // Failures are ignored, so any list already shown stays as it was.
            @Override
            public void onWebServiceFailure(String result) {

            }
        });
        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestToServer();
    }

    /**
     * Reads the fragment's list field directly, so it may only be created after that list is
     * assigned; otherwise getCount would dereference null.
     */
    public class NonSurgicalAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public NonSurgicalAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return NonSurgicalList.size();
        }

        @Override
        public Object getItem(int position) {
            return NonSurgicalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the category id lives in column 3.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag instead of looking up the text
            // view again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the name column is displayed.
            holder.txtViewMenuName.setText(NonSurgicalList.get(position)[0]);
            return convertView;
        }
    }

    @Override
    public void onResume() {
        // LandingScreen's back arrow is made visible again on every resume.
        super.onResume();
        ((LandingScreen)getActivity()).imgViewBack.setVisibility(View.VISIBLE);
    }

    private static class ViewHolder {
        TextView txtViewMenuName;
    }
}
