/*
 * Shows a description, a date and an image passed in the launching intent's "desc", "dt" and "img"
 * extras, loading the image address with Glide.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class preview_activity extends AppCompatActivity {
   TextView dt,desc;
   ImageView img;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_activity);
      dt=findViewById(R.id.previewdate);
      desc=findViewById(R.id.previewdesc);
      img=findViewById(R.id.previewimg);
      Intent intent=getIntent();
        if (intent!=null)
        {
            try {
                desc.setText(intent.getStringExtra("desc"));
                dt.setText(intent.getStringExtra("dt"));
                // A missing "img" extra throws on trim. The catch below ignores it, so the text
                // already set stays and the image remains empty.
                Glide.with(this).load(intent.getStringExtra("img").trim()).into(img);
            }
            catch (Exception ex){

            }


        }
    }
}
