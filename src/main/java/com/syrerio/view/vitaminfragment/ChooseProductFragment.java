/*
 * Fetches the products of one brand from the server and lists them through ProductListAdapter,
 * which records each selection in the active reminder screens. On submit, it builds one string
 * from the active screen's product list and writes it into that screen's productName, then pops
 * two fragments. The root view is cached in a field, so inflation, setup and the server request
 * happen only the first time onCreateView runs for this instance. Later calls reuse the view and
 * only detach it from its previous parent.
 */
package com.syrerio.view.vitaminfragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminadapter.ProductListAdapter;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseProductFragment extends Fragment implements
		View.OnClickListener {

	private View rootView;
	private FragmentManager fragmentManager;

	private ListView listViewProducts;
	private TextView txtViewSubmitBtn;

	private ProductListAdapter mProductListAdapter;
	private ArrayList<ProductModalData> mProductModalDataList;
	public String pre_selectedProduct_name = "";
	private Context mContext;

	private String selectedBrandId;

	private ChooseProductFragment fragContext;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		Log.d("screenLogOnOpen", "--------> ChooseProductFragment IS OPENED");

		// rootView survives view recreation, so only the first call inflates the layout and sends
		// the product request.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_choose_product,
					container, false);
			initializeGUI(rootView);
		} else {
			final ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// A view can have only one parent; returning it while still attached would make
				// the container throw IllegalStateException.
				parent.removeView(rootView);
			}
		}

		// Google Analytics code
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
				"VitaminRemindersProductListScreen-Open");

		return rootView;
	}

	/**
	 * INITIALIZES LAYOUT ITEMS ACCORDING TO THE GIVEN FRAGMENT.
	 * 
	 * @param rootView
	 *            INFLATED VIEW FROM XML.
	 */
	private void initializeGUI(final View rootView) {

		fragmentManager = getActivity().getSupportFragmentManager();
		listViewProducts = (ListView) rootView
				.findViewById(R.id.listViewProducts);
		txtViewSubmitBtn = (TextView) rootView
				.findViewById(R.id.txtViewSubmitBtn);
		txtViewSubmitBtn.setOnClickListener(this);
		mContext = getActivity();
		fragContext = ChooseProductFragment.this;

		mProductModalDataList = new ArrayList<>();
		// Without arguments, selectedBrandId stays null; org.json's put with a null value removes
		// the key, so the request then carries no "brand_id".
		if (getArguments() != null)
			selectedBrandId = getArguments().getString("brand_id");

		sendChooseProductRequestOnServer();

	}

	@Override
	public void onClick(final View v) {
		if (v == txtViewSubmitBtn) {

			// The string is reset so that repeated taps rebuild it instead of appending to an
			// earlier result.
			pre_selectedProduct_name = "";

			final List<Fragment> mFragment=((LandingScreen)getActivity()).getActiveFragments();

			for (int x = 0; x < mFragment.size(); x++) {

				if(mFragment.get(x) instanceof AddReminderFragment){

					if (((AddReminderFragment) mFragment.get(x)).mProductDataList != null
							&& ((AddReminderFragment) mFragment.get(x)).mProductDataList.size() > 0) {
						for (int i = 0; i < ((AddReminderFragment) mFragment.get(x))
								.mProductDataList.size(); i++) {
							// Each entry becomes name + "@@" + link + "asdfg"; products A (link a)
							// and B (link b) give "A@@aasdfgB@@basdfg", trimmed below to
							// "A@@aasdfgB@@b".
							pre_selectedProduct_name += ((AddReminderFragment) mFragment
									.get(x)).mProductDataList.get(i).getProductName()
									+ "@@"
									+ ((AddReminderFragment) mFragment
											.get(x)).mProductDataList.get(i)
											.getProductLink() + "asdfg";
						}
					}

					// drop the trailing "asdfg" separator
					if (pre_selectedProduct_name.length() > 0) {
						// Subtracting 5 removes exactly the five characters of the final "asdfg".
						pre_selectedProduct_name = pre_selectedProduct_name
								.substring(0,
										pre_selectedProduct_name.length() - 5);
					}

				}
				else if(mFragment.get(x) instanceof EditReminderFragment){

					if (((EditReminderFragment) mFragment.get(x)).mProductModalDataList
							.size() > 0) {
						for (int i = 0; i < ((EditReminderFragment) mFragment
								.get(x)).mProductModalDataList.size(); i++) {

							final String prodName = ((EditReminderFragment) mFragment
									.get(x)).mProductModalDataList.get(i)
									.getProductName();
							// Unlike the add-screen branch, this skips entries with an empty name
							// and the entry whose name equals the reminder_add_product string.
							if (!TextUtils.isEmpty(prodName) && !prodName
									.equalsIgnoreCase(v.getContext().getString(R.string.reminder_add_product)))
								pre_selectedProduct_name += ((EditReminderFragment) mFragment
										.get(x)).mProductModalDataList.get(i)
										.getProductName()
										+ "@@"
										+ ((EditReminderFragment) mFragment
												.get(x)).mProductModalDataList.get(i)
												.getProductLink() + "asdfg";
						}
					}

					if (pre_selectedProduct_name.length() > 0) {
						pre_selectedProduct_name = pre_selectedProduct_name
								.substring(0,
										pre_selectedProduct_name.length() - 5);
					}

				}

			}
			final List<Fragment> mFragments=((LandingScreen)getActivity()).getActiveFragments();

			for (int x = 0; x < mFragments.size(); x++) {
				// Every active add or edit screen receives the same built string.
				if(mFragment.get(x) instanceof AddReminderFragment){
					((AddReminderFragment) mFragments.get(x)).productName = pre_selectedProduct_name;
				}
				else if(mFragment.get(x) instanceof EditReminderFragment){

					((EditReminderFragment) mFragments.get(x)).productName = pre_selectedProduct_name;
				}
			}

			((LandingScreen)getActivity()).popTwoFragments();
		}
	}

	private void sendChooseProductRequestOnServer() {

		final JSONObject mJsonParams = new JSONObject();
		try {
			mJsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
			mJsonParams.put("brand_id", selectedBrandId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		final RequestObject mRequestObject = new RequestObject();
		mRequestObject.set_context(getActivity());
		// The progress indicator shows only on the first load, before any adapter exists.
		mRequestObject.set_progressVisibility(mProductListAdapter == null ?
				true : false);
		mRequestObject.set_url(AppConstant.Product_url);
		mRequestObject.setJsonParams(mJsonParams);
		mRequestObject
				.setOnWebServiceListener(new OnWebServiceListener() {

					@Override
					public void onWebServiceSuccess(String result) {

						mProductModalDataList = new ArrayList<>();
						mProductModalDataList = getProductModelParse(result);
						try {
							if (mProductListAdapter == null) {
								// The adapter is built on the first successful response and keeps
								// a reference to the list parsed then.
								mProductListAdapter = new ProductListAdapter(
										mContext, mProductModalDataList, fragContext);
								listViewProducts.setAdapter(mProductListAdapter);
							} else {
								mProductListAdapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onWebServiceFailure(String error) {

					}

				});
		WebRequest mRequest = new WebRequest(mRequestObject);
		mRequest.sendRequestToServer();
	}


	/**
	 * Parses {"response":{"products":[...]}}, reading "id", "name" and "link" from each element. A
	 * JSONException stops parsing and returns the items read so far, so malformed input gives an
	 * empty list.
	 */
	public ArrayList<ProductModalData> getProductModelParse(String result){
		ArrayList<ProductModalData> productList = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsnArray = jsonObject.getJSONObject("response").getJSONArray("products");
			for (int i=0;i<jsnArray.length();i++)
			{
				ProductModalData modalData = new ProductModalData();
				modalData.setProductId(jsnArray.getJSONObject(i).getString(("id")));
				modalData.setProductName(jsnArray.getJSONObject(i).getString(("name")));
				// Every fetched product is given type "list", while AddNewProductFragment creates
				// custom entries with "newProduct".
				modalData.setProduct_type("list");
				modalData.setProductLink(jsnArray.getJSONObject(i).getString(("link")));
				productList.add(modalData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return productList;
	}
}
