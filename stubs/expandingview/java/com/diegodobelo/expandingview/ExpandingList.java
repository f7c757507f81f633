// Replaces ExpandingList of the ExpandingView library (com.diegodobelo.expandingview), which is not served:
// a vertical list of ExpandingItems, each inflated from a layout whose root is an ExpandingItem.
package com.diegodobelo.expandingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandingList extends LinearLayout {

    public ExpandingList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Inflates layoutRes, adds it to the list and returns it; null when its root is not an ExpandingItem. */
    public ExpandingItem createNewItem(int layoutRes) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        if (!(view instanceof ExpandingItem)) {
            return null;
        }
        addView(view);
        return (ExpandingItem) view;
    }
}
