/*
 * Fills a grid with one cell per BadgesBean, showing getImages() as a drawable resource and
 * getBadgeName() as label. Cells are inflated once and their views cached in a ViewHolder stored
 * in the tag. Each bind attaches a listener tied to the current bean, which opens
 * AppUtility.showDoalogPopUp with the bean's list text.
 */
package com.syrerio.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.BadgesBean;
import com.syrerio.view.utils.AppUtility;

import java.util.List;

/**
 * Grid of the trophy badges: each cell shows the badge art and name. Tapping an earned badge
 * shows what it was earned for; blank placeholder cells do nothing.
 */
public class TrophiesAdapter extends BaseAdapter {

	private final Context mContext;

	private final List<BadgesBean> badgesList;

	private final LayoutInflater inflater;

	public TrophiesAdapter(Context context, List<BadgesBean> badgesList) {
		this.mContext = context;
		this.badgesList = badgesList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return badgesList.size();
	}

	@Override
	public Object getItem(int position) {
		return badgesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Inflated without a parent, which the SuppressLint above accepts.
			convertView = inflater.inflate(R.layout.badge_one, null);
			holder = new ViewHolder();
			holder.badgeLayout = convertView.findViewById(R.id.badgeLayout);
			holder.imgViewBadge = convertView.findViewById(R.id.imgViewBadge);
			holder.txtViewBadgeName = convertView.findViewById(R.id.txtViewBadgeName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BadgesBean bean = badgesList.get(position);
		holder.imgViewBadge.setImageResource(bean.getImages());
		holder.txtViewBadgeName.setText(bean.getBadgeName());
		// Set anew each bind because a recycled cell now shows a different bean.
		holder.badgeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null or empty list text, as on placeholder cells, makes the tap do nothing.
				if (bean.getListText() != null && !bean.getListText().isEmpty()) {
					AppUtility.showDoalogPopUp(mContext, bean.getListText());
				}
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		LinearLayout badgeLayout;
		ImageView imgViewBadge;
		TextView txtViewBadgeName;
	}
}
