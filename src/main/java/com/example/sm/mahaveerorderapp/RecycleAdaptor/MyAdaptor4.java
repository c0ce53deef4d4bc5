/*
 * Shows a list of ColorAdaptor entries in a RecyclerView, one row per list element. Each row is
 * inflated from the order_detaillist layout and shows the entry's color, quality and meter in
 * three text views.
 */
package com.example.sm.mahaveerorderapp.RecycleAdaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.sm.mahaveerorderapp.R;

import java.util.List;

public class MyAdaptor4 extends RecyclerView.Adapter<MyAdaptor4.MyViewHolder> {
    Context context;
    /**
     * Holds the caller's list by reference, so any changes the caller makes later appear only
     * after a notify call on this adapter.
     */
    List<ColorAdaptor> itemList;

    public MyAdaptor4(Context context,List<ColorAdaptor> itemList) {
        this.context=context;
        this.itemList=itemList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView color,quality,meter;
        public MyViewHolder(View view)
        {
            super(view);
            color=view.findViewById(R.id.ordtxtc);
            quality=view.findViewById(R.id.ordtxtq);
            meter=view.findViewById(R.id.ordtxtm);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView attaches the row itself. The
        // parent is still given so the row's layout params are resolved.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detaillist,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ColorAdaptor ca=itemList.get(position);
        holder.color.setText(ca.getColor());
        holder.quality.setText(ca.getQuality());
        // String.valueOf turns the meter into text before it is shown. TextView's int overload of
        // setText would read a number as a string resource id.
        holder.meter.setText(String.valueOf(ca.getMeter()));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


}
