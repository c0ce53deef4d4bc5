/*
 * Acts on a result intent according to its "Fun" extra. "Continue" shows a new OrderFrgement in
 * the frame container. "Order" splits the comma-separated quality, color and meter extras, fetches
 * the next order number with a GET, and submits one order per color entry through insert_order.
 * Any exception thrown directly in process, including a missing "Fun" extra, is caught and
 * ignored.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.app.AppController;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class resultactivityprocess {
    Activity mactivity;
    Intent data;
    SharedPreferences pref1;
    String url="http://order.garmentstore.example/app/max_order_no.php";
    String[] color1;
    String[] quality1;
    String[] meter1;
    /**
     * Index into the three arrays. It is reset on each process call and advanced once per
     * submitted entry in the response handler.
     */
    int k;
    public resultactivityprocess(Intent data, Activity mactivity, SharedPreferences pref1) {
        this.data = data;
        this.mactivity = mactivity;
        this.pref1=pref1;
    }
    void process(){
        k=0;
        try {
            String fun = data.getStringExtra("Fun");
            if (fun.equals("Continue")) {

                    OrderFrgement fragment = new OrderFrgement();
                    // brand is static, so it is set on the class before the fragment is shown.
                    OrderFrgement.brand = "Mahaveer";
                    if (fragment != null) {
                        FragmentManager fragmentManager = mactivity.getFragmentManager();
                        fragmentManager.beginTransaction().detach(fragment);
                        // Only this replace transaction is committed; it adds a back-stack entry
                        // named HomeFragment.
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("HomeFragment").commit();
                    }

            }
            else if(fun.equals("Order"))
            {

                // split drops trailing empty strings, so "a,b," gives two entries, which matches
                // the trailing-comma format that listAdaptor stores. The color array drives the
                // loop, so the other two arrays need at least as many entries.
                quality1=data.getStringExtra("quality").split(",");
                color1=data.getStringExtra("color").split(",");
                meter1=data.getStringExtra("meter").split(",");

                JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int i = 0;

                        try {
                            for (i = 0; i < color1.length; i++) {
                                // For example, order number 12, quality Q, color C and meter 3
                                // give "Order Number=121Quality=Qcolor=CMeter=3Rate=0".
                                String cmpstr="Order Number="+response.getInt("orderno")+"" +
                                        "1Quality="+quality1[k]+"color="+color1[k]+"Meter="+meter1[k]+"Rate=0";
                                    Gson gson=new Gson();
                                    // Every entry shares the same fetched order number and today's
                                    // date in the default format. The party id defaults to 0, and
                                    // each meter value must parse as a double.
                                    String str=gson.toJson(new OrderModel(quality1[k],color1[k],Double.parseDouble(meter1[k]),response.getInt("orderno"),"",color1[k],Double.valueOf(0),"",pref1.getInt(RegisterActivity.partyId,0),"Pending","Not Send",cmpstr, DateFormat.getDateInstance().format(new Date()),1));
                                insert_order i_order=new insert_order(str,mactivity);
                                i_order.inserOrder();
                                k++;
                                // The success toast appears once the last request has been queued,
                                // not after the server confirms the orders.
                                if (k==color1.length)
                                    Toast.makeText(mactivity,"Order Sucessfully Added",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mactivity,"Order Not Added",Toast.LENGTH_LONG).show();
                    }
                });

                AppController.getInstance().addToRequestQueue(jsonObjectRequest);


            }
        }
        catch (Exception ex){
        }
    }
}
