/*
 * Builds a two-level expandable side menu. Group rows come from superAdminMenu, and each group's
 * children are looked up in itemsMap under that group's label. getGroupView expands every group it
 * draws and inflates a new row on each call. For group 1, when a program is connected and its name
 * or logo is enabled, it uses a program header; otherwise it uses a standard row whose icon,
 * background, streak badge, invite marker or ad banner depend on position and label. getChildView
 * draws children only for group 1, returning cached nested list views for special-program sections
 * and plain text rows for the rest.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.modals.Ads;
import com.syrerio.view.preferences.PreferenceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentMenuAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LandingScreen landingScreen;
    /**
     * Keyed by group label; getChild and getChildrenCount call get() on it with each
     * superAdminMenu label, so every label shown must be a key or those calls throw
     * NullPointerException.
     */
    HashMap<String, ArrayList<String>> itemsMap;
    ArrayList<String> superAdminMenu;
    ArrayList<String> programAdminMenu;
    /**
     * Both nested lists are handed to SecondLevelAdapter when the matching nested view is first
     * built; the other-program branch also calls isEmpty() on the level-one list, so it must not
     * be null there.
     */
    ArrayList<String> specialProgramNestedMenuLevelOne;
    ArrayList<String> specialProgramNestedMenuLevelTwo;
    boolean isProgramNameEnabled, isProgramLogoEnabled, isHenryFordSpecialProgram, isOtherFordSpecialProgram, isAdActive;
    private final String programName, programLogo;
    private final boolean isProgramConnected;
    private final Ads currentAd;
    /**
     * Built lazily on first request and returned on every later call, so each nested section is
     * constructed once per adapter, from the list contents at that moment.
     */
    private SecondLevelExpandableListView nestedMenuLevelOne, nestedMenuLevelTwo;

    /**
     * All flags, lists, program details and the ad are fixed here; no method in the class
     * reassigns them.
     */
    public ContentMenuAdapter(Context context, LandingScreen landingScreen, HashMap<String, ArrayList<String>> itemsMap,
                              ArrayList<String> superAdminMenu, ArrayList<String> programAdminMenu,
                              boolean isProgramNameEnabled, boolean isProgramLogoEnabled, boolean isAdActive,
                              boolean isHenryFordSpecialProgram, boolean isOtherFordSpecialProgram,
                              ArrayList<String> specialProgramNestedMenuLevelOne,
                              ArrayList<String> specialProgramNestedMenuLevelTwo,
                              String programName, String programLogo, boolean isProgramConnected,
                              Ads currentAd) {
        this.context = context;
        this.landingScreen = landingScreen;
        this.itemsMap = itemsMap;
        this.superAdminMenu = superAdminMenu;
        this.programAdminMenu = programAdminMenu;
        this.isProgramNameEnabled = isProgramNameEnabled;
        this.isProgramLogoEnabled = isProgramLogoEnabled;
        this.isAdActive = isAdActive;
        this.isHenryFordSpecialProgram = isHenryFordSpecialProgram;
        this.isOtherFordSpecialProgram = isOtherFordSpecialProgram;
        this.specialProgramNestedMenuLevelOne = specialProgramNestedMenuLevelOne;
        this.specialProgramNestedMenuLevelTwo = specialProgramNestedMenuLevelTwo;
        this.programName = programName;
        this.programLogo = programLogo;
        this.isProgramConnected = isProgramConnected;
        this.currentAd = currentAd;

    }

    @Override
    public int getGroupCount() {
        // The group count follows superAdminMenu alone, so itemsMap keys with no matching label
        // are never shown.
        return superAdminMenu.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return superAdminMenu.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Example: if group 1 is labelled "Programs" and itemsMap maps it to [A, B], getChild(1,
        // 1) returns B.
        return itemsMap.get(superAdminMenu.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so children in different groups share ids;
        // hasStableIds reports false to match.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return itemsMap.get(superAdminMenu.get(groupPosition)).size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String groupName = (String) getGroup(groupPosition);
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Runs before any branch returns, so every group is expanded as soon as it is drawn and
        // cannot stay collapsed.
        mExpandableListView.expandGroup(groupPosition);
        // convertView is never reused; a fresh layout is inflated each call because the row type
        // varies with position and flags.
        LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Three connected-program header cases for group 1: name and logo, logo only, name only.
        // The case with neither falls through to the standard row and is hidden further down.
        if (isProgramConnected && isProgramNameEnabled && isProgramLogoEnabled && groupPosition == 1) {
            convertView = layoutInflator.inflate(R.layout.super_admin_item_logo, parent, false);
            TextView tvProgramName = convertView.findViewById(R.id.tvProgramName);
            ImageView ivProgramLogo = convertView.findViewById(R.id.ivProgramLogo);
            FrameLayout logoFL = convertView.findViewById(R.id.logoFL);
            tvProgramName.setText(programName);
            logoFL.setVisibility(View.VISIBLE);
            // Picasso fetches the logo asynchronously and sets it on the ImageView when it
            // arrives.
            Picasso.get().load(programLogo).into(ivProgramLogo);
            return convertView;
        }
        if (isProgramConnected && !isProgramNameEnabled && isProgramLogoEnabled && groupPosition == 1) {
            convertView = layoutInflator.inflate(R.layout.super_admin_item_logo, parent, false);
            TextView tvProgramName = convertView.findViewById(R.id.tvProgramName);
            ImageView ivProgramLogo = convertView.findViewById(R.id.ivProgramLogo);
            FrameLayout logoFL = convertView.findViewById(R.id.logoFL);
            tvProgramName.setVisibility(View.GONE);
            logoFL.setVisibility(View.VISIBLE);
            Picasso.get().load(programLogo).into(ivProgramLogo);
            return convertView;
        }
        if (isProgramConnected && isProgramNameEnabled && !isProgramLogoEnabled && groupPosition == 1) {
            convertView = layoutInflator.inflate(R.layout.super_admin_item_logo, parent, false);
            TextView tvProgramName = convertView.findViewById(R.id.tvProgramName);
            FrameLayout logoFL = convertView.findViewById(R.id.logoFL);
            tvProgramName.setVisibility(View.VISIBLE);
            tvProgramName.setText(programName);
            logoFL.setVisibility(View.GONE);
            return convertView;
        }
        // Standard row, used for every group not handled by the header branches above.
        convertView = layoutInflator.inflate(R.layout.super_admin_item, parent, false);
        TextView textView = convertView.findViewById(R.id.txtViewMenuName);
        ImageView ivAdBanner = convertView.findViewById(R.id.adViewBannerConnected);
        LinearLayout lLProgramName=convertView.findViewById(R.id.program_name_layout);
        ImageView ivItemIcon = convertView.findViewById(R.id.item_icon);
        ImageView ivProgramInvite = convertView.findViewById(R.id.iv_program_invite);
        LinearLayout llFoodStreak = convertView.findViewById(R.id.ll_food_streak);
        TextView tvFoodStreak = convertView.findViewById(R.id.tvFoodLogStreak);
        // The food-log streak badge appears only on the first group and is hidden on all others.
        if (groupPosition == 0) {
            llFoodStreak.setVisibility(View.VISIBLE);
            int currentStreak = PreferenceUtils.getFoodLogStreak(context);
            // Picks singular or plural wording: a streak of 1 uses the _day string, while 0 or 5
            // use _days.
            if (currentStreak == 1) {
                tvFoodStreak.setText(context.getString(R.string._day, currentStreak));
            }
            else {
                tvFoodStreak.setText(context.getString(R.string._days, currentStreak));
            }
        } else {
            llFoodStreak.setVisibility(View.GONE);
        }

        // An unconnected group 1 gets the connect colour, and its invite marker follows the stored
        // invite status.
        if (!isProgramConnected && groupPosition == 1) {
            lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.connect_to_my_program));
            if (PreferenceUtils.getProgramInviteStatus(context)) {
                ivProgramInvite.setVisibility(View.VISIBLE);
            } else {
                ivProgramInvite.setVisibility(View.GONE);
            }
        } else {
            ivProgramInvite.setVisibility(View.GONE);
        }
        // When no program is connected, the background is set by exact label match. Resources,
        // Calendar, How To Use This App and My Reports get the super_admin_item colour, and the
        // other listed labels get white. These checks run after the group-1 colour above, so a
        // matching label overrides it; labels not listed keep the colour already set.
        if (!isProgramConnected){
            if (groupName.equals(context.getString(R.string.Resources))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.super_admin_item));
            }
            if (groupName.equals(context.getString(R.string.Calendar))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.super_admin_item));
            }
            if (groupName.equals(context.getString(R.string.How_To_Use_This_App))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.super_admin_item));
            }
            if (groupName.equals(context.getString(R.string.My_Reports))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.super_admin_item));
            }
            if (groupName.equals(context.getString(R.string.Home))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
            if (groupName.equals(context.getString(R.string.Set_Your_Goals))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
            if (groupName.equals(context.getString(R.string.Accountability_Groups))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
            if (groupName.equals(context.getString(R.string.Photo_Timeline))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
            if (groupName.equals(context.getString(R.string.Trophies))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
            if (groupName.equals(context.getString(R.string.Find_a_Surgeon))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
            if (groupName.equals(context.getString(R.string.Video_Resources))){
                lLProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
        }

        // The ad row is matched case-insensitively and returns before the icon lookup. When
        // isAdActive is true and this label is present, currentAd must be non-null for getImage()
        // to succeed.
        if (isAdActive && groupName.equalsIgnoreCase(context.getString(R.string.current_ad))) {
            lLProgramName.setVisibility(View.GONE);
            ivAdBanner.setVisibility(View.VISIBLE);
            Picasso.get().load(currentAd.getImage()).into(ivAdBanner);
            return convertView;
        }
        // A connected program with neither name nor logo enabled leaves group 1 as an empty row:
        // name layout and banner are both hidden and no text is set.
        if (isProgramConnected && !isProgramNameEnabled && !isProgramLogoEnabled && groupPosition == 1) {
            lLProgramName.setVisibility(View.GONE);
            ivAdBanner.setVisibility(View.GONE);
        }
        else {
            // Every other row shows its label and keeps the banner hidden, because the ad case has
            // already returned.
            lLProgramName.setVisibility(View.VISIBLE);
            ivAdBanner.setVisibility(View.GONE);
            textView.setText(groupName);
        }

        // The icon is chosen by exact label match. Labels with no entry keep the layout's default
        // icon; since the row is newly inflated, no icon from an earlier row can remain.
        if (groupName.equals(context.getString(R.string.Home))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_home));
        } else if (groupName.equals(context.getString(R.string.Connect_to_My_Program))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_connect));
        } else if (groupName.equals(context.getString(R.string.Set_Your_Goals))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_set_your_goals));
        } else if (groupName.equals(context.getString(R.string.My_Reports))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_my_reports));
        } else if (groupName.equals(context.getString(R.string.Accountability_Groups))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_accountability_groups));
        } else if (groupName.equals(context.getString(R.string.Photo_Timeline))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_photo_timeline));
        } else if (groupName.equals(context.getString(R.string.Resources))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_resources));
        } else if (groupName.equals(context.getString(R.string.Trophies))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_trophies));
        } else if (groupName.equals(context.getString(R.string.Find_a_Surgeon))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_surgeon));
        } else if (groupName.equals(context.getString(R.string.Calendar))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_calendar));
        } else if (groupName.equals(context.getString(R.string.How_To_Use_This_App))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_how_to_use_app));
        } else if (groupName.equals(context.getString(R.string.Video_Resources))) {
            ivItemIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cm_video_resources));
        }
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The child label from itemsMap decides below whether a nested menu or a plain row is
        // returned.
        final String childText = (String) getChild(groupPosition, childPosition);

        // Only group 1 renders children; any other group falls through to return null.
        if (groupPosition == 1) {
            // This flag is tested first, so when both special-program flags are true the
            // other-program branch never runs.
            if (isHenryFordSpecialProgram) {
                if (childText.equalsIgnoreCase(context.getString(R.string.weight_management_content))) {
                    if (nestedMenuLevelOne == null) {
                        nestedMenuLevelOne = new SecondLevelExpandableListView(context);
                        SecondLevelAdapter nestedAdapter = new SecondLevelAdapter(context, landingScreen, specialProgramNestedMenuLevelOne, context.getString(R.string.weight_management_content));
                        // The nested adapter receives the level-one list and the section title,
                        // and passing landingScreen gives the nested menu access to the host
                        // screen.
                        nestedMenuLevelOne.setAdapter(nestedAdapter);
                        // A null indicator removes the default expand arrow from the nested list.
                        nestedMenuLevelOne.setGroupIndicator(null);
                    } else {
                        nestedMenuLevelOne.isGroupExpanded(childPosition);
                    }
                    // After the first call, the same cached view object is returned for this
                    // section.
                    return nestedMenuLevelOne;
                } else if (childText.equalsIgnoreCase(context.getString(R.string.weight_loss_surgery))) {
                    if (nestedMenuLevelTwo == null) {
                        nestedMenuLevelTwo = new SecondLevelExpandableListView(context);
                        SecondLevelAdapter nestedAdapter = new SecondLevelAdapter(context, landingScreen, specialProgramNestedMenuLevelTwo, context.getString(R.string.weight_loss_surgery));
                        nestedMenuLevelTwo.setAdapter(nestedAdapter);
                        nestedMenuLevelTwo.setGroupIndicator(null);
                    } else {
                        nestedMenuLevelTwo.isGroupExpanded(childPosition);
                    }
                    return nestedMenuLevelTwo;
                } else {
                    // Children that are neither special section are shown as single text rows,
                    // inflated anew each time.
                    LayoutInflater layoutInflator = (LayoutInflater) this.context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = layoutInflator.inflate(R.layout.program_admin_item, parent, false);
                    TextView textView = convertView.findViewById(R.id.txtViewMenuName);
                    textView.setText(childText);
                    return convertView;
                }

            } else if (isOtherFordSpecialProgram) {
                // The nested section is used only when its list has entries; with an empty list
                // the label is drawn as a plain text row instead.
                if (childText.equalsIgnoreCase(context.getString(R.string.weight_management_content)) && !specialProgramNestedMenuLevelOne.isEmpty()) {
                    if (nestedMenuLevelOne == null) {
                        nestedMenuLevelOne = new SecondLevelExpandableListView(context);
                        SecondLevelAdapter nestedAdapter = new SecondLevelAdapter(context, landingScreen, specialProgramNestedMenuLevelOne, context.getString(R.string.weight_management_content));
                        nestedMenuLevelOne.setAdapter(nestedAdapter);
                        nestedMenuLevelOne.setGroupIndicator(null);
                    } else {
                        nestedMenuLevelOne.isGroupExpanded(childPosition);
                    }
                    return nestedMenuLevelOne;
                } else {
                    LayoutInflater layoutInflator = (LayoutInflater) this.context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = layoutInflator.inflate(R.layout.program_admin_item, parent, false);
                    TextView textView = convertView.findViewById(R.id.txtViewMenuName);
                    textView.setText(childText);
                    return convertView;
                }
            } else {
                // For ordinary programs a recycled view is reused if one is supplied; only its
                // text is reset.
                if (convertView == null) {
                    LayoutInflater layoutInflator = (LayoutInflater) this.context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = layoutInflator.inflate(R.layout.program_admin_item, parent, false);

                }
                TextView textView = convertView.findViewById(R.id.txtViewMenuName);
                textView.setText(childText);
                return convertView;
            }


        }

        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself selectable, including nested section containers.
        return true;
    }
}
