/*
 * A TextView that loads Delius-Regular from the app's assets and sets it as its typeface whenever
 * a layout creates it.
 */
package com.velvibex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's font.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Delius-Regular.ttf"));
    }
}
