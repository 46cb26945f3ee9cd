/*
 * Lists video links fetched from the server and opens the one the user taps. On the first
 * inflation it sets the title and icon and installs the click handler. If the device is online, it
 * then posts the user id and the program id. A "success" reply fills surgeonsList, storing each
 * entry's title, url and url_type in the title, about and name of a Surgeons, and binds it through
 * an OurTeamAdapter. A tap sends iframe content to a WebViewFragment, url_type "0" to a video
 * intent, and any other type to a general view intent after a web-URL check.
 */
package com.syrerio.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.OurTeamAdapter;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.Surgeons;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurVideosFragment extends Fragment {
    private View view;
    private ListView itemListView;
    /**
     * Set in initializeView and used afterwards for toasts, requests and the cast to
     * LandingScreen.
     */
    private Context mContext;
    /**
     * Stays null until a successful reply. Until then no adapter is set, so no row can be tapped.
     */
    private List<Surgeons> surgeonsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> OurVideosFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen,container,false);
            initializeView(view);
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        mContext = getActivity();
        TextView screenTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView icon = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        screenTitle.setText(getString(R.string.side_menu_resource_our_videos));
        icon.setImageResource(R.drawable.our_video);
        // The position indexes surgeonsList directly, which holds because the adapter is built
        // from that same list.
        itemListView.setOnItemClickListener((parent, view1, position, id) -> {
            Surgeons surgeons = surgeonsList.get(position);
            String url = surgeons.getAbout();
            // Trimming is skipped for empty text and for the literal "null" that getString yields
            // for a JSON null.
            if (!TextUtils.isEmpty(url ) && !url .equalsIgnoreCase("null"))
                url = url .trim();
            String type = surgeons.getName();
            // A missing url_type defaults to "0", so such entries take the video path.
            if (TextUtils.isEmpty(type) || type.equalsIgnoreCase("null"))
                type = "0";
            if (url.contains("<iframe") || url.contains("<IFRAME")) {
                Bundle bundle = new Bundle();
                bundle.putString("urlVideo", url);
                ((LandingScreen) getActivity()).moveToFragment(new WebViewFragment(), bundle, true);
            } else {
                if (type.equalsIgnoreCase("0")) {
                    try {
                        if (url.regionMatches(true, 0, "http", 0, 4) == false) {
                            url = "http://" + url;
                        }

                        String videoId = extractYoutubeVideoId(url);
                        if (videoId != null) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setDataAndType(Uri.parse(url), "video/*");
                            startActivityForResult(intent2, 1);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast toast = Toast.makeText(mContext, "No App found to perform this action.", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {
                        try {
                            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                                url = "http://" + url;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The request is sent only on the first inflation. Offline, the list stays empty and a
        // dialog is shown.
        if(AppUtility.isConnectivityAvailable(mContext)){
            sendOnlineSeminarRequestToServer();
        }else{
            AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
        }
    }

    private void sendOnlineSeminarRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            // The program id goes under the key sub_user_id, not clinic_id as on the seminar
            // screen.
            jsonObject.put("sub_user_id", PreferenceUtils.getProgram_id_for_Menus(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.OUR_VIDEO_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonString) {
                try {
                    JSONObject mainObject = new JSONObject(jsonString);
                    JSONObject responseObj = mainObject.getJSONObject("response");
                    // Only a message of "success", in any case, is read as data. Anything else
                    // leaves the screen.
                    if (responseObj.getString("message").equalsIgnoreCase("success")) {
                        JSONArray jsonArray = responseObj.getJSONArray("data");
                        // Each successful reply builds a fresh list, so rows never accumulate
                        // across replies.
                        surgeonsList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject surgObj = jsonArray.getJSONObject(i);
                            Surgeons surgeons = new Surgeons();
                            surgeons.setTitle(surgObj.getString("title"));
                            surgeons.setAbout(surgObj.getString("url"));
                            // The url type is kept in the name field, which the click handler
                            // reads back as the type.
                            surgeons.setName(surgObj.getString("url_type"));

                            surgeonsList.add(surgeons);
                        }
                        itemListView.setAdapter(new OurTeamAdapter(mContext, surgeonsList));
                    } else {
                        Toast.makeText(mContext, getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                        ((LandingScreen) mContext).popOneFragments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e instanceof ActivityNotFoundException) {
                        Toast.makeText(mContext, getString(R.string.your_device_does_not_have_app_to_play_video), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Failures are ignored, so the screen keeps an empty list.
            @Override
            public void onWebServiceFailure(String jsonString) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }
    private String extractYoutubeVideoId(String url) {
        Pattern pattern = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher mat = pattern.matcher(url);
        if (mat.find()) {
            return mat.group();
        }
        return getVideoId(url);
    }

    /**
     * This fallback returns capture group 1, the text up to &, #, ? or a newline, or null when
     * nothing matches.
     */
    private String getVideoId(String videoUrl) {
        String pattern = "(?:www\\.)?y2u(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\n]+)";
        final Pattern pattern1 = Pattern.compile(pattern);
        final Matcher matcher = pattern1.matcher(videoUrl);

        if (matcher.find()){
            return matcher.group(1);
        }
        return null;
    }
}
