/*
 * Shows the detail screen for one place. It reads the place id, an image name and the toolbar
 * title from SPHelper, fetches the place over Retrofit, and fills text views, a static map image,
 * several lists and an auto-scrolling image carousel from the parsed DivineDescriptionEntity.
 * onCreateView builds the view once and calls init, which wires the click handlers and starts the
 * request; the response callback then runs populateData, which relies on viewPager and the static
 * images list that onCreateView sets right after init returns. A floating button expands four
 * shortcuts to other dashboards, and other views open an images screen or a driving route. A Timer
 * drives the carousel until onDestroy cancels it, while onResume and onStop switch the host
 * activity's toolbar title.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvibex.network.RetrofitClient;
import com.velvibex.R;
import com.velvibex.adapter.ContactListRVAdapter;
import com.velvibex.adapter.DivineDestinationEmergencyNoRVAdapter;
import com.velvibex.adapter.NearByPlaceListRVAdapter;
import com.velvibex.adapter.StayListRVAdapter;
import com.velvibex.entity.DivineDescriptionEntity;
import com.velvibex.entity.PopularPlaceEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.APIService;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.CustomTextView;
import com.velvibex.utils.GPSTracker;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its inflated view for the life of the fragment instance, so every field below outlives
 * trips through the back stack.
 */
public class PopularPlaceInfoFragmet extends Fragment {
    static final int NUM_ITEMS = 6;
    /**
     * Host activity, captured on the first view creation; every listener, adapter and dialog here
     * uses it.
     */
    Context context;
    View rootView;
    private CustomTextView tv_destination_desc;
    private TextView tv_destination_heading,temple_timing_tv,shopping_tv,eat_tv;
    private RecyclerView contacts_rv,stay_rv,emergency_rv,near_by_rv;
    private StayListRVAdapter stayListRVAdapter;
    private NearByPlaceListRVAdapter nearByListRVAdapter;
    private DivineDestinationEmergencyNoRVAdapter divineDestinationEmergencyNoRVAdapter;
    private ContactListRVAdapter contactAdapter;
    /**
     * Starts as an empty entity set in init, so the read more/less and directions handlers have an
     * object before any response arrives; populateData replaces it with the parsed one.
     */
    private DivineDescriptionEntity descriptionEntity;
    private FloatingActionButton fabSettings;
    private LinearLayout fab1,fab2,fab3,fab4;
    /**
     * True while the four shortcut buttons are visible; the settings button toggles on this flag.
     */
    private boolean fabExpanded = false;
    String imageName,id;
    private ImageView iv_place_map;
    private TextView read_more_tv,read_less_tv;
    /**
     * Base address of the static map image; populateData appends the place's centre, zoom, size
     * and map type.
     */
    String mapImagename= "https://maps.googleapis.com/maps/api/staticmap";
     /**
      * Fixed coordinate strings, parsed to doubles in init and passed only to the geocoding
      * lookup, not to the map image or the route.
      */
     String latitude="17.513132";
     String longitude="78.88894";
    private CardView cv_contact,cv_timing,cv_stay,cv_emergency,cv_shopping,cv_eat,cv_nearBy,cv_images;
    private LinearLayout iv_direction_map;
    public static final String[] IMAGE_NAME = {"banner_bus","banner_forest","banner_ghmc","banner_hmda","banner_metro","banner_mmts"};
    /**
     * Static, so one list is shared by every instance of this fragment; onCreateView replaces it
     * when a fresh view is built, populateData appends to it, and the pager adapter and carousel
     * read that same list.
     */
    private static ArrayList<String> images;

    /**
     * Default title, overwritten in onCreateView by the stored value; onResume shows it.
     */
    private String toolbarname="i Explore Telangana",place_id;
    ViewPager viewPager;
    MyCustomPagerAdapter imageFragmentPagerAdapter;
    Timer timer;
    /**
     * Index of the next carousel page to show; the Update runnable advances it and wraps it back
     * to zero.
     */
    int currentPage = 0;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    Utils.SUB_PLACES subPlaces;

    public PopularPlaceInfoFragmet() {
        // Required empty public constructor
    }

    /**
     * Builds the view only when none exists yet; later calls, such as returning from the back
     * stack, hand back the same view without reading preferences or fetching again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView==null){
            rootView=inflater.inflate(R.layout.fragment_popular_place_info, container, false);
            // Set before init because init's listeners, the connectivity check and the progress
            // dialog all use context.
            context=getActivity();
            imageName= SPHelper.getSubTypes(context,"sp_subPlacesImage");
            id= SPHelper.getSubTypes(context,"sp_subPlacesId");
            // The images screen later reads this copy of the id from SPHelper under "place_id".
            place_id= id;
            toolbarname= SPHelper.getSubTypes(context,"toolbarname");
            // Must run after context and id are set, since init starts the request with id.
            init();
            // Assigned after init has queued the request. This works because Retrofit on Android
            // delivers the enqueue callback on the main thread, after this method has returned, so
            // populateData sees both viewPager and images.
            viewPager = (ViewPager) rootView.findViewById(R.id.pager);
            // A fresh list each time a view is built, so images from a place shown earlier are not
            // carried into this carousel.
            images = new ArrayList<String>();
        }
        return rootView;
    }


    /**
     * Looks up every view and attaches its click handler, collapses the shortcut menu, then starts
     * loading only if a connection is reported; otherwise a toast is the only output.
     */
    private void init() {
        iv_place_map=rootView.findViewById(R.id.iv_place_map);
        tv_destination_heading=rootView.findViewById(R.id.tv_destination_heading);
        tv_destination_desc=rootView.findViewById(R.id.tv_destination_desc);
        contacts_rv=rootView.findViewById(R.id.contacts_rv);
        stay_rv=rootView.findViewById(R.id.stay_rv);
        near_by_rv=rootView.findViewById(R.id.near_by_rv);
        emergency_rv=rootView.findViewById(R.id.emergency_rv);
        read_more_tv=rootView.findViewById(R.id.read_more_tv);
        read_less_tv=rootView.findViewById(R.id.read_less_tv);
        temple_timing_tv=rootView.findViewById(R.id.temple_timing_tv);
        shopping_tv=rootView.findViewById(R.id.shopping_tv);
        eat_tv=rootView.findViewById(R.id.eat_tv);
        descriptionEntity=new DivineDescriptionEntity();
        fabSettings=rootView.findViewById(R.id.fabSetting);
        fab1=rootView.findViewById(R.id.fab1);
        fab2=rootView.findViewById(R.id.fab2);
        fab3=rootView.findViewById(R.id.fab3);
        fab4=rootView.findViewById(R.id.fab4);
        iv_direction_map=rootView.findViewById(R.id.iv_direction_map);
        cv_contact=rootView.findViewById(R.id.cv_contact);
        cv_timing=rootView.findViewById(R.id.cv_timing);
        cv_stay=rootView.findViewById(R.id.cv_stay);
        cv_emergency=rootView.findViewById(R.id.cv_emergency);
        cv_shopping=rootView.findViewById(R.id.cv_shopping);
        cv_eat=rootView.findViewById(R.id.cv_eat);
        cv_nearBy=rootView.findViewById(R.id.cv_nearBy);
        cv_images=rootView.findViewById(R.id.cv_images);
        cv_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the place's id for the images screen to read.
                SPHelper.setSP(context,"place_id",place_id);
                PopularPlaceImagesFragmet fragment = new PopularPlaceImagesFragmet();
                // Adds the transaction to the back stack under the new fragment's class name, so
                // Back returns here; because rootView is kept, this screen reappears without a new
                // request.
                FragmentTransaction fragmentTransaction =
                        ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        // The two links swap visibility so only one shows at a time; each sets the text from the
        // current descriptionEntity, the full text for "more" and the short text for "less".
        read_more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read_less_tv.setVisibility(View.VISIBLE);
                read_more_tv.setVisibility(View.GONE);
                tv_destination_desc.setText(descriptionEntity.getFullDesc()+"");
            }
        });
        read_less_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read_less_tv.setVisibility(View.GONE);
                read_more_tv.setVisibility(View.VISIBLE);
                tv_destination_desc.setText(descriptionEntity.getDescr()+"");
            }
        });
        // Each of the four shortcuts follows the same pattern: it replaces the container with a
        // different dashboard, pushes it on the back stack and collapses the menu.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliceDashboardFragment fragment = new PoliceDashboardFragment();
                FragmentTransaction fragmentTransaction =
                        ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
                closeSubMenusFab();
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MetroDashBoardFragment fragment = new MetroDashBoardFragment();
                FragmentTransaction fragmentTransaction =
                        ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
                closeSubMenusFab();

            }
        });
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMTSDashboardFragment fragment = new MMTSDashboardFragment();
                FragmentTransaction fragmentTransaction =
                        ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
                closeSubMenusFab();

            }
        });
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusDashboardFragment fragment = new BusDashboardFragment();
                FragmentTransaction fragmentTransaction =
                        ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
                closeSubMenusFab();

            }
        });
        // Toggles on fabExpanded; when opening, all four shortcuts share one slide-in animation
        // loaded from R.anim.slide_in_top.
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (fabExpanded == true){
                    closeSubMenusFab();
                } else {
                    openSubMenusFab();
                    Animation slide_in_top = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
                    fab1.setAnimation(slide_in_top);
                    fab2.setAnimation(slide_in_top);
                    fab3.setAnimation(slide_in_top);
                    fab4.setAnimation(slide_in_top);

                }
            }
        });
        // Turns GPS on, reads the device's current fix, and opens a driving route from there to
        // the place's coordinates in whichever app handles ACTION_VIEW for that address.
        iv_direction_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.turnGPSOn(context);
                GPSTracker gpsTracker=new GPSTracker(context);
                // Both ends are plain latitude,longitude pairs joined by a comma.
                String currentLocation=gpsTracker.getLatitude()+","+gpsTracker.getLongitude();
                String destinationLocation=descriptionEntity.getLatitude()+","+descriptionEntity.getLongitude();
                // The coordinates are concatenated before String.format runs, and it gets no
                // arguments, so it passes the finished string through.
                String url = String.format(Locale.ENGLISH,"http://maps.google.com/maps?f=d&hl=en&saddr="+currentLocation+"&daddr="+destinationLocation+"&ie=UTF8&0&om=0&output=kml");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent1);
            }
        });

        // Every new view starts with the menu collapsed; this also sets the settings icon and
        // clears the flag.
        closeSubMenusFab();
        //if there is internet connection .. get the data and populate into UI
        if (Utils.checkForNetworkConnectivity(context)) {
            getDescData();
            // Runs on the main thread right after the request is queued, with the fixed coordinate
            // fields parsed to doubles.
            getAddressFromLocation(Double.parseDouble(latitude),Double.parseDouble(longitude));
        } else {
            Utils.showToast(getActivity(), rootView, context.getResources().getString(R.string.toast_no_internet));
        }
    }

    /**
     * Reverse-geocodes one point to at most one address and logs its lines joined by spaces.
     */
    private void getAddressFromLocation(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(getContext(), Locale.ENGLISH);
        try {
            // Asks for at most one result. This is a blocking call and it runs on the caller's
            // thread. The address is only logged, never shown. With no backend the answer is null.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses != null && addresses.size() > 0) {
                Address fetchedAddress = addresses.get(0);
                StringBuilder strAddress = new StringBuilder();

                // Address line indices run from 0 to getMaxAddressLineIndex inclusive, hence the
                // <=; an address with three lines appends indices 0, 1 and 2, each followed by a
                // space.
                for (int i = 0; i <= fetchedAddress.getMaxAddressLineIndex(); i++) {
                    strAddress.append(fetchedAddress.getAddressLine(i)).append(" ");
                }

                Log.w("Http", strAddress.toString());


            } else
                Log.w("Http", "Searching Current Address");


        } catch (IOException e) {
            // A geocoder I/O failure is only printed; nothing on screen changes.
            e.printStackTrace();
        }
    }
    /**
     * Shows a modal progress dialog, requests the place by id, and dismisses the dialog on both
     * the response and the failure path, so it does not outlast the call.
     */
    private void getDescData() {
        final ProgressDialog pd = ProgressDialog.show(context, "", getString(R.string.please_wait_dialog));
        APIService mAPIService = ApiUtils.getAPIService();
        Log.w("Http","Req");
        mAPIService.getDivineDestinationData(id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                pd.dismiss();
                Log.w("Http",response.toString()+"");
                // Only HTTP 200 fills the screen; any other status just closes the dialog and
                // leaves the views as inflated. The body is read as a JSON object.
                if (response.code() == 200) {
                    JsonObject jsonObject = response.body().getAsJsonObject();
                    populateData(jsonObject);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network and conversion failures are only logged, and the empty layout stays.
                Log.w("Http","Error "+t.toString());
                pd.dismiss();
            }
        });
    }

    /**
     * Runs once per successful response. In order, it parses the entity, hides empty sections,
     * fills the texts and map, attaches the list adapters, de-duplicates and shows the near-by
     * list, then builds the carousel and starts its timer.
     */
    private void populateData(JsonObject jsonObject) {
        Gson gson = new Gson();
        // Gson maps the JSON fields onto a new DivineDescriptionEntity, which replaces the empty
        // one from init.
        descriptionEntity =gson.fromJson(jsonObject,new TypeToken<DivineDescriptionEntity>(){}.getType());
        // Sections are only ever hidden here, never shown again; a null value hides its card.
        if(descriptionEntity.getPlaceEmergency()==null)
            cv_emergency.setVisibility(View.GONE);
        if(descriptionEntity.getStayEntities()==null)
            cv_stay.setVisibility(View.GONE);
        if(descriptionEntity.getPlaceNumbers()==null)
            cv_contact.setVisibility(View.GONE);
        if(descriptionEntity.getEat()==null)
            cv_eat.setVisibility(View.GONE);
        if(descriptionEntity.getShopping()==null)
            cv_shopping.setVisibility(View.GONE);
        if(descriptionEntity.getTime()==null)
            cv_timing.setVisibility(View.GONE);
        // Wrapped in try, so any exception while reading the near-by list also hides the card; an
        // empty list hides it too.
        try{
            if(descriptionEntity.getNearByList()==null||descriptionEntity.getNearByList().size()==0)
                cv_nearBy.setVisibility(View.GONE);
        }catch (Exception e){
            cv_nearBy.setVisibility(View.GONE);
        }
        // Appending "" turns each value into a String; a null timing, eat or shopping value
        // becomes the text null, but its card was already hidden above.
        tv_destination_desc.setText(descriptionEntity.getDescr()+"");
        tv_destination_heading.setText(descriptionEntity.getPlaceName()+"");
        temple_timing_tv.setText(descriptionEntity.getTime()+"");
        eat_tv.setText(descriptionEntity.getEat()+"");
        shopping_tv.setText(descriptionEntity.getShopping()+"");
        // %20 is an encoded space after the comma between latitude and longitude; zoom 16 and a
        // 600x400 image are fixed.
        String streeMapUrl=mapImagename+"?center="+descriptionEntity.getLatitude()+",%20"+descriptionEntity.getLongitude()+"&zoom=16&size=600x400&maptype=normal";
        Picasso.with(context)
                .load(streeMapUrl)
                .into(iv_place_map);
        // Each RecyclerView gets its own LinearLayoutManager, because one manager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        contactAdapter=new ContactListRVAdapter(context,descriptionEntity.getPlaceNumbers());
        contacts_rv.setLayoutManager(linearLayoutManager);
        contacts_rv.setAdapter(contactAdapter);

        stayListRVAdapter=new StayListRVAdapter(context,descriptionEntity.getStayEntities());
        LinearLayoutManager linearLayoutManager2=new LinearLayoutManager(context);
        stay_rv.setLayoutManager(linearLayoutManager2);
        stay_rv.setAdapter(stayListRVAdapter);
        divineDestinationEmergencyNoRVAdapter=new DivineDestinationEmergencyNoRVAdapter(context,descriptionEntity.getPlaceEmergency());
        LinearLayoutManager linearLayoutManager3=new LinearLayoutManager(context);
        emergency_rv.setLayoutManager(linearLayoutManager3);
        emergency_rv.setAdapter(divineDestinationEmergencyNoRVAdapter);

        // Only this list is de-duplicated, and it scrolls horizontally rather than vertically.
        if(descriptionEntity.getNearByList()!=null){
            List<PopularPlaceEntity> list = descriptionEntity.getNearByList();
            Log.w("http first list",""+list.size());
// Eliminate duplicates
            for(int i = 0; i < list.size() - 1; i++)
            {
                // For each entry a, later entries with the same place name are removed, which
                // keeps the first occurrence and the order. With names A,B,A,C,B, pass 0 drops the
                // second A, giving A,B,C,B; pass 1 drops the last B, giving A,B,C. The bound
                // list.size() - 1 is re-read each pass, so the loop stops there; an empty or
                // one-item list skips the loop.
                PopularPlaceEntity a = list.get(i);

                // Starts just after a; removing through the iterator, not the list, avoids
                // ConcurrentModificationException.
                ListIterator<PopularPlaceEntity> it = list.listIterator(i+1);

                while(it.hasNext())
                {
                    PopularPlaceEntity b = it.next();

                    // Names are compared with equals, so they must match exactly, including case
                    // and spacing.
                    if(a.getPlaceName().equals(b.getPlaceName())) {
                        it.remove();
                    }
                } // end while
            } // end for
            Log.w("http after list",""+list.size());
            // The adapter gets the same list that was just trimmed in place.
            nearByListRVAdapter=new NearByPlaceListRVAdapter(context,list);
            near_by_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            near_by_rv.setAdapter(nearByListRVAdapter);
        }
            // Up to four image names are appended in order, and null ones are skipped.
            if(descriptionEntity.getPlaceImage()!=null)
                images.add(descriptionEntity.getPlaceImage());
            if(descriptionEntity.getPlaceImage2()!=null)
                images.add(descriptionEntity.getPlaceImage2());
            if(descriptionEntity.getPlaceImage3()!=null)
                images.add(descriptionEntity.getPlaceImage3());
            if(descriptionEntity.getPlaceImage4()!=null)
                images.add(descriptionEntity.getPlaceImage4());
            //Initiate the adapter
            imageFragmentPagerAdapter = new MyCustomPagerAdapter(context, images);
            // The adapter holds a reference to images rather than a copy, so its page count
            // follows that list.
            viewPager.setAdapter(imageFragmentPagerAdapter);

            /*After setting the adapter use the timer */



                final Handler handler = new Handler();
                // Shows page currentPage with a smooth scroll, then advances the index; when the
                // index reaches the image count it wraps to 0. With three images the pages go 0,
                // 1, 2, 0, 1 and so on.
                final Runnable Update = new Runnable() {
                    public void run() {
                        if (currentPage == images.size()) {
                            currentPage = 0;
                        }
                        viewPager.setCurrentItem(currentPage++, true);
                    }
                };

                // Each Timer runs its tasks on its own background thread.
                timer = new Timer(); // This will create a new Thread
                // The first page change comes DELAY_MS (500 ms) after scheduling, then one every
                // PERIOD_MS (3000 ms). A new Timer is created on each call; onDestroy cancels it.
                timer .schedule(new TimerTask() { // task to be scheduled

                    @Override
                    public void run() {
                        // The timer thread must not touch views, so it only posts Update to the
                        // handler; that handler was created on the main thread in populateData, so
                        // Update runs there.
                        handler.post(Update);
                    }
                }, DELAY_MS, PERIOD_MS);

      }

    
    /**
     * Hides all four shortcuts and clears the flag; the settings icon is the same in both states.
     */
    private void closeSubMenusFab(){
        fabSettings.setImageResource(R.drawable.ic_services);
        fabExpanded = false;
        fab1.setVisibility(View.GONE);
        fab2.setVisibility(View.GONE);
        fab3.setVisibility(View.GONE);
        fab4.setVisibility(View.GONE);
    }
    //Opens FAB submenus
    private void openSubMenusFab(){
        // The reverse of closeSubMenusFab: it shows all four shortcuts and sets the flag last.
        fab1.setVisibility(View.VISIBLE);
        fab2.setVisibility(View.VISIBLE);
        fab3.setVisibility(View.VISIBLE);
        fab4.setVisibility(View.VISIBLE);
        fabSettings.setImageResource(R.drawable.ic_services);
        fabExpanded = true;
    }

    @Override
    public void onResume() {
        // Casts the host to BottomNavigationActivity, so this fragment assumes that activity hosts
        // it; the title is the one read from preferences.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle(""+toolbarname);
    }

    @Override
    public void onStop() {
        // Restores the app name as the title whenever this screen stops, for example when another
        // fragment replaces it.
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle(""+getResources().getString(R.string.app_name));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is kept while the screen is on the back stack, so the carousel ends only here.
        if (timer != null)
            timer.cancel();
    }
    /**
     * Pages over image file names, loading each file from the server's projectsimages folder with
     * Picasso. It is an inner class, so it can call the fragment's getContext() when loading.
     */
    public class MyCustomPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater layoutInflater;
        List<String> images;

        /**
         * Stores the list passed in by reference; here that is the static images list, filled in
         * populateData.
         */
        public MyCustomPagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One page per stored image name, so an empty list gives no pages.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the inflated item view itself, a RelativeLayout, which
            // destroyItem casts back.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false, then added to the container by hand, as
            // PagerAdapter expects of instantiateItem.
            View itemView = layoutInflater.inflate(R.layout.swipe_fragment, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // The image address is the server root, then the folder path, then the file name at
            // this position.
            Picasso.with(getContext())
                    .load(RetrofitClient.serverRoot() + "iexplore/projectsimages/" + images.get(position))
                    .into(imageView);
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view; the cast needs the page layout's root to be a
            // RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

    }


}
