/*
 * Builds a summary screen from locally stored journal entries: it counts the entries, splits them
 * into happy and sad days by happy count, averages the bowel counts and drives two circular
 * progress bars with those totals. It then shows a quote, first from a cached server response if
 * there is one, then by requesting a fresh quote when the device is online. A successful reply
 * that contains a "response" object replaces the cache and updates the two quote text views. The
 * inflated view is kept in a field, so later calls to onCreateView reuse it instead of rebuilding
 * it and querying again.
 */
package com.syrerio.view.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.JournalBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyNotesCalendarFragment extends Fragment {

    /**
     * Number of journal entries counted by initializeView; it is the divisor of the bowel average
     * and the max of both progress bars.
     */
    private int dayTotalNote;
    private View view;
    /**
     * Raw JSON of the cached quote, or empty when there is none; whether it is empty decides if
     * the request shows progress and if the offline dialog appears.
     */
    private String mQuoteResponse = "";
    private TextView WriterNameTextView,QuoteTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> DailyNotesCalendarFragment IS OPENED");
        // Only the first call inflates and loads data; later calls return the same view, so the
        // statistics are not recomputed.
        if (view == null) {
            view = inflater.inflate(R.layout.daily_notes_calendar_fragment, container, false);
            initializeView(view);
        } else {
            // Reuse the already inflated view, detached from its previous parent
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
                "DailyNotesCalenderScreen-Open");
        return view;
    }

    private void initializeView(View view) {
        DatabaseHandler sqliteDB = DatabaseHandler.getDataBaseHandler(getActivity());
        TextView bowelDailyAvgTextView = (TextView) view.findViewById(R.id.bowelDailyAvgTextView);
        TextView happyFacesCount = (TextView) view.findViewById(R.id.happyFacesCount);
        TextView sadFacesCount = (TextView) view.findViewById(R.id.sadFacesCount);
        TextView txtDaysCount = (TextView) view.findViewById(R.id.txtDaysCount);
        WriterNameTextView = (TextView) view.findViewById(R.id.writer_name);
        QuoteTextView = (TextView) view.findViewById(R.id.journal_quote_text);
        CircleProgressBar mHappyDayProgressBar = (CircleProgressBar) view.findViewById(R.id.circularProgressHappy);
        CircleProgressBar mSadDayProgressBar = (CircleProgressBar) view.findViewById(R.id.circularProgressSad);
        // Every row is read, and the loop below counts each one as one day.
        ArrayList<JournalBean> journalList = sqliteDB.getJournalData();
        if (journalList.size() > 0) {
            dayTotalNote = 0;
            float bowelAvg = 0;
            int sad_face = 0;
            int happy_face = 0;
            for (int i = 0; i < journalList.size(); i++) {
                dayTotalNote++;
                String mHappyFaceString = journalList.get(i).getHappyCount();
                // An empty happy count is treated as zero, so that day falls into the sad days; a
                // non-numeric value would make parseInt throw.
                if (mHappyFaceString.equalsIgnoreCase("")) {
                    mHappyFaceString = "0";
                }
                int mHappyFaceInt = Integer.parseInt(mHappyFaceString);

                String mBowelCountString = journalList.get(i).getBowel_count();
                // Entries with a null or empty bowel count add nothing to the sum but still count
                // in dayTotalNote, which lowers the average.
                if (!TextUtils.isEmpty(mBowelCountString)) {
                    if (mBowelCountString.equalsIgnoreCase("")) {
                        mBowelCountString = "0";
                    }
                    bowelAvg = bowelAvg + Integer.parseInt(mBowelCountString);
                }
                // A happy count below 5 counts as a sad day
                if (mHappyFaceInt < 5) {
                    sad_face++;
                } else {
                    happy_face++;
                }
            }
            sadFacesCount.setText("" + sad_face);
            // Float division before rounding avoids integer truncation; for example, counts 3, 4
            // and empty over three entries give 7/3 ≈ 2.33, shown as 2.
            bowelDailyAvgTextView.setText("" + Math.round(bowelAvg / dayTotalNote));
            happyFacesCount.setText("" + happy_face);
            // Both bars use the entry total as their max, so with 10 entries, 7 happy and 3 sad,
            // the happy bar fills 7/10 and the sad bar 3/10.
            mHappyDayProgressBar.setMax(dayTotalNote);
            mSadDayProgressBar.setMax(dayTotalNote);
            mHappyDayProgressBar.setColor(Color.parseColor("#832C44"));
            mHappyDayProgressBar.setStrokeWidth(getResources().getDimension(R.dimen.Circular_progress_stroke_width));
            mHappyDayProgressBar.setProgressWithAnimation(happy_face);
            mSadDayProgressBar.setColor(Color.parseColor("#2F597A"));
            mSadDayProgressBar.setStrokeWidth(getResources().getDimension(R.dimen.Circular_progress_stroke_width));
            mSadDayProgressBar.setProgressWithAnimation(sad_face);
        }
        // This runs even when there are no entries, showing whatever dayTotalNote currently holds,
        // which is 0 on first load.
        txtDaysCount.setText(dayTotalNote + AppConstant.SPACE + getString(R.string.days).toUpperCase());

        // The cached quote is shown at once, so the screen has text before any network reply
        // arrives.
        mQuoteResponse = CacheUtils.getQuoteData(getActivity());
        if (!mQuoteResponse.equalsIgnoreCase("")) {
            getQuoteModelParse(mQuoteResponse);
        }
        // The quote is refreshed even when a cache exists; the dialog appears only when the device
        // is offline and nothing is cached.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendQuoteRequestToServer();
        } else {
            if (mQuoteResponse.equalsIgnoreCase(""))
                AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
    }

    private void sendQuoteRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only logged, and the request is still sent with whatever
            // fields were added.
            jsonObject.put("clinic_id", "48");
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // Show progress only when there is no cached quote
        boolean mIsProgressVisibleFlag = mQuoteResponse.equalsIgnoreCase("");
        requestObject.set_progressVisibility(mIsProgressVisibleFlag);
        requestObject.set_url(AppConstant.Quote_Url);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String _response) {
                // The reply can arrive after the fragment is detached, when using getActivity or
                // the views would fail, so the reply is dropped then.
                if (isAdded() && getActivity() != null) {
                    try {
                        // Only replies that carry a "response" object are cached, so an error
                        // reply does not overwrite a good cached quote; parsing still runs and
                        // just logs if the object is absent.
                        if (new JSONObject(_response).optJSONObject("response") != null) {
                            CacheUtils.setQuoteData(getActivity(), _response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getQuoteModelParse(_response);
                }
            }

            @Override
            public void onWebServiceFailure(String _response) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Expects {"response": {"name": ..., "quote_description": ...}} and prefixes the writer name
     * with "- ". A missing key throws a JSONException that is only logged; since the name is set
     * first, a missing quote_description leaves the new name beside the old quote.
     */
    private void getQuoteModelParse(String _response) {
        try {
            JSONObject jobj = new JSONObject(_response);
            JSONObject jsonObject = jobj.getJSONObject("response");
            WriterNameTextView.setText("- " + jsonObject.getString("name"));
            QuoteTextView.setText(jsonObject.getString("quote_description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
