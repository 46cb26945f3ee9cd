/*
 * Shows reminder products in a RecyclerView, using the same row layout as the time list, with a
 * plus or delete icon for each row. A tap on the row goes to the single-item listener. A tap on a
 * non-plus icon toggles that row's delete button. Pressing delete is handled by a method chosen by
 * fragment type, which edits the fragment's lists, notifies the removal and reports it through the
 * delete listener. Only the Add and Edit reminder fragments are handled, so on any other fragment
 * delete does nothing.
 */
package com.syrerio.view.vitaminadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnDeleteItemClickListener;
import com.syrerio.view.interfaces.OnSingleItemClickListener;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import com.syrerio.view.vitaminmodal.ProductModalData;

import java.util.ArrayList;

public class ReminderProductAdapter extends RecyclerView.Adapter<ReminderProductAdapter.ViewHolder> {

    /**
     * getItemCount and onBindViewHolder read this list directly. The delete handlers remove rows
     * through the fragment's own list fields, not through this field.
     */
    private final ArrayList<ProductModalData> mProductModalData;
    private final Context context;
    private final Fragment fragment;
    private final OnSingleItemClickListener onSingleItemClickListener;
    private final OnDeleteItemClickListener onDeleteItemClickListener;

    public ReminderProductAdapter(Context context, Fragment fragment,
                                  ArrayList<ProductModalData> mProductModalData,
                                  OnSingleItemClickListener onSingleItemClickListener,
                                  OnDeleteItemClickListener onDeleteItemClickListener) {
        this.context = context;
        this.mProductModalData = mProductModalData;
        this.fragment = fragment;
        this.onSingleItemClickListener=onSingleItemClickListener;
        this.onDeleteItemClickListener=onDeleteItemClickListener;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView txtViewDeleteBtn;
        TextView txtViewAddData;


        public ViewHolder(View convertView) {
            super(convertView);
            icon =  convertView.findViewById(R.id.img_icon);
            txtViewAddData =  convertView.findViewById(R.id.txtViewAddData);
            txtViewDeleteBtn = convertView.findViewById(R.id.txtViewDeleteBtn);
            // The button is hidden at creation, and onBindViewHolder hides it again so a recycled
            // holder never starts with it showing.
            txtViewDeleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        convertView = LayoutInflater.from(context).inflate(R.layout.row_product_time, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The icon listener captures this item, so it acts on whatever was bound last until the
        // next bind replaces the listener.
        ProductModalData data = mProductModalData.get(position);

            if (data.getProductIcon() != null) {
                if (data.getProductIcon().equalsIgnoreCase("plus")) {
                    holder.icon.setImageResource(R.drawable.ic_plus_icon);
                    holder.txtViewAddData.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.icon.setImageResource(R.drawable.ic_delete_icon);
                    holder.txtViewAddData.setTypeface(null, Typeface.NORMAL);
                }
            }
            holder.txtViewAddData.setText(data.getProductName());
            holder.txtViewDeleteBtn.setVisibility(View.GONE);

            // A tap on the row itself is passed to the listener with the row's current position.
            holder.itemView.setOnClickListener(view -> {
                onSingleItemClickListener.onClick(holder.getAdapterPosition());
            });
            holder.icon.setOnClickListener(view -> {
                if (data.getProductIcon() != null) {
                    if (!data.getProductIcon().equalsIgnoreCase("plus")) {
                        // This is a toggle: the first tap shows the delete button and a second tap
                        // hides it. Plus rows and rows with a null icon ignore the tap.
                        if (holder.txtViewDeleteBtn.getVisibility() == View.VISIBLE) {
                            holder.txtViewDeleteBtn.setVisibility(View.GONE);
                        } else {
                            holder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            holder.txtViewDeleteBtn.setOnClickListener(view -> {
                // The position is read at click time because notifyItemRemoved shifts the rows
                // below without rebinding them. After the row at 0 is deleted, the row bound at 1
                // is really at 0. NO_POSITION means the holder is no longer tied to an adapter
                // row.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if(fragment instanceof AddReminderFragment)
                {
                    handleAddReminderFragmentDelete(holder, currentPosition);

                }else if(fragment instanceof EditReminderFragment) {
                    handleEditReminderFragmentDelete(holder, currentPosition);
                }
            });
    }

    @Override
    public int getItemCount() {
        return mProductModalData.size();
    }

    /**
     * Only an unsaved item is removed and announced. A saved item stays in the list, yet
     * onUnSavedDelete is still called with its position in both cases.
     */
    private void handleAddReminderFragmentDelete(ReminderProductAdapter.ViewHolder holder, int position) {

        if (!mProductModalData.get(position).isProductSaved()) {

            ((AddReminderFragment) fragment).mProductDataList.remove(position);
            notifyItemRemoved(position); // Notify adapter of removed item

        }
        onDeleteItemClickListener.onUnSavedDelete(position);
    }

    /**
     * An old product has its id taken out of the fragment's server-side deletion set and added to
     * its local one. Any other product is reported as a saved or unsaved delete. Every path then
     * marks the product list as changed, removes the row and announces it.
     */
    private void handleEditReminderFragmentDelete(ReminderProductAdapter.ViewHolder holder, int position) {
        ProductModalData data = mProductModalData.get(position);
        try {
            if (data.isOldProduct()) {
                ((EditReminderFragment) fragment).deletedOldProductsForServer.remove(data.getProductId());
                ((EditReminderFragment) fragment).deletedOldProductsForLocal.add(data.getProductId());

            } else {
                if (data.isProductSaved()) {
                    onDeleteItemClickListener.onSavedDelete(position);
                } else {
                    onDeleteItemClickListener.onUnSavedDelete(position);
                }
            }
            ((EditReminderFragment) fragment).changeInProduct = true;
            ((EditReminderFragment) fragment).mProductModalDataList.remove(position);
            notifyItemRemoved(position); // Notify adapter of removed item

        } catch (Exception e) {
            // The exception is printed and then swallowed. Steps that ran before the failure stay
            // in effect, and the adapter may not have been told about a removal.
            e.printStackTrace();
        }
    }
}
