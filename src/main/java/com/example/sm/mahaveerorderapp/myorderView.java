/*
 * Shows the logged-in party's past orders in a RecyclerView. onCreate reads the party id from the
 * user-profile preferences, sets up an empty list and MyAdaptor3, then POSTs the id to the
 * order-view endpoint. The response handler decodes the color, quality and meter arrays for each
 * order, builds one myorderModel per order id and appends it to the adapter's list. Failures are
 * reported with toasts.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.Model.myorderModel;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor3;
import com.example.sm.mahaveerorderapp.app.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class myorderView extends AppCompatActivity {
    RecyclerView mrec;
    /**
     * Defaults to 0 when no id is stored, and 0 is then sent to the server as the party id.
     */
    int usrid;
    SharedPreferences pref;
    String url="https://order.garmentstore.example/app/orderview.php";
    List<myorderModel> adaptorList;
    MyAdaptor3 adaptor1;
    String[] colors;
    String[] qualitys;
    Double[] meters;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_view);
        pref = getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE);
        usrid=pref.getInt(RegisterActivity.partyId,0);
        mrec=findViewById(R.id.recyclemain);
        getSupportActionBar().setTitle("Order View");
        adaptorList = new ArrayList<>();
        // The adapter keeps this list, so rows appear only by adding to adaptorList and notifying,
        // never by replacing the list.
        adaptor1 = new MyAdaptor3(getApplicationContext(),adaptorList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mrec.setLayoutManager(layoutManager);
        mrec.setItemAnimator(new DefaultItemAnimator());
        mrec.setAdapter(adaptor1);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("partyId",usrid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    boolean suc=response.getBoolean("success");
                        // When success is false, a toast is shown and the list stays empty.
                        if(suc) {
                        JSONObject array = response.getJSONObject("data");
                        JSONArray ids=response.getJSONArray("id");
                        JSONArray status=response.getJSONArray("status");
                        // Elements 0, 1 and 2 of data.order hold the color, quality and meter maps
                        // as JSON strings, which are parsed a second time. Each map is keyed by
                        // field name plus order index.
                        JSONArray orderDetails = array.getJSONArray("order");
                            JSONObject jobj=orderDetails.getJSONObject(0);
                            JSONObject colorsarray=new JSONObject(jobj.getString("color"));
                            JSONObject jobj1=orderDetails.getJSONObject(1);
                            JSONObject qualitysarray=new JSONObject(jobj1.getString("quality"));
                            JSONObject jobj2=orderDetails.getJSONObject(2);
                            JSONObject meterarray=new JSONObject(jobj2.getString("meter"));
                            JSONArray od = response.getJSONArray("orderdate");
                       // ids, orderdate and status are parallel arrays read at index c. For c=1
                       // the loop reads keys color1, quality1 and meter1, plus element 1 of each
                       // array. A missing key throws JSONException, which ends the loop; orders
                       // already added stay listed and the message is toasted.
                       for(int c=0;c<ids.length();c++){
                           JSONArray colorsofeachorder=colorsarray.getJSONArray("color"+c);
                           JSONArray qualitysofeachorder=qualitysarray.getJSONArray("quality"+c);
                           JSONArray meterofeachorder=meterarray.getJSONArray("meter"+c);
                           Gson gson=new Gson();
                           Type type=new TypeToken<List<String>>(){}.getType();
                           // Meters are decoded as Double so fractional values such as 2.5 keep
                           // their numeric form.
                           Type type1=new TypeToken<List<Double>>(){}.getType();
                           List<String> colorsone=gson.fromJson(colorsofeachorder.toString(),type);
                           List<String> qualitysone=gson.fromJson(qualitysofeachorder.toString(),type);
                           List<Double> metersone=gson.fromJson(meterofeachorder.toString(),type1);
                           // These fields are reassigned for each order, but toArray supplies
                           // fresh arrays each time, so every model keeps its own values.
                           colors=colorsone.toArray(new String[0]);
                           qualitys=qualitysone.toArray(new String[0]);
                           meters=metersone.toArray(new Double[0]);
                           myorderModel mymode=new myorderModel(ids.getInt(c),od.getString(c),colors,qualitys,meters,status.getString(c));
                           adaptorList.add(mymode);
                           adaptor1.notifyDataSetChanged();
                           }




                    } else {
                        Toast.makeText(getApplicationContext(), "NO Orders Are there", Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Something Went Wrong ", Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

}
