/*
 * Lists a user's weight entries. The cached response is shown first, then the list is refreshed
 * from the server when online and the new response is cached. Nested JSON arrays are parsed into
 * Graph_Bean items in chartArrayList, and the inner ChartAdapter renders each item in lbs or kgs
 * depending on a stored preference. The edit icon toggles delete icons on every row, and a delete
 * request removes the row by index when it succeeds. Tapping a row opens WeightEditFragment and
 * sets requestCode, so onResume fetches again when this fragment comes back.
 */
package com.syrerio.view.fragments;

import android.content.Context;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Graph_Bean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private ListView listViewChartData;
    /**
     * One list is shared by parsing, the adapter and deletion. It is final, so the adapter, which
     * reads it directly, always sees the current contents.
     */
    private final ArrayList<Graph_Bean> chartArrayList = new ArrayList<>();
    private String ChooseMetric;
    private ChartAdapter chartAdapter;
    private ImageView imgViewEditWeight;
    /**
     * True while rows show their delete icons.
     */
    private boolean flag_Del = false;
    /**
     * Set to 101 when a row opens the edit screen; onResume then refetches once and resets it to
     * 0.
     */
    private int requestCode=0;
    private View view;
    /**
     * Raw cached response, where "" means nothing is cached.
     */
    private String GetResponceForParse="";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> "+"ChartFragment"+" IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_chart_list, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View v) {
        mContext =  getActivity();
        imgViewEditWeight =  v.findViewById(R.id.imgViewEditWeight);
        listViewChartData = v.findViewById(R.id.listViewChartData);
        ChooseMetric= PreferenceUtils.getMeasurementChoosed(mContext);
        GetResponceForParse = CacheUtils.getChartData(mContext);
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"WeightChartScreen-Open");
        // Parsing the cache first lets the list appear without a network.
        if(!GetResponceForParse.equalsIgnoreCase("")){
            handleResponse(GetResponceForParse);
        }
        // The no-connection dialog appears only when offline with no cache to show.
        if (AppUtility.isConnectivityAvailable(mContext)) {
            sendChartRequestToServer(GetResponceForParse);
        } else {if(GetResponceForParse.equalsIgnoreCase("")){
            AppUtility.showDoalogPopUp(mContext,
                    "The application requires working internet connection.");}
        }

        imgViewEditWeight.setOnClickListener(this);

        listViewChartData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("Weight", chartArrayList.get(position).getWeight());
                bundle.putString("Date", chartArrayList.get(position).getMonth());
                ((LandingScreen)mContext ).moveToFragment(new WeightEditFragment(),bundle,true);
                // This value is read in onResume when the user returns from the edit screen.
                requestCode=101;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Toggling does nothing when there are no entries.
        if (chartArrayList != null && chartArrayList.size() > 0) {
            if (v == imgViewEditWeight) {
                if (flag_Del) {
                    flag_Del = false;
                    for (int i = 0; i < chartArrayList.size(); i++) {
                        chartArrayList.get(i).setEditable(false);
                    }
                } else {
                    flag_Del = true;
                    for (int i = 0; i < chartArrayList.size(); i++) {
                        chartArrayList.get(i).setEditable(true);
                    }
                }
                // The adapter is created lazily, because the first toggle can happen before any
                // response has set it.
                if (chartArrayList != null) {
                    if (chartAdapter == null) {
                        chartAdapter = new ChartAdapter();
                        listViewChartData.setAdapter(chartAdapter);
                    } else {
                        chartAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * THIS METHOD WILL SEND CHART DATA REQUEST TO SERVER
     */
    private void sendChartRequestToServer(String GetResponce) {
        JSONObject jsonObject_Input = new JSONObject();
        try {
            jsonObject_Input.put("clinic_id", "48");
            jsonObject_Input.put("user_id", PreferenceUtils.getUserID(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject request = new RequestObject();
        request.set_context(mContext);
        // A progress indicator is shown only when there is no cached data, so refreshing over a
        // cached list is silent.
        request.set_progressVisibility(GetResponce.equalsIgnoreCase("") ? true : false);
        request.set_url(AppConstant.Graph_URL);
        request.setJsonParams(jsonObject_Input);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {
                // If the fragment is no longer attached when the reply arrives, the response is
                // neither cached nor shown.
                if(isAdded()) {
                    CacheUtils.setChartData(mContext, result);
                    handleResponse(result);
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
            }
        });
        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestToServer();
    }

    private void handleResponse(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject= new JSONObject(result).getJSONObject("response");
                // A "failed" message leaves the current list and icon untouched.
                if (jsonObject.getString("message").equals("failed") == false) {
                    JSONArray jsonArray = jsonObject.getJSONArray("weights");
                    // This is the visibility when there are zero outer groups. Otherwise the loop
                    // below decides it: more than one group gives VISIBLE, and a single group is
                    // hidden only when it holds at most one entry.
                    if(jsonArray.length()>1) {
                        imgViewEditWeight.setVisibility(View.VISIBLE);
                    }else{
                        imgViewEditWeight.setVisibility(View.GONE);
                    }
                    // Clearing first makes a refresh replace the list instead of appending to it.
                    chartArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray_Res = new JSONArray(jsonArray.get(i).toString());
                        if (jsonArray.length() == 1 && jsonArray_Res.length() <= 1) {
                            imgViewEditWeight.setVisibility(View.GONE);
                        } else {
                            imgViewEditWeight.setVisibility(View.VISIBLE);
                        }
                        // Each group is walked from its last element to its first, so rows appear
                        // in reverse of server order within each group.
                        for (int j = jsonArray_Res.length(); j >0; j--) {
                            JSONObject jsonObject_Data = jsonArray_Res.getJSONObject(j - 1).getJSONObject("Weight");
                            Graph_Bean bean = new Graph_Bean();
                            bean.setWeight(jsonObject_Data.getString("weight"));
                            // The date is split as year-month-day and parseInt drops leading
                            // zeros. Example: parts Y, "03", "07" give Month "3-7-Y" and Date
                            // "Y-3-7".
                            String[] dates = jsonObject_Data.getString("date").split("-");
                            int year = Integer.parseInt(dates[0]);
                            int month = Integer.parseInt(dates[1]);
                            int day = Integer.parseInt(dates[2]);
                            // Month (M-D-Y) is used for display and is passed to the edit screen;
                            // Date (Y-M-D) is sent in the delete request.
                            bean.setMonth(month+ "-" + day+ "-" + year );
                            bean.setDate(year+ "-" + month+ "-" + day );
                            chartArrayList.add(bean);
                        }
                    }
                    if (chartAdapter == null) {
                        chartAdapter = new ChartAdapter();
                        listViewChartData.setAdapter(chartAdapter);
                    } else {
                        chartAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendChartDeleteRequestToServer(final int pos) {

        JSONObject jsonObject_Input = new JSONObject();
        try {
            jsonObject_Input.put("user_id",  PreferenceUtils.getUserID(mContext));
            // The date is sent in the Y-M-D form built in handleResponse, without leading zeros.
            jsonObject_Input.put("date", chartArrayList.get(pos).getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject request = new RequestObject();
        request.set_context(mContext);
        request.set_progressVisibility(true);
        request.set_url(AppConstant.wieght_delete_URL);
        request.setJsonParams(jsonObject_Input);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String msg) {
                // On success the list leaves delete mode and drops the row at the index captured
                // when the icon was clicked. The catch covers a list that has shrunk since then.
                flag_Del = false;
                if (mContext != null) {
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"WeightChart-Deleted");
                    Toast.makeText(mContext,mContext.getString(R.string.your_weight_deleted), Toast.LENGTH_LONG).show();
                }
                try {
                    chartArrayList.remove(pos);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < chartArrayList.size(); i++) {
                    chartArrayList.get(i).setEditable(false);
                }
                if (chartAdapter == null) {
                    chartAdapter = new ChartAdapter();
                    listViewChartData.setAdapter(chartAdapter);
                } else {
                    chartAdapter.notifyDataSetChanged();
                }
                // As in handleResponse, the edit icon is shown only while more than one entry
                // remains.
                if (chartArrayList.size() > 1) {
                    imgViewEditWeight.setVisibility(View.VISIBLE);
                } else {
                    imgViewEditWeight.setVisibility(View.GONE);
                }

            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });
        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestToServer();
    }

    /**
     * Reads chartArrayList and ChooseMetric from the enclosing fragment; ChooseMetric is read once
     * in initializeView.
     */
    public class ChartAdapter extends BaseAdapter {


        private final LayoutInflater inflater;

        public ChartAdapter() {
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return chartArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return chartArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view;
            ViewHolder holder;

            // A new row is inflated on every call and convertView is not used, so the holder only
            // groups this call's lookups.
            view = inflater.inflate(R.layout.row_chart, parent, false);
            holder = new ViewHolder();

            holder.weightTextView = (TextView) view.findViewById(R.id.txtViewWeight);
            holder.dateTextView = (TextView) view.findViewById(R.id.txtViewMsgDate);
            holder.weight_delete_image = (ImageView) view.findViewById(R.id.weight_delete_image);
            String mGraphWeight = chartArrayList.get(position).getWeight();
            // Accept a comma as decimal separator
            if(mGraphWeight.contains(",")){
                mGraphWeight = mGraphWeight.replace(",",".");
            }
            // Preference "2" shows kilograms rounded to whole numbers. Example: "220" becomes
            // 220/2.2 = 100, shown as "100 kgs"; "154,5" becomes 154.5, then about 70.2, shown as
            // "70 kgs".
            if (ChooseMetric.equalsIgnoreCase("2")) {
                Float mFloat = Float.valueOf(Float.parseFloat(mGraphWeight));

                int mGraphWeightFinal = Math.round((float) (mFloat / 2.2));

                holder.weightTextView.setText(((Integer)mGraphWeightFinal) + " kgs");
            } else {
                holder.weightTextView.setText(mGraphWeight + " lbs");
            }

            // Month holds M-D-Y. Example: "3-7-Y" renders as "Mar 7, Y".
            String[] month = chartArrayList.get(position).getMonth().split("-");
            String date = getMonth(Integer.valueOf(month[0])) + " " + month[1] + ", " + month[2];
            holder.dateTextView.setText(date);

            // The tag carries the row position to the click handler, which sends it as the delete
            // index.
            holder.weight_delete_image.setTag(position);

            // The delete icon shows only in delete mode and only while more than one entry exists,
            // so the last entry cannot be deleted here.
            if (chartArrayList.get(position).isEditable() == true && chartArrayList.size() > 1) {
                holder.weight_delete_image.setVisibility(View.VISIBLE);
            } else {
                holder.weight_delete_image.setVisibility(View.GONE);
            }
            holder.weight_delete_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int pos = (Integer) v.getTag();

                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        sendChartDeleteRequestToServer(pos);
                    } else {
                        AppUtility.showDoalogPopUp(mContext,
                                "The application requires working internet connection.");
                    }
                }
            });


            return view;
        }

    }

    /***
     * View holder for chart rows
     */
    public static class ViewHolder {
        TextView weightTextView;
        TextView dateTextView;
        ImageView weight_delete_image;
    }

    /**
     * THIS METHOD WILL CONVERT INT TO MONTH NAME
     */
    private String getMonth(int month) {
        // Maps 1 through 12 to a three-letter month name; any other value returns "".
        if (month == 1) {
            return "Jan";
        } else if (month == 2) {
            return "Feb";
        } else if (month == 3) {
            return "Mar";
        } else if (month == 4) {
            return "Apr";
        } else if (month == 5) {
            return "May";
        } else if (month == 6) {
            return "Jun";
        } else if (month == 7) {
            return "Jul";
        } else if (month == 8) {
            return "Aug";
        } else if (month == 9) {
            return "Sep";
        } else if (month == 10) {
            return "Oct";
        } else if (month == 11) {
            return "Nov";
        } else if (month == 12) {
            return "Dec";
        } else return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches after the edit screen, passing the cache string read in initializeView, so the
        // progress indicator depends on whether a cache existed at that time.
        if (requestCode==101){
            sendChartRequestToServer(GetResponceForParse);
            requestCode=0;
        }
    }
}
