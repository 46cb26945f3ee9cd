/*
 * Shows a side-menu screen for an online seminar link and opens whatever link the server returns
 * for it. On the first inflation it sets the screen's title and icon. If the device is online, it
 * then posts the user id, the program id and a fixed menu id to the program endpoint. The reply's
 * "response" object either carries raw content, which goes to a WebViewFragment when it holds an
 * iframe or otherwise to a view intent, or a separate url opened by a view intent after a web-URL
 * check. Several outcomes pop this screen through the hosting LandingScreen.
 */
package com.syrerio.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSeminarFragment extends Fragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> OnlineSeminarFragment IS OPENED");
        // The inflated view is kept in a field, so only the first call inflates it and sends the
        // request. A later call reuses the view after removing it from its old parent, because a
        // view that still has a parent cannot be added to another.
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
        TextView screenTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView icon = (ImageView) view.findViewById(R.id.screenIcon);
        screenTitle.setText(getString(R.string.side_menu_resource_online_seminar));
        icon.setImageResource(R.drawable.resources);
        // When offline, only a dialog is shown. Since initializeView runs once per fragment
        // instance, returning to the screen does not retry the request.
        if(AppUtility.isConnectivityAvailable(getActivity())){
            sendOnlineSeminarRequestToServer();
        }else{
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
    }

    private void sendOnlineSeminarRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", PreferenceUtils.getProgram_id_for_Menus(getActivity()));
            jsonObject.put("menu_id", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.BASE_PROGRAM_URL);
        requestObject.setJsonParams(jsonObject);
        // The reply arrives after the request completes, so the fragment may no longer be attached
        // by then.
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonString) {
                // Without this guard, getActivity could be null and getString would throw on a
                // detached fragment.
                if (isAdded() && getActivity() != null) {
                    try {
                        JSONObject mainObject = new JSONObject(jsonString);
                        JSONObject responseObj = mainObject.getJSONObject("response");
                        // An is_url of "0", in any case, means the link is in "content". Any other
                        // value means it is in "url".
                        if (responseObj.getString("is_url").equalsIgnoreCase("0")) {
                            String url = responseObj.getString("content");
                            // Only the all-lower or all-upper tag is detected, so a mixed-case
                            // "<Iframe" falls through to the link branch.
                            if (url.contains("<iframe") || url.contains("<IFRAME")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("urlVideo", url);
                                ((LandingScreen) getActivity()).moveToFragment(new WebViewFragment(), bundle, true);
                            } else {
                                if (url.regionMatches(true, 0, "http", 0, 4) == false) {
                                    url = "http://" + url;
                                }
                                // The id itself is unused; only whether it is null picks which
                                // intent is built.
                                String id = extractYoutubeVideoId(url);
                                if (id != null) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivityForResult(intent, 1);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(url), "video/*");
                                    startActivityForResult(intent, 1);
                                    ((LandingScreen) getActivity()).popOneFragments();
                                }
                            }
                        } else {
                            String url = responseObj.getString("url");
                            // The url is validated in lower case, but the original casing is what
                            // gets opened.
                            if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {
                                if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                                    url = "http://" + url;
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show();
                                ((LandingScreen) getActivity()).popOneFragments();
                            }
                        }
                    } catch (JSONException | ActivityNotFoundException e) {
                        e.printStackTrace();
                        if (e instanceof ActivityNotFoundException) {
                            Toast.makeText(getActivity(), getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
                            ((LandingScreen) getActivity()).popOneFragments();
                        }
                    }
                }
            }
            // Failures are ignored, so the screen stays with just its title and icon.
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
     * This is tried only when the first pattern finds nothing. It returns capture group 1, the
     * text after the matched prefix up to &, #, ? or a newline, or null when the pattern does not
     * match either.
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
