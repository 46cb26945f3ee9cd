/*
 * Shows the top level of the tutorial list fetched from the server and, on tap, either opens a
 * nested list or launches the entry's link in an external app. onCreateView inflates the layout
 * once and reuses it, and initializeView sets the header, installs the click handler and, when
 * online, sends the category request. The success callback fills mTutorialList with five-string
 * rows and creates or refreshes the inner adapter, which displays each row's name. The host
 * activity must be a LandingScreen, because both navigation and onResume cast getActivity() to it.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HowToUseThisAppFragment extends Fragment {
    private View view;
    /**
     * Stays null until the first successful response; rows hold name, content, picture, id and the
     * "nasted" flag at indexes 0 to 4.
     */
    private ArrayList<String[]> mTutorialList;
    private ListView itemListView;
    private HowToUseThisAppAdapter mHowToUseAdapter;

    public HowToUseThisAppFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> HowToUseThisAppFragment IS OPENED");
        // Inflation and the request happen only when no view is cached yet, so returning from the
        // nested screen reuses the already loaded list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // The cached view is removed from its previous parent, since a View attached to
            // another parent cannot be returned and added again.
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }
    private void initializeView (View view){
        TextView txtViewTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView catIcon  = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView  = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        txtViewTitle.setText(getString(R.string.side_menu_how_to_use_app_title));
        catIcon.setImageResource(R.drawable.video);

        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The entry id from index 3 is passed on as "id", which HowToUseAppNestedFragment
                // sends with its own listing request.
                String hit_id=mTutorialList.get(position)[3];
                // Only a "nasted" value of "1" (compared ignoring case) navigates to the nested
                // list; any other value treats the content at index 1 as a URL.
                if (mTutorialList.get(position)[4].equalsIgnoreCase("1")){
                    Bundle bundle = new Bundle();
                    bundle.putString("id", hit_id);
                    // The nested screen is pushed through LandingScreen.moveToFragment with a
                    // final argument of true, and the bundle also carries "IsSubNested" set to
                    // "1".
                    bundle.putString("IsSubNested", "1");
                    ((LandingScreen) getActivity()).moveToFragment(new HowToUseAppNestedFragment(), bundle, true);
                }else{
                    String url=mTutorialList.get(position)[1];
                    if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()){
                        try {
                            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
                                url = "http://" + url;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(getActivity(), getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // When offline, a dialog is shown and nothing is requested, so mTutorialList stays null
        // and the list has no adapter.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendHowToUseRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(),"The application requires working internet connection.");
        }
    }
    private void sendHowToUseRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            // The clinic id is a fixed string here, unlike InstructionCatNewFragment, which reads
            // it from preferences.
            jsonObject.put("clinic_id", "48");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // The progress indicator is shown only while no adapter exists, meaning only on the first
        // load.
        requestObject.set_progressVisibility(mHowToUseAdapter==null);
        requestObject.set_url(AppConstant.how_to_use_cat);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                // A null or empty response body is ignored.
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // Replaces the list before parsing; if a field is missing, getString
                        // throws, the exception is printed, and the adapter is left unattached or
                        // un-notified.
                        mTutorialList = new ArrayList<String[]>();
                        JSONObject jobj = jsonObject1.getJSONObject("response");
                        JSONArray jsonArray = jobj.getJSONArray("UseLink");

                        for (int i = 0; (i < jsonArray.length()); i++) {
                            String[] arrTutorModel = new String[5];
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            arrTutorModel[0] = jsonObject.getString("name");
                            arrTutorModel[1] = jsonObject.getString("content");
                            arrTutorModel[2] = jsonObject.getString("picture");
                            arrTutorModel[3] = jsonObject.getString("id");
                            // The "nasted" key is read exactly as spelled, and its value decides
                            // the tap behaviour above.
                            arrTutorModel[4] = jsonObject.getString("nasted");
                            mTutorialList.add(arrTutorModel);

                        }

                        // The adapter is created and attached only once; later responses only call
                        // notifyDataSetChanged so the list re-reads the new field value.
                        if (mHowToUseAdapter == null) {
                            mHowToUseAdapter = new HowToUseThisAppAdapter();
                            itemListView.setAdapter(mHowToUseAdapter);
                        } else {
                            mHowToUseAdapter.notifyDataSetChanged();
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
     * Reads the outer mTutorialList on every call; it is created only after that list has been
     * assigned, so getCount never sees null.
     */
    private class HowToUseThisAppAdapter extends BaseAdapter {
        private final LayoutInflater inflater ;

        HowToUseThisAppAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return mTutorialList.size();
        }

        @Override
        public Object getItem(int i) {
            return (mTutorialList.get(i));
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup vg) {

            ViewHolder holder=null;
            // Rows are inflated once and then recycled, with the ViewHolder kept in the row's tag.
            if (v == null) {
                v = inflater.inflate(R.layout.row_sidemenu_items, vg, false);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) v.findViewById(R.id.txtViewName);
                v.setTag(holder);
            }else {
                holder = (ViewHolder) v.getTag();
            }
            holder.txtViewMenuName.setText(mTutorialList.get(position)[0]);
            return v;
        }


    }

    /**
     * Holds the name TextView of one row so that rebinding a recycled row needs no lookup.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;

    }
    @Override
    public void onResume (){
        // Makes the LandingScreen back image visible each time this screen resumes.
        super.onResume();
        ((LandingScreen) getActivity()).imgViewBack.setVisibility(View.VISIBLE);
    }

}
