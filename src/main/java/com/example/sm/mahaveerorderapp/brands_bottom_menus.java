/*
 * Performs the bottom-navigation dispatch for a caller that has an Activity: the caller passes the
 * activity, the selected item and the cart preferences, then calls switchmenu. The actions match
 * those in brandsFragment. Because startActivityForResult is called on the activity, the cart
 * result goes to the activity's onActivityResult rather than to a fragment's.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;

import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;

public class brands_bottom_menus {

    Activity mactivity;
    /**
     * The intent passed in is replaced in the home and cart cases and left unused in the others.
     */
    Intent intent;
    public static int resultIntent =1;
    String color,meter,quality;
    MenuItem item;
    SharedPreferences pref;
    SharedPreferences pref1;


    public brands_bottom_menus(Activity mactivity, Intent intent ,MenuItem item,SharedPreferences pref)
    {
        this.mactivity = mactivity;
        this.intent = intent;
        this.item =item;
        this.pref = pref;
    }

    void switchmenu()
    {
        // An item id that matches no case does nothing.
        switch(item.getItemId())
        {
            case R.id.home:
                intent =new Intent(mactivity,OrderViewActivity.class);
               mactivity.startActivity(intent);
                break;
            case R.id.mycart:

                intent = new Intent(mactivity,OrderListActivity.class);
                intent.putExtra("Colors",pref.getString(MyAdaptor2.colors,""));
                intent.putExtra("qtys",pref.getString(MyAdaptor2.qtys,""));
                intent.putExtra("Quality",pref.getString(MyAdaptor2.qualitys,""));

                // Result code 1 must match whatever the receiving activity checks in
                // onActivityResult.
                mactivity.startActivityForResult(intent,resultIntent);
                break;
            case R.id.profile:
                userProfileFragment up = new userProfileFragment();


                if (up != null) {
                    // The profile and upload cases cast mactivity to OrderViewActivity, so they
                    // need that activity type.
                    FragmentManager fragmentManager = mactivity.getFragmentManager();
                    ((OrderViewActivity)mactivity).getSupportActionBar().setTitle("My Profile");
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, up)
                            .addToBackStack("brandsFragment").commit();
                }

                break;
            case R.id.upImage:
                ImageUploadFragment im =new ImageUploadFragment();

                if (im != null) {
                    FragmentManager fragmentManager = mactivity.getFragmentManager();
                    ((OrderViewActivity) mactivity).getSupportActionBar().setTitle("Upload Image");
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, im)
                            .addToBackStack("branchFragment").commit();
                }
                break;
        }
    }
}
