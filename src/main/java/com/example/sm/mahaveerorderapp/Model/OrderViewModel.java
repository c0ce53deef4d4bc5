/*
 * Holds references to a bottom navigation bar and four image views in one static nested class,
 * with no logic of its own.
 */
package com.example.sm.mahaveerorderapp.Model;

import android.support.design.widget.BottomNavigationView;
import android.widget.ImageView;

public class OrderViewModel {
    public static class DatatHandler{
        public BottomNavigationView navigationItemView;
        public ImageView nakaStock;
        public ImageView instock;
        public ImageView status;
        public ImageView order;

    }
}
