/*
 * Shows a server-provided list of tutorial entries under one parent id and opens a tapped entry's
 * content as a web link in an external app. onCreateView inflates the layout once and reuses it
 * afterwards, and initializeView sets the header, installs the click handler, reads the "id"
 * argument and, when the device is online, sends the listing request. The success callback
 * rebuilds mTutorialList from the response's UseLink array and then creates or refreshes the inner
 * adapter. Both the adapter and the click handler read mTutorialList by position, so they rely on
 * that field matching what the list currently shows.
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

public class HowToUseAppNestedFragment extends Fragment {
    private View view;
    /**
     * Each row holds three strings from one UseLink object: index 0 is the name shown in the list,
     * 1 is the content treated as a URL on tap, and 2 is the picture.
     */
    private ArrayList<String[]> mTutorialList = new ArrayList<String[]>();
    private ListView itemListView;
    private HowToUseThisAppAdapter mHowToUseAdapter;
    /**
     * Filled from the "id" argument and sent as "id" in the request body; it stays empty when the
     * fragment has no arguments.
     */
    private String id="";
    public HowToUseAppNestedFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> HowToUseAppNestedFragment IS OPENED");
        // The inflated view is kept in a field, so a second call (for example, after returning
        // from the back stack) neither re-inflates nor sends the request again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // A View can have only one parent, so the cached view is detached from its old
            // container before being returned; adding it again while still attached throws
            // IllegalStateException.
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
        if (getArguments()!=null){
            id=getArguments().getString("id");
        }
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String url=mTutorialList.get(position)[1];
                // Matching runs on the lowercased text, and a non-matching entry only shows a
                // short toast.
                if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()){
                    try {
                        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
                            url = "http://" + url;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // If no app handles the intent, startActivity throws; the catch only logs
                        // it, so the tap then does nothing visible.
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(getActivity(), getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Without connectivity only a dialog is shown, and the list stays empty because nothing
        // here retries the request.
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
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // The progress indicator is requested on every load of this screen.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.how_to_use_listing);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                // A null or empty response is ignored, leaving the current list and adapter
                // unchanged.
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // A fresh list replaces the old one before parsing; if parsing throws
                        // partway, the field keeps only the rows parsed so far and the adapter is
                        // not notified.
                        mTutorialList = new ArrayList<String[]>();
                        JSONObject jobj = jsonObject1.getJSONObject("response");
                        JSONArray jsonArray = jobj.getJSONArray("UseLink");

                        for (int i = 0; (i < jsonArray.length()); i++) {
                            String[] arrTutorModel = new String[3];
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            arrTutorModel[0] = jsonObject.getString("name");
                            arrTutorModel[1] = jsonObject.getString("content");
                            arrTutorModel[2] = jsonObject.getString("picture");
                            mTutorialList.add(arrTutorModel);

                        }

                        // The adapter is attached on the first successful response; on later
                        // responses notifyDataSetChanged makes it re-read the replaced list.
                        if (mHowToUseAdapter == null) {
                            mHowToUseAdapter = new HowToUseThisAppAdapter();
                            itemListView.setAdapter(mHowToUseAdapter);
                        } else {
                            mHowToUseAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                        mTutorialList.addAll(new ArrayList<String[]>());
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
     * Reads the outer mTutorialList field on every call, so reassigning that field is seen after
     * the next notify or attach.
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
            // The row position doubles as the item id, because rows carry no id of their own here.
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup vg) {

            ViewHolder holder=null;
            // A recycled row already carries its ViewHolder as a tag, so findViewById runs only
            // for newly inflated rows.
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
     * Caches the name TextView of one row layout so that rebinding a recycled row skips the view
     * lookup.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;

    }

}
