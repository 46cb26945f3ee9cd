/*
 * Shows one recipe passed in as JSON under "recipejson": its HTML description in one WebView, with
 * its name and picture beside it. A second WebView is loaded with a print document built from an
 * HTML-escaped name header, an optional image tag and the description. The favourite icon writes
 * the change to the local database through DatabaseHandler and then reports it to the server
 * through addOrDeleteFavRecipeData. Tapping print opens a confirmation dialog; OK shows a progress
 * dialog and, one second later, printRecipeDetail closes it and sends print_webview to
 * PrintManager. The inflated view is kept in a field, so a later onCreateView returns the same
 * view with its state.
 */
package com.syrerio.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of a recipe.
 */
public class RecipeDetailFragment extends Fragment {

    /**
     * The print source; printRecipeDetail builds its print adapter from this view, so its content
     * must already have been loaded in initializeView.
     */
    private WebView print_webview;
    /**
     * image stays empty when the recipe has no picture; header is built once in initializeView.
     */
    private String recipeNameStr, image ="", header;
    private ImageView imgRecipeFavourite;
    private ImageView imgViewPrint;
    /**
     * Cached across onCreateView calls so the view and its listeners are built only once per
     * fragment instance.
     */
    private View view;
    /**
     * jsonRecipe is the raw argument; mRecipeStringBuilder is the full HTML loaded into
     * print_webview.
     */
    private String jsonRecipe, mRecipeStringBuilder;
    /**
     * Created just before printing and set back to null by dismissDialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The activity captured in initializeView; the dialogs, PrintManager and web request all use
     * it.
     */
    private Context mContext;

    /**
     * Deserialized from the argument; the favourite listener changes its favcheckdb flag, so that
     * flag always tracks the icon's current state.
     */
    private RecipesList_Bean recipe;
    private DatabaseHandler databaseHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> RecipeDetailFragment IS OPENED");
        // The first call inflates and initializes. Later calls, for example on returning from the
        // back stack, reuse the view and detach it from its old parent first, because a view that
        // still has a parent cannot be added again.
        if (view == null) {
            view = inflater.inflate(R.layout.recipe_detail, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;

    }

    /**
     * method to initialize views
     *
     * @param view the view object
     */
    private void initializeView(View view) {
        mContext = getActivity();
        WebView webViewRecipeDetail = view.findViewById(R.id.webViewRecipeDetail);
        print_webview = view.findViewById(R.id.webViewPrintRecipeDetail);

        ImageView imgViewRecipe = view.findViewById(R.id.imgViewRecipe);
        imgRecipeFavourite = view.findViewById(R.id.imgViewFavorites);
        imgViewPrint = view.findViewById(R.id.imgViewPrint);
        TextView txtViewRecipeName = view.findViewById(R.id.txtViewRecipeName);
        // Shown only once the recipe is loaded, so it needs the print content built below.
        imgViewPrint.setVisibility(View.VISIBLE);
        WebSettings webSettings = webViewRecipeDetail.getSettings();

        // getDimension returns pixels, and that amount is added to the zoom percentage: with the
        // usual default of 100, a dimension of 10px gives a zoom of 110.
        int fontSize = (int) getResources().getDimension(R.dimen.recipe_webView_Font);
        webSettings.setTextZoom(webSettings.getTextZoom() + fontSize);

        // The placeholder is shown while loading, for an empty URI and on failure; RGB_565 uses 2
        // bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.noimage_available)
                .showImageForEmptyUri(R.drawable.noimage_available).showImageOnFail(R.drawable.noimage_available)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        // All loading and both click listeners depend on arguments; without them the print icon is
        // still visible but has no listener.
        if (getArguments() != null) {
            getBundleSizeInBytes(getArguments());
            databaseHandler = DatabaseHandler.getDataBaseHandler(mContext);
            jsonRecipe = getArguments().getString("recipejson");
            Gson gson = new Gson();
             // Gson returns null for a null JSON string, so a missing "recipejson" makes the next
             // line throw.
             recipe = gson.fromJson(jsonRecipe, RecipesList_Bean.class);
            String description = recipe.getRecipe();

            try {
                webViewRecipeDetail.getSettings().setJavaScriptEnabled(true);
                // URLEncoder turns spaces into '+', and replaceAll turns them back into spaces
                // while a literal '+' survives as %2B; for example, "a+b c" becomes "a%2Bb+c" and
                // then "a%2Bb c".
                webViewRecipeDetail.loadData(URLEncoder.encode(AppUtility.addInlineCss(description), "utf-8").
                        replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AppUtility.setWebUtils(webViewRecipeDetail);

            recipeNameStr = recipe.getName();
            txtViewRecipeName.setText(recipeNameStr);

            if(recipe.getFavcheckdb()){

                imgRecipeFavourite.setSelected(true);
            }


            String imageUrl = recipe.getPicture();
            // The literal text "null" is treated the same as an empty picture.
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equalsIgnoreCase("null")) {
                // A value that is not a full URL is treated as a file name under
                // Recipe_Full_Image_URL, and imageUrl is rebuilt so the print HTML uses the full
                // address; for example, "pasta.jpg" becomes Recipe_Full_Image_URL + "pasta.jpg".
                if (AppUtility.isValidUrl(imageUrl))
                    ImageLoader.getInstance().displayImage(imageUrl, imgViewRecipe, options);
                else {
                    ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Full_Image_URL + imageUrl, imgViewRecipe, options);
                    imageUrl = AppConstant.IMAGE_URLS.Recipe_Full_Image_URL + imageUrl;
                }
            } else {
                // Emptied so that the print document leaves out the img tag.
                imageUrl = "";
            }

            // htmlEncode escapes the name, so "Mac & Cheese" becomes "Mac &amp; Cheese"; the
            // description is added later as raw HTML.
            header = "<header>\n" +
                    "    <h1 style=\"padding-left:10px;\">" + TextUtils.htmlEncode(recipeNameStr == null ? "" : recipeNameStr) + "</h1>\n" +
                    "\n" +
                    "  </header>";

            if (!TextUtils.isEmpty(imageUrl)) {



                // The URL is escaped too, so a quote inside it cannot end the src attribute early.
                image = "<img src=\"" + TextUtils.htmlEncode(imageUrl) + "\"  style=\"width:width;height:height;padding-left: 70px;\">";
                mRecipeStringBuilder = header + image + description;

            } else {
                mRecipeStringBuilder = header + description;
            }
            try {
                // The print view gets its own copy, with inline CSS and the same encoding steps as
                // the detail view.
                print_webview.getSettings().setJavaScriptEnabled(true);
                print_webview.loadData(URLEncoder.encode(AppUtility.addInlineCss(mRecipeStringBuilder), "utf-8").
                        replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            imgRecipeFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These are read before branching because the add branch declares a local
                    // recipe that hides the field.
                    String name = recipe.getName();
                    String picture = recipe.getPicture();
                    String recipe_txt = recipe.getRecipe();
                    String recipe_id = recipe.getRecipe_id();

                    // The branch is chosen by the stored flag, not by the icon's selected state.
                    if(recipe.getFavcheckdb()){
                        imgRecipeFavourite.setSelected(false);
                        // With an empty id only the icon changes; the database, the flag and the
                        // server are left untouched, so the next tap takes this branch again.
                        if (!recipe_id.isEmpty()) {
                            databaseHandler.deletefavRecipe(recipe_id);
                            recipe.setFavcheckdb(false);

                            // Sends the displayed recipe, so its favRecipeChecked value is the one
                            // taken from the JSON.
                            addOrDeleteFavRecipeData(recipe, "delete");

                        }

                    }else {
                        imgRecipeFavourite.setSelected(true);
                        // A new bean that carries only name, picture, text, id and a favourite
                        // marker of "1" is stored and sent.
                        RecipesList_Bean recipe = new RecipesList_Bean();
                        recipe.setName(name);
                        recipe.setPicture(picture);
                        recipe.setRecipe(recipe_txt);
                        recipe.setRecipe_id(recipe_id);
                        recipe.setFavRecipeChecked("1");
                        databaseHandler.insertFavRecipeData(recipe);
                        // The qualified this is needed to reach the field, because the local
                        // recipe hides it here.
                        RecipeDetailFragment.this.recipe.setFavcheckdb(true);
                        addOrDeleteFavRecipeData(recipe, "add");
                    }
                }
            });


            // Printing starts only after the user confirms the dialog.
            imgViewPrint.setOnClickListener(v -> showDoalogPopUp(getString(R.string.connecting_device_printer)));




        }
        // Logged even when there are no arguments.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "RecipeDetailScreen-Open");
    }



    public void getBundleSizeInBytes(Bundle bundle)
    {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(bundle);
        parcel.marshall();
        parcel.recycle();
    }


    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it always goes on to print.
     */
    private void showDoalogPopUp(String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder1.setTitle("Syrerio");
        builder1.setMessage(message);
        builder1.setCancelable(false);
        builder1.setPositiveButton("Ok",
                (dialog, id) -> {
                    {
                        dialog.cancel();
                        showProgressDialog();
                        // The Handler is bound to the looper of the thread that handles the click,
                        // the main thread, so printRecipeDetail runs there one second later.
                        new Handler().postDelayed(() -> printRecipeDetail(), 1000);
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();

        // to display larger spacing between lines
        TextView textView = alert11
                .findViewById(android.R.id.message);
        // The line spacing is converted from 5dp to pixels, for example 10px at a density of 2.0.
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                            .getDisplayMetrics()), 1);
        return;
    }


    /**
     * method to print  recipe data
     */
    private void printRecipeDetail() {
        // The progress dialog is closed before the system print UI appears.
        dismissDialog();

        try {
            // Any exception here, whether from the service lookup or the adapter, leads to the
            // not-supported message.
            PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = print_webview.createPrintDocumentAdapter();
            // The recipe name becomes the print job name; default attributes leave paper size and
            // layout to the print dialog.
            printManager.print(recipeNameStr, printAdapter, new PrintAttributes.Builder().build());

            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "RecipeDetailPrint-Open");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtility.showDoalogPopUp(mContext, getString(R.string.print_feature_not_supported));

        }
    }

    /**
     * A new dialog is built each time; a failure to show it is only logged.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("");
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.setIndeterminate(true);
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null makes a second call do nothing; the IllegalArgumentException that
     * dismiss throws when the window is no longer attached is caught.
     */
    private void dismissDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * function to add or delete recipe data to server
     *
     * @param recipe     the recipes list object
     * @param ADDORDLTTE "add" to add the favourite, anything else to delete it
     */
    private void addOrDeleteFavRecipeData(RecipesList_Bean recipe, String ADDORDLTTE) {

        // Builds the request body: "recipe_id" carries the bean's auto-increment id, while
        // "recipe_fav_ID" carries its recipe id.
        JSONObject jsonObjectFav = null;
        try {
            jsonObjectFav = new JSONObject();
            jsonObjectFav.put("recipe_id", recipe.getAutoIncrementId());
            jsonObjectFav.put("recipe_name", recipe.getName());
            jsonObjectFav.put("recipe_image", recipe.getPicture());
            jsonObjectFav.put("recipe_description", recipe.getRecipe());
            jsonObjectFav.put("recipe_fav_ID", recipe.getRecipe_id());
            jsonObjectFav.put("recipe_fav", recipe.getFavRecipeChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestObject requestObject = new RequestObject();
        try {
            // The user id is added separately, after the recipe fields.
            jsonObjectFav.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObjectFav);
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        // The match ignores case, so "ADD" also adds; any other value selects the delete URL.
        requestObject.set_url(ADDORDLTTE.equalsIgnoreCase("add") ? AppConstant.ADD_FAV_RECIPE_TO_SERVER_URL : AppConstant.DELETE_FAV_RECIPE_TO_SERVER_URL);
        requestObject.setJsonParams(jsonObjectFav);

        // Success only logs an analytics event; failure does nothing, so the local database change
        // made before this call stays whatever the server returns.
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {

                AppUtility.addFabricCustomEvent(ADDORDLTTE.equalsIgnoreCase("add") ? "FavoriteRecipe-Add" : "FavoriteRecipe-Delete");
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        // Sent with a visible progress indicator, because set_progressVisibility(true) is passed
        // in.
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }


}
