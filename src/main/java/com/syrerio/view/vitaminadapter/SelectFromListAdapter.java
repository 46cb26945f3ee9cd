/*
 * Shows repeat-day choices in a list view, with each row holding a day label and a check image.
 * The adapter never changes the entries: on each bind it reads the day text and the checked flag,
 * so any change to them shows after the list is redrawn.
 */
package com.syrerio.view.vitaminadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.vitaminmodal.RepeatDaysModal;

import java.util.ArrayList;

public class SelectFromListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<RepeatDaysModal> entityList;


    public SelectFromListAdapter(Context context, ArrayList<RepeatDaysModal> entityList) {
        this.context = context;
        this.entityList = entityList;
    }


    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public Object getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EntityListHolder holder;
        // A new view gets its child lookups cached in a holder stored as its tag, and a recycled
        // view reuses that holder.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.row_reapeat_days, null);
            holder = new EntityListHolder();
            holder.txtViewDays = convertView.findViewById(R.id.txtViewDays);
            holder.imgViewCheck = convertView.findViewById(R.id.imgViewCheck);
            convertView.setTag(holder);
        } else {
            holder = (EntityListHolder) convertView.getTag();
        }

        RepeatDaysModal entityModal = entityList.get(position);

        // The position is stored as the check image's tag, but nothing in this class reads it.
        holder.imgViewCheck.setTag(position);
        // A null or empty day shows "N/A", and any other text is shown as it is. For example, ""
        // shows N/A, "Mon" shows Mon, and a string of spaces shows blank.
        if (entityModal.getDay() != null && !entityModal.getDay().equalsIgnoreCase("")) {
            holder.txtViewDays.setText(entityModal.getDay());
        }else {
            holder.txtViewDays.setText("N/A");
        }
        // Both branches set the selected state and the background, because a recycled row keeps
        // whatever a previous item gave it. A checked row gets the grey shade and an unchecked row
        // gets white.
        if(entityModal.isChecked()) {
            holder.imgViewCheck.setSelected(true);
            convertView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }else {
            holder.imgViewCheck.setSelected(false);
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    static class EntityListHolder {
        TextView txtViewDays;
        ImageView imgViewCheck;

    }
}
