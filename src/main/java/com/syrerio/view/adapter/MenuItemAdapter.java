package com.syrerio.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;

/**
 * The Class MenuItemAdapter.
 */
public class MenuItemAdapter extends BaseAdapter {

    /**
     * The menu arr.
     */
    private final String[] menuArr;

    /**
     * The inflater.
     */
    private final LayoutInflater inflater;

    /**
     * Instantiates a new menu item adapter.
     *
     * @param context the context
     * @param menuArr the menu arr
     */
    public MenuItemAdapter(Context context, String[] menuArr) {

        this.menuArr = menuArr;
        inflater = LayoutInflater.from(context);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Labels are shown in array order. Ids equal positions, so they change if the array is
        // reordered.
        return menuArr.length;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        return menuArr[position];
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the layout_* attributes on the row's root are
            // ignored. The lint suppression above covers this.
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

        holder.txtViewMenuName.setText(menuArr[position]);

        return convertView;
    }

    /**
     * The Class ViewHolder.
     */
    private static class ViewHolder {

        /**
         * The txt view menu name.
         */
        TextView txtViewMenuName;
    }

}
