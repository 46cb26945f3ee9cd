/*
 * Shows a card as a full-screen, borderless dialog with a front image. When the card carries a
 * usable back image URL, tapping the front flips the card over to show the back. A tap on a front
 * without a usable back, or on the back itself, goes to the listener's onCardClick. Leaving
 * through the close icon or the back key goes to onCardClose. When a back exists, the close icon
 * is hidden at start and only appears after the flip.
 */
package com.syrerio.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnCardClickListener;
import com.syrerio.view.modals.Card;
import com.syrerio.view.utils.AppUtility;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

public class PopUpCardsFragment extends Dialog {

    private final Card card;
    private final OnCardClickListener onCardClickListener;

    public PopUpCardsFragment(@NonNull Context context, Card card, OnCardClickListener onCardClickListener) {
        super(context);
        this.card = card;
        this.onCardClickListener = onCardClickListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_popup_card);
        // A transparent window background with MATCH_PARENT width and height lets the layout's own
        // shapes fill the screen without the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Find views
        ShapeableImageView ivCardFront = findViewById(R.id.iv_card_front);
        ShapeableImageView ivCardBack = findViewById(R.id.iv_card_back);
        ImageView ivClose = findViewById(R.id.iv_close_card);

        // Load initial front image
        Picasso.get()
                .load(card.getAdFrontImage())
                .placeholder(R.drawable.card_no_preview_large)
                .into(ivCardFront);

        // A back is used only when its string is non-empty and passes AppUtility.isValidUrl. The
        // front click handler repeats the same test, so both checks must change together.
        if (!card.getAdBackImage().isEmpty() && AppUtility.isValidUrl(card.getAdBackImage())) {
            ivClose.setVisibility(View.GONE);
            Picasso.get()
                    .load(card.getAdBackImage())
                    .placeholder(R.drawable.card_no_preview_large)
                    .into(ivCardBack);
        }

        // Front card: flip to the back image if there is one, otherwise report the click
        ivCardFront.setOnClickListener(v -> {
            if (card.getAdBackImage().isEmpty() || !AppUtility.isValidUrl(card.getAdBackImage())) {
                onCardClickListener.onCardClick(card);
            } else {
                flipToBack(ivCardFront, ivCardBack);
                ivClose.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the revealed back reports the same click as tapping a front that has no back.
        ivCardBack.setOnClickListener(v -> onCardClickListener.onCardClick(card));

        // Set click listener for close button
        ivClose.setOnClickListener(v -> {
            // Dismiss runs before onCardClose, so the callback acts on an already dismissed
            // dialog.
            dismiss();
            onCardClickListener.onCardClose(card);
        });
    }

    /**
     * Two-stage flip lasting 600 ms in total. The front turns from 0 to 90 degrees until it is
     * edge-on. At that moment it is hidden, and the back is shown at -90 degrees and turned to 0,
     * so the swap of views is never seen face-on.
     */
    private void flipToBack(ShapeableImageView ivCardFront, ShapeableImageView ivCardBack) {
        ObjectAnimator flipToBack = ObjectAnimator.ofFloat(ivCardFront, "rotationY", 0f, 90f);
        flipToBack.setDuration(300);
        flipToBack.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivCardFront.setVisibility(View.GONE);
                ivCardBack.setVisibility(View.VISIBLE);
                ObjectAnimator showBack = ObjectAnimator.ofFloat(ivCardBack, "rotationY", -90f, 0f);
                showBack.setDuration(300);
                showBack.start();
            }
        });
        flipToBack.start();
    }

    @Override
    public void onBackPressed() {
        // The default handling cancels the dialog, then the listener is told the card was closed,
        // the same as with the close icon.
        super.onBackPressed();
        onCardClickListener.onCardClose(card);
    }

}
