/*
 * Backs a list view of pending order lines (color, quality, meter) with a delete button on each
 * row. Deleting a row removes it from the shared list and assigns that list to
 * OrderListActivity.prodList1s. It then rewrites the three comma-separated order-details
 * preference entries from the items that remain and refreshes the view. The preferences are the
 * same file that insert_order clears after a successful submit, so both classes work on the same
 * stored order fields.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.example.sm.mahaveerorderapp.Model.prodList1;
import com.example.sm.mahaveerorderapp.Model.productListTag;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.util.ArrayList;

public class listAdaptor extends BaseAdapter {
    private Context activity;
    private ArrayList<prodList1> lists;
    ImageLoader imageLoader= AppController.getInstance().getImageLoader();
    productListTag.productsTag productsTag;
    private LayoutInflater inflater;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
/**
 * These builders are recreated on each delete click and only hold values for that click.
 */
StringBuilder color;
StringBuilder quality;
    StringBuilder qty;
    public listAdaptor(Context activity,ArrayList<prodList1> lists){
        this.activity=activity;
        this.lists=lists;
       pref= activity.getSharedPreferences(MyAdaptor2.OrderDetails, Context.MODE_PRIVATE);
        editor=pref.edit();
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int location) {
        return lists.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(inflater==null){
            inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The view holder is created only for fresh rows; recycled rows reuse the tag, so the
        // binding below must set visibility in both branches.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.orderlist,null);
            DataHandler.dataHandler p=new DataHandler.dataHandler();
            p.color=convertView.findViewById(R.id.txtc);
            p.quality=convertView.findViewById(R.id.txtq);
            p.btn=convertView.findViewById(R.id.btnDelete);
            p.meter=convertView.findViewById(R.id.txtm);
            convertView.setTag(p);
        }
        DataHandler.dataHandler p1 =(DataHandler.dataHandler)convertView.getTag();
        prodList1 lst1=lists.get(position);
        p1.color.setText(lst1.getColor());
        p1.quality.setText(lst1.getQuality());
        p1.meter.setText(lst1.getAmeter());
        // An item with an empty color hides its meter and delete button, so such a row cannot be
        // deleted.
        if((p1.color.getText().equals(""))){
            p1.meter.setVisibility(View.INVISIBLE);
            p1.btn.setVisibility(View.INVISIBLE);
        }
        else {
            p1.meter.setVisibility(View.VISIBLE);
            p1.btn.setVisibility(View.VISIBLE);
        }
        p1.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound. After
                // notifyDataSetChanged the rows rebind with current positions. For example, with
                // three items, deleting index 1 leaves two, and the former third row is rebound as
                // position 1.
                lists.remove(position);
                OrderListActivity.prodList1s=lists;
                prodList1[] prallid=lists.toArray(new prodList1[lists.size()]);
                // Rebuild the stored comma-separated order fields from the remaining items
                color=new StringBuilder();
                quality=new StringBuilder();
                qty=new StringBuilder();
                // Each value gets a trailing comma, so colors red and blue become "red,blue,". An
                // empty list writes empty strings.
                for (int i=0;i < lists.size();i++) {
                    color.append(prallid[i].getColor()).append(',');
                    quality.append(prallid[i].getQuality()).append(',');
                    qty.append(prallid[i].getAmeter()).append(',');

                }

                // clear removes every key in this preference file before the three fields are
                // written back, so any other entries stored there are dropped as well.
                editor.clear();
                editor.putString(MyAdaptor2.colors,color.toString());
                editor.putString(MyAdaptor2.qtys,qty.toString());
                editor.putString(MyAdaptor2.qualitys,quality.toString());
                editor.commit();

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

}
