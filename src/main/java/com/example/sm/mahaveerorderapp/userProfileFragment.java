/*
 * Shows the stored user profile and opens ViewuploadedImages, RegisterActivity, myorderView or
 * OrderListActivity from its links. onCreateView reads the saved cart strings from the
 * OrderDetails preferences and the profile from the UserProfile preferences, then wires the click
 * handlers. The cart link opens OrderListActivity for a result. onActivityResult then either shows
 * a fresh OrderFrgement or turns the returned comma lists into orders. For each line it sends one
 * GET for an order number and passes the built OrderModel, as JSON, to insert_order. The shared
 * counter k ties each response to the next unsent line.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;
import com.example.sm.mahaveerorderapp.app.AppController;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class userProfileFragment extends Fragment {
    TextView username,useremail,ueraddress,orders,viewmycart,uplodview;
    SharedPreferences pref,pref1;
    ImageButton editProfile;
    String[] usernames,quality1,color1,meter1;
/**
 * Cart strings are captured once in onCreateView and the cart click sends these values, so later
 * changes to the preferences are not seen until the view is created again.
 */
String meter,quality,color;
   /**
    * Request code used when opening the cart activity and checked in onActivityResult.
    */
   public static  int resultIntent=1;
    Intent intent;
    /**
     * Index of the next order line to send; it advances once per successful response and is reset
     * at each activity result.
     */
    int k=0;
    public userProfileFragment() {
        // Required empty public constructor
    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        pref1 = getActivity().getSharedPreferences(MyAdaptor2.OrderDetails, Context.MODE_PRIVATE);
        pref = getActivity().getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE);
        // Missing keys give empty strings, so a user with no saved cart sends empty extras.
        color=pref1.getString(MyAdaptor2.colors,"");
        quality=pref1.getString(MyAdaptor2.qualitys,"");
        meter=pref1.getString(MyAdaptor2.qtys,"");
        username=view.findViewById(R.id.username);
        uplodview=view.findViewById(R.id.txtViewmyUploads);
        useremail=view.findViewById(R.id.useremail);
        ueraddress=view.findViewById(R.id.useraddres);
        orders=view.findViewById(R.id.txtviewOrder);
        editProfile=view.findViewById(R.id.btneditProfile);
        uplodview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),ViewuploadedImages.class);
                startActivity(intent);
            }
        });
        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),RegisterActivity.class);
                intent.putExtra("type","Update");
                // Copies each stored profile field into the intent under the same key it is stored
                // with, defaulting to an empty string.
                intent.putExtra(RegisterActivity.ContactPerson,pref.getString(RegisterActivity.ContactPerson,""));
                intent.putExtra(RegisterActivity.Firmname,pref.getString(RegisterActivity.Firmname,""));
                intent.putExtra(RegisterActivity.userEmail,pref.getString(RegisterActivity.userEmail,""));
                intent.putExtra(RegisterActivity.useraddress,pref.getString(RegisterActivity.useraddress,""));
                intent.putExtra(RegisterActivity.phone,pref.getString(RegisterActivity.phone,""));
                intent.putExtra(RegisterActivity.pass,pref.getString(RegisterActivity.pass,""));
                startActivity(intent);

            }
        });
        viewmycart=view.findViewById(R.id.txtViewmyCard);
        orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),myorderView.class);
                startActivity(intent);
            }
        });
        viewmycart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent=new Intent(getActivity(),OrderListActivity.class);
                intent.putExtra("Colors",color);
                intent.putExtra("qtys",meter);
                intent.putExtra("Quality",quality);
                startActivityForResult(intent,resultIntent);


            }
        });
        String email=pref.getString(RegisterActivity.userEmail,"");
        String address=pref.getString(RegisterActivity.useraddress,"");
        // With more than one word, only the second word is shown, capitalized and appended to the
        // view's existing text; e.g. "ab  CD ef" splits on runs of spaces into [ab, CD, ef] and
        // appends " Cd". A single word replaces the text instead, capitalized the same way, and an
        // empty name leaves the view as it is.
        if(pref.getString(RegisterActivity.ContactPerson,"").trim().contains(" ")) {
            usernames=pref.getString(RegisterActivity.ContactPerson,"").trim().split(" +");
            usernames[1]=usernames[1].substring(0,1).toUpperCase()+usernames[1].substring(1).toLowerCase();
            username.setText(username.getText()+" "+usernames[1]);
        }else if(!pref.getString(RegisterActivity.ContactPerson,"").isEmpty()){
           usernames=new String[2];
            usernames[0]=pref.getString(RegisterActivity.ContactPerson,"");
            usernames[0]=usernames[0].substring(0,1).toUpperCase()+usernames[0].substring(1).toLowerCase();
            username.setText(usernames[0]);
        }
        useremail.setText(email);
        ueraddress.setText(address);
        return view;


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        k=0;
        // Null intent data, e.g. when the activity finished without setting a result, skips all
        // handling; resultCode is not checked.
        if (requestCode == resultIntent && data!=null) {
            String fun=data.getStringExtra("Fun");
            if(fun.equals("Continue")){
                // A new fragment instance replaces the contents of frame_container, and the
                // transaction goes on the back stack, so Back returns to this screen.
                OrderFrgement OrderFrgement = new OrderFrgement();
                OrderFrgement.brand = "Mahaveer";
                if (OrderFrgement != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().detach(OrderFrgement);
                    fragmentManager.beginTransaction().replace(R.id.frame_container, OrderFrgement)
                            .addToBackStack("HomeFragment").commit();
                }
            }
                if(fun.equals("Order")){
                // The three comma lists are parallel; the loop count comes from color1, so
                // quality1 and meter1 need at least as many entries.
                quality1=data.getStringExtra("quality").split(",");
                color1=data.getStringExtra("color").split(",");
                meter1=data.getStringExtra("meter").split(",");
                    for (int i=0;i<color1.length;i++) {
                        // One GET per line fetches an order number. Responses may arrive in any
                        // order, and each one uses the shared k rather than the loop index, so the
                        // n-th response to arrive sends line n.
                        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, "http://order.shop.example/app/max_order_no.php", null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            String rate="0";
                                            int order_number = response.getInt("orderno");
                                            // Rate is always sent as "0"; e.g. order 57 with
                                            // quality Q, color C and meter 10 yields a summary
                                            // that begins "Order Number=571Quality=Q".
                                            String OrderSummary = "Order Number=" + order_number + "1Quality=" + quality1[k] + "color=" + color1[k]+ "Meter=" + meter1[k] + "Rate="+rate;
                                            // Double.parseDouble throws NumberFormatException on a
                                            // non-numeric meter, and the JSONException catch does
                                            // not handle it.
                                            OrderModel order = new OrderModel( quality1[k],color1[k],Double.parseDouble(meter1[k]), order_number, "", color1[k], Double.valueOf(0.0), "", pref.getInt(RegisterActivity.partyId,0), "Pending", "Not Send", OrderSummary, DateFormat.getDateInstance().format(new Date()), 1);
                                            Gson gson = new Gson();
                                            String orderJson = gson.toJson(order);
                                            insert_order oreder_insert=new insert_order(orderJson,getActivity());
                                            oreder_insert.inserOrder();
                                            // k advances only after insert_order.inserOrder has
                                            // been called, so a failed GET or a JSON error leaves
                                            // k short and the success toast never shows.
                                            k=k+1;
                                            if(k==color1.length)
                                            Toast.makeText(getActivity(),"Order Sucessfully Added", Toast.LENGTH_LONG).show();

                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }
                                , new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Shown once per failed request, so several failures give several
                                // toasts.
                                Toast.makeText(getActivity(),"Order Not Added", Toast.LENGTH_LONG).show();

                            }
                        });
                        AppController.getInstance().addToRequestQueue(req);
                    }


            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume(){
        super.onResume();

    }
}
