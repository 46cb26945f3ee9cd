/*
 * Shows one category's recipes, fetched from a web service, as a list, opens a tapped recipe in a
 * detail screen, and toggles a recipe's favorite state in a local database and on the server.
 * onCreateView inflates the layout once and hands back that same view on later calls;
 * initializeView reads the category id and title from the arguments and starts the request. The
 * success callback fills recipesList in reverse response order, marks favorites through the
 * database, and only then attaches the adapter. The adapter and both click handlers read and
 * change that one shared list, so it must be filled before the adapter is built.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RecipesList_Bean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeListFragment extends Fragment {

    /**
     * Kept across onCreateView calls, so the list, adapter and request are set up only once per
     * fragment instance.
     */
    private View view;
    private ListView recipeListView;
    /**
     * Category id from the "id" argument, sent as category_id; it stays null when there are no
     * arguments.
     */
    private String recipe_id;
    private RecipeListAdapter recipeListAdapter;
    /**
     * Null until the first successful response; the adapter and the item click listener both index
     * into it by row position.
     */
    private ArrayList<RecipesList_Bean> recipesList;
    private TextView txtViewTitle;
    /**
     * Snapshot of the favorite rows in the database, reloaded after each toggle; IsfavRecipe only
     * uses it to skip lookups when it is null or empty.
     */
    private ArrayList<RecipesList_Bean> favRecipesList;
    private DatabaseHandler mDataHandler;
    /**
     * Scratch copies of the tapped row's fields, overwritten on every favorite click.
     */
    private String FavRecipedID;
    private String FavRecipeDes;
    private String FavRecipeImage;
    private String FavRecipeName;
    /**
     * Stays "0" until the first add, then stays "1"; it is stored on new favorite beans and sent
     * as recipe_fav.
     */
    private String favRecipeChecked = "0";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> RecipeListFragment IS OPENED");
        // Inflate only on the first call; a reused view must first be detached from its old
        // parent, because a view that still has a parent cannot be added again.
        if (view == null) {
            view = inflater.inflate(R.layout.recipe_list_fragment, container,false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"RecipeListScreen-Open");
        return view;
    }


    private void initializeView(View view){
        recipeListView = view.findViewById(R.id.listViewRecipe);
        txtViewTitle = view.findViewById(R.id.txtViewTitle);
        // Loaded before the request starts, so IsfavRecipe has it when the response arrives.
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        favRecipesList = mDataHandler.getFavRecipeData();
        if (getArguments()!=null){
            recipe_id = getArguments().getString("id");
            txtViewTitle.setText(getArguments().getString("name"));
        }
        sendRecipeRequestToServer();
        recipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight into recipesList because the adapter draws that
                // same list in the same order.
                RecipesList_Bean data = recipesList.get(position);
                // The whole bean, favorite flag included, is passed as JSON under "recipejson" for
                // the detail screen.
                String recipe_json = new Gson().toJson(data);
                Bundle bundle = new Bundle();
                bundle.putString("recipejson", recipe_json);
                // Skips navigation if the fragment is no longer attached; the cast assumes the
                // host is LandingScreen.
                if (getActivity() != null) {
                    ((LandingScreen) getActivity()).moveToFragment(new RecipeDetailFragment(), bundle, true);
                }
            }
        });
    }

    /**
     * Posts user id, a fixed clinic id and the category id with the progress indicator on; on
     * success it rebuilds the rows, while the failure callback does nothing, so the screen keeps
     * whatever it showed before.
     */
    private void sendRecipeRequestToServer() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("clinic_id", "48");
            mJsonObject.put("category_id", recipe_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);
        mRequestObject.set_url(AppConstant.Receips_URL);
        mRequestObject.setJsonParams(mJsonObject);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    // A null response skips parsing, but the favorite check and adapter setup
                    // below still run.
                    if (response != null) {
                        JSONObject jObject = new JSONObject(response);
                        // A fresh list on each response, so rows are replaced rather than
                        // appended.
                        recipesList = new ArrayList<>();
                        JSONArray jsonArray = jObject.getJSONObject("response").getJSONArray("recipes");

                        // Recipes are added in reverse order of the server response
                        for (int i = jsonArray.length(); i > 0; i--) {
                            RecipesList_Bean recipesListBean = new RecipesList_Bean();
                            JSONObject json_data = jsonArray.getJSONObject(i - 1);
                            // getString throws if any of these keys is missing; that aborts the
                            // loop and skips the adapter setup, and the catch below only logs it.
                            recipesListBean.setName(json_data.getString("name"));
                            recipesListBean.setRecipe(json_data.getString("recipe"));
                            String picUrl = json_data.getString("thumb_picture_url");
                            recipesListBean.setPicture(picUrl);
                            recipesListBean.setIngredient(json_data.getString("ingredient"));
                            recipesListBean.setRecipe_id(json_data.getString("id"));
                            recipesList.add(recipesListBean);
                        }
                    }
                    // Flags are set before the adapter is created so the first draw already shows
                    // the right favorite icons.
                    IsfavRecipe();
                    recipeListAdapter = new RecipeListAdapter(getActivity());
                    recipeListView.setAdapter(recipeListAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });
        WebRequest mRequest = new WebRequest(mRequestObject);
        mRequest.sendRequestToServer();
    }


    /**
     * For each row, asks the database by recipe id whether it is a favorite and stores the answer
     * on the bean; with a null or empty snapshot it returns at once and leaves every flag as it
     * was.
     */
    private void IsfavRecipe() {
        if (favRecipesList != null) {
            if (favRecipesList.size() > 0) {
                for (int i = 0; i < recipesList.size(); i++) {
                    
                    String favID = recipesList.get(i).getRecipe_id();
                    boolean favcheckdb = mDataHandler.CheckfavRecipeByID(favID);
                    recipesList.get(i).setFavcheckdb(favcheckdb);

                }
            }
        }
    }

    /**
     * Draws recipesList rows with name, rounded thumbnail and favorite toggle; it reads the
     * fragment's list directly, so flag changes show on the next bind.
     */
    private class RecipeListAdapter extends BaseAdapter {

        private final DisplayImageOptions options;
        private final LayoutInflater mInflater;



        RecipeListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            // One placeholder for loading, empty URL and failure, corner radius 3, memory and disk
            // caching, and RGB_565 at 2 bytes per pixel instead of 4.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.noimage_available)
                    .showImageForEmptyUri(R.drawable.noimage_available)
                    .showImageOnFail(R.drawable.noimage_available)
                    .displayer(new RoundedBitmapDisplayer(3))
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        public int getCount() {
            return recipesList.size();
        }

        /**
         * Returns the position, not the bean; the click code reads recipesList itself.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;

            // Only new rows inflate and look up their children; recycled rows reuse the holder
            // kept in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_recipe_list, parent, false);
                holder = new ViewHolder();
                holder.txtViewTitle = convertView.findViewById(R.id.txtViewRecipeName);
                holder.imgViewRecipeImage = convertView.findViewById(R.id.imgViewRecipe);
                holder.imgViewFavImage = convertView.findViewById(R.id.imgViewFavorites);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RecipesList_Bean RecipeListBean = recipesList.get(position);
            holder.txtViewTitle.setText(RecipeListBean.getName());

            // The row position is kept on the icon so the click handler reads the row this view
            // shows now.
            holder.imgViewFavImage.setTag(position);
            String picUrl = RecipeListBean.getPicture();
            ImageLoader.getInstance().displayImage(picUrl, holder.imgViewRecipeImage, options);
            // Set on every bind so a recycled row does not keep the previous row's icon state.
            holder.imgViewFavImage.setSelected(recipesList.get(position).getFavcheckdb());
            holder.imgViewFavImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    FavRecipeName = recipesList.get(pos).getName();
                    FavRecipeImage = recipesList.get(pos).getPicture();
                    FavRecipeDes = recipesList.get(pos).getRecipe();
                    FavRecipedID = recipesList.get(pos).getRecipe_id();
                    // A favorite is deleted by recipe id and sent to the server as "delete"; a
                    // non-favorite becomes a new bean marked "1", is inserted and sent as "add".
                    // In both cases the snapshot is reloaded and the row's flag flipped.
                    if (recipesList.get(pos).getFavcheckdb()) {
                        holder.imgViewFavImage.setSelected(false);
                        mDataHandler.deletefavRecipe(FavRecipedID);
                        favRecipesList = mDataHandler.getFavRecipeData();
                        recipesList.get(pos).setFavcheckdb(false);
                        addOrDeleteFavRecipeData(recipesList.get(pos), "delete");
                    } else {
                        holder.imgViewFavImage.setSelected(true);
                        favRecipeChecked = "1";
                        // Only name, picture, recipe text and id are copied; ingredient is not.
                        RecipesList_Bean recipesList_bean = new RecipesList_Bean();
                        recipesList_bean.setName(FavRecipeName);
                        recipesList_bean.setPicture(FavRecipeImage);
                        recipesList_bean.setRecipe(FavRecipeDes);
                        recipesList_bean.setRecipe_id(FavRecipedID);
                        recipesList_bean.setFavRecipeChecked(favRecipeChecked);
                        mDataHandler.insertFavRecipeData(recipesList_bean);
                        favRecipesList = mDataHandler.getFavRecipeData();
                        recipesList.get(pos).setFavcheckdb(true);
                        addOrDeleteFavRecipeData(recipesList_bean, "add");
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Holds one row's child views so getView skips repeat findViewById calls.
     */
    private class ViewHolder {
        private TextView txtViewTitle;
        private ImageView imgViewRecipeImage, imgViewFavImage;
    }

    /**
     * Posts the bean's fields plus the user id to the add URL when actionType is "add" (any case)
     * and to the delete URL otherwise. Success only logs an analytics event; failure is ignored,
     * and the database change made before the call is not undone.
     */
    private void addOrDeleteFavRecipeData(final RecipesList_Bean recipedata, final String actionType) {
        JSONObject mJsonObjects = null;
        try {
            mJsonObjects = new JSONObject();
            // recipe_id carries the bean's auto-increment id; the recipe's own id goes under
            // recipe_fav_ID.
            mJsonObjects.put("recipe_id", recipedata.getAutoIncrementId());
            mJsonObjects.put("recipe_name", recipedata.getName());
            mJsonObjects.put("recipe_image", recipedata.getPicture());
            mJsonObjects.put("recipe_description", recipedata.getRecipe());
            mJsonObjects.put("recipe_fav_ID",recipedata.getRecipe_id());
            mJsonObjects.put("recipe_fav",recipedata.getFavRecipeChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        try {
            // mJsonObjects is created before any put above, so it is non-null here even if that
            // block threw.
            mJsonObjects.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestObject.setJsonParams(mJsonObjects);
        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);
        String url = "";
        if(actionType.equalsIgnoreCase("add")){
            url = AppConstant.ADD_FAV_RECIPE_TO_SERVER_URL;
        }
        else{
            url = AppConstant.DELETE_FAV_RECIPE_TO_SERVER_URL;
        }
        mRequestObject.set_url(url);
        mRequestObject.setJsonParams(mJsonObjects);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {

                if(actionType.equalsIgnoreCase("add")){
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"FavoriteRecipe-Added");
                }
                else{
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"FavoriteRecipe-Deleted");
                }

            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });

        WebRequest mRequest = new WebRequest(mRequestObject);
        mRequest.sendRequestForDataTransferToServer();
    }

}
