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

public class HowToUseAppFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		Log.d("screenLogOnOpen","--------> HowToUseAppFragment IS OPENED");
		View rootView = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
		initializeView(rootView);
		return rootView;
	}

	/**
	 * initializeView() will be used to initialize all graphical(UI) components and place their values as required
	 * 
	 * @param rootView
	 */
	private void initializeView(View rootView)
	{
		TextView screenTitleTextView = (TextView) rootView.findViewById(R.id.screenTitle);
		ImageView screenViewIcon = (ImageView) rootView.findViewById(R.id.screenIcon);
		ListView listViewItems = (ListView) rootView.findViewById(R.id.listViewSideMenuItems);
		
		screenTitleTextView.setText(getString(R.string.side_menu_how_to_use_app_title));
		screenViewIcon.setImageResource(R.drawable.video);
		// List positions follow the order of the string array, and openVideos relies on that order
		// to pick the URL.
		listViewItems.setAdapter(new MenuItemAdapter(getActivity(), getResources().getStringArray(R.array.how_to_use_app_videoarray)));
		listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) 
			{
				openVideos(position);
			}
		});
	}
	
	/**
	 * openVideos will be used to open the video of the clicked item from the internet
	 * @param position - position of clicked index item
	 */
	private void openVideos(int position)
	{
		// Offline taps only show a dialog, and no intent is started.
		if(AppUtility.isConnectivityAvailable(getActivity()))
		{
			String url = null;
			
			// Positions 0 and 1 have their own URLs, and every other position opens the third
			// video. New array entries therefore need a matching branch here.
			if(position == 0)
			{
				url = "https://media.example/guides/APP_WALKTHROUGH_VIDEO.mp4";	
			}
			else if(position == 1)
			{
				url = "https://media.example/guides/APP_TRACK_NUTRITION_VIDEO.mp4";
			}
			else
			{
				url = "https://media.example/guides/APP_SETUP_REMINDERS_VIDEO.mp4";
			}
			
			try 
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/*");
				startActivityForResult(intent, 1);
			}
			catch (ActivityNotFoundException e) 
			{
				Toast.makeText(getActivity(),getString(R.string.your_device_does_not_have_app_to_play_video), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
		}
	}
}
