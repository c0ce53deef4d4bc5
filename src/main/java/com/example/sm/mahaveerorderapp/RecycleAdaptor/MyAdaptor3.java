/*
 * Lists the user's orders, one card per myorderModel with status, order number and date. Each card
 * nests a second RecyclerView that shows its color, quality and meter lines through MyAdaptor4.
 * The nested list is rebuilt on every bind from the model's parallel arrays, so a recycled card
 * never keeps another order's lines.
 */
package com.example.sm.mahaveerorderapp.RecycleAdaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.sm.mahaveerorderapp.Model.myorderModel;
import com.example.sm.mahaveerorderapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdaptor3 extends RecyclerView.Adapter<MyAdaptor3.MyViewHolder> {
    Context context;
    List<myorderModel>  list;
    /**
     * Both fields are replaced on each bind, so they point only at the list and adapter of the
     * card bound most recently.
     */
    List<ColorAdaptor> adaptorList1;
    MyAdaptor4 adaptor4;
    public MyAdaptor3(Context context, List<myorderModel> list){
        this.context=context;
        this.list=list;
        adaptorList1 = new ArrayList<ColorAdaptor>();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_details, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(MyViewHolder holder, int position) {
        myorderModel data=list.get(position);
        String[] colo=data.getColor();
        String[] quality=data.getQuality();
        Double[] metre=data.getMeter();

        // Colors the status text by exact, case-sensitive match on four status strings; any other
        // status keeps whatever color the recycled view had last.
        if(data.getStatus().equals("Pending")){
            holder.sr.setTextColor(context.getResources().getColor(R.color.pending));
        }
        else if(data.getStatus().equals("Deliver")){
            holder.sr.setTextColor(context.getResources().getColor(R.color.q_green));
        }
        else if(data.getStatus().equals("Confirm")){
            holder.sr.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
        else if(data.getStatus().equals("Cancle")){
            holder.sr.setTextColor(context.getResources().getColor(R.color.cancle));
        }
        holder.sr.setText(data.getStatus());
        holder.orderno.setText(String.valueOf(data.getOrerdid()));
        holder.dt.setText(data.getOrderdate());
        adaptorList1 = new ArrayList<ColorAdaptor>();
        // A new layout manager is made per bind because a RecyclerView rejects a layout manager
        // that is already attached to another one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext());
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());

        adaptor4 = new MyAdaptor4(context.getApplicationContext(), adaptorList1);

        holder.recyclerView.setAdapter(adaptor4);
        // Rows are added after setAdapter and announced with notifyDataSetChanged. The loop needs
        // quality and metre to have at least as many entries as colo; e.g. 3 colors need 3
        // qualities and 3 meters.
        for(int x=0;x <colo.length;x++){
            ColorAdaptor cd=new ColorAdaptor(quality[x],colo[x],metre[x]);
            adaptorList1.add(cd);
        }
        adaptor4.notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView sr,orderno,dt;
        RecyclerView recyclerView;
        public MyViewHolder(View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.orderRecyleview);
            dt=itemView.findViewById(R.id.txtdate);
            orderno=itemView.findViewById(R.id.txtorderN);
            sr=itemView.findViewById(R.id.txtSrno);
        }
    }
}
