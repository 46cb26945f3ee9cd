/*
 * Shows one text per String[] entry in a ListView, always taking element 2 for both the row label
 * and getItem. Each array needs at least three elements, or these reads throw
 * ArrayIndexOutOfBoundsException. Rows use the group row layout and reuse views through a holder
 * in the tag.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;

import java.util.ArrayList;

public class GroupInvitationListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<String[]> menuArr;
	
	public GroupInvitationListAdapter(Context context, ArrayList<String[]> menuArr) {
		
		this.menuArr = menuArr;
		inflater = LayoutInflater.from(context);
	}

	private static class ViewHolder {

		TextView txtViewMenuName;
		
	};
	
	@Override
	public int getCount() {
		
		return menuArr.size();
	}

	@Override
	public Object getItem(int position) {
		
		// getItem returns the label string at index 2, not the whole array.
		return menuArr.get(position)[2];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		ViewHolder holder;
		
		if(convertView==null){
			
			// Uses the same row layout as the group list, and attachToRoot is false because
			// ListView adds the row itself.
			view = inflater.inflate(R.layout.row_group_items,  parent, false);
			holder=new ViewHolder();
			holder.txtViewMenuName = (TextView) view.findViewById(R.id.txtViewName);

			view.setTag(holder);
			
		}else{
			holder=(ViewHolder)view.getTag();
		}

		holder.txtViewMenuName.setText((CharSequence) menuArr.get(position)[2]);
		
		return view;
	}

}
