/*
 * Shows the title of each ResourceBean from a Vector as a side-menu row in a ListView. Rows are
 * reused through a holder stored in each view's tag, and the Vector is kept by reference, so its
 * size and contents decide what the list shows. Item ids are simply positions.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.ResourceBean;

import java.util.Vector;

public class ForumsAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final Vector<ResourceBean> forumsList;

	public ForumsAdapter(Context context, Vector<ResourceBean> forumsList) {

		this.forumsList = forumsList;
		inflater = LayoutInflater.from(context);
	}

	private static class ViewHolder {

		TextView txtViewMenuName;
	};

	@Override
	public int getCount() {

		return forumsList.size();
	}

	@Override
	public Object getItem(int position) {

		return forumsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		if (convertView == null) {

			// With no parent given, the row is inflated without parent layout params, and ListView
			// attaches the view itself.
			view = inflater.inflate(R.layout.row_sidemenu_items, null);
			holder = new ViewHolder();
			holder.txtViewMenuName = (TextView) view.findViewById(R.id.txtViewName);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The title is set on every call, because a recycled row still holds the previous item's
		// text.
		ResourceBean resourceBean = forumsList.get(position);
		holder.txtViewMenuName.setText(resourceBean.getTitle());
		return view;

	}
}
