/*
 * Groups Android view references into two public static holder classes with no behaviour of their
 * own; callers assign and read the fields directly, and nothing here checks them for null.
 */
package com.example.sm.mahaveerorderapp;

import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class DataHandler {
    public static class dataHandler {
        public ImageButton btn;
        public TextView quality,color;
        public EditText meter;
    }

    /**
     * Holds twenty-one image views and a bottom navigation bar, all public and unset until a
     * caller assigns them.
     */
    public static class brands {

        public ImageView kaka, ambassador, swarj, nakoda;

        public ImageView mahaveer, mafatlal, sangam, valji, qmax, raymond, sparsh, mardia;

        public ImageView gold, siyaram, gangotri, wocky, bombaydying, bajaj ,kanchana;
        public ImageView bsl,sublaxmi;

        public BottomNavigationView bottomNavigationView;

    }
}
