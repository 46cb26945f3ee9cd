/*
 * Shows three single-choice filter lists for a calendar: weight-loss plan, venue and location. The
 * lists are filled from a server request. Initial choices come from the arguments bundle, and for
 * the weight-loss list possibly from a stored seek bar value. Each list keeps its chosen index
 * (weightLossPos, venuePos, locPos) in step with a matching value string, and adapter callbacks
 * update both together. Apply sends the chosen values plus month and year to a new
 * CalendarFragment through LandingScreen.moveToFragment. Clear resets every choice to "All" and
 * rebuilds the adapters.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.CalenderFilterAdapter;
import com.syrerio.view.adapter.CalenderLocationFilterAdapter;
import com.syrerio.view.adapter.CalenderVenueFilterAdapter;
import com.syrerio.view.customview.SpacesItemDecoration;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.modals.CalenderFilter;
import com.syrerio.view.modals.Location;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.webservice.CalenderFilterApi;

import java.util.ArrayList;

public class CalenderFilterFragment extends Fragment implements View.OnClickListener, CalenderFilterAdapter.ClickListener, CalenderVenueFilterAdapter.ClickListener, CalenderLocationFilterAdapter.ClickListener {
    private RecyclerView rcvWeightLoss;
    private RecyclerView rcvVenue;
    private RecyclerView rcvLocation;
    private TextView applyButton;
    private TextView clearButton;
    private LinearLayout scrollView;
    /**
     * Indexes into the lists built in onSuccess, where index 0 is always the "All" entry added
     * before the server items.
     */
    private int venuePos = 0;
    private int weightLossPos = 0;
    private int locPos = 0;
    int month,year;
    private ArrayList<String> locationList=null;
    private ArrayList<String> locationIdList=null;
    private ArrayList<String> weightLoss=null;
    private ArrayList<String> venue=null;
    /**
     * These defaults are used only when no arguments bundle is given; otherwise they are
     * overwritten in initializeView.
     */
    private String weightLossType="All",venueType="All",locationId = "",locationType="All";
    private boolean clearDefault=false;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> " + "CalenderFilterFragment" + " IS OPENED");
        // The view is cached across view recreation, so initializeView and the filter request run
        // only once. A reused view is detached from its old parent first, because a view cannot be
        // added to a second parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_calender_filter, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View view) {
        rcvWeightLoss =  view.findViewById(R.id.listViewWeightFilter);
        rcvVenue =  view.findViewById(R.id.listViewVenueFilter);
        rcvLocation =  view.findViewById(R.id.listViewLocationFilter);
        applyButton = view.findViewById(R.id.txtViewApplyBtn);
        clearButton = view.findViewById(R.id.txtViewClearBtn);
        scrollView = view.findViewById(R.id.root_view);
        locationList=new ArrayList<>();
        locationIdList=new ArrayList<>();
        venue=new ArrayList<>();
        weightLoss=new ArrayList<>();
        applyButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        rcvWeightLoss.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        rcvWeightLoss.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvWeightLoss.setLayoutManager(linearLayoutManager);

        rcvVenue.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        rcvVenue.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerVenue = new LinearLayoutManager(getActivity());
        linearLayoutManagerVenue.setOrientation(RecyclerView.VERTICAL);
        rcvVenue.setLayoutManager(linearLayoutManagerVenue);

        rcvLocation.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        rcvLocation.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerLocation = new LinearLayoutManager(getActivity());
        linearLayoutManagerLocation.setOrientation(RecyclerView.VERTICAL);
        rcvLocation.setLayoutManager(linearLayoutManagerLocation);

        // Reads the caller's previous selection; the location is restored later in onSuccess, once
        // the id list exists.
        if (getArguments()!=null) {
            month=getArguments().getInt("month");
            year=getArguments().getInt("year");
            venueType=getArguments().getString("venue");
            weightLossType=getArguments().getString("weightLoss");
            locationId = getArguments().getString("location");
            locationType = getArguments().getString("locationType");
            clearDefault=getArguments().getBoolean("clear");
        }
        String sealBarPosition=PreferenceUtils.getSeekBarValue(getContext());
        // Maps the venue text to a list position: "all" gives 0, "in-person" gives 1 and "virtual"
        // gives 2. Any other text leaves venuePos at its current value.
        if(venueType.equalsIgnoreCase("virtual")){
            venuePos=2;
        }else if(venueType.equalsIgnoreCase("in-person")){
            venuePos=1;
        }else if(venueType.equalsIgnoreCase("all")){
            venuePos=0;
        }
        // When the weight-loss text is none of the three known values, the position falls back to
        // the stored seek bar string below.
        if (weightLossType.equalsIgnoreCase("surgical")) {
            weightLossPos=1;
        } else if (weightLossType.equalsIgnoreCase("non-surgical")) {
            weightLossPos=2;
        } else if (weightLossType.equalsIgnoreCase("all")) {
            weightLossPos=0;
        }else{
            // Worked cases: "150" gives 2 and "25" gives 1, but only when clearDefault is false.
            // "50", "75", "100" and "125" give 1 even after a clear. Any other string leaves
            // weightLossPos unchanged.
            if(!clearDefault && sealBarPosition.equalsIgnoreCase("150")){
                weightLossPos=2;
            }else if( ( !clearDefault && sealBarPosition.equalsIgnoreCase("25")  ) || ( sealBarPosition.equalsIgnoreCase("50") ) || ( sealBarPosition.equalsIgnoreCase("75") ) || ( sealBarPosition.equalsIgnoreCase("100") ) || ( sealBarPosition.equalsIgnoreCase("125") )){
                weightLossPos=1;
            }
        }
        // Positions are already set at this point, so the listener can pass them straight to the
        // adapters when the response arrives.
        CalenderFilterApi.getCalenderFilter(getContext(),listener);
    }

    /**
     * Fresh adapters are built on each call, each given the current index, so the checked row
     * matches the stored position after both load and clear.
     */
    private void setAdapters() {
        rcvWeightLoss.setAdapter(new CalenderFilterAdapter(this,weightLoss,rcvWeightLoss,this,weightLossPos));
        rcvVenue.setAdapter(new CalenderVenueFilterAdapter(this,venue,rcvVenue,this,venuePos));
        rcvLocation.setAdapter(new CalenderLocationFilterAdapter(this,locationList,rcvLocation,this,locPos));
    }

    @Override
    public void onClick(View v) {
        if (v == applyButton) {
            // The flag sent to the calendar is true only when all three indexes are 0, meaning
            // every filter is "All".
            clearDefault=isResetFilter();
            Bundle bundle = new Bundle();
            bundle.putString("weightLossType", weightLossType);
            bundle.putString("venueType", venueType);
            bundle.putString("location", locationId);
            bundle.putString("locationType", locationType);
            bundle.putBoolean("clear", clearDefault);
            bundle.putInt("month", month);
            bundle.putInt("year", year);
            ((LandingScreen) getActivity()).moveToFragment(new CalendarFragment(), bundle, true);
        }else if (v == clearButton) {
            // Clear only resets the in-memory choice and redraws the lists; it does not navigate,
            // so Apply is still needed to pass the reset on.
            weightLossPos=0;
            locPos=0;
            venuePos=0;
            weightLossType=getString(R.string.all_);
            venueType=getString(R.string.all_);
            locationId = "";
            locationType=getString(R.string.all_);
            clearDefault=true;
            setAdapters();
        }
    }

    /**
     * Each list gets "All" first, and locationIdList gets "" in the same slot, so location names
     * and ids stay index-aligned.
     */
    private final IResponse<CalenderFilter, String> listener = new IResponse<CalenderFilter, String>() {
        @Override
        public void onSuccess(CalenderFilter result) {
            // The root layout is made visible only once data has arrived.
            scrollView.setVisibility(View.VISIBLE);
            weightLoss.add(getString(R.string.all_));
            venue.add(getString(R.string.all_));
            locationList.add(getString(R.string.all_));
            locationIdList.add("");
            for (int i=0;i<result.getWeightLossPlan().size();i++){
                weightLoss.add(result.getWeightLossPlan().get(i));
            }
            for (int i=0;i<result.getVenue().size();i++){
                venue.add(result.getVenue().get(i));
            }
            for (int i=0;i<result.getLocation().size();i++){
                locationList.add(result.getLocation().get(i).getName());
                locationIdList.add(result.getLocation().get(i).getId());
            }
            // The search starts at 1 to skip the "All" slot. Example: with ids ["", "7", "9"] and
            // locationId "9", locPos becomes 2. If no id matches, locPos keeps its earlier value.
            if(!locationType.equalsIgnoreCase("all")) {
                for(int i =1;i<locationIdList.size();i++){
                    if(locationIdList.get(i).equals(locationId)){
                        locPos =i;
                        break;
                    }
                }
            }else{
                locPos =0;
            }
            setAdapters();
        }

        // Nothing changes on failure, and no adapters are set.
        @Override
        public void onFailure(String fail) {
        }
    };

    private boolean isResetFilter() {
        return weightLossPos == 0 && venuePos == 0 && locPos == 0;
    }

    @Override
    public void onCheckBoxClick(int pos, Boolean isChecked) {
        if(isChecked) {
            weightLossPos=pos;
            weightLossType=weightLoss.get(pos);
        }
    }

    @Override
    public void onClick(int pos, Boolean isChecked) {
        if(isChecked) {
            venuePos=pos;
            venueType=venue.get(pos);
        }
    }

    @Override
    public void onClickLoc(int pos, Boolean isChecked) {
        if(isChecked) {
            locPos=pos;
            locationId=locationIdList.get(pos);
            locationType=locationList.get(pos);
        }
    }
}
