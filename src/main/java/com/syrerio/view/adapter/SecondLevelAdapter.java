/*
 * Backs an expandable list that always has exactly one group: the group row shows groupTitle and
 * the children are the given strings. Group and child rows inflate different layouts, each read
 * through a TextView with id txtViewMenuName. Each child row gets a fresh click listener on every
 * bind that passes the child's position and text to the LandingScreen's
 * setOnNestedItemClickListener.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;

import java.util.ArrayList;

/**
 * Adapter of a nested side-menu group: one group row with the title, its children under it.
 * A child tap is handed to the landing screen through onNestedItemClickListener.
 */
public class SecondLevelAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the taps on the children of a nested group.
     */
    public interface onNestedItemClickListener {
        /**
         * childPosition is the index within the single group and title the tapped child's text.
         */
        void setOnNestedItemClickListener(int childPosition, String title);
    }

    private final Context context;
    /**
     * May be null; child taps then do nothing.
     */
    private final LandingScreen landingScreen;
    private final ArrayList<String> childItems;
    private final String groupTitle;

    public SecondLevelAdapter(Context context, LandingScreen landingScreen, ArrayList<String> childItems, String groupTitle) {
        this.context = context;
        this.landingScreen = landingScreen;
        this.childItems = childItems;
        this.groupTitle = groupTitle;
    }

    @Override
    public int getGroupCount() {
        // Always one group, so groupPosition is always 0.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list gives zero children.
        return childItems == null ? 0 : childItems.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitle;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused rows skip inflation but still look up the TextView each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.program_admin_nested_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.txtViewMenuName);
        textView.setText(groupTitle);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_nested_item, parent, false);
        }
        // Read through getChild, so text and the click callback use the same string.
        final String childText = (String) getChild(groupPosition, childPosition);
        TextView textView = convertView.findViewById(R.id.txtViewMenuName);
        textView.setText(childText);
        // Replaced on each bind, so a recycled row reports its current position and text, not
        // those from an earlier bind.
        convertView.setOnClickListener(v -> {
            if (landingScreen != null) {
                landingScreen.setOnNestedItemClickListener(childPosition, childText);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
