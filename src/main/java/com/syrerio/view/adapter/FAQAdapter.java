/*
 * Supplies a ListView with one row per Faq, showing only its question text. Each row view is
 * inflated once and its TextView cached in a ViewHolder stored as the view's tag, so recycled rows
 * skip the lookup.
 */
package com.syrerio.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.Faq;

import java.util.List;

/**
 * Lists FAQ questions on the side menu row layout. FAQFragment opens the answer on a tap.
 */
public class FAQAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference; count and rows always read its current contents.
	 */
	private final List<Faq> faqList;

	private final LayoutInflater inflater;

	public FAQAdapter(Context context, List<Faq> faqList) {
		this.faqList = faqList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return faqList.size();
	}

	@Override
	public Object getItem(int position) {
		return faqList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they move when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Inflated without a parent, which the SuppressLint above accepts.
			convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
			holder = new ViewHolder();
			holder.txtViewMenuName = convertView.findViewById(R.id.txtViewName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Faq faq = faqList.get(position);
		holder.txtViewMenuName.setText(faq.getQuestion());

		return convertView;
	}

	private static class ViewHolder {
		TextView txtViewMenuName;
	}
}
