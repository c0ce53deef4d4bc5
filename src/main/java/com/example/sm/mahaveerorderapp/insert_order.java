/*
 * Sends one order, given as a JSON string, to the order-insert endpoint as a POST through the
 * shared Volley queue. The constructor opens the order-details preferences, and inserOrder parses
 * the string, queues the request and returns at once. On a successful reply the stored quality,
 * color and quantity entries are emptied; on a network or server error a toast says the order was
 * not added.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;
import com.example.sm.mahaveerorderapp.app.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class insert_order {
    Activity mactivity;
    String jsonstring;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    String url3="https://order.garmentstore.example/app/order_insert.php";
    /**
     * The activity must stay usable after this call, since it supplies the preferences here and is
     * the context for the error toast later.
     */
    public insert_order(String jsonstring, Activity mactivity) {
        this.jsonstring = jsonstring;
        this.mactivity = mactivity;
       pref=mactivity.getSharedPreferences(MyAdaptor2.OrderDetails, Context.MODE_PRIVATE);
    }
    public void inserOrder()
    {
        try {
            // If the string is not valid JSON, the catch below ends the method with no request
            // sent and nothing shown to the user.
            JSONObject jsonObject=new JSONObject(jsonstring);
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url3, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The response body is not inspected, so any successful reply clears the three
                    // pending order fields.
                    editor=pref.edit();
                    editor.putString(MyAdaptor2.qualitys,"");
                    editor.putString(MyAdaptor2.colors,"");
                    editor.putString(MyAdaptor2.qtys,"");
                    editor.commit();


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mactivity,"Order Not Added",Toast.LENGTH_LONG).show();
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {

        }
    }

}
