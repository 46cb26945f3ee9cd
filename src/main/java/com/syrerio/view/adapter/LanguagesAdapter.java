/*
 * Shows a RecyclerView list of languages and marks each active one with a check icon. Tapping a
 * row passes its adapter position to the OnSingleItemClickListener given at construction. setData
 * replaces the whole list, while removeItem deletes one entry and notifies only that position, so
 * RecyclerView can animate the removal.
 */
package com.syrerio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnSingleItemClickListener;
import com.syrerio.view.modals.Language;

import java.util.List;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.LanguagesViewHolder>
        implements View.OnClickListener {

    private final OnSingleItemClickListener mCallBack;
    private List<Language> mLanguageList;
    public Boolean editable = true;

    public LanguagesAdapter(OnSingleItemClickListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setData(List<Language> languageList) {
        this.mLanguageList = languageList;
        notifyDataSetChanged();
    }

    public void removeItem(Language mItem) {
        // indexOf matches by equals. The index is taken before removal so that notifyItemRemoved
        // gets the old position. An item not in the list is ignored.
        int position = mLanguageList.indexOf(mItem);
        if (position < 0) {
            return;
        }
        mLanguageList.remove(mItem);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Before setData is called, the list is null and no rows are shown.
        return mLanguageList == null ? 0 : mLanguageList.size();
    }

    public static class LanguagesViewHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected ImageView ivCheck;


        public LanguagesViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_title);
            ivCheck = v.findViewById(R.id.iv_check);
        }
    }


    @Override
    public void onBindViewHolder(LanguagesViewHolder holder,
                                 int position) {
        holder.title.setText(mLanguageList.get(position).getTitle());
        if (mLanguageList.get(position).getIsActive()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
        // This replaces the listener set in onCreateViewHolder. The position is read when the row
        // is tapped, so it reflects removals made after binding, and it can be
        // RecyclerView.NO_POSITION during a layout change.
        holder.itemView.setOnClickListener(v -> mCallBack.onClick(holder.getAdapterPosition()));
    }

    @Override
    public LanguagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.language_dialogue_item_view, viewGroup, false);

        itemView.setOnClickListener(this);

        return new LanguagesViewHolder(itemView);
    }

    @Override
    public void onClick(View view) {

    }
}
