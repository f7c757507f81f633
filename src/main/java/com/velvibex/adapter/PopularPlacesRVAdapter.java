/*
 * Lists popular places as cards, each with a name and an image fetched from the server, and lets
 * the list be narrowed by name. Two lists are held: list is what the RecyclerView shows and
 * counts, while items keeps the constructor's list so filter() can always rebuild from it, and
 * filterList() replaces only the shown list. Tapping a card makes showDescription() pick a detail
 * fragment from the place's sub-type string and commit it into R.id.container. The click then
 * records the place's sub-type, image, id and name, plus the toolbar name, under shared preference
 * keys via SPHelper. The context must be a FragmentActivity for the transaction to work.
 */
package com.velvibex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.velvibex.network.RetrofitClient;
import com.velvibex.R;
import com.velvibex.entity.PopularPlaceEntity;
import com.velvibex.fragment.PopularPlaceDescriptionFragmet;
import com.velvibex.fragment.PopularPlaceForestFragmet;
import com.velvibex.fragment.PopularPlaceInfoFragmet;
import com.velvibex.fragment.WebViewFragment;
import com.velvibex.utils.SPHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PopularPlacesRVAdapter extends RecyclerView.Adapter<PopularPlacesRVAdapter.MyViewHolder> {
    private List<PopularPlaceEntity> list;
    private Context context;
    private static final int BLUR_PRECENTAGE = 5;
    int from=0;
    private List<PopularPlaceEntity> items;
    /**
     * This title is saved under the "toolbarname" key each time a card is tapped.
     */
    private String toolbarname;

    /**
     * list is the list shown; items keeps the given list whole, so filter() always starts from
     * every place.
     */
    public PopularPlacesRVAdapter(Context context, List<PopularPlaceEntity> list, int from, String toolbarname) {
        this.list = list;
        this.context = context;
        this.from=from;
        this.items = list;
        this.toolbarname = toolbarname;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popular_place_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entity is read from list, not items, so positions follow the filtered list now
        // shown.
        final PopularPlaceEntity entity = list.get(position);
        holder.tv_name.setText("" + entity.getPlaceName());
        // The image name is appended to the server's image path; the placeholder shows until the load
        // finishes or if it fails.
        Picasso.with(context).load(RetrofitClient.serverRoot() + "iexplore/projectsimages/"+entity.getPlaceImage()).placeholder(R.drawable.video_thumb).into(holder.iv_places);

        // The listener is set on every bind, so a recycled holder acts on the entity now bound to
        // it.
        holder.rl_card_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transaction is committed before the preference writes below, but commit()
                // only schedules it on the main thread. The values are therefore already stored
                // when the transaction runs.
                showDescription(entity.getSubType(),view);

                SPHelper.setSP(context,"sp_subPlaces",entity.getSubType());
                SPHelper.setSP(context,"sp_subPlacesImage",entity.getPlaceImage());
                SPHelper.setSP(context,"sp_subPlacesId",entity.getId());
                SPHelper.setSP(context,"sp_subPlacesName",entity.getPlaceName());
                SPHelper.setSP(context,"toolbarname",toolbarname);
            }
        });
    }

    /**
     * Maps a sub-type to the fragment that shows it. The ART_, FEST_ and SUB_S_ codes go to
     * PopularPlaceDescriptionFragmet, and three forest codes go to PopularPlaceForestFragmet. The
     * SUB_AM_ codes plus SUB_AD_RAMOJI go to WebViewFragment, and every other code, listed or not,
     * goes to PopularPlaceInfoFragmet. For example, "SUB_F_ECO" opens PopularPlaceForestFragmet,
     * while "SUB_F_KBR" and an unlisted "XYZ" both reach PopularPlaceInfoFragmet. A null sub-type
     * throws NullPointerException, since a switch on a String calls hashCode() on it.
     */
    private void showDescription(String data, View view) {
        Fragment fragment = null;
        switch (data) {

            case "ART_GADWAL":
            case "FEST_KURUMURTHY":
            case "FEST_PRATAPA":
            case "FEST_BATHUKAMMA":
            case "ART_NIRMAL":
            case "ART_PEARLS":
            case "ART_POCHAM":
            case "FEST_BONALU":
            case "ART_SILVER":
            case "FEST_CHITTA":
            case "ART_NARYANA":
            case "FEST_KOMURA":

            case "FEST_NAGOBA":
            case "FEST_PEERLA":
            case "FEST_RAMZAN":
            case "ART_BATIK":
            case "ART_BIDRI":
            case "ART_DOKRA":

            case "ART_NIRMAL_TOYS":

            case "FEST_INAVOLU":
            case "FEST_DUSSERA":
            case "ART_BANJARA":
            case "ART_CHERIYAL":
            case "FEST_SAMMAKKA":
            case "SUB_S_FORUM":
            case "SUB_S_MANJEERA":
            case "SUB_S_GVK":
            case "SUB_S_CITY_CENTRAL":
            case "SUB_S_LAAD":
            case "SUB_S_INORBIT":
            case "SUB_S_NEXT":
            case "ART_PEMBARTHY":
            case "SUB_S_SHILPA":
            case "SUB_S_IKEA":

                fragment = new PopularPlaceDescriptionFragmet();

                break;

            // Only these three SUB_F_ codes get the forest screen; the other SUB_F_ codes further
            // down go to PopularPlaceInfoFragmet.
            case "SUB_F_ECO":
            case "SUB_F_PARKS":
            case "SUB_F_URBAN":

                fragment = new PopularPlaceForestFragmet();

                break;

            case "SUB_D_SRIRAJA":
            case "SUB_D_MALLIKARJUN":
            case "SUB_D_SRILAKSHMI_N":
            case "SUB_D_JOGULAMBA":
            case "SUB_D_BIRLA":
            case "SUB_D_MECCA":
            case "SUB_D_KALWA":
            case "SUB_D_CHAYA":
            case "SUB_D_MEDAK":
            case "SUB_D_SANGHI":
            case "SUB_D_JOGINATH":
            case "SUB_D_SRILAKSHMI":
            case "SUB_D_KEESARAGUTTA":
            case "SUB_D_ANANTA_PADMA":
            case "SUB_D_BASARA":
            case "SUB_D_BHADRAKALI":
            case "SUB_D_VEERBHADRA":
            case "SUB_D_KALESHWAR":
            case "SUB_D_EDUPAYALA":
            case "SUB_D_SURENDRA":
            case "SUB_D_KONDAGUTTA":
            case "SUB_D_JAGANNATH":
            case "SUB_D_JAINATH":
            case "SUB_D_STMARY":
            case "SUB_D_JAIN":
            case "SUB_D_BALKAMPET":
            case "SUB_D_T_PILLAR":
            case "SUB_D_CHILKUR":
            case "SUB_D_DHARMPURI":
            case "SUB_D_KASI":
            case "SUB_D_KOTILING":
            case "SUB_D_KUSUMANCHI":
            case "SUB_D_BADRACHALAM":
            case "SUB_D_RAMAPPA":
            case "SUB_D_YADGIRI":
            case "SUB_D_KADILE":
            case "SUB_D_DICHAPALLY":
            case "SUB_D_LAKSHMI":
                // This group and the SUB_W_, SUB_H_ and remaining SUB_F_ groups below all build
                // the same fragment as the default branch, so moving a code among them changes
                // nothing.
                fragment = new PopularPlaceInfoFragmet();

                break;

            case "SUB_AM_DHOLA":
            case "SUB_AM_MOUNT":
            case "SUB_AM_OCEAN":
            case "SUB_AM_ESCAPE":
            case "SUB_AM_WONDERLA":
            case "SUB_AM_RAMOJI":
            case "SUB_AM_SNOW":
            case "SUB_AM_WILD":
            case "SUB_AD_RAMOJI":
            case "SUB_AM_JALAVIHAR":
                // These codes alone get WebViewFragment; it receives no arguments here, so
                // anything it shows must come from the preferences written after the click.
                fragment = new WebViewFragment();
                break;

            case "SUB_W_VANVIGYAN":
            case "SUB_W_KAWAL":
            case "SUB_W_MANJIRA":
            case "SUB_W_MRUGW":
            case "SUB_W_JANNARAM":
            case "SUB_W_NEHRU":
            case "SUB_W_NAGARJUN":
            case "SUB_W_KINNERASANI":
            case "SUB_W_POCHARAM":
            case "SUB_W_UJJWALA":
            case "SUB_W_SHIVARAM":
            case "SUB_W_ALISAGAR":
            case "SUB_W_MAHAVIR":
            case "SUB_W_ETHUNAGRM":
            case "SUB_W_PAKHAL":
            case "SUB_W_SHAMIRPET":
            case "SUB_W_KBR":
            case "SUB_W_PRANITHA":
                fragment = new PopularPlaceInfoFragmet();

                break;

            case "SUB_H_RACHKONDA":
            case "SUB_H_GOLKONDA":
            case "SUB_H_BHONGIR":
            case "SUB_H_FALAKNUMA":
            case "SUB_H_ALAMPUR":
            case "SUB_H_NANDIKONDA":
            case "SUB_H_KOLANUPAKA":
            case "SUB_H_NAGUNUR":
            case "SUB_H_PAIGAH":
            case "SUB_H_DHULIKATTA":
            case "SUB_H_JAGTIAL":
            case "SUB_H_NELAKONDA":
            case "SUB_H_CHARMINAR":
            case "SUB_H_JAIL":
            case "SUB_H_NAGARJUN":
            case "SUB_H_MEDAK":
            case "SUB_H_RAMGIRI":
            case "SUB_H_WARANGAL":
            case "SUB_H_DOMAKONDA":
            case "SUB_H_NIZAMBAD":
            case "SUB_H_NIRMAL":
            case "SUB_H_ARCHEO":
            case "SUB_H_KHAMMAM":
            case "SUB_H_PARNASALA":
            case "SUB_H_ELGANDAL":
            case "SUB_H_PILALMARRI":
            case "SUB_H_QTB":
            case "SUB_H_CHOWMAHAL":
            case "SUB_H_SALARJNG":

            case "SUB_AD_BHONGIR":
            case "SUB_AD_VIKARABAD":
                fragment = new PopularPlaceInfoFragmet();

                break;

            case "SUB_F_KANDALAKOYA":
            case "SUB_F_LAKNAVARAM":
            case "SUB_F_PRASANTHI":
            case "SUB_F_BOGATHA":
            case "SUB_F_PANDAVULA":
            case "SUB_F_MALELA":
            case "SUB_F_OCTOPUS":
            case "SUB_F_AKKAMAHA":
            case "SUB_F_FARAHBAD":
            case "SUB_F_MAHAVIR":
            case "SUB_F_MRUGVANI":
            case "SUB_F_JAYASHANKAR":
            case "SUB_F_BHAGYA":
            case "SUB_F_GANDHARI":
            case "SUB_F_MAYURI":
            case "SUB_F_PANCHAVATI":
            case "SUB_F_KBR":
            case "SUB_F_SHANTI":
                fragment = new PopularPlaceInfoFragmet();

                break;
            // Any code not listed lands here, so fragment is never null when the transaction below
            // uses it.
            default:
                fragment = new PopularPlaceInfoFragmet();
                break;
        }

        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        // The back stack entry is named by the chosen fragment's class name, and Back returns to
        // this list. No custom animation is set for this transaction.
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();

    }



    /**
     * Counts list, so after filter() this is the number of matches, for example 2 when two of ten
     * places match.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout rl_card_background;
        ImageView iv_places;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rl_card_background = (RelativeLayout) itemView.findViewById(R.id.rl_card_background);
            iv_places = (ImageView) itemView.findViewById(R.id.iv_places);

        }
    }

    /**
     * Shows the places of items whose names contain the text, or all of them for an empty text;
     * items itself is left whole. A null text throws.
     */
    public void filter(String text){
        // A fresh list is built on each call. From the first call on, list no longer shares
        // storage with items, and adding matches never alters items.
        list = new ArrayList<>();
        // Empty text restores every place from items.
        if(text.isEmpty()){
            list.addAll(items);
        } else{
            // Both sides are lower-cased with the default locale, so "fort" matches "Old Fort". A
            // place with a null name throws on the comparison below.
            text = text.toLowerCase();
            for(PopularPlaceEntity item: items){
                if(item.getPlaceName().toLowerCase().contains(text)){
                    list.add(item);
                }
            }
        }
        // Every row is redrawn, since positions in the new list bear no relation to the old ones.
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown list with a new one; items, which filter() starts from, stays as it was.
     */
    public void filterList(ArrayList<PopularPlaceEntity> filteredList) {
        // The given list is kept by reference; a later filter() call discards it and rebuilds from
        // items.
        list = filteredList;
        notifyDataSetChanged();
    }
}
