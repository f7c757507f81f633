package com.velvibex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvibex.R;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

/**
 * Lists the places of one family, given as the "mainPlace" argument (a Utils.MAIN_PLACES). It
 * stores the family and its title where PopularPlaceForestFragmet reads them, then lists, filters
 * and opens the places as that screen does.
 */
public class PopularPlaceSubTypeFragmet extends PopularPlaceForestFragmet {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only on the first pass: back from a place, the list already shown is kept.
        if (rootView == null) {
            // Requires a "mainPlace" argument; without one, this line throws.
            Utils.MAIN_PLACES mainPlace = (Utils.MAIN_PLACES) getArguments().getSerializable("mainPlace");
            SPHelper.setSP(getActivity(), "sp_subPlaces", mainPlace.name());
            // The titles are in the enum's order.
            SPHelper.setSP(getActivity(), "toolbarname", getResources().getStringArray(R.array.main_places)[mainPlace.ordinal()]);
        }
        // The parent reads the two values stored above, so they must be written before this call.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
