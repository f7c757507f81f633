/*
 * Adjusts each slider card as it scrolls, after the default transform has run. Cards at negative
 * positions are made opaque, and their faded alpha is moved onto a shadow child (rising) and a
 * text child (falling). Below Lollipop the card's elevation is also set from its position.
 */
package com.velvibex.cards;

import android.os.Build;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.ramotion.cardslider.CardSliderLayoutManager;
import com.ramotion.cardslider.DefaultViewUpdater;

/**
 * Custom view updater for {@link CardSliderLayoutManager} cards.
 */
public class CardsUpdater extends DefaultViewUpdater {

    @Override
    public void updateView(View itemView, float position) {
        super.updateView(itemView, position);

        // The item must be a CardView with the text container at child 0 and the shadow overlay at
        // child 1; any other view type fails the cast.
        final CardView cardView = (CardView) itemView;

        final View shadowView = cardView.getChildAt(1);
        final View textContainer = cardView.getChildAt(0);

        if (position < 0f) {
            // Reads the alpha just set by the default updater, then restores the card to opaque;
            // for example, alpha 0.4 gives shadow 0.5 and text 0.7.
            final float alpha = ViewCompat.getAlpha(itemView);
            ViewCompat.setAlpha(itemView, 1f);
            ViewCompat.setAlpha(shadowView, 0.9f - alpha);
            ViewCompat.setAlpha(textContainer, 0.3f + alpha);
        } else {
            ViewCompat.setAlpha(shadowView, 0f);
            ViewCompat.setAlpha(textContainer, 1f);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final CardSliderLayoutManager lm = getLayoutManager();

            // Left edge as a fraction of the active card's left edge; for example, 50 over 200
            // gives elevation 12 × 0.25 = 3 on the negative branch, and negatives clamp to 0
            // below.
            final float relativePosition = (float) lm.getDecoratedLeft(itemView) / lm.getActiveCardLeft();

            float elevation;
            final float maxCardElevation = 12f;

            if (position < 0f) {
                elevation = maxCardElevation * relativePosition;
            } else if (position < 0.5f) {
                elevation = maxCardElevation;
            } else if (position < 1f) {
                elevation = 16f;
            } else {
                elevation = 8f;
            }

            cardView.setCardElevation(Math.max(0f, elevation));
        }
    }
}
