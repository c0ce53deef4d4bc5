package com.example.sm.mahaveerorderapp;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;

public class brandsinitialization {
    datahandler1.brands brands;
    View rootView;
    public brandsinitialization(View rootView, datahandler1.brands brands)
    {
        this.rootView =rootView;
        this.brands = brands;
    }

    View initialize(){

        brands = new datahandler1.brands();

        brands.mahaveer =(ImageView) rootView.findViewById(R.id.imagebrand1);
        brands.mafatlal = (ImageView) rootView.findViewById(R.id.imageViewbrand2);
        brands.valji = (ImageView) rootView.findViewById(R.id.imageViewbrand3);
        brands.qmax = (ImageView) rootView.findViewById(R.id.imageViewbrand4);
        brands.raymond = (ImageView) rootView.findViewById(R.id.imagebrand5);
        brands.sangam = (ImageView) rootView.findViewById(R.id.imageViewbrand6);
        brands.sparsh = (ImageView) rootView.findViewById(R.id.imageViewbrand7);
        brands.mardia = (ImageView) rootView.findViewById(R.id.imageViewbrand8);
        brands.gold = (ImageView) rootView.findViewById(R.id.imagebrand9);
        brands.siyaram = (ImageView) rootView.findViewById(R.id.imageViewbrand10);
        brands.wocky = (ImageView) rootView.findViewById(R.id.imageViewbrand11);
        brands.bombaydying = (ImageView) rootView.findViewById(R.id.imageViewbrand12);
        brands.bajaj = (ImageView) rootView.findViewById(R.id.imagebrand13);
        brands.kanchana=(ImageView) rootView.findViewById(R.id.imageViewbrand15);
        brands.sublaxmi=(ImageView) rootView.findViewById(R.id.imageViewbrand16);
        brands.bsl=(ImageView)rootView.findViewById(R.id.imageViewbrand14);





        brands.bottomNavigationView5 =(BottomNavigationView) rootView.findViewById(R.id.bottomNavigationView3);
        BottomNavigationViewHelper.removeShiftMode(brands.bottomNavigationView5);

        rootView.setTag(brands);



        return rootView;
    }
}
