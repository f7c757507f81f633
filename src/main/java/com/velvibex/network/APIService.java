/*
 * Retrofit interface listing the HTTP endpoints the app calls. Each path is relative and resolves
 * against the base URL of the Retrofit client that creates the proxy. Every ApiUtils class builds
 * this same interface from a different client, so a method works only through the client whose
 * server hosts that path. Every method returns Call<JsonElement>, so responses stay untyped JSON
 * for callers to pick apart. Calling a method sends nothing until execute or enqueue is called on
 * the returned Call.
 */
package com.velvibex.network;

import com.google.gson.JsonElement;
import com.velvibex.entity.PoliceEntity;
import com.velvibex.entity.RegistraionEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIService {

    @GET("getUnitDetails")
    Call<JsonElement> getPoliceStationsListData();

    @FormUrlEncoded
    @POST("emergencyContacts")
    Call<JsonElement> getAllPoliceStationsListData(
            @Field("unit_id") String unit_id);

    @GET("checkVersion")
    Call<JsonElement> getAppVersionData();

    @POST("policeregister")
    Call<JsonElement> sendPoliceRegData(@Body PoliceEntity policeEntity);

    @POST("placeslist")
    Call<JsonElement> getPlacesData(
            @Query("type") String type);

    @POST("notifications/list")
    Call<JsonElement> getNotificationsListData();

    @POST("healthlist")
    Call<JsonElement> getHealthData();

    @POST("validatelogin")
    Call<JsonElement> sendLoginData(@Body RegistraionEntity registrationEntity);

    @POST("registration")
    Call<JsonElement> sendRegistrationData(@Body RegistraionEntity registrationEntity);

    @GET("checkevent")
    Call<JsonElement> getEventData();

    @GET("events/list")
    Call<JsonElement> getEventsListData();

    @POST("test")
    Call<JsonElement> getTestData();

    @POST("all/places/list")
    Call<JsonElement> getAllPlacesData();

    /**
     * As with placeslist, both station ids go into the query string, as from and to, and no body
     * is sent.
     */
    @POST("mmtstimelist")
    Call<JsonElement> sendMMTSData(@Query("from") String fdid,
                                   @Query("to") String todid);

    @POST("getstations")
    Call<JsonElement> getMMTSStationsListData();

    /**
     * All six values are sent as form fields, so a null argument drops that field from the body.
     */
    @FormUrlEncoded
    @POST("hawkeye-sos")
    Call<JsonElement> sendSOSData(@Field("name") String name, @Field("mobile") String mobile, @Field("email") String email,@Field("latitude") String latitude, @Field("longitude") String longitude, @Field("key") String key);

    @FormUrlEncoded
    @POST("women-travel-log")
    Call<JsonElement> sendTrackData(@Field("track_id") String track_id ,@Field("location") String location);

    @FormUrlEncoded
    @POST("women-travel-status")
    Call<JsonElement> sendStopTrackData(@Field("track_id") String track_id);

    @FormUrlEncoded
    @POST("women-travel-safety")
    Call<JsonElement> sendWomenTravelData(@Field("name") String name ,@Field("email") String email,@Field("mobile") String mobile,@Field("boarding") String boarding,@Field("destination") String destination,@Field("boarding_location") String boarding_location, @Field("destination_location") String destination_location ,@Field("vehicle_type") String vehicle_type,@Field("vehicle_number") String vehicle_number,@Field("key") String key);

    @FormUrlEncoded
    @POST("sos-track")
    Call<JsonElement> sendSOSTrackData(@Field("sos_id") String sos_id , @Field("latitude") String latitude , @Field("longitude") String longitude);

    @POST("mgbstimelist")
    Call<JsonElement> getMGBSData();

    @POST("mmtslocationlist")
    Call<JsonElement> getMMTSLocationData();

    /**
     * Fetches a static JSON file by path rather than calling a service endpoint.
     */
    @GET("jsondata/Metro_Timing_Details.json")
    Call<JsonElement> getMetroTimingList();

    @GET("getActiveMetroStationList/services.do")
    Call<JsonElement> getMetroStationList();

    /**
     * The int is written into the query in decimal, so 5 is sent as distance=5.
     */
    @GET("getAutoFaresByDistance")
    Call<JsonElement> getAutoFaresData(@Query("distance") int distance);

    @GET("getmmtstime")
    Call<JsonElement> getMMTSTimeData(@Query("fromStationId") String fromStationId,
                                      @Query("toStationName") String toStationName);
    @GET("getStationTrain")
    Call<JsonElement> getMMTSTimeAllStationData(@Query("train") String train);

    @GET("Near_Me/{lat}/{log}/{id}")
    Call<JsonElement> ghmcData(@Path("lat") String latitude, @Path("log") String longitude, @Path("id") String id);

    @GET("countries")
    Call<JsonElement> getCountry(@Query("apiKey") String apiKey);

    /**
     * The fromCode, compact and apiKey arguments are sent as the q, compact and apiKey query
     * parameters.
     */
    @GET("convert")
    Call<JsonElement> getCurrecnyRate(@Query("q") String fromCode, @Query("compact") String compact, @Query("apiKey") String apiKey);


    /**
     * All eleven arguments are query parameters; Retrofit leaves out any that are null, so callers
     * can pass null for the legs they don't use.
     */
    @GET("getmetrommtstimingsnfaresnew/services.do")
    Call<JsonElement> getNewMetroTimingData(@Query("mmsid") String mmsid, @Query("mtsid") String mtsid, @Query("mtsaid") String mtsaid,
                                            @Query("mtdid") String mtdid , @Query("mmsaid") String mmsaid, @Query("mmdid") String mmdid,
                                            @Query("jmsid") String jmsid, @Query("jmdid") String jmdid, @Query("srcltlg") String srcltlg,
                                            @Query("dstltlg") String dstltlg, @Query("t") String t);

    /**
     * lat and lon are doubles and are written into the query in Java's default decimal form.
     */
    @GET("find")
    Call<JsonElement> getWeatherData(@Query("lat") double lat, @Query("lon") double lon , @Query("units") String units , @Query("APPID") String appID);

    /**
     * Sends type as a form field, unlike placeslist, which sends it in the query string.
     */
    @FormUrlEncoded
    @POST("placesinfo")
    Call<JsonElement> getDivineDestinationData(@Field("type") String type);


}
