/*
 * Shows a brand's products as checkbox rows whose checked state follows each item's selected flag.
 * Each toggle updates every active add or edit reminder screen, found through
 * LandingScreen.getActiveFragments(). Checking marks the item selected and inserts it into those
 * screens' product lists. Unchecking clears the flag and removes the same item object from those
 * lists. The item instances are shared between this adapter's list and the reminder screens, so a
 * selected flag set here is still set when a row is bound again.
 */
package com.syrerio.view.vitaminadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.ChooseProductFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import com.syrerio.view.vitaminmodal.ProductModalData;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter{

	private final LayoutInflater inflater;
	private final ArrayList<ProductModalData> mProductModalData;
	private final FragmentManager fragmentManager;
	private final Context mContext;
	private final ChooseProductFragment mChooseProductFragment;

	public ProductListAdapter(final Context context,
                              final ArrayList<ProductModalData> mProductModalData,
							  final ChooseProductFragment choseProductFragment) {

		inflater = LayoutInflater.from(context);
		mContext = context;
		// The context must be a LandingScreen; any other Context makes this cast throw when the
		// adapter is built.
		fragmentManager=((LandingScreen)mContext).getSupportFragmentManager();
		mChooseProductFragment = choseProductFragment;
		this.mProductModalData = mProductModalData;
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
						final ViewGroup viewGroup) {
		View view = convertView;
		final ViewHolder mViewHolder;

		if (convertView == null) {
			view = inflater.inflate(R.layout.row_choose_product, null);
			mViewHolder = new ViewHolder();

			mViewHolder.checkBoxProductName = (CheckBox) view.findViewById(R.id.checkBoxProductName);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}

		final ProductModalData productModalData = mProductModalData.get(position);

		// The position is stored on the checkbox because rows are recycled; the listener reads it
		// back to find the item the row shows now.
		mViewHolder.checkBoxProductName.setTag(position);
		mViewHolder.checkBoxProductName.setText(mProductModalData.get(position).getProductName());
		// The old listener is detached first, so setChecked below does not fire it and add or
		// remove items just because a recycled row is being redrawn.
		mViewHolder.checkBoxProductName.setOnCheckedChangeListener(null);
		mViewHolder.checkBoxProductName.setChecked(productModalData.isSelected());
		mViewHolder.checkBoxProductName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(final CompoundButton buttonView,
									final boolean isChecked) {

								final int getPosition=(Integer) buttonView.getTag();
								final ProductModalData mProductModalDataTemp = mProductModalData
										.get(getPosition);

								// Active fragments are queried on every toggle, so only screens
								// present at that moment receive the change.
								final List<Fragment> mFragment=((LandingScreen)mContext).getActiveFragments();
								if(isChecked){
									mProductModalDataTemp.setSelected(true);
									mProductModalDataTemp.setProductIcon("minus");

									for (int i = 0; i < mFragment.size(); i++) {
										if(mFragment.get(i) instanceof AddReminderFragment){
											// Inserting at size() - 1 keeps the list's last entry
											// at the end: with 3 entries the new item goes to
											// index 2 and the old last moves to 3. An empty list
											// gives index -1 and throws IndexOutOfBoundsException.
											if( ((AddReminderFragment)mFragment.get(i)).mProductDataList!=null)
												((AddReminderFragment)mFragment.get(i)).mProductDataList.add(((AddReminderFragment)mFragment.get(i)).mProductDataList.size()-1, mProductModalDataTemp);
											// Adding at size() is the same as appending to the
											// end.
											if(((AddReminderFragment)mFragment.get(i)).mProductDataUpdateList!=null)
												((AddReminderFragment)mFragment.get(i)).mProductDataUpdateList.add(((AddReminderFragment)mFragment.get(i)).mProductDataUpdateList.size()
														,mProductModalDataTemp);
										}
										else if(mFragment.get(i) instanceof EditReminderFragment){

											// only add products that are not already in the change list
											boolean newProduct = true;
											// This scans for a product id that is already present,
											// compared case-insensitively. A pair where either id
											// is empty never counts as a match, so an item with an
											// empty id is always added.
											for (int j = 0; j < ((EditReminderFragment)mFragment.get(i)).mProductModalDataChangeList.size(); j++) {
												final String prevProductId = ((EditReminderFragment)mFragment.get(i)).mProductModalDataChangeList
														.get(j).getProductId();
												final String newProductId = mProductModalDataTemp.getProductId();
												if (!TextUtils.isEmpty(prevProductId)
														&& !TextUtils.isEmpty(newProductId)) {
													if (prevProductId.equalsIgnoreCase(newProductId)) {
														newProduct = false;
														break;
													}
												}
											}
											if (newProduct) {
												// The item is stamped with the edit screen's
												// reminderId before it joins both lists.
												mProductModalDataTemp
														.setProductRemId(((EditReminderFragment)mFragment.get(i)).reminderId);

												((EditReminderFragment)mFragment.get(i)).mProductModalDataList
														.add(((EditReminderFragment)mFragment.get(i)).mProductModalDataList.size() - 1,
																mProductModalDataTemp);
												((EditReminderFragment)mFragment.get(i)).mProductModalDataChangeList
														.add(((EditReminderFragment)mFragment.get(i)).mProductModalDataChangeList.size(),
																mProductModalDataTemp);
											}

										}
									}
								}
								else{

									// Removal uses List.remove(Object), which takes out the first
									// equal element and does nothing if none is found.
									mProductModalDataTemp.setSelected(false);
									for (int i = 0; i < mFragment.size(); i++) {
										if(mFragment.get(i) instanceof AddReminderFragment){
											((AddReminderFragment)mFragment.get(i)).mProductDataList.remove(mProductModalDataTemp);
											((AddReminderFragment)mFragment.get(i)).mProductDataUpdateList.remove(mProductModalDataTemp);
										}
										else if(mFragment.get(i) instanceof EditReminderFragment){
											((EditReminderFragment)mFragment.get(i)).mProductModalDataList.remove(mProductModalDataTemp);
											((EditReminderFragment)mFragment.get(i)).mProductModalDataChangeList.remove(mProductModalDataTemp);
										}}
								}
							}
						});
		return view;
	}

	private static class ViewHolder {
		CheckBox checkBoxProductName;
	}
}
