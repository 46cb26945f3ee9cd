/*
 * Shows a screen with a vertical list of recipe categories and a cover-flow pager of recipe
 * thumbnails. Cached data from CacheUtils is drawn first, and when connectivity is available a
 * category request and a recipe request refresh it. Each reply is parsed, written back to the
 * cache, and then either creates the adapter or notifies it. Categories live in mResponceDataArray
 * as id/name pairs read by RecipesAdapter, while pager items live in recipeImageList, read by
 * MyRecipeAdapter, with favourite flags set from the local database by IsFavRecipe. onCreateView
 * builds the views and starts the category request, and onActivityCreated then fills the pager and
 * starts the recipe request using fields set by initializeView.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.LinkagePager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPagerCustomDuration;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RecipesList_Bean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.webservice.WebRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.core.LinkageCoverTransformer;
import me.crosswall.lib.coverflow.core.LinkagePagerContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both inner adapters read this fragment's list fields directly, so refreshing the screen means
 * replacing a list field and then creating or notifying the matching adapter.
 */
public class RecipeFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so inflation and initializeView run once per fragment
     * instance and later calls reuse the same view tree.
     */
    private View view;
    private RecyclerView listViewRecipe;
    private ViewPagerCustomDuration linkageViewPager;
    private LinkagePagerContainer mContainer;
    private TextView txtViewRecipe;
    /**
     * Each entry is a two-element array built by getReceipsModelParse: index 0 holds the category
     * id and index 1 its name.
     */
    private ArrayList<String[]> mResponceDataArray;
    private DatabaseHandler mDataHandler;
    /**
     * Null until category data exists; the category request checks this to choose between creating
     * the adapter and notifying it, and to show progress only when nothing is on screen yet.
     */
    private RecipesAdapter mAdapter;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Same pattern as mAdapter: null until the first non-empty recipe list is shown, after which
     * reloads only call notifyDataSetChanged.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Pager items, in the reversed order produced by the recipe reply; null before any cache or
     * reply has been read.
     */
    private ArrayList<RecipesList_Bean> recipeImageList;
    private RelativeLayout favListLayout;
    /**
     * Filled from mDataHandler.getFavRecipeData on each tap; only its size is checked here.
     */
    private ArrayList FavRecipesList;
    /**
     * Index of the page last selected, used to restore the title text after the pager list is
     * reloaded.
     */
    private int selectedLastPosition=0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> RecipeFragment IS OPENED");
        // Only the first call inflates and wires the views.
        if (view == null) {
            view = inflater.inflate(R.layout.recipe_fragment, container, false);
            initializeView(view);

        } else {
            // The cached view is reused, so detach it from its previous parent first
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        // The event is recorded on every call, including when the cached view is reused.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "MainRecipeListScreen-Open");
        return view;
    }



    private void initializeView(View view) {
        listViewRecipe = (RecyclerView) view.findViewById(R.id.bari_list_listView);
        linkageViewPager = (ViewPagerCustomDuration) view.findViewById(R.id.gallery_recipe);
        // Looked up on the view field, which already holds the same view because initializeView is
        // only called right after assigning it.
        mContainer = (LinkagePagerContainer) this.view.findViewById(R.id.recipe_container);
        txtViewRecipe = (TextView) view.findViewById(R.id.txtViewRecipeName);
        favListLayout = (RelativeLayout) view.findViewById(R.id.fav_list_layout);
        mContext = getActivity();
        favListLayout.setOnClickListener(this);
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        // The pager looked up by id above is replaced by the container's own pager; every later
        // pager call goes to this one.
        linkageViewPager = mContainer.getViewPager();
        inflater = LayoutInflater.from(getActivity());
        // Loading, empty-URI and failure cases all show the same placeholder; images are cached in
        // memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.noimage_available)
                .showImageForEmptyUri(R.drawable.noimage_available)
                .showImageOnFail(R.drawable.noimage_available).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The cached category list lets the screen draw before the network answers.
        mResponceDataArray = CacheUtils.getRecipeData(mContext);

        // With an empty or missing cache mAdapter stays null, so the network reply creates the
        // adapter instead.
        if (mResponceDataArray != null && mResponceDataArray.size() > 0) {
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
            listViewRecipe.setLayoutManager(horizontalLayoutManager);
            mAdapter = new RecipesAdapter(mContext);
            listViewRecipe.setAdapter(mAdapter);

        }
        // When online, the request runs even with cached data, refreshing it. Offline, the dialog
        // appears only when there is nothing cached; otherwise the cached list stays on screen.
        if (AppUtility.isConnectivityAvailable(mContext)) {
            sendRecipeRequestToServer();
        } else {
            if (mResponceDataArray == null || mResponceDataArray.size() == 0) {

                AppUtility.showDoalogPopUp(getActivity(),"The application requires working internet connection.");
            }

        }

        linkageViewPager.addOnPageChangeListener(new LinkagePager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedLastPosition = position;

                // The name may contain HTML markup; fromHtml converts tags and entities, and
                // toString drops the styling so the title shows plain text.
                Spanned sp = Html.fromHtml(recipeImageList.get(position).getName(), Html.FROM_HTML_MODE_LEGACY);
                txtViewRecipe.setText(sp.toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "RecipeScreen-Open");
    }



    /**
     * Parses a reply shaped as response.categories[] with "id" and "name" into pairs in array
     * order. Any exception is caught and the pairs parsed so far are returned. For example, if the
     * third category lacks "name", two pairs come back; a reply that is not JSON gives an empty
     * list.
     */
    public  ArrayList<String[]> getReceipsModelParse(String response){
        ArrayList<String[]> modelArrayList=new ArrayList<>();
        try {

            JSONObject result = new JSONObject(response);
            JSONObject resultobj =result.getJSONObject("response");
            JSONArray dataArray = resultobj.getJSONArray("categories");

            for (int i=0;i<dataArray.length();i++){

                String[] category=new String[2];

                category[0]=dataArray.getJSONObject(i).getString("id");
                category[1]=dataArray.getJSONObject(i).getString("name");

                // Adding at index i appends, because the list size equals i at this point.
                modelArrayList.add(i, category);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  modelArrayList;
    }
    private void sendRecipeRequestToServer() {
        // If put throws, the object is left partly filled and the request is still sent.
        JSONObject jsonobj = new JSONObject();
        try {

            jsonobj.put("clinic_id", "48");
            String userID=PreferenceUtils.getUserID(getActivity());
            jsonobj.put("user_id",userID);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        // A progress indicator is shown only when no cached category list was displayed.
        mRequestObject.set_progressVisibility(mAdapter == null);
        mRequestObject.set_url(AppConstant.Receips_Cat_URL);
        mRequestObject.setJsonParams(jsonobj);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                // The parsed list replaces the field, while the raw reply string, not the parsed
                // list, is what gets cached.
                mResponceDataArray = getReceipsModelParse(response);
                CacheUtils.setRecipeData(mContext, response);
                if (mAdapter == null) {
                    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
                    listViewRecipe.setLayoutManager(horizontalLayoutManager);
                    mAdapter = new RecipesAdapter(mContext);
                    listViewRecipe.setAdapter(mAdapter);
                } else {
                    // The existing adapter reads the field directly, so notifying it is enough to
                    // show the new list.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });
        WebRequest mWebRequest = new WebRequest(mRequestObject);
        mWebRequest.sendRequestToServer();
    }

    private void sendFavRecipeRequestToServer() {
        JSONObject jsonobj = new JSONObject();
        try {

            String userID=PreferenceUtils.getUserID(getActivity());
            jsonobj.put("user_id", userID);
            jsonobj.put("clinic_id", "48");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        // Progress is shown only when no recipe list has been loaded from cache or network.
        mRequestObject.set_progressVisibility(recipeImageList==null);
        mRequestObject.set_url(AppConstant.Receips_Fav_URL);
        mRequestObject.setJsonParams(jsonobj);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject mMainJsonObject = new JSONObject(response);
                    JSONObject jsonobjResponse = mMainJsonObject.getJSONObject("response");
                    ArrayList<RecipesList_Bean> recipes = new ArrayList<RecipesList_Bean>();
                    JSONArray jsonArray = jsonobjResponse.getJSONArray("recipes");
                    // Walk the array backwards so the newest recipe comes first
                    for (int i = jsonArray.length(); i > 0; i--) {

                        // i runs from the array length down to 1 and reads index i - 1, while
                        // length - i gives the position. With three recipes, i = 3 reads index 2
                        // as position 0, and i = 1 reads index 0 as position 2.
                        RecipesList_Bean recipeList_Bean = new RecipesList_Bean();
                        JSONObject jsonObj = jsonArray.getJSONObject(i - 1);
                        // getString throws on a missing key, which abandons the whole reply at the
                        // catch below.
                        recipeList_Bean.setName(jsonObj.getString("name"));
                        recipeList_Bean.setRecipe(jsonObj.getString("recipe"));
                        recipeList_Bean.setPicture(jsonObj.getString("thumb_picture_url"));
                        recipeList_Bean.setIngredient(jsonObj.getString("ingredient"));
                        recipeList_Bean.setRecipe_id(jsonObj.getString("id"));
                        recipeList_Bean.setPosition(jsonArray.length() - i);
                        recipes.add(recipeList_Bean);
                    }
                    // Only a reply read in full is cached and replaces the shown list.
                    CacheUtils.setRecipeImageData(mContext, response);
                    recipeImageList = recipes;
                    // Favourite flags must be set on the new list before its pages are built.
                    IsFavRecipe();
                    if (recipeImageList.size() > 0) {
                        if (mPagerAdapter == null) {
                            mPagerAdapter = new MyRecipeAdapter();
                            linkageViewPager.setAdapter(mPagerAdapter);
                            // Two pages on each side stay alive, and with clipping off the
                            // neighbouring pages can be drawn outside the pager's bounds for the
                            // cover-flow look.
                            linkageViewPager.setOffscreenPageLimit(2);
                            linkageViewPager.setClipChildren(false);
                            linkageViewPager.setPageTransformer(false, new LinkageCoverTransformer(.3f, 0, 0, 0));
                        } else {
                            mPagerAdapter.notifyDataSetChanged();
                        }
                        // The title is restored to the previously selected page; this fromHtml
                        // call keeps the styling spans rather than converting to plain text.
                        txtViewRecipe.setText(Html.fromHtml(recipeImageList.get(selectedLastPosition).getName()));


                    } else {
                        // The pager may still hold the pages of the earlier list.
                        if (mPagerAdapter != null) {
                            mPagerAdapter.notifyDataSetChanged();
                        }
                        // The toast is centred on screen.
                        Toast toast = Toast.makeText(getActivity(), getString(R.string.no_recipe_available), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0,
                                0);
                        toast.show();
                    }

                } catch (JSONException e) {

                    // On a parse error, neither the cache nor the shown list is changed.
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });

        WebRequest mWebRequest = new WebRequest(mRequestObject);
        mWebRequest.sendRequestToServer();
    }

    @Override
    public void onClick(View v) {
        // Only favListLayout is registered with this listener in initializeView.
        if (v == favListLayout) {
            // Navigation happens only when the local database holds at least one favourite;
            // otherwise a dialog explains how to add one.
            FavRecipesList = mDataHandler.getFavRecipeData();
            if (FavRecipesList != null && FavRecipesList.size() > 0) {
                ((LandingScreen) getActivity()).moveToFragment(new RecipeFavouriteListFragment(), null, true);

            } else {
                AppUtility.showAlertDialog(getString(R.string.click_on_star_to_add_to_fav),getActivity());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mContext, linkageViewPager and txtViewRecipe are already
        // set; the cached recipe list fills the pager before the network answers.
        recipeImageList = CacheUtils.getRecipeImageData(mContext);
        if (recipeImageList != null && recipeImageList.size() > 0) {
            IsFavRecipe();

            if (mPagerAdapter == null) {
                mPagerAdapter = new MyRecipeAdapter();
                linkageViewPager.setAdapter(mPagerAdapter);
                linkageViewPager.setOffscreenPageLimit(2);
                linkageViewPager.setClipChildren(false);
                linkageViewPager.setPageTransformer(false, new LinkageCoverTransformer(.3f, 0, 0, 0));
            } else {
                mPagerAdapter.notifyDataSetChanged();
            }
            txtViewRecipe.setText(Html.fromHtml(recipeImageList.get(selectedLastPosition).getName()));

        }
        // When offline, no refresh is requested and the cached pager content stays.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendFavRecipeRequestToServer();
        }
    }

    /**
     * Makes one database lookup per item and sets each item's favourite flag in place; it does
     * nothing for a null or empty list.
     */
    private void IsFavRecipe() {
        if (recipeImageList != null && recipeImageList.size() > 0) {
            for (int i = 0; i < recipeImageList.size(); i++) {
                String recipeID = recipeImageList.get(i).getRecipe_id();
                boolean isCheckFav = mDataHandler.CheckfavRecipeByID(recipeID);
                recipeImageList.get(i).setFavcheckdb(isCheckFav);
            }
        }
    }

    private class RecipesAdapter extends RecyclerView.Adapter<RecipesAdapter.MyViewHolder> {
        Context context;

        RecipesAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecipesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_recipe_new, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecipesAdapter.MyViewHolder holder, int position) {
            // The position is stored in the tag and read back on click, so a reused holder opens
            // the row it is currently bound to.
            holder.itemView.setTag(position);
            holder.row_text_recipes.setText(mResponceDataArray.get(position)[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=(int)v.getTag();
                    Bundle bundleBariList = new Bundle();
                    // The category id and name are passed under "id" and "name" to
                    // RecipeListFragment.
                    bundleBariList.putString("id", mResponceDataArray.get(position)[0]);
                    bundleBariList.putString("name", mResponceDataArray.get(position)[1]);

                    ((LandingScreen) getActivity()).moveToFragment(new RecipeListFragment(), bundleBariList, true);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The adapter is created only after mResponceDataArray holds a list, so the count
            // follows the most recently assigned list.
            return mResponceDataArray.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView row_text_recipes;
            MyViewHolder(View itemView) {
                super(itemView);
                row_text_recipes = itemView.findViewById(R.id.txtViewName);
            }
        }
    }

    private class MyRecipeAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is inflated fresh and never recycled, since destroyItem simply removes it.
            final View myView = inflater.inflate(R.layout.row_timeline, container, false);

            CircleImageView recipeImages = (CircleImageView) myView.findViewById(R.id.row_myjourneyImageView);
            TextView txt_add_image = (TextView) myView.findViewById(R.id.row_myjourneyTextView_txt_add_image);
            txt_add_image.setVisibility(View.GONE);
            String imagePath = recipeImageList.get(position).getPicture();
            // A full URL is used as is; a relative path gets a base prefix. Paths starting with
            // "s3" use the base without a trailing slash, so "s3/x.jpg" becomes
            // Recipe_Thumb_Image_URL_Without_Slash + "s3/x.jpg", and other paths use
            // Recipe_Thumb_Image_URL.
            if (AppUtility.isValidUrl(imagePath)) {
                ImageLoader.getInstance().displayImage(imagePath,
                        recipeImages, options);
            } else {
                if (imagePath.startsWith("s3")) {
                    ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL_Without_Slash + imagePath,
                            recipeImages, options);
                } else {
                    ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL + imagePath,
                            recipeImages, options);
                }
            }
            recipeImages.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // The whole bean is serialised with Gson under "recipejson", using the
                    // position captured when the page was built.
                    bundle.putString("recipejson", new Gson().toJson(recipeImageList
                            .get(position)));
                    // getActivity returns null once the fragment is detached, so a late click does
                    // nothing.
                    if (getActivity() != null) {
                        ((LandingScreen) getActivity()).moveToFragment(new RecipeDetailFragment(), bundle, true);
                    }
                }
            });

            // PagerAdapter requires instantiateItem to add its page to the container itself.
            container.addView(myView);

            return myView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            (container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so identity comparison
            // matches a page to its key.
            return view == object;

        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are built again on each reload; a shorter list moves the selection onto its last page.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The count is 0 while no list is loaded, so the pager shows no pages.
            if (recipeImageList != null) {
                return recipeImageList.size();
            } else {
                return 0;
            }
        }
    }

}
