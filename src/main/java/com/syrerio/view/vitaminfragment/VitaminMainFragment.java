/*
 * Runs the main reminders screen: five lists (vitamins, water, protein shake, meals, other) are
 * reloaded from the database on every resume, and each list is hidden when it has no rows. Five
 * add buttons open the add screens. The water, protein shake, meals and other buttons share one
 * screen and tell it which kind of reminder to add through a "reminderType" bundle entry. A
 * randomly chosen vitamin ad fills the top banner, with a progress bar and view and click
 * tracking. initializeView sets mDataHandler, so onCreateView must run before onActivityCreated
 * and onResume use it.
 */
package com.syrerio.view.vitaminfragment;

import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.enums.AdsType;
import com.syrerio.view.modals.Ads;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminadapter.DailyVitaminReminderAdapter;
import com.syrerio.view.vitaminadapter.NewReminderAdapter;
import com.syrerio.view.vitaminmodal.NewReminderBean;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.webservice.AdApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

public class VitaminMainFragment extends Fragment implements OnClickListener {
    /**
     * Rebuilt on each vitamin refresh so that index i holds the product for schedule entry i.
     */
    private final ArrayList<ProductModalData> selectedProductList = new ArrayList<ProductModalData>();
    /**
     * Lowercases both names before comparing, so "apple" sorts before "Banana".
     */
    static final Comparator<VitaminScheduleData> byName = new Comparator<VitaminScheduleData>() {
        @Override
        public int compare(VitaminScheduleData ord1, VitaminScheduleData ord2) {

            String name1 = null, name2 = null;
            try {
                name1 = ord1.getName();
                name2 = ord2.getName();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return name1.toLowerCase().compareTo(name2.toLowerCase());

        }
    };
    /**
     * Each set…Data call replaces this, so after onResume it holds the adapter of the last
     * non-empty list among water, protein shake, meals and other.
     */
    private NewReminderAdapter newReminderAdapter;
    /**
     * The same lowercase name ordering as byName, applied to NewReminderBean.
     */
    static final Comparator<NewReminderBean> sortByName = new Comparator<NewReminderBean>() {
        @Override
        public int compare(NewReminderBean ord1, NewReminderBean ord2) {

            String name1 = null, name2 = null;
            try {
                name1 = ord1.getName();
                name2 = ord2.getName();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return name1.toLowerCase().compareTo(name2.toLowerCase());

        }
    };
    private View view;
    private TextView txtViewAddProteinShake, txtViewAddVitamins, txtViewAddWater, txtViewAddMeals, txtViewAddOther;
    private ListView listViewProteinShake, listViewVitamins, listViewWater, listViewMeals, listViewOther;
    private ImageView topAd;
    /**
     * A default Ads object, so a banner tap before any ad loads still has an object to read the id
     * and link from.
     */
    private Ads topAdObj = new Ads();
    private ProgressBar progressBar;
    private DisplayImageOptions opts;
    private Boolean isProgramJoined = false;
    private DatabaseHandler mDataHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> VitaminMainFragment IS OPENED");
        // The inflated view is kept across calls and built only once. When it is reused, it is
        // first detached from its old parent, because a View can have only one parent and adding
        // it again would throw IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.vitamin_reminder_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "MainReminderListScreen-Open");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ad is picked uniformly at random: with 3 ads, nextInt(3) gives an index from 0 to 2.
        // With no ads the banner keeps its layout defaults.
        ArrayList<Ads> adsList = mDataHandler.getAdsList(AdsType.VITAMIN.name());
        if (adsList.size() > 0) {
            topAdObj = adsList.get(new Random().nextInt(adsList.size()));
            loadAdView(topAd, topAdObj);
        }


    }

    private void loadAdView(final ImageView loadView, final Ads obj) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, and the EXIF orientation is applied.
        opts = new DisplayImageOptions.Builder().considerExifParams(true)
                .cacheInMemory(true).cacheOnDisk(true).build();
        String imageUrl = obj.getImage();
        imageLoader.displayImage(imageUrl, loadView, opts,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        // The progress bar shows while the image loads and is hidden on failure,
                        // cancel or completion.
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap arg2) {
                        progressBar.setVisibility(View.GONE);
                        // Only a completed load shows the banner and reports an ad view.
                        loadView.setVisibility(View.VISIBLE);
                        AdApi.onAdClickOrView(AppConstant.AD_VIEWED_URL, "banner", getActivity(), String.valueOf(obj.getId()));
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void initializeView(View rootView) {
        listViewProteinShake = (ListView) rootView.findViewById(R.id.listViewProteinShake);
        listViewVitamins = (ListView) rootView.findViewById(R.id.listViewVitamins);
        listViewWater = (ListView) rootView.findViewById(R.id.listViewWater);
        listViewMeals = (ListView) rootView.findViewById(R.id.listViewMeals);
        listViewOther = (ListView) rootView.findViewById(R.id.listViewOther);

        txtViewAddProteinShake = (TextView) rootView.findViewById(R.id.txtViewAddProteinShake);
        txtViewAddVitamins = (TextView) rootView.findViewById(R.id.txtViewAddVitamins);
        txtViewAddWater = (TextView) rootView.findViewById(R.id.txtViewAddWater);
        txtViewAddMeals = (TextView) rootView.findViewById(R.id.txtViewAddMeals);
        txtViewAddOther = (TextView) rootView.findViewById(R.id.txtViewAddOther);
        topAd = (ImageView) rootView.findViewById(R.id.ads);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        txtViewAddProteinShake.setOnClickListener(this);
        txtViewAddVitamins.setOnClickListener(this);
        txtViewAddWater.setOnClickListener(this);
        txtViewAddMeals.setOnClickListener(this);
        txtViewAddOther.setOnClickListener(this);

        topAd.setOnClickListener(this);

        // This handler is needed by onActivityCreated and every refresh in onResume.
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Listeners are matched by view identity. The vitamins button opens AddReminderFragment
        // with no bundle, while the other four open AddWaterReminderFragment with their own
        // reminderType.
        if (v == txtViewAddProteinShake) {
            Bundle bundle = new Bundle();
            bundle.putString("reminderType", "Protein Shake");
            ((LandingScreen) getActivity()).moveToFragment(new AddWaterReminderFragment(), bundle, true);
        } else if (v == txtViewAddVitamins) {
            ((LandingScreen) getActivity()).moveToFragment(new AddReminderFragment(), null, true);
        } else if (v == txtViewAddWater) {
            Bundle bundle = new Bundle();
            bundle.putString("reminderType", "Water");
            ((LandingScreen) getActivity()).moveToFragment(new AddWaterReminderFragment(), bundle, true);
        } else if (v == txtViewAddMeals) {
            Bundle bundle = new Bundle();
            bundle.putString("reminderType", "Meals");
            ((LandingScreen) getActivity()).moveToFragment(new AddWaterReminderFragment(), bundle, true);
        } else if (v == txtViewAddOther) {
            Bundle bundle = new Bundle();
            bundle.putString("reminderType", "Other");
            ((LandingScreen) getActivity()).moveToFragment(new AddWaterReminderFragment(), bundle, true);
        } else if (v == topAd) {
            // Reports the click with the current ad's id, then opens its link.
            AdApi.onAdClickOrView(AppConstant.AD_CLICK_URL, "banner", getActivity(), String.valueOf(topAdObj.getId()));
            AppUtility.openLink(topAdObj.getLink(), getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets reminders added or edited on other screens appear when
        // the user returns.
        setVitaminData();
        setWaterReminderData();
        setProteinShakeReminderData();
        setMealsReminderData();
        setOtherReminderData();
    }


    private void setVitaminData() {
        // A null or empty result hides the list.
        ArrayList<VitaminScheduleData> vitaminScheduleData = mDataHandler.getVitaminScheduleData();
        if (vitaminScheduleData != null && vitaminScheduleData.size() > 0) {
            listViewVitamins.setVisibility(View.VISIBLE);
            selectedProductList.clear();
            for (int i = 0; i < vitaminScheduleData.size(); i++) {
                // One product lookup per schedule entry, keyed by that entry's product ids and its
                // id, which keeps both lists the same length.
                ProductModalData selectedProductDatas = mDataHandler.getSelectedProductDataNew(vitaminScheduleData.get(i).getProductIds(), vitaminScheduleData.get(i).getId());

                selectedProductList.add(selectedProductDatas);
            }


            DailyVitaminReminderAdapter dailyVitaminReminderAdapter = new DailyVitaminReminderAdapter(getActivity(), vitaminScheduleData, selectedProductList, mDataHandler);
            listViewVitamins.setAdapter(dailyVitaminReminderAdapter);
            // Runs after setAdapter, so the list already holds the new rows.
            AppUtility.getTotalHeightOfListView(listViewVitamins);
        } else listViewVitamins.setVisibility(View.GONE);
    }


    private void setWaterReminderData() {
        // Water, meals and other are fetched by reminder-type string, and these strings match the
        // ones the add buttons pass.
        ArrayList<NewReminderBean> waterReminderScheduleData = mDataHandler.getVitaminReminderDataByReminderType("Water");
        if (waterReminderScheduleData != null && waterReminderScheduleData.size() > 0) {
            listViewWater.setVisibility(View.VISIBLE);
            newReminderAdapter = new NewReminderAdapter(getActivity(), waterReminderScheduleData);
            listViewWater.setAdapter(newReminderAdapter);
            AppUtility.getTotalHeightOfListView(listViewWater);
        } else listViewWater.setVisibility(View.GONE);
    }

    private void setMealsReminderData() {
        ArrayList<NewReminderBean> mealsReminderData = mDataHandler.getVitaminReminderDataByReminderType("Meals");

        if (mealsReminderData != null && mealsReminderData.size() > 0) {
            listViewMeals.setVisibility(View.VISIBLE);
            newReminderAdapter = new NewReminderAdapter(getActivity(), mealsReminderData);
            listViewMeals.setAdapter(newReminderAdapter);
            AppUtility.getTotalHeightOfListView(listViewMeals);
        } else listViewMeals.setVisibility(View.GONE);

    }

    private void setProteinShakeReminderData() {
        // Protein shakes are loaded through their own query, not by reminder type.
        ArrayList<NewReminderBean> proteinShakeReminderData = mDataHandler.getProteinReminders();

        if (proteinShakeReminderData != null && proteinShakeReminderData.size() > 0) {
            listViewProteinShake.setVisibility(View.VISIBLE);
            newReminderAdapter = new NewReminderAdapter(getActivity(), proteinShakeReminderData);
            listViewProteinShake.setAdapter(newReminderAdapter);
            AppUtility.getTotalHeightOfListView(listViewProteinShake);
        } else listViewProteinShake.setVisibility(View.GONE);

    }

    private void setOtherReminderData() {
        ArrayList<NewReminderBean> otherReminderData = mDataHandler.getVitaminReminderDataByReminderType("Other");
        if (otherReminderData != null && otherReminderData.size() > 0) {
            listViewOther.setVisibility(View.VISIBLE);
            newReminderAdapter = new NewReminderAdapter(getActivity(), otherReminderData);
            listViewOther.setAdapter(newReminderAdapter);
            AppUtility.getTotalHeightOfListView(listViewOther);
        } else listViewOther.setVisibility(View.GONE);
    }
}
