/*
 * Lists the user's uploaded images, each row showing the picture, its description, its date and a
 * delete button. Delete posts the item's desc and dt, with the user id from shared preferences, as
 * JSON through the app's Volley queue. On a success flag, the entry is removed from the shared
 * list and the adapter is refreshed. Tapping a picture opens preview_activity with the same date,
 * description and image URL.
 */
package com.example.sm.mahaveerorderapp.RecycleAdaptor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.example.sm.mahaveerorderapp.Model.imageuploadModel;
import com.example.sm.mahaveerorderapp.R;
import com.example.sm.mahaveerorderapp.RegisterActivity;
import com.example.sm.mahaveerorderapp.app.AppController;
import com.example.sm.mahaveerorderapp.preview_activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class uploadedImageView extends RecyclerView.Adapter<uploadedImageView.MyViewHolder> {
    List<imageuploadModel> imageuploadModelList;
    Context mcontext;
    SharedPreferences pref;
    View itemView;
    /**
     * The endpoint that each delete request is posted to.
     */
    String url="http://api.example/app/delete_images.php";

    public uploadedImageView(Context mcontext,List<imageuploadModel> imageuploadModelList)
    {
        this.imageuploadModelList=imageuploadModelList;
        this.mcontext=mcontext;
        // Opens the RegisterActivity.UserProfile preferences once here; the user id is read from
        // them each time delete is clicked.
        this.pref=mcontext.getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageButton delete;
        ImageView img;
        TextView dt,desc;
        public MyViewHolder(View itemView)
        {
            super(itemView);
            img=itemView.findViewById(R.id.imguploaded);
            desc=itemView.findViewById(R.id.imgdesc);
            dt=itemView.findViewById(R.id.txtupload_date);
            delete=itemView.findViewById(R.id.delimage);
        }
    }

    @Override
    public uploadedImageView.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The itemView field is overwritten on every inflate. Each holder keeps its own view
            // reference, so the field only ever holds the most recent row.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uploaded_images, parent, false);
            return new MyViewHolder(itemView);
        }
        catch (InflateException e) {
            Toast.makeText(mcontext.getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final imageuploadModel image=imageuploadModelList.get(position);
        holder.desc.setText(image.getDesc());
        holder.dt.setText(image.getDt());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the position at click time rather than capturing the bind position.
                // Earlier removals shift rows, so the original index could point at a different
                // entry.
                final imageuploadModel dm= imageuploadModelList.get(holder.getAdapterPosition());
                JSONObject p_jsonObject = new JSONObject();
                try {
                    p_jsonObject.put("desc",dm.getDesc());
                    // Sends 0 as the user id if the preference has never been stored.
                    p_jsonObject.put("userid",pref.getInt(RegisterActivity.userid,0));
                    p_jsonObject.put("dt",dm.getDt());

                } catch (JSONException e) {
                }
                // The request runs asynchronously. Volley delivers both callbacks on the main
                // thread, so the callbacks can touch views and the list directly.
                JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, p_jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Throws JSONException if success is missing or not a boolean. That
                            // case is caught below, so the entry stays in the list.
                            boolean success = response.getBoolean("success");
                            if (success) {
                                // Removes the entry captured at click time by equals, not by
                                // index. Rows shifting while the request is in flight therefore
                                // cannot cause a different entry to be removed.
                                imageuploadModelList.remove(dm);
                                // Builds the success message as a long toast from the custom_toast
                                // layout instead of a plain text toast.
                                LayoutInflater li=(LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View customView= li.inflate(R.layout.activity_viewuploaded_images,null);
                                li=(LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View layout= li.inflate(R.layout.custom_toast,customView.findViewById(R.id.llCustom));
                                Toast t=new Toast(mcontext);
                                t.setDuration(Toast.LENGTH_LONG);
                                t.setView(layout);
                                t.show();
                            } else{
                                Toast.makeText(mcontext.getApplicationContext(),"Something Proble to Delete Please Retry",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every parsed or unparsed response. After a removal, this
                        // redraws all rows so the deleted image disappears.
                        uploadedImageView.this.notifyDataSetChanged();
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, the list is left unchanged and only a
                        // retry message is shown.
                        Toast.makeText(mcontext.getApplicationContext(),"Something Proble to Delete Please Retry",Toast.LENGTH_LONG).show();
                    }
                });
                // Queues the request on the app-wide queue held by the AppController singleton.
                AppController.getInstance().addToRequestQueue(jsonObjectRequest);
            }
        });

        // Glide loads the image URL in the background and places the result in this row's
        // ImageView.
        Glide.with(mcontext)
                .load(image.getImgurl()).into(holder.img);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageuploadModel imm= imageuploadModelList.get(holder.getAdapterPosition());

                // Passes the date, description and image URL under the keys dt, desc and img.
                Intent i=new Intent(view.getContext(),preview_activity.class);
                i.putExtra("dt",imm.getDt());
                i.putExtra("desc",imm.getDesc());
                i.putExtra("img",imm.getImgurl());
                view.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageuploadModelList.size();
    }
}
