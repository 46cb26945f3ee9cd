package com.syrerio.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.Surgeons;

import java.util.List;

/**
 * The Class OurTeamAdapter.
 */
public class OurTeamAdapter extends BaseAdapter {

    private final List<Surgeons> surgeonsList;

    /** The inflater. */
    private final LayoutInflater inflater;

    /**
     * Instantiates a new our team adapter.
     *
     * @param context the context
     * @param surgeonsList the surgeons list
     */
    public OurTeamAdapter(Context context, List<Surgeons> surgeonsList) {
		this.surgeonsList = surgeonsList;
		inflater = LayoutInflater.from(context);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return surgeonsList.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return surgeonsList.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

		if (convertView == null) {
			// Inflated with a null parent, so the layout_* attributes on the row's root are
			// ignored. It reuses the side menu row layout.
			convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
			holder = new ViewHolder();
			holder.txtViewMenuName = convertView
					.findViewById(R.id.txtViewName);
			// The holder is kept in the tag so recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		final Surgeons surgeons = (Surgeons) surgeonsList
				.get(position);

		// Only the surgeon's title is shown. A null title leaves the row text empty.
		holder.txtViewMenuName.setText(surgeons.getTitle());

        return convertView;
    }

    /**
     * The Class ViewHolder.
     */
    private static class ViewHolder {

		/** The txt view menu name. */
		TextView txtViewMenuName;
	}
}
