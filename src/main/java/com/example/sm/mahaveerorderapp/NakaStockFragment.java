/*
 * Lists naka qualities fetched with a GET; a tap posts the chosen quality to fetch its colours and
 * meters. That second answer is copied into the public static colorss, meterss and Quality fields,
 * which FragementNakaColor reads. Only after that is FragementNakaColor swapped into
 * frame_container with a back-stack entry. The statics keep the last tapped quality until another
 * tap replaces them.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.Model.prodList;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Naka stock: the naka qualities; a tapped one fills the statics that FragementNakaColor shows.
 */
public class NakaStockFragment extends Fragment {
    public static String[] colorss;
    public static Double[] meterss;
    public static String Quality;
    ArrayList<prodList> prodLists;
    mlistAdapter adapter;
    ListView listView;
    String url = "http://shop.example/app/naka_sel.php";
    String url1 = "http://shop.example/app/naka_color.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_naka_stock, container, false);
        // A fresh list is made each time the view is created, so coming back through the back
        // stack refetches the qualities instead of appending to old rows.
        prodLists = new ArrayList<>();
        adapter = new mlistAdapter(getActivity(), prodLists);
        listView = v.findViewById(R.id.nakaList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's name is the quality key; it is final so the response callback
                // below can store it.
                final String qulity = prodLists.get(i).getPName();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Quality", qulity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url1, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray res = response.getJSONArray("Color");
                            JSONArray res1 = response.getJSONArray("Meter");
                            // Index j pairs a colour with a meter, so Color ["red","blue"] with
                            // Meter [12.5, 3.0] gives colorss[1]="blue" and meterss[1]=3.0; the
                            // loop runs over the Color length.
                            colorss = new String[res.length()];
                            meterss = new Double[res1.length()];
                            for (int j = 0; j < res.length(); j++) {
                                colorss[j] = res.getString(j);
                                meterss[j] = res1.getDouble(j);
                            }
                            // Quality is set together with the arrays, so all three statics
                            // describe the same tap before the next fragment reads them.
                            Quality = qulity;
                            // The answer can arrive after this fragment has left its activity, and
                            // isAdded skips the transaction in that case. commitAllowingStateLoss
                            // lets the transaction run even after the activity's state was saved.
                            if (isAdded())
                                getFragmentManager().beginTransaction().replace(R.id.frame_container, new FragementNakaColor())
                                        .addToBackStack("NakaStockFragment").commitAllowingStateLoss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                AppController.getInstance().addToRequestQueue(jsonObjectRequest);
            }
        });

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray res = response.getJSONArray("quality");
                    for (int i = 0; i < res.length(); i++) {
                        prodLists.add(new prodList(res.getString(i), R.drawable.shirtcloth));
                    }
                    // Rows appear only after this notify, since the list was empty when the
                    // adapter was set.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        return v;
    }
}
