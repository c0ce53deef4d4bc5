/*
 * Lists fabric qualities fetched from the server, lets the user narrow them through
 * FilterActivity, and on a tap loads that quality's colours and meters before switching to
 * FragementColor. onCreateView builds the list and adapter, registers both listeners and queues
 * the initial GET request. The filter result later comes back through onActivityResult, which
 * replaces the rows. prodLists is the single list behind the adapter, and every change to it is
 * followed by notifyDataSetChanged. The colour response is written into the public static colorss,
 * meterss and Quality before the next fragment is put in place.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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

public class StockFrgament extends Fragment {
    /**
     * Wraps prodLists itself, so rows added to or cleared from that list show up after
     * notifyDataSetChanged.
     */
    mlistAdapter adapter;
    TypedArray imgs ;
    ArrayList<prodList> prodLists;

    /**
     * Filled from the colour response, one entry per colour. Being static, the values stay
     * readable without a reference to this fragment.
     */
    public static String[] colorss;
    public static  Double[] meterss;

    public static String Quality;

    ListView listView;
    int count;
    String[] quality;
    /**
     * Request code for FilterActivity, checked again in onActivityResult.
     */
    static int resultIntent =1;
    Button btnFilter, btnSort;
    String url = "http://shop.example/app/sel.php";
    String url1 = "http://shop.example/app/color.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Drawable ids read from a resource array; the typed array is released with recycle() near
        // the end of this method and loaded again on every onCreateView.
        imgs = getResources().obtainTypedArray(R.array.d);

    View v = inflater.inflate(R.layout.fragment_stock_frgament,container,false);


    // The list is created before the adapter so that the adapter and all later callbacks share
    // this one instance.
    prodLists = new ArrayList<>();
    adapter = new mlistAdapter(getActivity(),prodLists);
    listView = v.findViewById(R.id.itemList);



    btnFilter = v.findViewById(R.id.btnFilter);
    btnSort=v.findViewById(R.id.btnSort);

    btnFilter.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {


                Intent intent = new Intent(getActivity(),FilterActivity.class);

                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult.
                startActivityForResult(intent,resultIntent);
            }

    });

        listView.setAdapter(adapter);

        // Fetch the colours and meters of the tapped quality, then open the colour screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // The quality is taken from the tapped row's PName text, trimmed, rather than looked
            // up in prodLists by position.
            TextView v = view.findViewById(R.id.PName);
            final String qulity=v.getText().toString().trim();



            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("Quality",qulity);



            } catch (JSONException e) {
                e.printStackTrace();
            }


            // POSTs {"Quality": name} and expects a response holding parallel "Color" and "Meter"
            // arrays.
            JsonObjectRequest jsonObjectRequest1 =  new JsonObjectRequest(Request.Method.POST,url1,jsonObject1,new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                    JSONArray res = response.getJSONArray("Color");

                    JSONArray res1 =response.getJSONArray("Meter");

                    // The loop runs over the Color length and reads Meter at the same index, so
                    // Meter needs at least as many entries. For example, 3 colours and 3 meters
                    // give three colour/meter pairs.
                    colorss = new String[res.length()];
                        meterss = new Double[res1.length()];

                    for(int j=0;j<res.length();j++)
                    {
                        colorss[j]= res.getString(j);
                        meterss[j] =res1.getDouble(j);

                    }

                        // Quality is set only after both arrays parse. On a JSONException this is
                        // skipped, but the fragment switch below still runs with whatever the
                        // static arrays already hold.
                        Quality=qulity;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FragementColor tr = new FragementColor();


                    // isAdded() stops the switch if this fragment was detached while the request
                    // was in flight. commitAllowingStateLoss lets the transaction go through even
                    // after state was saved, and the back-stack entry returns to this list.
                    if (tr != null && isAdded()) {

                        getFragmentManager().beginTransaction().replace(R.id.frame_container,tr).addToBackStack("StockFragment").commitAllowingStateLoss();
                    }

                }
            },new Response.ErrorListener() {
                // Network errors are ignored and no screen change happens.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest1);




        }
    });


        // GET with no body. Each name in the "quality" array becomes a row with the same drawable,
        // appended to prodLists.
        JsonObjectRequest jsonObjectRequest =  new JsonObjectRequest(Request.Method.GET,url,null,new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
               JSONArray res = response.getJSONArray("quality");

                for(int i=0;i<res.length();i++)
               {


                   prodList pl = new prodList(res.getString(i),R. drawable.shirtcloth);
                   prodLists.add(pl);
               }


                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    },new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    });



        // The request runs asynchronously, so the list first appears empty and fills when the
        // response arrives.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        int count=getResources().getStringArray(R.array.list).length;
        String[] quality = getResources().getStringArray(R.array.list);
        for(int i =0 ;i<count;i++)
        {
            prodList pl = new prodList(quality[i],imgs.getResourceId(i,-1));

        }
        imgs.recycle();

        adapter.notifyDataSetChanged();

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the filter request code is handled. resultCode is not checked, so any returned data
        // is applied.
        if((requestCode==resultIntent)&&(data!=null))
        {

            // count defaults to 0 when the extra is absent, which leaves the list empty after the
            // clear. quality must hold at least count entries.
            count =data.getIntExtra("count", 0);
            quality = data.getStringArrayExtra("quality");

            // The filter result replaces the server rows instead of being appended to them.
            prodLists.clear();



            for(int i=0;i<count;i++)
            {
                prodList pl  = new prodList(quality[i], R.drawable.shirtcloth);
                prodLists.add(pl);
            }

         adapter.notifyDataSetChanged();



        }


        super.onActivityResult(requestCode, resultCode, data);
    }
}
