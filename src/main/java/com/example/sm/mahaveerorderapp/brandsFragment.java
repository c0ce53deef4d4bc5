/*
 * Home screen showing a grid of brand images above a bottom navigation bar. onCreateView inflates
 * the layout and hands view lookup to brandsinitialization, which stores a DataHandler.brands
 * holder in the root view's tag; the holder is read back from there. The fragment then wires the
 * navigation items and hands the brand clicks to brands_click_listeners. The cart activity's
 * result returns through onActivityResult and is passed to resultactivityprocess together with the
 * profile preferences.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;

public class brandsFragment extends Fragment {
    /**
     * Still null when it is passed to brandsinitialization, which builds its own holder. The
     * usable holder is the one read back from the view tag.
     */
    DataHandler.brands brands;
    Intent intent;
    SharedPreferences pref;
    SharedPreferences pref1;
    public static int resultIntent =1;
    OrderFrgement frgement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_brands,container,false);
        v=intitialisation(v);

        // pref holds the cart selections under the MyAdaptor2 keys; pref1 holds the user profile
        // used for result processing.
        pref = this.getActivity().getSharedPreferences(MyAdaptor2.OrderDetails, Context.MODE_PRIVATE);
        pref1 =this.getActivity().getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE);

        // The cast relies on brandsinitialization having set a DataHandler.brands object as the
        // tag.
        brands = (DataHandler.brands) v.getTag();


        brands.bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch(item.getItemId())
                {
                    case R.id.home:
                        intent =new Intent(getActivity(),OrderViewActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.mycart:

                        intent = new Intent(getActivity(),OrderListActivity.class);
                        // Each cart field is passed as a stored string, with "" when nothing has
                        // been saved yet.
                        intent.putExtra("Colors",pref.getString(MyAdaptor2.colors,""));
                        intent.putExtra("qtys",pref.getString(MyAdaptor2.qtys,""));
                        intent.putExtra("Quality",pref.getString(MyAdaptor2.qualitys,""));

                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult under resultIntent.
                        startActivityForResult(intent,resultIntent);
                        break;
                    case R.id.profile:
                        userProfileFragment up = new userProfileFragment();


                        if (up != null) {
                            // Casting to OrderViewActivity to set the title means these branches
                            // work only while this fragment is hosted by that activity.
                            FragmentManager fragmentManager = getActivity().getFragmentManager();
                            ((OrderViewActivity) getActivity()).getSupportActionBar().setTitle("My Profile");
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, up)
                                    .addToBackStack("brandsFragment").commit();
                        }

                        break;
                    case R.id.upImage:
                        ImageUploadFragment im =new ImageUploadFragment();

                        if (im != null) {
                            FragmentManager fragmentManager = getActivity().getFragmentManager();
                            ((OrderViewActivity) getActivity()).getSupportActionBar().setTitle("Upload Image");
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, im)
                                    .addToBackStack("branchFragment").commit();
                        }
                        break;
                }




                // Returning true marks the tapped item as selected for every id, including ids
                // that match no case.
                return true;
            }
        });



        new brands_click_listeners(brands,frgement,getActivity()).click_listeners();



        return v;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked, so any non-null data coming back from the cart is processed.
        if((requestCode==resultIntent)&&(data!=null))
        {

           new resultactivityprocess(data,getActivity(),pref1).process();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    private View intitialisation(View view) {

        brandsinitialization init =new brandsinitialization(view,brands);

        return init.initialize();
    }

    /**
     * The title is reset on every start, so returning here through the back stack from the profile
     * or upload screen shows "Home" again.
     */
    @Override
    public void onStart() {


        ((OrderViewActivity)getActivity()).getSupportActionBar().setTitle("Home");

        super.onStart();
    }
}
