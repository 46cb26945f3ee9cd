/*
 * Shows a list of product brands fetched from the server, and offers two actions: adding one's own
 * product, or going back to a reminder screen with scanned food. On the first view creation the
 * layout is inflated, click listeners are wired and a request carrying the user id is sent. The
 * success callback parses the JSON reply into ProductModalData items and binds them to the
 * ListView through ProductBrandsAdapter. The view is cached in rootView, so later creations reuse
 * it without sending another request.
 */
package com.syrerio.view.vitaminfragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminadapter.ProductBrandsAdapter;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectProductBrandFragment extends Fragment implements View.OnClickListener{

	private View rootView;
	private ListView listViewProductBrands;
	private ProductBrandsAdapter mProductBrandsListAdapter;
	private ArrayList<ProductModalData> mProductBrandsDataList;
	public ArrayList<ProductModalData> mProductDataList;
	private Context mContext;
	private LinearLayout addMyOwnLL;
	private ImageView btnScanFood;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> SelectProductBrandFragment IS OPENED");
		// Only the first call inflates and initializes, so the brand request runs once per
		// fragment instance.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_add_product_brand, container,false);
			initializeGUI(rootView);
		} else {
			// Reuse the cached view; detach it from its previous parent first
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "VitaminReminderMainProductListScreen-Open");

		return rootView;
	}

	private void initializeGUI(View rootView) {
		mContext = getActivity();
		listViewProductBrands = (ListView) rootView.findViewById(R.id.listViewProductBrands);
		addMyOwnLL = (LinearLayout) rootView.findViewById(R.id.AddMyOwnLL);
		btnScanFood = (ImageView) rootView.findViewById(R.id.btnScanFoodListing);
		mProductDataList = new ArrayList<ProductModalData>();
		mProductBrandsDataList = new ArrayList<ProductModalData>();
		addMyOwnLL.setOnClickListener(this);
		btnScanFood.setOnClickListener(this);
		sendRequestProductBrandToServer();

	}
	private void sendRequestProductBrandToServer() {
		JSONObject params = new JSONObject();
		RequestObject requestObject = new RequestObject();
		try {
			// If put throws, the exception is only logged and the request still goes out without
			// user_id.
			params.put("user_id", PreferenceUtils.getUserID(getActivity()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestObject.set_context(getActivity()); 
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.Product_brand__url);
		requestObject.setJsonParams(params);
		requestObject
				.setOnWebServiceListener(new OnWebServiceListener() {

					@Override
					public void onWebServiceSuccess(String responseObject) {
						mProductBrandsDataList = new ArrayList<ProductModalData>();
						mProductBrandsDataList = getProductBrandsModelParse(responseObject);
						// The first successful reply creates the adapter over the parsed list and
						// attaches it to the ListView.
						if (mProductBrandsListAdapter == null) {
							mProductBrandsListAdapter = new ProductBrandsAdapter(
									mContext, getActivity(),mProductBrandsDataList);
							listViewProductBrands.setAdapter(mProductBrandsListAdapter);
						}else{
							mProductBrandsListAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onWebServiceFailure(String errorMsg) {

					}
				});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	@Override
	public void onClick(View view) {
		// Views are matched by reference against the fields set in initializeGUI.
		if(view == addMyOwnLL){
			((LandingScreen)getActivity()).moveToFragment(new AddNewProductFragment(), null,true);
		}else if(view == btnScanFood){
			Bundle bundle = new Bundle();
			bundle.putBoolean("gettingScannedFood", true);
			
			List<Fragment> fragments = ((LandingScreen)getActivity()).getActiveFragments();
			// Every active AddReminderFragment found is shown again with gettingScannedFood set to
			// true; if none is active, the tap does nothing.
			for(Fragment fragment : fragments){
				if(fragment instanceof AddReminderFragment){
					((LandingScreen)getActivity()).moveToFragment(fragment, bundle,false);
				}
			}
		}
	}

	/**
	 * Expects a reply shaped as {"response":{"brands":[{"id":...,"name":...}, ...]}} and maps each
	 * brand entry to a ProductModalData holding its id and name.
	 */
	public ArrayList<ProductModalData> getProductBrandsModelParse(
			String strContent) {
		JSONArray foodItems = null;
		ProductModalData productModel;
		ArrayList<ProductModalData> mArrayListProductData = new ArrayList<ProductModalData>();
		// Any exception, such as malformed JSON or a missing key, is logged and the entries parsed
		// so far are returned. For example, with three brands where the third lacks "name", the
		// list holds two; an empty brands array gives an empty list.
		try {
			JSONObject object = new JSONObject(strContent);
			JSONObject response = object.getJSONObject("response");
			foodItems = response.getJSONArray("brands");
			for (int i = 0; i < foodItems.length(); i++) {
				productModel = new ProductModalData();
				productModel.setProductId(foodItems.getJSONObject(i)
						.getString("id"));
				productModel.setProductName(foodItems.getJSONObject(i)
						.getString("name"));
				mArrayListProductData.add(productModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mArrayListProductData;
	}
}
