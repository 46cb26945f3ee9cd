/*
 * Shows one level of video categories fetched from the server and opens whatever the user taps. On
 * first view creation the fragment reads a title and category id from its arguments. It posts that
 * id with the program id from preferences, then fills sectionArrayList from the response's "data"
 * array; the adapter and the click listener both read from that list. A tapped entry either opens
 * a deeper category screen through LandingScreen, depending on its nested value, or is treated as
 * a link. Iframe markup goes to a web view, and other links go to an external app through an
 * ACTION_VIEW intent.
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

public class VideoCategoryFragment extends Fragment
{
	/**
	 * Root view kept across onCreateView calls, so the layout is inflated and the request sent
	 * only once per fragment instance.
	 */
	private View view;

	ListView listViewContact;
	
	private String ProgramID = "";
	
	/**
	 * Entries from the last successful response, in server order, so a list position indexes
	 * straight into it; null until a response has been parsed.
	 */
	private ArrayList<DynamicVideoContentSection> sectionArrayList;
	
	// Dynamic section title or name
	private String videoSectionName = "Videos";
	/**
	 * Category id taken from the "category_id" argument; it stays empty when there are no
	 * arguments and is then sent empty in the request.
	 */
	private String videoSectionId = ""; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		// A reused view may still be attached to the parent from an earlier pass; detaching it
		// lets the fragment manager add it again, because a view that already has a parent cannot
		// be added to another.
		if(view == null)
		{
			view = inflater.inflate(R.layout.fragment_dynamic_section, container, false);
			initializeView(view);
		}
		else
		{
			ViewGroup parent = (ViewGroup) view.getParent();
			if(parent != null)
			{
				parent.removeView(view);
			}
		}
	    return view;
	}
	
	private void initializeView(View view)
	{
		TextView txtViewTitle = (TextView) view.findViewById(R.id.screenTitle);
		ImageView imgViewIcon = (ImageView) view.findViewById(R.id.screenIcon);
		
		// Shows the default title until the arguments are read below.
		txtViewTitle.setText(videoSectionName);
		imgViewIcon.setImageResource(R.drawable.ic_dynamic_section_icon);
		
		listViewContact = (ListView) view.findViewById(R.id.listViewSideMenuItems);
	    ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());

		// With arguments, both values come from them; a missing key yields null for that value.
		if (getArguments() != null)
		{
			videoSectionName = getArguments().getString("title");
			videoSectionId = getArguments().getString("category_id");
		}
		txtViewTitle.setText(videoSectionName);

		// Without a connection no request is made, and the list never gets an adapter.
		if (getActivity() != null && AppUtility.isConnectivityAvailable(getActivity()))
		{
			sendSubSectionRequestToServer();
		}

		// Dispatches on the entry's nested value: 1 opens a sub-category screen, 2 opens another
		// instance of this fragment one level deeper, and any other value treats the entry as a
		// link.
		listViewContact.setOnItemClickListener((parent, itemView, position, id) -> {
			DynamicVideoContentSection dynamicContentSection = sectionArrayList.get(position);
			if (dynamicContentSection.getNested() == 1)
			{
				Bundle bundle = new Bundle();
				bundle.putString("title",dynamicContentSection.getTitle());
				bundle.putString("category_id",dynamicContentSection.getId());
				bundle.putString("is_category_id","0");//0 means for sub cat
				((LandingScreen) getActivity()).moveToFragment(new VideoSubCategoryFragment(), bundle, true);

			}
			else if (dynamicContentSection.getNested() == 2)
			{
				Bundle bundle = new Bundle();
				bundle.putString("title",dynamicContentSection.getTitle());
				bundle.putString("category_id",dynamicContentSection.getId());
				((LandingScreen) getActivity()).moveToFragment(new VideoCategoryFragment(), bundle, true);

			}
			else
			{
				// A url that is empty or the literal text "null" is left as it is; any other url
				// loses its surrounding whitespace.
				String url = dynamicContentSection.getUrl();
				if(!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("null")){
					url = url.trim();
				}
				String url_type = dynamicContentSection.getUrlType();
				// A missing url_type, or the text "null", counts as "0", the local-player path.
				if (TextUtils.isEmpty(url_type) || url_type.equalsIgnoreCase("null")) url_type = "0";

				// Only the exact casings "<iframe" and "<IFRAME" are recognised, and the whole
				// markup is handed to WebViewFragment as "urlVideo".
				if (url.contains("<iframe") || url.contains("<IFRAME")) {
					Bundle bundle = new Bundle();
					bundle.putString("urlVideo", url);
					((LandingScreen) getActivity()).moveToFragment(new WebViewFragment(), bundle,true);
				} else {

					// url_type = 0 then its a url so start local player and if type is 1 = this is direct link
					if (url_type.equalsIgnoreCase("0")) {

						try {

							String urlauthor = url.length() >= 4 ? url.substring(0, 4) : url;
							if(!urlauthor.equalsIgnoreCase("http"))
								url = "http://" + url;

							String videoUrl= extractYoutubeVideoId(url);

							if(videoUrl != null){
								Intent videoPlayerActivity=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(url));
								startActivityForResult(videoPlayerActivity, 1);
							} else {
								Intent intent=new Intent(android.content.Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.parse(url), "video/*");
								startActivityForResult(intent, 1);
							}

						} catch (ActivityNotFoundException e) {
							// Raised when no installed app handles either intent; the user only
							// sees a short toast.
							Toast.makeText(getActivity(), "No App found to perform this action.", Toast.LENGTH_SHORT).show();
						}

					} else {
						// The link is checked in lowercase; an invalid one shows the url_not_valid
						// message and opens nothing.
						if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {

							try {
								// This prefix check ignores case, like the one on the "0"
								// path.
								if(!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
									url = "http://" + url;
								// Any failure here, including the lack of an app to handle the
								// link, is only printed to the log.
								Intent httpIntent = new Intent(Intent.ACTION_VIEW);
								httpIntent.setData(Uri.parse(url));
								startActivity(httpIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							Toast.makeText(getActivity(), getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
        });
	}

	private String extractYoutubeVideoId(String ytUrl) {
		String vId = null;
		String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(ytUrl);
		if(matcher.find()){
			vId = matcher.group();
		} else {
			vId = getVideoId(ytUrl);
		}
		return vId;
	}

	private String getVideoId(String videoUrl) {
		String videoId = null;
		String expression = "(?:www\\.)?y2u(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\n]+)";
		CharSequence input = videoUrl;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(input);
		if (matcher.find()) { videoId = matcher.group(1); }
		return videoId;
	}

	/**
	 * Renders each entry's title as one row; sectionArrayList must be set before this adapter is
	 * attached, because the count is read from it.
	 */
	private class DynamicSubSectionListAdapter extends BaseAdapter
	{
		private final LayoutInflater inflater;
		
		DynamicSubSectionListAdapter()
		{
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount()
		{
			return sectionArrayList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position rather than the entry, and the click listener reads
			// sectionArrayList directly instead.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder;
			
			// A row is inflated and its holder stored in the tag only when no recycled row is
			// supplied; recycled rows reuse the stored holder.
			if (convertView == null) 
			{
				convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
				holder = new ViewHolder();
				holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			String title = sectionArrayList.get(position).getTitle();
			holder.txtViewMenuName.setText(title);
			
			return convertView;
		}
	}
	
	private static class ViewHolder
	{
		TextView txtViewMenuName;
	}
	
	
	// Sending request to get the list of video sub sections
			private void sendSubSectionRequestToServer()
			{

				// The body carries program_id and our_video_category_id; a JSONException is only
				// printed, and the request is still sent with whatever was put.
				JSONObject jsonParams = new JSONObject();

				try {
					jsonParams.put("program_id",PreferenceUtils.getProgram_id_for_Menus(getActivity()));
					jsonParams.put("our_video_category_id", videoSectionId);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

				RequestObject requestObj = new RequestObject();
				requestObj.set_context(getActivity());
				requestObj.set_progressVisibility(true);
				requestObj.set_url(AppConstant.VIDEOS_SECTION_CAT_URL);
				requestObj.setJsonParams(jsonParams);
				requestObj.setOnWebServiceListener(new OnWebServiceListener() {

					@Override
					public void onWebServiceSuccess(String responseData)
					{
						if (responseData != null)
						{
							try
							{
								JSONObject mainJsonObject = new JSONObject (responseData);
								String content_sections = mainJsonObject.getString("data");

								JSONArray jsonArray = new JSONArray(content_sections);

								// A fresh list replaces the field before any entry is read.
								sectionArrayList = new ArrayList<DynamicVideoContentSection>();
								// Every element must carry id, title, url and url_type as strings
								// and nested as an integer; a missing field throws, is caught
								// below, and the list stays unshown.
								for (int i = 0; i < jsonArray.length(); i++)
								{
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									DynamicVideoContentSection dynamicObj = new DynamicVideoContentSection();
									String id = jsonObject.getString("id");
									String title = jsonObject.getString("title");
									String url = jsonObject.getString("url");
									String urlType = jsonObject.getString("url_type");


									Integer nested = jsonObject.getInt("nested");

									dynamicObj.setId(id);
									dynamicObj.setTitle(title);
									dynamicObj.setUrl(url);
									dynamicObj.setUrlType(urlType);
									dynamicObj.setNested(nested);
									sectionArrayList.add(dynamicObj);
								}
									// The adapter is attached only after every entry has parsed,
									// so a partly read response never reaches the screen.
									DynamicSubSectionListAdapter adapter = new DynamicSubSectionListAdapter();
									listViewContact.setAdapter(adapter);

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onWebServiceFailure(String errorMessage)
					{
						// A failed request is only logged, and the list gets no adapter.
						Log.d("ERROR", "error => "+errorMessage);
					}
				});

				WebRequest webReq = new WebRequest(requestObj);
				webReq.sendRequestToServer();

			}
}
