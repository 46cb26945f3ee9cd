/*
 * Shows one level of a video category tree fetched from the server, where each row can open a
 * deeper level, a category screen, or a link. onCreateView inflates the layout once and keeps it,
 * and on that first inflation initializeView reads the arguments, sends the request and installs
 * the click handler. The success callback builds sectionArrayList and sets the adapter. Both the
 * adapter and the click handler read that same list, so rows can only be clicked after a
 * successful response.
 */
package com.syrerio.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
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
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.DynamicVideoContentSection;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSubCategoryFragment extends Fragment {

	/**
	 * Cached root view, reused on later onCreateView calls so returning to this fragment neither
	 * inflates nor fetches again.
	 */
	private View view;
	ListView listViewContact;
	private String ProgramID = "";
	/**
	 * Default title, shown until the arguments replace it.
	 */
	private String videoSectionName = "Videos";
	/**
	 * Sent to the server as filter_id and stays empty unless the arguments supply "category_id".
	 */
	private String previousVideoSectionId = "";

	/**
	 * Sent as is_category_id; child levels opened from this screen always pass "0".
	 */
	private String isCategoryId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls detach the cached view from its old parent, because a view can have only one
		// parent when it is returned again.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_dynamic_section,
					container, false);
			initializeView(view);
		} else {
			ViewGroup group = (ViewGroup) view.getParent();
			if (group != null)
				group.removeView(view);
		}
		return view;
	}

	private void initializeView(View view) {

		TextView txtViewTittle = (TextView) view
				.findViewById(R.id.screenTitle);
		ImageView imgViewIcon = (ImageView) view
				.findViewById(R.id.screenIcon);

		txtViewTittle.setText(videoSectionName);
		imgViewIcon.setImageResource(R.drawable.ic_dynamic_section_icon);

		listViewContact = (ListView) view
				.findViewById(R.id.listViewSideMenuItems);

		ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());
		if (getArguments() != null) {
			videoSectionName = getArguments().getString("title");
			previousVideoSectionId = getArguments().getString("category_id");
			isCategoryId = getArguments().getString("is_category_id");
		}
		// Set again because the arguments may have replaced the default; a bundle without "title"
		// yields null from getString, leaving the title blank.
		txtViewTittle.setText(videoSectionName);

		// Without connectivity no request is sent and no message is shown, so the list stays
		// empty.
		if (getActivity() != null
				&& AppUtility.isConnectivityAvailable(getActivity()))
			sendSubSectionRequestToServer();

		// Routing by nested: 1 pushes another instance of this fragment for the row's id, 2 pushes
		// VideoCategoryFragment, and any other value treats the row as a link.
		listViewContact.setOnItemClickListener((parent, view1, position, id) -> {
			DynamicVideoContentSection obj = sectionArrayList.get(position);

			if (obj.getNested() == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("title", obj.getTitle());
				bundle.putString("category_id", obj.getId());
				bundle.putString("is_category_id", "0");
				((LandingScreen) getActivity()).moveToFragment(
						new VideoSubCategoryFragment(), bundle, true);
			} else if (obj.getNested() == 2) {
				Bundle bundle = new Bundle();
				bundle.putString("title", obj.getTitle());
				bundle.putString("category_id", obj.getId());
				((LandingScreen) getActivity()).moveToFragment(
						new VideoCategoryFragment(), bundle, true);
			} else {
				String url = obj.getUrl();
				// Trimming is skipped for empty text and for the literal text "null".
				if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("null")) {
					url = url.trim();
				}

				String urlType = obj.getUrlType();

				// A missing or "null" url_type falls back to "0", the video case.
				if (TextUtils.isEmpty(urlType)
						|| urlType.equalsIgnoreCase("null")) {
					urlType = "0";
				}

				// Iframe markup is handed to WebViewFragment unchanged instead of being launched
				// as a link.
				if (url.contains("<iframe") || url.contains("<IFRAME")) {
					Bundle bundle = new Bundle();
					bundle.putString("urlVideo", url);
					((LandingScreen) getActivity()).moveToFragment(
							new WebViewFragment(), bundle, true);
				} else {
					if (urlType.equalsIgnoreCase("0")) {
						try {
							if (!url.regionMatches(true, 0, "http", 0, 4)) {
								url = "http://" + url;
							}
							if (extractYoutubeVideoId(url) != null) {
								startActivityForResult(new Intent(
										 Intent.ACTION_VIEW, Uri.parse(url)), 1);

							} else {
								Intent intent = new Intent(
										 Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.parse(url), "video/*");
								startActivityForResult(intent, 1);
							}

						} catch (ActivityNotFoundException e) {
							// Reached when no installed app can handle the intent.
							Toast.makeText(getActivity(),
									"No App found to perform this action.",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// Lowercasing applies only to the checks, and the URL is launched with its
						// original case. Like the video branch, the scheme test below ignores
						// case.
						if (Patterns.WEB_URL.matcher(url.toLowerCase())
								.matches()) {

							try {
								if (!url.toLowerCase().startsWith("http://")
										&& !url.toLowerCase().startsWith("https://")) {
									url = "http://" + url;
								}
								Intent intent = new Intent(
										 Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(intent);
							} catch (Exception e) {
								// A failure to start the activity is only logged, with no message
								// to the user.
								e.printStackTrace();
							}

						}else {
							// Shown when the lowercased URL does not match Patterns.WEB_URL.
							Toast.makeText(
									getActivity(),
									getString(R.string.url_not_valid),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

		});
	}

	/**
	 * Returns the text after the first youtu.be/, watch?v=, /videos/ or embed/ marker, up to the
	 * next #, & or ?; when nothing matches, the second pattern in getVideoId decides.
	 */
	private String extractYoutubeVideoId(String url) {

		Pattern p = Pattern
				.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
		Matcher m = p.matcher(url);
		if (m.find()) {
			return m.group();
		} else {
			return getVideoId(url);
		}
		 
	}

	/**
	 * Returns capture group 1 of its pattern, or null when the pattern is not found anywhere in
	 * the URL.
	 */
	private String getVideoId(String videoUrl) {
		String pattern = "(?:www\\.)?y2u(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\n]+)";

		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(videoUrl);

		if (matcher.find()) {
			return matcher.group(1);
		}

		return null;

	}

	
	/**
	 * Builds the body from program_id, is_category_id and filter_id; a JSONException is only
	 * logged, and the request is still sent with whatever was put.
	 */
	private void sendSubSectionRequestToServer() {
		JSONObject jOBJ = new JSONObject();
		try {
			jOBJ.put("program_id",
					PreferenceUtils.getProgram_id_for_Menus(getActivity()));
			jOBJ.put("is_category_id", isCategoryId);
			jOBJ.put("filter_id", previousVideoSectionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.VIDEOS_SECTION_SUB_CAT_URL);
		requestObject.setJsonParams(jOBJ);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String serviceResponse) {
				if (serviceResponse != null) {
					try {
						// Expects a "data" entry holding the array; getString returns the text of
						// an array value, so it is then parsed again with new JSONArray.
						JSONObject jsonObject = new JSONObject(serviceResponse);
						String data = jsonObject.getString("data");

						JSONArray jArray = new JSONArray(data);
						sectionArrayList = new ArrayList<DynamicVideoContentSection>();
						// Each element must have id, title, url, url_type and an integer nested; a
						// missing key throws, and the catch below then skips setting a new
						// adapter.
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jobj = jArray.getJSONObject(i);
							DynamicVideoContentSection obj = new DynamicVideoContentSection();

							String id = jobj.getString("id");
							String title = jobj.getString("title");
							String url = jobj.getString("url");
							String url_type = jobj.getString("url_type");
							Integer nested = jobj.getInt("nested");

							obj.setId(id);
							obj.setTitle(title);
							obj.setUrl(url);
							obj.setUrlType(url_type);
							obj.setNested(nested);

							sectionArrayList.add(obj);
						}

						// The new adapter reads the list assigned just above.
						listViewContact
								.setAdapter(new DynamicSubSectionListAdapter());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onWebServiceFailure(String serviceResponse) {
				// Failures are only logged, so the screen stays as it was.
				Log.d("ERROR", "error => " + serviceResponse);
			}
		});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	/**
	 * Reads the fragment's sectionArrayList field directly, so it is created only after that list
	 * has been assigned.
	 */
	private class DynamicSubSectionListAdapter extends BaseAdapter {

		private final LayoutInflater inflater = LayoutInflater
				.from(getActivity());

		@Override
		public int getCount() {
			return sectionArrayList.size();
		}

		@Override
		public Object getItem(int idx) {

			return idx;
		}

		@Override
		public long getItemId(int idx) {
			return idx;
		}

		@Override
		public View getView(int idx, View ConvertView, ViewGroup vgroup) {
			final ViewHolder holder;
			// A row view is inflated only when none is recycled; the holder stored in its tag
			// avoids repeated findViewById calls.
			if (ConvertView == null) {
				ConvertView = inflater
						.inflate(R.layout.row_sidemenu_items, null);
				holder = new ViewHolder();
				holder.txtViewMenuName = (TextView) ConvertView
						.findViewById(R.id.txtViewName);
				ConvertView.setTag(holder);
			} else {
				holder = (ViewHolder) ConvertView.getTag();
			}

			holder.txtViewMenuName.setText(sectionArrayList.get(idx).getTitle());
			return ConvertView;
		}
	}

	private static class ViewHolder {
		TextView txtViewMenuName;
	}

	/**
	 * Null until the first successful response assigns it.
	 */
	private ArrayList<DynamicVideoContentSection> sectionArrayList;
}
