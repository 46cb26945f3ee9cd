/*
 * Shows a server-provided list of to-do descriptions as a single-choice list and lets the user
 * either pick one or open a screen to type their own. On first view creation it wires the
 * listeners and posts the user id to the to-do URL. The success callback parses the "response"
 * array into NewbieTaskBean items and installs a fresh adapter. Tapping a row toggles it and
 * clears all others, keeping selectedNewBieTaskBean in step with the single selected flag. Submit
 * hands the chosen bean and the tab index to NewbieAppointmentFragment through
 * LandingScreen.moveToFragment, while the add-my-own link opens AddNewTodoFragment with only the
 * tab index.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NewbieTaskBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddChecklistFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached across onCreateView calls, so a fragment coming back from the back stack reuses the
     * same hierarchy and already-loaded list instead of inflating and requesting again.
     */
    private View view;
    private TextView txtViewSubmitBtn;
    private LinearLayout lLayoutAddMyOwn;
    private ListView listViewTodoList;
    private Context mContext;
    /**
     * Stays null until the to-do request succeeds, and each success replaces it with a new list;
     * rows only exist once it is set.
     */
    private ArrayList<NewbieTaskBean> mResponseDataArray;
    private TodoListAdapter mTodoListAdapter;
    /**
     * The one bean whose selected flag is true, or null when nothing is selected; submit refuses
     * to move on while it is null.
     */
    private NewbieTaskBean selectedNewBieTaskBean;
    /**
     * Defaults to 1 when the fragment has no arguments; it is never changed here, only forwarded
     * to the next screen.
     */
    private int selectedTab = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AddNewbieChecklistFragment IS OPENED");
        // Inflate and wire only once; on later calls the cached view is detached from its old
        // parent, because a view attached to one parent cannot be returned for another container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_add_todolist, container, false);
            initializeGUI(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "AddChecklistScreen-Open");
        return view;
    }

    private void initializeGUI(View view) {

        mContext = getActivity();
        lLayoutAddMyOwn = view.findViewById(R.id.lLayoutAddMyOwn);
        listViewTodoList = view.findViewById(R.id.listViewTodoList);
        txtViewSubmitBtn = view.findViewById(R.id.txtViewSubmitBtn);

        listViewTodoList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        txtViewSubmitBtn.setOnClickListener(this);
        lLayoutAddMyOwn.setOnClickListener(this);

        // Bundle.getInt yields 0 if the bundle exists but lacks "selected_tab", so the default of
        // 1 only survives when there are no arguments at all.
        if (getArguments() != null) {
            selectedTab = getArguments().getInt("selected_tab");
        }

        // Set listener to get the item on click event for ListView
        listViewTodoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                // One pass keeps at most one row selected: with rows 0 to 2 and row 1 selected,
                // tapping row 2 clears row 1 and selects row 2; tapping row 2 again clears it and
                // sets the selected bean back to null.
                for (int i = 0; i < mResponseDataArray.size(); i++) {
                    if (i == position) {
                        if (mResponseDataArray.get(i).isSelected()) {
                            mResponseDataArray.get(i).setSelected(false);
                            selectedNewBieTaskBean = null;
                        } else {
                            mResponseDataArray.get(i).setSelected(true);
                            selectedNewBieTaskBean = mResponseDataArray.get(i);
                        }
                    } else {
                        mResponseDataArray.get(i).setSelected(false);
                    }
                }

                // The success callback normally has created the adapter already, so this usually
                // just redraws the selector icons.
                if (mTodoListAdapter == null) {
                    mTodoListAdapter = new TodoListAdapter(mContext, mResponseDataArray);
                    listViewTodoList.setAdapter(mTodoListAdapter);
                } else {
                    mTodoListAdapter.notifyDataSetChanged();
                }


            }
        });

        // Because initializeGUI runs only when the view is first created, the list is fetched once
        // per fragment instance.
        sendTodoListRequestToServer();

    }


    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored references.
        if (view == txtViewSubmitBtn) {

            if(selectedNewBieTaskBean ==  null){
                AppUtility.showAlertDialog(getString(R.string.please_select_a_to_do), getActivity());
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("frag_type", "add");
            bundle.putString("fromScreen", "todoList");
            bundle.putInt("selected_tab", selectedTab);
            bundle.putSerializable("selectedNewbieTask", selectedNewBieTaskBean);

            ((LandingScreen) getActivity()).moveToFragment(new NewbieAppointmentFragment(), bundle, true);

        } else if (view == lLayoutAddMyOwn) {
            Bundle bundle = new Bundle();
            bundle.putInt("selected_tab", selectedTab);
            ((LandingScreen) getActivity()).moveToFragment(new AddNewTodoFragment(), bundle, true);
        }
    }

    /**
     * Receives the fragment's own list reference, so selection flags changed by the item click
     * show up after notifyDataSetChanged.
     */
    private class TodoListAdapter extends BaseAdapter {

        ArrayList<NewbieTaskBean> mNewbieTaskBeanList;
        private final Context ctx;
        private final LayoutInflater inflater;

        public TodoListAdapter(Context ctx, ArrayList<NewbieTaskBean> mNewbieTaskBeanList) {
            super();
            this.ctx = ctx;
            this.mNewbieTaskBeanList = mNewbieTaskBeanList;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return mNewbieTaskBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNewbieTaskBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            AddChecklistFragment.ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no need
            // to reinflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                holder = new AddChecklistFragment.ViewHolder();
                convertView = inflater.inflate(R.layout.row_todolist, null);
                holder.txtViewTodoOptions = (TextView) convertView.findViewById(R.id.txtViewTodoOptions);
                holder.imgViewSelector = (ImageView) convertView.findViewById(R.id.imgViewSelector);
                convertView.setTag(holder);

            } else {
                // Get the ViewHolder back to get fast access to the TextView
                // and the ImageView.
                holder = (AddChecklistFragment.ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder
            holder.txtViewTodoOptions.setTag(position);
            holder.imgViewSelector.setId(position);
            holder.imgViewSelector.setTag(position);

            holder.txtViewTodoOptions.setText(mNewbieTaskBeanList.get(position).getTodoDescription());

            // Every bind sets one of the two images, so a recycled row never keeps the previous
            // item's checkmark.
            if (mNewbieTaskBeanList.get(position).isSelected()) {
                holder.imgViewSelector.setImageResource(R.drawable.checked_small);
            } else {
                holder.imgViewSelector.setImageResource(R.drawable.circle_shape);
            }

            return convertView;
        }
    }


    /**
     * Caches a row's text and selector views; stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView txtViewTodoOptions;
        ImageView imgViewSelector;
    }

    /**
     * Sends {"user_id": <stored id>} to the to-do URL with a progress indicator; the reply is
     * handled asynchronously by the listener below.
     */
    private void sendTodoListRequestToServer() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.NEWBIEW_TODO_URL);
        requestObject.setJsonParams(jsonObject);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {
                try {

                    JSONObject jObjeResponse = new JSONObject(result);

                    // getJSONArray throws if "response" is missing or not an array; the catch then
                    // only logs, and since the list and adapter have not yet been replaced, the
                    // screen keeps what it showed before.
                    JSONArray jsonArrayResposeN = jObjeResponse.getJSONArray("response");
                    JSONObject jsonObjectResospeN = null;
                    mResponseDataArray = new ArrayList<>();
                    if (jsonArrayResposeN != null) {
                        for (int i = 0; i < jsonArrayResposeN.length(); i++) {
                            jsonObjectResospeN = jsonArrayResposeN.getJSONObject(i);
                            // Each element must be an object with a string "description"; only
                            // that field is kept, and every bean starts unselected.
                            mResponseDataArray.add(new NewbieTaskBean(jsonObjectResospeN.getString("description")));
                        }
                    }

                    // A new adapter is set on every success, replacing any earlier one together
                    // with the rows it displayed.
                    mTodoListAdapter = new TodoListAdapter(getActivity(), mResponseDataArray);
                    listViewTodoList.setAdapter(mTodoListAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        new WebRequest(requestObject).sendRequestToServer();
    }


    /**
     * Hides the soft keyboard using the fragment view's window token whenever the screen is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
