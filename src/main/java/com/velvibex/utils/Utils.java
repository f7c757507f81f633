/*
 * Holds small screen helpers and two enums of place codes: a toast, a connectivity check, keyboard
 * hiding, and a jump to location settings. The enums carry no data of their own. Screens pass
 * their constants around, and SPHelper saves SUB_PLACES constants by name. Each helper takes its
 * Context or Activity from the caller and keeps no state between calls.
 */
package com.velvibex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Helpers shared by the screens, and the place codes that the server and the screens agree on.
 */
public class Utils {

    /** The home's categories, in the order of the main_places titles. */
    public enum MAIN_PLACES {
        /**
         * Constants line up with titles by position, so inserting or reordering one shifts every
         * title after it. These values also travel between screens as the "mainPlace" fragment
         * argument.
         */
        MAIN_DIVINE, MAIN_HERITAGE, MAIN_NATURE, MAIN_WILDLIFE, MAIN_FOREST, MAIN_ADVENTURE,
        MAIN_AMUSEMENT, MAIN_BOATING, MAIN_SHOPPING, MAIN_ART, MAIN_FEST
    }

    /** The pages PopularPlaceDescriptionFragmet and WebViewFragment show. */
    public enum SUB_PLACES {
        /**
         * Names matter here, not just order. SPHelper.setSubTypes saves name(), so after a rename,
         * a value saved earlier no longer matches any constant.
         */
        SUB_D_BIRLA, SUB_D_RAMAPPA, SUB_D_MECCA, SUB_D_T_PILLAR, SUB_D_BHADRAKALI, SUB_D_ANANTA_PADMA, SUB_D_CHILKUR,
        SUB_D_BASARA, SUB_D_JOGULAMBA, SUB_D_JAGANNATH, SUB_D_BADRACHALAM, SUB_D_JAINATH, SUB_D_SAMMAKKA, SUB_D_UJJAINI,
        SUB_D_MEDAK, SUB_D_MALLIKARJUN, SUB_D_SRIRAJA, SUB_D_JAIN, SUB_D_KALESHWAR, SUB_D_BALKAMPET, _SUB_D_STMARY,
        SUB_D_SRILAKSHMI, SUB_D_CHAYA, SUB_D_SURENDRA, SUB_D_KADILE, SUB_D_KUSUMANCHI, SUB_D_SRILAKSHMI_N, SUB_D_JOGINATH,
        SUB_D_VEERBHADRA, SUB_D_EDUPAYALA, SUB_D_KEESARAGUTTA, SUB_D_DICHAPALLY, SUB_D_KONDAGUTTA, SUB_D_LAKSHMI,
        SUB_D_DHARMPURI, SUB_D_KASI, SUB_D_YADGIRI, SUB_D_KALWA, SUB_D_SANGHI, SUB_D_KOTILING,
        SUB_H_CHARMINAR, SUB_H_GOLKONDA, SUB_H_WARANGAL, SUB_H_FALAKNUMA, SUB_H_QTB, SUB_H_SALARJNG, SUB_H_MEDAK,
        SUB_H_PILALMARRI, SUB_H_JAGTIAL, SUB_H_PAIGAH, SUB_H_CHOWMAHAL, SUB_H_NAGARJUN, SUB_H_BHONGIR, SUB_H_NIZAMBAD,
        SUB_H_DOMAKONDA, SUB_H_NIRMAL, SUB_H_KHAMMAM, SUB_H_NANDIKONDA, SUB_H_RACHKONDA, SUB_H_ELGANDAL, SUB_H_NAGUNUR,
        SUB_H_ALAMPUR, SUB_H_KOLANUPAKA, SUB_H_ARCHEO, SUB_H_PARNASALA, SUB_H_NELAKONDA, SUB_H_JAIL, SUB_H_DHULIKATTA,
        SUB_H_RAMGIRI,
        SUB_N_LAKNAVARAM, SUB_N_KUNTALA, SUB_N_BOGATHA, SUB_N_NAGARJUN, SUB_N_KADEM, SUB_N_RAMOJI, SUB_N_ANANTHGIRI,
        SUB_N_HUSSAIN, SUB_N_LUMBINI, SUB_N_MALLELA, SUB_N_TIGER, SUB_N_DURGAM, SUB_N_SINGUR, SUB_N_PAKHAL, SUB_N_MANJIRA,
        SUB_N_GAYATRI, SUB_N_JURALA, SUB_N_PALAIR, SUB_N_OSMAN, SUB_N_POCHERAM, SUB_N_POCHERAMPADU, SUB_N_ALISAGAR,
        SUB_N_KENNAKAI, SUB_N_KINNER, SUB_N_LOWER, SUB_N_NIZAM, SUB_N_MALLARAM, SUB_N_KOLISAGAR, SUB_N_POCHERA,
        SUB_W_NEHRU, SUB_W_MRUGW, SUB_W_ETHUNAGRM, SUB_W_MAHAVIR, SUB_W_JANNARAM, SUB_W_NAGARJUN, SUB_W_KBR,
        SUB_W_SHAMIRPET, SUB_W_KAWAL, SUB_W_UJJWALA, SUB_W_KINNERASANI, SUB_W_PAKHAL, SUB_W_ALISAGAR, SUB_W_POCHARAM,
        SUB_W_PRANITHA, SUB_W_MANJIRA, SUB_W_SHIVARAM, SUB_W_VANVIGYAN,
        SUB_AD_BHONGIR, SUB_AD_VIKARABAD,
        SUB_B_MIRALM, SUB_B_LUMBINI, SUB_B_NIZZAM, SUB_B_NAGARJUN, SUB_B_LAKNAVARAM, SUB_B_SOMASILA, SUB_B_DURGAM,
        SUB_F_KANDALAKOYA, SUB_F_BHAGYA, SUB_F_GANDHARI, SUB_F_MAYURI, SUB_F_SHANTI, SUB_F_PRASANTHI, SUB_F_PANCHAVATI,
        SUB_F_LAKNAVARAM, SUB_F_BOGATHA, SUB_F_MALELA, SUB_F_PANDAVULA, SUB_F_FARAHBAD, SUB_F_JAYASHANKAR, SUB_F_OCTOPUS,
        SUB_F_AKKAMAHA, SUB_F_NELLIKAL, SUB_F_MRUGVANI, SUB_F_MAHAVIR, SUB_F_KBR,
        SUB_S_SHILPA, SUB_S_LAAD, SUB_S_FORUM, SUB_S_GVK, SUB_S_INORBIT, SUB_S_MANJEERA, SUB_S_NEXT, SUB_S_IKEA,
        SUB_S_CITY_CENTRAL,
        ART_PEMBARTHY, ART_CHERIYAL, ART_NIRMAL, ART_BATIK, ART_BIDRI, ART_DOKRA, ART_POCHAM, ART_SILVER, ART_GADWAL,
        ART_PEARLS, ART_NARYANA, ART_BANJARA, ART_NIRMAL_TOYS,
        FEST_BATHUKAMMA, FEST_DUSSERA, FEST_BONALU, FEST_RAMZAN, FEST_SAMMAKKA, FEST_PEERLA, FEST_KOMURA, FEST_NAGOBA,
        FEST_KURUMURTHY, FEST_CHITTA, FEST_PRATAPA, FEST_INAVOLU,
        BUS_OPRS, POLICE_RULES, TOUR_PACKAGES, TOUR_BOATING_POINTS, TOUR_SOUNDS_LIGHT_SHOW, TOUR_CUSTOMIZED_SHOW
    }

    /**
     * Shows the message as a short toast, with the activity as its context.
     */
    public static void showToast(Activity activity, View view, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when a ConnectivityManager exists, it reports an active network, and that
     * network is connected. Each missing piece gives false rather than an exception.
     */
    public static boolean checkForNetworkConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the next line
        // treats as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Closing the keyboard needs the window token of the focused view. With nothing focused, the
     * method does nothing.
     */
    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the location settings when GPS is off. */
    public static void turnGPSOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. A device with just network location on is still sent
        // to the settings screen.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Without this flag, starting an activity from a non-Activity context such as the
            // application throws. With it, the settings screen opens in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
