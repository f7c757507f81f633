// Replaces ExpandingItem of the ExpandingView library (com.diegodobelo.expandingview), which is not served:
// a header (a round coloured indicator with an icon, then the item_layout) over the sub items (sub_item_layout
// each), which start hidden; a tap on the header shows or hides them.
package com.diegodobelo.expandingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class ExpandingItem extends LinearLayout {

    private final int subItemLayout;
    private final ImageView indicator;
    private final GradientDrawable indicatorBackground = new GradientDrawable();
    private final LinearLayout subItems;

    public ExpandingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandingItem);
        int itemLayout = a.getResourceId(R.styleable.ExpandingItem_item_layout, 0);
        subItemLayout = a.getResourceId(R.styleable.ExpandingItem_sub_item_layout, 0);
        a.recycle();

        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        int margin = size / 4;

        subItems = new LinearLayout(context);
        subItems.setOrientation(VERTICAL);
        subItems.setVisibility(GONE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        indicator = new ImageView(context);
        indicatorBackground.setShape(GradientDrawable.OVAL);
        indicator.setBackground(indicatorBackground);
        indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        indicator.setPadding(margin, margin, margin, margin);
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMargins(margin, margin, margin, margin);
        header.addView(indicator, lp);
        View item = LayoutInflater.from(context).inflate(itemLayout, header, false);
        header.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub items appear and vanish at once in this stub, while the ExpandingView
                // library animates the expansion.
                subItems.setVisibility(subItems.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(subItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIndicatorColorRes(int colorRes) {
        indicatorBackground.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setIndicatorIconRes(int iconRes) {
        indicator.setImageResource(iconRes);
    }

    /** Adds count sub items, each inflated from the sub_item_layout. */
    public void createSubItems(int count) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            subItems.addView(inflater.inflate(subItemLayout, subItems, false));
        }
    }

    public int getSubItemsCount() {
        return subItems.getChildCount();
    }

    public View getSubItemView(int index) {
        return subItems.getChildAt(index);
    }
}
