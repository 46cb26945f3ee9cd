/*
 * Shows a personalization menu with one entry. Tapping that entry asks LandingScreen to open
 * CustomizeListFragment. The inflated view is kept, so the list and its click handler are set up
 * once for each fragment instance.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.MenuItemAdapter;

public class DefaultSearchFragment extends Fragment {
    private final int countValue = 1;
    private final String option = "";
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> DefaultSearchFragment IS OPENED");

        // The view is inflated and set up only on the first call. Later calls detach it from its
        // previous parent so that it can be returned again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View v) {
        TextView screenTitle = v.findViewById(R.id.screenTitle);
        ImageView screenIcon = v.findViewById(R.id.screenIcon);
        ListView listView = v.findViewById(R.id.listViewSideMenuItems);

        screenTitle.setText(getString(R.string.side_menu_personalization_title));
        screenIcon.setImageResource(R.drawable.settings);

        // The adapter holds exactly one label, so position 0 is the only row.
        listView.setAdapter(new MenuItemAdapter(getActivity(), new String[]{getString(R.string.customize_home_screen)}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation assumes the host activity is LandingScreen.
                if (position == 0) {
                    ((LandingScreen) getActivity()).moveToFragment(new CustomizeListFragment(), null, true);
                }
            }
        });
    }
}
