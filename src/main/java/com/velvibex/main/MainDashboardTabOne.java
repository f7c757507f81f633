/*
 * Fragment that only shows a short toast when it is created; it inflates no layout of its own.
 */
package com.velvibex.main;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class MainDashboardTabOne extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(getActivity(), "Hello tab one", Toast.LENGTH_SHORT).show();
    }
}
