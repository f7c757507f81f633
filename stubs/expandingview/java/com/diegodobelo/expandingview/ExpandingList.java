// Replaces ExpandingList of the ExpandingView library (com.diegodobelo.expandingview), which is not served:
// a vertical list of ExpandingItems, each inflated from a layout whose root is an ExpandingItem.
package com.diegodobelo.expandingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class ExpandingList extends LinearLayout {

    public ExpandingList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Inflates layoutRes (an ExpandingItem), adds it to the list and returns it. */
    public ExpandingItem createNewItem(int layoutRes) {
        ExpandingItem item = (ExpandingItem) LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(item);
        return item;
    }
}
