/*
 * Feeds a list of Card items to an AdapterView, drawing each card's front image with Picasso and
 * its title. It starts with an empty list. setData swaps in a new list and notifies observers so
 * the view redraws. getView reuses a recycled row and the holder stored in its tag, or inflates
 * and tags a new row. An exception thrown while loading or binding makes the row load the
 * placeholder drawable instead.
 */
package com.syrerio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.Card;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardsAdapter extends BaseAdapter {

    /**
     * Starts empty rather than null, so getCount returns 0 before setData; setData(null) would
     * make size() throw.
     */
    private ArrayList<Card> cardsList = new ArrayList<>();

    public CardsAdapter() {

    }


    @Override
    public int getCount() {
        return cardsList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a card's id changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CardsViewHolder cardsViewHolder = null;
        // A fresh row stores its holder in the view tag, and later reuse reads it back with no new
        // findViewById.
        if (view == null) {
            cardsViewHolder = new CardsViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.layout_card, parent, false);
            cardsViewHolder.cardsImage = view.findViewById(R.id.trophy_iv_cards);
            cardsViewHolder.cardsText = view.findViewById(R.id.trophy_tv_card);
            view.setTag(cardsViewHolder);
        } else {
            cardsViewHolder = (CardsViewHolder) view.getTag();
        }

        try {
            if (!cardsList.isEmpty()) {
                // The placeholder shows until the image arrives; the title is set after the load
                // request is issued.
                Picasso.get().load(cardsList.get(position).getAdFrontImage())
                        .placeholder(R.drawable.card_no_preview)
                        .into(cardsViewHolder.cardsImage);

                cardsViewHolder.cardsText.setText(cardsList.get(position).getTitle());
            }
        } catch (Exception e) {
            // The fallback loads only the placeholder drawable into the image view; the title text
            // is left unchanged.
            Picasso.get().load(R.drawable.card_no_preview)
                    .into(cardsViewHolder.cardsImage);
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Stores the caller's list itself, then redraws.
     */
    public void setData(ArrayList<Card> cardsList) {
        this.cardsList = cardsList;
        notifyDataSetChanged();
    }


    /**
     * Caches the card's image and title views for one row.
     */
    private class CardsViewHolder {

        ShapeableImageView cardsImage;
        TextView cardsText;

    }
}
