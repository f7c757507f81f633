// Part of the Places stand-in (Google Play services is not served here): the named places it
// knows, in Hyderabad and around it in Telangana, with their coordinates and three placeholder
// photos each.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Gazetteer {
    private static final int PHOTOS_PER_PLACE = 3;
    private static final int MAX_PREDICTIONS = 5;

    /** id -> {name, region, latitude, longitude}. */
    private static final Map<String, String[]> PLACES = new LinkedHashMap<>();

    static {
        // Only the places listed here exist for this stub, while the Places API looks places up on
        // Google's servers. Any other id therefore gives no place, no photos and no suggestion.
        add("ChIJZ2rvkDGVyzsRQ4MS9dA-h54", "Golconda Fort", "Hyderabad", "17.3833", "78.4011");
        add("hyd-charminar", "Charminar", "Hyderabad", "17.3616", "78.4747");
        add("hyd-hussain-sagar", "Hussain Sagar", "Hyderabad", "17.4239", "78.4738");
        add("hyd-salar-jung", "Salar Jung Museum", "Hyderabad", "17.3713", "78.4804");
        add("hyd-birla-mandir", "Birla Mandir", "Hyderabad", "17.4062", "78.4691");
        add("hyd-zoo", "Nehru Zoological Park", "Hyderabad", "17.3511", "78.4517");
        add("hyd-secunderabad", "Secunderabad Railway Station", "Secunderabad", "17.4337", "78.5016");
        add("hyd-hitech-city", "Hitech City", "Hyderabad", "17.4435", "78.3772");
        add("hyd-gachibowli", "Gachibowli", "Hyderabad", "17.4401", "78.3489");
        add("hyd-banjara-hills", "Banjara Hills", "Hyderabad", "17.4138", "78.4398");
        add("hyd-jubilee-hills", "Jubilee Hills", "Hyderabad", "17.4326", "78.4071");
        add("hyd-ameerpet", "Ameerpet", "Hyderabad", "17.4375", "78.4482");
        add("hyd-begumpet", "Begumpet", "Hyderabad", "17.4447", "78.4664");
        add("hyd-kukatpally", "Kukatpally", "Hyderabad", "17.4849", "78.4138");
        add("hyd-mehdipatnam", "Mehdipatnam", "Hyderabad", "17.3959", "78.4312");
        add("hyd-uppal", "Uppal", "Hyderabad", "17.4018", "78.5602");
        add("hyd-lb-nagar", "LB Nagar", "Hyderabad", "17.3457", "78.5522");
        add("hyd-airport", "Rajiv Gandhi International Airport", "Shamshabad", "17.2403", "78.4294");
        add("tg-ramoji", "Ramoji Film City", "Abdullapurmet", "17.2543", "78.6808");
        add("tg-bhongir", "Bhongir Fort", "Bhongir", "17.5103", "78.8890");
        add("tg-yadadri", "Yadadri Temple", "Yadagirigutta", "17.5880", "78.9450");
        add("tg-medak", "Medak Cathedral", "Medak", "18.0453", "78.2639");
        add("tg-warangal", "Warangal Fort", "Warangal", "17.9570", "79.6130");
        add("tg-nagarjuna-sagar", "Nagarjuna Sagar Dam", "Nalgonda", "16.5754", "79.3110");
    }

    private Gazetteer() {
    }

    private static void add(String id, String name, String region, String lat, String lng) {
        PLACES.put(id, new String[]{name, region, lat, lng});
    }

    static Place place(String id) {
        String[] p = PLACES.get(id);
        return p == null ? null : new Place(new LatLng(Double.parseDouble(p[2]), Double.parseDouble(p[3])));
    }

    static List<PlacePhotoMetadata> photos(String id) {
        List<PlacePhotoMetadata> photos = new ArrayList<>();
        if (PLACES.containsKey(id))
            for (int i = 0; i < PHOTOS_PER_PLACE; i++)
                photos.add(new PlacePhotoMetadata(0xff000000 | ((id + i).hashCode() & 0x7f7f7f | 0x404040), 320, 240));
        return photos;
    }

    /**
     * Places each of whose typed words starts a word of the place's name or region, those inside
     * the bounds first. The bounds are read as the rectangle their two corners span.
     */
    static List<AutocompletePrediction> predictions(String query, LatLngBounds bounds) {
        String[] typed = query.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        for (Map.Entry<String, String[]> e : PLACES.entrySet()) {
            String[] p = e.getValue();
            String fullText = p[0] + ", " + p[1] + ", Telangana, India";
            if (!matches(typed, fullText.toLowerCase(Locale.ROOT).split("[\\s,]+")))
                continue;
            AutocompletePrediction prediction = new AutocompletePrediction(e.getKey(), fullText);
            if (within(bounds, Double.parseDouble(p[2]), Double.parseDouble(p[3])))
                inside.add(prediction);
            else
                outside.add(prediction);
        }
        inside.addAll(outside);
        return inside.subList(0, Math.min(MAX_PREDICTIONS, inside.size()));
    }

    private static boolean matches(String[] typed, String[] words) {
        for (String t : typed) {
            boolean found = false;
            for (String w : words)
                found |= w.startsWith(t);
            if (!found)
                return false;
        }
        return typed.length > 0 && !typed[0].isEmpty();
    }

    private static boolean within(LatLngBounds b, double lat, double lng) {
        return lat >= b.southwest.latitude && lat <= b.northeast.latitude
                && lng >= Math.min(b.southwest.longitude, b.northeast.longitude)
                && lng <= Math.max(b.southwest.longitude, b.northeast.longitude);
    }
}
