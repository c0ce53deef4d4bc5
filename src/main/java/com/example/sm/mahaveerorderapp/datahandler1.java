package com.example.sm.mahaveerorderapp;

import android.support.design.widget.BottomNavigationView;
import android.widget.ImageView;

public class datahandler1 {

    public static class brands {

        public ImageView kaka, ambassador, swarj, nakoda;

        public ImageView mahaveer, mafatlal, sangam, valji, qmax, raymond, sparsh, mardia;

        public ImageView gold, siyaram, gangotri, wocky, bombaydying, bajaj ,kanchana;
        public ImageView bsl,sublaxmi;

        public BottomNavigationView bottomNavigationView5;

    }
}
