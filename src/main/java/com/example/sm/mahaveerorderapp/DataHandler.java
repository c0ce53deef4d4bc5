package com.example.sm.mahaveerorderapp;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class DataHandler {
    public static class dataHandler {
        public ImageButton btn;
        public TextView quality,color;
        public EditText meter;
    }
}
