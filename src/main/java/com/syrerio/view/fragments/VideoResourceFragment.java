/*
 * Shows a fixed list of video titles and plays the tapped one in an external video app. Titles
 * come from the video_resource_array resource through MenuItemAdapter, and openVideos maps the
 * tapped position to a hard-coded video address, so the array order must match the order of the
 * addresses there.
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
import com.syrerio.view.adapter.MenuItemAdapter;
import com.syrerio.view.utils.AppUtility;

public class VideoResourceFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d("screenLogOnOpen","--------> VideoResourceFragment IS OPENED");
		// A new view is inflated on every call, so the list is rebuilt whenever the fragment's
		// view is created.
		View view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
		
		initializeView(view); 
	    return view;
	}
	
	private void initializeView(View view)
	{
		TextView txtViewTitle = (TextView) view.findViewById(R.id.screenTitle);
		ImageView imgViewIcon = (ImageView) view.findViewById(R.id.screenIcon);
		ListView menuItemsListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
		
		txtViewTitle.setText(getString(R.string.side_menu_video_res_title));
		imgViewIcon.setImageResource(R.drawable.video);
		
		menuItemsListView.setAdapter(new MenuItemAdapter(getActivity(), getResources().getStringArray(R.array.video_resource_array)));
		
        menuItemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	// The list position is passed straight through as the video index.
            	openVideos(position);
            }
        });
	}

	private void openVideos(int indexOfVideo){

		if (AppUtility.isConnectivityAvailable(getActivity())) {

			String videoUrl = "";

			if (indexOfVideo == 0) {
				videoUrl = "http://videos.example/apps/Lap_Band_Bariatrics.mp4";
			} else if (indexOfVideo == 1) {
				videoUrl = "http://videos.example/apps/Gastric_Bypass.mp4";
			} else if (indexOfVideo == 2) {
				videoUrl = "http://videos.example/apps/Gastric_Georgia.mp4";
			} else if (indexOfVideo == 3) {
					videoUrl = "http://www.videos.example/apps/Time%20to%20Act%20on%20Obesity.mp4";
			} else {
				videoUrl = "http://videos.example/apps/It%20Starts%20Today%20-%20How%20obesity%20surgery%20helps%20people%20reclaim%20their%20lives-HD.mp4";
			}

			Intent intent;
			try {
				intent = new Intent(android.content.Intent.ACTION_VIEW);
				String videoTypeUrl = "video/*";
				intent.setDataAndType(Uri.parse(videoUrl), videoTypeUrl);
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getActivity(), getString(R.string.your_device_does_not_have_app_to_play_video),Toast.LENGTH_SHORT).show();
			}
		} else {
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");}
	}
}
