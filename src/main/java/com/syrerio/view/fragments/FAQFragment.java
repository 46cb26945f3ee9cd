/*
 * Loads FAQ entries from the server and lists them, opening a detail screen with the question and
 * answer of a tapped row. The root view is inflated and set up only once per fragment instance, so
 * a fragment coming back from the back stack reuses its list and does not send a new request. The
 * server response takes one of three paths: it hands a URL to an external viewer and pops this
 * screen, fills the list, or shows a toast and pops when there is no "faqs" key. faqList is
 * written by the response callback and read by the row click listener.
 */
package com.syrerio.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.FAQAdapter;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Faq;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQFragment extends Fragment {
	private ListView itemListView;
	/**
	 * Null until a response with a "faqs" key arrives, then replaced by a new list on each such
	 * response; row positions index straight into it because the adapter is built from this same
	 * list.
	 */
	private List<Faq> faqList;
	/**
	 * Cached root view that lets onCreateView skip inflation and the network request when it runs
	 * again for the same instance.
	 */
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> FAQFragment IS OPENED");
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
			initializeView(view);
		} else {
			// A reused view may still be attached to its old container, and Android throws when a
			// view that already has a parent is added again, so it is detached first.
			ViewGroup vg = (ViewGroup) view.getParent();
			if (vg != null) vg.removeView(view);
		}
		return view;
	}
	
	private void initializeView(View view) {
		TextView txtScreenTitle = (TextView) view.findViewById(R.id.screenTitle);
		ImageView imgViewScreenIcon = (ImageView) view.findViewById(R.id.screenIcon);
		itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
		
		// Locale.ROOT keeps the upper-casing independent of the device language.
		txtScreenTitle.setText(getString(R.string.side_menu_resource_faq).toUpperCase(Locale.ROOT));
		imgViewScreenIcon.setImageResource(R.drawable.faqs);
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Faq faq = faqList.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("question", faq.getQuestion());
				bundle.putString("answer", faq.getAnswer());
				((LandingScreen) getActivity()).moveToFragment(new FAQDetailFragment(), bundle, true);
			}
		});
		// With no connection only a dialog is shown, and the list stays empty because no request
		// is sent.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendFaqRequestToServer();
		} else {
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
		}
	}
	
	private void sendFaqRequestToServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The body carries the stored user id, the program id stored for menus and a fixed
			// menu id.
			jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jsonObject.put("clinic_id", PreferenceUtils.getProgram_id_for_Menus(getActivity()));
			jsonObject.put("menu_id", "6");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		request.set_progressVisibility(true);
		request.set_url(AppConstant.BASE_PROGRAM_URL);
		request.setJsonParams(jsonObject);
		request.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject jsonResponse = new JSONObject(response);
					JSONObject jsonResult = jsonResponse.getJSONObject("response");
					// Only the exact flag "1", ignoring case, sends the user to an external
					// viewer; a missing "is_url" key or any other value falls through to the FAQ
					// list.
					if (jsonResult.has("is_url") && jsonResult.getString("is_url").equalsIgnoreCase("1")) {
						// startActivity on a fragment that is no longer attached throws, so the
						// callback stops here if the user has already left.
						if (!isAdded() || getActivity() == null) {
							return;
						}
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(jsonResult.getString("url")));
						startActivity(i);
						((LandingScreen) getActivity()).popOneFragments();
						return;
					}
					faqList = new ArrayList<Faq>();
					// A present but empty "faqs" array gives an empty list with no toast, while a
					// missing key shows "No record found." and pops the screen.
					if (jsonResult.has("faqs")) {
						JSONArray jsonArray = jsonResult.getJSONArray("faqs");
						for (int i = 0; i < jsonArray.length(); ++i) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							Faq faq = new Faq();
							// A row without "answer" or "question" throws JSONException, which is
							// caught below, so the partly filled list is never set on the adapter.
							faq.setAnswer(jsonObj.getString("answer"));
							faq.setQuestion(jsonObj.getString("question"));
							faqList.add(faq);
						}
						if (getActivity() != null) {
							itemListView.setAdapter(new FAQAdapter(getActivity(), faqList));
						}
					} else {
						if (!isAdded() || getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), "No record found.", Toast.LENGTH_SHORT).show();
						((LandingScreen) getActivity()).popOneFragments();
						return;
					}
				} catch (JSONException | ActivityNotFoundException e) {
					e.printStackTrace();
					if (e instanceof ActivityNotFoundException && getActivity() != null) {
						Toast.makeText(getActivity(), getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onWebServiceFailure(String response) {}
		});
		new WebRequest(request).sendRequestToServer();
	}
}
