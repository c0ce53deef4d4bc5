/*
 * Shows the images the current user has uploaded. onCreate reads the stored user id and POSTs it.
 * It then turns the three parallel response arrays into imageuploadModel items and appends them to
 * the list behind the RecyclerView adapter. Nothing is shown unless the response reports success.
 */
package com.example.sm.mahaveerorderapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.Model.imageuploadModel;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.uploadedImageView;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewuploadedImages extends AppCompatActivity {
    RecyclerView uploadImages;
    uploadedImageView adaptor;
    List<imageuploadModel> adaptorList;
    SharedPreferences pref;

    String url = "http://shop.example/app/viewUploadedImages.php";
    String url1 = "http://shop.example/app/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewuploaded_images);

        uploadImages=findViewById(R.id.recylceUplaodesImage);


        // The user id comes from the profile preferences. When none is stored, the default 0 is
        // sent as is.
        pref = this.getSharedPreferences(RegisterActivity.UserProfile, MODE_PRIVATE);

        adaptorList=new ArrayList<>();

        // The adapter receives the list while it is still empty; the response appends to this same
        // instance and then notifies the adapter.
        adaptor =new uploadedImageView(getApplicationContext(),adaptorList);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getApplicationContext());

        uploadImages.setLayoutManager(lm);
        uploadImages.setAdapter(adaptor);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id",pref.getInt(RegisterActivity.userid,0));

        } catch (JSONException e) {
            // A JSONException from put is only shown as a toast, and the request is still sent
            // with whatever the body holds.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(Request.Method.POST,url,jsonObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Only a true "success" fills the list. Any other value, or a network error,
                    // leaves it empty.
                    if(response.getBoolean("success"))
                    {
                        JSONArray ImageUrlarray  =  response.getJSONArray("imageurl");
                        JSONArray DescArray = response.getJSONArray("desc");
                        JSONArray DtArray =response.getJSONArray("dt");

                        // "desc" and "dt" are read at the same index, so each must be at least as
                        // long as "imageurl".
                        for(int i=0;i<ImageUrlarray.length();i++)
                        {
                            // The server returns a path relative to url1, and it is joined to url1
                            // to form a full image address; for example, "a.jpg" becomes url1
                            // followed by "a.jpg".
                            String url2 = url1+ImageUrlarray.getString(i);

                            imageuploadModel imgmodel = new imageuploadModel(url2,DescArray.getString(i),DtArray.getString(i));

                            adaptorList.add(imgmodel);
                        }

                        adaptor.notifyDataSetChanged();

                    }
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
}
