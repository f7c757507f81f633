/*
 * Shows the detail screen for one place picked elsewhere in the app. onCreateView reads stored
 * strings through SPHelper.getSubTypes: a Utils.SUB_PLACES constant name, a banner image name and
 * a toolbar title. populateData then switches on that constant to pick a bundled HTML page and
 * loads it into the WebView, while the banner comes from the server through Picasso. init must run
 * before populateData, because populateData writes into the views that init looks up. onResume and
 * onStop swap the host activity's toolbar title between the stored title and the app name.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velvibex.network.RetrofitClient;
import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * Fragment whose root view is inflated and filled once, then reused on later onCreateView calls.
 * Its selection state comes from stored strings, not from fragment arguments.
 */
public class PopularPlaceDescriptionFragmet extends Fragment {
    /**
     * Cached root view. It stays non-null for the life of this instance, so populateData runs only
     * on the first onCreateView.
     */
    View rootView;
    /**
     * Host activity, captured in onCreateView. It is used as the Context for SPHelper and for
     * Picasso.
     */
    Context context;
    /**
     * WebView that shows the chosen description page from the app assets.
     */
    WebView description_wv;
    /**
     * Header layout whose title is the place name and whose text styles are set in
     * toolbarTextAppernce. It stays null until init runs.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    TextView tv_description;
    ImageView iv_banner;
    Toolbar toolbar;
    /**
     * Constant parsed from the stored "sp_subPlaces" string. It selects only which HTML page
     * loads.
     */
    Utils.SUB_PLACES subPlaces;
    /**
     * Stored banner file name, appended to the server image path in loadBannerAndPage. The same
     * value is used in every switch branch.
     */
    String imageName;
    /**
     * Title shown in the activity toolbar while this fragment is resumed. onCreateView replaces
     * this initial value with the stored "toolbarname" string.
     */
    private String toolbarname="i Explore Telangana";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a second onCreateView for the same instance, for example when returning through the
        // back stack, the cached view is returned as is. Stored values are not read again, so a
        // newer selection shows only in a new fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_popular_place_description, container, false);
            // getActivity() is read here, while the fragment is attached. SPHelper and Picasso
            // both need this context.
            context = getActivity();
            // Views must be found before populateData sets the title and loads the banner and page
            // into them.
            init();
            // Enum.valueOf needs an exact, case-sensitive match with a constant name. It throws
            // IllegalArgumentException for an unknown name and NullPointerException for null. The
            // default branch below therefore never handles a bad stored string. For example, a
            // stored "SUB_H_CHARMINAR" gives SUB_H_CHARMINAR, which loads "charminar.html".
            subPlaces = Utils.SUB_PLACES.valueOf(SPHelper.getSubTypes(context, "sp_subPlaces"));
            // Banner image name, read before populateData because every branch passes it to
            // loadBannerAndPage.
            imageName = SPHelper.getSubTypes(context, "sp_subPlacesImage");
            // Overwrites the field's initial title before onResume first uses it.
            toolbarname = SPHelper.getSubTypes(context, "toolbarname");
            populateData();
        }
        return rootView;
    }

    /**
     * Sets the header title, loads the banner and the page chosen by subPlaces, then applies the
     * title text styles.
     */
    private void populateData() {
        // The chosen place's name, stored by the places list. The switch below never changes it.
        collapsingToolbarLayout.setTitle(SPHelper.getSubTypes(context, "sp_subPlacesName"));

        // Each case maps one constant to one file under assets/html. Asset names often differ from
        // the constant names, for example SUB_D_ANANTA_PADMA loads "d_anantha_padm.html" and
        // SUB_N_JURALA loads "n_julara.html". Check the actual asset file when adding or renaming
        // a case. A constant with no case falls to the default branch.
        switch (subPlaces) {

            // Constants with the SUB_D_ prefix map to assets whose names start with "d_".
            case SUB_D_BIRLA:
                loadBannerAndPage(imageName, "d_birla.html");
                break;
            case SUB_D_RAMAPPA:
                loadBannerAndPage(imageName, "d_ramappa.html");
                break;
            case SUB_D_MECCA:
                loadBannerAndPage(imageName, "d_mecca.html");
                break;
            case SUB_D_T_PILLAR:
                loadBannerAndPage(imageName, "d_t_pillar.html");
                break;
            case SUB_D_BHADRAKALI:
                loadBannerAndPage(imageName, "d_bhadrakali.html");
                break;
            case SUB_D_ANANTA_PADMA:
                loadBannerAndPage(imageName, "d_anantha_padm.html");
                break;
            case SUB_D_CHILKUR:
                loadBannerAndPage(imageName, "d_chilkur.html");
                break;
            case SUB_D_BASARA:
                loadBannerAndPage(imageName, "d_basara.html");
                break;
            case SUB_D_JOGULAMBA:
                loadBannerAndPage(imageName, "d_jogulamba.html");
                break;
            case SUB_D_JAGANNATH:
                loadBannerAndPage(imageName, "d_jagannath.html");
                break;
            case SUB_D_BADRACHALAM:
                loadBannerAndPage(imageName, "d_badrachalam.html");
                break;
            case SUB_D_JAINATH:
                loadBannerAndPage(imageName, "d_jainath.html");
                break;
            case SUB_D_SAMMAKKA:
                loadBannerAndPage(imageName, "d_sammakka.html");
                break;
            case SUB_D_UJJAINI:
                loadBannerAndPage(imageName, "d_ujjaini.html");
                break;
            case SUB_D_MEDAK:
                loadBannerAndPage(imageName, "d_medak.html");
                break;
            case SUB_D_MALLIKARJUN:
                loadBannerAndPage(imageName, "d_mallikarjun.html");
                break;
            case SUB_D_SRIRAJA:
                loadBannerAndPage(imageName, "d_sriraja.html");
                break;
            case SUB_D_JAIN:
                loadBannerAndPage(imageName, "d_jain.html");
                break;
            case SUB_D_KALESHWAR:
                loadBannerAndPage(imageName, "d_kaleshwar.html");
                break;
            case SUB_D_BALKAMPET:
                loadBannerAndPage(imageName, "d_balkampet.html");
                break;
            // This constant's name begins with an underscore, so the stored string must be
            // "_SUB_D_STMARY" exactly for valueOf to find it.
            case _SUB_D_STMARY:
                loadBannerAndPage(imageName, "d_stmary.html");
                break;
            case SUB_D_SRILAKSHMI:
                loadBannerAndPage(imageName, "d_srilakshmi.html");
                break;
            case SUB_D_CHAYA:
                loadBannerAndPage(imageName, "d_chaya.html");
                break;
            case SUB_D_SURENDRA:
                loadBannerAndPage(imageName, "d_surendrapuri.html");
                break;
            case SUB_D_KADILE:
                loadBannerAndPage(imageName, "d_kadile.html");
                break;
            case SUB_D_KUSUMANCHI:
                loadBannerAndPage(imageName, "d_kusumanchi.html");
                break;
            // SUB_D_SRILAKSHMI_N has its own page, "d_srilakshmi_n.html", separate from the
            // SUB_D_SRILAKSHMI page above.
            case SUB_D_SRILAKSHMI_N:
                loadBannerAndPage(imageName, "d_srilakshmi_n.html");
                break;

                case SUB_D_JOGINATH:
                loadBannerAndPage(imageName, "d_joginath.html");
                break;
                case SUB_D_VEERBHADRA:
                loadBannerAndPage(imageName, "d_veerbhadra.html");
                break;
                case SUB_D_EDUPAYALA:
                loadBannerAndPage(imageName, "d_edupayala.html");
                break;

                case SUB_D_KEESARAGUTTA:
                loadBannerAndPage(imageName, "d_keesargutta.html");
                break;
                case SUB_D_DICHAPALLY:
                loadBannerAndPage(imageName, "d_dichpally.html");
                break;

                case SUB_D_KONDAGUTTA:
                loadBannerAndPage(imageName, "d_kondagutta.html");
                break;
                case SUB_D_LAKSHMI:
                loadBannerAndPage(imageName, "d_lakshmi.html");
                break;

                case SUB_D_DHARMPURI:
                loadBannerAndPage(imageName, "d_dharmapuri.html");
                break;
                case SUB_D_KASI:
                loadBannerAndPage(imageName, "d_kasi.html");
                break;

                case SUB_D_YADGIRI:
                loadBannerAndPage(imageName, "d_yadagiri.html");
                break;
                case SUB_D_KALWA:
                loadBannerAndPage(imageName, "d_kalwa.html");
                break;

                case SUB_D_SANGHI:
                loadBannerAndPage(imageName, "d_sanghi.html");
                break;
                case SUB_D_KOTILING:
                loadBannerAndPage(imageName, "d_kotilingeswara.html");
                break;

                // SUB_H_ constants mostly load "h_" assets. Charminar, Golkonda, Paigah and
                // Alampur load files with no prefix ("charminar.html", "golconda.html",
                // "paigah.html", "alampur.html").
                case SUB_H_CHARMINAR:
                loadBannerAndPage(imageName, "charminar.html");
                break;
                case SUB_H_GOLKONDA:
                loadBannerAndPage(imageName, "golconda.html");
                break;
                case SUB_H_WARANGAL:
                loadBannerAndPage(imageName, "h_warangal_fort.html");
                break;
                case SUB_H_FALAKNUMA:
                loadBannerAndPage(imageName, "h_falaknuma.html");
                break;
                case SUB_H_QTB:
                loadBannerAndPage(imageName, "h_qutubshahi.html");
                break;
                case SUB_H_SALARJNG:
                loadBannerAndPage(imageName, "h_salarjung.html");
                break;

                // SUB_H_MEDAK loads "h_medak.html", a different page from SUB_D_MEDAK's
                // "d_medak.html".
                case SUB_H_MEDAK:
                loadBannerAndPage(imageName, "h_medak.html");
                break;
                case SUB_H_PILALMARRI:
                loadBannerAndPage(imageName, "h_pillalamari.html");
                break;

                case SUB_H_JAGTIAL:
                loadBannerAndPage(imageName, "h_jagital.html");
                break;
                case SUB_H_PAIGAH:
                loadBannerAndPage(imageName, "paigah.html");
                break;

                case SUB_H_CHOWMAHAL:
                loadBannerAndPage(imageName, "h_chowmahalla.html");
                break;
                case SUB_H_NAGARJUN:
                loadBannerAndPage(imageName, "h_nagarjun.html");
                break;


                case SUB_H_BHONGIR:
                loadBannerAndPage(imageName, "h_bhongir.html");
                break;
                case SUB_H_NIZAMBAD:
                loadBannerAndPage(imageName, "h_nizamabad.html");
                break;

                case SUB_H_DOMAKONDA:
                loadBannerAndPage(imageName, "h_domakonda.html");
                break;
                case SUB_H_NIRMAL:
                loadBannerAndPage(imageName, "h_nirmal.html");
                break;

                case SUB_H_KHAMMAM:
                loadBannerAndPage(imageName, "h_khammam.html");
                break;
                case SUB_H_NANDIKONDA:
                loadBannerAndPage(imageName, "h_nandikonda.html");
                break;

                case SUB_H_RACHKONDA:
                loadBannerAndPage(imageName, "h_rajakonda.html");
                break;
                case SUB_H_ELGANDAL:
                loadBannerAndPage(imageName, "h_elagandal.html");
                break;

                case SUB_H_NAGUNUR:
                loadBannerAndPage(imageName, "h_nagunur.html");
                break;
                case SUB_H_ALAMPUR:
                loadBannerAndPage(imageName, "alampur.html");
                break;

                case SUB_H_KOLANUPAKA:
                loadBannerAndPage(imageName, "h_kolanupaka.html");
                break;
                case SUB_H_ARCHEO:
                loadBannerAndPage(imageName, "h_archeo.html");
                break;


                case SUB_H_PARNASALA:
                loadBannerAndPage(imageName, "h_parnasala.html");
                break;
                case SUB_H_NELAKONDA:
                loadBannerAndPage(imageName, "h_nalakonda.html");
                break;

                case SUB_H_JAIL:
                loadBannerAndPage(imageName, "h_jail.html");
                break;
                case SUB_H_DHULIKATTA:
                loadBannerAndPage(imageName, "h_dhulikatta.html");
                break;

                case SUB_H_RAMGIRI:
                loadBannerAndPage(imageName, "h_ramgiri.html");
                break;
                // The SUB_N_ constants start here and load "n_" assets. Several share a place name
                // with constants in other groups but load their own pages, for example
                // SUB_N_NAGARJUN loads "n_nagarjun.html".
                case SUB_N_LAKNAVARAM:
                loadBannerAndPage(imageName, "n_laknavaram.html");
                break;


                case SUB_N_KUNTALA:
                loadBannerAndPage(imageName, "n_kuntala.html");
                break;
                case SUB_N_BOGATHA:
                loadBannerAndPage(imageName, "n_bogatha.html");
                break;

                case SUB_N_NAGARJUN:
                loadBannerAndPage(imageName, "n_nagarjun.html");
                break;
                case SUB_N_KADEM:
                loadBannerAndPage(imageName, "n_kadem.html");
                break;

                case SUB_N_RAMOJI:
                loadBannerAndPage(imageName, "n_ramoji.html");
                break;
                case SUB_N_ANANTHGIRI:
                loadBannerAndPage(imageName, "n_anathgiri.html");
                break;


                case SUB_N_HUSSAIN:
                loadBannerAndPage(imageName, "n_hussain.html");
                break;
                case SUB_N_LUMBINI:
                loadBannerAndPage(imageName, "n_lumbini.html");
                break;

                case SUB_N_MALLELA:
                loadBannerAndPage(imageName, "n_mallela.html");
                break;
                case SUB_N_TIGER:
                loadBannerAndPage(imageName, "n_tiger.html");
                break;


                case SUB_N_DURGAM:
                loadBannerAndPage(imageName, "n_durgam.html");
                break;
                case SUB_N_SINGUR:
                loadBannerAndPage(imageName, "n_singur.html");
                break;

                case SUB_N_PAKHAL:
                loadBannerAndPage(imageName, "n_pakhal.html");
                break;
                case SUB_N_MANJIRA:
                loadBannerAndPage(imageName, "n_manjira.html");
                break;


                case SUB_N_GAYATRI:
                loadBannerAndPage(imageName, "n_gayatri.html");
                break;
                case SUB_N_JURALA:
                loadBannerAndPage(imageName, "n_julara.html");
                break;

                case SUB_N_PALAIR:
                loadBannerAndPage(imageName, "n_palair.html");
                break;
                case SUB_N_OSMAN:
                loadBannerAndPage(imageName, "n_osman.html");
                break;

                // Two similar constants: SUB_N_POCHERAM loads "n_pocharam.html" and
                // SUB_N_POCHERAMPADU loads "n_pocham.html".
                case SUB_N_POCHERAM:
                loadBannerAndPage(imageName, "n_pocharam.html");
                break;
                case SUB_N_POCHERAMPADU:
                loadBannerAndPage(imageName, "n_pocham.html");
                break;

                case SUB_N_ALISAGAR:
                loadBannerAndPage(imageName, "n_alisagar.html");
                break;
                case SUB_N_KENNAKAI:
                loadBannerAndPage(imageName, "n_kennakai.html");
                break;


                case SUB_N_KINNER:
                loadBannerAndPage(imageName, "n_kinnersani.html");
                break;
                case SUB_N_LOWER:
                loadBannerAndPage(imageName, "n_lower.html");
                break;

                case SUB_N_NIZAM:
                loadBannerAndPage(imageName, "n_nizzam.html");
                break;
                case SUB_N_MALLARAM:
                loadBannerAndPage(imageName, "n_mallaram.html");
                break;


                case SUB_N_KOLISAGAR:
                loadBannerAndPage(imageName, "n_kolisagar.html");
                break;
                case SUB_N_POCHERA:
                loadBannerAndPage(imageName, "n_pochera.html");
                break;


                // SUB_W_ constants load "w_" assets. Names overlap with the N and F groups, such
                // as SUB_W_PAKHAL and SUB_W_KBR, but each case has its own file.
                case SUB_W_NEHRU:
                loadBannerAndPage(imageName, "w_nehru.html");
                break;
                case SUB_W_MRUGW:
                loadBannerAndPage(imageName, "w_mrugavani.html");
                break;

                case SUB_W_ETHUNAGRM:
                loadBannerAndPage(imageName, "w_eturnagaram.html");
                break;
                case SUB_W_MAHAVIR:
                loadBannerAndPage(imageName, "w_mahavir.html");
                break;


                case SUB_W_JANNARAM:
                loadBannerAndPage(imageName, "w_jannaram.html");
                break;
                case SUB_W_NAGARJUN:
                loadBannerAndPage(imageName, "w_nagarjun.html");
                break;


                case SUB_W_KBR:
                loadBannerAndPage(imageName, "w_kbr.html");
                break;
                case SUB_W_SHAMIRPET:
                loadBannerAndPage(imageName, "w_shamirpet.html");
                break;


                case SUB_W_KAWAL:
                loadBannerAndPage(imageName, "w_kawal.html");
                break;
                case SUB_W_UJJWALA:
                loadBannerAndPage(imageName, "w_ujwal.html");
                break;


                case SUB_W_KINNERASANI:
                loadBannerAndPage(imageName, "w_kinnersani.html");
                break;
                case SUB_W_PAKHAL:
                loadBannerAndPage(imageName, "w_pakhal.html");
                break;


                case SUB_W_ALISAGAR:
                loadBannerAndPage(imageName, "w_alisagar.html");
                break;
                case SUB_W_POCHARAM:
                loadBannerAndPage(imageName, "w_pocherama.html");
                break;


                case SUB_W_PRANITHA:
                loadBannerAndPage(imageName, "w_pranitha.html");
                break;

                case SUB_W_MANJIRA:
                loadBannerAndPage(imageName, "w_manjira.html");
                break;

                case SUB_W_SHIVARAM:
                loadBannerAndPage(imageName, "w_shivaram.html");
                break;

                case SUB_W_VANVIGYAN:
                loadBannerAndPage(imageName, "w_vana.html");
                break;


                // SUB_AD_ constants load "ad_" assets.
                case SUB_AD_BHONGIR:
                loadBannerAndPage(imageName, "ad_bhongir.html");
                break;

                case SUB_AD_VIKARABAD:
                loadBannerAndPage(imageName, "ad_vikarabad.html");
                break;

                // SUB_B_ constants load "b_" assets.
                case SUB_B_MIRALM:
                loadBannerAndPage(imageName, "b_miralam.html");
                break;

                case SUB_B_LUMBINI:
                loadBannerAndPage(imageName, "b_lumbini.html");
                break;

                case SUB_B_NIZZAM:
                loadBannerAndPage(imageName, "b_nizzam.html");
                break;

                case SUB_B_NAGARJUN:
                loadBannerAndPage(imageName, "b_nagarjun.html");
                break;

                case SUB_B_LAKNAVARAM:
                loadBannerAndPage(imageName, "b_laknavaram.html");
                break;

                case SUB_B_SOMASILA:
                loadBannerAndPage(imageName, "b_somasila.html");
                break;

                case SUB_B_DURGAM:
                loadBannerAndPage(imageName, "b_durgam.html");
                break;

                // SUB_F_ constants load "f_" assets.
                case SUB_F_KANDALAKOYA:
                loadBannerAndPage(imageName, "f_kandalkoya.html");
                break;

                case SUB_F_BHAGYA:
                loadBannerAndPage(imageName, "f_bhagya.html");
                break;

                case SUB_F_GANDHARI:
                loadBannerAndPage(imageName, "f_gandhari.html");
                break;

                case SUB_F_MAYURI:
                loadBannerAndPage(imageName, "f_mayuri.html");
                break;

                case SUB_F_SHANTI:
                loadBannerAndPage(imageName, "f_shanthi.html");
                break;

                case SUB_F_PRASANTHI:
                loadBannerAndPage(imageName, "f_prasanthi.html");
                break;

                case SUB_F_PANCHAVATI:
                loadBannerAndPage(imageName, "f_panchavati.html");
                break;

                case SUB_F_LAKNAVARAM:
                loadBannerAndPage(imageName, "f_laknavaram.html");
                break;

                case SUB_F_BOGATHA:
                loadBannerAndPage(imageName, "f_bogatha.html");
                break;

                case SUB_F_MALELA:
                loadBannerAndPage(imageName, "f_mallela.html");
                break;

                case SUB_F_PANDAVULA:
                loadBannerAndPage(imageName, "f_pandavula.html");
                break;

                // Same mapping as the other cases. Only the spacing in the call differs from the
                // branches above.
                case SUB_F_FARAHBAD:
                loadBannerAndPage(imageName,"f_farahbad.html");
                break;

                case SUB_F_JAYASHANKAR:
                loadBannerAndPage(imageName,"f_jayashnkar.html");
                break;

                case SUB_F_OCTOPUS:
                loadBannerAndPage(imageName,"f_octopus.html");
                break;

                case SUB_F_AKKAMAHA:
                loadBannerAndPage(imageName,"f_akkamaha.html");
                break;

                case SUB_F_NELLIKAL:
                loadBannerAndPage(imageName,"f_nellikal.html");
                break;

                case SUB_F_MRUGVANI:
                loadBannerAndPage(imageName,"f_mrugvani.html");
                break;

                case SUB_F_MAHAVIR:
                loadBannerAndPage(imageName,"f_mahavir.html");
                break;

                case SUB_F_KBR:
                loadBannerAndPage(imageName,"f_kbr.html");
                break;

                // SUB_S_ constants use two prefixes: SHILPA and LAAD load "s_" files, and the rest
                // load "sh_" files.
                case SUB_S_SHILPA:
                loadBannerAndPage(imageName,"s_shilpa.html");
                break;

                case SUB_S_LAAD:
                loadBannerAndPage(imageName,"s_laad.html");
                break;

                case SUB_S_FORUM:
                loadBannerAndPage(imageName,"sh_forum.html");
                break;

                case SUB_S_GVK:
                loadBannerAndPage(imageName,"sh_gvk.html");
                break;

                case SUB_S_INORBIT:
                loadBannerAndPage(imageName,"sh_inorbit.html");
                break;

                case SUB_S_MANJEERA:
                loadBannerAndPage(imageName,"sh_majeera.html");
                break;

                case SUB_S_NEXT:
                loadBannerAndPage(imageName,"sh_next_galleria.html");
                break;

                case SUB_S_IKEA:
                loadBannerAndPage(imageName,"sh_ikea.html");
                break;

                case SUB_S_CITY_CENTRAL:
                loadBannerAndPage(imageName,"sh_city_central.html");
                break;

                // ART_ constants load "art_" assets.
                case ART_PEMBARTHY:
                loadBannerAndPage(imageName,"art_pembarthi.html");
                break;

                case ART_CHERIYAL:
                loadBannerAndPage(imageName,"art_cheriyal.html");
                break;

                case ART_NIRMAL:
                loadBannerAndPage(imageName,"art_nirmal.html");
                break;

                case ART_BATIK:
                loadBannerAndPage(imageName,"art_batik.html");
                break;

                case ART_BIDRI:
                loadBannerAndPage(imageName,"art_bidri.html");
                break;

                case ART_DOKRA:
                loadBannerAndPage(imageName,"art_dokra.html");
                break;

                case ART_POCHAM:
                loadBannerAndPage(imageName,"art_pochampalli.html");
                break;

                case ART_SILVER:
                loadBannerAndPage(imageName,"art_silver.html");
                break;

                case ART_GADWAL:
                loadBannerAndPage(imageName,"art_gadwal.html");
                break;

                case ART_PEARLS:
                loadBannerAndPage(imageName,"art_pearls.html");
                break;

                case ART_NARYANA:
                loadBannerAndPage(imageName,"art_naryanapet.html");
                break;

                case ART_BANJARA:
                loadBannerAndPage(imageName,"art_banjara.html");
                break;

                // This asset name contains a space, so the file under assets/html must be named
                // with that same space for the page to load.
                case ART_NIRMAL_TOYS:
                loadBannerAndPage(imageName,"art_nirmal toys.html");
                break;

                // FEST_ constants load files with the shorter "fes_" prefix, not "fest_".
                case FEST_BATHUKAMMA:
                loadBannerAndPage(imageName,"fes_bathukamma.html");
                break;

                case FEST_DUSSERA:
                loadBannerAndPage(imageName,"fes_dussehra.html");
                break;

                case FEST_BONALU:
                loadBannerAndPage(imageName,"fes_bonalu.html");
                break;

                case FEST_RAMZAN:
                loadBannerAndPage(imageName,"fes_ramzan.html");
                break;

                case FEST_SAMMAKKA:
                loadBannerAndPage(imageName,"fes_sammakka.html");
                break;

                case FEST_PEERLA:
                loadBannerAndPage(imageName,"fes_peerla.html");
                break;

                case FEST_KOMURA:
                loadBannerAndPage(imageName,"fes_komuravelli.html");
                break;

                case FEST_NAGOBA:
                loadBannerAndPage(imageName,"fes_nagoba.html");
                break;

                case FEST_KURUMURTHY:
                loadBannerAndPage(imageName,"fes_kurumurthy.html");
                break;

                case FEST_CHITTA:
                loadBannerAndPage(imageName,"fes_chitaramma.html");
                break;

                case FEST_PRATAPA:
                loadBannerAndPage(imageName,"fes_prataparudra.html");
                break;

                case FEST_INAVOLU:
                loadBannerAndPage(imageName,"fes_inavolu.html");
                break;

            // Any constant without a case above still gets the Birla page. The banner is still
            // built from imageName, so the banner and the page can describe different places.
            default:
                loadBannerAndPage(imageName, "d_birla.html");
                break;
        }

        // Styles are applied after setTitle. They affect only how the header title is drawn,
        // collapsed or expanded.
        toolbarTextAppernce();
    }
    /**
     * Looks up the views that populateData and loadBannerAndPage use. It runs only after rootView
     * is inflated, because findViewById is called on it.
     */
    private void init() {
        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        description_wv = (WebView) rootView.findViewById(R.id.description_wv);
        iv_banner = (ImageView) rootView.findViewById(R.id.iv_banner);
    }

    // Loads the banner image from the server and the description page from the bundled assets.
    private void loadBannerAndPage(String image, String page) {
        // The server root from RetrofitClient is joined to the fixed folder and the image name
        // with no separator added, so serverRoot() must end with a slash. If image is null, string
        // concatenation puts the text "null" into the URL. On any load failure Picasso shows the
        // golconda drawable instead.
        Picasso.with(context).load(RetrofitClient.serverRoot() + "iexplore/projectsimages/" + image).error(R.drawable.golconda).into(iv_banner);
        description_wv.loadUrl("file:///android_asset/html/" + page);
    }

    /**
     * Points the header at two style resources, one for the collapsed title and one for the
     * expanded title.
     */
    private void toolbarTextAppernce() {
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    /**
     * Each time the fragment becomes active, it puts the stored title into the host's toolbar.
     * This takes back the title from any screen that set it while this one was hidden.
     */
    @Override
    public void onResume() {
        // Calls super first, as Fragment lifecycle overrides require. The cast on the next line
        // throws ClassCastException if the host activity is not a BottomNavigationActivity. The
        // empty-string prefix turns a null toolbarname into the text "null" instead of passing
        // null.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" +toolbarname);
    }

    /**
     * Pairs with onResume: once the fragment stops, the host toolbar shows the app name again. The
     * next screen then starts from that title unless it sets its own.
     */
    @Override
    public void onStop() {
        // getResources() needs the fragment to be attached, which holds during onStop. The same
        // cast rule as in onResume applies to the host activity.
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}
