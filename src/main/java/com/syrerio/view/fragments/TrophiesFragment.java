/*
 * Shows two grids that a tab bar switches between: a fixed 28-slot badge grid built from a JSON
 * string kept in preferences, and a card grid filled page by page from a web service. The inflated
 * view is kept in a field, so only the first onCreateView builds the grids, wires the listeners,
 * starts the shimmer and asks for page 1; later calls reuse that view. getCards writes
 * currentPage, totalPages and loadingInProgress from its response handlers, and the Paginate
 * callbacks read those same fields to decide whether to ask for the next page. Tapping a card
 * opens a popup, and clicking the card inside it opens the card's link in the browser.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.adapter.CardsAdapter;
import com.syrerio.view.adapter.TrophiesAdapter;
import com.syrerio.view.dialog.PopUpCardsFragment;
import com.syrerio.view.helpers.CustomLoadingListItemCreator;
import com.syrerio.view.interfaces.OnCardClickListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.BadgesBean;
import com.syrerio.view.modals.Card;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.paginate.Paginate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrophiesFragment extends Fragment {

    /**
     * Holds one entry per grid slot, indexed by each badge's "order" value rather than by its
     * position in the stored array; initializeView fills all 28 slots before any real badge is
     * placed.
     */
    private ArrayList<BadgesBean> mBadgeArrayList;
    /**
     * Inflated once and kept across onCreateView calls, so returning to this fragment does not
     * rebuild the grids or reload the cards.
     */
    private View view;
    private GridView mGridView;
    private GridView cardsGridView;
    /**
     * Set back to 0 on each successful card response.
     */
    private int cardsIndex = 0;
    /**
     * Grows across pages and holds at most one card per id; the click listener indexes it by grid
     * position, so its order must match what the cards adapter shows.
     */
    private ArrayList<Card> cardsList = new ArrayList();
    private CardsAdapter cardsAdapter;
    /**
     * Starts at 0 while currentPage starts at 1, so hasLoadedAllItems gives 1 + 1 > 0, true, until
     * the first response replaces both values; Paginate therefore asks for nothing before page 1
     * has answered.
     */
    private int totalPages = 0;
    private int currentPage = 1;
    /**
     * True only between onLoadMore sending a request and that request's success or failure handler
     * running.
     */
    private boolean loadingInProgress = false;
    /**
     * Read from the "toast" argument; when true, an empty card list shows no toast.
     */
    private Boolean dontShowTast = false;
    private ShimmerFrameLayout cardsShimmer;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; any
     * options come in through the arguments bundle instead.
     */
    public TrophiesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> TrophiesFragment IS OPENED");
        // The order below matters: initializeView assigns the view fields that setGridViews,
        // setCardsView and setCardClickListener use, and the shimmer runs until getCards answers.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_badges, container, false);
            initializeView(view);
            setGridViews();
            setCardsView();
            setCardClickListener();
            cardsShimmer.startShimmer();
            getCards(currentPage);
        } else {
            // A view can have only one parent, and adding one that is still attached throws
            // IllegalStateException, so the cached view is detached from its old container before
            // it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    /**
     * Looks up the views, reads the "toast" argument and builds the badge list from the badge JSON
     * stored in preferences.
     */
    private void initializeView(View view) {
        cardsShimmer = view.findViewById(R.id.cards_shimmer);
        cardsGridView = view.findViewById(R.id.gridView_cards);
        mGridView = view.findViewById(R.id.gridView_badges);
        mBadgeArrayList = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            dontShowTast = bundle.getBoolean("toast",false);
        }

        // Every slot starts as a blank placeholder so that set(jsonOrder, ...) works for any order
        // from 0 to 27. An order outside that range makes set throw IndexOutOfBoundsException,
        // which the JSONException catch below does not handle.
        for (int i = 0; i < 28; i++) {
            BadgesBean bean = new BadgesBean();
            bean.setImages(R.drawable.badge_none);
            bean.setBadgeName("");
            bean.setListText("");
            mBadgeArrayList.add(bean);
        }

        try {
            // The stored string must be an object with a "badgeArray" array. If it fails to parse
            // or that key is missing, the loop and the adapter setup below are skipped and every
            // slot stays a placeholder.
            JSONObject obj = new JSONObject(PreferenceUtils.getBadgeJsonObj(getActivity()));
            JSONArray badges = obj.getJSONArray("badgeArray");
            // A badge's index in the array picks its artwork and texts; "order" picks its grid slot
            for (int i = 0; i < badges.length(); i++) {
                JSONObject jsonObject = badges.getJSONObject(i);
                // getBoolean and getInt throw JSONException when a key is missing, which ends the
                // loop early; slots filled before that stay filled.
                boolean value = jsonObject.getBoolean("value");
                int jsonOrder = jsonObject.getInt("order");
                // Earned badges replace their slot's placeholder, and unearned ones leave it
                // blank. For example, an entry at index 2 with value true and order 5 puts
                // Budding_Author into slot 5. Entries past index 27 match no branch and are
                // skipped. When two earned entries share an order, the later one wins.
                if (value) {
                    if (i == 0) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_welcome);
                        bean.setBadgeName(getString(R.string.Welcome_Aboard));
                        bean.setListText(getString(R.string.Welcome_to_Syrerio));
                        mBadgeArrayList.set(jsonOrder, bean);
                    } else if (i == 1) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_two);
                        bean.setBadgeName(getString(R.string.Surgery_Star));
                        bean.setListText(getString(R.string.Youve_had_surgery_Let_the_fun_begin));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 2) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_three);
                        bean.setBadgeName(getString(R.string.Budding_Author));
                        bean.setListText(getString(R.string.You_wrote_your_first_journal_entry_Keep_it_up));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 3) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_four);
                        bean.setBadgeName(getString(R.string.English_Professor));
                        bean.setListText(getString(R.string.Great_job_journaling));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 4) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_five);
                        bean.setBadgeName(getString(R.string.Famous_Novelist));
                        bean.setListText(getString(R.string.journal_entries_Amazing_100));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 5) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_six);
                        bean.setBadgeName(getString(R.string.Published_Author));
                        bean.setListText(getString(R.string.Holy_moly_45_journal_entries));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 6) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_seven);
                        bean.setBadgeName(getString(R.string.Not_So_Newbie));
                        bean.setListText(getString(R.string.You_making_progress_n_your_checklist));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 7) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_eight);
                        bean.setBadgeName(getString(R.string.Newbie_No_More));
                        bean.setListText(getString(R.string.Youe_completed_your_checklsit));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 8) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_nine);
                        bean.setBadgeName(getString(R.string.Hit_The_Scale));
                        bean.setListText(getString(R.string.Youve_used_the_scale));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 9) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_ten);
                        bean.setBadgeName(getString(R.string.Challenger));
                        bean.setListText(getString(R.string.Welcome_to_the_Steps_Challenge));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 10) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_elevan);
                        bean.setBadgeName(getString(R.string.Scale_Star));
                        bean.setListText(getString(R.string.Youve_weighed_in_10_times));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 11) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_tweleve);
                        bean.setBadgeName(getString(R.string.Scale_Master));
                        bean.setListText(getString(R.string.Youve_weighed_in_40_times));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 12) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_thirteen);
                        bean.setBadgeName(getString(R.string.Lap_Bander));
                        bean.setListText(getString(R.string.Youve_chosen_the_Lap_Band));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 13) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_fourteen);
                        bean.setBadgeName(getString(R.string.Bypasser));
                        bean.setListText(getString(R.string.Youve_chosen_gastric_bypass));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 14) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_fifteen);
                        bean.setBadgeName(getString(R.string.Sleever));
                        bean.setListText(getString(R.string.Youve_chosen_gastric_sleeve_surgery));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 15) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_sixteen);
                        bean.setBadgeName(getString(R.string.Switch_Hitter));
                        bean.setListText(getString(R.string.Youve_chosen_DS_surgery));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 16) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_seventeen);
                        bean.setBadgeName(getString(R.string.Bye_Bye));
                        bean.setListText(getString(R.string.Youve_lost_20_lbs));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 17) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_eighteen);
                        bean.setBadgeName(getString(R.string.Adios));
                        bean.setListText(getString(R.string.Youve_lost_50_lbs_Keep_it_up));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 18) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_nineteen);
                        bean.setBadgeName(getString(R.string.Sayonara));
                        bean.setListText(getString(R.string.Amazing_progress_75_lbs_lost));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 19) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty);
                        bean.setBadgeName(getString(R.string.Hasta_La_Vista));
                        bean.setListText(getString(R.string.Congrats_100_lbs_of_weight_lost));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 20) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty_one);
                        bean.setBadgeName(getString(R.string.Au_revoir));
                        bean.setListText(getString(R.string.lbs_of_weight_lost_Holy_shmoley_150));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 21) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty_two);
                        bean.setBadgeName(getString(R.string.Life_Changer));
                        bean.setListText(getString(R.string.lbs_of_weight_lost_200));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 22) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty_three);
                        bean.setBadgeName(getString(R.string.Apprentice));
                        bean.setListText(getString(R.string.Youre_logging_food_Keep_it_up));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 23) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty_four);
                        bean.setBadgeName(getString(R.string.White_Belt));
                        bean.setListText(getString(R.string.Youre_paying_attention_Youve_logged_food_for_1_week));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 24) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty_five);
                        bean.setBadgeName(getString(R.string.Orange_Belt));
                        bean.setListText(getString(R.string.Youve_logged_food_for_21_days));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 25) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty_six);
                        bean.setBadgeName(getString(R.string.Brown_Belt));
                        bean.setListText(getString(R.string.Youve_logged_food_for_35_days));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 26) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty_seven);
                        bean.setBadgeName(getString(R.string.Black_Belt));
                        bean.setListText(getString(R.string.Youve_earned_a_black_belt));
                        mBadgeArrayList.set(jsonOrder,bean);
                    } else if (i == 27) {
                        BadgesBean bean = new BadgesBean();
                        bean.setImages(R.drawable.badge_twenty_eight);
                        bean.setBadgeName(getString(R.string.Food_Master));
                        bean.setListText(getString(R.string.Youve_logged_100_days_of_food));
                        mBadgeArrayList.set(jsonOrder,bean);
                    }
                }
            }
            // Only reached when the whole array parsed. setGridViews then attaches its own adapter
            // over the same list, so after a parse error the grid still shows whatever slots were
            // filled before it.
            TrophiesAdapter adapter = new TrophiesAdapter(getActivity(),
                    mBadgeArrayList);
            mGridView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the badge and card adapters, then hooks Paginate onto the card grid. Paginate calls
     * the callbacks below when the user scrolls to within two items of the end, and it appends a
     * loading item drawn by CustomLoadingListItemCreator.
     */
    private void setGridViews() {
        TrophiesAdapter adapter = new TrophiesAdapter(getActivity(),
                mBadgeArrayList);
        mGridView.setAdapter(adapter);
        cardsAdapter = new CardsAdapter();
        cardsGridView.setAdapter(cardsAdapter);
        Paginate.with(cardsGridView, callbacks)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(new CustomLoadingListItemCreator())
                .build();
    }

    /**
     * Tab 0 shows the cards and any other tab shows the badges. The listener runs only when the
     * selection changes, so which grid shows at first comes from the layout.
     */
    private void setCardsView() {
        TabLayout sectionsTabLayout = view.findViewById(R.id.tb_sections);
        // Add OnTabSelectedListener to handle tab selection
        sectionsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Show/hide GridViews based on selected tab
                if (position == 0) {
                    cardsGridView.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);
                } else {
                    cardsGridView.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Nothing to do here
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Nothing to do here
            }
        });
    }

    /**
     * The clicked position indexes cardsList directly, which works because the cards adapter is
     * given that same list. The lambda's view parameter hides the view field inside this lambda.
     */
    private void setCardClickListener() {
        cardsGridView.setOnItemClickListener((parent, view, position, id) ->
                new PopUpCardsFragment(requireContext(), cardsList.get(position), new OnCardClickListener() {
                    @Override
                    public void onCardClick(Card card) {
                        // Clicking the card inside the popup opens its link in the browser.
                        // Closing the popup does nothing extra.
                        String link = card.getLink();
                        AppUtility.openURLInBrowser(requireActivity(), link);
                    }

                    @Override
                    public void onCardClose(Card card) {

                    }
                }).show());
    }

    /**
     * Requests one page of cards for the stored user. The JSON body carries the user id, the page
     * number and the paginate and read flags. The request's own progress display is turned off
     * because the shimmer and the Paginate loading item already show progress.
     */
    public void getCards(int page) {
        RequestObject request = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(requireContext()));
            jsonObject.put("paginate", true);
            jsonObject.put("read", true);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(jsonObject);
        request.set_context(requireContext());
        request.set_progressVisibility(false);
        request.set_url(AppConstant.GET_ALL_CARDS);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String string) {
                try {
                    // Expects a body of the form {"response": {"data": [cards], "meta":
                    // {"current_page", "last_page"}}}. Any missing key throws, and the catch below
                    // absorbs it.
                    JSONObject responseObj = (new JSONObject(string)).getJSONObject("response");
                    JSONArray data = responseObj.getJSONArray("data");
                    cardsIndex = 0;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject cardObj = data.getJSONObject(i);
                        int cardId = cardObj.getInt("id");
                        // A card whose id is already in the list is removed before being added
                        // again, so it moves to the end instead of appearing twice. For example,
                        // with ids [4, 7] and a page bringing 7 and 9, the list becomes [4], then
                        // [4, 7], then [4, 7, 9].
                        cardsList.removeIf(card -> card.getId() == cardId);
                        cardsList.add(new Card(cardObj.getInt("id"), cardObj.getString("title"), cardObj.getString("ad_front_image"), cardObj.getString("ad_back_image"), cardObj.getString("link")));
                    }
                    JSONObject meta = responseObj.getJSONObject("meta");
                    // Pagination state comes from the server, not from the page that was asked
                    // for. With current_page 2 and last_page 3, onLoadMore asks for page 3 and
                    // hasLoadedAllItems gives 3 > 3, false. After page 3 arrives, it gives 4 > 3,
                    // true.
                    currentPage = meta.getInt("current_page");
                    totalPages = meta.getInt("last_page");
                    loadingInProgress = false;
                    cardsShimmer.stopShimmer();
                    cardsShimmer.setVisibility(View.GONE);
                    // The grid is shown and refreshed only when the list is not empty. Since the
                    // list keeps cards from earlier pages, an empty later page still shows the
                    // cards already loaded.
                    if(!cardsList.isEmpty())
                    {
                        cardsGridView.setVisibility(View.VISIBLE);
                        cardsAdapter.setData(cardsList);
                    }
                    else
                    {
                        // requireContext throws IllegalStateException if the fragment has been
                        // detached before the response arrives. The surrounding catch absorbs it.
                        if(!dontShowTast)
                            Toast.makeText(requireContext(), requireContext().getString(R.string.no_cards_achieved), Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clears the loading flag and hides the shimmer but leaves currentPage alone, so the
            // next onLoadMore asks for the same next page again.
            @Override
            public void onWebServiceFailure(String string) {
                loadingInProgress = false;
                cardsShimmer.stopShimmer();
                cardsShimmer.setVisibility(View.GONE);
            }
        });

        new WebRequest(request).sendRequestToServer();
    }

    /**
     * Created as a field initializer, so it exists before onCreateView passes it to Paginate in
     * setGridViews.
     */
    private final Paginate.Callbacks callbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Asks for a page only when the server has reported more than one page and the current
            // page is not the last. Before the first response, totalPages is 0, so nothing is
            // asked for.
            if (totalPages > 1 && totalPages > currentPage) {
                // This is set before the request goes out, so isLoading() reports true and
                // Paginate does not fire a second request for the same page meanwhile. The
                // success and failure paths set it back to false.
                loadingInProgress = true;
                getCards(currentPage + 1);
            }
        }

        @Override
        public boolean isLoading() {
            // Paginate checks this before calling onLoadMore, so a true value keeps it from
            // sending the same next page twice.
            return loadingInProgress;
        }

        @Override
        public boolean hasLoadedAllItems() {
            // True once the page after currentPage would go past last_page. For example, with
            // current_page 3 and last_page 3, it gives 4 > 3, true.
            return currentPage + 1 > totalPages;
        }
    };

}
