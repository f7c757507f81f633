/*
 * Shows the details of one metro trip from a list the caller supplies; only its first element is
 * read. That element fills the from and to labels, an optional fare and distance, and a
 * RecyclerView of its time strings. The list must hold at least one entry, because every read
 * starts with get(0). The context must be a BottomNavigationActivity whenever the time list is
 * null, since the toast casts it.
 */
package com.velvibex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvibex.R;
import com.velvibex.adapter.MetroStationTimeRVAdapter;
import com.velvibex.entity.MetroLocationEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MetroStationTimeDialog extends Dialog {

    List<MetroLocationEntity> list1 = new ArrayList<>();
    RecyclerView recycler_view;

    Context context;

    MetroStationTimeRVAdapter adapter;
    private TextView tv_from, tv_to, tv_km, tv_fare;

    /**
     * Keeps the caller's list reference; the list is read in onCreate, not here.
     */
    public MetroStationTimeDialog(Context context, List<MetroLocationEntity> list) {
        super(context);
        this.context = context;
        this.list1 = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.metro_time_dialog);
        init();
        populateData();
    }

    private void init() {
        recycler_view = (RecyclerView) findViewById(R.id.rv_metro_timing);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_to = (TextView) findViewById(R.id.tv_to);
        tv_fare = (TextView) findViewById(R.id.tv_fare);
        tv_km = (TextView) findViewById(R.id.tv_km);
    }


    private void populateData() {


        // Prefixing "" turns a null name into the text "null" instead of throwing.
        tv_from.setText("" + list1.get(0).getSn());
        tv_to.setText("" + list1.get(0).getDn());

        // With no fare, the view keeps whatever text the layout gives it.
        if (list1.get(0).getF() != null && !list1.get(0).getF().isEmpty()) {
            tv_fare.setText("Fare : " + list1.get(0).getF());
        }

        // Distance is hidden when missing, empty or exactly "0.0 km"; for example, "2.5 km" shows
        // as "Distance : 2.5 km", while "0 km" would still be shown.
        if (list1.get(0).getDst() != null && !list1.get(0).getDst().isEmpty() && !list1.get(0).getDst().equals("0.0 km")) {
            tv_km.setText("Distance : " + list1.get(0).getDst());
        }


        // Only the first entry's time list decides between filling the RecyclerView and showing
        // the toast.
        if (list1.get(0).getTime() != null && !list1.isEmpty()) {
            adapter = new MetroStationTimeRVAdapter(context, list1.get(0).getTime());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(manager);
            recycler_view.setAdapter(adapter);

        } else {
            Utils.showToast((BottomNavigationActivity) context, getCurrentFocus(), "No Records Found");
        }
    }


}
