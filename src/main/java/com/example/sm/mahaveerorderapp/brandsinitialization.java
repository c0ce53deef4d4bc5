/*
 * Looks up the brand image views and the bottom navigation bar in an inflated layout and places
 * them in a new DataHandler.brands holder. It attaches that holder to the root view as its tag and
 * returns the same view. The holder given to the constructor is replaced, so callers must read the
 * filled holder back from the tag.
 */
package com.example.sm.mahaveerorderapp;

import android.view.View;

public class brandsinitialization {
    DataHandler.brands brands;
    View rootView;
    public brandsinitialization(View rootView, DataHandler.brands brands)
    {
        this.rootView =rootView;
        this.brands = brands;
    }

    View initialize(){

        // A new holder is created here, so the instance passed to the constructor is never filled.
        brands = new DataHandler.brands();

        brands.mahaveer =rootView.findViewById(R.id.imagebrand1);
        brands.mafatlal = rootView.findViewById(R.id.imageViewbrand2);
        brands.valji = rootView.findViewById(R.id.imageViewbrand3);
        brands.qmax = rootView.findViewById(R.id.imageViewbrand4);
        brands.raymond = rootView.findViewById(R.id.imagebrand5);
        brands.sangam = rootView.findViewById(R.id.imageViewbrand6);
        brands.sparsh = rootView.findViewById(R.id.imageViewbrand7);
        brands.mardia = rootView.findViewById(R.id.imageViewbrand8);
        brands.gold = rootView.findViewById(R.id.imagebrand9);
        brands.siyaram = rootView.findViewById(R.id.imageViewbrand10);
        brands.wocky = rootView.findViewById(R.id.imageViewbrand11);
        brands.bombaydying = rootView.findViewById(R.id.imageViewbrand12);
        brands.bajaj = rootView.findViewById(R.id.imagebrand13);
        brands.kanchana=rootView.findViewById(R.id.imageViewbrand15);
        brands.sublaxmi=rootView.findViewById(R.id.imageViewbrand16);
        brands.bsl=rootView.findViewById(R.id.imageViewbrand14);





        brands.bottomNavigationView =rootView.findViewById(R.id.bottomNavigationView3);
        // The shifting behaviour is changed right after lookup, before the caller attaches its
        // selection listener.
        BottomNavigationViewHelper.removeShiftMode(brands.bottomNavigationView);

        // The tag is how the holder reaches the caller; brandsFragment casts getTag() back to
        // DataHandler.brands.
        rootView.setTag(brands);



        return rootView;
    }
}
