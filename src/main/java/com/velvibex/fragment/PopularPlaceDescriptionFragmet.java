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
 * Shows one place's banner image and bundled HTML description. Which place to show is read from
 * shared preferences rather than from fragment arguments, so the preferences must be written
 * before this fragment is created.
 */
public class PopularPlaceDescriptionFragmet extends Fragment {
    View rootView;
    Context context;
    WebView description_wv;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    TextView tv_description;
    ImageView iv_banner;
    Toolbar toolbar;
    /**
     * This is read from the "sp_subPlaces" preference and chooses which asset page is loaded.
     */
    Utils.SUB_PLACES subPlaces;
    /**
     * This is a file name relative to the server images folder, read from "sp_subPlacesImage".
     */
    String imageName;
    /**
     * This default applies only until onCreateView reads the "toolbarname" preference.
     */
    private String toolbarname="i Explore Telangana";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once and kept in rootView. When the fragment comes back from the
        // back stack, onCreateView runs again but returns the same view, so the page and banner
        // already loaded stay in place. The preferences below are also read only on that first
        // pass, so later changes to them are not picked up until a new fragment instance is
        // created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_popular_place_description, container, false);
            // The context must be set before the SPHelper reads below and before populateData,
            // because Picasso.with(context) uses it to load the banner.
            context = getActivity();
            // init() must run before populateData(), because populateData uses
            // collapsingToolbarLayout, description_wv and iv_banner, which are only assigned here.
            init();
            // Enum.valueOf needs the stored string to match a SUB_PLACES constant name exactly,
            // including case. Any other string throws IllegalArgumentException, and a null throws
            // NullPointerException, so whatever writes "sp_subPlaces" must store the constant's
            // name().
            subPlaces = Utils.SUB_PLACES.valueOf(SPHelper.getSubTypes(context, "sp_subPlaces"));
            imageName = SPHelper.getSubTypes(context, "sp_subPlacesImage");
            // This replaces the default title declared on the field. onResume shows this value
            // each time the fragment becomes visible.
            toolbarname = SPHelper.getSubTypes(context, "toolbarname");
            populateData();
        }
        return rootView;
    }

    private void populateData() {
        // The chosen place's name, stored by the places list. The switch below never changes it.
        collapsingToolbarLayout.setTitle(SPHelper.getSubTypes(context, "sp_subPlacesName"));

        switch (subPlaces) {

            case SUB_D_BIRLA:
                dynamicToolbarColor(imageName, "d_birla.html");
                break;
            case SUB_D_RAMAPPA:
                dynamicToolbarColor(imageName, "d_ramappa.html");
                break;
            case SUB_D_MECCA:
                dynamicToolbarColor(imageName, "d_mecca.html");
                break;
            case SUB_D_T_PILLAR:
                dynamicToolbarColor(imageName, "d_t_pillar.html");
                break;
            case SUB_D_BHADRAKALI:
                dynamicToolbarColor(imageName, "d_bhadrakali.html");
                break;
            case SUB_D_ANANTA_PADMA:
                dynamicToolbarColor(imageName, "d_anantha_padm.html");
                break;
            case SUB_D_CHILKUR:
                dynamicToolbarColor(imageName, "d_chilkur.html");
                break;
            case SUB_D_BASARA:
                dynamicToolbarColor(imageName, "d_basara.html");
                break;
            case SUB_D_JOGULAMBA:
                dynamicToolbarColor(imageName, "d_jogulamba.html");
                break;
            case SUB_D_JAGANNATH:
                dynamicToolbarColor(imageName, "d_jagannath.html");
                break;
            case SUB_D_BADRACHALAM:
                dynamicToolbarColor(imageName, "d_badrachalam.html");
                break;
            case SUB_D_JAINATH:
                dynamicToolbarColor(imageName, "d_jainath.html");
                break;
            case SUB_D_SAMMAKKA:
                dynamicToolbarColor(imageName, "d_sammakka.html");
                break;
            case SUB_D_UJJAINI:
                dynamicToolbarColor(imageName, "d_ujjaini.html");
                break;
            case SUB_D_MEDAK:
                dynamicToolbarColor(imageName, "d_medak.html");
                break;
            case SUB_D_MALLIKARJUN:
                dynamicToolbarColor(imageName, "d_mallikarjun.html");
                break;
            case SUB_D_SRIRAJA:
                dynamicToolbarColor(imageName, "d_sriraja.html");
                break;
            case SUB_D_JAIN:
                dynamicToolbarColor(imageName, "d_jain.html");
                break;
            case SUB_D_KALESHWAR:
                dynamicToolbarColor(imageName, "d_kaleshwar.html");
                break;
            case SUB_D_BALKAMPET:
                dynamicToolbarColor(imageName, "d_balkampet.html");
                break;
            case _SUB_D_STMARY:
                dynamicToolbarColor(imageName, "d_stmary.html");
                break;
            case SUB_D_SRILAKSHMI:
                dynamicToolbarColor(imageName, "d_srilakshmi.html");
                break;
            case SUB_D_CHAYA:
                dynamicToolbarColor(imageName, "d_chaya.html");
                break;
            case SUB_D_SURENDRA:
                dynamicToolbarColor(imageName, "d_surendrapuri.html");
                break;
            case SUB_D_KADILE:
                dynamicToolbarColor(imageName, "d_kadile.html");
                break;
            case SUB_D_KUSUMANCHI:
                dynamicToolbarColor(imageName, "d_kusumanchi.html");
                break;
            case SUB_D_SRILAKSHMI_N:
                dynamicToolbarColor(imageName, "d_srilakshmi_n.html");
                break;

                case SUB_D_JOGINATH:
                dynamicToolbarColor(imageName, "d_joginath.html");
                break;
                case SUB_D_VEERBHADRA:
                dynamicToolbarColor(imageName, "d_veerbhadra.html");
                break;
                case SUB_D_EDUPAYALA:
                dynamicToolbarColor(imageName, "d_edupayala.html");
                break;

                case SUB_D_KEESARAGUTTA:
                dynamicToolbarColor(imageName, "d_keesargutta.html");
                break;
                case SUB_D_DICHAPALLY:
                dynamicToolbarColor(imageName, "d_dichpally.html");
                break;

                case SUB_D_KONDAGUTTA:
                dynamicToolbarColor(imageName, "d_kondagutta.html");
                break;
                case SUB_D_LAKSHMI:
                dynamicToolbarColor(imageName, "d_lakshmi.html");
                break;

                case SUB_D_DHARMPURI:
                dynamicToolbarColor(imageName, "d_dharmapuri.html");
                break;
                case SUB_D_KASI:
                dynamicToolbarColor(imageName, "d_kasi.html");
                break;

                case SUB_D_YADGIRI:
                dynamicToolbarColor(imageName, "d_yadagiri.html");
                break;
                case SUB_D_KALWA:
                dynamicToolbarColor(imageName, "d_kalwa.html");
                break;

                case SUB_D_SANGHI:
                dynamicToolbarColor(imageName, "d_sanghi.html");
                break;
                case SUB_D_KOTILING:
                dynamicToolbarColor(imageName, "d_kotilingeswara.html");
                break;

                case SUB_H_CHARMINAR:
                dynamicToolbarColor(imageName, "charminar.html");
                break;
                case SUB_H_GOLKONDA:
                dynamicToolbarColor(imageName, "golconda.html");
                break;
                case SUB_H_WARANGAL:
                dynamicToolbarColor(imageName, "h_warangal_fort.html");
                break;
                case SUB_H_FALAKNUMA:
                dynamicToolbarColor(imageName, "h_falaknuma.html");
                break;
                case SUB_H_QTB:
                dynamicToolbarColor(imageName, "h_qutubshahi.html");
                break;
                case SUB_H_SALARJNG:
                dynamicToolbarColor(imageName, "h_salarjung.html");
                break;

                case SUB_H_MEDAK:
                dynamicToolbarColor(imageName, "h_medak.html");
                break;
                case SUB_H_PILALMARRI:
                dynamicToolbarColor(imageName, "h_pillalamari.html");
                break;

                case SUB_H_JAGTIAL:
                dynamicToolbarColor(imageName, "h_jagital.html");
                break;
                case SUB_H_PAIGAH:
                dynamicToolbarColor(imageName, "paigah.html");
                break;

                case SUB_H_CHOWMAHAL:
                dynamicToolbarColor(imageName, "h_chowmahalla.html");
                break;
                case SUB_H_NAGARJUN:
                dynamicToolbarColor(imageName, "h_nagarjun.html");
                break;


                case SUB_H_BHONGIR:
                dynamicToolbarColor(imageName, "h_bhongir.html");
                break;
                case SUB_H_NIZAMBAD:
                dynamicToolbarColor(imageName, "h_nizamabad.html");
                break;

                case SUB_H_DOMAKONDA:
                dynamicToolbarColor(imageName, "h_domakonda.html");
                break;
                case SUB_H_NIRMAL:
                dynamicToolbarColor(imageName, "h_nirmal.html");
                break;

                case SUB_H_KHAMMAM:
                dynamicToolbarColor(imageName, "h_khammam.html");
                break;
                case SUB_H_NANDIKONDA:
                dynamicToolbarColor(imageName, "h_nandikonda.html");
                break;

                case SUB_H_RACHKONDA:
                dynamicToolbarColor(imageName, "h_rajakonda.html");
                break;
                case SUB_H_ELGANDAL:
                dynamicToolbarColor(imageName, "h_elagandal.html");
                break;

                case SUB_H_NAGUNUR:
                dynamicToolbarColor(imageName, "h_nagunur.html");
                break;
                case SUB_H_ALAMPUR:
                dynamicToolbarColor(imageName, "alampur.html");
                break;

                case SUB_H_KOLANUPAKA:
                dynamicToolbarColor(imageName, "h_kolanupaka.html");
                break;
                case SUB_H_ARCHEO:
                dynamicToolbarColor(imageName, "h_archeo.html");
                break;


                case SUB_H_PARNASALA:
                dynamicToolbarColor(imageName, "h_parnasala.html");
                break;
                case SUB_H_NELAKONDA:
                dynamicToolbarColor(imageName, "h_nalakonda.html");
                break;

                case SUB_H_JAIL:
                dynamicToolbarColor(imageName, "h_jail.html");
                break;
                case SUB_H_DHULIKATTA:
                dynamicToolbarColor(imageName, "h_dhulikatta.html");
                break;

                case SUB_H_RAMGIRI:
                dynamicToolbarColor(imageName, "h_ramgiri.html");
                break;
                case SUB_N_LAKNAVARAM:
                dynamicToolbarColor(imageName, "n_laknavaram.html");
                break;


                case SUB_N_KUNTALA:
                dynamicToolbarColor(imageName, "n_kuntala.html");
                break;
                case SUB_N_BOGATHA:
                dynamicToolbarColor(imageName, "n_bogatha.html");
                break;

                case SUB_N_NAGARJUN:
                dynamicToolbarColor(imageName, "n_nagarjun.html");
                break;
                case SUB_N_KADEM:
                dynamicToolbarColor(imageName, "n_kadem.html");
                break;

                case SUB_N_RAMOJI:
                dynamicToolbarColor(imageName, "n_ramoji.html");
                break;
                case SUB_N_ANANTHGIRI:
                dynamicToolbarColor(imageName, "n_anathgiri.html");
                break;


                case SUB_N_HUSSAIN:
                dynamicToolbarColor(imageName, "n_hussain.html");
                break;
                case SUB_N_LUMBINI:
                dynamicToolbarColor(imageName, "n_lumbini.html");
                break;

                case SUB_N_MALLELA:
                dynamicToolbarColor(imageName, "n_mallela.html");
                break;
                case SUB_N_TIGER:
                dynamicToolbarColor(imageName, "n_tiger.html");
                break;


                case SUB_N_DURGAM:
                dynamicToolbarColor(imageName, "n_durgam.html");
                break;
                case SUB_N_SINGUR:
                dynamicToolbarColor(imageName, "n_singur.html");
                break;

                case SUB_N_PAKHAL:
                dynamicToolbarColor(imageName, "n_pakhal.html");
                break;
                case SUB_N_MANJIRA:
                dynamicToolbarColor(imageName, "n_manjira.html");
                break;


                case SUB_N_GAYATRI:
                dynamicToolbarColor(imageName, "n_gayatri.html");
                break;
                case SUB_N_JURALA:
                dynamicToolbarColor(imageName, "n_julara.html");
                break;

                case SUB_N_PALAIR:
                dynamicToolbarColor(imageName, "n_palair.html");
                break;
                case SUB_N_OSMAN:
                dynamicToolbarColor(imageName, "n_osman.html");
                break;

                case SUB_N_POCHERAM:
                dynamicToolbarColor(imageName, "n_pocharam.html");
                break;
                case SUB_N_POCHERAMPADU:
                dynamicToolbarColor(imageName, "n_pocham.html");
                break;

                case SUB_N_ALISAGAR:
                dynamicToolbarColor(imageName, "n_alisagar.html");
                break;
                case SUB_N_KENNAKAI:
                dynamicToolbarColor(imageName, "n_kennakai.html");
                break;


                case SUB_N_KINNER:
                dynamicToolbarColor(imageName, "n_kinnersani.html");
                break;
                case SUB_N_LOWER:
                dynamicToolbarColor(imageName, "n_lower.html");
                break;

                case SUB_N_NIZAM:
                dynamicToolbarColor(imageName, "n_nizzam.html");
                break;
                case SUB_N_MALLARAM:
                dynamicToolbarColor(imageName, "n_mallaram.html");
                break;


                case SUB_N_KOLISAGAR:
                dynamicToolbarColor(imageName, "n_kolisagar.html");
                break;
                case SUB_N_POCHERA:
                dynamicToolbarColor(imageName, "n_pochera.html");
                break;


                case SUB_W_NEHRU:
                dynamicToolbarColor(imageName, "w_nehru.html");
                break;
                case SUB_W_MRUGW:
                dynamicToolbarColor(imageName, "w_mrugavani.html");
                break;

                case SUB_W_ETHUNAGRM:
                dynamicToolbarColor(imageName, "w_eturnagaram.html");
                break;
                case SUB_W_MAHAVIR:
                dynamicToolbarColor(imageName, "w_mahavir.html");
                break;


                case SUB_W_JANNARAM:
                dynamicToolbarColor(imageName, "w_jannaram.html");
                break;
                case SUB_W_NAGARJUN:
                dynamicToolbarColor(imageName, "w_nagarjun.html");
                break;


                case SUB_W_KBR:
                dynamicToolbarColor(imageName, "w_kbr.html");
                break;
                case SUB_W_SHAMIRPET:
                dynamicToolbarColor(imageName, "w_shamirpet.html");
                break;


                case SUB_W_KAWAL:
                dynamicToolbarColor(imageName, "w_kawal.html");
                break;
                case SUB_W_UJJWALA:
                dynamicToolbarColor(imageName, "w_ujwal.html");
                break;


                case SUB_W_KINNERASANI:
                dynamicToolbarColor(imageName, "w_kinnersani.html");
                break;
                case SUB_W_PAKHAL:
                dynamicToolbarColor(imageName, "w_pakhal.html");
                break;


                case SUB_W_ALISAGAR:
                dynamicToolbarColor(imageName, "w_alisagar.html");
                break;
                case SUB_W_POCHARAM:
                dynamicToolbarColor(imageName, "w_pocherama.html");
                break;


                case SUB_W_PRANITHA:
                dynamicToolbarColor(imageName, "w_pranitha.html");
                break;

                case SUB_W_MANJIRA:
                dynamicToolbarColor(imageName, "w_manjira.html");
                break;

                case SUB_W_SHIVARAM:
                dynamicToolbarColor(imageName, "w_shivaram.html");
                break;

                case SUB_W_VANVIGYAN:
                dynamicToolbarColor(imageName, "w_vana.html");
                break;


                case SUB_AD_BHONGIR:
                dynamicToolbarColor(imageName, "ad_bhongir.html");
                break;

                case SUB_AD_VIKARABAD:
                dynamicToolbarColor(imageName, "ad_vikarabad.html");
                break;

                case SUB_B_MIRALM:
                dynamicToolbarColor(imageName, "b_miralam.html");
                break;

                case SUB_B_LUMBINI:
                dynamicToolbarColor(imageName, "b_lumbini.html");
                break;

                case SUB_B_NIZZAM:
                dynamicToolbarColor(imageName, "b_nizzam.html");
                break;

                case SUB_B_NAGARJUN:
                dynamicToolbarColor(imageName, "b_nagarjun.html");
                break;

                case SUB_B_LAKNAVARAM:
                dynamicToolbarColor(imageName, "b_laknavaram.html");
                break;

                case SUB_B_SOMASILA:
                dynamicToolbarColor(imageName, "b_somasila.html");
                break;

                case SUB_B_DURGAM:
                dynamicToolbarColor(imageName, "b_durgam.html");
                break;

                case SUB_F_KANDALAKOYA:
                dynamicToolbarColor(imageName, "f_kandalkoya.html");
                break;

                case SUB_F_BHAGYA:
                dynamicToolbarColor(imageName, "f_bhagya.html");
                break;

                case SUB_F_GANDHARI:
                dynamicToolbarColor(imageName, "f_gandhari.html");
                break;

                case SUB_F_MAYURI:
                dynamicToolbarColor(imageName, "f_mayuri.html");
                break;

                case SUB_F_SHANTI:
                dynamicToolbarColor(imageName, "f_shanthi.html");
                break;

                case SUB_F_PRASANTHI:
                dynamicToolbarColor(imageName, "f_prasanthi.html");
                break;

                case SUB_F_PANCHAVATI:
                dynamicToolbarColor(imageName, "f_panchavati.html");
                break;

                case SUB_F_LAKNAVARAM:
                dynamicToolbarColor(imageName, "f_laknavaram.html");
                break;

                case SUB_F_BOGATHA:
                dynamicToolbarColor(imageName, "f_bogatha.html");
                break;

                case SUB_F_MALELA:
                dynamicToolbarColor(imageName, "f_mallela.html");
                break;

                case SUB_F_PANDAVULA:
                dynamicToolbarColor(imageName, "f_pandavula.html");
                break;

                case SUB_F_FARAHBAD:
                dynamicToolbarColor(imageName,"f_farahbad.html");
                break;

                case SUB_F_JAYASHANKAR:
                dynamicToolbarColor(imageName,"f_jayashnkar.html");
                break;

                case SUB_F_OCTOPUS:
                dynamicToolbarColor(imageName,"f_octopus.html");
                break;

                case SUB_F_AKKAMAHA:
                dynamicToolbarColor(imageName,"f_akkamaha.html");
                break;

                case SUB_F_NELLIKAL:
                dynamicToolbarColor(imageName,"f_nellikal.html");
                break;

                case SUB_F_MRUGVANI:
                dynamicToolbarColor(imageName,"f_mrugvani.html");
                break;

                case SUB_F_MAHAVIR:
                dynamicToolbarColor(imageName,"f_mahavir.html");
                break;

                case SUB_F_KBR:
                dynamicToolbarColor(imageName,"f_kbr.html");
                break;

                case SUB_S_SHILPA:
                dynamicToolbarColor(imageName,"s_shilpa.html");
                break;

                case SUB_S_LAAD:
                dynamicToolbarColor(imageName,"s_laad.html");
                break;

                case SUB_S_FORUM:
                dynamicToolbarColor(imageName,"sh_forum.html");
                break;

                case SUB_S_GVK:
                dynamicToolbarColor(imageName,"sh_gvk.html");
                break;

                case SUB_S_INORBIT:
                dynamicToolbarColor(imageName,"sh_inorbit.html");
                break;

                case SUB_S_MANJEERA:
                dynamicToolbarColor(imageName,"sh_majeera.html");
                break;

                case SUB_S_NEXT:
                dynamicToolbarColor(imageName,"sh_next_galleria.html");
                break;

                case SUB_S_IKEA:
                dynamicToolbarColor(imageName,"sh_ikea.html");
                break;

                case SUB_S_CITY_CENTRAL:
                dynamicToolbarColor(imageName,"sh_city_central.html");
                break;

                case ART_PEMBARTHY:
                dynamicToolbarColor(imageName,"art_pembarthi.html");
                break;

                case ART_CHERIYAL:
                dynamicToolbarColor(imageName,"art_cheriyal.html");
                break;

                case ART_NIRMAL:
                dynamicToolbarColor(imageName,"art_nirmal.html");
                break;

                case ART_BATIK:
                dynamicToolbarColor(imageName,"art_batik.html");
                break;

                case ART_BIDRI:
                dynamicToolbarColor(imageName,"art_bidri.html");
                break;

                case ART_DOKRA:
                dynamicToolbarColor(imageName,"art_dokra.html");
                break;

                case ART_POCHAM:
                dynamicToolbarColor(imageName,"art_pochampalli.html");
                break;

                case ART_SILVER:
                dynamicToolbarColor(imageName,"art_silver.html");
                break;

                case ART_GADWAL:
                dynamicToolbarColor(imageName,"art_gadwal.html");
                break;

                case ART_PEARLS:
                dynamicToolbarColor(imageName,"art_pearls.html");
                break;

                case ART_NARYANA:
                dynamicToolbarColor(imageName,"art_naryanapet.html");
                break;

                case ART_BANJARA:
                dynamicToolbarColor(imageName,"art_banjara.html");
                break;

                case ART_NIRMAL_TOYS:
                dynamicToolbarColor(imageName,"art_nirmal toys.html");
                break;

                case FEST_BATHUKAMMA:
                dynamicToolbarColor(imageName,"fes_bathukamma.html");
                break;

                case FEST_DUSSERA:
                dynamicToolbarColor(imageName,"fes_dussehra.html");
                break;

                case FEST_BONALU:
                dynamicToolbarColor(imageName,"fes_bonalu.html");
                break;

                case FEST_RAMZAN:
                dynamicToolbarColor(imageName,"fes_ramzan.html");
                break;

                case FEST_SAMMAKKA:
                dynamicToolbarColor(imageName,"fes_sammakka.html");
                break;

                case FEST_PEERLA:
                dynamicToolbarColor(imageName,"fes_peerla.html");
                break;

                case FEST_KOMURA:
                dynamicToolbarColor(imageName,"fes_komuravelli.html");
                break;

                case FEST_NAGOBA:
                dynamicToolbarColor(imageName,"fes_nagoba.html");
                break;

                case FEST_KURUMURTHY:
                dynamicToolbarColor(imageName,"fes_kurumurthy.html");
                break;

                case FEST_CHITTA:
                dynamicToolbarColor(imageName,"fes_chitaramma.html");
                break;

                case FEST_PRATAPA:
                dynamicToolbarColor(imageName,"fes_prataparudra.html");
                break;

                case FEST_INAVOLU:
                dynamicToolbarColor(imageName,"fes_inavolu.html");
                break;

            // Any constant without its own case, including newly added ones, falls back to the
            // d_birla.html page instead of leaving the WebView empty.
            default:
                dynamicToolbarColor(imageName, "d_birla.html");
                break;
        }

        // The collapsed and expanded title styles are applied after the page and banner calls.
        // They affect only the CollapsingToolbarLayout title, not the activity toolbar set in
        // onResume.
        toolbarTextAppernce();
    }
    private void init() {
        // These IDs must exist in fragment_popular_place_description. A missing one leaves its
        // field null, and populateData then fails when it uses it.
        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        description_wv = (WebView) rootView.findViewById(R.id.description_wv);
        iv_banner = (ImageView) rootView.findViewById(R.id.iv_banner);
    }

    // Loads the banner image from the server and the description page from the bundled assets.
    private void dynamicToolbarColor(String image, String page) {
        // The image name is appended directly to the server path, so it must already be a valid
        // path segment. Picasso loads it asynchronously and shows R.drawable.golconda if the
        // request fails.
        Picasso.with(context).load(RetrofitClient.serverRoot() + "iexplore/projectsimages/" + image).error(R.drawable.golconda).into(iv_banner);
        // Only the page name is joined to the asset path, so page must be a plain file name inside
        // assets/html.
        description_wv.loadUrl("file:///android_asset/html/" + page);
    }

    private void toolbarTextAppernce() {
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    @Override
    public void onResume() {
        // The cast assumes the host activity is BottomNavigationActivity. Any other host throws
        // ClassCastException here. The "" + prefix turns a null title into the text "null".
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" +toolbarname);
    }

    @Override
    public void onStop() {
        // This restores the app name when the fragment leaves the screen, so the place title does
        // not stay on the shared activity toolbar. The same cast assumption as in onResume
        // applies.
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}
