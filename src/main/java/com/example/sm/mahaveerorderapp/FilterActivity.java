/*
 * Shows a searchable list of quality names fetched from the server and hands a result back to the
 * calling activity. onCreate wires the list and attaches a search watcher, then queues a GET
 * request. Its response fills the visible list, the static getQuality array the watcher filters
 * from, and the static quality array. Pressing OK puts the static quality array and count into the
 * result intent and finishes the activity.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.qualityAdaptor;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends AppCompatActivity {

    /**
     * Raw "quality" array from the last response; its strings are copied into getQuality.
     */
    JSONArray jsonArray;
    MyAdaptor adaptor;
    String url = "http://app.textile.example/app/sel.php";
    /**
     * Full unfiltered list of names, static and null until the first response arrives; the search
     * watcher rebuilds the visible list from it.
     */
    public static String[] getQuality;
    List<qualityAdaptor> adaptorList;
    RecyclerView recyclerView;
    public static int count = 0;
    Button filterQ;
    public static Intent intent;
    /**
     * One entry per fetched quality, each set to "NA" on load; this array, not the filtered list,
     * is what OK returns.
     */
    public static String[] quality;
    EditText Search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        adaptorList = new ArrayList<>();
        recyclerView = findViewById(R.id.rec2);
        filterQ = findViewById(R.id.btnOk);
        Search = findViewById(R.id.search);
        intent = new Intent();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adaptor = new MyAdaptor(getApplicationContext(), adaptorList);
        recyclerView.setAdapter(adaptor);
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the list from scratch on each keystroke. Matching is case-sensitive, so
                // "Cot" keeps "Cotton" but not "cotton", and an empty box matches every name
                // because contains("") is true.
                adaptorList.clear();
                for (int i = 0; getQuality != null && i < getQuality.length; i++) {
                    if (getQuality[i].contains(Search.getText().toString())) {
                        qualityAdaptor adaptor=new qualityAdaptor(getQuality[i]);
                        adaptorList.add(adaptor);
                    }
                }
                FilterActivity.this.adaptor.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Queued last in onCreate, so the list, adapter and watcher already exist when Volley
        // delivers the response on the main thread; the error listener does nothing, so on failure
        // the list stays empty.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {
                    jsonArray = response.getJSONArray("quality");
                    quality = new String[jsonArray.length()];
                    getQuality=new String[jsonArray.length()];
                    // getQuality and quality share index i, so each position in the two arrays
                    // refers to the same fetched quality.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        qualityAdaptor adaptor = new qualityAdaptor(jsonArray.getString(i));
                        adaptorList.add(adaptor);
                        getQuality[i]=jsonArray.getString(i);
                        quality[i] = "NA";
                    }
                    adaptor.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        filterQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries whatever the static quality array and count hold at the
                // moment of the click.
                intent.putExtra("quality", quality);
                intent.putExtra("count", count);
                FilterActivity.this.setResult(RESULT_OK, intent);
                FilterActivity.this.finish();
            }
        });
        AppController.getInstance().addToRequestQueue(objectRequest);
    }
}
