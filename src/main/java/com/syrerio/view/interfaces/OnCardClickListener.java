/*
 * Callback for a Card being clicked or closed, receiving that Card.
 */
package com.syrerio.view.interfaces;

import com.syrerio.view.modals.Card;

public interface OnCardClickListener {
    void onCardClick(Card card);
    void onCardClose(Card s);
}
