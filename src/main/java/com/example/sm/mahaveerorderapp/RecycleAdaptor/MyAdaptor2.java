/*
 * Lists the pending order lines (color, quality, meter) and lets the user delete one. The order
 * itself lives in OrderFrgement's static comma-separated StringBuilders ordcolor, ordquality and
 * qtys, whose entries run in the same order as this adapter's list. Deleting a row splits all
 * three strings, drops the entry at the row's position and rebuilds them. It then stores old* plus
 * the rebuilt text in the new* strings. The static names here also name the SharedPreferences file
 * and keys that userProfileFragment reads.
 */
package com.example.sm.mahaveerorderapp.RecycleAdaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.sm.mahaveerorderapp.OrderFrgement;
import com.example.sm.mahaveerorderapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAdaptor2 extends RecyclerView.Adapter<MyAdaptor2.MyViewHolder> {
    List<ColorAdaptor> qualityAdaptors;
    Context mcontext;
    /**
     * File and key names shared with userProfileFragment, which reads the stored order under them.
     */
    public static String OrderDetails="OrderDatails";
    public static String colors="colors";
    public static String qtys="qty";
    public static String qualitys="qualitys";
    SharedPreferences.Editor editor;
    String[] color,Qty,Qulity;

    SharedPreferences pref;

    public MyAdaptor2(Context context, List<ColorAdaptor> qualityAdaptor){
        this.qualityAdaptors=qualityAdaptor;
        this.mcontext=context;
        color=new String[qualityAdaptor.size()];
        Qulity=new String[qualityAdaptor.size()];
        Qty=new String[qualityAdaptor.size()];
        pref=context.getSharedPreferences(OrderDetails, Context.MODE_PRIVATE);



    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_filter,parent,false);
        return new MyViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ColorAdaptor c=qualityAdaptors.get(position);
        holder.color.setText(c.getColor());
        holder.qulity.setText(c.getQuality());
        // The Double is printed with String.valueOf, e.g. 12.5 shows "12.5" and 12 shows "12.0".
        holder.qty.setText(String.valueOf(c.getMeter()));
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder  order_color= new StringBuilder();
                StringBuilder order_qty= new StringBuilder();
                StringBuilder order_quality= new StringBuilder();

                // Splitting drops trailing empty strings, so "a,b," gives [a,b]. The three arrays
                // must have the same length because the loop below indexes all of them up to
                // color2's length.
                String[] quality2=OrderFrgement.qtys.toString().split(",");
                String[] quality1=OrderFrgement.ordquality.toString().split(",");
                String[] color1=OrderFrgement.ordcolor.toString().split(",");
                List<String> list = new ArrayList<String>(Arrays.asList(color1));
                List<String> list2 = new ArrayList<String>(Arrays.asList(quality1));
                List<String> list3 = new ArrayList<String>(Arrays.asList(quality2));

                // Assumes the row's adapter position equals its index in the comma lists; e.g.
                // deleting row 1 from "a,b,c," leaves [a,c].
                list.remove(holder.getAdapterPosition()+0);
                list2.remove(holder.getAdapterPosition()+0);
                list3.remove(holder.getAdapterPosition()+0);
                String[] color2=list.toArray(new String[0]);
                String[] quality5=list3.toArray(new String[0]);
                String[] quality4=list2.toArray(new String[0]);
                for(int i=0;i<color2.length;i++){
                    order_color.append(color2[i]);
                    order_color.append(',');
                    order_quality.append(quality5[i]);
                    order_quality.append(',');
                    order_qty.append(quality4[i]);
                    order_qty.append(',');

                }

                // The builder names cross over, but each static field gets back its own remaining
                // entries: qtys gets the text rebuilt from qtys, and ordquality the text rebuilt
                // from ordquality.
                OrderFrgement.qtys=order_quality;
                OrderFrgement.ordquality=order_qty;
                OrderFrgement.ordcolor=order_color;
                // Each new* string is the old* prefix plus the remaining entries, each ending in a
                // comma; e.g. old "x," and remaining "a,c," give "x,a,c,".
                OrderFrgement.newqty=OrderFrgement.oldqty+order_quality.toString();
                OrderFrgement.newColors=OrderFrgement.oldColors+order_color.toString();
                OrderFrgement.newQulity=OrderFrgement.oldQulity+order_qty.toString();
                // Removing the row from qualityAdaptors as well keeps adapter positions aligned
                // with the rebuilt lists. notifyDataSetChanged then rebinds every row, so later
                // deletes see matching indices.
                qualityAdaptors.remove(holder.getAdapterPosition()+0);

                notifyDataSetChanged();

            }
        });
        holder.meter.setVisibility(View.INVISIBLE);
    }
    @Override

    public int getItemCount() {
        return qualityAdaptors.size();
    }



    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView color;
        public TextView qulity;
        public TextView meter;
        public EditText qty;
        public TextView error;
        public ImageButton btnDelete;
        public MyViewHolder(View itemView) {
            super(itemView);
            btnDelete=itemView.findViewById(R.id.btnDelete);
            color=itemView.findViewById(R.id.txtOrderColor);
            qulity=itemView.findViewById(R.id.OrderQuality);
            meter=itemView.findViewById(R.id.txtOrderMeter);
            qty=itemView.findViewById(R.id.qty);
            error=itemView.findViewById(R.id.error);



        }


    }
}
