// Stand-in for CardSliderLayoutManager of Ramotion's card slider library, which is not served here.
package com.ramotion.cardslider;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Ramotion's card slider layout manager (the library is not served): a horizontal
 * LinearLayoutManager that hands every card to its view updater, with the card's position relative
 * to the active card (0 at the active card's left edge, -1 one card to its left, 1 one card to its
 * right), after each layout and scroll.
 */
public class CardSliderLayoutManager extends LinearLayoutManager {

    private final int activeCardLeft;
    private final DefaultViewUpdater viewUpdater;

    public CardSliderLayoutManager(Context context, int activeCardLeft, DefaultViewUpdater viewUpdater) {
        super(context, HORIZONTAL, false);
        this.activeCardLeft = activeCardLeft;
        this.viewUpdater = viewUpdater;
        viewUpdater.onLayoutManagerInitialized(this);
    }

    /** The left edge of the active card, in pixels. */
    public int getActiveCardLeft() {
        return activeCardLeft;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        updateViews();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        updateViews();
        return scrolled;
    }

    private void updateViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = getDecoratedMeasuredWidth(child);
            float position = width == 0 ? 0f : (float) (getDecoratedLeft(child) - activeCardLeft) / width;
            viewUpdater.updateView(child, position);
        }
    }
}
