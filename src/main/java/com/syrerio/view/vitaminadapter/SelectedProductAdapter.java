/*
 * Lists the chosen products in a list view, each row showing the product name and a type badge
 * chosen from the product's type. It reads the product list and never changes it. Each bind starts
 * by resetting the badges and the name, so recycled rows take nothing from earlier items.
 */
package com.syrerio.view.vitaminadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.vitaminmodal.ProductModalData;

import java.util.ArrayList;

public class SelectedProductAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<ProductModalData> selectedProductList;


    public SelectedProductAdapter(Context context,
                                  ArrayList<ProductModalData> selectedProductList) {
        this.context = context;
        this.selectedProductList = selectedProductList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return this.selectedProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.selectedProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_row_reminder_list, null);
            mViewHolder = new ViewHolder();
            mViewHolder.txtViewVitaminType =  convertView.findViewById(R.id.txtViewVitaminType);
            mViewHolder.txtViewVitaminName =  convertView.findViewById(R.id.txtViewVitaminName);
            mViewHolder.imgViewVitaminType =  convertView.findViewById(R.id.imgViewVitaminType);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is stored as the badge's tag, but nothing in this class reads it.
        mViewHolder.txtViewVitaminType.setTag(position);

        // Type "list" shows the text badge; "newProduct" shows the custom_btn badge instead. A
        // blank or any other type hides both views.
        mViewHolder.imgViewVitaminType.setVisibility(View.GONE);
        // Both badges are hidden before the checks because a recycled view last bound to a "list"
        // item would otherwise keep its text badge for an item of another type.
        mViewHolder.txtViewVitaminType.setVisibility(View.GONE);
        if (selectedProductList.get(position).getProduct_type() != null && selectedProductList.get(position).
                getProduct_type().trim().length() > 0) {
            // The checks ignore case, so "LIST" counts as list. The blank test trims but these
            // tests do not, so " list" counts as non-blank yet matches neither type, and both
            // badges stay hidden.
            if (selectedProductList.get(position).getProduct_type().equalsIgnoreCase("list")) {
                mViewHolder.imgViewVitaminType.setVisibility(View.GONE);
                mViewHolder.txtViewVitaminType.setVisibility(View.VISIBLE);
            } else if (selectedProductList.get(position).getProduct_type().equalsIgnoreCase("newProduct")) {
                // The background is set only here. The other paths hide this view, so a drawable
                // left over from an earlier item is never seen.
                mViewHolder.imgViewVitaminType.setBackgroundResource(R.drawable.custom_btn);
                mViewHolder.imgViewVitaminType.setVisibility(View.VISIBLE);
                mViewHolder.txtViewVitaminType.setVisibility(View.GONE);
            }
        }


        // A null or blank name clears the text view.
        if (selectedProductList.get(position).getProductName() != null && selectedProductList.get(position).
                getProductName().trim().length() > 0) {
            mViewHolder.txtViewVitaminName.setText(selectedProductList.get(position).getProductName());
        } else {
            mViewHolder.txtViewVitaminName.setText("");
        }


        mViewHolder.txtViewVitaminType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        return convertView;
    }


    /**
     * Caches the three views of a row, looked up once when the row is first inflated and reused on
     * every later bind.
     */
    private static class ViewHolder {
        TextView txtViewVitaminType;
        TextView imgViewVitaminType;
        TextView txtViewVitaminName;

    }
}
