/*
 * Builds a small dialog that shows an approximate day fare, night fare and trip distance, all
 * supplied by the caller. It uses a custom font and a custom window animation, and a single card
 * button closes it.
 */
package com.velvibex.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.velvibex.R;

public class AutoFareDialog extends Dialog {
    Context context;
    private TextView tv_day_fare, tv_night_fare, tv_distance, tv_heading;
    private MaterialCardView card_btn;
    int dayFares, nightFares;
    double dist;

    /**
     * The values are only stored here; they are written into the views once onCreate inflates the
     * layout.
     */
    public AutoFareDialog(Context context, int dayFare, int nightFare, double dist) {
        super(context);
        this.context = context;
        dayFares = dayFare;
        nightFares = nightFare;
        this.dist = dist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.autofare_dialog);

        tv_day_fare = (TextView) findViewById(R.id.tv_day_fare);
        tv_night_fare = (TextView) findViewById(R.id.tv_night_fare);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        card_btn = (MaterialCardView) findViewById(R.id.card_btn);
        tv_heading = (TextView) findViewById(R.id.tv_heading);

        // The font is loaded from app assets each time the dialog is created, and onCreate fails
        // if that file is missing.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Delius-Regular.ttf");

        tv_day_fare.setTypeface(tf);
        tv_night_fare.setTypeface(tf);
        tv_distance.setTypeface(tf);
        tv_heading.setTypeface(tf);

        // Fares print as whole numbers after a "~" marker, for example 120 becomes "Day Fares :
        // ~120".
        tv_day_fare.setText("Day Fares : ~" + dayFares);
        tv_night_fare.setText("Night Fares : ~" + nightFares);
        // Math.round gives the nearest whole number, so 4.5 shows as 5 KM and 4.49 shows as 4 KM.
        tv_distance.setText("Approximate Distance : " + Math.round(dist) + " KM");

        card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
