/*
 * Binds a list of products to rows that show a bundled drawable and a product name. getView
 * inflates the productlist layout only when no recycled view is supplied. It looks up the image
 * and name views on every call because no holder is stored as a tag on the row.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.example.sm.mahaveerorderapp.Model.prodList;
import com.example.sm.mahaveerorderapp.Model.productListTag;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.util.ArrayList;

public class mlistAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<prodList> lists;
    ImageLoader imageLoader= AppController.getInstance().getImageLoader();
    productListTag.productsTag productsTag;
    private LayoutInflater inflater;

    public mlistAdapter(Activity activity,ArrayList<prodList> lists){
        this.activity=activity;
        this.lists=lists;
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(inflater==null){
            inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if(convertView==null){
            convertView=inflater.inflate(R.layout.productlist, null);
        }
        if(imageLoader==null){
            imageLoader=AppController.getInstance().getImageLoader();
        }

        // The holder is rebuilt on every call and kept in a field, so it only refers to the last
        // row bound.
        productsTag=new productListTag.productsTag();
        productsTag.image=convertView.findViewById(R.id.PImage);
        productsTag.productName=convertView.findViewById(R.id.PName);
        prodList prd=lists.get(position);
        // getImageUrl yields a resource id here, so the picture comes from app resources and not
        // from the image loader.
        productsTag.image.setImageResource(prd.getImageUrl());
        productsTag.productName.setText(prd.getPName());

        return convertView;
    }
}
