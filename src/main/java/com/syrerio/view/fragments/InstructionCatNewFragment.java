/*
 * Lists discharge-instruction categories for the program id stored in preferences and routes a
 * tapped entry to one of four destinations. onCreateView inflates the layout once, and
 * initializeView sets the header, reads the program id, installs the click handler and, when
 * online, sends the request. The success callback fills instructionList with seven-string rows
 * from the response's Discharge array and creates or refreshes the adapter that shows each name.
 * On a tap the row's "nasted" value is checked first, then its PDF flag, and the detail screen is
 * the fallback. The host activity must be a LandingScreen.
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

public class InstructionCatNewFragment extends Fragment {
    private DischargeInstructionAdapter mDischargeAdapter;
    private ListView itemListView;
    /**
     * Null until the first successful response; rows hold name, content, picture, id, nasted,
     * is_pdf and pdf_name at indexes 0 to 6.
     */
    private ArrayList<String[]> instructionList;
    private View view;
    /**
     * Read from preferences in initializeView and sent as "clinic_id"; it is read before the
     * request is sent, so it must be set by then.
     */
    private String programID;
    public InstructionCatNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> InstructionCatNewFragment IS OPENED");
        // The view is cached, so re-entering the screen neither re-inflates nor refetches the
        // list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // The cached view is detached from any previous parent before it is returned, since a
            // View can have only one parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View view) {
        TextView txtViewTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView catIcon = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        txtViewTitle.setText(getString(R.string.side_menu_instruction_title));
        catIcon.setImageResource(R.drawable.instructions);
        programID = PreferenceUtils.getProgram_id_for_Menus(getActivity());

        itemListView.setOnItemClickListener((parent, view1, position, id) -> {
            String nestedID = instructionList.get(position)[3];
            String nasted = instructionList.get(position)[4];
            String isPdf = instructionList.get(position)[5];
            // The nesting checks come before the PDF check, so a row with "nasted" set to "1" or
            // "2" never opens a PDF even if is_pdf is set. For example, nasted "2" opens
            // InstructionFragment with the id, and nasted "1" opens InstructionNestedFragment with
            // the id plus "IsSubNested" set to "1".
            if (nasted.equalsIgnoreCase("2")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", nestedID);
                ((LandingScreen) getActivity()).moveToFragment(new InstructionFragment(), bundle, true);
            } else if(nasted.equalsIgnoreCase("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", nestedID);
                bundle.putString("IsSubNested", "1");
                ((LandingScreen) getActivity()).moveToFragment(new InstructionNestedFragment(), bundle, true);
            }else if (!TextUtils.isEmpty(isPdf) && !isPdf.equalsIgnoreCase("0")){
                Intent intent=new Intent(getActivity(), PDFLoadActivity.class);
                // When pdf_name is already a valid URL it is passed as is; otherwise it is treated
                // as a file name and appended to the base returned by ApiUtils.getFdfInstUrl().
                if (AppUtility.isValidUrl(instructionList.get(position)[6])){
                    intent.putExtra("pdf_url",instructionList.get(position)[6]);
                }else{
                    intent.putExtra("pdf_url", ApiUtils.getFdfInstUrl()+instructionList.get(position)[6]);
                }
                startActivity(intent);
            }else {
                // The fallback passes the content at index 1 under the key "recipe", which is the
                // key InstructionDetailFragment receives.
                Bundle bundle = new Bundle();
                bundle.putString("name", instructionList.get(position)[0]);
                bundle.putString("recipe", instructionList.get(position)[1]);
                bundle.putString("picture", instructionList.get(position)[2]);

                ((LandingScreen) getActivity()).moveToFragment(new InstructionDetailFragment(), bundle, true);
            }
        });
        // When offline, a dialog is shown and no request is sent, so instructionList stays null
        // and no adapter is set.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendInstructionRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
    }

    private void sendInstructionRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", programID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // The progress indicator is shown only while no adapter exists, meaning only on the first
        // load.
        requestObject.set_progressVisibility(mDischargeAdapter==null);
        requestObject.set_url(AppConstant.PaperDischarge_cat);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                // A null or empty response body is ignored and the current list is kept.
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // A fresh list replaces the old one before parsing; every key is read with
                        // getString, so a missing key throws, and the exception is only printed,
                        // leaving the adapter unattached or not notified.
                        instructionList = new ArrayList<String[]>();
                        JSONObject jobj = jsonObject1.getJSONObject("response");
                        JSONArray jsonArray = jobj.getJSONArray("Discharge");

                        for (int i = 0; (i < jsonArray.length()); i++) {
                            String[] arrTutorModel = new String[7];
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            arrTutorModel[0] = jsonObject.getString("name");
                            arrTutorModel[1] = jsonObject.getString("content");
                            arrTutorModel[2] = jsonObject.getString("picture");
                            arrTutorModel[3] = jsonObject.getString("id");
                            arrTutorModel[4] = jsonObject.getString("nasted");
                            arrTutorModel[5] = jsonObject.getString("is_pdf");
                            arrTutorModel[6] = jsonObject.getString("pdf_name");
                            instructionList.add(arrTutorModel);

                        }

                        // The first successful response attaches the adapter, and later responses
                        // only notify it.
                        if (mDischargeAdapter == null) {
                            mDischargeAdapter = new DischargeInstructionAdapter();
                            itemListView.setAdapter(mDischargeAdapter);
                        } else {
                            mDischargeAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onWebServiceFailure(String response) {

            }

        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();


    }

    /**
     * Reads the outer instructionList field on every call and is created only after that list has
     * been assigned.
     */
    private class DischargeInstructionAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        DischargeInstructionAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return instructionList.size();
        }

        @Override
        public Object getItem(int i) {
            return (instructionList.get(i));
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id; the server id stays in index 3 of the row.
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup vg) {

            ViewHolder holder = null;
            // A row view is inflated only when none is available for recycling, and its ViewHolder
            // travels in the view tag.
            if (v == null) {
                v = inflater.inflate(R.layout.row_sidemenu_items, vg, false);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) v.findViewById(R.id.txtViewName);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.txtViewMenuName.setText(instructionList.get(position)[0]);
            return v;
        }


    }

    /**
     * Holds the name TextView of one row layout so that rebinding a recycled row skips the lookup.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;

    }
    @Override
    public void onResume (){
        // The back image on LandingScreen is made visible on every resume, including when the user
        // returns from a screen opened by a tap.
        super.onResume();
        ((LandingScreen) getActivity()).imgViewBack.setVisibility(View.VISIBLE);
    }
}
