/*
 * Screen that only displays the no-connection layout and has no other behaviour.
 */
package com.example.sm.mahaveerorderapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Noconnection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noconnection);
    }
}
