/*
 * Shows the user's journal entries in a RecyclerView, sorted newest first, with a search box, an
 * edit toggle that reveals a delete button on each row, a button that adds or updates the note for
 * the date shown, and a calendar button. onResume loads entries from DatabaseHandler, sorts them
 * with byDate, keeps a cloned copy in mJornalBaseArrayList and may award a badge. Each search
 * keystroke rebuilds mJornalArrayList from that copy in doFilter. The adapter's delete handler
 * removes an entry from the local database, from the server and from both lists. initializeView
 * must run before onResume, because onResume uses the views it looks up.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.JournalBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.DateUtils;
import com.syrerio.view.webservice.WebRequest;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the TextWatcher of the search field, so each edit runs doFilter.
 */
public class DailyNotesFragment extends Fragment implements TextWatcher {

    private Context mContext;
    private View view;
    private ImageView EditImageView;
    /**
     * The list the RecyclerView currently shows. onResume and doFilter replace it with a new list
     * rather than changing it in place.
     */
    private ArrayList<JournalBean> mJornalArrayList;
    /**
     * True while rows show their delete buttons. The edit button flips it, and deleting a row or
     * filtering sets it back to false.
     */
    private boolean flag_Del = false;
    private DatabaseHandler mDataHandler;
    private TextView dateText;
    private JournalListAdapter mJournalListAdapter;
    private RecyclerView mListView;
    private EditText etSearch;
    /**
     * Keeps the "no results" toast from repeating while successive searches keep finding nothing.
     */
    private boolean isTextNotFoundMsgCame = false;
    /**
     * Unfiltered entries that doFilter searches. After a clone they are copies of the loaded
     * beans, and a delete also removes its entry here so that clearing the search cannot bring it
     * back.
     */
    private ArrayList<JournalBean> mJornalBaseArrayList;
    TextView tvAddNewButton;
    /**
     * Orders entries by the date at the start of their date string, newest first. Entries whose
     * date cannot be read go before all others.
     */
    private final Comparator<JournalBean> byDate = new Comparator<JournalBean>() {
        final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

        @Override
        public int compare(JournalBean o1, JournalBean o2) {
            try {
                Date date1 = null;
                Date date2 = null;
                try {
                    String str = o1.getDate();
                    // Only a date string containing "(" is parsed. The text before the first "("
                    // is trimmed and has AppConstant.DOT removed, then it is parsed as "MMM dd,
                    // yyyy". Any other string leaves the date null.
                    if (!TextUtils.isEmpty(str) && str.contains("(")) {
                        String[] arr = str.split(Pattern.quote("("));
                        String strDate = arr[0].trim();
                        date1 = sdf.parse(strDate.replace(AppConstant.DOT, AppConstant.EMPTY_STRING));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    String str = o2.getDate();
                    if (!TextUtils.isEmpty(str) && str.contains("(")) {
                        String[] arr = str.split(Pattern.quote("("));
                        String strDate = arr[0].trim();
                        date2 = sdf.parse(strDate.replace(AppConstant.DOT, AppConstant.EMPTY_STRING));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Two unreadable dates compare equal. A single unreadable date sorts ahead of a
                // readable one.
                if (date1 == null && date2 == null) return 0;
                if (date1 == null) return -1;
                else if (date2 == null) return 1;
                // Reversed operands give descending order: a later date1 yields a negative result,
                // so it sorts first.
                return date2.compareTo(date1);     //descending   //Ascending - swap operands
            } catch (Exception ex) {
                // Any other failure is rethrown unchecked. The sort in onResume catches it and
                // shows the list in whatever order the sort reached.
                throw new IllegalArgumentException(ex);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> DailyNotesFragment IS OPENED");

        // The inflated view is kept across calls, so initializeView and its listener registration
        // run only once for each fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.daily_notes_screen, container, false);
            initializeView(view);
        } else {
            // A reused view may still be attached to its previous container. It has to be detached
            // before it is returned, or adding it again would fail because it already has a
            // parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "DailyNotesListScreen-Open");
        return view;
    }

    private void initializeView(View rootView) {
        mContext = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        EditImageView = rootView.findViewById(R.id.imgViewEdit);
        tvAddNewButton = rootView.findViewById(R.id.txtViewAddNewBtn);

        ImageView imgViewCalendar = rootView.findViewById(R.id.imgViewCalendar);
        dateText = rootView.findViewById(R.id.txtViewJournalDate);
        mListView = rootView.findViewById(R.id.listViewJournals);
        etSearch = rootView.findViewById(R.id.edtTextSearch);
        etSearch.addTextChangedListener(this);

        tvAddNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the date string shown in dateText. If a note already exists for it, this
                // opens the entry of the unfiltered list that has that date.
                int noteCount = mDataHandler.getJournalCountForASpecificDate(dateText.getText().toString());
                // Stays null when no note exists, or when no base entry's date string matches the
                // shown date ignoring case. In either case the add screen opens instead of the
                // edit screen.
                String selectedId = null;
                if (noteCount > 0 && mJornalBaseArrayList != null) {
                    for (JournalBean bean : mJornalBaseArrayList) {
                        if (dateText.getText().toString().equalsIgnoreCase(bean.getDate())) {
                            selectedId = bean.getId();
                            break;
                        }
                    }
                }
                Bundle bundle = new Bundle();
                if (selectedId != null) {
                    bundle.putString("operationType", "edit");
                    bundle.putString("selected_id", selectedId);
                } else {
                    bundle.putString("operationType", "addNew");
                }
                ((LandingScreen) mContext).moveToFragment(new DailyNotesAddEditFragment(), bundle, true);
            }
        });

        EditImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no entries are shown. Otherwise it turns edit mode on or off
                // for every visible row.
                if (mJornalArrayList != null && mJornalArrayList.size() > 0) {
                    if (flag_Del) {
                        flag_Del = false;
                        for (int i = 0; i < mJornalArrayList.size(); i++) {
                            mJornalArrayList.get(i).setEditable(false);
                        }

                    } else {
                        flag_Del = true;
                        for (int i = 0; i < mJornalArrayList.size(); i++) {
                            mJornalArrayList.get(i).setEditable(true);
                        }
                    }
                    // A new adapter is attached so that each row is bound again and picks up the
                    // changed editable flag.
                    if (mJornalArrayList != null) {
                        mJournalListAdapter = new JournalListAdapter(mContext, mJornalArrayList);
                        mListView.setLayoutManager(new LinearLayoutManager(DailyNotesFragment.this.requireActivity()));
                        mListView.setAdapter(mJournalListAdapter);
                    }
                }
            }
        });

        imgViewCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LandingScreen) mContext).moveToFragment(new DailyNotesCalendarFragment(), null, true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any leftover search text so that the list loaded below starts unfiltered.
        etSearch.setText("");
        mJornalArrayList = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        // The load is posted to the main looper. It therefore runs after onResume returns, which
        // means setDateOnDateText and setNoteCreateButton below run before the list is filled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mJornalArrayList = mDataHandler.getJournalData();
                try {
                    Collections.sort(mJornalArrayList, byDate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Copies the sorted entries for search, so that filtering never changes the list
                // that was loaded.
                mJornalBaseArrayList = cloneList(mJornalArrayList);
                if (mJornalArrayList.size() < 1) {
                    EditImageView.setVisibility(View.GONE);
                } else {
                    EditImageView.setVisibility(View.VISIBLE);
                }
                // A badge is offered only when the count is exactly 1, 10, 45 or 100, at
                // badgeArray indexes 2, 3, 4 and 5. For example, 11 entries award nothing.
                if (mJornalArrayList.size() > 0) {
                    if (mJornalArrayList.size() == 1) {
                        setBadgesForJournal(2);
                    } else if (mJornalArrayList.size() == 10) {
                        setBadgesForJournal(3);
                    } else if (mJornalArrayList.size() == 45) {
                        setBadgesForJournal(4);
                    } else if (mJornalArrayList.size() == 100) {
                        setBadgesForJournal(5);
                    }
                }
                // Skips attaching the adapter if the fragment has been detached by the time the
                // posted task runs.
                if (mContext != null && isAdded()) {
                    if (mJornalArrayList != null) {
                        mJournalListAdapter = new JournalListAdapter(mContext, mJornalArrayList);
                        mListView.setLayoutManager(new LinearLayoutManager(DailyNotesFragment.this.requireActivity()));
                        mListView.setAdapter(mJournalListAdapter);
                    }
                }
            }
        });
        setDateOnDateText();
        setNoteCreateButton();
    }

    private void setDateOnDateText() {
        dateText.setText(DateUtils.getCurrentDate_MMM_dd_yyyy_EEE());
    }

    /**
     * Returns a copy made with each entry's clone. Entries whose clone throws are left out.
     */
    private ArrayList<JournalBean> cloneList(ArrayList<JournalBean> dataList) {
        ArrayList<JournalBean> clonedList = null;
        if (dataList != null && dataList.size() > 0) {
            clonedList = new ArrayList<JournalBean>(dataList.size());
            for (JournalBean dto : dataList) {
                try {
                    clonedList.add((JournalBean) dto.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return clonedList;
        }
        // Returns a null or empty input as it is, without copying it.
        return dataList;
    }

    /**
     * Binds journal entries to rows, including the counters, the picture and a delete button that
     * is shown only in edit mode.
     */
    public class JournalListAdapter extends RecyclerView.Adapter<JournalViewHolder> {
        /**
         * Shadows the fragment field of the same name. It holds whatever list the adapter was
         * built with.
         */
        private ArrayList<JournalBean> mJornalArrayList;
        private final DisplayImageOptions options;
        private final LayoutInflater inflater;
        Bitmap default_bitmap;

        public JournalListAdapter(Context context, ArrayList<JournalBean> jornalArrayList) {
            // Decodes the fallback image once per adapter. It is used while a picture loads, for
            // an empty URI and when loading fails.
            default_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.noimage_available);
            this.mJornalArrayList = jornalArrayList;
            this.inflater = LayoutInflater.from(context);

            options = new DisplayImageOptions.Builder().showImageOnLoading(new BitmapDrawable(context.getResources(), default_bitmap))
                    .showImageForEmptyUri(new BitmapDrawable(context.getResources(), default_bitmap))
                    .showImageOnFail(new BitmapDrawable(context.getResources(), default_bitmap))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        public void setData(ArrayList<JournalBean> jornalArrayList) {
            this.mJornalArrayList = jornalArrayList;
        }

        @NonNull
        @Override
        public JournalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_journal_items_new, parent, false);
            return new JournalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull JournalViewHolder holder, int position) {
            JournalBean JornalItemBean = mJornalArrayList.get(position);

            // Stores the bind-time position so that the delete handler knows which entry to
            // remove.
            holder.imgBtnDel.setTag(position);
            holder.imgBtnDel.setVisibility(View.GONE);
            holder.DateText.setText(AppUtility.toCapitalize(JornalItemBean.getDate()));
            holder.About_DayText.setText(JornalItemBean.getMessage());
            // Blank counters are written back into the bean as "0". The all-zero check below
            // relies on this.
            if (JornalItemBean.getHungerCount().isEmpty()) {
                JornalItemBean.setHungerCount("0");
            }
            if (JornalItemBean.getHappyCount().isEmpty()) {
                JornalItemBean.setHappyCount("0");
            }
            if (JornalItemBean.getBowel_count().isEmpty()) {
                JornalItemBean.setBowel_count("0");
            }
            holder.tvHungerCount.setText(JornalItemBean.getHungerCount());
            holder.tvHappinessCount.setText(JornalItemBean.getHappyCount());
            holder.tvBowlCount.setText(JornalItemBean.getBowel_count());
            if (JornalItemBean.getMessage().isEmpty()) {
                holder.About_DayText.setVisibility(View.GONE);
            } else {
                holder.About_DayText.setVisibility(View.VISIBLE);
            }
            // Hides the icon row when all three counters are "0".
            if (JornalItemBean.getHungerCount().equals("0") && JornalItemBean.getHappyCount().equals("0") && JornalItemBean.getBowel_count().equals("0")) {
                holder.llIconsContainer.setVisibility(View.GONE);
            } else {
                holder.llIconsContainer.setVisibility(View.VISIBLE);
            }
            if (JornalItemBean.isEditable()) {
                holder.imgBtnDel.setVisibility(View.VISIBLE);
            }
            String journalImgUrl = JornalItemBean.getImage();
            // An empty image value or the literal text "null" shows the profile placeholder.
            if (TextUtils.isEmpty(journalImgUrl) || journalImgUrl.equalsIgnoreCase("null")) {
                holder.imgViewJournalPic.setImageResource(R.drawable.ic_user_profile_placeholder);
            } else {
                holder.imgViewJournalPic.setVisibility(View.VISIBLE);
                if (journalImgUrl.length() > 0) {
                    // A full URL is loaded as it is. Any other value is treated as a name and
                    // appended to USER_JOURNAL_IMG_URL.
                    if (AppUtility.isValidUrl(journalImgUrl)) {
                        ImageLoader.getInstance().displayImage(journalImgUrl, holder.imgViewJournalPic, options);
                    } else {
                        ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.USER_JOURNAL_IMG_URL + journalImgUrl, holder.imgViewJournalPic, options);
                    }
                } else {
                    holder.imgViewJournalPic.setImageResource(R.drawable.noimage_available);
                }
            }

            // Deletes the tagged entry locally first, then asks the server to delete it, then
            // refreshes the button label for the shown date.
            holder.imgBtnDel.setOnClickListener(v -> {
                int index = (int) v.getTag();
                mDataHandler.deleteJournalData(mJornalArrayList.get(index).getId());
                deleteJournalData(mJornalArrayList.get(index).getId());
                setNoteCreateButton();
                if (mJornalBaseArrayList != null) {
                    for (int j = 0; j < mJornalBaseArrayList.size(); j++) {
                        // The id is read before the row is removed below, while index still points
                        // to the deleted entry.
                        if (mJornalBaseArrayList.get(j).getId().equalsIgnoreCase(mJornalArrayList.get(index).getId())) {
                            mJornalBaseArrayList.remove(j);
                            break;
                        }
                    }
                }
                mJornalArrayList.remove(index);
                // Rebinding all rows resets every delete button's tag to its new position after
                // the removal.
                this.notifyDataSetChanged();
                flag_Del = false;

            });

            // Opens the entry in edit mode by its id.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("operationType", "edit");
                bundle.putString("selected_id", mJornalArrayList.get(position).getId());
                ((LandingScreen) mContext).moveToFragment(new DailyNotesAddEditFragment(), bundle, true);
            });
        }

        @Override
        public int getItemCount() {
            return mJornalArrayList.size();
        }
    }

    /**
     * Holds the row views looked up once in row_journal_items_new.
     */
    public class JournalViewHolder extends RecyclerView.ViewHolder {
        TextView About_DayText, DateText, tvHungerCount, tvHappinessCount, tvBowlCount;

        CircularImageView imgViewJournalPic;
        Button imgBtnDel;
        LinearLayout llIconsContainer;

        public JournalViewHolder(View convertView) {
            super(convertView);

            DateText = convertView.findViewById(R.id.txtViewDate);
            About_DayText = convertView.findViewById(R.id.txtViewDescription);
            imgViewJournalPic = convertView.findViewById(R.id.imgViewJournalPic);
            imgBtnDel = convertView.findViewById(R.id.journal_deleteBtn);
            tvHungerCount = convertView.findViewById(R.id.tv_hunger_count);
            tvHappinessCount = convertView.findViewById(R.id.tv_happiness_count);
            tvBowlCount = convertView.findViewById(R.id.tv_bowel_count);
            llIconsContainer = convertView.findViewById(R.id.ll_icons_container);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when leaving the screen, using the window token of this
        // fragment's view.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        doFilter();
    }

    /**
     * Rebuilds the shown list from the base copy. An empty search copies every entry; otherwise
     * only entries whose message contains the search text are kept, compared in lowercase with the
     * default locale. Every run also leaves edit mode and attaches a new adapter.
     */
    public void doFilter() {
        String search = etSearch.getText().toString();
        String searchLower = search.toLowerCase(Locale.getDefault());
        // A new list is created so that the list the old adapter holds is left untouched.
        mJornalArrayList = new ArrayList<>();
        mJornalArrayList.clear();
        if (search.length() == 0) {
            if (mJornalBaseArrayList != null && mJornalBaseArrayList.size() > 0)
                mJornalArrayList.addAll(mJornalBaseArrayList);
        } else {
            if (mJornalBaseArrayList != null) {
                for (JournalBean mInnerGroupListDto : mJornalBaseArrayList) {
                    if (mInnerGroupListDto.getMessage() != null && mInnerGroupListDto.getMessage().toLowerCase(Locale.getDefault()).contains(searchLower)) {
                        mJornalArrayList.add(mInnerGroupListDto);
                    }
                }
            }
        }
        if (mJornalArrayList != null) {
            // Filtering leaves edit mode, so no row keeps its delete button.
            flag_Del = false;
            for (int i = 0; i < mJornalArrayList.size(); i++) {
                mJornalArrayList.get(i).setEditable(false);
            }
            JournalListAdapter adapter = new JournalListAdapter(mContext, mJornalArrayList);

            mListView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
            mListView.setAdapter(adapter);

            // The toast appears only for the first search in a run that finds nothing. For
            // example, if "ab" finds nothing it shows the toast, "abc" then stays silent, and any
            // match or an empty search resets the flag.
            if (!TextUtils.isEmpty(search) && mJornalArrayList.size() == 0) {
                if (!isTextNotFoundMsgCame) {
                    Toast.makeText(mContext, getString(R.string.There_are_no_Journal_inputs_under) + " \"" + search + "\"", Toast.LENGTH_SHORT).show();
                    isTextNotFoundMsgCame = true;
                }
            } else {
                isTextNotFoundMsgCame = false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Sends the server delete for one entry with the user id and the journal id. Only success
     * records an analytics event; failure is ignored.
     */
    private void deleteJournalData(String journalId) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("user_id", PreferenceUtils.getUserID(getActivity()));
            params.put("journal_id", journalId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject _requestObject = new RequestObject();
        _requestObject.set_context(mContext);
        // Shows a progress indicator while the request runs.
        _requestObject.set_progressVisibility(true);
        _requestObject.set_url(AppConstant.DELETE_JOURNAL_TO_SERVER_URL);
        _requestObject.setJsonParams(params);

        _requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "DailyNote-Delete");
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        WebRequest webRequest = new WebRequest(_requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Marks badge pos as earned in the stored badge JSON, unless it is already set. For example,
     * if currentOrder is 3, the badge gets order 4 and currentOrder becomes 4. A JSONException,
     * such as from a missing key or an index past the array, is only logged.
     */
    private void setBadgesForJournal(int pos) {
        try {
            JSONObject jsnObj = new JSONObject(PreferenceUtils.getBadgeJsonObj(mContext));
            JSONObject mObjectArray = jsnObj.getJSONArray("badgeArray").getJSONObject(pos);
            Boolean val = mObjectArray.getBoolean("value");
            if (!val) {
                int currentPos = jsnObj.getInt("currentOrder");
                // Stored as the string "true", which org.json's getBoolean reads as true on later
                // calls, so the badge is not awarded again.
                mObjectArray.put("value", "true");
                mObjectArray.put("order", currentPos + 1);
                jsnObj.put("currentOrder", currentPos + 1);
                PreferenceUtils.setBadgeJsonObj(mContext, jsnObj.toString());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels the button "update" when a note already exists for the date in dateText, and "add
     * new" otherwise.
     */
    private void setNoteCreateButton() {
        int noteCount = mDataHandler.getJournalCountForASpecificDate(dateText.getText().toString());
        if (noteCount > 0) {        //update
            tvAddNewButton.setText(getString(R.string.update));
        } else {
            tvAddNewButton.setText(getString(R.string.rem_addnew_txt));
        }
    }
}
