/*
 * Builds a static, scrollable list of districts, each as an expandable row with one sub item whose
 * text comes from a string resource. onCreateView inflates the layout, stores the host activity as
 * the context, finds the ExpandingList and then calls createItems. createItems makes one addItem
 * call per district, and addItem hands each sub item to configureSubItem. Every row gets the same
 * grey indicator and location icon. onResume and onStop switch the host activity's toolbar title
 * between the district title and the app name.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.diegodobelo.expandingview.ExpandingItem;
import com.diegodobelo.expandingview.ExpandingList;
import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;

public class DistrictsListFragment extends Fragment {

    /**
     * Assigned in onCreateView before createItems runs; addItem dereferences it, so no item can be
     * added before the view is inflated.
     */
    private ExpandingList mExpandingList;
    /**
     * Set to the host activity in onCreateView; both the progress dialog and every getResources
     * lookup in createItems read it.
     */
    Context context;
    View rootView;
    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.general_expandable_list, container, false);
        context = getActivity();

        Log.w("*****","frag open");
        // Needs context from the line above; a null context here would stop the dialog from being
        // built.
        dialog = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        mExpandingList = rootView.findViewById(R.id.expanding_list_main);

        // createItems runs synchronously on the calling thread, so by the next line all 33 rows
        // already exist and the dialog is closed at once.
        createItems();
        if (dialog.isShowing()) { dialog.dismiss(); }

        return rootView;
    }

    private void createItems() {

        Log.w("*****","hello");

        // Each call passes a one-element array, so every district row expands to exactly one sub
        // item showing that district's resource text. Titles are used exactly as written,
        // including the leading and trailing spaces some of them carry.
        addItem("Adilabad",new String[]{context.getResources().getString(R.string.d_adilabad)}, R.color.card_grey);
        addItem("Bhadradri-Kothagudem",new String[]{context.getResources().getString(R.string.d_bhdradri)}, R.color.card_grey);
        addItem("Hyderabad",new String[]{context.getResources().getString(R.string.d_hyderabad)}, R.color.card_grey);
        addItem("Jagtial",new String[]{context.getResources().getString(R.string.d_jagtial)}, R.color.card_grey);
        addItem("Jangaon",new String[]{context.getResources().getString(R.string.d_jangaon)}, R.color.card_grey);
        addItem("Jayashankar Bhoopalpally",new String[]{context.getResources().getString(R.string.d_bhoopalpally)}, R.color.card_grey);
        addItem("Jogulamba-Gadwal",new String[]{context.getResources().getString(R.string.d_jogulamba)}, R.color.card_grey);
        addItem("Kamareddy",new String[]{context.getResources().getString(R.string.d_kamareddy)}, R.color.card_grey);
        addItem("Karimnagar",new String[]{context.getResources().getString(R.string.d_karimnagar)}, R.color.card_grey);
        addItem("Khammam",new String[]{context.getResources().getString(R.string.d_khammam)}, R.color.card_grey);
        addItem(" Komaram Bheem Asifabad",new String[]{context.getResources().getString(R.string.d_asifabad)}, R.color.card_grey);
        addItem("Mahabubabad",new String[]{context.getResources().getString(R.string.d_mahabubabad)}, R.color.card_grey);
        addItem("Mahabubnagar ",new String[]{context.getResources().getString(R.string.d_Mahabubnagar)}, R.color.card_grey);
        addItem("Mancherial ",new String[]{context.getResources().getString(R.string.d_Mancherial)}, R.color.card_grey);
        addItem("Medchal ",new String[]{context.getResources().getString(R.string.d_Medchal)}, R.color.card_grey);
        addItem("Medak ",new String[]{context.getResources().getString(R.string.d_Medak)}, R.color.card_grey);
        addItem("Mulugu",new String[]{context.getResources().getString(R.string.d_mulugu)}, R.color.card_grey);
        addItem("Narayanpet",new String[]{context.getResources().getString(R.string.d_narayanpet)}, R.color.card_grey);
        addItem("Nagarkurnool ",new String[]{context.getResources().getString(R.string.d_Nagarkurnool)}, R.color.card_grey);
        addItem("Nalgonda ",new String[]{context.getResources().getString(R.string.d_Nalgonda)}, R.color.card_grey);
        addItem("Nirmal ",new String[]{context.getResources().getString(R.string.d_Nirmal)}, R.color.card_grey);
        addItem("Nizamabad ",new String[]{context.getResources().getString(R.string.d_Nizamabad)}, R.color.card_grey);
        addItem("Peddapalle ",new String[]{context.getResources().getString(R.string.d_Peddapalle)}, R.color.card_grey);
        addItem("Rajanna Sircilla",new String[]{context.getResources().getString(R.string.d_Rajanna)}, R.color.card_grey);
        addItem("Ranga Reddy",new String[]{context.getResources().getString(R.string.d_Ranga)}, R.color.card_grey);
        addItem("Sangareddy ",new String[]{context.getResources().getString(R.string.d_Sangareddy)}, R.color.card_grey);
        addItem("Siddipet ",new String[]{context.getResources().getString(R.string.d_Siddipet)}, R.color.card_grey);
        addItem("Suryapet ",new String[]{context.getResources().getString(R.string.d_Suryapet)}, R.color.card_grey);
        addItem("Vikarabad ",new String[]{context.getResources().getString(R.string.d_Vikarabad)}, R.color.card_grey);
        addItem("Wanaparthy ",new String[]{context.getResources().getString(R.string.d_Wanaparthy)}, R.color.card_grey);
        addItem("Warangal (Rural)",new String[]{context.getResources().getString(R.string.d_Warangal_r)}, R.color.card_grey);
        addItem("Warangal (Urban)",new String[]{context.getResources().getString(R.string.d_Warangal_u)}, R.color.card_grey);
        addItem("Yadadri-Bhuvanagiri",new String[]{context.getResources().getString(R.string.d_Yadadri)}, R.color.card_grey);

        Log.w("*****","hello");

    }

    /**
     * Inflates one row from the district layout and sets its indicator and title. It then creates
     * one sub view per entry of subItems and passes each one, with the text at the same index, to
     * configureSubItem. The null check skips the whole row when createNewItem returns null.
     */
    private void addItem(String title, String[] subItems, int colorRes) {
        ExpandingItem item = mExpandingList.createNewItem(R.layout.expanding_layout_district);

        if (item != null) {
            item.setIndicatorColorRes(colorRes);
            item.setIndicatorIconRes(R.drawable.ic_location);

            //noinspection ConstantConditions
            ((TextView) item.findViewById(R.id.title)).setText(title);

            // Creates as many sub views as there are strings. The loop below bounds itself by
            // getSubItemsCount, so for a one-element array it runs once with i = 0 and reads
            // subItems[0].
            item.createSubItems(subItems.length);

            for (int i = 0; i < item.getSubItemsCount(); i++) {
                //Let's get the created sub item by its index
                final View view = item.getSubItemView(i);

                //Set the sub item title and its click action
                configureSubItem(item, view, subItems[i]);
            }
        }
    }


    /**
     * Writes the sub title and attaches a click handler to the sub item's button. Here the handler
     * only shows a short toast and starts no call.
     */
    private void configureSubItem(ExpandingItem item, View view, String subTitle) {
        ((TextView) view.findViewById(R.id.sub_title_district)).setText(subTitle);
        view.findViewById(R.id.remove_sub_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Calling", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The cast requires the host to be a BottomNavigationActivity; any other host throws
     * ClassCastException on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.district));
    }

    /**
     * Restores the app name when the fragment stops, undoing the title set in onResume. The same
     * host-type rule applies.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }

    /**
     * A package-private callback with one method that receives a name string.
     */
    interface OnItemCreated {
        void itemCreated(String name);
    }


}
