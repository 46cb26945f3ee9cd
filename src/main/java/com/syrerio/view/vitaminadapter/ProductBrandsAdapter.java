/*
 * Shows product brands as checkbox rows, and any toggle of a row opens the product list for that
 * brand. Rows are recycled through a ViewHolder kept in the row's tag. The row position is stored
 * in the checkbox tag, so the listener looks up the item when it fires rather than holding one.
 * Before navigating, the listener sets the static source flags shared with the add and edit
 * reminder screens to "list", then passes the item's product id as "brand_id" to
 * ChooseProductFragment.
 */
package com.syrerio.view.vitaminadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.ChooseProductFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import com.syrerio.view.vitaminmodal.ProductModalData;

import java.util.ArrayList;

public class ProductBrandsAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private ProductModalData productModalData;
	private final ArrayList<ProductModalData> mProductModalData;
	private final Activity activity;
	private final FragmentManager fragmentManager;

	public ProductBrandsAdapter(final Context context,
								final Activity activity,
								final ArrayList<ProductModalData> mProductModalData) {
		this.context = context;
		this.mProductModalData = mProductModalData;
		inflater = LayoutInflater.from(context);
		this.activity = activity;
		// The context must be a LandingScreen, since it is cast here; any other Context throws
		// ClassCastException when the adapter is built.
		fragmentManager = ((LandingScreen) context)
				.getSupportFragmentManager();
	}

	@Override
	public int getCount() {
		return mProductModalData.size();
	}

	@Override
	public Object getItem(final int position) {
		return mProductModalData.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
						final ViewGroup parent) {
		View view = convertView;
		final ViewHolder mViewHolder;

		if (convertView == null) {
			view = inflater.inflate(R.layout.row_choose_product, null);
			mViewHolder = new ViewHolder();

			mViewHolder.checkBoxProductName = (CheckBox) view.findViewById(R.id.checkBoxProductName);
			// The holder is stored on the row so that recycled rows skip findViewById on later
			// binds.
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}

		productModalData = mProductModalData.get(position);

		// A recycled checkbox is rebound to a new position on each bind, so the current position
		// is kept in its tag and read back by the listener.
		mViewHolder.checkBoxProductName
				.setTag(position);
		mViewHolder.checkBoxProductName.setText(mProductModalData.get(position)
				.getProductName());

		// The listener fires on both checking and unchecking, so either change navigates away to
		// the product list.
		mViewHolder.checkBoxProductName
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
												 final boolean isChecked) {

						AddReminderFragment.productFromScreen = "list";
						EditReminderFragment.prodFromScreen = "list";

						final Bundle mBundle = new Bundle();
						// ChooseProductFragment reads this "brand_id" argument when it first
						// builds its view, and sends it in its product request.
						mBundle.putString("brand_id", mProductModalData.get((Integer) buttonView.getTag()).getProductId());
						((LandingScreen) context).moveToFragment(new ChooseProductFragment(), mBundle, true);
					}
				});
		return view;
	}

	private static class ViewHolder {
		CheckBox checkBoxProductName;
	}
}
