/*
 * Shows the cart passed in as three comma-separated extras (Colors, Quality, qtys) and returns the
 * user's choice as an activity result. onCreate splits the three strings in step, turns each index
 * into a prodList1 row in the static prodList1s list, and binds that list to a listAdaptor on
 * orderList. Continue returns only Fun=Continue. Order Now rebuilds comma-separated color, quality
 * and meter strings from the current rows and returns Fun=Order, so the caller tells outcomes
 * apart by the Fun extra.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.example.sm.mahaveerorderapp.Model.prodList1;

import java.util.ArrayList;

public class OrderListActivity extends AppCompatActivity {
    ListView orderList;
    Button btncontinue,btnOrderNow;
    String colors,quality,qtys;
    String[] color,qualitys,qty;
    /**
     * Public and static, so the rows outlive one instance; onCreate replaces it with a new empty
     * list each time the screen is created.
     */
    public static ArrayList<prodList1> prodList1s;
    listAdaptor adaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Intent intent=getIntent();
        colors=intent.getStringExtra("Colors");
        qtys=intent.getStringExtra("qtys");
        quality=intent.getStringExtra("Quality");
        getSupportActionBar().setTitle("My Cart");
        // The three arrays are read by the same index below, so Quality and qtys need at least as
        // many entries as Colors.
        color =colors.split(",");
        qualitys=quality.split(",");
        qty=qtys.split(",");
        prodList1s =new ArrayList<>();
        orderList=findViewById(R.id.orderList);
        btncontinue= findViewById(R.id.btnContinue1);
        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("Fun","Continue");
                setResult(Activity.RESULT_OK,intent);
                finish();
           }
        });

        btnOrderNow=findViewById(R.id.btnOrderNow1);
        btnOrderNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads prodList1s at click time. Each row adds its value plus a comma, so rows
                // Red and Blue give "Red,Blue,"; a later split(",") drops that trailing empty
                // piece again.
                prodList1[] o = prodList1s.toArray(new prodList1[prodList1s.size()]);
                StringBuilder sbcolor = new StringBuilder();
                StringBuilder sbquality = new StringBuilder();
                StringBuilder sbmeter = new StringBuilder();
                for (int i = 0; i < o.length; i++) {
                    sbmeter.append(o[i].getAmeter().toString());
                    sbmeter.append(',');
                    sbcolor.append(o[i].getColor());
                    sbcolor.append(',');
                    sbquality.append(o[i].getQuality());
                    sbquality.append(',');
                }
                Intent intent=new Intent();
                intent.putExtra("color",sbcolor.toString());
                intent.putExtra("quality",sbquality.toString());
                intent.putExtra("meter",sbmeter.toString());
                intent.putExtra("Fun","Order");
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        adaptor=new listAdaptor(getApplicationContext(), prodList1s);
        orderList.setAdapter(adaptor);
        // The length check matters because "".split(",") yields one empty string, so an empty
        // Colors extra would otherwise add one blank row.
        for (int i=0;colors.length()>0 && i<color.length;i++)
        {
            prodList1 list=new prodList1(color[i],qualitys[i],qty[i]);
            prodList1s.add(list);
        }
        // The adapter was bound while the list was still empty, so it must be told that rows were
        // added.
        if(colors.length()>0)
        {
            adaptor.notifyDataSetChanged();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    protected void onPause() {
        Intent i=new Intent();
        i.putExtra("Fun","error");
        setResult(Activity.RESULT_OK,i);
        super.onPause();
    }
}
