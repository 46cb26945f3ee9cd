/*
 * Shows one image at full size from the ImagePath argument, and asks LandingScreen to pop this
 * screen when the close button is tapped. As in the other fragments here, the layout is inflated
 * once and reused, and it is detached from any previous parent before being returned.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BeforeFullimageFragment extends Fragment {
	private View view;
	private ImageView mFullImageView;
	private String imgPath;
	private Button mBtnClose;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> BeforeFullimageFragment IS OPENED");
		if (view == null) {
			view = inflater.inflate(R.layout.before_full_image, container, false);
			initializeView(view);
		} else {
			ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView(view);
			}
		}
		return view;
	}
	
	
	/**
	 * For initialization of GUI objects 
	 */
	private void initializeView(View inflatedView){
		
		mFullImageView = (ImageView) inflatedView.findViewById(R.id.before_fullImageView);
		mBtnClose = (Button) inflatedView.findViewById(R.id.close_fullImageButton);
		Bundle bundle = getArguments();
		
		if(bundle != null){
			imgPath = bundle.getString("ImagePath");
		}
		mFullImageView.setTag(imgPath);
		
		//**** Loading the image
		if(AppUtility.isValidUrl(imgPath)){
			// A full URL is loaded as given; anything else is treated as a relative path and
			// joined to a base image URL.
			ImageLoader.getInstance().displayImage(imgPath, mFullImageView);
		}else{
			// Paths starting with s3 are joined to Recipe_Thumb_Image_URL_Without_Slash, and all
			// other paths to Recipe_Thumb_Image_URL.
			if(imgPath.startsWith("s3")){
				ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL_Without_Slash + imgPath, mFullImageView);
			}else{
				ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL + imgPath, mFullImageView);
			}
		}
		
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((LandingScreen) getActivity()).popOneFragments();
			}
		});
	}

	

}
