/*
 * Shows group names in a ListView, adding the unread count in parentheses when it is non-zero. The
 * text from the group name's end onward is colored, which covers only the appended count.
 * updateList swaps in a new list by reference and redraws.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.MyGroupBean;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<MyGroupBean> groupBeanList;
	
	public GroupAdapter(Context context, List<MyGroupBean> groupBeanArr) {
		
		this.groupBeanList = groupBeanArr;
		inflater = LayoutInflater.from(context);
	}

	private static class ViewHolder {

		TextView txtViewMenuName; 
		
	};
	
	@Override
	public int getCount() {
		
		return groupBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return groupBeanList.get(position);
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
			
			view = inflater.inflate(R.layout.row_group_items,  parent, false);
			holder=new ViewHolder();
			holder.txtViewMenuName = (TextView) view.findViewById(R.id.txtViewName);
			view.setTag(holder);
			
		}else{
			holder=(ViewHolder)view.getTag();
		}

		MyGroupBean myGroupBean=groupBeanList.get(position);
		 
		
		int boldStartFromPosition=myGroupBean.getGroupName().length();	//The unread count, if any, starts right after the group name

		// The unread count must be a decimal integer string, since parseInt throws
		// NumberFormatException otherwise. When it is zero, the span runs from the name's length
		// to the end and so colors nothing.
		if(Integer.parseInt(myGroupBean.getUnreadMsgCount())==0){
			/*No unread messages, so only the group name is shown*/
			
			holder.txtViewMenuName.setText(updateGroupNameWithCount(myGroupBean.getGroupName(),boldStartFromPosition));
			
		}else{
			/*Unread messages: the count is appended and highlighted*/
			
			String updatedGrpName=myGroupBean.getGroupName()+" ("+myGroupBean.getUnreadMsgCount()+")";
			
			// For name "Runners" with count "3", the text is "Runners (3)", and the span from 7 to
			// 11 colors " (3)".
			holder.txtViewMenuName.setText(updateGroupNameWithCount(updatedGrpName,boldStartFromPosition));
		}
		
		return view;
	}
	
	/**
	 * boldStartFrom must be between 0 and the text length, or setSpan throws. EXCLUSIVE_EXCLUSIVE
	 * keeps text inserted at either edge uncolored.
	 */
	private SpannableStringBuilder updateGroupNameWithCount(String grpName,int boldStartFrom){
		SpannableStringBuilder spStrBuilder = new SpannableStringBuilder(grpName);
		ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#f96010"));
		spStrBuilder.setSpan(fcsRed, boldStartFrom, spStrBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spStrBuilder;
	}
	
	public void updateList(List<MyGroupBean> updatedGroupBeanList) {
		// The new list replaces the old reference rather than being copied into it.
		this.groupBeanList = updatedGroupBeanList;
		notifyDataSetChanged();
	}
	
	
	

}
