// Stand-in for DefaultViewUpdater of Ramotion's card slider library, which is not served here.
package com.ramotion.cardslider;

import android.view.View;

/**
 * Stand-in for Ramotion's default view updater: scales a card down and, left of the active card,
 * fades it out, by its position relative to the active card.
 */
public class DefaultViewUpdater {

    private static final float SCALE_STEP = 0.2f;

    private CardSliderLayoutManager layoutManager;

    void onLayoutManagerInitialized(CardSliderLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void updateView(View view, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - SCALE_STEP * distance;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(position < 0f ? 1f - distance : 1f);
    }

    protected CardSliderLayoutManager getLayoutManager() {
        return layoutManager;
    }
}
