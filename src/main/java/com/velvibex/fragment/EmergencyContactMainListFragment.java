/*
 * Shows a fixed directory of public utility contacts as 13 expandable categories and lets the user
 * dial any entry. onCreateView builds the view only once per fragment instance, then init finds
 * the ExpandingList and createItems adds the categories. Each category passes a numeric id through
 * addItem to configureSubItem. There the id selects a string array resource, and the sub item's
 * index picks the number from that array. The label shown and the number dialed therefore come
 * from two separate sources that must line up by index. onResume and onStop swap the host toolbar
 * title.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.diegodobelo.expandingview.ExpandingItem;
import com.diegodobelo.expandingview.ExpandingList;
import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmergencyContactMainListFragment extends Fragment {

    private ExpandingList mExpandingList;
    Context context;
    View rootView;

    private ImageView iv_ss_images;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept in a field, so a later onCreateView on the same instance returns the
        // existing view. The categories are then neither re-inflated nor added twice.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.general_expandable_list, container, false);
            context = getActivity();

            init();
            populateData();

        }
        return rootView;
    }

    /**
     * Must run after rootView is inflated, because it looks up the list inside that view before
     * createItems uses it.
     */
    private void init() {

        mExpandingList = rootView.findViewById(R.id.expanding_list_main);

        createItems();

    }


    /**
     * The first argument is the category id that configureSubItem's switch maps to a number array,
     * so each id here must have a case. Only the labels are shown; the number is never parsed from
     * them. For example, Child Helpline (id 2) has one label, so its single sub item dials entry 0
     * of the child array. Railway (id 1) has four labels and reads entries 0 to 3 of the railway
     * array.
     */
    private void createItems() {

        addItem(1, "Railway", new String[]{"Enquiry (Manual)\n\t131","Enquiry (IVRS)\n\t(English)1331/(Hindi)1332/(Telugu) 1333","Reservations\n\t135","Reservations(IVRS)\n\t1345"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(2, "Child Helpline", new String[]{"(For Children in distress)\n\t1098"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(3, "Blood Bank", new String[]{"Blood Bank, Narayanaguda\n\t\t040-27567892","Gandhi Hospital\n\t\t040-27702222","Bhanji Kheraj\n\t\t040-24745243","Matadin Goel \n\t\t040-23226624","Medwin \n\t\t040-23202902","CARE (Nampally) \n\t\t040-24601912","CARE (Banjara Hills) \n\t\t040-23234444","Lion's Club (Koti) \n\t\t040-24745243","Institute of Transfusion Medicine & Research \n\t\t040-23319491","Kamineni \n\t\t040-39879999 ","N.I.M.S. \n\t\t040-23489000","Chiranjeevi \n\t\t040-23559555","Redcross Vidhyanagar \n\t\t040-27633087"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(4, "Airlines", new String[]{"Enquiries\n\t1407","Indian Airlines\n\t040-23232845","Air India\n\t040-23389715","Jet Airways\n\t040-39893333","Kingfisher Airlines\n\t040-27903030/18001800101","Malaysian Airlines\n\t040-23410292","Qatar Airlines\n\t040-66837000/66335341","Sahara Airlines\n\t040-27901316","Sri Lankan Airlines\n\t040-23318842/23372430","Soudhi Arabiya\n\t040-23210552"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(5, "Fire Brigade", new String[]{"Director Central\n\t040-23442955","Divisional Fire Office\n\t040-23449215","Fire Control Room (Tankbund)\n\t040-23442942"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(6, "Electricity Issue", new String[]{"Central Complaint Cell\n\t155333","Vidyut Soudha\n\t040-23431178"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(7, "Tourist Enquiries", new String[]{"Dept. of Tourism\n\t040-23453110","Yatri Nivas\n\t040-27893100/23450444","Information Bureau\n\t040-23450165","State Tourism\n\t040-23262152"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(8, "Water Supply", new String[]{"Cantonment Water Supply\n\t\t040-23446952/66669000","Metro Customer Care Cell Complaint & Sewerage Cell\n\t155313"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(9, "T.S.R.T.C.", new String[]{"Mahatma Gandhi Bus Station\n\t040-23434268","District Services Enquiry\n\t040-24614406","Alighting Point\n\t040-23434264","Reservations\n\t040-23434269","Station Manager\n\t040-23434263","Koti Bus Station\n\t040-23443310","Dilsukhnagar\n\t040-23443336","Jubilee Bus Station\n\t040-27802203","Charminar Bus Station\n\t9959226235"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(10, "Ambulance", new String[]{"T.S.Centre for Emergency\n\t\t040-24603566\n","Medicare (Apathbandhu)\n\t040-24603566","Apollo\n\t1066","C.D.R.\n\t040-23456789","Mediciti\n\t040-23231111","CARE (Nampally)\n\t105711","CARE (Banjara Hills)\n\t105711","Osmania Hospital\n\t040-24600146","Medwin (Abids)\n\t040-23202902","NIMS (Panjagutta)\n\t040-23489000","Red Cross\n\t040-27667973","Free Service\n\t102"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(11, "Eye Banks", new String[]{"Sadhuram\n\t\t040-23221094\n","Ramayamma International, Jubilee Hills\n\t040-23548266","Sarojini Devi\n\t040-23317274","Chiranjeevi\n\t040-23559555","L.V. Prasad\n\t040-30612345"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        addItem(12, "Guest Houses", new String[]{"Dilkusha\n\t\t040-23312197\n","Greenlands\n\t040-23417140","Manjeera\n\t040-23411074"}, R.color.card_grey, R.drawable.ic1_utility_contact);
        // Java allows the trailing comma in an array initializer, so this array has four entries,
        // not five.
        addItem(13, "Animal Care", new String[]{"Blue Cross Rescue Service\n\t040-23545523","Society for Prevention of Cruelity to Animals\n\t040-27537541","Govt. Vet. Hospital, Himayathnagar\n\t040-23222736","Govt. Vet. Hospital, Santhinagar\n\t040-23319656",}, R.color.card_grey, R.drawable.ic1_utility_contact);

    }

    /**
     * id is not used here except to be forwarded with each sub item's index, which together locate
     * the number to dial.
     */
    private void addItem(final int id, String title, String[] subItems, int colorRes, int imgRes) {
        ExpandingItem item = mExpandingList.createNewItem(R.layout.expanding_layout);

        if (item != null) {
            item.setIndicatorColorRes(colorRes);
            item.setIndicatorIconRes(imgRes);

            //noinspection ConstantConditions
            ((TextView) item.findViewById(R.id.title)).setText(title);

            // One sub view per label. Index i in the loop is both the label index and the position
            // later read from the number array.
            item.createSubItems(subItems.length);

            for (int i = 0; i < item.getSubItemsCount(); i++) {
                //Let's get the created sub item by its index
                final View view = item.getSubItemView(i);

                //Set the sub item title and its call action
                configureSubItem(id, item, view, subItems[i], i);
            }
        }
    }

    // Binds the sub item title and dials the matching number from the category's string array
    private void configureSubItem(final int catId, ExpandingItem item, View view, String subTitle, final int position) {
        ((TextView) view.findViewById(R.id.sub_title)).setText(subTitle);
        // Starts as an empty list, so an id with no case below leaves nothing to dial. A tap would
        // then throw IndexOutOfBoundsException from get(position).
        List list = new ArrayList();

        // Each case loads the whole array for the category, and it does so once per sub item. A
        // category with n labels therefore reads its array n times.
        switch (catId){
            case 1:
                // Arrays.asList wraps the resource array as a fixed-size list. The array needs at
                // least as many entries as the category has labels, or a tap on the last sub items
                // fails.
                list = Arrays.asList(getResources().getStringArray(R.array.railway));
                break;
            case 2:
                list = Arrays.asList(getResources().getStringArray(R.array.child));
                break;
            case 3:
                list = Arrays.asList(getResources().getStringArray(R.array.blood));
                break;
            case 4:
                list = Arrays.asList(getResources().getStringArray(R.array.airlines));
                break;
            case 5:
                list = Arrays.asList(getResources().getStringArray(R.array.fire));
                break;
            case 6:
                list = Arrays.asList(getResources().getStringArray(R.array.electricity));
                break;
            case 7:
                list = Arrays.asList(getResources().getStringArray(R.array.tourist));
                break;
            case 8:
                list = Arrays.asList(getResources().getStringArray(R.array.water));
                break;
            case 9:
                list = Arrays.asList(getResources().getStringArray(R.array.tsrtc));
                break;
            case 10:
                list = Arrays.asList(getResources().getStringArray(R.array.ambulance));
                break;
            case 11:
                list = Arrays.asList(getResources().getStringArray(R.array.eye_banks));
                break;
            case 12:
                list = Arrays.asList(getResources().getStringArray(R.array.guest_house));
                break;
            case 13:
                list = Arrays.asList(getResources().getStringArray(R.array.animal_care));
                break;
        }

        // The anonymous listener can only capture final or effectively final locals. list is
        // reassigned in the switch, so it is copied into a final variable.
        final List finalNumberList = list;

        // position and finalNumberList are captured now, and the number is read only when the
        // button is tapped.
        view.findViewById(R.id.call_sub_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("http","Calling "+finalNumberList.get(position));
                // ACTION_CALL places the call directly rather than opening the dialer. It needs
                // the CALL_PHONE permission, and without it startActivity throws
                // SecurityException.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalNumberList.get(position)));
                startActivity(callIntent);
            }
        });
    }


    /**
     * The cast requires the host to be a BottomNavigationActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle("" + getActivity().getResources().getString(R.string.public_utility_contact));
    }

    /**
     * Restores the app name as the toolbar title, undoing the title set in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity)getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }

    private void populateData() {

    }

    /**
     * A package-private callback with one method that receives a name string.
     */
    interface OnItemCreated {
        void itemCreated(String name);
    }


}
