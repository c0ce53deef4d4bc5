/*
 * Read-only adapter that lists ColorAdaptor rows with the filter_color layout. Each row shows
 * color and quality, and the meter view is always hidden. The list is held by reference, so the
 * caller must call a notify method after changing it for the rows to update.
 */
package com.example.sm.mahaveerorderapp.RecycleAdaptor;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.sm.mahaveerorderapp.R;

import java.util.List;

public class MyAdaptor1 extends RecyclerView.Adapter<MyAdaptor1.MyViewHolder> {
    /**
     * Shared with the caller, not copied; getItemCount reads its current size.
     */
    List<ColorAdaptor> qualityAdaptors;
    Activity mActivity;
    Context mcontext;
    int pos;
    int k=0;
    public MyAdaptor1(Context context, List<ColorAdaptor> qualityAdaptor){
        this.qualityAdaptors=qualityAdaptor;
        this.mcontext=context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_color, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
            ColorAdaptor c=qualityAdaptors.get(position);
            holder.color.setText(c.getColor());
            holder.qulity.setText(c.getQuality());
            // INVISIBLE rather than GONE, so the meter view still takes its space and every row
            // keeps the same layout.
            holder.meter.setVisibility(View.INVISIBLE);

    }
    @Override
    public int getItemCount() {
        return qualityAdaptors.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView color;
        public TextView qulity;
        public TextView meter;
        public MyViewHolder(View itemView) {
            super(itemView);
            color=itemView.findViewById(R.id.txtColor);
            qulity=itemView.findViewById(R.id.Quality);
            meter=itemView.findViewById(R.id.txtMeter);

        }
    }

}
