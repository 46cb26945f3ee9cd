/*
 * Shows the user's favourite recipes, read from the local database, as a list of rows with a name,
 * a thumbnail and a favourite toggle. The list is loaded once when the view is created and is
 * shared by the adapter, the row click handler and the server callback. Tapping a row turns its
 * recipe into JSON and opens the detail screen. Tapping a selected toggle sends a delete request.
 * Only when the server confirms is the recipe removed from the database and the list.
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

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeFavouriteListFragment extends Fragment {
    /**
     * Backs the adapter and is read and changed by the click and web-service callbacks, so row
     * positions index straight into it.
     */
    private ArrayList<RecipesList_Bean> favRecipesList;
    private RecipeListAdapter recipeListAdapter;
    private DatabaseHandler mDataHandler;

    /**
     * Overwritten on every favourite-toggle click with the tapped recipe's id and checked before
     * any request is sent.
     */
    private String FavRecipedID;

    public RecipeFavouriteListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> RecipeFavouriteListFragment IS OPENED");
        View view = inflater.inflate(R.layout.recipe_list_fragment, container, false);
        initializeView(view);
        return view;
    }

    /**
     * Must run before the adapter is attached, because getCount and getView read favRecipesList,
     * which is filled here.
     */
    private void initializeView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.listViewRecipe);
        TextView txtViewTitle = (TextView) view.findViewById(R.id.txtViewTitle);
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        favRecipesList = mDataHandler.getFavRecipeData();
        // Every row comes from the favourites table, so each bean is flagged as favourite and its
        // toggle draws selected in getView.
        for (int i = 0; i < favRecipesList.size(); i++) {
            favRecipesList.get(i).setFavcheckdb(true);
        }
        txtViewTitle.setText(getString(R.string.favourite_recipe));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
                Gson mGson = new Gson();
                // The whole bean goes to the detail screen as JSON under the "recipejson" key, so
                // it can be rebuilt there.
                String recipeObjJson = mGson.toJson(favRecipesList.get(pos));
                RecipeDetailFragment mReDetailFrag = new RecipeDetailFragment();
                Bundle mRecBundle = new Bundle();
                mRecBundle.putString("recipejson", recipeObjJson);
                ((LandingScreen) getActivity()).moveToFragment(mReDetailFrag, mRecBundle, true);
            }
        });
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
                "FavouriteRecipeScreen-Open");
        // Created after the list is loaded; its row count is read live from favRecipesList.
        recipeListAdapter = new RecipeListAdapter(getActivity());
        listView.setAdapter(recipeListAdapter);
    }

    /**
     * Keeps one row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView txtViewTitle;
        private ImageView imgViewRecipeImage, imgViewFavImage;
    }

    private class RecipeListAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final DisplayImageOptions options;


        public RecipeListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            // The same placeholder shows while loading, for an empty or null URI, and on failure.
            // Images are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead
            // of the 4 of ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(
                            R.drawable.noimage_available)
                    .showImageForEmptyUri(
                            R.drawable.noimage_available)
                    .showImageOnFail(
                            R.drawable.noimage_available)
                    .displayer(
                            new RoundedBitmapDisplayer(
                                    3)).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            return favRecipesList.size();
        }

        /**
         * Returns the index itself, not the bean; the callbacks read the bean from favRecipesList.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder capturedHolder;
            // A new row is inflated only when there is no recycled view; otherwise its holder is
            // read back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_recipe_list, null);
                capturedHolder = new ViewHolder();
                capturedHolder.txtViewTitle = (TextView) convertView.findViewById(R.id.txtViewRecipeName);
                capturedHolder.imgViewRecipeImage = (ImageView) convertView.findViewById(R.id.imgViewRecipe);
                capturedHolder.imgViewFavImage = (ImageView) convertView.findViewById(R.id.imgViewFavorites);
                convertView.setTag(capturedHolder);
            } else {
                capturedHolder = (ViewHolder) convertView.getTag();
            }

            final RecipesList_Bean bean = favRecipesList.get(position);
            capturedHolder.txtViewTitle.setText(bean.getName());
            // The position is stored on the toggle every time the row is bound, so a recycled
            // row's click reports its current position.
            capturedHolder.imgViewFavImage.setTag(position);


            // The empty string and the literal text "null" both count as having no picture and
            // fall through to the empty-URI placeholder.
            if (!bean.getPicture().equals("") && !bean.getPicture().equals("null")) {
                String mReicpeImage = bean.getPicture();
                // A full URL is loaded as it is; anything else is treated as a path and joined to
                // a base URL.
                if (AppUtility.isValidUrl(mReicpeImage)) {
                    ImageLoader.getInstance().displayImage(
                            mReicpeImage, capturedHolder.imgViewRecipeImage,
                            options);
                } else {
                    // For example, "s3/x.jpg" is joined to the base URL without a trailing slash,
                    // while "x.jpg" goes to the other base URL.
                    if (mReicpeImage.startsWith("s3")) {
                        ImageLoader.getInstance().displayImage(
                                AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL_Without_Slash
                                        + mReicpeImage,
                                capturedHolder.imgViewRecipeImage, options);
                    } else {
                        ImageLoader.getInstance().displayImage(
                                AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL + mReicpeImage,
                                capturedHolder.imgViewRecipeImage, options);
                    }
                }
            } else {
                ImageLoader.getInstance().displayImage(null, capturedHolder.imgViewRecipeImage, options);
            }

            // The selected state comes from the bean's flag, not from earlier clicks on this view,
            // so a rebind always brings the toggle back in line with the data.
            capturedHolder.imgViewFavImage.setSelected(favRecipesList.get(position).getFavcheckdb());

            capturedHolder.imgViewFavImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position stored at bind time rather than the captured one.
                            int trackerID = (int) v.getTag();

                            FavRecipedID = favRecipesList.get(trackerID).getRecipe_id();

                            // Only a recipe that is currently a favourite reacts; the toggle is
                            // cleared at once, but the bean's flag stays true.
                            if (favRecipesList.get(trackerID).getFavcheckdb()) {
                                capturedHolder.imgViewFavImage.setSelected(false);

                                // An empty recipe id sends no request, so the toggle stays cleared
                                // only until the next rebind.
                                if (!FavRecipedID.isEmpty()) {
                                    //delete in FavRecipe in server, then in local DB
                                    addOrDeleteFavRecipeData(favRecipesList.get(trackerID), "delete", trackerID);
                                }
                            }
                        }
                    });
            return convertView;
        }
    }

    /**
     * Sends a favourite recipe add or delete request to the server and
     * removes the entry from the list once the server confirms.
     */
    private void addOrDeleteFavRecipeData(final RecipesList_Bean favmodelList, String mRequest, final int pos) {
        // Builds the request body. Note that "recipe_id" carries the auto-increment id and
        // "recipe_fav_ID" carries the recipe id.
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("recipe_id", favmodelList.getAutoIncrementId());
            jsonObj.put("recipe_name", favmodelList.getName());
            jsonObj.put("recipe_image", favmodelList.getPicture());
            jsonObj.put("recipe_description", favmodelList.getRecipe());
            jsonObj.put("recipe_fav_ID", favmodelList.getRecipe_id());
            jsonObj.put("recipe_fav", favmodelList.getFavRecipeChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequObject = new RequestObject();

        // The user id goes in a separate step after the recipe fields.
        try {
            jsonObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequObject.setJsonParams(jsonObj);
        mRequObject.set_context(getActivity());
        mRequObject.set_progressVisibility(true);

        // Any value other than "add", in any case, picks the delete URL.
        String url = mRequest.equalsIgnoreCase("add") ?
                AppConstant.ADD_FAV_RECIPE_TO_SERVER_URL : AppConstant.DELETE_FAV_RECIPE_TO_SERVER_URL;

        mRequObject.set_url(url);
        mRequObject.setJsonParams(jsonObj);
        // Runs after the request finishes. pos was captured when the toggle was tapped. For
        // example, with three rows, success at pos 1 leaves two rows.
        mRequObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // The row leaves the list and the local database only after the server confirms.
                mDataHandler.deletefavRecipe(favmodelList.getRecipe_id());
                favRecipesList.remove(pos);
                recipeListAdapter.notifyDataSetChanged();

            }

            // The data is unchanged here, so the rebind turns the toggle back to selected from the
            // bean's flag.
            @Override
            public void onWebServiceFailure(String errorMsg) {
                recipeListAdapter.notifyDataSetChanged();
            }
        });
        // Sends the request with a progress indicator, since progress visibility was set to true
        // above.
        WebRequest mWebRequest = new WebRequest(mRequObject);
        mWebRequest.sendRequestForDataTransferToServer();
    }
}
