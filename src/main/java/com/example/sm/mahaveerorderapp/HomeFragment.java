/*
 * Builds the home screen from four image tiles and a bottom navigation bar. Each tile swaps a
 * fixed fragment into the activity's frame_container and adds a back-stack entry. Selections on
 * the bar are handed to brands_bottom_menus along with the order-details preferences. The views
 * are kept on an OrderViewModel.DatatHandler rather than in fields of the fragment. The host
 * activity must be an OrderViewActivity, because onStart casts to it to set the title.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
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
import android.widget.ImageView;

import com.example.sm.mahaveerorderapp.Model.OrderViewModel;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;

public class HomeFragment extends Fragment {
    OrderViewModel.DatatHandler handler;
    SharedPreferences pref;
    Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        pref = getActivity().getSharedPreferences(MyAdaptor2.OrderDetails, Context.MODE_PRIVATE);
        handler = new OrderViewModel.DatatHandler();
        handler.nakaStock = view.findViewById(R.id.imgNakaStock);
        handler.instock = view.findViewById(R.id.imgInStock);
        handler.status = view.findViewById(R.id.imgStatus);
        handler.order = view.findViewById(R.id.imgOrder);
        handler.navigationItemView = view.findViewById(R.id.navigationHome);
        BottomNavigationViewHelper.removeShiftMode(handler.navigationItemView);

        // Each tile gets one fragment instance, created here once per view creation and reused on
        // every tap of that tile.
        open(handler.nakaStock, new NakaStockFragment());
        open(handler.instock, new StockFrgament());
        open(handler.status, new OrderStatusFragement());
        open(handler.order, new brandsFragment());

        handler.navigationItemView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                new brands_bottom_menus(getActivity(), intent, item, pref).switchmenu();
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        ((OrderViewActivity) getActivity()).getSupportActionBar().setTitle("Home");
        super.onStart();
    }

    private void open(ImageView tile, final Fragment fragment) {
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-stack entry lets the back button return to the home tiles instead of
                // leaving the activity.
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
                        .addToBackStack("HomeFragment").commit();
            }
        });
    }
}
