/*
 * Converts a typed amount between two currencies chosen in two spinners, using rates fetched over
 * HTTP. On view creation the fragment binds its views and then requests a country list.
 * populateData turns the response's "results" object into CurrencyEntity rows and a parallel list
 * of currency ids, and both spinners show that list. Each spinner selection stores its code in
 * fromValue or toVlaue, and once both are set getOnlineRate fetches that pair's rate into the
 * shared rate field. The text watcher multiplies the typed amount by rate, so the output follows
 * both typing and rate changes, while onResume and onStop swap the toolbar title.
 */
package com.velvibex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvibex.R;
import com.velvibex.entity.CurrencyEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.ApiUtilsCurrency;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives on the instance: the chosen codes, the current rate and the lists the spinners
 * index into, so every callback reads whatever values are current when it runs.
 */
public class CurrencyConverterFragment extends Fragment {

    /**
     * Set from getActivity in onCreateView and used for dialogs, toasts and adapters inside the
     * network callbacks.
     */
    Context context;
    View rootView;
    /**
     * Currency ids chosen in the from and to spinners; each stays null until its spinner reports a
     * selection, and no rate request goes out before both are set.
     */
    String fromValue,toVlaue;
    ArrayList<String> fromValueList=new ArrayList<String>();
    ArrayList<String> toValueList=new ArrayList<String>();
    private TextView tv_from_country_name,
        tv_from_currency_name,tv_to_country_name,tv_to_currency_name,tv_set_value;
    private Spinner sp_from_value,sp_to_value;
    private EditText et_enter_value;
    /**
     * Currency ids in the same order as countryList; both spinner adapters show this list, so a
     * spinner position is also an index into countryList.
     */
    ArrayList<String> currencyIdList=new ArrayList<String>();
    /**
     * Factor that multiplies the typed amount. It starts at 1.0, so until a rate arrives the
     * result equals the input. Each rate request sets it to NaN until its rate arrives, so a
     * failed request leaves no rate of another pair in use.
     */
    private double rate=1.0d;
    /**
     * Filled in a fixed order by populateData. Spinner positions index straight into this list, so
     * its order must match currencyIdList.
     */
    ArrayList<CurrencyEntity>countryList=new ArrayList<CurrencyEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        rootView=inflater.inflate(R.layout.fragment_currency_converer,container,false);
        context=getActivity();

        // init must run before getAllCountry, since the response handler fills the spinners that
        // init looks up.
        init();
        getAllCountry();
        return rootView;
    }

    private void getAllCountry() {
        // Shown without a cancel option; only the two callbacks below dismiss it.
        final ProgressDialog dialog=ProgressDialog.show(context,"",getString(R.string.please_wait_dialog));

        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so they may update views directly.
        Call<JsonElement>countryCall=ApiUtilsCurrency.getAPIService().getCountry("YOUR_API_KEY");

        countryCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                Log.w("CURRENCY_CONERTER", "info " + response.toString());
                // Dismissed before parsing, so the error path below also leaves no dialog on
                // screen.
                if (dialog.isShowing())
                    dialog.dismiss();

                JsonObject jsonObject;
                try {
                    Log.w("Http", "Station info " + response.body().toString());
                    // A null body throws here, and so does a missing "results" key; the catch
                    // below shows the error text and leaves the spinners without data.
                    jsonObject = response.body().getAsJsonObject();
                    if (jsonObject != null) {
                        JsonObject resultObject = jsonObject.get("results").getAsJsonObject();
                        // Only after this do the spinners get adapters and listeners; until then
                        // no selection and no rate request can happen.
                        populateData(resultObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                // The failure is only logged: no message shows, the spinners stay empty, and no
                // retry follows.
                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Builds the spinner contents from a fixed set of country codes. If any listed code is missing
     * from the response, get returns null and the dereference throws before anything is added. The
     * exception reaches the caller's catch, which shows the error text; the spinners stay empty.
     */
    private void populateData(JsonObject resultObject) {
        // The lists outlive the view; a recreated view fills them again.
        countryList.clear();
        currencyIdList.clear();

        // Codes are looked up here in one order, but spinner order comes from the add calls
        // further down.
        JsonObject countryAI=resultObject.get("AI").getAsJsonObject();
        JsonObject countryIN=resultObject.get("IN").getAsJsonObject();
        JsonObject countryBD=resultObject.get("BD").getAsJsonObject();
        JsonObject countryBR=resultObject.get("BR").getAsJsonObject();
        JsonObject countryKH=resultObject.get("KH").getAsJsonObject();
        JsonObject countryFI=resultObject.get("FI").getAsJsonObject();
        JsonObject countryHT=resultObject.get("HT").getAsJsonObject();
        JsonObject countryIL=resultObject.get("IL").getAsJsonObject();
        JsonObject countryKZ=resultObject.get("KZ").getAsJsonObject();
        JsonObject countryKW=resultObject.get("KW").getAsJsonObject();
        JsonObject countryLU=resultObject.get("LU").getAsJsonObject();

        JsonObject countryMY=resultObject.get("MY").getAsJsonObject();
        JsonObject countryMM=resultObject.get("MM").getAsJsonObject();
        JsonObject countryES=resultObject.get("ES").getAsJsonObject();
        JsonObject countrySE=resultObject.get("SE").getAsJsonObject();
        JsonObject countryUA=resultObject.get("UA").getAsJsonObject();
        JsonObject countryAR=resultObject.get("AR").getAsJsonObject();
        JsonObject countryCA=resultObject.get("CA").getAsJsonObject();
        JsonObject countryCN=resultObject.get("CN").getAsJsonObject();
        JsonObject countryHK=resultObject.get("HK").getAsJsonObject();
        JsonObject countryIR=resultObject.get("IR").getAsJsonObject();
        JsonObject countryKI=resultObject.get("KI").getAsJsonObject();
        JsonObject countryFM=resultObject.get("FM").getAsJsonObject();
        JsonObject countryPK=resultObject.get("PK").getAsJsonObject();
        JsonObject countryQA=resultObject.get("QA").getAsJsonObject();
        JsonObject countryBE=resultObject.get("BE").getAsJsonObject();
        JsonObject countryJP=resultObject.get("JP").getAsJsonObject();
        JsonObject countryBEO=resultObject.get("BE").getAsJsonObject();
        JsonObject countryMN=resultObject.get("MN").getAsJsonObject();

        JsonObject countrySA=resultObject.get("SA").getAsJsonObject();
        JsonObject countryPH=resultObject.get("PH").getAsJsonObject();

        JsonObject countrySG=resultObject.get("SG").getAsJsonObject();
        JsonObject countryID=resultObject.get("ID").getAsJsonObject();



        // Each entry must hold name, currencyName and currencyId; if a field is missing the chain
        // throws, rows added before it stay in countryList, and the spinners get no adapters.
        countryList.add(new CurrencyEntity(countryAI.get("name").getAsString(),
                countryAI.get("currencyName").getAsString(),countryAI.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryIN.get("name").getAsString(),
                countryIN.get("currencyName").getAsString(),countryIN.get("currencyId").getAsString()));

        // MN is added third, ahead of BD, so it sits at spinner position 2.
        countryList.add(new CurrencyEntity(countryMN.get("name").getAsString(),
                countryMN.get("currencyName").getAsString(),countryMN.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryBD.get("name").getAsString(),
                countryBD.get("currencyName").getAsString(),countryBD.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryBR.get("name").getAsString(),
                countryBR.get("currencyName").getAsString(),countryBR.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryKH.get("name").getAsString(),
                countryKH.get("currencyName").getAsString(),countryKH.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryFI.get("name").getAsString(),
                countryFI.get("currencyName").getAsString(),countryFI.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryHT.get("name").getAsString(),
                countryHT.get("currencyName").getAsString(),countryHT.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryIL.get("name").getAsString(),
                countryIL.get("currencyName").getAsString(),countryIL.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryKZ.get("name").getAsString(),
                countryKZ.get("currencyName").getAsString(),countryKZ.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryKW.get("name").getAsString(),
                countryKW.get("currencyName").getAsString(),countryKW.get("currencyId").getAsString()));
        countryList.add(new CurrencyEntity(countryLU.get("name").getAsString(),
                countryLU.get("currencyName").getAsString(),countryLU.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryMY.get("name").getAsString(),
                countryMY.get("currencyName").getAsString(),countryMY.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryMM.get("name").getAsString(),
                countryMM.get("currencyName").getAsString(),countryMM.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryES.get("name").getAsString(),
                countryES.get("currencyName").getAsString(),countryES.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countrySE.get("name").getAsString(),
                countrySE.get("currencyName").getAsString(),countrySE.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryUA.get("name").getAsString(),
                countryUA.get("currencyName").getAsString(),countryUA.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryAR.get("name").getAsString(),
                countryAR.get("currencyName").getAsString(),countryAR.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryCA.get("name").getAsString(),
                countryCA.get("currencyName").getAsString(),countryCA.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryCN.get("name").getAsString(),
                countryCN.get("currencyName").getAsString(),countryCN.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryHK.get("name").getAsString(),
                countryHK.get("currencyName").getAsString(),countryHK.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryIR.get("name").getAsString(),
                countryIR.get("currencyName").getAsString(),countryIR.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryKI.get("name").getAsString(),
                countryKI.get("currencyName").getAsString(),countryKI.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryFM.get("name").getAsString(),
                countryFM.get("currencyName").getAsString(),countryFM.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryPK.get("name").getAsString(),
                countryPK.get("currencyName").getAsString(),countryPK.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryQA.get("name").getAsString(),
                countryQA.get("currencyName").getAsString(),countryQA.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryBE.get("name").getAsString(),
                countryBE.get("currencyName").getAsString(),countryBE.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryJP.get("name").getAsString(),
                countryJP.get("currencyName").getAsString(),countryJP.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryBEO.get("name").getAsString(),
                countryBEO.get("currencyName").getAsString(),countryBEO.get("currencyId").getAsString()));

        // PH is added before SA even though SA was looked up first; only the add order decides
        // spinner order.
        countryList.add(new CurrencyEntity(countryPH.get("name").getAsString(),
                countryPH.get("currencyName").getAsString(),countryPH.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countrySA.get("name").getAsString(),
                countrySA.get("currencyName").getAsString(),countrySA.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countrySG.get("name").getAsString(),
                countrySG.get("currencyName").getAsString(),countrySG.get("currencyId").getAsString()));

        countryList.add(new CurrencyEntity(countryID.get("name").getAsString(),
                countryID.get("currencyName").getAsString(),countryID.get("currencyId").getAsString()));

        // Ids are copied in list order, so index i in currencyIdList and in countryList names the
        // same entry. Example: position 2 shows MN's currency id, and the labels come from MN's
        // entry.
        for (int i=0;i<countryList.size();i++){
            currencyIdList.add(countryList.get(i).getCurrencyId());
        }


        ArrayAdapter<String>fromAdapter = new ArrayAdapter<String>(
                context, R.layout.spinner_item_currency,currencyIdList);

        sp_from_value.setAdapter(fromAdapter);
        // Tints the spinner background grey; SRC_ATOP keeps the drawable's shape and replaces its
        // colors.
        sp_from_value.getBackground().setColorFilter(context.getResources().getColor(R.color.card_grey), PorterDuff.Mode.SRC_ATOP);

        // A second adapter over the same currencyIdList, so each spinner keeps its own adapter state
        // while showing the same items.
        ArrayAdapter<String>toAdapter = new ArrayAdapter<String>(
                context, R.layout.spinner_item_currency,currencyIdList);
        sp_to_value.setAdapter(toAdapter);
        sp_to_value.getBackground().setColorFilter(context.getResources().getColor(R.color.card_grey), PorterDuff.Mode.SRC_ATOP);

        // A spinner also reports its initial position 0 once laid out with an adapter, so the
        // labels fill in without a tap.
        sp_from_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition,
                                       long selectedId) {

                // The selected item is the currency id string; the labels are read from
                // countryList at the same position, which relies on the two lists sharing one
                // order.
                fromValue=parent.getItemAtPosition(selectedItemPosition).toString();
                tv_from_country_name.setText(""+countryList.get(selectedItemPosition).getCountry());
                tv_from_currency_name.setText(""+countryList.get(selectedItemPosition).getCurrency());

                // Both codes must be non-null and non-empty, so the first request goes out only
                // once the second spinner reports; after that, each change of either spinner sends
                // a new request.
                if(fromValue!=null&&toVlaue!=null&&!fromValue.isEmpty()&&!toVlaue.isEmpty())
                    getOnlineRate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_to_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition,
                                       long selectedId) {

                // Mirrors the from listener: the code goes into toVlaue, and the labels come from
                // the same position in countryList.
                toVlaue=parent.getItemAtPosition(selectedItemPosition).toString();

                tv_to_country_name.setText(""+countryList.get(selectedItemPosition).getCountry());
                tv_to_currency_name.setText(""+countryList.get(selectedItemPosition).getCurrency());

                if(fromValue!=null&&toVlaue!=null&&!fromValue.isEmpty()&&!toVlaue.isEmpty()) {
                    getOnlineRate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reads the shared rate on every edit, so it uses whatever value the most recent rate
        // request has stored.
        et_enter_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try {

                    // parseDouble throws on empty or non-numeric text, such as a lone "." or a
                    // cleared field. The catch then clears the result. Example: 2.5 with rate
                    // 80.0 shows 200.0.
                    double convertedAmount = Double.parseDouble(s.toString()) * rate;
                    // A NaN product means a rate request is still pending or has failed, so the
                    // output stays blank instead of showing NaN.
                    tv_set_value.setText(Double.isNaN(convertedAmount) ? "" : "" + convertedAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_set_value.setText("");
                }
            }
        });
    }

    /**
     * Fetches the rate for the current pair into rate and refreshes the output. Overlapping calls
     * each open their own dialog, and each successful response writes rate.
     */
    private void getOnlineRate() {

        // Clearing both rate and output before sending keeps numbers from the previous pair from
        // showing while this request runs.
        rate = Double.NaN;
        tv_set_value.setText("");
        final ProgressDialog dialog=ProgressDialog.show(context,"",getString(R.string.please_wait_dialog));

        // The pair key joins the from and to codes with an underscore, so from X and to Y gives
        // X_Y, and the response is read under that same key.
        Call<JsonElement>rateCall=ApiUtilsCurrency.getAPIService().getCurrecnyRate(fromValue+"_"+toVlaue,"y","YOUR_API_KEY");

        rateCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

               if(dialog.isShowing())
                   dialog.dismiss();

                // A non-2xx response leaves no rate and the output empty, and says so.
                if(response.isSuccessful())
                {
                    JsonObject jsonObject;
                    try {
                        jsonObject = response.body().getAsJsonObject();
                        Log.w("Http", "Station info " + response.body().toString());
                        // The key is rebuilt from the fields as they are now; if a spinner changed
                        // after the call was sent, get returns null, this line throws, and the
                        // error text shows.
                        JsonObject currencyObject = jsonObject.get(fromValue + "_" + toVlaue).getAsJsonObject();
                        // Example: a val of 0.5 with 10 typed in the field writes 5.0 below.
                        rate = currencyObject.get("val").getAsDouble();
                        Log.w("Http", "Currency " + rate);

                        // When the field is empty nothing is computed, and the text watcher
                        // applies the new rate on the next edit; non-numeric text throws here and
                        // reaches the catch.
                        if(!et_enter_value.getText().toString().isEmpty()) {

                            double convertedAmount = Double.parseDouble(et_enter_value.getText().toString()) * rate;
                            tv_set_value.setText(""+convertedAmount);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        // If the exception came after val was read, rate keeps that value and
                        // later edits use it.
                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                Log.w("Http", "Error " + t.toString());
                if (dialog.isShowing())
                    dialog.dismiss();
                // rate stays NaN from the start of the request, so the output stays blank until a
                // later selection brings a rate.
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Looks up the views the other methods use; a missing id leaves its field null, and the first
     * use of that field throws.
     */
    private void init() {

        tv_set_value=(TextView)rootView.findViewById(R.id.tv_set_value);
        sp_from_value=(Spinner)rootView.findViewById(R.id.sp_from_value);
        sp_to_value=(Spinner)rootView.findViewById(R.id.sp_to_value);
        et_enter_value=(EditText) rootView.findViewById(R.id.et_enter_value);

        tv_from_country_name=(TextView)rootView.findViewById(R.id.tv_from_country_name);
        tv_from_currency_name=(TextView)rootView.findViewById(R.id.tv_from_currency_name);
        tv_to_country_name=(TextView)rootView.findViewById(R.id.tv_to_country_name);
        tv_to_currency_name=(TextView)rootView.findViewById(R.id.tv_to_currency_name);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the host activity to be a BottomNavigationActivity; any other host
        // throws ClassCastException here.
        BottomNavigationActivity bottomNavigationActivity = (BottomNavigationActivity) getActivity();
        bottomNavigationActivity.setToolbarTitle("" + getActivity().getResources().getString(R.string.currency_converter));
    }

    @Override
    public void onStop() {
        super.onStop();

        BottomNavigationActivity bottomNavigationActivity1 = (BottomNavigationActivity) getActivity();
        // Puts the app name back once the fragment is no longer visible, so its title does not
        // stay on the toolbar.
        bottomNavigationActivity1.setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}
