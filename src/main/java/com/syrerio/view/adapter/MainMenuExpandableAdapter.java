/*
 * Builds a navigation menu for an ExpandableListView in which only one header, group 0 or group 1
 * depending on bothProgramNameAndLogoDisabled, gets child rows, and only for a user whose joined
 * flag is set. Child rows are plain text, except for two positions that return cached nested
 * expandable lists fed from their own string lists. Group headers are tinted by position and
 * title, and the header of the expandable group can carry a program logo. The logo is fetched with
 * Universal Image Loader and then rescaled by display width. A header whose title matches the ad
 * label shows a banner loaded with Picasso. mLogoUrlStr is shared state that a header bind
 * rewrites in place, and Universal Image Loader has to be configured before the first header with
 * a logo is bound.
 */
package com.syrerio.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.modals.Ads;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each getGroupView call force-expands its group. So whichever group getChildrenCount gives
 * children to is always shown open.
 */
public class MainMenuExpandableAdapter extends BaseExpandableListAdapter {

	private final Context _context;
	private final LandingScreen mLandingScreen;
	private final List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private final HashMap<String, List<String>> _listDataChild;
	/**
	 * Rows of the nested list returned at child position nestedMenuPos, when this list is not
	 * empty.
	 */
	private final ArrayList<String> nestedChildListing;
	/**
	 * Rows of the nested list returned at child position 2, when this list is not empty. It is
	 * checked before nestedChildListing, so it wins if nestedMenuPos is also 2.
	 */
	private final ArrayList<String> newChildListing;
	/**
	 * Child index in the expandable group that turns into the nested list built from
	 * nestedChildListing.
	 */
	private final int nestedMenuPos;
	/**
	 * May be a full URL or a relative logo path. The first header bind that finds it not to be a
	 * valid URL prepends the program-logo base to this field itself, so later binds see the longer
	 * value.
	 */
	private String mLogoUrlStr;
	private final boolean isProgramNameShow;

	/**
	 * Built lazily on first request and then returned for every later request of that position.
	 * The same view instance is reused, and convertView is ignored.
	 */
	private SecondLevelExpandableListView secondLevelELV;
	private SecondLevelAdapter mSecondLevelAdapter;

	/**
	 * Same lazy caching as secondLevelELV, for the newChildListing rows.
	 */
	private SecondLevelExpandableListView thirdLevelELV;
	private SecondLevelAdapter mthirdLevelAdapter;
	/**
	 * True moves the expandable group from position 1 to position 0, in both getChildView and
	 * getChildrenCount.
	 */
	private boolean bothProgramNameAndLogoDisabled;

	private Ads contentMenuAd;
	/**
	 * When true, the header of group 1 hides the ad banner whenever an ad object exists.
	 */
	private boolean programNameIsDisabledAndLogoEnabled;

	/** The options. */
	private final DisplayImageOptions options;

    /**
     * Keeps the caller's lists and map by reference, so changes the caller makes to them show up
     * on later binds.
     */
    public MainMenuExpandableAdapter(Context context, LandingScreen mLandingScreen, List<String> listDataHeader,
                                     HashMap<String, List<String>> listChildData,
                                     ArrayList<String> childListing, ArrayList<String> newChildListing,
                                     int nestedMenuPos, String mLogoUrlStr,
                                     boolean isProgramNameShow,
									 boolean bothProgramNameAndLogoDisabled,
									 Ads newContentMenuAds, boolean programNameIsDisabledAndLogoEnabled) {
        _context = context;
        _listDataHeader = listDataHeader;
        _listDataChild = listChildData;
        nestedChildListing = childListing;
        this.mLogoUrlStr = mLogoUrlStr;
        this.mLandingScreen = mLandingScreen;
        this.isProgramNameShow = isProgramNameShow;
        this.nestedMenuPos = nestedMenuPos;
        this.newChildListing = newChildListing;
        this.bothProgramNameAndLogoDisabled = bothProgramNameAndLogoDisabled;
        this.contentMenuAd = newContentMenuAds;
        this.programNameIsDisabledAndLogoEnabled = programNameIsDisabledAndLogoEnabled;

        // This is to initialize the Display Image Options to be loaded from the
        // network
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Looks up the header title, then that header's child list. A header with no entry in
     * _listDataChild makes the second get throw NullPointerException.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    /**
     * The id is the plain index. It is not stable across data changes, which matches hasStableIds
     * returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Child rows are built only for the joined user's expandable group, group 0 when
     * bothProgramNameAndLogoDisabled is set and group 1 otherwise. Any other group gets null. Both
     * branches then apply the same order of checks: child 2 with newChildListing non-empty first,
     * then nestedMenuPos with nestedChildListing non-empty, then a plain text row.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

		if(bothProgramNameAndLogoDisabled) {
			if (PreferenceUtils.getJoinedFlag(_context) && groupPosition == 0) {
				final String childText = (String) getChild(groupPosition, childPosition);

				// Example: with newChildListing holding three rows and nestedMenuPos also 2, child
				// 2 becomes the third-level list and the second-level list is never shown.
				if (newChildListing.size() > 0 && childPosition == 2) {
					if (thirdLevelELV == null) {
						thirdLevelELV = new SecondLevelExpandableListView(_context);
						mthirdLevelAdapter = new SecondLevelAdapter(
								_context, mLandingScreen,
								newChildListing,
								"Weight Loss Surgery");
						thirdLevelELV.setAdapter(mthirdLevelAdapter);
						thirdLevelELV.setGroupIndicator(null);
					} else {
						thirdLevelELV.isGroupExpanded(childPosition);
					}

					// The cached list is returned as is, so one view object stands for this row on
					// every bind.
					return thirdLevelELV;
				} else if (nestedChildListing.size() > 0) {
					if (childPosition == nestedMenuPos) {
						if (secondLevelELV == null) {
							secondLevelELV = new SecondLevelExpandableListView(_context);
							mSecondLevelAdapter = new SecondLevelAdapter(
									_context, mLandingScreen,
									nestedChildListing,
									"Weight Management");
							secondLevelELV.setAdapter(mSecondLevelAdapter);
							secondLevelELV.setGroupIndicator(null);
						} else {
							secondLevelELV.isGroupExpanded(childPosition);
						}

						return secondLevelELV;
					} else {
						// Inflates a new row every time instead of reusing convertView, because
						// the recycled view may be one of the nested lists and has no text view.
						LayoutInflater infalInflater = (LayoutInflater) _context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = infalInflater.inflate(
								R.layout.menu_list_child_item, parent, false);
						TextView txtViewMenuName = convertView.findViewById(R.id.txtViewMenuName);
						txtViewMenuName.setText(childText);

						return convertView;
					}

				} else {
					// A recycled view is reused only when it is not a nested list, since only the
					// inflated row layout contains childRelativeLayout and txtViewMenuName.
					if (convertView == null || convertView instanceof SecondLevelExpandableListView) {
						LayoutInflater infalInflater = (LayoutInflater) _context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = infalInflater.inflate(
								R.layout.menu_list_child_item, parent, false);
					}

					RelativeLayout relativeLayout = convertView.findViewById(R.id.childRelativeLayout);
					// Sets the row background to white on every bind, so a recycled row never
					// keeps a different color.
					relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

					TextView txtViewMenuName = convertView.findViewById(R.id.txtViewMenuName);
					txtViewMenuName.setText(childText);

					return convertView;
				}
			} else {
				return null;
			}
		} else {
			// Mirrors the branch above, with group 1 as the expandable group.
			if (PreferenceUtils.getJoinedFlag(_context) && groupPosition == 1) {
				final String childText = (String) getChild(groupPosition, childPosition);

				if (newChildListing.size() > 0 && childPosition == 2) {
					if (thirdLevelELV == null) {
						thirdLevelELV = new SecondLevelExpandableListView(_context);
						mthirdLevelAdapter = new SecondLevelAdapter(
								_context, mLandingScreen,
								newChildListing,
								"Weight Loss Surgery");
						thirdLevelELV.setAdapter(mthirdLevelAdapter);
						thirdLevelELV.setGroupIndicator(null);
					} else {
						thirdLevelELV.isGroupExpanded(childPosition);
					}

					return thirdLevelELV;
				} else if (nestedChildListing.size() > 0) {
					if (childPosition == nestedMenuPos) {
						if (secondLevelELV == null) {
							secondLevelELV = new SecondLevelExpandableListView(_context);
							mSecondLevelAdapter = new SecondLevelAdapter(
									_context, mLandingScreen,
									nestedChildListing,
									"Weight Management");
							secondLevelELV.setAdapter(mSecondLevelAdapter);
							secondLevelELV.setGroupIndicator(null);
						} else {
							secondLevelELV.isGroupExpanded(childPosition);
						}

						return secondLevelELV;
					} else {
						LayoutInflater infalInflater = (LayoutInflater) _context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = infalInflater.inflate(
								R.layout.menu_list_child_item, parent, false);
						TextView txtViewMenuName = convertView.findViewById(R.id.txtViewMenuName);
						txtViewMenuName.setText(childText);

						return convertView;
					}

				} else {
					// Same reuse rule as above: a nested list view cannot be rebound as a text
					// row.
					if (convertView == null || convertView instanceof SecondLevelExpandableListView) {
						LayoutInflater infalInflater = (LayoutInflater) _context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = infalInflater.inflate(
								R.layout.menu_list_child_item, parent, false);
					}

					RelativeLayout relativeLayout = convertView.findViewById(R.id.childRelativeLayout);
					relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

					TextView txtViewMenuName = convertView.findViewById(R.id.txtViewMenuName);
					txtViewMenuName.setText(childText);

					return convertView;
				}


			} else {
				return null;
			}
		}
    }

    /**
     * Group 1 reports its children whatever bothProgramNameAndLogoDisabled is. Group 0 does so
     * only when that flag is set. Every other group, an empty child map, and a user who has not
     * joined give 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
    	if (_listDataChild.size() > 0 && PreferenceUtils.getJoinedFlag(_context)) {
		    if (bothProgramNameAndLogoDisabled && groupPosition == 0) {
		    	// Like getChild, this throws NullPointerException if the header title has no entry
		    	// in the child map.
		    	return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
		    } else if (groupPosition == 1) {
		    	return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
		    } else {
	    		return 0;
		    }
    	} else {
    		return 0;
	    }
    }

	@Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
	public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
	public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds a header in a fixed order. It restores the default text color, picks a background by
     * position and title, shows or hides the logo, and then settles the ad banner and arrow
     * visibility. Later steps override earlier ones on the same views.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        final String headerTitle = (String) getGroup(groupPosition);

		// The parent must be an ExpandableListView, or this cast throws ClassCastException.
		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		// Expanding here on every bind keeps each group open, so users cannot collapse the menu
		// sections.
		mExpandableListView.expandGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.menu_list_new, parent,
                    false);
            // The layout's text colors, put back on each bind, as group 1 may turn the text white.
            convertView.setTag(((TextView) convertView.findViewById(R.id.txtViewMenuName)).getTextColors());
        }

		TextView txtViewMenuName = convertView.findViewById(R.id.txtViewMenuName);
		// Runs before the group 1 branch, so a header recycled from a non-joined group 1 does not
		// keep white text.
		txtViewMenuName.setTextColor((ColorStateList) convertView.getTag());

		FrameLayout lay = (FrameLayout) convertView
                .findViewById(R.id.logo_frame_layout);

        ImageView imgView = (ImageView) convertView
                .findViewById(R.id.imgViewBanner);

        ImageView adViewBanner = (ImageView) convertView
                .findViewById(R.id.adViewBannerConnected);

        RelativeLayout programNameRelativeLayout = (RelativeLayout) convertView
                .findViewById(R.id.program_name_layout);
        ImageView arrowImageView = (ImageView) convertView
                .findViewById(R.id.arrow_imgView);
		txtViewMenuName.setText(headerTitle);

		// Group 1 gets a white background for a joined user. A user who has not joined gets a dark
		// tint, white text and the white right-pointing arrow at rotation 0.
		if (groupPosition == 1) {

			if (PreferenceUtils.getJoinedFlag(_context)) {
				// Light background check
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				programNameRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				// Dark background check

				convertView.setBackgroundColor(Color.parseColor("#9A5469"));
				programNameRelativeLayout.setBackgroundColor(Color.parseColor("#9A5469"));

				txtViewMenuName.setTextColor(Color.parseColor("#ffffff"));
				arrowImageView.setRotation(0);
				Drawable img = ContextCompat.getDrawable(_context,R.drawable.arrow_right_white);

				arrowImageView.setImageDrawable(img);
			}

			// Overrides the group 1 color when the title is the goals label, the program name is
			// hidden and the logo string is not a valid URL. In that case the header takes the
			// same background as ordinary groups.
			if (((String) getGroup(groupPosition)).equalsIgnoreCase(_context.getString(R.string.Set_Your_Goals))
					&& !isProgramNameShow && !AppUtility.isValidUrl(mLogoUrlStr)) {
				convertView.setBackgroundColor(Color.parseColor("#f1f1f1"));
				programNameRelativeLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
			} 

		} else if (((String) getGroup(groupPosition)).equalsIgnoreCase(_context.getString(R.string.side_menu_resource_my_reports))) {
			convertView.setBackgroundColor(Color.parseColor("#F2E9EC"));
			programNameRelativeLayout.setBackgroundColor(Color.parseColor("#F2E9EC"));
		} else if (((String) getGroup(groupPosition)).equalsIgnoreCase(_context.getString(R.string.side_menu_how_to_use_app_title))) {
			convertView.setBackgroundColor(Color.parseColor("#F2E9EC"));
			programNameRelativeLayout.setBackgroundColor(Color.parseColor("#F2E9EC"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f1f1f1"));
			programNameRelativeLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
		}

		// The logo shows only for group 1, a joined user and a non-empty logo string. mLogoUrlStr
		// must not be null here, because equalsIgnoreCase is called on it.
		if ((groupPosition == 1 && PreferenceUtils.getJoinedFlag(_context) && !mLogoUrlStr.equalsIgnoreCase(""))) {
			if (!AppUtility.isValidUrl(mLogoUrlStr)) {
				// Example: a stored value "logo.png" becomes Program_Logo_Image_URL followed by
				// "logo.png".
				mLogoUrlStr = AppConstant.IMAGE_URLS.Program_Logo_Image_URL + mLogoUrlStr;
			}
			// Program & Logo image

			lay.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.VISIBLE);

			if (isProgramNameShow) {
				programNameRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				// Visible image without margin
				programNameRelativeLayout.setVisibility(View.GONE);

				// With the program name row gone, the logo frame's margins are set to zero so it
				// sits flush. This assumes the frame's layout params are MarginLayoutParams.
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lay.getLayoutParams();
				mlp.setMargins(0, 0, 0, 0);

				lay.setLayoutParams(mlp);
			}
			imgView.setBackgroundColor(Color.parseColor("#ffffff"));

            // The options cache the image in memory and on disk and decode it as RGB_565. Only a
            // completed load changes the view, because the start, failure and cancel callbacks are
            // empty.
            ImageLoader.getInstance().displayImage(mLogoUrlStr,
                    imgView, options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                final Bitmap loadedImage) {

                            // Replaces the loaded bitmap with a copy scaled by a factor picked
                            // from the display-width bucket: below 720 it uses 40% by 40%, below
                            // 1080 it uses 60% by 55%, below 1440 it uses 85% by 80%, and
                            // otherwise 85% by 95%. For example, a 500x200 logo on a 1080-wide
                            // display falls in the third bucket and becomes 425x160.
                            try {
                                final ImageView iView = (ImageView) view;

                                // Holds the display width only for the bucket choice. It is then
                                // overwritten with the scaled bitmap width.
                                int targetWidth = AppConstant.DISPLAY_WIDTH;

                                final float width = loadedImage.getWidth();
                                final float height = loadedImage.getHeight();

                                // createScaledBitmap throws if a scaled side rounds down to 0 px.
                                // At 40%, that happens to any side under 3 px.
                                if (targetWidth < 720) {
                                    targetWidth = (int) (width * 0.40);

                                    iView.setImageBitmap(Bitmap.createScaledBitmap(
                                            loadedImage, targetWidth,
                                            (int) (height * 0.40), false));
                                } else if (targetWidth < 1080) {
                                    targetWidth = (int) (width * 0.60);

                                    iView.setImageBitmap(Bitmap.createScaledBitmap(
                                            loadedImage, targetWidth,
                                            (int) (height * 0.55), false));
                                } else if (targetWidth < 1440) {
                                    targetWidth = (int) (width * 0.85);

                                    iView.setImageBitmap(Bitmap.createScaledBitmap(
                                            loadedImage, targetWidth,
                                            (int) (height * 0.8), false));
                                } else {
                                    targetWidth = (int) (width * 0.85);

                                    iView.setImageBitmap(Bitmap.createScaledBitmap(
                                            loadedImage, targetWidth,
                                            (int) (height * 0.95), false));
                                }

                            } catch (Exception e) {

                                // Retry the scaling shortly afterwards
                                new Handler().postDelayed(new Runnable() {
                                    // Repeats the same bucket scaling 300 ms later on the
                                    // Handler's thread. An exception thrown in this retry is not
                                    // caught.
                                    @Override
                                    public void run() {
                                        int targetWidth = AppConstant.DISPLAY_WIDTH;

                                        final float width = loadedImage
                                                .getWidth();
                                        final float height = loadedImage
                                                .getHeight();

                                        if (targetWidth < 720) {
                                            targetWidth = (int) (width * 0.4);

                                            ((ImageView) view)
                                                    .setImageBitmap(Bitmap
                                                            .createScaledBitmap(
                                                                    loadedImage,
                                                                    targetWidth,
                                                                    (int) (height * 0.4),
                                                                    false));
                                        } else if (targetWidth < 1080) {
                                            targetWidth = (int) (width * 0.6);

                                            ((ImageView) view)
                                                    .setImageBitmap(Bitmap
                                                            .createScaledBitmap(
                                                                    loadedImage,
                                                                    targetWidth,
                                                                    (int) (height * 0.55),
                                                                    false));
                                        } else if (targetWidth < 1440) {
                                            targetWidth = (int) (width * 0.85);

                                            ((ImageView) view)
                                                    .setImageBitmap(Bitmap
                                                            .createScaledBitmap(
                                                                    loadedImage,
                                                                    targetWidth,
                                                                    (int) (height * 0.8),
                                                                    false));
                                        } else {
                                            targetWidth = (int) (width * 0.85);

                                            ((ImageView) view)
                                                    .setImageBitmap(Bitmap
                                                            .createScaledBitmap(
                                                                    loadedImage,
                                                                    targetWidth,
                                                                    (int) (height * 0.95),
                                                                    false));
                                        }
                                    }
                                }, 300);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }

                    });
        } else {
            // Without a logo, the frame and image are hidden and the program name row is shown
            // again. This undoes the logo branch on a recycled header.
            lay.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
            programNameRelativeLayout.setVisibility(View.VISIBLE);
        }
        // An ad header shows the banner and hides both the name row and the arrow. Picasso loads
        // the ad only when an ad with an image exists, so otherwise the banner keeps whatever it
        // held before.
        if (((String) getGroup(groupPosition))
                .equalsIgnoreCase(_context.getString(R.string.Menu_Ad))) {
            adViewBanner.setVisibility(View.VISIBLE);
            programNameRelativeLayout.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
			if (contentMenuAd != null && contentMenuAd.getImage() != null) {
				Picasso.get().load(contentMenuAd.getImage()).into(adViewBanner);
			}
		} else {
            // The arrow is hidden in both branches, so no header shows it after a bind.
            adViewBanner.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
        }
		// Runs last, so for group 1 it overrides the banner visibility set just above.
		if (groupPosition == 1 && programNameIsDisabledAndLogoEnabled && contentMenuAd != null) {
            adViewBanner.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
		}

		return convertView;
    }

    /**
     * False because ids are positions, which shift if the lists change.
     */
    @Override
	public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child row, including the nested list rows, accepts selection.
     */
    @Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
